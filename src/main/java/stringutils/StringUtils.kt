/*
 * Turns a nullable string into a non-null one, with null becoming an empty string.
 */
package stringutils

fun String?.safeString(): String = this ?: ""
