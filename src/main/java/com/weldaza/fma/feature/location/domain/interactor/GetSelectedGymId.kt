/*
 * Keeps the selected gym id in shared preferences and mirrors it in a StateFlow so observers see
 * changes; select writes preferences first, then pushes the new id to collectors.
 */
package com.weldaza.fma.feature.location.domain.interactor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The selected gym's id, kept in [preferences]; [NONE] until one is selected. */
class GetSelectedGymId(private val preferences: SharedPreferences) {
    /**
     * Seeded once at construction, so later writes to the preferences made outside select do not
     * reach this flow.
     */
    private val selected = MutableStateFlow(preferences.getInt(KEY, NONE))

    operator fun invoke(): StateFlow<Int> = selected

    fun current(): Int = selected.value

    fun select(gymId: Int) {
        preferences.edit().putInt(KEY, gymId).apply()
        selected.value = gymId
    }

    companion object {
        /**
         * The default when the key is absent.
         */
        const val NONE = 0
        private const val KEY = "selected_gym_id"
    }
}
