package backend;

import static backend.Backend.bool;
import static backend.Backend.num;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * module_repository, its purchasing: suppliers, warehouses and their positions, the purchase in-storage ticket (save,
 * in-storage, audit, reverse audit, withdraw, void, price change), the in / out / service-out lists and the detail of
 * a pick or return ticket.
 *
 * Tables (seed/repository.json, with the shell's stores and employees, the query part's stockParts and partTypes and
 * order-common's storeSettings and paymentTypes):
 * <ul>
 * <li>suppliers {id, storeId, name, supplierWho, phone, city, address, mainBusiness, remark, fullName, cr, bankName,
 * bankNo, taxNo, taxAddress, isTaxAtion, invoiceTypeId, taxRate, isStop}; a stopped one (isStop 1) is not offered.</li>
 * <li>warehouses {id, storeId, name, isdefault}; warehouseLocations {id, storeId, warehouseId, name}.</li>
 * <li>stockParts (query part): the stock of a part is its stocks list {storeId, storeName, wareHouseName, positionName,
 * balanceNumber}; brand and partTypeId name the rest.</li>
 * <li>inoutTickets: in (direction 0) and out (direction 1) tickets {id, storeId, direction, typeId, ticketNo,
 * supplierId, supplier, warehouseId, employeeId, employeeName, supplierWho, inoutTime, operateTime, bookNo, remark,
 * status (in storage), checkStatus (audited), isCancel (void), invoiceTypeId, isTaxAtion, taxTicketNo, freight,
 * freightPayType, taxtrate (tax amount), thisPayment, thisDeduction, thisArrears, total, isKsorder, ksOrderId, parts
 * (the lines, each with its flow id), paylist}. A purchase ticket raises its parts' stock in its warehouse when it is
 * audited and takes it back when the audit is undone; a saved, in-storage or void one leaves the stock alone. Pick
 * (out, type 1) and return (in, type 17) tickets also carry pickEmployeeName, outEmployeeName and materialParts (the
 * lines of their detail, with batches).</li>
 * <li>serviceOuts {id (the work order), storeId, no, carNo, mobile, customerName, carModel, arriveTime, employeeId,
 * serviceStatusId, outState (1 when all its parts are out)}.</li>
 * </ul>
 * Endpoints another part answers too (settings, payment types, employees, parts list, part types) are registered only
 * when no part did before.
 */
final class RepositoryEndpoints {
    private static final String S = "/stock/v1/";
    private static final int FAIL = 100401;

    private RepositoryEndpoints() {
    }

    static void register(Backend b) {
        // ---- suppliers ----
        b.post(S + "StockSupplier/GetStockSupplierListByStoreId", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : b.where("suppliers", s -> num(s, "storeId", 0) == store && num(s, "isStop", 0) != 1)) {
                if (!has(kw, s, "name", "supplierWho", "phone")) continue;
                out.add(pick(s, "id", "name", "address", "mainBusiness", "supplierWho", "phone", "taxRate", "isTaxAtion",
                        "invoiceTypeId"));
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id", 0)).reversed());
            return b.ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 10)));
        });
        b.post(S + "StockSupplier/CreateAndModifyStockSupplier", r -> {
            int store = r.storeId();
            String name = r.s("name").trim();
            if (name.isEmpty()) return b.fail(FAIL, "供应商名称不能为空");
            int id = r.i("id", 0);
            for (JsonObject s : b.where("suppliers", s -> num(s, "storeId", 0) == store && str(s, "name").equals(name))) {
                if (num(s, "id", 0) != id) return b.fail(FAIL, "供应商名称已存在");
            }
            JsonObject s;
            if (id > 0) {
                s = b.find("suppliers", "id", id);
                if (s == null || num(s, "storeId", 0) != store) return b.fail(FAIL, "供应商不存在");
            } else {
                s = new JsonObject();
                s.addProperty("id", b.nextId("suppliers", "id"));
                s.addProperty("storeId", store);
                b.table("suppliers").add(s);
            }
            for (String f : new String[]{"supplierWho", "phone", "city", "address", "mainBusiness", "remark", "fullName",
                    "cr", "bankName", "bankNo", "taxNo", "taxAddress"}) {
                s.addProperty(f, r.s(f));
            }
            s.addProperty("name", name);
            s.addProperty("isTaxAtion", r.i("isTaxAtion", 0) == 1);
            s.addProperty("invoiceTypeId", r.i("invoiceTypeId", 0));
            s.addProperty("taxRate", dec(r.body, "taxRate"));
            s.addProperty("isStop", r.i("isStop", 0));
            JsonObject biz = new JsonObject();
            biz.add("id", s.get("id"));
            biz.add("ticketNo", JsonNull.INSTANCE);
            biz.add("parts", JsonNull.INSTANCE);
            return b.ok(biz);
        });

        // ---- warehouses and positions ----
        b.post(S + "StoreData/GetWareHouseListByStoreId", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : b.where("warehouses", w -> num(w, "storeId", 0) == store)) {
                if (has(kw, w, "name")) out.add(pick(w, "id", "name", "isdefault"));
            }
            return b.ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 10)));
        });
        b.post(S + "StoreData/GetWareHouseLocationListByStoreId", r -> {
            int store = r.storeId();
            int warehouse = r.i("warehouseId", 0);
            String kw = r.s("keyWord").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : b.where("warehouseLocations", l -> num(l, "storeId", 0) == store
                    && num(l, "warehouseId", 0) == warehouse)) {
                if (has(kw, l, "name")) out.add(pick(l, "id", "name"));
            }
            return b.ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 10)));
        });
        b.post(S + "StoreData/CreateWarehouseLocation", r -> {
            int store = r.storeId();
            String name = r.s("name").trim();
            int warehouse = r.i("warehouseId", 0);
            if (name.isEmpty()) return b.fail(FAIL, "请填写仓位名称");
            JsonObject w = b.find("warehouses", "id", warehouse);
            if (w == null || num(w, "storeId", 0) != store) return b.fail(FAIL, "仓库不存在");
            if (!b.where("warehouseLocations", l -> num(l, "warehouseId", 0) == warehouse && str(l, "name").equals(name)).isEmpty()) {
                return b.fail(FAIL, "仓位已存在");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", b.nextId("warehouseLocations", "id"));
            l.addProperty("storeId", store);
            l.addProperty("warehouseId", warehouse);
            l.addProperty("name", name);
            b.table("warehouseLocations").add(l);
            return b.ok(null);
        });

        // ---- the purchase in-storage ticket ----
        b.post(S + "Stock/GetInoutticketDetailById", r -> {
            JsonObject t = ticket(b, r);
            return t == null ? b.fail(FAIL, "单据不存在") : b.ok(detail(b, t));
        });
        b.post(S + "Stock/CreateAndModifyInoutticket", r -> save(b, r, r.body.has("status") && bool(r.body, "status"),
                r.body.has("checkStatus") && bool(r.body, "checkStatus")));
        b.post(S + "Stock/InoutPurchaseIn", r -> save(b, r, true, false));
        b.post(S + "Stock/UpdateInoutCheck", r -> {
            JsonObject t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (bool(t, "isCancel")) return b.fail(FAIL, "单据已作废");
            if (!bool(t, "status")) return b.fail(FAIL, "单据尚未入库");
            if (bool(t, "checkStatus")) return b.fail(FAIL, "单据已审核");
            fill(b, t, r);
            t.addProperty("checkStatus", true);
            stock(b, t, 1);
            return b.ok(null);
        });
        b.post(S + "Stock/UpdateInoutCancelCheck", r -> {
            JsonObject t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (!bool(t, "checkStatus")) return b.fail(FAIL, "单据尚未审核");
            stock(b, t, -1);
            t.addProperty("checkStatus", false);
            return b.ok(null);
        });
        b.post(S + "Stock/inoutCancel", r -> {
            JsonObject t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (bool(t, "checkStatus")) return b.fail(FAIL, "单据已审核，请先反审核");
            if (!bool(t, "status")) return b.fail(FAIL, "单据尚未入库");
            t.addProperty("status", false);
            return b.ok(null);
        });
        b.post(S + "Stock/InoutCancelPurchaseInAndCheck", r -> {
            JsonObject t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (!bool(t, "status")) return b.fail(FAIL, "单据尚未入库");
            if (bool(t, "checkStatus")) stock(b, t, -1);
            t.addProperty("checkStatus", false);
            t.addProperty("status", false);
            return b.ok(null);
        });
        b.post(S + "Stock/UpdateInoutCheckStatus", r -> {
            JsonObject t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (bool(t, "isCancel")) return b.fail(FAIL, "单据已作废");
            if (r.i("type", -1) != 0) return b.fail(FAIL, "不支持的操作");
            // A Kuaizhun purchase is revoked this way even after its audit: its stock goes back first.
            if (bool(t, "checkStatus")) stock(b, t, -1);
            else if (bool(t, "status")) return b.fail(FAIL, "已入库的单据不能作废");
            t.addProperty("checkStatus", false);
            t.addProperty("isCancel", true);
            return b.ok(null);
        });
        b.post(S + "Stock/ModifyInoutStockPartPrice", r -> {
            JsonObject t = b.find("inoutTickets", "id", r.i("inoutTicketId", 0));
            if (t == null || num(t, "storeId", 0) != r.storeId()) return b.fail(FAIL, "单据不存在");
            if (!bool(t, "status") || bool(t, "checkStatus") || bool(t, "isCancel")) return b.fail(FAIL, "该单据不能修改进货价");
            BigDecimal price = dec(r.body, "newPrice");
            if (price.signum() < 0) return b.fail(FAIL, "进货价不能小于0");
            JsonObject line = null;
            for (JsonElement e : t.getAsJsonArray("parts")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id", 0) == r.i("inOutflowId", 0) && num(p, "stockPartsId", 0) == r.i("stockPartId", 0)) line = p;
            }
            if (line == null) return b.fail(FAIL, "配件不存在");
            line.addProperty("price", price);
            line.addProperty("total", price.multiply(dec(line, "qty")).setScale(2, RoundingMode.HALF_UP));
            JsonObject part = b.find("stockParts", "id", num(line, "stockPartsId", 0));
            if (part != null) part.addProperty("costPrice", price.doubleValue());
            t.addProperty("total", total(t));
            return b.ok(null);
        });
        b.post(S + "Stock/GetStockDetailByIds", r -> {
            JsonArray out = new JsonArray();
            JsonElement ids = r.body.get("serviceProjectstockParts");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject p = b.find("stockParts", "id", num(f, "stockpartId", 0));
                    if (p == null || num(p, "storeId", 0) != r.storeId()) continue;
                    JsonObject d = pick(p, "id", "stockPartsName", "spec", "model", "carModel", "price", "costPrice",
                            "unit", "brand", "barCode");
                    d.add("stockPartsNo", p.get("stockNo"));
                    d.addProperty("balanceNumber", balance(p));
                    d.addProperty("categoryId", num(p, "partTypeId", 0));
                    d.addProperty("categoryName", typeName(b, p));
                    d.add("qty", f.get("inQty"));
                    // a Kuaizhun incoming is bought at the price of its line of the station's outbound order
                    int flow = num(f, "outFlowId", 0);
                    for (JsonObject kz : b.where("kzOutFlows", x -> flow > 0 && num(x, "storeId", 0) == r.storeId())) {
                        for (JsonElement k : kz.getAsJsonArray("parts")) {
                            if (num(k.getAsJsonObject(), "outFlowId", 0) == flow) d.add("costPrice", k.getAsJsonObject().get("price"));
                        }
                    }
                    out.add(d);
                }
            }
            return b.ok(out);
        });

        // ---- lists ----
        b.post(S + "Stock/GetInoutticketListByStoreId", r -> b.ok(page(tickets(b, r, 0), r.i("pageIndex", 1), r.i("pageSize", 20))));
        b.post(S + "Stock/GetInoutticketOutListByStoreId", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(tickets(b, r, 1), r.i("pageIndex", 1), r.i("pageSize", 20))) {
                JsonObject row = e.getAsJsonObject();
                JsonObject o = pick(row, "id", "supplierName", "employeeName", "typeId", "seviceRecordId");
                o.add("inouttiketNo", row.get("ticketNo"));
                o.add("warehouseName", row.get("wareHouse"));
                o.add("inoutticketTime", row.get("inoutTime"));
                o.add("totalAmount", row.get("totalPay"));
                out.add(o);
            }
            return b.ok(out);
        });
        b.post(S + "Stock/GetInoutticketServiceOutList", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            int out = r.i("statusId", -1);
            List<Integer> states = r.ints("serviceStatusId");
            int employee = r.i("employeeId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : b.where("serviceOuts", o -> num(o, "storeId", 0) == store)) {
                if (!has(kw, o, "carNo", "no", "customerName", "mobile")) continue;
                if (out >= 0 && num(o, "outState", 0) != out) continue;
                if (!states.isEmpty() && !states.contains(-1) && !states.contains(num(o, "serviceStatusId", 0))) continue;
                if (employee > 0 && num(o, "employeeId", 0) != employee) continue;
                if (!inRange(str(o, "arriveTime"), r.s("startTime"), r.s("endTime"))) continue;
                rows.add(pick(o, "id", "carNo", "mobile", "customerName", "no", "carModel", "arriveTime", "outState",
                        "serviceStatusId"));
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "arriveTime")).reversed());
            return b.ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        b.post(S + "Stock/GetMaterialReturnOrderDetail", r -> {
            JsonObject t = ticket(b, r);
            if (t == null || !t.has("materialParts")) return b.fail(FAIL, "单据不存在");
            JsonObject biz = new JsonObject();
            biz.add("inoutticketNo", t.get("ticketNo"));
            biz.add("pickemployeeId", t.get("pickEmployeeName"));
            biz.add("outemployeeId", t.get("outEmployeeName"));
            biz.add("inoutticketTime", t.get("inoutTime"));
            biz.addProperty("warehouseName", warehouseName(b, num(t, "warehouseId", 0)));
            biz.add("stockParts", t.get("materialParts").deepCopy());
            return b.ok(biz);
        });

        // ---- shared with other parts ----
        postIfAbsent(b, "/service/v1/StoreData/GetStoreSetting", r -> {
            List<Integer> modules = r.ints("moduleId");
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject s : b.where("storeSettings", s -> num(s, "storeId", 0) == store && modules.contains(num(s, "moduleId", -1)))) {
                out.add(pick(s, "id", "key", "value"));
            }
            return b.ok(out);
        });
        Backend.Handler payTypes = r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject t : b.where("paymentTypes", t -> num(t, "storeId", 0) == store && bool(t, "isOpen"))) {
                out.add(pick(t, "id", "name", "isOpen", "acount"));
            }
            return b.ok(out);
        };
        postIfAbsent(b, "/service/v1/Finance/GetPaymentTypeList", payTypes);
        postIfAbsent(b, "/service/v1/Finance/GetInoutPaymentTypeList", payTypes);
        postIfAbsent(b, "/service/v1/StoreData/GetEmployeeList", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject e : b.where("employees", e -> num(e, "storeId", 0) == store)) {
                out.add(pick(e, "id", "firstLetter", "name", "mobile", "groupName"));
            }
            return b.ok(out);
        });
    }

    private static void postIfAbsent(Backend b, String path, Backend.Handler h) {
        if (!b.answers(path)) b.post(path, h);
    }

    // ---- the ticket ----

    /** The ticket the body's id names, in the asking store, or null. */
    private static JsonObject ticket(Backend b, Backend.Request r) {
        JsonObject t = b.find("inoutTickets", "id", r.i("id", 0));
        return t == null || num(t, "storeId", 0) != r.storeId() ? null : t;
    }

    /** Saves (creates or changes) a purchase ticket in the given state; an audited one raises the stock. */
    private static Object save(Backend b, Backend.Request r, boolean status, boolean checked) {
        int store = r.storeId();
        int id = r.i("id", 0);
        JsonObject t;
        if (id > 0) {
            t = ticket(b, r);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (bool(t, "isCancel")) return b.fail(FAIL, "单据已作废");
            if (bool(t, "checkStatus")) return b.fail(FAIL, "单据已审核，不能修改");
        } else {
            t = new JsonObject();
            t.addProperty("id", b.nextId("inoutTickets", "id"));
            t.addProperty("storeId", store);
            t.addProperty("direction", 0);
            t.addProperty("typeId", r.i("inoutreasonType", 6));
            t.addProperty("ticketNo", ticketNo(b, "CGRK"));
            t.addProperty("isCancel", false);
        }
        JsonObject w = b.find("warehouses", "id", r.i("warehouseId", 0));
        if (w == null || num(w, "storeId", 0) != store) return b.fail(FAIL, "请选择入库仓库");
        JsonElement parts = r.body.get("inoutFlow");
        if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().size() == 0) return b.fail(FAIL, "请添加配件信息");
        if (id == 0) b.table("inoutTickets").add(t);
        fill(b, t, r);
        t.addProperty("status", status);
        t.addProperty("checkStatus", checked);
        if (checked) stock(b, t, 1);
        JsonObject biz = new JsonObject();
        biz.add("id", t.get("id"));
        biz.add("ticketNo", t.get("ticketNo"));
        biz.add("parts", t.get("parts").deepCopy());
        return b.ok(biz);
    }

    /** Copies the ticket's fields from a save body; each part line gets a flow id. */
    private static void fill(Backend b, JsonObject t, Backend.Request r) {
        JsonObject in = r.body;
        int supplier = r.i("stockSupplierId", 0);
        JsonObject s = b.find("suppliers", "id", supplier);
        t.addProperty("supplierId", supplier);
        t.addProperty("supplier", s != null ? str(s, "name") : r.s("stockSupplierName"));
        t.addProperty("warehouseId", r.i("warehouseId", 0));
        int employee = r.i("employeeId", 0);
        JsonObject e = b.find("employees", "id", employee);
        t.addProperty("employeeId", employee);
        t.addProperty("employeeName", e != null ? str(e, "name") : r.s("operators"));
        t.addProperty("supplierWho", r.s("supplierWho"));
        t.addProperty("inoutTime", r.s("inoutTime"));
        t.addProperty("operateTime", r.s("operateTime"));
        t.addProperty("bookNo", r.s("bookNo"));
        t.addProperty("remark", r.s("comment"));
        t.addProperty("taxTicketNo", r.s("taxTicketNo"));
        t.addProperty("isTaxAtion", bool(in, "isOpenInvoice") ? 1 : 0);
        t.addProperty("invoiceTypeId", r.i("invoiceTypeId", 0));
        t.addProperty("freight", dec(in, "freight"));
        t.addProperty("freightPayType", r.i("freightPayType", 0));
        t.addProperty("taxtrate", dec(in, "taxRate"));
        t.addProperty("thisPayment", dec(in, "thisPayment"));
        t.addProperty("thisDeduction", dec(in, "thisDeduction"));
        t.addProperty("thisArrears", dec(in, "thisArrears"));
        t.addProperty("isKsorder", r.i("isKsorder", 0));
        t.addProperty("ksOrderId", r.i("ksOrderId", 0));
        t.addProperty("serviceRecordId", r.i("serviceRecordId", 0));
        JsonArray parts = new JsonArray();
        int flow = 0;
        for (JsonObject x : b.table("inoutTickets")) {
            if (x.has("parts")) for (JsonElement p : x.getAsJsonArray("parts")) flow = Math.max(flow, num(p.getAsJsonObject(), "id", 0));
        }
        for (JsonElement p : in.getAsJsonArray("inoutFlow")) {
            JsonObject line = p.getAsJsonObject().deepCopy();
            if (num(line, "id", 0) <= 0) line.addProperty("id", ++flow);
            parts.add(line);
        }
        t.add("parts", parts);
        JsonElement pay = in.get("paylist");
        t.add("paylist", pay != null && pay.isJsonArray() ? pay.deepCopy() : new JsonArray());
        t.addProperty("total", total(t));
    }

    /**
     * What the ticket comes to: each line's price × qty (rounded to cents), plus the tax amount, plus the freight when
     * the supplier pays it (pay type 1); freight the store pays itself (0) is not owed to the supplier.
     */
    static BigDecimal total(JsonObject t) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : t.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            sum = sum.add(dec(p, "price").multiply(dec(p, "qty")).setScale(2, RoundingMode.HALF_UP));
        }
        sum = sum.add(dec(t, "taxtrate"));
        if (num(t, "freightPayType", 0) == 1) sum = sum.add(dec(t, "freight"));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** Adds (sign 1) or takes back (sign -1) each line's qty to the part's stock in the ticket's warehouse. */
    private static void stock(Backend b, JsonObject t, int sign) {
        JsonObject store = b.find("stores", "storeid", num(t, "storeId", 0));
        String house = warehouseName(b, num(t, "warehouseId", 0));
        for (JsonElement e : t.getAsJsonArray("parts")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject part = b.find("stockParts", "id", num(line, "stockPartsId", 0));
            if (part == null) continue;
            if (!part.has("stocks") || !part.get("stocks").isJsonArray()) part.add("stocks", new JsonArray());
            String position = str(line, "warehouseLocation");
            JsonObject at = null;
            for (JsonElement s : part.getAsJsonArray("stocks")) {
                JsonObject o = s.getAsJsonObject();
                if (!str(o, "wareHouseName").equals(house)) continue;
                if (at == null || (!position.isEmpty() && str(o, "positionName").equals(position))) at = o;
            }
            if (at == null) {
                at = new JsonObject();
                at.addProperty("storeId", num(t, "storeId", 0));
                at.addProperty("storeName", str(store, "storeName"));
                at.addProperty("wareHouseName", house);
                at.addProperty("positionName", position);
                at.addProperty("balanceNumber", 0);
                part.getAsJsonArray("stocks").add(at);
            }
            BigDecimal qty = dec(line, "qty");
            at.addProperty("balanceNumber", dec(at, "balanceNumber").add(sign > 0 ? qty : qty.negate()).doubleValue());
        }
    }

    /** The ticket as its detail screen reads it. */
    private static JsonObject detail(Backend b, JsonObject t) {
        JsonObject d = pick(t, "id", "ticketNo", "supplierId", "supplier", "warehouseId", "employeeId", "employeeName",
                "supplierWho", "inoutTime", "operateTime", "bookNo", "remark", "thisPayment", "thisDeduction",
                "thisArrears", "isTaxAtion", "invoiceTypeId", "status", "checkStatus", "isCancel", "taxTicketNo", "total",
                "freight", "freightPayType", "taxtrate", "isKsorder", "ksOrderId", "paylist");
        d.addProperty("warehouse", warehouseName(b, num(t, "warehouseId", 0)));
        JsonObject s = b.find("suppliers", "id", num(t, "supplierId", 0));
        d.addProperty("supplierTaxtrate", s == null ? BigDecimal.ZERO : dec(s, "taxRate"));
        d.addProperty("isOpenTaxPrice", setting(b, num(t, "storeId", 0), "87"));
        d.add("parts", t.get("parts").deepCopy());
        JsonArray types = new JsonArray();
        for (JsonObject p : b.where("paymentTypes", p -> num(p, "storeId", 0) == num(t, "storeId", 0) && bool(p, "isOpen"))) {
            types.add(pick(p, "id", "name", "isOpen", "acount"));
        }
        d.add("paymentTypeList", types);
        return d;
    }

    /** The rows of a ticket list (direction 0 in, 1 out) after the request's type, warehouse, date, person and keyword. */
    private static List<JsonObject> tickets(Backend b, Backend.Request r, int direction) {
        int store = r.storeId();
        int type = r.i("typeId", -1);
        int warehouse = r.i("warehouseId", -1);
        int employee = r.i("employeeId", 0);
        boolean draftsOnly = r.i("status", 0) == 1;
        String kw = r.s("keyWord").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.where("inoutTickets", t -> num(t, "storeId", 0) == store && num(t, "direction", 0) == direction)) {
            if (type >= 0 && num(t, "typeId", 0) != type) continue;
            if (warehouse >= 0 && num(t, "warehouseId", 0) != warehouse) continue;
            if (employee > 0 && num(t, "employeeId", 0) != employee) continue;
            // a Kuaizhun outbound order's own purchase tickets (isKsorder 2 names the outbound ticket in ksOrderId)
            if (r.i("isKsorder", 0) == 2 && (num(t, "isKsorder", 0) != 2 || num(t, "ksOrderId", 0) != r.i("ksOrderId", 0))) continue;
            if (draftsOnly && (bool(t, "status") || bool(t, "isCancel"))) continue;
            if (!has(kw, t, "ticketNo", "supplier")) continue;
            if (!inRange(str(t, "inoutTime"), r.s("startTime"), r.s("endTime"))) continue;
            JsonObject row = pick(t, "id", "ticketNo", "employeeName", "inoutTime", "typeId", "isKsorder", "ksOrderId",
                    "serviceRecordId");
            row.add("supplierName", t.get("supplier"));
            row.addProperty("wareHouse", warehouseName(b, num(t, "warehouseId", 0)));
            row.add("totalPay", t.get("total"));
            row.addProperty("isCanViewDetail", true);
            row.add("seviceRecordId", t.get("serviceRecordId"));
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "inoutTime")).thenComparingInt(o -> num(o, "id", 0)).reversed());
        return out;
    }

    // ---- helpers ----

    private static String ticketNo(Backend b, String prefix) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        int n = 1 + b.where("inoutTickets", t -> str(t, "ticketNo").startsWith(prefix + day)).size();
        return String.format(Locale.ROOT, "%s%s%03d", prefix, day, n);
    }

    private static String warehouseName(Backend b, int id) {
        return str(b.find("warehouses", "id", id), "name");
    }

    private static boolean setting(Backend b, int store, String key) {
        for (JsonObject s : b.where("storeSettings", s -> num(s, "storeId", 0) == store && str(s, "key").equals(key))) {
            return bool(s, "value");
        }
        return false;
    }

    private static double balance(JsonObject part) {
        double sum = 0;
        if (part.has("stocks") && part.get("stocks").isJsonArray()) {
            for (JsonElement e : part.getAsJsonArray("stocks")) sum += e.getAsJsonObject().get("balanceNumber").getAsDouble();
        }
        return sum;
    }

    private static String typeName(Backend b, JsonObject part) {
        return str(b.find("partTypes", "id", num(part, "partTypeId", 0)), "name");
    }

    /** Whether the keyword is empty or held by one of the fields. */
    private static boolean has(String kw, JsonObject o, String... fields) {
        if (kw.isEmpty()) return true;
        String k = kw.toUpperCase(Locale.ROOT);
        for (String f : fields) {
            if (str(o, f).toUpperCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** Whether the date part (yyyy-MM-dd) of time lies in [start, end]; an empty bound is open. */
    private static boolean inRange(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        if (!start.isEmpty() && day.compareTo(start.trim()) < 0) return false;
        return end.isEmpty() || day.compareTo(end.trim()) <= 0;
    }

    static BigDecimal dec(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || !e.isJsonPrimitive()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(e.getAsString());
        } catch (NumberFormatException notNumber) {
            return BigDecimal.ZERO;
        }
    }
}
