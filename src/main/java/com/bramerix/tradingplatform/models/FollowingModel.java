/*
 * Holds one follow-up record as a mutable bean: string fields start null, while the house, cover
 * and image group exist from construction.
 */
package com.bramerix.tradingplatform.models;

/**
 * Follow-up record: time, customer, remark, house, cover and images.
 */
public class FollowingModel {
    /**
     * Made eagerly along with cover and images, so readers never get null for these three unless a
     * caller reassigns the public field.
     */
    public HouseModel house = new HouseModel();
    public ImagesModel cover = new ImagesModel();
    public ImagesModel images = new ImagesModel();

    private String id;
    private String time;
    private String remark;
    /**
     * person holds the customer's name text and personId its id; both are set separately and
     * nothing here ties them together.
     */
    private String person;
    private String personId;
    private String state;
    private String job;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
