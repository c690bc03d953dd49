// Stand-in for the SDK framework's network module, over HttpURLConnection; not the real library.
package com.bytedance.ttgame.framework.module.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.mime.TypedByteArray
import g.main.arz
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

interface IRetrofitService {
    fun createNewRetrofit(baseUrl: String): IRetrofit
}

interface IRetrofit {
    fun <T> create(service: Class<T>): T
}

object HttpRetrofitService : IRetrofitService {
    override fun createNewRetrofit(baseUrl: String) = object : IRetrofit {
        // The proxy ignores the called method and its annotations and builds every request from
        // argument types alone, whereas Retrofit's create reads each method's annotations.
        override fun <T> create(service: Class<T>): T = service.cast(
            Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, _, args -> Call { send(baseUrl, args) } }
        )
    }

    // The String is the url, the List the headers; form fields or a TypedByteArray make a POST.
    private fun send(baseUrl: String, args: Array<Any?>): Response {
        val url = URL(URL(baseUrl), args.filterIsInstance<String>().firstOrNull() ?: "")
        val connection = url.openConnection() as HttpURLConnection
        args.filterIsInstance<List<arz>>().single().forEach { connection.setRequestProperty(it.name, it.value) }
        val body = when (val last = args.last()) {
            is Map<*, *> -> "application/x-www-form-urlencoded" to
                last.entries.joinToString("&") { encode(it.key) + "=" + encode(it.value) }.toByteArray()
            is TypedByteArray -> last.mimeType to (last.bytes ?: ByteArray(0))
            else -> null
        }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", body.first)
            connection.outputStream.use { it.write(body.second) }
        }
        return Response(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    private fun encode(value: Any?) = URLEncoder.encode(value.toString(), "UTF-8")
}
