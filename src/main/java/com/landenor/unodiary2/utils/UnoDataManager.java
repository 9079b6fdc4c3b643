/*
 * Keeps the diary's local SQLite store: one diary row per date in TB_DIARY_DATA, the last sync
 * time for each remote UUID in TB_SYNC_INFO, and registered sync devices in TB_SYNC_DEVICE. A
 * single shared helper is handed out by getmInstance, and every read and write goes through its
 * getReadableDatabase or getWritableDatabase. Deleting a diary through changeToDeleted only blanks
 * the row and sets DEL_YN to 1, so many reads filter on DEL_YN != 1, while the sync read filters
 * on LS_MOD_DTM instead. Enum fields are stored as ordinals and rebuilt by indexing values(), so
 * stored numbers depend on the enum constant order.
 */
package com.landenor.unodiary2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landenor.unodiary2.G;
import com.landenor.unodiary2.devicelist.item.SyncDeviceItem;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

import java.util.ArrayList;

public class UnoDataManager extends SQLiteOpenHelper
{
    /**
     * Passed to SQLiteOpenHelper; onUpgrade has an empty body, so raising this number runs no
     * migration.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "unoDiary.db";
    private static final String TB_NM_DIARY = "TB_DIARY_DATA";
    private static final String TB_NM_SYNC = "TB_SYNC_INFO";
    private static final String TB_NM_DEVICES = "TB_SYNC_DEVICE";
    /**
     * Shared instance, created lazily on the first getmInstance call.
     */
    private static UnoDataManager mInstance = null;
    /**
     * The cursor indexes 0 to 10 used in _selectDiaryList follow this order, for example index 9
     * is DEL_YN and 10 is ATTCH_IMG_URI, so a reordering here must be mirrored there.
     */
    private static final String[] TOT_DIARY_COLUMNS = { "DIARY_DT", "TITLE", "EMOTION", "DIARY_BODY", "LS_MOD_DTM"
            , "WR_DEV_TYPE", "WR_DEV_NM", "USE_PASSWD_YN", "CHK_STRING", "DEL_YN", "ATTCH_IMG_URI" };

    private static final String[] TOT_DEVICES_COLUMNS = { "ID", "NAME", "DEVICE_IP", "PORT_NUM" };

    /**
     * The first call builds the helper with the given context; later calls ignore their context
     * and return the same instance. SQLiteOpenHelper opens the file, and runs onCreate if needed,
     * only on the first getReadableDatabase or getWritableDatabase call.
     */
    public static UnoDataManager getmInstance(Context _context)
    {
        if ( mInstance == null )
        {
            mInstance = new UnoDataManager( _context, DB_NAME, null, DB_VERSION );
        }

        return mInstance;
    }

    private UnoDataManager( Context _context, String _dbName, SQLiteDatabase.CursorFactory _factory, int _version)
    {
        super( _context, _dbName, _factory, _version );
    }

    /**
     * Hard delete that returns the number of rows removed; here it only runs inside
     * ForceInsertDiaryItem's transaction.
     */
    private int DeleteByDate( String _date )
    {
        return getWritableDatabase().delete( TB_NM_DIARY, "DIARY_DT=?", new String[] { _date } );
    }

    /**
     * Booleans are stored as 1 or 0 and the two enums as ordinals. Returns the new row id, or -1
     * when SQLiteDatabase.insert fails, which happens for a date that already has a row because
     * DIARY_DT is the primary key.
     */
    private long InsertDiaryItem( UnoDiaryItem _udi )
    {
        ContentValues insertValues = new ContentValues();

        insertValues.put( "DIARY_DT", _udi.getDiaryDate() );
        insertValues.put( "TITLE", _udi.getTitle() );
        insertValues.put( "EMOTION", _udi.getEmotion().ordinal() );
        insertValues.put( "DIARY_BODY", _udi.getDiaryBody() );
        insertValues.put( "LS_MOD_DTM", _udi.getLastModifyDtm() );
        insertValues.put( "WR_DEV_TYPE", _udi.getWrDevType().ordinal() );
        insertValues.put( "WR_DEV_NM", _udi.getWrDevName() );
        insertValues.put( "USE_PASSWD_YN", _udi.getUsePasswd() ? 1 : 0 );
        insertValues.put( "CHK_STRING", _udi.getCheckString() );
        insertValues.put( "ATTCH_IMG_URI", _udi.getAttachedImageUri() );
        insertValues.put( "DEL_YN", _udi.getIsDeleted() ? 1 : 0 );
        return getWritableDatabase().insert( TB_NM_DIARY, null, insertValues );
    }

