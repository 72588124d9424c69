package com.miremex.common.bean.usercenter;

/**
 * The logged-in user as UserDataUtil stores it.
 */
public class UserInfoModel {
    /**
     * Gson fills this from the stored JSON key "userID"; nothing here sets it.
     */
    private String userID;

    public String getUserID() {
        return userID;
    }
}
