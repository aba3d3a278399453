/*
 * A news row whose status icon URLs come from locally stored icon configuration. Besides inflating
 * and caching views, initView parses the JSON stored under icon_json and walks the "message" icon
 * groups. It keeps the unchecked icon of the entries marked NewsStatusYes and NewsStatusNo.
 * setDate shows the title, day-only date and content, and picks one of those two icons by the
 * model's state, so it relies on initView having run.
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
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class MyNewsVu implements AdapterViewUI {
    View view;
    private TextView tvTitle, tvTime;
    private ImageView ivState;
    private TextView tvContent;
    /**
     * Icon URLs for the two states. Each stays empty when the configuration has no matching entry.
     */
    private String yes = "";

    private String no = "";
    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_my_news, parent, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivState = (ImageView) view.findViewById(R.id.iv_state);
        tvContent = (TextView) view.findViewById(R.id.tv_content);

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        JSONObject jsonA = JsonUtils.getJson(sharedPreferencesUtil.getValue(SharedPreferencesUtil.icon_json));
        // pick the read/unread status icons from the "message" icon group
        for (MenuModel model : AnalysisUtils.IconAnalysis(jsonA,"message")) {
            // If several entries carry the same mark, the last one read wins.
            for (MenuModel bean : model.menuList) {
                LogUtil.e("cl",""+bean.getText());
                if ("NewsStatusYes".equals(bean.getIconMark())) {
                    yes = bean.getIconUnCheck();
                }else if ("NewsStatusNo".equals(bean.getIconMark())) {
                    no = bean.getIconUnCheck();
                }
            }
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(NewsModel model) {
        tvTitle.setText(StringUtils.showText(model.getTitle()));
        tvTime.setText(DateUtils.showDate(model.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // State "2" shows the NewsStatusNo icon and "1" the NewsStatusYes icon. For any other
        // state the image view is left as it was.
        if ("2".equals(model.getState())) {
            ImageNetUtil.setImage(view.getContext(),ivState,no);
        } else if ("1".equals(model.getState())) {
            ImageNetUtil.setImage(view.getContext(),ivState,yes);
        }
        tvContent.setText(StringUtils.showText(model.getContent()));
    }

}
