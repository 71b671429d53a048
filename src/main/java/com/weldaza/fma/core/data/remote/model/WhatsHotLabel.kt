package com.weldaza.fma.core.data.remote.model

/** The kind of a What's-hot feed entry; [Custom] carries its own title. */
sealed class WhatsHotLabel {
    object Updates : WhatsHotLabel()
    object Promotions : WhatsHotLabel()
    object News : WhatsHotLabel()
    object Stories : WhatsHotLabel()
    object WorkoutOfTheDay : WhatsHotLabel()
    data class Custom(val title: String) : WhatsHotLabel()
}
