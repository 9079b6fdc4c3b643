package com.landenor.unodiary2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landenor.unodiary2.G;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;
import com.landenor.unodiary2.enums.Devices;
import com.landenor.unodiary2.enums.Emotions;
import com.landenor.unodiary2.enums.Weather;
import com.landenor.unodiary2.model.MyDate;
import com.landenor.unodiary2.utils.MyFileController;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Diary and sync-info access over DiaryDB's tables.
 * A diary key (DIARY_DT) is yyyyMMdd for the first diary of a day and yyyyMMdd plus one slot
 * character for the next ones. Deletion is soft (DEL_YN = 1): deleted rows stay for the sync and
 * are left out of the normal selects.
 */
public class DiaryDAO {
    // The slot characters after yyyyMMdd; they sort below the "z" that callers append to an end date.
    private static final String SLOTS = "abcdefghijklmnopqrstuvwxy";
    private static final String NOT_DELETED = "DEL_YN != 1";

    private final Context mContext;
    private final DiaryDB mDB;

    public DiaryDAO(Context context) {
        mContext = context;
        mDB = DiaryDB.Companion.getInstance(context);
    }

    /** The attached images of a diary, in their file-name (NN_) order. */
    public static ArrayList<String> getAttachedImgPathList(Context context, String dataDiaryDate) {
        return listFiles(MyFileController.INSTANCE.getAttachedImageStorage(context, dataDiaryDate), false);
    }

