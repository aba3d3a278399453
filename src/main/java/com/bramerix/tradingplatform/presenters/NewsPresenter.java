/*
 * Sends the news, message, comment, article, carousel and icon requests and turns each JSON reply
 * into model objects that are handed back through a NetCallBack. Each public request method takes
 * an int request code, asks the callback for its parameters with getMap or getJson, calls
 * showLoading, builds a query URL or request body and passes it to HttpManagers along with the
 * code. On success a private parser converts the reply, showData receives the result tagged with
 * the code the response callback gets, and then dismissLoading runs. On failure dismissLoading
 * runs and the error text is shown as a toast, with no showData call, except in getIcon. getIcon
 * also writes icon settings and default tokens to shared preferences.
 */
package com.bramerix.tradingplatform.presenters;

import android.content.Context;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.BannerModel;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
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

public class NewsPresenter{

 /**
  * Two-way channel to the caller: it supplies each request's parameters by request code, receives
  * parsed results through showData, and shows or hides the loading state.
  */
 private NetCallBack netCallBack;
 /**
  * Used to reach HttpManagers, to show toasts and to build the preferences helper.
  */
 private Context context;
    private SharedPreferencesUtil shared;


    /**
     * Keeps the context and callback for later requests and builds a preferences helper from the
     * same context.
     */
    public NewsPresenter(Context context, NetCallBack netCallBack) {
        this.context = context;
        shared = new SharedPreferencesUtil(context);
        this.netCallBack = netCallBack;
    }

