/*
 * Shows a dialog where the user picks one image through the system picker, previews it scaled to
 * the screen width, marks GIFs, and can remove it. OK and Cancel are reported to a listener.
 * newInstance stores the title and the initial image URI in the arguments. onCreateDialog takes
 * the URI from saved state when there is one, and from the arguments otherwise, then either
 * previews it or opens the picker. onActivityResult records the picked URI and redraws the
 * preview. onSaveInstanceState writes the current URI back, so the selection survives recreation.
 */
package com.landenor.unodiary2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.unodiary2.R
import com.landenor.unodiary2.model.Size
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MyUtils
import java.io.IOException

@Deprecated(message = "더이상 사용 안함. 여러장 이미지 선택할 수 있는 matisse를 쓰시오.")
class ImageAttachDialog : DialogFragment() {

    /**
     * Stays null until setListener is called, and then the OK and Cancel buttons notify nobody.
     */
    private var mListener: ImageAttachDlgListener? = null
    private var mContext: Context? = null

    /**
     * Holds the current selection. It is null after Remove, or when the picker returned no data,
     * and it is what onSaveInstanceState persists.
     */
    private var attachedImgUri: Uri? = null // 사용자가 선택한 이미지 Uri
    /**
     * Holds the preview and the GIF marker. displayImage resizes it, Remove hides it with GONE,
     * and a new pick makes it VISIBLE again.
     */
    private var frameLayout: FrameLayout? = null

    /**
     * Our Activity should implement this interface so we can pass events back to it
     */
    interface ImageAttachDlgListener {
        fun onImageAttachDlgPositiveClick(dialog: ImageAttachDialog, dlgID: Int)
        fun onImageAttachDlgNegativeClick(dialog: ImageAttachDialog, dlgID: Int)
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        // Bundle.getInt yields 0 when the key is absent.
        val dlgID = arguments?.getInt(BUNDLE_KEY_ID)
        val title = arguments?.getString(BUNDLE_KEY_TITLE)
        var imgUriStr = arguments?.getString(BUNDLE_KEY_URI)

        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_image_attach, null)

        frameLayout = view?.findViewById(R.id.layout_attached)

        this.mContext = view?.context

