package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.CountryEntity

/** The name in title case, each word in [CountryEntity.capitalizations] cased as given there. */
fun CountryEntity.toDisplayString(): String =
    name.lowercase().split(" ").joinToString(" ") { word ->
        CountryEntity.capitalizations[word] ?: word.replaceFirstChar { it.titlecase() }
    }
