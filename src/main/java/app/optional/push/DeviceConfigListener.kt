/*
 * Calls registerDevice with the held context each time a device config update is announced.
 */
package app.optional.push

import android.content.Context
import g.main.amb
import g.main.bwj

class DeviceConfigListener(private val context: Context) : bwj.a {

    override fun onDeviceConfigUpdate() {
        amb.zW().registerDevice(context)
    }
}
