/*
 * Holds one customer report as a mutable bean of string fields, with cover, house and customer
 * left null until assigned.
 */
package com.bramerix.tradingplatform.models;

/**
 * Customer report: ids, broker name, customer phone, period, state, cover, house and customer.
 */
public class ReportModel {
    /**
     * Unlike most models here, these three are not created with the object, so each must be
     * checked for null before its fields are read.
     */
    public ImagesModel cover;
    public HouseModel house;
    public UserModel person;

    private String reportId;
    private String brokerId;
    private String name;
    /**
     * A string, so leading zeros and a plus sign survive as given.
     */
    private String phone;
    /**
     * startTime and endTime are separate strings; nothing here checks that the end follows the
     * start.
     */
    private String startTime;
    private String endTime;
    private String state;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
