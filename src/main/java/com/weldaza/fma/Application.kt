package com.weldaza.fma

import android.content.Context
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.di.dataModule
import com.weldaza.fma.di.locationModule
import com.weldaza.fma.di.profileModule
import com.weldaza.fma.di.uiModule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Starts Koin with the app's modules and keeps the running instance for [getInstance].
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A new Application (as under test) replaces the graph of the previous one.
        stopKoin()
        val koin = startKoin {
            modules(
                module {
                    single<android.app.Application> { this@Application }
                    single<Context> { this@Application }
                },
                dataModule, locationModule, profileModule, uiModule,
            )
        }.koin
        koin.get<ReportForcedLogoutEvents>().invoke(Unit)
    }

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance
    }
}
