/*
 * Closed set of four singleton access states, so a `when` over them needs no else branch.
 */
package com.weldaza.fma.core.domain

sealed class AccessState {
    object Granted : AccessState()
    object Denied : AccessState()
    object Pending : AccessState()
    object Expired : AccessState()
}
