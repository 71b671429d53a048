/*
 * Tests the flag helpers that read Firebase Remote Config: the blocked-location list, the Stripe
 * polling parameters and the FTC audit-log switch. remote replaces the config values inside a
 * test. reset runs after every test, so values set in one test do not carry into the next. The
 * first test sees the values the app starts with, and each other test sets its own.
 */
package com.weldaza.fma.core.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.views.stripe.StripePollingParameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlagsUtilsTest {
    /**
     * The keys come from the flag enums, so the tests follow a key if it changes.
     */
    private val blocked = DataFlags.IAF_LOCATIIONS_BLOCKED.key
    private val stripe = DataFlags.STRIPE_POLLING_PARAMETERS.key
    private val screenshots = ProductFlags.FTC_AUDIT_LOGS_SCREENSHOT_CAPTURE.key
    /**
     * Called with no pairs, it empties the config, as reset does.
     */
    private fun remote(vararg values: Pair<String, String>) = FirebaseRemoteConfig.getInstance().setValues(mapOf(*values))
    /**
     * Only country and area vary between test locations; the other fields stay the same.
     */
    private fun gym(country: String?, area: String?) = Location(id = 1, ownerId = 1, name = "Gym", country = country, area = area)

    @After
    fun reset() = FirebaseRemoteConfig.getInstance().setValues()

    @Test
    fun j4FlagsAnswerFromRemoteConfig() {
        // As the app starts, with stubs/remote-config.json's values
        val enabled = FlagSettings(ownerId = 1, isEnabled = true)
        // With the start values and an enabled setting, CA/QC is blocked and CA/ON is not.
        assertFalse(isEnabledOutsideBlockedArea(enabled, gym("CA", "QC")))
        assertTrue(isEnabledOutsideBlockedArea(enabled, gym("CA", "ON")))
        // The start config's polling values are 5 attempts and 3000.
        assertEquals(StripePollingParameters(5, 3000), getStripePollingParameters())
        // The lower-case country "us" is accepted here.
        assertTrue(isFtcAuditLogEnabledFor("us") && isClickToCancelEnabled)
    }

    @Test
    fun aCountryOrAnAreaOnTheListIsBlockedAndNothingElse() {
        // FR is blocked as a whole country, while US is blocked only in the area NY.
        remote(blocked to """{"countries":[{"country":"FR"},{"country":"US","areas":["NY"]}]}""")
        assertTrue(isLocationBlockedByFlag("fr", "Paris"))
        // Matching ignores case for both the country and the area.
        assertTrue(isLocationBlockedByFlag("US", "ny"))
        // A country with listed areas needs a matching area, and a null area never matches.
        assertFalse(isLocationBlockedByFlag("US", null))
        assertFalse(isLocationBlockedByFlag(null, "NY"))
        // A null location counts as not blocked, so the enabled setting decides the result.
        assertTrue(isEnabledOutsideBlockedArea(FlagSettings(ownerId = 1, isEnabled = true), null))
        // Without isEnabled set, the result is false even in a country that is not on the list.
        assertFalse(isEnabledOutsideBlockedArea(FlagSettings(ownerId = 1), gym("DE", null)))
        // A list of the wrong shape, with countries given as a string, blocks nothing and does not
        // throw.
        remote(blocked to """{"countries":"FR"}""")
        assertFalse(isLocationBlockedByFlag("FR", null))
        remote()
        assertFalse(isLocationBlockedByFlag("FR", null))
    }

    @Test
    fun stripePollingFallsBackToDefaults() {
        remote()
        // With no config, the result equals the constructor defaults.
        assertEquals(StripePollingParameters(), getStripePollingParameters())
        remote(stripe to """{"maxAttempts":4}""")
        // Partial JSON overrides only the fields it names, and the rest keep their defaults.
        assertEquals(StripePollingParameters(maxAttempts = 4), getStripePollingParameters())
        remote(stripe to "not json{")
        // Text that cannot be parsed falls back to the defaults instead of throwing.
        assertEquals(StripePollingParameters(), getStripePollingParameters())
    }

    @Test
    fun ftcAuditLogNeedsAUsStudioAndTheProductFlag() {
        remote()
        // The audit log needs both the product flag and a US country. With the flag off, even US
        // gives false.
        assertFalse(isFtcAuditLogEnabledFor("US"))
        remote(screenshots to "true")
        // With the flag on, a country other than US, or a null one, still gives false.
        assertFalse(isFtcAuditLogEnabledFor("CA"))
        assertFalse(isFtcAuditLogEnabledFor(null))
    }
}
