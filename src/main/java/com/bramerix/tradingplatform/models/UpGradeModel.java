package com.bramerix.tradingplatform.models;

/**
 * App update info: package name, version, notes, download url and force flag.
 */
public class UpGradeModel {
    public String name;
    public String version;
    public String info;
    public String url;
    public String force;
}
