/*
 * Shows a "current/total" page label over a ViewPager that fades out shortly after each page
 * change, and keeps it hidden when there is only one page. Page selections feed setPage, which
 * redraws the label, cancels any fade and reschedules the hide on a main-thread handler.
 */
package com.landenor.unodiary2.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.util.Locale

/**
 * 페이지가 넘어가면 텍스트가 잠깐 나오는 ViewPager 페이져 표시자
 * 페이지수가 한개일경우에는 보이지 않음.
 */
class TextPagerIndicator(viewPager: ViewPager, private val mTxtIndicator: TextView, private val mTotal: Int, private var mCurrent: Int) {
    private val mAlphaAnimation: Animation = AlphaAnimation(1f, 0f)
    private val mHandler = Handler(Looper.getMainLooper())
    private val mHideRunnable = Runnable {
        this.mTxtIndicator.startAnimation(mAlphaAnimation)
    }

    init {
        //페이지가 하나라면 표시자를 표시할 필요가 없음
        if(this.mTotal > 1){
            this.mTxtIndicator.visibility = View.VISIBLE
            mAlphaAnimation.run {
                duration = 800
                // fillAfter keeps the label at alpha 0 after the 800 ms fade ends, instead of
                // snapping back to visible.
                fillAfter = true
            }
            val listener = object : ViewPager.OnPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Positions are zero-based, so position 2 shows as page 3; the constructor's
                    // mCurrent is shown unchanged.
                    setPage(position + 1)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
            viewPager.removeOnPageChangeListener(listener)
            viewPager.addOnPageChangeListener(listener)
            display()
        } else{
            this.mTxtIndicator.visibility = View.INVISIBLE
        }
    }

    private fun setPage(newPage: Int) {
        mCurrent = newPage
        display()
    }

    private fun display() {
        // Clearing the fade and the pending hide lets rapid page changes restart the 1000 ms wait;
        // with mCurrent 3 and mTotal 5 the label reads 3/5.
        mTxtIndicator.clearAnimation()
        mTxtIndicator.alpha = 1f
        mTxtIndicator.visibility = View.VISIBLE
        mTxtIndicator.text = String.format(Locale.getDefault(), "%1\$d/%2\$d", mCurrent, mTotal)
        mHandler.removeCallbacks(mHideRunnable)
        mHandler.postDelayed(mHideRunnable, 1000)
    }
}
