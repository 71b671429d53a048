package com.weldaza.fma.model

/** The card a client keeps on file at a site. */
data class ClientCreditCard(
    val cardType: String,
    val lastFour: String,
    val expMonth: Int,
    val expYear: Int,
)
