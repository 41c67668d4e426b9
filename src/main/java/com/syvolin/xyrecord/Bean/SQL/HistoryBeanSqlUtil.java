/*
 * Stores history rows in one SQLite table keyed by file path, through a single shared instance.
 * initDbHelp must create the helper before any other call. Each write posts a HistoryChangeEvent
 * once it is done, and searchByType reads one type back, newest first.
 */
package com.syvolin.xyrecord.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * explain:历史记录数据库，每次增删改后通过 EventBus 发出 HistoryChangeEvent
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil INSTANCE = new HistoryBeanSqlUtil();
    private static final String TABLE = "history";
    private SQLiteOpenHelper mHelper;

    /**
     * Posted once after each add, delete or clear, so that a list on screen reloads.
     */
    public static class HistoryChangeEvent {
    }

    public static HistoryBeanSqlUtil getInstance() {
        return INSTANCE;
    }

    public void initDbHelp(Context context) {
        // Version 1 with an empty onUpgrade, so the table is created once, on the first open of
        // the file.
        mHelper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id, the path, is the primary key, so one file has at most one row.
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, type TEXT NOT NULL, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addImg(String path, String type) {
        ContentValues values = new ContentValues();
        values.put("id", path);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE makes a second add of the same path replace its row, with the new type
        // and time, instead of failing or duplicating it.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
    }

    public void delByID(String path) {
        // Deleting a path that has no row still posts the change event.
        mHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{path});
        changed();
    }

    public void delAll() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
        changed();
    }

    /**
     * The rows of one type, newest first.
     */
    public List<HistoryBean> searchByType(String type) {
        List<HistoryBean> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"id", "time"}, "type = ?",
                new String[]{type}, null, null, "time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(0), cursor.getLong(1)));
            }
        } finally {
            // Closed in finally, so a failing read still releases the cursor.
            cursor.close();
        }
        return list;
    }

    private void changed() {
        EventBus.getDefault().post(new HistoryChangeEvent());
    }
}
