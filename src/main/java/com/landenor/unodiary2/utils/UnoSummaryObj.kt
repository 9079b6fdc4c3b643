package com.landenor.unodiary2.utils

import android.content.Context
import android.os.Handler
import android.text.format.DateUtils
import com.landenor.unodiary2.G
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 환경설정에서 표시할 요약정보들을 가져오는 것을 담당한다.
 * 1) 금일 일기 작성 여부에 따라 처리달라 짐.
 * (1)일기 작성함 : 오늘 일기 작성 안내
 * (2)일기 미작성 : 마지막 일기가 언제인지 표시
 *
 * 2. 30일간 일기 작성 수
 * 3. 마지막 동기화 :
 * '1시간전' 또는 '1주일전' 등으로
 * 4. 데이터 관리 :
 * DB, Bk이미지, Att이미지 크기 표시
 */
class UnoSummaryObj(context: Context) {
    // 멤버변수 설정
    private val dao = DiaryDAO(context)
    private val mContext: Context = context
    private val mTodayDate = MyDateUtil.getCurrentDate() //당일 날짜를 가져옴
    /**
     * Evaluated once in the constructor, on the calling thread, so every later summary uses
     * today's state as it was when this object was created.
     */
    private val mTodayDiaryWroted = dao.getDiaryCount(mTodayDate) > 0 //오늘 일기를 작성했는지의 여부. true이면 작성함 false면 미작성

    /**
     * 요약정보 수집
     *
     * 1)일기 작성과 동기화는 DB를 접근해야 하므로 Thread로 처리함.
     * 2)비동기로 처리가 끝났을경우에는 핸들러에 post로 Callback을 실행해서 처리
     */
    fun collectSummaryInfoAsync(summaryListener: UnoSummaryListener){
        // DB queries, file size scans and the settings write run on this background thread, never
        // on the main thread.
        Thread{
            //일기작성 요약정보 가져옴
            val smrWrite1 = getWriteSummary1()
            val smrWrite2 = getWriteSummary2()
            
            //30일간 일기작성 요약정보 가져옴
            val smrRead = getReadSummary()
            
            //동기화정보 가져옴
            val smrSync = getSyncSummary()
            
            //데이터 관리정보 가져옴
            val smrDataManage = getDataManageSummary()

            //일기작성 알림 시간
            val writeAlarmTime = getWriteReminderTime()
            // Posting to the main looper means the listener is always called on the UI thread,
            // even though the values were gathered off it.
            Handler(mContext.mainLooper).post {
                summaryListener.onSummaryInfoReady(smrWrite1, smrWrite2, smrRead, smrSync, smrDataManage, writeAlarmTime)
            }
        }.start()
    }

    interface UnoSummaryListener{
        fun onSummaryInfoReady(smrWrite1: String?, smrWrite2: String?, smrRead: String?, smrSync: String?, smrDataManage: String?, writeAlarmTime: Date?)
    }
    
    /**
     * 일기작성 요약정보중 '일기작성함'에 대한 정보 가져옴
     */
    private fun getWriteSummary1(): String{
        return if(mTodayDiaryWroted){
            mContext.getString(R.string.write_today_diary)
        } else{
            mContext.getString(R.string.no_write_today_diary)
        }
    }

    /**
     * 일기작성 요약정보중 '마지막 일기'에 대한 정보 가져옴
     */
    private fun getWriteSummary2(): String {
        // The second write line stays empty when today's diary exists; only the first line carries
        // information then.
        if(mTodayDiaryWroted) return "" //금일일기를 작성했으면 표시할 정보없음.
        //마지막 일기를 가져옴
        val lastDiaryDate = dao.getLastDiaryDate() ?: return ""

        //최종적으로 반환할 문자열
        var text = ""

        //날짜형식에 대한 객체를 만든다
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        var lastDiaryDateObj: Date? = null //마지막 일기 날짜
        var todayDateObj: Date? = null     //오늘 날짜

        //정의된 형식을 가지고 String을 Date로 변환한다. 이떄 익셉션 발생 가능
        try {
            lastDiaryDateObj = simpleDateFormat.parse(lastDiaryDate)
            todayDateObj = simpleDateFormat.parse(mTodayDate)
        } catch (e: ParseException) {
            //Exception 메시지 파일에 쓰기
            MyUtils.writeException(e)
        }

        // If either date failed to parse, the template is still filled, with an empty
        // relative-time text.
        if (lastDiaryDateObj != null && todayDateObj != null) {
            //안드로이드의 시간표시 유틸함수 이용
            val lastDiaryTime = lastDiaryDateObj.time  //밀리초 단위로 된 시간임.
            val today = todayDateObj.time                //밀리초 단위로 된 시간임.
            // Both dates are parsed as local midnight and DAY_IN_MILLIS is the minimum resolution,
            // so the result is counted in whole days, such as "3 days ago".
            text = DateUtils.getRelativeTimeSpanString(lastDiaryTime, today, DateUtils.DAY_IN_MILLIS).toString()
        }

        //최종적으로 텍스트를 완성해서 반환한다
        val smrWrite2Template = mContext.getString(R.string.last_diary_date)
        return String.format(smrWrite2Template, text)
    }

