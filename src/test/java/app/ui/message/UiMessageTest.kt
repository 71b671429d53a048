/*
 * Checks UI messages under Robolectric, using the Context held in the Koin graph. A cancel
 * message's text comes from string resources, the empty message has empty text, and OpenLivestream
 * equality and hashing depend on both the URL and the context.
 */
package app.ui.message

import android.content.Context
import com.weldaza.fma.core.domain.CancellabilityStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiMessageTest {
    /**
     * Resolved from Koin when the test instance is built, so a Koin context holding a Context must
     * already exist.
     */
    private val context = get<Context>(Context::class.java)

    /** Its constructor is protected in a final class, so only reflection can build one. */
    private fun livestream(url: String?, context: Context) =
        UiMessage.OpenLivestream::class.java.getDeclaredConstructor().apply { isAccessible = true }
            .newInstance().also { it.livestreamUrl = url; it.context = context }

    @Test
    fun textsComeFromResources() {
        assertEquals("Are you sure you want to cancel?", UiMessage.Cancel(CancellabilityStatus.Default, context).text)
        assertEquals("", UiMessage.EmptyMessage.text)
    }

    @Test
    fun openLivestreamEqualsOnUrlAndContext() {
        // The same URL and the same context give equal objects and hash codes. A different URL, or
        // another Context instance even with the same configuration, makes them unequal.
        val a = livestream("https://live/1", context)
        assertEquals(a, livestream("https://live/1", context))
        assertEquals(a.hashCode(), livestream("https://live/1", context).hashCode())
        assertNotEquals(a, livestream("https://live/2", context))
        assertNotEquals(a, livestream("https://live/1", RuntimeEnvironment.getApplication().createConfigurationContext(context.resources.configuration)))
    }
}
