/*
 * Exercises the settings screen end to end. Each test opens the main activity through AppHost,
 * fires the drawer's settings item and builds the started activity, keeping controllers in mainCtl
 * and settingsCtl so later steps reach recreated instances. Child screens are launched with
 * launchNext, and giveBack replays a finishing child's result into its parent as Android would.
 * State is checked through MySettings and the default preferences, which tests also write directly
 * to simulate earlier choices. A Before hook reports no enrolled biometric unless a test enables
 * one; purchases are simulated through BillingClient.OWNED and cleared in finally blocks.
 */
package com.landenor.unodiary2

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import androidx.preference.PreferenceManager
import com.flask.colorpicker.ColorPickerView
import com.google.android.material.navigation.NavigationView
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.BkImageDisplayType
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.type.ThemeType
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.MySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Locale
import java.security.MessageDigest
import java.time.Duration

/** The settings screen's jobs, each started from the main screen's drawer as a user starts it. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Getters, so each read fetches the current test's application and its default preferences,
     * the store the tests expect MySettings to read.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Kept as a controller, so main reads the controller's activity on each access; openSettings
     * starts the app only while this is unset.
     */
    private lateinit var mainCtl: ActivityController<out Activity>
    /**
     * Replaced by each openSettings; after a theme change recreates settings, get returns the new
     * instance, which one test checks differs from the old.
     */
    private lateinit var settingsCtl: ActivityController<Activity>
    private val main get() = mainCtl.get()

    /**
     * Sets what the shadowed BiometricManager reports for canAuthenticate: true behaves as an
     * enrolled sensor, false as none.
     */
    private fun sensor(enrolled: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(enrolled)

    @Before
    fun noFingerprintEnrolled() = sensor(false)

    /**
     * Each call launches a fresh main activity and replaces mainCtl, which is how tests check what
     * the next app start asks for.
     */
    private fun start(): Activity = AppHost.launch().also { mainCtl = it }.get()

    /** Opens Settings from the main screen's drawer, starting the app if this test has not. */
    private fun openSettings(): SettingsActivity {
        // A test that already started the app reuses that main activity, so later giveBack calls
        // reach the same instance.
        if (!::mainCtl.isInitialized) start()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        settingsCtl = launchNext(main)
        return settingsCtl.get() as SettingsActivity
    }

    /** Launches the activity that [from] started last, as Android would. */
    private fun launchNext(from: Activity): ActivityController<Activity> {
        // Throws at the !! if from started nothing since the last pop; setup brings the new
        // activity to resumed and visible.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun next(from: Activity) = launchNext(from).get()

    /**
     * Goes through the back dispatcher, so the activity's own back callbacks run, including any
     * that set a result before finishing.
     */
    private fun back(a: Activity) = (a as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    /** Hands [child]'s result to [parent]'s launcher. */
    private fun giveBack(parent: Activity, child: Activity) {
        // The child must already be finishing; its result is only final once it has called finish.
        assertTrue(child.isFinishing)
        // receiveResult uses the child's launch intent to find the parent's pending request, then
        // delivers the code and data the child set.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        AppHost.settle(2)
    }

    private fun click(v: View) {
        v.performClick()
        // Idles the main looper so work posted by the click, such as a dialog dismissal, is done
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Settings labels sit inside rows; the row is the label's direct parent, which is what a user
     * taps.
     */
    private fun row(s: SettingsActivity, id: Int) = s.findViewById<View>(id).parent as View

    /**
     * Pre-order flattening: the view first, then each child's subtree in child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun typePin(lock: Activity, pin: String) {
        // The keypad digits are TextViews under layout_bottom whose text is the single digit;
        // first throws if a digit has no key.
        val keys = views(lock.findViewById(R.id.layout_bottom)).filterIsInstance<TextView>()
        pin.forEach { d -> keys.first { it.text == d.toString() }.performClick() }
        // The 300 ms idle lets delayed handling of the entry run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 bytes, zero-padded to 64 characters because BigInteger
     * drops leading zeros; the tests expect the stored PIN hash in exactly this form.
     */
    private fun sha256(s: String) =
        String.format("%064x", BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.toByteArray())))

    /**
     * Picks the list item at index, which the tests take from AppLockType ordinals, so the list
     * order must match the enum order; returns the number of items shown before the click.
     */
    private fun chooseLock(s: SettingsActivity, index: Int): Int {
        row(s, R.id.txt_app_lock_type).performClick()
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        val count = dlg.listView.adapter.count
        shadowOf(dlg).clickOnItem(index)
        return count
    }

    @Test
    fun pinIsSetChangedAndAskedAtNextStart() {
        val s = openSettings()
        // Three choices while no biometric is enrolled; the fingerprint test sees four.
        assertEquals(3, chooseLock(s, AppLockType.PIN_L4.ordinal))
        val lock = next(s)
        typePin(lock, "1234")
        // After the first four digits the screen asks for them again instead of finishing.
        assertEquals(lock.getString(R.string.msg_one_more), lock.findViewById<TextView>(R.id.txt_sub_text).text)
        typePin(lock, "1234")
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        giveBack(s, lock)
        assertEquals(s.getString(R.string.msg_passwd_set), ShadowToast.getTextOfLatestToast())
        assertEquals(AppLockType.PIN_L4, MySettings.getAppLockType(app))
        // The PIN is stored as its hash, not as typed.
        assertEquals(sha256("1234"), MySettings.getAppLockPassword(app))

        // txt_password_set changes the PIN; the old one is not asked for
        assertTrue(s.findViewById<View>(R.id.txt_password_set).isEnabled)
        s.findViewById<View>(R.id.txt_password_set).performClick()
        val change = next(s)
        // Two rounds again, entry and confirmation, with no step for the old PIN.
        typePin(change, "9876")
        typePin(change, "9876")
        giveBack(s, change)
        assertEquals(s.getString(R.string.msg_passwd_changed), ShadowToast.getTextOfLatestToast())
        assertEquals(sha256("9876"), MySettings.getAppLockPassword(app))

        // the next start asks for the PIN
        val again = start()
        // The new main activity starts AppLockActivity at once; the default of -1 makes a missing
        // app_lock_type extra fail the assertion.
        val asked = shadowOf(again).nextStartedActivity
        assertEquals(AppLockActivity::class.java.name, asked.component!!.className)
        assertEquals(AppLockType.PIN_L4.ordinal, asked.getIntExtra("app_lock_type", -1))
    }

    @Test
    fun differingSecondEntryStoresNothingAndNoLockRemovesPin() {
        val s = openSettings()
        // PIN_L6 takes six digits per round.
        chooseLock(s, AppLockType.PIN_L6.ordinal)
        val lock = next(s)
        typePin(lock, "123456")
        typePin(lock, "654321")
        // A mismatched confirmation shows the error and keeps the lock screen open, so back is
        // what ends it.
        assertEquals(lock.getString(R.string.msg_passwd_not_correct), lock.findViewById<TextView>(R.id.txt_sub_text).text)
        assertFalse(lock.isFinishing)
        back(lock)
        giveBack(s, lock)
        // Leaving this way stores no hash and leaves the label at no lock.
        assertNull(MySettings.getAppLockPassword(app))
        assertEquals(AppLockType.NO_USE.toString(s), s.findViewById<TextView>(R.id.txt_app_lock_type).text)

        // a stored PIN is removed by "no lock", and the next start asks for nothing
        prefs.edit().putInt("pkey_app_lock_type", AppLockType.PIN_L4.ordinal)
            .putString(s.getString(R.string.pref_name_app_lock_passwd), sha256("1111")).commit()
        // The preferences above simulate a PIN set earlier; choosing no lock must clear its hash
        // and disable the change-PIN row.
        chooseLock(s, AppLockType.NO_USE.ordinal)
        assertNull(MySettings.getAppLockPassword(app))
        assertFalse(s.findViewById<View>(R.id.txt_password_set).isEnabled)
        val again = start()
        // Null because nothing is started at launch without a lock.
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /** Chooses the fingerprint lock and answers its prompt: accepted, or cancelled with an error. */
    private fun registerFingerprint(s: SettingsActivity, accepted: Boolean): Int {
        // The answer goes to whichever prompt session is current, so it comes after the choice
        // raised the prompt; the cancel text given here is what the test then finds in the toast.
        val count = chooseLock(s, AppLockType.FINGER_PRINT.ordinal)
        AppHost.settle(4)
        if (accepted) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        AppHost.settle(4)
        return count
    }

    @Test
    fun fingerprintIsStoredOnlyWhenTheFingerIsAccepted() {
        sensor(true)
        val s = openSettings()
        val label = s.findViewById<TextView>(R.id.txt_app_lock_type)
        // a cancelled registration: Off stays Off, and the next start asks for nothing
        assertEquals(4, registerFingerprint(s, accepted = false))
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(AppLockType.NO_USE, MySettings.getAppLockType(app))
        assertEquals(AppLockType.NO_USE.toString(s), label.text)
        // start replaces mainCtl with a fresh main activity, and nothing being started means no
        // lock at launch.
        assertNull(shadowOf(start()).nextStartedActivity)

        // a PIN lock stays a PIN lock, with its PIN
        prefs.edit().putInt("pkey_app_lock_type", AppLockType.PIN_L4.ordinal)
            .putString(s.getString(R.string.pref_name_app_lock_passwd), sha256("1111")).commit()
        // A cancelled prompt leaves an existing PIN lock and its hash untouched.
        registerFingerprint(s, accepted = false)
        assertEquals(AppLockType.PIN_L4, MySettings.getAppLockType(app))
        assertEquals(sha256("1111"), MySettings.getAppLockPassword(app))

        // an accepted finger stores the fingerprint lock, drops the PIN, and the next start asks for it
        registerFingerprint(s, accepted = true)
        assertEquals(s.getString(R.string.msg_fingerprint_register_done), ShadowToast.getTextOfLatestToast())
        assertEquals(AppLockType.FINGER_PRINT, MySettings.getAppLockType(app))
        // Accepting the finger clears the stored PIN hash.
        assertNull(MySettings.getAppLockPassword(app))
        assertEquals(AppLockType.FINGER_PRINT.toString(s), label.text)
        assertEquals(FingerprintLockActivity::class.java.name, shadowOf(start()).nextStartedActivity.component!!.className)
    }

    /**
     * Inserts a diary for date with fixed text; the default stamp is the date followed by
     * 21000000, for example 20240105 becomes 2024010521000000, read by the reminder test as 21:00
     * that day.
     */
    private fun diary(date: String, dtm: String = "${date}21000000") = DiaryDAO(app).forceInsertDiaryItem(UnoDiaryItem().apply {
        dataDiaryDate = date; title = "t"; diaryBody = "body"; lastModifyDtm = dtm; wrDevName = "dev" })

    /** The write screen and a diary's read screen, opened from the main screen's cards. */
    private fun writeAndReadBodies(): List<TextView> {
        // The inserted diary gives the read list a row whose texts include body.
        diary("20240105")
        main.findViewById<View>(R.id.card_write_diary).performClick()
        // Each card starts an activity; next builds it, so the write and read screens exist at the
        // same time.
        val write = next(main)
        main.findViewById<View>(R.id.card_read_diary).performClick()
        val list = next(main)
        AppHost.settle(2)
        // Clicks the first direct child of a RecyclerView whose texts include body, the diary
        // inserted above, which opens its read screen.
        views(list.findViewById(R.id.layout_container)).first { it.parent is RecyclerView && "body" in AppHost.texts(it) }.performClick()
        // Returns the write screen's edit field and the read screen's body view, both expected to
        // follow the font settings.
        return listOf(write.findViewById(R.id.edit_body), next(list).findViewById(R.id.txt_body))
    }

    @Test
    fun fontSizeIsStoredShownAndUsedByWriteAndReadScreens() {
        val s = openSettings()
        row(s, R.id.txt_selected_font_size).performClick()
        // The biggest option lives in the size dialog; clicking it copies its label to the
        // settings row and stores its text size in pixels.
        val big = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_size_biggest)
        big.performClick()
        assertEquals(big.text, s.findViewById<TextView>(R.id.txt_selected_font_size).text)
        assertEquals(big.textSize, MySettings.getFontSize(app))
        // Both bodies are expected to use that same pixel size.
        writeAndReadBodies().forEach { assertEquals(big.textSize, it.textSize) }
    }

    @Test
    fun pickedColoursAreStoredAndUsedByWriteAndReadScreens_cancelKeepsOld() {
        val s = openSettings()
        val before = MySettings.getFontColor(app)
        row(s, R.id.sample_font_color).performClick()
        var dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog holds exactly one ColorPickerView; a fixed child position in its layout is
        // clicked to select a colour that differs from the stored one.
        val picker = views(dlg.window!!.decorView).filterIsInstance<ColorPickerView>().single()
        ((picker.getChildAt(3) as ViewGroup).getChildAt(2)).performClick()
        val picked = picker.selectedColor
        assertNotEquals(before, picked)
        // Only the positive button saves the picked colour.
        click(dlg.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(picked, MySettings.getFontColor(app))

        row(s, R.id.sample_back_color).performClick()
        dlg = ShadowDialog.getLatestDialog() as AlertDialog
        val backBefore = MySettings.getBackgroundColor(app)
        val picker2 = views(dlg.window!!.decorView).filterIsInstance<ColorPickerView>().single()
        ((picker2.getChildAt(1) as ViewGroup).getChildAt(4)).performClick()
        // Selecting a colour and then pressing negative keeps the old background colour.
        click(dlg.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(backBefore, MySettings.getBackgroundColor(app))

        // Both bodies use the saved font colour.
        writeAndReadBodies().forEach { assertEquals(picked, it.currentTextColor) }
    }

    @Test
    fun portInRangeIsStoredAndOutOfRangeOrEmptyChangesNothing() {
        val s = openSettings()
        fun enter(text: String) {
            // Each entry reopens the port dialog, replaces the single field's text and confirms.
            row(s, R.id.txt_port_number).performClick()
            val dlg = ShadowAlertDialog.getLatestAlertDialog()
            views(dlg.window!!.decorView).filterIsInstance<EditText>().single().setText(text)
            click(dlg.getButton(DialogInterface.BUTTON_POSITIVE))
            AppHost.settle(1)
        }
        enter("50000")
        assertEquals("50000", MySettings.getPortNum(app))
        assertEquals("50000", s.findViewById<TextView>(R.id.txt_port_number).text.toString())
        // Neither entry may change the stored port or the row's text.
        for (bad in listOf("80", "")) {
            enter(bad)
            assertEquals("50000", MySettings.getPortNum(app))
            assertEquals("50000", s.findViewById<TextView>(R.id.txt_port_number).text.toString())
        }
        // an empty entry asks again
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun colourThemeAppliesToSettingsAndMain_blackThemesLockedWhileUnpaid() {
        val s = openSettings()
        click(row(s, R.id.img_color_theme_main))
        val dlg = ShadowDialog.getLatestDialog()
        click(dlg.findViewById(R.id.theme_bk_mint))
        // Black mint is unpaid, so tapping it only toasts and the dialog stays open.
        assertEquals(s.getString(R.string.msg_can_use_after_buy), ShadowToast.getTextOfLatestToast())
        assertTrue(dlg.isShowing)
        AppHost.tap(dlg.findViewById(R.id.btn_preview_bk_pink))
        // Preview buttons hand a web page to Android by intent.
        assertEquals("https://theme-preview.example/69", shadowOf(s).nextStartedActivity.dataString)
        AppHost.tap(dlg.findViewById(R.id.btn_purchase_bk_mint))
        AppHost.settle(2)
        assertFalse(dlg.isShowing)
        assertSame(dlg, ShadowDialog.getLatestDialog())  // no offline alert: the buy went to billing
        // With OWNED empty, the purchase flag and the theme stay at their defaults.
        assertFalse(MySettings.isPurchaseThemeBlackMint(app))
        assertEquals(ThemeType.DEFAULT.ordinal, MySettings.getColorTheme(app))

        click(row(s, R.id.img_color_theme_main))
        // Choosing pink recreates settings; settingsCtl then holds a new instance whose
        // colorPrimary resolves to the pink primary.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.theme_pink))
        AppHost.settle(2)
        val pinkPrimary = ContextCompat.getColor(app, R.color.colorPinkPrimary)
        val s2 = settingsCtl.get()
        assertNotSame(s, s2)
        assertEquals(pinkPrimary, MyUtils.getThemeColor(s2, R.attr.colorPrimary))
        back(s2)
        giveBack(main, s2)
        // Once main receives the settings result it is expected to show the theme too.
        assertEquals(pinkPrimary, MyUtils.getThemeColor(main, R.attr.colorPrimary))

        // Bought and chosen, black mint's dialogs show their text buttons in its accent, not in
        // its primary, which is as dark as the dialog.
        BillingClient.OWNED.add("theme_black_mint")
        // OWNED is shared at class level, so the finally clears it and later tests start with
        // nothing bought.
        try {
            // Opens another settings screen from the same main activity, now with the theme owned.
            click(row(openSettings(), R.id.img_color_theme_main))
            click(ShadowDialog.getLatestDialog().findViewById(R.id.theme_bk_mint))
            AppHost.settle(2)
            val s3 = settingsCtl.get() as SettingsActivity
            val mint = ContextCompat.getColor(app, R.color.colorBkMintAccent)
            assertEquals(mint, MyUtils.getThemeColor(s3, R.attr.colorAccent))
            row(s3, R.id.txt_port_number).performClick()
            assertEquals(mint, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor)
            click(row(s3, R.id.img_color_theme_main))
            assertEquals(mint, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_preview_bk_pink).currentTextColor)
            back(s3)
            giveBack(main, s3)
            back(main)
            // Back on main shows an exit dialog whose btn_exit also uses the accent.
            assertEquals(mint, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_exit).currentTextColor)
        } finally {
            BillingClient.OWNED.clear()
        }
    }

    @Test
    fun defaultsResetDisplayPortThemeReminderAndKeepLockAndPurchases() {
        BillingClient.OWNED.add("theme_black_mint")
        try {
            // Display, port, theme and reminder keys all get non-default values, plus a
            // fingerprint lock and an owned theme, so the reset can be checked for what it changes
            // and what it keeps.
            prefs.edit().putFloat(app.getString(R.string.pref_name_diary_font_size), 60f)
                .putString(app.getString(R.string.pref_name_diary_font_size_nm), "Biggest")
                .putInt(app.getString(R.string.pref_name_diary_font_color), Color.RED)
                .putInt(app.getString(R.string.pref_name_diary_back_color), Color.BLUE)
                .putInt(app.getString(R.string.pref_name_def_back_dsp_type), BkImageDisplayType.UserImage.ordinal)
                .putString(app.getString(R.string.pref_name_port_num), "50000")
                .putInt(app.getString(R.string.pref_name_color_theme), ThemeType.GREEN.ordinal)
                .putBoolean("pkey_use_write_reminder", true)
                .putInt("pkey_app_lock_type", AppLockType.FINGER_PRINT.ordinal).commit()
            val s = openSettings()
            AppHost.settle(2)
            assertTrue(MySettings.isPurchaseThemeBlackMint(app))
            // The menu item asks for confirmation; button1 is the dialog's positive button.
            shadowOf(s).clickMenuItem(R.id.action_def_val)
            click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
            // A stored size of 0 is shown with the normal label.
            assertEquals(0f, MySettings.getFontSize(app))
            assertEquals(s.getString(R.string.label_normal), s.findViewById<TextView>(R.id.txt_selected_font_size).text)
            assertEquals(Color.parseColor("#8A000000"), MySettings.getFontColor(app))
            assertEquals(BkImageDisplayType.Auto, MySettings.getBKImageDspType(app))
            assertEquals("49161", s.findViewById<TextView>(R.id.txt_port_number).text)
            assertEquals(ThemeType.DEFAULT.ordinal, MySettings.getColorTheme(app))
            assertFalse(s.findViewById<SwitchCompat>(R.id.switch_use_write_reminder).isChecked)
            assertFalse(MySettings.getUseWriteReminder(app))
            // The reset keeps the lock type and the purchase flag.
            assertEquals(AppLockType.FINGER_PRINT, MySettings.getAppLockType(app))
            assertTrue(MySettings.isPurchaseThemeBlackMint(app))
        } finally {
            BillingClient.OWNED.clear()
        }
    }

    /** Images the user picks in the system's picker: PNG files handed over as content URIs. */
    private fun picked(n: Int): Intent {
        // Writes n small PNGs under the cache and exposes them through the app's FileProvider
        // authority as content URIs.
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        val uris = (1..n).map { i ->
            val f = File(dir, "pic$i.png")
            f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(app, "com.landenor.unodiary2.fileprovider", f)
        }
        // The first URI starts the ClipData and the rest are added as items, the shape of a
        // multi-select result.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        return Intent().apply { clipData = clip }
    }

    private fun openUserImages(s: SettingsActivity): Activity {
        // The background-image row opens a choice dialog whose user-image item starts the image
        // screen.
        row(s, R.id.txt_def_back_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_user_img).performClick()
        return next(s)
    }

    private fun pick(bk: Activity, n: Int) {
        val fab = bk.findViewById<View>(R.id.fab)
        assertTrue(fab.isShown)
        fab.performClick()
        // The screen asks for ACTION_GET_CONTENT, which the test answers with the picked images as
        // the system picker would.
        val request = shadowOf(bk).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(bk).receiveResult(request, Activity.RESULT_OK, picked(n))
        AppHost.settle()
    }

    @Test
    fun userBackgroundImagesAreAddedDeletedAndSelected() {
        val s = openSettings()
        val bk = openUserImages(s)
        pick(bk, 3)
        val saved = MySettings.getUserBKImagePathList(app)
        assertEquals(3, saved.size)
        // Each picked image ends up as a file in filesDir/DefBackImages, and its path is saved.
        saved.forEach { assertTrue(File(it).exists() && File(it).parentFile == File(app.filesDir, "DefBackImages")) }

        val grid = bk.findViewById<RecyclerView>(R.id.grid_view)
        // A long click and then a click on position 0 leave exactly that image selected for
        // deletion, as the following asserts show.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        AppHost.settle(1)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(bk).clickMenuItem(R.id.action_delete)
        // Deleting removes both the path and the file, keeping the other paths in order.
        assertEquals(saved.drop(1), MySettings.getUserBKImagePathList(app))
        assertFalse(File(saved[0]).exists())

        back(bk)
        giveBack(s, bk)
        // Returning with images left selects the user-image display type.
        assertEquals(BkImageDisplayType.UserImage, MySettings.getBKImageDspType(app))
        assertEquals(s.getString(R.string.label_user_img), s.findViewById<TextView>(R.id.txt_def_back_image).text)
    }

    @Test
    fun moreThanTwentyImagesWarnsAndKeepsTwenty_noneLeftFallsBackToAuto() {
        val s = openSettings()
        val bk = openUserImages(s)
        pick(bk, 21)
        // Twenty-one picks exceed the limit: the shown dialog with a message view is expected to
        // carry msg_max_img_limit formatted with 20.
        assertEquals(s.getString(R.string.msg_max_img_limit, 20),
            views(ShadowDialog.getShownDialogs().first { it.findViewById<View>(android.R.id.message) != null }.window!!.decorView)
                .filterIsInstance<TextView>().first { it.id == android.R.id.message }.text.toString().trim())
        assertEquals(20, MySettings.getUserBKImagePathList(app).size)
        back(bk)
        giveBack(s, bk)
        assertEquals(BkImageDisplayType.UserImage, MySettings.getBKImageDspType(app))

        val bk2 = openUserImages(s)
        val grid = bk2.findViewById<RecyclerView>(R.id.grid_view)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        AppHost.settle(1)
        (0 until 20).forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // With all 20 selected, deleting empties the list; returning then falls back to Auto and
        // leaves the image folder empty.
        shadowOf(bk2).clickMenuItem(R.id.action_delete)
        back(bk2)
        giveBack(s, bk2)
        assertEquals(BkImageDisplayType.Auto, MySettings.getBKImageDspType(app))
        assertEquals(0, File(app.filesDir, "DefBackImages").list()!!.size)
    }

    @Test
    fun writeReminderAsksPermissionSetsAlarmAndNotifies() {
        val nm = app.getSystemService(NotificationManager::class.java)
        // Notifications start disabled, so switching the reminder on must request
        // POST_NOTIFICATIONS first.
        shadowOf(nm).setNotificationsEnabled(false)
        val s = openSettings()
        (1..6).forEach { diary("2024010$it") }

        val sw = s.findViewById<SwitchCompat>(R.id.switch_use_write_reminder)
        // The switch only requests the permission and stays off until the result arrives.
        sw.performClick()
        val request = shadowOf(s).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(MySettings.getUseWriteReminder(app))
        // the user allows notifications
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(nm).setNotificationsEnabled(true)
        // The result goes straight to the activity's callback, with the request code and
        // permissions Robolectric recorded.
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.settle(1)
        assertTrue(sw.isChecked)
        assertTrue(MySettings.getUseWriteReminder(app))

        back(s)
        giveBack(main, s)
        AppHost.settle()
        val am = shadowOf(main.getSystemService(AlarmManager::class.java))
        // Polls up to 100 times, settling between checks, because the alarm may appear only after
        // queued work runs.
        repeat(100) { if (am.peekNextScheduledAlarm() == null) AppHost.settle(1) }
        val alarm = am.peekNextScheduledAlarm()!!
        val day = 24L * 60 * 60 * 1000
        val written = SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault()).parse("2024010121000000")!!.time
        // Compares time of day only: 2024010121000000 parses to 21:00 local, so the trigger must
        // fall 30 minutes later, at 21:30; both sides are taken modulo one day in milliseconds, so
        // the zone cancels out.
        assertEquals((written % day + 30 * 60 * 1000) % day, alarm.triggerAtTime % day)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        // The stored alarm time must equal the exact scheduled trigger.
        assertEquals(MySettings.getWriteDiaryAlarmTime(app), alarm.triggerAtTime)

        // the alarm fires: Android hands the broadcast to the receiver it names
        val fired = shadowOf(alarm.operation).savedIntent
        (Class.forName(fired.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, fired)
        // Exactly one notification, whose tap opens MainActivity.
        val shown = shadowOf(nm).allNotifications.single()
        assertEquals(app.getString(R.string.no_write_today_diary), shadowOf(shown).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)

        // off cancels the alarm
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        // A new settings instance from the same main; clicking the switch turns the reminder off.
        val s2 = next(main)
        s2.findViewById<View>(R.id.switch_use_write_reminder).performClick()
        assertFalse(MySettings.getUseWriteReminder(app))
        back(s2)
        giveBack(main, s2)
        // Polls until no alarm remains, up to 100 settles, then requires none.
        repeat(100) { if (am.scheduledAlarms.isNotEmpty()) AppHost.settle(1) }
        assertTrue(am.scheduledAlarms.isEmpty())
    }
}
