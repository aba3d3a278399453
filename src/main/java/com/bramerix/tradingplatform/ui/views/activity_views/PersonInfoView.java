/*
 * Builds the customer detail screen. initView inflates the layout and binds every widget, so it
 * must run before the other methods. initData styles the title bar and sets up the horizontal
 * label strip. It also fills the five action buttons from the icon configuration JSON kept in
 * shared preferences. setDate writes one UserModel into the header, name, phone, remark and
 * labels, and needs initData to have run first because it reads the sp and lableAdapter that
 * initData creates. initListener registers nothing, so the action widgets are public fields for
 * outside code to wire.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;

import java.util.Iterator;

public class PersonInfoView implements ViewUI {

    /**
     * Root of the inflated layout, set by initView; every later view.getContext() call depends on
     * it being non-null.
     */
    View view;
    public ImageView ivBack;
    private ImageView ivMore;
    private TextView tvTitle;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private CustomTabHorizontal cthLable;
    private RecyclerLableAdapter lableAdapter;
    private TextView tvRemark;
    public ImageView ivFollow;
    public TextView tvFollow;
    public ImageView ivReport;
    public TextView tvReport;
    public ImageView ivCall;
    public TextView tvCall;
    public ImageView ivDelet;
    public TextView tvDelet;
    public ImageView ivEdit;
    public TextView tvEdit;
    private LinearLayout linearInfo;
    /**
     * Created in initData and read again by setDate to pick the avatar icon.
     */
    private SharedPreferencesUtil sp;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_person_info, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        cthLable = (CustomTabHorizontal) view.findViewById(R.id.cth_lable);
        ivFollow = (ImageView) view.findViewById(R.id.iv_follow);
        tvFollow = (TextView) view.findViewById(R.id.tv_follow);
        ivReport = (ImageView) view.findViewById(R.id.iv_report);
        tvReport = (TextView) view.findViewById(R.id.tv_report);
        ivCall = (ImageView) view.findViewById(R.id.iv_call);
        tvCall = (TextView) view.findViewById(R.id.tv_call);
        ivDelet = (ImageView) view.findViewById(R.id.iv_delet);
        tvDelet = (TextView) view.findViewById(R.id.tv_delet);
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);

        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        linearInfo = (LinearLayout) view.findViewById(R.id.linear_info);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // The more icon gets a trash drawable but stays invisible, so it keeps its space in the
        // title bar and is not shown.
        ivMore.setVisibility(View.INVISIBLE);
        ivMore.setImageResource(R.drawable.icon_trash_green);
        tvTitle.setTextColor(view.getContext().getResources().getColor(R.color.black));
        tvTitle.setText("客户详情");

        lableAdapter = new RecyclerLableAdapter();
        // Adds a 15 spacing decoration between label chips, once per initData call.
        LableItemDecoration itemDecoration = new LableItemDecoration(15);
        cthLable.addItemDecoration(itemDecoration);
        lableAdapter = new RecyclerLableAdapter();
        // Each label chip's width is 70dp converted to pixels by ScreenUtil for this context's
        // screen.
        lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70, view.getContext()), -1);
        // Passes the color resource id, not a resolved color value, so the adapter is responsible
        // for resolving it.
        lableAdapter.setItemTextColor(R.color.greyText);
        lableAdapter.setItemTextSize(12);
        lableAdapter.setItemBackground(R.drawable.button_gray);
        cthLable.setAdapter(lableAdapter);
        sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));

        // The icon configuration is a JSON string cached in preferences; only the "customer"
        // section is analysed here.
        String jsonBody = sp.getValue(SharedPreferencesUtil.icon_json);
        Iterator<MenuModel> iterator = AnalysisUtils.IconAnalysis(JsonUtils.getJson(jsonBody), "customer").iterator();
        // Walks every menu group returned for "customer" and every entry inside it. Each entry
        // whose icon mark matches one of five fixed keys sets the unchecked icon and the text of
        // one button pair. If a key appears more than once, the last match wins. Entries with
        // other marks are only logged. A button with no matching entry keeps whatever the layout
        // defines.
        while (iterator.hasNext()) {
            for (MenuModel model : iterator.next().menuList) {
                LogUtil.e("cl", "model===>" + model.getIconUnCheck());
                if ("CustomerHouseRecord".equals(model.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivFollow, model.getIconUnCheck());
                    tvFollow.setText(model.getText());
                }
                if ("CustomerReport".equals(model.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivReport, model.getIconUnCheck());
                    tvReport.setText(model.getText());
                }
                if ("CustomerPhone".equals(model.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivCall, model.getIconUnCheck());
                    tvCall.setText(model.getText());
                }
                if ("CustomerDel".equals(model.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivDelet, model.getIconUnCheck());
                    tvDelet.setText(model.getText());
                }
                if ("CustomerEdit".equals(model.getIconMark())) {
                    ImageNetUtil.setImage(view.getContext(), ivEdit, model.getIconUnCheck());
                    tvEdit.setText(model.getText());
                }
            }
        }
    }

    @Override
    public void initListener() {

    }

    public void setDate(UserModel model) {
        // Only the exact string "1" selects the male avatar; any other value, including null,
        // falls through to the female avatar.
        if ("1".equals(model.getSex())) {
            ImageNetUtil.setImage(view.getContext(), ivHead, sp.getValue(SharedPreferencesUtil.Icon_CustomerMan));
        } else {
            ImageNetUtil.setImage(view.getContext(), ivHead, sp.getValue(SharedPreferencesUtil.Icon_CustomerWoman));
        }
        tvName.setText(StringUtils.showText(model.getUserName()));
        tvPhone.setText(StringUtils.showText(model.getPhoneNum()));
        tvRemark.setText(StringUtils.showText(model.getRemark()));
        // Hands the model's label list straight to the adapter that backs the label strip.
        lableAdapter.setList(model.lable);
    }

    // Hides the info panel for marks 602 and 603
    public void showView(int mark) {
        // Any mark other than 602 or 603 leaves the panel's visibility untouched, and nothing here
        // makes it visible again once it is gone.
        switch (mark) {
            case 602:
                linearInfo.setVisibility(View.GONE);
                break;
            case 603:
                linearInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
