/*
 * Turns the icon configuration stored in shared preferences into lookup maps keyed by icon mark.
 * Each method re-reads and re-parses the stored JSON and lets AnalysisUtils.IconAnalysis pick the
 * groups for the given key. It then flattens every group's menuList into one map, so a mark
 * repeated across groups keeps the entry seen last. The three methods differ only in the value
 * stored: the unchecked icon path, the off colour, or the whole MenuModel.
 */
package com.bramerix.tradingplatform.tools;

import android.content.Context;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconUtils {
    public static Map<String,String> getIcon(Context context,String key){
        Map<String,String> iconMap = new HashMap<>();
        // When nothing is stored, JsonUtils.getJson yields an empty object instead of failing, so
        // the parse step still receives a JSONObject.
        String iconJson = new SharedPreferencesUtil(context).getValue(SharedPreferencesUtil.icon_json);
        List<MenuModel> menuModels = AnalysisUtils.IconAnalysis(JsonUtils.getJson(iconJson),key);
        for(MenuModel menuModel : menuModels){
            // Only the children in menuList get an entry; the top-level group models are never put
            // in the map themselves.
            for(MenuModel m : menuModel.menuList){
                iconMap.put(m.getIconMark(),m.getIconUnCheck());
            }
        }

        return iconMap;
    }

    public static Map<String,String> getColor(Context context,String key){
        Map<String,String> colorMap = new HashMap<>();
        String iconJson = new SharedPreferencesUtil(context).getValue(SharedPreferencesUtil.icon_json);
        List<MenuModel> menuModels = AnalysisUtils.IconAnalysis(JsonUtils.getJson(iconJson),key);
        for(MenuModel menuModel : menuModels){
            for(MenuModel m : menuModel.menuList){
                colorMap.put(m.getIconMark(),m.getColorOff());
            }
        }
        return colorMap;
    }

    public static Map<String,MenuModel> getMenu(Context context,String key){
        Map<String,MenuModel> menuModelMap = new HashMap<>();
        String iconJson = new SharedPreferencesUtil(context).getValue(SharedPreferencesUtil.icon_json);
        List<MenuModel> menuModels = AnalysisUtils.IconAnalysis(JsonUtils.getJson(iconJson),key);
        for(MenuModel menuModel : menuModels){
            for(MenuModel m : menuModel.menuList){
                menuModelMap.put(m.getIconMark(),m);
            }
        }

        return menuModelMap;
    }

}
