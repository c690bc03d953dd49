// Stand-in for the SDK framework's service registry; not the real library.
package com.bytedance.ttgame.framework.module.spi

import com.bytedance.ttgame.framework.module.network.HttpRetrofitService
import com.bytedance.ttgame.framework.module.network.IRetrofitService

object ServiceManager {
    // Registered from the start, as the SDK's network module does.
    private val services = mapOf<Class<*>, Any>(IRetrofitService::class.java to HttpRetrofitService)

    fun get() = this

    fun <T> getService(type: Class<T>): T = type.cast(services[type])
}
