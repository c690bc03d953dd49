/*
 * Turns a push click into a launcher intent for this package that carries the push id, open URL,
 * source and extra, and passes pass-through messages on to the registered callbacks.
 */
package app.optional.push

import android.content.Context
import android.content.Intent

object PushMessageRouter {

    /** Opens the app; started from the application context, so in a new task. */
    fun buildClickIntent(context: Context, id: Long, openUrl: String?, from: Int, extra: String?): Intent =
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("push_id", id)
            .putExtra("open_url", openUrl)
            .putExtra("from", from)
            .putExtra("extra", extra)

    /**
     * Callbacks run in list order and all get the same arguments; with none registered, the
     * message goes nowhere.
     */
    fun handlePassThroughMessage(context: Context?, data: String?, from: Int, extra: String?) {
        PushSdk.INSTANCE.callbacks.forEach { it.onPassThroughMessage(data, from, extra) }
    }
}
