/*
 * Tests PushUtil through JPushInterface, whose public static fields keep the last alias, tags,
 * notification builder and silence time sent. The Robolectric application is MiremexApplication,
 * whose onCreate has already run initTag when each test starts. The tests cover settings kept
 * across PushUtil instances, alias and tag registration, how the sound and vibration switches pick
 * notification defaults, and quiet hours.
 */
package com.miremex.common.util.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.miremex.MiremexApplication;
import com.miremex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PushUtil pushUtil = new PushUtil(app);

    @Test
    public void appStartAppliesTagsAndStyle() {
        assertTrue(app instanceof MiremexApplication);
        // No userInfo is stored at start, so the alias is expected to be empty.
        assertEquals("", JPushInterface.alias);
        assertEquals(pushUtil.formatPushTag(new LinkedHashSet<String>()), JPushInterface.tags);
        assertEquals(R.drawable.icon_pushstatus, JPushInterface.defaultBuilder.statusBarDrawable);
    }

    @Test
    public void settingsAndTagsSurviveANewPushUtil() {
        pushUtil.setQuietStartTime(22);
        pushUtil.setPushSoundState(false);
        // A fresh PushUtil reads back the same quiet hour, sound switch and tag set, so none of it
        // lives only in the instance.
        pushUtil.applyPushTag(new LinkedHashSet<String>(Arrays.asList("女包", "女鞋")));
        PushUtil again = new PushUtil(app);
        assertEquals(22, again.getQuietStartTime());
        assertFalse(again.getPushSoundState());
        assertEquals(new LinkedHashSet<String>(Arrays.asList("女包", "女鞋")), again.getPushTagSet());
    }

    @Test
    public void initTagSendsUserAliasAndTagsAndTurnsSwitchOn() {
        // The user JSON goes under the keys UserDataUtil reads, so initTag finds userID 42.
        app.getSharedPreferences("userData", Context.MODE_PRIVATE).edit()
                .putString("userInfo", "{\"userID\":\"42\"}").commit();
        pushUtil.setPushSwitchState(false);
        pushUtil.applyPushTag(new LinkedHashSet<String>(Arrays.asList("女包")));
        pushUtil.initTag();
        assertEquals("miremex_42", JPushInterface.alias);
        // The chosen tag is expected in its formatted form, along with the other tags the test
        // lists.
        assertTrue(JPushInterface.tags.containsAll(Arrays.asList("海淘_女包", "海淘_今日头条", "海淘_女鞋", "全体")));
        // A callback code of 0 is expected to turn the push switch back on.
        assertTrue(pushUtil.getPushSwitchState());
    }

    @Test
    public void refusedTagLeavesSwitchOff() {
        pushUtil.setPushSwitchState(false);
        // The space and "!" fail JPushInterface's character pattern, so the callback gets
        // ERROR_INVALID and the switch stays off.
        pushUtil.applyPushTag(new LinkedHashSet<String>(Arrays.asList("女 包!")));
        pushUtil.initTag();
        assertFalse(pushUtil.getPushSwitchState());
    }

    @Test
    public void soundAndVibrationSwitchesPickNotificationDefaults() {
        // Each row gives the sound switch, the vibration switch and the expected defaults. With
        // both off, only DEFAULT_LIGHTS is expected.
        int[][] cases = {{1, 1, Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE},
                {1, 0, Notification.DEFAULT_SOUND}, {0, 1, Notification.DEFAULT_VIBRATE}, {0, 0, Notification.DEFAULT_LIGHTS}};
        for (int[] c : cases) {
            pushUtil.setPushSoundState(c[0] == 1);
            pushUtil.setPushVirbrationState(c[1] == 1);
            pushUtil.setStyleBasic(app);
            assertEquals(c[2], JPushInterface.defaultBuilder.notificationDefaults);
        }
    }

    @Test
    public void quietHoursReachSilenceTimeOnlyWhileSwitchOn() {
        pushUtil.setQuietStartTime(22);
        pushUtil.setQuietEndTime(7);
        pushUtil.setStyleBasic(app);
        // Quiet hours are sent as whole hours with minutes 0: start 22:00, end 07:00.
        assertArrayEquals(new int[]{22, 0, 7, 0}, JPushInterface.silenceTime);
        pushUtil.setPushQuietTimeSwitchState(false);
        // With the quiet-time switch off, initTag is expected to send all zeros.
        pushUtil.initTag();
        assertArrayEquals(new int[]{0, 0, 0, 0}, JPushInterface.silenceTime);
    }

    @Test
    public void getVersionGivesTheManifestVersionName() {
        assertEquals("1.0.0", PushUtil.GetVersion(app));
    }
}
