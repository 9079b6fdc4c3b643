package com.landenor.unodiary2.iab

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Purchase state of the in-app products, as the billing client reports it. The owned SKUs are
 * read again whenever a flow starts being collected and after each purchase flow.
 */
class BillingDataSource private constructor(private val knownSkus: Array<String>) {

    private val billingClient = BillingClient()
    private val ownedSkus = MutableStateFlow<Set<String>>(emptySet())

    private fun refreshPurchases() {
        ownedSkus.value = billingClient.queryPurchases()
    }

    private fun ownedSkusFlow(): Flow<Set<String>> = ownedSkus.onStart { refreshPurchases() }

    fun isPurchased(sku: String): Flow<Boolean> =
        ownedSkusFlow().map { sku in it }.distinctUntilChanged()

    /** A known product that is not owned yet can be bought. */
    fun canPurchase(sku: String): Flow<Boolean> =
        ownedSkusFlow().map { sku in knownSkus && sku !in it }.distinctUntilChanged()

    fun launchBillingFlow(activity: Activity, sku: String) {
        billingClient.launchPurchase(activity, sku) { owned -> ownedSkus.value = owned }
    }

    companion object {
        @Volatile
        private var instance: BillingDataSource? = null

        /** One data source for the app; the client answers at once, so no work runs in [defaultScope]. */
        fun getInstance(
            application: Application,
            defaultScope: CoroutineScope,
            knownSkus: Array<String>
        ): BillingDataSource = instance ?: synchronized(this) {
            instance ?: BillingDataSource(knownSkus).also { instance = it }
        }
    }
}
