// Stand-in for the push SDK that this module configures; not the real library. Its push service is
// not rebuilt: this keeps what it is handed and calls back only when told to.
package g.main

import android.app.Application
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import com.bytedance.push.PushBody
import org.json.JSONObject

class ama {
    var aid = 0
    var name: String? = null
    var channelName: String? = null
    var updateVersionCode = 0
    var versionCode = 0
    var version: String? = null

    fun aZ(aid: Int) { this.aid = aid }
    fun setAppName(name: String) { this.name = name }
    fun setChannel(channel: String) { channelName = channel }
    fun bG(code: Int) { updateVersionCode = code }
    fun bF(code: Int) { versionCode = code }
    fun setVersionName(name: String) { version = name }
}

/** The builder; zX() gives it as the built config. */
class amc(val application: Application, val appLog: ama) {
    var debug = false
    var i18n = false
    var processName: String? = null
    var host: String? = null
    var clickListener: anh? = null
    var eventListener: amy? = null
    var receiveHandler: ani? = null
    var extensionProvider: ExtensionProvider? = null
    var credentials: bym? = null

    fun bI(debug: Boolean) = apply { this.debug = debug }
    fun bJ(i18n: Boolean) = apply { this.i18n = i18n }
    fun hj(processName: String) = apply { this.processName = processName }
    fun hl(host: String) = apply { this.host = host }
    fun a(listener: anh) = apply { clickListener = listener }
    fun a(listener: amy) = apply { eventListener = listener }
    fun a(handler: ani) = apply { receiveHandler = handler }
    fun a(provider: ExtensionProvider) = apply { extensionProvider = provider }
    fun a(config: bym) = apply { credentials = config }
    fun zX() = this

    companion object {
        fun a(application: Application, appLog: ama) = amc(application, appLog)
    }
}

object amb {
    var config: amc? = null
    val registeredDevices = mutableListOf<Context>()
    val foregroundChanges = mutableListOf<Boolean>()

    fun zW() = this
    fun a(config: amc) { this.config = config }
    fun registerDevice(context: Context) { registeredDevices += context }
    fun setForeground(foreground: Boolean) { foregroundChanges += foreground }
}

interface anh {
    fun a(ctx: Context, from: Int, model: PushBody?): JSONObject?
}

interface amy {
    fun onEventV3(eventName: String?, params: JSONObject?)
    fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?)
}

interface ani {
    fun b(ctx: Context?, from: Int, model: PushBody?): Boolean
    fun a(ctx: Context?, from: Int, model: PushBody?, bitmap: Bitmap?): Notification?
}

interface ExtensionProvider {
    fun appInfo(context: Context): byl
}

interface bym {
    fun Ab(): Pair<String, String>
    fun Ac(): Pair<String, String>
    fun Ad(): Pair<String, String>
    fun Ae(): byg<String, String, String>
}

class byg<A, B, C>(val first: A, val second: B, val third: C) {
    companion object {
        fun <A, B, C> b(first: A, second: B, third: C) = byg(first, second, third)
    }
}

interface byl {
    fun getContext(): Context
    fun getAppName(): String
    fun sq(): Int
    fun Bg(): String
    fun nn(): Int
    fun getVersion(): String
    fun getVersionCode(): Int
}

abstract class qa {
    interface a

    abstract fun a(url: String?, headers: Map<String, String>?, requestContext: a?): String
    abstract fun a(url: String?, params: List<Pair<String, String>>?, headers: Map<String, String>?, requestContext: a?): String
    abstract fun a(url: String?, body: ByteArray?, headers: Map<String, String>?, requestContext: a?): String

    companion object {
        var defaultClient: qa? = null
        fun a(client: qa) { defaultClient = client }
    }
}

class arz(val name: String, val value: String)

object bfa {
    fun dx(context: Context): String = packageInfo(context).versionName ?: ""
    fun getAppVersionCode(context: Context): Int = packageInfo(context).longVersionCode.toInt()
    private fun packageInfo(context: Context) = context.packageManager.getPackageInfo(context.packageName, 0)
}

object bff {
    fun getProcessName(context: Context): String = Application.getProcessName()
    fun isInMainProcess(context: Context) = getProcessName(context) == context.packageName
}

object azv {
    const val PREFS_NAME = "push_flags"
    fun a(key: String, context: Context, defaultValue: Boolean) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
}

object bys {
    val switches = mutableMapOf<String, Boolean>()

    fun VF() = this
    fun q(context: Context, on: Boolean) { switches["q"] = on }
    fun r(context: Context, on: Boolean) { switches["r"] = on }
    fun t(context: Context, on: Boolean) { switches["t"] = on }
}

object bwj {
    interface a {
        fun onDeviceConfigUpdate()
    }

    private val listeners = mutableListOf<a>()

    fun addOnDeviceConfigUpdateListener(listener: a) { listeners += listener }

    // The device registration's part.
    fun notifyDeviceConfigUpdated() = listeners.forEach { it.onDeviceConfigUpdate() }
}

object beo {
    interface ProcessCallback {
        fun onMessage(context: Context, from: Int, body: PushBody?)
    }

    var callback: ProcessCallback? = null

    fun a(application: Application, callback: ProcessCallback) { this.callback = callback }
}

object azb {
    val services = mutableMapOf<Class<*>, Any>()

    fun Gw() = this
    fun <T : Any> f(type: Class<T>, impl: T) { services[type] = impl }
}

interface aza

class bej : aza
