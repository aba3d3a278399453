/*
 * Renders one row from a NewsModel, including a collect icon whose two image URLs come from cached
 * icon configuration. initView inflates item_own_study and binds the views. initData reads the
 * icon URLs through the inflated view's context, so it needs initView first. setDate needs both,
 * since it loads the URLs that initData stored. getView returns the same view whatever the
 * position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import org.json.JSONObject;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.List;

public class OwnStudyVu implements AdapterViewUI {

    View view;
    /**
     * URL loaded into ivCollect when the item is collected; it stays null if initData finds no
     * "CollectionAddBig" entry.
     */
    private String Icon_List_CollectionOn;
    private String Icon_List_CollectionOff;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvRead;
    private ImageView ivImage;
    /**
     * Public so other classes can reach this icon directly.
     */
    public ImageView ivCollect;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_own_study, viewGroup, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvRead = (TextView) view.findViewById(R.id.tv_read);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);

    }

    @Override
    public void initData() {
        // Takes the icon JSON cached under icon_json, parses it, and keeps the "other" group from
        // AnalysisUtils.IconAnalysis, a list of models that each carry their own menuList.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        String json = sp.getValue(SharedPreferencesUtil.icon_json);
        JSONObject strJson = JsonUtils.getJson(json);
        List<MenuModel> mList = AnalysisUtils.IconAnalysis(strJson, "other");
        // Walks every nested entry. When a mark occurs more than once the last match wins, and a
        // mark that is never found leaves its field unchanged.
        for (MenuModel iconModel : mList) {
            for (MenuModel mModel : iconModel.menuList) {
                String mark = mModel.getIconMark();
                LogUtil.e("cl",""+mModel.getText());
                if ("CollectionAddBig".equals(mark)) {
                    Icon_List_CollectionOn = mModel.getIconUnCheck();
                } else if ("CollectionNolBig".equals(mark)) {
                    Icon_List_CollectionOff = mModel.getIconUnCheck();
                }
            }
        }
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(NewsModel data, int module) {
        // Module 403 removes the collect icon. Any other value shows it and picks the on or off
        // URL from data.isCollection().
        if (403 == module) {
            ivCollect.setVisibility(View.GONE);
        } else {
            ivCollect.setVisibility(View.VISIBLE);
            if (data.isCollection()) {
                ImageNetUtil.setImage(view.getContext(), ivCollect, Icon_List_CollectionOn);
            } else {
                ImageNetUtil.setImage(view.getContext(), ivCollect, Icon_List_CollectionOff);
            }
        }

        // Text fields go through StringUtils.showText and the read count through showInt before
        // display.
        tvTitle.setText(StringUtils.showText(data.getTitle()));
        tvContent.setText(StringUtils.showText(data.getRemark()));
        tvTime.setText(StringUtils.showText(data.getTime()));
        tvRead.setText(StringUtils.showInt(data.getRead()));
        ImageNetUtil.setImage(view.getContext(), ivImage, data.getImage());
    }

}
