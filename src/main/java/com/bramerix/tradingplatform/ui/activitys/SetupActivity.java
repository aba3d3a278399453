/*
 * Shows the account settings list built from the user record in shared preferences and carries out
 * each row's action: head image, gender, identity check, phone, password, WeChat binding and
 * logout. Taps dispatch on each row's sign and open dialogs whose answers come back through
 * fromExecute. The numbers passed to presenter calls match the getMap branches that hold their
 * request fields and the showData cases that receive their results. A head image goes through
 * camera or album, onActivityResult, upload, onResponse, update(0) and showData(0). WeChat binding
 * goes through weChatLogin, the bus event, the token fetch, showData(6), bindWeChat(7) and
 * showData(7), and each saved change ends in showInfo rebuilding the list.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.bean.WeiXin;
import com.bramerix.tradingplatform.bean.WeiXinToken;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.PublicUtils;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.WeChatUtils;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.dialog.SetPassDialog;
import com.bramerix.tradingplatform.ui.dialog.SetPhoneDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.SetupView;
import com.bramerix.tradingplatform.values.Constant;
import com.bramerix.tradingplatform.values.StaticDate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SetupActivity extends BaseActivity<SetupView> implements View.OnClickListener, AdapterView.OnItemClickListener,
        NetCallBack, ImageNetCallBack, FromCallBack<Integer> {

    /**
     * Snapshot of the stored user, replaced on every showInfo call; getMenu and getMap read it.
     */
    private UserModel userModel;
    /**
     * Rows currently shown; onItemClick looks rows up here by position, so it must be the same
     * list that was handed to the view.
     */
    public List<MenuModel> menuList;
    private SetPassDialog setPassDialog;
    private LoginPresenter loginPresenter;
    private PersonPresenter presenter;
    private FileUploadPresenter fileUploadPresenter;
    /**
     * Image file to upload: returned by CameraUtils.startCamera before the camera opens, or
     * resolved from the album Uri; the 10001 branch of onActivityResult depends on it already
     * being set.
     */
    private File outFile;
    /**
     * URL of the uploaded head image, kept from onResponse until getMap(0) sends it and
     * showData(0) stores it.
     */
    private String heardImage;
    private IWXAPI wxAPI;
    /**
     * Union id from the WeChat token, held from showData case 6 until getMap(7) sends it for
     * binding.
     */
    private String wechatId;
    private Hintdialog hintdialog;
    /**
     * True only when the stored user sign is "4"; showInfo uses it to decide whether the password
     * row stays.
     */
    private boolean PERSON_UNAPPROVAL = false;

    @Override
    protected void onBindVu() {
        // Needed for the WeiXin subscriber below; onDestroyVu undoes it.
        bus.register(this);
        // The app is registered with the WeChat SDK here so that weChatLogin can send its auth
        // request later.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        loginPresenter = new LoginPresenter(this, this);
        fileUploadPresenter = new FileUploadPresenter(this, this);

        presenter = new PersonPresenter(this, this);
        showInfo();
    }

    @Override
    protected void onBindListener() {
        vu.btnBack.setOnClickListener(this);
        vu.lvDate.setOnItemClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return SetupView.class;
    }

    @Subscribe
    public void onEventMainThread(WeiXin weiXin){
        Log.e("liub", "收到eventbus请求" + " type:" + weiXin.getType());
        if (weiXin.getType() == 1)
            //获取token
            loginPresenter.getWeChatAccessToken(weiXin.getCode());
        else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch goes by the row's sign, not its position, because showInfo may remove the
        // password row and shift later rows up; the version row (sign 6) has no case and does
        // nothing.
        switch (menuList.get(position).getSign()) {
            case 0:
                // The trailing 0 matches flag 0 in fromExecute's 3010 branch, which starts the
                // camera or the album.
                SelectDialog selectDialog=new SelectDialog(this, StaticDate.getCameraSelectMenu(),this,"修改头像",0);
                selectDialog.show();
                break;
            case 1:
                // Flag 1 sends the choice to the gender update in fromExecute's 3010 branch.
                SelectDialog selectSexDialog=new SelectDialog(this, StaticDate.getSexMenu(),this,"性别",1);
                selectSexDialog.show();
                break;
            case 2:
                // Sign "2" is stored by showData case 3 after a review request; with "2" or "3"
                // the identity page is not opened.
                if ("2".equals(sp.getValue(sp.sign)) || "3".equals(sp.getValue(sp.sign))) {
                    return;
                }
                startActivity(SetupActivity.this, RegisterActivity.class);
                return;
            case 3:
                // The Handler is created in this click callback, so it uses the main looper; any
                // message from the dialog reloads the list so the new phone number shows.
                new SetPhoneDialog(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        showInfo();
                        super.handleMessage(msg);
                    }
                },null).show();
                break;
            case 4:
                // The handler closes the dialog through this field, so the field is assigned
                // before show is called.
                setPassDialog = new SetPassDialog(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (setPassDialog != null && setPassDialog.isShowing()) {
                            setPassDialog.dismiss();
                            setPassDialog = null;
                        }
                        super.handleMessage(msg);
                    }
                });
                setPassDialog.show();
                break;
            case 5:
                // Without the WeChat app the auth request cannot be served, so a toast ends the
                // flow here.
                if (!WeChatUtils.getInstance(SetupActivity.this).isWeixinAvilible()) {
                    toastUtils.showToast(SetupActivity.this, "未安装微信，请安装");
                    return;
                }
                weChatLogin();
                break;
            case 7:
                // The answer is handled in fromExecute under 3000 with flag 0: 1 signs out and -1
                // just closes the dialog.
                hintdialog = new Hintdialog(SetupActivity.this, "取消", "确定", 0);
                hintdialog.show();
                hintdialog.setCallBack(this);
                hintdialog.setDate("系统提示", "您确定要退出登录么？");
                break;

        }
    }

    /**
     * 响应对话框点击事件
     *
     * @param requestCode 请求码
     * @param flag        对话框标识
     * @param result      对话框传回的结果
     */
    @Override
    public void fromExecute(int requestCode, int flag, Integer result) {
        // 3000 carries hint dialog answers and 3010 carries select dialog choices; the flag tells
        // which dialog asked, and the result is the button or row picked.
        switch (requestCode) {
            case 3000:
                switch (flag) {
                    case 0:
                        switch (result) {
                            case -1:
                                if (hintdialog != null && hintdialog.isShowing()) {
                                    hintdialog.dismiss();
                                    hintdialog = null;

                                }
                                break;
                            case 1://确定
                                // signOut finishes the screen, and the hint dialog is dismissed
                                // afterwards as well.
                                signOut();
                                if (hintdialog != null && hintdialog.isShowing()) {
                                    hintdialog.dismiss();
                                    hintdialog = null;

                                }
                        }
                        break;

                    case 1:
                        switch(result) {
                            case -1:
                                if (hintdialog != null && hintdialog.isShowing()) {
                                    hintdialog.dismiss();
                                    hintdialog = null;

                                }
                                break;
                            case 1:
                                // There is no dismissal here: showData case 3 closes the hint
                                // dialog once the review request succeeds. This case then falls
                                // into the empty default.
                                presenter.brokerReviewAgain(3);

                            default:
                        }
                        break;

                }
               // The 3000 case falls through to this default, which only breaks.
               default:

              break;
            case 3010:
                switch (flag){
                    case 0:
                        switch (result){
                            case 0:
                                // The returned file is what the 10001 branch of onActivityResult
                                // uploads.
                                outFile = CameraUtils.startCamera(this);
                                break;
                            case 1:
                                // The picked image arrives as a Uri in the 10002 branch of
                                // onActivityResult.
                                CameraUtils.startAlbm(this);
                                         break;
                            default:
                        }
                        break;
                    case 1:
                        switch (result){
                            case 0:
                                // update(1) pairs with getMap(1), which sends gender "1", and
                                // showData(1) stores it; the second row sends "2" the same way.
                                presenter.update(1);
                                break;
                            case 1:
                                presenter.update(2);
                                break;
                            default :
                        }
                        break;
                    default:

                }
             break;
        }

    }


    public void weChatLogin() {
        // Requests user-info authorisation from WeChat; the state is the current time in
        // milliseconds, so each request carries a different value.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        wxAPI.sendReq(req);
    }

    /**
     * 加载页面信息
     */
    public void showInfo() {
        // Rereads the stored user so that values saved by showData appear in the rebuilt list.
        userModel = sp.getUserInfo();
        menuList = getMenu();
        PERSON_UNAPPROVAL = "4".equals(userModel.getSign());
        LogUtil.e("cl","userModel.getSign()==》"+userModel.getSign());
        // getMenu always puts the password row (sign 4) at position 4, so this drops that row
        // unless the sign is "4".
        if(!PERSON_UNAPPROVAL) {
            menuList.remove(4);
        }
        vu.setLvDate(menuList);
    }

    /**
     * Closes the password dialog if it is open, wipes stored preferences, posts event 10006 (the
     * same event sent after a head image change) and closes the screen.
     */
    private void signOut() {
        if (setPassDialog != null && setPassDialog.isShowing()) {
            setPassDialog.dismiss();
            setPassDialog = null;
        }
        sp.clearData();
        bus.post(EventMessage.getMessage(10006));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("cl", "requestCode==>" + requestCode);
        // Camera result: uploads the file fixed when the camera was started; the progress dialog
        // is closed again in onResponse or onError.
        if (requestCode == 10001&&resultCode==RESULT_OK) {
            ProgressDialog.getInstance(this).Show();
            // The model is only built to supply the item sign that tags this upload.
            ImagesModel model = new ImagesModel(null, outFile.getPath(), null, 0);
            fileUploadPresenter.imageUpload(outFile, this, model.getItemSign());
        }
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            ProgressDialog.getInstance(this).Show();
            // Album result: the Uri is turned into a file, and the upload is posted to this
            // thread's looper, so it starts after onActivityResult returns.
            Uri uri = data.getData();
            outFile = CameraUtils.getRealPathFromURI(this, uri);
                    LogUtil.e("cl", "outFile===>" + outFile);
                    LogUtil.e("cl", " outFile.getPath()===>" + outFile.getPath());
                    final ImagesModel uploadModel = new ImagesModel(null, outFile.getPath(), null, 0);
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fileUploadPresenter.imageUpload(outFile, SetupActivity.this, uploadModel.getItemSign());

                        }
                    });




        }
    }


    @Override
    public Map<String, String> getMap(int sign) {

        // Builds request fields from the number given to the presenter call: 0 sends the uploaded
        // head URL, 1 and 2 send the gender, and 7 sends the stored user id with the WeChat union
        // id. Any other number gives an empty map.
        if (0 == sign) {//个人头像
            Map<String, String> map = new HashMap<>();
            map.put("headPath", heardImage);
            map.put("id", userModel.getUserId());
            return map;
        } else if (1 == sign) {//修改个人性别
            Map<String, String> map = new HashMap<>();
            map.put("gender",  "1");
            map.put("id", userModel.getUserId());
            return map;
        } else if (sign == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("gender", "2");
            map.put("id", userModel.getUserId());
            return map;
        }else if(sign == 7){
            Map<String, String> map = new HashMap<>();
            /*用户编号
            weChatId微信id
            */
            map.put("id",sp.getValue(sp.id) );
            map.put("weChatId",wechatId);
            return map;
        }
        return new HashMap<>();
    }

    @Override
    public JSONObject getJson(int flag) {
        // None of this screen's requests uses a JSON body.
        return null;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(this).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(this).Dismiss();
    }

    /**
     * @param flag 请求标识
     * @param data 返回的数据
     */
    @Override
    public void showData(int flag, Object data) {
        // A result can arrive after the view is gone; in that case nothing is stored or shown.
        if (vu == null) {
            return;
        }
        switch (flag) {
            case 0:
                // Stores the URL kept from onResponse and posts event 10006 before the list is
                // rebuilt.
                sp.saveValue(sp.head_path, heardImage);
                bus.post(EventMessage.getMessage(10006));
                showInfo();
                break;
            case 1:
                sp.saveValue(sp.sex, "1");
                showInfo();
                break;
            case 2:
                sp.saveValue(sp.sex, "2");
                showInfo();
                LogUtil.e("cl","sp.sex===>"+sp.getValue(sp.sex));
                break;
            case 3:
                // A stored sign of "2" later keeps the identity row in onItemClick from opening
                // the identity page.
                sp.saveValue(sp.sign,"2");
                showInfo();
                toastUtils.showToast(this, data.toString());
                if (hintdialog != null && hintdialog.isShowing()) {
                    hintdialog.dismiss();
                    hintdialog = null;
                }
                break;
            case 6:
                // The token's union id is stored, then sent by bindWeChat(7) through getMap(7);
                // success comes back as case 7, which rebuilds the list.
                wechatId = ((WeiXinToken) data).getUnionid();
                LogUtil.e("cl", "wechatId==>" + wechatId);
                sp.saveValue(sp.union_id, wechatId);
                //绑定微信
                loginPresenter.bindWeChat(7);
                break;
            case 7:
                showInfo();
                toastUtils.showToast(this, data.toString());
                break;
        }
    }

    @Override
    public void onUploadProcess(long pro_total, long pro_current, boolean isDown, int id) {
        LogUtil.e("cl", "tag+speed====>" + id + "============" + pro_total);
    }

    @Override
    public void onError(int tag, String msg) {
        ProgressDialog.getInstance(this).Dismiss();
        toastUtils.showToast(this, msg);
    }

    @Override
    public void onResponse(int tag, Object info) {
        // Upload done: the returned URL becomes heardImage, and update(0) sends it as the new head
        // image.
        if(vu==null)return;
        ProgressDialog.getInstance(this).Dismiss();
        ImagesModel image = (ImagesModel) info;
        heardImage = image.getUrl();
        presenter.update(0);
        }


    /**
     * 获取菜单列表
     *
     * @return list <menuModel>
     */
    public List<MenuModel> getMenu() {
        // The fallback head icon comes from the "my" icon set; if that set has no "headPortrait"
        // key, the row gets no remark.
        Map<String, String> ownMap = IconUtils.getIcon(this, "my");
        List<MenuModel> list = new ArrayList<>();
        MenuModel item1 = new MenuModel();
        item1.setText("我的头像");
        item1.setSign(0);
        if (StringUtils.isEmpty(userModel.getHead())) {
            if (ownMap.containsKey("headPortrait"))
                item1.setRemark(ownMap.get("headPortrait"));
        } else
            item1.setRemark(userModel.getHead());
        list.add(item1);

        MenuModel item2 = new MenuModel();
        item2.setSign(1);
        item2.setText("性别");
        // Sex "1" shows 男, "2" shows 女, and anything else, including null, shows the 请选择 prompt.
        item2.setInfo("1".equals(userModel.getSex()) ? "男" : "2".equals(userModel.getSex()) ?
                "女" : "请选择");
        list.add(item2);

        // Rows are added in sign order 0 to 7, which puts the password row fifth, where showInfo
        // removes it.
        MenuModel item5 = new MenuModel();
        item5.setSign(2);
        item5.setText("个人身份认证");
        item5.setInfo(userModel.getUserName());
        item5.setRemark(userModel.getSign());
        list.add(item5);

        MenuModel item3 = new MenuModel();
        item3.setSign(3);
        item3.setText("修改手机号");
        item3.setInfo(userModel.getPhone());
        list.add(item3);

        MenuModel item4 = new MenuModel();
        item4.setSign(4);
        item4.setText("修改密码");
        list.add(item4);

        MenuModel item6 = new MenuModel();
        item6.setSign(5);
        item6.setText("绑定微信");
        // The remark is a code read by the view: "11" when no WeChat id is stored, "10" otherwise.
        if (StringUtils.isEmpty(userModel.getWechatId()))
            item6.setRemark("11");
        else
            item6.setRemark("10");
        list.add(item6);
        MenuModel item7 = new MenuModel();
        item7.setSign(6);
        item7.setText("版本号");
        item7.setInfo(PublicUtils.getLocalVersion(this));
        list.add(item7);
        MenuModel item8 = new MenuModel();
        item8.setSign(7);
        item8.setText("退出登录");
        list.add(item8);
        return list;
    }

    @Override
    public void onDestroyVu() {
        // Unregisters before the base teardown, so no more WeiXin events reach this screen.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
