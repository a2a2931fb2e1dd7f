/*
 * Pairs one DBStudent with this event type; the public field can be reassigned later.
 */
package com.app.essapp.ess.core.eventBus;

import com.app.essapp.ess.core.db.model.DBStudent;

public class StudSelectEvent {
    public StudSelectEvent(DBStudent student) {
        this.student = student;
    }

    public DBStudent student;
}
