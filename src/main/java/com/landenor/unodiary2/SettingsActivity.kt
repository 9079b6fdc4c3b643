/*
 * Shows and edits the diary's settings: app lock, diary font size and colours, default background
 * image, port number, colour theme, theme purchases and the write reminder. Most choices are
 * written to the default SharedPreferences or through MySettings as soon as the user confirms
 * them, and the matching label or sample view is then updated by hand. Password entry, background
 * images and the notification permission are reached through result launchers held in fields,
 * whose callbacks finish the save or restore the label from the stored value. isReminderChanged
 * survives recreation and becomes RESULT_OK on back. Theme changes and resets end in recreate(),
 * which rebuilds the screen under the new theme.
 */
package com.landenor.unodiary2

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.asLiveData
import androidx.preference.PreferenceManager
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.unodiary.unodiary2.databinding.ActivitySettingsBinding
import com.landenor.unodiary2.dialog.ColorThemeDialog
import com.landenor.unodiary2.dialog.TextInputHelperDialog
import com.landenor.unodiary2.enums.BkImageDisplayType
import com.landenor.unodiary2.enums.PasswdInputMode
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.type.ThemeType
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyNetworkUtil
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoNetworkManager
import java.util.concurrent.Executors

/**
 * Acts as the ColorThemeDialog listener, so the theme dialog's pick, preview and purchase clicks
 * land in the three onTheme methods below.
 */
