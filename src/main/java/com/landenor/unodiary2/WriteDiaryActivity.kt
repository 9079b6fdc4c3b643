/*
 * Runs the screen for writing a new diary entry or editing an existing one. onCreate picks the
 * mode from the intent and fills in the fields, the date and the attachment list. Every later
 * change (text, date, emotion, weather or images) sets mIsModified, which the back handler checks
 * before it leaves. Saving gathers the screen into a UnoDiaryItem, shows a non-cancelable progress
 * dialog and hands the item and image paths to UnoDiarySaveWorker. Its listener returns the saved
 * item as the activity result and finishes. If the screen is rebuilt during a save, the stored
 * work id and dialog flag let onResume show the dialog again and follow the work until it ends.
 */
package com.landenor.unodiary2

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landenor.unodiary.unodiary2.databinding.ActivityWriteDiaryBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.dialog.EmotionDialog
import com.landenor.unodiary2.dialog.ImageShowDialog
import com.landenor.unodiary2.dialog.WeatherDialog
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.Devices
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.enums.WriteType
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.keys.Keys
import com.landenor.unodiary2.model.MyDate
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoAdManager
import com.landenor.unodiary2.worker.UnoDiarySaveWorker
import java.io.File
import java.text.DateFormat
import java.util.UUID

/**
 * Implementing EmotionDialogListener lets the emotion dialog report the chosen emotion back
 * through onEmotionDialogItemClick.
 */
class WriteDiaryActivity : AppCompatActivity(), EmotionDialog.EmotionDialogListener {
    private lateinit var binding: ActivityWriteDiaryBinding
    private var mWriteType: WriteType? = null //글쓰기 타입(신규, 수정)을 구분하기 위해 사용합니다.
    private lateinit var mOrgnDiaryDate: String // 원본 글의 일기 날짜를 기억합니다.
    private var mDiaryYear: Int = 0 // 일기 날짜의 년도
    private var mDiaryMonth: Int = 0 // 일기 날짜의 월 0 ~ 11
    private var mDiaryDay: Int = 0 // 일기 날짜의 일
    /**
     * Built in onCreate and shown only while a save runs. onDestroy dismisses it if it is still
     * showing, and onResume shows it again after the screen is rebuilt.
     */
    private lateinit var mProgressDlg: ProgressDialog
    private var mSaveWorkId: UUID? = null // 저장 중인 작업. 화면이 다시 만들어지면 그 결과를 여기서 받습니다.
    private var mNeedDlgShow: Boolean = false // 백그라운드로 전환되었을 때 화면을 rotate하면 일기 저장 다이알로그가 사라지므로, 복구하기 위해 사용합니다.
    var mIsModified: Boolean = false // 제목이나 본문, 이모션, 날씨 등이 변경된 경우 설정됩니다.

