/*
 * Builds the keyword search dialog. initView inflates the layout and binds its widgets. initData
 * then shows the search button, sets the input hint, loads the back icon from a URL kept in shared
 * preferences and limits both flow layouts to two lines. The caller fills each flow layout through
 * setChildViwe, which turns strings into tappable chips that report back through a callback.
 * initData and setChildViwe both read the inflated view, so initView must run first.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.FlowLayout;

import java.util.List;

public class KeySearchDv implements ViewUI {
    View view;
    public ImageView ivBack;
    public EditText etSearch;
    public TextView tvSearch;
    public FlowLayout flHeat;
    public FlowLayout flRecord;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_key_search, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        flHeat = (FlowLayout) view.findViewById(R.id.fl_heat);
        flRecord = (FlowLayout) view.findViewById(R.id.fl_record);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入搜索关键字");
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        flHeat.specifyLines(2);//指定行数
        flRecord.specifyLines(2);//指定行数
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Appends one chip per entry of list to flowLayout and never removes chips already there, so
     * calling it twice on the same layout shows each entry twice. All chips share one
     * layout-params object with the same margin on every side.
     */
    public void setChildViwe(final FlowLayout flowLayout, final List<String> list, final VuCallBack<String> vucb) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dp2px(5, view.getContext()), ScreenUtil.dp2px(5, view.getContext()), ScreenUtil.dp2px(5, view.getContext()), ScreenUtil.dp2px(5, view.getContext()));
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(view.getContext());
            textView.setPadding(ScreenUtil.dp2px(5, view.getContext()), ScreenUtil.dp2px(2, view.getContext()), ScreenUtil.dp2px(5, view.getContext()), ScreenUtil.dp2px(2, view.getContext()));
            textView.setTextColor(view.getContext().getResources().getColor(R.color.greyText));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(list.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setBackgroundResource(R.drawable.button_gray);
            // The tag holds the chip's index in list. The click handler reads list at that index
            // when the tap happens, so a list changed after the chips were built passes whatever
            // entry now sits at that index.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback a tap does nothing. Otherwise the callback gets the flow
                    // layout's id, which lets the caller tell a flHeat chip from a flRecord chip,
                    // together with the chip's string.
                    if (vucb != null) {
                        vucb.execute(flowLayout.getId(),list.get((int) v.getTag()));
                    }
                }
            });
            flowLayout.addView(textView, params);
        }
    }
}
