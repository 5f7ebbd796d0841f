/*
 * Hands out one shared Room database for the process, built on first request, whose only accessor
 * returns the draft DAO.
 */
package com.dravator.rmcb.dao.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.ManuscriptDraftDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract ManuscriptDraftDao getManuscriptDraftDao();


    public static final Object lock = new Object();

    public static AppDatabase instance;

    /**
     * Locking on lock makes two concurrent first calls build only one instance, and the
     * application context keeps no activity alive.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // A schema version change deletes and recreates the tables instead of migrating
                // them, so saved drafts are lost.
                instance = (AppDatabase) Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_catch_v2.db")
                        .fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }

}
