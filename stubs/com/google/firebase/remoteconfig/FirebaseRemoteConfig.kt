// Stand-in for Firebase Remote Config: answers from its own store of values, which starts from stubs/remote-config.json.
package com.google.firebase.remoteconfig

import com.google.gson.JsonParser

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var values: Map<String, String> = fileValues()

    /** The value under [key], or "" when none is set, as Remote Config answers. */
    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    /** Replaces the whole store; with no argument, it holds the file's values again. */
    fun setValues(values: Map<String, String> = fileValues()) {
        this.values = values.toMap()
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance

        /** remote-config.json's values; an object or list there is served as its JSON text, as Remote Config serves JSON. */
        private fun fileValues(): Map<String, String> =
            JsonParser.parseString(FirebaseRemoteConfig::class.java.getResource("/remote-config.json")!!.readText()).asJsonObject
                .entrySet().associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
    }
}
