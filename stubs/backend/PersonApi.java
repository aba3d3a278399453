/*
 * Part of the stand-in for the app's backend server (not available): brokers of a company,
 * the broker card, and each broker's own customers.
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Customers are rows of table `customer` owned by the broker who saved them; their labels are
 * rows of table `label` with labelType "2".
 */
final class PersonApi {

    private PersonApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("/system/broker/listByCompany", Access.USER, req -> {
            String companyId = req.user().optString("companyId");
            boolean reviewer = AccountApi.hasPerm(req.user(), "1");
            List<JSONObject> rows = new ArrayList<>();
            if (!companyId.isEmpty()) {
                for (JSONObject broker : store.where("broker", "companyId", companyId)) {
                    rows.add(AccountApi.brokerInfo(broker, reviewer));
                }
            }
            // waiting for review first, then approved, rejected; newest first within a state
            rows.sort(Comparator.comparingInt((JSONObject b) -> stateOrder(b.optString("state")))
                    .thenComparing(PersonApi::newestFirst));
            return BackendServer.page(rows, req);
        });

        server.route("/system/broker/getInfoByBrokerId", Access.VISITOR, req -> {
            JSONObject broker = store.find("broker", req.param("brokerId"));
            if (broker == null) {
                JSONObject answer = BackendServer.ok("经纪人不存在");
                Store.put(answer, "flag", "0");
                return answer;
            }
            JSONObject me = req.user;
            boolean full = me != null && (me == broker || AccountApi.hasPerm(me, "1")
                    && me.optString("companyId").equals(broker.optString("companyId")));
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "flag", "1");
            Store.put(answer, "brokerInfo", AccountApi.brokerInfo(broker, full));
            return answer;
        });

        server.route("/customer/listForRecords", Access.USER, req -> {
            JSONArray list = new JSONArray();
            for (JSONObject customer : mine(store, req)) {
                JSONObject row = new JSONObject();
                Store.put(row, "id", customer.optString("id"));
                Store.put(row, "customerName", customer.optString("customerName"));
                Store.put(row, "customerPhone", customer.optString("customerPhone"));
                list.put(row);
            }
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "list", list);
            return answer;
        });

        server.route("/customer/listCustomers", Access.USER, req -> {
            JSONObject answer = BackendServer.page(search(store, req), req);
            Store.put(answer, "result", answer.optJSONArray("list"));
            return answer;
        });

        server.route("/customer/listByBroker", Access.USER, req -> BackendServer.page(search(store, req), req));

        server.route("/customer/save", Access.USER, req -> {
            String name = req.require("customerName", "请输入客户名称");
            String phone = req.require("customerPhone", "请输入联系电话");
            if (!phone.matches("[\\d\\-+ ]{3,20}")) {
                throw new ApiError(400, "请输入正确的联系电话");
            }
            String gender = req.param("gender");
            if (!"1".equals(gender) && !"2".equals(gender)) {
                throw new ApiError(400, "请选择客户性别");
            }
            JSONObject customer;
            if (req.has("id")) {
                customer = owned(store, req, req.param("id"));
            } else {
                customer = new JSONObject();
                Store.put(customer, "brokerId", req.userId());
                Store.put(customer, "createTime", Store.now());
                store.insert("customer", customer);
            }
            Store.put(customer, "customerName", name);
            Store.put(customer, "customerPhone", phone);
            Store.put(customer, "gender", gender);
            Store.put(customer, "remark", req.param("remark"));
            Store.put(customer, "labelIds", labelIds(store, req.array("labelIds")));
            JSONObject answer = BackendServer.ok(req.has("id") ? "修改成功" : "添加成功");
            Store.put(answer, "customer", view(store, customer));
            return answer;
        });

        server.route("/customer/getById", Access.USER, req -> {
            JSONObject customer = store.get("customer", req.require("id", "缺少客户编号"), "客户不存在");
            JSONObject owner = store.find("broker", customer.optString("brokerId"));
            String myCompany = req.user().optString("companyId");
            boolean sameCompany = owner != null && !myCompany.isEmpty()
                    && myCompany.equals(owner.optString("companyId"));
            if (!customer.optString("brokerId").equals(req.userId()) && !sameCompany) {
                throw new ApiError(403, "无权查看该客户");
            }
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "result", view(store, customer));
            return answer;
        });

        server.route("/customer/delete", Access.USER, req -> {
            JSONObject customer = owned(store, req, req.require("id", "缺少客户编号"));
            store.remove("customer", customer.optString("id"));
            return BackendServer.ok("删除成功");
        });
    }

    /** My customers matching keyWord (name, phone or remark) and any of labelIds, newest first. */
    private static List<JSONObject> search(Store store, Req req) {
        String keyWord = req.param("keyWord");
        Set<String> wanted = new HashSet<>();
        JSONArray labelIds = req.array("labelIds");
        for (int i = 0; i < labelIds.length(); i++) {
            wanted.add(labelIds.optString(i));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject customer : mine(store, req)) {
            boolean keyHit = keyWord.isEmpty() || customer.optString("customerName").contains(keyWord)
                    || customer.optString("customerPhone").contains(keyWord)
                    || customer.optString("remark").contains(keyWord);
            if (keyHit && (wanted.isEmpty() || hasAnyLabel(customer, wanted))) {
                rows.add(view(store, customer));
            }
        }
        return rows;
    }

    private static List<JSONObject> mine(Store store, Req req) {
        List<JSONObject> rows = store.where("customer", "brokerId", req.userId());
        rows.sort(PersonApi::newestFirst);
        return rows;
    }

    private static boolean hasAnyLabel(JSONObject customer, Set<String> wanted) {
        JSONArray ids = customer.optJSONArray("labelIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (wanted.contains(ids.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The customer of the caller, or 404/403. */
    private static JSONObject owned(Store store, Req req, String id) {
        JSONObject customer = store.get("customer", id, "客户不存在");
        if (!customer.optString("brokerId").equals(req.userId())) {
            throw new ApiError(403, "只能操作自己的客户");
        }
        return customer;
    }

    /** Only ids of existing customer labels, as strings. */
    private static JSONArray labelIds(Store store, JSONArray sent) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject label = store.find("label", sent.optString(i));
            if (label != null && "2".equals(label.optString("labelType"))) {
                ids.put(label.optString("id"));
            }
        }
        return ids;
    }

    /** The Customer shape: the row plus phone/tellPhone and its labels as [{id, labelName}]. */
    private static JSONObject view(Store store, JSONObject customer) {
        JSONObject view = AccountApi.copy(customer);
        Store.put(view, "phone", customer.optString("customerPhone"));
        Store.put(view, "tellPhone", customer.optString("customerPhone"));
        JSONArray labels = new JSONArray();
        JSONArray ids = customer.optJSONArray("labelIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject label = store.find("label", ids.optString(i));
            if (label != null) {
                JSONObject item = new JSONObject();
                Store.put(item, "id", label.optString("id"));
                Store.put(item, "labelName", label.optString("labelName"));
                labels.put(item);
            }
        }
        Store.put(view, "labels", labels);
        return view;
    }

    private static int stateOrder(String state) {
        switch (state) {
            case "2":
                return 0;
            case "3":
                return 1;
            case "4":
                return 2;
            default:
                return 3;
        }
    }

    private static int newestFirst(JSONObject a, JSONObject b) {
        int byTime = b.optString("createTime").compareTo(a.optString("createTime"));
        return byTime != 0 ? byTime : Integer.compare(number(b), number(a));
    }

    private static int number(JSONObject row) {
        try {
            return Integer.parseInt(row.optString("id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
