/*
 * Fetches a client's credit card for the subscriber of the currently selected location. The
 * subscriber id comes from GetSelectedLocationSubscriberId and is passed to the repository with
 * the caller's client id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClientCreditCard
import creditcard.CreditCardParam
import repository.CachePolicy
import repository.ClientCreditCardRepository

class GetSubscriberCreditCard(
    private val clientCreditCardRepository: ClientCreditCardRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : UseCase<CreditCardParam, ClientCreditCard> {

    override suspend fun invoke(param: CreditCardParam?): ClientCreditCard {
        // A null param throws IllegalArgumentException with "Missing param" before any lookup.
        requireNotNull(param) { "Missing param" }
        // When networkOnly is true, CachePolicy.NetworkOnly is passed; otherwise the cache policy
        // argument is null.
        return clientCreditCardRepository.getClientCreditCard(
            subscriberClientId = param.subscriberClientId,
            subscriberId = getSubscriberId(),
            cachePolicy = if (param.networkOnly) CachePolicy.NetworkOnly else null
        )
    }
}
