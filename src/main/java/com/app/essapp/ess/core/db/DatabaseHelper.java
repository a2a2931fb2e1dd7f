/*
 * Opens the app's local SQLite database through ORMLite, creating the five model tables on first
 * install and walking older installs forward one version at a time in onUpgrade. DAOs for each
 * model are created lazily on first request and cached in fields until close clears them, after
 * which the next request builds them again. Errors from table creation or DAO lookup are logged or
 * printed and not thrown, so callers can receive null DAOs.
 */
package com.app.essapp.ess.core.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getName();
    private static final String DATABASE_NAME = "EssApp.sqlite";
    /**
     * Raising this to 6 without a matching case in onUpgrade sends existing installs at version 5
     * to the default branch, which runs onCreate.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Cached DAOs, null until the matching getter first builds them and null again after close.
     */
    private Dao<DBStudent, Integer> studentDao = null;
    private Dao<DBHomework, Integer> homeworkDao = null;
    private Dao<DBClasses, Integer> classesDao = null;
    private Dao<DBNotice, Integer> noticesDao = null;
    private Dao<DBIndividual, Integer> individualDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when no database file exists yet; tables are created in turn, and an exception from any
     * of them stops the remaining tables from being created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.v(TAG, "Creating Tables..");

            // Create Tables for given Model Classes
            TableUtils.createTable(connectionSource, DBStudent.class);
            TableUtils.createTable(connectionSource, DBHomework.class);
            TableUtils.createTable(connectionSource, DBClasses.class);
            TableUtils.createTable(connectionSource, DBNotice.class);
            TableUtils.createTable(connectionSource, DBIndividual.class);

        } catch (SQLException e) {
            Log.e(TAG, "Can't create database" + "\n" + e.getMessage());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: an install at version 3 enters at case 4, creates the DBIndividual table, falls
     * into case 5 to add the grNo column and stops at its break. An install at version 0 enters
     * case 1 and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.v(TAG, "Old Version: " + oldVersion + ", New Version: " + newVersion);
            // Starts at the first version after the installed one and falls through to the target,
            // so an install several versions behind gets every change in order
            switch (oldVersion + 1) {
                case 1:
                    break;
                case 2:
                    // Each step swallows its own exception, so a table or column that already
                    // exists does not stop the steps after it.
                    try {
                        TableUtils.createTable(connectionSource, DBNotice.class);
                    } catch (Exception e) {

                    }
                case 3:
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE `DBNotice` ADD COLUMN schoolId TEXT;");
                    } catch (Exception e) {

                    }
                case 4:
                    try {
                        TableUtils.createTable(connectionSource, DBIndividual.class);
                    } catch (Exception e) {

                    }
                case 5:
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE `DBStudent` ADD COLUMN grNo TEXT;");
                    } catch (Exception e) {

                    }
                    break;

                // Reached when oldVersion + 1 is below 1 or above 5, and then recreates every
                // table through onCreate.
                default:
                    onCreate(sqLiteDatabase, connectionSource);
                    break;
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Clearing the cache after the connection closes makes the next getter call ask ORMLite for a
     * fresh DAO.
     */
    @Override
    public void close() {
        super.close();

        studentDao = null;
        homeworkDao = null;
        classesDao = null;
        noticesDao = null;
        individualDao = null;
    }

    /**
     * Builds the DAO once and caches it; if getDao fails the error is printed, null is returned
     * and the next call tries again. The other four getters work the same way.
     */
    public Dao<DBStudent, Integer> getStudentDao() {
        if (null == studentDao) {
            try {
                studentDao = getDao(DBStudent.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return studentDao;
    }

    public Dao<DBHomework, Integer> getHomeworkDao() {
        if (null == homeworkDao) {
            try {
                homeworkDao = getDao(DBHomework.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return homeworkDao;
    }

    public Dao<DBClasses, Integer> getClassesDao() {
        if (null == classesDao) {
            try {
                classesDao = getDao(DBClasses.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return classesDao;
    }

    public Dao<DBNotice, Integer> getNoticesDao() {
        if (null == noticesDao) {
            try {
                noticesDao = getDao(DBNotice.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return noticesDao;
    }

    public Dao<DBIndividual, Integer> getIndividualDao() {
        if (null == individualDao) {
            try {
                individualDao = getDao(DBIndividual.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return individualDao;
    }
}
