/*
 * Holds one house listing as a Serializable bean that screens read and fill field by field. Most
 * values are strings, including prices, areas, counts and flags such as sign and elevator, so any
 * arithmetic or comparison needs a parse first. Nested parts (cover, images, ambient, five KVModel
 * attributes, labels) are created with the object, while person starts null. Review data sits in
 * five review fields, and several attributes come as a display string paired with an id.
 */
package com.bramerix.tradingplatform.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * House listing: ids, descriptive fields, review state, cover, images, labels and broker.
 */
public class HouseModel implements Serializable {
    /**
     * The only nested object not created here: it stays null until set, so readers must check it
     * before use.
     */
    public UserModel person;
    /**
     * Three image groups start empty and non-null; cover, image and ambient are separate
     * instances, so adding to one leaves the others untouched.
     */
    public ImagesModel cover = new ImagesModel();
    public ImagesModel image = new ImagesModel();
    public ImagesModel ambient = new ImagesModel();
    /**
     * Each of these five attributes starts as an empty KVModel whose id, key and value are null,
     * so a filled attribute is told apart by its fields, not by the object being present.
     */
    public KVModel floor = new KVModel();
    public KVModel ownership = new KVModel();
    public KVModel useType = new KVModel();
    public KVModel structure = new KVModel();
    public KVModel heatType = new KVModel();
    /**
     * Starts empty; being a public field, every reader gets the same list object, so changes
     * through it show up for every holder of this house.
     */
    public List<KVModel> labelList = new ArrayList<>();
    /**
     * Fixed at two slots, both null until filled; writing index 2 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] weft = new String[2];

    /**
     * Three separate ids for the same listing; which one is filled depends on the caller, and this
     * class does not keep them in step.
     */
    private String houseId;
    private String shHouseId;
    private String boutiqueHouseId;
    private String num;
    private String name;
    private String title;
    /**
     * total is whatever string the caller stores; nothing here sums or derives it.
     */
    private String total;
    private String type;
    /**
     * type0, type1 and type2 are independent strings beside type; nothing here builds one from the
     * others.
     */
    private String type0;
    private String type1;
    private String type2;
    /**
     * biudId is kept apart from the biud text, following the same id-plus-text pairing as
     * orientation and renovation.
     */
    private String biudId;
    private String biud;
    private String biudArea;
    private String biudTime;
    private String tax;
    private String region;
    private String follow;
    /**
     * Held as text, so "100" and "100.0" are different values here; compare numerically only after
     * parsing.
     */
    private String price;
    private String beforeOffer;
    /**
     * A string here, unlike the int sign of BannerModel, KVModel and MenuModel.
     */
    private String sign;
    /**
     * The five review fields are set one by one; nothing here checks that reviewId, reviewSign,
     * reviewType, reviewTime and review describe the same review.
     */
    private String reviewId;
    private String reviewSign;
    private String reviewType;
    private String reviewTime;
    private String review;
    private String explain;
    private String remark;
    /**
     * orientation and renovation each carry display text plus a separate id field, so code that
     * changes one should change its id too.
     */
    private String orientation;
    private String orientationId;
    private String renovation;
    private String renovationId;
    private String style;
    private String matching;
    private String guide;
    private String level;
    private String days;
    private String morney;
    private String panorama;
    private String key;
    private String roomNum;
    private String unit;
    /**
     * Even yes/no attributes such as elevator are strings, so their meaning rests on the text the
     * sender puts in.
     */
    private String elevator;
    private String address;
    /**
     * years and biudTime are separate strings; no age is derived from the build time in this
     * class.
     */
    private String years;
    private String userArea;
    /**
     * ladderNum, householdNum and ladderHousehold are stored separately; ladderHousehold is not
     * computed from the other two here.
     */
    private String ladderNum;
    private String householdNum;
    private String ladderHousehold;
    private String company;
    private String starTime;
    private String coverType;
    /**
     * The four flags start false until a setter runs.
     */
    private boolean showButton;
    private boolean focus;
    private boolean collection;
    private boolean school;

    public String getHouseId() {
        return houseId;
    }

    /**
     * Setters store the value as given, with no trimming or null check, so an empty string and
     * null stay distinct.
     */
    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getShHouseId() {
        return shHouseId;
    }

    public void setShHouseId(String shHouseId) {
        this.shHouseId = shHouseId;
    }

    public String getBoutiqueHouseId() {
        return boutiqueHouseId;
    }

    public void setBoutiqueHouseId(String boutiqueHouseId) {
        this.boutiqueHouseId = boutiqueHouseId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType0() {
        return type0;
    }

    public void setType0(String type0) {
        this.type0 = type0;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getBiudId() {
        return biudId;
    }

    public void setBiudId(String biudId) {
        this.biudId = biudId;
    }

    public void setBiud(String biud) {
        this.biud = biud;
    }

    public String getBiudArea() {
        return biudArea;
    }

    public void setBiudArea(String biudArea) {
        this.biudArea = biudArea;
    }

    public String getBiudTime() {
        return biudTime;
    }

    public void setBiudTime(String biudTime) {
        this.biudTime = biudTime;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBeforeOffer(String beforeOffer) {
        this.beforeOffer = beforeOffer;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewSign() {
        return reviewSign;
    }

    public void setReviewSign(String reviewSign) {
        this.reviewSign = reviewSign;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientationId() {
        return orientationId;
    }

    public void setOrientationId(String orientationId) {
        this.orientationId = orientationId;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getRenovationId() {
        return renovationId;
    }

    public void setRenovationId(String renovationId) {
        this.renovationId = renovationId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setMorney(String morney) {
        this.morney = morney;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getElevator() {
        return elevator;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getLadderNum() {
        return ladderNum;
    }

    public void setLadderNum(String ladderNum) {
        this.ladderNum = ladderNum;
    }

    public String getHouseholdNum() {
        return householdNum;
    }

    public void setHouseholdNum(String householdNum) {
        this.householdNum = householdNum;
    }

    public String getLadderHousehold() {
        return ladderHousehold;
    }

    public void setLadderHousehold(String ladderHousehold) {
        this.ladderHousehold = ladderHousehold;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    /**
     * Boolean getters use the is prefix, following the JavaBeans naming convention, so tools that
     * look for isFocus and isCollection find them.
     */
    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }
}
