package app.lorrenor.mapper

import com.weldaza.fma.core.domain.Tab

object TabIdProvider {
    /** The tab's own id, which stays the same across setTabs. */
    fun tabId(tab: Tab): Long = tab.id.toLong()
}