    //  해당 날짜의 기존 일기를 지우고 새로 삽입한다.
    public Boolean ForceInsertDiaryItem( UnoDiaryItem _udi )
    {
        Boolean ret_val = false;

        // The delete and the insert share one transaction, and SQLiteOpenHelper hands back the
        // same open database on each getWritableDatabase call. If the insert returns -1,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back, so the old
        // diary for that date stays.
        getWritableDatabase().beginTransaction();

        DeleteByDate( _udi.getDiaryDate() );
        if ( InsertDiaryItem( _udi ) != -1 )
        {
            getWritableDatabase().setTransactionSuccessful();
            ret_val = true;
        }

        getWritableDatabase().endTransaction();

        return ret_val;
    }

    //  해당 날짜에 일기가 존재하는지 확인한다.
    public Boolean IsDiaryExist( String _date)
    {
        Boolean ret_val = false ;
        // A date whose row is soft-deleted (DEL_YN = 1) is reported as not existing.
        Cursor c = getReadableDatabase().query( TB_NM_DIARY, new String[]{"DIARY_DT"}
                , "DIARY_DT = ? AND DEL_YN != 1", new String[]{ _date }, null, null, null );

        if ( c != null )
        {
            if ( c.moveToNext() )
            {
                ret_val = true;
            }

            c.close();
        }

        return ret_val;
    }

    /**
     * Shared reader for the diary queries: a null where clause returns every row, including
     * soft-deleted ones. Rows come back sorted by DIARY_DT descending, which for YYYYMMDD strings
     * puts the newest date first.
     */
    private ArrayList<UnoDiaryItem> _selectDiaryList( String _whereStmt, String[] _whereStmtArgs )
    {
        ArrayList<UnoDiaryItem> arr_ret = new ArrayList<>();
        Cursor c = getReadableDatabase().query( TB_NM_DIARY, TOT_DIARY_COLUMNS
                , _whereStmt, _whereStmtArgs, null, null, "DIARY_DT DESC" );

        if ( c != null )
        {
            UnoDiaryItem tmpUdi;
            while ( c.moveToNext() )
            {
                tmpUdi = new UnoDiaryItem();
                tmpUdi.setDiaryDate( c.getString( 0 ) );
                tmpUdi.setTitle( c.getString( 1 ) );
                // The stored ordinal indexes values(), so 0 maps to the first constant; a number
                // outside the enum's range throws ArrayIndexOutOfBoundsException.
                tmpUdi.setEmotion( G.Emotions.values()[c.getInt( 2 )] );
                tmpUdi.setDiaryBody( c.getString( 3 ) );
                tmpUdi.setLastModifyDtm( c.getString( 4 ) );
                tmpUdi.setWrDevType( G.Devices.values()[c.getInt( 5 )] );
                tmpUdi.setWrDevName( c.getString( 6 ) );
                tmpUdi.setUsePasswd( c.getInt( 7 ) == 1 );
                tmpUdi.setCheckString( c.getString( 8 ) );
                tmpUdi.setIsDeleted( c.getInt( 9 ) == 1);
                tmpUdi.setAttachedImageUri( c.getString(10));

                arr_ret.add( tmpUdi );
            }

            c.close();
        }

        return arr_ret;
    }

