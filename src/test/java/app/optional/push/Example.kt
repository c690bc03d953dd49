/*
 * A Robolectric demo. Its host Application puts an MI app id into the manifest meta-data and runs
 * PushSdk init in onCreate, so the test only prints the host, aid, app name and MI app id that the
 * push SDK received.
 */
package app.optional.push

import android.app.Application
import android.os.Bundle
import com.bytedance.ttgame.module.push.api.PushConfig
import g.main.amb
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Example.HostApp::class)
class Example {

    class HostApp : Application() {
        override fun onCreate() {
            super.onCreate()
            // The meta-data is set ahead of init, so it is present when the credentials are read.
            shadowOf(packageManager).getInternalMutablePackageInfo(packageName).applicationInfo!!.metaData =
                Bundle().apply { putString(ManifestPushConfig.MI_APP_ID_KEY, "2882303761") }
            PushSdk.INSTANCE.init(this, PushConfig(appName = "Demo", pushAid = 1128, appOverseaHost = "https://push.example.org"))
        }
    }

    @Test
    fun run() {
        val config = amb.zW().config!!
        println("host=${config.host} aid=${config.appLog.aid} appName=${config.appLog.name} miAppId=${config.credentials!!.Ab().first}")
    }
}