        // 단말기 회전이나 foldable 단말기 화면 접기에 의해 프래그먼트가 새로 생기는 경우
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments. Because an empty string is saved
            // when there is no image, a removed image stays removed after rotation.
            imgUriStr = savedInstanceState.getString(BUNDLE_KEY_URI)
        }

        // An empty string is the "no image" marker, written both by newInstance for a null URI and
        // by onSaveInstanceState.
        if (imgUriStr != null && imgUriStr.isNotEmpty()) {
            val imgUri = Uri.parse(imgUriStr)
            displayImage(imgUri)
            this.attachedImgUri = imgUri
            showGifMarker(MyUtils.isGifImage(mContext!!, attachedImgUri))

        } else if (savedInstanceState == null) { // 첨부된 이미지 없이 이 다이얼로그가 처음 생성된 경우(onActivityResult()보다 먼저 실행됨)
            openActivityForSelectImage(REQ_SELECT_IMAGE)
        }

        val btnNew = view?.findViewById<Button>(R.id.btn_select_new)
        val btnRemove = view?.findViewById<Button>(R.id.btn_remove_attached)

        btnNew?.setOnClickListener { openActivityForSelectImage(REQ_SELECT_IMAGE) }

        // Remove only hides the frame and clears the URI. Picking again makes the frame visible.
        btnRemove?.setOnClickListener {
            // 버튼을 클릭하면 해당 레이아웃을 감춤
            frameLayout!!.visibility = View.GONE
            // 첨부 이미지 Uri 제거
            attachedImgUri = null
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok) { dialog, id ->
                    mListener?.onImageAttachDlgPositiveClick(this@ImageAttachDialog, dlgID!!)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, id ->
                    mListener?.onImageAttachDlgNegativeClick(this@ImageAttachDialog, dlgID!!)
                }

        // Create the AlertDialog object and return it
        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores "" instead of null so the isNotEmpty check in onCreateDialog reads it as no
        // image.
        val uriStr = if (attachedImgUri != null) attachedImgUri.toString() else ""
        outState.putString(BUNDLE_KEY_URI, uriStr)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or another request code leaves the current selection and preview
        // unchanged.
        if (requestCode == REQ_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            // 이미지 데이터
            attachedImgUri = data?.data
            // The frame is re-shown even if it was hidden by Remove.
            frameLayout!!.visibility = View.VISIBLE //옵션 버튼 표시

            if (attachedImgUri != null) {
                displayImage(attachedImgUri!!)
            }

            showGifMarker(MyUtils.isGifImage(mContext!!, attachedImgUri))
        }
    }

    /**
     * Sizes the frame to a fraction of the screen width, keeps the image's aspect ratio for the
     * height, then has Glide load the image at exactly that size. If the size cannot be read, it
     * records the error and leaves the view as it was.
     */
    private fun displayImage(_imgUri: Uri) {
        // DisplayMetrics 클래스를 사용하면 화면크기값을 저장할 수 있다.
        val res = mContext!!.resources
        val scrnWidth = res.displayMetrics.widthPixels

        val imgSize: Size
        try {
            imgSize = MyImageHandler.getImageSize(mContext!!, _imgUri)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }

        val imgHeight = imgSize.height
        val imgWidth = imgSize.width

        // Returning here avoids dividing by a zero width below.
        if (imgHeight == 0 || imgWidth == 0) {
            return  // src image is invalid for decoding
        }

        // 세로 이미지는 좁게, 가로 이미지는 넓게 설정함
        val percent = if (imgSize.isPortrait) 0.6 else 0.85

        // For example, a 1080 px screen showing a portrait 3000x4000 image gives 1080*0.6 = 648
        // wide and 648*4000/3000 = 864 high, using integer division.
        val finalWidth = (scrnWidth.toDouble() * percent).toInt()
        val finalHeight = finalWidth * imgHeight / imgWidth

        //이미지 크기 재설정
        frameLayout!!.layoutParams.height = finalHeight
        frameLayout!!.layoutParams.width = finalWidth

        val imgView = frameLayout!!.findViewById<ImageView>(R.id.img_view_attached)

        // override() decodes the image to the frame's size. thumbnail(0.3f) shows a 30%-size
        // version until the full load finishes.
        Glide.with(mContext!!)
                .load(_imgUri)
                .thumbnail(0.3f)
                .apply(RequestOptions().override(finalWidth, finalHeight).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imgView)
    }

    private fun openActivityForSelectImage(_reqCode: Int) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 이 메소드를 사용하면 Uri의 persistable permission을 얻어 나중에도 사용할 수 있다.
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
        } else {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
        }

        // If no app can handle the intent, a toast is shown, the error is recorded, and the dialog
        // keeps whatever image it had.
        try {
            startActivityForResult(intent,_reqCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(mContext, getString(R.string.msg_no_suitable_app_img), Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // 주 액티비티와 연동하기 위한 리스너 설정
    fun setListener(listener: ImageAttachDlgListener): ImageAttachDialog {
        mListener = listener
        return this
    }

    // GIF 이미지이라면 GIF 표시를 표시한다. 아니면 감춘다.
    private fun showGifMarker(isShow: Boolean) {
        val imgMarker = frameLayout!!.findViewById<ImageView>(R.id.img_gif_marker)
        // INVISIBLE keeps the marker's layout space, so the layout does not shift.
        imgMarker.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        private const val REQ_SELECT_IMAGE = 0
        private const val BUNDLE_KEY_ID = "id"
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_URI = "uri"

        /**
         * A null URI is stored as "", the same marker that onCreateDialog treats as no image.
         */
        fun newInstance(_title: String, _imgUri: String?): ImageAttachDialog {
            val dlg = ImageAttachDialog()

            val args = Bundle()
            args.putString(BUNDLE_KEY_TITLE, _title)
            args.putString(BUNDLE_KEY_URI, _imgUri ?: "")
            dlg.arguments = args

            return dlg
        }
    }

}
