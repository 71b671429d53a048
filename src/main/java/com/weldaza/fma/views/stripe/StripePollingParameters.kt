package com.weldaza.fma.views.stripe

/** How a Stripe payment's status is polled; fields missing from remote config keep these defaults. */
data class StripePollingParameters(
    val maxAttempts: Int = 10,
    val intervalMillis: Long = 2_000L,
)
