package com.bramerix.tradingplatform.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.UserModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's presenters and HttpManagers against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private final Map<String, String> map = new HashMap<>();
    private final JSONObject json = new JSONObject();
    private final Map<Integer, Object> shown = new HashMap<>();

    private final NetCallBack net = new NetCallBack() {
        @Override
        public JSONObject getJson(int type) {
            return json;
        }

        @Override
        public Map<String, String> getMap(int type) {
            return map;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showData(int type, Object data) {
            shown.put(type, data);
        }
    };

    private LoginPresenter login(String password) {
        map.put("username", Drive.ADMIN);
        map.put("password", password);
        map.put("grant_type", "password");
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), net);
        presenter.LoginInfo();
        return presenter;
    }

    @Test
    public void passwordLoginStoresTheTokensAndGetsThatUser() {
        LoginPresenter presenter = login(Drive.ADMIN_PASSWORD);
        Drive.until(() -> shown.containsKey(0));
        assertFalse(Drive.prefs().getValue("access_token").isEmpty());
        presenter.GetUserInfo(1);
        Drive.until(() -> shown.containsKey(1));
        assertEquals(Drive.ADMIN, ((UserModel) shown.get(1)).getPhone());
    }

    @Test
    public void aWrongPasswordReachesOnError() {
        login("wrong-password");
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", Drive.toast());
        assertTrue(shown.isEmpty());
    }

    @Test
    public void aPersonalPathWithoutAUserTokenReachesOnError() {
        map.put("currentPage", "1");
        map.put("pageSize", "10");
        new NewsPresenter(RuntimeEnvironment.getApplication(), net).messagePage(0);
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", Drive.toast());
        assertTrue(shown.isEmpty());
    }

    @Test
    public void aHouseListComesInPages() throws Exception {
        new NewsPresenter(RuntimeEnvironment.getApplication(), net).getIcon(9);
        Drive.until(() -> shown.containsKey(9));
        json.put("pageSize", "5").put("boutiqueState", "5").put("currentPage", 1);
        HousingPresenter presenter = new HousingPresenter(RuntimeEnvironment.getApplication(), net);
        presenter.listBoutique(0);
        Drive.until(() -> shown.containsKey(0));
        List<HouseModel> first = (List<HouseModel>) shown.remove(0);
        json.put("currentPage", 2);
        presenter.listBoutique(0);
        Drive.until(() -> shown.containsKey(0));
        List<HouseModel> rest = (List<HouseModel>) shown.get(0);
        assertEquals(5, first.size());
        assertTrue(rest.size() > 0 && rest.size() <= 5);
        assertFalse(first.get(0).getHouseId().equals(rest.get(0).getHouseId()));
    }
}
