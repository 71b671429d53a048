package com.weldaza.fma.core.domain

/**
 * Each subclass passes its own tabId, name and sortOrder up as id, title and order. Title is
 * private, so callers read the name from the subclass.
 */
sealed class Tab(
    val id: Int,
    private val title: String?,
    val order: Int,
) {

    @Suppress("PropertyName")
    /*
    * tabId identifies the tab
    * name is the display name of the tab, if any
    * sortOrder is the position of the tab
    * groupIds is a list of group ids that are associated with the tab
    *
    * */
    data class TabClasses(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        companion object {
            /**
             * The four group-based defaults use sortOrder 0 to 3 in this order: Classes,
             * Appointments, Enrollments, SingleDayEnrollments. They have no name and an empty
             * groupIds.
             */
            @Suppress("ConstPropertyName", "PropertyName")
            val DEFAULT = TabClasses(1000, null, 0, emptyList())

        }
    }

    @Suppress("PropertyName")
    /*
    * tabId identifies the tab
    * name is the display name of the tab, if any
    * sortOrder is the position of the tab
    * groupIds is a list of group ids that are associated with the tab
    *
    * */
    data class TabAppointments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        companion object {
            @Suppress("ConstPropertyName", "PropertyName")
            val DEFAULT = TabAppointments(1001, null, 1, emptyList())

        }
    }

    @Suppress("PropertyName")
    /*
     * tabId identifies the tab
     * name is the display name of the tab, if any
     * sortOrder is the position of the tab
     * groupIds is a list of group ids that are associated with the tab
     *
     * */
    data class TabEnrollments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        companion object {
            @Suppress("ConstPropertyName", "PropertyName")
            val DEFAULT = TabEnrollments(1002, null, 2, emptyList())

        }
    }

    @Suppress("PropertyName")
    /*
      * tabId identifies the tab
      * name is the display name of the tab, if any
      * sortOrder is the position of the tab
      * groupIds is a list of group ids that are associated with the tab
      *
      * */
    data class TabSingleDayEnrollments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        companion object {
            /**
             * The id -1002 is the negative of TabEnrollments' default 1002, so the two defaults
             * never compare equal.
             */
            @Suppress("ConstPropertyName", "PropertyName")
            val DEFAULT = TabSingleDayEnrollments(-1002, null, 3, emptyList())

        }
    }

    /**
     * Holds an optional data string in place of groupIds.
     */
    data class TabLink(val tabId: Int, val name: String?, val sortOrder: Int, val data: String?) : Tab(tabId, name, sortOrder) {
        companion object {
            /**
             * Being private, this default is reachable only inside TabLink.
             */
            private val DEFAULT = TabLink(4, null, 4, null)

        }
    }

    /**
     * An empty companion lets other files declare extensions called as Tab.something.
     */
    companion object;
}
