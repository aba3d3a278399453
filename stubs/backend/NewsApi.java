/*
 * Part of the stand-in for the app's backend server (not available): articles, system messages,
 * comments on houses and share links.
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables: subject, article (seeded), favorite (RecordApi writes it), messageType, message
 * (seeded; brokerId "" = addressed to every broker), messageRead {brokerId, messageId},
 * comment, reply (a few seeded on the classic cases), forward.
 */
final class NewsApi {

    static final String SHARE_HOST = "http://www.house-trade.example:2234";

    private NewsApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        store.seed("news.json");
        giveArticlesPicture(store);

        server.route("/article/page", Access.VISITOR, req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject article : store.table("article")) {
                if (req.has("subjectId") && !article.optString("subjectId").equals(req.param("subjectId"))) {
                    continue;
                }
                if (!article.optString("title").contains(req.param("title"))) {
                    continue;
                }
                rows.add(article);
            }
            rows.sort(newestFirst("createTime"));
            return BackendServer.page(articles(store, req, rows), req);
        });
        server.route("/article/pageFavorites", Access.USER, req -> {
            List<JSONObject> favorites = new ArrayList<>();
            for (JSONObject favorite : store.where("favorite", "brokerId", req.userId())) {
                if (RecordApi.ARTICLE.equals(favorite.optString("relationType"))) {
                    favorites.add(favorite);
                }
            }
            favorites.sort(newestFirst("createTime"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject favorite : favorites) {
                JSONObject article = store.find("article", favorite.optString("relationId"));
                if (article != null && article.optString("title").contains(req.param("title"))) {
                    rows.add(article);
                }
            }
            return BackendServer.page(articles(store, req, rows), req);
        });
        server.route("/article/readArticle", Access.VISITOR, req -> {
            JSONObject article = store.get("article", req.require("articleId", "缺少文章id"), "文章不存在");
            Store.put(article, "readCount", article.optInt("readCount") + 1);
            return BackendServer.ok("阅读成功");
        });
        server.route("/article/subject/list", Access.VISITOR, req -> {
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "list", new JSONArray(store.table("subject")));
            return answer;
        });

        server.route("/comment/list", Access.VISITOR, req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : store.where("comment", "houseId", req.require("houseId", "缺少房源id"))) {
                if (!req.has("commentType") || comment.optString("commentType").equals(req.param("commentType"))) {
                    rows.add(comment);
                }
            }
            rows.sort(newestFirst("createTime"));
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject comment : rows) {
                shown.add(comment(store, comment));
            }
            return BackendServer.page(shown, req);
        });
        server.route("/comment/save", Access.USER, req -> {
            String content = req.require("content", "请输入评论内容");
            JSONObject house = store.get("house", req.require("houseId", "缺少房源id"), "房源不存在");
            JSONObject row = new JSONObject();
            Store.put(row, "houseId", house.optString("id"));
            Store.put(row, "commentType", req.has("commentType") ? req.param("commentType") : "1");
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "content", content);
            JSONArray labelIds = new JSONArray();
            for (int i = 0; i < req.array("labelIds").length(); i++) {
                labelIds.put(String.valueOf(req.array("labelIds").opt(i)));
            }
            Store.put(row, "labelIds", labelIds);
            Store.put(row, "fileList", RecordApi.files(store, req.array("fileList")));
            Store.put(row, "createTime", Store.now());
            store.insert("comment", row);
            JSONObject answer = BackendServer.ok("评论成功");
            Store.put(answer, "result", comment(store, row));
            return answer;
        });
        server.route("/reply/save", Access.USER, req -> {
            JSONObject comment = store.get("comment", req.require("commentId", "缺少评论id"), "评论不存在");
            JSONObject row = new JSONObject();
            Store.put(row, "commentId", comment.optString("id"));
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "content", req.require("content", "请输入回复内容"));
            Store.put(row, "createTime", Store.now());
            store.insert("reply", row);
            JSONObject answer = BackendServer.ok("回复成功");
            Store.put(answer, "result", reply(store, row));
            return answer;
        });
        server.route("/forward/save", Access.USER, req -> {
            String relationId = req.require("relationId", "缺少分享对象");
            String relationType = req.require("relationType", "缺少分享类型");
            if (RecordApi.ARTICLE.equals(relationType)) {
                store.get("article", relationId, "文章不存在");
            } else {
                store.get("house", relationId, "房源不存在");
            }
            JSONObject row = new JSONObject();
            Store.put(row, "brokerId", req.userId());
            Store.put(row, "forwardWay", req.param("forwardWay"));
            Store.put(row, "relationId", relationId);
            Store.put(row, "relationType", relationType);
            Store.put(row, "createTime", Store.now());
            store.insert("forward", row);
            JSONObject answer = BackendServer.ok("分享成功");
            Store.put(answer, "address", SHARE_HOST + "/share?relationType=" + relationType
                    + "&relationId=" + relationId);
            return answer;
        });

        server.route("/message/list", Access.VISITOR, req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : messagesFor(store, req)) {
                if (req.has("relationId") && !message.optString("relationId").equals(req.param("relationId"))) {
                    continue;
                }
                if (req.has("relationType") && !message.optString("relationType").equals(req.param("relationType"))) {
                    continue;
                }
                rows.add(message);
            }
            return BackendServer.page(messages(store, req, rows), req);
        });
        server.route("/message/page", Access.USER, req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : messagesFor(store, req)) {
                if (req.has("messageType") && !message.optString("messageType").equals(req.param("messageType"))) {
                    continue;
                }
                boolean read = isRead(store, req.userId(), message);
                if ("2".equals(req.param("isRead")) && read || "1".equals(req.param("isRead")) && !read) {
                    continue;
                }
                rows.add(message);
            }
            return BackendServer.page(messages(store, req, rows), req);
        });
        server.route("/message/getMessageType", Access.VISITOR, req -> {
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "list", new JSONArray(store.table("messageType")));
            return answer;
        });
        server.route("/message/updateReadStatus", Access.USER, req -> {
            JSONArray ids = req.array("messageIds");
            if (ids.length() == 0 && req.has("messageIds")) {
                ids = new JSONArray();
                for (String id : req.param("messageIds").split(",")) {
                    ids.put(id.trim());
                }
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject message = store.find("message", String.valueOf(ids.opt(i)));
                if (message != null && visibleTo(message, req.userId()) && !isRead(store, req.userId(), message)) {
                    JSONObject row = new JSONObject();
                    Store.put(row, "brokerId", req.userId());
                    Store.put(row, "messageId", message.optString("id"));
                    store.insert("messageRead", row);
                }
            }
            return BackendServer.ok("已标记为已读");
        });
        server.route("/message/getUnReadMessageNum", Access.USER, req -> {
            int unread = 0;
            for (JSONObject message : messagesFor(store, req)) {
                if (!isRead(store, req.userId(), message)) {
                    unread++;
                }
            }
            JSONObject answer = BackendServer.ok("查询成功");
            Store.put(answer, "unReadMessageNum", String.valueOf(unread));
            return answer;
        });
    }

    /** Articles seeded without a picture show the first seeded image, if ImageApi seeded one. */
    private static void giveArticlesPicture(Store store) {
        String path = store.table("file").isEmpty() ? "" : store.table("file").get(0).optString("filePath");
        if (path.isEmpty()) {
            path = store.files.keySet().stream().filter(f -> f.matches(".*\\.(jpg|jpeg|png|gif)$"))
                    .filter(f -> !f.matches(".*-(zoom|head|list|upl)\\.[a-z]+$")).sorted().findFirst().orElse("");
        }
        if (path.isEmpty()) {
            return;
        }
        for (JSONObject article : store.table("article")) {
            if (article.optJSONArray("fileList") == null || article.optJSONArray("fileList").length() == 0) {
                JSONObject file = new JSONObject();
                Store.put(file, "filePath", path);
                Store.put(article, "fileList", new JSONArray().put(file));
            }
        }
    }

    /** The Article shape, isFavorites for the caller (a visitor has none). */
    private static List<JSONObject> articles(Store store, Req req, List<JSONObject> rows) {
        String brokerId = req.user == null ? "" : req.user.optString("id");
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject article : rows) {
            JSONObject item = new JSONObject();
            for (String key : new String[] {"id", "subjectId", "title", "createTime", "status", "content", "remark"}) {
                Store.put(item, key, article.optString(key));
            }
            Store.put(item, "readCount", String.valueOf(article.optInt("readCount")));
            Store.put(item, "detailUrl", "/article/detail?id=" + article.optString("id"));
            Store.put(item, "fileList", article.optJSONArray("fileList") == null ? new JSONArray() : article.optJSONArray("fileList"));
            boolean favorite = RecordApi.isFavorite(store, brokerId, RecordApi.ARTICLE, article.optString("id"));
            Store.put(item, "isFavorites", favorite ? "1" : "0");
            shown.add(item);
        }
        return shown;
    }

    /** Messages addressed to every broker or to the caller, newest first. */
    private static List<JSONObject> messagesFor(Store store, Req req) {
        String brokerId = req.user == null ? "" : req.user.optString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : store.table("message")) {
            if (visibleTo(message, brokerId)) {
                rows.add(message);
            }
        }
        rows.sort(newestFirst("createTime"));
        return rows;
    }

    private static boolean visibleTo(JSONObject message, String brokerId) {
        String to = message.optString("brokerId");
        return to.isEmpty() || to.equals(brokerId);
    }

    private static boolean isRead(Store store, String brokerId, JSONObject message) {
        for (JSONObject read : store.where("messageRead", "messageId", message.optString("id"))) {
            if (read.optString("brokerId").equals(brokerId)) {
                return true;
            }
        }
        return false;
    }

    /** The Message shape; read "1" read, "2" unread, for the caller. */
    private static List<JSONObject> messages(Store store, Req req, List<JSONObject> rows) {
        String brokerId = req.user == null ? "" : req.user.optString("id");
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject message : rows) {
            JSONObject item = new JSONObject();
            for (String key : new String[] {"id", "createTime", "messageTitle", "messageContent", "messageType",
                    "relationId", "relationType"}) {
                Store.put(item, key, message.optString(key));
            }
            JSONObject type = store.find("messageType", message.optString("messageType"));
            Store.put(item, "messageTypeName", type == null ? "" : type.optString("labelName"));
            Store.put(item, "read", isRead(store, brokerId, message) ? "1" : "2");
            shown.add(item);
        }
        return shown;
    }

    /** The Comment shape with its replies (oldest first). */
    private static JSONObject comment(Store store, JSONObject comment) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "houseId", "commentType", "brokerId", "content", "createTime"}) {
            Store.put(item, key, comment.optString(key));
        }
        author(store, item, comment.optString("brokerId"));
        JSONArray labelIds = comment.optJSONArray("labelIds");
        JSONArray names = new JSONArray();
        for (int i = 0; labelIds != null && i < labelIds.length(); i++) {
            JSONObject label = store.find("label", labelIds.optString(i));
            if (label != null) {
                names.put(label.optString("labelName"));
            }
        }
        Store.put(item, "labelIds", labelIds == null ? new JSONArray() : labelIds);
        Store.put(item, "labelNames", names);
        List<JSONObject> replies = store.where("reply", "commentId", comment.optString("id"));
        replies.sort(newestFirst("createTime").reversed());
        JSONArray replyList = new JSONArray();
        for (JSONObject reply : replies) {
            replyList.put(reply(store, reply));
        }
        Store.put(item, "replies", replyList);
        Store.put(item, "fileList", comment.optJSONArray("fileList") == null ? new JSONArray() : comment.optJSONArray("fileList"));
        return item;
    }

    private static JSONObject reply(Store store, JSONObject reply) {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "commentId", "brokerId", "content", "createTime"}) {
            Store.put(item, key, reply.optString(key));
        }
        author(store, item, reply.optString("brokerId"));
        return item;
    }

    private static void author(Store store, JSONObject item, String brokerId) {
        JSONObject broker = store.find("broker", brokerId);
        Store.put(item, "headPath", broker == null ? "" : broker.optString("headPath"));
        Store.put(item, "brokerName", broker == null ? "" : broker.optString("name"));
    }

    /** By the time key, latest first; ties by the newer (higher) id. */
    static Comparator<JSONObject> newestFirst(String key) {
        return (a, b) -> {
            int byTime = b.optString(key).compareTo(a.optString(key));
            return byTime != 0 ? byTime : Integer.compare(b.optInt("id"), a.optInt("id"));
        };
    }
}
