/*
 * Checks, under Robolectric, that the mapping extensions turn domain models into cache entities
 * and back, that schedule items become site settings with their defaults, that CartBookingResult
 * decodes from JSON, and that the profile-list helpers match ids and find pending cards. Every
 * test builds its own inputs from the shared fixed date `march` and the `item` helper, so the
 * tests need no order and share no mutable state.
 */
package welsara

import app.profile.util.hasPendingItem
import app.profile.util.matchesId
import com.lorrenor.consplat.data.BookingError
import com.lorrenor.consplat.data.CartBookingResult
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.entities.*
import com.weldaza.fma.core.domain.*
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccount
import com.weldaza.fma.feature.profile.presentation.ProfileItem
import com.weldaza.fma.feature.profile.presentation.ProfileKind
import com.weldaza.fma.feature.profile.presentation.ProfileListItem
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ConnectUserId
import sitesettings.mapping.*
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.util.*

@RunWith(RobolectricTestRunner::class)
class CacheAndSettingsMappingTest {
    // GregorianCalendar months start at zero, so the Calendar.MARCH constant is used. The expected
    // "2026-03" and "2026-03-05T10:30:00" strings below are both derived from this instant.
    private val march = GregorianCalendar(2026, Calendar.MARCH, 5, 10, 30).time
    // Picks the ScheduleItem subtype from the runtime type of value: Int gives ClassItem, Boolean
    // gives ProgramItem, and anything else is cast to String for AppointmentItem, so passing
    // another type throws ClassCastException.
    private fun item(siteId: String, name: String, value: Any) = when (value) {
        is Int -> ScheduleItem.ClassItem(1, 2, march, siteId, name, value)
        is Boolean -> ScheduleItem.ProgramItem(1, 2, march, siteId, name, value)
        else -> ScheduleItem.AppointmentItem(1, 2, march, siteId, name, value as String)
    }

    @Test
    fun cacheEntitiesAreMappedFieldByField() {
        // The card's expiry date becomes year-month text ("2026-03"), and the entity's columns
        // that a credit card does not use are left as "".
        assertEquals(PaymentMethodEntity("g", 0, "CreditCard", "Visa", "1234", "2026-03", "", "", 2, "x"),
            PaymentMethod.CreditCardDetails("g", "Visa", "1234", march, 2, "x").toEntity())
        // The expected first field "u142" is the user id "u1" followed by the site id 42.
        assertEquals(FamilyAccountEntity("u142", "u1", 42, 9),
            FamilyAccount(IdentityUserId("u1"), SiteId(42), SubscriberClientId(9)).toEntity())
        // The site name "Downtown" does not survive the mapping to ContractEntity.
        assertEquals(ContractEntity(3, 7, 42, 9), UserSiteEntity(3, ConnectUserId(7), SiteId(42), "Downtown", SubscriberClientId(9)).toEntity())
        val profile = ConnectUserProfile(ConnectUserId(7), "ann", "Ann", "Lee", "1 Main", "Town", "ST", "12345", "F", "US", true,
            "555", "img", IdentityUserId("u1"), listOf("Acme"), LocalDate.of(1990, 1, 2))
        assertEquals(ConnectUserProfileEntity(7, "ann", "Ann", "Lee", "1 Main", "Town", "ST", "12345", "F", "US", true,
            "555", "img", "u1", listOf("Acme"), LocalDate.of(1990, 1, 2)), profile.toEntity())
        // The site id is passed to toEntity as text ("42") rather than taken from the staff
        // member.
        assertEquals(StaffEntity(5, "42", "Ann Lee", "Ann", "Lee", "", "", "", "", "", true, true, true),
            StaffMember(5, "Ann", "Lee", "", "Ann Lee").toEntity("42"))
        val membership = Membership(1, 42, "Gold", true, 10, 4, march, march, march, false, 99.0, Membership.Status.ACTIVE, "monthly", 9.0, 90.0)
        // Only three fields are checked: the expired date as zone-less ISO local time, the status
        // as its enum name, and the family account id taken from the argument.
        assertEquals(listOf("2026-03-05T10:30:00", "ACTIVE", "u1"), membership.toEntity("u1").run { listOf(expiredDate, status, familyAccountSubscriberId) })
        // Argument order is user then site, while the entity stores "42" before "u1"; the date is
        // kept as epoch millis (march.time).
        assertEquals(BalanceEntity(8, march.time, 5.0, 20.0, "42", "u1"), Transaction(8, march, 5.0, 20.0).toBalanceEntity("u1", "42"))
        assertEquals(listOf(CacheItem(1, 2, "u1", true, false)), listOf(CacheItemEntity(1, 2, "u1", true, false)).toDomainList())
    }

    @Test
    fun mapperBranchesPickTheRightKind() {
        // BigDecimal("1E+2") must come out as "100", so the balance is written in plain notation
        // rather than scientific. toEntity is nullable, hence the !!.
        assertEquals("100", (PaymentMethod.GiftCard("g", "b", BigDecimal("1E+2"), 0).toEntity())!!.balance)
        // An anonymous PaymentMethod subtype matches none of the mapper's branches, so toEntity
        // gives null instead of throwing.
        assertNull(object : PaymentMethod() {}.toEntity())
        // An off preference gets the fixed id -99 and blank type and description.
        assertEquals(ItemEntity(-99, "", "off", ""), Preference.PreferenceOff("off").toEntity())
        assertEquals(ItemEntity(3, "SMS", "on", "Texts"), Preference.PreferenceValue(3, Preference.Type.SMS, "on", "Texts").toEntity())
        // Both tab flags are set here to show that the class flag wins over the program flag.
        val tab = AppointmentEntity("Yoga", 42, 1, isClassTab = true, isProgramTab = true, appointmentIds = listOf(5))
        assertEquals(BookingTab.ClassTab("Yoga", 42, 1, listOf(5)), tab.toDomain())
        // A program tab with null appointment ids gets an empty list, not null.
        assertEquals(BookingTab.ProgramTab("Yoga", 42, 1, emptyList()), tab.copy(isClassTab = false, appointmentIds = null).toDomain())
        // With neither flag set, the result is EmptyTab, whose last field is "".
        assertEquals(BookingTab.EmptyTab("Yoga", 42, 1, ""), tab.copy(isClassTab = false, isProgramTab = false).toDomain())
        // Input order is kept, and each subtype maps to its own type name: ClassItem to "Class",
        // AppointmentItem to "Appointment", ProgramItem to "Program".
        assertEquals(listOf("Class", "Appointment", "Program"), listOf(item("1", "a", 1), item("1", "b", "x"), item("1", "c", true)).toCacheItems().map { it.type })
    }

