package com.miremex.library.model;

import java.util.List;

/**
 * One page of the info list as the server answers it: the items and the total count of the
 * filtered list.
 */
public class InfoListModel {
    /**
     * This counts the whole filtered list, not just this page: GetInfoListTest gets a total of 3
     * with a first page of two items.
     */
    private int total;
    /**
     * Null when the answer has no infoList.
     */
    private List<Info> infoList;

    public int getTotal() {
        return total;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    public static class Info {
        private int id;
        private String title;
        private int infoType;
        private int homeShow;
        private int isTop;
        private String catUrl;
        private String tagUrl;
        private String brightUrl;
        private String mallUrl;
        private int infoNation;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMallUrl() {
            return mallUrl;
        }
    }
}
