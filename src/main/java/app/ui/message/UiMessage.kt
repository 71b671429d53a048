/*
 * One-off UI messages as a sealed hierarchy. Text is resolved once, at construction, from the
 * context and string resource passed to the base class. Cancel, RateAndReview and EditReview pass
 * fixed resources. EmptyMessage and OpenLivestream pass none, so their text is empty.
 */
package app.ui.message

import android.content.Context
import androidx.annotation.StringRes
import com.weldaza.fma.R
import com.weldaza.fma.core.domain.CancellabilityStatus

sealed class UiMessage(context: Context? = null, @StringRes stringResource: Int? = null) {

    /**
     * The text is empty if either the resource id or the context is null.
     */
    val text: String =
        stringResource?.let { context?.resources?.getString(it) } ?: ""

    object EmptyMessage : UiMessage()

    /**
     * The constructor is protected. Because context is lateinit, it must be assigned before
     * equals, hashCode or toString run, or they throw.
     */
    class OpenLivestream protected constructor() : UiMessage(null, null) {
        var livestreamUrl: String? = null
        lateinit var context: Context

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenLivestream) return false
            if (livestreamUrl != other.livestreamUrl) return false
            if (context != other.context) return false
            return true
        }

        /**
         * Mixes the url hash, or 0 when the url is null, with the context hash by a factor of 31.
         * It uses the same two fields that equals compares.
         */
        override fun hashCode(): Int = (livestreamUrl?.hashCode() ?: 0) * 31 + context.hashCode()

        override fun toString(): String = "OpenLivestream(livestreamUrl=$livestreamUrl, context=$context)"
    }

    data class Cancel(val cancellabilityStatus: CancellabilityStatus, val context: Context) : UiMessage(context, R.string.confirm_cancellation)

    data class RateAndReview(val context: Context) : UiMessage(context, R.string.rate_and_review)
    data class EditReview(val context: Context) : UiMessage(context, R.string.edit_review)
}
