// Stand-in for the SDK's i18n utilities; not the real library.
package com.bytedance.ttgame.sdk.module.utils

import java.util.Locale

object I18nUtils {
    fun isAmerica() = Locale.getDefault().country == "US"
}
