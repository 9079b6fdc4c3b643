/*
 * Shows a list of help entries downloaded when the screen opens, or an error panel in its place.
 * onCreate sets up the theme, layout and an up button. If the network check fails, it shows the
 * error panel and returns before the list is set up. Otherwise it prepares the RecyclerView and
 * starts HelpListLoadWorker, whose callback either installs a HelpAdapter or shows the panel as a
 * server error. changeToDisabledUI hides the list, picks the error title by reason and shows the
 * website button only for server errors.
 */
package com.landenor.unodiary2

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.landenor.unodiary.unodiary2.databinding.ActivityHelpBinding
import com.landenor.unodiary2.help.HelpAdapter
import com.landenor.unodiary2.help.HelpListLoadWorker
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyNetworkUtil
import com.landenor.unodiary2.utils.MyUtils

class HelpActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    /**
     * Stays null until the load callback succeeds, so onItemClick's safe call ignores clicks made
     * before then.
     */
    private var helpAdapter: HelpAdapter? = null

    private lateinit var dataBinding: ActivityHelpBinding

    companion object {
        /**
         * Reason codes for changeToDisabledUI; any value other than REASON_SERVER_ERROR gets the
         * network title and no web button.
         */
        private const val REASON_INTERNET_UNAVAILABLE = 1
        private const val REASON_SERVER_ERROR = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so it runs before the layout is inflated.
        ColorTheme.applyColorTheme(this)

        // Data Binding
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_help)

        // Toolbar
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // 인터넷 연결 확인
        if (MyNetworkUtil.isNotConnectedNetwork(this)) {
            val errDetail = this.getString(R.string.label_internet_disconnect_detail)
            changeToDisabledUI(REASON_INTERNET_UNAVAILABLE, errDetail)
            // Returning here skips the list setup and the download, so the list never gets an
            // adapter.
            return
        }

        // 리스트 셋팅
        dataBinding.helpList.layoutManager = LinearLayoutManager(this)
        dataBinding.helpList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        dataBinding.helpList.itemAnimator = DefaultItemAnimator()
        dataBinding.helpList.setHasFixedSize(true)

        // 리스트 데이터 다운로드
        HelpListLoadWorker.run(applicationContext, this) { isSuccess, errorDetail, helpItems ->
            if (!isSuccess || helpItems == null || helpItems.isEmpty()) {
                // An empty result also counts as failure, so a successful load with zero items
                // still shows the server-error panel; a null detail falls back to a fixed text.
                changeToDisabledUI(REASON_SERVER_ERROR, errorDetail ?: "Unknown error.")
            } else {
                helpAdapter = HelpAdapter(this, helpItems)
                dataBinding.helpList.adapter = helpAdapter
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        helpAdapter?.getItem(position)?.let {
            // Opens only entries whose url is non-null and non-empty; comparing with true turns a
            // null url into false.
            if (it.url?.isNotEmpty() == true) {
                MyUtils.goToWebSite(this, it.url)
            }
        }
    }

    private fun changeToDisabledUI(reason: Int, errDetail: String?) {
        // frame list error
        dataBinding.helpList.visibility = View.INVISIBLE
        dataBinding.layoutError.visibility = View.VISIBLE

        val isServerError = (reason == REASON_SERVER_ERROR)

        // error message
        val errMessage = if (isServerError) this.getString(R.string.label_server_error)
                         else this.getString(R.string.label_internet_disconnected)
        dataBinding.txtErrorTitle.text = errMessage

        // error detail
        dataBinding.txtErrorDetail.text = errDetail

        // web site button
        if (isServerError) {
            // This only ever makes the button visible; for the network case its visibility is left
            // as the layout has it.
            dataBinding.btnGoToWeb.visibility = View.VISIBLE
        }
    }

    fun onBtnGoToWebClick(view: View) {
        MyUtils.goToWebSite(this, "https://blog.example/category/Uno%20Diary")
    }
}
