/*
 * Screen that restores diaries from a zipped backup, exports diaries in a chosen date range to a
 * user-picked folder as ZIP or text, and wipes all diary data and attached images. Import runs
 * through fileSelectLauncher, which checks the extension and hands the URI and the conflict option
 * to a DataLoader run by DataLoadWorker. Export runs from onBtnUnloadDiaryClick through
 * dirSelectLauncher to unloadDiary, which reads mExportFileType and the range kept in
 * mStartDate/mEndDate. That range is updated by DiaryDateSelectDialog through onPositiveClick.
 * Import and wipe set mNeedUpdate, which the back callback reports to the caller as RESULT_OK, and
 * import and export share one progress dialog.
 */
package com.landenor.unodiary2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.landenor.unodiary.unodiary2.databinding.ActivityDataManageBinding
import com.landenor.unodiary2.dao.DiaryDB
import com.landenor.unodiary2.dialog.DiaryDateSelectDialog
import com.landenor.unodiary2.enums.ConflictOptions
import com.landenor.unodiary2.enums.ExportFileType
import com.landenor.unodiary2.enums.ImportFileType
import com.landenor.unodiary2.loader.DataLoadWorker
import com.landenor.unodiary2.loader.DataLoader
import com.landenor.unodiary2.loader.DataUnloadWorker
import com.landenor.unodiary2.loader.DataUnloader
import com.landenor.unodiary2.model.MyDate
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoAdManager
import java.io.File
import java.text.DateFormat
import java.util.Locale

/**
 * Implements the date dialog's listener so the chosen export range comes back through
 * onPositiveClick.
 */
class DataManageActivity : AppCompatActivity(), DiaryDateSelectDialog.DiaryDateSelectDialogListener {
	private lateinit var dataBinding: ActivityDataManageBinding

	/**
	 * Set when an import is started and when data is wiped; the back callback turns it into
	 * RESULT_OK.
	 */
	private var mNeedUpdate = false										// true to indicate the activity result is "OK"
	// start and end date for unloading diary
	private lateinit var mStartDate: MyDate
	/**
	 * Both start as today, so the default export range is a single day; onPositiveClick changes
	 * them in place with setDate.
	 */
	private lateinit var mEndDate: MyDate

	// progress dialog for loading/unloading
	private var mProgressDlg: ProgressDialog? = null

	// fold/unfold flags for load, unload and init-data layouts
	private var mLoadLayoutFold = true
	/**
	 * Each fold flag is true while its panel is collapsed, and onBtnFoldClick flips it.
	 */
	private var mUnloadLayoutFold = true
	private var mInitDataLayoutFold = true

	/**
	 * Replaced by the entry picked in onBtnLoadOptionClick and passed to the loader when an import
	 * starts.
	 */
	private var mLoadOpt: ConflictOptions = ConflictOptions.Skip
	/**
	 * Set by the file-type dialog in onBtnUnloadOption1Click and read only when unloadDiary
	 * creates the unloader.
	 */
	private var mExportFileType = ExportFileType.Zip

