/*
 * Keeps the user's push preferences in the "pushUtil" SharedPreferences file and applies them to
 * the JPush SDK. Tags are stored as one comma-joined string: applyPushTag writes it and
 * getPushTagSet reads it back. initTag feeds the stored tags to setTag, which registers an alias
 * built from the logged-in user's ID and the tags expanded by formatPushTag. initTag then calls
 * setStyleBasic, which builds the notification style from the sound, vibration and quiet-time
 * settings. The constructor's context is kept only for initTag; setTag and setStyleBasic use the
 * context passed to them.
 */
package com.miremex.common.util.push;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.miremex.R;
import com.miremex.common.bean.usercenter.UserInfoModel;
import com.miremex.common.util.ChildAppUtil;
import com.miremex.common.util.UserDataUtil;
import com.miremex.library.DebugUtil;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushUtil {
    private static final String TAG ="PushUtil";
    /**
     * Name of the preferences file; the keys below are entries in it.
     */
    private final String PUSHUTIL = "pushUtil";
    private final String PUSHTAGKEY = "pushTagString";
    private final String PUSHQUIETSTARTTIMEKEY = "pushQuietStartTime";
    private final String PUSHQUIETENDTIMEKEY = "pushQuietEndTime";
    private final String PUSHSWITCHKEY = "pushSwitch";
    private final String PUSHQUIETSWITCHKEY = "pushQuietSwitch";
    private final String PUSHSOUNDSWITCHKEY = "pushSoundSwitch";
    private final String PUSHVIRBRATIONSWITCHKEY = "pushVirbrationSwitch";
    private final String ISFIRSTTIME = "isFirstTime";

    private SharedPreferences sp;
    /**
     * Each setter replaces this editor and uses it only within that call.
     */
    private SharedPreferences.Editor editor;
    private Set<String> tempPushTagSet;
    private Context context;

    public PushUtil(Context context) {
        sp = context.getSharedPreferences(PUSHUTIL, Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Returns true until setIsFirstTime stores a value.
     */
    public boolean isFirstTime() {
        return sp.getBoolean(ISFIRSTTIME, true);
    }

    public void setIsFirstTime(boolean value) {
        editor = sp.edit();
        editor.putBoolean(ISFIRSTTIME, value);
        editor.commit();
    }

    /**
     * 设置免打扰开始时间
     *
     * @param startTime
     */
    public void setQuietStartTime(int startTime) {
        editor = sp.edit();
        editor.putInt(PUSHQUIETSTARTTIMEKEY, startTime);
        editor.commit();
    }

    /**
     * 设置免打扰结束时间
     *
     * @param endTime
     */
    public void setQuietEndTime(int endTime) {
        editor = sp.edit();
        editor.putInt(PUSHQUIETENDTIMEKEY, endTime);
        editor.commit();
    }

    /**
     * 获取免打扰开始时间
     *
     * @return
     */
    public int getQuietStartTime() {
        // The default start hour 23 and end hour 8 give a quiet window from 23:00 to 08:00 that
        // crosses midnight, in the form setSilenceTime takes.
        return sp.getInt(PUSHQUIETSTARTTIMEKEY, 23);
    }

    /**
     * 获取免打扰结束时间
     *
     * @return
     */
    public int getQuietEndTime() {
        return sp.getInt(PUSHQUIETENDTIMEKEY, 8);
    }

    /**
     * |设置免打扰开关状态
     *
     * @param state
     */
    public void setPushQuietTimeSwitchState(boolean state) {
        editor = sp.edit();
        editor.putBoolean(PUSHQUIETSWITCHKEY, state);
        editor.commit();
    }

    /**
     * 获取免打扰开关状态
     *
     * @return
     */
    public boolean getPushQuietTimeSwitchState() {
        // The quiet switch defaults to on; setStyleBasic applies the silence hours only while it is on.
        return sp.getBoolean(PUSHQUIETSWITCHKEY, true);
    }

    /**
     * 设置推送开关状态
     *
     * @param state
     */
    public void setPushSwitchState(boolean state) {
        editor = sp.edit();
        editor.putBoolean(PUSHSWITCHKEY, state);
        editor.commit();
    }

    /**
     * 获取推送开关状态
     *
     * @return
     */
    public boolean getPushSwitchState() {
        // Defaults to on. setTag also writes true here whenever JPush reports a successful
        // registration.
        return sp.getBoolean(PUSHSWITCHKEY, true);
    }

    /**
     * 设置声音开关
      * @param state
     */
    public void setPushSoundState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHSOUNDSWITCHKEY, state);
        editor.commit();
    }

    /**
     * 获取声音开关
     */
    public boolean getPushSoundState(){
        // Sound and vibration both default to on, so setStyleBasic uses sound and vibrate until
        // the user turns either off.
        return sp.getBoolean(PUSHSOUNDSWITCHKEY, true);
    }

    /**
     * 设置震动开关
     * @param state
     */
    public void setPushVirbrationState(boolean state){
        editor = sp.edit();
        editor.putBoolean(PUSHVIRBRATIONSWITCHKEY, state);
        editor.commit();
    }

    /**
     * 获取震动开关
     * @return
     */
    public boolean getPushVirbrationState(){
        return sp.getBoolean(PUSHVIRBRATIONSWITCHKEY, true);
    }
    /**
     * 获取推送的标签|虽然标签Tag有多个，下面是用","分割的字符串
     * @return
     */
    public Set<String> getPushTagSet() {
        // A missing or empty string gives an empty set. Splitting "" would otherwise yield one
        // empty tag.
        String pushTagString = sp.getString(PUSHTAGKEY, "");
        // LinkedHashSet keeps the stored order and drops repeated names.
        Set<String> pushTagSet = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(pushTagString)) {
            String[] pushTagStringArray = pushTagString.split(",");
            for (String pushtag : pushTagStringArray) {
                pushTagSet.add(pushtag);
            }
        }
        return pushTagSet;
    }

    /**
     * 设置推送标签|将Set<String>转换为拼接字符串，","分割
     *
     * @param pushTagSet
     */
    public void applyPushTag(Set<String> pushTagSet) {
        // With an array the loop can tell the last index, so no comma follows the final tag. For
        // example, {a, b} is stored as "a,b" and an empty set as an empty string.
        String[] pushTagStringArray = pushTagSet.toArray(new String[pushTagSet
                .size()]);
        editor = sp.edit();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pushTagStringArray.length; i++) {
            if (i != pushTagStringArray.length - 1) {
                sb.append(pushTagStringArray[i] + ",");
            } else {
                sb.append(pushTagStringArray[i]);
            }
        }
        editor.putString(PUSHTAGKEY, sb.toString());
        // apply writes to disk in the background, while the other setters use commit, which writes
        // before returning.
        editor.apply();
    }

    /**
     * True for null, empty or whitespace-only input; for example, "  " has length 2 but trims to
     * 0.
     */
    public  static  boolean isEmpty(String value){
        return value == null || value.length() == 0 || value.trim().length() == 0;
    }

    /**
     * 判断是否有效的极光推送alias/tag
     * 只能是中文，英文字母、数字、下划线和连字符
     * @param value
     * @return
     */
    public  static boolean isValidTagAndAlias(String value){
        // The class allows the CJK ideograph range, digits, letters, underscore and hyphen. The
        // {0,} count accepts zero characters, so an empty string is valid.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * 获取版本号
     * @param context
     * @return
     */
    public  static String GetVersion(Context context){
        // This stays the result when the package lookup throws NameNotFoundException.
        String version = "Unknown";
        try{
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            version = info.versionName;
        }catch (PackageManager.NameNotFoundException ex){

        }
        return  version;
    }
    /**
     * 设置推送顶部通知栏的状态图标
     *
     * @param context
     */
    public void setStyleBasic(Context context) {

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                context);
        // Below Lollipop the status bar shows the launcher icon; from Lollipop on, it shows
        // icon_pushstatus.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            builder.statusBarDrawable = R.mipmap.ic_launcher;
        }else {
            builder.statusBarDrawable = R.drawable.icon_pushstatus;
        }
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        boolean issounds = this.getPushSoundState();
        boolean isvibrate = this.getPushVirbrationState();

        // Each on/off pair maps to its own defaults. For example, sound on with vibration off
        // gives DEFAULT_SOUND alone. With both off, only DEFAULT_LIGHTS is set, so the
        // notification comes with no sound or vibration.
        if (issounds&&isvibrate){
            builder.notificationDefaults = Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_VIBRATE;
        } else if(issounds){
            builder.notificationDefaults =Notification.DEFAULT_SOUND;
        } else if (isvibrate){
            builder.notificationDefaults =Notification.DEFAULT_VIBRATE;
        } else {
            builder.notificationDefaults =Notification.DEFAULT_LIGHTS;
        }

        // Becomes the default builder for notifications. Changed switches take effect the next
        // time setStyleBasic runs.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        // 设置免打扰时间; with the quiet switch off the window is empty (start equals end), which
        // clears silence hours set before
        boolean isquiet = this.getPushQuietTimeSwitchState();
        // With the quiet switch on and the default hours, this calls setSilenceTime(context, 23,
        // 0, 8, 0).
        JPushInterface.setSilenceTime(context, isquiet ? getQuietStartTime() : 0, 0,
                isquiet ? getQuietEndTime() : 0, 0);
        // 设置通知数目
        JPushInterface.setLatestNotificationNumber(context, 2);

    }

    /**
     * 将为解析的Set集合进行处理
     *
     * @param pushTagSet
     * @return
     */
    public Set<String> formatPushTag(Set<String> pushTagSet) {
        // Works on a copy, so the caller's set is never modified.
        Set<String> temppushTagSet = new LinkedHashSet<String>();
        temppushTagSet.addAll(pushTagSet);
        Set<String> tempSet = new LinkedHashSet<String>();
        // The fixed tag and each piece of ChildAppUtil.Push.Tag are added to the user's own tags,
        // and the set drops any already present.
        temppushTagSet.add("今日头条");
        String defaultPushTag = ChildAppUtil.Push.Tag;
        // Without a comma, the whole string is one tag, which is the same result split would give.
        if(defaultPushTag.contains(",")){
            String[] tags = defaultPushTag.split(",");
            for (String tag:tags){
                temppushTagSet.add(tag);
            }
        }else{
            temppushTagSet.add(defaultPushTag);
        }
        if (temppushTagSet != null && temppushTagSet.size() > 0) {
            for (String pushtag : temppushTagSet) {

                // Every tag gets this prefix before it is sent; for example, 女包 becomes 海淘_女包.
                // Tags saved by applyPushTag stay unprefixed.
                tempSet.add("海淘_" + pushtag);
            }
        }
        // 全体 is added after the loop without a prefix, so it comes last in iteration order.
        tempSet.add("全体");
        return tempSet;
    }

    public void setTag(Context context,Set<String> pushTagSet){
        // With no user info the alias stays an empty string; otherwise it is the user ID with a
        // miremex_ prefix.
        UserInfoModel userInfoModel = UserDataUtil.getInstance(context).getUserInfo();
        String alias = "";
        if(userInfoModel!=null){
            alias = "miremex_"+userInfoModel.getUserID();
        }
        JPushInterface.setAliasAndTags(context,alias,
                formatPushTag(pushTagSet), new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias,
                                          Set<String> tags) {
                        String logs ;
                        // Code 0 means success. Any other code is only logged and leaves the
                        // stored push switch as it was.
                        switch (code) {
                            case 0:
                                logs = "Set tag and alias onSuccess, alias = " + alias
                                        + "; tags = " + tags;
                                DebugUtil.i(TAG, logs);
                                // A successful registration turns the stored push switch on, even
                                // if the user had turned it off.
                                PushUtil.this.setPushSwitchState(true);
                                break;
                            default:
                                logs = "Failed with errorCode = " + code + " alias = "
                                        + alias + "; tags = " + tags;
                                DebugUtil.e(TAG, logs);
                                break;
                        }
                    }
                });

    }
    /**
     * Registers the stored tags and applies the notification style, both through the context given
     * to the constructor.
     */
    public void initTag(){
        setTag(context,getPushTagSet());
        setStyleBasic(context);
    }
}
