/*
 * Binds a mixed list of ViewTypeModel rows into a RecyclerView. Rows whose sign is 2000 become a
 * carousel header built from BannerModel entries, and every other row becomes a titled grid of
 * menu entries. getItemViewType both reports the row's sign and picks the layout that getLayoutId
 * returns, while getShowView picks the matching root view by the same test. Clicks in either kind
 * of row go to the one FromCallBack given to setCallBack, and only if one is set.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.BannerModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.ViewHolder;
import com.bramerix.tradingplatform.ui.parents.BaseRecyclerViewAdapter;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;
import com.bramerix.tradingplatform.ui.views.custom.BannerImageFactory;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;
import com.bramerix.tradingplatform.ui.views.custom.banner.Banner;
import com.bramerix.tradingplatform.ui.views.custom.banner.CoolCarouselBanner;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;

import java.util.ArrayList;
import java.util.List;

// 关注
public class FocusFramentAdapter extends BaseRecyclerViewAdapter<ViewTypeModel> {

    /**
     * Overwritten by every getItemViewType call, so getLayoutId returns the layout of whichever
     * row type was queried most recently.
     */
    private int layoutID;
    private FromCallBack<Object> callBack;

    public FocusFramentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }

    public void setList(List<ViewTypeModel> list) {
        super.setDataList(list);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        int type = getItemViewType(position);
        showDate(getShowView(holder, type), type, position);
    }

    private void showDate(View lv_focus, int type, int position) {
        if (2000 == type) {
            // A header row keeps its banners in the untyped date field; the raw cast is unchecked,
            // so a wrong element type only fails when showHead iterates the list.
            List<BannerModel> list = (List) mDataList.get(position).date;
            showHead(lv_focus, list);
        } else {
            showMenu(lv_focus, mDataList.get(position).menuModel, type);
        }
    }

    /**
     * Payloads are ignored: a partial update rebinds the whole row exactly like the two-argument
     * overload.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        int type = getItemViewType(position);
        showDate(getShowView(holder, type), type, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's sign doubles as the view type, e.g. sign 2000 selects item_focus_head and sign
        // 5 selects item_focus_menu.
        int type = mDataList.get(position).getSign();
        if (2000 != type) {
            layoutID = R.layout.item_focus_menu;
        } else {
            layoutID = R.layout.item_focus_head;
        }

        return type;
    }

    private View getShowView(SuperViewHolder holder, int type) {
        if (2000 != type) {
            return holder.getView(R.id.item_focus);
        } else {
            return holder.getView(R.id.item_head);
        }
    }

    private void showHead(View m_ActivityView, final List<BannerModel> bannerList) {
        List<String> bannerListUrl = new ArrayList<>();
        List<String> bannerListTitle = new ArrayList<>();
        // A new BannerImageFactory is handed to Banner.init on each header bind, before initBanner
        // runs.
        Banner.init(new BannerImageFactory());
        for (BannerModel bannerModel : bannerList) {
            // URLs and titles stay index-aligned with bannerList, but only the URLs reach the
            // carousel.
            bannerListUrl.add(bannerModel.getUrl());
            bannerListTitle.add(bannerModel.getTitle());
        }
        CoolCarouselBanner bnner_focus = ViewHolder.get(m_ActivityView, R.id.banner_focus);
        // With no banners, initBanner is skipped and the view is hidden. The
        // click listener is still set.
        if (bannerListUrl.size() > 0) {
            bnner_focus.setVisibility(View.VISIBLE);
            bnner_focus.initBanner(bannerListUrl);
        } else {
            bnner_focus.setVisibility(View.GONE);
        }
        bnner_focus.setOnCarouselItemClickListener(new OnCarouselItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                if (callBack != null) {
                    // Reports type 2000 with the carousel position and the whole banner list, so
                    // the receiver picks the tapped banner by index.
                    callBack.fromExecute(2000, position, bannerList);
                }
            }
        });
    }

    private void showMenu(View m_ActivityView, final MenuModel menuModel, final int type) {
        TextView tv_focus_title = ViewHolder.get(m_ActivityView, R.id.tv_title);
        tv_focus_title.setText(StringUtils.showText(menuModel.getText()));
        // Each bind creates a fresh grid adapter, replacing whatever adapter the recycled view
        // held before.
        final FocusMenuAdapter focusMenuAdapter = new FocusMenuAdapter();
        CustomGridView gv_date = ViewHolder.get(m_ActivityView, R.id.gv_date);
        gv_date.setAdapter(focusMenuAdapter);
        focusMenuAdapter.setList(menuModel.menuList);
        gv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    // The callback gets the row's view type, the clicked entry's own sign as the
                    // action, and the entry itself; e.g. tapping the third cell of a type-7 row
                    // sends 7, menuList.get(2).getSign() and that entry.
                    callBack.fromExecute(type, menuModel.menuList.get(position).getSign(), menuModel.menuList.get(position));
                }
            }
        });
    }

    //事件回调
    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
