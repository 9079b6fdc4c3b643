/*
 * Shows a numeric keypad lock screen that either checks the typed code against the stored app lock
 * password or collects a new code. Intent extras choose the lock type, which sets the maximum code
 * length, and the input mode, which decides what a full code means. CodeLocker gathers the digits
 * from the keypad handlers and calls back on each change and when the code is full. In SetPassword
 * mode, the first full entry is kept as mSavedPasswd and the second must match it. A match returns
 * the hash and lock type with RESULT_OK, and Back returns RESULT_CANCELED.
 */
package com.landenor.unodiary2

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.landenor.unodiary.unodiary2.databinding.ActivityAppLockBinding
import com.landenor.unodiary2.enums.PasswdInputMode
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.locker.CodeLocker
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MySettings

class AppLockActivity : AppCompatActivity() {

    private var mSavedPasswd: String? = null
    private lateinit var binding: ActivityAppLockBinding
    private var mIsFirstTime = true
    private lateinit var locker: CodeLocker

    private lateinit var mMode: PasswdInputMode
    private lateinit var appLockType: AppLockType

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorTheme.applyColorTheme(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_lock)

        // The extra holds an enum ordinal. A missing extra falls back to the first constant, and
        // an out-of-range value throws.
        appLockType = AppLockType.values()[intent.getIntExtra(Extras.APP_LOCK_TYPE, 0)]
        binding.maxCodeLen = appLockType.maxCodeLen
        // If no mode is passed, the screen checks the code against the saved app password.
        mMode = PasswdInputMode.values()[intent.getIntExtra(Extras.PW_INPUT_MODE, PasswdInputMode.UseApp.ordinal)]

        if (mMode == PasswdInputMode.UseApp) {
            mSavedPasswd = MySettings.getAppLockPassword(this)
        } else {
            binding.txtTitle.text = getString(R.string.label_set_passwd)
            binding.txtSubText.text = getString(R.string.label_input_passwd2)
        }

        // The non-null assertion holds because maxCodeLen was set on the binding just above.
        locker = CodeLocker(binding.maxCodeLen!!, object : CodeLocker.CodeInputListener {
            // 텐키 입력에 따라 화면 갱신이 필요한 경우
            override fun onCodeModified(inputCode: String?) {
                updateScreen(inputCode!!.length)
            }

            // 텐키 입력이 완성 된 경우
            override fun onCodeFullFilled(inputCode: String?) {
                // Example: in SetPassword mode the first full code is stored and mIsFirstTime
                // becomes false, so the second full code goes to validation. Any mode other than
                // UseApp and SetPassword stores every full code and never validates.
                if (mMode != PasswdInputMode.UseApp
                    && (mMode != PasswdInputMode.SetPassword || mIsFirstTime)) {
                    // The 300 ms delay leaves the full code on screen before the stored hash is
                    // taken and the input is cleared.
                    val handler = Handler(mainLooper)
                    handler.postDelayed({
                        mSavedPasswd = locker.hashString
                        mIsFirstTime = false
                        locker.clear()
                        binding.txtSubText.setText(R.string.msg_one_more)
                    }, 300)
                } else {
                    passwdValidationCheck()
                }
            }
        })

        onBackPressedDispatcher.addCallback {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    fun onBtnNumPadClick(view: View) {
        // Taps are ignored once the code is full, so digits cannot pile up while a delayed clear
        // is pending.
        if (locker.isFullFill()) return

        // The digit is read from the button's own label, so the view must be a TextView.
        val value = (view as TextView).text.toString()
        locker.addCode(value)
    }

    fun onBtnDelClick(view: View?) {
        locker.removeLast()
    }

    private fun updateScreen(charCnt: Int) {
        binding.inputCharCnt = charCnt
    }

    private fun passwdValidationCheck() {
        // In UseApp mode the stored value comes from settings. In SetPassword mode it is the hash
        // of the first entry.
        if (locker.hashString == mSavedPasswd) {
            binding.txtSubText.text = getString(R.string.label_passwd_confirmed)
            binding.txtSubText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            val returnIntent = Intent()
            returnIntent.putExtra(Extras.PASSWORD, locker.hashString)
            returnIntent.putExtra(Extras.APP_LOCK_TYPE, appLockType.ordinal)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            binding.txtSubText.text = getString(R.string.msg_passwd_not_correct)
            binding.txtSubText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

            val anim = AnimationUtils.loadAnimation(this, R.anim.shake)
            binding.txtSubText.startAnimation(anim)

            val handler = Handler(mainLooper)
            // The clear waits one second so the error text and shake animation can be seen on the
            // wrong code.
            handler.postDelayed({
                locker.clear()
            }, 1000)
        }
    }
}
