/*
 * Lets the user keep up to 20 of their own background images, shown in a 4-column grid with a
 * tap-to-enlarge single image view. onCreate reads the stored paths from MySettings into
 * imagePathList and passes that list to ImageListAdapter. After images are added or deleted
 * through the adapter, the same list object is saved back to MySettings. New images are chosen
 * with the system content picker and copied on a worker thread before the UI thread adds them.
 * Back and the toolbar home button first close the enlarged view, then leave delete mode, and only
 * then finish.
 */
package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.landenor.unodiary.unodiary2.databinding.ActivityDefaultBkImageBinding
import com.landenor.unodiary2.gallery.ImageListAdapter
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyGlideUtil
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoNewAttImgHandler
import java.io.File
import java.io.IOException

/**
 * 기본 배경화면 이미지 선택 및 이용자가 클릭한 이미지들을 보여주면서 자료에 대한 조작들이 진행되는 화면이다. 
 */

class DefaultBkImageActivity : AppCompatActivity() {
    /**
     * Selects which of the grid and the enlarged image changeViewMode shows.
     */
    enum class ViewMode { GRID, ENLARGED }

    // listeners
    private val itemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, l ->
        val path = imagePathList[position]

        // The screen switches to ENLARGED only after the image has been drawn, so the grid stays
        // up while loading. currentPos is set here, and showNextImage steps from that value.
        val myGlideUtil = MyGlideUtil(this, dataBinding.imgContent)
        myGlideUtil.setImageDrawListener(object : MyGlideUtil.ImageDrawListener {
            override fun onImageDrawFinished(isAnimateImage: Boolean) {
                changeViewMode(ViewMode.ENLARGED)
                // Tapping the first item (position 0) leaves the left arrow hidden, because
                // changeNaviBtnVisibility shows it only for pos > 0.
                changeNaviBtnVisibility(true, position)
                currentPos = position
            }
        })

