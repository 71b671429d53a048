package preferences.store

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class PreferencesSettingsStoreTest {
    private val store = get<SettingsStore>(SettingsStore::class.java)

    @Test
    fun keepsSettingsInPreferences() {
        store.setCount("12")
        store.isVibrationEnabled = false
        store.isSoundEnabled = false
        store.userLabel = "Front desk"
        val context = get<Context>(Context::class.java)
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        assertEquals("12", prefs.getString("pref_count", null))
        assertEquals(12, store.count)
        assertFalse(store.isVibrationEnabled)
        assertFalse(store.isSoundEnabled)
        assertEquals("Front desk", store.userLabel)
    }

    @Test
    fun defaultsAndNonNumericCount() {
        assertEquals(0, store.count)
        assertTrue(store.isVibrationEnabled)
        assertTrue(store.isSoundEnabled)
        assertEquals("", store.userLabel)
        store.setCount("ten")
        assertEquals(0, store.count)
    }
}
