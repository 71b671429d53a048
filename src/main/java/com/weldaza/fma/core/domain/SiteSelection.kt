/*
 * A selection is all sites, no site, or exactly one site identified by siteId.
 */
package com.weldaza.fma.core.domain

sealed class SiteSelection {
    object AllSites : SiteSelection()
    object NoSite : SiteSelection()
    data class SingleSite(val siteId: Long) : SiteSelection()
}
