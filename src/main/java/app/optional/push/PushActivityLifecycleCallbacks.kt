/*
 * Keeps one count of started activities for the whole app; only the step up from zero reports
 * foreground, and only the step back down to zero reports background.
 */
package app.optional.push

import android.app.Activity
import android.app.Application
import android.os.Bundle
import g.main.amb

/** Tells the push SDK when the app comes to the foreground and goes to the background. */
class PushActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the old value, so only the first start (0 to 1) reports
        // foreground and later starts just count.
        if (startedActivities++ == 0) amb.zW().setForeground(true)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) amb.zW().setForeground(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
