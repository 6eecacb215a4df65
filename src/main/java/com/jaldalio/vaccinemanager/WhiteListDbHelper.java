/*
 * Stores whitelisted files as path and MD5 pairs with an insertion time in a local SQLite table,
 * through one shared helper that opens the database for writing when first requested. Inserts,
 * lookups and deletes all match on the exact path and MD5 text. Every method logs SQL errors
 * instead of throwing them and signals them through a false or empty result.
 */
package com.jaldalio.vaccinemanager;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldalio.vaccinemanager.model.WhiteListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class WhiteListDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "Whitelist";

    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_MD5 = "md5";
    private static final String COLUMN_DATE = "date";

    private SQLiteDatabase mDb;

    /**
     * VaccineManager.appContext must be set before the first getInstance call, since the database
     * is opened here.
     */
    private WhiteListDbHelper() {
        super(VaccineManager.appContext, "WhiteList.db", null , 1);
        mDb = getWritableDatabase();
    }

    static WhiteListDbHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the helper is created lazily
     * and only once, with class loading guarding concurrent first calls.
     */
    private static class LazyHolder {
        private static final WhiteListDbHelper INSTANCE = new WhiteListDbHelper();
    }


    public boolean deleteData(String path, String md5) {
        try {
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_PATH + " = ?" + " AND " + COLUMN_MD5 + " = ?;";
            // Removes every row with this exact pair, so duplicates from repeated inserts are
            // deleted together; no match still returns true.
            mDb.execSQL(sql, new Object[]{String.valueOf(path), String.valueOf(md5)});
            return true;
        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());
            return false;
        }
    }

    public List<WhiteListData> getWhiteList() {
        // initialize empty arrayList
        List<WhiteListData> whiteList = new ArrayList<>();
        String sql = "SELECT * from " + TABLE_NAME;

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql, null);
            // Columns 1 to 3 are path, md5 and date in the order onCreate declares them; column 0
            // is the _id.
            while (cursor.moveToNext()) {
                whiteList.add(
                        new WhiteListData(
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3)
                        )
                );
            }

        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());
        } finally {
            if (cursor != null && ! cursor.isClosed()) cursor.close();
        }

        return whiteList;
    }

    public boolean insertData(String path, String md5) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
            String formatDate = sdf.format(new Date());

            // Passing null for _id lets AUTOINCREMENT assign it. No uniqueness check is made, so
            // inserting the same pair twice stores two rows.
            String sql = "INSERT INTO " + TABLE_NAME + " VALUES("
                    + "null, ?, ?, ?);";

            // String.valueOf turns a null path or md5 into the text null, which is stored and
            // later matched like any other value.
            mDb.execSQL(sql, new Object[]{String.valueOf(path), String.valueOf(md5), formatDate});

            return true;
        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());

            return false;
        }
    }

    public boolean isExist(String path, String md5) {
        boolean isExist = false;
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_PATH + " = ?" + " AND " + COLUMN_MD5 + " = ?;";

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql, new String[]{String.valueOf(path), String.valueOf(md5)});
            // Any matching row, including duplicates, counts; on an SQL error the result stays
            // false.
            if (cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return isExist;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createDb =
                "CREATE TABLE " + TABLE_NAME
                + " (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_PATH.toLowerCase(Locale.getDefault()) + " TEXT, " +
                        COLUMN_MD5.toLowerCase(Locale.getDefault()) + " TEXT, " +
                        COLUMN_DATE.toLowerCase(Locale.getDefault()) + " TEXT" +
                ");";

        try {
            db.execSQL(createDb);
        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Upgrading drops the table with all its entries and recreates it empty.
            String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(sql);
            onCreate(db);
        } catch (SQLException e) {
            CopLog.e("Whitelist database error " + e.getStackTrace());
        }
    }

}
