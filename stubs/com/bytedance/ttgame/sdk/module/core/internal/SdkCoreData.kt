// Stand-in for the SDK core that calls this module; not the real library. Events go to android.util.Log.
package com.bytedance.ttgame.sdk.module.core.internal

import android.util.Log
import org.json.JSONObject

object SdkCoreData {
    class Config(val updateVersionCode: Int = 0, val mIsDebug: Boolean = false)

    var config: Config? = null

    fun getInstance() = this

    fun sendLog(isSdkEvent: Boolean, eventName: String?, params: JSONObject?) { Log.d("SdkCoreData", "sendLog($isSdkEvent) $eventName $params") }

    fun sendLog(eventName: String?, params: JSONObject?) { Log.d("SdkCoreData", "sendLog $eventName $params") }
}

object ChannelConstants {
    const val BSDK_SERVER_URL = "https://sdk.example.com/"
}
