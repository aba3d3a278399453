/*
 * Part of the stand-in for the app's backend server (not available): houses, boutique and
 * second-hand (sh) alike — search lists, details, the owner's lists, section-by-section editing
 * and the publish / removal requests.
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One table `house` holds both kinds (kind "boutique" or "sh"; id = boutiqueHouseId or shHouseId);
 * `state` and `boutiqueState` are always equal. Publish and removal requests become `review` rows.
 */
final class HouseApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** House fields holding a dictionary value1 (as field + "Id") shown by its name (as field). */
    private static final String[][] DICT = {{"toward", "house_toward"}, {"decorateLevel", "house_decorateLevel"},
            {"ownership", "ownership"}, {"application", "use"}, {"floorType", "floor_type"},
            {"heatingMethod", "heating_method"}};
    /** Fields a section save copies as sent. */
    private static final String[] TEXT = {"price", "buildingArea", "houseTitle", "longitude", "latitude",
            "description", "surrounding", "information", "panoramaUrl", "floor", "totalFloor", "isElevator",
            "address", "yearNumber", "useArea", "ladder", "household", "coverPictureType", "coverPictureUrl",
            "environmentRemarks"};
    /** Fields of a list row copied from the house. */
    private static final String[] ITEM = {"id", "boutiqueHouseId", "shHouseId", "houseNumber", "houseTitle",
            "towerName", "price", "buildingArea", "tax", "districtName", "toward", "decorationStyleName",
            "coverPictureUrl", "isCase", "createTime", "shelfTime"};
    private static final Set<String> SUBMITTABLE = Set.of("1", "2", "4", "7");

    private HouseApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        store.seed("house.json");
        for (JSONObject h : store.table("house")) {
            // seed ages are days before the start, so time filters keep finding them
            int days = h.optInt("daysAgo", 0);
            h.remove("daysAgo");
            Store.put(h, "createTime", ago(days + 7));
            Store.put(h, "shelfTime", Set.of("1", "2", "3", "4").contains(state(h)) ? "" : ago(days));
        }
        for (String kind : new String[] {"boutique", "sh"}) {
            boolean sh = kind.equals("sh");
            String base = sh ? "/sh/house/" : "/boutique/house/";
            server.route(base + "list", Access.VISITOR, req -> search(store, req, kind, false));
            server.route(base + "pageByState", Access.USER, req -> pageByState(store, req, kind));
            server.route(base + "listDistricts", Access.VISITOR, req -> districts(store));
            server.route(base + (sh ? "listShTowerByCity" : "listBoutiqueTowerByCity"), Access.VISITOR,
                    req -> towers(store, req, kind));
            server.route(base + "saveOrUpdateBoutiqueHouse", Access.USER, req -> save(store, req, kind));
            server.route(base + "release", Access.USER, req -> submit(store, req, kind, false));
            server.route(base + "republish", Access.USER, req -> submit(store, req, kind, false));
            server.route(base + "unPublishApplication", Access.USER, req -> submit(store, req, kind, true));
            server.route(base + "unPublishRelease", Access.USER, req -> withdraw(store, req, kind));
            server.route(base + (sh ? "unPublishShHouse" : "unPublishBoutiqueHouse"), Access.USER,
                    req -> unPublish(store, req, kind));
        }
        server.route("/boutique/house/pageClassicCase", Access.VISITOR, req -> search(store, req, "boutique", true));
        server.route("/boutique/house/getListInfo", Access.VISITOR, req -> show(store, req, "boutique", "details"));
        server.route("/boutique/house/getClassicCaseInfo", Access.VISITOR, req -> show(store, req, "boutique", "info"));
        server.route("/boutique/house/getBoutiqueInfo", Access.USER, req -> show(store, req, "boutique", "result"));
        server.route("/boutique/house/getWaitReleaseInfo", Access.USER, req -> show(store, req, "boutique", "result"));
        server.route("/sh/house/getBoutiqueInfo", Access.VISITOR, req -> show(store, req, "sh", "result"));
        server.route("/boutique/house/pageWaitRelease", Access.USER, req -> {
            List<String> states = strings(req.array("boutiqueStateList"));
            List<String> wanted = states.isEmpty() ? List.of("1", "2") : states;
            return page(store, req, filter(store, "boutique",
                    h -> mine(req.user(), h, true) && wanted.contains(state(h))), "");
        });
        server.route("/sh/house/getWaitReleaseList", Access.USER, req -> page(store, req, filter(store, "sh",
                h -> mine(req.user(), h, false) && "2".equals(state(h))), ""));
        server.route("/boutique/house/listByBroker", Access.USER, req -> {
            JSONArray result = new JSONArray();
            for (JSONObject h : filter(store, "boutique", h -> mine(req.user(), h, false))) {
                result.put(object("houseId", h.optString("id"), "houseNumber", h.optString("houseNumber"),
                        "towerName", h.optString("towerName")));
            }
            return answer("result", result);
        });
    }

    // ---- lists ----

    /** The public lists: on-shelf houses (or boutiqueState) of a kind, filtered by the ListQuery. */
    private static JSONObject search(Store store, Req req, String kind, boolean cases) {
        String state = req.has("boutiqueState") ? req.param("boutiqueState") : "5";
        String me = req.user == null ? "" : req.user.optString("id");
        return page(store, req, filter(store, kind, h -> state.equals(state(h))
                && cases == "1".equals(h.optString("isCase"))
                && (!req.has("cityId") || req.param("cityId").equals(h.optString("cityId")))
                && (!"1".equals(req.param("follow")) || flag(store, "follow", me, h.optString("id")).equals("1"))
                && (!"1".equals(req.param("isRelease")) || me.equals(h.optString("brokerId")))
                && matches(req, h)), req.param("sortSymbol"));
    }

    /** My (or my company's) houses in one state, with the region / price / layout filters. */
    private static JSONObject pageByState(Store store, Req req, String kind) {
        String state = req.param("boutiqueState");
        return page(store, req, filter(store, kind, h -> mine(req.user(), h, true)
                && (state.isEmpty() || state.equals(state(h))) && matches(req, h)), "");
    }

    private static List<JSONObject> filter(Store store, String kind, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : store.table("house")) {
            if (kind.equals(h.optString("kind")) && test.test(h)) {
                rows.add(h);
            }
        }
        return rows;
    }

    /** The ListQuery filters other than state, city, follow and isRelease. */
    private static boolean matches(Req req, JSONObject h) {
        String key = req.param("tradeAreaOrDistrictName");
        if (!key.isEmpty() && !(h.optString("houseTitle").contains(key) || h.optString("towerName").contains(key)
                || h.optString("districtName").contains(key) || h.optString("tradeAreaName").contains(key))) {
            return false;
        }
        for (String field : new String[] {"districtId", "tradeAreaId", "isElevator"}) {
            if (req.has(field) && !req.param(field).equals(h.optString(field))) {
                return false;
            }
        }
        String shelf = h.optString("shelfTime");
        if ((req.has("minShelfTime") && (shelf.isEmpty() || shelf.compareTo(req.param("minShelfTime")) < 0))
                || (req.has("maxShelfTime") && (shelf.isEmpty() || shelf.compareTo(req.param("maxShelfTime")) > 0))) {
            return false;
        }
        return inRanges(req.array("prices"), "Price", num(h.optString("price")))
                && inRanges(req.array("areas"), "Area", num(h.optString("buildingArea")))
                && inRanges(req.array("yearNumbers"), "YearNumber", builtYear(h))
                && inRanges(req.array("floors"), "Floor", num(h.optString("floor")))
                && rooms(req.array("doorModels"), num(h.optString("room")))
                && anyOf(req.array("decorateLevels"), List.of(h.optString("decorateLevelId")))
                && anyOf(req.array("heatingMethods"), List.of(h.optString("heatingMethodId")))
                && anyOf(req.array("ownerships"), List.of(h.optString("ownershipId")))
                && anyOf(req.array("labelIds"), strings(h.optJSONArray("labelIds")));
    }

    /** Any of [{minX, maxX?}] holds the value (bounds inclusive, no max = and above). */
    private static boolean inRanges(JSONArray ranges, String name, double value) {
        for (JSONObject range : objects(ranges)) {
            double min = num(str(range, "min" + name));
            double max = num(str(range, "max" + name));
            if (!Double.isNaN(value) && (Double.isNaN(min) || value >= min) && (Double.isNaN(max) || value <= max)) {
                return true;
            }
        }
        return ranges.length() == 0;
    }

    /** minDoorModel = exactly that many rooms, maxDoorModel = that many or more. */
    private static boolean rooms(JSONArray models, double rooms) {
        for (JSONObject model : objects(models)) {
            double exact = num(str(model, "minDoorModel"));
            double least = num(str(model, "maxDoorModel"));
            if (Double.isNaN(exact) ? rooms >= least : rooms == exact) {
                return true;
            }
        }
        return models.length() == 0;
    }

    private static boolean anyOf(JSONArray wanted, List<String> values) {
        for (String id : strings(wanted)) {
            if (values.contains(id)) {
                return true;
            }
        }
        return wanted.length() == 0;
    }

    /** Sorted by sortSymbol (StaticSign.Order_*: 0/1 price up/down, 2/3 follows up/down, 4/5 shelf time up/down), paged into list rows. */
    private static JSONObject page(Store store, Req req, List<JSONObject> rows, String sort) {
        Comparator<JSONObject> newest = Comparator.comparing(h -> h.optString("shelfTime").isEmpty()
                ? h.optString("createTime") : h.optString("shelfTime"));
        Comparator<JSONObject> order = switch (sort) {
            case "0" -> Comparator.comparingDouble(h -> num(h.optString("price")));
            case "1" -> Comparator.<JSONObject>comparingDouble(h -> num(h.optString("price"))).reversed();
            case "2" -> Comparator.comparingInt(h -> follows(store, h.optString("id")));
            case "3" -> Comparator.<JSONObject>comparingInt(h -> follows(store, h.optString("id"))).reversed();
            case "4" -> newest;
            default -> newest.reversed();
        };
        rows.sort(order.thenComparing(Comparator.<JSONObject>comparingInt(h -> h.optInt("id")).reversed()));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject h : rows) {
            items.add(item(store, h));
        }
        return BackendServer.page(items, req);
    }

    /** A HouseItem list row (labelList = label names). */
    static JSONObject item(Store store, JSONObject h) {
        JSONObject item = new JSONObject();
        for (String key : ITEM) {
            Store.put(item, key, h.optString(key));
        }
        Store.put(item, "houseId", h.optString("id"));
        Store.put(item, "boutiqueState", state(h));
        Store.put(item, "doorModel", h.optString("doorModel"));
        Store.put(item, "squarePrice", squarePrice(h));
        Store.put(item, "followNum", String.valueOf(follows(store, h.optString("id"))));
        Store.put(item, "buildingInfo", floorName(h) + (h.optString("totalFloor").isEmpty() ? "" : "/共" + h.optString("totalFloor") + "层"));
        JSONArray names = new JSONArray();
        for (JSONObject label : objects(h.optJSONArray("labelList"))) {
            names.put(label.optString("labelName"));
        }
        Store.put(item, "labelList", names);
        JSONObject review = review(store, h.optString("id"));
        if (review != null) {
            Store.put(item, "reviewId", review.optString("id"));
            Store.put(item, "status", review.optString("status"));
            Store.put(item, "reviewStatus", review.optString("status"));
            Store.put(item, "reviewType", review.optString("reviewType"));
        }
        return item;
    }

    private static JSONObject districts(Store store) {
        JSONArray result = new JSONArray();
        for (JSONObject city : store.table("city")) {
            String cityId = city.optString("id");
            JSONArray districts = new JSONArray();
            for (JSONObject d : store.where("district", "cityId", cityId)) {
                districts.put(object("id", d.optString("id"), "districtName", d.optString("districtName")));
            }
            JSONArray areas = new JSONArray();
            for (JSONObject t : store.where("tradeArea", "cityId", cityId)) {
                areas.put(object("id", t.optString("id"), "tradeAreaName", t.optString("tradeAreaName")));
            }
            result.put(object("id", cityId, "cityName", city.optString("name"), "districtList", districts,
                    "tradeAreaList", areas));
        }
        return answer("result", result);
    }

    /** Towers of the kind in the caller's city (all of the kind when none is there). */
    private static JSONObject towers(Store store, Req req, String kind) {
        String city = req.user != null ? req.user.optString("cityId") : req.param("cityId");
        List<JSONObject> all = store.where("tower", "kind", kind);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : all) {
            if (t.optString("cityId").equals(city)) {
                rows.add(t);
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject t : rows.isEmpty() ? all : rows) {
            result.put(object("id", t.optString("id"), "name", t.optString("name")));
        }
        return answer("result", result);
    }

    // ---- details ----

    private static JSONObject show(Store store, Req req, String kind, String key) {
        return answer(key, detail(store, find(store, req.require("houseId", "缺少房源编号"), kind), req.user));
    }

    /** The HouseDetail of a house as the caller (may be null) sees it. */
    static JSONObject detail(Store store, JSONObject h, JSONObject user) {
        JSONObject d = copy(h);
        d.remove("photos");
        d.remove("classifyRemarks");
        String id = h.optString("id");
        String me = user == null ? "" : user.optString("id");
        Store.put(d, "houseId", id);
        Store.put(d, "boutiqueState", state(h));
        Store.put(d, "squarePrice", squarePrice(h));
        Store.put(d, "followNum", String.valueOf(follows(store, id)));
        Store.put(d, "followFlag", flag(store, "follow", me, id));
        Store.put(d, "favoritesFlag", flag(store, "favorite", me, id));
        Store.put(d, "schoolroomFlag", h.optJSONArray("labelList") != null
                && h.optJSONArray("labelList").toString().contains("学区") ? "1" : "0");
        Store.put(d, "floorName", floorName(h));
        Store.put(d, "listedDays", listedDays(h));
        Store.put(d, "registrationOffer", h.optString("registrationOffer", h.optString("price")));
        Store.put(d, "isShowButton", true);
        JSONObject broker = store.find("broker", h.optString("brokerId"));
        if (broker != null) {
            Store.put(d, "brokerVO", object("id", broker.optString("id"), "name", broker.optString("name"),
                    "phoneNumber", broker.optString("phoneNumber"), "companyName", broker.optString("companyName"),
                    "headPath", broker.optString("headPath"), "gender", broker.optString("gender"),
                    "state", broker.optString("state"), "tellPhone", broker.optString("phoneNumber")));
        }
        Store.put(d, "renovationList", ImageApi.tree(store, h));
        JSONObject review = review(store, id);
        if (review != null) {
            Store.put(d, "reviewId", review.optString("id"));
            Store.put(d, "reviewRemark", review.optString("remark"));
            Store.put(d, "reviewRecordRemarks", object("status", review.optString("status"),
                    "operatorType", review.optString("reviewType"),
                    "createTime", review.optString("reviewTime").isEmpty() ? review.optString("createTime")
                            : review.optString("reviewTime"),
                    "remark", review.optString("recordRemark")));
        }
        return d;
    }

    // ---- editing ----

    /** Saves one section of the editor onto the caller's house; an sh house is created by its first save. */
    private static JSONObject save(Store store, Req req, String kind) {
        boolean sh = kind.equals("sh");
        String id = houseId(req, kind);
        JSONObject h;
        if (id.isEmpty() && sh) {
            h = create(store, req.user());
        } else if (id.isEmpty()) {
            throw new ApiError(400, "缺少房源编号");
        } else {
            h = own(req, find(store, id, kind));
        }
        JSONObject in = req.json;
        for (String key : TEXT) {
            if (in.has(key)) {
                Store.put(h, key, req.param(key));
            }
        }
        if (in.has("doorModel")) {
            String[] parts = (req.param("doorModel") + ",,").split(",", -1);
            String[] names = {"room", "hall", "guard"};
            for (int i = 0; i < 3; i++) {
                Store.put(h, names[i], parts[i].trim().isEmpty() ? "0" : parts[i].trim());
            }
            Store.put(h, "doorModel", h.optString("room") + "室" + h.optString("hall") + "厅" + h.optString("guard") + "卫");
        }
        for (String[] dict : DICT) {
            if (in.has(dict[0])) {
                String value = req.param(dict[0]);
                Store.put(h, dict[0] + "Id", value);
                Store.put(h, dict[0], dictName(store, dict[1], value));
            }
        }
        if (in.has("ladder") || in.has("household")) {
            Store.put(h, "terraceStructure", h.optString("ladder") + "梯" + h.optString("household") + "户");
        }
        if (in.has("houses")) {
            setTower(store, h, req.param("houses"));
        }
        if (in.optBoolean("labelFlag")) {
            JSONArray ids = new JSONArray();
            JSONArray labels = new JSONArray();
            for (String labelId : strings(req.array("labelIds"))) {
                JSONObject label = store.find("label", labelId);
                if (label != null) {
                    ids.put(labelId);
                    labels.put(object("id", labelId, "labelType", label.optString("labelType"),
                            "labelName", label.optString("labelName")));
                }
            }
            Store.put(h, "labelIds", ids);
            Store.put(h, "labelList", labels);
        }
        if (in.optBoolean("fileFlag")) {
            ImageApi.savePhotos(store, h, in);
        }
        if (in.optBoolean("environmentFlag")) {
            Store.put(h, "environmentList", ImageApi.files(store, req.array("environmentList")));
        }
        if ("1".equals(state(h))) {
            setState(h, "2");
        }
        Store.put(h, "updateTime", Store.now());
        JSONObject answer = BackendServer.ok("保存成功");
        Store.put(answer, sh ? "shHouseId" : "boutiqueHouseId", h.optString("id"));
        return answer;
    }

    private static JSONObject create(Store store, JSONObject user) {
        JSONObject h = object("kind", "sh", "boutiqueHouseId", "", "brokerId", user.optString("id"),
                "companyId", user.optString("companyId"), "cityId", user.optString("cityId"),
                "cityName", user.optString("cityName"), "isCase", "0", "labelIds", new JSONArray(),
                "labelList", new JSONArray(), "photos", new JSONArray(), "environmentList", new JSONArray(),
                "createTime", Store.now(), "shelfTime", "");
        setState(h, "2");
        store.insert("house", h);
        Store.put(h, "shHouseId", h.optString("id"));
        Store.put(h, "houseNumber", "SH" + LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%04d", h.optInt("id")));
        return h;
    }

    /** The tower (building) decides the tower name and the house's place. */
    private static void setTower(Store store, JSONObject h, String towerId) {
        Store.put(h, "houses", towerId);
        JSONObject tower = store.find("tower", towerId);
        if (tower == null) {
            return;
        }
        Store.put(h, "towerName", tower.optString("name"));
        for (String key : new String[] {"cityId", "cityName", "districtId", "districtName", "tradeAreaId", "tradeAreaName"}) {
            Store.put(h, key, tower.optString(key));
        }
    }

    // ---- publishing ----

    /** release / republish / unPublishApplication: a review row; an on-shelf house asks for removal. */
    private static JSONObject submit(Store store, Req req, String kind, boolean removal) {
        JSONObject h = own(req, find(store, houseId(req, kind), kind));
        boolean off = removal && "5".equals(state(h));
        if (!off && !SUBMITTABLE.contains(state(h))) {
            throw new ApiError(400, "该房源当前状态不能提交申请");
        }
        JSONObject user = req.user();
        store.insert("review", object("houseId", h.optString("id"), "kind", kind, "reviewType", off ? "2" : "1",
                "status", "1", "remark", req.param("remark"), "recordRemark", "", "brokerId", user.optString("id"),
                "companyId", h.optString("companyId"), "createTime", Store.now(), "reviewTime", ""));
        setState(h, off ? "6" : "3");
        return BackendServer.ok(off ? "下架申请提交成功" : "发布申请提交成功");
    }

    /** Takes back a request still waiting for review. */
    private static JSONObject withdraw(Store store, Req req, String kind) {
        JSONObject h = own(req, find(store, houseId(req, kind), kind));
        JSONObject review = review(store, h.optString("id"));
        if (review == null || !Set.of("1", "2").contains(review.optString("status"))) {
            throw new ApiError(400, "没有待审核的申请");
        }
        store.remove("review", review.optString("id"));
        setState(h, "2".equals(review.optString("reviewType")) ? "5" : "2");
        return BackendServer.ok("已撤回申请");
    }

    private static JSONObject unPublish(Store store, Req req, String kind) {
        JSONObject h = own(req, find(store, req.require("houseId", "缺少房源编号"), kind));
        if (!"5".equals(state(h))) {
            throw new ApiError(400, "只有已上架的房源可以下架");
        }
        setState(h, "7");
        Store.put(h, "unPublishRemark", req.param("remark"));
        Store.put(h, "unPublishTime", Store.now());
        return BackendServer.ok("下架成功");
    }

    // ---- shared helpers (ImageApi uses them too) ----

    /** The house of that kind, or 404. */
    static JSONObject find(Store store, String id, String kind) {
        JSONObject h = store.find("house", id);
        if (h == null || !kind.equals(h.optString("kind"))) {
            throw new ApiError(404, "房源不存在");
        }
        return h;
    }

    /** The house if the caller owns it or works for its company, else 403. */
    static JSONObject own(Req req, JSONObject h) {
        if (!mine(req.user(), h, true)) {
            throw new ApiError(403, "无权操作该房源");
        }
        return h;
    }

    private static boolean mine(JSONObject user, JSONObject h, boolean company) {
        String companyId = user.optString("companyId");
        return user.optString("id").equals(h.optString("brokerId"))
                || (company && !companyId.isEmpty() && companyId.equals(h.optString("companyId")));
    }

    /** The house id a request names: boutique by houseId / boutiqueHouseId, sh by shHouseId / houseId. */
    private static String houseId(Req req, String kind) {
        String[] keys = kind.equals("sh") ? new String[] {"shHouseId", "houseId"} : new String[] {"houseId", "boutiqueHouseId"};
        return req.has(keys[0]) ? req.param(keys[0]) : req.param(keys[1]);
    }

    static String state(JSONObject h) {
        return h.optString("state");
    }

    static void setState(JSONObject h, String state) {
        Store.put(h, "state", state);
        Store.put(h, "boutiqueState", state);
    }

    /** The latest review row of a house, or null. */
    private static JSONObject review(Store store, String houseId) {
        JSONObject latest = null;
        for (JSONObject r : store.where("review", "houseId", houseId)) {
            if (latest == null || r.optInt("id") > latest.optInt("id")) {
                latest = r;
            }
        }
        return latest;
    }

    private static int follows(Store store, String houseId) {
        int count = 0;
        for (JSONObject f : store.where("follow", "relationId", houseId)) {
            count += "lm_article".equals(f.optString("relationType")) ? 0 : 1;
        }
        return count;
    }

    /** "1" if the broker has a row for the house in table follow / favorite. */
    private static String flag(Store store, String table, String brokerId, String houseId) {
        for (JSONObject row : store.where(table, "relationId", houseId)) {
            if (!brokerId.isEmpty() && brokerId.equals(row.optString("brokerId"))
                    && !"lm_article".equals(row.optString("relationType"))) {
                return "1";
            }
        }
        return "0";
    }

    private static String dictName(Store store, String key, String value1) {
        for (JSONObject row : store.where("dict", "key", key)) {
            if (row.optString("value1").equals(value1)) {
                return row.optString("name");
            }
        }
        return value1;
    }

    /** The unit price in yuan per ㎡ (price is in ten thousands), "" when price or area is unknown. */
    static String squarePrice(JSONObject h) {
        double price = num(h.optString("price"));
        double area = num(h.optString("buildingArea"));
        return Double.isNaN(price) || Double.isNaN(area) || area <= 0 ? "" : String.valueOf(Math.round(price * 10000 / area));
    }

    private static String floorName(JSONObject h) {
        double floor = num(h.optString("floor"));
        double total = num(h.optString("totalFloor"));
        if (Double.isNaN(floor) || Double.isNaN(total) || total <= 0) {
            return "";
        }
        return floor <= total / 3 ? "低楼层" : floor <= total * 2 / 3 ? "中楼层" : "高楼层";
    }

    private static String listedDays(JSONObject h) {
        try {
            return String.valueOf(ChronoUnit.DAYS.between(LocalDateTime.parse(h.optString("shelfTime"), TIME), LocalDateTime.now()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The year the house was built: from numberOfDays ("2012年"), else a yearNumber that is a year. */
    private static double builtYear(JSONObject h) {
        Matcher m = Pattern.compile("(\\d{4})").matcher(h.optString("numberOfDays"));
        if (m.find()) {
            return Double.parseDouble(m.group(1));
        }
        double year = num(h.optString("yearNumber"));
        return year >= 1900 ? year : Double.NaN;
    }

    private static String ago(int days) {
        return LocalDateTime.now().minusDays(days).withNano(0).format(TIME);
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** A string value, "" for missing or null. */
    static String str(JSONObject o, String key) {
        String value = o.isNull(key) ? "" : o.optString(key);
        return value.trim();
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** An object from key, value pairs. */
    static JSONObject object(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Store.put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject answer(String key, Object value) {
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, key, value);
        return answer;
    }
}
