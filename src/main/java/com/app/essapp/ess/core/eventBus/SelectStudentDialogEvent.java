/*
 * Carries one chosen DBStudent; the reference is stored as given, not copied.
 */
package com.app.essapp.ess.core.eventBus;

import com.app.essapp.ess.core.db.model.DBStudent;

public class SelectStudentDialogEvent {
    public SelectStudentDialogEvent(DBStudent student) {
        this.student = student;
    }

    public DBStudent student;

}
