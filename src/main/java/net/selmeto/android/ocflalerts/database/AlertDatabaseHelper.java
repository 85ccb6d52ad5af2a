/*
 * Declares the table and column names and the CREATE statements for five tables, and builds them
 * through SQLiteOpenHelper. The framework calls onCreate when the database has no schema yet, and
 * onUpgrade when the stored version is lower than DATABASE_VERSION; both paths end with the same
 * five CREATE statements. The query class uses these same constants, so renaming one changes the
 * schema and every query together, but an existing file keeps its old schema until the version
 * rises.
 */
package net.selmeto.android.ocflalerts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class AlertDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_ALERTS = "tbl_alerts";
    public static final String TABLE_EVENTS = "tbl_events";
    public static final String TABLE_INFO = "tbl_info";
    public static final String TABLE_FAQ = "tbl_faq";
    /**
     * Created with the other tables, but it adds address and unit columns instead of the category
     * pair.
     */
    public static final String TABLE_PUBLIC_SAFETY = "tbl_public_safety";

    public static final String COLUMN_CATEGORY_NAME = "category_name";
    public static final String COLUMN_CATEGORY_ID = "category_id";

    /**
     * BaseColumns._ID, the primary key column that cursor-based list adapters look for.
     */
    public static final String CM_PK_ID = BaseColumns._ID;
    public static final String DATA_ID = "data_id";
    public static final String COLUMN_TYPE = "type";
    /**
     * Stored as an integer, so date filters compare raw numbers, e.g. datetime > 1000 keeps a row
     * holding 1001.
     */
    public static final String COLUMN_DATETIME = "datetime";
    public static final String COLUMN_SUBTYPE = "subtype";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DETAILS = "details";
    /**
     * Read and hide are stored as 0 or 1 integers, and new rows are inserted with 0 for both.
     */
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_HIDE = "hide";

    public static final String PS_COLUMN_ADDRESS = "address";
    public static final String PS_COLUMN_UNIT = "unit";

    /**
     * One comma-joined string, passed as a single projection entry so it lands in the SELECT list
     * as written; its order fixes the cursor indexes for info and FAQ rows: _id at 0 through
     * category_name at 8, read at 9 and hide at 10.
     */
    public static final String INFO_ALL_COLUMNS = CM_PK_ID + ", " +
            DATA_ID + ", " +
            COLUMN_TYPE + ", " +
            COLUMN_DATETIME + ", " +
            COLUMN_SUBTYPE + ", " +
            COLUMN_TITLE + ", " +
            COLUMN_DETAILS + ", " +
            COLUMN_CATEGORY_ID + ", " +
            COLUMN_CATEGORY_NAME + ", " +
            COLUMN_READ + ", " +
            COLUMN_HIDE;

    /**
     * The same list without the category pair, for alerts and events, so read sits at index 7 and
     * hide at 8.
     */
    public static final String CM_ALL_COLUMNS = CM_PK_ID + ", " +
            DATA_ID + ", " +
            COLUMN_TYPE + ", " +
            COLUMN_DATETIME + ", " +
            COLUMN_SUBTYPE + ", " +
            COLUMN_TITLE + ", " +
            COLUMN_DETAILS + ", " +
            COLUMN_READ + ", " +
            COLUMN_HIDE;

    private static final String DATABASE_NAME = "ocflalertsdb"; //database file name

    /********
     * Database version. When it changes, onUpgrade drops and recreates all tables.
     */
    private static final int DATABASE_VERSION = 7;


    //Constructor
    public AlertDatabaseHelper(Context context) {
        // A null cursor factory keeps the default cursors; the file is only opened or created on
        // the first getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Table definitions

    private static final String TABLE_ALERTS_CREATE = "create table " +
            TABLE_ALERTS + " (" + CM_PK_ID + " integer primary key autoincrement, "
            + DATA_ID + " integer not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_DATETIME +" integer not null, "
            + COLUMN_SUBTYPE + " integer not null, "
            + COLUMN_TITLE + " text not null, "
            + COLUMN_DETAILS + " text not null, "
            + COLUMN_READ + " integer not null, "
            + COLUMN_HIDE + " integer not null);";

    private static final String TABLE_EVENTS_CREATE = "create table " +
            TABLE_EVENTS+ " (" + CM_PK_ID + " integer primary key autoincrement, "
            + DATA_ID + " integer not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_DATETIME +" integer not null, "
            + COLUMN_SUBTYPE + " integer not null, "
            + COLUMN_TITLE + " text not null, "
            + COLUMN_DETAILS + " text not null, "
            + COLUMN_READ + " integer not null, "
            + COLUMN_HIDE + " integer not null);";

    /**
     * Public so the info table can be dropped and rebuilt from this statement alone, without
     * touching the other tables.
     */
    public static final String TABLE_INFO_CREATE = "create table " +
            TABLE_INFO + " (" + CM_PK_ID + " integer primary key autoincrement, "
            + DATA_ID + " integer not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_DATETIME + " integer not null, "
            + COLUMN_SUBTYPE + " integer not null, "
            + COLUMN_TITLE + " text not null, "
            + COLUMN_DETAILS + " text not null, "
            + COLUMN_CATEGORY_ID + " integer not null, "
            + COLUMN_CATEGORY_NAME + " text not null, "
            + COLUMN_READ + " integer not null, "
            + COLUMN_HIDE + " integer not null);";

    public static final String TABLE_FAQ_CREATE = "create table " +
            TABLE_FAQ + " (" + CM_PK_ID + " integer primary key autoincrement, "
            + DATA_ID + " integer not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_DATETIME + " integer not null, "
            + COLUMN_SUBTYPE + " integer not null, "
            + COLUMN_TITLE + " text not null, "
            + COLUMN_DETAILS + " text not null, "
            + COLUMN_CATEGORY_ID + " integer not null, "
            + COLUMN_CATEGORY_NAME + " text not null, "
            + COLUMN_READ + " integer not null, "
            + COLUMN_HIDE + " integer not null);";

    /**
     * Only address and unit are added here, so coordinates held on items have no column in this
     * table.
     */
    public static final String TABLE_PUBLIC_SAFETY_CREATE = "create table " +
            TABLE_PUBLIC_SAFETY + " (" + CM_PK_ID + " integer primary key autoincrement, "
            + DATA_ID + " integer not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_DATETIME + " integer not null, "
            + COLUMN_SUBTYPE + " integer not null, "
            + COLUMN_TITLE + " text not null, "
            + COLUMN_DETAILS + " text not null, "
            + COLUMN_READ + " integer not null, "
            + COLUMN_HIDE + " integer not null, "
            + PS_COLUMN_ADDRESS + " text not null, "
            + PS_COLUMN_UNIT + " text not null);";


    /**
     * Runs once, inside the framework's transaction, when the database has no schema yet; all five
     * tables start empty.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_ALERTS_CREATE);
        db.execSQL(TABLE_EVENTS_CREATE);
        db.execSQL(TABLE_INFO_CREATE);
        db.execSQL(TABLE_FAQ_CREATE);
        db.execSQL(TABLE_PUBLIC_SAFETY_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("LOGINGTILES", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // IF EXISTS lets each drop succeed even when an older schema lacked that table; every
        // stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALERTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAQ);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUBLIC_SAFETY);

        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }

}