class SettingsActivity : AppCompatActivity() ,
        ColorThemeDialog.ColorThemeDialogListener{

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Current font and background colours as ARGB ints; loaded in bindPreferenceData, used as each
     * picker's starting colour and replaced on every confirmed pick.
     */
    private var mColorFont = 0
    private var mColorBack = 0
    /**
     * Built on the first call to onFontSizeClick and reused afterwards; the size listener
     * dismisses it.
     */
    private var mFontSizeDlg : Dialog? = null

    /**
     * Set once the reminder setting may have changed, by a saved switch change or a reset to
     * defaults; kept in the instance state and read by the back callback.
     */
    private var isReminderChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context = this
        // Runs before setContentView, so whatever theme it applies is in place when the layout is
        // inflated.
        ColorTheme.applyColorTheme(context)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val appLockType = MySettings.getAppLockType(context)
        updateAppLockUI(appLockType)
        // The switch shows on only if the stored setting is on and notifications are currently
        // allowed; with notifications turned off in the system it shows off without changing the
        // stored value.
        binding.switchUseWriteReminder.isChecked = MySettings.getUseWriteReminder(context)
                && NotificationManagerCompat.from(context).areNotificationsEnabled()

        bindPreferenceData()


        val appContainer = (application as UnoDiaryApplication).appContainer
        val billingRepository = appContainer.billingRepository

        // Observed with this activity as lifecycle owner, so the stored purchase flags follow each
        // state the billing flows emit while the screen is started.
        billingRepository.isPurchased(SettingsActivity.SKU_BK_MINT).asLiveData().observe(this) {
            MySettings.setPurchaseThemeBlackMint(this, it)
        }

        billingRepository.isPurchased(SettingsActivity.SKU_BK_PINK).asLiveData().observe(this) {
            MySettings.setPurchaseThemeBlackPink(this, it)
        }

        // Handles system back and also the toolbar home button, which forwards here through
        // onBackPressed. RESULT_OK is set only when the reminder setting was touched; otherwise
        // the result stays the default cancel.
        onBackPressedDispatcher.addCallback {
            if(isReminderChanged) setResult(RESULT_OK)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, a theme pick or reset after toggling the reminder would recreate the
        // screen and lose the RESULT_OK.
        outState.putBoolean(BUNDLE_IS_ALARM_CHANGED, isReminderChanged)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isReminderChanged = savedInstanceState.getBoolean(BUNDLE_IS_ALARM_CHANGED,false)
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean{
        menuInflater.inflate(R.menu.menu_settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean{
        when(item.itemId){
            android.R.id.home -> {//toolbar의 back키 눌렀을 때 동작
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            // Asks for confirmation first; only OK runs the reset through
            // MySettings.changeToDefault.
            R.id.action_def_val -> {
                MyAlert.showWarn(this,
                        R.string.msg_init_settings,
                        R.string.msg_change_to_def_val,
                        android.R.string.ok,
                        {
                            MySettings.changeToDefault(this)
                            ColorTheme.applyColorTheme(this)
                            // The reset may change the reminder setting, so back must report
                            // RESULT_OK.
                            isReminderChanged = true
                            // Reads only the stored value here, unlike onCreate, which also checks
                            // whether notifications are allowed.
                            binding.switchUseWriteReminder.isChecked = MySettings.getUseWriteReminder(this)
                            bindPreferenceData()
                            // The default theme shows only in views made anew, as after a theme pick.
                            recreate()
                        },
                        android.R.string.cancel,
                        null)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** 앱 로크 선택 */
    fun onUseAppLockClick2(view: View){
        val context : Context = this

        // The tapped index is turned back into a type with AppLockType.entries[i], so this list
        // must keep the enum's declaration order, with FINGER_PRINT at position 3. The fingerprint
        // entry is added only when checkFingerPrintAvailable reports success.
        val noUse = AppLockType.NO_USE.toString(context)
        val pinL4 = AppLockType.PIN_L4.toString(context)
        val pinL6 = AppLockType.PIN_L6.toString(context)
        val items = mutableListOf(noUse, pinL4, pinL6)

        if(checkFingerPrintAvailable())
            items.add(AppLockType.FINGER_PRINT.toString(context))

        AlertDialog.Builder(context)
                .setItems(items.toTypedArray()) { dialogInterface, i ->
                    val selectedType = AppLockType.entries[i]
                    when(selectedType) {
                        AppLockType.NO_USE -> {
                            // Turning the lock off also deletes the stored password, so none is
                            // left behind for a later lock choice.
                            PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                                putInt(G.PKEY_APP_LOCK_TYPE, AppLockType.NO_USE.ordinal)
                                remove(getString(R.string.pref_name_app_lock_passwd))
                            }.apply()
                            updateAppLockUI(selectedType)
                        }

                        AppLockType.FINGER_PRINT -> {
                            // FINGER_PRINT is stored, and the label changes, only in
                            // onAuthenticationSucceeded.
                            identificationFingerprint()
                        }

                        else -> {
                            // The chosen PIN type travels with the intent and is expected back in
                            // the result, where setupPasswordLauncher stores type and password
                            // together.
                            setupPasswordLauncher.launch(Intent(context, AppLockActivity::class.java).apply {
                                putExtra(Extras.PW_INPUT_MODE, PasswdInputMode.SetPassword.ordinal)
                                putExtra(Extras.APP_LOCK_TYPE, selectedType.ordinal)
                            })
                            // The label changes before the password exists; if the lock screen
                            // returns anything but RESULT_OK, setupPasswordLauncher puts back the
                            // label of the stored type.
                            updateAppLockUI(selectedType)
                        }
                    }
                }.show()
    }

    /**
     * Registered as a field, so it exists from construction, before the activity is started, as
     * the Activity Result API requires. On RESULT_OK with data it writes the lock type and
     * password in one edit; a result without the lock type extra reads as -1 and ends in a
     * RuntimeException.
     */
    private val setupPasswordLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.resultCode == RESULT_OK) {
            if(result.data == null) return@registerForActivityResult
            val passwd = result.data!!.getStringExtra(Extras.PASSWORD)
            val appLockType = result.data!!.getIntExtra(Extras.APP_LOCK_TYPE, -1)
            if(appLockType == -1)
                throw RuntimeException("Invalid app lock type ($appLockType)")
            PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                putInt(G.PKEY_APP_LOCK_TYPE, appLockType)
                putString(getString(R.string.pref_name_app_lock_passwd), passwd)
            }.apply()
            Toast.makeText(this, getString(R.string.msg_passwd_set), Toast.LENGTH_SHORT).show()
        } else {
            updateAppLockUI(MySettings.getAppLockType(this))
        }
    }


    //region identificationFingerprint
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * Single background thread on which BiometricPrompt delivers its callbacks; shut down in
     * onDestroy together with the screen.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    private fun identificationFingerprint() {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.msg_register_fingerprint))
                .setNegativeButtonText(getString(android.R.string.cancel))
                .build()

        // The callbacks run on the screen's one executor thread, so each callback switches to the
        // UI thread before touching views.
        biometricPrompt = BiometricPrompt(this, executor, getAuthenticationCallback())
        // Kept in a field so onAuthenticationFailed can cancel this same prompt.
        biometricPrompt!!.authenticate(promptInfo)
    }

    private fun getAuthenticationCallback() = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(error: Int, errString: CharSequence) {
            super.onAuthenticationError(error, errString)
            runOnUiThread {
                // Errors, including a press on the cancel button, only show a toast; the stored
                // lock type is left as it was.
                Toast.makeText(this@SettingsActivity, errString, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            runOnUiThread {
                // A fingerprint lock needs no password, so any stored one is removed in the same
                // edit that sets the type.
                PreferenceManager.getDefaultSharedPreferences(this@SettingsActivity).edit().apply {
                    putInt(G.PKEY_APP_LOCK_TYPE, AppLockType.FINGER_PRINT.ordinal)
                    remove(getString(R.string.pref_name_app_lock_passwd))
                }.apply()
                Toast.makeText(this@SettingsActivity, R.string.msg_fingerprint_register_done, Toast.LENGTH_SHORT).show()
                updateAppLockUI(AppLockType.FINGER_PRINT)
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            runOnUiThread {
                // A single rejected fingerprint ends the prompt rather than waiting for another
                // try.
                biometricPrompt?.cancelAuthentication()
            }
        }
    }

    /**
     * Uses the no-argument canAuthenticate(); any answer other than BIOMETRIC_SUCCESS, such as no
     * hardware or nothing enrolled, hides the fingerprint entry.
     */
    private fun checkFingerPrintAvailable(): Boolean =
            (BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
    //endregion

    /** 로크 암호 설정 버튼 클릭 */
    fun onPasswordSetClick(view: View) {
        // Changes the password of the current lock type; updateAppLockUI enables this row only for
        // PIN types. The current type is sent so the lock screen knows which PIN type is being
        // set.
        val context: Context = this
        changePasswordLauncher.launch(Intent(context, AppLockActivity::class.java).apply {
            putExtra(Extras.PW_INPUT_MODE, PasswdInputMode.SetPassword.ordinal)
            putExtra(Extras.APP_LOCK_TYPE, MySettings.getAppLockType(context).ordinal)
        })
    }

    /**
     * Unlike setupPasswordLauncher this stores only the password and leaves the lock type as it
     * is; a cancelled result or one without data changes nothing.
     */
    private val changePasswordLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.resultCode == RESULT_OK && result.data != null) {
            val passwd = result.data!!.getStringExtra(Extras.PASSWORD)
            PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                putString(getString(R.string.pref_name_app_lock_passwd), passwd)
            }.apply()
            Toast.makeText(this, getString(R.string.msg_passwd_changed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateAppLockUI(appLockType: AppLockType) {
        // Only PIN_L4 and PIN_L6 use a password, so only they enable the password row; any other
        // type dims it to 0.38 alpha.
        val enabled = appLockType == AppLockType.PIN_L4 || appLockType == AppLockType.PIN_L6
        binding.txtPasswordSet.run{
            isEnabled = enabled
            alpha = if(enabled) 0.87f else 0.38f
        }
        binding.txtAppLockType.text = appLockType.toString(this)
    }

    fun onFontSizeClick(view: View){
        // One listener serves all five size entries.
        if(mFontSizeDlg == null){
            mFontSizeDlg = Dialog(this).apply {
                setTitle(getString(R.string.msg_select_diary_font_size))
                setContentView(R.layout.dialog_font_size_choose)
                findViewById<View>(R.id.txt_size_small).setOnClickListener(mFontSizeDlgOnClickListener)
                findViewById<View>(R.id.txt_size_normal).setOnClickListener(mFontSizeDlgOnClickListener)
                findViewById<View>(R.id.txt_size_big).setOnClickListener(mFontSizeDlgOnClickListener)
                findViewById<View>(R.id.txt_size_bigger).setOnClickListener(mFontSizeDlgOnClickListener)
                findViewById<View>(R.id.txt_size_biggest).setOnClickListener(mFontSizeDlgOnClickListener)
            }
        }
        mFontSizeDlg?.show()
    }

    fun onFontColorClick(view: View){
        // Starts from the current font colour; only OK saves, cancel leaves the setting and the
        // sample untouched.
        ColorPickerDialogBuilder
                .with(this)
                .initialColor(mColorFont)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok) {dialog, selectedColor, _ ->
                    PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                        putInt(getString(R.string.pref_name_diary_font_color), selectedColor)
                    }.apply()
                    mColorFont = selectedColor
                    // The sample takes the colour through the filter and its alpha separately as
                    // imageAlpha; for example a colour with alpha 0x80 gives imageAlpha 128.
                    binding.sampleFontColor.setColorFilter(G.getRgbFromArgb(selectedColor))
                    binding.sampleFontColor.imageAlpha = Color.alpha(selectedColor)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show()
    }

    fun onBackColorClick(view: View){
        // Same flow as onFontColorClick, for the diary background colour and its sample.
        ColorPickerDialogBuilder
                .with(this)
                .initialColor(mColorBack)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok) {dialog, selectedColor, _ ->
                    PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                        putInt(getString(R.string.pref_name_diary_back_color), selectedColor)
                    }.apply()
                    mColorBack = selectedColor
                    binding.sampleBackColor.setColorFilter(G.getRgbFromArgb(selectedColor))
                    binding.sampleBackColor.imageAlpha = Color.alpha(selectedColor)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show()
    }

    private var mDefBackImageDlg: Dialog? = null
    fun onDefBackImageClick(view: View){
        // Like the font size dialog, created on the first click and reused.
        if(mDefBackImageDlg == null){
            mDefBackImageDlg = Dialog(this).apply {
                setContentView(R.layout.dialog_def_back_img_choose)
                setTitle(R.string.msg_select_def_back_img_type)
                findViewById<View>(R.id.item_auto).setOnClickListener(mDefBackImageDlgOnClickListener)
                findViewById<View>(R.id.item_user_img).setOnClickListener(mDefBackImageDlgOnClickListener)
            }
        }
        mDefBackImageDlg!!.show()
    }

    fun onPortNumberClick(view: View){
        // The entry is parsed and kept only if UnoNetworkManager.isValidatePortNum accepts it;
        // otherwise the label and stored value stay unchanged. The port is stored as a string.
        TextInputHelperDialog(this@SettingsActivity,
                object : TextInputHelperDialog.TextInputListener{
                    override fun onTextInputComplete(inputText: String) {
                        val portNum = Integer.parseInt(inputText)
                        if(UnoNetworkManager.isValidatePortNum(portNum)){
                            binding.txtPortNumber.text = inputText

                            val pref = PreferenceManager.getDefaultSharedPreferences(this@SettingsActivity)
                            pref.edit().apply{
                                putString(getString(R.string.pref_name_port_num), inputText)
                            }.apply()
                        }
                    }
                }
        ).run{
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // Digits only and at most five characters, so a non-empty entry parses to an int from
            // 0 to 99999 before the range check.
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5)))
            setEditText(binding.txtPortNumber.text.toString())
            setMessage(R.string.msg_port_num_range)
            show()
        }
    }

    /**
     * Each size entry is a TextView whose own text size is stored as the diary font size, in
     * pixels as getTextSize returns it, so the stored number follows the dialog layout and screen
     * density.
     */
    private val mFontSizeDlgOnClickListener = View.OnClickListener { v ->
        val txtView = v as TextView?
        if(txtView != null){
            binding.txtSelectedFontSize.text = txtView.text

            // 글꼴 크기 값은 크기 이름과 숫자값을 모두 Pref에 저장해야 함.
            // 크기 값만 저장하면 설정 액티비티 오픈시, 글꼴의 스피너 크기 이름 정보 얻기
            // 힘듬.
            PreferenceManager.getDefaultSharedPreferences(this).edit().apply{
                putFloat(getString(R.string.pref_name_diary_font_size), txtView.textSize)
                putString(getString(R.string.pref_name_diary_font_size_nm), txtView.text.toString())
            }.apply()
        }

        mFontSizeDlg?.dismiss()
    }

    //사용자 기본 화면 이미지 화면 열기
    @SuppressLint("NonConstantResourceId")
    private val mDefBackImageDlgOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        val context: Context = this
        // The auto choice is saved at once; for the user image choice the result is decided later
        // in defaultBKImageLauncher.
        when(v.id) {
            R.id.item_auto -> {
                binding.txtDefBackImage.text = getString(R.string.label_auto)
                MySettings.setBKImageDspType(context, BkImageDisplayType.Auto)
            }
            R.id.item_user_img -> {
                val intent = Intent(context, DefaultBkImageActivity::class.java)
                defaultBKImageLauncher.launch(intent)
            }
        }
        // Dismissed for both choices, before the background image screen returns.
        mDefBackImageDlg!!.dismiss()
    }

    /**
     * The result code is ignored and the stored list of user image paths decides: an empty list,
     * for example after removing every image, falls back to Auto, while one or more paths select
     * UserImage.
     */
    private val defaultBKImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        val context : Context = this
        val count = MySettings.getUserBKImagePathList(context).size
        if(count == 0) {
            binding.txtDefBackImage.setText(R.string.label_auto)
            MySettings.setBKImageDspType(context, BkImageDisplayType.Auto)
        } else {
            binding.txtDefBackImage.setText(R.string.label_user_img)
            MySettings.setBKImageDspType(context, BkImageDisplayType.UserImage)
        }
    }

    /**
     * Loads the stored colours, font size name, background image type and port number into fields
     * and views; called from onCreate and after a reset to defaults.
     */
    private fun bindPreferenceData(){
        val context : Context = this

        mColorFont = MySettings.getFontColor(context)
        mColorBack = MySettings.getBackgroundColor(context)
        binding.txtSelectedFontSize.text = MySettings.getFontSizeName(context)

        val backImageDspType = MySettings.getBKImageDspType(context)
        binding.txtDefBackImage.text = getString(
                if(backImageDspType == BkImageDisplayType.Auto) R.string.label_auto
                else R.string.label_user_img)

        binding.txtPortNumber.text = MySettings.getPortNum(context)
        binding.sampleFontColor.setColorFilter(G.getRgbFromArgb(mColorFont))
        binding.sampleFontColor.imageAlpha = Color.alpha(mColorFont)
        binding.sampleBackColor.setColorFilter(G.getRgbFromArgb(mColorBack))
        binding.sampleBackColor.imageAlpha = Color.alpha(mColorBack)

        // Theme samples come from the current theme attributes, not from stored values.
        setThemeColorOnSample()
    }

    fun onBtnColorTheme(view: View){
        // The dialog's choices come back through the onTheme listener methods below.
        ColorThemeDialog().show(supportFragmentManager, null)
    }

    private fun setThemeColorOnSample(){
        val context : Context = this
        // Reads the colours the active theme sets for these attributes, so the samples follow the
        // theme applied in onCreate.
        val colorPrimary = MyUtils.getThemeColor(context, R.attr.colorPrimary)
        val colorPrimaryDark = MyUtils.getThemeColor(context, R.attr.colorPrimaryDark)
        val colorAccent = MyUtils.getThemeColor(context, R.attr.colorAccent)
        binding.imgColorThemeMain.setColorFilter(colorPrimary)
        binding.imgColorThemeSub.setColorFilter(colorPrimaryDark)
        binding.imgColorThemeAccent.setColorFilter(colorAccent)
    }

    override fun onThemeItemClick(dialog: ColorThemeDialog, theme: ThemeType) {
        val context : Context = this
        // The stored font and background colours are removed with the theme change, so after
        // recreate() bindPreferenceData shows whatever MySettings returns when they are unset.
        MySettings.setColorTheme(context, theme)
        PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
            remove(getString(R.string.pref_name_diary_font_color))
            remove(getString(R.string.pref_name_diary_back_color))
        }.apply()

        // onCreate runs again, where applyColorTheme picks up the new theme; isReminderChanged
        // survives through the saved instance state.
        recreate()
    }

    override fun onThemePreviewClick(dialog: ColorThemeDialog, theme: ThemeType) {
        // Only the two purchasable themes have a preview page; any other theme does nothing.
        when(theme) {
            ThemeType.BK_MINT -> MyUtils.goToWebSite(this, "https://theme-preview.example/68")
            ThemeType.BK_PINK -> MyUtils.goToWebSite(this, "https://theme-preview.example/69")
            else -> {}
        }
    }

    override fun onThemePurchaseClick(dialog: ColorThemeDialog, theme: ThemeType) {
        // Closed first, so the dialog is gone even when the purchase stops for lack of a network.
        dialog.dismiss()
        var sku: String = ""
        // Only BK_MINT and BK_PINK are sold; any other theme returns before a purchase starts.
        when(theme) {
            ThemeType.BK_MINT -> sku = SKU_BK_MINT
            ThemeType.BK_PINK -> sku = SKU_BK_PINK
            else -> return
        }

        // With no network the purchase is not started and only an error dialog is shown.
        if(MyNetworkUtil.isNotConnectedNetwork(this)) {
            MyAlert.showErr(this,
                    R.string.msg_unable_to_buy,
                    R.string.label_internet_disconnect_detail)
            return
        }

        (application as UnoDiaryApplication)
            .appContainer.billingRepository.buySku(this, sku)
    }

    /**
     * Used only on API 33 and up while notifications are off. On grant the switch is turned on and
     * onUseWriteReminderClick runs again with the switch as view, which now reads true and, with
     * notifications enabled, saves the reminder as on. On refusal the switch is turned off and
     * nothing is stored.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                binding.switchUseWriteReminder.isChecked = true
                onUseWriteReminderClick(binding.switchUseWriteReminder)
            } else {
                binding.switchUseWriteReminder.isChecked = false
            }
        }

    fun onUseWriteReminderClick(view: View) {
        // A tap on the switch has already toggled it, so its state is the new value; a tap on the
        // surrounding ConstraintLayout row has not, so the value is flipped by hand. Any other
        // view gives false.
        val isChecked = when(view) {
            is SwitchCompat -> {
                binding.switchUseWriteReminder.isChecked
            }
            is ConstraintLayout ->{
                !binding.switchUseWriteReminder.isChecked
            }
            else-> false
        }

        val context : Context = this
        val notificationManager = NotificationManagerCompat.from(context)

        // While notifications are off nothing is saved here; on API 33 and up the permission
        // request takes over and finishes in requestPermissionLauncher.
        if(!notificationManager.areNotificationsEnabled()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                Toast.makeText(context, R.string.can_not_use_app_push, Toast.LENGTH_SHORT).show()
                // A tap on the switch has toggled it; it goes back to the stored value.
                binding.switchUseWriteReminder.isChecked = MySettings.getUseWriteReminder(context)
            }
            return
        }

        // Set explicitly because a row tap does not toggle the switch.
        binding.switchUseWriteReminder.isChecked = isChecked
        isReminderChanged = true
        MySettings.setUseWriteReminder(context, isChecked)
    }

    companion object{
        /**
         * Product ids given to isPurchased in onCreate and to buySku in onThemePurchaseClick.
         */
        private const val SKU_BK_MINT = "theme_black_mint"
        private const val SKU_BK_PINK = "theme_black_pink"

        /**
         * Key for isReminderChanged in the saved instance state.
         */
        private const val BUNDLE_IS_ALARM_CHANGED = "is_alarm_changed"
    }
}
