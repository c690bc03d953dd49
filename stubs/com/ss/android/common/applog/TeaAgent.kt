// Stand-in for the app-log agent; not the real library. Events go to android.util.Log.
package com.ss.android.common.applog

import android.content.Context
import android.util.Log
import org.json.JSONObject

object TeaAgent {
    fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?) {
        Log.d("TeaAgent", "$category $tag $label $value $extValue $extJson")
    }
}
