package welsara

import com.weldaza.fma.core.data.cache.entities.CacheItemEntity
import com.weldaza.fma.core.domain.CacheItem

fun CacheItemEntity.toDomain(): CacheItem {
  return CacheItem(
    id = this.id,
    globalLocationId = this.globalLocationId,
    identityUserId = this.identityUserId,
    hasFamily = this.hasFamily,
    hasSiteUserAccount = this.hasSiteUserAccount,
  )
}

/**
 * Maps element by element in order; an empty list yields an empty list.
 */
fun List<CacheItemEntity>.toDomainList(): List<CacheItem> {
  return map { it.toDomain() }
}
