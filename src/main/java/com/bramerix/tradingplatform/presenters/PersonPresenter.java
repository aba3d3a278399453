/*
 * Sends HTTP requests for broker lists, profile updates, follow-up records, customers,
 * appointments and config, and turns each JSON reply into model objects for the view. Each request
 * method reads its inputs from netCallBack through getMap or getJson, calls showLoading, and hands
 * the request to HttpManagers together with an int key. Three methods pass this presenter as the
 * callback, and its onResponse picks a parser from key 0, 2 or 3. The other methods use anonymous
 * callbacks, each with its own parser. Results go back through showData, and dismissLoading runs
 * on both the success path and the error path.
 */
package com.bramerix.tradingplatform.presenters;

import android.content.Context;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.ToastUtils;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.tools.http_tools.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own RequestCallBack for listBoutique, listForRecords and recordsSave, which use the
 * fixed keys 0, 2 and 3. A new request that passes this needs a key not yet taken and a matching
 * case in onResponse.
 */
public class PersonPresenter implements RequestCallBack {
    /**
     * Used for two things: getting the HttpManagers instance, and showing toasts when a request
     * fails.
     */
    private Context context;
    /**
     * Works in both directions. The view supplies request parameters through getMap and getJson,
     * and receives the loading state and the parsed results through showLoading, dismissLoading
     * and showData.
     */
    private NetCallBack netCallBack;

    public PersonPresenter(Context context, NetCallBack netCallBack) {
        this.context = context;
        this.netCallBack = netCallBack;
    }

    /******** ********在这里面实现具体功能********** *****************/
    public void listBoutique() {
        // The fixed key 0 makes this class's onResponse parse the reply with listBoutiqueAnalysis.
        int key = 0;
        String url;
        // Parameters come from map slot 0. currentPage and pageSize are appended without checking
        // whether they are present.
        Map<String, String> hashMap = netCallBack.getMap(0);
        url = "http://www.platform.example:9090/system/broker/listByCompany";
        url = UrlUtil.addParameter(url, "currentPage", hashMap.get("currentPage"));
        url = UrlUtil.addParameter(url, "pageSize", hashMap.get("pageSize"));
        // Loading is shown before the request is sent; this class's onResponse or onError
        // dismisses it.
        netCallBack.showLoading();
        // Passing this as the callback means the reply arrives in onResponse under key 0.
        HttpManagers.getInstance(context).doGet(url, this, key);
    }

