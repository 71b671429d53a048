package com.weldaza.fma.di

import android.content.Context
import com.weldaza.fma.core.di.AuthorizeUriDefinition
import org.koin.dsl.module
import preferences.store.PreferencesSettingsStore
import settings.SettingsStore

val uiModule = module {
    single<SettingsStore> {
        val context = get<Context>()
        // The default preferences file, where preference screens keep the pref_key_* values.
        PreferencesSettingsStore(context, context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))
    }
    single(definition = AuthorizeUriDefinition.instance)
}
