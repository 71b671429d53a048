package util

object BlockedLocationChecks {
    /** Runs [block] only when there is a country to check. */
    inline fun check(country: String?, area: String?, block: (String, String?) -> Unit) {
        if (!country.isNullOrBlank()) block(country, area)
    }
}