    /**
     * 更新个人资料
     */
    public void update(int key) {
        // The same key chooses the parameter map and tags the reply, so the view's getMap and
        // showData must agree on it.
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/system/broker/update";
        netCallBack.showLoading();
        // The map is posted as is. On success the raw response object is passed to the view
        // without parsing.
        HttpManagers.getInstance(context).postAsyn(url, hashMap, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                // Errors go to the presenter's shared handler, which dismisses loading and toasts
                // the response text.
                PersonPresenter.this.onError(request, e, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                // Unlike most callbacks here, loading is dismissed before showData runs.
                netCallBack.dismissLoading();
                netCallBack.showData(key, response);
            }
        }, key);
    }

    /**
     * 跟进记录分页查询接口
     */
    public void recordsList(final int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/records/list";
        // houseId, currentPage and pageSize are always appended.
        url = UrlUtil.addParameter(url, "houseId", hashMap.get("houseId"));
        url = UrlUtil.addParameter(url, "currentPage", hashMap.get("currentPage"));
        url = UrlUtil.addParameter(url, "pageSize", hashMap.get("pageSize"));
        // searchContent is added only when StringUtils.isEmpty reports it has text, so a blank
        // search adds no filter.
        if (!StringUtils.isEmpty(hashMap.get("searchContent")))
            url = UrlUtil.addParameter(url, "searchContent", hashMap.get("searchContent"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                // The key parameter shadows the method's key, so showData uses the key the
                // callback reports.
                JSONObject json = JsonUtils.getJson(response.toString());
                // The reply is parsed by recordsPageAnalysis, so each record also gets the
                // customer id, house title, house number and cover URL.
                List<FollowingModel> models = recordsPageAnalysis(json);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 新增跟进记录-查询客户列表
     */
    public void listForRecords() {
        // Key 2 sends the reply to listForRecordsAnalysis in onResponse. The parameters still come
        // from map slot 0, so the caller must put houseId in slot 0, not slot 2.
        int key = 2;
        String url;
        url = "http://www.platform.example:9090/customer/listForRecords";
        Map<String, String> hashMap = netCallBack.getMap(0);
        url = UrlUtil.addParameter(url, "houseId", hashMap.get("houseId"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, this, key);
    }

    /**
     * 通过经纪人ID查询所属客户接口
     */
    public void listCustomers(int key) {
        // The request body is a JSON object that the view builds for this key, not a string map.
        JSONObject json = netCallBack.getJson(key);
        String url;
        url = "http://www.platform.example:9090/customer/listCustomers";
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn(url, json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Customers are read from the result array here, while listByBroker reads list.
                // Both arrays are parsed by listByBrokerAnalysis, which calls
                // AnalysisUtils.GetPersonAnalysis for each item.
                JSONArray array = JsonUtils.getJsonArray(json, "result");
                List<UserModel> models = listByBrokerAnalysis(array);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 添加跟进记录接口
     */
    public void recordsSave() {
        String url;
        url = "http://www.platform.example:9090/records/save";
        // The body comes from JSON slot 0. Key 3 makes onResponse forward the raw reply to the
        // view without parsing it.
        JSONObject json = netCallBack.getJson(0);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn(url, json, this, 3);
    }

    /**
     * 分页查询预约机会列表接口
     */
    public void subscribeList(final int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/subscribe/list";
        // currentPage, pageSize and sortSymbol are always appended, whatever their values.
        url = UrlUtil.addParameter(url, "currentPage", hashMap.get("currentPage"));
        url = UrlUtil.addParameter(url, "pageSize", hashMap.get("pageSize"));
        url = UrlUtil.addParameter(url, "sortSymbol", hashMap.get("sortSymbol"));

        // The optional filters use containsKey, not an emptiness test. A key mapped to an empty
        // string is still passed to addParameter. For example, searchContent set to "" is sent
        // here, whereas recordsList drops it.
        if (hashMap.containsKey("houseId"))
            url = UrlUtil.addParameter(url, "houseId", hashMap.get("houseId"));

        if (hashMap.containsKey("source"))
            url = UrlUtil.addParameter(url, "source", hashMap.get("source"));

        if (hashMap.containsKey("status")) {
            url = UrlUtil.addParameter(url, "status", hashMap.get("status"));
        }
        if (hashMap.containsKey("leaveType")) {
            url = UrlUtil.addParameter(url, "leaveType", hashMap.get("leaveType"));
        }
        if (hashMap.containsKey("searchContent")) {
            url = UrlUtil.addParameter(url, "searchContent", hashMap.get("searchContent"));
        }
        if (hashMap.containsKey("searchType")) {
            url = UrlUtil.addParameter(url, "searchType", hashMap.get("searchType"));
        }
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Each entry under list becomes a NewsModel, and the view receives the whole list
                // under the reported key.
                List<NewsModel> models = subscribeListAnalysis(json);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 修改状态接口
     */
    public void updateOnline(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/subscribe/updateOnline";
        // Only messageId is sent.
        url = UrlUtil.addParameter(url, "messageId", hashMap.get("messageId"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // The reply is parsed with the same list parser as subscribeList, so the view
                // receives a List of NewsModel for this key.
                List<NewsModel> models = subscribeListAnalysis(json);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 根据经纪人Id查询经纪人接口
     */
    public void getInfoByBrokerId(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/system/broker/getInfoByBrokerId";
        // brokerId selects the broker to load; it is the only query parameter.
        url = UrlUtil.addParameter(url, "brokerId", hashMap.get("brokerId"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                // user stays null unless the flag check passes. showData is called on both
                // branches, so the view must accept a null result after the msg toast.
                UserModel user = null;
                JSONObject json = JsonUtils.getJson(response.toString());
                String flag = JsonUtils.getJsonString(json, "flag");
                // A missing flag, or any value other than "1", counts as failure. For example,
                // flag "0" toasts msg and shows null.
                if (StringUtils.isEmpty(flag) || !"1".equals(flag)) {
                    ToastUtils.getInstance().showToast(context, JsonUtils.getJsonString(json, "msg"));
                } else {
                    // On success the broker is read from the brokerInfo object and parsed by
                    // AnalysisUtils.GetUserInfoAnalysis.
                    JSONObject object = JsonUtils.getJson(json, "brokerInfo");
                    user = AnalysisUtils.GetUserInfoAnalysis(object);
                }
                netCallBack.showData(key, user);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 我的逛一逛分页接口
     */
    public void recordsPage(final int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/records/page";
        // currentPage and pageSize are always sent.
        url = UrlUtil.addParameter(url, "currentPage", hashMap.get("currentPage"));
        url = UrlUtil.addParameter(url, "pageSize", hashMap.get("pageSize"));
        // houseId, searchContent and searchType are appended only when they are present in the
        // map.
        if (hashMap.containsKey("houseId"))
            url = UrlUtil.addParameter(url, "houseId", hashMap.get("houseId"));
        if (hashMap.containsKey("searchContent"))
            url = UrlUtil.addParameter(url, "searchContent", hashMap.get("searchContent"));
        if (hashMap.containsKey("searchType"))
            url = UrlUtil.addParameter(url, "searchType", hashMap.get("searchType"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Parsed by the same recordsPageAnalysis as recordsList and
                // getCustomerBoutiqueHouseRecord.
                List<FollowingModel> models = recordsPageAnalysis(json);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 通过经纪人ID查询所属精品客户接口
     */
    public void listByBroker(int key) {
        // The body is the view's JSON for this key, posted unchanged.
        JSONObject json = netCallBack.getJson(key);
        String url;
        url = "http://www.platform.example:9090/customer/listByBroker";
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn(url, json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Customers are read from the list array, not from result as in listCustomers.
                JSONArray array = JsonUtils.getJsonArray(json, "list");
                List<UserModel> models = listByBrokerAnalysis(array);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 保存客户接口 新增客户
     */
    public void customerSave(int key) {
        JSONObject json = netCallBack.getJson(key);
        String url;
        url = "http://www.platform.example:9090/customer/save";
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn(url, json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // The saved customer comes back under customer and is parsed by
                // AnalysisUtils.GetPersonAnalysis. The view receives one UserModel, not a message.
                JSONObject object = JsonUtils.getJson(json, "customer");
                UserModel model = AnalysisUtils.GetPersonAnalysis(object);
                netCallBack.showData(key, model);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 用户预约保存
     */
    public void subscribeSave(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/subscribe/save";
        netCallBack.showLoading();
        // The map is posted as is. Only the server's msg string reaches the view; the rest of the
        // reply is dropped.
        HttpManagers.getInstance(context).postAsyn(url, hashMap, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");
                netCallBack.showData(key, msg);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 用户获取联系电话及预约方式
     */
    public void getSubscribeConfig(int key) {
        String url;
        url = "http://www.platform.example:9090/system/common/getSubscribeConfig";
        netCallBack.showLoading();
        // No parameters are sent, so the key only tags the reply.
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // The result object is reduced to a UserModel that carries only the phone and the
                // subscription type.
                UserModel model = getSubscribeConfigAnalysis(json);
                netCallBack.showData(key, model);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 经纪人申请复审
     */
    public void brokerReviewAgain(int key) {
        String url;
        url = "http://www.platform.example:9090/system/broker/reviewAgain";
        netCallBack.showLoading();
        // A GET request with no parameters; the view receives only the msg string.
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");
                netCallBack.showData(key, msg);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 客户详情接口
     */
    public void customerGetById(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/customer/getById";
        // id identifies the customer whose details are loaded.
        url = UrlUtil.addParameter(url, "id", hashMap.get("id"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // customerGetByIdAnalysis reads the result object, including its labels list.
                UserModel model = customerGetByIdAnalysis(json);
                netCallBack.showData(key, model);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 客户删除接口
     */
    public void customerDelete(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/customer/delete";
        netCallBack.showLoading();
        // The whole map for this key is posted as the delete request. Only msg comes back to the
        // view.
        HttpManagers.getInstance(context).postAsyn(url, hashMap, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");
                netCallBack.showData(key, msg);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * 展示我的客户-推荐的精品房产
     */
    public void getCustomerBoutiqueHouseRecord(int key) {
        Map<String, String> hashMap = netCallBack.getMap(key);
        String url;
        url = "http://www.platform.example:9090/records/getCustomerBoutiqueHouseRecord";
        url = UrlUtil.addParameter(url, "currentPage", hashMap.get("currentPage"));
        url = UrlUtil.addParameter(url, "pageSize", hashMap.get("pageSize"));
        // currentPage and pageSize are always sent; customerId is added only when it is present in
        // the map.
        if (hashMap.containsKey("customerId"))
            url = UrlUtil.addParameter(url, "customerId", hashMap.get("customerId"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String response) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, response);
            }

            @Override
            public void onResponse(int key, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Records are parsed into FollowingModel items with house and cover data.
                List<FollowingModel> models = recordsPageAnalysis(json);
                netCallBack.showData(key, models);
                netCallBack.dismissLoading();
            }
        }, key);
    }

    /**
     * The shared error handler for requests that pass this, also used by update. It dismisses
     * loading and toasts the response text.
     */
    @Override
    public void onError(Request request, Exception e, String response) {
        netCallBack.dismissLoading();
        ToastUtils.getInstance().showToast(context, response);
    }

    /**
     * Dispatches on the key given at request time: 0 gives the broker list, 2 gives the customer
     * list for records, and 3 gives the raw reply. Any other key sends no data but still dismisses
     * loading.
     */
    @Override
    public void onResponse(int key, Object response) {
        // The reply is parsed to JSON before the switch, even for key 3, which ignores the parsed
        // object and forwards the original response.
        JSONObject jsonObject = JsonUtils.getJson(response.toString());
        switch (key) {
            case 0:
                List<UserModel> models = listBoutiqueAnalysis(jsonObject);
                netCallBack.showData(key, models);
                break;
            case 2:
                List<UserModel> customers = listForRecordsAnalysis(jsonObject);
                netCallBack.showData(key, customers);
                break;
            case 3:
                netCallBack.showData(key, response);
                break;
        }
        netCallBack.dismissLoading();
    }

    /**
     * 公司经纪人列表 解析
     */
    private List<UserModel> listBoutiqueAnalysis(JSONObject jsonObject) {
        // Each item of list becomes a UserModel. state is stored in sign, gender in sex, and the
        // service area and store names in region and group.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<UserModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            UserModel model = new UserModel();
            // id, name, idNumber and phoneNumber map onto user id, name, number and phone.
            model.setUserId(JsonUtils.getJsonString(json, "id"));
            model.setUserName(JsonUtils.getJsonString(json, "name"));
            model.setUserNum(JsonUtils.getJsonString(json, "idNumber"));
            model.setPhone(JsonUtils.getJsonString(json, "phoneNumber"));
            model.setSign(JsonUtils.getJsonString(json, "state"));
            model.setSex(JsonUtils.getJsonString(json, "gender"));
            model.setRegion(JsonUtils.getJsonString(json, "serviceAreaName"));
            model.setGroup(JsonUtils.getJsonString(json, "serviceStoreName"));
            models.add(model);
        }
        return models;
    }

    /**
     * 跟进记录分页查询接口 解析
     */
    private List<FollowingModel> recordsListAnalysis(JSONObject jsonObject) {
        // Reads the same list as recordsPageAnalysis but fewer fields. The house id goes through
        // setHouseId, and no customer id, house title or cover is read.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<FollowingModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            FollowingModel model = new FollowingModel();
            model.setId(JsonUtils.getJsonString(json, "id"));
            model.setTime(JsonUtils.getJsonString(json, "followTime"));
            model.setRemark(JsonUtils.getJsonString(json, "remarks"));
            model.setPerson(JsonUtils.getJsonString(json, "customerName"));
            model.house.setHouseId(JsonUtils.getJsonString(json, "houseId"));
            JSONArray iamgeArray = JsonUtils.getJsonArray(json, "fileList");
            // Logs the number of attached files for each record before they are parsed.
            LogUtil.e("cl", "iamgeArray.length()====》" + iamgeArray.length());
            for (int j = 0; j < iamgeArray.length(); j++) {
                ImagesModel image = AnalysisUtils.ImageAnalysis(JsonUtils.getJsonArrayItem(iamgeArray, j));
                // Each image is added to both imageList and imageOneLevel, so the two lists keep
                // the same length and order.
                model.images.imageList.add(image);
                model.images.imageOneLevel.add(image);
            }
            models.add(model);
        }
        return models;
    }

    /**
     * 我的预约机会列表-解析
     */
    private List<NewsModel> subscribeListAnalysis(JSONObject jsonObject) {
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<NewsModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            NewsModel model = new NewsModel();
            // id and subscribeTime become the news id and time.
            model.setId(JsonUtils.getJsonString(json, "id"));
            model.setTime(JsonUtils.getJsonString(json, "subscribeTime"));
            // Sender and receiver ids and names are stored on the model's personSend and
            // personReceive objects.
            model.personSend.setUserId(JsonUtils.getJsonString(json, "sendId"));
            model.personSend.setUserName(JsonUtils.getJsonString(json, "sendName"));
            model.personReceive.setUserId(JsonUtils.getJsonString(json, "receiveId"));
            model.personReceive.setUserName(JsonUtils.getJsonString(json, "receiveName"));
            // leaveTypeName becomes the type and status becomes the state, both kept as strings.
            model.setType(JsonUtils.getJsonString(json, "leaveTypeName"));
            model.setState(JsonUtils.getJsonString(json, "status"));
            // A new HouseModel replaces the model's house before its fields are set. The JSON name
            // goes to the house title, and houseTitle goes to the house name.
            model.house = new HouseModel();
            model.house.setTitle(JsonUtils.getJsonString(json, "name"));
            model.house.setName(JsonUtils.getJsonString(json, "houseTitle"));
            // houseId is stored as the boutique house id, and coverPictureUrl as the house cover
            // URL.
            model.house.setBoutiqueHouseId(JsonUtils.getJsonString(json, "houseId"));
            model.house.cover.setUrl(JsonUtils.getJsonString(json, "coverPictureUrl"));
            model.setContent(JsonUtils.getJsonString(json, "remarks"));
            models.add(model);
        }
        return models;
    }

    /**
     * 通过经纪人ID查询所属客户接口 解析
     */
    private List<UserModel> listCustomersAnalysis(JSONArray array) {
        // Maps customerName and customerPhone onto user name and phone. This is the same field
        // mapping as listForRecordsAnalysis, but it takes the array directly.
        List<UserModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            UserModel model = new UserModel();
            model.setUserId(JsonUtils.getJsonString(json, "id"));
            model.setUserName(JsonUtils.getJsonString(json, "customerName"));
            model.setPhone(JsonUtils.getJsonString(json, "customerPhone"));
            models.add(model);
        }
        return models;
    }

    /**
     * 新增跟进记录-查询客户列表 解析
     */
    private List<UserModel> listForRecordsAnalysis(JSONObject jsonObject) {
        // Each entry under list keeps only the id, the customer name and the customer phone.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<UserModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            UserModel model = new UserModel();
            model.setUserId(JsonUtils.getJsonString(json, "id"));
            model.setUserName(JsonUtils.getJsonString(json, "customerName"));
            model.setPhone(JsonUtils.getJsonString(json, "customerPhone"));
            models.add(model);
        }
        return models;
    }

    /**
     * 通过经纪人ID查询所属精品客户接口 解析
     */
    private List<UserModel> listByBrokerAnalysis(JSONArray array) {
        // Each item is delegated to AnalysisUtils.GetPersonAnalysis, so the field mapping lives
        // there. listCustomers and listByBroker both rely on it.
        List<UserModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            UserModel model = AnalysisUtils.GetPersonAnalysis(JsonUtils.getJsonArrayItem(array, i));
            models.add(model);
        }
        return models;
    }

    /**
     * 我的逛一逛分页接口 解析
     */
    private List<FollowingModel> recordsPageAnalysis(JSONObject jsonObject) {
        // houseId is stored as the boutique house id. The cover URL is set on the record itself,
        // not on its house.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<FollowingModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonArrayItem(array, i);
            FollowingModel model = new FollowingModel();
            model.setId(JsonUtils.getJsonString(json, "id"));
            model.setTime(JsonUtils.getJsonString(json, "followTime"));
            model.setRemark(JsonUtils.getJsonString(json, "remarks"));
            // customerId and customerName are stored as the person id and name, so the view can
            // link a record to its customer.
            model.setPersonId(JsonUtils.getJsonString(json, "customerId"));
            model.setPerson(JsonUtils.getJsonString(json, "customerName"));
            model.house.setBoutiqueHouseId(JsonUtils.getJsonString(json, "houseId"));
            model.house.setName(JsonUtils.getJsonString(json, "houseTitle"));
            model.house.setNum(JsonUtils.getJsonString(json, "houseNumber"));
            model.cover.setUrl(JsonUtils.getJsonString(json, "coverPictureUrl"));
            JSONArray iamgeArray = JsonUtils.getJsonArray(json, "fileList");
            // Attached files are parsed by AnalysisUtils.ImageAnalysis and added to both image
            // lists in reply order.
            for (int j = 0; j < iamgeArray.length(); j++) {
                ImagesModel image = AnalysisUtils.ImageAnalysis(JsonUtils.getJsonArrayItem(iamgeArray, j));
                model.images.imageList.add(image);
                model.images.imageOneLevel.add(image);
            }
            models.add(model);
        }
        return models;
    }

    /**
     * 用户获取联系电话及预约方式 解析
     */
    private UserModel getSubscribeConfigAnalysis(JSONObject jsonObject) {
        // Reads the result object. subscribeType is kept in the sign field and phone in phone,
        // because a UserModel carries the config back to the view.
        JSONObject json = JsonUtils.getJson(jsonObject, "result");
        UserModel model = new UserModel();
        model.setPhone(JsonUtils.getJsonString(json, "phone"));
        model.setSign(JsonUtils.getJsonString(json, "subscribeType"));
        return model;
    }

    /**
     * 客户详情接口 解析
     */
    private UserModel customerGetByIdAnalysis(JSONObject jsonObject) {
        // Details come from the result object of the reply.
        JSONObject json = JsonUtils.getJson(jsonObject, "result");
        UserModel model = new UserModel();
        model.setUserId(JsonUtils.getJsonString(json, "id"));
        model.setUserName(JsonUtils.getJsonString(json, "customerName"));
        model.setPhone(JsonUtils.getJsonString(json, "customerPhone"));
        // phone and customerPhone are separate JSON fields, stored in phoneNum and phone
        // respectively.
        model.setPhoneNum(JsonUtils.getJsonString(json, "phone"));
        model.setSex(JsonUtils.getJsonString(json, "gender"));
        model.setRemark(JsonUtils.getJsonString(json, "remark"));
        model.setTime(JsonUtils.getJsonString(json, "createTime"));
        // tellPhone is a third phone field, kept apart from the other two.
        model.setTellPhone(JsonUtils.getJsonString(json, "tellPhone"));

        // Each label becomes a KVModel holding its id and labelName, appended to the model's lable
        // list in reply order.
        JSONArray lable = JsonUtils.getJsonArray(json, "labels");
        for (int i = 0; i < lable.length(); i++) {
            JSONObject obj = JsonUtils.getJsonArrayItem(lable, i);
            KVModel kvModel = new KVModel();
            kvModel.setId(JsonUtils.getJsonString(obj, "id"));
            kvModel.setValue(JsonUtils.getJsonString(obj, "labelName"));
            model.lable.add(kvModel);
        }
        return model;
    }
}
