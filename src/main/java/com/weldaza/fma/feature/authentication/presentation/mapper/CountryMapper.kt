package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.CountryEntity

/**
 * The name in title case, each word (letters with their apostrophes and dots) cased on its own, as given in
 * [CountryEntity.capitalizations] when listed there; the spaces and punctuation between words stay.
 */
fun CountryEntity.toDisplayString(): String =
    name.lowercase().replace(Regex("[\\p{L}'.]+")) { word ->
        CountryEntity.capitalizations[word.value] ?: word.value.replaceFirstChar { it.titlecase() }
    }
