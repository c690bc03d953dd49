/*
 * Declares a service interface with one GET and two POSTs, one taking form fields and one a raw
 * body; the two POSTs differ only by their last parameter.
 */
package com.bytedance.ttgame.module.push.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.mime.TypedByteArray
import g.main.arz

/** The push SDK's HTTP calls, served by IRetrofit.create. */
interface PushNetwork {
    fun doGet(addCommonParams: Boolean, url: String?, headers: List<arz>): Call

    fun doPost(url: String?, headers: List<arz>, fields: Map<String, String>): Call

    fun doPost(url: String?, headers: List<arz>, body: TypedByteArray): Call
}
