/*
 * Immutable model of a site's content article, holding its dates, counts, rating, images and
 * author. ContentAuthorInfo is sealed, so code that switches on it stays exhaustive, and Author is
 * its one case.
 */
package content

import java.util.Date

data class ContentArticle(
    val id: Long,
    val siteId: Long,
    val title: String,
    val body: String,
    val startDate: Date,
    val endDate: Date,
    val status: Int,
    val image: String,
    val location: String,
    val uri: String,
    val authorImage: String,
    val viewCount: Int,
    val commentCount: Int,
    val averageRating: Float,
    val thumbnailImage: String,
    val contentAuthorInfo: ContentAuthorInfo,
    val authorImageUrl: String,
)

sealed class ContentAuthorInfo {
    data class Author(val id: String, val name: String, val imageUrl: String) : ContentAuthorInfo()
}
