/*
 * Builds a cache ContractEntity from a user-site link, storing the raw id values and the site id
 * as a long.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.ContractEntity
import com.weldaza.fma.core.domain.UserSiteEntity

fun UserSiteEntity.toEntity(): ContractEntity{
  return ContractEntity(
    id = id,
    identityUserId = connectUserId.value,
    siteId = siteId.longValue,
    connectSubscriberId = siteClientId.value
  )
}
