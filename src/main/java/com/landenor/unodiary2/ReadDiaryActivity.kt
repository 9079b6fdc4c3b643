/*
 * Shows one diary entry: a top image area above the styled body text, with menu actions to delete
 * it, show its details, or open it for editing. onCreate takes the UnoDiaryItem from the launching
 * intent or from saved state, then loads its attached image paths from DiaryDAO. displayImage then
 * shows either a swipeable pager of those attachments or a single background picture, chosen at
 * random for the month or from the user's own list. Editing or deleting sets mNeedUpdate, so the
 * back callback returns the item to the caller with RESULT_OK. The chosen background and the pager
 * position are saved across recreation, so the same picture comes back.
 */
package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landenor.unodiary.unodiary2.databinding.ActivityReadDiaryBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.BkImageDisplayType
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.RandomImageSelector
import com.landenor.unodiary2.utils.UnoAdManager
import com.landenor.unodiary2.widget.PageBkDrawer
import com.landenor.unodiary2.widget.TextPagerIndicator

import java.util.Random

class ReadDiaryActivity : AppCompatActivity() {

    private lateinit var dataBinding: ActivityReadDiaryBinding
    /**
     * Set once the entry was edited or deleted; only then does the back callback hand the item
     * back as a result.
     */
    private var mNeedUpdate: Boolean = false
    /**
     * 0 means no automatic background has been picked yet; once set, it is reused so recreation
     * shows the same picture.
     */
    private var mBackImgResID = 0
    /**
     * null means no user background has been picked yet; once chosen, it stays fixed for this
     * activity and its saved state.
     */
    private var mBackImgPath: String? = null
    private var mReadOnly: Boolean = false
    private lateinit var mPageBkDrawer: PageBkDrawer
    private lateinit var mListAttImgPath: ArrayList<String>
    /**
     * Pager page to show first, restored from saved state; used only by displayImage.
     */
    private var mCurrentImgPos: Int = 0

    private val mPageItemClickListener: ImagePagerAdapter.PageItemClickListener = object : ImagePagerAdapter.PageItemClickListener {
        override fun onPageItemClick(view: View?, position: Int) {
            //show image
            if (position >= mListAttImgPath.size) {
                return
            }

            val intent = Intent(this@ReadDiaryActivity, ImageViewerActivity::class.java)

            // The whole list goes to the viewer with the tapped index, so it can page through
            // every attachment.
            intent.putExtra(Extras.IMG_PATH_LIST, mListAttImgPath)
            intent.putExtra(Extras.SEL_POSITION, position)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_read_diary)
        dataBinding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)

