/*
 * Provides a Koin definition function, reused through one shared instance, that yields the fixed
 * authorize URI.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition class for the authorize URI.
 */
internal class AuthorizeUriDefinition private constructor() : Function2<Scope, ParametersHolder, Uri> {
    companion object {
        val instance = AuthorizeUriDefinition()
    }

    /**
     * Scope and parameters are unused, so every call parses the same constant string and returns
     * an equal URI.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Uri = Uri.parse("com.example.studio://authorize")
}
