/*
 * Bundles a possibly null subscriber client profile with a locale into one value-equal parameter
 * object.
 */
package app.profile.param

import com.weldaza.fma.core.domain.SubscriberClientProfile
import java.util.Locale

data class GetUserRegionParam(val subscriberClientProfile: SubscriberClientProfile?, val locale: Locale)
