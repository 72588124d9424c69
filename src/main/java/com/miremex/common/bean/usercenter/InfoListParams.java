/*
 * A plain mutable bean for the filters of one info-list request, with one getter and setter per
 * field and no checks. A fresh instance leaves every int at 0 and every String null.
 * GetInfoListTest passes such an instance to ask for the list with no filter applied.
 */
package com.miremex.common.bean.usercenter;

/**
 * The ten filters of one info list, as GetInfoList.refresh(InfoListParams) reads them.
 */
public class InfoListParams {

    private int infoType;
    private int homeShow;
    private int isTop;
    private String catUrl;
    private String tagUrl;
    private String brightUrl;
    /**
     * GetInfoListTest expects a set keyword to send the request to BaseListNet.SEARCH_URL rather
     * than BASE_URL. It checks this with BASE_URL pointed at a closed port.
     */
    private String keyWord;
    private String mallUrl;
    private String exceptMallUrl;
    private int infoNation;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getHomeShow() {
        return homeShow;
    }

    public void setHomeShow(int homeShow) {
        this.homeShow = homeShow;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getBrightUrl() {
        return brightUrl;
    }

    public void setBrightUrl(String brightUrl) {
        this.brightUrl = brightUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public String getExceptMallUrl() {
        return exceptMallUrl;
    }

    public void setExceptMallUrl(String exceptMallUrl) {
        this.exceptMallUrl = exceptMallUrl;
    }

    public int getInfoNation() {
        return infoNation;
    }

    public void setInfoNation(int infoNation) {
        this.infoNation = infoNation;
    }
}
