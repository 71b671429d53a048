// Stand-in for Firebase Remote Config: answers from its own in-memory store of values.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var values: Map<String, String> = emptyMap()

    /** The value under [key], or "" when none is set, as Remote Config answers. */
    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    /** Replaces the whole store. */
    fun setValues(values: Map<String, String>) {
        this.values = values.toMap()
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
