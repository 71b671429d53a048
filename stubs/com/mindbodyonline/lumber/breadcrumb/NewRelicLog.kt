// Stand-in for the monitoring library's NewRelicLog: only the breadcrumb types the app names.
package com.mindbodyonline.lumber.breadcrumb

object NewRelicLog {
    enum class BreadcrumbType { FEATURE, INTERACTION }
}
