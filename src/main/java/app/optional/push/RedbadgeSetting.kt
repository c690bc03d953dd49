package app.optional.push

import android.content.Context
import android.content.SharedPreferences

/** Stored where the push SDK's badge side reads them. */
class RedbadgeSetting private constructor(private val prefs: SharedPreferences) {

    /**
     * apply() writes to disk later, but a read in this process right after already sees the value.
     */
    fun setRedBadgeShow(show: Boolean) = prefs.edit().putBoolean(KEY_SHOW, show).apply()

    fun setRedBadgeConfig(config: String) = prefs.edit().putString(KEY_CONFIG, config).apply()

    companion object {
        // Renaming any of these leaves values stored under the old name unread.
        const val PREFS_NAME = "push_red_badge"
        const val KEY_SHOW = "red_badge_show"
        const val KEY_CONFIG = "red_badge_config"

        // Not cached, so no earlier Application's context is kept.
        fun getInstance(context: Context) = RedbadgeSetting(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
    }
}
