// Stand-in for the JPush Android client, which no registry here serves and whose server can't be
// had: it keeps what it is given in public fields, where a test can read it, and checks alias and
// tags against the characters that PushUtil.isValidTagAndAlias allows.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    /** The code given to the callback when the alias or a tag holds a character JPush refuses. */
    public static final int ERROR_INVALID = 1;
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]*$");

    public static BasicPushNotificationBuilder defaultBuilder;
    public static int[] silenceTime;
    public static int latestNotificationNumber;
    public static String alias;
    public static Set<String> tags;

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /**
     * Keeps alias and tags and answers 0, or refuses them all with ERROR_INVALID.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // This stub calls the callback at once on the caller's thread; JPush answers later, after
        // reaching its server.
        boolean valid = VALID.matcher(alias).matches();
        for (String tag : tags) {
            valid &= VALID.matcher(tag).matches();
        }
        if (valid) {
            JPushInterface.alias = alias;
            JPushInterface.tags = tags;
        }
        callback.gotResult(valid ? 0 : ERROR_INVALID, alias, tags);
    }
}
