/*
 * Holds the host app's push settings; each field has a default, so callers name only what they
 * set.
 */
package com.bytedance.ttgame.module.push.api

class PushConfig(
    val appName: String? = null,
    val pushAid: Int = 0,
    val appLogChannel: String? = null,
    val appOverseaHost: String = "",
    val redBadgeShow: Boolean = false,
    val redMaxShowTime: Int = 0,
    val redStrategy: String = ""
)
