package net.selmeto.android.ocflalerts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps one writable SQLite connection for the alert, event, info and FAQ tables. open() must run
 * before any query, insert or delete, because until then database and dbHelper are null.
 */
public class AlertDatabase {
    // Open database, its helper and the context used to create the helper
    private SQLiteDatabase database;

    private AlertDatabaseHelper dbHelper;

    private Context context;

    /**
     * Only stores the context; no database is opened until open() is called.
     */
    public AlertDatabase (Context c){context = c;}

    //Close the database & helper
    public void close (){ dbHelper.close();}

    //Delete all events older than provided date
    public int deleteEventsBefore(long date){
        // Strict less-than, so a row whose datetime equals date is kept. Returns the number of
        // rows deleted.
        return database.delete(AlertDatabaseHelper.TABLE_EVENTS, AlertDatabaseHelper.COLUMN_DATETIME + "<" + date, null);
    }

    //Get a cursor of all alerts after the given date, newest first
    public Cursor queryAlertsAfter(long date) {
        // Distinct rows dated strictly after date, newest first. The one-element column array
        // holds the comma-joined list, which goes verbatim into the SELECT, so all nine columns
        // come back.
        Cursor cursor = database.query(true,
                                        AlertDatabaseHelper.TABLE_ALERTS,
                                        new String[] {AlertDatabaseHelper.CM_ALL_COLUMNS},
                                        AlertDatabaseHelper.COLUMN_DATETIME + ">" + date, null, null, null,
                                        AlertDatabaseHelper.COLUMN_DATETIME + " DESC",null);

        // The cursor is moved to its first row; on an empty result moveToFirst returns false, so
        // callers must check the count. The caller owns the cursor and must close it.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    //Get the highest data id of all items in the alert table
    public int getMaxAlertDataId(){
        // An aggregate returns exactly one row, so the loop body runs once; on an empty table that
        // row holds NULL rather than there being no row.
        String query = "Select MAX("+AlertDatabaseHelper.DATA_ID +") AS max_data_id from " + AlertDatabaseHelper.TABLE_ALERTS + ";";
        Cursor c = database.rawQuery(query, null);
        int maxDataId = 0;
        if (c.moveToFirst()) {
            do {
                maxDataId = c.getInt(0);
            } while(c.moveToNext());
        }
        c.close();
        return maxDataId;
    }

    //Get the highest data id of all items in the event table
    public int getMaxEventDataId(){
        // Same as getMaxAlertDataId, but over the event table.
        String query = "Select MAX("+AlertDatabaseHelper.DATA_ID +") AS max_data_id from " + AlertDatabaseHelper.TABLE_EVENTS + ";";
        Cursor c = database.rawQuery(query, null);
        int maxDataId = 0;
        if (c.moveToFirst()) {
            do {
                maxDataId = c.getInt(0);
            } while(c.moveToNext());
        }
        c.close();
        return maxDataId;
    }

    //Check if DB is open
    public boolean isOpen (){
        // Null until open() has been called.
        if(database==null){
            return false;
        }
        return database.isOpen();
    }

    //Open database and helper
    public AlertDatabase open (){
        // Each call builds a new helper. getWritableDatabase runs onCreate for a new file, or
        // onUpgrade when the stored version is older.
        dbHelper = new AlertDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        // Returns itself so open() can be chained with a query.
        return this;
    }

    //Recreates the FAQ Table from scratch
    public void recreateFaqTable(){
        // The drop must come first because the create statement has no IF NOT EXISTS and would
        // fail on an existing table. Every FAQ row is lost.
        database.execSQL("DROP TABLE IF EXISTS " + AlertDatabaseHelper.TABLE_FAQ);

        database.execSQL(AlertDatabaseHelper.TABLE_FAQ_CREATE);
    }

    //Recreates the info table from scratch
    public void recreateInfoTable(){
        // Drop before create for the same reason as the FAQ table; every info row is lost.
        database.execSQL("DROP TABLE IF EXISTS " + AlertDatabaseHelper.TABLE_INFO);

        database.execSQL(AlertDatabaseHelper.TABLE_INFO_CREATE);
    }

    //Delete all alerts older than provided date
    public int deleteAlertsBefore(long date){
        // A row dated exactly date is neither deleted here nor returned by queryAlertsAfter(date).
        return database.delete(AlertDatabaseHelper.TABLE_ALERTS, AlertDatabaseHelper.COLUMN_DATETIME + "<" + date, null);
    }

    //Insert an event into the events table, return the row ID
    public long insertEvent(int dataId, String type, long dateTime, int subType, String title, String details) {
        // Every new row starts unread and not hidden. All text columns are NOT NULL, so a null
        // type, title or details makes insert return -1 instead of a row id.
        ContentValues cv = new ContentValues();
        cv.put(AlertDatabaseHelper.DATA_ID,dataId);
        cv.put(AlertDatabaseHelper.COLUMN_TYPE, type);
        cv.put(AlertDatabaseHelper.COLUMN_DATETIME,dateTime);
        cv.put(AlertDatabaseHelper.COLUMN_SUBTYPE,subType);
        cv.put(AlertDatabaseHelper.COLUMN_TITLE,title);
        cv.put(AlertDatabaseHelper.COLUMN_DETAILS, details);
        cv.put(AlertDatabaseHelper.COLUMN_READ, 0);
        cv.put(AlertDatabaseHelper.COLUMN_HIDE, 0);

        return database.insert(AlertDatabaseHelper.TABLE_EVENTS, null, cv);
    }

    //Insert an alert into the alert table, return row id
    public long insertAlert(int dataId, String type, long dateTime, int subType, String title, String details){
        ContentValues cv = new ContentValues();
        cv.put(AlertDatabaseHelper.DATA_ID,dataId);
        cv.put(AlertDatabaseHelper.COLUMN_TYPE, type);
        cv.put(AlertDatabaseHelper.COLUMN_DATETIME,dateTime);
        cv.put(AlertDatabaseHelper.COLUMN_SUBTYPE,subType);
        cv.put(AlertDatabaseHelper.COLUMN_TITLE,title);
        cv.put(AlertDatabaseHelper.COLUMN_DETAILS, details);
        cv.put(AlertDatabaseHelper.COLUMN_READ, 0);
        cv.put(AlertDatabaseHelper.COLUMN_HIDE, 0);

        return database.insert(AlertDatabaseHelper.TABLE_ALERTS, null, cv);
    }

    //Get an entire database cursor from the info table in the database.
    public Cursor queryAllInfo() {
        // Unlike the date queries, this cursor is not moved and starts before the first row.
        Cursor cursor = database.query(AlertDatabaseHelper.TABLE_INFO,
                                       new String[]{AlertDatabaseHelper.INFO_ALL_COLUMNS},
                                       null, null, null, null,null);
        return cursor;
    }

    //Get all of the events that occurred after the provided datetime
    public Cursor queryEventsAfter(long date) {
        // Same rules as queryAlertsAfter: strictly after date, newest first, already moved to the
        // first row.
        Cursor cursor = database.query(true, AlertDatabaseHelper.TABLE_EVENTS,
                                       new String[]{ AlertDatabaseHelper.CM_ALL_COLUMNS},
                                        AlertDatabaseHelper.COLUMN_DATETIME + ">" + date,
                                        null, null, null,
                                        AlertDatabaseHelper.COLUMN_DATETIME + " DESC",null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    //Insert an info item into the database with a category
    public long insertInfo(int dataId, String type, long datetime, int subType, String title, String details, int categoryId, String categoryName){
        // Also fills the two category columns, which the alert and event tables lack.
        ContentValues cv = new ContentValues();
        cv.put(AlertDatabaseHelper.DATA_ID,dataId);
        cv.put(AlertDatabaseHelper.COLUMN_TYPE, type);
        cv.put(AlertDatabaseHelper.COLUMN_DATETIME,datetime);
        cv.put(AlertDatabaseHelper.COLUMN_SUBTYPE,subType);
        cv.put(AlertDatabaseHelper.COLUMN_TITLE,title);
        cv.put(AlertDatabaseHelper.COLUMN_DETAILS,details);
        cv.put(AlertDatabaseHelper.COLUMN_CATEGORY_ID, categoryId);
        cv.put(AlertDatabaseHelper.COLUMN_CATEGORY_NAME, categoryName);
        cv.put(AlertDatabaseHelper.COLUMN_READ, 0);
        cv.put(AlertDatabaseHelper.COLUMN_HIDE, 0);

        return database.insert(AlertDatabaseHelper.TABLE_INFO, null, cv);
    }

    //Insert a FAQ item into the database with a category
    public long insertFaq(int dataId, String type, long datetime, int subType, String title, String details, int categoryId, String categoryName){
        ContentValues cv = new ContentValues();
        cv.put(AlertDatabaseHelper.DATA_ID,dataId);
        cv.put(AlertDatabaseHelper.COLUMN_TYPE, type);
        cv.put(AlertDatabaseHelper.COLUMN_DATETIME,datetime);
        cv.put(AlertDatabaseHelper.COLUMN_SUBTYPE,subType);
        cv.put(AlertDatabaseHelper.COLUMN_TITLE,title);
        cv.put(AlertDatabaseHelper.COLUMN_DETAILS,details);
        cv.put(AlertDatabaseHelper.COLUMN_CATEGORY_ID, categoryId);
        cv.put(AlertDatabaseHelper.COLUMN_CATEGORY_NAME, categoryName);
        cv.put(AlertDatabaseHelper.COLUMN_READ, 0);
        cv.put(AlertDatabaseHelper.COLUMN_HIDE, 0);
        return database.insert(AlertDatabaseHelper.TABLE_FAQ, null, cv);
    }

    //Get an entire database cursor from the faq table in the database
    public Cursor queryAllFaq() {
        // The FAQ table has the same columns as the info table, so the info column list serves
        // both.
        Cursor cursor = database.query(AlertDatabaseHelper.TABLE_FAQ,
                new String[]{
                        AlertDatabaseHelper.INFO_ALL_COLUMNS
                },
                null, null, null, null,null);

        return cursor;
    }
}