    //  _noDelDiary = true 이면 삭제된 데이터는 가져오지 않고, false 이면 삭제된 데이터도 가져온다.
    public ArrayList<UnoDiaryItem> SelectDiary( boolean _noDelDiary )
    {
        // With false there is no where clause, so soft-deleted rows come back with their blanked
        // title and body.
        return _selectDiaryList( _noDelDiary ? "DEL_YN != 1" : null, null );
    }

    //  검색해서 가져올 때는 무조건 삭제되지 않은 데이터만 검색한다.
    public ArrayList<UnoDiaryItem> SearchDiary( String _keyword )
    {
        String whereStmt = "DEL_YN != 1 AND (TITLE LIKE ? OR DIARY_BODY LIKE ?)";
        // The keyword is wrapped in % on both sides to match anywhere, for example "rain" becomes
        // "%rain%". It is bound as an argument, but a % or _ inside the keyword still acts as a
        // LIKE wildcard.
        return _selectDiaryList( whereStmt, new String[] { "%" + _keyword + "%" , "%" + _keyword + "%" } );
    }

    /**
     * The primary key allows at most one row per date, so the first list element is that row. A
     * null date returns null without querying.
     */
    public UnoDiaryItem SelectDiaryByDate( String _date, boolean _incDeleted )
    {
        UnoDiaryItem retUdi = null;
        if ( _date == null )
        {
            return null;
        }

        String whereStmt = "DIARY_DT = ?";
        if ( _incDeleted == false )
        {
            whereStmt += " AND DEL_YN != 1";
        }

        ArrayList<UnoDiaryItem> arrList = _selectDiaryList( whereStmt, new String[] { _date } );
        if ( arrList.size() > 0 )
        {
            retUdi = arrList.get( 0 );
        }

        return retUdi;
    }

    public ArrayList<UnoDiaryItem> SelectDiaryByDateRanage( String _startDate, String _endDate )
    {
        // BETWEEN is inclusive at both ends and compares strings, so '20240101' to '20240131'
        // covers all of January when both bounds use the stored date format.
        String whereStmt = "DIARY_DT BETWEEN ? AND ? AND DEL_YN != 1";
        return _selectDiaryList( whereStmt, new String[] {  _startDate, _endDate } );
    }

    public String GetLastDiaryDate()
    {
        return _getDiaryDate( G.DiaryDateQueryType.LATEST_DATE );
    }

    public String GetFirstDiaryDate()
    {
        return _getDiaryDate( G.DiaryDateQueryType.OLDEST_DATE );
    }

    private String _getDiaryDate( G.DiaryDateQueryType _type )
    {
        String diaryDate = null;
        // An aggregate query always yields one row; when no non-deleted diary exists, MAX or MIN
        // is NULL, and getString returns null.
        String sql = "SELECT " + ( ( _type == G.DiaryDateQueryType.LATEST_DATE ) ? "MAX(DIARY_DT)" : "MIN(DIARY_DT)" ) + " FROM " +  TB_NM_DIARY + " WHERE DEL_YN != 1";
        Cursor c = getReadableDatabase().rawQuery( sql, null );

        if( c != null )
        {
            if( c.moveToNext() )
            {
                diaryDate = c.getString( 0 );
            }

            c.close();
        }

        return diaryDate;
    }

    /*
     *  YYYYMMDD 형태로 입력해야 한다.
     * */
    public int GetDiaryCountWithinTerm( String _startDt, String _endDt )
    {
        // A null bound returns 0 without querying; both bounds are inclusive, as in
        // SelectDiaryByDateRanage.
        int cnt = 0;
        if ( _startDt == null || _endDt == null )
        {
            return cnt;
        }

        String sql = "SELECT COUNT(*) FROM " + TB_NM_DIARY + " WHERE DIARY_DT BETWEEN ? AND ? AND DEL_YN != 1";
        Cursor c = getReadableDatabase().rawQuery( sql, new String[] { _startDt, _endDt } );

        if( c != null )
        {
            if( c.moveToNext() )
            {
                cnt = c.getInt( 0 );
            }

            c.close();
        }

        return cnt;
    }

