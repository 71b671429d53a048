/*
 * Listens in the background for logout events from the reporting service, drops the ones the user
 * started, maps the rest and reports each to analytics as a forced logout.
 */
package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.core.domain.SynchronousUseCase
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import mapping.LogoutEventMapper
import reporting.UserLogoutReportingService

/**
 * Collects and reports any user logout events that were not initiated by the user.
 */
class ReportForcedLogoutEvents(
    private val userLogoutReportingService: UserLogoutReportingService,
    private val dispatcherProvider: DispatcherProvider,
    private val mainCoroutineScope: CoroutineScope = MainScope(),
) : SynchronousUseCase<Unit, Unit> {

    /**
     * Returns at once; each call starts another collector that runs until the flow completes or
     * the scope is cancelled.
     */
    override operator fun invoke(param: Unit) {
        // Keeps the scope's job but runs the collection on the provider's io dispatcher.
        mainCoroutineScope.launch(dispatcherProvider.io) {
            userLogoutReportingService.logoutEvents()
                .filter { logoutEvent -> logoutEvent.logoutReason != LogoutReason.UserInitiated }
                .map { logoutEvent -> LogoutEventMapper.map(logoutEvent) }
                .collect {
                    AnalyticsWrapper.reportForcedLogoutEvent(it)
                }
        }
    }
}
