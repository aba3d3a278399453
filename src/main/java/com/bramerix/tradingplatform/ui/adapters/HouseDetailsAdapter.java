/*
 * Renders a property detail screen as a RecyclerView of sections, where each ViewTypeModel's
 * integer sign (1000 to 1012, and 1014) picks both the layout and the binding logic. On each bind,
 * getItemViewType returns the sign, getShowView finds that section's root view in the holder, and
 * showDate casts the row's date payload to the expected model and hands it to a per-section show
 * method. Every click in every section is reported through the single FromCallBack as (section
 * sign, action code, payload), so the host screen tells events apart by those two numbers. The
 * label adapter, its item decoration and the map label list are built once and then reused on
 * later binds, and from is fixed by setList before the rows are bound.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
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
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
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

/**
 * Rows come from the base class's mDataList, and each row's date field holds a different model
 * type depending on its sign.
 */
public class HouseDetailsAdapter extends BaseRecyclerViewAdapter<ViewTypeModel> {

    /**
     * Map category labels flattened from the stored icon JSON, built on the first map bind and
     * reused afterwards; each entry keeps the unchecked icon as key and the label text as value.
     */
    private List<KVModel> mapLable;

    /**
     * Created together with lableAdapter on the first house-info bind, so a non-null decoration
     * means the label adapter is already set up.
     */
    private LableItemDecoration itemDecoration;
    private RecyclerLableAdapter lableAdapter;

    private OnItemHeightListener listener;
    /**
     * Single receiver for all section clicks, called as fromExecute(sign, actionCode, payload) and
     * skipped while it is null.
     */
    private FromCallBack<Object> callBack;
    /**
     * Set by setList and passed to RenovationInfoAdapter; it stays at 100 until setList is called.
     */
    private int from = 100;
    /**
     * Written as a side effect of getItemViewType, so it holds the layout for whichever position
     * was queried last, not for any particular row.
     */
    private int layoutID;

    /**
     * Only reflects the most recent getItemViewType call, for example the layout for sign 1002
     * right after position 2 of a list with the map in slot 2 was queried.
     */
    public int getLayoutId() {
        return layoutID;
    }

    public HouseDetailsAdapter(Context context) {
        super(context);
    }

    /**
     * Stores from before replacing the data, so rows bound after the swap pass the new value to
     * the renovation section.
     */
    public void setList(List<ViewTypeModel> list, int from) {
        this.from = from;
        super.setDataList(list);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        View showView = getShowView(holder, viewType);
        showDate(showView, viewType, position);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        int viewType = getItemViewType(position);
        View showView = getShowView(holder, viewType);
        showDate(showView, viewType, position);
    }

    @Override
    public int getItemViewType(int position) {
        int sign = mDataList.get(position).getSign();
        switch (sign) {
            case 1000://幻灯片
                layoutID = R.layout.item_details_head;
                break;
            case 1001://房源信息
                layoutID = R.layout.item_details_house;
                break;
            case 1002://地图
                layoutID = R.layout.item_details_map;
                break;
            case 1003://交易备注
                layoutID = R.layout.item_details_remark;
                break;
            case 1004://配套
                layoutID = R.layout.item_details_matching;
                break;
            case 1005://环境
                layoutID = R.layout.item_details_ambient;
                break;
            case 1006://装修
                layoutID = R.layout.item_details_renovation;
                break;
            case 1007://带看点评
                layoutID = R.layout.item_details_comment;
                break;
            case 1008://复核记录
                layoutID = R.layout.item_details_follow;
                break;
            case 1009://星图播报
                layoutID = R.layout.item_details_news;
                break;
            case 1010://举报记录
                layoutID = R.layout.item_details_report;
                break;
            case 1011://消息沟通
                layoutID = R.layout.item_details_message;
                break;
            case 1012://通话记录
                layoutID = R.layout.item_details_record;
                break;
            case 1014://销售线索
                layoutID = R.layout.item_details_sale;
                break;
        }
        return sign;
    }

