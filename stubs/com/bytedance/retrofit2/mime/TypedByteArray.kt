// Stand-in for the SDK's Retrofit request body; not the real library.
package com.bytedance.retrofit2.mime

class TypedByteArray(val mimeType: String, val bytes: ByteArray?)
