package welsara

import com.weldaza.fma.core.data.cache.entities.AppointmentEntity
import com.weldaza.fma.core.domain.StaffMapper

fun AppointmentEntity.toDomain(): StaffMapper {
  // Flags are checked in the order class, program, appointment, so the first true one wins. With
  // none set, the entity becomes an EmptyTab.
  return when {
    isClassTab -> {
      StaffMapper.ClassTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    isProgramTab -> {
      StaffMapper.ProgramTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    isAppointmentTab -> {
      StaffMapper.AppointmentTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        appointmentIds = appointmentIds ?: emptyList()
      )
    }

    else -> {
      // A missing description becomes an empty string, just as missing appointment ids become an
      // empty list above.
      StaffMapper.EmptyTab(
        tabTitle = tabTitle,
        siteId = siteId,
        locationId = locationId,
        emptyDescription = emptyDescription ?: ""
      )
    }
  }
}
