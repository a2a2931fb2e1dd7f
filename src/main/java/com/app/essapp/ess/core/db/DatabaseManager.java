/*
 * Gives the rest of the app one place to store and query students, homework, classes and notices
 * in the local database, through DAOs taken from its DatabaseHelper. Writes use createOrUpdate and
 * report success as a boolean, list and single-row queries return null instead of an empty list
 * when nothing matches, and delete and clear methods print errors without rethrowing. The static
 * instance is created by init or getInstance with the first context passed, and every method
 * reaches the tables through getDatabaseHelper, so all share that helper's cached DAOs.
 */
package com.app.essapp.ess.core.db;

import android.content.Context;
import android.util.Log;

import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Shared instance, set by the first init or getInstance call and kept afterwards.
     */
    private static DatabaseManager instance;
    private DatabaseHelper databaseHelper;

    /**
     * Public, so code can build further managers, each with its own DatabaseHelper, apart from the
     * shared instance.
     */
    public DatabaseManager(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Same as getInstance without returning it; a later context is ignored once the instance
     * exists.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Creates the shared instance on first call; the context passed to later calls is ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (null == instance) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * createOrUpdate inserts the row, or updates it when a row with the same id already exists.
     * Returns false for null input or a database error, true otherwise.
     */
    public boolean addStudent(DBStudent student) {
        if (student == null) {
            return false;
        }
        try {
            getDatabaseHelper().getStudentDao().createOrUpdate(student);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null, not an empty list, when the table is empty or the query fails, so callers must
     * check for null.
     */
    public List<DBStudent> getAllStudents() {
        List<DBStudent> studList = null;
        try {
            studList = getDatabaseHelper().getStudentDao().queryForAll();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == studList || studList.size() == 0) {
            return null;
        }
        return studList;
    }

    /**
     * Matches the studId column and returns only the first row found, or null when none match or
     * the query fails.
     */
    public DBStudent getStudentById(int studId) {
        List<DBStudent> studList = null;
        try {
            studList = getDatabaseHelper().getStudentDao().queryBuilder().where().eq("studId", studId).query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == studList || studList.size() == 0) {
            return null;
        }
        return studList.get(0);
    }

    /**
     * Removes every row whose studUniqueId equals the argument and returns null in all cases, so
     * the result carries no information.
     */
    public DBStudent deleteStudentById(String studUniqueId) {
        try {
            DeleteBuilder<DBStudent, Integer> deleteBuilder = getDatabaseHelper().getStudentDao().deleteBuilder();
            deleteBuilder.where().eq("studUniqueId", studUniqueId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as addStudent: false for null or a failed write.
     */
    public boolean addHomework(DBHomework homework) {
        if (homework == null) {
            return false;
        }
        try {
            getDatabaseHelper().getHomeworkDao().createOrUpdate(homework);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Homework rows for one class by exact classId; null for no rows or any exception, which is
     * logged.
     */
    public List<DBHomework> getHomeworkList(String classId) {
        List<DBHomework> homeworkList = null;
        try {
            homeworkList = getDatabaseHelper().getHomeworkDao().queryBuilder().where().eq("classId", classId).query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == homeworkList || homeworkList.size() == 0) {
            return null;
        }
        return homeworkList;
    }

    /**
     * Same contract as addStudent for the classes table.
     */
    public boolean addClass(DBClasses classes) {
        if (classes == null) {
            return false;
        }
        try {
            getDatabaseHelper().getClassesDao().createOrUpdate(classes);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * First class row with this classId, or null when none match or the query throws.
     */
    public DBClasses getClasses(String classId) {
        List<DBClasses> classesList = null;
        try {
            classesList = getDatabaseHelper().getClassesDao().queryBuilder().where().eq("classId", classId).query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == classesList || classesList.size() == 0) {
            return null;
        }
        return classesList.get(0);
    }

    /**
     * All stored classes, or null when the table is empty or the read fails.
     */
    public List<DBClasses> getAllClasses() {
        List<DBClasses> classesList = null;
        try {
            classesList = getDatabaseHelper().getClassesDao().queryForAll();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == classesList || classesList.size() == 0) {
            return null;
        }
        return classesList;
    }

    /**
     * Inserts or updates one notice row; false for null or a database error.
     */
    public boolean addNotice(DBNotice notice) {
        if (notice == null) {
            return false;
        }
        try {
            getDatabaseHelper().getNoticesDao().createOrUpdate(notice);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exact classId match, returning only the first notice, unlike getAllNotices, which also
     * matches an entry of a comma-separated list.
     */
    public DBNotice getNotices(String classId) {
        // With several notices for one class, which one comes first is left to the database, since
        // no ordering is set.
        List<DBNotice> noticesList = null;
        try {
            noticesList = getDatabaseHelper().getNoticesDao().queryBuilder().where().eq("classId", classId).query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == noticesList || noticesList.size() == 0) {
            return null;
        }
        return noticesList.get(0);
    }

    /**
     * Both filters must hold. The stored classId may be a comma-separated list, and classId must
     * be one of its entries, so "1" matches stored "1" and "1,12" but not "10" or "11,3".
     */
    public List<DBNotice> getAllNotices(String schoolId,String classId) {
        List<DBNotice> noticesList = null;
        try {
            QueryBuilder<DBNotice,Integer> queryBuilder = getDatabaseHelper().getNoticesDao().queryBuilder();
            // ORMLite's Where keeps a stack of clauses: the five calls below push five, or(4)
            // folds the last four into one OR, and and(2) joins that OR with the schoolId test,
            // giving schoolId = ? AND (classId = ? OR classId LIKE ? OR classId LIKE ? OR classId
            // LIKE ?).
            Where<DBNotice,Integer> where = queryBuilder.where();
            where.eq("schoolId",schoolId);
            where.eq("classId", new SelectArg(classId));
            where.like("classId", new SelectArg(classId + ",%"));
            where.like("classId", new SelectArg("%," + classId));
            where.like("classId", new SelectArg("%," + classId + ",%"));
            where.or(4);
            where.and(2);
            // SelectArg values are bound as query arguments when the query runs, so the classId
            // text is not spliced into the SQL.
            noticesList = queryBuilder.query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == noticesList || noticesList.size() == 0) {
            return null;
        }
        return noticesList;
    }

    /**
     * Same contract as addStudent for individual notices.
     */
    public boolean addIndividualNotice(DBIndividual individual) {
        if (individual == null) {
            return false;
        }
        try {
            getDatabaseHelper().getIndividualDao().createOrUpdate(individual);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Notices addressed to one student by exact studentId; null when none match or the query
     * fails.
     */
    public List<DBIndividual> getIndividualNotice(String studentId) {
        List<DBIndividual> noticesList = null;
        try {
            noticesList = getDatabaseHelper().getIndividualDao().queryBuilder().where().eq("studentId", studentId).query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        if (null == noticesList || noticesList.size() == 0) {
            return null;
        }
        return noticesList;
    }

    /**
     * Deletes only the given rows, so other students' rows and their read flags stay. A null list
     * deletes nothing. Errors are printed and not rethrown.
     */
    public void deleteNotices(List<DBNotice> notices) {
        try {
            if (notices != null) {
                getDatabaseHelper().getNoticesDao().delete(notices);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes just the given individual-notice rows; a null list deletes nothing and errors are
     * only printed.
     */
    public void deleteIndividualNotices(List<DBIndividual> notices) {
        try {
            if (notices != null) {
                getDatabaseHelper().getIndividualDao().delete(notices);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes just the given homework rows; a null list deletes nothing and errors are printed.
     */
    public void deleteHomework(List<DBHomework> homework) {
        try {
            if (homework != null) {
                getDatabaseHelper().getHomeworkDao().delete(homework);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row of the classes table while keeping the table itself, unlike the list-based
     * deletes above.
     */
    public void clearClasses() {
        try {
            TableUtils.clearTable(getDatabaseHelper().getConnectionSource(), DBClasses.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole notice table for all students and schools.
     */
    public void clearNoticeTable() {
        try {
            TableUtils.clearTable(getDatabaseHelper().getConnectionSource(), DBNotice.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties the individual-notice table entirely.
     */
    public void clearIndiNoticeTable() {
        try {
            TableUtils.clearTable(getDatabaseHelper().getConnectionSource(), DBIndividual.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the homework table for every class; errors are printed and swallowed.
     */
    public void clearHomeWorkTable() {
        try {
            TableUtils.clearTable(getDatabaseHelper().getConnectionSource(), DBHomework.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
