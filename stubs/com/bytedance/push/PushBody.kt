// Stand-in for the push SDK's message body; not the real library.
package com.bytedance.push

import org.json.JSONObject

class PushBody(val id: Long, val open_url: String?, val extra: String?, val msgData: JSONObject?)
