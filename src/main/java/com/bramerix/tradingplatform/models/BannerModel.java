/*
 * Holds one carousel entry as a mutable bean whose text fields start null and whose sign starts at
 * 0, with a related house attached from the start.
 */
package com.bramerix.tradingplatform.models;

/**
 * Carousel item: picture url, detail url, relation sign, title, remark and related house.
 */
public class BannerModel {
    /**
     * Created with the banner, so code can fill or read the house at once without a null check;
     * each banner gets its own instance.
     */
    public HouseModel house = new HouseModel();

    private String url;
    private String detailUrl;
    private String title;
    private String remark;
    private int sign;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
