/*
 * Locks the app behind a biometric prompt and turns its outcome into this activity's result. A
 * successful match finishes with RESULT_OK. An error, a cancel, or a single non-matching attempt
 * finishes with no result set, which the caller sees as RESULT_CANCELED. The prompt's callbacks
 * arrive on a single-thread executor, so each one returns to the UI thread before showing a toast
 * or finishing.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import com.landenor.unodiary2.utils.ColorTheme
import java.util.concurrent.Executors

class FingerprintLockActivity : AppCompatActivity() {

    /**
     * Kept so the failure callback can cancel the prompt it belongs to.
     */
    private var biometricPrompt: BiometricPrompt? = null

    // The prompt's callbacks run on this thread, which is shut down with the screen.
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ColorTheme.applyColorTheme(this)

        setContentView(R.layout.activity_fingerprint_lock)

        // The prompt is started 500 ms after onCreate, on the main thread, unless the screen has
        // gone by then.
        Handler(mainLooper).postDelayed({ if (!isFinishing && !isDestroyed) identificationFingerprint() }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets a callback already queued run, but accepts no new ones.
        executor.shutdown()
    }

    private fun identificationFingerprint() {
        // A negative button text is required when no device-credential fallback is allowed;
        // pressing it arrives as onAuthenticationError.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.msg_unlock))
            .setNegativeButtonText(getString(android.R.string.cancel))
            .build()

        // 認証ダイアログ起動
        biometricPrompt = BiometricPrompt(
            this,
            executor,
            authenticationCallback
        )
        biometricPrompt?.authenticate(promptInfo)
    }

    /**
     * The getter builds a new callback object on each read; it is read once per prompt.
     */
    private val authenticationCallback: BiometricPrompt.AuthenticationCallback
        get() = object : BiometricPrompt.AuthenticationCallback() {
            // 認証エラー時の処理
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                runOnUiThread {
                    // The error text from the library is shown as is, and the screen closes
                    // without a result.
                    Toast.makeText(this@FingerprintLockActivity, errString, Toast.LENGTH_SHORT)
                        .show()
                    finish()
                }
            }

            // 認証成功時の処理
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                runOnUiThread {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            // 認証失敗（指紋が異なる場合に発生する）
            //   この関数はあくまで認証自体の失敗時（指紋が一致しない場合）に
            //   発生するものでキャンセル時や指紋センサー反応時エラー時などには発生しない
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                this@FingerprintLockActivity.runOnUiThread {
                    // The first non-matching attempt ends the screen, so the user does not get
                    // another try within this prompt.
                    biometricPrompt?.cancelAuthentication()
                    finish()
                }
            }
        }
}
