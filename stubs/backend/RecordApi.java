/*
 * Part of the stand-in for the app's backend server (not available): following, favorites,
 * follow-up records, leave-messages / appointments, phone records and customer reports (报备).
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tables: follow / favorite {id, brokerId, relationId, relationType, createTime}; record
 * {id, brokerId, customerId, houseId, followTime, remarks, fileList}; subscribe {id, houseId,
 * sendId, receiveId, leaveType, remarks, status, subscribeTime}; phoneRecord {id, houseId,
 * brokerId, subscribeTime}; report {id, brokerId, customerId, houseId, startTime, endTime, state}.
 */
final class RecordApi {

    static final String ARTICLE = "lm_article";
    static final String BOUTIQUE = "lm_boutique_house";
    static final String SH = "lm_sh_house";
    static final String CASE = "lm_case_house";
    private static final int REPORT_DAYS = 30;

    private RecordApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        registerFollow(server, store);
        registerRecords(server, store);
        registerSubscribe(server, store);
        registerReports(server, store);
    }

    // ---- follow / favorites ----

    private static void registerFollow(BackendServer server, Store store) {
        server.route("/follow/save", Access.USER, req -> {
            JSONObject house = relationHouse(store, req);
            saveRelation(store, "follow", req);
            updateFollowNum(store, house);
            return BackendServer.ok("添加关注成功");
        });
        server.route("/follow/remove", Access.USER, req -> {
            JSONObject house = relationHouse(store, req);
            removeRelation(store, "follow", req);
            updateFollowNum(store, house);
            return BackendServer.ok("取消关注成功");
        });
        server.route("/favorites/save", Access.USER, req -> {
            favoriteTarget(store, req);
            saveRelation(store, "favorite", req);
            return BackendServer.ok("收藏成功");
        });
        server.route("/favorites/remove", Access.USER, req -> {
            favoriteTarget(store, req);
            removeRelation(store, "favorite", req);
            return BackendServer.ok("取消收藏成功");
        });
        server.route("/follow/getBoutiqueHouseFollowList", Access.USER,
                req -> BackendServer.page(houseItems(store, related(store, req, "follow", BOUTIQUE), false), req));
        server.route("/follow/getShHouseFollowList", Access.USER,
                req -> BackendServer.page(houseItems(store, related(store, req, "follow", SH), false), req));
        server.route("/follow/getCaseFollowList", Access.USER, req -> {
            List<JSONObject> details = new ArrayList<>();
            for (JSONObject house : related(store, req, "follow", CASE)) {
                JSONObject detail = new JSONObject();
                for (Iterator<String> keys = house.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Store.put(detail, key, house.opt(key));
                }
                Store.put(detail, "houseId", house.optString("id"));
                Store.put(detail, "followFlag", "1");
                details.add(detail);
            }
            return BackendServer.page(details, req);
        });
        server.route("/favorites/getBoutiqueHouseFavoritesList", Access.USER,
                req -> BackendServer.page(houseItems(store, related(store, req, "favorite", BOUTIQUE), true), req));
        server.route("/favorites/getCaseFavoritesList", Access.USER,
                req -> BackendServer.page(houseItems(store, related(store, req, "favorite", CASE), true), req));
        server.route("/favorites/getShFavoritesList", Access.USER,
                req -> BackendServer.page(houseItems(store, related(store, req, "favorite", SH), true), req));
    }

    /** The house a follow names (its boutique, sh or case id), or 404. */
    private static JSONObject relationHouse(Store store, Req req) {
        req.require("relationType", "缺少房源类型");
        return store.get("house", req.require("relationId", "缺少房源id"), "房源不存在");
    }

    private static void favoriteTarget(Store store, Req req) {
        String type = req.require("relationType", "缺少收藏类型");
        String id = req.require("relationId", "缺少收藏对象");
        if (ARTICLE.equals(type)) {
            store.get("article", id, "文章不存在");
        } else {
            store.get("house", id, "房源不存在");
        }
    }

    private static JSONObject findRelation(Store store, String table, String brokerId, String relationId, String type) {
        for (JSONObject row : store.where(table, "brokerId", brokerId)) {
            if (row.optString("relationId").equals(relationId) && row.optString("relationType").equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static void saveRelation(Store store, String table, Req req) {
        if (findRelation(store, table, req.userId(), req.param("relationId"), req.param("relationType")) == null) {
            JSONObject row = new JSONObject();
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "relationId", req.param("relationId"));
            Store.put(row, "relationType", req.param("relationType"));
            Store.put(row, "createTime", Store.now());
            store.insert(table, row);
        }
    }

    private static void removeRelation(Store store, String table, Req req) {
        JSONObject row = findRelation(store, table, req.userId(), req.param("relationId"), req.param("relationType"));
        if (row != null) {
            store.remove(table, row.optString("id"));
        }
    }

    /** followNum = how many brokers follow the house (under any of its relation types). */
    private static void updateFollowNum(Store store, JSONObject house) {
        Set<String> brokers = new LinkedHashSet<>();
        for (JSONObject row : store.where("follow", "relationId", house.optString("id"))) {
            if (!ARTICLE.equals(row.optString("relationType"))) {
                brokers.add(row.optString("brokerId"));
            }
        }
        Store.put(house, "followNum", brokers.size());
    }

    /** The caller's id, "" for a visitor. */
    private static String me(Req req) {
        return req.user == null ? "" : req.user.optString("id");
    }

    static boolean isFavorite(Store store, String brokerId, String type, String relationId) {
        return !brokerId.isEmpty() && findRelation(store, "favorite", brokerId, relationId, type) != null;
    }

    /** The caller's followed/favourite houses of one relation type, newest first, by district filters. */
    private static List<JSONObject> related(Store store, Req req, String table, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where(table, "brokerId", req.userId())) {
            if (type.equals(row.optString("relationType"))) {
                rows.add(row);
            }
        }
        rows.sort(NewsApi.newestFirst("createTime"));
        List<JSONObject> houses = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject house = store.find("house", row.optString("relationId"));
            if (house != null && matches(house, req, "districtId") && matches(house, req, "tradeAreaId")) {
                houses.add(house);
            }
        }
        return houses;
    }

    private static boolean matches(JSONObject row, Req req, String key) {
        return !req.has(key) || row.optString(key).equals(req.param(key));
    }

    /** HouseItem rows (labelList as names) or FavItem rows (labelList as {id, labelName}). */
    private static List<JSONObject> houseItems(Store store, List<JSONObject> houses, boolean labelObjects) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject house : houses) {
            JSONObject item = new JSONObject();
            for (String key : new String[] {"id", "shHouseId", "boutiqueHouseId", "houseNumber", "houseTitle",
                    "towerName", "price", "doorModel", "buildingArea", "tax", "districtName", "buildingInfo",
                    "reviewId", "status", "reviewType", "toward", "decorationStyleName", "coverPictureUrl"}) {
                Store.put(item, key, house.optString(key));
            }
            Store.put(item, "squarePrice", HouseApi.squarePrice(house));
            Store.put(item, "followNum", String.valueOf(house.optInt("followNum")));
            String state = house.optString("boutiqueState");
            Store.put(item, "boutiqueState", state.isEmpty() ? house.optString("state") : state);
            JSONArray labels = new JSONArray();
            for (JSONObject label : labels(store, house)) {
                labels.put(labelObjects ? label : label.optString("labelName"));
            }
            Store.put(item, "labelList", labels);
            items.add(item);
        }
        return items;
    }

    /** A house's labels as {id, labelName}: from labelIds, else from its labelList. */
    private static List<JSONObject> labels(Store store, JSONObject house) {
        List<JSONObject> labels = new ArrayList<>();
        JSONArray ids = house.optJSONArray("labelIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject label = store.find("label", ids.optString(i));
            if (label != null) {
                labels.add(label(label.optString("id"), label.optString("labelName")));
            }
        }
        JSONArray list = house.optJSONArray("labelList");
        for (int i = 0; labels.isEmpty() && list != null && i < list.length(); i++) {
            JSONObject label = list.optJSONObject(i);
            labels.add(label != null ? label(label.optString("id"), label.optString("labelName"))
                    : label("", list.optString(i)));
        }
        return labels;
    }

    private static JSONObject label(String id, String name) {
        JSONObject label = new JSONObject();
        Store.put(label, "id", id);
        Store.put(label, "labelName", name);
        return label;
    }

    // ---- follow-up records (also the browse history) ----

    private static void registerRecords(BackendServer server, Store store) {
        // records/list, report/list and subscribe/list are also asked for by a visitor opening a
        // house detail: a visitor has none of them, so it gets an empty list rather than a 401.
        server.route("/records/list", Access.VISITOR, req -> {
            String houseId = req.require("houseId", "缺少房源id");
            return BackendServer.page(records(store, req, r -> r.optString("houseId").equals(houseId)), req);
        });
        server.route("/records/page", Access.USER, req -> BackendServer.page(
                records(store, req, r -> matches(r, req, "houseId")), req));
        server.route("/records/getCustomerBoutiqueHouseRecord", Access.USER, req -> BackendServer.page(
                records(store, req, r -> matches(r, req, "customerId")), req));
        server.route("/records/save", Access.USER, req -> {
            JSONObject customer = store.get("customer", req.require("customerId", "请选择客户"), "客户不存在");
            JSONObject house = store.get("house", req.require("houseId", "缺少房源id"), "房源不存在");
            String time = req.require("followTime", "请选择跟进时间");
            if (!customer.optString("brokerId").equals(req.userId())) {
                throw new ApiError(403, "只能为自己的客户添加跟进");
            }
            JSONObject row = new JSONObject();
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "customerId", customer.optString("id"));
            Store.put(row, "houseId", house.optString("id"));
            Store.put(row, "followTime", time.length() == 16 ? time + ":00" : time);
            Store.put(row, "remarks", req.param("remarks"));
            Store.put(row, "fileList", files(store, req.array("fileList")));
            Store.put(row, "createTime", Store.now());
            store.insert("record", row);
            JSONObject answer = BackendServer.ok("添加成功");
            Store.put(answer, "result", record(store, row));
            return answer;
        });
        server.route("/records/pageBoutiqueHouseRecord", Access.USER,
                req -> BackendServer.page(houseItems(store, recordHouses(store, req, "boutique"), true), req));
        server.route("/records/pageShHouseRecord", Access.USER,
                req -> BackendServer.page(houseItems(store, recordHouses(store, req, "sh"), true), req));
    }

    /** The caller's records passing the filter and the search (searchType 1 house, 2 customer), newest first. */
    private static List<JSONObject> records(Store store, Req req, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where("record", "brokerId", me(req))) {
            if (!filter.test(row)) {
                continue;
            }
            JSONObject item = record(store, row);
            JSONObject customer = store.find("customer", row.optString("customerId"));
            String house = item.optString("houseTitle") + " " + item.optString("houseNumber");
            String person = item.optString("customerName") + " "
                    + (customer == null ? "" : customer.optString("customerPhone"));
            if (search(req, new String[] {house, person})) {
                rows.add(item);
            }
        }
        rows.sort(NewsApi.newestFirst("followTime"));
        return rows;
    }

    /** Whether searchContent is in the field chosen by searchType (1-based), or in any field. */
    private static boolean search(Req req, String[] fields) {
        String text = req.param("searchContent");
        if (text.isEmpty()) {
            return true;
        }
        int type = req.intParam("searchType", 0);
        if (type >= 1 && type <= fields.length) {
            return fields[type - 1].contains(text);
        }
        for (String field : fields) {
            if (field.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The Record shape. */
    private static JSONObject record(Store store, JSONObject row) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "brokerId", "customerId", "houseId", "followTime", "remarks"}) {
            Store.put(item, key, row.optString(key));
        }
        JSONObject customer = store.find("customer", row.optString("customerId"));
        Store.put(item, "customerName", customer == null ? "" : customer.optString("customerName"));
        putHouse(store, item, row.optString("houseId"));
        Store.put(item, "fileList", row.optJSONArray("fileList") == null ? new JSONArray() : row.optJSONArray("fileList"));
        return item;
    }

    /** Houses of one kind that the caller has follow-up records on, latest visit first. */
    private static List<JSONObject> recordHouses(Store store, Req req, String kind) {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject record : records(store, req, r -> true)) {
            ids.add(record.optString("houseId"));
        }
        List<JSONObject> houses = new ArrayList<>();
        for (String id : ids) {
            JSONObject house = store.find("house", id);
            if (house != null && kind.equals(house.optString("kind"))) {
                houses.add(house);
            }
        }
        return houses;
    }

    private static void putHouse(Store store, JSONObject item, String houseId) {
        JSONObject house = store.find("house", houseId);
        for (String key : new String[] {"houseTitle", "houseNumber", "towerName", "coverPictureUrl"}) {
            Store.put(item, key, house == null ? "" : house.optString(key));
        }
    }

    /** Files the app sends ({filePath, fileSize, newName, name, remarks} or a path) as File rows. */
    static JSONArray files(Store store, JSONArray sent) {
        JSONArray files = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject in = sent.optJSONObject(i);
            String path = in == null ? sent.optString(i) : in.optString("filePath");
            if (path.isEmpty()) {
                continue;
            }
            JSONObject known = store.findBy("file", "filePath", path);
            JSONObject file = new JSONObject();
            Store.put(file, "id", known == null ? "" : known.optString("id"));
            Store.put(file, "filePath", path);
            Store.put(file, "fileSize", pick(in, known, "fileSize", "fileSize"));
            Store.put(file, "name", pick(in, known, "newName", "name"));
            Store.put(file, "oldName", pick(in, known, "name", "oldName"));
            Store.put(file, "fileType", known == null ? "" : known.optString("fileType"));
            Store.put(file, "remarks", pick(in, known, "remarks", "remarks"));
            files.put(file);
        }
        return files;
    }

    private static String pick(JSONObject in, JSONObject known, String inKey, String knownKey) {
        String value = in == null ? "" : in.optString(inKey);
        return value.isEmpty() && known != null ? known.optString(knownKey) : value;
    }

    // ---- leave-messages / appointments and phone records ----

    private static void registerSubscribe(BackendServer server, Store store) {
        server.route("/subscribe/list", Access.VISITOR, req -> {
            String me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.table("subscribe")) {
                boolean sent = row.optString("sendId").equals(me);
                boolean received = row.optString("receiveId").equals(me);
                String source = req.param("source");
                if (me.isEmpty() || !sent && !received || "1".equals(source) && !received || "2".equals(source) && !sent) {
                    continue;
                }
                if (!matches(row, req, "houseId") || !matches(row, req, "status") || !matches(row, req, "leaveType")) {
                    continue;
                }
                JSONObject item = subscribe(store, row);
                String receiver = item.optString("receiveName") + " " + phoneOf(store, row.optString("receiveId"));
                String sender = item.optString("sendName") + " " + phoneOf(store, row.optString("sendId"));
                if (search(req, new String[] {item.optString("houseTitle"), receiver, sender})) {
                    rows.add(item);
                }
            }
            Comparator<JSONObject> newest = NewsApi.newestFirst("subscribeTime");
            rows.sort("2".equals(req.param("sortSymbol")) ? newest.reversed() : newest);
            return BackendServer.page(rows, req);
        });
        server.route("/subscribe/save", Access.USER, req -> {
            JSONObject house = store.get("house", req.require("houseId", "缺少房源id"), "房源不存在");
            String leaveType = req.require("leaveType", "请选择留言类型");
            JSONObject row = new JSONObject();
            Store.put(row, "houseId", house.optString("id"));
            Store.put(row, "sendId", req.userId());
            Store.put(row, "receiveId", house.optString("brokerId"));
            Store.put(row, "leaveType", leaveType);
            Store.put(row, "remarks", req.param("remarks"));
            Store.put(row, "status", "1");
            Store.put(row, "subscribeTime", Store.now());
            store.insert("subscribe", row);
            return BackendServer.ok("留言成功");
        });
        server.route("/subscribe/updateOnline", Access.USER, req -> {
            JSONObject row = store.get("subscribe", req.require("messageId", "缺少留言id"), "留言不存在");
            if (!req.userId().equals(row.optString("receiveId")) && !req.userId().equals(row.optString("sendId"))) {
                throw new ApiError(403, "无权处理该留言");
            }
            Store.put(row, "status", "2");
            JSONObject answer = BackendServer.ok("已处理");
            Store.put(answer, "list", new JSONArray().put(subscribe(store, row)));
            return answer;
        });
        server.route("/subscribe/getPhoneRecord", Access.USER, req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.where("phoneRecord", "houseId", req.require("houseId", "缺少房源id"))) {
                JSONObject item = new JSONObject();
                Store.put(item, "id", row.optString("id"));
                Store.put(item, "houseId", row.optString("houseId"));
                Store.put(item, "brokerId", row.optString("brokerId"));
                Store.put(item, "name", nameOf(store, row.optString("brokerId")));
                Store.put(item, "subscribeTime", row.optString("subscribeTime"));
                rows.add(item);
            }
            Comparator<JSONObject> newest = NewsApi.newestFirst("subscribeTime");
            rows.sort("2".equals(req.param("sortSymbol")) ? newest.reversed() : newest);
            return BackendServer.page(rows, req);
        });
        server.route("/subscribe/savePhoneRecord", Access.USER, req -> {
            JSONObject house = store.get("house", req.require("houseId", "缺少房源id"), "房源不存在");
            JSONObject row = new JSONObject();
            Store.put(row, "houseId", house.optString("id"));
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "subscribeTime", Store.now());
            store.insert("phoneRecord", row);
            return BackendServer.ok("保存成功");
        });
    }

    /** The Subscribe shape. */
    private static JSONObject subscribe(Store store, JSONObject row) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "subscribeTime", "sendId", "receiveId", "leaveType", "status",
                "houseId", "remarks"}) {
            Store.put(item, key, row.optString(key));
        }
        Store.put(item, "sendName", nameOf(store, row.optString("sendId")));
        Store.put(item, "receiveName", nameOf(store, row.optString("receiveId")));
        String typeName = "";
        for (JSONObject dict : store.where("dict", "key", "leave_type")) {
            if (dict.optString("value1").equals(row.optString("leaveType"))) {
                typeName = dict.optString("name");
            }
        }
        Store.put(item, "leaveTypeName", typeName);
        putHouse(store, item, row.optString("houseId"));
        Store.put(item, "name", item.optString("towerName"));
        return item;
    }

    private static String nameOf(Store store, String brokerId) {
        JSONObject broker = store.find("broker", brokerId);
        return broker == null ? "" : broker.optString("name");
    }

    private static String phoneOf(Store store, String brokerId) {
        JSONObject broker = store.find("broker", brokerId);
        return broker == null ? "" : broker.optString("phoneNumber");
    }

    // ---- reports (报备) ----

    private static void registerReports(BackendServer server, Store store) {
        server.route("/report/list", Access.VISITOR, req -> {
            String houseId = req.param("houseId");
            String me = me(req);
            return BackendServer.page(reports(store, req, r -> !me.isEmpty() && (houseId.isEmpty()
                    ? r.optString("brokerId").equals(me) : r.optString("houseId").equals(houseId))), req);
        });
        server.route("/report/listByBroker", Access.USER, req -> {
            String me = req.userId();
            return BackendServer.page(reports(store, req,
                    r -> r.optString("brokerId").equals(me) && matches(r, req, "customerId")), req);
        });
        server.route("/report/getCustomerBoutiqueHouseReport", Access.USER, req -> {
            String me = req.userId();
            String customerId = req.require("customerId", "缺少客户id");
            return BackendServer.page(reports(store, req,
                    r -> r.optString("brokerId").equals(me) && r.optString("customerId").equals(customerId)), req);
        });
        server.route("/report/save", Access.USER, req -> {
            JSONObject customer = store.get("customer", req.require("customerId", "请选择客户"), "客户不存在");
            JSONObject house = store.get("house", req.require("houseId", "缺少房源id"), "房源不存在");
            if (!customer.optString("brokerId").equals(req.userId())) {
                throw new ApiError(403, "只能报备自己的客户");
            }
            for (JSONObject report : store.where("report", "houseId", house.optString("id"))) {
                if (report.optString("customerId").equals(customer.optString("id")) && active(report)) {
                    throw new ApiError(400, "该客户已报备");
                }
            }
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, REPORT_DAYS);
            JSONObject row = new JSONObject();
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "customerId", customer.optString("id"));
            Store.put(row, "houseId", house.optString("id"));
            Store.put(row, "startTime", Store.now());
            Store.put(row, "endTime", format(end.getTime()));
            Store.put(row, "state", "1");
            store.insert("report", row);
            return BackendServer.ok("报备成功");
        });
        server.route("/report/cancelReport", Access.USER, req -> {
            JSONObject report = store.get("report", req.require("id", "缺少报备id"), "报备不存在");
            if (!report.optString("brokerId").equals(req.userId())) {
                throw new ApiError(403, "只能终止自己的报备");
            }
            if (!active(report)) {
                throw new ApiError(400, "该报备已失效");
            }
            // a second back, so the app (active while endTime >= now) shows it ended at once
            Store.put(report, "endTime", format(new Date(System.currentTimeMillis() - 1000)));
            Store.put(report, "state", "2");
            return BackendServer.ok("终止成功");
        });
    }

    /** Active: not cancelled and endTime not passed. */
    private static boolean active(JSONObject report) {
        return !"2".equals(report.optString("state")) && report.optString("endTime").compareTo(Store.now()) >= 0;
    }

    /** Reports passing the filter, status (1 active, 2 expired/cancelled) and search (1 house, 2 customer, 3 broker). */
    private static List<JSONObject> reports(Store store, Req req, Predicate<JSONObject> filter) {
        String status = req.param("status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.table("report")) {
            if (!filter.test(row) || "1".equals(status) && !active(row) || "2".equals(status) && active(row)) {
                continue;
            }
            JSONObject item = report(store, row);
            String house = item.optString("houseTitle") + " " + item.optString("houseNumber");
            String customer = item.optString("customerName") + " " + item.optString("customerPhone");
            String broker = item.optString("brokerName") + " " + phoneOf(store, row.optString("brokerId"));
            if (search(req, new String[] {house, customer, broker})) {
                rows.add(item);
            }
        }
        rows.sort(NewsApi.newestFirst("startTime"));
        return rows;
    }

    /** The Report shape (state "1" active, "2" expired or cancelled). */
    private static JSONObject report(Store store, JSONObject row) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "brokerId", "customerId", "houseId", "startTime", "endTime"}) {
            Store.put(item, key, row.optString(key));
        }
        Store.put(item, "state", active(row) ? "1" : "2");
        Store.put(item, "brokerName", nameOf(store, row.optString("brokerId")));
        JSONObject customer = store.find("customer", row.optString("customerId"));
        Store.put(item, "customerName", customer == null ? "" : customer.optString("customerName"));
        Store.put(item, "customerPhone", customer == null ? "" : customer.optString("customerPhone"));
        putHouse(store, item, row.optString("houseId"));
        return item;
    }

    // ---- time ----

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
