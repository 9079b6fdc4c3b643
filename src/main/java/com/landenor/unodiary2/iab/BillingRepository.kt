package com.landenor.unodiary2.iab

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The app's view of its in-app products: whether each is owned or can be bought, and buying one.
 * The data source answers at once, so no work runs in [defaultScope].
 */
class BillingRepository(
    private val billingDataSource: BillingDataSource,
    defaultScope: CoroutineScope
) {

    fun isPurchased(sku: String): Flow<Boolean> = billingDataSource.isPurchased(sku)

    fun canPurchase(sku: String): Flow<Boolean> = billingDataSource.canPurchase(sku)

    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    companion object {
        val INAPP_SKUS = arrayOf("remove_ads", "theme_black_mint", "theme_black_pink")
    }
}
