/*
 * Full-screen viewer for a list of image paths from the intent, with a ViewPager2 of images and a
 * thumbnail strip kept in step. The start position comes from the intent, or after recreation from
 * the saved bundle along with the strip's visibility. ThumbNailAdapter holds the current
 * selection: page changes update it and scroll the strip, thumbnail clicks update it and move the
 * pager, and onSaveInstanceState reads it back. Tapping an image toggles the strip with a fade,
 * and while an image is zoomed the pager ignores swipes.
 */
package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.landenor.unodiary.unodiary2.databinding.ActivityImageViewerBinding
import com.landenor.unodiary2.keys.Extras

class ImageViewerActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    private lateinit var mListImgPath: ArrayList<String>
    private lateinit var mThumbNailAdapter: ThumbNailAdapter
    private var mIsThumbVisible = true

    private lateinit var dataBinding: ActivityImageViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Data Binding
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_viewer)

        // 전체화면-메뉴없음
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The path list extra is required; if it is absent, the cast of null throws.
        mListImgPath = intent.getStringArrayListExtra(Extras.IMG_PATH_LIST) as ArrayList<String>
        var selectPos = intent.getIntExtra(Extras.SEL_POSITION, 0)

        // 화면회전위한 복원처리
        if (savedInstanceState != null) {
            // Saved values win over the intent, so the viewer reopens on the page shown before
            // recreation.
            selectPos = savedInstanceState.getInt(BUNDLE_CURRENT_POS, 0)
            mIsThumbVisible = savedInstanceState.getBoolean(BUNDLE_SHOW_THUMBS, true)
        }

        // 썸네일목록은 이미지가 2개이상일 때만 표시하도록 한다
        if (mListImgPath.size == 1) {
            // This runs after the restore, so a single image hides the strip even if the saved
            // state said visible.
            mIsThumbVisible = false
        }

        // 썸네일목록 표시
        mThumbNailAdapter = ThumbNailAdapter(this, mListImgPath, selectPos)
        dataBinding.listThumbs.adapter = mThumbNailAdapter
        if (!mIsThumbVisible) {
            dataBinding.listThumbs.visibility = View.GONE
        }

        // 초기포지셔닝을 위해 약간의 delay
        // The 100 ms delay lets the strip lay out before scrolling.
        Handler(this.mainLooper).postDelayed({ dataBinding.listThumbs.scrollToPosition(selectPos) }, 100)

        // Viewpager
        val viewAdapter = ImageViewerAdapter(this, mListImgPath){ _ ->
            mIsThumbVisible = !mIsThumbVisible
            // The flag flips before the call, so changeVisibility gets the new state; for example,
            // a visible strip (true) becomes false and fades out.
            changeVisibility(dataBinding.listThumbs, mIsThumbVisible)
        }

        viewAdapter.zoomStateChangeListener(object: ImageViewerAdapter.ZoomStateChangeListener {
            override fun onZoomStateChanged(isZoom: Boolean) {
                // Turns swiping off while zoomed and back on when zoom ends.
                dataBinding.viewpager.isUserInputEnabled = !isZoom
            }
        })

        dataBinding.viewpager.adapter = viewAdapter
        dataBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the thumbnail selection equal to the shown page, which onSaveInstanceState
                // relies on.
                mThumbNailAdapter.changeSelection(position)
                dataBinding.listThumbs.scrollToPosition(position)
            }
        })
        // The false argument jumps to the page without a scroll animation.
        dataBinding.viewpager.setCurrentItem(selectPos, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter's position rather than the pager's; onPageSelected keeps the two
        // equal.
        outState.putInt(BUNDLE_CURRENT_POS, mThumbNailAdapter.currentPos)
        outState.putBoolean(BUNDLE_SHOW_THUMBS, mIsThumbVisible)
    }

    // 애니메이션
    private fun changeVisibility(view: View, showVisible: Boolean) {
        if (showVisible) {
            view.visibility = View.VISIBLE
            // The strip is made visible before it fades in so the animation can be seen.
            // setListener replaces the hide listener, so an earlier fade-out cannot set it to GONE
            // after it is shown again.
            view.animate()
                    .alpha(1.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                        }
                    })
        } else {
            view.animate()
                    .alpha(0.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // GONE is set only after the fade ends, so the strip stays drawn while
                            // it fades and then gives up its space.
                            view.visibility = View.GONE
                        }
                    })
        }
    }

    // 썸네일 리스트 클릭
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (mThumbNailAdapter.currentPos == position) {
            // Tapping the already-selected thumbnail does nothing.
            return
        }
        mThumbNailAdapter.changeSelection(position)
        // Moving the pager to a new page also fires onPageSelected, which selects and scrolls the
        // strip again.
        dataBinding.viewpager.setCurrentItem(position, false)
    }

    companion object {
        // 화면방향전환을 위한 값들
        private const val BUNDLE_CURRENT_POS = "current_pos"
        private const val BUNDLE_SHOW_THUMBS = "show_thumbs"
    }
}
