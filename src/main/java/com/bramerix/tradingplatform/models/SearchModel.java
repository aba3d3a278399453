/*
 * Holds one search condition as a Serializable tree node: string id, key, value and remark, int
 * sign and type, a checked flag, and child conditions in searchList.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search condition: id/key/value/remark, sign, type, checked flag and child conditions.
 */
public class SearchModel implements Serializable {
    /**
     * Starts empty, so a condition without children yields an empty list; children may nest to any
     * depth.
     */
    public List<SearchModel> searchList = new ArrayList<>();

    private String id;
    private String key;
    private String value;
    private String remark;
    /**
     * sign and type both start at 0, and only the implicit no-argument constructor exists, so a
     * new condition needs setters to fill them.
     */
    private int sign;
    private int type;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
