/*
 * Wraps each housing-platform endpoint in one presenter method. Each method reads its input from
 * NetCallBack by request code (getJson for JSON bodies, getMap for query strings or form posts),
 * calls showLoading, and sends the request through the HttpManagers singleton. On success the
 * reply is usually parsed by one of the private analysis methods at the bottom, delivered through
 * showData under the callback's request code, and followed by dismissLoading. On error the loading
 * state is cleared and the callback's url is toasted. No state is shared between calls beyond the
 * context and callback given to the constructor.
 */
package com.bramerix.tradingplatform.presenters;

import android.content.Context;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.RenovationModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.ToastUtils;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.tools.http_tools.RequestCallBack;
import com.bramerix.tradingplatform.values.StaticDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房源相关的通信接口及其解析方法
 */

public class HousingPresenter {

    /**
     * Handed to HttpManagers.getInstance for every request and to every toast. It is held for the
     * presenter's whole lifetime, so the owner of this presenter decides how long the context
     * stays referenced.
     */
    private Context context;
    /**
     * Two-way channel to the caller. Each request reads its input from it by request code and
     * reports loading state and parsed results back through it. Because it is used inside the
     * asynchronous callbacks, it must still be usable when a reply arrives.
     */
    private NetCallBack netCallBack;

    /**
     * Both arguments are stored as given, with no null check. Every public method dereferences
     * netCallBack at once and context when the request is made, so a null here first shows up on
     * the first call.
     */
    public HousingPresenter(Context context, NetCallBack netCallBack) {
        this.context = context;
        this.netCallBack = netCallBack;
    }

