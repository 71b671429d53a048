/*
 * Models a country with an id, name, code and optional phone code, and delegates its text form to
 * the presentation-layer toDisplayString extension.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.presentation.mapper.toDisplayString

data class CountryEntity(val id: Int, val name: String, val code: String, val phoneCode: String?) {
    override fun toString(): String {
        return toDisplayString()
    }

    companion object {
        /**
         * Keys are lowercase words, and each value is the spelling to keep, such as "mcdonald" to
         * "McDonald".
         */
        val capitalizations = mapOf(
            "of" to "of", "and" to "and", "the" to "the", "part" to "part", "former" to "former",
            "mcdonald" to "McDonald", "u.s." to "U.S.", "d'ivoire" to "d'Ivoire"
        )
    }
}
