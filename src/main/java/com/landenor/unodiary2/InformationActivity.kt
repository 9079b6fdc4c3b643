package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.landenor.unodiary.unodiary2.databinding.ActivityInformationBinding
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.worker.AppVersionCheckWorker
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class InformationActivity : AppCompatActivity() {

    private lateinit var dataBinding: ActivityInformationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set application-wide color theme (dark / light) to this screen
        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_information)

        // Get current and latest version.
        // Tell them to XML layout file.
        dataBinding.currentVersion = G.getCurrentVersion(this)
        dataBinding.latestVersion = MySettings.getLatestVersion(this)

        // set isNewVersionExist to data binding variable according to current and latest version.
        val currentVer = dataBinding.currentVersion!!
        // Both versions must be non-null here, or onCreate throws a NullPointerException before
        // the toolbar or license text is set up.
        val latestVer = dataBinding.latestVersion!!
        dataBinding.isNewVersionExist = AppVersionCheckWorker.isNewVersionExist(currentVer, latestVer)

        setSupportActionBar(dataBinding.toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setDisplayShowHomeEnabled(true)

        bindLicenseText()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After finishing, the call still falls through to super, so the home item is not
            // reported as consumed here.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    //-------------------------------------------------------------------------
    // Bind the text of open source licenses to the text view.
    //-------------------------------------------------------------------------
    private fun bindLicenseText() {
        try {
            dataBinding.tvLicense.text = loadLicense()
        } catch (e: IOException) {
            // On a read failure the exception is only logged, and the license view keeps whatever
            // text the layout gave it.
            MyUtils.writeException(e)
        }
    }

    //-------------------------------------------------------------------------
    // Load license information from asset folder.
    //-------------------------------------------------------------------------
    @Throws(IOException::class)
    private fun loadLicense(): String {
        val lineFeed = System.lineSeparator()
        val buff = StringBuilder()

        // Read license text from asset folder
        val stream = this.resources.assets.open("license.txt")
        val br = BufferedReader(InputStreamReader(stream))

        while (true) {
            // readLine returns null at end of stream. Each line is rejoined with the platform
            // separator, so the result always ends with one trailing separator.
            val line = br.readLine() ?: break
            buff.append(line).append(lineFeed)
        }
        br.close()

        return buff.toString()
    }

    //-------------------------------------------------------------------------
    // Open source button.
    // Show or hide license text of open-source.
    //-------------------------------------------------------------------------
    fun onBtnOpenSourceClick(v: View) {
        togglePanelVisibility(dataBinding.tvLicense, dataBinding.ivOslFold)
    }

    //-------------------------------------------------------------------------
    // Contact by e-mail
    //-------------------------------------------------------------------------
    fun onBtnMailToClick(view: View) {
        val addresses = arrayOf("support@diary.example")
        // ACTION_SENDTO with a bare "mailto:" limits the targets to mail apps. The recipient comes
        // from EXTRA_EMAIL, which must be a String array.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Uno Diary Android]")
        // The format arguments are the installed version, the SDK level and the device model, in the
        // order the string resource expects.
        val body = getString(R.string.email_body, G.getCurrentVersion(this), Build.VERSION.SDK_INT.toString(), Build.MODEL)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        try {
            startActivity(intent)
        }
        catch(e: ActivityNotFoundException) {
            MyAlert.showErr(this, R.string.msg_err_app_execute, R.string.no_email_app)
        }
    }

    //-------------------------------------------------------------------------
    // Recommend to friend
    //-------------------------------------------------------------------------
    fun onBtnRecommendToFriend(view: View) {
        // Implicit Intent to show Share Activity Chooser
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, G.WEB_LINK_URL)
        // Wrapping the intent in a chooser means the user picks the sharing app every time,
        // instead of a default app being used.
        startActivity(Intent.createChooser(intent, getString(R.string.label_select_app)))
    }

    //-------------------------------------------------------------------------
    // Button to write google play review.
    //-------------------------------------------------------------------------
    fun onBtnWriteReview(view: View) {
        // The "market:" scheme resolves only when a store app is installed. Otherwise
        // startActivity throws ActivityNotFoundException, which is caught below.
        val uri = Uri.parse(G.PLAY_STORE_URL)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            MyAlert.showErr(this, R.string.msg_err_app_execute, R.string.msg_no_googleplay_app)
        }
    }

    //-------------------------------------------------------------------------
    // Current version button.
    //-------------------------------------------------------------------------
    fun onBtnVersionClick(view: View) {
        // isNewVersionExist is a nullable Boolean, so null counts as no newer version. In that
        // case the tap does nothing.
        if(dataBinding.isNewVersionExist == true) {
            AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.btn_update)) { _, _ ->
                    // Jump Google Play to update app
                    val uri = Uri.parse(G.PLAY_STORE_URL)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    }
                    catch (e: ActivityNotFoundException) {
                        MyAlert.showErr(this, R.string.msg_err_app_execute, R.string.msg_no_googleplay_app)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setMessage(R.string.msg_update_app)
                .show()
        }
    }

    //-------------------------------------------------------------------------
    // Thanks to button.
    //-------------------------------------------------------------------------
    fun onBtnThanksToClick(view: View) {
        // Show or hide the thanks-to text.
        togglePanelVisibility(dataBinding.tvThanksTo, dataBinding.ivThanksToFold)
    }

    //-------------------------------------------------------------------------
    // Toggle visibility of panel
    // @param targetView Target panel (=View) to be hidden or displayed
    // @param imgBtn Image button that displays the up / down arrow according to the open state.
    //-------------------------------------------------------------------------
    private fun togglePanelVisibility(targetView: View, imgBtn: ImageView) {
        // The visibility that will be set next time.
        val nextVis = if (targetView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // Show them with a little animation
        if (nextVis == View.VISIBLE) {
            // ------------------------
            // Show the panel
            // ------------------------
            targetView.visibility = View.VISIBLE
            // The view is made visible but fully transparent first, so the fade-in below starts
            // from nothing instead of flashing the panel at full opacity.
            targetView.alpha = 0.0f

            targetView
                .animate()
                .translationY(0f)
                .alpha(1.0f)
                .setListener(null)
        }
        else {
            // ------------------------
            // Hide the panel
            // ------------------------
            targetView
                .animate()
                .translationY(0f)
                .alpha(0.0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE is set only after the fade-out finishes, so the panel stays visible
                        // while it fades. Until then its visibility still reads VISIBLE.
                        targetView.visibility = View.GONE
                    }
                })
        }

        // Change the button image according to the shown state
        val resId = if(nextVis == View.GONE) R.drawable.ic_keyboard_arrow_down_black_24dp else R.drawable.ic_keyboard_arrow_up_black_24dp
        // The arrow changes at once rather than at the end of the animation. It points down when
        // the panel is about to be hidden and up when it is about to be shown.
        imgBtn.setImageResource(resId)
    }

}
