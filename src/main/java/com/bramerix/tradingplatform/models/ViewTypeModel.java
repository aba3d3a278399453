package com.bramerix.tradingplatform.models;

/**
 * Row of a multi-type list: its sign (view type) and the data it shows.
 */
public class ViewTypeModel {
    public Object date;
    public MenuModel menuModel;

    private int sign;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
