/*
 * Part of the stand-in for the app's backend server (not available): house reviews (section 7).
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Publish / removal reviews of houses: a broker's own applications, the review queue and history
 * of the reviewer's company, the detail, and the decision that moves the house's state.
 * Review rows: {id, houseId, kind, reviewType ("1" publish, "2" removal), status ("1" waiting,
 * "2" in review, "3" approved, "4" rejected), remark, recordRemark, brokerId, companyId,
 * createTime, reviewTime, reviewerId}.
 */
final class ReviewApi {

    private ReviewApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("/boutique/house/pageReview", Access.USER, req -> myReviews(store, req, "boutique"));
        server.route("/shReview/list", Access.USER, req -> myReviews(store, req, "sh"));
        for (String kind : new String[] {"boutique", "sh"}) {
            String prefix = kind.equals("sh") ? "/shReview" : "/review";
            server.route(prefix + "/pageByReviewType", Access.USER, req -> queue(store, req, kind));
            server.route(prefix + "/record/list", Access.USER, req -> history(store, req, kind));
            server.route(prefix + "/getById", Access.USER, req -> detail(store, req, kind));
            server.route(prefix + "/companyReview", Access.USER, req -> decide(store, req, kind));
        }
    }

    /** The caller's own applications, by reviewStatusList and reviewTypeList (empty = any). */
    private static JSONObject myReviews(Store store, Req req, String kind) {
        String userId = req.userId();
        JSONArray statuses = req.array("reviewStatusList");
        JSONArray types = req.array("reviewTypeList");
        List<JSONObject> rows = reviews(store, kind, r -> r.optString("brokerId").equals(userId)
                && in(statuses, r.optString("status")) && in(types, r.optString("reviewType")));
        return BackendServer.page(items(store, rows, false), req);
    }

    /** The waiting reviews of the reviewer's company. */
    private static JSONObject queue(Store store, Req req, String kind) {
        JSONObject user = reviewer(req);
        String type = req.param("reviewType");
        List<JSONObject> rows = reviews(store, kind, r -> sameCompany(user, r) && waiting(r)
                && (type.isEmpty() || type.equals(r.optString("reviewType"))));
        return BackendServer.page(items(store, rows, false), req);
    }

    /** The reviews the reviewer's company has decided, latest decision first. */
    private static JSONObject history(Store store, Req req, String kind) {
        JSONObject user = reviewer(req);
        List<JSONObject> rows = reviews(store, kind, r -> sameCompany(user, r) && !waiting(r));
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("reviewTime")).reversed());
        return BackendServer.page(items(store, rows, true), req);
    }

    private static JSONObject detail(Store store, Req req, String kind) {
        JSONObject user = req.user();
        JSONObject review = review(store, req.require("reviewId", "缺少审核编号"), kind);
        boolean own = review.optString("brokerId").equals(user.optString("id"));
        if (!own && !(AccountApi.hasPerm(user, "2") && sameCompany(user, review))) {
            throw new ApiError(403, "无权查看该审核");
        }
        JSONObject house = store.get("house", review.optString("houseId"), "房源不存在");
        JSONObject result = HouseApi.detail(store, house, user);
        Store.put(result, "reviewId", review.optString("id"));
        Store.put(result, "reviewRemark", review.optString("remark"));
        Store.put(result, "reviewType", review.optString("reviewType"));
        Store.put(result, "status", review.optString("status"));
        JSONObject record = new JSONObject();
        if (!waiting(review)) {
            // Record codes: "1" passed, "2" rejected (SignUtils.getExamineSign); operator "1" = company.
            Store.put(record, "status", "3".equals(review.optString("status")) ? "1" : "2");
            Store.put(record, "operatorType", "1");
            Store.put(record, "createTime", review.optString("reviewTime"));
            Store.put(record, "remark", review.optString("recordRemark"));
        }
        Store.put(result, "reviewRecordRemarks", record);
        Store.put(result, "isShowButton", waiting(review));
        JSONObject answer = BackendServer.ok("查询成功");
        Store.put(answer, "result", result);
        return answer;
    }

    /** success "1" approves, "2" rejects; the house moves with the decision. */
    private static JSONObject decide(Store store, Req req, String kind) {
        JSONObject user = reviewer(req);
        JSONObject review = review(store, req.require("id", "缺少审核编号"), kind);
        if (!sameCompany(user, review)) {
            throw new ApiError(403, "无权审核其他公司的房源");
        }
        if (!waiting(review)) {
            throw new ApiError(400, "该审核已处理");
        }
        String success = req.param("success");
        if (!success.equals("1") && !success.equals("2")) {
            throw new ApiError(400, "审核结果无效");
        }
        String opinion = req.param("recordRemark");
        if (success.equals("2") && opinion.isEmpty()) {
            throw new ApiError(400, "请填写审核意见");
        }
        JSONObject house = store.get("house", review.optString("houseId"), "房源不存在");
        boolean removal = "2".equals(review.optString("reviewType"));
        String now = Store.now();
        if (success.equals("1")) {
            Store.put(review, "status", "3");
            if (removal) {
                setState(house, "7");
            } else {
                setState(house, "5");
                Store.put(house, "shelfTime", now);
            }
        } else {
            Store.put(review, "status", "4");
            setState(house, removal ? "5" : "4");
        }
        Store.put(review, "recordRemark", opinion);
        Store.put(review, "reviewTime", now);
        Store.put(review, "reviewerId", user.optString("id"));
        return BackendServer.ok("审核完成");
    }

    // ---- helpers shared with other sections (package-private) ----

    /** A house in the list shape (HouseItem); labelList holds label names. */
    static JSONObject houseItem(Store store, JSONObject house) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "shHouseId", "boutiqueHouseId", "houseNumber", "houseTitle",
                "towerName", "price", "buildingArea", "tax", "districtName", "buildingInfo",
                "toward", "decorationStyleName", "coverPictureUrl"}) {
            Store.put(item, key, house.optString(key));
        }
        Store.put(item, "doorModel", doorModelText(house.optString("doorModel")));
        Store.put(item, "squarePrice", HouseApi.squarePrice(house));
        Store.put(item, "boutiqueState", state(house));
        Store.put(item, "followNum", String.valueOf(relations(store, "follow", house, null)));
        JSONArray names = new JSONArray();
        JSONArray labels = labels(store, house);
        for (int i = 0; i < labels.length(); i++) {
            names.put(labels.optJSONObject(i).optString("labelName"));
        }
        Store.put(item, "labelList", names);
        return item;
    }

    // ---- private helpers ----

    private static List<JSONObject> reviews(Store store, String kind, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject review : store.table("review")) {
            if (kindOf(review).equals(kind) && filter.test(review)) {
                rows.add(review);
            }
        }
        // Newest application first (ids grow with time).
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("createTime"))
                .thenComparing(r -> number(r.optString("id"))).reversed());
        return rows;
    }

    /** House items of the reviews; history rows carry record codes "1" passed / "2" rejected. */
    private static List<JSONObject> items(Store store, List<JSONObject> reviews, boolean record) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject review : reviews) {
            JSONObject house = store.find("house", review.optString("houseId"));
            if (house == null) {
                continue;
            }
            JSONObject item = houseItem(store, house);
            String status = review.optString("status");
            if (record) {
                status = "3".equals(status) ? "1" : "2";
            } else if ("4".equals(status) && !"2".equals(review.optString("reviewType"))) {
                // A failed publish review can be edited and sent again: the app opens the editor
                // only for rows of state "2" (FocusWaitReleaseFragment.onItemClick).
                Store.put(item, "boutiqueState", "2");
            }
            Store.put(item, "reviewId", review.optString("id"));
            Store.put(item, "status", status);
            Store.put(item, "reviewType", review.optString("reviewType"));
            Store.put(item, "reviewRemark", review.optString("remark"));
            Store.put(item, "recordRemark", review.optString("recordRemark"));
            Store.put(item, "createTime", review.optString("createTime"));
            Store.put(item, "reviewTime", review.optString("reviewTime"));
            items.add(item);
        }
        return items;
    }

    private static JSONObject review(Store store, String id, String kind) {
        JSONObject review = store.find("review", id);
        if (review == null || !kindOf(review).equals(kind)) {
            throw new ApiError(404, "审核记录不存在");
        }
        return review;
    }

    /** The caller, who must hold the house-review permission ("2"). */
    private static JSONObject reviewer(Req req) {
        JSONObject user = req.user();
        if (!AccountApi.hasPerm(user, "2")) {
            throw new ApiError(403, "您没有房源审核权限");
        }
        return user;
    }

    private static boolean sameCompany(JSONObject user, JSONObject review) {
        String company = user.optString("companyId");
        return !company.isEmpty() && company.equals(review.optString("companyId"));
    }

    private static boolean waiting(JSONObject review) {
        String status = review.optString("status");
        return status.equals("1") || status.equals("2");
    }

    private static String kindOf(JSONObject review) {
        String kind = review.optString("kind");
        return kind.isEmpty() ? "boutique" : kind;
    }

    static String state(JSONObject house) {
        String state = house.optString("state");
        return state.isEmpty() ? house.optString("boutiqueState") : state;
    }

    private static void setState(JSONObject house, String state) {
        Store.put(house, "state", state);
        Store.put(house, "boutiqueState", state);
    }

    /** Rows of follow/favorite naming this house (of one broker, or of anyone if null). */
    private static int relations(Store store, String table, JSONObject house, String brokerId) {
        boolean sh = "sh".equals(house.optString("kind"));
        int count = 0;
        for (JSONObject row : store.where(table, "relationId", house.optString("id"))) {
            String type = row.optString("relationType");
            boolean match = sh ? type.equals("lm_sh_house")
                    : type.equals("lm_boutique_house") || type.equals("lm_case_house");
            if (match && (brokerId == null || brokerId.equals(row.optString("brokerId")))) {
                count++;
            }
        }
        return count;
    }

    /** The house's labels as [{id, labelType, labelName}], from labelIds or a stored labelList. */
    private static JSONArray labels(Store store, JSONObject house) {
        JSONArray labels = new JSONArray();
        List<String> ids = new ArrayList<>();
        Object raw = house.opt("labelIds");
        if (raw instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) raw).length(); i++) {
                ids.add(((JSONArray) raw).optString(i));
            }
        } else if (raw != null && !String.valueOf(raw).isEmpty()) {
            for (String id : String.valueOf(raw).split(",")) {
                ids.add(id.trim());
            }
        }
        for (String id : ids) {
            JSONObject label = store.find("label", id);
            if (label != null) {
                labels.put(labelOf(label.optString("id"), label.optString("labelType"), label.optString("labelName")));
            }
        }
        JSONArray stored = house.optJSONArray("labelList");
        if (ids.isEmpty() && stored != null) {
            for (int i = 0; i < stored.length(); i++) {
                JSONObject label = stored.optJSONObject(i);
                labels.put(label != null ? label : labelOf("", "1", stored.optString(i)));
            }
        }
        return labels;
    }

    private static JSONObject labelOf(String id, String type, String name) {
        JSONObject label = new JSONObject();
        Store.put(label, "id", id);
        Store.put(label, "labelType", type);
        Store.put(label, "labelName", name);
        return label;
    }

    /** "3,2,1" → "3室2厅1卫" for list cards; other text unchanged. */
    private static String doorModelText(String doorModel) {
        String[] parts = doorModel.split(",");
        if (parts.length != 3) {
            return doorModel;
        }
        return parts[0].trim() + "室" + parts[1].trim() + "厅" + parts[2].trim() + "卫";
    }

    private static boolean in(JSONArray values, String value) {
        if (values.length() == 0) {
            return true;
        }
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
