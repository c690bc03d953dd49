package com.bytedance.ttgame.module.push.api

/** Added to PushSdk.INSTANCE.callbacks by the host app. */
fun interface IPushCallback {
    /**
     * data is the message's JSON text; from and extra come unchanged from the push message.
     */
    fun onPassThroughMessage(data: String?, from: Int, extra: String?)
}
