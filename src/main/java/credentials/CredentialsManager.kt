package credentials

import android.content.SharedPreferences
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.service.LocationInfoResponse

/** Keeps the selected studio's details, as JSON under "gym_info", with the user's credentials. */
class CredentialsManager(private val preferences: SharedPreferences) {
    fun saveGymInfo(info: LocationInfoResponse) {
        preferences.edit().putString("gym_info", Gson().toJson(info)).apply()
    }
}
