/*
 * Maps the push library's HTTP hooks (the three qa overrides) onto the framework's Retrofit stack.
 * The init block creates one Retrofit instance for ChannelConstants.BSDK_SERVER_URL. Each GET,
 * form POST or raw-body POST then creates a PushNetwork proxy, converts the headers, executes the
 * call synchronously and returns DG() of the response. No method reads requestContext.
 */
package app.optional.push

import android.util.Pair
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.push.network.PushNetwork
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import g.main.arz
import g.main.qa

class PushNetworkClient : qa() {

    private val retrofit: IRetrofit

    init {
        val retrofitService = ServiceManager.get().getService(IRetrofitService::class.java)
        retrofit = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
    }

    override fun a(url: String?, headers: Map<String, String>?, requestContext: qa.a?): String {
        val headerList = toHeaderList(headers)
        return retrofit.create(PushNetwork::class.java)
            .doGet(true, url, headerList)
            .execute()
            .DG()
    }

    override fun a(
        url: String?,
        params: List<Pair<String, String>>?,
        headers: Map<String, String>?,
        requestContext: qa.a?
    ): String {
        val headerList = toHeaderList(headers)
        val fields = mutableMapOf<String, String>()
        // Pairs are put into the map in order, so a repeated parameter name keeps only the later
        // pair's value; a null list sends an empty form.
        params?.associateTo(fields) { it.first to it.second }
        return retrofit.create(PushNetwork::class.java)
            .doPost(url, headerList, fields)
            .execute()
            .DG()
    }

    override fun a(url: String?, body: ByteArray?, headers: Map<String, String>?, requestContext: qa.a?): String {
        val headerList = toHeaderList(headers)
        // The body is always labelled as UTF-8 plain text, whatever its actual content.
        val typedBody = TypedByteArray("text/plain;charset=utf-8", body)
        return retrofit.create(PushNetwork::class.java)
            .doPost(url, headerList, typedBody)
            .execute()
            .DG()
    }

    private fun toHeaderList(headers: Map<String, String>?): List<arz> {
        val headerList = mutableListOf<arz>()
        // A null map yields an empty list, so the request carries no extra headers.
        headers?.forEach { headerList.add(arz(it.key, it.value)) }
        return headerList
    }
}