    @Test
    fun siteSettingsTakeDefaultsAndFeedMboSettings() {
        // ClassSignInWindowInMinutes arrives as an appointment (string) item rather than an Int,
        // so the mapper ignores it and the default 20 is asserted. The country code "US" comes
        // from the Locale argument, not from "fr-FR".
        val settings = listOf(item("42", "StudioLocale", "fr-FR"), item("42", "AppointmentRequestsOnly", true),
            item("42", "ClassSignInWindowInMinutes", "wrong kind")).toSiteSettings(Locale.US)
        // smsMessagesEnabled (true) and useRegionCurrency (0) have no items, so these are
        // defaults.
        assertEquals(listOf("fr-FR", "US", 20, true, 0), settings.run { listOf(studioLocale, studioCountryCode, classSignInWindowInMinutes, smsMessagesEnabled, useRegionCurrency) })
        // With AppointmentRequestsOnly true, auto-confirm is expected off.
        assertFalse(settings.toLocationMboSettings().appointmentAutoConfirmEnabled)
        // Distances are rounded to one decimal with the trailing zero dropped: 2.46 gives "2.5",
        // 3.0 gives "3", and a null distance gives null text.
        assertEquals(listOf("2.5", "3", null), listOf(2.46, 3.0, null).map { Location(1, 1, "Gym", distance = it).toLocationItem().distanceText })
    }

    @Test
    fun siteSettingsRejectEmptyAndMixedLists() {
        // toSiteSettings has a default Locale argument; an empty list fails with exactly this
        // message.
        assertEquals("Cannot create SiteSettings from empty list", assertThrows(IllegalStateException::class.java) { emptyList<ScheduleItem>().toSiteSettings() }.message)
        // Items from sites "1" and "2" in one list must be rejected, since every item has to share
        // one site.
        val mixed = listOf(item("1", "A", 1), item("2", "B", 2))
        assertTrue(assertThrows(IllegalStateException::class.java) { mixed.toSiteSettings() }.message!!.startsWith("All SiteSettingEntity"))
    }

    @Test
    fun cartBookingResultDecodesWithDefaults() {
        // "{}" decoding to a default-constructed instance shows that every constructor parameter
        // has a default.
        assertEquals(CartBookingResult(), Json.decodeFromString<CartBookingResult>("{}"))
        // A missing first field decodes to null, and each error object maps to a BookingError
        // carrying its code.
        assertEquals(CartBookingResult(null, "Failed", arrayListOf(BookingError("FULL"))),
            Json.decodeFromString<CartBookingResult>("""{"status":"Failed","errors":[{"code":"FULL"}]}"""))
    }

    @Test
    fun profileItemsMatchIdsAndFindPendingCards() {
        val location = VisitLocation(1, 0, 42, "", AddressInfo("", "", "", "", ""), "", "", ZoneId.of("UTC"))
        // Every visit built here has site visit id 300, and only the booking details differ
        // between visits.
        fun visit(details: BookingDetails) = ProfileItem.ProfileBookingItem(VisitEntity(ProgramType.CLASS, "Yoga", "", 300,
            ClassDate.NoVisitTime(LocalDate.MIN), location, ClassStaff.NoStaff, false, details, ProfileKind.ProfileKindDefault))
        val classBooking = visit(BookingDetails.ClassBooking(ClassVisitDetailsEntity(77, 78, false, false, WaitlistStatus.WaitlistNone,
            0, 0f, CancellabilityStatus.Default, ContentFormat.InPerson)))
        val appointment = visit(BookingDetails.Appointment(AppointmentDetails(77, 77, CancellabilityStatus.Default, "")))
        // A class booking matches its details id 77 and the visit id 300, but not the unrelated 5.
        assertEquals(listOf(true, true, false), listOf(77L, 300L, 5L).map { classBooking.matchesId(it) })
        // An appointment whose details ids are both 77 still fails to match 77, so it matches only
        // on the visit id 300.
        assertEquals(listOf(false, true), listOf(77L, 300L).map { appointment.matchesId(it) })
        // A payment item never matches, even on the visits' id 300.
        assertFalse(ProfileItem.ProfilePaymentItem(PaymentMethod.GiftCard("g", "b", BigDecimal.ONE, 0)).matchesId(300))

        val header = ProfileListItem.ProfileListHeader("Cards")
        // Headers and Visit rows do not count as pending.
        assertFalse(listOf(header, ProfileListItem.ProfileListContent(ProfileItemType.Visit)).hasPendingItem())
        // A content row of type CreditCardDetails is what makes the list report a pending item.
        assertTrue(listOf(header, ProfileListItem.ProfileListContent(ProfileItemType.CreditCardDetails)).hasPendingItem())
    }
}
