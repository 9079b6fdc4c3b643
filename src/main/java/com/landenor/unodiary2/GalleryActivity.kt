/*
 * Shows every image attached to diary entries in a four-column grid, newest first, and switches
 * between that grid and an enlarged single-image view. Image paths load on a worker thread. The
 * completion callback then builds the adapter, reveals the grid and fades in the FAB. Tapping a
 * cell draws that image into imgContent, and left/right buttons step currentPos through
 * imagePathList and redraw. A long press opens the diary the image belongs to, while the FAB
 * starts a slide show. Most handlers read imagePathList, which is assigned only when loading
 * finishes.
 */
package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.landenor.unodiary.unodiary2.databinding.ActivityGalleryBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.gallery.ImageListAdapter
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyGlideUtil
import com.landenor.unodiary2.utils.UnoAdManager

class GalleryActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by the adapter and the GridLayoutManager so both agree on the number of columns.
         */
        private const val COLUMN_COUNT = 4
    }

    private lateinit var dataBinding: ActivityGalleryBinding
    /**
     * Holds paths newest first. It is written by the loader thread before the UI-thread callback
     * is posted, so UI code reading it after that callback sees the loaded list.
     */
    private lateinit var imagePathList: List<String>
    /**
     * Whether the left/right buttons are meant to be showing. Taps on the enlarged image flip it.
     */
    private var naviBtnVisible = true
    /**
     * Index in imagePathList of the enlarged image. The click path sets it after drawing, while
     * showNextImage changes it before drawing.
     */
    var currentPos = 0

    // ImageListAdapter.ItemClickListener
    private val itemClickListener =
        AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View, position: Int, id: Long ->
            val imagePath = imagePathList[position]
            // Mode switch, buttons and position are all updated in the draw callback, so the grid
            // stays visible until the chosen image has actually been drawn.
            val util = MyGlideUtil(this, dataBinding.imgContent)
            util.setImageDrawListener(object : MyGlideUtil.ImageDrawListener {
                override fun onImageDrawFinished(isAnimateImage: Boolean) {
                    changeViewMode(ViewMode.ENLARGED)
                    changeNaviBtnVisibility(true, position)
                    currentPos = position
                }
            })
            util.drawAsync(imagePath)
        }

    // ImageListAdapter.ItemLongClickListener
    private val itemLongClickListener =
        AdapterView.OnItemLongClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val menuItems = arrayOf<CharSequence>(getString(R.string.label_read_diary))

            // The dialog has a single entry, so index 0 opens the diary for the long-pressed grid
            // position.
            val builder = AlertDialog.Builder(this)
            builder.setItems(menuItems) { dialog: DialogInterface, menuPos: Int ->
                when (menuPos) {
                    0 -> onReadDiaryClick(position)
                    1 -> onStartSlideShowClick(position)
                }
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
            // Returning true marks the long press as consumed.
            true
        }

    // AsyncTask 完了時のリスナ
    private interface AsyncTaskCompleteListener {
        fun onAsyncTaskCompleted()
    }

    /**
     * The slide show's result is not used; the launcher only starts the activity.
     */
    private val slideShowLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_gallery)

        // 購入したか否か
        dataBinding.isPurchagedUser = UnoAdManager.isPurchasedUser(this)

        // FABクリック
        dataBinding.fab.setOnClickListener {
            // The no-argument overload starts at the last index, which after the reverse in the
            // loader is the oldest image.
            startSlideShow()
        }

        // Toolbarの設定
        setSupportActionBar(dataBinding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // imgContentクリック
        dataBinding.imgContent.setOnClickListener {
            toggleNaviBtn()
        }

        // 読み込みプログレス
        loadAttachedImagePathListAsync(object : AsyncTaskCompleteListener {
            override fun onAsyncTaskCompleted() {
                // プログレスを隠す
                dataBinding.progress.visibility = View.GONE

                // 画像が無い時、メッセージを表示
                if (imagePathList.isEmpty()) {
                    // Returning here leaves the grid without an adapter and keeps the FAB hidden.
                    findViewById<View>(R.id.txt_no_images).visibility = View.VISIBLE
                    return
                }

                // 画像をGridViewに
                val adapter = ImageListAdapter(
                    this@GalleryActivity,
                    imagePathList.toMutableList(),
                    COLUMN_COUNT
                )
                adapter.setItemClickListener(itemClickListener)
                adapter.setItemLongClickListener(itemLongClickListener)
                // Uses the same COLUMN_COUNT as the adapter, so cell sizing and span count match.
                dataBinding.gridView.layoutManager =
                    GridLayoutManager(this@GalleryActivity, COLUMN_COUNT)
                dataBinding.gridView.setHasFixedSize(true)
                dataBinding.gridView.adapter = adapter
                dataBinding.gridView.visibility = View.VISIBLE

                // Animated, so the FAB fades in only once the grid has been populated.
                changeVisibility(dataBinding.fab, true, true)
            }
        })

        // 広告
        if (dataBinding.isPurchagedUser == false) {
            dataBinding.adView.loadAd(UnoAdManager.getAdRequest())
        }

        // Override onBackPressed
        onBackPressedDispatcher.addCallback {
            // In enlarged mode, back returns to the grid and hides the arrows instead of closing
            // the activity.
            if (dataBinding.imgContent.visibility == View.VISIBLE) {
                changeViewMode(ViewMode.GRID)
                changeNaviBtnVisibility(false, 0)
            } else {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // ホームボタン押下処理
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)

    }

    // アタッチ画像パスリストを取得
    private fun loadAttachedImagePathListAsync(listener: AsyncTaskCompleteListener) {
        // 別スレッドで実行
        object : Thread() {
            override fun run() {
                // Load the attached image path from DB
                val notReversedAscendingImagePathList =
                    DiaryDAO.getAllAttachedImagePathList(this@GalleryActivity)
                // The DAO list is ascending, so reversing puts newest first, e.g. [a, b, c]
                // becomes [c, b, a].
                imagePathList = notReversedAscendingImagePathList.toMutableList().apply { reverse() }

                // Invoke "AsyncTaskCompleteListener"'s method
                runOnUiThread { listener.onAsyncTaskCompleted() }
            }
        }.start()
    }

    private fun toggleNaviBtn() {
        naviBtnVisible = !naviBtnVisible
        // Uses currentPos so the arrows still respect the first and last image bounds when shown
        // again.
        changeNaviBtnVisibility(naviBtnVisible, currentPos)
    }

    // 表示モードを変更
    enum class ViewMode {
        GRID,
        ENLARGED
    }

    /**
     * The grid and FAB change together and are never shown alongside imgContent. These changes are
     * not animated.
     */
    internal fun changeViewMode(mode: ViewMode) {
        // GridView
        changeVisibility(dataBinding.gridView, mode == ViewMode.GRID)
        changeVisibility(dataBinding.fab, mode == ViewMode.GRID)

        // imgContent
        changeVisibility(dataBinding.imgContent, mode == ViewMode.ENLARGED)
    }

    // ナビゲーションボタンの表示制御
    internal fun changeNaviBtnVisibility(show: Boolean, position: Int) {
        naviBtnVisible = show
        // Example with 5 images: position 0 hides left and shows right, position 4 shows left and
        // hides right, and show=false hides both.
        var leftVisible = show && position > 0
        var rightVisible = show && position < imagePathList.size - 1
        // 前面に
        dataBinding.btnLeft.bringToFront()
        dataBinding.btnRight.bringToFront()
        changeVisibility(dataBinding.btnLeft, leftVisible, true, .5f)
        changeVisibility(dataBinding.btnRight, rightVisible, true, .5f)
    }

    private fun changeVisibility(
        view: View,
        visible: Boolean,
        animate: Boolean = false,
        alphaWhenVisible: Float = 1.0f
    ) {
        if (!animate) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        // Showing fades to alphaWhenVisible and hiding fades to 0. Visibility is only applied when
        // the animation ends, so a GONE view stays invisible during its fade-in.
        val alphaVal = if (visible) alphaWhenVisible else 0.0f
        // The listener sets the final alpha and visibility once the fade completes.
        view.animate().alpha(alphaVal).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.alpha = alphaVal
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
    }

    // 当該画像に対応する日記の日付を求める (結果｢2019-2-11｣)
    private fun getDiaryDateFromPath(imagePath: String): String? {
        val lastSlashIndex = imagePath.lastIndexOf('/')
        // If there is no '/', lastSlashIndex is -1 and this search also returns -1, so the result
        // is null.
        val prevSlashIndex = imagePath.lastIndexOf('/', lastSlashIndex - 1)
        // For ".../2019-2-11/photo.jpg", the text between the last two slashes gives "2019-2-11".
        return if (lastSlashIndex != -1 && prevSlashIndex != -1)
            imagePath.substring(prevSlashIndex + 1, lastSlashIndex)
        else null
    }

    // 日記を読むが選択された
    private fun onReadDiaryClick(position: Int) {
        val selectedImagePath = imagePathList[position]

        // パスからディレクトリ名(日記の日付(yyyy-M-d))を抽出
        val diaryDate = getDiaryDateFromPath(selectedImagePath) ?: return

        // 当該日記を取得
        val diaryDao = DiaryDAO(this)
        // The diary is looked up by the directory date extracted from the image path.
        val diaryRowData = diaryDao.selectDiaryByDate(diaryDate, false) // 日記本文読込不要

        val intent = Intent(this, ReadDiaryActivity::class.java)
        intent.putExtra(Extras.DIARY_DATA, diaryRowData)
        // Opens the diary in read-only mode from the gallery.
        intent.putExtra(Extras.READ_ONLY, true)

        startActivity(intent)
    }

    // スライドショー開始
    private fun onStartSlideShowClick(startPosition: Int) {
        // Starts the slide show at the long-pressed position.
        startSlideShow(startPosition)
    }

    private fun startSlideShow() {
        startSlideShow(imagePathList.size - 1)
    }

    private fun startSlideShow(startPosition: Int) {
        val intent = Intent(this, SlideShowActivity::class.java)
        intent.putStringArrayListExtra(
            Extras.IMG_PATH_LIST,
            imagePathList as ArrayList<String>
        )
        intent.putExtra(Extras.SEL_POSITION, startPosition)
        // Passes the full newest-first path list and the start index to the slide show.
        slideShowLauncher.launch(intent)
    }

    fun onBtnLeftClick(v: View?) {
        showNextImage(false)
    }

    fun onBtnRightClick(v: View?) {
        showNextImage(true)
    }

    private fun showNextImage(showNext: Boolean) {
        // Moves first, then clamps. Example with 3 images and currentPos 2: pressing right gives
        // 3, which equals size, so it resets to 2 and returns without redrawing.
        currentPos += if (showNext) 1 else -1
        if (currentPos < 0) {
            currentPos = 0
            return
        }
        if (currentPos == imagePathList.size) {
            currentPos = imagePathList.size - 1
            return
        }
        val util = MyGlideUtil(this, dataBinding.imgContent)
        util.setImageDrawListener(object : MyGlideUtil.ImageDrawListener {
            override fun onImageDrawFinished(isAnimateImage: Boolean) {
                // currentPos was already updated above, so the arrows are recomputed for the new
                // image once it has been drawn.
                changeNaviBtnVisibility(true, currentPos)
            }
        })
        util.drawAsync(imagePathList[currentPos])
    }
}
