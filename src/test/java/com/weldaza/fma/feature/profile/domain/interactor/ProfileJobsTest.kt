/*
 * Tests profile interactors and the profile fragment base against the Koin graph under
 * Robolectric. signIn writes the session preferences the way sign-in leaves them and selects site
 * 101. It must run before any interactor that reads the session. RecordingProfileFragment extends
 * the abstract profile fragment only to record what onProfilesLoaded receives, so a test can check
 * when it is called and with what. The card test swaps in a counting service to observe caching,
 * and the logout test polls a shared analytics list that fills during app start.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.weldaza.fma.core.data.remote.service.ClientCreditCardService
import com.weldaza.fma.core.domain.BookingDetails
import com.weldaza.fma.core.domain.GymSettings
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.core.domain.WaitlistStatus
import com.weldaza.fma.core.domain.interactor.AnalyticsWrapper
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.ProfileSession
import com.weldaza.fma.model.ClientCreditCard
import com.weldaza.fma.views.fragments.ProfileAbstractFragment
import creditcard.CreditCardParam
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.ClientCreditCardRepositoryImpl
import visitsparam.UpcomingVisitsParam

/**
 * Each onProfilesLoaded call is appended in order. An empty list means nothing has been delivered
 * yet.
 */
class RecordingProfileFragment : ProfileAbstractFragment() {
    val delivered = mutableListOf<Triple<GymSettings, SubscriberClientProfile?, SubscriberClientProfile?>>()

    override fun onProfilesLoaded(
        gymSettings: GymSettings,
        selectedClientProfile: SubscriberClientProfile?,
        primaryClientProfile: SubscriberClientProfile?,
    ) {
        delivered += Triple(gymSettings, selectedClientProfile, primaryClientProfile)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Leaves the session as sign-in would, at the Downtown Studio (site 101). */
    private fun signIn(primary: String? = null, selected: String? = null, client: Long? = null) {
        // commit writes synchronously, so the session is in place before anything reads it. A null
        // string removes its key, and a null client is stored as 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(ProfileSession.NAME, Context.MODE_PRIVATE).edit()
            .putString(ProfileSession.PRIMARY_USER, primary).putString(ProfileSession.SELECTED_USER, selected)
            .putLong(ProfileSession.SELECTED_CLIENT, client ?: 0).commit()
        koin<GetSelectedGymId>().select(101)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A fixed start time and the count 30 keep the query independent of the clock.
     */
    private fun window() = UpcomingVisitsParam(ZonedDateTime.parse("2027-01-01T00:00-05:00[America/New_York]"), 30)

    @Test
    fun `profile screen gets gym settings and both profiles once resumed, a failed one as null`() {
        // The selected user id has no profile, so that profile's load fails.
        signIn(primary = "user-1", selected = "user-unknown")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val fragment = RecordingProfileFragment()
        // The fragment is attached while the activity is only created. commitNow attaches it at
        // once.
        activity.get().supportFragmentManager.beginTransaction().add(fragment, "profile").commitNow()
        idle()
        // Nothing is delivered before the activity resumes.
        assertTrue(fragment.delivered.isEmpty())

        activity.start().resume()
        idle()
        // single() requires exactly one delivery after resume.
        val (settings, selected, primary) = fragment.delivered.single()
        assertEquals("Downtown Studio", settings.gym.name)
        assertTrue(settings.flags.isFamilyAccountEnabled)
        // The failed selected profile arrives as null rather than failing the delivery.
        assertNull(selected)
        assertEquals("Ana", primary!!.firstName)
        assertEquals(SiteId(101), primary.siteId)
    }

    @Test
    fun `upcoming visits come from the backend, waitlisting off where the site disables it`() = runBlocking {
        // Selects client 1001, which the visit query needs.
        signIn(primary = "user-1", client = 1001)
        val visits = koin<GetUpcomingVisits>()(window()).first()

        // Two class visits come first, then the appointment.
        assertEquals(listOf("Morning Flow", "Evening Barre", "Deep Tissue Massage"), visits.map { it.name })
        // The first class is at a site with waitlisting and the second at a site that disables it,
        // where the status becomes WaitlistNone.
        val (atEnabledSite, atDisabledSite) = visits.take(2).map { (it.details as BookingDetails.ClassBooking).classDetails }
        assertTrue(atEnabledSite.waitlisting is WaitlistStatus.Waitlist)
        assertEquals(WaitlistStatus.WaitlistNone, atDisabledSite.waitlisting)
        assertTrue(visits[2].details is BookingDetails.Appointment)
    }

    @Test
    fun `without a selected client there is one empty list`() = runBlocking {
        // No client is stored, so the selected client reads as 0.
        signIn(primary = "user-1")
        // toList collects the whole flow: it emits a single empty list and then completes.
        assertEquals(listOf(emptyList<Any>()), koin<GetUpcomingVisits>()(window()).toList())
    }

    @Test
    fun `credit card from the backend and unique site ids`() = runBlocking {
        signIn(primary = "user-1", client = 1001)
        // networkOnly forces a backend call for the card.
        val card = koin<GetSubscriberCreditCard>()(CreditCardParam(SubscriberClientId(1001), networkOnly = true))

        assertEquals(ClientCreditCard("Visa", "4242", 8, 2029), card)
        // The set holds each site id once, however many profiles or visits share it.
        assertEquals(setOf(SiteId(101), SiteId(102), SiteId(103)), koin<GetUniqueAppSiteIds>()(Unit))
    }

    @Test
    fun `the card is cached unless network-only is asked`() = runBlocking {
        signIn(primary = "user-1")
        var calls = 0
        // Each backend call increments calls, so the expiry year shows which call served a result.
        // The first call returns 2031.
        val service = object : ClientCreditCardService {
            override suspend fun getClientCreditCard(subscriberId: Long, subscriberClientId: SubscriberClientId) =
                ClientCreditCard("Visa", "4242", 1, 2030 + ++calls)
        }
        val useCase = GetSubscriberCreditCard(ClientCreditCardRepositoryImpl(service), koin())
        val param = CreditCardParam(SubscriberClientId(1001))

        // The first call fetches 2031, and the second is served from the cache, still 2031.
        assertEquals(2031, useCase(param).expYear)
        assertEquals(2031, useCase(param).expYear)
        // networkOnly fetches again and gets 2032. The next plain call returns 2032, so the forced
        // fetch also replaced the cached card.
        assertEquals(2032, useCase(param.copy(networkOnly = true)).expYear)
        assertEquals(2032, useCase(param).expYear)
    }

    @Test
    fun `only forced logouts are reported`() {
        // The app start reports on the io dispatcher: wait for its last event.
        val end = System.currentTimeMillis() + 10_000
        // Polls until the refresh-failure report appears, failing after ten seconds.
        while (AnalyticsWrapper.forcedLogoutEvents.none { it["reason"] == "TokenRefreshFailed" }) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        val reports = AnalyticsWrapper.forcedLogoutEvents

        // Only the two forced reasons appear. Any other reported reason would add to this set.
        assertEquals(setOf("TokenExpired", "TokenRefreshFailed"), reports.map { it["reason"] }.toSet())
        // Maps compare in full, so the token-expired report must carry exactly these five keys.
        assertEquals(
            mapOf(
                "reason" to "TokenExpired", "source" to "AppInitializationRefresh",
                "loggedOutAt" to "2026-12-02T12:00:00Z", "tokenIssuedAt" to "2026-12-02T10:00:00Z",
                "tokenExpiration" to "2026-12-02T11:00:00Z",
            ),
            reports.first { it["reason"] == "TokenExpired" },
        )
    }
}
