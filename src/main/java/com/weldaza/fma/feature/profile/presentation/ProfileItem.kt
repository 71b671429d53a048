package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.core.domain.ProfileItemType
import com.weldaza.fma.core.domain.VisitEntity

sealed class ProfileItem {
    data class ProfileBookingItem(val visit: VisitEntity) : ProfileItem()
    data class ProfilePaymentItem(val paymentMethod: PaymentMethod) : ProfileItem()
}

/** A row of the profile list: a section header or a content row. */
sealed class ProfileListItem {
    data class ProfileListHeader(val title: String) : ProfileListItem()
    data class ProfileListContent(val item: ProfileItemType) : ProfileListItem()
}