    /**
     * 30일간 일기 작성 정보를 가져온다
     */
    private fun getReadSummary():String {
        val tmpCal = Calendar.getInstance()
        tmpCal.set(mTodayDate.substring(0,4).toInt(), mTodayDate.substring(4, 6).toInt()-1, mTodayDate.substring(6, 8).toInt())
        // The range includes today, so stepping back 29 days gives 30 days in total (today plus 29
        // earlier days).
        tmpCal.add(Calendar.DAY_OF_MONTH, -29) //30일간의 시작날짜 (- 29) - 오늘날짜 할 경우 1을 더 빼야 30일이 된다.

        //포멧에 맞춰서 문자열로
        val firstDate = MyDateUtil.getFormattedDate(tmpCal.get(Calendar.YEAR), tmpCal.get(Calendar.MONTH) + 1, tmpCal.get(Calendar.DAY_OF_MONTH))
        //시작날짜부터 오늘까지 작성한 일기수를 가져옴.
        var diaryCount = dao.getDiaryCountWithinTerm(firstDate, "${mTodayDate}z")

        //30일간 일기 작성 수 를 계산한다
        return if(diaryCount == 0){
            mContext.resources.getString(R.string.no_wrote_diary)
        } else{
            val smrRead2Template = mContext.getString(R.string.last_30days_wrote_diary)
            String.format(smrRead2Template, diaryCount)
        }
    }

    /**
     * 동기화 정보를 가져온다.
     * '마지막 동기화 : 1시간전' 등의 정보 문자열을 String.format를 이용해서 만들어서 반환함.
     */
    private fun getSyncSummary(): String {
        //DB에 있는 마지막 동기화 시간
        val lastSyncDate = dao.lastSyncDate
        // With no sync record, the same template is filled with the "no record" text instead of a
        // relative time.
        if (lastSyncDate == null) {
            val lastSyncInfoTemplate = mContext.getString(R.string.last_sync_info)
            return String.format(lastSyncInfoTemplate, mContext.getString(R.string.no_sync_record))
        }

        //날짜형식에 대한 객체를 만든다
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault())
        var lastSyncDateObj: Date? = null //마지막 동기화 시간
        var todayDateObj: Date? = null    //현재 시간
        
        //정의된 형식을 가지고 String을 Date로 변환한다... 이때 Exception 이 생길 수 있다
        try {
            // Both strings use the same pattern, and SECOND_IN_MILLIS lets the span read in
            // seconds, minutes or hours, such as "1 hour ago".
            lastSyncDateObj = simpleDateFormat.parse(lastSyncDate)
            todayDateObj = simpleDateFormat.parse(MyDateUtil.getCurrentTime())
        } catch (e: ParseException) {
            //Exception 메시지 파일에 쓰기
            MyUtils.writeException(e)
       }

        var text = ""
        if (lastSyncDateObj != null && todayDateObj != null) {
            //안드로이드의 시간표시 유틸함수 이용
            text = DateUtils.getRelativeTimeSpanString(lastSyncDateObj.time, todayDateObj.time, DateUtils.SECOND_IN_MILLIS).toString()
        }

