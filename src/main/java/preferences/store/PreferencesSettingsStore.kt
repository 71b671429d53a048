/*
 * Implements SettingsStore on top of SharedPreferences and looks up each key from string resources
 * through the context on every read and write. Every setter writes through edit() and apply(), so
 * the change is visible in memory at once and saved to disk later.
 */
package preferences.store

import android.content.Context
import android.content.SharedPreferences
import com.weldaza.fma.R
import settings.SettingsStore

class PreferencesSettingsStore(
    private val context: Context,
    private val preferences: SharedPreferences
) : SettingsStore {

    // Stored as a string preference, read back as an int
    override val count: Int
        get() = try {
            // Text that is not a decimal int, such as "abc" or "", is caught below and reads as 0.
            // A key that was never set reads as "0".
            Integer.parseInt(
                preferences.getString(context.getString(R.string.pref_key_count), "0")
            )
        } catch (e: NumberFormatException) {
            0
        }

    /**
     * The raw string is stored without validation; count parses it on read, so non-numeric input
     * later reads back as 0.
     */
    override fun setCount(value: String) {
        preferences.edit()
            .putString(context.getString(R.string.pref_key_count), value)
            .apply()
    }

    /**
     * Defaults to true when never written; the sound flag uses the same default.
     */
    override var isVibrationEnabled: Boolean
        get() = preferences.getBoolean(context.getString(R.string.pref_key_vibration), true)
        set(value) = preferences.edit()
            .putBoolean(context.getString(R.string.pref_key_vibration), value)
            .apply()

    /**
     * A null from getString is replaced with an empty string, so callers never receive null.
     */
    override var userLabel: String
        get() = preferences.getString(context.getString(R.string.pref_key_label), "") ?: ""
        set(value) = preferences.edit()
            .putString(context.getString(R.string.pref_key_label), value)
            .apply()

    override var isSoundEnabled: Boolean
        get() = preferences.getBoolean(context.getString(R.string.pref_key_sound), true)
        set(value) = preferences.edit()
            .putBoolean(context.getString(R.string.pref_key_sound), value)
            .apply()
}
