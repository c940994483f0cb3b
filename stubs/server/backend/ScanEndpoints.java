package backend;

import static backend.Backend.num;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * module_qrcode: the parts' barcode scans. A barcode names a stock part (the query part's stockParts, whose stock the
 * repository part keeps) through seed/scan.json's partBarCodes {barCode, stockPartId}.
 * <ul>
 * <li>Stock/GetStockPartInfoByBarCode {barCode[, serviceRecordId]}: the part of the request's store with its stock
 * there (remaind) and its first position, and for an order the lines asking for it (projectId: serviceParts ids,
 * projectName: their labour projects); a code no part of the store carries answers 100401.</li>
 * <li>Stock/GetStockCheckInfoByBarCode {barCode, warehouseId}: the part with its stock in that warehouse
 * (systemRemaind, checkRemaind); an unknown code, or a part that warehouse doesn't hold, answers 100401.</li>
 * </ul>
 */
final class ScanEndpoints {
    private static final String S = "/stock/v1/";
    private static final int FAIL = 100401;

    private ScanEndpoints() {
    }

    static void register(Backend b) {
        b.post(S + "Stock/GetStockPartInfoByBarCode", r -> {
            int store = r.storeId();
            JsonObject part = part(b, r.s("barCode").trim(), store);
            if (part == null) return b.fail(FAIL, "配件信息不存在，请重试");
            JsonObject d = info(b, part);
            double remaind = 0;
            JsonObject first = null;
            for (JsonElement e : part.getAsJsonArray("stocks")) {
                JsonObject s = e.getAsJsonObject();
                if (num(s, "storeId", 0) != store) continue;
                remaind += s.get("balanceNumber").getAsDouble();
                if (first == null) first = s;
            }
            d.addProperty("remaind", remaind);
            d.addProperty("warehouseLocation", first == null ? "" : str(first, "positionName"));
            d.add("locationId", first == null ? JsonNull.INSTANCE : location(b, store, str(first, "positionName")));
            // scanned out for an order: its part lines (serviceParts) that ask for this part, and their labour projects
            JsonArray ids = new JsonArray();
            JsonArray names = new JsonArray();
            int order = r.i("serviceRecordId", 0);
            for (JsonObject l : b.where("serviceParts", l -> order > 0 && num(l, "serviceRecordId", 0) == order
                    && num(l, "stockpartId", 0) == num(part, "id", 0))) {
                ids.add(l.get("id"));
                names.add(str(b.find("serviceProjects", "id", num(l, "parentId", 0)), "projectName"));
            }
            if (ids.size() > 0) {
                d.add("projectId", ids);
                d.add("projectName", names);
            }
            return b.ok(d);
        });
        b.post(S + "Stock/GetStockCheckInfoByBarCode", r -> {
            int store = r.storeId();
            JsonObject warehouse = b.find("warehouses", "id", r.i("warehouseId", 0));
            JsonObject part = part(b, r.s("barCode").trim(), store);
            if (warehouse == null || num(warehouse, "storeId", 0) != store || part == null) {
                return b.fail(FAIL, "配件信息不存在，请重试");
            }
            double remaind = 0;
            JsonObject first = null;
            for (JsonElement e : part.getAsJsonArray("stocks")) {
                JsonObject s = e.getAsJsonObject();
                if (num(s, "storeId", 0) != store || !str(s, "wareHouseName").equals(str(warehouse, "name"))) continue;
                remaind += s.get("balanceNumber").getAsDouble();
                if (first == null) first = s;
            }
            if (first == null) return b.fail(FAIL, "该仓库没有此配件");
            JsonObject d = info(b, part);
            d.addProperty("remaind", remaind);
            d.addProperty("warehouseLocation", str(first, "positionName"));
            d.add("locationId", location(b, store, str(first, "positionName")));
            d.add("warehouseId", warehouse.get("id"));
            d.add("warehouseName", warehouse.get("name"));
            d.addProperty("systemRemaind", remaind);
            d.addProperty("checkRemaind", remaind);
            return b.ok(d);
        });
    }

    /** The store's part the barcode names, or null. */
    private static JsonObject part(Backend b, String barCode, int store) {
        JsonObject code = b.find("partBarCodes", "barCode", barCode);
        JsonObject part = code == null ? null : b.find("stockParts", "id", num(code, "stockPartId", 0));
        return part == null || num(part, "storeId", 0) != store ? null : part;
    }

    /** The part's fields both replies carry. */
    private static JsonObject info(Backend b, JsonObject part) {
        JsonObject d = new JsonObject();
        d.add("id", part.get("id"));
        d.add("name", part.get("stockPartsName"));
        d.add("stockNo", part.get("stockNo"));
        d.addProperty("partCategory", str(b.find("partTypes", "id", num(part, "partTypeId", 0)), "name"));
        d.add("spec", part.get("spec"));
        d.add("unit", part.get("unit"));
        d.addProperty("carNo", "");
        d.add("price", part.get("price"));
        d.addProperty("taxRate", 0.0);
        d.add("taxPrice", part.get("price"));
        d.add("brand", part.has("brand") ? part.get("brand") : JsonNull.INSTANCE);
        d.add("oem", JsonNull.INSTANCE);
        d.add("projectId", JsonNull.INSTANCE);
        d.add("projectName", JsonNull.INSTANCE);
        d.addProperty("isSale", num(part, "isSale", 0));
        d.addProperty("typeId", num(part, "typeId", 1)); // goods type (1 配件, 2 服务, 4 添加物品, 5 礼品): a stock part is 配件
        return d;
    }

    private static JsonElement location(Backend b, int store, String name) {
        for (JsonObject l : b.where("warehouseLocations", l -> num(l, "storeId", 0) == store && str(l, "name").equals(name))) {
            return l.get("id");
        }
        return JsonNull.INSTANCE;
    }
}
