package backend;

import static backend.Backend.num;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * module_query's endpoints: pick tickets, reservations (list, detail, create, edit, status), the customer of a
 * plate, parts stock (list with filters, detail, part types, filter tree) and the car catalogues (store brands,
 * series, years, models; Kuaizhun brands, lines, years). Tables (seed/query.json): receivingCarTickets,
 * reservations, dateProjects, stockParts, partTypes, carBrands, carLines, carGroups, carModels, kzCars; the shell's
 * stores, employees and customers. The customer, work-order and rights calls of the query screens are the shell's.
 * Endpoints another part may answer too are registered only when no part did before.
 */
final class QueryEndpoints {

    private QueryEndpoints() {
    }

    static void register(Backend b) {
        // ---- ServiceRecord: pick tickets ----
        b.post("/service/v1/ServiceRecord/GetReceivingCarTicketListByStoreId", r -> {
            int store = r.storeId();
            String kw = key(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : b.where("receivingCarTickets", t -> num(t, "storeId", 0) == store)) {
                if (has(kw, t, "ticketNo", "carNo", "userName", "mobile")) {
                    out.add(pick(t, "id", "ticketNo", "faultDesc", "userName", "mobile", "carNo", "createTime", "serviceStatusId"));
                }
            }
            out.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
            return b.ok(page(out, r.i("pageIndex", 1), 10));
        });

        // ---- ServiceRecord: reservations ----
        b.post("/service/v1/ServiceRecord/GetVipCustomerDateListByStoreId", r -> {
            int store = r.storeId();
            String kw = key(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : b.where("reservations", d -> num(d, "storeId", 0) == store)) {
                if (!has(kw, d, "carNo", "customerName", "mobile")) continue;
                JsonObject row = pick(d, "id", "carNo", "bookingTime", "customerName", "mobile");
                JsonObject project = b.find("dateProjects", "id", num(d, "projectId", 0));
                row.addProperty("projectName", str(project, "name"));
                row.addProperty("statusId", str(d, "statusId"));
                row.addProperty("employeeName", str(b.find("employees", "id", num(d, "employeeId", 0)), "name"));
                row.addProperty("datepPojectid", str(d, "projectId"));
                row.add("stockpartPrice", JsonNull.INSTANCE);
                row.add("labourPrice", project == null ? JsonNull.INSTANCE : project.get("price"));
                out.add(row);
            }
            out.sort(Comparator.comparing((JsonObject d) -> str(d, "bookingTime")).reversed());
            return b.ok(page(out, r.i("pageIndex", 1), 10));
        });
        postIfAbsent(b, "/service/v1/ServiceRecord/GetVipCustomerDateListDetailById", r -> {
            JsonObject d = b.find("reservations", "id", r.i("id", 0));
            if (d == null) return b.fail(100401, "预约不存在");
            JsonObject biz = pick(d, "id", "customerId", "carNo", "customerName", "bookingTime", "statusId");
            JsonObject project = b.find("dateProjects", "id", num(d, "projectId", 0));
            biz.add("carModel", d.get("customerModel"));
            biz.add("customerMobile", d.get("mobile"));
            biz.addProperty("employeeName", str(b.find("employees", "id", num(d, "employeeId", 0)), "name"));
            biz.addProperty("projectName", str(project, "name"));
            biz.add("price", project == null ? JsonNull.INSTANCE : project.get("price"));
            biz.add("remarks", d.get("remark"));
            return b.ok(biz);
        });
        postIfAbsent(b, "/service/v1/ServiceRecord/ModifyCustomerDateStatus", r -> {
            JsonObject d = b.find("reservations", "id", r.i("id", 0));
            if (d == null) return b.fail(100401, "预约不存在");
            int status = r.i("statusId", 0);
            if (status < 1 || status > 5) return b.fail(100401, "预约状态不正确");
            d.addProperty("statusId", status);
            d.addProperty("done", status >= 3);
            return b.ok(null);
        });
        b.post("/service/v1/ServiceRecord/GetDateProjectList", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("dateProjects", p -> num(p, "storeId", 0) == store)) out.add(pick(p, "id", "stationId", "name"));
            return b.ok(out);
        });
        b.post("/service/v1/ServiceRecord/GetCustomerDateSingleById", r -> {
            JsonObject d = b.find("reservations", "id", r.i("id", 0));
            if (d == null) return b.fail(100401, "预约不存在");
            return b.ok(pick(d, DATE_FIELDS));
        });
        b.post("/service/v1/ServiceRecord/CreateCustomerDate", r -> {
            String error = checkDate(b, r);
            if (error != null) return b.fail(100401, error);
            JsonObject d = new JsonObject();
            d.addProperty("id", b.nextId("reservations", "id"));
            d.addProperty("storeId", r.storeId());
            copyDate(r.body, d);
            b.table("reservations").add(d);
            return b.ok(result("创建成功"));
        });
        b.post("/service/v1/ServiceRecord/ModifyCustomerDate", r -> {
            JsonObject d = b.find("reservations", "id", r.i("id", 0));
            if (d == null) return b.fail(100401, "预约不存在");
            String error = checkDate(b, r);
            if (error != null) return b.fail(100401, error);
            copyDate(r.body, d);
            return b.ok(result("编辑成功"));
        });
        postIfAbsent(b, "/service/v1/ServiceRecord/GetReceivingCarOrderInfo", r -> {
            String plate = r.s("carNo").trim();
            int customerId = r.i("customerId", 0);
            JsonObject c = null;
            for (JsonObject x : b.where("customers", x -> num(x, "storeId", 0) == r.storeId())) {
                if ((!plate.isEmpty() && plate.equalsIgnoreCase(str(x, "carNo"))) || (plate.isEmpty() && num(x, "id", 0) == customerId)) c = x;
            }
            if (c == null) return b.fail(100401, "未查询到该车辆的客户信息");
            JsonObject biz = pick(c, "carId", "carNo", "vin", "engineNumber", "mileage", "carModel", "carLineId", "brandId",
                    "carModelId", "logo", "isVip", "partWeight", "labourWeight");
            biz.add("customerId", c.get("id"));
            biz.add("customerName", c.get("userName"));
            biz.add("customerMobile", c.get("mobile"));
            return b.ok(biz);
        });

        // ---- PartsStock ----
        postIfAbsent(b, "/service/v1/PartsStock/GetStockListByStoreId", r -> {
            int store = r.storeId();
            String kw = key(r);
            int inventory = r.i("inventory", 0);
            List<Integer> types = typeAndChildren(b, r.i("categoryId", 0));
            String model = r.s("carModel").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : b.where("stockParts", p -> num(p, "storeId", 0) == store)) {
                double balance = balance(p);
                if (!has(kw, p, "stockNo", "stockPartsName", "spec", "model")) continue;
                if ((inventory == 1 && balance <= 0) || (inventory == 2 && balance != 0)) continue;
                if (!types.isEmpty() && !types.contains(num(p, "partTypeId", 0))) continue;
                if (!model.isEmpty() && !str(p, "carModel").contains(model)) continue;
                JsonObject row = pick(p, "id", "stockNo", "stockPartsName", "unit");
                row.addProperty("balanceNumber", balance);
                row.add("balanceSumCostPrice", p.get("price"));
                // what a parts picker of module_repository shows and buys at (purchasing: the purchase price)
                for (String f : new String[]{"spec", "brand", "costPrice"}) row.add(f, p.has(f) ? p.get(f) : JsonNull.INSTANCE);
                row.addProperty("categoryName", str(b.find("partTypes", "id", num(p, "partTypeId", 0)), "name"));
                row.add("purchasing", p.get("costPrice"));
                // a stock check's part picker names a warehouse: the part's book stock and first position there
                String house = str(b.find("warehouses", "id", r.i("warehouseId", 0)), "name");
                for (JsonElement e : p.getAsJsonArray("stocks")) {
                    JsonObject s = e.getAsJsonObject();
                    if (house.isEmpty() || !str(s, "wareHouseName").equals(house)) continue;
                    row.addProperty("systemRmaind", s.get("balanceNumber").getAsDouble() + (row.has("systemRmaind") ? row.get("systemRmaind").getAsDouble() : 0));
                    if (!row.has("location")) row.add("location", s.get("positionName"));
                }
                out.add(row);
            }
            return b.ok(page(out, r.i("pageIndex", 1), 10));
        });
        postIfAbsent(b, "/service/v1/PartsStock/GetStockDetailById", r -> {
            JsonObject p = b.find("stockParts", "id", r.i("id", 0));
            if (p == null) return b.fail(100401, "配件不存在");
            JsonObject biz = pick(p, "stockPartsName", "spec", "model", "carModel", "price", "costPrice", "unit");
            biz.add("stockPartsNo", p.get("stockNo"));
            biz.addProperty("balanceNumber", balance(p));
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonElement e : p.getAsJsonArray("stocks")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject store = stores.computeIfAbsent(str(s, "storeName"), n -> {
                    JsonObject o = new JsonObject();
                    o.add("id", s.get("storeId"));
                    o.addProperty("storeName", n);
                    o.add("wareHouseList", new JsonArray());
                    return o;
                });
                JsonObject w = pick(s, "wareHouseName", "balanceNumber");
                w.add("unit", p.get("unit"));
                store.getAsJsonArray("wareHouseList").add(w);
            }
            JsonArray detail = new JsonArray();
            stores.values().forEach(detail::add);
            biz.add("partStockDetail", detail);
            JsonArray related = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("relatedIds")) {
                JsonObject o = b.find("stockParts", "id", id.getAsInt());
                if (o == null) continue;
                JsonObject row = pick(o, "id", "stockPartsName", "spec", "model", "price", "unit");
                row.addProperty("remaind", balance(o));
                related.add(row);
            }
            biz.add("relatedPartsDetail", related);
            return b.ok(biz);
        });
        postIfAbsent(b, "/service/v1/PartsStock/GetPartTypeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : b.table("partTypes")) out.add(pick(t, "id", "name", "parentId"));
            return b.ok(out);
        });
        postIfAbsent(b, "/service/v1/PartsStock/GetPartsStockByStoreId", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject s : b.table("stores")) out.add(node(num(s, "storeid", 0), str(s, "storeName"), 0, 1));
            List<String> houses = new ArrayList<>();
            List<String> positions = new ArrayList<>();
            for (JsonObject p : b.where("stockParts", p -> num(p, "storeId", 0) == store)) {
                for (JsonElement e : p.getAsJsonArray("stocks")) {
                    String house = str(e.getAsJsonObject(), "wareHouseName");
                    String position = str(e.getAsJsonObject(), "positionName");
                    if (!houses.contains(house)) houses.add(house);
                    if (!position.isEmpty() && !positions.contains(position)) positions.add(position);
                }
            }
            for (int k = 0; k < houses.size(); k++) out.add(node(k + 1, houses.get(k), store, 2));
            for (int k = 0; k < positions.size(); k++) out.add(node(k + 1, positions.get(k), 0, 3));
            for (JsonObject t : b.table("partTypes")) {
                int parent = num(t, "parentId", 0);
                out.add(node(num(t, "id", 0), str(t, "name"), parent, parent == 0 ? 4 : 5));
            }
            return b.ok(out);
        });

        // ---- CarBrand: the store's catalogue ----
        b.post("/service/v1/CarBrand/GetCarBrandByStoreId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : b.table("carBrands")) out.add(pick(c, "id", "brandId", "name", "firstLetter", "logo", "isPopular"));
            return b.ok(out);
        });
        b.post("/service/v1/CarBrand/GetCarBrandLineByBrandId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : b.where("carLines", l -> str(l, "brandId").equals(r.s("brandId")))) {
                out.add(pick(l, "id", "brandId", "familyId", "name"));
            }
            return b.ok(out);
        });
        b.post("/service/v1/CarBrand/GetCarGroupByFamilyId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : b.where("carGroups", g -> str(g, "familyId").equals(r.s("familyId")))) {
                out.add(pick(g, "groupId", "yearName", "groupName"));
            }
            return b.ok(out);
        });
        b.post("/service/v1/CarBrand/GetCarModelByBrandIdAndLineId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : b.where("carModels", m -> str(m, "groupId").equals(r.s("groupId")))) {
                out.add(pick(m, "id", "brandId", "lineId", "groupId", "displacement", "shiftType", "version", "name"));
            }
            return b.ok(out);
        });

        // ---- StoreData: the Kuaizhun catalogue ----
        b.post("/stock/v1/StoreData/GetKzCarBrand", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject k : kz(b, r, "brandName", "firstLetter")) {
                if (seen.contains(str(k, "brandName"))) continue;
                seen.add(str(k, "brandName"));
                out.add(kzRow(k, "brandName", "firstLetter", "icon"));
            }
            return b.ok(out);
        });
        b.post("/stock/v1/StoreData/GetKzCarLine", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject k : kz(b, r, "brandName")) {
                String line = str(k, "factory") + "|" + str(k, "cars");
                if (seen.contains(line)) continue;
                seen.add(line);
                out.add(kzRow(k, "brandName", "firstLetter", "icon", "factory", "cars"));
            }
            return b.ok(out);
        });
        b.post("/stock/v1/StoreData/GetKzCarYear", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : kz(b, r, "brandName", "factory", "cars")) {
                out.add(kzRow(k, "brandName", "firstLetter", "icon", "factory", "cars", "carYear", "carModel", "displacement"));
            }
            return b.ok(out);
        });
    }

    /** The reservation fields the app sends and reads back. */
    private static final String[] DATE_FIELDS = {"id", "carNo", "customerId", "carId", "customerName", "brandId", "carLineId",
            "modelId", "customerBrand", "customerLine", "customerModel", "modelYear", "mobile", "employeeId", "bookingTime",
            "projectId", "stationId", "statusId", "remark"};

    private static void postIfAbsent(Backend b, String path, Backend.Handler h) {
        if (!b.answers(path)) b.post(path, h);
    }

    private static String key(Backend.Request r) {
        return r.s("keyWord").trim().toUpperCase(Locale.ROOT);
    }

    /** Whether an upper-cased keyword is empty or held by one of the fields. */
    private static boolean has(String kw, JsonObject o, String... fields) {
        if (kw.isEmpty()) return true;
        for (String f : fields) {
            if (str(o, f).toUpperCase(Locale.ROOT).contains(kw)) return true;
        }
        return false;
    }

    /** Refuses a reservation without plate, customer, time, project or a known status. */
    private static String checkDate(Backend b, Backend.Request r) {
        if (r.s("carNo").trim().isEmpty()) return "车牌不能为空";
        if (b.find("customers", "id", r.i("customerId", 0)) == null) return "客户不存在";
        if (r.s("bookingTime").trim().isEmpty()) return "预约时间不能为空";
        if (b.find("dateProjects", "id", r.i("projectId", 0)) == null) return "预约项目不能为空";
        int status = r.i("statusId", 0);
        if (status < 1 || status > 3) return "预约状态不能为空";
        return null;
    }

    private static void copyDate(JsonObject from, JsonObject to) {
        for (String f : DATE_FIELDS) {
            if (!f.equals("id") && from.has(f)) to.add(f, from.get(f).deepCopy());
        }
        to.addProperty("done", num(to, "statusId", 1) >= 3);
    }

    private static JsonObject result(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(Backend.SUCCESS));
        o.addProperty("msg", msg);
        return o;
    }

    private static double balance(JsonObject part) {
        double sum = 0;
        for (JsonElement e : part.getAsJsonArray("stocks")) sum += e.getAsJsonObject().get("balanceNumber").getAsDouble();
        return sum;
    }

    /** The part type and the types under it; empty (no filter) for 0. */
    private static List<Integer> typeAndChildren(Backend b, int type) {
        List<Integer> out = new ArrayList<>();
        if (type == 0) return out;
        out.add(type);
        for (JsonObject t : b.where("partTypes", t -> num(t, "parentId", 0) == type)) out.add(num(t, "id", 0));
        return out;
    }

    private static JsonObject node(int id, String name, int parentId, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("parentId", parentId);
        o.addProperty("type", type);
        return o;
    }

    /** Kuaizhun rows matching the request's non-empty fields among the given ones. */
    private static List<JsonObject> kz(Backend b, Backend.Request r, String... fields) {
        return b.where("kzCars", k -> {
            for (String f : fields) {
                if (!r.s(f).isEmpty() && !r.s(f).equals(str(k, f))) return false;
            }
            return true;
        });
    }

    /** A Kuaizhun brand record with only the given fields set (the others null). */
    private static JsonObject kzRow(JsonObject k, String... fields) {
        JsonObject o = pick(k, "id", "brandName", "firstLetter", "icon", "factory", "cars", "carYear", "carModel", "displacement");
        List<String> keep = java.util.Arrays.asList(fields);
        for (String f : new String[]{"brandName", "firstLetter", "icon", "factory", "cars", "carYear", "carModel", "displacement"}) {
            if (!keep.contains(f)) o.add(f, JsonNull.INSTANCE);
        }
        return o;
    }
}
