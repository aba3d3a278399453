/*
 * Models an image, or a group of images, as a Serializable tree: each node holds file and grouping
 * fields plus three child lists of the same type. Pictures picked on the device get an upload tag
 * through the four-argument constructor, and removeItemSign later strips tagged entries from
 * imageList.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Image or image group: file info, grouping indexes, upload sign and nested image lists.
 */
public class ImagesModel implements Serializable {
    /**
     * The three child lists start empty and non-null; imageList is the one removeItemSign works
     * on, while imageOneLevel and titleList are left to callers.
     */
    public List<ImagesModel> imageList = new ArrayList<>();
    public List<ImagesModel> imageOneLevel = new ArrayList<>();
    public List<ImagesModel> titleList = new ArrayList<>();

    private String id;
    private String url;
    /**
     * path has no setter, so the four-argument constructor is the only way it gets a value; the
     * no-argument constructor leaves it null.
     */
    private String path;
    private String name;
    private String newName;
    private String remark;
    private String type;
    private String size;
    private String sign;
    private String groupName;
    private String groupType;
    private String titleType;
    /**
     * title, group, index and totalSize are ints that start at 0, so 0 cannot be told apart from
     * never set.
     */
    private int title;
    private int group;
    private int index;
    private int totalSize;
    /** The upload tag of a picked picture; -1 (none) for pictures from the server or already uploaded. */
    private int itemSign = -1;
    private boolean check;
    private boolean cover;

    public ImagesModel() {
    }

    /**
     * Fills url, path, name and the tag; every other field keeps its default, and the three lists
     * still start empty.
     */
    public ImagesModel(String url, String path, String name, int itemSign) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.itemSign = itemSign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getItemSign() {
        return itemSign;
    }

    public void setItemSign(int itemSign) {
        this.itemSign = itemSign;
    }

    /** Drops the pictures of imageList that carry this item sign, such as a failed upload's placeholder. */
    public void removeItemSign(int itemSign) {
        // Walks from the end so a removal never shifts an element not yet visited; with tags [3,
        // 5, 3] and itemSign 3, index 2 goes, index 1 stays, index 0 goes, leaving [5]. Only
        // imageList's own entries are checked, not their nested lists.
        for (int i = imageList.size() - 1; i >= 0; i--) {
            // Passing -1 matches every untagged entry, so it drops all server or uploaded pictures
            // rather than none.
            if (itemSign == imageList.get(i).getItemSign()) {
                imageList.remove(i);
            }
        }
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
