/*
 * Part of the stand-in for the app's backend server (not available): icons, banners, upgrade,
 * cities, labels, dictionaries, search words (section 8) and the web pages on port 2234.
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Seed tables (common.json): city, district, tradeArea, label, dict, icon (the UI config that
 * getIcon groups), iconImage (PNG files of the icons and banners), carousel, version, keyword,
 * subscribeConfig. Written by the app: searchHistory.
 */
final class CommonApi {

    static final String APK_PATH = "/download/tradingplatform.apk";

    private CommonApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        store.seed("common.json");
        for (JSONObject image : store.table("iconImage")) {
            storeFile(store, image.optString("path"), Base64.getDecoder().decode(image.optString("base64")));
        }
        store.files.put(APK_PATH, apkBytes());

        server.route("/system/common/getIcon", Access.NONE, req -> icons(store));
        server.route("/system/common/getCarousel", Access.VISITOR, req -> carousel(store));
        server.route("/system/common/getHouseNum", Access.VISITOR, req -> houseNum(store, req));
        server.route("/version/getEnable", Access.VISITOR, req -> version(store, req));
        server.route("/system/dict/getByKey", Access.VISITOR, req -> result(dict(store, req.require("key", "缺少字典键"))));
        server.route("/label/listByType", Access.VISITOR, req -> labels(store, req));
        server.route("/system/common/getBoutiqueCity", Access.VISITOR, req -> cities(store));
        server.route("/system/common/getConditionList", Access.VISITOR, req -> conditions(store));
        server.route("/system/common/getSubscribeConfig", Access.VISITOR, req -> subscribeConfig(store));
        server.route("/search/keyword/list", Access.VISITOR, req -> keywords(store, req));
        // Visitors search too (the app returns the keyword only after the save answers).
        server.route("/search/history/save", Access.VISITOR, req -> saveHistory(store, req));
        server.route("/search/history/list", Access.VISITOR, req -> history(store, req));