    /**
     * 楼盘模块
     * 获取精品列表
     */
    public void listBoutique(final int requestCode) {

        // The request body is exactly the JSON the caller prepared for this request code. Nothing
        // such as paging or filter fields is added here, so the caller's JSON has to carry them.
        JSONObject json = netCallBack.getJson(requestCode);

        // showLoading runs before the request is queued, so the indicator is up before either
        // callback can fire. Both callbacks call dismissLoading, which keeps each show paired with
        // one dismiss.
        netCallBack.showLoading();

        // The requestCode passed last to postAsyn tags the request. Each callback receives a
        // requestCode argument of its own, and that argument, not the outer parameter, is what
        // goes to showData.
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/list", json, new RequestCallBack() {
            // On failure the loading state is cleared first, then the url argument of this
            // callback becomes the toast text. showData is never called, so the caller gets no
            // result for this request code.
            @Override
            public void onError(Request requst, Exception e, String url) {

                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context,url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                // The response object is turned to text with toString and parsed again, so any
                // object whose string form is the JSON reply works here.
                JSONObject result = JsonUtils.getJson(response.toString());

                // Only the reply's "list" array is read. Any paging totals or other top-level
                // fields in the reply are dropped, so a caller that needs them cannot get them
                // from this method.
                JSONArray list = JsonUtils.getJsonArray(result, "list");

                // houseListAnalysis keeps at most two labels per house, which fits list rows. The
                // detail calls use HouseAnalysis instead, which keeps every label.
                List<HouseModel> houseList = houseListAnalysis(list);

                // In every success path showData is called before dismissLoading, so the caller
                // receives the data while the indicator is still showing.
                netCallBack.showData(requestCode, houseList);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源楼盘详情
     */
    public void getByHouseId(final int requestCode) {

        // getMap must return a map for this request code, because it is dereferenced without a
        // check. A missing houseId reaches UrlUtil.addParameter as null, since Map.get returns
        // null for an absent key.
        Map<String, String> map = netCallBack.getMap(requestCode);
        String houseId = map.get("houseId");
        // The id travels as a query parameter on a GET. It is added by UrlUtil.addParameter rather
        // than by joining strings here.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/boutique/house/getListInfo", "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                // Here the house detail is read from "details", while the other detail endpoints
                // in this class read "result" or "info". The same HouseAnalysis parser handles all
                // of them.
                JSONObject result = JsonUtils.getJson(response.toString());
                JSONObject details = JsonUtils.getJson(result, "details");

                // HouseAnalysis builds the full detail model, including the renovation image tree
                // with the image matching the cover url flagged as cover.
                HouseModel houseModel = HouseAnalysis(details);

                netCallBack.showData(requestCode, houseModel);
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 获取标签列表
     */
    public void listByType(final int requestCode) {

        // labelType is the only query parameter and selects which label group the server returns.
        Map<String, String> map = netCallBack.getMap(requestCode);
        String parameter = map.get("labelType");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/label/listByType", "labelType", parameter);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                // Each entry keeps only its id and labelName, in the order the server sent them.
                List<KVModel> lableList = listByTypeAnalysis(result);

                netCallBack.showData(requestCode, lableList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 取消关注
     */
    public void followRemove(final int requestCode) {

        // The caller's map is posted unchanged. Which keys it must hold is settled between the
        // caller and the server and is not checked here.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/follow/remove", map, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            // The reply body is never read. Any response that reaches onResponse is reported to
            // the caller with the fixed text below.
            @Override
            public void onResponse(int requestCode, Object response) {

                netCallBack.showData(requestCode, "取消关注成功");
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 关注
     */
    public void followSave(final int requestCode) {

        // Same flow as followRemove: the caller's map is posted to the follow-save endpoint, and a
        // fixed text is reported without reading the reply.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/follow/save", map, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                netCallBack.showData(requestCode, "添加关注成功");
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 取消收藏
     */
    public void favoritesRemove(final int requestCode) {

        // The caller's map is posted as a form, and a fixed text is reported on any response, as
        // in the follow calls.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/favorites/remove", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                netCallBack.showData(requestCode, "取消收藏成功");
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 收藏
     */
    public void favoritesSave(final int requestCode) {

        // Mirrors favoritesRemove against the favorites-save endpoint; the reply body is again
        // ignored.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/favorites/save", map, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                netCallBack.showData(requestCode, "添加收藏成功");
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 举报列表
     */
    public void ReportList(final int requestCode) {

        // currentPage and pageSize are always appended, even when absent from the map. The four
        // filters below are appended only when their key is present.
        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/report/list", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);
        // containsKey, not a null check, decides inclusion, so a key present with a null value is
        // still passed to addParameter. Example: a map holding currentPage "1", pageSize "10" and
        // status "2" gives a url with exactly those three parameters, in that order.
        if (map.containsKey("houseId")) {
            String houseId = map.get("houseId");
            url = UrlUtil.addParameter(url, "houseId", houseId);
        }
        if (map.containsKey("searchContent")) {
            String searchContent = map.get("searchContent");
            url = UrlUtil.addParameter(url, "searchContent", searchContent);
        }

        if (map.containsKey("searchType")) {
            String searchType = map.get("searchType");
            url = UrlUtil.addParameter(url, "searchType", searchType);
        }
        if (map.containsKey("status")) {
            String status = map.get("status");
            url = UrlUtil.addParameter(url, "status", status);
        }


        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                // ReportListAnalysis also sets each report's expiry state by comparing its endTime
                // with the device clock at parse time.
                List<ReportModel> reportList = ReportListAnalysis(result);

                netCallBack.showData(requestCode, reportList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 举报保存
     */
    public void ReportSave(final int requestCode) {

        // The caller's map is posted as a form body. Unlike the follow and favorites calls, the
        // result reported is the server's own "msg" text.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/report/save", map, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());
                // The "msg" field of the reply is delivered as a String, so the caller shows the
                // server's wording.
                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 取消举报
     */
    public void cancelReport(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        // The report id is the only query parameter of this GET.
        String id = map.get("id");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/report/cancelReport", "id", id);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());
                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源装修栏列表
     */
    public void RenovationList(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        // boutiqueHouseId is the only parameter. The reply's "result" array holds the three-level
        // renovation tree.
        String boutiqueHouseId = map.get("boutiqueHouseId");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/renovation/list", "boutiqueHouseId", boutiqueHouseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                JSONArray result1 = JsonUtils.getJsonArray(result, "result");
                // No cover model is passed, so no image in this tree is flagged as cover. The
                // whole ImagesModel is delivered, with its per-class list, its flat image list and
                // its title list.
                ImagesModel imagesModel = threeLevelImageAnalysis(result1, null);

                netCallBack.showData(requestCode, imagesModel);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }


    /**
     * 获取行政区域
     */
    public void ListDistricts(final int requestCode) {

        // No parameters are sent. The fixed url is requested as it stands.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/boutique/house/listDistricts", new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                // Each city becomes one SearchModel with exactly two children: districts first,
                // trade areas second.
                List<SearchModel> searchModels = ListDistrictsAnalysis(result);
                netCallBack.showData(requestCode, searchModels);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }


    /**
     * 存量房-获取行政区域
     */
    public void shListDistricts(final int requestCode) {
        // Same flow and the same parser as ListDistricts against a different endpoint, so both
        // produce the city with districts and trade areas shape.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/sh/house/listDistricts", new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                List<SearchModel> searchModels = ListDistrictsAnalysis(result);
                netCallBack.showData(requestCode, searchModels);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }


    /**
     * 待录入房源列表
     */
    public void pageWaitRelease(final int requestCode) {

        // Paging and filters travel inside the caller's JSON body. None are read or checked here.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/pageWaitRelease", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                // Parsing the reply and taking its "list" array happen in one expression. The rows
                // then go through houseListAnalysis like every other house list.
                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 审核房源分页列表
     */
    public void pageReview(final int requestCode) {

        // Same flow as pageWaitRelease: a JSON body from the caller, with list rows built by
        // houseListAnalysis.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/pageReview", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 精品房源列表
     */
    public void pageByState(final int requestCode) {

        // Same flow as pageWaitRelease against the list-by-state endpoint.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/pageByState", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 装修一级分类列表
     */
    public void listNormalClassify(final int requestCode) {

        // No parameters are sent. The first-level renovation classes come back under "result".
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/renovation/listNormalClassify", new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                JSONArray result = JsonUtils.getJsonArray(json, "result");

                // Reuses the three-level parser without a cover. It then keeps only the per-class
                // entries in imageList, so the caller gets each class with its second-level groups
                // but not the flat image list or the title list.
                ImagesModel imagesModel = threeLevelImageAnalysis(result, null);
                // threeLevelImageAnalysis always returns a freshly built model, so imagesModel is
                // never null here.
                List<ImagesModel> renovationList = imagesModel.imageList;

                netCallBack.showData(requestCode, renovationList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 待录入房源详情
     */
    public void getWaitReleaseInfo(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);

        // The whole request map, then the extracted houseId, are logged under the "cl" tag before
        // the url is built.
        LogUtil.e("cl", "map====>" + map);

        String houseId = map.get("houseId");

        LogUtil.e("cl", "map.get()==houseId====>" + houseId);

        String url = UrlUtil.addParameter("http://www.housing.example:9090/boutique/house/getWaitReleaseInfo", "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                // The detail object is read from "result" and parsed by the shared HouseAnalysis.
                JSONObject result = JsonUtils.getJson(json, "result");

                HouseModel houseModel = HouseAnalysis(result);

                netCallBack.showData(requestCode, houseModel);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源列表详情
     */
    public void getBoutiqueInfo(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String houseId = map.get("houseId");

        // houseId is the only query parameter. The detail is read from "result", as in
        // getWaitReleaseInfo.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/boutique/house/getBoutiqueInfo", "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                JSONObject result = JsonUtils.getJson(json, "result");

                HouseModel houseModel = HouseAnalysis(result);

                netCallBack.showData(requestCode, houseModel);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 录入房源（待录入房源中房源详情）
     */
    public void houseRelease(final int requestCode) {

        // The caller's JSON is posted as the release body. The reply's "msg" text is the only
        // thing delivered.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/release", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");
                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 审核房源详情
     */
    public void reviewGetById(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        // This detail is looked up by reviewId, not houseId. A missing reviewId reaches
        // addParameter as null.
        String reviewId = map.get("reviewId");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/review/getById", "reviewId", reviewId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                JSONObject result = JsonUtils.getJson(json, "result");

                HouseModel houseModel = HouseAnalysis(result);

                netCallBack.showData(requestCode, houseModel);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源重新录入
     */
    public void republish(final int requestCode) {

        // Posts the caller's JSON and reports the reply's "msg"; the flow matches houseRelease.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/republish", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "msg"));

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 举报列表
     */
    public void reportListByBroker(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // Same url building as ReportList, with customerId as an optional filter in place of
        // houseId. The page parameters are again appended whether or not the map holds them.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/report/listByBroker", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        if (map.containsKey("searchContent")) {
            String searchContent = map.get("searchContent");
            url = UrlUtil.addParameter(url, "searchContent", searchContent);
        }

        if (map.containsKey("customerId")) {
            String customerId = map.get("customerId");
            url = UrlUtil.addParameter(url, "customerId", customerId);
        }

        if (map.containsKey("searchType")) {
            String searchType = map.get("searchType");
            url = UrlUtil.addParameter(url, "searchType", searchType);
        }

        if (map.containsKey("status")) {
            String status = map.get("status");
            url = UrlUtil.addParameter(url, "status", status);
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                List<ReportModel> reportList = ReportListAnalysis(result);

                netCallBack.showData(requestCode, reportList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 房源列表
     */
    public void houseListByBroker(final int requestCode) {

        // No parameters are sent. The reply is a pick list of houses rather than full rows.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/boutique/house/listByBroker", new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());
                // Each entry maps houseId, houseNumber and towerName onto the id, key and value of
                // a KVModel.
                List<KVModel> lableList = houseListByBrokerAnalysis(result);

                netCallBack.showData(requestCode, lableList);
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 经典案例列表
     */
    public void housePageClassicCase(final int requestCode) {
        // A JSON body from the caller. The classic cases come back as list rows parsed by
        // houseListAnalysis.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/pageClassicCase", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 存量房模块
     * 房源列表
     */
    public void shHouseList(final int requestCode) {

        // Same flow as the other JSON-bodied list calls, against the sh house list endpoint.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/list", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {


                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 经典案例列表详情
     */
    public void houseGetClassicCaseInfo(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        // houseId is the only parameter. The classic-case detail is read from "info", unlike the
        // boutique details that sit under "result".
        String houseId = map.get("houseId");

        String url = UrlUtil.addParameter("http://www.housing.example:9090/boutique/house/getClassicCaseInfo", "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());
                JSONObject json = JsonUtils.getJson(result, "info");

                HouseModel houseModel = HouseAnalysis(json);

                netCallBack.showData(requestCode, houseModel);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 存量房源列表
     */
    public void pageByReviewType(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // currentPage and pageSize are always appended. reviewType is added only when the map
        // contains that key.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/review/pageByReviewType", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        if (map.containsKey("reviewType")) {
            String reviewType = map.get("reviewType");
            url = UrlUtil.addParameter(url, "reviewType", reviewType);
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");
                // Rows go through houseListAnalysis, so each reply item's "status" lands in the
                // review sign and its "reviewType" in the review type.
                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 房源录入记录列表
     */
    public void reviewRecordList(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // Only the two paging parameters are sent. No filter is read from the map.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/review/record/list", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 存量房源录入提交
     */
    public void companyReview(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);

        // The caller supplies JSON, but this endpoint is posted as a flat map. Exactly four
        // fields, id, reviewType, success and recordRemark, are copied out; any other key in the
        // caller's JSON is left behind.
        String id = JsonUtils.getJsonString(json, "id");
        String reviewType = JsonUtils.getJsonString(json, "reviewType");
        String success = JsonUtils.getJsonString(json, "success");
        String recordRemark = JsonUtils.getJsonString(json, "recordRemark");

        // A new HashMap is built, so the caller's JSON is not altered. Each value is whatever
        // getJsonString returns for its key.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("reviewType", reviewType);
        map.put("success", success);
        map.put("recordRemark", recordRemark);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/review/companyReview", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源未发布
     */
    public void unPublish(final int requestCode) {

        // Unlike the two unpublish calls below, this one posts the caller's map as a form rather
        // than a JSON body.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/unPublishBoutiqueHouse", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 精品房源未发布
     */
    public void unPublishRelease(final int requestCode) {

        // Posts the caller's JSON and reports the reply's "msg".
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/unPublishRelease", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 精品房源未发布
     */
    public void unPublishApplication(final int requestCode) {

        // Same flow as unPublishRelease against the unpublish-application endpoint.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/unPublishApplication", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }
    //------------------------------------------------老房接口-----------------------------

    /**
     * 房源列表
     */
    public void oldPageByReviewType(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // Same query building as pageByReviewType, but against the shReview endpoint; reviewType
        // is again optional.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/shReview/pageByReviewType", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        if (map.containsKey("reviewType")) {
            String reviewType = map.get("reviewType");
            url = UrlUtil.addParameter(url, "reviewType", reviewType);
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray result = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");
                List<HouseModel> houseModelList = houseListAnalysis(result);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 房源录入记录列表(老房入库)
     */
    public void oldReviewRecordList(final int requestCode) {
        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // Paging only, as in reviewRecordList, against the shReview record list.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/shReview/record/list", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 房源录入(老房入库)
     */
    public void shReviewGetById(final int requestCode) {
        Map<String, String> map = netCallBack.getMap(requestCode);

        String reviewId = map.get("reviewId");

        // reviewId is the only parameter. The detail is read from the reply's "result" and parsed
        // by HouseAnalysis.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/shReview/getById", "reviewId", reviewId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(JsonUtils.getJson(response.toString()), "result");

                HouseModel houseModel = HouseAnalysis(json);

                netCallBack.showData(requestCode, houseModel);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 老房入库
     */
    public void shHouseRelease(final int requestCode) {
        // Posts the caller's JSON to the sh release endpoint and reports "msg".
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/release", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject result = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(result, "msg"));

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 获取楼栋
     */
    public void listShTowerByCity(final int requestCode) {

        // No parameters are sent. The towers come back under "result".
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/sh/house/listShTowerByCity", new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // Each tower keeps its id and name, in server order.
                List<KVModel> result = listShTowerByCityAnalysis(json);

                netCallBack.showData(requestCode, result);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 获取精品楼栋
     */
    public void listBoutiqueTowerByCity(final int requestCode) {

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/boutique/house/listBoutiqueTowerByCity", new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();

                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // The boutique towers are parsed with the same tower parser, so both endpoints
                // must return the id and name layout under "result".
                List<KVModel> result = listShTowerByCityAnalysis(json);

                netCallBack.showData(requestCode, result);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 修改分类备注
     */
    public void updateClassifyRemark(final int requestCode) {

        // The caller's map is posted as a form. The server's "msg" is reported.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/system/common/updateClassifyRemark", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");

                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 按键获取字典列表
     */
    public void dictGetByKey(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String key = map.get("key");

        // key selects the dictionary to fetch and is the only query parameter.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/system/dict/getByKey", "key", key);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // The dictionary parser takes each item's id from "value1" rather than "id", so a
                // selection made from this list carries the dictionary value.
                List<KVModel> classifyList = dictGetByKeyAnalysis(json);

                netCallBack.showData(requestCode, classifyList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    //-----------------------------审核接口-----------------------------------

    /**
     * 待审核房源列表
     */

    public void shReviewList(final int requestCode) {

        // A JSON body from the caller. The pending-review rows are parsed by houseListAnalysis.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/shReview/list", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                // The local JSONArray named json hides the outer request JSON inside this
                // callback; it holds the reply's "list".
                JSONArray json = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");
                List<HouseModel> housingList = houseListAnalysis(json);

                netCallBack.showData(requestCode, housingList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 存量房源列表
     */
    public void shPageByState(final int requestCode) {
        // Same flow as pageByState, against the sh endpoint.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/pageByState", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();


            }
        }, requestCode);

    }

    /**
     * 未发布
     */
    public void shUnPublish(final int requestCode) {

        // The caller's map is posted as a form. The reply's "msg" is delivered as a String.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/unPublishShHouse", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");

                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();


            }
        }, requestCode);

    }

    /**
     * 房源列表详情
     */
    public void shGetBoutiqueInfo(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String houseId = map.get("houseId");

        // houseId is the only parameter. The detail is read from "result".
        String url = UrlUtil.addParameter("http://www.housing.example:9090/sh/house/getBoutiqueInfo", "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                JSONObject result = JsonUtils.getJson(json, "result");

                HouseModel houseModel = HouseAnalysis(result);
                netCallBack.showData(requestCode, houseModel);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 存量房源未发布
     */
    public void shUnPublishApplication(final int requestCode) {
        // Posts the caller's JSON and reports "msg", as in unPublishApplication.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/unPublishApplication", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");

                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 老房重新入库
     */
    public void shHouseRrepublish(final int requestCode) {

        // Posts the caller's JSON to the sh republish endpoint and reports "msg".
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/republish", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");

                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 存量房源未发布
     */
    public void shUnPublishRelease(final int requestCode) {
        // Same flow as unPublishRelease, against the sh endpoint.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/unPublishRelease", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                String msg = JsonUtils.getJsonString(json, "msg");

                netCallBack.showData(requestCode, msg);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 存量房源录入提交
     */
    public void shCompanyReview(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);

        // As in companyReview, exactly the four review fields are copied from the caller's JSON
        // into a new form map. Any other field is left behind.
        String id = JsonUtils.getJsonString(json, "id");
        String reviewType = JsonUtils.getJsonString(json, "reviewType");
        String success = JsonUtils.getJsonString(json, "success");
        String recordRemark = JsonUtils.getJsonString(json, "recordRemark");

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("reviewType", reviewType);
        map.put("success", success);
        map.put("recordRemark", recordRemark);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/shReview/companyReview", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {

                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "msg"));
                netCallBack.dismissLoading();
            }
        }, requestCode);
    }






    //-----------------------------我的关注和收藏接口-----------------------------------

    /**
     * 我的精品房源关注
     */
    public void getBoutiqueHouseFollowList(final int requestCode) {

        // A JSON body from the caller. The followed houses come back as list rows with at most two
        // labels each.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/follow/getBoutiqueHouseFollowList", json, new RequestCallBack() {


            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();
            }
        }, requestCode);

    }

    /**
     * 经典案例关注
     */
    public void getCaseFollowList(final int requestCode) {

        // A JSON body from the caller, but the reply is parsed differently from the other follow
        // lists.
        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/follow/getCaseFollowList", json, new RequestCallBack() {


            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // Every item runs through the full HouseAnalysis detail parser instead of the
                // list-row parser. Each entry therefore carries flags, broker, coordinates and its
                // own image tree.
                List<HouseModel> houseModeList = boutiqueHouseFollowAnalysis(json);

                netCallBack.showData(requestCode, houseModeList);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }


    /**
     * 精品业主房源关注
     */
    public void getShHouseFollowList(final int requestCode) {


        // Same flow as getBoutiqueHouseFollowList against the sh follow endpoint.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/follow/getShHouseFollowList", json, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");
                List<HouseModel> houseModelList = houseListAnalysis(list);
                netCallBack.showData(requestCode, houseModelList);
                netCallBack.dismissLoading();

            }
        }, requestCode);


    }


    /**
     * 精品房源收藏
     */
    public void getBoutiqueHouseFavoritesList(final int requestCode) {


        // A JSON body from the caller. The favorites reply is parsed by listHouseAnalysis.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/favorites/getBoutiqueHouseFavoritesList", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                // listHouseAnalysis expects labelList as an array of objects with labelName and
                // id, not the string-encoded array read by houseListAnalysis.
                List<HouseModel> houseList = listHouseAnalysis(json);
                netCallBack.showData(requestCode, houseList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }


    /**
     * 经典案例收藏
     */
    public void getCaseFavoritesList(final int requestCode) {


        // Same flow and parser as getBoutiqueHouseFavoritesList, against the case favorites
        // endpoint.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/favorites/getCaseFavoritesList", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                List<HouseModel> houseList = listHouseAnalysis(json);
                netCallBack.showData(requestCode, houseList);
                netCallBack.dismissLoading();
            }
        }, requestCode);

    }


    /**
     * 精品业主房源收藏
     */
    public void getShFavoritesList(final int requestCode) {

        // Same flow and parser as the other favorites lists.
        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/favorites/getShFavoritesList", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());
                List<HouseModel> houseList = listHouseAnalysis(json);
                netCallBack.showData(requestCode, houseList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 精品房源浏览记录
     */
    public void pageBoutiqueHouseRecord(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // A GET with only the two paging parameters. The records are parsed by listHouseAnalysis,
        // the same as the favorites lists.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/records/pageBoutiqueHouseRecord", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                List<HouseModel> houseList = listHouseAnalysis(json);
                netCallBack.showData(requestCode, houseList);
                netCallBack.dismissLoading();

            }

        }, requestCode);

    }


    /**
     * 存量房源浏览记录
     */
    public void pageShHouseRecord(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // Paging only, as in pageBoutiqueHouseRecord, against the sh record endpoint.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/records/pageShHouseRecord", "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                List<HouseModel> houseList = listHouseAnalysis(json);
                netCallBack.showData(requestCode, houseList);
                netCallBack.dismissLoading();

            }

        }, requestCode);

    }


    //-----------------------------图片相关接口-----------------------------------

    /**
     * 存量房源装修栏列表
     */
    public void renovationListByShId(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String shHouseId = map.get("shHouseId");
        // shHouseId is the only parameter. The reply's "result" array is the three-level
        // renovation tree.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/renovation/listByShId", "shHouseId", shHouseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONArray result = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "result");

                // Parsed without a cover, so no image is flagged as cover. The full tree is
                // delivered, as in RenovationList.
                ImagesModel imagesModel = threeLevelImageAnalysis(result, null);

                netCallBack.showData(requestCode, imagesModel);
                netCallBack.dismissLoading();

            }

        }, requestCode);

    }

    /**
     * 精品房源按分类获取子级图片列表
     */
    public void listChildByClassify(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);

        String classify = map.get("classify");
        String houseId = map.get("houseId");
        // classify is appended first and houseId second. Both are always added, even when absent
        // from the map.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/renovation/listChildByClassify", "classify", classify);
        url = UrlUtil.addParameter(url, "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // The child-image parser wraps every second-level entry in one root model, without
                // the index numbering the three-level parser assigns.
                ImagesModel imagesModel = listChildByClassifyAnalysis(json);

                netCallBack.showData(requestCode, imagesModel);
                netCallBack.dismissLoading();

            }

        }, requestCode);

    }

    /**
     * 存量房源按分类获取子级图片列表
     */
    public void shListChildByClassify(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String classify = map.get("classify");
        String houseId = map.get("houseId");
        // Same parameters and parser as listChildByClassify, against the sh endpoint.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/renovation/listShChildByClassify", "classify", classify);
        url = UrlUtil.addParameter(url, "houseId", houseId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                ImagesModel imagesModel = listChildByClassifyAnalysis(json);

                netCallBack.showData(requestCode, imagesModel);
                netCallBack.dismissLoading();

            }

        }, requestCode);

    }


    /**
     * 精品房源修改封面
     */
    public void setBoutiqueHouseCover(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String coverPictureType = map.get("coverPictureType");
        String coverUrl = map.get("coverUrl");
        String houseId = map.get("houseId");
        // All three cover values go into the query string of a GET. The cover url is itself passed
        // through UrlUtil.addParameter as a parameter value.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/boutique/house/setBoutiqueHouseCover", "coverPictureType", coverPictureType);
        url = UrlUtil.addParameter(url, "coverUrl", coverUrl);
        url = UrlUtil.addParameter(url, "houseId", houseId);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                // Only the reply's "msg" is delivered. The caller's own cover data is not updated
                // here.
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "msg"));
                netCallBack.dismissLoading();

            }

        }, requestCode);
    }

    /**
     * 存量房房源封面
     */
    public void setShHouseCover(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String coverPictureType = map.get("coverPictureType");
        String coverUrl = map.get("coverUrl");
        String houseId = map.get("houseId");
        // Same three-parameter GET as setBoutiqueHouseCover, against the sh endpoint.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/sh/house/setShHouseCover", "coverPictureType", coverPictureType);
        url = UrlUtil.addParameter(url, "coverUrl", coverUrl);
        url = UrlUtil.addParameter(url, "houseId", houseId);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "msg"));
                netCallBack.dismissLoading();

            }

        }, requestCode);
    }

    /**
     * 保存精品一级目录
     */
    public void saveClassify(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        // Posts the caller's JSON describing a first-level class. The saved class returned under
        // "result" is parsed into an ImagesModel.
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/system/common/saveClassify", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                // ClassifyAnalysis stores the saved id in type and parentId in groupType, so
                // callers must read those fields for the ids.
                ImagesModel imagesModel = ClassifyAnalysis(json);

                netCallBack.showData(requestCode, imagesModel);
                netCallBack.dismissLoading();

            }

        }, requestCode);
    }

    /**
     * 保存精品图片修改
     */
    public void saveOrUpdateBoutiqueHouse(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);
        netCallBack.showLoading();
        // Posts the caller's JSON. Only the boutiqueHouseId field of the reply is delivered.
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/boutique/house/saveOrUpdateBoutiqueHouse", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // The result is a String id rather than a message, so the caller gets the id the
                // server reports for the saved house.
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "boutiqueHouseId"));
                netCallBack.dismissLoading();

            }

        }, requestCode);
    }


