package provinces.query

import com.weldaza.fma.core.domain.CountryEntity

/**
 * Parameters for retrieving the provinces of a country.
 */
data class GetProvincesParam(
    val country: CountryEntity,
    val forceRefresh: Boolean = false
)
