/*
 * Part of the stand-in for the app's backend server (not available): login and account paths
 * (password, SMS and WeChat login, registration, profile, certification, company tree).
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Accounts are rows of table `broker`; the company tree is table `company`
 * (companies have parentId "0", areas and stores hang below them).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        store.seed("account.json");
        // phones whose forgot-password code was checked, allowed one restPassword each
        Set<String> verified = new HashSet<>();

        server.route("/oauth/token", Access.NONE, req -> {
            if (!"password".equals(req.param("grant_type"))) {
                throw new ApiError(400, "不支持的授权方式");
            }
            JSONObject broker = store.findBy("broker", "phoneNumber", req.param("username"));
            String password = req.param("password");
            if (broker == null || password.isEmpty() || !password.equals(broker.optString("password"))) {
                throw new ApiError(400, "用户名或密码错误");
            }
            return tokens(store, broker);
        });

        server.route("/smsCode/sendSms", Access.NONE, req -> {
            String phone = phone(req, "phoneNumber");
            String type = req.param("sendType");
            JSONObject broker = store.findBy("broker", "phoneNumber", phone);
            switch (type) {
                case "1":
                case "2":
                    if (broker != null) {
                        throw new ApiError(400, "该手机号已注册");
                    }
                    break;
                case "4":
                    if (broker == null) {
                        throw new ApiError(400, "该手机号未注册");
                    }
                    break;
                case "3":
                case "5":
                    break;
                default:
                    throw new ApiError(400, "短信类型错误");
            }
            store.sendSms(phone, type);
            return BackendServer.ok("验证码发送成功");
        });

        server.route("/smsCode/validateCode", Access.NONE, req -> {
            String phone = phone(req, "phoneNumber");
            String type = req.param("sendType").isEmpty() ? "4" : req.param("sendType");
            store.checkSms(phone, type, req.require("codeNumber", "请输入验证码"));
            if ("4".equals(type)) {
                if (store.findBy("broker", "phoneNumber", phone) == null) {
                    throw new ApiError(400, "该手机号未注册");
                }
                verified.add(phone);
            }
            return BackendServer.ok("验证成功");
        });

        server.route("/system/broker/register", Access.NONE, req -> {
            String phone = phone(req, "phoneNumber");
            if (store.findBy("broker", "phoneNumber", phone) != null) {
                throw new ApiError(400, "该手机号已注册");
            }
            store.checkSms(phone, "1", req.require("smsCode", "请输入验证码"));
            JSONObject answer = tokens(store, newBroker(store, phone));
            Store.put(answer, "msg", "注册成功");
            return answer;
        });

        // A phone that has no account yet is registered (state "1") and logged in.
        server.route("/login/wechat/codeLogin", Access.NONE, req -> {
            String phone = phone(req, "phoneNumber");
            store.checkSms(phone, "5", req.require("smsCode", "请输入验证码"));
            JSONObject broker = store.findBy("broker", "phoneNumber", phone);
            return tokens(store, broker != null ? broker : newBroker(store, phone));
        });

        server.route("/login/wechat/wechatLogin", Access.NONE, req -> {
            String wechatId = req.require("wechatId", "微信授权失败");
            JSONObject broker = store.findBy("broker", "wechatId", wechatId);
            if (broker == null) {
                JSONObject answer = BackendServer.ok("该微信尚未绑定手机号，请先验证手机号");
                Store.put(answer, "status", "1");
                return answer;
            }
            JSONObject answer = tokens(store, broker);
            Store.put(answer, "status", "0");
            return answer;
        });

        server.route("/login/wechat/validatePhoneNumber", Access.NONE, req -> {
            String phone = phone(req, "phoneNumber");
            String wechatId = req.param("wechatId");
            try {
                store.checkSms(phone, req.require("sendType", "短信类型错误"),
                        req.require("codeNumber", "请输入验证码"));
            } catch (ApiError e) {
                return failed(e.getMessage());
            }
            JSONObject broker = store.findBy("broker", "phoneNumber", phone);
            if (broker == null && wechatId.isEmpty()) {
                return failed("该手机号未注册");
            }
            if (broker == null) {
                broker = newBroker(store, phone);
            }
            if (!wechatId.isEmpty()) {
                for (JSONObject other : store.where("broker", "wechatId", wechatId)) {
                    Store.put(other, "wechatId", "");
                }
                Store.put(broker, "wechatId", wechatId);
            }
            JSONObject answer = tokens(store, broker);
            Store.put(answer, "status", "1");
            String state = broker.optString("state");
            Store.put(answer, "isRegister", "1".equals(state) || "4".equals(state) ? "0" : "1");
            return answer;
        });

        server.route("/system/broker/getBrokerInfo", Access.USER, req -> {
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "brokerInfo", brokerInfo(req.user(), true));
            return answer;
        });

        server.route("/system/broker/changePassword", Access.USER, req -> {
            JSONObject me = req.user();
            if (req.has("newPassword")) {
                if (!me.optString("password").isEmpty() && !me.optString("password").equals(req.param("oldPassword"))) {
                    throw new ApiError(400, "原密码错误");
                }
                Store.put(me, "password", password(req));
                return BackendServer.ok("密码修改成功");
            }
            if (req.has("id") && !req.param("id").equals(me.optString("id"))) {
                throw new ApiError(403, "只能修改自己的手机号");
            }
            String phone = phone(req, "phoneNumber");
            JSONObject owner = store.findBy("broker", "phoneNumber", phone);
            if (owner != null && owner != me) {
                throw new ApiError(400, "该手机号已注册");
            }
            Store.put(me, "phoneNumber", phone);
            return BackendServer.ok("手机号修改成功");
        });

        server.route("/system/broker/restPassword", Access.NONE, req -> {
            String phone = phone(req, "phone");
            JSONObject broker = store.findBy("broker", "phoneNumber", phone);
            if (broker == null) {
                throw new ApiError(404, "该手机号未注册");
            }
            if (!verified.contains(phone)) {
                throw new ApiError(400, "请先验证手机号");
            }
            Store.put(broker, "password", password(req));
            verified.remove(phone);
            return BackendServer.ok("密码重置成功，请使用新密码登录");
        });

        server.route("/system/broker/authBroker", Access.USER, req -> authBroker(store, req));

        server.route("/system/broker/bindWeChat", Access.USER, req -> {
            JSONObject me = req.user();
            if (req.has("id") && !req.param("id").equals(me.optString("id"))) {
                throw new ApiError(403, "只能为自己绑定微信");
            }
            String wechatId = req.require("weChatId", "微信授权失败");
            JSONObject owner = store.findBy("broker", "wechatId", wechatId);
            if (owner != null && owner != me) {
                throw new ApiError(400, "该微信已绑定其他账号");
            }
            Store.put(me, "wechatId", wechatId);
            return BackendServer.ok("绑定成功");
        });

        server.route("/system/broker/update", Access.USER, req -> update(store, req));

        server.route("/system/broker/reviewAgain", Access.USER, req -> {
            JSONObject me = req.user();
            String state = me.optString("state");
            if ("1".equals(state)) {
                throw new ApiError(400, "请先提交认证信息");
            }
            if ("3".equals(state)) {
                throw new ApiError(400, "您已通过审核");
            }
            Store.put(me, "state", "2");
            return BackendServer.ok("已重新提交审核");
        });

        server.route("/system/common/getCompanyTree", Access.VISITOR, req -> {
            String cityId = req.param("cityId");
            JSONArray result = new JSONArray();
            for (JSONObject company : store.where("company", "parentId", "0")) {
                if (cityId.isEmpty() || cityId.equals(company.optString("cityId"))) {
                    result.put(node(store, company, 2));
                }
            }
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "result", result);
            return answer;
        });
    }

    /** A broker as UserInfo, without the password; other people's private fields left out. */
    static JSONObject brokerInfo(JSONObject broker, boolean full) {
        JSONObject info = copy(broker);
        info.remove("password");
        if (!full) {
            for (String key : new String[] {"idNumber", "wechatId", "fileList", "otherFiles"}) {
                info.remove(key);
            }
        }
        return info;
    }

    /** A shallow copy of a row, for answers that add or drop fields. */
    static JSONObject copy(JSONObject row) {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Store.put(copy, key, row.opt(key));
        }
        return copy;
    }

    static boolean hasPerm(JSONObject broker, String perm) {
        JSONArray perms = broker.optJSONArray("permList");
        for (int i = 0; perms != null && i < perms.length(); i++) {
            if (perm.equals(perms.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject authBroker(Store store, Req req) {
        JSONObject me = req.user();
        if ("3".equals(me.optString("state"))) {
            throw new ApiError(400, "您已通过认证，无需重复提交");
        }
        String name = req.require("name", "请输入姓名");
        String idNumber = req.require("idNumber", "请输入身份证号");
        if (!idNumber.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new ApiError(400, "请输入正确的身份证号");
        }
        String cityId = req.require("cityId", "请选择城市");
        JSONObject city = store.find("city", cityId);
        String companyId = req.param("companyId");
        JSONObject company = companyId.isEmpty() ? null : store.get("company", companyId, "公司不存在");
        String companyName = req.param("companyName");
        if (companyName.isEmpty() && company != null) {
            companyName = company.optString("organizationName");
        }
        if (companyName.isEmpty()) {
            throw new ApiError(400, "请输入所属经济公司");
        }
        JSONArray idFiles = req.array("idFiles");
        String[] idCard = new String[2];
        for (int i = 0; i < idFiles.length(); i++) {
            JSONObject file = idFiles.optJSONObject(i);
            if (file != null) {
                idCard["2".equals(file.optString("classifyType")) ? 1 : 0] = file.optString("filePath");
            }
        }
        if (idCard[0] == null || idCard[0].isEmpty() || idCard[1] == null || idCard[1].isEmpty()) {
            throw new ApiError(400, "请上传身份证正反面照片");
        }
        JSONArray fileList = new JSONArray();
        for (String path : idCard) {
            fileList.put(Store.put(new JSONObject(), "filePath", path));
        }
        JSONArray otherFiles = new JSONArray();
        JSONArray sent = req.array("otherFiles");
        for (int i = 0; i < sent.length(); i++) {
            JSONObject in = sent.optJSONObject(i);
            if (in == null || in.optString("filePath").isEmpty()) {
                continue;
            }
            JSONObject file = new JSONObject();
            Store.put(file, "id", String.valueOf(i + 1));
            Store.put(file, "filePath", in.optString("filePath"));
            Store.put(file, "fileSize", in.optString("fileSize"));
            Store.put(file, "name", in.optString("name"));
            Store.put(file, "oldName", in.optString("newName"));
            Store.put(file, "fileType", in.optString("fileType", "0"));
            Store.put(file, "remarks", in.optString("remarks"));
            otherFiles.put(file);
        }
        Store.put(me, "name", name);
        Store.put(me, "idNumber", idNumber.toUpperCase());
        Store.put(me, "cityId", cityId);
        Store.put(me, "cityName", city != null ? city.optString("name") : req.param("cityName"));
        Store.put(me, "companyId", companyId);
        Store.put(me, "companyName", companyName);
        Store.put(me, "serviceArea", req.param("serviceArea"));
        Store.put(me, "serviceAreaName", orgName(store, req, "serviceArea", "serviceAreaName"));
        Store.put(me, "serviceStore", req.param("serviceStore"));
        Store.put(me, "serviceStoreName", orgName(store, req, "serviceStore", "serviceStoreName"));
        Store.put(me, "fileList", fileList);
        Store.put(me, "otherFiles", otherFiles);
        // a company picked from the tree makes a signed broker ("3"), a typed one an unsigned one ("4")
        Store.put(me, "authStatus", company != null ? "3" : "4");
        Store.put(me, "state", "2");
        return BackendServer.ok("提交成功，请等待审核");
    }

    /** The name the request gives, else the tree node's name for the id it gives. */
    private static String orgName(Store store, Req req, String idKey, String nameKey) {
        if (req.has(nameKey) || !req.has(idKey)) {
            return req.param(nameKey);
        }
        JSONObject node = store.find("company", req.param(idKey));
        return node == null ? "" : node.optString("organizationName");
    }

    private static JSONObject update(Store store, Req req) {
        JSONObject me = req.user();
        String id = req.has("id") ? req.param("id") : me.optString("id");
        JSONObject broker = store.get("broker", id, "经纪人不存在");
        if (req.has("state")) {
            String state = req.param("state");
            if (!hasPerm(me, "1")) {
                throw new ApiError(403, "您没有审核经纪人的权限");
            }
            if (!me.optString("companyId").equals(broker.optString("companyId"))) {
                throw new ApiError(403, "只能审核本公司的经纪人");
            }
            if (!"3".equals(state) && !"4".equals(state)) {
                throw new ApiError(400, "审核状态错误");
            }
            if (!"2".equals(broker.optString("state"))) {
                throw new ApiError(400, "该经纪人不在待审核状态");
            }
            Store.put(broker, "state", state);
            Store.put(broker, "reviewTime", Store.now());
            return BackendServer.ok("审核完成");
        }
        if (broker != me) {
            throw new ApiError(403, "只能修改自己的资料");
        }
        if (req.has("gender")) {
            String gender = req.param("gender");
            if (!"1".equals(gender) && !"2".equals(gender)) {
                throw new ApiError(400, "性别错误");
            }
            Store.put(me, "gender", gender);
        }
        if (req.has("headPath")) {
            Store.put(me, "headPath", req.param("headPath"));
        }
        JSONObject answer = BackendServer.ok("修改成功");
        Store.put(answer, "brokerInfo", brokerInfo(me, true));
        return answer;
    }

    /** A tree node with `depth` levels of children below it. */
    private static JSONObject node(Store store, JSONObject row, int depth) {
        JSONObject node = new JSONObject();
        Store.put(node, "id", row.optString("id"));
        Store.put(node, "organizationName", row.optString("organizationName"));
        if (depth > 0) {
            JSONArray children = new JSONArray();
            for (JSONObject child : store.where("company", "parentId", row.optString("id"))) {
                children.put(node(store, child, depth - 1));
            }
            Store.put(node, "children", children);
        }
        return node;
    }

    private static JSONObject newBroker(Store store, String phone) {
        JSONObject broker = new JSONObject();
        for (String key : new String[] {"name", "password", "headPath", "gender", "idNumber", "cityId",
                "cityName", "companyId", "companyName", "serviceArea", "serviceAreaName", "serviceStore",
                "serviceStoreName", "wechatId"}) {
            Store.put(broker, key, "");
        }
        Store.put(broker, "phoneNumber", phone);
        Store.put(broker, "state", "1");
        Store.put(broker, "authStatus", "1");
        Store.put(broker, "manager", "2");
        Store.put(broker, "createTime", Store.now());
        Store.put(broker, "permList", new JSONArray());
        Store.put(broker, "fileList", new JSONArray());
        Store.put(broker, "otherFiles", new JSONArray());
        return store.insert("broker", broker);
    }

    private static JSONObject tokens(Store store, JSONObject broker) {
        String id = broker.optString("id");
        JSONObject answer = BackendServer.ok("登录成功");
        Store.put(answer, "access_token", store.newToken(id));
        Store.put(answer, "refresh_token", store.newToken(id));
        Store.put(answer, "token_type", "bearer");
        Store.put(answer, "expires_in", 43199);
        Store.put(answer, "scope", "all");
        return answer;
    }

    private static JSONObject failed(String msg) {
        JSONObject answer = BackendServer.ok(msg);
        Store.put(answer, "status", "2");
        return answer;
    }

    private static String phone(Req req, String key) {
        String phone = req.require(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(Req req) {
        String password = req.require("newPassword", "请输入新密码");
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError(400, "密码长度应为6-20位");
        }
        return password;
    }
}
