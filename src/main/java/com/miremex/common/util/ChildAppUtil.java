/*
 * Holds fixed settings for one child app build: the listing mode, several boolean switches, the
 * category tab names paired with their URL slugs, and the push tag list. Other classes read these
 * statics directly. GetInfoList picks its endpoint from IS_HOMEPAGE_NOTOP and overrides mallUrl
 * with HOME_PAGE_TUIJIAN_URL. PushUtil splits Push.Tag on commas to build its tags.
 */
package com.miremex.common.util;

public class ChildAppUtil {

    public  static  final boolean IS_TOO_MUCH_IN_HOMEPAGE = true;
    /**
     * Holds one of the ChildAppType codes. Unlike the constant above, it is not final.
     */
    public static int Type = ChildAppType.CATURL;


    public static boolean IS_HOMEPAGE_NOTOP = true;
    public static boolean IS_USE_MAINAPP_HOMEPAGE=false;
    /**
     * While this is null, GetInfoList sends the caller's mallUrl. Any non-null value replaces
     * mallUrl in both refresh methods.
     */
    public static String HOME_PAGE_TUIJIAN_URL = null;
    public static boolean IS_USE_MAINAPP_CAT_PAGE = true;
    public static boolean IS_USE_SHARE_ORDER_PAGE = true ;
    public static boolean IS_USE_GUIDE=false;
    public static boolean IS_USE_DINGYUE_PAGE= false;
    public static boolean IS_USE_HOTSELL_BOARD_ACTIVITY= true;


    public static class ChildAppType {
        public static final int MALL = 1;
        public static final int CATURL = 2;
    }

    public static class Cat {
        public static final String Name = "配饰";
        public static final String Url = "peishi";
        public static final boolean isSecondLevel = false;
    }

    public static class TabType {
        public static final int MALL = 1;
        public static final int CATURL = 2;
        public static final int KEYWORD = 3;

        //Mall or CatUrl
        public static final int[] Types = {
                CATURL, CATURL, CATURL, CATURL, CATURL, CATURL, CATURL, CATURL, CATURL,
                CATURL, CATURL, CATURL
        };
    }

    public static class TabTitles {
        /**
         * catNames and catUrls are parallel arrays with 9 entries each: the name at index i pairs
         * with the slug at the same index.
         */
        public static final String[] catNames = {
                "女包", "女鞋", "女装", "配饰", "彩妆", "护理", "女表", "首饰", "榜单"
        };
        public static final String[] catUrls = {
                "nvbao", "nvxie", "nvzhuang", "peishi", "caizhuangchanpin", "mianbuhuli", "nubiao", "zhubaoshoushi","bangdan"
        };
        public static final String[] MallNames = {
                "推荐", "最新", "专场"
        };
    }

    public static class Push {
        /**
         * Comma separated. PushUtil.formatPushTag splits it and adds each piece as its own tag.
         */
        public static final String Tag = "女包,女鞋,女装,配饰,彩妆产品,面部护理,女表,珠宝首饰";
    }
}
