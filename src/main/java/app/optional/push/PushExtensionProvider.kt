/*
 * Gives the push SDK a PushAppInfo built over whatever context it passes in.
 */
package app.optional.push

import android.content.Context
import g.main.ExtensionProvider
import g.main.byl

class PushExtensionProvider : ExtensionProvider {

    override fun appInfo(context: Context): byl {
        return PushAppInfo(context)
    }
}
