/*
 * Reads and writes the app's settings in the default SharedPreferences, with keys taken from
 * string resources, from G constants or from inline literals. Enum settings are saved as ordinal
 * ints and rebuilt by indexing values(), so reordering an enum's constants changes what existing
 * saved numbers mean. Getters compute their fallback on every call, and the font and background
 * colors pick that fallback from the current color theme. Every setter writes through apply(),
 * which updates the in-memory preferences at once and saves to disk in the background.
 * changeToDefault removes a fixed set of keys so the getters fall back to their defaults.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.graphics.Color
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landenor.unodiary2.G
import com.landenor.unodiary2.R
import com.landenor.unodiary2.enums.BkImageDisplayType
import com.landenor.unodiary2.enums.DiaryViewType
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.type.ThemeType

object MySettings {

    private const val DEF_FONT_SIZE = 0.0F
    /**
     * Light-theme font color fallback as an ARGB string; getFontColor uses a different literal for
     * dark themes.
     */
    private val DEF_FONT_COLOR = Color.parseColor("#8A000000")
    /**
     * Light-theme background fallback; getBackgroundColor swaps in a dark literal when the theme
     * is dark.
     */
    private val DEF_BACK_COLOR = Color.parseColor("#11ffffff")
    /**
     * Kept as an ordinal because getBKImageDspType reads the setting back as an int.
     */
    private val DEF_BKIMAGE_DSP_TYPE = BkImageDisplayType.Auto.ordinal
    private val DEF_COLOR_THEME = ThemeType.DEFAULT.ordinal //디폴트 색상 테마
    /**
     * Held as a String, matching how getPortNum stores and returns the port.
     */
    private const val DEF_PORT_NUM = "49161"
    private const val DEF_USE_APP_LOCK = false
    private const val DEF_CONFIRM_SYNC_DEVICE = true

    fun getPortNum(context: Context): String {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val curPortNumber = prefs.getString(context.getString(R.string.pref_name_port_num), DEF_PORT_NUM);
        // getString is typed nullable, so the elvis keeps the return type non-null with the same
        // fallback.
        return curPortNumber ?: DEF_PORT_NUM
    }

    /**
     * Older on/off flag, read only to choose the fallback for getAppLockType.
     */
    private fun useAppLock(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(context.getString(R.string.pref_name_use_app_lock), DEF_USE_APP_LOCK)
    }

    /**
     * A saved G.PKEY_APP_LOCK_TYPE ordinal takes priority, and the boolean flag decides only when
     * it is absent. For example, no saved type with the flag true gives PIN_L4, and with the flag
     * false gives NO_USE. A saved ordinal outside AppLockType.values() makes the index throw.
     */
    fun getAppLockType(context: Context): AppLockType {

        //앱 잠금 기능 사용 여부 확인
        val defAppLockType = if(useAppLock(context)) AppLockType.PIN_L4.ordinal else AppLockType.NO_USE.ordinal
        //엡 락 타입 가져옴
        val curAppLockTypeOrdinal = PreferenceManager.getDefaultSharedPreferences(context).getInt(G.PKEY_APP_LOCK_TYPE, defAppLockType)
        //엡 락 타입 to AppLiockType
        return AppLockType.values()[curAppLockTypeOrdinal]
    }

    /**
     * Returns null when no password has been saved; nothing in this object writes it.
     */
    fun getAppLockPassword(context: Context): String? {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(context.getString(R.string.pref_name_app_lock_passwd), null)
    }

    /**
     * Null until some other code stores a UUID under this key.
     */
    fun getUUID(context: Context): String? {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(context.getString(R.string.pref_name_uuid), null)
    }

    /**
     * The theme only picks the fallback, and a saved color is returned unchanged under any theme.
     * Example: a dark theme with no saved color yields #FFB7B7B7, while a light one yields
     * DEF_FONT_COLOR.
     */
    fun getFontColor(context: Context): Int {

        val theme = getColorTheme(context)
        // Indexes values() with the raw saved ordinal, so an out-of-range theme value throws here.
        val themeType = ThemeType.values()[theme]
        val defColor = if(themeType.isDarkTheme()) (Color.parseColor("#FFB7B7B7")) else DEF_FONT_COLOR

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt(context.getString(R.string.pref_name_diary_font_color), defColor)
    }

    /**
     * Same pattern as getFontColor: a dark theme with nothing saved gives #FF222222.
     */
    fun getBackgroundColor(context: Context): Int {

        val theme = getColorTheme(context)
        val themeType = ThemeType.values()[theme]
        val defColor = if(themeType.isDarkTheme()) (Color.parseColor("#FF222222")) else DEF_BACK_COLOR

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt(context.getString(R.string.pref_name_diary_back_color), defColor)
    }

    /**
     * The fallback is the localized label_normal text, so when nothing is saved the result depends
     * on the device language.
     */
    fun getFontSizeName(context: Context): String {

        val defaultValue = context.getString(R.string.label_normal)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val tmpStrFontSizeNm = prefs.getString(context.getString(R.string.pref_name_diary_font_size_nm), defaultValue)

        return if(tmpStrFontSizeNm != null) tmpStrFontSizeNm else defaultValue
    }

    /**
     * Size and its display name live under separate keys; changeToDefault removes both, after
     * which this returns DEF_FONT_SIZE.
     */
    fun getFontSize(context: Context): Float {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getFloat(context.getString(R.string.pref_name_diary_font_size), DEF_FONT_SIZE)
    }

    fun setBKImageDspType(context: Context, dspType: BkImageDisplayType) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putInt(context.getString(R.string.pref_name_def_back_dsp_type), dspType.ordinal)
        editor.apply()
    }

    fun getBKImageDspType(context: Context): BkImageDisplayType {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val bkImgDspTypeOrdinal = prefs.getInt(context.getString(R.string.pref_name_def_back_dsp_type), DEF_BKIMAGE_DSP_TYPE)
        // Throws if the saved ordinal no longer exists in BkImageDisplayType.
        return BkImageDisplayType.values()[bkImgDspTypeOrdinal]
    }

    /**
     * Reads only the single-image key, which changeToDefault clears, unlike the list key.
     */
    @Deprecated("싱글 이미지만 지원할 때 쓰던거고, 이제는 이 함수 쓰면 안 됨.", ReplaceWith("getUserBKImagePathList"))
    fun getUserBKImagePath(context: Context): String? {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(context.getString(R.string.pref_name_def_back_img_uri), null)
    }

    /**
     * The list is stored as a Gson JSON array under G.PKEY_DEF_BK_IMG_PATH_LIST, so
     * listOf("a", "b") becomes ["a","b"]. changeToDefault does not remove this key.
     */
    fun setUserBKImagePathList(context: Context, pathList: List<String>) {

        val gson = Gson()
        val pathListToJson = gson.toJson(pathList) //json으로 직렬화해서 공통설정에 저장

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putString(G.PKEY_DEF_BK_IMG_PATH_LIST, pathListToJson)
        editor.apply()
    }

    fun getUserBKImagePathList(context: Context): List<String> {

        //직렬화된 이미지 경로 리스트 가져옴
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Shares the G.PKEY_DEF_BK_IMG_PATH_LIST key with setUserBKImagePathList; null means
        // nothing was ever saved.
        val serialBkImgPathList = prefs.getString(G.PKEY_DEF_BK_IMG_PATH_LIST, null)

        return if(serialBkImgPathList == null) {

           ArrayList<String>() //빈 ArrayList반환함. 외부에서 ".isNotEmpty()", ".isEmpty()" 이런식으로 확인 가능.
        } else {

            //직렬화된 이미지 경로 리스트를 역 직렬화시켜서 반환함
            val gson = Gson()
            // The anonymous TypeToken subclass carries List<String> to Gson at runtime, which the
            // erased generic type alone cannot do.
            gson.fromJson<List<String>>(serialBkImgPathList, object : TypeToken<List<String>>(){}.type)
        }
    }

    /**
     * Falls back to "1.0.0" when no version has been saved; setLatestVersion writes the same
     * resource key.
     */
    fun getLatestVersion(context: Context): String {

        val defVersionName = "1.0.0"
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val strLatestVersion = prefs.getString(context.getString(R.string.pref_name_latest_version), defVersionName)
        return if(strLatestVersion != null) strLatestVersion else defVersionName
    }

    fun setLatestVersion(context: Context, latestVer: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putString(context.getString(R.string.pref_name_latest_version), latestVer)
        editor.apply()
    }

    /**
     * Returns the raw ordinal, which callers such as getFontColor turn into a ThemeType through
     * values().
     */
    fun getColorTheme(context: Context): Int {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt(context.getString(R.string.pref_name_color_theme), DEF_COLOR_THEME)
    }

    fun setColorTheme(context: Context, theme: ThemeType) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putInt(context.getString(R.string.pref_name_color_theme), theme.ordinal)
        editor.apply()
    }

    /**
     * Defaults to true, so confirmation stays on until setConfirmSyncDevice saves false.
     */
    fun getConfirmSyncDevice(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(context.getString(R.string.pref_name_confirm_sync_device), DEF_CONFIRM_SYNC_DEVICE)
    }

    fun setConfirmSyncDevice(context: Context, bConfirm: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean(context.getString(R.string.pref_name_confirm_sync_device), bConfirm)
        editor.apply()
    }

    /**
     * 로컬에서 현재 유저가 봤던 리스트 뷰의 가장 최신 버전. 해당 버전을 갖고 있는 이유는
     * 리스트 뷰의 최상단에 최신 기능 뷰를 출력해주고 싶기 때문
     */
    fun getLocalNewFeatureViewVersion(context: Context): Int {
        // Yields 0 until setLocalNewFeatureViewVersion stores a value.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt(context.getString(R.string.pref_local_new_feature_view_ver), 0)
    }

    fun setLocalNewFeatureViewVersion(context: Context, version: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putInt(context.getString(R.string.pref_local_new_feature_view_ver), version)
        editor.apply()
    }

    /**
     * Keys it leaves in place include the reminder time, sync confirmation, latest version,
     * new-feature version, diary view mode, password, UUID and theme purchase flags.
     */
    fun changeToDefault(context: Context) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        //화면 글꼴 크기
        editor.remove(context.getString(R.string.pref_name_diary_font_size))
                .remove(context.getString(R.string.pref_name_diary_font_size_nm))
                .remove(context.getString(R.string.pref_name_diary_font_color)) //폰트 컬러
                .remove(context.getString(R.string.pref_name_diary_back_color)) //배경 색상
                .remove(context.getString(R.string.pref_name_def_back_dsp_type)) //사용자가 선택한 배경 이미지 표시 형식
                .remove(context.getString(R.string.pref_name_def_back_img_uri)) //사용자가 선택한 배경 이미지 경로
                .remove(context.getString(R.string.pref_name_port_num)) //통신 포트 번호
                .remove(context.getString(R.string.pref_name_color_theme)) //색상 테마
                  //앱 잠금 기능에 대해서는 설정 되돌리지 않음.
                .remove(G.PKEY_USE_WRITE_REMINDER) //글쓰는 시간 알람
                .remove(G.PKEY_WRITE_REMINDER_TYPE)

        // One apply() commits all the removals together, and later getter calls see the defaults
        // at once.
        editor.apply()
    }

    fun getLastDiaryViewMode(context: Context):DiaryViewType {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // -1 is never a valid ordinal, so it marks that no view mode has been saved.
        val ordinalDiaryType = prefs.getInt(G.PKEY_DIARY_VIEW_TYPE, -1) //-1이면 기본값으로 리스트출력

        //저장된 값이 없으면
        if(ordinalDiaryType == -1) {
            return DiaryViewType.ListView
        }

        // A saved ordinal beyond DiaryViewType.values() throws here.
        return DiaryViewType.values()[ordinalDiaryType]
    }

    fun setLastDiaryViewMode(context: Context, viewType: DiaryViewType) {

        val ordinalDiaryType = viewType.ordinal

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putInt(G.PKEY_DIARY_VIEW_TYPE, ordinalDiaryType)
        editor.apply()
    }

    fun getUseWriteReminder(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to false; changeToDefault removes this key, which restores that default.
        return prefs.getBoolean(G.PKEY_USE_WRITE_REMINDER, false)
    }

    fun setUseWriteReminder(context: Context, useAlarm: Boolean ) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean(G.PKEY_USE_WRITE_REMINDER, useAlarm)
        editor.apply()
    }

    fun getWriteDiaryAlarmTime(context: Context): Long {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns 0L when no time has been saved; changeToDefault does not remove this key.
        return prefs.getLong(G.PKEY_WRITE_REMINDER_TIME, 0L)
    }

    fun setWriteDiaryAlarmTime(context: Context, alarmTimeMillis: Long) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putLong(G.PKEY_WRITE_REMINDER_TIME, alarmTimeMillis)
        editor.apply()
    }

    fun isPurchaseThemeBlackMint(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Uses an inline key literal that must match the one in setPurchaseThemeBlackMint exactly.
        return prefs.getBoolean("pkey_is_purchase_black_mint_theme", false)
    }

    fun isPurchaseThemeBlackPink(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Uses an inline key literal that must match the one in setPurchaseThemeBlackPink exactly.
        return prefs.getBoolean("pkey_is_purchase_black_pink_theme", false)
    }

    fun setPurchaseThemeBlackMint(context: Context, isPurchase: Boolean) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("pkey_is_purchase_black_mint_theme", isPurchase)
        editor.apply()
    }

    fun setPurchaseThemeBlackPink(context: Context, isPurchase: Boolean) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("pkey_is_purchase_black_pink_theme", isPurchase)
        editor.apply()
    }
}
