/*
 * Describes a comment as a tree: each entry carries its own text fields, a label list, an image
 * group and a list of replies of the same type.
 */
package com.bramerix.tradingplatform.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment or reply: author, text, time, labels, images and replies.
 */
public class CommentModel {
    /**
     * Name kept as spelled; starts as an empty list, so a comment with no labels iterates zero
     * times rather than failing.
     */
    public List<KVModel> lable = new ArrayList<>();
    /**
     * Same type as the parent, so replies may nest to any depth; this class sets no limit on the
     * depth.
     */
    public List<CommentModel> replyList = new ArrayList<>();
    public ImagesModel image = new ImagesModel();

    private String id;
    private String heard;
    private String name;
    private String job;
    private String comment;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeard() {
        return heard;
    }

    public void setHeard(String heard) {
        this.heard = heard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
