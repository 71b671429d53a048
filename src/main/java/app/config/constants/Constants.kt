/*
 * Shared default string values, each returned from a getter rather than a stored field.
 */
package app.config.constants

class Constants {
    companion object Defaults {
        val emptyString: String get() = ""
        val defaultCode: String get() = "41901"
    }
}
