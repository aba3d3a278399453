/*
 * Shows the details of one report in a dialog. initView binds the widgets. initData sets the
 * title, relabels the confirm button, hides cancel, and loads the agent and customer icons from
 * the icon JSON kept in shared preferences. setDate fills the rows from a ReportModel. Only the
 * back icon, confirm button and row layouts are public, so the caller wires taps through them.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.Iterator;

public class ReportInfoDv implements ViewUI {
    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    private ImageView ivMore;
    public LinearLayout linearBiud;
    private ImageView ivCover;
    private TextView tvBiud;
    public LinearLayout linearName;
    private TextView tvName;
    private ImageView ivName;
    public LinearLayout linearPerson;
    private TextView tvPerson;
    private ImageView ivPerson;
    private TextView tvTime;
    private TextView tvState;
    private TextView tvDays;
    private TextView btnCancel;
    public TextView btnConfirm;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_report_info, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        linearBiud = (LinearLayout) view.findViewById(R.id.linear_biud);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvBiud = (TextView) view.findViewById(R.id.tv_biud);
        linearName = (LinearLayout) view.findViewById(R.id.linear_name);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivName = (ImageView) view.findViewById(R.id.iv_name);
        linearPerson = (LinearLayout) view.findViewById(R.id.linear_person);
        tvPerson = (TextView) view.findViewById(R.id.tv_person);
        ivPerson = (ImageView) view.findViewById(R.id.iv_person);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvDays = (TextView) view.findViewById(R.id.tv_days);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("报备详情");
        ivMore.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setText("取消报备");
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        // The icon JSON is parsed again on each call, and only the "other" group is searched.
        String menuJson = sharedPreferencesUtil.getValue(SharedPreferencesUtil.icon_json);
        Iterator<MenuModel> iterator = AnalysisUtils.IconAnalysis(JsonUtils.getJson(menuJson), "other").iterator();
        while (iterator.hasNext()) {
            // Every menu of every group is scanned with no early exit, so if CardAgent or
            // CardCustomer appears more than once, the last match sets the icon. If neither
            // appears, ivName and ivPerson keep the layout's images.
            for (MenuModel iconModel : iterator.next().menuList) {
                if ("CardAgent".equals(iconModel.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivName, iconModel.getIconUnCheck());
                }
                if ("CardCustomer".equals(iconModel.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivPerson, iconModel.getIconUnCheck());
                }
            }
        }
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(ReportModel reportModel) {
        // Unlike MessageInfoDv, the cover comes from reportModel.cover rather than from the house.
        // reportModel, cover, house and person are all dereferenced directly and must be non-null.
        ImageNetUtil.setImage(view.getContext(), ivCover, ImageNetUtil.getLIST(reportModel.cover.getUrl()));
        tvBiud.setText(StringUtils.showText(reportModel.house.getName()));
        tvName.setText(StringUtils.showText(reportModel.getName()));
        tvPerson.setText(StringUtils.showText(reportModel.person.getUserName()));
        // Made visible first so that a dialog reused after a report with an unknown state shows
        // the state row again.
        tvState.setVisibility(View.VISIBLE);
        // The state string is converted with 5 passed as the second argument to strToInt. A result
        // of 1 shows the first label, 2 shows the second, and any other value, including 5, hides
        // the text. For example, a state of "2" shows the second label.
        if (1 == NumberUtil.strToInt(reportModel.getState(), 5)) {
            tvState.setText("是");
        } else if (2 == NumberUtil.strToInt(reportModel.getState(), 5)) {
            tvState.setText("否");
        } else {
            tvState.setVisibility(View.INVISIBLE);
        }
        String stime = DateUtils.showDate(reportModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        tvTime.setText(stime);
        // The remaining days until the end time are shown followed by a day suffix. The start time
        // above is reduced to a date with the same pattern pair used in MessageInfoDv.
        tvDays.setText(DateUtils.getSurplusDay(reportModel.getEndTime()) + "天");
    }
}
