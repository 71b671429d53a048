package timeformats

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    /** The backend's date-time text, e.g. 2025-01-06T09:00:00. */
    val BACKEND_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
}
