/*
 * Builds one manager per process on first use. The manager opens the database file through
 * UpgradeOpenHelper, so the tables are created on first open and kept on later version rises, and
 * then serves sessions from its DaoMaster. The first getInstance call needs AppContextUtil to
 * already hold a context.
 */
package com.quaretor.gold.course96k.download.greendao;

import android.content.Context;

import com.quaretor.gold.util.AppContextUtil;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database ({@value #DB_NAME}) once, creating the tables on first open, and hands
 * out sessions. {@link #getNewSession()} gives a session with its own identity scope, so entities
 * read through it are never stale copies from another session.
 */
public class GreenDaoManager {

    public static final String DB_NAME = "gold_download.db";

    /**
     * volatile makes the fully built manager visible to other threads once the double-checked lock
     * in getInstance has set it.
     */
    private static volatile GreenDaoManager instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        // The application context is preferred so the open helper does not keep a shorter-lived
        // context; getWritableDb opens the file and runs onCreate or onUpgrade as needed.
        Database db = new UpgradeOpenHelper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, DB_NAME).getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /** The manager of the running application's database. */
    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    Context context = AppContextUtil.get();
                    if (context == null) {
                        throw new IllegalStateException("no application context yet");
                    }
                    instance = new GreenDaoManager(context);
                }
            }
        }
        return instance;
    }

    /** A new session (own identity scope) on the same database. */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }

    /** Keeps the stored records on a schema upgrade: only tables that are missing are created. */
    static class UpgradeOpenHelper extends DaoMaster.OpenHelper {
        UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF NOT EXISTS turns each CREATE into a no-op for a table that is already present, so
            // such a table keeps its rows and columns as they were.
            DaoMaster.createAllTables(db, true);
        }
    }
}
