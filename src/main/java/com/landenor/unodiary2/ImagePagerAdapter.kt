/*
 * Pager adapter that shows one image per path. Each page inflates fragment_image_page, loads its
 * path through MyGlideUtil with no fade, adds itself to the container and reports image taps with
 * the page position. The page view itself is the key object, so isViewFromObject compares identity
 * and destroyItem removes that same view. The context and path list must be non-null once pages
 * are asked for.
 */
package com.landenor.unodiary2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.landenor.unodiary2.utils.MyGlideUtil

class ImagePagerAdapter(private val mContext: Context?, private val mListImgPath: ArrayList<String>?
      , private val mClickListener: PageItemClickListener?) : PagerAdapter() {

    interface PageItemClickListener {
        fun onPageItemClick(view: View?, position: Int)
    }

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    fun getImagePath(position: Int): String {
        return mListImgPath!![position]
    }

    override fun getCount(): Int {
        return mListImgPath!!.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself, so reference identity is enough to match a
        // page.
        return view === obj
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; container.addView below attaches it instead.
        val view = mLayoutInflater.inflate(R.layout.fragment_image_page, null)
        val imgView = view.findViewById<ImageView>(R.id.img_view)

        // Glide Util
        val glideUtil = MyGlideUtil(mContext!!, imgView)
        // A zero fade shows each image as soon as it loads, with no animation during swipes.
        glideUtil.setFadeInDuration(0L)
        glideUtil.drawAsync(mListImgPath!![position])

        container.addView(view)

        imgView.setOnClickListener { view1 ->
            mClickListener!!.onPageItemClick(view1, position)
        }

        // The returned view becomes the key passed back to isViewFromObject and destroyItem.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}// class end
