/*
 * Exercises the repository implementations under Robolectric against the app's Koin graph and a
 * stubbed studio backend. It covers location lists, single locations and global settings under
 * each cache policy, stale entries, skip-cache reads, request coalescence, client profile reads,
 * updates and waivers, and subscriber info. Some tests build repositories by hand with daos or
 * caches whose ttl of -1 makes every saved entry stale at once.
 */
package com.weldaza.fma.core.data

import android.content.Context
import com.weldaza.fma.core.data.cache.GlobalSettingsDao
import com.weldaza.fma.core.data.cache.LocationDao
import com.weldaza.fma.core.data.cache.SubscriberClientProfileCache
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.data.remote.service.RemoteWapService
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SiteSelection
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.weldaza.fma.stub.StudioBackend
import filter.LocationFilter
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import remote.ApiError
import repository.CachePolicy.CacheOnly
import repository.CachePolicy.ConditionalNetwork
import repository.CachePolicy.NetworkOnly
import repository.GymRepository
import repository.SubscriberClientProfileRepository
import repository.SubscriberInfoRepository

@RunWith(RobolectricTestRunner::class)
class DataRepositoriesTest {
    /**
     * Resolves from the global Koin context, with the type inferred from the call site.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    /**
     * Runs suspend code on the test thread. The nested calls inside assertThrows are needed
     * because its lambda cannot suspend.
     */
    private fun blocking(block: suspend CoroutineScope.() -> Unit) = runBlocking(block = block)
    /**
     * Owner 1's filter. Its favourites-only variant is made with copy.
     */
    private val owner = LocationFilter(1)
    private val user = IdentityUserId("user-1")
    private val site = SiteId(101)

    @Test
    fun locationDataComesFromTheBackendAndThenFromTheCache() = blocking {
        val repository = koin<GymRepository>()
        // The default policy with an empty cache goes to the backend.
        val fetched = repository.getLocationListSuspend(owner)
        // The backend's entry without a gym is dropped.
        assertEquals(listOf(101, 102, 103), fetched.map { it.id })
        // The first read filled the cache, so CacheOnly returns the same list.
        assertEquals(fetched, repository.getLocationListSuspend(owner, CacheOnly))
        // The favourites-only filter narrows the cached list to 101.
        assertEquals(listOf(101), repository.getLocationList(owner.copy(favoritesOnly = true), CacheOnly).first().map { it.id })
        assertEquals("Downtown Studio", repository.getLocationSuspend(101)?.name)
        assertEquals(repository.getLocationSuspend(101), repository.getLocation(101, CacheOnly).first())
        // Explicit null policy. sasProviderId and the site selection come back as domain types,
        // not as stored label strings.
        val settings = repository.getGlobalSettings(1, null).first()!!
        assertEquals(WhatsHotLabel.News, settings.sasProviderId)
        assertEquals(SiteSelection.SingleSite(101), settings.activityFeedSiteSelection)
        assertEquals(settings, repository.getGlobalSettingsSuspend(1, CacheOnly))
        // checkUser's flag settings equal the ones already cached.
        assertEquals(settings, repository.checkUserSuspend(1).flagSettings)
        // A favourite set on the backend shows on the next network read, which refreshes the cache.
        koin<RemoteWapService>().updateFavorite(102, true)
        // Index 1 is location 102, given the id order 101, 102, 103.
        assertTrue(repository.getLocationListSuspend(owner, NetworkOnly)[1].isFavorite)
        // The network read rewrote the cache, so 102 now passes the favourites filter as well.
        assertEquals(listOf(101, 102), repository.getLocationListSuspend(owner.copy(favoritesOnly = true), CacheOnly).map { it.id })
    }

