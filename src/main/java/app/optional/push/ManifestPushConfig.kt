/*
 * Reads push-service credentials from the app's manifest meta-data and returns them as pairs or a
 * triple through the bym overrides. The ApplicationInfo is fetched once at construction with
 * GET_META_DATA. Every getter then goes through readMetaData. A null context, a missing package
 * manager, an absent meta-data bundle or a missing key all yield an empty string rather than null.
 */
package app.optional.push

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Pair
import g.main.byg
import g.main.bym

internal class ManifestPushConfig(context: Context?) :bym {
    private val applicationInfo: ApplicationInfo? =
        context?.let { it.packageManager?.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA) }

    override fun Ab(): Pair<String, String> {
        return Pair(readMetaData(MI_APP_ID_KEY), readMetaData(MI_APP_KEY))
    }

    override fun Ae(): byg<String, String, String> {
        // Unlike the other getters, the third value is the fixed channel constant rather than a
        // meta-data lookup.
        return byg.b(readMetaData(UMENG_APP_KEY), readMetaData(UMENG_APP_SECRET), UMENG_CHANNEL)
    }

    override fun Ac(): Pair<String, String> {
        return Pair(readMetaData(MEIZU_APP_ID_KEY), readMetaData(MEIZU_APP_KEY))
    }

    override fun Ad(): Pair<String, String> {
        return Pair(readMetaData(OPPO_APP_KEY), readMetaData(OPPO_APP_SECRET))
    }

    private fun readMetaData(key: String): String {
        return applicationInfo?.metaData?.getString(key) ?: ""
    }

    companion object {

        //mi
        const val MI_APP_ID_KEY = "ttgame_push_mi_app_id"
        const val MI_APP_KEY = "ttgame_push_mi_app_key"

        //meizu
        const val MEIZU_APP_ID_KEY = "ttgame_push_meizu_app_id"
        const val MEIZU_APP_KEY = "ttgame_push_meizu_app_key"

        //ali
        const val ALI_APP_KEY = "ttgame_push_ali_app_key"
        const val ALI_APP_SECRET = "ttgame_push_ali_app_secret"

        //oppo
        const val OPPO_APP_KEY = "ttgame_push_oppo_app_key"
        const val OPPO_APP_SECRET = "ttgame_push_oppo_app_secret"

        //umeng
        private const val UMENG_APP_KEY = "ttgame_push_umeng_app_key"
        private const val UMENG_APP_SECRET = "ttgame_push_umeng_app_secret"
        private const val UMENG_CHANNEL = "umeng"

    }
}
