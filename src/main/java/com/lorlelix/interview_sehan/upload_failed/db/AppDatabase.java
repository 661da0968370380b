package com.lorlelix.interview_sehan.upload_failed.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Local store of answers queued for upload and of the signed-in user, kept so that failed uploads
 * can be retried on a later launch. Screens query it on the main thread.
 */
@Database(entities = {UploadInfo.class, UserInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // selfview.db in the same folder belongs to SelfviewDBManager
    private static final String DB_NAME = "upload_failed.db";

    // One instance per process; getInstance is synchronized so two threads cannot each build one.
    private static AppDatabase instance;

    public abstract UploadInfoDao uploadInfoDao();

    public abstract UserInfoDao userInfoDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
