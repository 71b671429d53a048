package locationrules

/** The remote-config list of blocked places, e.g. {"countries":[{"country":"US","areas":["NY"]}]}. */
data class BlockedLocationConfig(val countries: List<BlockedCountry> = emptyList())

/** A country listed without areas is blocked whole; with areas, only those areas are. */
data class BlockedCountry(val country: String = "", val areas: List<String> = emptyList())

object BlockedLocationRules {
    fun isBlocked(config: BlockedLocationConfig, countryToCheck: String, areaToCheck: String?): Boolean =
        config.countries.any { blocked ->
            blocked.country.equals(countryToCheck, ignoreCase = true) &&
                (blocked.areas.isEmpty() || blocked.areas.any { it.equals(areaToCheck, ignoreCase = true) })
        }
}
