/*
 * Builds a family account cache row whose id joins the user and site id values with no separator,
 * so user "u7" at site "42" gives "u742".
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.FamilyAccountEntity
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccount

fun FamilyAccount.toEntity(): FamilyAccountEntity {
  return FamilyAccountEntity(
    id = "${userId.value}${siteId.value}",
    identityUserId = userId.value,
    siteId = siteId.longValue,
    familyId = familyId.value
  )

}
