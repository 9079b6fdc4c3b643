package com.landenor.unodiary2

import androidx.multidex.MultiDexApplication

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.landenor.unodiary2.iab.BillingDataSource
import com.landenor.unodiary2.iab.BillingRepository

import kotlinx.coroutines.GlobalScope

class UnoDiaryApplication: MultiDexApplication() {

    lateinit var appContainer: AppContainer

    override fun onCreate() {
        super.onCreate()
        // Firebase Crashlytics 설정
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Assigned here rather than at declaration because AppContainer is an inner class that
        // needs this Application instance; reading appContainer before onCreate throws.
        appContainer = AppContainer()
        initLogger()
    }

    /**
     * Logger 초기화 함수. 모든 로그 출력은 비활성화되어 있음.
     */
    private fun initLogger() {
        val strategy = PrettyFormatStrategy.newBuilder().showThreadInfo(true)  //(optional) Whether to show thread info or not
                .methodCount(3) //(optional) How many method line to show
                .tag("+++++")         //(optional) Custom tag for each log
                .build()
        // Removing existing adapters first keeps a repeated init from printing each log twice.
        Logger.clearLogAdapters()
        Logger.addLogAdapter(object : AndroidLogAdapter(strategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                // Returning false drops every log at every priority, so the format settings above
                // never reach output.
                return false
            }
        })
    }

    /**
     * Container of objects shared across the whole app. This is a lightweight replacement for
     * Dependency Injection.
     */
    inner class AppContainer {

        /**
         * This scope belongs to no screen, so billing work started here is not cancelled when an
         * Activity closes.
         */
        private val applicationScope = GlobalScope

        // 1. Construct a `BillingDataSource`.
        private val billingDataSource = BillingDataSource.getInstance(this@UnoDiaryApplication, applicationScope, BillingRepository.INAPP_SKUS)

        // 2. Construct `BillingRepository` using the `BillingDataSource`.
        // `BillingRepository` will expose business data from `BillingDataSource` to
        // our app.
        val billingRepository = BillingRepository(billingDataSource, applicationScope)
    }
}
