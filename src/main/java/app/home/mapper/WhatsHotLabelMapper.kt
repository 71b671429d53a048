package app.home.mapper

import android.content.Context
import com.weldaza.fma.R
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel

/**
 * Maps a [WhatsHotLabel] to its localized display label.
 */
fun WhatsHotLabel.toDisplayString(context: Context): String =
    when (this) {
        is WhatsHotLabel.Updates -> context.getString(R.string.app_updates)
        is WhatsHotLabel.Promotions -> context.getString(R.string.app_promotions)
        is WhatsHotLabel.News -> context.getString(R.string.app_news)
        is WhatsHotLabel.Stories -> context.getString(R.string.app_stories)
        is WhatsHotLabel.WorkoutOfTheDay -> context.getString(R.string.app_workout)
        is WhatsHotLabel.Custom -> title
    }
