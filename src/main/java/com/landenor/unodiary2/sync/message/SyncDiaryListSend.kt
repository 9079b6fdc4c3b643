package com.landenor.unodiary2.sync.message

import android.content.Context

import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem

// DB 에서 읽은 데이터를 전송하기 위해 사용
class SyncDiaryListSend(context: Context, recvedBaseDtm: String, pcUuid: String?) {

    var syncBaseDtm : String
    var arrSyncDiaryList : ArrayList<UnoDiaryItem>

    init {
        // DB 에서 동기화 대상 diary 정보를 가져옴
        val diaryDAO = DiaryDAO(context)
        // pcUuid must be non-null here; the !! throws NullPointerException otherwise. Both dtm
        // values are compared as strings, so they need the same fixed-width format.
        val lastSyncDtm = diaryDAO.getLastSyncDtmByUUID(pcUuid!!)

        // 보낸 - 받은 dtm 중
        // 소가 되는 쪽으로 basedtm 결정
        syncBaseDtm = if(lastSyncDtm <= recvedBaseDtm) lastSyncDtm else recvedBaseDtm

        // 다이어리 목록 읽기
        arrSyncDiaryList = diaryDAO.selectSyncObjectDiary(syncBaseDtm)
    }

}