        server.page("/boutique/house/toMap", req -> mapPage(req, true));
        server.page("/boutique/house/toUnMoveMap", req -> mapPage(req, false));
        server.page("/article/detail", req -> articlePage(store, req));
        server.page("/lm/protocol/toUserPage", req -> agreementPage());
        server.page("/share", req -> sharePage(store, req));
    }

    // ---- JSON paths ----

    /** The icon rows grouped: resultList.{group}: [{iconClassify, icons:[…]}], plus a visitor token. */
    private static JSONObject icons(Store store) {
        Map<String, Map<String, JSONArray>> groups = new LinkedHashMap<>();
        for (JSONObject row : store.table("icon")) {
            JSONObject icon = new JSONObject();
            for (String key : new String[] {"iconName", "iconUrlOn", "iconUrlOff", "colorValueOn", "colorValueOff", "iconMark"}) {
                Store.put(icon, key, row.optString(key));
            }
            groups.computeIfAbsent(row.optString("group"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(row.optString("iconClassify"), k -> new JSONArray()).put(icon);
        }
        JSONObject resultList = new JSONObject();
        groups.forEach((group, classes) -> {
            JSONArray list = new JSONArray();
            classes.forEach((classify, icons) -> {
                JSONObject entry = new JSONObject();
                Store.put(entry, "iconClassify", classify);
                Store.put(entry, "icons", icons);
                list.put(entry);
            });
            Store.put(resultList, group, list);
        });
        JSONObject token = new JSONObject();
        Store.put(token, "access_token", store.newToken(""));
        Store.put(token, "refresh_token", store.newToken(""));
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "resultList", resultList);
        Store.put(answer, "access_token", token);
        return answer;
    }

    /** Banners; an article banner takes its title/remark from the article when it exists. */
    private static JSONObject carousel(Store store) {
        JSONArray list = new JSONArray();
        for (JSONObject row : store.table("carousel")) {
            JSONObject banner = new JSONObject();
            int type = row.optInt("relationType", 1);
            String title = row.optString("articleTitle");
            String remark = row.optString("articleRemark");
            if (type == 1) {
                JSONObject article = store.find("article", row.optString("relationId"));
                if (article != null) {
                    title = article.optString("title", title);
                    remark = article.optString("remark", remark);
                }
            }
            Store.put(banner, "id", row.optString("id"));
            Store.put(banner, "picUrl", row.optString("picUrl"));
            Store.put(banner, "detailUrl", row.optString("detailUrl"));
            Store.put(banner, "relationType", type);
            Store.put(banner, "relationId", row.optString("relationId"));
            Store.put(banner, "articleTitle", title);
            Store.put(banner, "articleRemark", remark);
            list.put(banner);
        }
        return result(list);
    }

    /** Badge counts of the service grid; all zero for a visitor. */
    private static JSONObject houseNum(Store store, Req req) {
        int waitRelease = 0;
        int brokers = 0;
        int reviews = 0;
        JSONObject user = req.user;
        String company = user == null ? "" : user.optString("companyId");
        if (!company.isEmpty()) {
            for (JSONObject house : store.where("house", "companyId", company)) {
                String state = ReviewApi.state(house);
                if (!"sh".equals(house.optString("kind")) && (state.equals("1") || state.equals("2"))) {
                    waitRelease++;
                }
            }
            if (AccountApi.hasPerm(user, "1")) {
                for (JSONObject broker : store.where("broker", "companyId", company)) {
                    brokers += "2".equals(broker.optString("state")) ? 1 : 0;
                }
            }
            if (AccountApi.hasPerm(user, "2")) {
                for (JSONObject review : store.where("review", "companyId", company)) {
                    String status = review.optString("status");
                    if (!"sh".equals(review.optString("kind")) && (status.equals("1") || status.equals("2"))) {
                        reviews++;
                    }
                }
            }
        }
        JSONObject counts = new JSONObject();
        Store.put(counts, "waitReleaseBoutiqueHouseNum", String.valueOf(waitRelease));
        Store.put(counts, "brokerReviewTotal", String.valueOf(brokers));
        Store.put(counts, "houseReviewTotal", String.valueOf(reviews));
        return result(counts);
    }

    /** The newest version row of the install type (the row with the highest id). */
    private static JSONObject version(Store store, Req req) {
        String installType = req.param("installType");
        JSONObject latest = null;
        for (JSONObject row : store.table("version")) {
            String type = row.optString("installType");
            if ((installType.isEmpty() || type.isEmpty() || type.equals(installType))
                    && (latest == null || number(row.optString("id")) > number(latest.optString("id")))) {
                latest = row;
            }
        }
        if (latest == null) {
            throw new ApiError(404, "暂无版本信息");
        }
        JSONObject version = new JSONObject();
        for (String key : new String[] {"packageName", "versionNo", "remarks", "downloadUrl", "forceUp"}) {
            Store.put(version, key, latest.optString(key));
        }
        return result(version);
    }

    private static JSONArray dict(Store store, String key) {
        JSONArray values = new JSONArray();
        for (JSONObject row : store.where("dict", "key", key)) {
            JSONObject value = new JSONObject();
            Store.put(value, "id", row.optString("id"));
            Store.put(value, "value1", row.optString("value1"));
            Store.put(value, "name", row.optString("name"));
            values.put(value);
        }
        return values;
    }

    private static JSONObject labels(Store store, Req req) {
        String type = req.require("labelType", "缺少标签类型");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.where("label", "labelType", type)) {
            JSONObject label = new JSONObject();
            Store.put(label, "id", row.optString("id"));
            Store.put(label, "labelType", type);
            Store.put(label, "labelName", row.optString("labelName"));
            list.put(label);
        }
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "list", list);
        return answer;
    }

    /** hot: the hot cities; all: the cities grouped by province (as "districts", as the picker reads). */
    private static JSONObject cities(Store store) {
        JSONArray hot = new JSONArray();
        Map<String, JSONArray> provinces = new LinkedHashMap<>();
        for (JSONObject row : store.table("city")) {
            String isDefault = "1".equals(row.optString("isDefault")) ? "1" : "0";
            if ("1".equals(row.optString("hot"))) {
                JSONObject city = new JSONObject();
                Store.put(city, "id", row.optString("id"));
                Store.put(city, "alias", row.optString("alias"));
                Store.put(city, "name", row.optString("name"));
                Store.put(city, "isDefault", isDefault);
                hot.put(city);
            }
            JSONObject city = new JSONObject();
            Store.put(city, "id", row.optString("id"));
            Store.put(city, "name", row.optString("name"));
            Store.put(city, "alias", row.optString("alias"));
            Store.put(city, "isDefault", isDefault);
            provinces.computeIfAbsent(row.optString("province"), k -> new JSONArray()).put(city);
        }
        JSONArray all = new JSONArray();
        provinces.forEach((name, list) -> {
            JSONObject province = new JSONObject();
            Store.put(province, "name", name);
            Store.put(province, "districts", list);
            all.put(province);
        });
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "hot", hot);
        Store.put(answer, "all", all);
        return answer;
    }

    /** Every dictionary, keyed by its key (the app reads ownership, heating_method, house_decorateLevel). */
    private static JSONObject conditions(Store store) {
        JSONObject groups = new JSONObject();
        for (JSONObject row : store.table("dict")) {
            String key = row.optString("key");
            if (!groups.has(key)) {
                Store.put(groups, key, dict(store, key));
            }
        }
        return result(groups);
    }

    private static JSONObject subscribeConfig(Store store) {
        List<JSONObject> rows = store.table("subscribeConfig");
        JSONObject config = new JSONObject();
        if (!rows.isEmpty()) {
            Store.put(config, "phone", rows.get(0).optString("phone"));
            Store.put(config, "subscribeType", rows.get(0).optString("subscribeType"));
        }
        return result(config);
    }

    private static JSONObject keywords(Store store, Req req) {
        String cityId = req.param("cityId");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.table("keyword")) {
            if (cityId.isEmpty() || cityId.equals(row.optString("cityId"))) {
                JSONObject word = new JSONObject();
                Store.put(word, "id", row.optString("id"));
                Store.put(word, "keyword", row.optString("keyword"));
                list.put(word);
            }
        }
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "list", list);
        return answer;
    }

    /** Keeps the search once per caller, newest last. */
    private static JSONObject saveHistory(Store store, Req req) {
        String content = req.require("content", "请输入搜索内容");
        String owner = owner(req);
        store.table("searchHistory").removeIf(row -> row.optString("owner").equals(owner)
                && row.optString("content").equals(content));
        JSONObject row = new JSONObject();
        Store.put(row, "owner", owner);
        Store.put(row, "content", content);
        Store.put(row, "createTime", Store.now());
        store.insert("searchHistory", row);
        return BackendServer.ok("保存成功");
    }

    /** The caller's last 10 searches, newest first. */
    private static JSONObject history(Store store, Req req) {
        List<JSONObject> rows = store.where("searchHistory", "owner", owner(req));
        JSONArray list = new JSONArray();
        for (int i = rows.size() - 1; i >= 0 && list.length() < 10; i--) {
            JSONObject item = new JSONObject();
            Store.put(item, "id", rows.get(i).optString("id"));
            Store.put(item, "content", rows.get(i).optString("content"));
            list.put(item);
        }
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "list", list);
        return answer;
    }

    /** A broker's own history, or a visitor's by token. */
    private static String owner(Req req) {
        return req.user != null ? "broker:" + req.user.optString("id") : "visitor:" + req.token;
    }

    // ---- web pages (:2234) ----

    private static String mapPage(Req req, boolean labels) {
        String longitude = req.param("longitude");
        String latitude = req.has("dimension") ? req.param("dimension") : req.param("latitude");
        StringBuilder body = new StringBuilder();
        if (longitude.isEmpty() || latitude.isEmpty()) {
            body.append("<p>暂无房源位置</p>");
        } else {
            body.append("<p>房源位置：经度 ").append(esc(longitude)).append("，纬度 ").append(esc(latitude)).append("</p>");
        }
        if (labels) {
            String names = req.param("labels");
            body.append("<p>周边：").append(names.isEmpty() ? "全部" : esc(names)).append("</p>");
        }
        return html(labels ? "地图" : "位置", body.toString());
    }

    private static String articlePage(Store store, Req req) {
        JSONObject article = store.get("article", req.require("id", "缺少文章编号"), "文章不存在");
        String content = article.optString("content");
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(article.optString("title"))).append("</h1>");
        body.append("<p class=\"time\">").append(esc(article.optString("createTime"))).append("</p>");
        if (content.contains("</")) {
            body.append(content);
        } else {
            body.append(paragraphs(content));
        }
        return html(article.optString("title"), body.toString());
    }

    private static String agreementPage() {
        return html("用户协议", "<h1>用户协议</h1>"
                + paragraphs("欢迎使用房产交易平台。注册即表示您同意遵守本协议及平台的各项规则。\n"
                + "您应当使用真实的手机号码注册，并妥善保管账号和密码；因您保管不善造成的损失由您自行承担。\n"
                + "经纪人认证时提交的身份信息和证件照片仅用于身份核验，平台不会向无关第三方公开。\n"
                + "您发布的房源信息应当真实、准确，不得发布虚假或违法信息；平台有权审核、下架不符合规定的房源。\n"
                + "平台可根据业务需要修改本协议，修改后的协议在应用内公布后生效。"));
    }

    /** Landing page of a shared house or article: relationType + relationId (or houseId / articleId). */
    private static String sharePage(Store store, Req req) {
        String type = req.param("relationType");
        String id = req.param("relationId");
        if (req.has("articleId")) {
            type = "lm_article";
            id = req.param("articleId");
        } else if (req.has("houseId")) {
            id = req.param("houseId");
        }
        if (type.equals("lm_article")) {
            JSONObject article = store.get("article", id, "文章不存在");
            return html(article.optString("title"), "<h1>" + esc(article.optString("title")) + "</h1>"
                    + paragraphs(article.optString("remark")) + "<p>打开房产交易平台查看全文</p>");
        }
        JSONObject house = store.get("house", id, "房源不存在");
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(house.optString("houseTitle"))).append("</h1>");
        body.append("<p>").append(esc(house.optString("towerName"))).append(" ")
                .append(esc(house.optString("districtName"))).append("</p>");
        body.append("<p>总价 ").append(esc(house.optString("price"))).append("万 · 建筑面积 ")
                .append(esc(house.optString("buildingArea"))).append("㎡</p>");
        body.append(paragraphs(house.optString("description")));
        body.append("<p>打开房产交易平台查看详情</p>");
        return html(house.optString("houseTitle"), body.toString());
    }

    // ---- helpers ----

    private static JSONObject result(Object value) {
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "result", value);
        return answer;
    }

    /** A file and the -zoom/-head/-list/-upl variants the app may ask for. */
    private static void storeFile(Store store, String path, byte[] bytes) {
        store.files.put(path, bytes);
        int dot = path.lastIndexOf('.');
        if (dot > 0) {
            for (String suffix : new String[] {"-zoom", "-head", "-list", "-upl"}) {
                store.files.put(path.substring(0, dot) + suffix + path.substring(dot), bytes);
            }
        }
    }

    /** A small zip (about 4 KB) standing in for the APK. */
    private static byte[] apkBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("tradingplatform 1.0 (stand-in package)\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] filler = new byte[4096];
            new Random(1).nextBytes(filler);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(filler);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                out.append("<p>").append(esc(line.trim())).append("</p>");
            }
        }
        return out.toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
