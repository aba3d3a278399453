/*
 * Builds the share dialog's content view and fills its icons and labels from menu and preference
 * data. initView inflates the layout and caches its child views in public fields, the only way to
 * reach them from outside. initData must run after initView, because it reads the context from the
 * inflated view. Entries missing from the menu map leave the matching widgets as the layout
 * defines them.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

import java.util.Map;

public class ShareDv implements ViewUI {
    View view;
    public ImageView ivClose, ivFriends, ivCircle, ivLink;
    public TextView tvFriends, tvCircle, tvLink, btnCancel;
    public View vBan;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root) {
        view = inflater.inflate(R.layout.dialog_share, root, false);
        vBan = view.findViewById(R.id.v_ban);
        ivFriends = view.findViewById(R.id.iv_friends);
        tvFriends = view.findViewById(R.id.tv_friends);
        ivCircle = view.findViewById(R.id.iv_circle);
        tvCircle = view.findViewById(R.id.tv_circle);
        ivLink = view.findViewById(R.id.iv_link);
        tvLink = view.findViewById(R.id.tv_link);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivClose = view.findViewById(R.id.iv_close);
    }

    /**
     * Empty, so none of the widgets gets a listener from this class; handlers must be attached
     * through the public fields.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        Map<String, MenuModel> map = IconUtils.getMenu(view.getContext(), "other");
        // Each key is checked before map.get, so an absent menu entry skips its icon and label
        // instead of dereferencing null.
        if (map.containsKey("WeChatFriend")) {
            ImageNetUtil.setImage(this.view.getContext(), ivFriends, map.get("WeChatFriend").getIconUnCheck());
            tvFriends.setText(map.get("WeChatFriend").getText());
        }
        if (map.containsKey("WeChatCircle")) {
            ImageNetUtil.setImage(this.view.getContext(), ivCircle, map.get("WeChatCircle").getIconUnCheck());
            tvCircle.setText(map.get("WeChatCircle").getText());
        }
        // The close icon comes from stored preferences, not the menu map, and is set whatever the
        // map holds.
        ImageNetUtil.setImage(this.view.getContext(), ivClose, sp.getValue(SharedPreferencesUtil.Icon_CloseBlack));
    }

    @Override
    public View getView() {
        return view;
    }
}
