/*
 * Stores account rows in a single SQLite table, "dn", whose ten text columns hold the fields of an
 * AccountRecord. The database file name is derived from a hash of the device identifier and model.
 * init must run once before getDatabase, which opens the shared helper for writing and returns
 * null before init or when opening fails. The query, save and delete methods take that database
 * and do nothing, or return null or an empty list, when it is null; the callers close it
 * afterwards. fromCursor and toValues map between table columns and record fields.
 */
package com.welrono.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welrono.sdk.database2.DatabaseHelper;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountDao {
    /**
     * Shared by every caller and set only by the first init, so a later init with another Context
     * keeps the first helper.
     */
    private static SqlHelper dbHelper = null;
    /**
     * Cached after the first getDeviceKey call for the rest of the process.
     */
    private static String deviceKey = null;

    /**
     * Opens the database at version 4 under the storage path from CryptoUtils; the file name comes
     * from dbFileName, so it changes whenever the device identifier or model changes.
     */
    private static class SqlHelper extends DatabaseHelper {
        public SqlHelper(Context context) {
            super(context, CryptoUtils.getStoragePath(context, "welrono"), AccountDao.dbFileName(context), null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AccountDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so every stored account is lost on upgrade.
            AccountDao.dropTable(db);
            onCreate(db);
        }
    }

    /**
     * Must run before getDatabase; later calls keep the first helper and ignore their Context.
     */
    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new SqlHelper(context);
        }
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        if (dbHelper == null) {
            // Without init the caller gets null, which every other method here treats as nothing
            // to do.
            Log.i("sdk", "#ERROR 25842: not call init for db!");
        } else {
            try {
                // Any failure to open is logged and turned into null rather than thrown.
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                Log.e("base", e != null ? e.toString() : "");
                db = null;
            }
        }
        return db;
    }

    // Updates the single row of the user; duplicate rows are dropped and the record is inserted anew.
    public static void save(SQLiteDatabase db, AccountRecord record) {
        // A null database or record returns without change, so callers may pass a lookup result
        // that found nothing.
        if (db != null && record != null) {
            boolean updated = false;
            String selection = "td=?";
            String[] args = new String[]{record.userId};
            Cursor cursor = db.query("dn", null, selection, args, null, null, null);
            if (cursor != null) {
                // Duplicate rows for the id are all deleted and updated stays false, so one fresh
                // row is inserted below; with no row at all the insert also runs.
                if (cursor.getCount() > 1) {
                    deleteByUserId(db, record.userId);
                } else if (cursor.moveToFirst()) {
                    // The existing row keeps its rowid, and record.rowId is not changed on this
                    // path.
                    db.update("dn", toValues(record), selection, args);
                    updated = true;
                }
                cursor.close();
            }
            if (!updated) {
                // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails.
                record.rowId = db.insert("dn", null, toValues(record));
            }
        }
    }

    public static void saveAll(SQLiteDatabase db, ArrayList accounts) {
        if (db != null && accounts != null) {
            Iterator it = accounts.iterator();
            while (it.hasNext()) {
                AccountRecord record = (AccountRecord) it.next();
                // Null records and temp accounts (tempFlag "1") are skipped, so temp accounts
                // never reach the table through this method.
                if (!(record == null || record.isTempAccount())) {
                    boolean updated = false;
                    String selection = "td=?";
                    String[] args = new String[]{record.userId};
                    Cursor cursor = db.query("dn", null, selection, args, null, null, null);
                    if (cursor != null) {
                        // The same three cases as save: no row inserts, several rows are deleted
                        // and one is inserted, exactly one row is updated in place.
                        if (cursor.getCount() == 0) {
                            updated = false;
                        } else if (cursor.getCount() > 1) {
                            deleteByUserId(db, record.userId);
                        } else if (cursor.moveToFirst()) {
                            db.update("dn", toValues(record), selection, args);
                            updated = true;
                        }
                        cursor.close();
                    }
                    if (!updated) {
                        record.rowId = db.insert("dn", null, toValues(record));
                    }
                }
            }
        }
    }

    public static AccountRecord findByUserId(SQLiteDatabase db, String userId) {
        if (db == null) {
            return null;
        }
        AccountRecord record = null;
        // userId must be in the form stored in the table, and only the first matching row is read;
        // a plain query does not return rowid, so the record's rowId stays 0.
        Cursor cursor = db.query("dn", null, "td=?", new String[]{userId}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                record = fromCursor(cursor);
            }
            cursor.close();
        }
        return record;
    }

    public static AccountRecord findByUsername(SQLiteDatabase db, String username) {
        if (db == null) {
            return null;
        }
        AccountRecord record = null;
        // Matches the stored form of the user name; as in findByUserId, rowId stays 0.
        Cursor cursor = db.query("dn", null, "tu=?", new String[]{username}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                record = fromCursor(cursor);
            }
            cursor.close();
        }
        return record;
    }

    public static String getDeviceKey(Context context) {
        if (deviceKey == null) {
            // Hash of the device identifier joined with the model; a result shorter than three
            // characters becomes three spaces, so callers can always take substrings of the key.
            deviceKey = "" + CryptoUtils.hash(DeviceInfo.getInstance(context).did + Build.MODEL);
            if (TextUtils.isEmpty(deviceKey) || deviceKey.length() < 3) {
                deviceKey = "   ";
            }
        }
        return deviceKey;
    }

    public static ArrayList queryAll(SQLiteDatabase db) {
        ArrayList list = new ArrayList();
        if (db != null) {
            // rowid is selected explicitly because "*" does not include it; fromCursor then fills
            // rowId, which AccountManager uses to delete rows that fail verification.
            Cursor cursor = db.rawQuery("select rowid, * from dn", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountRecord record = fromCursor(cursor);
                    if (record != null) {
                        list.add(record);
                    }
                }
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteByRowId(SQLiteDatabase db, String rowId) {
        if (db != null) {
            db.delete("dn", "rowid=?", new String[]{rowId});
        }
    }

    public static void deleteByUserId(SQLiteDatabase db, String userId) {
        if (db != null) {
            db.delete("dn", "td=?", new String[]{userId});
        }
    }

    // Database file name derived from the device key, at most 25 characters plus ".0".
    private static String dbFileName(Context context) {
        // For a 32-character hash, substring(7) keeps the last 25 characters; a hash of 25
        // characters or fewer is kept whole.
        String name = "" + CryptoUtils.hash(getDeviceKey(context) + "8c");
        return (name.length() > 25 ? name.substring(name.length() - 25) : name) + ".0";
    }

    private static void createTable(SQLiteDatabase db) {
        // The column names must match those used in fromCursor and toValues; rowId and accessToken
        // have no column in this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS dn(tt text,td text,te text,tg text,tm text,ta text,tp text,tu text,tw text,ts text)");
    }

    private static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS dn");
    }

    public static AccountRecord fromCursor(Cursor cursor) {
        AccountRecord accountRecord = null;
        // A null or empty cursor gives null, as does any exception while reading the columns.
        if (!(cursor == null || cursor.getCount() == 0)) {
            try {
                AccountRecord record = new AccountRecord();
                record.tempFlag = cursor.getString(cursor.getColumnIndex("tt"));
                record.userId = cursor.getString(cursor.getColumnIndex("td"));
                record.loginTime = cursor.getString(cursor.getColumnIndex("te"));
                record.appKey = cursor.getString(cursor.getColumnIndex("tg"));
                record.signature = cursor.getString(cursor.getColumnIndex("tm"));
                record.autoToken = cursor.getString(cursor.getColumnIndex("ta"));
                record.packageName = cursor.getString(cursor.getColumnIndex("tp"));
                record.username = cursor.getString(cursor.getColumnIndex("tu"));
                record.password = cursor.getString(cursor.getColumnIndex("tw"));
                record.sydId = cursor.getString(cursor.getColumnIndex("ts"));
                // rowid is present only when the query selected it, as queryAll does.
                if (cursor.getColumnIndex("rowid") >= 0) {
                    record.rowId = cursor.getLong(cursor.getColumnIndex("rowid"));
                }
                accountRecord = record;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return accountRecord;
    }

    public static ContentValues toValues(AccountRecord record) {
        // rowId and accessToken are not written, so a saved record reads back with an empty
        // accessToken.
        ContentValues values = new ContentValues();
        values.put("tu", record.username);
        values.put("tt", record.tempFlag);
        values.put("td", record.userId);
        values.put("te", record.loginTime);
        values.put("tg", record.appKey);
        values.put("tp", record.packageName);
        values.put("tm", record.signature);
        values.put("ta", record.autoToken);
        values.put("tw", record.password);
        values.put("ts", record.sydId);
        return values;
    }
}
