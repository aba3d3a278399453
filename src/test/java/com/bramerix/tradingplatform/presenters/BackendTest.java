/*
 * Calls presenters directly, with a Drive.Net standing in for their screen. Each test fills the
 * request map or JSON, calls a presenter method with a type number, and waits until showData
 * records an answer under that number. Failure cases are checked through the latest toast and an
 * empty shown map, because a failed request shows a toast and never reaches showData.
 */
package com.bramerix.tradingplatform.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app's presenters and HttpManagers against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with empty maps and an
     * empty JSON.
     */
    private final Drive.Net net = new Drive.Net();

    private LoginPresenter login(String password) {
        net.map.put("username", Drive.ADMIN);
        net.map.put("password", password);
        net.map.put("grant_type", "password");
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), net);
        presenter.LoginInfo();
        return presenter;
    }

    @Test
    public void passwordLoginStoresTheTokensAndGetsThatUser() {
        LoginPresenter presenter = login(Drive.ADMIN_PASSWORD);
        net.await(0);
        // The answer of type 0 means login has been handled. The stored token is checked before
        // GetUserInfo, which then returns the admin's own user.
        assertFalse(Drive.prefs().getValue("access_token").isEmpty());
        presenter.GetUserInfo(1);
        assertEquals(Drive.ADMIN, ((UserModel) net.await(1)).getPhone());
    }

    @Test
    public void aWrongPasswordReachesOnError() {
        login("wrong-password");
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", Drive.toast());
        assertTrue(net.shown.isEmpty());
    }

    @Test
    public void aPersonalPathWithoutAUserTokenReachesOnError() {
        net.map.put("currentPage", "1");
        net.map.put("pageSize", "10");
        new NewsPresenter(RuntimeEnvironment.getApplication(), net).messagePage(0);
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", Drive.toast());
        assertTrue(net.shown.isEmpty());
    }

    @Test
    public void aHouseListComesInPages() throws Exception {
        // The icon config request is awaited before the list request, so listing starts only after
        // that answer has been handled.
        new NewsPresenter(RuntimeEnvironment.getApplication(), net).getIcon(9);
        net.await(9);
        net.json.put("pageSize", "5").put("boutiqueState", "5").put("currentPage", 1);
        HousingPresenter presenter = new HousingPresenter(RuntimeEnvironment.getApplication(), net);
        presenter.listBoutique(0);
        List<HouseModel> first = (List<HouseModel>) net.await(0);
        // Clearing shown makes the second await wait for the page-2 answer; without it, await
        // would return page 1 at once.
        net.shown.clear();
        net.json.put("currentPage", 2);
        presenter.listBoutique(0);
        List<HouseModel> rest = (List<HouseModel>) net.await(0);
        assertEquals(5, first.size());
        assertTrue(rest.size() > 0 && rest.size() <= 5);
        // Page 1 holds exactly 5 houses and page 2 between 1 and 5. A different first house id
        // shows the server moved on by currentPage.
        assertFalse(first.get(0).getHouseId().equals(rest.get(0).getHouseId()));
    }
}