    @Test
    fun staleEntriesAreClearedOrRefetchedAndCacheOnlyNeverServesThem() = blocking {
        // A ttl of -1 makes each entry stale as soon as it is saved.
        val locations = LocationDao(ttlMillis = -1)
        val settings = GlobalSettingsDao(ttlMillis = -1)
        // Only the two daos are replaced. Every other dependency comes from Koin.
        val repository = LocationRepositoryImpl(koin(), locations, WapLocationInfoDao(), settings, koin(), koin(), koin(), koin())
        val closed = listOf(Location(999, 1, "Closed studio"))
        // On an empty cache, CacheOnly gives an empty list for lists, but a single location throws
        // IllegalStateException.
        assertEquals(emptyList<Location>(), repository.getLocationListSuspend(owner, CacheOnly))
        assertThrows(IllegalStateException::class.java) { blocking { repository.getLocationSuspend(101, CacheOnly) } }

        locations.saveLocations(closed)
        // The stale entry does not answer a default read. The backend list replaces the saved
        // studio in the dao.
        assertEquals(listOf(101, 102, 103), repository.getLocationListSuspend(owner).map { it.id })
        // A read with no conditions for owner 1 looks at the dao directly.
        assertEquals(listOf(101, 102, 103), locations.getLocations(emptyList(), 1).map { it.id })
        // CacheOnly does not serve stale entries, and the following check shows the dao is empty
        // afterwards.
        assertEquals(emptyList<Location>(), repository.getLocationListSuspend(owner, CacheOnly))
        assertTrue(locations.getLocations(emptyList(), 1).isEmpty())

        // A stale settings entry is refetched on a default read, so the backend's enabled flag is
        // returned.
        settings.saveGlobalSettings(FlagSettings(1))
        assertTrue(repository.getGlobalSettingsSuspend(1)!!.isEnabled)
    }

    @Test
    fun skipCacheReturnsFreshDataWithoutWritingIt() = blocking {
        val repository = koin<GymRepository>()
        // skipCache reads the network but writes nothing to the cache.
        val fresh = ConditionalNetwork(skipCache = true)
        assertEquals(3, repository.getLocationListSuspend(owner, fresh).size)
        // The cache is still empty after the skip-cache list read.
        assertEquals(emptyList<Location>(), repository.getLocationListSuspend(owner, CacheOnly))
        assertEquals("Brooklyn Loft", repository.getLocationSuspend(102, fresh)?.name)
        assertThrows(IllegalStateException::class.java) { blocking { repository.getLocationSuspend(102, CacheOnly) } }
        // The raw gym info still reaches the credentials manager.
        val credentials = koin<Context>().getSharedPreferences("credentials", Context.MODE_PRIVATE)
        assertTrue(credentials.getString("gym_info", null)!!.contains("Brooklyn Loft"))
        assertEquals(1, repository.getGlobalSettingsSuspend(1, fresh)?.ownerId)
        // Settings read with skipCache are not cached either, so CacheOnly throws.
        assertThrows(IllegalStateException::class.java) { blocking { repository.getGlobalSettingsSuspend(1, CacheOnly) } }
    }

    @Test
    fun concurrentCallsWithTheSameKeyAndTagShareOneRun() = blocking {
        // The coalescence owner from the graph lets concurrent calls with the same key and tag
        // share one run.
        val coalescence = koin<CoalescenceOwner>()
        var runs = 0
        // Counts runs, and delays 50 ms so the three concurrent calls overlap the first run.
        val load: suspend (Int) -> String = { runs++; delay(50); "gym $it" }
        // Three concurrent calls with key 7 and tag "a" share one run, while tag "b" on the same
        // key starts its own.
        val shared = List(3) { async { coalescence.executeCoalesced(7, String::class.java, "a", null, load) } }
        val otherTag = async { coalescence.executeCoalesced(7, String::class.java, "b", null, load) }
        assertEquals(List(3) { "gym 7" }, shared.awaitAll())
        otherTag.await()
        // Two runs in total: one shared by the three tag-a calls and one for tag b.
        assertEquals(2, runs)
        // Once the first run has finished, the same key and tag start a new run instead of reusing
        // its result.
        coalescence.executeCoalesced(7, String::class.java, "a", null, load)
        assertEquals(3, runs)
        assertThrows(TimeoutCancellationException::class.java) {
            // The 10 ms limit is shorter than the 50 ms delay, so the call fails with
            // TimeoutCancellationException.
            blocking { coalescence.executeCoalesced(8, String::class.java, "a", 10, load) }
        }
    }

