/*
 * Holds one selectable option as a Serializable entry with id, key, value, remark, sign and
 * checked flag, and nests child options of the same type in kvList.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic id/key/value entry with a remark, a sign, a checked flag and child entries.
 */
public class KVModel implements Serializable {
    /**
     * Starts empty, so a leaf option has an empty list rather than null; children can nest to any
     * depth.
     */
    public List<KVModel> kvList = new ArrayList<>();

    private String id;
    private String key;
    private String value;
    private String remark;
    private int sign;
    /**
     * False until set; setCheck changes only this entry, not its children.
     */
    private boolean check;

    public KVModel() {
    }

    /**
     * Sets everything but sign, which stays 0, and leaves kvList empty.
     */
    public KVModel(String id, String key, String value, String remark, boolean check) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.remark = remark;
        this.check = check;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
