/*
 * Declares the stored user settings. count is read as an Int but set from a String.
 */
package settings

/** The user's stored settings. */
interface SettingsStore {
    val count: Int
    fun setCount(value: String)
    var isVibrationEnabled: Boolean
    var userLabel: String
    var isSoundEnabled: Boolean
}
