/*
 * Loads the gym settings, the selected subscriber client profile and the primary profile
 * concurrently when the fragment is created, using interactors injected lazily through Koin. The
 * results go to a subclass through onProfilesLoaded once the fragment is resumed. A profile
 * becomes null when its interactor does not return Result.Success, while gym settings are passed
 * on as returned.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.weldaza.fma.core.domain.GymSettings
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import result.Result

abstract class ProfileAbstractFragment : BaseFragment() {

    private val selectedClientProfile: Lazy<GetSelectedSubscriberClientProfile> =
        KoinJavaComponent.inject(GetSelectedSubscriberClientProfile::class.java)
    private val primaryClientProfile: Lazy<GetPrimarySubscriberClientProfile> =
        KoinJavaComponent.inject(GetPrimarySubscriberClientProfile::class.java)
    private val subscriberCreditCard: Lazy<GetSubscriberCreditCard> =
        KoinJavaComponent.inject(GetSubscriberCreditCard::class.java)
    private val selectedClientId = KoinJavaComponent.inject<GetSelectedSubscriberClientId>(
        GetSelectedSubscriberClientId::class.java
    )
    private val gymSettings = KoinJavaComponent.inject<GetGymSettings>(GetGymSettings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the gym settings and both profiles in parallel, then delivers them once resumed.
        lifecycleScope.launch {
            val gymSettingsResult = async { readGymSettings().invoke() }
            // Any non-success result, such as an error, is turned into null here, so a failed
            // profile load does not stop the others from being delivered.
            val selectedClientResult = async {
                (
                    readSelectedClientProfile().invoke() as? Result.Success
                )?.value
            }
            val primaryProfileResult = async {
                (readPrimaryClientProfile().invoke() as? Result.Success)?.value
            }
            // The awaits sit inside whenResumed, so delivery waits for both the resumed state and
            // all three loads; if the lifecycle ends first, lifecycleScope cancels the coroutine
            // and nothing is delivered.
            whenResumed {
                onProfilesLoaded(
                    gymSettingsResult.await(),
                    selectedClientResult.await(),
                    primaryProfileResult.await()
                )
            }
        }
    }

    /**
     * Called at most once per onCreate, on the main thread, while the fragment is resumed; either
     * profile may be null.
     */
    protected abstract fun onProfilesLoaded(
        gymSettings: GymSettings,
        selectedClientProfile: SubscriberClientProfile?,
        primaryClientProfile: SubscriberClientProfile?
    )

    /**
     * Reading value resolves the Koin dependency on first use and reuses it afterwards.
     */
    private fun readPrimaryClientProfile(): GetPrimarySubscriberClientProfile {
        return primaryClientProfile.value
    }

    private fun readSelectedClientProfile(): GetSelectedSubscriberClientProfile {
        return selectedClientProfile.value
    }

    private fun readGymSettings(): GetGymSettings {
        return gymSettings.value
    }
}
