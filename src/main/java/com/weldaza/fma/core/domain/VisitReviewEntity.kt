/*
 * Holds a review's id, its numeric rating as given, and its text body.
 */
package com.weldaza.fma.core.domain

data class VisitReviewEntity(
    val reviewId: Long,
    val rating: Int,
    val body: String,
)
