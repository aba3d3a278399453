/*
 * Builds the screen for publishing or reviewing a listing. It shows a RecyclerView of rows and a
 * publisher card, then sets the title and bottom button texts from a status code. initView must
 * run before initData, which creates the adapter that setAdapter relies on. setDate fills the
 * card, falling back to the stored user info.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.HousePublishAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;

import java.util.List;

/**
 * 发布房源的视图对象
 */
public class HousePublishView implements ViewUI {
    View view;
    public RecyclerView recyclerView;
    public HousePublishAdapter adapter;
    public LinearLayoutManager manager;
    public ImageView ivBack;
    private TextView tvTitle, tvName, tvCompany, btnMessage, btnCall;
    private ImageView ivMore, ivMessage, ivCall;
    private CircleImageView ivHead;
    public LinearLayout linearMessage, linearCall;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.activity_house_publish, viewGroup, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore =view.findViewById(R.id.iv_more);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvCompany = view.findViewById(R.id.tv_company);
        btnMessage = view.findViewById(R.id.btn_message);
        btnCall = view.findViewById(R.id.btn_call);
        ivMessage = view.findViewById(R.id.iv_message);
        ivCall = view.findViewById(R.id.iv_call);
        linearMessage = view.findViewById(R.id.linear_message);
        linearCall = view.findViewById(R.id.linear_call);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(view.getContext());
        // The back icon URL comes from a stored preference rather than a layout resource.
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferences.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ivMore.setVisibility(View.INVISIBLE);
        ivMessage.setVisibility(View.GONE);
        ivCall.setVisibility(View.GONE);
        // INVISIBLE instead of GONE keeps the message button's space, so the call button stays in
        // place; only setViewShow(106) shows it.
        linearMessage.setVisibility(View.INVISIBLE);
        adapter = new HousePublishAdapter(view.getContext());
        manager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Must be called after initData, because adapter is null before it.
     */
    public void setAdapter(List<ViewTypeModel> dateList, int type){
        adapter.setList(dateList, type);
    }

    /**
     * Replaces a missing person with the stored user info, so an unpublished listing shows the
     * current user.
     */
    public void setDate(HouseModel it, SharedPreferencesUtil sharedPreferencesUtil) {
        if (it.person == null) {
            it.person = sharedPreferencesUtil.getUserInfo();
        }
        ImageNetUtil.setImage(view.getContext(), ivHead, ImageNetUtil.getZOOM(it.person.getHead()));
        tvName.setText(StringUtils.showText(it.person.getUserName()));
        tvCompany.setText(StringUtils.showText(it.person.getCompany()));
    }

    /**
     * Several codes share a title: 102 and 305 both mean "未通过" and 101, 301 and 306 both mean
     * "发布房源". 107, 304 and 19 hide the call button, and nothing here shows it again. Codes not
     * listed leave the layout's default texts unchanged.
     */
    public void setViewShow(int state) {
        switch (state) {
            case 102:
                tvTitle.setText("未通过");
                btnCall.setText("重新发布");
                break;
            case 101:
            case 301:
            case 306:
                tvTitle.setText("发布房源");
                btnCall.setText("确认发布");
                break;
            case 107:
            case 304:
                tvTitle.setText("审核中");
                linearCall.setVisibility(View.GONE);
                break;
            case 305:
                tvTitle.setText("未通过");
                btnCall.setText("重新发布");
                break;
            case 105:
            case 303:
                tvTitle.setText("已下架");
                btnCall.setText("重新发布");
                break;

            case 19:
                tvTitle.setText("房源审核");
                linearCall.setVisibility(View.GONE);
                break;
            case 106:
                tvTitle.setText("房源审核");
                // 106 is the review case, with the message button labelled "不通过" and the call
                // button labelled "通过".
                btnMessage.setText("不通过");
                btnCall.setText("通过");
                linearMessage.setVisibility(View.VISIBLE);
                break;
        }
    }
}