    public void _deleteTestData()
    {
        // Permanently removes every diary whose date string sorts before '20150101', bypassing the
        // soft delete used by changeToDeleted.
        String sql = "DELETE FROM " + TB_NM_DIARY + " WHERE DIARY_DT < '20150101'";
        getWritableDatabase().execSQL( sql );
    }

    /* Name : changeToDeleted
     * Desc : Diary를 삭제하면 DB에서 삭제하는게 아니라 그저 삭제상태로만 변경한다.
     */
    public int changeToDeleted( String _date, String _modifyDtm )
    {
        // A null date returns 0 without touching the database; otherwise the result is the number
        // of rows updated, which is 0 when no diary exists for that date.
        if ( _date == null )
        {
            return 0;
        }

        String whereClause = "DIARY_DT = ?";
        ContentValues updateValue = new ContentValues();

        // Content fields are blanked and the row is kept, with a new LS_MOD_DTM and USE_PASSWD_YN
        // set to 0, so SelectSyncObjectDiary still picks the deletion up. WR_DEV_TYPE and
        // WR_DEV_NM are left unchanged.
        updateValue.put( "TITLE", "" );
        updateValue.put( "EMOTION", G.Emotions.NONE.ordinal() );
        updateValue.put( "DIARY_BODY", "" );
        updateValue.put( "LS_MOD_DTM", _modifyDtm );
        updateValue.put( "USE_PASSWD_YN", 0 );
        updateValue.put( "CHK_STRING", "" );
        updateValue.put( "DEL_YN", 1 );
        updateValue.put( "ATTCH_IMG_URI", "" );

        return getWritableDatabase().update( TB_NM_DIARY, updateValue, whereClause, new String[] { _date } );
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper calls this only when the database file is first created.
        _createTables( db );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public void onOpen(SQLiteDatabase _db)
    {
        super.onOpen( _db );
    }

    public void truncateDiaryTable()
    {
        // Only the diary and sync tables are dropped; _createTables then recreates them empty and
        // leaves the existing device table as it is, because of CREATE TABLE IF NOT EXISTS.
        String sql = "DROP TABLE IF EXISTS " + TB_NM_DIARY;
        getWritableDatabase().execSQL( sql );

        sql = "DROP TABLE IF EXISTS " + TB_NM_SYNC;
        getWritableDatabase().execSQL( sql );

        _createTables( getWritableDatabase() );
    }

    private void _createTables( SQLiteDatabase _db )
    {
        // DIARY_DT as primary key allows one diary per date, which is why every writer of full
        // rows deletes the date before inserting.
        String sql = "CREATE TABLE IF NOT EXISTS " + TB_NM_DIARY + " ("
                + "\tDIARY_DT\t\tTEXT NOT NULL,"
                + "\tTITLE\t\t\tTEXT,"
                + "\tEMOTION\t\t\tINTEGER,"
                + "\tDIARY_BODY\t\tTEXT,"
                + "\tLS_MOD_DTM\t\tTEXT,"
                + "\tWR_DEV_TYPE\t\tINTEGER,"
                + "\tWR_DEV_NM\t\tTEXT,"
                + "\tUSE_PASSWD_YN\tINTEGER,"
                + "\tCHK_STRING\t\tTEXT,"
                + "\tDEL_YN\t\t\tINTEGER, ATTCH_IMG_URI   TEXT,"
                + "\tPRIMARY KEY(DIARY_DT))";

        _db.execSQL( sql );

        sql = "CREATE TABLE IF NOT EXISTS " + TB_NM_SYNC + " ("
                + " UUID            TEXT NOT NULL,"
                + " LS_SYNC_DTM     TEXT,"
                + " PRIMARY KEY(UUID))";

        _db.execSQL( sql );

        // ID is assigned by SQLite and is the key used by ModifySyncDevice and DeleteDevice.
        sql = "CREATE TABLE IF NOT EXISTS " + TB_NM_DEVICES + " ("
                + " ID              INTEGER PRIMARY KEY AUTOINCREMENT, "
                + " NAME            TEXT NOT NULL,"
                + " DEVICE_IP       TEXT NOT NULL,"
                + " PORT_NUM        INTEGER NOT NULL)";

        _db.execSQL( sql );
    }

    //  같은 이름의 단말기가 있으면 지우고 새로 등록한다.
    public boolean AddSyncDevice( String _name, String _ipAddr, int _port )
    {
        boolean ret_val = false;
        ContentValues insertValues = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();

        insertValues.put( "NAME", _name );
        insertValues.put( "DEVICE_IP", _ipAddr );
        insertValues.put( "PORT_NUM", _port );

        // The name works as a unique key only through this delete-then-insert. Both run in one
        // transaction, so a failed insert restores the old row. A replaced device gets a new ID.
        db.beginTransaction();
        db.delete( TB_NM_DEVICES, "NAME = ?", new String[] { _name } );
        if ( db.insert( TB_NM_DEVICES, null, insertValues ) != -1 )
        {
            db.setTransactionSuccessful();
            ret_val = true;
        }

        db.endTransaction();

        return ret_val;
    }

    public ArrayList<SyncDeviceItem> SelectSyncDevices()
    {
        ArrayList<SyncDeviceItem> arr_ret = new ArrayList<>();

        // Returns all devices, with no ORDER BY.
        Cursor c = getReadableDatabase().query( TB_NM_DEVICES, TOT_DEVICES_COLUMNS, null, null, null, null, null );
        if ( c != null )
        {
            SyncDeviceItem tmpSdi;
            while ( c.moveToNext() )
            {
                tmpSdi = new SyncDeviceItem();
                tmpSdi.setID( c.getInt( 0 ) );
                tmpSdi.setName( c.getString( 1 ) );
                tmpSdi.setIPAddr( c.getString( 2 ) );
                tmpSdi.setPortNum( c.getInt( 3 ) );

                arr_ret.add( tmpSdi );
            }

            c.close();
        }

        return arr_ret;
    }

    public boolean ModifySyncDevice( int _id, String _name, String _ipAddr, int _port )
    {
        ContentValues updateValues = new ContentValues();

        updateValues.put( "NAME", _name );
        updateValues.put( "DEVICE_IP", _ipAddr );
        updateValues.put( "PORT_NUM", _port );

        // True when at least one row with that ID was changed; an unknown ID gives false.
        return ( getWritableDatabase().update( TB_NM_DEVICES, updateValues, "ID = ?", new String[] { String.valueOf( _id ) } ) > 0 );
    }

    public int DeleteDevice( int _id )
    {
        return getWritableDatabase().delete( TB_NM_DEVICES, "ID = ?", new String[] { String.valueOf( _id ) } );
    }

    public String GetLastSyncDtmByUUID( String _pcUuid )
    {
        // Returned when the UUID has no row in the sync table.
        String lastSyncDtm = "0000000000000000";

        Cursor c = getReadableDatabase().query( TB_NM_SYNC, new String[] { "LS_SYNC_DTM" }, "UUID = ?", new String[] { _pcUuid }, null, null, null );
        if( c != null )
        {
            if( c.moveToNext() )
            {
                lastSyncDtm = c.getString( 0 );
            }

            c.close();
        }

        return lastSyncDtm;
    }

    /**
     * LS_MOD_DTM is compared as a string, and DEL_YN is not filtered, so soft-deleted diaries
     * changed after the base time are included.
     */
    public ArrayList<UnoDiaryItem> SelectSyncObjectDiary( String _baseLastModifyDtm )
    {
        //  비밀번호가 사용된 일기는 동기화 하지 않는다.
        String whereStmt = "LS_MOD_DTM > ? AND USE_PASSWD_YN != 1";
        return _selectDiaryList( whereStmt, new String[] { _baseLastModifyDtm } );
    }

    public boolean SaveSyncInfo( String _pcUuid, String _syncDoneDtm )
    {
        boolean ret_val = false;
        ContentValues insertValues = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();

        insertValues.put( "UUID", _pcUuid );
        insertValues.put( "LS_SYNC_DTM", _syncDoneDtm );

        // Keeps one row per UUID by deleting the old row and inserting the new one in a single
        // transaction; a failed insert rolls back the delete.
        db.beginTransaction();
        db.delete( TB_NM_SYNC, "UUID = ?", new String[] { _pcUuid } );
        if ( db.insert( TB_NM_SYNC, null, insertValues ) != -1 )
        {
            db.setTransactionSuccessful();
            ret_val = true;
        }

        db.endTransaction();

        return ret_val;
    }

    //  UUID 별이 아닌 전체에서 가장 큰 동기화 일시를 가져온다.
    public String GetLastSyncDate()
    {
        // Returns null when the sync table is empty, because MAX over no rows is NULL.
        String sql = "SELECT MAX(LS_SYNC_DTM) FROM " + TB_NM_SYNC;
        String maxLsSyncDtm = null;
        Cursor c = getReadableDatabase().rawQuery( sql, null );

        if ( c != null )
        {
            if ( c.moveToNext() )
            {
                maxLsSyncDtm = c.getString( 0 );
            }

            c.close();
        }

        return maxLsSyncDtm;
    }

    //  전체를 하나의 트랜잭션으로 처리하며, 하나라도 삽입에 실패하면 모두 rollback 된다.
    //  Returns 0 when all are saved, -1 when the batch was rolled back.
    public int deleteAndInsertDiaryRange( ArrayList<UnoDiaryItem> _arrList )
    {
        ContentValues insertValues;
        SQLiteDatabase db = getWritableDatabase();
        boolean isSuccess = true;

        // An empty list commits an empty transaction and returns 0.
        db.beginTransaction();
        for( UnoDiaryItem udi : _arrList )
        {
            // The delete comes first because DIARY_DT is the primary key and the insert would
            // otherwise fail for an existing date.
            db.delete( TB_NM_DIARY, "DIARY_DT=?", new String[] { udi.getDiaryDate() } );

            insertValues = new ContentValues();
            insertValues.put( "DIARY_DT", udi.getDiaryDate() );
            insertValues.put( "TITLE", udi.getTitle() );
            insertValues.put( "EMOTION", udi.getEmotion().ordinal() );
            insertValues.put( "DIARY_BODY", udi.getDiaryBody() );
            insertValues.put( "LS_MOD_DTM", udi.getLastModifyDtm() );
            insertValues.put( "WR_DEV_TYPE", udi.getWrDevType().ordinal() );
            insertValues.put( "WR_DEV_NM", udi.getWrDevName() );
            insertValues.put( "USE_PASSWD_YN", udi.getUsePasswd() ? 1 : 0 );
            insertValues.put( "CHK_STRING", udi.getCheckString() );
            insertValues.put( "ATTCH_IMG_URI", udi.getAttachedImageUri() );
            insertValues.put( "DEL_YN", udi.getIsDeleted() ? 1 : 0 );
            // On the first failure the loop stops and setTransactionSuccessful is skipped, so
            // endTransaction undoes every delete and insert already made in this batch.
            if ( db.insert( TB_NM_DIARY, null, insertValues ) == -1 )
            {
                isSuccess = false;
                break;
            }
        }

        if( isSuccess == true )
        {
            db.setTransactionSuccessful();
        }

        db.endTransaction();

        return isSuccess ? 0 : -1;
    }

    public int updateAttachedImagePath( String _diaryDate, String _imgPath )
    {
        // A null date returns 0 without querying. Only the image column changes, and DEL_YN is not
        // checked, so a soft-deleted row is also updated; the result is the count of rows changed.
        if ( _diaryDate == null )
        {
            return 0;
        }

        String whereClause = "DIARY_DT = ?";
        ContentValues updateValue = new ContentValues();

        updateValue.put( "ATTCH_IMG_URI", _imgPath );

        return getWritableDatabase().update( TB_NM_DIARY, updateValue, whereClause, new String[] { _diaryDate } );
    }
}
