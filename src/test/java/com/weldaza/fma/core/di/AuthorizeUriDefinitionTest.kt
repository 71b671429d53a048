/*
 * Checks that Koin, started under Robolectric, hands out a Uri holding the authorize deep link,
 * and that it is the same instance on every lookup.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorizeUriDefinitionTest {
    @Test
    fun authorizeUriResolvesFromKoin() {
        val uri = get<Uri>(Uri::class.java)
        assertEquals("com.example.studio://authorize", uri.toString())
        // assertSame compares identity, so a definition that builds a new equal Uri per call would
        // fail here.
        assertSame(uri, get<Uri>(Uri::class.java))
    }
}
