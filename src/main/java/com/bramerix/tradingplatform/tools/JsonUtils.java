/*
 * Wraps org.json parsing and building so callers get defaults instead of checked exceptions.
 * Readers treat a missing key or the literal "{}" as absent, and getJsonInt also treats an empty
 * value that way. They then return "", -1, an empty object or array, or a boolean the caller
 * supplies. Parse errors are printed and mapped to the same defaults, or to null where noted.
 * Writers change and return the passed object so calls can be chained, and getImageJson uses them
 * to turn an ImagesModel into named file fields.
 */
package com.bramerix.tradingplatform.tools;

import com.bramerix.tradingplatform.models.ImagesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject getJson(){
        return new JSONObject();
    }

    public static JSONArray getJsonArray(){
        return new JSONArray();
    }
    public static JSONObject getJson(String json){
        try {
            // Empty input and malformed JSON both give a new empty object, never null.
            if(!StringUtils.isEmpty(json)) {
                return new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public static String getJsonString(JSONObject json, String key){
        try {
            if(json.has(key)) {
                // getString coerces values that are not strings, so a number 5 comes back as "5"
                // and a nested object as its JSON text.
                String result = json.getString(key);
                if("{}".equals(result)){
                    return "";
                }
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getJsonInt(JSONObject json, String key){
        try {
            if(json.has(key)) {
                // The value is first read as text to catch "{}" and "" before getInt, which
                // accepts numbers and numeric strings such as "12"; anything else throws and falls
                // through to -1.
                String result = json.getString(key);
                if("{}".equals(result)){
                    return -1;
                }
                if(StringUtils.isEmpty(result)){
                    return -1;
                }
                return json.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static JSONObject getJson(JSONObject json, String key){
        try {
            if(json.has(key)) {
                // The nested value is re-parsed from its text, so both a real object and an object
                // stored as a string give a JSONObject; null comes back only if reading the key
                // throws.
                return getJson(json.getString(key));
            }else{
                return new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Boolean getJsonBoolean(JSONObject json, String key, boolean rs){
        try {
            if(json.has(key)) {
                String result = json.getString(key);
                if("{}".equals(result)){
                    return rs;
                }
                // getBoolean also accepts the strings "true" and "false"; any other value throws,
                // and the method then returns null instead of rs.
                return json.getBoolean(key);
            }else{
                return rs;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static JSONArray getJsonArray(String json){
        try {
            if(!StringUtils.isEmpty(json)) {
                return new JSONArray(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public static JSONArray getJsonArray(JSONObject json, String key){
        String jsonStr = json.toString();
        if(!StringUtils.isEmpty(jsonStr)) {
            if(!json.has(key)){
                new JSONArray();
            }
            // A missing key makes getJsonString return "", which getJsonArray(String) turns into
            // an empty array.
            String result = getJsonString(json,key);
            if("{}".equals(result)){
                return new JSONArray();
            }else {
                return getJsonArray(getJsonString(json, key));
            }
        }
        return null;
    }

    public static JSONObject getJsonArrayItem(JSONArray json, int index){
        try {
            // An index outside 0 to length-1 returns null, and so does an element that is not an
            // object.
            if(index < json.length() && index >= 0) {
                return json.getJSONObject(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getArrayItem(JSONArray json, int index){
        try {
            if(index < json.length() && index >= 0) {
                return json.getString(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject putJosnString(JSONObject json, String key,Object value){
        try {
            // Under org.json, a null value removes the key instead of storing it.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject putJosnString(JSONObject json, String key,String value,String def){
        try {
            // An empty value stores def instead, e.g. value "" with def "0" puts "0".
            if(StringUtils.isEmpty(value)) {
                json.put(key, def);
            }else{
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject putJsonBoolean(JSONObject json, String key,boolean value){
        try {
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public static JSONObject getImageJson(ImagesModel imagesModel){
        JSONObject jsonObject = JsonUtils.getJson();
        putJosnString(jsonObject,"filePath",imagesModel.getUrl());
        putJosnString(jsonObject,"fileSize",imagesModel.getSize());
        putJosnString(jsonObject,"newName",imagesModel.getNewName());
        putJosnString(jsonObject,"name",imagesModel.getName());
        putJosnString(jsonObject,"remarks",imagesModel.getRemark());
        return jsonObject;
    }
}
