/*
 * Builds the request parameters for a paged info-list query and hands them to BaseListNet to send.
 * Each refresh stores every filter in fields, resets pageIndex to 1, builds a fresh params object
 * and calls beginRefresh. loadMore rebuilds params from the stored fields with the current
 * pageIndex and calls beginLoadMore, so a refresh must run first for the filters to be set. The
 * endpoint name depends on ChildAppUtil.IS_HOMEPAGE_NOTOP, and a non-empty keyword switches the
 * base class to its search api.
 */
package com.miremex.common.util.nfts.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.miremex.common.bean.usercenter.InfoListParams;
import com.miremex.common.util.ChildAppUtil;
import com.miremex.common.util.nfts.net.base.BaseListNet;
import com.miremex.common.util.nfts.net.base.NftsRequestParams;
import com.miremex.library.model.InfoListModel;

public class GetInfoList extends BaseListNet<InfoListModel> {

    /**
     * These fields hold the filters from the last refresh; loadMore resends them unchanged.
     */
    private int infoType;
    private int homeShow;
    private int isTop;
    private String catUrl;
    private String tagUrl;
    private String brightUrl;
    private String keyWord;
    private String mallUrl;
    private String exceptMallUrl;
    private int infoNation;

    public GetInfoList(Context mContext) {
        super(mContext, InfoListModel.class);
    }

    @Override
    protected String getApi() {
        // Evaluated each time getApi runs, so changing IS_HOMEPAGE_NOTOP changes the endpoint of
        // later requests.
        return ChildAppUtil.IS_HOMEPAGE_NOTOP ? "GetInfoListWithHomeshowAndIstop_exceptMallUrlJsonNoTop" : "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
    }

    public void refresh(int infoType,int homeShow,int isTop,String catUrl,String tagUrl,String brightUrl,String keyWord,String mallUrl,String exceptMallUrl,int infoNation){
        // A keyword switches to the search api, a refresh without one switches back.
        setIsSearchApi(!TextUtils.isEmpty(keyWord));
        // Every refresh restarts from page 1. loadMore never changes pageIndex itself and sends
        // whatever value the field holds at that moment.
        this.pageIndex = 1;
        this.infoType = infoType;
        this.homeShow = homeShow;
        this.isTop = isTop;
        this.catUrl = catUrl;
        this.tagUrl = tagUrl;
        this.brightUrl = brightUrl;
        this.keyWord = keyWord;
        this.mallUrl = mallUrl;
        this.exceptMallUrl = exceptMallUrl;
        this.infoNation = infoNation;
        // A new params object each time, so values from earlier requests never carry over.
        this.params = new NftsRequestParams();
        this.params.add("pageIndex",this.pageIndex);
        this.params.add("pageSize",this.pageSize);
        this.params.add("infoType",this.infoType);
        this.params.add("homeShow",this.homeShow);
        this.params.add("isTop",this.isTop);
        this.params.add("catUrl",this.catUrl);
        this.params.add("tagUrl", this.tagUrl);
        this.params.add("brightUrl", this.brightUrl);
        this.params.add("keyWord", this.keyWord);
        // The override is written into the field, so loadMore also sends it.
        this.mallUrl = ChildAppUtil.HOME_PAGE_TUIJIAN_URL != null ? ChildAppUtil.HOME_PAGE_TUIJIAN_URL : this.mallUrl;
        this.params.add("mallUrl", this.mallUrl);
        this.params.add("exceptMallUrl", this.exceptMallUrl);
        this.params.add("infoNation",this.infoNation);
        beginRefresh();
    }
    /**
     * Same steps as the ten-argument refresh, with the filters read from an InfoListParams. A null
     * argument does nothing: the fields and params keep their earlier values and no request
     * starts.
     */
    public void refresh(InfoListParams infoListParams){
        if (infoListParams!=null){
            setIsSearchApi(!TextUtils.isEmpty(infoListParams.getKeyWord()));
            this.pageIndex = 1;
            this.infoType = infoListParams.getInfoType();
            this.homeShow = infoListParams.getHomeShow();
            this.isTop = infoListParams.getIsTop();
            this.catUrl = infoListParams.getCatUrl();
            this.tagUrl = infoListParams.getTagUrl();
            this.brightUrl = infoListParams.getBrightUrl();
            this.keyWord = infoListParams.getKeyWord();
            this.mallUrl = infoListParams.getMallUrl();
            this.exceptMallUrl = infoListParams.getExceptMallUrl();
            this.infoNation = infoListParams.getInfoNation();
            this.params = new NftsRequestParams();
            this.params.add("pageIndex",this.pageIndex);
            this.params.add("pageSize",this.pageSize);
            this.params.add("infoType",this.infoType);
            this.params.add("homeShow",this.homeShow);
            this.params.add("isTop",this.isTop);
            this.params.add("catUrl",this.catUrl);
            this.params.add("tagUrl", this.tagUrl);
            this.params.add("brightUrl", this.brightUrl);
            this.params.add("keyWord", this.keyWord);
            // As in the other refresh, this writes the override into the field, so loadMore also
            // sends it.
            if (ChildAppUtil.HOME_PAGE_TUIJIAN_URL != null) {
                this.mallUrl = ChildAppUtil.HOME_PAGE_TUIJIAN_URL;
            }
            this.params.add("mallUrl", this.mallUrl);
            this.params.add("exceptMallUrl", this.exceptMallUrl);
            this.params.add("infoNation",this.infoNation);
            beginRefresh();
        }
    }

    /**
     * Same effect as loadMore: it sends the stored filters with the current pageIndex.
     */
    @Deprecated
    public void loadMode(){
        this.params = new NftsRequestParams();
        this.params.add("pageIndex",this.pageIndex);
        this.params.add("pageSize",this.pageSize);
        this.params.add("infoType",this.infoType);
        this.params.add("homeShow",this.homeShow);
        this.params.add("isTop",this.isTop);
        this.params.add("catUrl",this.catUrl);
        this.params.add("tagUrl", this.tagUrl);
        this.params.add("brightUrl", this.brightUrl);
        this.params.add("keyWord", this.keyWord);
        this.params.add("mallUrl", this.mallUrl);
        this.params.add("exceptMallUrl", this.exceptMallUrl);
        this.params.add("infoNation",this.infoNation);
        beginLoadMore();
    }
    /**
     * Sends the filters stored by the last refresh. Before any refresh, the int fields are 0 and
     * the strings are null. It does not call setIsSearchApi, so the search or normal api chosen by
     * the last refresh stays in use.
     */
    public void loadMore(){
        this.params = new NftsRequestParams();
        this.params.add("pageIndex",this.pageIndex);
        this.params.add("pageSize",this.pageSize);
        this.params.add("infoType",this.infoType);
        this.params.add("homeShow",this.homeShow);
        this.params.add("isTop",this.isTop);
        this.params.add("catUrl",this.catUrl);
        this.params.add("tagUrl", this.tagUrl);
        this.params.add("brightUrl", this.brightUrl);
        this.params.add("keyWord", this.keyWord);
        this.params.add("mallUrl", this.mallUrl);
        this.params.add("exceptMallUrl", this.exceptMallUrl);
        this.params.add("infoNation",this.infoNation);
        beginLoadMore();
    }
}
