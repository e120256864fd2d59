/*
 * Stores queued events in a local SQLite database reached through one lazily built instance. Three
 * tables are created at schema version 1: report_event and behavior_event hold a key, a timestamp
 * and extras as JSON text, while applog_event holds only extras. insertEvent and deleteEvents wrap
 * their writes in a transaction whose end is always attempted. queryEvents turns rows into x
 * objects, parsing stored JSON back into a map through s.b. Each operation gets the database
 * through openDatabase, and failures are printed or swallowed, giving an empty list or no change
 * instead of an exception.
 */
package com.norronia.report.sdk;

import ai.dordevik.anurasdk.output.D5.s;
import ai.dordevik.anurasdk.output.D5.x;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ReportDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ReportDatabase instance;
    public final AtomicInteger openCount;
    public SQLiteDatabase database;

    public ReportDatabase(Context context) {
        // onUpgrade is empty, so raising this version number would leave the existing tables
        // unchanged.
        super(context, "fun_report_sdk_v4.db", null, 1);
        this.openCount = new AtomicInteger(0);
    }

    /**
     * The first caller's context builds the instance; contexts passed in later calls are ignored.
     */
    public static ReportDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDatabase.class) {
                if (instance == null) {
                    instance = new ReportDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        db.execSQL("CREATE TABLE behavior_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        db.execSQL("CREATE TABLE applog_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_extra_events TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The callback receives 0 when the database can't be opened or the insert throws; it is not
     * called on success.
     */
    public final void insertEvent(String table, String eventKey, long timestamp, Map<String, Object> map, EventCallback eventCallback) {
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase == null) {
            eventCallback.onResult(0);
            return;
        }
        try {
            try {
                openDatabase.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("event_key", eventKey);
                contentValues.put("event_timestamp", Long.valueOf(timestamp));
                // A null map leaves event_extra_events NULL, which queryEvents reads back as a
                // null attribute map.
                if (map != null) {
                    contentValues.put("event_extra_events", new JSONObject(map).toString());
                }
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a rejected
                // row still commits the transaction with nothing inserted.
                openDatabase.insert(table, null, contentValues);
                openDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                eventCallback.onResult(0);
            }
        } finally {
            try {
                // Without setTransactionSuccessful, endTransaction rolls the work back.
                openDatabase.endTransaction();
            } catch (Exception unused) {
            }
        }
    }

    public final void deleteEvents(String table, List<Long> list) {
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase == null) {
            return;
        }
        try {
            try {
                openDatabase.beginTransaction();
                // Deletes share one transaction: if any throws, setTransactionSuccessful is
                // skipped and every delete in the list rolls back.
                for (Long l : list) {
                    openDatabase.delete(table, "_id = ?", new String[]{String.valueOf(l)});
                }
                openDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                openDatabase.endTransaction();
            } catch (Exception unused) {
            }
        }
    }

    // The writable database is reopened on the first call or after a failed open.
    public final SQLiteDatabase openDatabase() {
        try {
            // The first call opens the database, and later calls reuse it unless an earlier open
            // failed and left it null.
            if (this.openCount.incrementAndGet() == 1 || this.database == null) {
                this.database = getWritableDatabase();
            }
        } catch (Exception e) {
            this.database = null;
            e.printStackTrace();
        }
        return this.database;
    }

    public final List<x> queryEvents(String table, String limit) {
        String extraEvents;
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase == null) {
            return arrayList;
        }
        try {
            // limit becomes the SQL LIMIT clause with no ordering, so "5" returns at most five
            // rows.
            Cursor query = openDatabase.query(table, null, null, null, null, null, null, limit);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        while (true) {
                            extraEvents = query.getString(query.getColumnIndex("event_extra_events"));
                            // Null or empty extras give a null map; otherwise the stored JSON is
                            // converted back through s.b.
                            x event = new x(query.getLong(query.getColumnIndex("_id")), query.getString(query.getColumnIndex("event_key")), query.getLong(query.getColumnIndex("event_timestamp")), (!TextUtils.isEmpty(extraEvents) ? s.b(new JSONObject(extraEvents)) : null));
                            arrayList.add(event);
                            if (!query.moveToNext()) {
                                break;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // The cursor is closed and the error rethrown; an Exception is then swallowed
                    // by the outer catch, so rows read before the failure are still returned.
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
        }
        return arrayList;
    }
}