    /**
     * Maps a sign to the section's root view id inside the inflated layout; an unknown sign
     * returns null, which showDate then ignores because no branch matches.
     */
    private View getShowView(SuperViewHolder holder, int viewType) {
        View showView = null;
        switch (viewType) {
            case 1000://幻灯片
                showView = holder.getView(R.id.item_head);
                break;
            case 1001://房源信息
                showView = holder.getView(R.id.item_house_info);
                break;
            case 1002://地图
                showView = holder.getView(R.id.item_map);
                break;
            case 1003://交易备注
                showView = holder.getView(R.id.item_remark);
                break;
            case 1004://配套
                showView = holder.getView(R.id.item_matching);
                break;
            case 1005://环境
                showView = holder.getView(R.id.item_ambient);
                break;
            case 1006://装修
                showView = holder.getView(R.id.item_renovation);
                break;
            case 1007://带看点评
                showView = holder.getView(R.id.item_comment);
                break;
            case 1008://复核记录
                showView = holder.getView(R.id.item_follow);
                break;
            case 1009://星图播报
                showView = holder.getView(R.id.item_news);
                break;
            case 1010://举报记录
                showView = holder.getView(R.id.item_report);
                break;
            case 1011://消息沟通
                showView = holder.getView(R.id.item_message);
                break;
            case 1012://通话记录
                showView = holder.getView(R.id.item_record);
                break;
            case 1014://销售线索
                showView = holder.getView(R.id.item_sale);
                break;
        }
        return showView;
    }

    /**
     * The cast must match what the caller stored for the sign: HouseModel for 1000 to 1004 and
     * 1014, ImagesModel for 1005 and 1006, and lists of the given model for 1007 to 1012. A
     * mismatch throws ClassCastException while binding.
     */
    private void showDate(View showView, int viewType, int position) {

        if (1000 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showImage(showView, item);
        }
        if (1001 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showHouseInfo(showView, item);
        }
        if (1002 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showMap(showView, item);
        }
        if (1003 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showRemark(showView, item);
        }
        if (1004 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showMatching(showView, item);
        }
        if (1005 == viewType) {
            ImagesModel item = (ImagesModel) mDataList.get(position).date;
            showAmbient(showView, item);
        }
        if (1006 == viewType) {
            ImagesModel item = (ImagesModel) mDataList.get(position).date;
            showRenovation(showView, item);
        }
        if (1007 == viewType) {
            List<CommentModel> item = (List<CommentModel>) mDataList.get(position).date;
            showComment(showView, item);
        }
        if (1008 == viewType) {
            List<FollowingModel> item = (List<FollowingModel>) mDataList.get(position).date;
            showFollowing(showView, item);
        }
        // Both 1009 and 1011 carry List<NewsModel>, but they go to different adapters and layouts.
        if (1009 == viewType) {
            List<NewsModel> item = (List<NewsModel>) mDataList.get(position).date;
            showNews(showView, item);
        }
        if (1010 == viewType) {
            List<ReportModel> item = (List<ReportModel>) mDataList.get(position).date;
            showReport(showView, item);
        }
        if (1011 == viewType) {
            List<NewsModel> item = (List<NewsModel>) mDataList.get(position).date;
            showMessage(showView, item);
        }
        if (1012 == viewType) {
            List<UserModel> item = (List<UserModel>) mDataList.get(position).date;
            showRecord(showView, item);
        }
        if (1014 == viewType) {
            HouseModel item = (HouseModel) mDataList.get(position).date;
            showSale(showView, item);
        }
    }