    /**
     * Description : 消息列表
     */
    public void MessageList(final int method) {
        // Parameters come from the callback by request code, so the caller must have them ready
        // before calling this method.
        Map<String, String> map = netCallBack.getMap(method);
        netCallBack.showLoading();

        String path = "http://www.trading-platform.example:9090/message/list";

        // relationId and relationType are optional and are added only when the map holds them.
        // Each addParameter call returns the extended path, which is reassigned.
        if(map.containsKey("relationId")) {
            path = UrlUtil.addParameter(path, "relationId", map.get("relationId"));
        }

        if(map.containsKey("relationType")){
            path = UrlUtil.addParameter(path, "relationType", map.get("relationType"));
        }

        // Paging parameters are added whether or not the map holds them. For example, a map
        // {currentPage=1, pageSize=10} with no relation keys yields a URL carrying just these two
        // parameters.
        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));

        // The request code is passed along so the response handler can tag its data with it.
        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                // Loading is hidden before the toast, and showData is not called, so the caller
                // gets no result for this code on failure.
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                // The raw reply is stringified and re-parsed into a JSONObject; its "list" array
                // becomes NewsModel entries.
                JSONObject object = JsonUtils.getJson(json.toString());
                List<NewsModel> list = MessageListAnalysis(object);
                // showData runs before dismissLoading, so the listener gets the data while the
                // loading indicator is still visible.
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }


    public void getPhoneRecord(final int method) {
        // Visit-record query. Unlike MessageList, there are no optional keys here.
        Map<String, String> map = netCallBack.getMap(method);
        netCallBack.showLoading();

        String path = "http://www.trading-platform.example:9090/subscribe/getPhoneRecord";

        // All seven parameters are added whether or not the map holds them.
        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));
        path = UrlUtil.addParameter(path, "houseId", map.get("houseId"));
        path = UrlUtil.addParameter(path, "source", map.get("source"));
        path = UrlUtil.addParameter(path, "status", map.get("status"));
        path = UrlUtil.addParameter(path, "leaveType", map.get("leaveType"));
        path = UrlUtil.addParameter(path, "sortSymbol", map.get("sortSymbol"));

        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Each "list" entry becomes a UserModel holding id, name and subscribe time.
                List<UserModel> list = PhoneRecordAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }
    /**
     * Description : 保存用户访问记录
     */
    public void savePhoneRecord(final int method) {
        // The map from getMap is passed directly to postAsyn as the request body.
        Map<String,String> map = netCallBack.getMap(method);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.trading-platform.example:9090/subscribe/savePhoneRecord",map,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The reply goes through the message-list parser, so showData receives a
                // List<NewsModel> for this code.
                List<NewsModel> list = MessageListAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);
    }

    /**
     * Description : 点评列表
     */
    public void CommentList(final int method) {

        // Comment list for one house, filtered by comment type and paged.
        Map<String, String> map = netCallBack.getMap(method);

        netCallBack.showLoading();

        String path = "http://www.trading-platform.example:9090/comment/list";

        // The four query parameters are added whether or not the map holds them.
        path = UrlUtil.addParameter(path, "houseId", map.get("houseId"));
        path = UrlUtil.addParameter(path, "commentType", map.get("commentType"));
        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));

        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Each comment carries its labels, replies and attached images.
                List<CommentModel> list = CommentListAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);
    }

    /**
     * Description : 点评保存
     */
    public void CommentSave(final int method) {
        // Unlike the map-based posts, this one takes a JSONObject from the callback and uses the
        // JSONObject overload of postAsyn.
        JSONObject json = netCallBack.getJson(method);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.trading-platform.example:9090/comment/save",json,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The reply holds one saved comment under "result", so showData receives a single
                // CommentModel rather than a list.
                CommentModel commentModel = CommentSaveAnalysis(object);
                netCallBack.showData(method,commentModel);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 点评回复保存
     */
    public void CommentReplySave(final int method) {
        // Reply posts use a map body, unlike CommentSave, which sends JSON.
        Map<String,String> map = netCallBack.getMap(method);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.trading-platform.example:9090/reply/save",map,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The new reply comes back as a CommentModel with head path, name and content
                // only.
                CommentModel commentModel = replySaveAnalysis(object);
                netCallBack.showData(method,commentModel);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 获取信息类型
     */
    public void getMessageType(final int method) {
        netCallBack.getMap(method);
        netCallBack.showLoading();

        // Fixed URL with no query parameters; the reply's "list" becomes id/label pairs.
        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/message/getMessageType",new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                List<KVModel> list = messageType(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }


    /**
     * Description : 获取信息列表
     */
    public void messagePage(final int method) {
        // Paged message query. isRead and messageType narrow the result only when the map holds
        // them.
        Map<String, String> map = netCallBack.getMap(method);

        String path = "http://www.trading-platform.example:9090/message/page";

        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));

        if(map.containsKey("isRead")){
            path = UrlUtil.addParameter(path, "isRead", map.get("isRead"));
        }

        if(map.containsKey("messageType")){
            path = UrlUtil.addParameter(path, "messageType", map.get("messageType"));
        }

        // Loading is shown only after the URL is built, just before the request starts.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Uses the same parser as MessageList, so both screens receive NewsModel lists
                // with the same fields.
                List<NewsModel> list = MessageListAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 获取文章列表
     */
    public void articlePage(final int method) {
        // Paged article query; subjectId and title are optional filters.
        Map<String, String> map = netCallBack.getMap(method);

        String path = "http://www.trading-platform.example:9090/article/page";

        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));

        if(map.containsKey("subjectId")){
            path = UrlUtil.addParameter(path, "subjectId", map.get("subjectId"));
        }

        if(map.containsKey("title")){
            path = UrlUtil.addParameter(path, "title", map.get("title"));
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // articleAnalysis also fills the favourite flag, image and detail URL for each
                // article.
                List<NewsModel> list = articleAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 获取文章主题列表
     */
    public void subjectList(final int method) {

        // No parameters are requested from the callback; the subject list is fetched from a fixed
        // URL.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/article/subject/list",new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Each subject becomes a KVModel with its id, name, remark and creation time.
                List<KVModel> list = subjectListAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 获取收藏
     */
    public void pageFavorites(final int method) {
        // Favourites are paged like articlePage and can be filtered by title.
        Map<String, String> map = netCallBack.getMap(method);

        String path = "http://www.trading-platform.example:9090/article/pageFavorites";

        path = UrlUtil.addParameter(path, "currentPage", map.get("currentPage"));
        path = UrlUtil.addParameter(path, "pageSize", map.get("pageSize"));

        if(map.containsKey("title")){
            path = UrlUtil.addParameter(path, "title", map.get("title"));
        }

        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Favourites share the article parser, so their entries have the same shape as
                // articlePage results.
                List<NewsModel> list = articleAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 获取房源信息
     */
    public void commonGetHouseNum(final int method) {

        // No parameters; the reply carries three pending-item counters.
        netCallBack.showLoading();

        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/system/common/getHouseNum",new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The list always has three entries, in a fixed order that the caller reads by
                // position.
                List<KVModel> list = commonGetHouseNumAnalysis(object);
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 点击转发统计
     */
    public void forwardSave(final int method) {
        // Records a forward action using the map body from the callback.
        Map<String,String> map = netCallBack.getMap(method);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.trading-platform.example:9090/forward/save",map,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Only the "address" string from the reply is passed on, not a model.
                netCallBack.showData(method,JsonUtils.getJsonString(object,"address"));
                netCallBack.dismissLoading();
            }
        },method);
    }

    public void updateReadStatus(final int method) {
        // The read-status change is sent as a JSON body from the callback.
        JSONObject json = netCallBack.getJson(method);
        netCallBack.showLoading();

        HttpManagers.getInstance(context).postAsyn("http://www.trading-platform.example:9090/message/updateReadStatus",json,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The server's "msg" text is passed to showData.
                netCallBack.showData(method,JsonUtils.getJsonString(object,"msg"));
                netCallBack.dismissLoading();
            }
        },method);

    }


    public void getUnReadMessageNum(final int method) {

        // No parameters are requested; only the counter is read back.
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/message/getUnReadMessageNum",new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The unread count is passed on as a string, exactly as JsonUtils reads it.
                netCallBack.showData(method,JsonUtils.getJsonString(object,"unReadMessageNum"));

                netCallBack.dismissLoading();
            }
        },method);

    }

    /**
     * Description : 更新文章点击率
     */
    public void readArticle(final int method) {
        // Sends a read event for one article, identified by articleId.
        Map<String,String> map = netCallBack.getMap(method);

        String path = "http://www.trading-platform.example:9090/article/readArticle";

        // articleId is added whether or not the map holds it.
        path = UrlUtil.addParameter(path, "articleId", map.get("articleId"));

        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(path,new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // Only the reply's "msg" text reaches the listener.
                netCallBack.showData(method,JsonUtils.getJsonString(object,"msg"));

                netCallBack.dismissLoading();
            }
        },method);

    }


    /**
     * Description : 获取轮播图
     */
    public void getCarousel(final int method) {
        // Fixed URL with no parameters; the slides sit in the reply's "result" array.
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/system/common/getCarousel",new RequestCallBack(){

            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context,error);
            }

            @Override
            public void onResponse(int method, Object json) {
                JSONObject object = JsonUtils.getJson(json.toString());
                // The "result" array is extracted here and passed to the parser, which therefore
                // takes a JSONArray rather than the whole reply.
                List<BannerModel> list = CarouselAnalysis(JsonUtils.getJsonArray(object,"result"));
                netCallBack.showData(method,list);
                netCallBack.dismissLoading();
            }
        },method);
    }

    public void getIcon(final int Method) {
        // Initialisation request that loads icon settings and default tokens.
        netCallBack.showLoading();
        // Sets isAccessToken to false on the instance that getInstance returns before sending.
        // Nothing in this class sets it back afterwards.
        HttpManagers.getInstance(context).isAccessToken=false;
        HttpManagers.getInstance(context).doGet("http://www.trading-platform.example:9090/system/common/getIcon",new RequestCallBack(){
            @Override
            public void onError(Request request, Exception e, String error) {
                // On failure the listener is told through showData with the fixed code -999 rather
                // than the passed code, so it can recognise a failed initialisation.
                netCallBack.dismissLoading();
                netCallBack.showData(-999,"初始化失败");
                ToastUtils.getInstance().showToast(context,error);
            }
            @Override
            public void onResponse(int method, Object json) {
                //解析数据
                JSONObject object = JsonUtils.getJson(json.toString());
                // A local preferences helper shadows the field; it is built from the same context.
                SharedPreferencesUtil shared = new SharedPreferencesUtil(context);
                // The whole "resultList" object is stored as text under icon_json before parsing,
                // so it can be read back later without another request.
                JSONObject iconValue = JsonUtils.getJson(object, "resultList");
                shared.saveValue(SharedPreferencesUtil.icon_json,iconValue.toString());
                // Parses only the "houseInfo" group into MenuModels, each holding a nested
                // menuList.
                List<MenuModel> list = AnalysisUtils.IconAnalysis(iconValue, "houseInfo");
                // Scans every nested entry and keeps those whose icon mark matches a known key. If
                // two entries share a mark, the later one overwrites the stored value.
                for (MenuModel model:list){
                    for (MenuModel last:model.menuList){
                        LogUtil.e("cl",""+last.getText());
                        // For the two search marks both the unchecked icon and the off colour are
                        // saved. For example, an entry marked "HouseSearchNol" fills
                        // Icon_SearchOff and Color_SearchOff.
                        if ("HouseSearchNol".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_SearchOff,last.getIconUnCheck());
                            shared.saveValue(SharedPreferencesUtil.Color_SearchOff,last.getColorOff());
                        }else if ("HouseSearchSelect".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_SearchOn,last.getIconUnCheck());
                            shared.saveValue(SharedPreferencesUtil.Color_SearchOn,last.getColorOff());
                        }else if ("HouseCloseBlack".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_CloseBlack,last.getIconUnCheck());
                        }else if ("HouseCloseWhite".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_CloseWhite,last.getIconUnCheck());
                        }else if ("HouseReturnBlack".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_BackBlack,last.getIconUnCheck());
                        }else if ("HouseReturnWhite".equals(last.getIconMark())){
                            LogUtil.e("cl",""+last.getText());
                            shared.saveValue(SharedPreferencesUtil.Icon_BackWhite,last.getIconUnCheck());
                        }
                    }
                }
                // Token values sit in a nested "access_token" object inside the reply, not at its
                // top level.
                JSONObject access_tokenValue = JsonUtils.getJson(object, "access_token");
                String default_access_token = JsonUtils.getJsonString(access_tokenValue,"access_token");
                String default_refresh_token = JsonUtils.getJsonString(access_tokenValue,"refresh_token");
                // Tokens are stored under literal key strings rather than SharedPreferencesUtil
                // constants, so readers must use these exact strings.
                shared.saveValue("default_access_token",default_access_token);
                shared.saveValue("default_refresh_token",default_refresh_token );
                // Success is reported through showData with the code the response callback
                // received, before loading is dismissed.
                netCallBack.showData(method, "初始化成功");
                netCallBack.dismissLoading();
            }
        },Method);

    }

    /**
     * Description : 解析类型
     */
    private List<KVModel> messageType(JSONObject json){
        // Builds id/label pairs from the reply's "list" array; an empty array gives an empty list.
        JSONArray array = JsonUtils.getJsonArray(json,"list");
        List<KVModel> list = new ArrayList<>();

        for(int i=0;i<array.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(array,i);

            KVModel model = new KVModel();
            model.setId(JsonUtils.getJsonString(object,"id"));
            // labelName becomes the value shown for each message type.
            model.setValue(JsonUtils.getJsonString(object,"labelName"));

            list.add(model);
        }

        return list;
    }
    /**
     * Description : 解析消息列表
     */
    private List<NewsModel> MessageListAnalysis(JSONObject json){
        // Shared by MessageList, messagePage and savePhoneRecord, so a change to it affects all
        // three.
        JSONArray array = JsonUtils.getJsonArray(json,"list");
        List<NewsModel> list = new ArrayList<>();

        for(int i=0;i<array.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(array,i);

            NewsModel model = new NewsModel();
            model.setId(JsonUtils.getJsonString(object,"id"));
            model.setTime(JsonUtils.getJsonString(object,"createTime"));
            model.setTitle(JsonUtils.getJsonString(object,"messageTitle"));
            model.setContent(JsonUtils.getJsonString(object,"messageContent"));
            model.setType(JsonUtils.getJsonString(object,"messageType"));
            // The "read" field is stored as the model's state string, not converted to a boolean.
            model.setState(JsonUtils.getJsonString(object,"read"));
            model.setMessageTypeName(JsonUtils.getJsonString(object,"messageTypeName"));

            list.add(model);
        }

        return list;
    }

    /**
     * Description : 解析查看用户访问记录
     */
    private List<UserModel> PhoneRecordAnalysis(JSONObject json) {
        // Maps each visit record to a UserModel; any other fields in the entry are ignored.
        JSONArray array = JsonUtils.getJsonArray(json, "list");
        List<UserModel> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JsonUtils.getJsonArrayItem(array, i);

            UserModel model = new UserModel();
            model.setUserId(JsonUtils.getJsonString(object, "id"));
            model.setUserName(JsonUtils.getJsonString(object, "name"));
            // subscribeTime fills the model's time field.
            model.setTime(JsonUtils.getJsonString(object, "subscribeTime"));

            list.add(model);
        }

        return list;
    }
    /**
     * Description : 点评列表
     */
    private List<CommentModel> CommentListAnalysis(JSONObject json){
        // Builds one CommentModel per "list" entry, filling labels, replies and images from nested
        // arrays.
        JSONArray array = JsonUtils.getJsonArray(json,"list");
        List<CommentModel> list = new ArrayList<>();

        for(int i=0;i<array.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(array,i);

            CommentModel model = new CommentModel();
            model.setId(JsonUtils.getJsonString(object,"id"));
            model.setHeard(JsonUtils.getJsonString(object,"headPath"));
            model.setName(JsonUtils.getJsonString(object,"brokerName"));
            model.setComment(JsonUtils.getJsonString(object,"content"));
            model.setTime(JsonUtils.getJsonString(object,"createTime"));

            // Each label string becomes a KVModel with only its value set.
            JSONArray array2 = JsonUtils.getJsonArray(object,"labelNames");

            for(int j=0;j<array2.length();j++){
                String key = JsonUtils.getArrayItem(array2,j);
                KVModel k_vModel = new KVModel();
                k_vModel.setValue(key);

                model.lable.add(k_vModel);
            }

            // Replies become nested CommentModels without id or time, the same shape that
            // replySaveAnalysis returns.
            JSONArray replyArray = JsonUtils.getJsonArray(object,"replies");

            for(int j=0;j<replyArray.length();j++){
                JSONObject replyObject = JsonUtils.getJsonArrayItem(replyArray,j);
                CommentModel replyModel = new CommentModel();
                replyModel.setHeard(JsonUtils.getJsonString(replyObject,"headPath"));
                replyModel.setName(JsonUtils.getJsonString(replyObject,"brokerName"));
                replyModel.setComment(JsonUtils.getJsonString(replyObject,"content"));

                model.replyList.add(replyModel);
            }

            // Each file entry is parsed once by AnalysisUtils.ImageAnalysis.
            JSONArray imageArray = JsonUtils.getJsonArray(object, "fileList");

            for(int j=0;j<imageArray.length();j++){
                JSONObject imageObject = JsonUtils.getJsonArrayItem(imageArray,j);

                ImagesModel imagesModel = AnalysisUtils.ImageAnalysis(imageObject);

                // The same ImagesModel instance is added to both image lists, so changing it
                // through one list is visible through the other.
                model.image.imageList.add(imagesModel);
                model.image.imageOneLevel.add(imagesModel);
            }

            list.add(model);
        }

        return list;
    }

    /**
     * Description : 保存点评
     */
    private CommentModel CommentSaveAnalysis(JSONObject json){
        // Reads the single saved comment from "result" and fills only its fields and labels;
        // replies and images are not parsed for a new comment.
        JSONObject object = JsonUtils.getJson(json,"result");

        CommentModel model = new CommentModel();
        model.setId(JsonUtils.getJsonString(object,"id"));
        model.setHeard(JsonUtils.getJsonString(object,"headPath"));
        model.setName(JsonUtils.getJsonString(object,"brokerName"));
        model.setComment(JsonUtils.getJsonString(object,"content"));
        model.setTime(JsonUtils.getJsonString(object,"createTime"));

        JSONArray array2 = JsonUtils.getJsonArray(object,"labelNames");

        for(int j=0;j<array2.length();j++){
            String key = JsonUtils.getArrayItem(array2,j);
            KVModel k_vModel = new KVModel();
            k_vModel.setValue(key);

            model.lable.add(k_vModel);
        }

        return model;
    }

    /**
     * Reads the saved reply from "result", with the same three fields used for replies in
     * CommentListAnalysis.
     */
    private CommentModel replySaveAnalysis(JSONObject json){
        JSONObject object = JsonUtils.getJson(json,"result");

        CommentModel replyModel = new CommentModel();
        replyModel.setHeard(JsonUtils.getJsonString(object,"headPath"));
        replyModel.setName(JsonUtils.getJsonString(object,"brokerName"));
        replyModel.setComment(JsonUtils.getJsonString(object,"content"));

        return replyModel;
    }

    /**
     * Description : 解析文章主题
     */
    private List<KVModel> subjectListAnalysis(JSONObject json){
        // Each subject entry becomes a KVModel.
        List<KVModel> list = new ArrayList<>();

        JSONArray array = JsonUtils.getJsonArray(json,"list");

        for(int i=0;i<array.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(array,i);

            KVModel kvModel = new KVModel();
            kvModel.setId(JsonUtils.getJsonString(object,"id"));
            kvModel.setValue(JsonUtils.getJsonString(object,"subject"));
            kvModel.setRemark(JsonUtils.getJsonString(object,"remark"));
            // The creation time is stored in the model's key field, because KVModel is reused here
            // as a general holder.
            kvModel.setKey(JsonUtils.getJsonString(object,"createTime"));

            list.add(kvModel);
        }

        return list;
    }

    /**
     * Description :解析文章列表
     */
    private List<NewsModel> articleAnalysis(JSONObject json){
        // Used by articlePage and pageFavorites to turn each "list" entry into a NewsModel.
        List<NewsModel> list = new ArrayList<>();

        JSONArray array = JsonUtils.getJsonArray(json,"list");

        for(int i=0;i<array.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(array,i);

            NewsModel model = new NewsModel();
            model.setId(JsonUtils.getJsonString(object,"id"));

            JSONArray imageArray = JsonUtils.getJsonArray(object,"fileList");
            LogUtil.e("cl","imageArray===>"+imageArray);
            // Only the first file's filePath becomes the article image; articles with no files
            // keep whatever default the model has.
            if(imageArray.length()>=1){
                model.setImage(JsonUtils.getJsonString(JsonUtils.getJsonArrayItem(imageArray,0),"filePath"));
            }

            model.setTitle(JsonUtils.getJsonString(object,"title"));
            model.setTime(JsonUtils.getJsonString(object,"createTime"));
            // The "status" value fills both state and type.
            model.setState(JsonUtils.getJsonString(object,"status"));
            model.setType(JsonUtils.getJsonString(object,"status"));
            model.setContent(JsonUtils.getJsonString(object,"content"));
            model.setRemark(JsonUtils.getJsonString(object,"remark"));
            model.setRead(JsonUtils.getJsonString(object,"readCount"));
            model.setUrl(JsonUtils.getJsonString(object,"detailUrl"));
            // Only the exact string "1" marks an article as a favourite; any other value,
            // including a missing field, gives false.
            if("1".equals(JsonUtils.getJsonString(object,"isFavorites"))){
                model.setCollection(true);
            }else{
                model.setCollection(false);
            }

            list.add(model);
        }

        return list;
    }
    /**
     * Description : 解析轮播图
     */
    private List<BannerModel> CarouselAnalysis(JSONArray json){
        // Each slide becomes a BannerModel with its picture, link, sign, title and remark.
        List<BannerModel> list = new ArrayList<>();

        for(int i=0;i<json.length();i++){
            JSONObject object = JsonUtils.getJsonArrayItem(json,i);
            BannerModel model = new BannerModel();
            model.setUrl(JsonUtils.getJsonString(object,"picUrl"));
            model.setDetailUrl(JsonUtils.getJsonString(object,"detailUrl"));
            // relationType is read as an int, unlike the other fields here, which are read as
            // strings.
            model.setSign(JsonUtils.getJsonInt(object,"relationType"));
            model.setTitle(JsonUtils.getJsonString(object,"articleTitle"));
            model.setRemark(JsonUtils.getJsonString(object,"articleRemark"));

            // relationId is stored as the boutique house id on the banner's nested house model.
            model.house.setBoutiqueHouseId(JsonUtils.getJsonString(object,"relationId"));

            list.add(model);
        }
        return list;
    }

    /**
     * Description : 待处理房源
     */
    private List<KVModel> commonGetHouseNumAnalysis(JSONObject json){
        // Unpacks the three counters from "result" into a fixed-order list: index 0 is
        // waitReleaseBoutiqueHouseNum, index 1 brokerReviewTotal and index 2 houseReviewTotal.
        List<KVModel> list = new ArrayList<>();

        JSONObject object = JsonUtils.getJson(json,"result");

        // Only the value is set on each entry, so the caller must rely on position to know which
        // counter it holds.
        KVModel kvModel = new KVModel();
        kvModel.setValue(JsonUtils.getJsonString(object,"waitReleaseBoutiqueHouseNum"));

        list.add(kvModel);

        kvModel = new KVModel();
        kvModel.setValue(JsonUtils.getJsonString(object,"brokerReviewTotal"));

        list.add(kvModel);

        kvModel = new KVModel();
        kvModel.setValue(JsonUtils.getJsonString(object,"houseReviewTotal"));

        list.add(kvModel);

        return list;
    }



}
