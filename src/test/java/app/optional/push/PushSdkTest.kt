/*
 * Robolectric tests that run PushSdk.INSTANCE.init against the stub push SDK and then read back
 * what the stubs recorded. This covers app-log fields, host, log level, credentials, HTTP client,
 * listeners, red-badge prefs, foreground changes and push-process setup. Inputs go in through
 * Robolectric shadows, and outputs come back from stub fields, ShadowLog and SharedPreferences.
 */
package app.optional.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import com.bytedance.common.utility.Logger
import com.bytedance.push.PushBody
import com.bytedance.ttgame.module.push.api.*
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.sun.net.httpserver.HttpServer
import g.main.*
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class PushSdkTest {

    private val app = RuntimeEnvironment.getApplication()
    // This is Robolectric's live package info, so version fields and meta-data changed here are
    // what init later reads through the package manager.
    private val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    // Mode 0 is MODE_PRIVATE on the same file that RedbadgeSetting opens, so its writes show up
    // here.
    private val badge = app.getSharedPreferences(RedbadgeSetting.PREFS_NAME, 0)
    private val body = PushBody(7, "app://open", "ex", JSONObject().put("k", "v"))
    private val received = mutableListOf<String>()

    // The push SDK's singletons outlive a test.
    @Before
    fun reset() = amb.foregroundChanges.clear()

    // Returns the builder that the stub amb keeps after init, so assertions see every value set on
    // it.
    private fun init(config: PushConfig = PushConfig(appName = "Demo")): amc {
        PushSdk.INSTANCE.init(app, config)
        return amb.config!!
    }

    private fun startActivity() = Robolectric.buildActivity(Activity::class.java).setup()

    private fun addCallback() {
        // Each lambda captures this test instance's received list, so a callback still registered
        // from another test writes to that test's list, not to this one.
        PushSdk.INSTANCE.callbacks += IPushCallback { data, from, extra -> received += "$data $from $extra" }
    }

    @Test
    fun initHandsThePushSdkTheAppInfoListenersAndClient() {
        packageInfo.versionName = "1.2"
        packageInfo.longVersionCode = 12
        // updateVersionCode comes from the SDK core config, not from the package info.
        SdkCoreData.config = SdkCoreData.Config(updateVersionCode = 34)
        val config = init(PushConfig("Demo", 1128, "store", "https://push.example.org"))
        with(config.appLog) {
            assertEquals(listOf<Any?>(1128, "Demo", "store", 34, 12, "1.2"), listOf(aid, name, channelName, updateVersionCode, versionCode, version))
        }
        with(config) {
            assertEquals(listOf<Any?>(app, false, true, app.packageName, "https://push.example.org"), listOf(application, debug, i18n, processName, host))
            val appInfo = extensionProvider!!.appInfo(app)
            assertEquals(app, appInfo.getContext())
            // With updateVersionCode 0, and again with no core config, nn() gives the package
            // version code 12, not the 34 seen at init.
            SdkCoreData.config = SdkCoreData.Config(updateVersionCode = 0)
            assertEquals(12, appInfo.nn())
            SdkCoreData.config = null
            assertEquals(12, appInfo.nn())
        }
        assertTrue(qa.defaultClient is PushNetworkClient)
        assertEquals(mapOf("q" to true, "r" to true, "t" to false), bys.switches)
    }

    @Test
    fun aBlankHostIsChosenByRegion() {
        Locale.setDefault(Locale.US)
        // PushConfig() leaves appOverseaHost blank. The stub isAmerica() is true only for country
        // US, so US picks the oversea host and UK picks the China host.
        assertEquals(PushSdk.OVERSEA_HOST, init().host)
        Locale.setDefault(Locale.UK)
        assertEquals(PushSdk.CHINA_HOST, init().host)
    }

    @Test
    fun debugComesFromTheCoreConfigOrTheStoredFlag() {
        // 4 and 2 are Log.INFO and Log.VERBOSE; a non-debug init leaves the level as it was.
        Logger.setLogLevel(4)
        init()
        assertEquals(4, Logger.level)
        SdkCoreData.config = SdkCoreData.Config(mIsDebug = true)
        init()
        assertEquals(2, Logger.level)
        // The level is set back to 4, so only the flag stored in azv's prefs can lower it again.
        Logger.setLogLevel(4)
        SdkCoreData.config = SdkCoreData.Config()
        app.getSharedPreferences(azv.PREFS_NAME, 0).edit().putBoolean(PushSdk.DEBUG_FLAG_KEY, true).commit()
        init()
        assertEquals(2, Logger.level)
    }

    @Test
    fun credentialsComeFromMetaDataAndMissingOnesAreEmpty() = with(ManifestPushConfig) {
        val keys = listOf(MI_APP_ID_KEY, MI_APP_KEY, MEIZU_APP_ID_KEY, MEIZU_APP_KEY, OPPO_APP_KEY, OPPO_APP_SECRET, "ttgame_push_umeng_app_key")
        // Each key is stored with its own name as its value, so each result shows which key it
        // came from; the last key is the umeng one.
        packageInfo.applicationInfo!!.metaData = Bundle().apply { keys.forEach { putString(it, it) } }
        val credentials = init().credentials!!
        // chunked(2).take(3) pairs keys 0-1, 2-3 and 4-5, which match Ab, Ac and Ad.
        assertEquals(keys.chunked(2).take(3).map { Pair(it[0], it[1]) }, listOf(credentials.Ab(), credentials.Ac(), credentials.Ad()))
        with(credentials.Ae()) { assertEquals(listOf(keys.last(), "", "umeng"), listOf(first, second, third)) }
        // With no meta-data Bundle, a missing key reads as an empty string rather than null.
        assertEquals(Pair("", ""), ManifestPushConfig(null).Ab())
    }

    @Test
    fun theDefaultClientSendsRequestsAndReturnsTheAnswer() {
        // Port 0 lets the OS pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            val headers = listOf("A", "B", "Content-Type").map { name -> it.requestHeaders.getFirst(name) }
            val answer = "${it.requestMethod} ${it.requestURI.path} $headers ${it.requestBody.readBytes().decodeToString()}"
            // Length 0 allows a chunked body of any size; only /missing answers 404.
            it.sendResponseHeaders(if (it.requestURI.path == "/missing") 404 else 200, 0)
            it.responseBody.use { out -> out.write(answer.toByteArray()) }
        }
        server.start()
        init()
        val client = qa.defaultClient!!
        val url = "http://127.0.0.1:${server.address.port}"
        // The GET sends headers A and B with no Content-Type and no body, hence the trailing
        // space.
        assertEquals("GET /get [1, 2, null] ", client.a("$url/get", mapOf("A" to "1", "B" to "2"), null))
        // URLEncoder turns "x y" into "x+y" in the form body.
        assertEquals("POST /form [null, null, application/x-www-form-urlencoded] a=1&b=x+y",
            client.a("$url/form", listOf(Pair("a", "1"), Pair("b", "x y")), null, null))
        assertEquals("POST /bytes [null, null, text/plain;charset=utf-8] raw", client.a("$url/bytes", "raw".toByteArray(), null, null))
        // For a 404, HttpURLConnection.getInputStream throws an IOException, and it reaches the
        // caller through the client.
        assertThrows(IOException::class.java) { client.a("$url/missing", null, null) }
        server.stop(0)
    }

    @Test
    fun clickStartsTheAppWithThePushExtras() {
        // from is 2; the listener starts the activity from the app, which Robolectric records as
        // the next started activity.
        init().clickListener!!.a(app, 2, body)
        with(shadowOf(app).nextStartedActivity) {
            assertEquals(listOf<Any?>(Intent.ACTION_MAIN, app.packageName, Intent.FLAG_ACTIVITY_NEW_TASK, 7L, "app://open", 2, "ex"),
                listOf(action, `package`, flags, getLongExtra("push_id", 0), getStringExtra("open_url"), getIntExtra("from", 0), getStringExtra("extra")))
        }
    }

    @Test
    fun passThroughMessagesReachEveryCallback() {
        addCallback()
        addCallback()
        val handler = init().receiveHandler!!
        assertTrue(handler.b(app, 3, body))
        assertEquals(List(2) { """{"k":"v"} 3 ex""" }, received)
        assertNull(handler.a(app, 3, body, null))
    }

    @Test
    fun eventsReachBothSendLogsAndTeaAgent() {
        val listener = init().eventListener!!
        // onEventV3 reaches both SdkCoreData.sendLog overloads, the one flagged false first, and
        // onEvent reaches TeaAgent with every argument; both stubs write to Log, which ShadowLog
        // keeps by tag.
        listener.onEventV3("push_click", JSONObject().put("id", 7))
        listener.onEvent(app, "umeng", "push", "click", 1, 2, null)
        assertEquals(listOf("""sendLog(false) push_click {"id":7}""", """sendLog push_click {"id":7}"""),
            ShadowLog.getLogsForTag("SdkCoreData").map { it.msg })
        assertEquals(listOf("umeng push click 1 2 null"), ShadowLog.getLogsForTag("TeaAgent").map { it.msg })
    }

    @Test
    fun redBadgeSettingsAreStoredWithTheirDefaults() {
        init(PushConfig(redBadgeShow = true))
        assertTrue(badge.getBoolean(RedbadgeSetting.KEY_SHOW, false))
        // Unset fields take defaults: max_show_times 4 for redMaxShowTime 0, and default_strategy
        // for a blank strategy; query_waiting_duration is 30 either way.
        assertEquals("""{"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"}""", badge.getString(RedbadgeSetting.KEY_CONFIG, null))
        init(PushConfig(redMaxShowTime = 9, redStrategy = "daily"))
        assertFalse(badge.getBoolean(RedbadgeSetting.KEY_SHOW, true))
        assertEquals("""{"query_waiting_duration":30,"max_show_times":9,"strategy":"daily"}""", badge.getString(RedbadgeSetting.KEY_CONFIG, null))
    }

    @Test
    fun foregroundOnTheFirstStartBackgroundOnTheLastStop() {
        init()
        // Two starts bring the count to 2, and stopping one leaves 1, so only the foreground
        // change is recorded until the second stop.
        val (first, second) = List(2) { startActivity() }
        first.stop()
        assertEquals(listOf(true), amb.foregroundChanges)
        second.stop()
        assertEquals(listOf(true, false), amb.foregroundChanges)
    }

    @Test
    fun deviceConfigUpdateRegistersTheDeviceAgain() {
        init()
        bwj.notifyDeviceConfigUpdated()
        assertEquals(app, amb.registeredDevices.last())
    }

    @Test
    fun pushProcessRegistersItsCallbackAndServiceOnly() {
        // bff reads Application.getProcessName(), so the package name plus :push sends init down
        // the push-process path.
        ShadowApplication.setProcessName(app.packageName + ":push")
        init(PushConfig(redBadgeShow = true))
        // In this process, init registers bej as the aza service and writes no red-badge prefs,
        // even with redBadgeShow true.
        assertTrue(azb.services[aza::class.java] is bej)
        assertTrue(badge.all.isEmpty())
        startActivity().stop()
        // No lifecycle callbacks are registered here, so a start and stop record nothing.
        assertEquals(emptyList<Boolean>(), amb.foregroundChanges)
        addCallback()
        beo.callback!!.onMessage(app, 5, body)
        assertEquals(listOf("""{"k":"v"} 5 ex"""), received)
    }
}
