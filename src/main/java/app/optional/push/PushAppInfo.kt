/*
 * Supplies app identity to the push library through the byl interface. Name, aid and channel come
 * from PushSdk.INSTANCE.config, and version data comes from bfa helpers applied to the stored
 * context.
 */
package app.optional.push

import android.content.Context
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import g.main.bfa
import g.main.byl
import timber.log.Timber

class PushAppInfo(private val contextIn: Context) : byl {

    override fun getContext(): Context {
        return contextIn
    }

    override fun getAppName(): String {

        Timber.tag("pushtest").d("init2:  " + PushSdk.INSTANCE.config?.appName)
        // If config or appName is null, toString() yields the text "null" rather than an empty
        // string.
        return PushSdk.INSTANCE.config?.appName.toString()
    }

    override fun sq(): Int {
        return PushSdk.INSTANCE.config?.pushAid ?: 0
    }

    override fun Bg(): String {
        return PushSdk.INSTANCE.config?.appLogChannel ?: ""
    }

    override fun nn(): Int {
        val coreConfig = SdkCoreData.getInstance().config
        return coreConfig?.let {
            // A zero updateVersionCode falls back to the package version code, as a missing core
            // config does; e.g. 0 gives getVersionCode() while 57 gives 57.
            if (it.updateVersionCode == 0) {
                getVersionCode()
            } else it.updateVersionCode
        } ?: getVersionCode()
    }

    override fun getVersion(): String {
        return bfa.dx(getContext())
    }

    override fun getVersionCode(): Int {
        return bfa.getAppVersionCode(getContext())
    }
}
