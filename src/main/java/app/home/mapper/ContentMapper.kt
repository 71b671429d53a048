package app.home.mapper

import content.ContentArticle
import content.ContentAuthorInfo
import com.weldaza.fma.core.domain.ContentSource
import java.util.Date

/**
 * Convert a domain [ContentSource] into a [ContentArticle].
 */
fun ContentSource.toArticle(): ContentArticle = ContentArticle(
    id = id,
    siteId = 0,
    title = title,
    body = "",
    startDate = Date(),
    endDate = Date(),
    status = 0,
    image = imageUrl,
    location = "",
    uri = url,
    authorImage = "",
    viewCount = 0,
    commentCount = 0,
    averageRating = 0f,
    thumbnailImage = thumbnailUrl,
    contentAuthorInfo = ContentAuthorInfo.Author("", authorName, ""),
    authorImageUrl = authorImageUrl,
)
