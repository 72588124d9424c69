package com.miremex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.miremex.common.bean.usercenter.UserInfoModel;

/**
 * Reads the logged-in user, kept as JSON under "userInfo" in the "userData" preferences.
 */
public class UserDataUtil {
    private final SharedPreferences sp;

    private UserDataUtil(Context context) {
        // Using the application context keeps this object from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    public static UserDataUtil getInstance(Context context) {
        // Each call makes a new object, but every object reads the same preferences file.
        return new UserDataUtil(context);
    }

    /**
     * Null when nobody is logged in.
     */
    public UserInfoModel getUserInfo() {
        // With no stored value, Gson receives null and returns null.
        return new Gson().fromJson(sp.getString("userInfo", null), UserInfoModel.class);
    }
}
