/*
 * Shows the details of one listing and builds its page section by section from a chain of network
 * replies. onBindVu reads the listing type code and a model from the intent, shows a progress
 * dialog and asks the housing presenter for the full record. showData(0) then swaps in the fetched
 * model and rebuilds viewList. Depending on the type code, it fires the next request, whose reply
 * appends another section and may start the next. Each presenter call passes a number that also
 * keys the parameter set in getMap and the branch in showData. Header and bottom-bar clicks go to
 * onClick, while taps inside sections come back through fromExecute keyed by section sign.
 */
package com.bramerix.tradingplatform.ui.activitys;

import com.bramerix.tradingplatform.models.KVModel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.receiver.BroadcastReceiverMgr;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.PermissionUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.BrokerInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.MapInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.MessageInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.ShareDialog;
import com.bramerix.tradingplatform.ui.dialog.WebViewDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.HouseDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @Description: 房源详情（美住精品房，二手房，经典案例）
 */

public class HouseDetailsActivity extends BaseActivity<HouseDetailsView>
        implements View.OnClickListener, FromCallBack<Object>, NetCallBack {
    /**
     * Ordered sections handed to the adapter; each entry pairs a sign number with the data it
     * shows. It is cleared only in classifyViewDate, so every later reply in the request chain
     * appends to the same list.
     */
    private List<ViewTypeModel> viewList = new ArrayList<>();
    private NewsPresenter newsPresenter;
    private HousingPresenter houseingPresenter;
    private PersonPresenter personPresenter;
    private HouseModel houseModel;
    /**
     * Listing type code: 100, 103, 200 or 300 in the switches below. The default is replaced in
     * onBindVu; if the bundle lacks "from", Bundle.getInt yields 0, no case matches and no details
     * request is sent.
     */
    private int from = 100;
    /**
     * Set only by the id-9 reply in showData.
     */
    private ImagesModel cover;
    /**
     * Held so the dialog's Handler can dismiss it and clear the reference once it fires.
     */
    private MessageInfoDialog messageDialog;
    /**
     * Outgoing-call receiver created in registerIt; unregisterIt must only follow registerIt.
     */
    private BroadcastReceiverMgr mBroadcastReceiver;

    @Override
    protected Class getVuClass() {
        return HouseDetailsView.class;
    }

    @Override
    protected void onBindVu() {
        // Registers onEvent with the event bus; onDestroyVu undoes this, so the two must stay
        // paired.
        bus.register(this);
        // All three presenters get this activity as both host and callback, so their requests read
        // parameters from getMap and their replies arrive in showData.
        houseingPresenter = new HousingPresenter((BaseActivity) this, this);
        newsPresenter = new NewsPresenter((BaseActivity) this, this);
        personPresenter = new PersonPresenter((BaseActivity) this, this);
        // The launching intent must carry a bundle under "BUNDLE_NAME" with "from" and a
        // serializable "model". This model only needs the id that getMap(0) reads for the type,
        // because showData(0) replaces it with the fetched record.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        from = bundle.getInt("from");
        vu.setViewShow(from);
        houseModel = (HouseModel) bundle.getSerializable("model");
        // The progress dialog stays up until the id-0 reply, since only showData case 0 dismisses
        // it.
        ProgressDialog.getInstance(this).Show();
        getNetworksDate();
    }

    //获取数据
    private void getNetworksDate() {
        // Each branch sends request id 0 to a different presenter method, and getMap(0) supplies
        // the id field for the same type; for example, type 300 sends shHouseId. An unknown type
        // sends nothing and leaves the progress dialog showing.
        switch (from) {
            case 100://美住精品房
                LogUtil.e("cl", "=====================美住精品房======================");
                houseingPresenter.getByHouseId(0);
                break;
            case 300://二手
                LogUtil.e("cl", "=====================二手房======================");
                houseingPresenter.shGetBoutiqueInfo(0);
                break;
            case 200://精典案例
                LogUtil.e("cl", "=====================经典案例======================");
                houseingPresenter.houseGetClassicCaseInfo(0);
                break;
            case 103://美住精品房-上架-不可发布
                LogUtil.e("cl", "=====================美住精品房=上架=不可发布=====================");
                houseingPresenter.getWaitReleaseInfo(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindListener() {
        // Section taps return through fromExecute; the header and bottom-bar views all share
        // onClick.
        vu.adapter.setCallBack(HouseDetailsActivity.this);
        vu.ivBack.setOnClickListener(HouseDetailsActivity.this);
        vu.ivClose.setOnClickListener(HouseDetailsActivity.this);
        vu.ivCollection.setOnClickListener(HouseDetailsActivity.this);
        vu.ivShare.setOnClickListener(HouseDetailsActivity.this);
        vu.linearMessage.setOnClickListener(HouseDetailsActivity.this);
        vu.linearCall.setOnClickListener(HouseDetailsActivity.this);
        vu.ivHead.setOnClickListener(HouseDetailsActivity.this);
        vu.linearHead.setOnClickListener(HouseDetailsActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_collection:
                // A true result from visitorChange ends the action here, as in the share, call and
                // message branches.
                if (CheckUtil.visitorChange(sp, this))
                    return;
                // The request id tells getMap and showData which action ran: 10 removes the follow
                // and 11 adds it. The local flag is flipped only when the reply arrives.
                if (houseModel.isFocus()) {
                    houseingPresenter.followRemove(10);
                } else {
                    houseingPresenter.followSave(11);
                }
                break;
            case R.id.iv_head:
            case R.id.linear_head:
                // Reads the person attached to the current model and opens the broker dialog for
                // that user id.
                new BrokerInfoDialog(HouseDetailsActivity.this, houseModel.
                        person.getUserId()).show();
                break;
            case R.id.iv_share:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                new ShareDialog(HouseDetailsActivity.this, houseModel, from).show();
                break;
            case R.id.linear_call:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                // Prefers tellPhone and falls back to phone; callPhone itself rejects an empty or
                // malformed number with a toast.
                if (!StringUtils.isEmpty(houseModel.person.getTellPhone())) {
                    callPhone(houseModel.person.getTellPhone());
                } else {
                    callPhone(houseModel.person.getPhone());
                }
                break;
            case R.id.linear_message:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                showMessageDialog();
                break;
        }
    }

    @Override
    public void fromExecute(int from, int position, Object obj) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", this.from);
        bundle.putSerializable("model", houseModel);
        switch (from) {
            case 1000://房源图片
                // Position 0 opens the gallery with no video, 1 opens the panorama, and 2 opens
                // the gallery with the cover URL passed as the video entry.
                if (position == 0) {//查看图片
                    showImages(houseModel.image, null);
                } else if (position == 1) {//打开全景图webview
                    showPanorama();
                } else if (position == 2) {//照片和视频
                    showImages(houseModel.image, houseModel.cover.getUrl());
                }
                break;
            case 1002://地图详情
                if (position == 0 || position == 1) {
                    // For positions 0 and 1, obj must be a List of KVModel labels; the map dialog
                    // also gets the model's weft value.
                    List<KVModel> mapLable= (List<KVModel>) obj;//地图标签
                    LogUtil.e("cl","mapLable==>"+mapLable);
                    new MapInfoDialog(this, houseModel.weft,mapLable).show();
                }
                break;
            case 1003:
                LogUtil.e("cl", "Info_Remark============>");
                break;
            case 1004://配套
                LogUtil.e("cl", "Info_Matching============>");
                break;
            case 1005://周边详情
                LogUtil.e("cl", "Info_Ambient============>" + position);
                ImagesModel imagesModel = (ImagesModel) obj;
                // Overwrites the model entry with the tapped surroundings item, so
                // ShowImagesActivity receives that ImagesModel under "model".
                bundle.putSerializable("model", imagesModel);
                startActivity(this, ShowImagesActivity.class, bundle);
                break;
            case 1006://装修
                LogUtil.e("cl", "Info_Renovation============>" + position);
                // Position -1 is a plain tap, so the adapter is rebuilt from the unchanged list.
                // Any other position wraps the single tapped image in a fresh ImagesModel, so
                // showImages sees a list of size one.
                if (position == -1) {//普通的点击事件
                    vu.setAdapter(viewList, this.from);
                } else {//查看图片
                    ImagesModel imagesModels = new ImagesModel();
                    imagesModels.imageList.add((ImagesModel) obj);
                    showImages(imagesModels, null);
                }
                break;
            case 1007:
                // Sections 1007, 1008, 1009, 1010 and 1012 share two gates. Visitors stop at
                // visitorChange. Then a true registerUser shows the register dialog and, if the
                // user confirms, opens RegisterActivity instead of the target. Section 1011
                // applies only the first gate.
                if (CheckUtil.visitorChange(sp, this))
                    return;
                if (CheckUtil.registerUser(sp, this)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int code, Boolean dm) {
                            if (dm) {
                                startActivity(HouseDetailsActivity.this, RegisterActivity.class);
                            }
                        }
                    }, 0);
                    return;
                }
                // infoSign carries the section sign to HouseBaseActivity; sections 1007, 1009,
                // 1010, 1011 and 1012 all open that screen this way.
                bundle.putInt("infoSign", 1007);
                startActivity(this, HouseBaseActivity.class, bundle);
                break;
            case 1008:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                if (CheckUtil.registerUser(sp, this)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int code, Boolean dm) {
                            if (dm) {
                                startActivity(HouseDetailsActivity.this, RegisterActivity.class);
                            }
                        }
                    }, 0);
                    return;
                }
                // Unlike the other gated branches, this one uses the key "sign" and opens
                // FocusHomeActivity.
                bundle.putInt("sign", 1008);
                startActivity(this, FocusHomeActivity.class, bundle);
                break;
            case 1009:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                if (CheckUtil.registerUser(sp, this)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int code, Boolean dm) {
                            if (dm) {
                                startActivity(HouseDetailsActivity.this, RegisterActivity.class);
                            }
                        }
                    }, 0);
                    return;
                }
                bundle.putInt("infoSign", 1009);
                startActivity(this, HouseBaseActivity.class, bundle);
                break;
            case 1010:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                if (CheckUtil.registerUser(sp, this)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int code, Boolean dm) {
                            if (dm) {
                                startActivity(HouseDetailsActivity.this, RegisterActivity.class);
                            }
                        }
                    }, 0);
                    return;
                }
                bundle.putInt("infoSign", 1010);
                startActivity(this, HouseBaseActivity.class, bundle);
                break;
            case 1011:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                bundle.putInt("infoSign", 1011);
                startActivity(this, HouseBaseActivity.class, bundle);
                break;
            case 1012:
                if (CheckUtil.visitorChange(sp, this))
                    return;
                if (CheckUtil.registerUser(sp, this)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int code, Boolean dm) {
                            if (dm) {
                                startActivity(HouseDetailsActivity.this, RegisterActivity.class);
                            }
                        }
                    }, 0);
                    return;
                }
                bundle.putInt("infoSign", 1012);
                startActivity(this, HouseBaseActivity.class, bundle);
                break;
            case 1014://销售详情
                LogUtil.e("cl", "销售详情");
                break;
        }
    }


    /**
     * Event 10004 shows the progress dialog again and reruns the details request; showData(0) then
     * clears and rebuilds every section.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 10004://房源刷新
                ProgressDialog.getInstance(this).Show();
                getNetworksDate();
                break;
        }
    }

    //分类视图
    private void classifyViewDate() {
        // Clearing first makes a refresh replace the sections instead of appending a second copy.
        viewList.clear();

        //房源图片
        ViewTypeModel viewType0 = new ViewTypeModel();
        viewType0.setSign(1000);
        viewType0.date = houseModel;

        ViewTypeModel viewType1 = new ViewTypeModel();
        viewType1.setSign(1001);
        viewType1.date = houseModel;

        //地图详情
        ViewTypeModel viewType2 = new ViewTypeModel();
        viewType2.setSign(1002);
        viewType2.date = houseModel;

        ViewTypeModel viewType3 = new ViewTypeModel();
        viewType3.setSign(1003);
        viewType3.date = houseModel;

        //配套
        ViewTypeModel viewType4 = new ViewTypeModel();
        viewType4.setSign(1004);
        viewType4.date = houseModel;

        //周边详情
        ViewTypeModel viewType5 = new ViewTypeModel();
        viewType5.setSign(1005);
        viewType5.date = houseModel.ambient;

        //装修
        ViewTypeModel viewType6 = new ViewTypeModel();
        viewType6.setSign(1006);
        viewType6.date = houseModel.image;


        // Type 103 gets only the first three sections and starts no follow-up request. Type 100
        // starts the chain at records, with ids 3, 4 and 7 in turn. Type 200 starts it at comments
        // (id 5). Type 300 stops after the seven sections.
        switch (from) {
            case 103://美住精品房-上架-不可发布
                viewList.add(viewType0);
                viewList.add(viewType1);
                viewList.add(viewType2);
                break;
            case 100://美住精品房：
                viewList.add(viewType0);
                viewList.add(viewType1);
                viewList.add(viewType2);
                viewList.add(viewType3);
                viewList.add(viewType4);
                viewList.add(viewType5);
                viewList.add(viewType6);
                personPresenter.recordsList(3);
                break;
            case 300://二手
                viewList.add(viewType0);
                viewList.add(viewType1);
                viewList.add(viewType2);
                viewList.add(viewType3);
                viewList.add(viewType4);
                viewList.add(viewType5);
                viewList.add(viewType6);
                break;
            case 200://精典案例
                viewList.add(viewType0);
                viewList.add(viewType1);
                viewList.add(viewType2);
                viewList.add(viewType3);
                viewList.add(viewType4);
                viewList.add(viewType5);
                viewList.add(viewType6);
                newsPresenter.CommentList(5);
                break;
        }
        // The adapter is set here and again by each follow-up reply as sections are appended.
        vu.setAdapter(viewList, from);
    }

    //拨打电话
    private void callPhone(final String phoneNum) {
        int currentFrom = from;
        // Empty numbers and ones failing isPhoneNO get a toast and never reach the dialer.
        if (StringUtils.isEmpty(phoneNum)) {
            toastUtils.showToast(this, "暂无电话");
            return;
        }
        if (!StringUtils.isPhoneNO(phoneNum)) {
            toastUtils.showToast(this, "电话不正确");
            return;
        }
        //申请拨打电话权限
        PermissionUtil.getInstance(this).CALL_PHONE(new VuCallBack<Integer>() {
            @Override
            public void execute(int id, Integer dm) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum.trim());
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    //拨打电话注册监听
    public void registerIt() {
        LogUtil.e("cl", "==================打电话监听注册====================");
        // For each NEW_OUTGOING_CALL broadcast, asks the news presenter to save a call record with
        // id 1000. Its parameters come from getMap(1000), which is the boutique house id. The
        // dialled number is read only for logging.
        mBroadcastReceiver = new BroadcastReceiverMgr() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String phoneNumber = "";
                Log.e("cl", "[Broadcast]" + action);
                if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    phoneNumber = intent
                            .getStringExtra("android.intent.extra.PHONE_NUMBER");
                    Log.e("cl", "[Broadcast]ACTION_NEW_OUTGOING_CALL:" + phoneNumber);
                    //保存拨打记录
                    newsPresenter.savePhoneRecord(1000);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // Maximum priority places this receiver first among ordered-broadcast receivers for the
        // action.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mBroadcastReceiver, filter);
    }

    //拨打电话注销监听
    public void unregisterIt() {
        unregisterReceiver(mBroadcastReceiver);
    }

    //显示房源图片
    public void showImages(ImagesModel model, String houseVideo) {
        // An empty image list shows a toast and opens nothing.
        if (model.imageList.size() == 0) {
            toastUtils.showToast(this, "暂无图片");
            return;
        }
        Bundle bundle = new Bundle();
        // The "url" key is added only when non-empty, so the gallery gets a video entry only when
        // a cover URL is passed.
        if (!StringUtils.isEmpty(houseVideo))
            bundle.putString("url", houseVideo);
        bundle.putSerializable("model", model);
        Intent intent = new Intent();
        intent.setClass(this, ShowGroupImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE_NAME", bundle);
        startActivity(intent);
    }

    //留言
    private void showMessageDialog() {
        // Any message delivered to this Handler first reloads the details, then dismisses the
        // dialog if it is still showing. It drops the reference, so a later tap builds a new
        // dialog.
        messageDialog = new MessageInfoDialog(HouseDetailsActivity.this, null, houseModel, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                getNetworksDate();
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                    messageDialog = null;
                }
                super.handleMessage(msg);
            }
        });
        messageDialog.show();
    }

    /**
     * 打开全景图webview
     */
    public void showPanorama() {
        // With no panorama URL, a toast is shown and no dialog opens. Otherwise the URL is wrapped
        // in a NewsModel titled for the panorama and shown in a WebViewDialog along with the
        // listing type.
        if (StringUtils.isEmpty(houseModel.getPanorama())) {
            toastUtils.showToast(this, "暂无全景图");
            return;
        }
        NewsModel newsModel = new NewsModel();
        newsModel.setTitle("全景");
        newsModel.setUrl(houseModel.getPanorama());
        LogUtil.e("cl", "model.getPanorama()====》" + houseModel.getPanorama());
        new WebViewDialog(this, newsModel, from).show();
    }

    @Override
    public Map<String, String> getMap(int id) {
        // Builds request parameters keyed by the request id used at the call site. An id, or an
        // inner switch, with no case for the current type returns an empty map.
        Map<String, String> map = new HashMap<>();
        switch (id) {
            case 0://房源详情
                // All types send the key "houseId". Type 103 fills it from houseId, types 100 and
                // 200 from boutiqueHouseId, and 300 from shHouseId.
                switch (from) {
                    case 100:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        break;
                    case 103:
                        map.put("houseId", houseModel.getHouseId());
                        break;
                    case 300:
                        map.put("houseId", houseModel.getShHouseId());
                        break;
                    case 200:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        break;
                }
                break;
            case 1000:
                map.put("houseId", houseModel.getBoutiqueHouseId());
                break;
            case 2:
                switch (from) {
                    case 100:
                        map.put("boutiqueHouseId", houseModel.getBoutiqueHouseId());
                        break;
                    case 300:
                        map.put("shHouseId", houseModel.getShHouseId());
                        break;
                    case 200:
                        map.put("boutiqueHouseId", houseModel.getBoutiqueHouseId());
                        break;
                }
                break;
            case 3://记录列表
                switch (from) {
                    case 100:
                    case 200:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        // Paged list requests ask for page 1 with a page size of 1.
                        map.put("currentPage", "1");
                        map.put("pageSize", "1");
                        break;
                }
                break;
            case 4://房源举报
                switch (from) {
                    case 100:
                    case 200:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        map.put("currentPage", "1");
                        map.put("pageSize", "1");
                        break;
                }
                break;
            case 5://评论
                // Comments always send houseId and paging. commentType is 1 for type 100, 2 for
                // type 200, and absent for other types.
                map.put("houseId", houseModel.getBoutiqueHouseId());
                map.put("currentPage", "1");
                map.put("pageSize", "1");
                switch (from) {
                    case 100:
                        map.put("commentType", "1");
                        break;
                    case 200:
                        map.put("commentType", "2");
                        break;
                }
                break;
            case 6://留言
                // Messages also send relationId and relationType, but only for types 100 and 200.
                map.put("houseId", houseModel.getBoutiqueHouseId());
                map.put("currentPage", "1");
                map.put("pageSize", "1");
                switch (from) {
                    case 100:
                    case 200:
                        map.put("relationId", houseModel.getBoutiqueHouseId());
                        map.put("relationType", "lm_boutique_house");
                        break;
                }
                break;
            case 7://关注
                map.put("currentPage", "1");
                map.put("pageSize", "1");
                map.put("sortSymbol", "1");
                map.put("houseId", houseModel.getBoutiqueHouseId());
                break;
            case 8:
                map.put("houseId", houseModel.getBoutiqueHouseId());
                map.put("currentPage", "1");
                map.put("pageSize", "1");
                break;
            case 9:
                switch (from) {
                    case 100:
                    case 200:
                        map.put("boutiqueHouseId", houseModel.getBoutiqueHouseId());
                        break;
                }
                break;
            case 10://取消关注
            case 11://添加关注
                // Follow and unfollow share parameters: relationId is the id field for the type,
                // and relationType differs by type. For example, type 300 sends shHouseId with
                // lm_sh_house. Type 103 adds nothing.
                switch (from) {
                    case 100:
                        map.put("relationId", houseModel.getBoutiqueHouseId());
                        map.put("relationType", "lm_boutique_house");
                        break;
                    case 300:
                        map.put("relationId", houseModel.getShHouseId());
                        map.put("relationType", "lm_sh_house");
                        break;
                    case 200:
                        map.put("relationId", houseModel.getBoutiqueHouseId());
                        map.put("relationType", "lm_case_house");
                        break;
                }
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int id) {
        // Returns null for every id.
        return null;
    }


    @Override
    public void showData(int id, Object obj) {
        // Replies arriving after the view is gone are dropped.
        if (vu == null) {
            return;
        }
        switch (id) {
            case 0://房源详情
                ProgressDialog.getInstance(this).Dismiss();
                // Later getMap calls read this field, so ids for follow, comments and records come
                // from the fetched record rather than the intent's copy.
                houseModel = (HouseModel) obj;
                vu.setHouseDate(houseModel);
                classifyViewDate();
                break;
            case 2:
                // Appends another 1006 image section and, for types 100 and 200, continues with
                // the records request (id 3).
                ImagesModel imagesModel = (ImagesModel) obj;
                ViewTypeModel viewType8 = new ViewTypeModel();
                viewType8.setSign(1006);
                viewType8.date = imagesModel;
                viewList.add(viewType8);
                vu.setAdapter(viewList, from);
                switch (from) {
                    case 100:
                    case 200:
                        personPresenter.recordsList(3);
                        break;
                }
                break;
            case 3://记录列表
                // The records reply becomes section 1008; for types 100 and 200, the report list
                // (id 4) follows.
                List commList = (List) obj;
                ViewTypeModel viewType9 = new ViewTypeModel();
                viewType9.setSign(1008);
                viewType9.date = commList;
                viewList.add(viewType9);
                vu.setAdapter(viewList, from);
                switch (from) {
                    case 100:
                    case 200:
                        houseingPresenter.ReportList(4);
                        break;
                }
                break;

            case 4://房源举报
                // The report list becomes section 1010; only type 100 goes on to the follower list
                // (id 7).
                List reportList = (List) obj;
                ViewTypeModel viewType10 = new ViewTypeModel();
                viewType10.setSign(1010);
                viewType10.date = reportList;
                viewList.add(viewType10);
                vu.setAdapter(viewList, from);
                switch (from) {
                    case 100:
                        personPresenter.subscribeList(7);
                        break;
                }
                break;

            case 5://评论
                List newsList = (List) obj;
                //展示评论
                ViewTypeModel viewType11 = new ViewTypeModel();
                viewType11.setSign(1007);
                viewType11.date = newsList;
                // Type 100 always shows the comment section and then requests messages (id 6).
                // Type 200 shows it only when the list is non-empty, then ends its chain with the
                // 1014 sales section built from the model.
                switch (from) {
                    case 100:
                        viewList.add(viewType11);
                        vu.setAdapter(viewList, from);
                        newsPresenter.MessageList(6);
                        break;
                    case 200:
                        if (newsList.size() > 0) {
                            viewList.add(viewType11);
                            vu.setAdapter(viewList, from);
                        }
                        //销售详情
                        ViewTypeModel viewType14 = new ViewTypeModel();
                        viewType14.setSign(1014);
                        viewType14.date = houseModel;
                        viewList.add(viewType14);
                        vu.setAdapter(viewList, from);
                        break;
                }
                break;
            case 6://留言
                // Messages become section 1009, and type 100 continues with the follower list (id
                // 7).
                List meList = (List) obj;
                //留言列表
                ViewTypeModel viewType12 = new ViewTypeModel();
                viewType12.setSign(1009);
                viewType12.date = meList;
                viewList.add(viewType12);
                vu.setAdapter(viewList, from);
                switch (from) {
                    case 100:
                        personPresenter.subscribeList(7);
                        break;
                }
                break;

            case 7://关注
                // Followers become section 1011; nothing follows, so the type-100 chain ends here.
                List personModels = (List) obj;
                //关注列表
                ViewTypeModel viewType13 = new ViewTypeModel();
                viewType13.setSign(1011);
                viewType13.date = personModels;
                viewList.add(viewType13);
                vu.setAdapter(viewList, from);
                switch (from) {
                    case 100:
                        break;
                }
                break;
            case 8:
                // The id-8 reply becomes section 1012 with no follow-up request.
                List recordList = (List) obj;
                ViewTypeModel viewType14 = new ViewTypeModel();
                viewType14.setSign(1012);
                viewType14.date = recordList;
                viewList.add(viewType14);
                vu.setAdapter(viewList, from);
                break;
            case 9:
                // Stores the cover set; an empty one only shows a toast.
                cover = (ImagesModel) obj;
                if (cover.imageList.size() <= 0) {
                    toastUtils.showToast(this, "暂无图片");
                    return;
                }
                break;
            case 10://取消关注
            case 11://添加关注
                // The flag is read before it is flipped, so an unfollow reply (flag true) shows
                // the removal toast and then sets the flag to false. The header is redrawn, and
                // event 10029 carries the updated model to other subscribers.
                if (houseModel.isFocus()) {
                    toastUtils.showToast(this, "取消关注成功");
                } else {
                    toastUtils.showToast(this, "添加关注成功");
                }
                houseModel.setFocus(!houseModel.isFocus());
                vu.setHouseDate(houseModel);
                bus.post(EventMessage.getMessage(10029, houseModel));
                break;
        }
    }

    /**
     * Loading here uses ProgressDialog directly, so both presenter loading callbacks are left
     * empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onDestroyVu() {
        // Pairs with the bus registration in onBindVu and runs before the base class teardown.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
