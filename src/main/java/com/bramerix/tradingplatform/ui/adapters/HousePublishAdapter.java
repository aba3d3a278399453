/*
 * Renders the sections of a house listing's detail screen in a recycler list. Each row's sign
 * (1000–1006 or 1013) picks its layout, its root view inside the holder and the method that fills
 * it. getItemViewType stores the chosen layout in the shared layoutID field, and getLayoutId
 * returns whatever the most recent type lookup left there. Taps on edit icons, images and map
 * labels go to the FromCallBack as (section sign, action number, payload). The from value passed
 * to setList decides which controls are shown and wired.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.SignUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.tools.ViewHolder;
import com.bramerix.tradingplatform.ui.parents.BaseRecyclerViewAdapter;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.CustomWebView;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HousePublishAdapter extends BaseRecyclerViewAdapter<ViewTypeModel> {
    /**
     * Written only as a side effect of getItemViewType; it is 0 before the first lookup and keeps
     * its previous value when a sign matches no case.
     */
    private int layoutID;

    private FromCallBack<Object> callBack;
    /**
     * Used as the "not yet configured" flag for the shared label adapter: both are created
     * together on the first house-info bind and reused after that.
     */
    private LableItemDecoration itemDecoration;
    private RecyclerLableAdapter lableAdapter;
    /**
     * Map labels are built once from the stored icon JSON on the first map bind and cached for the
     * adapter's lifetime; later binds never rebuild them.
     */
    private List<KVModel> mapLable;
    /**
     * The default 101 is one of the editable modes, so rows bound before setList is called show
     * edit controls.
     */
    private int from = 101;

    public HousePublishAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }

    /**
     * from is stored before the data is handed to the base class, so binds triggered by the new
     * list already see the new mode.
     */
    public void setList(List<ViewTypeModel> list, int from) {
        this.from = from;
        super.setDataList(list);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder superViewHolder, final int i) {
        // Besides returning the sign, this call sets layoutID for the row.
        int type = getItemViewType(i);
        final View view = getShowView(superViewHolder, type);
        showDate(view, type, i);
    }

    /**
     * Each section's data field is cast to HouseModel or ImagesModel by sign, so a row whose data
     * has another type throws ClassCastException. A sign outside the eight handled values binds
     * nothing, which also means the null view from getShowView is never used.
     */
    private void showDate(View view, int type, final int i) {
        if (1000 == type)
            showImage(view, (HouseModel) mDataList.get(i).date);

        if (1001 == type)
            showHouseInfo(view, (HouseModel) mDataList.get(i).date);

        if (1002 == type)
            showMap(view, (HouseModel) mDataList.get(i).date);

        if (1003 == type)
            showRemark(view, (HouseModel) mDataList.get(i).date);

        if (1004 == type)
            showMatching(view, (HouseModel) mDataList.get(i).date);

        if (1005 == type)
            showAmbient(view, (ImagesModel) mDataList.get(i).date);

        if (1006 == type)
            showRenovation(view, (ImagesModel) mDataList.get(i).date);

        if (1013 == type)
            showReview(view, (HouseModel) mDataList.get(i).date);
    }

    /**
     * The payloads are only logged; the row gets the same full rebind as the two-argument
     * overload.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int self, List<Object> payloads) {
        Log.e("cl", "payloads++++++=======》" + payloads);
        int type = getItemViewType(self);
        View view = getShowView(holder, type);
        showDate(view, type, self);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: sign 1002 sets layoutID to item_details_map and returns 1002 unchanged, so the
        // view type is the sign itself.
        int type = mDataList.get(position).getSign();

        switch (type) {
            case 1000:
                layoutID = R.layout.item_details_head;
                break;
            case 1001:
                layoutID = R.layout.item_details_house;
                break;
            case 1002:
                layoutID = R.layout.item_details_map;
                break;
            case 1003:
                layoutID = R.layout.item_details_remark;
                break;
            case 1004:
                layoutID = R.layout.item_details_matching;
                break;
            case 1005:
                layoutID = R.layout.item_details_ambient;
                break;
            case 1006:
                layoutID = R.layout.item_details_renovation;
                break;
            case 1013:
                layoutID = R.layout.item_details_review;
                break;
        }

        return type;
    }

    /**
     * Returns the section root for the sign, or null for an unhandled sign; the ids match the
     * layouts chosen in getItemViewType.
     */
    private View getShowView(SuperViewHolder superViewHolder, int type) {
        switch (type) {
            case 1000:
                return superViewHolder.getView(R.id.item_head);
            case 1001:
                return superViewHolder.getView(R.id.item_house_info);
            case 1002:
                return superViewHolder.getView(R.id.item_map);
            case 1003:
                return superViewHolder.getView(R.id.item_remark);
            case 1004:
                return superViewHolder.getView(R.id.item_matching);
            case 1005:
                return superViewHolder.getView(R.id.item_ambient);
            case 1006:
                return superViewHolder.getView(R.id.item_renovation);
            case 1013:
                return superViewHolder.getView(R.id.item_review);
        }
        return null;
    }

    /**
     * Both buttons report sign 1000 with the model, action 0 for images and 1 for video. The
     * listeners are replaced on every bind, so a recycled view always reports its current model.
     */
    private void showImage(View view, HouseModel model) {
        ImageView ivImage = (ImageView) ViewHolder.get(view, R.id.iv_image);
        TextView btnimage = (TextView) ViewHolder.get(view, R.id.btn_image);
        TextView btnvideo = (TextView) ViewHolder.get(view, R.id.btn_video);

        btnimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.fromExecute(1000, 0, model);
            }
        });

        btnvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.fromExecute(1000, 1, model);
            }
        });

        // cover must be non-null; its URL goes through ImageNetUtil.getHEAD before it is loaded
        // into the header image.
        ImageNetUtil.setImage(view.getContext(), ivImage, ImageNetUtil.getHEAD(model.cover.getUrl()));
    }

    /**
     * Fills the main info block and, in editable modes, wires three edit actions to the callback.
     */
    private void showHouseInfo(View view, HouseModel model) {
        TextView tvName = (TextView) ViewHolder.get(view, R.id.tv_name);
        CustomTabHorizontal ctlLable = (CustomTabHorizontal) ViewHolder.get(view, R.id.ctl_lable);
        // The label adapter is configured once (70dp item width, -1 height, green text at size 12,
        // green outline background), and the 15-unit decoration is added to the label view present
        // at that first bind.
        if(itemDecoration==null){
            lableAdapter = new RecyclerLableAdapter();
            itemDecoration = new LableItemDecoration(15);
            ctlLable.addItemDecoration(itemDecoration);
            lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70, view.getContext()), -1);
            lableAdapter.setItemTextColor(R.color.green);
            lableAdapter.setItemTextSize(12);
            lableAdapter.setItemBackground(R.drawable.trim_green);
        }
        // Every house-info bind attaches the same shared adapter; setList further down replaces
        // its labels with the current model's.
        ctlLable.setAdapter(lableAdapter);
        TextView tvTotal = (TextView) ViewHolder.get(view, R.id.tv_total);
        TextView tvType = (TextView) ViewHolder.get(view, R.id.tv_type);
        TextView tvBuidArea = (TextView) ViewHolder.get(view, R.id.tv_biud_area);
        TextView tvPrice = (TextView) ViewHolder.get(view, R.id.tv_price);
        TextView tvFloor = (TextView) ViewHolder.get(view, R.id.tv_floor);
        TextView tvOrientation = (TextView) ViewHolder.get(view, R.id.tv_orientation);
        TextView tvRenovation = (TextView) ViewHolder.get(view, R.id.tv_renovation);
        TextView tvElevatorType = (TextView) ViewHolder.get(view, R.id.tv_elevator);
        TextView tvOwn = (TextView) ViewHolder.get(view, R.id.tv_ownership);
        TextView tvUseType = (TextView) ViewHolder.get(view, R.id.tv_use_type);
        TextView tvAddress = (TextView) ViewHolder.get(view, R.id.tv_address);
        TextView tvTime = (TextView) ViewHolder.get(view, R.id.tv_time);
        TextView tvYears = (TextView) ViewHolder.get(view, R.id.tv_years);
        TextView tvArea = (TextView) ViewHolder.get(view, R.id.tv_use_area);
        TextView tvStructure = (TextView) ViewHolder.get(view, R.id.tv_structure);
        TextView tvLadderHousehold = (TextView) ViewHolder.get(view, R.id.tv_ladder);
        TextView tvHeatType = (TextView) ViewHolder.get(view, R.id.tv_heat_type);


        tvName.setText(StringUtils.showText(model.getName()));
        lableAdapter.setList(model.labelList);

        // Units are appended after showText, so for a total of "150" the row reads "150万", and
        // areas get "m²" and the price "元/m²".
        tvTotal.setText(StringUtils.showText(model.getTotal()) + "万");
        tvType.setText(StringUtils.showText(model.getType()));
        tvBuidArea.setText(StringUtils.showText(model.getBiudArea()) + "m²");
        tvPrice.setText(StringUtils.showMoney(model.getPrice()) + "元/m²");
        // floor, ownership, useType, structure and heatType are dereferenced directly, so each
        // must be non-null on the model.
        tvFloor.setText(StringUtils.showText(model.floor.getValue()));
        tvOrientation.setText(StringUtils.showText(model.getOrientation()));
        tvRenovation.setText(StringUtils.showText(model.getRenovation()));
        // Empty elevator value shows "无"; "0" shows "是"; any other value shows "否".
        tvElevatorType.setText(StringUtils.isEmpty(model.getElevator()) ? "无" : StringUtils.showText("0".equals(model.getElevator()) ? "是" : "否"));
        tvOwn.setText(StringUtils.showText(model.ownership.getValue()));
        tvUseType.setText(StringUtils.showText(model.useType.getValue()));
        tvAddress.setText(StringUtils.showText(model.getAddress()));
        tvTime.setText(StringUtils.showText(model.getBiudTime()));
        tvYears.setText(StringUtils.showText(model.getYears()));
        tvArea.setText(StringUtils.showText(model.getUserArea()) + "m²");
        tvStructure.setText(StringUtils.showText(model.structure.getValue()));
        tvLadderHousehold.setText(StringUtils.showText(model.getLadderHousehold()));
        tvHeatType.setText(StringUtils.showText(model.heatType.getValue()));



        LinearLayout llName = (LinearLayout) ViewHolder.get(view, R.id.linear_name);
        ImageView ivNameEdit = (ImageView) ViewHolder.get(view, R.id.iv_name_edit);

        LinearLayout llTotal = (LinearLayout) ViewHolder.get(view, R.id.linear_total);
        ImageView ivTotalEdit = (ImageView) ViewHolder.get(view, R.id.iv_total_edit);

        LinearLayout llInfo = (LinearLayout) ViewHolder.get(view, R.id.linear_info);
        ImageView ivInfoEdit = (ImageView) ViewHolder.get(view, R.id.iv_info_edit);

        // Actions: 0 name, 1 total, 2 other info. Icons and listeners are set in this branch and
        // cleared in the read-only branch.
        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            // The mode list 101, 102, 105, 301, 303, 305 and 306 is repeated in every section
            // binder; editing one copy without the others makes sections disagree on editability.
            ivNameEdit.setVisibility(View.VISIBLE);
            llName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1001, 0, model);
                }
            });
            ivTotalEdit.setVisibility(View.VISIBLE);
            llTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1001, 1, model);
                }
            });
            ivInfoEdit.setVisibility(View.VISIBLE);
            llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1001, 2, model);
                }
            });
        } else {
            ivNameEdit.setVisibility(View.GONE);
            llName.setOnClickListener(null);
            ivTotalEdit.setVisibility(View.GONE);
            llTotal.setOnClickListener(null);
            ivInfoEdit.setVisibility(View.GONE);
            llInfo.setOnClickListener(null);
        }
    }

    /**
     * Fills the map section: an embedded map page for the house coordinates and a single-row grid
     * of map category labels.
     */
    private void showMap(View view, HouseModel model) {
        CustomWebView webView = (CustomWebView) ViewHolder.get(view, R.id.web_view);
        View moreView = ViewHolder.get(view, R.id.view_more);
        CustomGridView cgvLable = (CustomGridView) ViewHolder.get(view, R.id.cgv_map_lable);
        // A new grid adapter is created on each bind, and it only receives data when both
        // coordinates are present.
        MapLableAdapter gridAdapter = new MapLableAdapter();
        gridAdapter.setItemTextPadding(2, 2);
        if (mapLable == null) {
            mapLable = new ArrayList<>();
            // Reads the icon JSON saved in shared preferences, takes the entries for "map" and
            // flattens every icon's menuList into key/value pairs (key = unchecked icon, value =
            // text).
            List<MenuModel> iconList = AnalysisUtils.IconAnalysis(JsonUtils.getJson(new SharedPreferencesUtil(view.getContext())
                    .getValue(SharedPreferencesUtil.icon_json)), "map");
            for (MenuModel icon : iconList) {
                List<MenuModel> menuList = icon.menuList;
                for (MenuModel menu : menuList) {
                    KVModel kvModel = new KVModel();
                    kvModel.setValue(menu.getText());
                    kvModel.setKey(menu.getIconUnCheck());
                    mapLable.add(kvModel);
                }
            }
        }
        cgvLable.setAdapter(gridAdapter);

        // Column count equals the label count, so all labels sit in one row; for example, 6 labels
        // gives 6 columns.
        cgvLable.setNumColumns(mapLable.size());

        // The URL is built before the emptiness check below, so weft must hold at least two
        // entries even when they are empty.
        String mapUrl = UrlUtil.addParameter("http://www.house-platform.example:2234/boutique/house/toUnMoveMap", "longitude", model.weft[0]);
        mapUrl = UrlUtil.addParameter(mapUrl, "dimension", model.weft[1]);
        LogUtil.e("cl","mapUrl==>"+mapUrl);
        // Only with both longitude and latitude non-empty is the page loaded and the label grid
        // filled. A tap on any label sends sign 1002, action 1 and the whole label list, not the
        // tapped position.
        if (!StringUtils.isEmpty(model.weft[0]) && !StringUtils.isEmpty(model.weft[1])) {
            webView.loadUrl(mapUrl);
            gridAdapter.setList(mapLable, new VuCallBack<Integer>() {
                @Override
                public void execute(int pos, Integer integer) {
                    if (callBack != null)
                        callBack.fromExecute(1002, 1, mapLable);
                }
            });
        }

        // Returning true after loading the URL itself keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);
        // In editable modes the edit icon is shown and a tap on the "more" area sends 1002/0 with
        // the model; in other modes this method leaves the icon and listener as they are.
        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            ivEdit.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1002, 0, model);
                }
            });
        }

    }

    /**
     * Hides the remark text when it is empty, then wires the edit tap (1003/0) in editable modes.
     */
    private void showRemark(View view, HouseModel model) {
        TextView tvRemark = (TextView) ViewHolder.get(view, R.id.tv_remark);
        if (StringUtils.isEmpty(model.getRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(StringUtils.showText(model.getRemark()));
        }

        ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);
        LinearLayout llMore = (LinearLayout) ViewHolder.get(view, R.id.linear_more);
        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            ivEdit.setVisibility(View.VISIBLE);
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1003, 0, model);
                }
            });
        }
    }

    /**
     * Shows the review text under a title built as type label + " [ " + sign label + " ] " +
     * review time; both labels come from SignUtils lookups on the model's codes.
     */
    private void showReview(View view, HouseModel model) {
        TextView tvRemark = (TextView) ViewHolder.get(view, R.id.tv_review);

        TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_title);
        String str = SignUtils.getExamineType(model.getReviewType()) + " [ " + SignUtils.getExamineSign(model.getReviewSign()) + " ] " + model.getReviewTime();
        tvTitle.setText(str);

        tvRemark.setText(StringUtils.showText(model.getReview()));

        // The views are fetched only inside the editable branch; in other modes nothing is changed
        // on them.
        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);
            LinearLayout llMore = (LinearLayout) ViewHolder.get(view, R.id.linear_more);

            ivEdit.setVisibility(View.VISIBLE);

            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1013, 0, model);
                }
            });
        }
    }

    /**
     * Same pattern as the remark section, but for the matching-facilities text and edit action
     * 1004/0.
     */
    private void showMatching(View view, HouseModel model) {
        TextView tvRemark = (TextView) ViewHolder.get(view, R.id.tv_matching);
        LogUtil.e("cl", "model.getMatching()===》" + model.getMatching());
        if (StringUtils.isEmpty(model.getMatching())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(StringUtils.showText(model.getMatching()));
        }


        ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);
        LinearLayout llMore = (LinearLayout) ViewHolder.get(view, R.id.linear_more);
        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            ivEdit.setVisibility(View.VISIBLE);
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.fromExecute(1004, 0, model);
                }
            });
        }

    }

    /**
     * Fills the surroundings photo grid. Taps are routed by mode through the grid's item listener
     * and the "more" area rather than by the image adapter.
     */
    private void showAmbient(View view, final ImagesModel model) {
        ImageShowSizeAdapter sizeAdapter = new ImageShowSizeAdapter();
        CustomGridView cgvImage = (CustomGridView) ViewHolder.get(view, R.id.cgv_date);
        LinearLayout llMore = (LinearLayout) ViewHolder.get(view, R.id.linear_more);
        TextView tvRemark = (TextView) ViewHolder.get(view, R.id.tv_remark);

        sizeAdapter.setGoTo(false);

        if (StringUtils.isEmpty(model.getRemark()))
            tvRemark.setVisibility(View.GONE);
        else {
            tvRemark.setText(model.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        }

        cgvImage.setAdapter(sizeAdapter);
        sizeAdapter.setList(model);
        TextView tvAll = (TextView) ViewHolder.get(view, R.id.tv_all);
        ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);
        // The "all" link is hidden in every mode.
        tvAll.setVisibility(View.GONE);

        // Editable modes show the grey edit icon and send 1005/0 with the model for "more" and
        // 1005/1 with the tapped grid position. Modes 19, 106, 107 and 304 send action 2 for both,
        // with the model or the position as payload. Any other mode sets no listeners.
        switch (from) {
            case 101:
            case 102:
            case 105:
            case 301:
            case 303:
            case 305:
            case 306:
                ivEdit.setVisibility(View.VISIBLE);
                ivEdit.setImageResource(R.drawable.icon_edit_gray);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null)
                            callBack.fromExecute(1005, 0, model);
                    }
                });

                cgvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterVu, View view, int i, long l) {
                        if (callBack != null)
                            callBack.fromExecute(1005, 1, i);
                    }
                });
                break;

            case 19:
            case 106:
            case 107:
            case 304:
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null)
                            callBack.fromExecute(1005, 2, model);
                    }
                });

                cgvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterVu, View view, int i, long l) {
                        if (callBack != null)
                            callBack.fromExecute(1005, 2, i);
                    }
                });
                break;
        }

    }

    /**
     * Fills the renovation list; the inner adapter receives the image list and the current mode,
     * and its callbacks are re-sent under sign 1006.
     */
    private void showRenovation(View view, final ImagesModel model) {
        RenovationInfoAdapter infoAdapter = new RenovationInfoAdapter();
        ListView lvDate = (ListView) ViewHolder.get(view, R.id.lv_date);
        TextView tvRemark = (TextView) ViewHolder.get(view, R.id.tv_remark);

        if (StringUtils.isEmpty(model.getRemark()))
            tvRemark.setVisibility(View.GONE);
        else {
            tvRemark.setText(model.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        }
        lvDate.setAdapter(infoAdapter);
        infoAdapter.setList(model.imageList);
        infoAdapter.setFrom(from);
        // The inner sign is dropped and replaced by 1006, while the inner action number and
        // payload pass through unchanged.
        infoAdapter.setCallBack(new FromCallBack<Object>() {
            @Override
            public void fromExecute(int sign, int i, Object o) {
                if (callBack != null)
                    callBack.fromExecute(1006, i, o);
            }
        }, 0);

        LinearLayout llMore = (LinearLayout) ViewHolder.get(view, R.id.linear_more);
        ImageView ivEdit = (ImageView) ViewHolder.get(view, R.id.iv_edit);

        if (from == 101 || from == 102  || from == 105 || from == 301 || from == 303 || from == 305|| from== 306) {
            ivEdit.setVisibility(View.VISIBLE);
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action -1 marks the section-level edit tap, separate from the action numbers
                    // re-sent from the inner list.
                    if (callBack != null)
                        callBack.fromExecute(1006, -1, model);
                }
            });
        }

    }

    /**
     * May be null or set after binding: every listener reads the field at click time, so existing
     * rows pick up a later callback.
     */
    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
