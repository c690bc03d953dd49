/*
 * Singleton that wires the push library into the app. init installs PushNetworkClient as the HTTP
 * layer and builds an app-log config from PushAppInfo. It then builds a push configuration with
 * click, event, receive and manifest-credential handlers and registers it with amb. Afterwards it
 * subscribes a device-config listener. In the main process it sets lifecycle callbacks, bys flags
 * and red-badge settings, and in a process whose name ends in "push" it registers extra process
 * callbacks.
 */
package app.optional.push

import android.app.Application
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.push.PushBody
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.ss.android.common.applog.TeaAgent
import g.main.ama
import g.main.amb
import g.main.amc
import g.main.amy
import g.main.anh
import g.main.ani
import g.main.aza
import g.main.azb
import g.main.azv
import g.main.bej
import g.main.beo
import g.main.bff
import g.main.bwj
import g.main.bys
import g.main.qa
import org.json.JSONObject
import timber.log.Timber

class PushSdk private constructor() {

    var callbacks: MutableList<IPushCallback> = ArrayList()
    var config: PushConfig? = null
    private lateinit var deviceConfigListener : bwj.a


    fun init(context: Context, pushConfig: PushConfig) {
        Timber.tag("push_service").d("init -> start init")
        // Must be set before PushAppInfo is built, because its getters read INSTANCE.config.
        config = pushConfig
        if (isDebugMode(context)) {
            Logger.setLogLevel(Log.VERBOSE)
        }

        // Installs a fresh PushNetworkClient through qa.a; its constructor already resolves the
        // Retrofit service.
        qa.a(PushNetworkClient())

        val appInfo = PushAppInfo(context)
        val appLogConfig = ama().apply {
            aZ(appInfo.sq())
            setAppName(appInfo.getAppName())
            setChannel(appInfo.Bg())
            bG(appInfo.nn())
            bF(appInfo.getVersionCode())
            setVersionName(appInfo.getVersion())
        }

        // The cast requires the caller to pass the Application itself; any other Context throws
        // ClassCastException here.
        val buildPush = amc.a(context as Application, appLogConfig)
            .bI(isDebugMode(context))
            .bJ(isI18n)
            .hj(bff.getProcessName(context))
            .a(object : anh {
                override fun a(ctx: Context, from: Int, model: PushBody?): JSONObject? {
                    Timber.tag("push_service").d("withPushClickListener -> pushType:$from body:$model")
                    // model!! throws if a click arrives without a body; the intent is built with
                    // the init context but started from ctx.
                    ctx.startActivity(PushMessageRouter.buildClickIntent(context, model!!.id, model.open_url, from, model.extra))
                    return null
                }
            })
            .a(object : amy {
                override fun onEventV3(eventName: String?, params: JSONObject?) {
                    // Each V3 event is forwarded twice, once through each sendLog overload.
                    SdkCoreData.getInstance().sendLog(false, eventName, params)
                    SdkCoreData.getInstance().sendLog(eventName, params)
                }

                override fun onEvent(
                    context: Context?,
                    category: String?,
                    tag: String?,
                    label: String?,
                    value: Long,
                    extValue: Long,
                    extJson: JSONObject?
                ) {
                    TeaAgent.onEvent(context, category, tag, label, value, extValue, extJson)
                }
            })
            .a(object : ani {
                override fun b(ctx: Context?, from: Int, model: PushBody?): Boolean {
                    Timber.tag("push_service").d("withPushReceiveHandler.onReceivePassThoughMsg -> from:$from model:$model")
                    val data = model?.msgData?.toString()
                    // ctx, data and extra may all be null here and are passed on to the router
                    // unchanged.
                    PushMessageRouter.handlePassThroughMessage(ctx, data, from, model?.extra)
                    return true
                }

                override fun a(ctx: Context?, from: Int, model: PushBody?, bitmap: Bitmap?): Notification? {
                    Timber.tag("push_service").d("withPushReceiveHandler.buildNotification -> from:$from model:$model")
                    // Returns null for every message, so this handler never supplies a custom
                    // Notification.
                    return null
                }
            })
            .hl(getHost(pushConfig))
            .a(PushExtensionProvider())
            .a(ManifestPushConfig(context))
            .zX()
        amb.zW().a(buildPush)
        deviceConfigListener = DeviceConfigListener(context)
        // Each call to init registers another DeviceConfigListener.
        bwj.addOnDeviceConfigUpdateListener(deviceConfigListener)
        if(bff.isInMainProcess(context)) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(PushActivityLifecycleCallbacks())

            bys.VF().q(context, true)
            bys.VF().r(context, true)
            bys.VF().t(context, false)

            RedbadgeSetting.getInstance(context).setRedBadgeShow(pushConfig.redBadgeShow)
            // With redMaxShowTime 0 and an empty redStrategy this gives
            // {"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"};
            // redMaxShowTime 6 would set max_show_times to 6.
            JSONObject().apply {
                put("query_waiting_duration", 30)
                if (pushConfig.redMaxShowTime != 0) {
                    put("max_show_times", pushConfig.redMaxShowTime)
                } else {
                    put("max_show_times", 4)
                }
                if (pushConfig.redStrategy.isEmpty()) {
                    put("strategy", "default_strategy")
                } else {
                    put("strategy", pushConfig.redStrategy)
                }
            }.let {
                RedbadgeSetting.getInstance(context).setRedBadgeConfig(it.toString())
            }
        }

        val currentProcessName = bff.getProcessName(context)
        // endsWith matches any process name with that suffix, e.g. "com.app:push".
        if (currentProcessName.endsWith("push")) {
            beo.a(context.applicationContext as Application, PushProcessCallback())
            azb.Gw().f(aza::class.java, bej())
        }

    }

    private fun getHost(config: PushConfig): String {
        // A non-empty appOverseaHost is used as given; otherwise I18nUtils.isAmerica() chooses
        // OVERSEA_HOST, and every other region gets CHINA_HOST.
        val host = if (isI18n) {
            if (config.appOverseaHost.isEmpty()) {
                if (I18nUtils.isAmerica()) OVERSEA_HOST else CHINA_HOST
            } else {
                config.appOverseaHost
            }
        } else {
            CHINA_HOST
        }
        Timber.tag("push_service").d("getHost -> current host:$host")
        return host
    }

    private fun isDebugMode(context: Context): Boolean {
        // Without a core config, only the azv lookup of DEBUG_FLAG_KEY (default false) decides;
        // with one, either source being true turns debug mode on.
        val configIsDebug: Boolean = SdkCoreData.getInstance().config?.mIsDebug ?: return  azv.a(
            DEBUG_FLAG_KEY, context, false)
        return configIsDebug || azv.a(DEBUG_FLAG_KEY, context, false)
    }

    // The region is a fixed literal here, so this always yields true
    private val isI18n: Boolean
        get() = "i18n".startsWith("i18n");

    /**
     * The JVM initializes this holder on its first access, creating a single PushSdk that INSTANCE
     * holds once the companion is loaded.
     */
    private object SdkHolder {
        val SDK_INSTANCE: PushSdk = PushSdk()
    }

    companion object {

        val OVERSEA_HOST = "https://push-intl.example"
        val CHINA_HOST = "https://push-main.example"
        val DEBUG_FLAG_KEY = "debug_flag_open"

        val INSTANCE: PushSdk = SdkHolder.SDK_INSTANCE
    }

}
