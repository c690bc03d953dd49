// Stand-in for the SDK's Retrofit call and response; not the real library.
package com.bytedance.retrofit2

fun interface Call {
    fun execute(): Response
}

class Response(private val body: String) {
    fun DG() = body
}
