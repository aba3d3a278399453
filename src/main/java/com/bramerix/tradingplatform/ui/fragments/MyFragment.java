/*
 * Runs the user's "my" screen: it shows profile info and routes taps to settings, login, news,
 * collect, report, message and the user's follow and publish lists. onBindVu shows user info
 * cached in preferences straight away and, when an access token exists, asks LoginPresenter for
 * fresh info that comes back through showData(2). Most taps are gated by CheckUtil checks in a
 * fixed order: visitor check, then a registration check with a register prompt, and for boutique
 * publishing a company check. A tap that passes opens a screen with a bundle whose sign and from
 * hold the same code, plus a title. Bus message 10006 reloads the cached info, and fromExecute
 * with 3000 and 1 logs out.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.FocusHomeActivity;
import com.bramerix.tradingplatform.ui.activitys.LoginActivity;
import com.bramerix.tradingplatform.ui.activitys.MyNewsActivity;
import com.bramerix.tradingplatform.ui.activitys.RegisterActivity;
import com.bramerix.tradingplatform.ui.activitys.SetupActivity;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.MyFu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyFragment extends BaseFragment<MyFu> implements AdapterView.OnItemClickListener, View.OnClickListener, NetCallBack, FromCallBack<Integer> {

    /**
     * Created only when a token exists at bind time, so it stays null for a logged-out user.
     */
    private LoginPresenter presenter;
    private Hintdialog hintdialog;
    /**
     * The user last shown: first the copy cached in preferences, then the presenter's result.
     */
    private UserModel userModel;

    @Override
    protected Class getVuClass() {
        return MyFu.class;
    }

    /**
     * Registers on the bus here and unregisters in onDestroyVu.
     */
    @Override
    protected void onBindVu() {
        bus.register(this);
        // With no token the header is filled from an empty UserModel.
        if (StringUtils.isEmpty(sp.getValue("access_token"))) {
            vu.setInfo(new UserModel(), sp);
        } else {
            presenter = new LoginPresenter(getActivity(), this);
            // The cached copy is shown right after the request starts, so the screen has content
            // while the network result is pending.
            presenter.GetUserInfo(2);
            userModel = sp.getUserInfo();
            vu.setInfo(userModel, sp);
        }
    }

    @Override
    protected void onBindListener() {
        // Every listener is this fragment; onClick dispatches by view ID, so each icon and its
        // text share one case.
        vu.lvDate.setOnItemClickListener(this);
        vu.ivSet.setOnClickListener(this); // 设置
        vu.tvName.setOnClickListener(this); // 立即登录/名字
        vu.ivNews.setOnClickListener(this); // 新消息
        vu.tvNews.setOnClickListener(this);
        vu.ivCollect.setOnClickListener(this); // 收藏
        vu.tvCollect.setOnClickListener(this);
        vu.ivReport.setOnClickListener(this); // 报备
        vu.tvReport.setOnClickListener(this);
        vu.ivMessage.setOnClickListener(this); // 新留言
        vu.tvMessage.setOnClickListener(this);

        vu.linearFollowBoutique.setOnClickListener(this); // 精品房
        vu.linearFollowOld.setOnClickListener(this); // 二手房
        vu.linearPublishBoutique.setOnClickListener(this); // 精品房
        vu.linearPublishOld.setOnClickListener(this); // 二手房

    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(getActivity()).Show();
    }

    @Override
    public void onClick(View v) {
        // One bundle serves all cases; only the cases that open a list screen fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_set: // 设置
                // A logged-out user goes to LoginActivity; settings open only with a token.
                if (StringUtils.isEmpty(sp.getValue("access_token"))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
                startActivity(getActivity(), SetupActivity.class);
                break;
            case R.id.tv_name: // 立即登录/名字
                // Tapping the name does something only when logged out; with a token it does
                // nothing.
                if (StringUtils.isEmpty(sp.getValue("access_token"))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_news: // 新消息
            case R.id.tv_news:
                // A true result from visitorChange aborts the tap; whatever it shows is up to
                // CheckUtil.
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                // sign and from get the same code, 400 here, and the destination also receives the
                // title.
                bundle.putInt("sign", 400);
                bundle.putInt("from", 400);
                bundle.putString("title", "新消息");
                startActivity(getActivity(), MyNewsActivity.class, bundle);
                break;
            case R.id.iv_collect: // 收藏
            case R.id.tv_collect:
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                bundle.putInt("sign", 403);
                bundle.putInt("from", 403);
                bundle.putString("title", "收藏");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.iv_report: // 报备
            case R.id.tv_report:
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                // A true result from registerUser blocks the report screen; the prompt's callback
                // opens RegisterActivity only when it receives true.
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int what, Boolean object) {
                            if (object) {
                                startActivity(getActivity(), RegisterActivity.class);
                            }
                        }
                    },0);
                    return;
                }
                bundle.putInt("sign", 402);
                bundle.putInt("from", 402);
                bundle.putString("title", "报备");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.iv_message: // 新留言
            case R.id.tv_message:
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                // Same gate order as report: visitor check, then registration prompt, then code
                // 401.
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int what, Boolean object) {
                            if (object) {
                                startActivity(getActivity(), RegisterActivity.class);
                            }
                        }
                    },0);
                    return;
                }
                bundle.putInt("sign", 401);
                bundle.putInt("from", 401);
                bundle.putString("title", "新留言");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.linear_follow_boutique: // 关注，精品房
                // The follow lists need only the visitor check, with codes 404 and 405.
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                bundle.putInt("sign", 404);
                bundle.putInt("from", 404);
                bundle.putString("title", "我的关注-精品房");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.linear_follow_old: // 关注，二手房
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                bundle.putInt("sign", 405);
                bundle.putInt("from", 405);
                bundle.putString("title", "我的关注-二手房");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.linear_publish_boutique: // 发布，精品房
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                // Boutique publishing adds authCompany after the registration check; the
                // second-hand publish case does not call it.
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int what, Boolean object) {
                            if (object) {
                                startActivity(getActivity(), RegisterActivity.class);
                            }
                        }
                    },0);
                    return;
                }
                if (CheckUtil.authCompany(sp, getActivity())){
                    return;
                }
                bundle.putInt("sign", 406);
                bundle.putInt("from", 406);
                bundle.putString("title", "我的发布-精品房");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
            case R.id.linear_publish_old: // 发布，二手房
                if (CheckUtil.visitorChange(sp, getActivity())) {
                    return;
                }
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int what, Boolean object) {
                            if (object) {
                                startActivity(getActivity(), RegisterActivity.class);
                            }
                        }
                    },0);
                    return;
                }
                // Code 407 after the visitor and registration checks.
                bundle.putInt("sign", 407);
                bundle.putInt("from", 407);
                bundle.putString("title", "我的发布-二手房");
                startActivity(getActivity(), FocusHomeActivity.class, bundle);
                break;
        }
    }

    @Override
    public JSONObject getJson(int what) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int what) {
        // The user info request gets no extra parameters from this fragment.
        return new HashMap<>();
    }

    @Override
    public void dismissLoading() {
        // Closes the progress dialog opened by showLoading.
        ProgressDialog.getInstance(getActivity()).Dismiss();
    }

    @Override
    public void showData(int what, Object object) {
        // Results that arrive while vu is null are dropped.
        if (vu == null) {
            return;
        }
        switch (what) {
            // Only what 2, the user info request, is handled; the fresh model replaces the cached
            // one on screen.
            case 2:
                userModel = (UserModel) object;
                vu.setInfo(userModel, sp);
                break;
        }
    }

    public List<MenuModel> getMenu() {
        // Builds a one-entry list for "设置" with its text color and checked and unchecked icons.
        List<MenuModel> data = new ArrayList<>();
        MenuModel model1 = new MenuModel();
        model1.setText("设置");
        model1.setColorChecked(getResources().getColor(R.color.greyText));
        model1.setImageChecked(R.drawable.icon_my_setting);
        model1.setImageUnchecked(R.drawable.icon_into_grey);
        data.add(model1);
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens SetupActivity; other positions do nothing.
        switch (position) {
            case 0:
                startActivity(getActivity(), SetupActivity.class);
                break;
        }
    }

    @Override
    public void fromExecute(int what, int sign, Integer integer) {
        // For 3000 with value 1, the login screen is started, bus message 10001 is posted, and
        // only then are stored preferences cleared.
        if (what == 3000) {
            switch (integer) {
                case 1:
                    startActivity(getActivity(), LoginActivity.class);
                    bus.post(EventMessage.getMessage(10001));
                    sp.clearData();
                    break;
                case -1:
                    hintdialog.dismiss();
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Rereads user info from preferences instead of the network, so it shows whatever was
        // saved before the message was posted.
        if (message.getWhat() == 10006) {
            userModel = sp.getUserInfo();
            vu.setInfo(userModel, sp);
        }
    }

    @Override
    public void onDestroyVu() {
        // Pairs with the register in onBindVu so bus delivery stops once the view is torn down.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
