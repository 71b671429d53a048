package reporting

import com.weldaza.fma.core.domain.UserLogoutEvent
import kotlinx.coroutines.flow.Flow

/** The feed of logout events recorded for this app. */
interface UserLogoutReportingService {
    fun logoutEvents(): Flow<UserLogoutEvent>
}
