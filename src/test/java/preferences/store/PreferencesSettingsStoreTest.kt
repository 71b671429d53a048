/*
 * Checks the SettingsStore from Koin against the app's default shared preferences. Each setting is
 * written under its own key and read back through its getter. Defaults apply when a setting is
 * unset, and a count that is not a number reads as 0.
 */
package preferences.store

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class PreferencesSettingsStoreTest {
    private val store = get<SettingsStore>(SettingsStore::class.java)
    /**
     * Reads the settings in a fixed order: count, vibration, sound, label.
     */
    private fun all() = listOf(store.count, store.isVibrationEnabled, store.isSoundEnabled, store.userLabel)

    @Test
    fun keepsEachSettingUnderItsOwnKey() {
        store.setCount("12")
        store.isVibrationEnabled = false
        store.userLabel = "Front desk"
        val context = get<Context>(Context::class.java)
        // packageName plus "_preferences" is the file Android uses for the default shared
        // preferences.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        assertEquals("12", prefs.getString("pref_count", null))
        // The count "12" reads back as the number 12, and sound was never set, so it keeps its
        // default true.
        assertEquals(listOf(12, false, true, "Front desk"), all())
    }

    @Test
    fun defaultsAndNonNumericCount() {
        // On a fresh store the count is 0, both switches are on and the label is empty.
        assertEquals(listOf(0, true, true, ""), all())
        store.setCount("ten")
        assertEquals(0, store.count)
    }
}
