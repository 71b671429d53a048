/*
 * Asynchronous lookup that resolves a site id to a URI; it must be called from a coroutine.
 */
package app.site.uri

import android.net.Uri
import com.weldaza.fma.core.domain.SiteId

interface SiteUriProvider {

    suspend fun fetchSiteUri(siteId: SiteId): Uri
}
