package app.optional.push

import android.content.Context
import com.bytedance.push.PushBody
import g.main.beo

/** Gets each message that reaches the push process. */
class PushProcessCallback : beo.ProcessCallback {

    /**
     * msgData goes on as its JSON text, {"k":"v"} for the test body; a null body gives nulls.
     */
    override fun onMessage(context: Context, from: Int, body: PushBody?) {
        PushMessageRouter.handlePassThroughMessage(context, body?.msgData?.toString(), from, body?.extra)
    }
}