        myGlideUtil.drawAsync(path)
    }

    /**
     * A long press toggles delete mode. Invalidating the menu makes onPrepareOptionsMenu show the
     * delete item. The add button shows again when delete mode ends below the limit.
     */
    private val itemLongClickListener = AdapterView.OnItemLongClickListener { adapterView, view, position, l ->
        imageListAdapter.toggleMode()
        invalidateOptionsMenu()
        // The add button comes back only when delete mode has just ended and fewer than 20 images
        // are stored.
        changeVisibility(dataBinding.fab, !imageListAdapter.isDeleteMode && imageListAdapter.itemCount < MAX_ATT_COUNT, true, 1.0f)
        true
    }

    /**
     * The adapter calls this with each deleted path, and the backing file is removed from storage.
     * A path whose file no longer exists is skipped, and the result of delete() is ignored.
     */
    private val itemDeleteListener = object : ImageListAdapter.ItemDeleteListener {
        override fun onItemDeleted(imagePath: String) {
            val file = File(imagePath)
            if (file.exists()) file.delete()
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. A null or empty pick does nothing.
     */
    private val multipleImagePickLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents(),
    ActivityResultCallback { uris ->
        if (uris != null && !uris.isEmpty()) {
            var selectedUris = uris
            // With 17 images stored and 5 picked, availableCount is 3. The user gets a warning and
            // only the first 3 URIs are kept.
            val availableCount = MAX_ATT_COUNT - imageListAdapter.itemCount

            if (availableCount < selectedUris.size) {
                MyAlert.showWarn(this@DefaultBkImageActivity,
                        getString(R.string.msg_img_attach_notice),
                        getString(R.string.msg_max_img_limit, MAX_ATT_COUNT))

                // trim to available size
                selectedUris = selectedUris.subList(0, availableCount)
            }

            // The grid is revealed before copying starts, so a screen that began with no images
            // switches over right away.
            if (!selectedUris.isEmpty()) {
                dataBinding.gridView.visibility = View.VISIBLE
                dataBinding.txtNoImages.visibility = View.INVISIBLE
            }

            // This dialog cannot be cancelled, which blocks other input until the worker thread
            // dismisses it.
            val progressDialog = ProgressDialog(this@DefaultBkImageActivity)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(getString(R.string.msg_please_wait))
            progressDialog.show()

            // Files are copied off the UI thread. A URI that fails with IOException is skipped
            // with a toast and logged, and the rest still copy. pathList can therefore end up
            // shorter than selectedUris.
            Thread(object : Runnable {
                override fun run() {
                    val pathList: MutableList<String> = ArrayList(selectedUris.size)

                    for (uri in selectedUris) {
                        try {
                            pathList.add(UnoNewAttImgHandler.copyDefBackImageToLocal(
                                    this@DefaultBkImageActivity, uri))
                        } catch (e: IOException) {
                            runOnUiThread(Runnable {
                                Toast.makeText(this@DefaultBkImageActivity,
                                        if (e.localizedMessage != null) e.localizedMessage else "unknown error", Toast.LENGTH_SHORT).show()
                            })
                            MyUtils.writeException(e)
                        }
                    }

                    // The adapter update, the dialog dismissal and the save all run together on
                    // the UI thread once every copy has been tried.
                    runOnUiThread(Runnable {
                        imageListAdapter.addImages(pathList)
                        progressDialog.dismiss()

                        // Saves imagePathList, the list object given to the adapter's constructor.
                        MySettings.setUserBKImagePathList(this@DefaultBkImageActivity, imagePathList)

                        // The add button hides once the count reaches 20.
                        if (imageListAdapter.itemCount >= MAX_ATT_COUNT) dataBinding.fab.hide()
                    })
                }
            }).start()
        }
    })

    // members
    private lateinit var dataBinding: ActivityDefaultBkImageBinding
    /**
     * Replaced in onCreate by a mutable copy of the stored list. That same object goes to the
     * adapter and is the one written back to MySettings.
     */
    private var imagePathList: MutableList<String> = ArrayList()
    private lateinit var imageListAdapter: ImageListAdapter

    /**
     * Index of the image shown in the enlarged view. Only a grid tap and showNextImage change it.
     */
    private var currentPos: Int = 0

    /**
     * Remembers whether the arrows are shown, so toggleNaviBtn can flip the state.
     */
    private var naviBtnVisible: Boolean = true

    // override functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ColorTheme.applyColorTheme(this)

        // Every dataBinding access below depends on this binding being created first.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_default_bk_image)
        // 액션바 설정
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // 확대 화상을 클릭했을 때의 처리
        dataBinding.imgContent.setOnClickListener { view -> toggleNaviBtn() }

        // 기록된 화상들을 얻는다.
        imagePathList = MySettings.getUserBKImagePathList(this).toMutableList()

        // gridview 에서 이미지를 현시한다.
        imageListAdapter = ImageListAdapter(this, imagePathList, COLUMN_COUNT)
        imageListAdapter.setItemClickListener(itemClickListener)
        imageListAdapter.setItemLongClickListener(itemLongClickListener)
        imageListAdapter.setItemDeleteListener(itemDeleteListener)

        // gridview manager 와 adapter 설정
        val layoutManager = GridLayoutManager(this, COLUMN_COUNT)
        dataBinding.gridView.layoutManager = layoutManager
        dataBinding.gridView.setHasFixedSize(true) // RecyclerView 크기가 고정되도록 설정
        dataBinding.gridView.adapter = imageListAdapter
        dataBinding.fab.setOnClickListener { startMultiImagePickerActivity() }

        // 기록된 화상이 1개이상이면 gridview 를 보여주고 아니면 없다는 문구를 현시한다.
        if (imagePathList.size == 0) {
            dataBinding.txtNoImages.visibility = View.VISIBLE
        }
        else {
            dataBinding.gridView.visibility = View.VISIBLE
            // With 20 or more stored images the add button starts hidden.
            if (imagePathList.size >= MAX_ATT_COUNT) dataBinding.fab.hide()
        }

        // 뒤로가기를 처리한다.
        onBackPressedDispatcher.addCallback {
            // Back is handled in priority order: close the enlarged image first, then leave delete
            // mode, and only otherwise finish.
            if (dataBinding.imgContent.visibility == View.VISIBLE) { // 화상확대이면
                changeViewMode(ViewMode.GRID) // 확대화면을 닫기 한다.
                changeNaviBtnVisibility(false, 0)
            }
            else if (imageListAdapter.isDeleteMode) { // 화상눌러 있는 상태의 경우
                imageListAdapter.toggleMode()
                invalidateOptionsMenu()
                // Back has already left delete mode here, so only the 20-image limit decides
                // whether the add button reappears.
                changeVisibility(dataBinding.fab, imageListAdapter.itemCount < MAX_ATT_COUNT, true, 1.0f)
            }
            else finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_def_bk_image, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean { // 이 함수는 메뉴 item 을 열기할때마다 불리워진다.
        val itemDelete = menu.findItem(R.id.action_delete) // 삭제 item 을 얻는다.
        // The delete action is visible only while the adapter is in delete mode;
        // invalidateOptionsMenu triggers this check again.
        itemDelete.isVisible = imageListAdapter.isDeleteMode // 화상들이 눌려진 상태일때 현시한다.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // Routing home through the dispatcher makes it follow the same steps as the back
                // callback set in onCreate.
                onBackPressedDispatcher.onBackPressed()

                return true
            }

            R.id.action_delete -> {
                // Checked items are removed first, then the adapter leaves delete mode, then the
                // menu is refreshed to hide the delete action.
                imageListAdapter.deleteCheckedItems()
                imageListAdapter.toggleMode()
                invalidateOptionsMenu() // onPrepareOptionsMenu 를 호출한다.(삭제 아이컨을 비눌려진 상태로 돌린다.)

                // FAB 를 표시한다.
                if (imageListAdapter.itemCount < MAX_ATT_COUNT) dataBinding.fab.show()

                // 모든 항목이 지워진 상태이면 글자들을 현시한다.
                if (imageListAdapter.itemCount == 0) {
                    dataBinding.txtNoImages.visibility = View.VISIBLE
                    dataBinding.gridView.visibility = View.INVISIBLE
                }

                // Saves the shrunken list so the deletion lasts past this screen.
                MySettings.setUserBKImagePathList(this, imagePathList)
                Toast.makeText(this, R.string.msg_delete_done, Toast.LENGTH_SHORT).show()
            }
        }
        // Both handled cases also fall through to the superclass, and its result is what gets
        // returned.
        return (super.onOptionsItemSelected(item))
    }

    // own functions
    /**
     * [확대]하여 보기 창에서 왼쪽으로 한개 화상을 보여준다.
     */
    fun onBtnLeftClick(view: View?) {
        showNextImage(false)
    }

    /**
     * [확대]하여 보기 창에서 오른쪽으로 한개 화상을 보여준다.
     */
    fun onBtnRightClick(view: View?) {
        showNextImage(true)
    }

    /**
     * 이전 또는 다음 화상을 보여준다.
     */
    private fun showNextImage(next: Boolean) {
        // Moving past either end restores currentPos and returns without redrawing. With 5 images
        // at index 4, "next" gives 5, which equals size, so it goes back to 4.
        currentPos += (if (next) 1 else -1)
        if (currentPos < 0) {
            currentPos = 0
            return
        }

        if (currentPos == imagePathList.size) {
            currentPos = imagePathList.size - 1
            return
        }

        val myGlideUtil = MyGlideUtil(this, dataBinding.imgContent)
        myGlideUtil.setImageDrawListener(object : MyGlideUtil.ImageDrawListener {
            override fun onImageDrawFinished(isAnimateImage: Boolean) {
                // The arrows are refreshed only after the new image is drawn, using the updated
                // currentPos.
                changeNaviBtnVisibility(true, currentPos)
            }
        })

        myGlideUtil.drawAsync(imagePathList[currentPos])
    }

    /**
     * Gallery 현시창(GridView)에서 [+] 단추를 눌렀을때 이용자가 화상파일을 선택하게 한다.
     */
    private fun startMultiImagePickerActivity() {
        // 남음 첨부가능 화상개수 체크
        if (MAX_ATT_COUNT - imageListAdapter.itemCount == 0) {
            // When no slots remain, the warning is shown and the picker is never launched.
            MyAlert.showWarn(this, getString(R.string.msg_img_attach_notice),
                    getString(R.string.msg_max_img_limit, MAX_ATT_COUNT))
            return
        }

        try {
            multipleImagePickLauncher.launch("image/*")
        }
        catch (ane: ActivityNotFoundException) {
            MyUtils.writeException(ane)
            MyAlert.showErr(this, R.string.msg_err_app_execute, R.string.no_image_chooser_app)
        }
    }

    /**
     * 이용자가 크게 보는 창에서 화면을 클릭했을때 좌우의 화살표 단추 표시를 전환한다.
     */
    private fun toggleNaviBtn() {
        naviBtnVisible = !naviBtnVisible
        // Passes currentPos so the end-of-list rule still hides the arrow that does not apply.
        changeNaviBtnVisibility(naviBtnVisible, currentPos)
    }

    /**
     * 여러개 화상 현시창과 개별 화상 확대창 가시성을 변경한다.(FAB 단추도 처리한다.)
     * @param mode GRID:여러개 화상 현시 창, ENLARGED:개별 화상 확대창
     */
    fun changeViewMode(mode: ViewMode) {
        // Not animated: the hidden view becomes GONE right away, so the grid and the enlarged
        // image never show at the same time.
        changeVisibility(dataBinding.gridView, (mode == ViewMode.GRID), false, 1f)
        changeVisibility(dataBinding.imgContent, (mode == ViewMode.ENLARGED), false, 1f)

        // The add button appears only in grid mode and below the 20-image limit.
        if (mode == ViewMode.GRID && imageListAdapter.itemCount < MAX_ATT_COUNT)
            changeVisibility(dataBinding.fab, true, false, 1f)
        else changeVisibility(dataBinding.fab, false, false, 1f)
    }

    /**
     * 좌우 화살표 단추를 표시, 비표시 한다.
     * changeViewMode 함수로 개별 화상 확대창가 보여졌을때에만 의미가 있다.
     * @param show true:표시, false:비표시
     */
    fun changeNaviBtnVisibility(show: Boolean, pos: Int) {
        naviBtnVisible = show
        // With 3 images at pos 2, the left arrow shows (2 > 0) and the right arrow hides (2 < 2 is
        // false).
        val showLeft = show && pos > 0
        val showRight = show && pos < imagePathList.size - 1

        // Raising both arrows in z-order keeps them drawn above their sibling views.
        dataBinding.btnLeft.bringToFront()
        dataBinding.btnRight.bringToFront()

        changeVisibility(dataBinding.btnLeft, showLeft, true, 0.5f)
        changeVisibility(dataBinding.btnRight, showRight, true, 0.5f)
    }

    /**
     * 뷰의 가시성을 변경한다. animate 가 true 이면 투명도 애니메이션 후에 가시성을 적용한다.
     */
    private fun changeVisibility(view: View?, visible: Boolean, animate: Boolean, alphaWhenVisible: Float) {
        if (!animate) {
            // The view must be non-null or the !! throws. Hiding uses GONE, not INVISIBLE, so the
            // view also gives up its layout space.
            view!!.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }

        val alpha = if (visible) alphaWhenVisible else 0f
        // When animated, visibility changes only in onAnimationEnd. Alpha still ends at
        // alphaWhenVisible, for example 0.5 for the arrows, or at 0 when hiding.
        view!!.animate().alpha(alpha).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.alpha = alpha
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
    }

    companion object {
        // constants
        private const val MAX_ATT_COUNT = 20
        /**
         * Used as the column count for both the adapter and the GridLayoutManager, so the two
         * always agree.
         */
        private const val COLUMN_COUNT = 4
    }
}
