package app.home.mapper

import com.weldaza.fma.core.domain.AddressInfo
import com.weldaza.fma.core.domain.AppointmentDetails
import com.weldaza.fma.core.domain.BookingDetails
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.ReviewEntity
import com.weldaza.fma.core.domain.ClassDate
import com.weldaza.fma.core.domain.ClassStaff
import com.weldaza.fma.core.domain.ClassVisitDetailsEntity
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.ContentFormat
import com.weldaza.fma.core.domain.ReviewKind
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.VisitLocation
import com.weldaza.fma.core.domain.WaitlistStatus
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.home.presentation.VisitItem
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.profile.presentation.ProfileKind
import com.mindbodyonline.domain.ProgramType
import settings.ConnectUserId

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Maps a [VisitItem] to a review entity.
 * Only appointment and class review types are produced.
 */
fun VisitItem.toReviewEntity(): ReviewEntity = ReviewEntity(
    reviewId = reviewId ?: 0L,
    rating = rating ?: 0,
    reviewType = if (type == VisitType.APPOINTMENT) ReviewTypeEntity.APPOINTMENT else ReviewTypeEntity.CLASS,
    comment = reviewBody ?: "",
    reviewKind = ReviewKind.Default,
    startDate = Date(),
    endDate = 0,
    contentId = 0,
    location = VisitLocation(
        id = visitId.toInt(),
        studioId = 0,
        siteId = 0,
        name = "",
        addressInfo = AddressInfo("", "", "", "", ""),
        phoneNumber = "",
        period = "",
        timeZone = ZoneId.systemDefault(),
    ),
    classCaptain = StaffMember(
        id = 0,
        firstName = "",
        lastName = "",
        classDescription = "",
        name = staffName ?: "",
    ),
    reviewedBy = ConnectUserProfile(
        ConnectUserId.ConnectUserIdDefault.create(),
        "", "", "", "", "", "", "", "", "",
        false,
        "", "",
        IdentityUserId.create(),
        emptyList(),
        LocalDate.MAX,
    ),
    classId = if (type == VisitType.APPOINTMENT) appointmentId else staffId,
    className = sessionTitle,
)

/** Maps a [VisitItem] to a [VisitEntity] for a booking request. */
fun VisitItem.toBookingRequest(): VisitEntity = VisitEntity(
    programType = if (type == VisitType.APPOINTMENT) ProgramType.APPOINTMENT else ProgramType.CLASS,
    name = sessionTitle,
    description = "",
    siteVisitId = staffId,
    dateTime = ClassDate.NoVisitTime(LocalDate.MIN),
    location = VisitLocation(
        id = visitId.toInt(),
        studioId = 0,
        siteId = 0,
        name = "",
        addressInfo = AddressInfo("", "", "", "", ""),
        phoneNumber = "",
        period = "",
        timeZone = ZoneId.systemDefault(),
    ),
    staffState = ClassStaff.Assigned(
        staffMember = StaffMember(
            id = 0,
            firstName = "",
            lastName = "",
            classDescription = "",
            name = staffName ?: "",
        ),
    ),
    maskStaff = false,
    details = if (type == VisitType.APPOINTMENT) BookingDetails.Appointment(
        AppointmentDetails(
            id = 0,
            appointmentId = appointmentId,
            cancellabilityStatus = CancellabilityStatus.Default,
            waiverLink = "",
        )
    ) else BookingDetails.ClassBooking(
        ClassVisitDetailsEntity(
            classId = 0,
            classInstanceId = appointmentId,
            signedIn = true,
            substituteStaff = false,
            waitlisting = WaitlistStatus.WaitlistNone,
            totalReviews = 0,
            averageReviewRating = 0.0F,
            cancellabilityStatus = CancellabilityStatus.Default,
            contentFormatEntity = ContentFormat.InPerson,
        )
    ),
    ratingState = ProfileKind.ProfileKindDefault,
)
