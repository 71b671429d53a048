/*
 * Converts What's-hot labels to and from their stored strings, null to null.
 */
package com.weldaza.fma.core.data.remote.model

/** The label as sent and stored; a custom label is its title. */
fun WhatsHotLabel?.toLabelString(): String? = when (this) {
    null -> null
    WhatsHotLabel.Updates -> "updates"
    WhatsHotLabel.Promotions -> "promotions"
    WhatsHotLabel.News -> "news"
    WhatsHotLabel.Stories -> "stories"
    WhatsHotLabel.WorkoutOfTheDay -> "workout"
    is WhatsHotLabel.Custom -> title
}

fun String?.toWhatsHotLabel(): WhatsHotLabel? = when (this) {
    // Matching is case-sensitive: "News" becomes Custom("News"). A custom title equal to a fixed
    // name, such as "news", comes back as News.
    null -> null
    "updates" -> WhatsHotLabel.Updates
    "promotions" -> WhatsHotLabel.Promotions
    "news" -> WhatsHotLabel.News
    "stories" -> WhatsHotLabel.Stories
    "workout" -> WhatsHotLabel.WorkoutOfTheDay
    else -> WhatsHotLabel.Custom(this)
}
