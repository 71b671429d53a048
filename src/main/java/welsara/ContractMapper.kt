package welsara

import com.weldaza.fma.core.data.cache.entities.ContractEntity
import com.weldaza.fma.core.domain.UserSiteEntity

fun UserSiteEntity.toEntity(): ContractEntity{
  // The whitelist flags are stored under installedServiceFlags as their raw value.
  return ContractEntity(
    id = id,
    identityUserId = identityUserId.value,
    siteId = siteId.longValue,
    connectSubscriberId = connectSubscriberId,
    installedServiceFlags = installedServiceWhitelistFlags.value
  )
}
