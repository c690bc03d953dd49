// Stand-in for the SDK's logger; not the real library. It only keeps the level.
package com.bytedance.common.utility

import android.util.Log

object Logger {
    var level = Log.INFO

    fun setLogLevel(level: Int) { this.level = level }
}
