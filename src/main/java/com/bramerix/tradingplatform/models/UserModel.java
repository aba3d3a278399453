/*
 * Holds one person's profile as plain strings behind getters and setters, plus three public
 * containers for id card images, other images and labels. SharedPreferencesUtil copies most fields
 * to and from storage one key at a time, and PhoneUtil fills only name, phone and remark for each
 * contact. Being Serializable lets an instance go through Java serialization such as
 * CloneDateUtils.clone, provided everything it reaches is Serializable too.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * User, broker or customer: identity, contact, company and store, labels and id card images.
 */
public class UserModel implements Serializable {
    /**
     * Fixed at two slots: SharedPreferencesUtil saves index 0 as id_card_up and index 1 as
     * id_card_down, so index 2 would throw.
     */
    public String[] idCard = new String[2];
    /**
     * Created with the object, so getUserInfo can append to its imageList without a null check.
     */
    public ImagesModel otherImage = new ImagesModel();
    /**
     * Starts empty; SharedPreferencesUtil neither saves nor restores it.
     */
    public List<KVModel> lable = new ArrayList<>();

    /**
     * Persisted under the key "id".
     */
    private String userId;
    private String userName;
    private String userNum;
    private String head;
    /**
     * CheckUtil.registerUser compares the stored copy with StaticSign values: "2" waits for review
     * and "3" is approved.
     */
    private String sign;
    private String sex;
    /**
     * The only one of the three phone fields that SharedPreferencesUtil persists; phoneNum and
     * tellPhone are lost on a save and reload.
     */
    private String phone;
    private String phoneNum;
    private String tellPhone;
    private String cityId;
    private String city;
    private String manager;
    private String companyId;
    private String company;
    private String regionId;
    private String region;
    private String storeId;
    private String store;
    private String group;
    /**
     * CheckUtil.authCompany treats "4" as a broker not yet signed with a company.
     */
    private String authStatus;
    /**
     * Persisted under create_time.
     */
    private String time;
    /**
     * Persisted under union_id.
     */
    private String wechatId;
    private String isPersonExamine;
    private String isHouseExamine;
    /**
     * JSON array text; SharedPreferencesUtil.getUserInfo parses each object in it into otherImage.
     */
    private String otherJson;
    /**
     * PhoneUtil puts "name  phone" here, with two spaces, for a picker row.
     */
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTellPhone() {
        return tellPhone;
    }

    public void setTellPhone(String tellPhone) {
        this.tellPhone = tellPhone;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getIsPersonExamine() {
        return isPersonExamine;
    }

    public void setIsPersonExamine(String isPersonExamine) {
        this.isPersonExamine = isPersonExamine;
    }

    public String getIsHouseExamine() {
        return isHouseExamine;
    }

    public void setIsHouseExamine(String isHouseExamine) {
        this.isHouseExamine = isHouseExamine;
    }

    public String getOtherJson() {
        return otherJson;
    }

    /**
     * Only stores the text; otherImage is not rebuilt until the model is read again through
     * getUserInfo.
     */
    public void setOtherJson(String otherJson) {
        this.otherJson = otherJson;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
