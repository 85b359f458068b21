/*
 * Tests NativeCall's local notices, which are scheduled as AlarmManager alarms whose PendingIntent
 * request code is the notice id. switchNotice turns a notice index on or off, while noticeOff and
 * cancelNotification remove alarms. A fired alarm posts a notification only when MyGame is not the
 * top activity. The alarm shadow is read back to check which ids are scheduled and when.
 */
package com.renmenex.hy.youc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * One day in milliseconds, 86,400,000. The L suffix makes the value long, so 7 * DAY is long
     * too.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private MyGame game;
    private ShadowAlarmManager alarms;

    /**
     * Gathers the request code of each scheduled alarm's PendingIntent, which is how each notice
     * id is recovered.
     */
    private Set<Integer> scheduledIds() {
        Set<Integer> ids = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        return ids;
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(MyGame.class).setup().get();
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void switchNoticeSchedulesAndCancels() {
        for (int idx = 0; idx < 4; idx++) {
            NativeCall.switchNotice(idx, 1, 600);
        }
        // Turning on indices 0 to 3 schedules exactly the ids listed in NativeCall.noticeId.
        assertEquals(new HashSet<>(NativeCall.noticeId), scheduledIds());

        NativeCall.switchNotice(0, 0, 0);
        NativeCall.cancelNotification(3001);
        // Switching index 0 off removes its ids, and cancelNotification removes only the id it is
        // given.
        assertEquals(new HashSet<>(Arrays.asList(2012, 2018, 4001)), scheduledIds());
        NativeCall.noticeOff();
        assertEquals(Collections.emptySet(), scheduledIds());
    }

    @Test
    public void dailyAndWeeklyNoticesComeNextAtTheirHour() {
        long now = System.currentTimeMillis();
        NativeCall.switchNotice(0, 1, 0);
        NativeCall.switchNotice(1, 1, 0);
        // Indices 0 and 1 together schedule five alarms.
        assertEquals(5, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            int id = shadowOf(alarm.operation).getRequestCode();
            // Ids 1615 and 1715 repeat weekly; the rest repeat daily.
            boolean weekly = id == 1615 || id == 1715;
            long interval = weekly ? 7 * DAY : DAY;
            assertEquals(interval, alarm.interval);
            // Each first trigger falls within one interval from now, so it is the next occurrence
            // and not a past one.
            assertTrue(alarm.triggerAtTime >= now && alarm.triggerAtTime < now + interval);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // An id's last two digits are its hour: 1615 and 1715 both fire at 15:00, on Saturday
            // and Sunday respectively.
            assertEquals("each id ends in its hour", id % 100, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            if (weekly) {
                assertEquals(id == 1615 ? Calendar.SATURDAY : Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
            }
        }
    }

    @Test
    public void firedNoticeIsShownUnlessTheGameIsOnTop() throws Exception {
        // Index 2 schedules notice 3001.
        NativeCall.switchNotice(2, 1, 60);
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        NotificationManager notices = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityManager tasks = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(game, MyGame.class);
        // With MyGame as the top activity of the only running task, the fired alarm posts nothing.
        shadowOf(tasks).setTasks(Collections.singletonList(top));
        alarm.send();
        // Idling the main looper runs the broadcast the PendingIntent delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notices).getNotification(3001));

        // The game has left the top, and its process has gone.
        shadowOf(tasks).setTasks(Collections.emptyList());
        MyGame.activity = null;
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notices).getNotification(3001);
        // Now the notice is posted, with noticeText entry 2 as its text and a tap intent that
        // opens MyGame.
        assertEquals(NativeCall.noticeText.get(2), shadowOf(shown).getContentText());
        assertEquals(MyGame.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