    /** The attached images of all diaries, in ascending diary-date and file-name order. */
    public static List<String> getAllAttachedImagePathList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        for (String dir : listFiles(new File(context.getFilesDir(), G.ATTACHED_IMAGES_DIR), true)) {
            list.addAll(listFiles(new File(dir), false));
        }
        return list;
    }

    private static ArrayList<String> listFiles(File dir, boolean directories) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return list;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory() == directories) list.add(f.getAbsolutePath());
        }
        return list;
    }

    //<editor-fold desc="diary">

    /** The next free key of the day (yyyyMMdd), or null when every slot holds a diary. */
    public String getNextDiaryDataDate(String displayDate) {
        ArrayList<String> used = new ArrayList<>();
        try (Cursor c = mDB.getReadableDatabase().query(DiaryDB.TB_NM_DIARY, new String[]{"DIARY_DT"},
                "substr(DIARY_DT, 1, 8) = ? AND " + NOT_DELETED, new String[]{displayDate}, null, null, null)) {
            while (c.moveToNext()) used.add(c.getString(0));
        }
        if (!used.contains(displayDate)) return displayDate;
        for (char slot : SLOTS.toCharArray()) {
            String key = displayDate + slot;
            if (!used.contains(key)) return key;
        }
        return null;
    }

    /** Replaces any row of the diary's key, deleted or not. */
    public boolean forceInsertDiaryItem(UnoDiaryItem udi) {
        return deleteAndInsertDiaryRange(Collections.singletonList(udi));
    }

    /** Replaces the rows of all the keys in one transaction; a failed insert rolls all back. */
    public boolean deleteAndInsertDiaryRange(List<UnoDiaryItem> list) {
        SQLiteDatabase db = mDB.getWritableDatabase();
        boolean isSuccess = true;
        db.beginTransaction();
        try {
            for (UnoDiaryItem udi : list) {
                db.delete(DiaryDB.TB_NM_DIARY, "DIARY_DT = ?", new String[]{udi.getDataDiaryDate()});
                if (db.insert(DiaryDB.TB_NM_DIARY, null, toValues(udi)) == -1) {
                    isSuccess = false;
                    break;
                }
            }
            if (isSuccess) db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return isSuccess;
    }

    /** Marks the diary deleted and empties it; returns the number of rows changed. */
    public int changeToDeleted(String date, String modifyDtm) {
        if (date == null) return 0;
        ContentValues values = new ContentValues();
        values.put("TITLE", "");
        values.put("EMOTION", Emotions.NONE.ordinal());
        values.put("WEATHER", Weather.NONE.ordinal());
        values.put("DIARY_BODY", "");
        values.put("LS_MOD_DTM", modifyDtm);
        values.put("USE_PASSWD_YN", 0);
        values.put("CHK_STRING", "");
        values.put("DEL_YN", 1);
        values.put("ATTCH_IMG_URI", "");
        return mDB.getWritableDatabase().update(DiaryDB.TB_NM_DIARY, values, "DIARY_DT = ?", new String[]{date});
    }

    public ArrayList<UnoDiaryItem> selectDiary() {
        return selectDiaryList(NOT_DELETED, null);
    }

    public UnoDiaryItem selectDiaryByDate(String date, boolean incDeleted) {
        if (date == null) return null;
        ArrayList<UnoDiaryItem> list = selectDiaryList(
                incDeleted ? "DIARY_DT = ?" : "DIARY_DT = ? AND " + NOT_DELETED, new String[]{date});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The diaries of the days from start to end (yyyyMMdd, both included), newest first. */
    public ArrayList<UnoDiaryItem> selectDiaryByDateRange(String start, String end) {
        return selectDiaryList("substr(DIARY_DT, 1, 8) BETWEEN ? AND ? AND " + NOT_DELETED, new String[]{start, end});
    }

    /** The diaries whose title or body contains every word of the query, newest first. */
    public ArrayList<UnoDiaryItem> searchDiary(String query) {
        StringBuilder where = new StringBuilder(NOT_DELETED);
        ArrayList<String> args = new ArrayList<>();
        for (String word : query.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            where.append(" AND (TITLE LIKE ? OR DIARY_BODY LIKE ?)");
            args.add("%" + word + "%");
            args.add("%" + word + "%");
        }
        return selectDiaryList(where.toString(), args.toArray(new String[0]));
    }

    public boolean isDiaryExist(String date) {
        return selectDiaryByDate(date, false) != null;
    }

    public String getFirstDiaryDate() {
        return queryString("SELECT substr(MIN(DIARY_DT), 1, 8) FROM " + DiaryDB.TB_NM_DIARY + " WHERE " + NOT_DELETED, null);
    }

    public String getLastDiaryDate() {
        return queryString("SELECT substr(MAX(DIARY_DT), 1, 8) FROM " + DiaryDB.TB_NM_DIARY + " WHERE " + NOT_DELETED, null);
    }

    /** The number of diaries of the day (yyyyMMdd). */
    public int getDiaryCount(String date) {
        return getDiaryCountWithinTerm(date, date);
    }

    public int getDiaryCountWithinTerm(String startDt, String endDt) {
        String cnt = queryString("SELECT COUNT(*) FROM " + DiaryDB.TB_NM_DIARY
                + " WHERE substr(DIARY_DT, 1, 8) BETWEEN ? AND ? AND " + NOT_DELETED, new String[]{startDt, endDt});
        return Integer.parseInt(cnt);
    }

    /** The last modified times (yyyyMMddHHmmssSS) of the latest written diaries. */
    public List<String> getDiaryWriteDtmListByCount(int count) {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor c = mDB.getReadableDatabase().query(DiaryDB.TB_NM_DIARY, new String[]{"LS_MOD_DTM"},
                NOT_DELETED, null, null, null, "LS_MOD_DTM DESC", String.valueOf(count))) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }

    //</editor-fold>

    //<editor-fold desc="sync">

    /** Diaries modified after the base time, deleted ones included; password diaries are not synced. */
    public ArrayList<UnoDiaryItem> selectSyncObjectDiary(String baseLastModifyDtm) {
        return selectDiaryList("LS_MOD_DTM > ? AND USE_PASSWD_YN != 1", new String[]{baseLastModifyDtm});
    }

    /** The last sync time with the device, or 16 zeros when it never synced. */
    public String getLastSyncDtmByUUID(String uuid) {
        String dtm = queryString("SELECT LS_SYNC_DTM FROM " + DiaryDB.TB_NM_SYNC + " WHERE UUID = ?", new String[]{uuid});
        return dtm == null ? "0000000000000000" : dtm;
    }

    public boolean saveSyncInfo(String uuid, String syncDoneDtm) {
        ContentValues values = new ContentValues();
        values.put("UUID", uuid);
        values.put("LS_SYNC_DTM", syncDoneDtm);
        return mDB.getWritableDatabase().insertWithOnConflict(DiaryDB.TB_NM_SYNC, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** The latest sync time with any device (yyyyMMddHHmmssSS), or null. */
    public String getLastSyncDate() {
        return queryString("SELECT MAX(LS_SYNC_DTM) FROM " + DiaryDB.TB_NM_SYNC, null);
    }

    /** The latest sync time for display, or null. */
    public String getLastSyncDateFmt() {
        String dtm = getLastSyncDate();
        if (dtm == null || dtm.length() < 14) return null;
        return new MyDate(dtm).getFormattedString(DateFormat.MEDIUM) + "  "
                + dtm.substring(8, 10) + ":" + dtm.substring(10, 12) + ":" + dtm.substring(12, 14);
    }

    //</editor-fold>

    private String queryString(String sql, String[] args) {
        try (Cursor c = mDB.getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    private ArrayList<UnoDiaryItem> selectDiaryList(String where, String[] args) {
        ArrayList<UnoDiaryItem> list = new ArrayList<>();
        // All columns, in DiaryDB's TOT_DIARY_COLUMNS order (WEATHER is last in both schemas).
        try (Cursor c = mDB.getReadableDatabase().query(DiaryDB.TB_NM_DIARY, null,
                where, args, null, null, "DIARY_DT DESC")) {
            while (c.moveToNext()) {
                UnoDiaryItem udi = new UnoDiaryItem();
                udi.setDataDiaryDate(c.getString(0));
                udi.setTitle(c.getString(1));
                udi.setEmotion(Emotions.values()[c.getInt(2)]);
                udi.setDiaryBody(c.getString(3));
                udi.setLastModifyDtm(c.getString(4));
                udi.setWrDevType(Devices.values()[c.getInt(5)]);
                udi.setWrDevName(c.getString(6));
                udi.setUsePasswd(c.getInt(7) == 1);
                udi.setCheckString(c.getString(8) == null ? "" : c.getString(8));
                udi.setDeleted(c.getInt(9) == 1);
                udi.setAttImageUri(c.getString(10));
                udi.setWeather(Weather.values()[c.getInt(11)]);
                udi.setAttImgCnt(MyFileController.INSTANCE.getFileCount(
                        MyFileController.INSTANCE.getAttachedImageStorage(mContext, udi.getDataDiaryDate())));
                list.add(udi);
            }
        }
        return list;
    }

    private static ContentValues toValues(UnoDiaryItem udi) {
        ContentValues values = new ContentValues();
        values.put("DIARY_DT", udi.getDataDiaryDate());
        values.put("TITLE", udi.getTitle());
        values.put("EMOTION", udi.getEmotion().ordinal());
        values.put("DIARY_BODY", udi.getDiaryBody());
        values.put("LS_MOD_DTM", udi.getLastModifyDtm());
        values.put("WR_DEV_TYPE", udi.getWrDevType().ordinal());
        values.put("WR_DEV_NM", udi.getWrDevName());
        values.put("USE_PASSWD_YN", udi.getUsePasswd() ? 1 : 0);
        values.put("CHK_STRING", udi.getCheckString());
        values.put("DEL_YN", udi.isDeleted() ? 1 : 0);
        values.put("ATTCH_IMG_URI", udi.getAttImageUri());
        values.put("WEATHER", udi.getWeather().ordinal());
        return values;
    }
}