    /**
     * Holds the attached image paths for the whole screen. Its list and itemCount are what get
     * saved, what go into the instance state, and what the attachment limit is checked against.
     */
    lateinit var attImageAdapter:AttImageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ColorTheme.applyColorTheme(this)
        // data binding 초기화
        binding = DataBindingUtil.setContentView(this, R.layout.activity_write_diary)
        // This flag also decides further down whether a banner ad is requested.
        binding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)



        // 감성, 날씨는 상태에 따라 변화하는 값이므로, 명시적으로 초기화해야 합니다.
        binding.currEmotion = Emotions.NONE
        binding.currWeather = Weather.NONE


        // 액션바 설정
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)  // 액션바에 뒤로가기 버튼을 나타냅니다.

        supportActionBar?.setDisplayShowHomeEnabled(true)



        // Write 액티비티에서는 해당 일기 보기인 경우에(즉, 달력이나 목록에서 기존 글의 날짜를 클릭한 경우) 데이터를 넘겨받아야, 기존 글을 표시할 수 있습니다.
        // 캘린더에서 일기 작성이면 날짜가 넘어오고, 목록에서 일기 작성이면 udi 값이 넘어옵니다.
        @Suppress("DEPRECATION")
        val udi: UnoDiaryItem? = intent.getSerializableExtra(Extras.DIARY_DATA) as? UnoDiaryItem
        val diaryDate: String
        if (udi != null) {
            // The text is filled in before mTextWatcher is registered, so loading an existing
            // entry does not mark the screen as modified.
            bindData(udi)
            mWriteType = WriteType.Modify
            diaryDate = udi.dataDiaryDate
        } else {
            mWriteType = WriteType.New
            diaryDate = intent.getStringExtra("write_date")
                ?: MyDateUtil.getCurrentDate() // 내부적으로 활용될 수 있기 때문에, 문자열에 대한 널 일 가능성을 배제해야 합니다.
        }




        // EditView 에 변경발생 시에 mIsModified 를 true 로 설정하도록, 변경발생 리스너를 등록합니다.
        binding.editTitle.addTextChangedListener(mTextWatcher)
        binding.editBody.addTextChangedListener(mTextWatcher)

        // 넘겨 받은 날짜 등을 처리합니다.
        mDiaryYear = diaryDate.substring(0, 4).toInt()
        mDiaryMonth =
            diaryDate.substring(4, 6).toInt() - 1 // 날짜 포맷에서는 월이 01~12를 사용하여 표현해야 하나, Calendar 에서는  (0~11)로 월을 표현해야 하기 때문에 1을 차감합니다.
        mDiaryDay = diaryDate.substring(6, 8).toInt()
        // In modify mode this keeps the entry's full original date string, which gatherDiaryData
        // reuses when the day is not changed.
        mOrgnDiaryDate = diaryDate

        setDateOnDateField(mDiaryYear, mDiaryMonth, mDiaryDay)

        // 이전 사진 첨부한 것에 대한 복구를 합니다.
        var imgPathList: List<String> = listOf()
        // Paths from the saved state take priority over the database, so attachments added or
        // removed before the screen was rebuilt are kept. A new entry with no saved state starts
        // with no images.
        if (savedInstanceState != null) {
            imgPathList = savedInstanceState.getStringArrayList("list_img_path") ?: listOf()
        } else if (mWriteType == WriteType.Modify) {
            imgPathList = DiaryDAO.getAttachedImgPathList(this, diaryDate)
        }

        // The adapter gets its own mutable copy, so adding and removing images does not touch
        // imgPathList.
        val mutList = imgPathList.toMutableList() // 어댑터 생성자에 전달하기 위해 리스트를 변환해야 합니다.
        attImageAdapter = AttImageListAdapter(this, mutList)
            .also{
                it.setAttImageClickListener(object:AttImageListAdapter.AttImageClickListener{
                    override fun onAttImageClick(position: Int, imagePath: String?) {

                        // A null path means there is nothing to show, so the click is ignored.
                        var imgPath = imagePath ?: return

                        // 로컬 이미지는 파일 Uri 문자열로 변환하여 넘깁니다.
                        if(MyImageHandler.isLocalImage(imgPath)) {
                            imgPath = Uri.fromFile(File(imagePath)).toString()
                        }

                        val imgShowDlg =
                            ImageShowDialog
                                .newInstance(imgPath)
                                .setListener(object: ImageShowDialog.ImageShowDlgListener{
                                    override fun onDeleteImageClick() {
                                        // The position is the one captured when the image was
                                        // clicked, so the dialog deletes the item that was opened.
                                        attImageAdapter.removeAt(position)
                                        mIsModified = true
                                        if(attImageAdapter.itemCount == 0)
                                        {binding.layoutAttImage.visibility = View.GONE}
                                    }
                                })
                        imgShowDlg.show(this@WriteDiaryActivity.supportFragmentManager, null)
                    }
                })
            }
        binding.attImageList.adapter = attImageAdapter
        // The attachment strip is shown only when there is at least one image. Otherwise it keeps
        // its layout visibility.
        if(attImageAdapter.itemCount > 0) {
            if (binding.layoutAttImage.visibility != View.VISIBLE)
            {binding.layoutAttImage.visibility = View.VISIBLE}
        }


        // 구매사용자가 아닌 경우에는 admobs 로부터 광고를 가져와 표시합니다.
        if(binding.isPurchasedUser == false){
            binding.adView.loadAd(UnoAdManager.getAdRequest())
        }


        // 일기 저장 시에 실행될 진행폼을 초기화 합니다.
        mProgressDlg = ProgressDialog(this)
        // Being non-cancelable keeps the user on this screen until the save listener dismisses the
        // dialog.
        mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgressDlg.setMessage(this.getString(R.string.msg_diary_save_ing))
        mProgressDlg.setCancelable(false)

        applyColorTheme()

        // Registering this callback sends both system back and the toolbar home button through the
        // same check. Leaving without a prompt happens only when nothing has changed. Otherwise a
        // warning offers to close without saving, and cancel keeps the screen open.
        onBackPressedDispatcher.addCallback { // 글수정을 한 경우에(제목/내용/감성/등)
            if (isExitOK()) finish()
            else
                MyAlert.showWarn(this@WriteDiaryActivity, R.string.cap_not_saved, R.string.msg_exit_without_save,
                    R.string.btn_close, { _ -> finish() }, android.R.string.cancel, null)
        }

    }


    /**
     * Saves the date, the emotion and weather (as enum ordinals), the modified flag and the
     * attachment paths. It also saves whether the progress dialog is showing and the id of the
     * running save, so a rebuilt screen can pick up the save result.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        outState.putInt("date_year", mDiaryYear)
        outState.putInt("date_month", mDiaryMonth)
        outState.putInt("date_day", mDiaryDay)

        outState.putInt("curr_emotion", binding.currEmotion!!.ordinal)
        outState.putInt("curr_weather", binding.currWeather!!.ordinal)
        outState.putBoolean("is_modified", mIsModified)
        val list = attImageAdapter.getAttImagePathList()
        outState.putStringArrayList("list_img_path", list as ArrayList<String>)

        // This reads the dialog state before onDestroy dismisses the dialog, so a save that is in
        // progress is recorded as showing.
        outState.putBoolean("is_progress_showing", mProgressDlg.isShowing)
        outState.putString("save_work_id", mSaveWorkId?.toString())


        super.onSaveInstanceState(outState)
    }

    /**
     * This runs after onCreate, so the values restored here replace the date, emotion and weather
     * that onCreate took from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mDiaryYear = savedInstanceState.getInt("date_year")
        mDiaryMonth = savedInstanceState.getInt("date_month")
        mDiaryDay = savedInstanceState.getInt("date_day")

        // The ordinals index back into entries, which relies on the enum order being the same as
        // when the state was saved.
        binding.currEmotion = Emotions.entries[savedInstanceState.getInt("curr_emotion")]
        binding.currWeather = Weather.entries[savedInstanceState.getInt("curr_weather")]
        // The restored weather's icon takes the tint that onBtnWeatherClick gives it.
        if (binding.currWeather == Weather.NONE) binding.imgBtnWeather.setColorFilter(MySettings.getFontColor(this))
        else binding.imgBtnWeather.setColorFilter(null)
        // This is set after super.onRestoreInstanceState, so the saved flag takes the place of any
        // value the text watcher set when the edit fields restored their text.
        mIsModified = savedInstanceState.getBoolean("is_modified")

        setDateOnDateField(mDiaryYear, mDiaryMonth, mDiaryDay)



        // 이미지 정보는 onCreate 에서 처리합니다.


        mNeedDlgShow = savedInstanceState.getBoolean("is_progress_showing", false)
        // A missing id becomes null. A non-null string must be in UUID form or fromString throws.
        mSaveWorkId = savedInstanceState.getString("save_work_id")?.let { UUID.fromString(it) }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared at once, so a later resume does not show the dialog again or add a
        // second observer.
        if (mNeedDlgShow) {
            mNeedDlgShow = false
            mProgressDlg.show()
            // The save went on while this screen was made anew; its result now comes here.
            WorkManager.getInstance(this).getWorkInfoByIdLiveData(mSaveWorkId!!).observe(this) { info ->
                if (info.state.isFinished) mSaveListener.onSaveResult(info.state == WorkInfo.State.SUCCEEDED,
                    info.outputData.getString("diary_date")?.let { DiaryDAO(this).selectDiaryByDate(it, false) } ?: gatherDiaryData(),
                    info.outputData.getString(Keys.ERROR_MESSAGE))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog left showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if (mProgressDlg.isShowing) mProgressDlg.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = this.menuInflater
        inflater.inflate(R.menu.menu_write, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> this.onBackPressedDispatcher.onBackPressed() // 액션바 홈 버튼이 클릭된 경우, 뒤로가기 처리를 수행합니다.
            R.id.action_img_attch -> startMultiImagePickerActivity()
            R.id.action_save -> onBtnSaveDiaryClick()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onEmotionDialogItemClick(dialog: DialogFragment, emotion: Emotions) {
        binding.currEmotion = emotion
        mIsModified = true
    }

    /**
     * Copies an existing entry's title, body, emotion and weather into the bound views. The date
     * and images are handled separately in onCreate.
     */
    private fun bindData(udi: UnoDiaryItem) {
        binding.editTitle.setText(udi.title)
        binding.editBody.setText(udi.diaryBody)
        binding.currEmotion = udi.emotion
        binding.currWeather = udi.weather
    }

    /**
     * Applies the user's colors and font size from MySettings. The weather icon is tinted only
     * while no weather is chosen, so a chosen weather icon keeps its own colors.
     */
    private fun applyColorTheme() {
        val fontColor = MySettings.getFontColor(this)
        val backgroundColor = MySettings.getBackgroundColor(this)
        val fontSize = MySettings.getFontSize(this)

        binding.panelBackground.setBackgroundColor(backgroundColor)
        binding.txtDateLabel.setTextColor(G.getRgbFromArgb(fontColor))
        binding.txtToday.setTextColor(fontColor)
        binding.imgBtnDate.setColorFilter(fontColor)
        if((binding.currWeather == Weather.NONE))
        {binding.imgBtnWeather.setColorFilter(fontColor)}
        binding.txtTitleLabel.setTextColor(G.getRgbFromArgb(fontColor))
        binding.editTitle.setTextColor(fontColor)
        binding.imgBtnEmotion.setColorFilter(fontColor)
        binding.editBody.setTextColor(fontColor)
        // A stored size of 0 keeps the body's size from the layout. Any other value is applied in
        // pixels.
        if (fontSize == 0f) return
        binding.editBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }



    /**
     * The picker takes and returns a 0-based month, so it matches mDiaryMonth directly and needs
     * no conversion.
     */
    fun onBtnDateChangeClick(v: View) { // 날짜 설정 버튼이 클릭되었을 때 DatePickerDialog 를 보여주고, 해당 날짜를 선택하면 표시하고 mDiaryYear, mDiaryMonth, mDiaryDay 를 갱신합니다.
        val pickerDialog = DatePickerDialog(
            this, { view, returnYear, returnMonth, returnDay ->
                mDiaryYear = returnYear
                mDiaryMonth = returnMonth
                mDiaryDay = returnDay

                setDateOnDateField(mDiaryYear, mDiaryMonth, mDiaryDay)

                mIsModified = true
            },
            mDiaryYear, mDiaryMonth, mDiaryDay
        )
        pickerDialog.show()
    }

    /**
     * Returns true only when mIsModified is still false. For a new entry, even an edit that leaves
     * everything empty still blocks a silent exit.
     */
    private fun isExitOK(): Boolean {
        var result = true

        if (mIsModified) { // 신규글 작성에서, 내용이 없더라도 하나라도 변경(제목 내용 등)이 발생한 경우에는 진행하면 안됩니다.
            result = false
        }
        return result
    }

    private fun onBtnSaveDiaryClick() {
        val newDiaryItem = gatherDiaryData()

        // Only an empty body is refused. An empty title is allowed, and a body of only spaces
        // passes this check.
        if (newDiaryItem.diaryBody!!.isEmpty()) {
            Toast.makeText(this, this.getText(R.string.msg_input_cntn), Toast.LENGTH_SHORT)
                .show()
            return
        }

        saveDiary(newDiaryItem);
    }

    /**
     * Builds the item that is saved from the current screen state. It is also the fallback result
     * in onResume when the worker reports no date.
     */
    private fun gatherDiaryData(): UnoDiaryItem {
        val newDiaryItem = UnoDiaryItem()

        var diaryDate: String
        if (mWriteType!= WriteType.New) { // 수정 모드에서 날짜가 바뀌지 않았으면 원본 날짜를 그대로 사용합니다.
            // Only the first eight characters of the original date are compared with the selected
            // day. If they match, the full original string is kept, and if they differ, the newly
            // formatted date is used.
            if (mOrgnDiaryDate.substring(0, 8) == currSelDate) {
                diaryDate = mOrgnDiaryDate
            } else {
                diaryDate = this.currSelDate
            }
        } else {
            diaryDate = this.currSelDate
        }



        newDiaryItem.dataDiaryDate =diaryDate
        newDiaryItem.diaryBody = binding.editBody.text.toString()
        newDiaryItem.emotion = binding.currEmotion!!
        newDiaryItem.weather = binding.currWeather!!
        newDiaryItem.lastModifyDtm = MyDateUtil.getCurrentTime()
        newDiaryItem.title = binding.editTitle.text.toString()
        newDiaryItem.usePasswd = false
        newDiaryItem.wrDevName = Build.MODEL
        newDiaryItem.wrDevType = Devices.Android
        newDiaryItem.isDeleted = false
        // The attachment count comes from the adapter, so it matches the path list passed to the
        // worker in saveDiary.
        newDiaryItem.attImgCnt = attImageAdapter.itemCount


        return newDiaryItem
    }

    private fun saveDiary(udi: UnoDiaryItem) {
        G.hideVirtualKeyboard(this)

        // The dialog is shown before the work starts, so the user cannot edit or leave while the
        // save runs.
        mProgressDlg.show()

        val isNewDiary: Boolean = mWriteType == WriteType.New

        // The returned work id is kept so onSaveInstanceState can store it and onResume can
        // observe the same work after a rebuild. The original date goes along with the item, whose
        // own date may differ if the user picked another day.
        mSaveWorkId = UnoDiarySaveWorker.run(this.applicationContext, this,
            isNewDiary, mOrgnDiaryDate, udi, attImageAdapter.getAttImagePathList(), mSaveListener)
    }

    /**
     * Called with the outcome of the save, either directly from the worker call or from the
     * observer in onResume. On success it returns the saved item to the caller under
     * Extras.DIARY_DATA and finishes. On failure the screen stays open with the error shown, using
     * a generic message when none was given.
     */
    private val mSaveListener = UnoDiarySaveWorker.UnoDiarySaveListener { isSuccess, newUdi, errMsg ->
        if (mProgressDlg.isShowing) mProgressDlg.dismiss()

        if(isSuccess) {
            Toast.makeText(this@WriteDiaryActivity, this@WriteDiaryActivity.getText(R.string.msg_save_done), Toast.LENGTH_SHORT).show()

            val resultIntent = Intent()
            resultIntent.putExtra(Extras.DIARY_DATA, newUdi)
            setResult(RESULT_OK, resultIntent)

            finish()
        }else {
            MyAlert.showErr(
                this@WriteDiaryActivity,
                this@WriteDiaryActivity.getString(R.string.label_fail_to_save),
                if (errMsg != null) errMsg else this@WriteDiaryActivity.getString(R.string.msg_unknown_error)
            )
        }
    }

    /**
     * Converts the 0-based month back to 1-based before formatting, so an index of 2 is formatted
     * as month 3.
     */
    private val currSelDate: String
        get() {
            return MyDateUtil.getFormattedDate(
                mDiaryYear, (mDiaryMonth + 1),
                mDiaryDay
            )
        }


    /**
     * 화면에 선택된 날짜를 화면에 표시합니다.
     */
    private fun setDateOnDateField(diaryYear: Int, diaryMonth: Int, diaryDay: Int) {
        val date = MyDate(diaryYear, diaryMonth, diaryDay)
        // The date is formatted in the FULL style, so the wording follows the device locale.
        binding.txtToday.text = date.getFormattedString(DateFormat.FULL)
    }


    fun onBtnSelectEmotionClick(v: View) { // 감성 설정 버튼을 클릭한 경우
        val emotionDlg = EmotionDialog.newInstance()
        emotionDlg.show(this.supportFragmentManager, null)
    }

    /**
     * Any text change in the title or body sets mIsModified, including setText calls made after
     * registration. Only onTextChanged does anything.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence, i: Int,
            i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence, i: Int,
            i1: Int, i2: Int
        ) {
            mIsModified = true
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * This is registered as a property initializer, because result launchers must be registered
     * before the activity is started. A null or empty selection changes nothing.
     */
    private val imageChooseLauncher= registerForActivityResult(ActivityResultContracts.GetMultipleContents()){
        var uriList = it?:return@registerForActivityResult
        if(uriList.isEmpty()) return@registerForActivityResult

        // 선택한 이미지가 허용된 최대 첨부 이미지를 초과하는 경우는 초과하는 이미지는 첨부하지 않도록 합니다.
        var lastPosition: Int = 0;
        var lastUri:Uri?=null;
        // Caps attachments at MAX_ATT_COUNT (100) in total. For example, with 95 attached and 10
        // picked, only the first 5 picks are kept.
        if(attImageAdapter.itemCount + uriList.size > AttImageListAdapter.MAX_ATT_COUNT)
        {
            MyAlert.showWarn(this, getString(R.string.msg_img_attach_notice), getString(R.string.msg_max_img_limit, AttImageListAdapter.MAX_ATT_COUNT))
            // Keeps only the first picks that still fit. With 3 free slots and 5 picked,
            // subList(0, 3) keeps picks 1 to 3.
            uriList = uriList.subList(0, AttImageListAdapter.MAX_ATT_COUNT - attImageAdapter.itemCount)
        }
        for (uri in uriList) {
            lastUri = uri
            // addImage returns the position of the new item, and the list later scrolls to the
            // last of these.
            lastPosition = attImageAdapter.addImage(uri.toString())
        }

        if (attImageAdapter.itemCount > 0) {
            if(binding.layoutAttImage.visibility != View.VISIBLE){
                binding.layoutAttImage.visibility = View.VISIBLE
            }
        }
        binding.attImageList.scrollToPosition(lastPosition)

        mIsModified = true
        // The last image added also becomes the screen background.
        setBackgroundImage(lastUri?.toString())
    }

    /**
     * Opens the system picker for images only if there is still room under MAX_ATT_COUNT.
     * Otherwise it shows the limit warning and does nothing more.
     */
    private fun startMultiImagePickerActivity() {
        if(AttImageListAdapter.MAX_ATT_COUNT - attImageAdapter.itemCount <= 0) {
            MyAlert.showWarn(this,
                getString(R.string.msg_img_attach_notice),
                getString(R.string.msg_max_img_limit, AttImageListAdapter.MAX_ATT_COUNT))
            return
        }

        try {
            imageChooseLauncher.launch("image/*")
        }catch (e:ActivityNotFoundException)
        {
            // If no app can handle the image request, the exception is logged and an error is
            // shown instead of crashing.
            MyUtils.writeException(e)
            MyAlert.showErr(this, R.string.msg_err_app_execute, R.string.no_image_chooser_app)
        }
    }

    /**
     * A null path hides the background but keeps its layout space (INVISIBLE, not GONE). Local
     * paths are passed to Glide as strings, and any other path is parsed as a Uri first.
     */
    private fun setBackgroundImage(imgPath: String?) {
        if (imgPath == null) {
            binding.imgViewBackground.visibility = View.INVISIBLE
            return
        }

        val glideRequest = Glide.with(this)
            .asBitmap()
            .load(if (MyImageHandler.isLocalImage(imgPath)) imgPath else Uri.parse(imgPath))
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))

        glideRequest.into(binding.imgViewBackground)


        binding.imgViewBackground.visibility = View.VISIBLE
    }


    /**
     * The weather dialog sends the choice back through its listener. Choosing NONE brings back the
     * font-color tint that applyColorTheme uses, and any other weather clears the tint so the icon
     * shows in its own colors.
     */
    fun onBtnWeatherClick(view: View) {
        val weatherDlg = WeatherDialog.newInstance()
        weatherDlg.setWeatherSelectListener(object: WeatherDialog.WeatherDialogListener {
            override fun onWeatherDialogItemClick(dialog: DialogFragment, weather: Weather?) {
                binding.currWeather = weather
                if(weather == Weather.NONE) {
                    binding.imgBtnWeather.setColorFilter(MySettings.getFontColor(this@WriteDiaryActivity))
                }else {
                    binding.imgBtnWeather.setColorFilter(null)
                }

                mIsModified = true
            }
        })
        weatherDlg.show(this.supportFragmentManager, null)
    }
}
