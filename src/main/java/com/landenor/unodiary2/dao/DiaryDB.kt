/*
 * Keeps one SQLite database file with diary entries in TB_DIARY_DATA and sync records in
 * TB_SYNC_INFO. Callers share a single helper from getInstance. SQLiteOpenHelper calls onCreate on
 * a new file, or calls onUpgrade when the stored version is below DB_VERSION. truncateDiaryTable
 * rebuilds the tables through the same createTables that first builds them.
 */
package com.landenor.unodiary2.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DiaryDB private constructor(context: Context, dbName: String, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, dbName, factory, version) {
    companion object {
        const val TB_NM_DIARY = "TB_DIARY_DATA"
        const val TB_NM_SYNC = "TB_SYNC_INFO"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. Version 2 is
         * the layout that includes the WEATHER column.
         */
        private const val DB_VERSION = 2

        val DBName: String
            get() = DB_NAME

        // DB 이름
        private const val DB_NAME = "unoDiary.db"

        // TB_DIARY_DATA에 있는 모든 컬럼명
        internal val TOT_DIARY_COLUMNS = arrayOf(
                "DIARY_DT",
                "TITLE",
                "EMOTION",
                "DIARY_BODY",
                "LS_MOD_DTM",
                "WR_DEV_TYPE",
                "WR_DEV_NM",
                "USE_PASSWD_YN",
                "CHK_STRING",
                "DEL_YN",
                "ATTCH_IMG_URI",
                "WEATHER"
        )

        private var instance: DiaryDB? = null

        /**
         * The first call builds the helper and later calls return that same object, so the context
         * passed on later calls is not used.
         */
        fun getInstance(context: Context): DiaryDB {
            if (instance == null) {
                instance = DiaryDB(context, DBName, null, DB_VERSION)
            }
            return instance!!
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        createTables(sqLiteDatabase)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A database at version 1 gains the WEATHER column. Any other old version runs no
        // statement here.
        if (oldVersion < newVersion) {
            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (oldVersion) {
                1 -> "ALTER TABLE $TB_NM_DIARY ADD COLUMN WEATHER INTEGER".apply {
                    sqLiteDatabase.execSQL(this)
                }
            }
        }
    }

    // 테이블 생성 함수
    private fun createTables(db: SQLiteDatabase) {
        // DIARY_DT is the primary key, so there is at most one row per diary date. The table has
        // the same twelve columns listed in TOT_DIARY_COLUMNS.
        val createStr = "CREATE TABLE IF NOT EXISTS " + TB_NM_DIARY + " (" +
                "\t" + "DIARY_DT" + "\t\tTEXT NOT NULL," +
                "\t" + "TITLE" + "\t\t\tTEXT," +
                "\t" + "EMOTION" + "\t\t\tINTEGER," +
                "\t" + "DIARY_BODY" + "\t\tTEXT," +
                "\t" + "LS_MOD_DTM" + "\t\tTEXT," +
                "\t" + "WR_DEV_TYPE" + "\t\tINTEGER," +
                "\t" + "WR_DEV_NM" + "\t\tTEXT," +
                "\t" + "USE_PASSWD_YN" + "\tINTEGER," +
                "\t" + "CHK_STRING" + "\t\tTEXT," +
                "\t" + "DEL_YN" + "\t\t\tINTEGER, " +
                " " + "ATTCH_IMG_URI" + "   TEXT, " +
                " " + "WEATHER" + "         INTEGER," +
                "\t" + "PRIMARY KEY(" + "DIARY_DT" + ")" +
                ")"
        db.execSQL(createStr)

        // TB_SYNC_INFO
        val createStr2 = "CREATE TABLE IF NOT EXISTS " + TB_NM_SYNC + " ( " +
                "UUID" + "            TEXT NOT NULL, " +
                "LS_SYNC_DTM" + "     TEXT, " +
                "PRIMARY KEY(" + "UUID" + ")" +
                ")"
        db.execSQL(createStr2)
    }

    fun truncateDiaryTable() {
        // Both tables are dropped, so every diary entry and sync record is lost before empty
        // tables are recreated.
        writableDatabase.execSQL("DROP TABLE IF EXISTS $TB_NM_DIARY")
        writableDatabase.execSQL("DROP TABLE IF EXISTS $TB_NM_SYNC")

        // 테이블 재생성
        createTables(writableDatabase)
    }
}