    //-----------------------------公共接口-----------------------------------

    /**
     * 获取精品城市列表
     */
    public void getCityList(final int requestCode) {

        // No parameters are sent. The result is a single KVModel holding two lists.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/system/common/getBoutiqueCity", new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                // CityListAnalysis returns a root whose first child holds the hot cities and whose
                // second child holds all entries with their districts.
                KVModel kvModel = CityListAnalysis(json);

                netCallBack.showData(requestCode, kvModel);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 获取搜索条件筛选列表
     */
    public void getConditionList(final int requestCode) {

        // No parameters are sent. The reply supplies only three of the eight filter groups.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/system/common/getConditionList", new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());
                // The returned SearchModel mixes groups from the reply with fixed groups from
                // StaticDate, in a set order.
                SearchModel searchModel = ConditionListAnalysis(json);

                netCallBack.showData(requestCode, searchModel);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 获取搜索时搜索关键词
     */
    public void searchKeywordList(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);
        String cityId = map.get("cityId");

        // cityId is the only query parameter.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/search/keyword/list", "cityId", cityId);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());

                // Keywords keep the server's order in a LinkedList; empty strings are not filtered
                // out.
                List<String> searchKeywordList = searchKeywordListAnalysis(json);

                netCallBack.showData(requestCode, searchKeywordList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 记录搜索关键字
     */
    public void searchHistorySave(final int requestCode) {

        // The caller's map is posted as a form. The reply's "msg" is delivered.
        Map<String, String> map = netCallBack.getMap(requestCode);

        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/search/history/save", map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);

            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());

                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "msg"));
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 中介个人举报列表
     */
    public void getCustomerBoutiqueHouseReport(final int requestCode) {

        Map<String, String> map = netCallBack.getMap(requestCode);

        String customerId = map.get("customerId");
        String currentPage = map.get("currentPage");
        String pageSize = map.get("pageSize");

        // customerId is appended first, then the two paging parameters. The three filters follow
        // only when their keys are present.
        String url = UrlUtil.addParameter("http://www.housing.example:9090/report/getCustomerBoutiqueHouseReport", "customerId", customerId);
        url = UrlUtil.addParameter(url, "currentPage", currentPage);
        url = UrlUtil.addParameter(url, "pageSize", pageSize);

        if (map.containsKey("searchContent")) {
            String searchContent = map.get("searchContent");
            url = UrlUtil.addParameter(url, "searchContent", searchContent);
        }

        if (map.containsKey("searchType")) {
            String searchType = map.get("searchType");
            url = UrlUtil.addParameter(url, "searchType", searchType);
        }

        if (map.containsKey("status")) {
            String status = map.get("status");
            url = UrlUtil.addParameter(url, "status", status);
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }

            @Override
            public void onResponse(int requestCode, Object response) {
                JSONObject json = JsonUtils.getJson(response.toString());

                // Parsed by ReportListAnalysis, so each report's expiry state is derived from its
                // endTime here too.
                List<ReportModel> reportList = ReportListAnalysis(json);

                netCallBack.showData(requestCode, reportList);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }

    /**
     * 获取搜索历史关键词
     */
    public void searchHistoryList(final int requestCode) {

        // No parameters are sent. History entries are read from each item's "content".
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.housing.example:9090/search/history/list", new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);


            }


            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // The history strings keep the server's order.
                List<String> result = searchHistoryListAnalysis(json);

                netCallBack.showData(requestCode, result);
                netCallBack.dismissLoading();

            }
        }, requestCode);

    }


    /**
     * 待录入房源列表(老房入库)
     */
    public void getShWaitReleaseList(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        // A JSON body from the caller. The waiting rows are parsed by houseListAnalysis.
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/getWaitReleaseList", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {


                JSONArray list = JsonUtils.getJsonArray(JsonUtils.getJson(response.toString()), "list");

                List<HouseModel> houseModelList = houseListAnalysis(list);

                netCallBack.showData(requestCode, houseModelList);

                netCallBack.dismissLoading();

            }
        }, requestCode);

    }


    /**
     * 老房入库
     */
    public void saveOrUpdateShHouse(final int requestCode) {

        JSONObject json = netCallBack.getJson(requestCode);

        netCallBack.showLoading();

        // Posts the caller's JSON to the sh save endpoint.
        HttpManagers.getInstance(context).postAsyn("http://www.housing.example:9090/sh/house/saveOrUpdateBoutiqueHouse", json, new RequestCallBack() {

            @Override
            public void onError(Request request, Exception e, String url) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, url);
            }

            @Override
            public void onResponse(int requestCode, Object response) {

                JSONObject json = JsonUtils.getJson(response.toString());

                // The reply's shHouseId is delivered as a String, mirroring
                // saveOrUpdateBoutiqueHouse.
                netCallBack.showData(requestCode, JsonUtils.getJsonString(json, "shHouseId"));
                netCallBack.dismissLoading();

            }
        }, requestCode);
    }
    //-----------------------------解析逻辑-----------------------------------

    /**
     * 房源基础信息实例
     */
    private List<HouseModel> houseListAnalysis(JSONArray jsonArray) {

        // Builds one list-row model per array element, in array order, and an empty array gives an
        // empty list. jsonArray is dereferenced directly, so callers must pass a non-null array.
        List<HouseModel> houseModelList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = JsonUtils.getJsonArrayItem(jsonArray, i);

            HouseModel houseModel = new HouseModel();
            // The element's own "id" becomes houseId here, whereas HouseAnalysis reads houseId
            // from a "houseId" key.
            houseModel.setHouseId(JsonUtils.getJsonString(jsonObject, "id"));
            // Logs each houseId under the "cl" tag as it is parsed.
            LogUtil.e("cl", "houseId==" + houseModel.getHouseId());



            // Both linked ids are copied, so one row can carry a shHouseId and a boutiqueHouseId
            // together.
            houseModel.setShHouseId(JsonUtils.getJsonString(jsonObject,"shHouseId"));
            houseModel.setBoutiqueHouseId(JsonUtils.getJsonString(jsonObject, "boutiqueHouseId"));


            houseModel.setNum(JsonUtils.getJsonString(jsonObject, "houseNumber"));
            houseModel.setName(JsonUtils.getJsonString(jsonObject, "houseTitle"));
            houseModel.setTitle(JsonUtils.getJsonString(jsonObject, "towerName"));
            houseModel.setTotal(JsonUtils.getJsonString(jsonObject, "price"));
            houseModel.setType(JsonUtils.getJsonString(jsonObject, "doorModel"));
            houseModel.setBiudArea(JsonUtils.getJsonString(jsonObject, "buildingArea"));
            houseModel.setTax(JsonUtils.getJsonString(jsonObject, "tax"));
            houseModel.setRegion(JsonUtils.getJsonString(jsonObject, "districtName"));
            houseModel.setFollow(JsonUtils.getJsonString(jsonObject, "followNum"));

            houseModel.setPrice(JsonUtils.getJsonString(jsonObject, "squarePrice"));
            houseModel.setBiud(JsonUtils.getJsonString(jsonObject, "buildingInfo"));

            // boutiqueState, status and reviewType are kept as raw strings. Their meaning is left
            // to the caller.
            houseModel.setSign(JsonUtils.getJsonString(jsonObject, "boutiqueState"));
            houseModel.setReviewId(JsonUtils.getJsonString(jsonObject, "reviewId"));
            houseModel.setReviewSign(JsonUtils.getJsonString(jsonObject, "status"));
            houseModel.setReviewType(JsonUtils.getJsonString(jsonObject, "reviewType"));

            houseModel.setOrientation(JsonUtils.getJsonString(jsonObject, "toward"));
            houseModel.setStyle(JsonUtils.getJsonString(jsonObject, "decorationStyleName"));

            String coverUrl = JsonUtils.getJsonString(jsonObject, "coverPictureUrl");
            // The cover url goes into cover, the field HouseAnalysis also fills. Several other
            // parsers here write it into image instead, so views must read the field that matches
            // the parser used.
            houseModel.cover.setUrl(coverUrl);
            // labelList is read as a string and parsed again into an array. Each element is read
            // as plain text into a KVModel value with no id.
            JSONArray lable = JsonUtils.getJsonArray(JsonUtils.getJsonString(jsonObject, "labelList"));
            LogUtil.e("cl", "lable===>" + lable);
            for (int i1 = 0; i1 < lable.length(); i1++) {
                KVModel kvModel = new KVModel();
                kvModel.setValue(JsonUtils.getArrayItem(lable, i1));
                // 列表中最多保留两个标签
                if (houseModel.labelList.size() < 2) {
                    // The loop still walks every element, but only the first two are added.
                    // Example: labels a, b and c give a row holding a and b.
                    houseModel.labelList.add(kvModel);
                }

            }


            // A row is added even if its fields are missing, so the list length always equals the
            // array length.
            houseModelList.add(houseModel);


        }

        return houseModelList;
    }

    /**
     * 标签列表
     */
    private List<KVModel> listByTypeAnalysis(JSONObject jsonObject) {

        // Reads the reply's "list". Each entry becomes a KVModel with its id and labelName, in
        // server order.
        List<KVModel> kvModelList = new ArrayList<>();
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");

        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            KVModel kvModel = new KVModel();
            kvModel.setId(JsonUtils.getJsonString(object, "id"));
            kvModel.setValue(JsonUtils.getJsonString(object, "labelName"));
            kvModelList.add(kvModel);

        }

        return kvModelList;

    }

    /**
     * 我的举报列表
     */
    private List<ReportModel> ReportListAnalysis(JSONObject jsonObject) {
        // One ReportModel per "list" element, in array order. An empty or absent list gives an
        // empty result, subject to JsonUtils.getJsonArray.
        List<ReportModel> reportModelList = new ArrayList<>();

        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");

        for (int i = 0; i < array.length(); i++) {

            ReportModel reportModel = new ReportModel();
            JSONObject object = JsonUtils.getJsonArrayItem(array, i);

            // Fresh cover, house and person models are attached before filling, so none of the
            // three is null in the result.
            reportModel.cover = new ImagesModel();
            reportModel.house = new HouseModel();
            reportModel.person = new UserModel();

            reportModel.cover.setUrl(JsonUtils.getJsonString(object, "coverPictureUrl"));

            // The report's "houseId" is stored as the nested house's boutiqueHouseId, not its
            // houseId.
            reportModel.house.setBoutiqueHouseId(JsonUtils.getJsonString(object, "houseId"));
            reportModel.house.setName(JsonUtils.getJsonString(object, "houseTitle"));

            reportModel.setReportId(JsonUtils.getJsonString(object, "id"));
            reportModel.setBrokerId(JsonUtils.getJsonString(object, "brokerId"));
            reportModel.setName((JsonUtils.getJsonString(object, "brokerName")));
            // customerPhone goes to both the report and its person, while brokerName, not
            // customerName, becomes the report's own name.
            reportModel.setPhone((JsonUtils.getJsonString(object, "customerPhone")));
            reportModel.setStartTime((JsonUtils.getJsonString(object, "startTime")));
            reportModel.setEndTime((JsonUtils.getJsonString(object, "endTime")));


            reportModel.person.setUserName((JsonUtils.getJsonString(object, "customerName")));
            reportModel.person.setPhone((JsonUtils.getJsonString(object, "customerPhone")));
            reportModel.person.setUserId((JsonUtils.getJsonString(object, "customerId")));

            // endTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with the
            // device's current time in milliseconds.
            long endTime = DateUtils.string2Long(reportModel.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = DateUtils.currentTimeMillis();

            // 未过期为 1，已过期为 2
            if (endTime - currentTime >= 0) {
                // The comparison is inclusive: when endTime equals the current millisecond the
                // difference is 0 and the state is "1". Example: an end time one second in the
                // past gives -1000 and state "2".
                reportModel.setState("1");
            } else {
                reportModel.setState("2");
            }

            reportModelList.add(reportModel);

        }
        return reportModelList;
    }

    /**
     * 房源关键词实例
     */
    private List<KVModel> houseListByBrokerAnalysis(JSONObject jsonObject) {

        // The result is named houseModelList but holds KVModel pick-list items, one per "result"
        // element.
        List<KVModel> houseModelList = new ArrayList<>();

        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "result");

        for (int i = 0; i < jsonArray.length(); i++) {

            KVModel kvModel = new KVModel();

            JSONObject object = JsonUtils.getJsonArrayItem(jsonArray, i);

            kvModel.setId(JsonUtils.getJsonString(object, "houseId"));
            kvModel.setKey(JsonUtils.getJsonString(object, "houseNumber"));
            kvModel.setValue(JsonUtils.getJsonString(object, "towerName"));

            houseModelList.add(kvModel);
        }

        return houseModelList;
    }

    /**
     * 精品房源装修栏列表
     */
    private List<RenovationModel> RenovationListAnalysis(JSONObject jsonObject) {

        // One RenovationModel per first-level entry, titled by its name. Each second-level entry
        // becomes an ImagesModel holding its files.
        List<RenovationModel> renovationModelList = new ArrayList<>();

        JSONArray result = JsonUtils.getJsonArray(jsonObject, "result");

        for (int i1 = 0; i1 < result.length(); i1++) {

            JSONObject object = JsonUtils.getJsonArrayItem(result, i1);
            RenovationModel renovationModel = new RenovationModel();
            renovationModel.setTitle(JsonUtils.getJsonString(object, "name"));

            JSONArray list = JsonUtils.getJsonArray(object, "list");
            for (int i2 = 0; i2 < list.length(); i2++) {
                JSONObject object1 = JsonUtils.getJsonArrayItem(list, i2);
                ImagesModel imagesTitle = new ImagesModel();
                imagesTitle.setName(JsonUtils.getJsonString(object1, "name"));
                // Each second-level model takes the first-level title as its group name, so the
                // group chain reads first level, then second level, then file.
                imagesTitle.setGroupName(renovationModel.getTitle());
                LogUtil.e("cl", "renovationModel.getTitle()==>" + renovationModel.getTitle());
                LogUtil.e("cl", "imagesTitle.getGroupName()==>" + imagesTitle.getGroupName());
                JSONArray array = JsonUtils.getJsonArray(object1, "fileList");
                for (int i3 = 0; i3 < array.length(); i3++) {
                    JSONObject object2 = JsonUtils.getJsonArrayItem(array, i3);
                    // Each file is parsed by AnalysisUtils.ImageAnalysis and then given the
                    // second-level name as its group name.
                    ImagesModel imagesModel = AnalysisUtils.ImageAnalysis(object2);
                    imagesModel.setGroupName(imagesTitle.getName());
                    imagesTitle.imageList.add(imagesModel);
                }
                // The second-level model goes into the renovation's images list only after all of
                // its files have been added.
                renovationModel.images.imageList.add(imagesTitle);

            }
            renovationModelList.add(renovationModel);

        }

        return renovationModelList;
    }

    /**
     * 获取行政区域
     */

    private List<SearchModel> ListDistrictsAnalysis(JSONObject jsonObject) {

        // One SearchModel per city in "result", with the city's id and cityName as value.
        List<SearchModel> searchModelList = new ArrayList<>();

        JSONArray result = JsonUtils.getJsonArray(jsonObject, "result");

        for (int i = 0; i < result.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(result, i);
            SearchModel searchModel = new SearchModel();
            searchModel.setId(JsonUtils.getJsonString(object, "id"));
            searchModel.setValue(JsonUtils.getJsonString(object, "cityName"));

            JSONArray districtList = JsonUtils.getJsonArray(object, "districtList");
            SearchModel searchTitle = new SearchModel();
            // The district header gets key "0" and the title 区域; the trade-area header below gets
            // key "1" and 商圈. Callers can tell the two tabs apart by key.
            searchTitle.setKey("0");
            searchTitle.setValue("区域");

            for (int i1 = 0; i1 < districtList.length(); i1++) {
                JSONObject districtItem = JsonUtils.getJsonArrayItem(districtList, i1);
                SearchModel searchSmall = new SearchModel();
                searchSmall.setId(JsonUtils.getJsonString(districtItem, "id"));
                searchSmall.setValue(JsonUtils.getJsonString(districtItem, "districtName"));
                searchTitle.searchList.add(searchSmall);

            }
            JSONArray tradeAreaList = JsonUtils.getJsonArray(object, "tradeAreaList");
            SearchModel searchTitle1 = new SearchModel();
            searchTitle1.setKey("1");
            searchTitle1.setValue("商圈");

            for (int i1 = 0; i1 < tradeAreaList.length(); i1++) {
                SearchModel s = new SearchModel();
                JSONObject tradeItem = JsonUtils.getJsonArrayItem(tradeAreaList, i1);
                s.setId(JsonUtils.getJsonString(tradeItem, "id"));
                s.setValue(JsonUtils.getJsonString(tradeItem, "tradeAreaName"));
                searchTitle1.searchList.add(s);
            }

            // Both headers are appended after both loops, in fixed order: districts at index 0,
            // trade areas at index 1, even when either list is empty.
            searchModel.searchList.add(searchTitle);
            searchModel.searchList.add(searchTitle1);

            searchModelList.add(searchModel);
        }
        return searchModelList;
    }

    /**
     * 待录入房源列表
     */
    private List<HouseModel> pageWaitReleaseAnalysis(JSONObject jsonObject) {

        // Reads the reply's "list" and builds a subset of the houseListAnalysis row. It has no
        // labels, price or style, takes the review sign from "reviewStatus", and puts the cover
        // url into image.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<HouseModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            HouseModel houseModel = new HouseModel();

            houseModel.setHouseId(JsonUtils.getJsonString(object, "id"));

            houseModel.setNum(JsonUtils.getJsonString(object, "houseNumber"));
            houseModel.setName(JsonUtils.getJsonString(object, "houseTitle"));
            houseModel.setTitle(JsonUtils.getJsonString(object, "towerName"));
            houseModel.setTotal(JsonUtils.getJsonString(object, "price"));
            houseModel.setType(JsonUtils.getJsonString(object, "doorModel"));
            houseModel.setBiudArea(JsonUtils.getJsonString(object, "buildingArea"));
            houseModel.setTax(JsonUtils.getJsonString(object, "tax"));
            houseModel.setRegion(JsonUtils.getJsonString(object, "districtName"));
            houseModel.setFollow(JsonUtils.getJsonString(object, "followNum"));


            houseModel.setBoutiqueHouseId(JsonUtils.getJsonString(object, "boutiqueHouseId"));
            houseModel.setSign(JsonUtils.getJsonString(object, "boutiqueState"));
            houseModel.setReviewId(JsonUtils.getJsonString(object, "reviewId"));

            houseModel.setReviewSign(JsonUtils.getJsonString(object, "reviewStatus"));
            houseModel.setReviewType(JsonUtils.getJsonString(object, "reviewType"));

            String coverUrl = JsonUtils.getJsonString(object, "coverPictureUrl");
            houseModel.image.setUrl(coverUrl);

            list.add(houseModel);


        }

        return list;
    }

    /**
     * 装修一级分类列表
     */

    private List<ImagesModel> listNormalClassifyAnalysis(JSONObject jsonObject) {

        // Two-level parse of the first-level classes in "result". "value1" becomes the sign at
        // both levels.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "result");

        List<ImagesModel> imgList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            ImagesModel smallModel = new ImagesModel();
            // images and smallModel name the same object; every setter below fills that one model.
            ImagesModel images = smallModel;

            images.setId(JsonUtils.getJsonString(object, "id"));
            images.setName(JsonUtils.getJsonString(object, "name"));
            images.setRemark(JsonUtils.getJsonString(object, "description"));
            images.setSign(JsonUtils.getJsonString(object, "value1"));

            JSONArray array1 = JsonUtils.getJsonArray(object, "list");
            // Each child keeps id, name and value1 only. No file lists are read at this level.
            for (int i1 = 0; i1 < array1.length(); i1++) {
                JSONObject object1 = JsonUtils.getJsonArrayItem(array1, i1);
                ImagesModel imagesModel1 = new ImagesModel();
                imagesModel1.setId(JsonUtils.getJsonString(object1, "id"));
                imagesModel1.setName(JsonUtils.getJsonString(object1, "name"));
                imagesModel1.setSign(JsonUtils.getJsonString(object1, "value1"));
                images.imageList.add(imagesModel1);
            }
            imgList.add(images);
        }
        return imgList;

    }

    /**
     * 存量房源列表
     */

    private List<HouseModel> pageByReviewTypeAnalysis(JSONObject jsonObject) {


        // Rows here take houseId from a "houseId" key and put "status" into sign, unlike
        // houseListAnalysis, which uses "id" and puts "status" into the review sign.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");
        List<HouseModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            HouseModel houseModel = new HouseModel();

            houseModel.setHouseId(JsonUtils.getJsonString(object, "houseId"));

            houseModel.setNum(JsonUtils.getJsonString(object, "houseNumber"));
            houseModel.setName(JsonUtils.getJsonString(object, "houseTitle"));
            houseModel.setTitle(JsonUtils.getJsonString(object, "towerName"));


            houseModel.setReviewId(JsonUtils.getJsonString(object, "reviewId"));
            houseModel.setSign(JsonUtils.getJsonString(object, "status"));
            houseModel.setRemark(JsonUtils.getJsonString(object, "remark"));
            // person is replaced with a fresh UserModel, so only the broker name is set on it.
            houseModel.person = new UserModel();
            houseModel.person.setUserName(JsonUtils.getJsonString(object, "brokerName"));
            // companyName and createTime are stored as text. Callers format the time themselves.
            houseModel.setCompany(JsonUtils.getJsonString(object, "companyName"));

            houseModel.setStarTime(JsonUtils.getJsonString(object, "createTime"));


            list.add(houseModel);
        }

        return list;
    }

    /**
     * 获取楼栋
     */

    private List<KVModel> listShTowerByCityAnalysis(JSONObject jsonObject) {

        // One KVModel per "result" entry, keeping id and name.
        JSONArray result = JsonUtils.getJsonArray(jsonObject, "result");
        List<KVModel> list = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(result, i);
            KVModel kvModel = new KVModel();
            kvModel.setId(JsonUtils.getJsonString(object, "id"));
            kvModel.setValue(JsonUtils.getJsonString(object, "name"));
            list.add(kvModel);
        }
        return list;

    }

    /**
     * 字典列表
     */

    private List<KVModel> dictGetByKeyAnalysis(JSONObject jsonObject) {

        // Each dictionary item's id comes from "value1" and its display text from "name".
        JSONArray result = JsonUtils.getJsonArray(jsonObject, "result");
        List<KVModel> list = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(result, i);
            KVModel kvModel = new KVModel();
            kvModel.setId(JsonUtils.getJsonString(object, "value1"));
            kvModel.setValue(JsonUtils.getJsonString(object, "name"));

            list.add(kvModel);
        }
        return list;

    }


    /**
     * 待审核房源列表
     */

    private List<HouseModel> shReviewAnalysis(JSONObject jsonObject) {

        // Pending-review rows from "list". The review sign comes from "reviewStatus" and the cover
        // url goes into image.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");

        List<HouseModel> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);

            HouseModel houseModel = new HouseModel();

            houseModel.setSign(JsonUtils.getJsonString(object, "boutiqueState"));

            houseModel.setRegion(JsonUtils.getJsonString(object, "districtName"));
            houseModel.setNum(JsonUtils.getJsonString(object, "houseNumber"));
            houseModel.setBiudArea(JsonUtils.getJsonString(object, "buildingArea"));
            houseModel.setReviewType(JsonUtils.getJsonString(object, "reviewType"));
            houseModel.setTax(JsonUtils.getJsonString(object, "tax"));

            houseModel.setShHouseId(JsonUtils.getJsonString(object, "shHouseId"));
            houseModel.setType(JsonUtils.getJsonString(object, "doorModel"));

            houseModel.setPrice(JsonUtils.getJsonString(object, "squarePrice"));
            houseModel.setTotal(JsonUtils.getJsonString(object, "price"));
            houseModel.setName(JsonUtils.getJsonString(object, "houseTitle"));
            houseModel.setTitle(JsonUtils.getJsonString(object, "towerName"));
            houseModel.setReviewSign(JsonUtils.getJsonString(object, "reviewStatus"));

            houseModel.setHouseId(JsonUtils.getJsonString(object, "id"));
            houseModel.setReviewId(JsonUtils.getJsonString(object, "reviewId"));
            String coverUrl = JsonUtils.getJsonString(object, "coverPictureUrl");
            houseModel.image.setUrl(coverUrl);


            // Labels are read from a string-encoded array as in houseListAnalysis, but every label
            // is kept, with no cap of two.
            JSONArray array2 = JsonUtils.getJsonArray(JsonUtils.getJsonString(object, "labelList"));

            for (int i1 = 0; i1 < array2.length(); i1++) {

                KVModel kvModel = new KVModel();

                kvModel.setValue(JsonUtils.getArrayItem(array2, i1));
                houseModel.labelList.add(kvModel);

            }
            list.add(houseModel);
        }
        return list;

    }


    /**
     * 精品房源关注
     */

    private List<HouseModel> boutiqueHouseFollowAnalysis(JSONObject jsonObject) {

        // Runs every "list" element through HouseAnalysis, so each entry is a full detail model
        // with its own image tree.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");

        List<HouseModel> houseModelList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            HouseModel houseModel = HouseAnalysis(object);


            houseModelList.add(houseModel);
        }

        return houseModelList;
    }


    /**
     * 精品房源收藏
     * 精品业主房源收藏
     * 精品房源浏览记录
     */

    private List<HouseModel> listHouseAnalysis(JSONObject jsonObject) {

        // Rows for favorites and browsing records. The cover url goes into image, and labels are
        // objects carrying both labelName and id.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "list");

        List<HouseModel> houseList = new ArrayList<>();


        for (int i = 0; i < array.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(array, i);
            HouseModel houseModel = new HouseModel();

            houseModel.setHouseId(JsonUtils.getJsonString(object, "id"));
            houseModel.setShHouseId(JsonUtils.getJsonString(object,"shHouseId"));
            houseModel.setBoutiqueHouseId(JsonUtils.getJsonString(object,"boutiqueHouseId"));
            houseModel.setNum(JsonUtils.getJsonString(object, "houseNumber"));
            houseModel.setName(JsonUtils.getJsonString(object, "houseTitle"));
            houseModel.setTitle(JsonUtils.getJsonString(object, "towerName"));

            houseModel.setTotal(JsonUtils.getJsonString(object, "price"));
            houseModel.setType(JsonUtils.getJsonString(object, "doorModel"));
            houseModel.setBiudArea(JsonUtils.getJsonString(object, "buildingArea"));
            houseModel.setTax(JsonUtils.getJsonString(object, "tax"));
            houseModel.setRegion(JsonUtils.getJsonString(object, "districtName"));

            houseModel.setFollow(JsonUtils.getJsonString(object,"followNum"));
            String coverUrl = JsonUtils.getJsonString(object, "coverPictureUrl");

            houseModel.image.setUrl(coverUrl);


            // Every label is kept. Each one is read from an object, not from a string-encoded
            // array.
            JSONArray array2 = JsonUtils.getJsonArray(object, "labelList");
            for (int i1 = 0; i1 < array2.length(); i1++) {
                JSONObject lableItem = JsonUtils.getJsonArrayItem(array2, i1);
                KVModel kvModel = new KVModel();
                kvModel.setValue(JsonUtils.getJsonString(lableItem, "labelName"));
                kvModel.setId(JsonUtils.getJsonString(lableItem, "id"));
                houseModel.labelList.add(kvModel);
            }

            houseList.add(houseModel);
        }

        return houseList;
    }


    /**
     * 按分类获取的子级图片列表
     */

    private ImagesModel listChildByClassifyAnalysis(JSONObject jsonObject) {

        // Returns one root model whose imageList holds one model per "result" entry. Each entry's
        // files go into its own imageList in server order.
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "result");

        ImagesModel images = new ImagesModel();

        for (int i3 = 0; i3 < array.length(); i3++) {
            JSONObject object2 = JsonUtils.getJsonArrayItem(array, i3);
            ImagesModel imagesModel = new ImagesModel();

            imagesModel.setName(JsonUtils.getJsonString(object2, "name"));
            JSONArray array2 = JsonUtils.getJsonArray(object2, "fileList");
            for (int i1 = 0; i1 < array2.length(); i1++) {
                JSONObject object1 = JsonUtils.getJsonArrayItem(array2, i1);

                // Files are added as AnalysisUtils.ImageAnalysis returns them, without the title,
                // group or index numbers set in threeLevelImageAnalysis.
                ImagesModel model = AnalysisUtils.ImageAnalysis(object1);
                imagesModel.imageList.add(model);

            }
            images.imageList.add(imagesModel);
        }


        return images;

    }
    //-----------------------------解析逻辑-----------------------------------


    /**
     * 房源详情解析实例
     */

    private HouseModel HouseAnalysis(JSONObject jsonObject) {
        // Fills one HouseModel from a detail object. Scalar fields are read with getJsonString and
        // kept as text.
        HouseModel houseModel = new HouseModel();

        // houseId comes from a "houseId" key, not "id" as in the list parsers.
        houseModel.setHouseId(JsonUtils.getJsonString(jsonObject, "houseId"));
        houseModel.setBoutiqueHouseId(JsonUtils.getJsonString(jsonObject, "boutiqueHouseId"));
        houseModel.setShHouseId(JsonUtils.getJsonString(jsonObject, "shHouseId"));
        houseModel.setBiudId(JsonUtils.getJsonString(jsonObject, "houses"));
        houseModel.setName(JsonUtils.getJsonString(jsonObject, "houseTitle"));
        houseModel.setTitle(JsonUtils.getJsonString(jsonObject, "towerName"));
        houseModel.setNum(JsonUtils.getJsonString(jsonObject, "houseNumber"));
        houseModel.setRegion(JsonUtils.getJsonString(jsonObject, "districtName"));
        houseModel.setBeforeOffer(JsonUtils.getJsonString(jsonObject, "registrationOffer"));
        houseModel.setTotal(JsonUtils.getJsonString(jsonObject, "price"));
        houseModel.setBiudArea(JsonUtils.getJsonString(jsonObject, "buildingArea"));
        houseModel.setRemark(JsonUtils.getJsonString(jsonObject, "description"));
        houseModel.setTax(JsonUtils.getJsonString(jsonObject, "tax"));
        houseModel.setBiud(JsonUtils.getJsonString(jsonObject, "building"));
        houseModel.setType(JsonUtils.getJsonString(jsonObject, "doorModel"));
        // room, hall and guard counts are stored separately in type0, type1 and type2, next to the
        // combined doorModel in type.
        houseModel.setType0(JsonUtils.getJsonString(jsonObject, "room"));
        houseModel.setType1(JsonUtils.getJsonString(jsonObject, "hall"));
        houseModel.setType2(JsonUtils.getJsonString(jsonObject, "guard"));
        houseModel.setRenovation(JsonUtils.getJsonString(jsonObject, "decorateLevel"));
        houseModel.setFollow(JsonUtils.getJsonString(jsonObject, "followNum"));
        houseModel.setMatching(JsonUtils.getJsonString(jsonObject, "surrounding"));
        houseModel.setGuide(JsonUtils.getJsonString(jsonObject, "information"));
        houseModel.setLevel(JsonUtils.getJsonString(jsonObject, "houseLevel"));
        houseModel.setDays(JsonUtils.getJsonString(jsonObject, "listedDays"));
        houseModel.setMorney(JsonUtils.getJsonString(jsonObject, "commission"));
        houseModel.setPanorama(JsonUtils.getJsonString(jsonObject, "panoramaUrl"));
        houseModel.setReviewId(JsonUtils.getJsonString(jsonObject, "reviewId"));
        houseModel.setExplain(JsonUtils.getJsonString(jsonObject, "reviewRemark"));
        houseModel.setStyle(JsonUtils.getJsonString(jsonObject,"decorationStyleName"));

        houseModel.setSign(JsonUtils.getJsonString(jsonObject, "boutiqueState"));
        // isShowButton is read as a boolean, with true passed as the third argument.
        houseModel.setShowButton(JsonUtils.getJsonBoolean(jsonObject, "isShowButton", true));
        houseModel.setKey(JsonUtils.getJsonString(jsonObject, "hasKey"));
        houseModel.setRoomNum(JsonUtils.getJsonString(jsonObject, "roomNumber"));
        houseModel.setUnit(JsonUtils.getJsonString(jsonObject, "unit"));


        houseModel.setPrice(JsonUtils.getJsonString(jsonObject, "squarePrice"));
        // floor packs three values into one KVModel: key holds "floor", value holds "floorName"
        // and remark holds "totalFloor".
        houseModel.floor.setKey(JsonUtils.getJsonString(jsonObject, "floor"));
        houseModel.floor.setValue(JsonUtils.getJsonString(jsonObject, "floorName"));
        houseModel.floor.setRemark(JsonUtils.getJsonString(jsonObject, "totalFloor"));


        houseModel.setOrientation(JsonUtils.getJsonString(jsonObject, "toward"));
        houseModel.setOrientationId(JsonUtils.getJsonString(jsonObject, "towardId"));
        houseModel.setRenovation(JsonUtils.getJsonString(jsonObject, "decorateLevel"));
        // decorateLevel is written again with its id beside it; the value matches the earlier
        // setRenovation call.
        houseModel.setRenovationId(JsonUtils.getJsonString(jsonObject, "decorateLevelId"));
        houseModel.setElevator(JsonUtils.getJsonString(jsonObject, "isElevator"));


        // ownership, useType, structure and heatType are nested models that this method fills but
        // does not create. Each takes an id and a display value from a paired key.
        houseModel.ownership.setId(JsonUtils.getJsonString(jsonObject, "ownershipId"));
        houseModel.ownership.setValue(JsonUtils.getJsonString(jsonObject, "ownership"));

        houseModel.useType.setId(JsonUtils.getJsonString(jsonObject, "applicationId"));
        houseModel.useType.setValue(JsonUtils.getJsonString(jsonObject, "application"));

        houseModel.setAddress(JsonUtils.getJsonString(jsonObject, "address"));
        houseModel.setBiudTime(JsonUtils.getJsonString(jsonObject, "numberOfDays"));
        houseModel.setYears(JsonUtils.getJsonString(jsonObject, "yearNumber"));
        houseModel.setUserArea(JsonUtils.getJsonString(jsonObject, "useArea"));

        houseModel.structure.setId(JsonUtils.getJsonString(jsonObject, "floorTypeId"));
        houseModel.structure.setValue(JsonUtils.getJsonString(jsonObject, "floorType"));

        houseModel.heatType.setId(JsonUtils.getJsonString(jsonObject, "heatingMethodId"));
        houseModel.heatType.setValue(JsonUtils.getJsonString(jsonObject, "heatingMethod"));

        houseModel.setLadderNum(JsonUtils.getJsonString(jsonObject, "ladder"));
        houseModel.setHouseholdNum(JsonUtils.getJsonString(jsonObject, "household"));
        houseModel.setLadderHousehold(JsonUtils.getJsonString(jsonObject, "terraceStructure"));

        // Review status, operator type, time and remark come from the nested reviewRecordRemarks
        // object rather than the top level.
        JSONObject reviewRecordRemarks = JsonUtils.getJson(jsonObject, "reviewRecordRemarks");

        houseModel.setReviewSign(JsonUtils.getJsonString(reviewRecordRemarks, "status"));
        houseModel.setReviewType(JsonUtils.getJsonString(reviewRecordRemarks, "operatorType"));
        houseModel.setReviewTime(JsonUtils.getJsonString(reviewRecordRemarks, "createTime"));
        houseModel.setReview(JsonUtils.getJsonString(reviewRecordRemarks, "remark"));

        // The cover type and url are set before threeLevelImageAnalysis runs at the end, because
        // that call compares every image url with this cover. Setting them afterwards would leave
        // no image flagged as cover.
        houseModel.cover.setType(JsonUtils.getJsonString(jsonObject, "coverPictureType"));

        String coverUrl = JsonUtils.getJsonString(jsonObject, "coverPictureUrl");

        houseModel.cover.setUrl(coverUrl);

        // weft is the model's own array, so writing its slots updates the model directly. Slot 0
        // holds the longitude, slot 1 the latitude.
        String[] weft = houseModel.weft;
        weft[0] = JsonUtils.getJsonString(jsonObject, "longitude");

        // 没有 latitude 时使用 dimension 字段
        if (jsonObject.has("latitude") && !StringUtils.isEmpty(JsonUtils.getJsonString(jsonObject, "latitude"))) {
            weft[1] = JsonUtils.getJsonString(jsonObject, "latitude");
        } else {
            // Reached both when the latitude key is absent and when it holds an empty string.
            // Example: a "latitude" of "" with a "dimension" present takes the dimension value.
            weft[1] = JsonUtils.getJsonString(jsonObject, "dimension");
        }

        // Only "0" and "1" are recognised. Any other value, or a missing flag, leaves the model's
        // default untouched. favoritesFlag and schoolroomFlag below follow the same rule.
        if ("0".equals(JsonUtils.getJsonString(jsonObject, "followFlag"))) {
            houseModel.setFocus(false);
        } else if ("1".equals(JsonUtils.getJsonString(jsonObject, "followFlag"))) {
            houseModel.setFocus(true);
        }

        if ("0".equals(JsonUtils.getJsonString(jsonObject, "favoritesFlag"))) {
            houseModel.setCollection(false);
        } else if ("1".equals(JsonUtils.getJsonString(jsonObject, "favoritesFlag"))) {
            houseModel.setCollection(true);
        }

        if ("0".equals(JsonUtils.getJsonString(jsonObject, "schoolroomFlag"))) {
            houseModel.setSchool(false);
        } else if ("1".equals(JsonUtils.getJsonString(jsonObject, "schoolroomFlag"))) {
            houseModel.setSchool(true);
        }

        // The broker comes from the nested "brokerVO" object and replaces person entirely.
        houseModel.person = AnalysisUtils.PersonAnalysis(JsonUtils.getJson(jsonObject, "brokerVO"));

        // Every label is kept, each one parsed by AnalysisUtils.LableAnalysis, unlike the
        // two-label cap of the list rows.
        JSONArray labelArray = JsonUtils.getJsonArray(jsonObject, "labelList");
        for (int i = 0; i < labelArray.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(labelArray, i);

            KVModel model = AnalysisUtils.LableAnalysis(object);
            houseModel.labelList.add(model);

        }

        JSONArray ambientArray = JsonUtils.getJsonArray(jsonObject, "environmentList");
        for (int i1 = 0; i1 < ambientArray.length(); i1++) {
            JSONObject object1 = JsonUtils.getJsonArrayItem(ambientArray, i1);

            // The same ImagesModel instance goes into both ambient lists, so a change made through
            // one list shows through the other.
            ImagesModel model = AnalysisUtils.ImageAnalysis(object1);
            houseModel.ambient.imageOneLevel.add(model);
            houseModel.ambient.imageList.add(model);

        }
        // The environment remark is set after the loop, on the same ambient model.
        houseModel.ambient.setRemark(JsonUtils.getJsonString(jsonObject, "environmentRemarks"));


        JSONArray fitmentArray = JsonUtils.getJsonArray(jsonObject, "renovationList");
        // Logs the raw renovation array under the "cl" tag before it is parsed.
        LogUtil.e("cl", "renovationArray============>" + fitmentArray);

        // image is replaced wholesale by the renovation tree, with cover passed in so matching
        // images are flagged. Anything set on image earlier would be lost.
        houseModel.image = threeLevelImageAnalysis(fitmentArray, houseModel.cover);

        // "information" is stored both as the guide text and as the remark of the new image tree.
        houseModel.image.setRemark(JsonUtils.getJsonString(jsonObject, "information"));

        return houseModel;


    }

    /**
     * 装修栏图片列表解析，与封面地址相同的图片标记为封面
     */

    private ImagesModel threeLevelImageAnalysis(JSONArray fitmentArray, ImagesModel coverUrl) {

        // Returns a root whose imageList holds one model per first-level entry, whose
        // imageOneLevel holds every image of every level in order, and whose titleList holds one
        // header per first-level entry that has at least one image.
        ImagesModel image = new ImagesModel();
        for (int i = 0; i < fitmentArray.length(); i++) {
            JSONObject fitmentItem = JsonUtils.getJsonArrayItem(fitmentArray, i);

            ImagesModel oneLevel = new ImagesModel();

            oneLevel.setName(JsonUtils.getJsonString(fitmentItem, "name"));
            oneLevel.setRemark(JsonUtils.getJsonString(fitmentItem, "description"));
            oneLevel.setType(JsonUtils.getJsonString(fitmentItem, "value1"));
            // Each model carries title = first-level index i and group = second-level index i1, so
            // any image in a flat list can be traced back to its place.
            oneLevel.setTitle(i);
            boolean twoLevelExist = false;
            // Both counters reset for each first-level entry. groupSize adds up the fileList
            // lengths of its second-level entries, while allSize counts the images one at a time.
            int groupSize = 0, allSize = 0;
            JSONArray twoLevelArray = JsonUtils.getJsonArray(fitmentItem, "list");
            for (int i1 = 0; i1 < twoLevelArray.length(); i1++) {
                JSONObject twoLevelItem = JsonUtils.getJsonArrayItem(twoLevelArray, i1);
                ImagesModel twoLevel = new ImagesModel();
                twoLevel.setName(JsonUtils.getJsonString(twoLevelItem, "name"));
                // Second-level models record the first-level name and value1 as their group name
                // and group type.
                twoLevel.setGroupName(oneLevel.getName());
                twoLevel.setType(JsonUtils.getJsonString(twoLevelItem, "value1"));
                twoLevel.setGroupType(oneLevel.getType());
                LogUtil.e("cl", "twoModel.setGroupType(oneModel.getType())==>" + twoLevel.getGroupType());
                twoLevel.setTitle(i);
                twoLevel.setGroup(i1);
                JSONArray threeLevelArray = JsonUtils.getJsonArray(twoLevelItem, "fileList");
                groupSize += threeLevelArray.length();
                for (int i2 = 0; i2 < threeLevelArray.length(); i2++) {
                    JSONObject threeLevelItem = JsonUtils.getJsonArrayItem(threeLevelArray, i2);
                    // allSize is incremented before setIndex, so indexes start at 1 within each
                    // first-level entry. Example: second-level groups with 2 and 3 files give
                    // indexes 1 to 5 and groupSize 5; the next first-level entry starts again at
                    // 1.
                    allSize++;
                    ImagesModel three = AnalysisUtils.ImageAnalysis(threeLevelItem);
                    three.setTitle(i);
                    three.setGroupName(twoLevel.getName());
                    three.setGroupType(twoLevel.getType());
                    three.setGroup(i1);
                    three.setIndex(allSize);
                    // Each image is one instance held in three lists: the root flat list, its
                    // first-level flat list and its second-level list.
                    image.imageOneLevel.add(three);
                    oneLevel.imageOneLevel.add(three);
                    twoLevel.imageList.add(three);
                    // The flag is set only when at least one file exists. A first-level entry
                    // whose second-level lists are all empty gets no header but still appears in
                    // imageList.
                    twoLevelExist = true;
                    // Cover matching runs only when a cover model is passed and the image url is
                    // not empty; the url must equal the cover url exactly. Callers that pass null
                    // get no cover flag.
                    if (coverUrl != null && !StringUtils.isEmpty(three.getUrl())) {
                        if (three.getUrl().equals(coverUrl.getUrl())) {
                            three.setCover(true);

                        }
                    }
                }
                // Every second-level model is added, even one with no files.
                oneLevel.imageList.add(twoLevel);
            }
            // The first-level total equals the sum of its fileList lengths. Example: lists of 2
            // and 3 files give 5.
            oneLevel.setTotalSize(groupSize);
            if (twoLevelExist) {
                // The header repeats the first-level name and title index and carries the group
                // total. The same object goes into the root's and the entry's title lists.
                ImagesModel groupTitle = new ImagesModel();
                groupTitle.setName(JsonUtils.getJsonString(fitmentItem, "name"));
                groupTitle.setTitle(i);
                groupTitle.setTotalSize(groupSize);
                image.titleList.add(groupTitle);
                oneLevel.titleList.add(groupTitle);
            }
            image.imageList.add(oneLevel);
        }

        return image;
    }

    /**
     * 精品一级标题保存
     */
    private ImagesModel ClassifyAnalysis(JSONObject jsonObject) {

        // The saved class is read from "result". Its id goes into type and parentId into
        // groupType.
        JSONObject object = JsonUtils.getJson(jsonObject, "result");

        ImagesModel smallModel = new ImagesModel();
        // images and smallModel are the same object.
        ImagesModel images = smallModel;
        images.setName(JsonUtils.getJsonString(object, "classifyName"));
        images.setType(JsonUtils.getJsonString(object, "id"));
        images.setGroupType(JsonUtils.getJsonString(object, "parentId"));
        images.setRemark(JsonUtils.getJsonString(object, "remark"));


        return images;
    }

    /**
     * 精品城市列表解析逻辑
     */
    private KVModel CityListAnalysis(JSONObject jsonObject) {

        // Returns a root KVModel whose kvList has exactly two entries: index 0 holds the hot
        // cities and index 1 holds every entry of "all" with its districts.
        KVModel kvModel = new KVModel();
        //热门列表
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "hot");
        //全部列表
        JSONArray array2 = JsonUtils.getJsonArray(jsonObject, "all");

        // Container for the hot cities; it is added to the root only after the full list is built.
        KVModel kvModel1 = new KVModel();
        //热门列表
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JsonUtils.getJsonArrayItem(array, i);

            KVModel kvModel2 = new KVModel();

            kvModel2.setId(JsonUtils.getJsonString(object, "id"));
            // Hot cities show "alias" rather than "name".
            kvModel2.setValue(JsonUtils.getJsonString(object, "alias"));
            // Only an isDefault of "1" checks a city; any other value, including a missing key,
            // leaves it unchecked.
            if ("1".equals(JsonUtils.getJsonString(object, "isDefault"))) {
                kvModel2.setCheck(true);

            } else {
                kvModel2.setCheck(false);

            }
            kvModel1.kvList.add(kvModel2);

        }
        // This second kvModel2 is a new variable; the loop variable of the same name went out of
        // scope when the hot loop ended.
        KVModel kvModel2 = new KVModel();


        //全部城市列表
        for (int i = 0; i < array2.length(); i++) {
            // Entries of the full list get a display name but no id; only their districts carry
            // ids.
            JSONObject object = JsonUtils.getJsonArrayItem(array2, i);

            KVModel kvModel3 = new KVModel();

            kvModel3.setValue(JsonUtils.getJsonString(object, "name"));

            //找到市区
            JSONArray array3 = JsonUtils.getJsonArray(object, "districts");

            for (int i1 = 0; i1 < array3.length(); i1++) {

                JSONObject object1 = JsonUtils.getJsonArrayItem(array3, i1);

                KVModel kvModel4 = new KVModel();
                kvModel4.setId(JsonUtils.getJsonString(object1, "id"));
                kvModel4.setValue(JsonUtils.getJsonString(object1, "name"));
                //isDefault 为 1 时默认选中
                if ("1".equals(JsonUtils.getJsonString(object1, "isDefault"))) {
                    // Several districts may be checked if the server marks more than one as
                    // default; nothing here limits it to one.
                    kvModel4.setCheck(true);
                } else {
                    kvModel4.setCheck(false);

                }

                kvModel3.kvList.add(kvModel4);
            }

            kvModel2.kvList.add(kvModel3);
        }

        // Fixed order: hot cities first, full list second. Callers reach each by index.
        kvModel.kvList.add(kvModel1);
        kvModel.kvList.add(kvModel2);
        return kvModel;
    }

    /**
     * 主数据筛选条件解析
     */
    private SearchModel ConditionListAnalysis(JSONObject jsonObject) {

        // All three server-driven groups are read from the reply's "result" object.
        JSONObject searchCondition = JsonUtils.getJson(jsonObject, "result");


        SearchModel searchModel = new SearchModel();
        //权属

        JSONArray array = JsonUtils.getJsonArray(searchCondition, "ownership");

        // The three server-driven groups get signs 1023, 1024 and 1025 but share type 1023. Each
        // child keeps "value1" as id and "name" as value.
        SearchModel searchCondition1 = new SearchModel();
        searchCondition1.setValue("权属");
        searchCondition1.setSign(1023);
        searchCondition1.setType(1023);
        for (int i1 = 0; i1 < array.length(); i1++) {
            JSONObject k = JsonUtils.getJsonArrayItem(array, i1);
            SearchModel searchKV = new SearchModel();
            searchKV.setId(JsonUtils.getJsonString(k, "value1"));
            searchKV.setValue(JsonUtils.getJsonString(k, "name"));

            searchCondition1.searchList.add(searchKV);
        }

        //供暖
        JSONArray array2 = JsonUtils.getJsonArray(searchCondition, "heating_method");

        // Heating options come from the "heating_method" array, in server order.
        SearchModel searchCondition2 = new SearchModel();
        searchCondition2.setValue("供暖方式");
        searchCondition2.setSign(1024);
        searchCondition2.setType(1023);
        for (int i1 = 0; i1 < array2.length(); i1++) {
            JSONObject k = JsonUtils.getJsonArrayItem(array2, i1);
            SearchModel searchKV = new SearchModel();
            searchKV.setId(JsonUtils.getJsonString(k, "value1"));
            searchKV.setValue(JsonUtils.getJsonString(k, "name"));

            searchCondition2.searchList.add(searchKV);
        }

        //装修
        JSONArray array3 = JsonUtils.getJsonArray(searchCondition, "house_decorateLevel");

        // Decoration options come from the "house_decorateLevel" array, in server order.
        SearchModel searchCondition3 = new SearchModel();
        searchCondition3.setValue("装修");
        searchCondition3.setSign(1025);
        searchCondition3.setType(1023);
        for (int i1 = 0; i1 < array3.length(); i1++) {
            JSONObject k = JsonUtils.getJsonArrayItem(array3, i1);
            SearchModel searchKV = new SearchModel();
            searchKV.setId(JsonUtils.getJsonString(k, "value1"));
            searchKV.setValue(JsonUtils.getJsonString(k, "name"));

            searchCondition3.searchList.add(searchKV);
        }

        //挂牌时间
        SearchModel searchCondition4 = StaticDate.getMoreTimeDate();
        //面积
        SearchModel searchCondition5 = StaticDate.getMoreAreaDate();
        //房龄
        SearchModel searchCondition6 = StaticDate.getMoreYearDate();
        //楼层
        SearchModel searchCondition8 = StaticDate.getMoreFloorDate();
        //电梯
        SearchModel searchCondition9 = StaticDate.getMoreElevatorDate();

        // Final order: listing time, area, age, decoration, floor, elevator, heating, ownership.
        // The time, area, age, floor and elevator groups come from StaticDate, not from the reply.
        searchModel.searchList.add(searchCondition4);
        searchModel.searchList.add(searchCondition5);
        searchModel.searchList.add(searchCondition6);

        searchModel.searchList.add(searchCondition3);
        searchModel.searchList.add(searchCondition8);
        searchModel.searchList.add(searchCondition9);

        searchModel.searchList.add(searchCondition2);
        searchModel.searchList.add(searchCondition1);

        return searchModel;
    }

    /**
     * 搜索关键词解析
     */
    private List<String> searchKeywordListAnalysis(JSONObject jsonObject) {

        // Reads the "keyword" of each "list" item into a LinkedList, keeping the server's order.
        JSONArray list = JsonUtils.getJsonArray(jsonObject, "list");
        List<String> keys = new LinkedList<>();
        for (int i = 0; i < list.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(list, i);
            keys.add(JsonUtils.getJsonString(object, "keyword"));
        }
        return keys;
    }


    /**
     * 搜索记录解析
     */
    private List<String> searchHistoryListAnalysis(JSONObject jsonObject) {

        // Reads the "content" of each "list" item into a LinkedList, keeping the server's order.
        JSONArray list = JsonUtils.getJsonArray(jsonObject, "list");

        List<String> keys = new LinkedList<>();
        for (int i = 0; i < list.length(); i++) {

            JSONObject object = JsonUtils.getJsonArrayItem(list, i);
            keys.add(JsonUtils.getJsonString(object, "content"));
        }
        return keys;
    }

}
