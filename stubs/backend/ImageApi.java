/*
 * Part of the stand-in for the app's backend server (not available): image uploads, the photo
 * categories (classify) of houses, house photo trees and covers.
 */
package backend;

import backend.BackendServer.Access;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploaded bytes live in store.files under "/upload/<n>.jpg" and its -zoom/-head/-list/-upl
 * variants, with a `file` row each. Table `classify`: L1 rows (parentId "0") and L2 rows under
 * them, value1 = id; L2 rows made by saveClassify carry the house as relationId. A house keeps its
 * photos in `photos` (File + renovationClassify = L2 id) and its L1 guide texts in `classifyRemarks`.
 */
final class ImageApi {

    private static final String[] VARIANTS = {"", "-zoom", "-head", "-list", "-upl"};

    private ImageApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        for (JSONObject image : store.table("seedImage")) {
            keep(store, image.optString("path"), Base64.getDecoder().decode(image.optString("base64")));
        }
        server.route("/system/file/cropUpload", Access.USER, req -> upload(store, req));
        server.route("/system/file/updateFile", Access.USER, req -> updateFile(store, req));
        server.route("/renovation/list", Access.VISITOR, req -> HouseApi.answer("result",
                tree(store, HouseApi.find(store, req.require("boutiqueHouseId", "缺少房源编号"), "boutique"))));
        server.route("/renovation/listByShId", Access.VISITOR, req -> HouseApi.answer("result",
                tree(store, HouseApi.find(store, req.require("shHouseId", "缺少房源编号"), "sh"))));
        server.route("/renovation/listNormalClassify", Access.VISITOR, req -> HouseApi.answer("result", tree(store, null)));
        server.route("/renovation/listChildByClassify", Access.VISITOR, req -> children(store, req, "boutique"));
        server.route("/renovation/listShChildByClassify", Access.VISITOR, req -> children(store, req, "sh"));
        server.route("/boutique/house/setBoutiqueHouseCover", Access.USER, req -> cover(store, req, "boutique"));
        server.route("/sh/house/setShHouseCover", Access.USER, req -> cover(store, req, "sh"));
        server.route("/system/common/saveClassify", Access.USER, req -> saveClassify(store, req));
        server.route("/system/common/updateClassifyRemark", Access.USER, req -> {
            String kind = "lm_sh_house".equals(req.param("relationType")) ? "sh" : "boutique";
            JSONObject h = HouseApi.own(req, HouseApi.find(store, req.require("houseId", "缺少房源编号"), kind));
            JSONObject remarks = h.optJSONObject("classifyRemarks");
            remarks = remarks == null ? new JSONObject() : remarks;
            Store.put(remarks, req.require("classifyId", "缺少分类"), req.param("remarks"));
            Store.put(h, "classifyRemarks", remarks);
            return BackendServer.ok("修改成功");
        });
    }

    /** Stores the bytes under the path and each size variant of it. */
    private static void keep(Store store, String path, byte[] bytes) {
        int dot = path.lastIndexOf('.');
        for (String variant : VARIANTS) {
            store.files.put(path.substring(0, dot) + variant + path.substring(dot), bytes);
        }
    }

    private static JSONObject upload(Store store, Req req) {
        if (req.file == null || req.file.length == 0) {
            throw new ApiError(400, "请选择要上传的图片");
        }
        String id = String.valueOf(store.nextId("file"));
        String path = "/upload/" + id + ".jpg";
        JSONObject row = HouseApi.object("id", id, "filePath", path, "fileSize", String.valueOf(req.file.length),
                "name", "", "oldName", req.fileName == null ? "" : req.fileName, "fileType", "0", "remarks", "",
                "brokerId", req.userId(), "createTime", Store.now());
        store.insert("file", row);
        keep(store, path, req.file);
        JSONObject answer = BackendServer.ok("上传成功");
        Store.put(answer, "fileInfo", HouseApi.copy(row));
        return answer;
    }

    /** A new name and remark for an uploaded file, also on the house photos showing it. */
    private static JSONObject updateFile(Store store, Req req) {
        JSONObject file = store.get("file", req.require("id", "缺少文件编号"), "文件不存在");
        if (!req.userId().equals(file.optString("brokerId"))) {
            throw new ApiError(403, "无权修改该文件");
        }
        Store.put(file, "name", req.param("name"));
        Store.put(file, "remarks", req.param("remarks"));
        for (JSONObject h : store.table("house")) {
            for (String list : new String[] {"photos", "environmentList"}) {
                for (JSONObject photo : HouseApi.objects(h.optJSONArray(list))) {
                    if (photo.optString("filePath").equals(file.optString("filePath"))) {
                        Store.put(photo, "name", file.optString("name"));
                        Store.put(photo, "remarks", file.optString("remarks"));
                    }
                }
            }
        }
        return BackendServer.ok("修改成功");
    }

    /**
     * The ClassifyTree of a house: every L1 category with its L2 ones (the normal ones, the house's
     * own and any its photos use) and their photos. With no house: the normal categories, no files.
     */
    static JSONArray tree(Store store, JSONObject house) {
        JSONArray photos = house == null ? new JSONArray() : house.optJSONArray("photos");
        JSONObject remarks = house == null ? null : house.optJSONObject("classifyRemarks");
        JSONArray tree = new JSONArray();
        for (JSONObject l1 : store.where("classify", "parentId", "0")) {
            String l1Id = l1.optString("id");
            JSONArray list = new JSONArray();
            for (JSONObject l2 : store.where("classify", "parentId", l1Id)) {
                String l2Id = l2.optString("id");
                JSONArray files = new JSONArray();
                for (JSONObject photo : HouseApi.objects(photos)) {
                    if (l2Id.equals(photo.optString("renovationClassify"))) {
                        files.put(photo);
                    }
                }
                boolean own = house != null && house.optString("id").equals(l2.optString("relationId"));
                if (!"1".equals(l2.optString("custom")) || own || files.length() > 0) {
                    JSONObject node = HouseApi.object("id", l2Id, "name", l2.optString("name"), "value1", l2Id);
                    if (house != null) {
                        Store.put(node, "fileList", files);
                    }
                    list.put(node);
                }
            }
            String remark = remarks == null ? "" : remarks.optString(l1Id);
            tree.put(HouseApi.object("id", l1Id, "name", l1.optString("name"), "value1", l1Id,
                    "description", remark.isEmpty() ? l1.optString("description") : remark, "list", list));
        }
        return tree;
    }

    /** Photo groups (name, fileList) of one L1 category of a house. */
    private static JSONObject children(Store store, Req req, String kind) {
        String classify = req.require("classify", "缺少分类");
        JSONObject h = HouseApi.find(store, req.require("houseId", "缺少房源编号"), kind);
        JSONArray result = new JSONArray();
        for (JSONObject l1 : HouseApi.objects(tree(store, h))) {
            if (classify.equals(l1.optString("value1"))) {
                for (JSONObject l2 : HouseApi.objects(l1.optJSONArray("list"))) {
                    result.put(HouseApi.object("name", l2.optString("name"), "fileList", l2.optJSONArray("fileList")));
                }
            }
        }
        return HouseApi.answer("result", result);
    }

    private static JSONObject cover(Store store, Req req, String kind) {
        JSONObject h = HouseApi.own(req, HouseApi.find(store, req.require("houseId", "缺少房源编号"), kind));
        Store.put(h, "coverPictureUrl", req.require("coverUrl", "请选择封面图片"));
        Store.put(h, "coverPictureType", req.param("coverPictureType"));
        return BackendServer.ok("封面设置成功");
    }

    /** A custom L2 category under an L1 one, for one house. */
    private static JSONObject saveClassify(Store store, Req req) {
        String name = req.require("classifyName", "请输入分类名称");
        String parentId = req.require("parentId", "请选择上级分类");
        JSONObject parent = store.find("classify", parentId);
        if (parent == null || !"0".equals(parent.optString("parentId"))) {
            throw new ApiError(404, "上级分类不存在");
        }
        JSONObject row = HouseApi.object("name", name, "parentId", parentId, "description", "", "custom", "1",
                "relationId", req.param("relationId"), "relationType", req.param("relationType"));
        store.insert("classify", row);
        Store.put(row, "value1", row.optString("id"));
        JSONObject answer = BackendServer.ok("保存成功");
        Store.put(answer, "result", HouseApi.object("id", row.optString("id"), "classifyName", name,
                "parentId", parentId, "remark", ""));
        return answer;
    }

    /**
     * Saves photo section 1006: the sent fileList replaces the house's photos of the sent L1
     * category (parentClassifyId) and of the L2 categories the files name.
     */
    static void savePhotos(Store store, JSONObject house, JSONObject in) {
        Set<String> replaced = new HashSet<>();
        String parent = HouseApi.str(in, "parentClassifyId");
        if (!parent.isEmpty()) {
            for (JSONObject l2 : store.where("classify", "parentId", parent)) {
                replaced.add(l2.optString("id"));
            }
        }
        JSONArray sent = new JSONArray();
        for (JSONObject item : HouseApi.objects(in.optJSONArray("fileList"))) {
            JSONObject photo = file(store, item);
            String classify = HouseApi.str(item, "renovationClassify");
            Store.put(photo, "renovationClassify", classify);
            replaced.add(classify);
            sent.put(photo);
        }
        JSONArray photos = new JSONArray();
        for (JSONObject old : HouseApi.objects(house.optJSONArray("photos"))) {
            if (!replaced.contains(old.optString("renovationClassify"))) {
                photos.put(old);
            }
        }
        for (JSONObject photo : HouseApi.objects(sent)) {
            photos.put(photo);
        }
        Store.put(house, "photos", photos);
    }

    /** File rows for sent FileIn / {filePath} items, filled from the uploads. */
    static JSONArray files(Store store, JSONArray items) {
        JSONArray files = new JSONArray();
        for (JSONObject item : HouseApi.objects(items)) {
            files.put(file(store, item));
        }
        return files;
    }

    private static JSONObject file(Store store, JSONObject in) {
        String path = HouseApi.str(in, "filePath");
        JSONObject known = store.findBy("file", "filePath", path);
        JSONObject f = HouseApi.object("id", known == null ? "" : known.optString("id"), "filePath", path,
                "fileType", known == null ? "0" : known.optString("fileType"));
        String[][] fields = {{"fileSize", "fileSize"}, {"name", "name"}, {"oldName", "newName"}, {"remarks", "remarks"}};
        for (String[] field : fields) {
            String sent = HouseApi.str(in, field[1]);
            Store.put(f, field[0], !sent.isEmpty() || known == null ? sent : known.optString(field[0]));
        }
        return f;
    }
}
