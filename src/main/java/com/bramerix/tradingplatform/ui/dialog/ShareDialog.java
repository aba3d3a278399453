/*
 * Shows a share sheet that sends a house listing or a news article to WeChat friends or to the
 * WeChat friends circle. The constructor picks the model type from the from code, builds an image
 * URL, and loads the share thumbnail on a background thread while a progress dialog is shown. For
 * articles, onClick shares straight away. For houses, onClick calls NewsPresenter.forwardSave with
 * a tag, and showData later receives a URL string for that tag and performs the share. getMap
 * returns the forwardWay, relationId and relationType entries for each tag.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.WeChatUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.ShareDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareDialog extends BaseDialog<ShareDv> implements View.OnClickListener, NetCallBack {

    private WeChatUtils weChatUtils;
    private NewsModel model;
    private String imageUrl;
    private NewsPresenter newsPresenter;
    /**
     * Chooses both the model type in the constructor and the share path in onClick: 100, 200 and
     * 300 mean houseModel is set, and any other value means model is set.
     */
    private int from;
    /**
     * Written by the loader thread and read by the share calls; it stays null until that thread
     * finishes.
     */
    private Bitmap bmp = null;
    private HouseModel houseModel;

    public ShareDialog(Context context, Object object, int from) {
        super(context);
        this.from = from;
        weChatUtils = WeChatUtils.getInstance(context);
        newsPresenter = new NewsPresenter(context, this);
        // The cast depends on from, so passing a NewsModel with 100, 200 or 300, or a HouseModel
        // with any other code, throws ClassCastException.
        if (from == 100 || from == 200 || from == 300) {
            houseModel = (HouseModel) object;
            imageUrl = houseModel.cover.getUrl();
            // House covers pass through ImageNetUtil.getUPL before the host prefix is added; an
            // empty cover gives an empty string so the fallback below can apply.
            imageUrl = StringUtils.isEmpty(imageUrl) ? "" : "http://www.house-trade.example:9090" + ImageNetUtil.getUPL(imageUrl);
        } else {
            model = (NewsModel) object;
            imageUrl = model.getImage();
            // Article image paths get the host prefix directly, without getUPL.
            imageUrl = StringUtils.isEmpty(imageUrl) ? "" : "http://www.house-trade.example:9090" + imageUrl;
        }
        // Either branch can leave this empty, and then the icon map's LoadImageFail entry is used
        // under the same host.
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = "http://www.house-trade.example:9090" + IconUtils.getIcon(context,"other").get("LoadImageFail");
        }
        LogUtil.e("cl","imageUrl+++++++++++++++===>"+imageUrl);
        //耗时的操作，加载图片
        ProgressDialog.getInstance(context).Show();
        // Created on the constructing thread, so handleMessage, which hides the progress dialog,
        // runs there rather than on the loader thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ProgressDialog.getInstance(context).Dismiss();
                super.handleMessage(msg);
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide finishes, which is why the load runs on
                    // its own thread.
                    Bitmap b = Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                    bmp = b;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any load failure the app logo is decoded instead; inSampleSize 2 halves
                    // each side, so a 200x200 drawable comes out at 100x100.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo, options);
                }
                // Sent after both success and failure, so the progress dialog is hidden in either
                // outcome.
                handler.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    @Override
    protected void initListener() {
        vu.vBan.setOnClickListener(this);
        vu.ivFriends.setOnClickListener(this);
        vu.tvFriends.setOnClickListener(this);
        vu.ivCircle.setOnClickListener(this);
        vu.tvCircle.setOnClickListener(this);
        vu.ivLink.setOnClickListener(this);
        vu.tvLink.setOnClickListener(this);
        vu.btnCancel.setOnClickListener(this);
        vu.ivClose.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0d, 1.0d, 1005);
    }

    @Override
    protected Class getVuClass() {
        return ShareDv.class;
    }

    /**
     * Background, cancel and close dismiss the dialog; friend and circle clicks first require
     * WeChat, then either start a forward request for house models or share the article directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_ban:
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismiss();
                break;
            // The empty block falls through, so the icon and the label share the handling below.
            case R.id.iv_friends: {//微信
            }
            case R.id.tv_friends: {
                if (!weChatUtils.isWeixinAvilible()) {
                    toastUtils.showToast(context, "未安装微信，请安装");
                    return;
                }
                // House shares only send the request here, and the dialog stays open until
                // showData gets the URL for the tag; friends use tag 0, 6 or 1 for from 100, 200
                // or 300.
                switch (from) {
                    case 100:
                        newsPresenter.forwardSave(0);

                        break;
                    case 200:
                        newsPresenter.forwardSave(6);
                        break;
                    case 300:
                        newsPresenter.forwardSave(1);
                        break;
                    default:
                        // Article shares need no request: the link is the article URL under the
                        // site host, sent with the title, the remark and the loaded bitmap.
                        weChatUtils.sharefriends("http://www.house-trade.example:2234" + model.getUrl(), model.getTitle(), model.getRemark(), bmp);
                        dismiss();
                        break;
                }
            }
            break;
            case R.id.iv_circle: {//朋友圈
            }
            case R.id.tv_circle: {
                if (!weChatUtils.isWeixinAvilible()) {
                    toastUtils.showToast(context, "未安装微信，请安装");
                    return;
                }
                // Circle tags are 3, 7 and 4 for from 100, 200 and 300, the circle counterparts of
                // 0, 6 and 1.
                switch (from) {
                    case 100:
                        newsPresenter.forwardSave(3);

                        break;
                    case 200:
                        newsPresenter.forwardSave(7);
                        break;
                    case 300:
                        newsPresenter.forwardSave(4);
                        break;
                    default:
                        weChatUtils.shareCircle("http://www.house-trade.example:2234" + model.getUrl(), model.getTitle(), model.getRemark(), bmp);
                        dismiss();
                        break;
                }

            }
            break;
            case R.id.iv_link:
            case R.id.tv_link: {
                // The link option only shows a toast.
                toastUtils.showToast(context, "链接");
            }
            break;
        }
    }

    @Override
    public Map<String, String> getMap(int tag) {
        Map<String, String> map = new HashMap<>();
        switch (tag) {
            case 0://微信
                map.put("forwardWay", "wechat");
                map.put("relationId", houseModel.getBoutiqueHouseId());
                map.put("relationType", "lm_boutique_house");
                break;
            case 1://微信
                map.put("forwardWay", "wechat");
                map.put("relationId", houseModel.getShHouseId());
                map.put("relationType", "lm_sh_house");
                break;
            case 2:
                map.put("forwardWay", "wechat");
                map.put("relationId", model.getId());
                map.put("relationType", "lm_article");
                break;
            case 3:
                map.put("forwardWay", "circle_of_friends");
                map.put("relationId", houseModel.getBoutiqueHouseId());
                map.put("relationType", "lm_boutique_house");
                break;
            case 4:
                map.put("forwardWay", "circle_of_friends");
                map.put("relationId", houseModel.getShHouseId());
                map.put("relationType", "lm_sh_house");
                break;
            case 5:
                map.put("forwardWay", "circle_of_friends");
                map.put("relationId", model.getId());
                map.put("relationType", "lm_article");
                break;
            case 6:
                map.put("forwardWay", "wechat");
                map.put("relationId", houseModel.getBoutiqueHouseId());
                map.put("relationType", "lm_case_house");
                break;
            case 7:
                map.put("forwardWay", "circle_of_friends");
                map.put("relationId", houseModel.getBoutiqueHouseId());
                map.put("relationType", "lm_case_house");
                break;
        }
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(context).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(context).Dismiss();
    }

    @Override
    public void showData(int tag, Object object) {
        // Nothing is shared if the dialog's view is null.
        if (vu == null) {
            return;
        }
        // The result must be a String; it becomes the shared link, with the house name and remark
        // as title and description.
        String url = (String) object;
        // Tags 0, 1 and 6 go to friends and 3, 4 and 7 to the circle, matching the tags onClick
        // passes to forwardSave; any other tag does nothing and leaves the dialog open.
        switch (tag) {
            case 0://精品房源ShareDialog--微信
            case 1://二手房ShareDialog--微信
                weChatUtils.sharefriends(url, houseModel.getName(), houseModel.getRemark(), bmp);
                dismiss();
                break;
            case 3://精品房源ShareDialog--朋友圈
            case 4://二手房ShareDialog--朋友圈
            case 7:
                weChatUtils.shareCircle(url, houseModel.getName(), houseModel.getRemark(), bmp);
                dismiss();
                break;
            case 6:
                weChatUtils.sharefriends(url, houseModel.getName(), houseModel.getRemark(), bmp);
                dismiss();
                break;
        }
    }

    @Override
    public JSONObject getJson(int tag) {
        return null;
    }
}
