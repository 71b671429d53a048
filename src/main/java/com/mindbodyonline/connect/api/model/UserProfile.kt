package com.mindbodyonline.connect.api.model

/** A user's profile as the connect API sends it; [birthDate] is "" when unknown. */
data class UserProfile(
    val id: String = "", val birthDate: String = "", val firstName: String = "", val lastName: String = "",
    val email: String = "", val marketingOptIn: Boolean = false, val address: String = "", val city: String = "",
    val state: String = "", val zip: String = "", val country: String = "", val gender: String = "",
    val mobilePhone: String = "", val isMale: Boolean = false, val profileImageUrl: String = "",
    val hasCorporations: Boolean = false, val username: String = "", val nickname: String = "",
    val middleName: String = "", val suffix: String = "", val phoneExtension: String = "", val fax: String = "",
)
