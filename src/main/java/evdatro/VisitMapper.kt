/*
 * Converts a booked appointment visit into the app's schedule item, visit, session type and staff
 * models, and also derives its cancel status. Both toScheduleItem and toVisit copy the site,
 * location id and location name into a new Location. Both then pick staff the same way: a supplied
 * StaffMember wins, otherwise the visit's own Staff is copied. toScheduleItem stores start and end
 * as BACKEND_FORMAT strings. toVisit keeps the raw time values and counts an empty Statuses list
 * as confirmed.
 */
package evdatro

import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.VisitCancelStatus
import timeformats.DateFormats

/**
 * Extension function to convert AppointmentTypeVisit into ScheduleItem
 * @param staff - optional staff member data that overrides the staff from the visit
 */
fun AppointmentTypeVisit.toScheduleItem(staff: StaffMember? = null): ScheduleItem =
  ScheduleItem.Builder().apply {
    location = Location().apply {
      siteId = SiteID
      id = SiteLocationID
      name = LocationName
    }
    startDateTimeString = DateFormats.BACKEND_FORMAT.format(startCal.time)
    endDateTimeString = DateFormats.BACKEND_FORMAT.format(endCal.time)
    // The qualified this is needed because inside the builder's apply block a plain this is the
    // builder, not the visit.
    setStaff(staff?.toStaff() ?: this@toScheduleItem.toStaffFromVisit())
    sessionType = this@toScheduleItem.toSessionType()
  }.build()

fun AppointmentTypeVisit.toSessionType(): SessionType =
  SessionType().also { sessionType ->
    sessionType.id = this.AppointmentTypeID
    sessionType.name = this.Name
    sessionType.programName = this.ProgramType
    sessionType.description = this.AppointmentTypeDescription
  }

fun StaffMember.toStaff(): Staff =
  Staff().also {
    it.firstName = this.firstName
    it.lastName = this.lastName
    // Trim removes the joining space when one part is empty, so first name "Ann" with last name ""
    // gives "Ann"; toStaffFromVisit builds the name the same way.
    it.name = "${this.firstName} ${this.lastName}".trim()
    it.imageUrl = this.imageUrl
    it.id = this.id
    it.bio = this.bio
  }

fun AppointmentTypeVisit.toStaffFromVisit(): Staff =
  Staff().also {
    it.firstName = this.Staff.firstName
    it.lastName = this.Staff.lastName
    it.name = "${this.Staff.firstName} ${this.Staff.lastName}".trim()
    it.imageUrl = this.Staff.imageUrl
    it.id = this.Staff.id
    it.bio = this.Staff.bio
  }

internal fun AppointmentTypeVisit.toCancelStatus(): VisitCancelStatus =
  when {
    // The order settles ties: a visit flagged both late and early cancellable reports
    // CANCELLABLE_LATE, and isCancelled is consulted only when neither cancellable flag is set.
    isLateCancellable -> VisitCancelStatus.CANCELLABLE_LATE
    isEarlyCancellable -> VisitCancelStatus.CANCELLABLE
    isCancelled -> VisitCancelStatus.CANCELLED
    else -> VisitCancelStatus.NON_CANCELLABLE
  }

/**
 * Extension function to convert appointment type visit into a Visit
 */
fun AppointmentTypeVisit.toVisit(staff: StaffMember? = null): Visit =
  Visit().apply {
    location = Location().apply {
      siteId = SiteID
      id = SiteLocationID
      name = LocationName
    }
    id = VisitDataId
    name = Name
    appointmentID = SiteVisitID.toInt()
    startDateTime = startCal.time
    endDateTime = endCal.time
    // Confirmed unless one of the statuses has status code 9
    isConfirmed = Statuses.all { it.statusCodeId != 9 }
    setStaff(staff?.toStaff() ?: this@toVisit.toStaffFromVisit())
  }
