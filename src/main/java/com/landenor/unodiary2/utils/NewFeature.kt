package com.landenor.unodiary2.utils

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.landenor.unodiary2.R

object NewFeature {

    // 신규 기능 view 버전 코드와 내용 메시지
    // 0번은 미사용
    private val ARR_NEW_FEATURE: IntArray = intArrayOf(0
        , R.string.msg_new_feature1
        , R.string.msg_new_feature2
        , R.string.msg_new_feature3
        , R.string.msg_new_feature4
        , R.string.msg_new_feature5
        , R.string.msg_new_feature6
        , R.string.msg_new_feature7
        , R.string.msg_new_feature8
        , R.string.msg_new_feature9
        , R.string.msg_new_feature10
    )

    /**
     * Only the newest message is shown, even if the user skipped several versions. The last array
     * index is the current version code, so appending a string raises it by one.
     */
    fun showNewFeatureAsNeeded(context: Context?) {
        // 사용자가 본 가장 최근 신규 기능 view 버전 코드를 읽어오도록 한다.
        val localNewFeatureVersionCode = MySettings.getLocalNewFeatureViewVersion(context!!)
        // 현재 APP에서 제공하는 가장 최신 신규 기능 번호
        val latestVersionCode = ARR_NEW_FEATURE.size - 1

        // The seen version is saved only from the OK button, so closing the dialog another way
        // shows it again on the next call.
        if (localNewFeatureVersionCode >= latestVersionCode) {
            // 최신 버전을 봤으면 그냥 return
            return
        }

        // 사용자 알림
        AlertDialog.Builder(context)
            .setTitle(R.string.label_new_feature_added)
            .setMessage(ARR_NEW_FEATURE[latestVersionCode])
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // 최신 버전을 사용자가 봤으니 기록
                MySettings.setLocalNewFeatureViewVersion(context, latestVersionCode)
            }
            .show()
    }
}