        // Fullscreen is requested only on API level 35 and above; older versions keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A fresh start reads the entry from the intent; recreation reads it and the view state
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            //activity called from other
            dataBinding.udi = UnoDiaryItem.getFromIntent(intent)
        } else {
            //activity recreated from saved instance
            dataBinding.udi = UnoDiaryItem.getFromBundle(savedInstanceState)
            mNeedUpdate = savedInstanceState.getBoolean("need_update")
            mBackImgResID = savedInstanceState.getInt("back_img_res_id")
            mBackImgPath = savedInstanceState.getString("back_img_path")
            mCurrentImgPos = savedInstanceState.getInt("curr_view_page")
        }

        //Get attached image path list
        mListAttImgPath = DiaryDAO.getAttachedImgPathList(this, dataBinding.udi!!.dataDiaryDate)

        val panelBackground = findViewById<ImageView>(R.id.panel_background)

        mPageBkDrawer = PageBkDrawer(this, panelBackground, dataBinding.viewPagerImg)

        if (mListAttImgPath.isNotEmpty()) {
            // Removing before adding keeps the listener from being registered twice; it is
            // attached only when there are attachments to page through.
            dataBinding.appBar.removeOnOffsetChangedListener(mPageBkDrawer)
            dataBinding.appBar.addOnOffsetChangedListener(mPageBkDrawer)
        }

        //display image
        displayImage()

        mReadOnly = intent.getBooleanExtra(Extras.READ_ONLY, false)
        // Forces the menu to be prepared again so onPrepareOptionsMenu can hide the editing
        // actions.
        if (mReadOnly) invalidateOptionsMenu()

        val fontColor: Int = MySettings.getFontColor(this)
        val backColor: Int = MySettings.getBackgroundColor(this)
        val fontSize: Float = MySettings.getFontSize(this)
        dataBinding.panelBodyArea.setBackgroundColor(backColor)
        dataBinding.txtBody.setTextColor(fontColor)

        // A font size of 0 means no size is stored, so the layout's size is kept
        if (fontSize != 0.0f) {
            dataBinding.txtBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }

        // The emotion icon is tinted with the font colour's RGB, and that colour's alpha is
        // applied separately as the image alpha.
        dataBinding.ivEmotion.setColorFilter(G.getRgbFromArgb(fontColor))
        dataBinding.ivEmotion.imageAlpha = Color.alpha(fontColor)

        //set adView background color same as backColor
        if (dataBinding.isPurchasedUser == false) {
            dataBinding.adView.setBackgroundColor(backColor)
            dataBinding.adView.loadAd(UnoAdManager.getAdRequest())
        }

        // Every back path goes through here, including the toolbar home button and the delete
        // action, so the result is set consistently before finishing.
        onBackPressedDispatcher.addCallback {
            if (mNeedUpdate) {
                val retIntent = Intent()
                retIntent.putExtra(Extras.DIARY_DATA, dataBinding.udi)
                setResult(RESULT_OK, retIntent)
            }
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //Save selected UnoDiaryItem Object at outState
        outState.putSerializable(Extras.DIARY_DATA, dataBinding.udi)
        outState.putBoolean("need_update", mNeedUpdate)
        outState.putInt("back_img_res_id", mBackImgResID)
        outState.putString("back_img_path", mBackImgPath)
        outState.putStringArrayList("att_img_path_list", mListAttImgPath)
        // The live pager page is stored, not mCurrentImgPos, so swipes made since opening are
        // kept.
        outState.putInt("curr_view_page", dataBinding.viewPagerImg.getCurrentItem())

        super.onSaveInstanceState(outState)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (mReadOnly) {
            // Hides items by index, so this depends on the order of items in menu_read_diary.
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_read_diary, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Routed through the dispatcher so the back callback above sets the result.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            R.id.action_delete -> MyAlert.showWarn(
                this,
                R.string.msg_confirm_delete,
                R.string.msg_delete_confirm,
                R.string.btn_delete,
                {
                    // After a successful delete, isDeleted and mNeedUpdate are set before going
                    // back, so the caller receives the item marked as deleted.
                    if (deleteDiary(dataBinding.udi!!.dataDiaryDate)) {
                        Toast.makeText(this, getText(R.string.msg_delete_done), Toast.LENGTH_SHORT).show()
                        dataBinding.udi!!.isDeleted = true
                        mNeedUpdate = true
                        onBackPressedDispatcher.onBackPressed()
                    } else
                        Toast.makeText(this, getText(R.string.msg_error_occurred), Toast.LENGTH_SHORT).show()
                },
                android.R.string.cancel,
                null
            )
            R.id.action_details -> {
                val message = dataBinding.udi!!.getDetailInfo(this)
                AlertDialog.Builder(this).setMessage(message).show()
            }
            R.id.action_modify -> {
                val modIntent = Intent(this, WriteDiaryActivity::class.java)
                modIntent.putExtra(Extras.DIARY_DATA, dataBinding.udi)
                // The result comes back in modifyDiaryLauncher below.
                modifyDiaryLauncher.launch(modIntent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Registered as a property initializer, which runs during construction, before the activity
     * starts.
     */
    private val modifyDiaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                //get returned data
                dataBinding.udi = UnoDiaryItem.getFromIntent(result.data!!)

                mNeedUpdate = true

                // Editing may add or remove attachments, so the list is reloaded and the offset
                // listener is attached or detached to match.
                mListAttImgPath = DiaryDAO.getAttachedImgPathList(this, dataBinding.udi!!.dataDiaryDate)

                if (mListAttImgPath.isNotEmpty()) {
                    dataBinding.appBar.removeOnOffsetChangedListener(mPageBkDrawer)
                    dataBinding.appBar.addOnOffsetChangedListener(mPageBkDrawer)
                } else
                    dataBinding.appBar.removeOnOffsetChangedListener(mPageBkDrawer)

                displayImage()
            }
        }

    /**
     * Sets the app bar height as a fraction of the screen height; landscape always uses 0.9. For
     * example, a 2000 px tall screen with ratio 0.7 gives 1400 px.
     */
    private fun adjustTopImageLayerHeight(ratio: Double) {
        var screenRatio = ratio
        if (resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            screenRatio = 0.9
        }

        val metrics = applicationContext.resources.displayMetrics
        val newHeightPixels = metrics.heightPixels * screenRatio

        // set dimensions
        dataBinding.appBar.layoutParams.height = newHeightPixels.toInt()
    }

    /**
     * The attached image folder is removed first, then the row is marked deleted; success means
     * exactly one row changed.
     */
    private fun deleteDiary(diaryDate: String): Boolean {
        val uda = DiaryDAO(this)

        //delete attached image directory
        val attImgDir = MyFileController.getAttachedImageStorage(this, diaryDate)
        if (attImgDir.exists()) {
            MyFileController.removeDirectory(attImgDir)
        }

        //mark the row as deleted with the current time as last updated time
        return uda.changeToDeleted(diaryDate, MyDateUtil.getCurrentTime()) == 1
    }

    /**
     * Fades the view out while keeping its x offset at 0, then sets it to GONE when the animation
     * ends so it no longer takes up space.
     */
    fun onEmotionViewClick(v: View) {
        v.animate()
            .translationX(0f)
            .alpha(0f)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        v.visibility = View.GONE
                    }
                })
    }

    private fun displayRandomImage() {
        // get dimensions
        val backImgHeight = dataBinding.appBar.getLayoutParams().height
        val metrics = applicationContext.resources.displayMetrics
        val backImgWidth = metrics.widthPixels

        if (mBackImgResID == 0) {
            // Characters at index 4 and 5 of displayDiaryDate are parsed as an integer; for a
            // value like 20240315 this gives 3. A shorter or non-numeric string throws.
            mBackImgResID = RandomImageSelector.getInstance().getAutoBackImageResID(dataBinding.udi!!.displayDiaryDate.substring(4, 6).toInt())
        }

        val imgLoad: RequestBuilder<Drawable?> = Glide.with(this).load(mBackImgResID)
            .apply(RequestOptions().override(backImgWidth, backImgHeight).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
        imgLoad.into(dataBinding.imgViewAttached)
    }

    private fun displayUserDefImage() {
        // get dimensions
        val backImgHeight = dataBinding.appBar.getLayoutParams().height
        val metrics = applicationContext.resources.displayMetrics
        val backImgWidth = metrics.widthPixels

        // A path is picked only once, then kept in mBackImgPath and the saved state.
        if (mBackImgPath == null) {
            val imgList = MySettings.getUserBKImagePathList(this)
            // With an empty list, the setting is switched back to Auto and a fixed drawable is
            // shown without storing a path, so later screens take the automatic branch.
            if (imgList.isEmpty()) {
                //this case is error because user defined background image length is zero
                //force convert this setting to automatic background image mode
                MySettings.setBKImageDspType(this, BkImageDisplayType.Auto)
                //display default background image
                val imgLoad: RequestBuilder<Drawable?> = Glide.with(this).load(R.drawable.back_img_abstract1)
                    .apply(RequestOptions().override(backImgWidth, backImgHeight).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                imgLoad.into(dataBinding.imgViewAttached)
                return
            } else {
                if (imgList.size == 1) {
                    mBackImgPath = imgList[0]
                } else {
                    //random select background image
                    mBackImgPath = imgList[Random().nextInt(imgList.size)]
                }
            }
        }

        val imgLoad: RequestBuilder<Drawable?> = Glide.with(this).load(mBackImgPath)
            .apply(RequestOptions().override(backImgWidth, backImgHeight).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
        imgLoad.into(dataBinding.imgViewAttached)
    }

    /**
     * Each branch sets the app bar height before loading, because the image loaders size their
     * requests from it.
     */
    private fun displayImage() {
        if (mListAttImgPath.isNotEmpty()) {
            //set image pager view visible
            dataBinding.imgViewAttached.visibility = View.GONE
            dataBinding.viewPagerImg.visibility = View.VISIBLE
            adjustTopImageLayerHeight(0.7)

            //Display page indicator
            dataBinding.viewPagerImg.adapter = ImagePagerAdapter(this, mListAttImgPath, mPageItemClickListener)
            // The page is set without animation before the indicator is built; the indicator is
            // given a 1-based page number, so page 0 shows as 1.
            dataBinding.viewPagerImg.setCurrentItem(mCurrentImgPos, false)
            TextPagerIndicator(
                dataBinding.viewPagerImg,
                findViewById<TextView?>(R.id.txt_pager_indicator),
                mListAttImgPath.size,
                mCurrentImgPos + 1
            )
        } else {
            dataBinding.imgViewAttached.visibility = View.VISIBLE
            dataBinding.viewPagerImg.visibility = View.GONE

            if (MySettings.getBKImageDspType(this) == BkImageDisplayType.Auto) {
                // The automatic background uses a shorter header, half the screen height, than
                // attachments or user images, which use 0.7.
                adjustTopImageLayerHeight(0.5)
                displayRandomImage()
            } else {
                adjustTopImageLayerHeight(0.7)
                displayUserDefImage()
            }

            // INVISIBLE rather than GONE hides the indicator but keeps its space in the layout.
            dataBinding.txtPagerIndicator.visibility = View.INVISIBLE
        }
    }
}