        //최종적으로 생성
        val smrSyncTemplate = mContext.getString(R.string.last_sync_info)
        return String.format(smrSyncTemplate, text)
    }

    /**
     * 데이터 관리에 관련된 요약정보를 구한다.
     * 일기 데이터가 저장된 Db파일과 배경이미지폴더(Bk), 첨부이미지폴더(Att)의 크기를 구해서 각각의 크기를 더해서 이를 표시할 수 있는 텍스트를 반환
     * 이때 크기의 단위를 KB, MB, GB 등으로 환산한다.
     *
     */
    private fun getDataManageSummary(): String {
        //Db파일의 크기를 구함
        val dbSize = G.getDatabaseFileSize(mContext)

        //첨부되는 이미지 파일 크기를 구함.
        val dirAtt = File(mContext.filesDir, G.ATTACHED_IMAGES_DIR)
        val attFileSize = MyFileController.getDirectorySize(dirAtt)

        //배경이미지 파일 크기를 구함
        val dirBk = File(mContext.filesDir, G.DEF_BACK_IMAGES_DIR)
        val bkFileSize = MyFileController.getDirectorySize(dirBk)

        //전체 크기를 구함
        var totalSize = dbSize + attFileSize + bkFileSize

        //크기에 따라서 크기의 단위를 정함
        var unitText = "Bytes"

        // The comparison is strict, so exactly 1024 stays in the smaller unit. After three steps
        // the unit stops at GB however large the total is.
        if (totalSize > 1024) {
            totalSize /= 1024
            unitText = "KB"
        }
        if (totalSize > 1024) {
            totalSize /= 1024
            unitText = "MB"
        }
        if (totalSize > 1024) {
            totalSize /= 1024
            unitText = "GB"
        }

        //크기와 단위를 이용해서 텍스트로 만듬
        val smrDataManageTemplate = mContext.getString(R.string.data_manage_info)

        return String.format(smrDataManageTemplate, totalSize, unitText)
    }

    /**
     * 일기작성 알림 시간을 가져온다.
     * 아직 지나지 않은 알림시간이 설정되어 있으면 그 시간을 반환하고, 아니면 작성기록으로 다음 알림시간을 정해서 저장한 뒤 반환한다.
     */
    private fun getWriteReminderTime(): Date? {
        //사용자가 알림을 사용하지 않을 경우 처리
        if(!MySettings.getUseWriteReminder(mContext)) return null
        var settedTime = MySettings.getWriteDiaryAlarmTime(mContext)
        // A stored alarm that is still in the future is returned as is, without recomputing or
        // saving it again.
        if(settedTime > System.currentTimeMillis()) return Date(settedTime) //직전에 알림이 설정되었던 경우

        //최근 일기들의 평균 작성시간을 구한다. 일기 작성기록이 너무 없으면 알림시간 설정하지 않는다.
        val avgTime = getWriteDiaryAverageTime() ?: return null

        //평균 작성시간에서 nTimeDiv분 뒤를 하루 안의 알람 시각으로 한다.
        //nTimeDiv의 단위는 분단위
        val nTimeDiv = 30
        //주의! 연산자우선순위의 오류로 인해 괄호를 쳐준다!
        val alarmTime = ((avgTime + (nTimeDiv * DateUtils.MINUTE_IN_MILLIS)) % DateUtils.DAY_IN_MILLIS)
        // Epoch millis modulo one day is the time of day in UTC. The alarm time above wraps past
        // midnight, for example a 23:45 average plus 30 minutes gives 00:15.
        val currentTime = System.currentTimeMillis() % DateUtils.DAY_IN_MILLIS
        MyDateUtil.logPrintDate(currentTime, "HH:mm:ss", "현재 시간")
        MyDateUtil.logPrintDate(alarmTime, "HH:mm:ss", "알람 시간")
        // Comparing HHmmss strings ignores milliseconds. A current time equal to the alarm time
        // counts as not yet passed.
        val currentTimeFormatTxt = MyDateUtil.getFormattedDateTimeString(currentTime, "HHmmss", false)
        val alarmTimeFormatTxt = MyDateUtil.getFormattedDateTimeString(alarmTime, "HHmmss", false)
        //현재 시각이 알람 시각을 지났는지의 여부
        val isOverDate = (currentTimeFormatTxt.compareTo(alarmTimeFormatTxt) > 0)

        // Today's UTC midnight plus the UTC time of day. A 0 return means the date could not be
        // parsed, so no alarm is set.
        var result = createTodayTimeDateMillis(alarmTime)
        if(result == 0L) return null

        //알람 시각이 이미 지났으면 다음날로 넘긴다.
        if (isOverDate) result += DateUtils.DAY_IN_MILLIS

        MyDateUtil.logPrintDate(result, "yyyyMMdd HH:mm:ss", "결과 값")

        //알람시간. 차회 일기작성 시간을 설정해 놓자.
        MySettings.setWriteDiaryAlarmTime(mContext, result)
        return Date(result)
    }

    /**
     * 설정된 알람이 없는 경우 일기작성 알람을 설정해야 하는데 이떄 몇시에 알람을 설정할지 알 수 없으니, 일기 작성기록을 가져와서 평균 작성시간을 구한다.
     * 하루 안의 밀리초 값이 반환되며 일기 최근 작성기록이 너무 부족한 경우 null을 반환한다.
     * 1일은 86,400,000ms
     */
    private fun getWriteDiaryAverageTime(): Long? {
        //최근 작성된 일기 9개를 가져와서 그 평균 작성시간을 구한다. 5개보다 적으면 null을 반환한다.
        val dtmList = dao.getDiaryWriteDtmListByCount(9)
        // Entries that fail to parse are dropped, so this can hold fewer than the 9 requested.
        val timeMillisList = convTimeMillisList(dtmList).toMutableList() //일기작성 일시에서 날짜정보를 버리고 리스팅한다.
        // At least 5 samples are required, so at least 3 remain after the minimum and maximum are
        // removed.
        if(timeMillisList.size < 5) return null
        timeMillisList.sort()

        //최소값과 최대값을 버린다.
        timeMillisList.removeAt(0)
        // This is a trimmed mean, for example 9 samples are reduced to 7 before averaging.
        timeMillisList.removeAt(timeMillisList.size - 1)

        //샘플의 평균을 구한다. 평균시간의 단위는 밀리초.
        // Times of day lie on a circle, so their angles are averaged: 23:50 and 00:10 give 00:00.
        val day = DateUtils.DAY_IN_MILLIS
        val angles = timeMillisList.map { it * 2 * Math.PI / day }
        val avgAngle = Math.atan2(angles.sumOf { Math.sin(it) }, angles.sumOf { Math.cos(it) })
        val avgTime = (Math.round(avgAngle * day / (2 * Math.PI)) + day) % day
        MyDateUtil.logPrintDate(avgTime, "HH:mm:ss", "min, max 제거 후 평균시간")
        return avgTime
    }

    /**
     * 금일 날짜(UTC 0시)에 매개변수로 전달된 하루 안의 시간을 더한 밀리초 값을 만든다.
     * 날짜를 파싱하지 못한 경우 0을 반환한다.
     */
    private fun createTodayTimeDateMillis(actualTime: Long): Long {
        //최종 값을 설정할 객체
        val todayDateTimeObj: Date
        val todayDateTime = MyDateUtil.getFormattedCurrentDateTime("yyyyMMdd")
        // UTC is set before parsing, so the result is UTC midnight and matches the UTC time of day
        // produced by the modulo in convTimeMillisList.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
            //시간정보가 UTC 기준이므로 날짜도 UTC로 파싱한다.
            timeZone = TimeZone.getTimeZone("UTC")
            try {
                todayDateTimeObj = parse(todayDateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
                // apply is inline, so this return exits createTodayTimeDateMillis itself, not just
                // the lambda.
                return 0L
            }
        }

        return actualTime + todayDateTimeObj.time
    }

    /**
     * "yyyyMMddHHmmssSS" 형식의 String으로된 일시를 하루 안의 밀리초 단위 시간으로 바꾼다.
     * 날짜정보는 버리므로 List의 시간정보는 모두 하루시간범위로 표시된다.
     */
    private fun convTimeMillisList(strDateTimeList: List<String>): List<Long>{
        //결과를 담을 리스트
        val timeMillisList = ArrayList<Long>(strDateTimeList.size)

        //날짜 형식을 현재 패턴에 맞추어서 파싱(문자열 날짜를 날짜객체화 한다)
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault())
        var dateObj: Date?

        for (strDtm in strDateTimeList) {
            try {
                dateObj = simpleDateFormat.parse(strDtm)
                MyDateUtil.logPrintDate(dateObj.time, "yyyy-MM-dd HH:mm:ss", "일기 작성 시간")
                // Parsing uses the default time zone, but the modulo keeps the time of day in UTC,
                // not local time.
                timeMillisList.add(dateObj.time % DateUtils.DAY_IN_MILLIS) //하루 안의 시간으로 만듬.
            } catch (e: ParseException) {
                //형식이 다른 값은 건너뜀
            }
        }
        
        return  timeMillisList
    }
}
