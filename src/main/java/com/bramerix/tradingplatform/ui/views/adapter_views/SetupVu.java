/*
 * Backs a settings list whose first row is a header and whose other rows share a second layout.
 * The header shows a title and a circular avatar; each other row shows a title, info text and a
 * status tag. initView inflates both layouts, binds their views and creates the preferences helper
 * from the row view's context. setDate and getView both branch on position 0 to choose which
 * layout to fill or return. Because there is one instance of each layout, every non-zero position
 * gets the same row view.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;

public class SetupVu implements AdapterViewUI {

    /**
     * view is the ordinary row; viewHead is returned and filled only for position 0.
     */
    View view, viewHead;
    private TextView tvTitle;
    private TextView tvInfo;
    private TextView tvRemark;
    private TextView tvHeadTitle;
    private CircleImageView ivHead;
    /**
     * Preferences helper, read in setDate when the header has no avatar URL of its own.
     */
    private SharedPreferencesUtil sp;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_setup, viewGroup, false);
        viewHead = inflater.inflate(R.layout.item_setup_head, viewGroup, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        tvHeadTitle = (TextView) viewHead.findViewById(R.id.tv_title);
        ivHead = (CircleImageView) viewHead.findViewById(R.id.iv_head);

        sp = new SharedPreferencesUtil(view.getContext());
    }

    @Override
    public void initData() {
        // Clears the tag text; the next setDate call for a non-header row writes it again or hides
        // it.
        tvRemark.setText("");
    }

    @Override
    public View getView(int position) {
        if (0 == position) {
            return viewHead;
        } else {
            return view;
        }
    }

    /**
     * Only the ordinary row view is hidden or shown; the header keeps its own visibility.
     */
    public void viewHide(boolean bol) {
        if (bol) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setDate(MenuModel data, int position) {
        if (0 == position) {
            tvHeadTitle.setText(StringUtils.showText(data.getText()));
            // In the header, the model's remark holds the avatar URL. When it is empty, the value
            // stored in preferences under "headPortrait" is loaded instead.
            if (!StringUtils.isEmpty(data.getRemark())) {
                ImageNetUtil.setImage(view.getContext(), ivHead, data.getRemark());
            } else {
                ImageNetUtil.setImage(view.getContext(), ivHead, sp.getValue("headPortrait"));
            }
        } else {
            tvTitle.setText(StringUtils.showText(data.getText()));
            tvInfo.setText(StringUtils.showText(data.getInfo()));
            // Made visible first, so a tag hidden by an earlier call comes back for a known code.
            tvRemark.setVisibility(View.VISIBLE);
            // Here remark is a status code, each with its own label. Codes "1", "2", "4" and "11"
            // give red text on trim_red, while "3" and "10" give green text on trim_green.
            String state = data.getRemark();
            if ("1".equals(state)) {
                tvRemark.setText("未认证");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.red));
                tvRemark.setBackgroundResource(R.drawable.trim_red);
            } else if ("2".equals(state)) {
                tvRemark.setText("待审核");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.red));
                tvRemark.setBackgroundResource(R.drawable.trim_red);
            } else if ("3".equals(state)) {
                tvRemark.setText("已通过");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.green));
                tvRemark.setBackgroundResource(R.drawable.trim_green);
            } else if ("4".equals(state)) {
                tvRemark.setText("未通过");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.red));
                tvRemark.setBackgroundResource(R.drawable.trim_red);
            } else if ("10".equals(state)) {
                tvRemark.setText("已绑定");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.green));
                tvRemark.setBackgroundResource(R.drawable.trim_green);
            } else if ("11".equals(state)) {
                tvRemark.setText("未绑定");
                tvRemark.setTextColor(view.getContext().getResources().getColor(R.color.red));
                tvRemark.setBackgroundResource(R.drawable.trim_red);
            } else {
                tvRemark.setVisibility(View.GONE);
            }
        }
    }

}
