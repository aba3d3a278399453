/*
 * Holds one message, article or appointment as a Serializable bean: text and state fields as
 * strings, a collection flag, and a house plus sending and receiving users that exist from
 * construction.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;

/**
 * Message, article or appointment: text fields, state, sender, receiver and related house.
 */
public class NewsModel implements Serializable {
    /**
     * Each news item gets its own HouseModel, so filling one item's house never changes another's.
     */
    public HouseModel house = new HouseModel();
    /**
     * Sender and receiver are separate UserModel instances made here, so they never share an
     * object unless a caller assigns one to both.
     */
    public UserModel personSend = new UserModel();
    public UserModel personReceive = new UserModel();

    private String id;
    private String title;
    private String time;
    private String content;
    private String type;
    /**
     * type and typeId are stored side by side and are not kept in step by this class.
     */
    private String typeId;
    /**
     * state and read are strings, so testing them means comparing text rather than reading a
     * boolean.
     */
    private String state;
    private String messageTypeName;
    private String image;
    private String remark;
    private String read;
    private String url;
    /**
     * The only boolean field; false until setCollection runs.
     */
    private boolean collection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
