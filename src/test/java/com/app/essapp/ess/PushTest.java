/*
 * Checks the push path in one test: a student registered on the server is stored and the dashboard
 * launched, which subscribes to its class topic and loads homework. The messaging service then
 * gets a new token, saved to shared prefs at once and sent to the server only by the next launch,
 * checked by polling the server's student-exists answer. Last, a data message posts a notification
 * and makes the homework load again. The topics helper reads FirebaseMessaging's private set by
 * reflection, so the test can see which topics were asked for.
 */
package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.request.StudentExistRequest;
import com.app.essapp.ess.core.api.response.StudentExistResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.services.EssMessagingService;
import com.app.essapp.ess.ui.Launcher;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push: the token is stored and sent by the next dashboard start; a message notifies and reloads. */
public class PushTest extends AppTestCase {

    @Test
    public void tokenIsSentAndMessageNotifiesAndReloadsTheDashboard() throws Exception {
        // A student of its own (school 101, class 1), so no other test's dashboard resends its token.
        DBStudent student = new DBStudent();
        student.setStudName("Push");
        student.setStudUniqueId("PUSH" + System.nanoTime());
        student.setSchoolId("101");
        student.setClassId("1");
        // The answer replaces the local object, so the stored student carries the server's data.
        student = api().registerStudent(student, "key").execute().body().getData();
        DatabaseManager.getInstance(app).addStudent(student);
        SharedPrefs.setLoginStatus(app, 1);
        // Cleared first, so the contains check reflects this launch alone.
        Set<?> topics = topics();
        topics.clear();

        assertActivity(DashBoard.class, launch());
        // Class 1 has four homework items on the server.
        waitFor("the homework", () -> homework() == 4);
        assertTrue(topics.contains("essclass_1"));

        EssMessagingService service = Robolectric.buildService(EssMessagingService.class).create().get();
        String token = "token-" + System.nanoTime();
        // The token is saved at once, but reaches the server only through the next launch, hence
        // the poll.
        service.onNewToken(token);
        assertEquals(token, SharedPrefs.getFCMToken(app));
        launch();
        String uniqueId = student.getStudUniqueId();
        waitFor("the token on the server", () -> token.equals(serverToken(uniqueId)));

        // Pending work ends first; emptying the table makes the refetch after the message visible
        // as the count returning to 4.
        settle();
        DatabaseManager.getInstance(app).clearHomeWorkTable();
        Bundle data = new Bundle();
        data.putString("title", "New homework");
        data.putString("body", "Maths page 12");
        // The title and body keys become the notification's title and text.
        service.onMessageReceived(new RemoteMessage(data));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New homework", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Maths page 12", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the Launcher.
        assertEquals(Launcher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        waitFor("the homework fetched again", () -> homework() == 4);
    }

    private int homework() {
        List<DBHomework> list = DatabaseManager.getInstance(app).getHomeworkList("1");
        // getHomeworkList gives null when nothing is stored.
        return list == null ? 0 : list.size();
    }

    private static EssAPIInterface api() {
        return EssAPIInterface.retrofit.create(EssAPIInterface.class);
    }

    /** The token the server keeps for the student, as its active check answers. */
    private static String serverToken(String uniqueId) {
        StudentExistRequest request = new StudentExistRequest();
        request.setStudentId(uniqueId);
        try {
            // The checked exception becomes a failure so the helper can run inside waitFor's
            // lambda.
            StudentExistResponse answer = api().checkStudExist("key", request).execute().body();
            return answer.getData().getStudentData().getFcmToken();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The topics the stand-in was asked to subscribe to. */
    private static Set<?> topics() throws Exception {
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        // The field is private, so reflection is needed to read the set.
        field.setAccessible(true);
        return (Set<?>) field.get(FirebaseMessaging.getInstance());
    }
}
