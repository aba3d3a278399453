/*
 * Describes a menu entry and its children as a mutable tree: text fields, icon and colour strings,
 * int image and colour fields, a sign, a size and a checked flag. Each node owns its own empty
 * child list from construction.
 */
package com.bramerix.tradingplatform.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu or icon entry: text, icon urls and colours, local resources, sign and child menus.
 */
public class MenuModel {
    /**
     * Children are MenuModel too, so a menu can hold submenus to any depth; the list is never null
     * unless a caller replaces it.
     */
    public List<MenuModel> menuList = new ArrayList<>();

    private String text;
    private String remark;
    private String info;
    /**
     * The string icons sit beside the int imageChecked and imageUnchecked; nothing here links a
     * string icon to an int image.
     */
    private String icon;
    private String iconUnCheck;
    private String iconMark;
    /**
     * colorOn and colorOff are text, so a caller must parse them before use, while colorChecked
     * and colorUnchecked already hold ints.
     */
    private String colorOn;
    private String colorOff;
    /**
     * sign and size start at 0, so a fresh entry reads as sign 0 and size 0 until set.
     */
    private int sign;
    private int size;
    private int imageChecked;
    private int imageUnchecked;
    private int colorChecked;
    private int colorUnchecked;
    /**
     * False on a new entry; the paired checked and unchecked fields let a caller show either
     * state, and flipping check changes none of them.
     */
    private boolean check;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUnCheck() {
        return iconUnCheck;
    }

    public void setIconUnCheck(String iconUnCheck) {
        this.iconUnCheck = iconUnCheck;
    }

    public String getIconMark() {
        return iconMark;
    }

    public void setIconMark(String iconMark) {
        this.iconMark = iconMark;
    }

    public String getColorOn() {
        return colorOn;
    }

    public void setColorOn(String colorOn) {
        this.colorOn = colorOn;
    }

    public String getColorOff() {
        return colorOff;
    }

    public void setColorOff(String colorOff) {
        this.colorOff = colorOff;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getImageChecked() {
        return imageChecked;
    }

    public void setImageChecked(int imageChecked) {
        this.imageChecked = imageChecked;
    }

    public int getImageUnchecked() {
        return imageUnchecked;
    }

    public void setImageUnchecked(int imageUnchecked) {
        this.imageUnchecked = imageUnchecked;
    }

    public int getColorChecked() {
        return colorChecked;
    }

    public void setColorChecked(int colorChecked) {
        this.colorChecked = colorChecked;
    }

    public int getColorUnchecked() {
        return colorUnchecked;
    }

    public void setColorUnchecked(int colorUnchecked) {
        this.colorUnchecked = colorUnchecked;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