    @Test
    fun clientProfileIsFetchedCachedUpdatedAndWaiverReachesTheBackend() = blocking {
        val repository = koin<SubscriberClientProfileRepository>()
        // CacheOnly on an empty cache returns null for a profile, where a single location throws
        // instead.
        assertNull(repository.getSubscriberClientProfile(user, site, CacheOnly))
        val profile = repository.getSubscriberClientProfile(user, site)!!
        assertEquals(LocalDate.of(1990, 4, 30), profile.birthDate)
        assertEquals(profile, repository.getSubscriberClientProfile(user, site, CacheOnly))

        // A successful update reaches both the cache and the backend, as the next two reads show.
        repository.updateSubscriberClientProfile(profile.copy(lastName = "Diaz"))
        assertEquals("Diaz", repository.getSubscriberClientProfile(user, site, CacheOnly)?.lastName)
        assertEquals(profile.copy(lastName = "Diaz"), repository.getSubscriberClientProfile(user, site, NetworkOnly))
        // The backend rejects an email without an at sign with code 400, and the cached profile
        // keeps its previous email.
        val rejected = assertThrows(ApiError::class.java) {
            blocking { repository.updateSubscriberClientProfile(profile.copy(email = "no-at-sign")) }
        }
        assertEquals(400, rejected.code)
        assertEquals(profile.email, repository.getSubscriberClientProfile(user, site, CacheOnly)?.email)

        repository.submitLiabilityWaiverSignature(SubscriberClientId(77), PendingLiabilityWaiverSignature("Ana R", site))
        // The stub backend records the signer's name, site 101 and client 77.
        assertEquals(listOf(StudioBackend.Waiver("Ana R", 101, 77)), koin<StudioBackend>().waivers)
    }

    @Test
    fun staleProfilesAreRefetchedSkipCacheIsNotWrittenAndFailuresSurface() = blocking {
        // A ttl of -1 makes the saved profile stale at once.
        val cache = SubscriberClientProfileCache(ttlMillis = -1)
        val repository = SubscriberClientProfileRepositoryImpl(koin(), cache, koin())
        cache.saveSubscriberClientProfile(SubscriberClientProfile(user, site, "c-1001", firstName = "Old"))
        // CacheOnly returns null for the stale profile rather than its old data.
        assertNull(repository.getSubscriberClientProfile(user, site, CacheOnly))
        // The default read refetches and overwrites the stale entry, so the cache now holds the
        // backend's name.
        assertEquals("Ana", repository.getSubscriberClientProfile(user, site)?.firstName)
        assertEquals("Ana", cache.getSubscriberClientProfile("user-1", 101)?.firstName)

        // A skip-cache read for site 102 returns the backend profile but leaves no cache entry.
        assertEquals("c-1002", repository.getSubscriberClientProfile(user, SiteId(102), ConditionalNetwork(true))?.id)
        assertNull(cache.getSubscriberClientProfile("user-1", 102))
        val nobody = IdentityUserId("nobody")
        // A user the backend does not know reads as null rather than as an error.
        assertNull(repository.getSubscriberClientProfile(nobody, site))
        // Updating that unknown user fails with code 404.
        val missing = assertThrows(ApiError::class.java) {
            blocking { repository.updateSubscriberClientProfile(SubscriberClientProfile(nobody, site, "c-9", email = "a@b.test")) }
        }
        assertEquals(404, missing.code)
        // A waiver for site 999 throws NoSuchElementException, and it reaches the caller as is.
        assertThrows(NoSuchElementException::class.java) {
            blocking { repository.submitLiabilityWaiverSignature(SubscriberClientId(1), PendingLiabilityWaiverSignature("x", SiteId(999))) }
        }
    }

    @Test
    fun subscriberInfoUnderEachPolicy() = blocking {
        val repository = koin<SubscriberInfoRepository>()
        // An empty cache gives null under CacheOnly. The default read then fetches and caches, as
        // the country code check shows.
        assertNull(repository.getSubscriberInfo("101", CacheOnly))
        assertEquals(5101L, repository.getSubscriberInfo("101")?.subscriberId)
        assertEquals("US", repository.getSubscriberInfo("101", CacheOnly)?.countryCode)
        // A skip-cache read is not cached, while a NetworkOnly read is.
        assertEquals(5103L, repository.getSubscriberInfo("103", ConditionalNetwork(skipCache = true))?.subscriberId)
        assertNull(repository.getSubscriberInfo("103", CacheOnly))
        assertEquals(5102L, repository.getSubscriberInfo("102", NetworkOnly)?.subscriberId)
        assertEquals(5102L, repository.getSubscriberInfo("102", CacheOnly)?.subscriberId)
    }
}