    /**
     * Slideshow header with three click targets that report action 2 for the picture itself, 0 for
     * the image button and 1 for the video button, each with the whole house model.
     */
    private void showImage(View showView, HouseModel item) {
        ImageView iv_image = ViewHolder.get(showView, R.id.iv_image);
        TextView btn_image = ViewHolder.get(showView, R.id.btn_image);
        TextView btn_video = ViewHolder.get(showView, R.id.btn_video);
        // Listeners are replaced on every bind, so a recycled header always reports the item
        // currently bound to it.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1000, 2, item);
                }
            }
        });
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1000, 0, item);
                }
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1000, 1, item);
                }
            }
        });
        // Requires item.cover to be set, since getUrl is called on it before the header URL is
        // built.
        ImageNetUtil.setImage(showView.getContext(), iv_image, ImageNetUtil.getHEAD(item.cover.getUrl()));
    }

    //房源信息
    private void showHouseInfo(View showView, HouseModel item) {
        TextView name = ViewHolder.get(showView, R.id.tv_name);
        CustomTabHorizontal ctl_lable = ViewHolder.get(showView, R.id.ctl_lable);
        // Builds the label adapter once: each label is 70dp wide, and -1 is passed as the height,
        // with grey 12sp text on a grey button background. The decoration is added only here so
        // repeated binds do not add more spacing.
        if (itemDecoration == null) {
            lableAdapter = new RecyclerLableAdapter();
            itemDecoration = new LableItemDecoration(15);
            ctl_lable.addItemDecoration(itemDecoration);
            lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70, showView.getContext()), -1);
            lableAdapter.setItemTextColor(R.color.greyText);
            lableAdapter.setItemTextSize(12);
            lableAdapter.setItemBackground(R.drawable.button_gray);
        }

        // The shared adapter is attached on every bind, then refreshed below with this item's
        // labelList.
        ctl_lable.setAdapter(lableAdapter);


        TextView total = ViewHolder.get(showView, R.id.tv_total);
        TextView type = ViewHolder.get(showView, R.id.tv_type);
        TextView biud_area = ViewHolder.get(showView, R.id.tv_biud_area);
        TextView price = ViewHolder.get(showView, R.id.tv_price);
        TextView floor = ViewHolder.get(showView, R.id.tv_floor);
        TextView orientation = ViewHolder.get(showView, R.id.tv_orientation);
        TextView renovation = ViewHolder.get(showView, R.id.tv_renovation);
        TextView elevator = ViewHolder.get(showView, R.id.tv_elevator);
        TextView ownership = ViewHolder.get(showView, R.id.tv_ownership);
        TextView use_type = ViewHolder.get(showView, R.id.tv_use_type);
        TextView address = ViewHolder.get(showView, R.id.tv_address);
        TextView time = ViewHolder.get(showView, R.id.tv_time);
        TextView years = ViewHolder.get(showView, R.id.tv_years);
        TextView use_area = ViewHolder.get(showView, R.id.tv_use_area);
        TextView structure = ViewHolder.get(showView, R.id.tv_structure);
        TextView ladder = ViewHolder.get(showView, R.id.tv_ladder);
        TextView heat_type = ViewHolder.get(showView, R.id.tv_heat_type);
        name.setText(StringUtils.showText(item.getName()));
        lableAdapter.setList(item.labelList);
        // Total is shown with the ten-thousand unit suffix and the area fields with m²; the unit
        // price goes through showMoney and is suffixed with yuan per m².
        total.setText(StringUtils.showText(item.getTotal()) + "万");
        type.setText(StringUtils.showText(item.getType()));
        biud_area.setText(StringUtils.showText(item.getBiudArea()) + "m²");
        price.setText(StringUtils.showMoney(item.getPrice()) + "元/m²");
        // floor, ownership, useType, structure and heatType are dereferenced directly, so the
        // model must carry all of them as non-null objects.
        floor.setText(StringUtils.showText(item.floor.getKey()));
        orientation.setText(StringUtils.showText(item.getOrientation()));
        renovation.setText(StringUtils.showText(item.getRenovation()));
        // An empty elevator value shows "none"; otherwise "0" shows "yes" and any other value
        // shows "no".
        elevator.setText(StringUtils.isEmpty(item.getElevator()) ? "无" : StringUtils.showText("0".equals(item.getElevator()) ? "是" : "否"));
        ownership.setText(StringUtils.showText(item.ownership.getValue()));
        use_type.setText(StringUtils.showText(item.useType.getValue()));
        address.setText(StringUtils.showText(item.getAddress()));
        time.setText(StringUtils.showText(item.getBiudTime()));
        years.setText(StringUtils.showText(item.getYears()));
        use_area.setText(StringUtils.showText(item.getUserArea()) + "m²");
        structure.setText(StringUtils.showText(item.structure.getValue()));
        ladder.setText(StringUtils.showText(item.getLadderHousehold()));
        heat_type.setText(StringUtils.showText(item.heatType.getValue()));
    }

    //地图
    private void showMap(View showView, final HouseModel item) {
        // A new MapLableAdapter is made on every bind, while the label data itself comes from the
        // cached mapLable.
        CustomWebView web_view = ViewHolder.get(showView, R.id.web_view);
        View view_more = ViewHolder.get(showView, R.id.view_more);
        CustomGridView cgv_map_lable = ViewHolder.get(showView, R.id.cgv_map_lable);
        MapLableAdapter mapLableAdapter = new MapLableAdapter();
        mapLableAdapter.setItemTextPadding(2, 2);
        // Parses the stored icon JSON, keeps the "map" category, and flattens each menu's menuList
        // into one list; for example two menus with three and two entries give five labels.
        if (mapLable == null) {
            mapLable = new ArrayList<>();
            List<MenuModel> menu = AnalysisUtils.IconAnalysis(JsonUtils.getJson(new SharedPreferencesUtil(showView.getContext()).getValue(SharedPreferencesUtil.icon_json)), "map");
            for (MenuModel menuType : menu) {
                for (MenuModel menuModel : menuType.menuList) {
                    KVModel kvModel = new KVModel();
                    kvModel.setValue(menuModel.getText());
                    kvModel.setKey(menuModel.getIconUnCheck());
                    mapLable.add(kvModel);
                }
            }
        }
        cgv_map_lable.setAdapter(mapLableAdapter);
        // One column per label puts every label on a single row; five labels give five columns.
        cgv_map_lable.setNumColumns(mapLable.size());
        // weft[0] is sent as longitude and weft[1] as dimension, so weft must hold at least two
        // entries.
        String mapUrl = UrlUtil.addParameter("http://www.house-platform.example:2234/boutique/house/toUnMoveMap", "longitude", item.weft[0]);
        mapUrl = UrlUtil.addParameter(mapUrl, "dimension", item.weft[1]);
        LogUtil.e("cl", "mapUrl==>" + mapUrl);
        // The "more" view reports action 0 with the full label list, whether or not coordinates
        // are present.
        view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1002, 0, mapLable);
                }
            }
        });
        // The page is loaded and labels become clickable only when both coordinates are non-empty;
        // otherwise the grid keeps an adapter with no list set and the web view loads nothing.
        if (!StringUtils.isEmpty(item.weft[0]) && !StringUtils.isEmpty(item.weft[1])) {
            web_view.loadUrl(mapUrl);
            mapLableAdapter.setList(mapLable, new VuCallBack<Integer>() {
                @Override
                public void execute(int position, Integer item) {
                    if (callBack != null) {
                        callBack.fromExecute(1002, 1, mapLable);
                    }
                }
            });
        }
        web_view.setWebViewClient(new WebViewClient() {
            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    //带看备注
    private void showRemark(View showView, final HouseModel item) {
        // Null or empty remarks are left to StringUtils.showText to format; the "more" row reports
        // action 0 with the house model.
        TextView remark = ViewHolder.get(showView, R.id.tv_remark);
        remark.setText(StringUtils.showText(item.getRemark()));
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1003, 0, item);
                }
            }
        });
    }

    //配套
    private void showMatching(View showView, final HouseModel item) {
        // Same pattern as the remark section, reporting sign 1004 with the house model.
        TextView matching = ViewHolder.get(showView, R.id.tv_matching);
        matching.setText(StringUtils.showText(item.getMatching()));
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1004, 0, item);
                }
            }
        });
    }

    //环境
    private void showAmbient(View showView, final ImagesModel item) {
        // setGoTo(false) is applied before the adapter is attached and filled, so the image
        // adapter is set up before its first rows are drawn.
        CustomGridView cgv_date = ViewHolder.get(showView, R.id.cgv_date);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        TextView tv_remark = ViewHolder.get(showView, R.id.tv_remark);
        ImageShowSizeAdapter adapter = new ImageShowSizeAdapter();
        adapter.setGoTo(false);
        cgv_date.setAdapter(adapter);
        adapter.setList(item);
        // The remark line is hidden entirely when empty instead of showing a placeholder, and it
        // is shown again when a later bind has text.
        if (StringUtils.isEmpty(item.getRemark())) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(item.getRemark());
        }
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1005, 0, item);
                }
            }
        });
        // Tapping any image reports action 1 with the whole ImagesModel; the tapped index is not
        // forwarded.
        cgv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    callBack.fromExecute(1005, 1, item);
                }

            }
        });
    }

    //装修信息
    private void showRenovation(View showView, final ImagesModel item) {
        // The renovation adapter receives the from value set by setList, so that value must be in
        // place before this section is bound.
        RenovationInfoAdapter adapter = new RenovationInfoAdapter();

        adapter.setFrom(from);
        ListView lv_date = ViewHolder.get(showView, R.id.lv_date);
        // Unlike the ambient section, the text is set before visibility; the result is the same,
        // hidden when the remark is empty.
        TextView tv_remark = ViewHolder.get(showView, R.id.tv_remark);
        if (StringUtils.isEmpty(item.getRemark())) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setText(item.getRemark());
            tv_remark.setVisibility(View.VISIBLE);
        }
        lv_date.setAdapter(adapter);
        // Only the model's imageList reaches this adapter; the remark is shown separately above.
        adapter.setList(item.imageList);

        adapter.setCallBack(new FromCallBack<Object>() {
            @Override
            public void fromExecute(int i, int position, Object object) {
                if (position == -1) {
                    for (int i1 = 0; i1 < mDataList.size(); i1++) {
                        mDataList.get(i1).getSign();
                    }
                } else {
                    // Events from the inner adapter are forwarded as sign 1006, action 1, passing
                    // on the inner object but not its position.
                    if (callBack != null) {
                        callBack.fromExecute(1006, 1, object);
                    }
                }
            }
        }, 0);


    }

    //带看点评
    private void showComment(View showView, final List<CommentModel> list) {
        // Each list section builds a fresh inner adapter per bind, so nothing from a previous row
        // survives on a recycled view.
        HouseDetailsCommentAdapter adapter = new HouseDetailsCommentAdapter();
        ListView lv_comment = ViewHolder.get(showView, R.id.lv_comment);
        lv_comment.setAdapter(adapter);
        adapter.setList(list);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // The "more" row reports action 0 with the full comment list, the same list
                    // the inner adapter shows.
                    callBack.fromExecute(1007, 0, list);
                }
            }
        });
    }

    //复核记录
    private void showFollowing(View showView, final List<FollowingModel> item) {
        // HouseDetailsItemAdapter receives the section sign so the same class can render follow,
        // report and message rows; the setter called must match that sign.
        HouseDetailsItemAdapter adapter = new HouseDetailsItemAdapter(1008);
        ListView lv_follow = ViewHolder.get(showView, R.id.lv_follow);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        lv_follow.setAdapter(adapter);
        adapter.setFollowList(item);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1008, 0, item);
                }
            }
        });
    }

    //星图播报
    private void showNews(View showView, final List<NewsModel> list) {
        HouseDetailsNewsAdapter adapter = new HouseDetailsNewsAdapter();
        ListView lv_news = ViewHolder.get(showView, R.id.lv_news);
        lv_news.setAdapter(adapter);
        adapter.setList(list);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1009, 0, list);
                }
            }
        });
    }

    //举报记录
    private void showReport(View showView, final List<ReportModel> item) {
        // Constructed with 1010 and filled through setReportList to pair with that sign.
        HouseDetailsItemAdapter adapter = new HouseDetailsItemAdapter(1010);
        ListView lv_report = ViewHolder.get(showView, R.id.lv_report);
        lv_report.setAdapter(adapter);
        adapter.setReportList(item);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1010, 0, item);
                }
            }
        });
    }

    //消息沟通
    private void showMessage(View showView, final List<NewsModel> item) {
        // Constructed with 1011 and filled through setMessageList; these rows hold NewsModel, like
        // the news section.
        HouseDetailsItemAdapter adapter = new HouseDetailsItemAdapter(1011);
        ListView lv_message = ViewHolder.get(showView, R.id.lv_message);
        lv_message.setAdapter(adapter);
        adapter.setMessageList(item);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1011, 0, item);
                }
            }
        });
    }

    //通话记录
    private void showRecord(View showView, final List<UserModel> item) {
        // Call records are UserModel rows shown by PhoneRecordAdapter; "more" reports sign 1012
        // with the whole list.
        PhoneRecordAdapter adapter = new PhoneRecordAdapter();
        ListView lv_record = ViewHolder.get(showView, R.id.lv_record);
        lv_record.setAdapter(adapter);
        adapter.setList(item);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1012, 0, item);
                }
            }
        });
    }

    //销售线索
    private void showSale(View showView, final HouseModel item) {
        // The sales-lead section reuses the tv_remark view for the house model's title rather than
        // its remark.
        TextView tv_remark = ViewHolder.get(showView, R.id.tv_remark);
        LinearLayout linear_more = ViewHolder.get(showView, R.id.linear_more);
        tv_remark.setText(item.getTitle());
        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.fromExecute(1014, 0, item);
                }
            }
        });
    }


    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    /**
     * Carries a section type, a where value, a pixel height and an adapter position for an item.
     */
    public interface OnItemHeightListener {
        /*
         * 获取item的高度
         *
         * @param type  item的type
         * @param height  item的高度
         * @param position item的位置
         */
        public void setOnItemHeightListener(int type, int where, int height, int position);
    }

    /**
     * Must be set before the user interacts; clicks that arrive while it is null are dropped
     * silently by each listener's null check.
     */
    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }

}
