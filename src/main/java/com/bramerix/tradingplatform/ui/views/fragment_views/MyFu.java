/*
 * Builds the personal-profile screen. initView inflates the layout and looks up its widgets.
 * initData then reads the "my" icon group from stored icon JSON, keeps an icon URL for each known
 * mark, sets matching caption texts and loads the icons. It also creates the list adapter. setMenu
 * feeds that adapter, and setInfo fills the profile header from a user model and stored
 * preferences. Calls must follow the order initView, initData, then setMenu or setInfo. setMenu
 * needs the adapter, and setInfo falls back to the avatar URL that initData collects.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.MyAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;

import java.util.List;

public class MyFu implements ViewUI {
    View view;

    public CircleImageView ivHeard;
    public TextView tvName;
    private LinearLayout linearInfo;
    private TextView tvStatic, tvPhone, tvJob, tvRegion;
    private ImageView ivPersonState;
    public ImageView ivSet, ivMessage, ivNews, ivReport, ivCollect;
    public TextView tvMessage, tvNews, tvReport, tvCollect;
    public LinearLayout linearFollowBoutique, linearFollowOld;
    public ImageView ivLookBoutique, ivLookOld;
    public TextView tvLookBoutique, tvLookOld;
    public LinearLayout linearPublishBoutique, linearPublishOld;
    public ImageView ivPublishBoutique, ivPublishOld;
    public TextView tvPublishBoutique, tvPublishOld;
    public ListView lvDate;
    private MyAdapter adapter;

    /**
     * These URLs are filled only while initData scans the icon group. A mark missing from the
     * stored JSON leaves its field null when the images are loaded.
     */
    private String heardUrl;
    private String newsUrl;
    private String messageUrl;
    private String reportUrl;
    private String collectUrl;
    private String lookBUrl;
    private String lookOUrl;
    private String publishBUrl;
    private String publishOUrl;
    private String personStaticUrl;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false, so the caller of getView has to add the returned view to its
        // container.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        tvName = view.findViewById(R.id.tv_name);
        ivHeard = view.findViewById(R.id.iv_head);
        linearInfo = view.findViewById(R.id.linear_info);
        tvStatic = view.findViewById(R.id.tv_static);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvJob = view.findViewById(R.id.tv_job);
        tvRegion = view.findViewById(R.id.tv_region);
        ivPersonState = view.findViewById(R.id.iv_person_state);
        ivSet = view.findViewById(R.id.iv_set);
        ivNews = view.findViewById(R.id.iv_news);
        tvNews = view.findViewById(R.id.tv_news);
        ivMessage = view.findViewById(R.id.iv_message);
        tvMessage = view.findViewById(R.id.tv_message);

        ivCollect = view.findViewById(R.id.iv_collect);
        tvCollect = view.findViewById(R.id.tv_collect);
        ivReport = view.findViewById(R.id.iv_report);
        tvReport = view.findViewById(R.id.tv_report);

        linearFollowBoutique = view.findViewById(R.id.linear_follow_boutique);
        linearFollowOld = view.findViewById(R.id.linear_follow_old);
        ivLookBoutique = view.findViewById(R.id.iv_look_boutique);
        tvLookBoutique = view.findViewById(R.id.tv_look_boutique);
        ivLookOld = view.findViewById(R.id.iv_look_old);
        tvLookOld = view.findViewById(R.id.tv_look_old);
        ivPublishBoutique = view.findViewById(R.id.iv_publish_boutique);
        tvPublishBoutique = view.findViewById(R.id.tv_publish_boutique);
        ivPublishOld = view.findViewById(R.id.iv_publish_old);
        tvPublishOld = view.findViewById(R.id.tv_publish_old);
        linearPublishBoutique = view.findViewById(R.id.linear_publish_boutique);
        linearPublishOld = view.findViewById(R.id.linear_publish_old);
        lvDate = view.findViewById(R.id.lv_date);
    }

    @Override
    public void initData() {

        // The stored icon JSON is parsed and only the "my" group is kept; each group in it carries
        // its own nested menuList.
        String strJson = new SharedPreferencesUtil(view.getContext()).getValue(SharedPreferencesUtil.icon_json);
        List<MenuModel> detailModelList = AnalysisUtils.IconAnalysis(JsonUtils.getJson(strJson), "my");
        for (int i = 0; i < detailModelList.size(); i++) {
            MenuModel model = detailModelList.get(i);
            List<MenuModel> list = model.menuList;
            for (int j = 0; j < list.size(); j++) {
                MenuModel menuModel = list.get(j);
                LogUtil.e("cl", "" + menuModel.getText());

                // The marks are compared in this if-else chain, so one entry sets at most one
                // field. When two entries share a mark, the later one wins. Most marks also set
                // the caption next to the icon through StringUtils.showText. "headPortrait" and
                // "MyAgent" only store a URL.
                if ("headPortrait".equals(menuModel.getIconMark())) {
                    heardUrl = menuModel.getIconUnCheck();
                } else if ("MyMessage".equals(menuModel.getIconMark())) {
                    newsUrl = menuModel.getIconUnCheck();
                    tvNews.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyLeaveMessage".equals(menuModel.getIconMark())) {
                    messageUrl = menuModel.getIconUnCheck();
                    tvMessage.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyReport".equals(menuModel.getIconMark())) {
                    reportUrl = menuModel.getIconUnCheck();
                    tvReport.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyCollection".equals(menuModel.getIconMark())) {
                    collectUrl = menuModel.getIconUnCheck();
                    tvCollect.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyFollowBoutique".equals(menuModel.getIconMark())) {
                    lookBUrl = menuModel.getIconUnCheck();
                    tvLookBoutique.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyFollowShHouse".equals(menuModel.getIconMark())) {
                    lookOUrl = menuModel.getIconUnCheck();
                    tvLookOld.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyReleaseBoutique".equals(menuModel.getIconMark())) {
                    publishBUrl = menuModel.getIconUnCheck();
                    tvPublishBoutique.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyReleaseSH".equals(menuModel.getIconMark())) {
                    publishOUrl = menuModel.getIconUnCheck();
                    tvPublishOld.setText(StringUtils.showText(menuModel.getText()));
                } else if ("MyAgent".equals(menuModel.getIconMark())) {
                    personStaticUrl = menuModel.getIconUnCheck();
                }

            }
        }
        // Images are loaded only after the whole scan has finished, so each widget gets the final
        // URL for its mark. heardUrl is not loaded here; setInfo uses it.
        ImageNetUtil.setImage(view.getContext(), ivPersonState, personStaticUrl);
        ImageNetUtil.setImage(view.getContext(), ivNews, newsUrl);
        ImageNetUtil.setImage(view.getContext(), ivCollect, collectUrl);
        ImageNetUtil.setImage(view.getContext(), ivMessage, messageUrl);
        ImageNetUtil.setImage(view.getContext(), ivReport, reportUrl);
        ImageNetUtil.setImage(view.getContext(), ivReport, reportUrl);
        ImageNetUtil.setImage(view.getContext(), ivLookBoutique, lookBUrl);
        ImageNetUtil.setImage(view.getContext(), ivLookOld, lookOUrl);
        ImageNetUtil.setImage(view.getContext(), ivPublishBoutique, publishBUrl);
        ImageNetUtil.setImage(view.getContext(), ivPublishOld, publishOUrl);

        // The adapter is created only here, so setMenu called before initData would hit a null
        // adapter.
        adapter = new MyAdapter();
        lvDate.setAdapter(adapter);

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setMenu(List<MenuModel> list) {
        adapter.setList(list);
    }

    /**
     * Fills the profile header. The login state comes only from whether the "access_token"
     * preference is empty, not from anything in userModel.
     */
    public void setInfo(UserModel userModel, SharedPreferencesUtil sp) {
        LogUtil.e("dev_user", "model.getHead() == " + userModel.getHead());
        // A non-empty avatar from the user model is preferred. Otherwise the default
        // "headPortrait" URL from initData is used, which is still null if initData has not run.
        if (!StringUtils.isEmpty(userModel.getHead())) {
            ImageNetUtil.setImage(view.getContext(), ivHeard, userModel.getHead());
        } else {
            ImageNetUtil.setImage(view.getContext(), ivHeard, heardUrl);
        }
        // Logged-out branch: the settings icon and info row are made INVISIBLE rather than GONE,
        // so they keep their layout space. Name and phone get fixed prompt text, and the job line
        // is cleared.
        if (StringUtils.isEmpty(sp.getValue("access_token"))) {
            ivSet.setVisibility(View.INVISIBLE);
            tvName.setText("登录/注册");
            tvPhone.setText("（登录后拥有更多功能）");
            tvJob.setText("");
            linearInfo.setVisibility(View.INVISIBLE);
        } else {
            linearInfo.setVisibility(View.VISIBLE);
            ivSet.setVisibility(View.VISIBLE);
            // Both sides of the conditional call showText, with either an empty string or the user
            // name, so an empty name still goes through showText.
            tvName.setText(StringUtils.isEmpty(userModel.getUserName()) ? StringUtils.showText("") : StringUtils.showText(userModel.getUserName()));
            tvPhone.setText(StringUtils.showText(userModel.getPhone()));
            // The sign value picks the status text. "1" and "4" give the same plain-user result
            // with no company. "2" and "3" show the company. Any other sign leaves tvJob and
            // tvStatic with whatever text they had before.
            if ("1".equals(userModel.getSign())) {
                tvJob.setText("");
                tvStatic.setText("用户");
            } else if ("2".equals(userModel.getSign())) {
                tvJob.setText(StringUtils.showText(userModel.getCompany()));
                tvStatic.setText("经纪人（待审核）");
            } else if ("3".equals(userModel.getSign())) {
                tvJob.setText(StringUtils.showText(userModel.getCompany()));
                // For sign "3", the "/管理员" suffix is added only when at least one of the two
                // examine preferences is non-empty. Within each case, authStatus "4" selects the
                // "未签约" wording. Example: an empty person-examine value, a non-empty house-examine
                // value and authStatus "2" give "签约经纪人/管理员".
                if (StringUtils.isEmpty(sp.getValue(SharedPreferencesUtil.is_person_examine))
                        && StringUtils.isEmpty(sp.getValue(SharedPreferencesUtil.is_house_examine))) {
                    if ("4".equals(sp.getValue(SharedPreferencesUtil.authStatus))) {
                        tvStatic.setText("未签约经纪人");
                    } else {
                        tvStatic.setText("签约经纪人");
                    }

                } else {
                    if ("4".equals(sp.getValue(SharedPreferencesUtil.authStatus))) {
                        tvStatic.setText("未签约经纪人/管理员");
                    } else {
                        tvStatic.setText("签约经纪人/管理员");
                    }
                }
            } else if ("4".equals(userModel.getSign())) {
                tvJob.setText("");
                tvStatic.setText("用户");
            }
        }
        // The region line is set from the user model's time value in both the logged-in and
        // logged-out branches.
        tvRegion.setText(StringUtils.showText(userModel.getTime()));
    }
}