	// Activity result launcher for loading
	private val fileSelectLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument())
	{ uri ->
		if (uri == null) return@registerForActivityResult

		// Reading the picked document's name can throw SecurityException; the error is shown and
		// logged, and nothing is loaded.
		val fileName = try {
			MyFileController.getFileNameFromUri(this, uri, true)
		} catch (e1: SecurityException) {
			MyAlert.showErr(this, "SecurityException", e1.localizedMessage ?: "unknown error")
			MyUtils.writeException(e1)
			return@registerForActivityResult
		}
		// Only the lowercased extension is compared, so "Backup.ZIP" passes while "backup.7z" gets
		// the warning.
		val ext = MyFileController.getExtFromPath(fileName!!)
		if (ext.lowercase(Locale.getDefault()) != "zip") {
			MyAlert.showWarn(
				this,
				R.string.msg_err_file_select,
				R.string.msg_not_loadable_file
			)
			return@registerForActivityResult
		}

		// load zipped backup diary
		showProgressDialog(true)
		// The conflict option set on the loader is the one in effect when the file is picked.
		val loader = DataLoader.createLoader(
			this@DataManageActivity,
			ImportFileType.Zip
		)
		loader.setLoadProperty(uri, mLoadOpt)
		// The worker finishes asynchronously, so the callback may arrive after the activity has
		// finished; the guard below skips the UI work then.
		DataLoadWorker.run(applicationContext, this, loader) { success, result, errMsg ->
			// skip UI updates because the activity is finishing or destroyed
			if (isFinishing || isDestroyed) return@run

			this@DataManageActivity.hideProgressDialog()

			// A failure without a message (a ZIP without the diary XML) shows the generic error.
			if (success && result != null) {
				// Worked example: mSuccess=10, mFailed=2, mImgError=0 gives the done-count text
				// plus the data-error sentence and an empty image part.
				val dataErr =
					if (result.mFailed > 0) String.format(
						this@DataManageActivity.getString(R.string.msg_data_error_cnt),
						result.mFailed
					) else ""
				val imgErr =
					if (result.mImgError > 0) String.format(
						this@DataManageActivity.getString(R.string.msg_img_error_cnt),
						result.mImgError
					) else ""

				val text = String.format(
					this@DataManageActivity.getString(R.string.msg_import_done_cnt),
					result.mSuccess
				) + dataErr + imgErr

				MyAlert.showOK(
					this@DataManageActivity,
					this@DataManageActivity.getString(R.string.msg_import_done),
					text
				)
			} else {
				MyAlert.showErr(
					this@DataManageActivity,
					this@DataManageActivity.getString(R.string.msg_fail_to_import),
					errMsg ?: getString(R.string.msg_unknown_error)
				)
			}
		}

		// Set as soon as the load is started, before any result is known, so going back reports
		// RESULT_OK even if the import fails.
		mNeedUpdate = true
	}

	// Activity result launcher for unloading
	private val dirSelectLauncher = registerForActivityResult(
		ActivityResultContracts.OpenDocumentTree()
	) { dirUri: Uri? ->
		dirUri?.let { unloadDiary(it) }
	}

	/**
	 * The theme is applied before setContentView so the layout is inflated with it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ColorTheme.applyColorTheme(this)

		dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_data_manage)
		// The purchase flag drives the layout binding and decides below whether a banner ad is
		// requested.
		dataBinding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)
		setSupportActionBar(dataBinding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)

		// initialize start/end date for unload-date-range
		val current = MyDateUtil.getCurrentDate()
		mStartDate = MyDate(current)
		mEndDate = MyDate(current)
		// Shows the initial today–today range in the export panel.
		MyDate.setDateRangeString(dataBinding.txtUnloadDateRange, mStartDate, mEndDate, DateFormat.MEDIUM)

		// show banner ads for unpurchased users
		if (dataBinding.isPurchasedUser == false) {
			val adRequest = UnoAdManager.getAdRequest()
			dataBinding.adView.loadAd(adRequest)
		}

		// Replaces the default back handling so the result is set before finish and the caller
		// sees it.
		onBackPressedDispatcher.addCallback {
			if (mNeedUpdate) setResult(RESULT_OK)
			finish()
		}
	}

	/**
	 * The toolbar home button goes through the dispatcher so the same result-setting callback
	 * runs.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressedDispatcher.onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * 「Import」「Export」「データ初期化」パネルを展開／折りたたむ
	 * @param v タップされたView要素
	 */
	fun onBtnFoldClick(v: View) {
		// If v.id matches no panel, targetViewId stays 0 and targetImg stays null, so nothing is
		// animated or changed.
		var targetViewId = 0
		var targetImg: ImageView? = null
		var visibility = View.GONE
		// 現在の状態によって処理を分ける（展開中から折りたたみ）
		when (v.id) {
			R.id.panel_export -> {
				// The new visibility comes from the old flag before it is flipped: a collapsed
				// panel (true) becomes VISIBLE and its flag becomes false.
				visibility = if (mUnloadLayoutFold) View.VISIBLE else View.GONE
				mUnloadLayoutFold = !mUnloadLayoutFold
				targetViewId = R.id.sub_panel_export
				targetImg = findViewById(R.id.img_view_fold_unload)
			}
			R.id.panel_import -> {
				visibility = if (mLoadLayoutFold) View.VISIBLE else View.GONE
				mLoadLayoutFold = !mLoadLayoutFold
				targetViewId = R.id.sub_panel_import
				targetImg = findViewById(R.id.img_btn_fold_load)
			}
			R.id.panel_data_init -> {
				visibility = if (mInitDataLayoutFold) View.VISIBLE else View.GONE
				mInitDataLayoutFold = !mInitDataLayoutFold
				targetViewId = R.id.sub_panel_init_data
				targetImg = findViewById(R.id.img_view_fold_init_data)
			}
		}
		val targetView = findViewById<View>(targetViewId)
		if (targetView != null) {
			if (visibility == View.VISIBLE) {
				// make target view visible and fade in
				targetView.visibility = View.VISIBLE
				// Alpha starts at 0 for the fade-in. setListener(null) drops the GONE-setting
				// listener left on the view's animator by an earlier fade-out, so this fade-in
				// does not end by hiding the panel.
				targetView.alpha = 0.0f
				targetView.animate()
					.translationY(0.0f)
					.alpha(1.0f)
					.setListener(null)
			} else {
				// fade out and make target view GONE
				targetView.animate()
					.translationY(0.0f)
					.alpha(0.0f)
					.setListener(object : AnimatorListenerAdapter() {
						override fun onAnimationEnd(animator: Animator) {
							super.onAnimationEnd(animator)
							targetView.visibility = View.GONE
						}
					})
			}
		}
		// change the icon in the panel
		targetImg?.setImageResource(
			if (visibility == View.GONE) R.drawable.ic_keyboard_arrow_down_black_24dp else R.drawable.ic_keyboard_arrow_up_black_24dp
		)
	}

	/**
	 * 読み込み時の競合オプションを選択するダイアログを表示する
	 */
	fun onBtnLoadOptionClick(v: View) {
		// The item order must match ConflictOptions.entries, because the tapped index selects the
		// enum entry.
		val items: Array<CharSequence> = arrayOf(
			getString(R.string.label_load_opt_1),
			getString(R.string.label_load_opt_2),
			getString(R.string.label_load_opt_3)
		)
		val builder = AlertDialog.Builder(this)
		builder.setTitle(getString(R.string.label_load_option))
		builder.setItems(items) { dialog, which ->
			dataBinding.txtLoadOptSub.text = items[which]
			// Tapping the second item (which = 1) selects the second enum entry; an extra item
			// with no matching entry would index out of range.
			mLoadOpt = ConflictOptions.entries[which]	// 0, 1 or 2
			dialog.dismiss()
		}
		builder.create().show()
	}

	fun onBtnLoadDiaryClick(view: View) {
		launchFilePicker()
	}

	fun onBtnUnloadOption1Click(v: View) {
		// Custom dialog with two option views that share one listener; each branch dismisses the
		// dialog and picks the label to show.
		val dialog = Dialog(this)
		val listener = View.OnClickListener { v1 ->
			var textId = 0
			when (v1.id) {
				R.id.unload_type_zip -> {
					mExportFileType = ExportFileType.Zip
					dialog.dismiss()
					textId = R.string.label_unload_opt1_3
				}
				R.id.unload_type_txt -> {
					mExportFileType = ExportFileType.Txt
					dialog.dismiss()
					textId = R.string.label_unload_opt1_2
				}
			}
			// textId stays 0 when the clicked view is neither option, and then the label is left
			// as it was.
			if (textId != 0){
				// 選択内容を画面上に展開
				val txt = findViewById<TextView>(R.id.txt_unload_file_type)
				txt?.setText(textId)
			}
		}
		dialog.setContentView(R.layout.dialog_filetype_choose)
		dialog.setTitle(getString(R.string.msg_select_file_type))
		dialog.findViewById<View>(R.id.unload_type_zip)?.setOnClickListener(listener)
		dialog.findViewById<View>(R.id.unload_type_txt)?.setOnClickListener(listener)
		dialog.show()
	}

	fun onBtnUnloadOption2Click(view: View) {
		val startDate = mStartDate.getDate()
		val endDate = mEndDate.getDate()
		// The current range is passed in so the dialog opens on it.
		val dlg = DiaryDateSelectDialog.newInstance(getString(R.string.msg_select_export_date),
			startDate,
			endDate)
		dlg.show(supportFragmentManager, null)
	}

	fun onBtnUnloadDiaryClick(view: View) {
		// open document selector to obtain a path to export
		val outDir: Uri? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path?.toUri()
		dirSelectLauncher.launch(outDir)
	}

	/**
	 * Shows the export spinner, configures the unloader with the current type, range and folder,
	 * then hides the spinner in the callback and reports failure, an empty range, or the exported
	 * count.
	 */
	private fun unloadDiary(parentDir: Uri) {
		val unloader = DataUnloader.createUnloader(mExportFileType)

		showProgressDialog(false)

		unloader.setDateRange(mStartDate.getDate(), mEndDate.getDate())
		unloader.setOutDirUri(parentDir)
		DataUnloadWorker.run(applicationContext, this, unloader) { success, count, errMsg ->
			hideProgressDialog()
			if (!success) {
				MyAlert.showErr(
					this@DataManageActivity,
					getString(R.string.msg_export_error),
					errMsg ?: getString(R.string.msg_unknown_error)
				)
			} else if (count == 0) {
				MyAlert.showWarn(
					this@DataManageActivity,
					getString(R.string.msg_export_error),
					getString(R.string.msg_no_diary_to_export)
				)
			} else {
				// show a result dialog
				showExportResultDialog(count)
			}
		}
	}

	/**
	 * For unloadCount = 12, the count is formatted into the export-done message and shown with a
	 * single OK button.
	 */
	private fun showExportResultDialog(unloadCount: Int) {
		// show export result
		val title = getString(R.string.msg_export_done)
		val message = String.format(getString(R.string.msg_export_done_cnt), unloadCount)
		val doneButton = getString(android.R.string.ok)
		MyAlert.showOK(
			this,
			title,
			message,
			doneButton,
			null,
			null,
			null
		)
	}

	/**
	 * The authority string must match a FileProvider declared in the manifest, and the read flag
	 * lets the receiving app open the URI.
	 */
	private fun createShareIntent(mimeType: String, diaryFile: File?): Intent {
		val result = Intent(Intent.ACTION_SEND)
		result.type = mimeType
		result.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
			this,
			"com.landenor.unodiary2.fileprovider",
			diaryFile!!
		))
		result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		return result
	}

	private fun getMimeType(fileName: String): String {
		return when {
			fileName.endsWith("zip") -> "application/zip"
			fileName.endsWith("xml") -> "application/xml"
			else -> "*/*"
		}
	}

	/**
	 * The checkbox gates the wipe button and dims it with the opacity values from the dimens
	 * resources.
	 */
	fun onChkDelDataClick(view: View) {
		val checked: Boolean = dataBinding.chkDelDiaryData.isChecked
		val enabledAlpha = G.getFloatDimenValue(this, R.dimen.primary_font_opacity)
		val disabledAlpha = G.getFloatDimenValue(this, R.dimen.secondary_font_opacity)
		dataBinding.btnInitData.isEnabled = checked
		dataBinding.btnInitData.alpha = if (checked) enabledAlpha else disabledAlpha
	}

	fun onBtnInitDataClick(view: View) {
		// truncateAllData runs only from the OK button; cancel does nothing.
		MyAlert.showWarn(
			this,
			R.string.msg_data_truncate_confirm,
			R.string.msg_data_truncate_confirm_body,
			android.R.string.ok, { truncateAllData() },
			android.R.string.cancel, null
		)
	}

	/**
	 * A non-cancelable spinner is shown, then image folders and the diary table are cleared on a
	 * background thread. The spinner closes one second after that work ends, and the sync
	 * preferences are removed on the UI thread without waiting.
	 */
	private fun truncateAllData() {
		// 進捗ダイアログを表示する
		val dialog = ProgressDialog(this)
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
		dialog.setCancelable(false)
		dialog.setMessage(getString(R.string.msg_data_init_ing))
		dialog.show()

		val th = Thread {
			// 日記データと添付画像を消去
			// AttachedImagesディレクトリ内を削除
			val imgDir = File(filesDir, G.ATTACHED_IMAGES_DIR)
			// listFiles returns null when the images directory does not exist, and then there is
			// nothing to delete.
			val attachedImgDirs = imgDir.listFiles()
			if (attachedImgDirs != null && attachedImgDirs.isNotEmpty()) {
				for (dir in attachedImgDirs) {
					MyFileController.removeDirectory(dir)
				}
			}
			// DiaryDBを初期化
			val db = DiaryDB.getInstance(this)
			db.truncateDiaryTable()
			mNeedUpdate = true
			// Dialogs must be touched on the main thread, and the one-second delay keeps the
			// spinner visible briefly even when the wipe is instant.
			runOnUiThread {
				// 故意のタイムラグを入れる
				val delayMs = 1000L
				Handler(mainLooper).postDelayed({
					dialog.dismiss()
					MyAlert.showOK(
						this,
						R.string.msg_init_data_done,
						R.string.msg_all_data_removed
					)
				} , delayMs)
			}
		}
		th.start()

		// PC同期で最後に接続したPC情報を消去する
		val preferences = PreferenceManager.getDefaultSharedPreferences(this)
		val editor = preferences.edit()
		editor.remove(getString(R.string.pref_name_last_sync_pcname))
		editor.remove(getString(R.string.pref_name_last_sync_pcip))
		editor.remove(getString(R.string.pref_name_last_sync_portnum))
		editor.apply()
	}

	private fun launchFilePicker() {
		// ActivityNotFoundException means no app can handle the open-document request; the error
		// is shown instead.
		try {
			val mimeTypes = arrayOf("application/zip")
			fileSelectLauncher.launch(mimeTypes)
		} catch (e: ActivityNotFoundException) {
			MyAlert.showErr(
				this@DataManageActivity,
				R.string.msg_err_app_execute,
				R.string.msg_no_suitable_app)
		}
	}

	override fun onPositiveClick(startDate: MyDate?, endDate: MyDate?) {
		// The picked dates are copied into the existing objects, so later reads in unloadDiary and
		// onBtnUnloadOption2Click see the new range.
		mStartDate.setDate(startDate!!)
		mEndDate.setDate(endDate!!)
		MyDate.setDateRangeString(dataBinding.txtUnloadDateRange, mStartDate, mEndDate, DateFormat.MEDIUM)
	}

	/**
	 * 処理の進捗を表すProgressDialogを表示する
	 * @param isLoad true: import/restore, false: export/backup
	 */
	private fun showProgressDialog(isLoad: Boolean) {
		// One dialog is created lazily and reused for import and export, with its message reset on
		// each call.
		if (mProgressDlg == null) {
			mProgressDlg = ProgressDialog(this)
		}
		val resId = if (isLoad) R.string.msg_import_ing else R.string.msg_export_ing
		val message = getString(resId)
		mProgressDlg?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
		mProgressDlg?.setMessage(message)
		mProgressDlg?.setCancelable(false)
		mProgressDlg?.show()
	}

	/**
	 * 表示されているProgressDialogを終了する
	 */
	private fun hideProgressDialog() {
		// Dismisses only a dialog that is showing, so calling this when no import or export is in
		// progress is harmless.
		if (mProgressDlg?.isShowing == true) mProgressDlg?.dismiss()
	}
}
