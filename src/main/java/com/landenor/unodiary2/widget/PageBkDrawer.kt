/*
 * Fades a faint copy of the ViewPager's current image into a target ImageView while an
 * AppBarLayout is fully collapsed, and fades it out once the bar opens partway. onOffsetChanged
 * sorts each offset into expanded, collapsed or in-between and stores the result in mCurrentState,
 * so the image is loaded and faded only on entering a state, not on every offset event.
 */
package com.landenor.unodiary2.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.landenor.unodiary2.ImagePagerAdapter

/**
 * AppBarLayout를 collapsed 상태로 만들었을 때 화면에 배경이미지를 깔아준다.
 */
class PageBkDrawer(private val mContext: Context, private val mTargetView: ImageView, private val mViewPager: ViewPager) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE; each new state is compared with this one so that fades run only on
     * transitions.
     */
    private var mCurrentState = IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // With no pages there is no image to show, so every offset is ignored and the state is
        // left unchanged.
        if(mViewPager.adapter==null || mViewPager.adapter!!.count == 0) return
        when {
            verticalOffset == 0 -> {
                mCurrentState = EXPANDED
            }
            // Offsets are zero or negative; with a scroll range of 300, an offset of -300 counts
            // as collapsed.
            Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if(mCurrentState != COLLAPSED){
                    if(mTargetView.visibility == View.INVISIBLE){
                        //이미지 세팅
                        val imgPosition = mViewPager.currentItem
                        if(imgPosition > mViewPager.adapter!!.count) return
                        // The adapter must be an ImagePagerAdapter; the cast throws for any other
                        // adapter type.
                        val imgPath = (mViewPager.adapter as ImagePagerAdapter).getImagePath(imgPosition)
                        Glide.with(mContext)
                            .asBitmap()
                            .load(imgPath)
                            .apply(RequestOptions().override(mTargetView.width, mTargetView.height).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(mTargetView)
                        //이미지를 서서히 보임.
                        mTargetView.visibility = View.VISIBLE
                        // Animates from the current alpha, which is 0 after an earlier fade-out,
                        // up to 0.15, leaving the image faint behind the content.
                        mTargetView.animate().alpha(0.15f).setListener(object: AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                mTargetView.alpha = 0.15f
                            }
                        })
                    }
                }
                mCurrentState = COLLAPSED
            }
            else -> {
                //이미지가 보이고 있었다면 이미지를 서서히 감춘다.
                if(mCurrentState != IDLE){
                    // Fades to 0 only when leaving EXPANDED or COLLAPSED with the image showing;
                    // the view turns INVISIBLE at the end, so the next collapse loads the image
                    // again.
                    if(mTargetView.visibility == View.VISIBLE){
                        mTargetView.animate().alpha(0f).setListener(object: AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                mTargetView.visibility = View.INVISIBLE
                            }
                        })
                    }
                }
                mCurrentState = IDLE
            }
        }
    }

    companion object {
        private const val EXPANDED = 0 //펼친 상태임.
        private const val COLLAPSED = 1 //접은 상태로 배경화면 깔아둠
        private const val IDLE = 2 //평소 상태임 축소도 펼침도 아닌 그냥 중간 상태
    }
}
