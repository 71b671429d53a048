/*
 * Turns a cached appointment entity into one BookingTab variant, checking the flags in the order
 * class, program, appointment, so the first true flag wins when several are set. A null id list
 * becomes an empty list. When no flag is set, an EmptyTab is built and a null description becomes
 * an empty string.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.AppointmentEntity
import com.weldaza.fma.core.domain.BookingTab

fun AppointmentEntity.toDomain(): BookingTab {
  return when {
    isClassTab -> {
      BookingTab.ClassTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    isProgramTab -> {
      BookingTab.ProgramTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    isAppointmentTab -> {
      BookingTab.AppointmentTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    else -> {
      BookingTab.EmptyTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        emptyDescription = emptyDescription ?: ""
      )
    }
  }
}
