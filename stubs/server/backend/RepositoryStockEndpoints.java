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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * module_repository, its stock moves: the service out-storage order (its parts, picking and returning material),
 * stock checks with their surplus in-storage and loss out-storage tickets, and Kuaizhun purchasing (goods, purchase
 * orders, the station's outbound orders, the partner-store application).
 *
 * Tables (seed/repository_stock.json, with RepositoryEndpoints' warehouses, warehouseLocations, serviceOuts and
 * inoutTickets, the query part's stockParts and partTypes, the shell's stores and employees):
 * <ul>
 * <li>serviceOutInfo {serviceRecordId, customerId, carId, vin}: what the service order adds to RepositoryEndpoints'
 * serviceOuts.</li>
 * <li>serviceProjects {id, serviceRecordId, projectName, labourprojectId, versionId}: the labour projects of an order.
 * </li>
 * <li>serviceParts {id (the "seriveProjectId"), serviceRecordId, parentId (its labour project), stockpartId, applyQty,
 * alreadyQty, sellPrice, discount (percent), comment, versionId}: the parts an order asks for and has taken.</li>
 * <li>pickFlows {id, storeId, ticketId, serviceRecordId, seriveProjectId, stockPartId, qty, returned, costPrice,
 * warehouseName, positionName, batchTicketNo, supplier}: what a picking ticket took from one stock place.</li>
 * <li>stockChecks {id, storeId, checkNo, warehouseId, employeeId, employeeName, createTime, remark, state (1 open,
 * 2 audited, 3 void), inoutTicketId (its surplus ticket), outTicketId (its loss ticket), stockParts [{id, stockpartId,
 * stockpartName, stockpartNo, location, systemRemaind (book), remaind (counted, null until counted), costPrice}]}.</li>
 * <li>kzVins {vin, brandName, cars}; kzGoods {invId, skuId, name, url, unit, brandId, brandName, spec, model, applyTo,
 * categoryId, categoryName, oem, price, stock, stateId}: the Kuaizhun catalogue.</li>
 * <li>kzOrders {id, storeId, orderNo, orderer, orderTime, stateId (1 open, 2 submitted, 3 closed, 4 partly
 * cancelled), products [KzPurchaseProduct with orderstatus 1 open, 2 ordered, 3 cancelled]}.</li>
 * <li>kzOutFlows {id, storeId, orderId, orderNo, outticketId, outticketNo, stationName, purchaser, outTime, orderTime,
 * parts [{id, outFlowId, goodsName, stockpartNo, brand, price, score, qty, stockpartId, stockpartName,
 * systemstockpartNo, ksywid, ksid}]}: what the Kuaizhun station sent out for an order.</li>
 * </ul>
 * Stock lives in the stockParts' stocks lists (warehouse name, position name, balanceNumber). A picking ticket lowers
 * it, a return raises it; an audited check's surplus ticket raises and its loss ticket lowers it by the counted
 * difference, and undoing either takes that back. The tickets are written to inoutTickets, so RepositoryEndpoints'
 * lists and details show them. A Kuaizhun part's received quantity is read from the audited purchase tickets (isKsorder 2) of its
 * outbound order.
 */
final class RepositoryStockEndpoints {
    private static final String S = "/stock/v1/";
    private static final int FAIL = 100401;

    private RepositoryStockEndpoints() {
    }

    static void register(Backend b) {
        serviceOut(b);
        picking(b);
        checks(b);
        checkTickets(b);
        kuaizhun(b);
    }

    // ---- the service out-storage order ----

    private static void serviceOut(Backend b) {
        b.post(S + "Stock/GetInOutTicketSerciceRecordList", r -> {
            int store = r.storeId();
            int order = r.i("id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : b.where("inoutTickets", t -> num(t, "storeId", 0) == store
                    && num(t, "serviceRecordId", 0) == order && !bool(t, "isCancel")
                    && (num(t, "typeId", 0) == 1 || num(t, "typeId", 0) == 17))) {
                JsonObject o = pick(t, "id", "typeId", "total");
                o.add("no", t.get("ticketNo"));
                o.add("pickemployee", t.get("pickEmployeeName"));
                o.addProperty("warehouseName", house(b, num(t, "warehouseId", 0)));
                o.add("inoutticketTime", t.get("inoutTime"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "inoutticketTime")).thenComparingInt(o -> num(o, "id", 0)).reversed());
            return b.ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        b.post(S + "Stock/GetInoutticketServiceOutDetail", r -> {
            JsonObject o = order(b, r.storeId(), r.i("id", 0));
            if (o == null) return b.fail(FAIL, "服务单不存在");
            int id = num(o, "id", 0);
            JsonObject d = pick(o, "id", "no", "customerName", "mobile", "carNo", "carModel", "serviceStatusId");
            JsonObject info = b.find("serviceOutInfo", "serviceRecordId", id);
            d.addProperty("customerId", num(info, "customerId", 0));
            d.addProperty("carId", num(info, "carId", 0));
            d.addProperty("vin", str(info, "vin"));
            BigDecimal sell = BigDecimal.ZERO;
            BigDecimal cost = BigDecimal.ZERO;
            JsonArray projects = new JsonArray();
            for (JsonObject p : b.where("serviceProjects", p -> num(p, "serviceRecordId", 0) == id)) {
                JsonObject lp = pick(p, "id", "projectName", "labourprojectId", "versionId");
                JsonArray parts = new JsonArray();
                for (JsonObject line : b.where("serviceParts", l -> num(l, "serviceRecordId", 0) == id && num(l, "parentId", 0) == num(p, "id", 0))) {
                    JsonObject part = b.find("stockParts", "id", num(line, "stockpartId", 0));
                    JsonObject lpPart = new JsonObject();
                    lpPart.add("projectId", line.get("id"));
                    lpPart.add("stockpartId", line.get("stockpartId"));
                    lpPart.add("parentId", line.get("parentId"));
                    lpPart.add("versionId", line.get("versionId"));
                    lpPart.addProperty("name", str(part, "stockPartsName"));
                    lpPart.addProperty("stockpartNo", str(part, "stockNo"));
                    lpPart.addProperty("totalRemaind", balance(part, null));
                    BigDecimal apply = dec(line, "applyQty");
                    BigDecimal amount = dec(line, "sellPrice").multiply(apply).multiply(dec(line, "discount"))
                            .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                    BigDecimal partCost = dec(part, "costPrice").multiply(apply).setScale(2, RoundingMode.HALF_UP);
                    lpPart.addProperty("sellAmout", amount);
                    lpPart.addProperty("totolCost", partCost);
                    lpPart.add("applyQty", line.get("applyQty"));
                    lpPart.add("alreadyQty", line.get("alreadyQty"));
                    lpPart.addProperty("spec", str(part, "spec"));
                    lpPart.add("sellPrice", line.get("sellPrice"));
                    lpPart.addProperty("costPrice", dec(part, "costPrice"));
                    lpPart.add("discount", line.get("discount"));
                    lpPart.addProperty("comment", str(line, "comment"));
                    lpPart.addProperty("category", str(b.find("partTypes", "id", num(part, "partTypeId", 0)), "name"));
                    parts.add(lpPart);
                    sell = sell.add(amount);
                    cost = cost.add(partCost);
                }
                lp.add("labourprojectParts", parts);
                projects.add(lp);
            }
            d.add("labourprojects", projects);
            d.addProperty("stockPartSellTotal", sell);
            d.addProperty("stockPartCostTotal", cost);
            return b.ok(d);
        });
        b.post(S + "Stock/DeleteStockPartOutFlow", r -> {
            JsonObject line = line(b, r.storeId(), r.i("serviceRecordId", 0), r.i("seriveProjectId", 0));
            if (line == null) return b.fail(FAIL, "配件不存在");
            if (dec(line, "alreadyQty").signum() > 0) return b.fail(FAIL, "配件已领料，不能删除");
            b.table("serviceParts").remove(line);
            return b.ok(null);
        });
        b.post(S + "Stock/AddStockPartOutFlow", r -> {
            JsonObject o = order(b, r.storeId(), r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "服务单不存在");
            JsonElement list = r.body.get("seriveProjectStockParts");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return b.fail(FAIL, "请选择配件");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject part = b.find("stockParts", "id", num(in, "stockPartId", 0));
                if (part == null) return b.fail(FAIL, "配件不存在");
                JsonObject line = new JsonObject();
                line.addProperty("id", b.nextId("serviceParts", "id"));
                line.add("serviceRecordId", o.get("id"));
                line.addProperty("parentId", num(in, "parentId", 0));
                line.addProperty("stockpartId", num(part, "id", 0));
                line.addProperty("applyQty", in.has("qty") && !in.get("qty").isJsonNull() ? dec(in, "qty") : BigDecimal.ONE);
                line.addProperty("alreadyQty", 0);
                line.addProperty("sellPrice", in.has("price") && !in.get("price").isJsonNull() ? dec(in, "price") : dec(part, "price"));
                line.addProperty("discount", in.has("discount") && !in.get("discount").isJsonNull() ? dec(in, "discount") : BigDecimal.valueOf(100));
                line.addProperty("comment", "");
                line.addProperty("versionId", 1);
                b.table("serviceParts").add(line);
            }
            return b.ok(null);
        });
        // The customer's price of a part: its sell price, at the customer's part discount (100 when none is kept).
        if (!b.answers("/service/v1/ServiceRecord/GetServiceStockPartPriceById")) {
            b.post("/service/v1/ServiceRecord/GetServiceStockPartPriceById", r -> {
                JsonObject customer = b.find("customers", "id", r.i("customerId", 0));
                BigDecimal discount = customer != null && customer.has("partDiscount") ? dec(customer, "partDiscount") : BigDecimal.valueOf(100);
                JsonArray out = new JsonArray();
                JsonElement list = r.body.get("larbouradstockpart");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject part = b.find("stockParts", "id", num(e.getAsJsonObject(), "id", 0));
                        if (part == null) continue;
                        JsonObject o = new JsonObject();
                        o.add("id", part.get("id"));
                        o.addProperty("price", dec(part, "price"));
                        o.addProperty("newPrice", dec(part, "price").multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
                        o.addProperty("discount", discount);
                        out.add(o);
                    }
                }
                return b.ok(out);
            });
        }
        b.post(S + "Stock/GetStockPartsOutProject", r -> {
            int order = r.i("serviceRecordId", 0);
            JsonObject line = line(b, r.storeId(), order, r.i("seriveProjectId", 0));
            if (line == null) return b.fail(FAIL, "配件不存在");
            JsonObject part = b.find("stockParts", "id", num(line, "stockpartId", 0));
            JsonObject project = b.find("serviceProjects", "id", num(line, "parentId", 0));
            JsonObject d = new JsonObject();
            d.addProperty("serviceRecordId", order);
            d.add("seriveProjectId", line.get("id"));
            d.add("parentId", line.get("parentId"));
            d.addProperty("labourProjectId", num(project, "labourprojectId", 0));
            d.addProperty("labourProjectName", str(project, "projectName"));
            d.add("stockPartId", line.get("stockpartId"));
            d.addProperty("stockPartName", str(part, "stockPartsName"));
            d.addProperty("stockPartNo", str(part, "stockNo"));
            d.addProperty("spec", str(part, "spec"));
            d.addProperty("oem", str(part, "model"));
            d.addProperty("brand", str(part, "brand"));
            BigDecimal qty = dec(line, "applyQty");
            d.addProperty("qty", qty);
            d.add("outqty", line.get("alreadyQty"));
            d.add("price", line.get("sellPrice"));
            d.addProperty("total", dec(line, "sellPrice").multiply(qty).multiply(dec(line, "discount")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
            d.add("discount", line.get("discount"));
            d.addProperty("cost", dec(part, "costPrice"));
            d.addProperty("costTotal", dec(part, "costPrice").multiply(qty).setScale(2, RoundingMode.HALF_UP));
            d.addProperty("comment", str(line, "comment"));
            d.add("versionId", line.get("versionId"));
            JsonArray projects = new JsonArray();
            for (JsonObject p : b.where("serviceProjects", p -> num(p, "serviceRecordId", 0) == order)) {
                JsonObject o = pick(p, "id", "labourprojectId");
                o.add("labourProjectId", p.get("labourprojectId"));
                o.add("name", p.get("projectName"));
                projects.add(o);
            }
            d.add("stockLabourProjects", projects);
            return b.ok(d);
        });
        b.post(S + "Stock/SaveStockPartOutFlow", r -> {
            JsonObject line = line(b, r.storeId(), r.i("serviceRecordId", 0), r.i("seriveProjectId", 0));
            if (line == null) return b.fail(FAIL, "配件不存在");
            BigDecimal qty = dec(r.body, "qty");
            if (qty.compareTo(dec(line, "alreadyQty")) < 0) return b.fail(FAIL, "申领数量不能小于已领数量");
            if (dec(r.body, "price").signum() < 0) return b.fail(FAIL, "售价不能小于0");
            line.addProperty("applyQty", qty);
            line.addProperty("sellPrice", dec(r.body, "price"));
            line.addProperty("discount", dec(r.body, "discount"));
            line.addProperty("comment", r.s("comment"));
            if (r.i("parentId", 0) > 0) line.addProperty("parentId", r.i("parentId", 0));
            line.addProperty("versionId", num(line, "versionId", 0) + 1);
            return b.ok(null);
        });
    }

    // ---- picking and returning material ----

    private static void picking(Backend b) {
        b.post(S + "Stock/GetPickinglistDetailByInoutticketId", r -> {
            int store = r.storeId();
            JsonObject d = new JsonObject();
            d.addProperty("serviceRecordId", r.i("serviceRecordId", 0));
            d.addProperty("fullName", "");
            d.addProperty("pickemployeeName", "");
            d.addProperty("outTime", now());
            d.addProperty("inoutticketTime", now());
            JsonArray parts = new JsonArray();
            JsonElement list = r.body.get("pickOutFlowlist");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject part = b.find("stockParts", "id", num(in, "stockPartId", 0));
                    if (part == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("projectId", in.get("seriveProjectId"));
                    o.add("projectName", in.get("serviceProjectName"));
                    o.add("stockPartId", part.get("id"));
                    o.add("name", part.get("stockPartsName"));
                    o.add("stockno", part.get("stockNo"));
                    o.addProperty("outqty", dec(in, "qty").doubleValue());
                    o.addProperty("qty", dec(in, "outqty"));
                    JsonArray projects = new JsonArray();
                    projects.add(num(in, "seriveProjectId", 0));
                    o.add("projectlist", projects);
                    // What is still owed is spread over the places that hold the part, in their order.
                    BigDecimal need = dec(in, "qty").subtract(dec(in, "outqty"));
                    JsonArray batches = new JsonArray();
                    for (JsonObject s : places(part, store, null)) {
                        BigDecimal remaind = dec(s, "balanceNumber");
                        if (remaind.signum() <= 0) continue;
                        BigDecimal take = need.signum() > 0 ? need.min(remaind) : BigDecimal.ZERO;
                        need = need.subtract(take);
                        JsonObject batch = batch(b, part, s, store);
                        batch.addProperty("price", dec(in, "price"));
                        batch.addProperty("remaind", remaind);
                        batch.addProperty("qtyRemaind", take);
                        batch.addProperty("qty", take);
                        batches.add(batch);
                    }
                    o.add("pickbatchInFlowInfo", batches);
                    parts.add(o);
                }
            }
            d.add("pickoutFlowStockpartInfo", parts);
            return b.ok(d);
        });
        b.post(S + "Stock/CreatePickingRecord", r -> {
            int store = r.storeId();
            JsonObject o = order(b, store, r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "服务单不存在");
            if (r.s("pickemployeeName").isEmpty()) return b.fail(FAIL, "请选择领料人");
            JsonElement list = r.body.get("pickoutFlowStockpartInfo");
            List<JsonObject[]> takes = new ArrayList<>();       // {line, part, place, batch}
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject line = line(b, store, num(o, "id", 0), num(in, "projectId", 0));
                    JsonObject part = b.find("stockParts", "id", num(in, "stockPartId", 0));
                    if (line == null || part == null) return b.fail(FAIL, "配件不存在");
                    JsonElement batches = in.get("pickbatchInFlowInfo");
                    if (batches == null || !batches.isJsonArray()) continue;
                    for (JsonElement be : batches.getAsJsonArray()) {
                        JsonObject batch = be.getAsJsonObject();
                        if (dec(batch, "qty").signum() <= 0) continue;
                        JsonObject place = place(part, store, str(batch, "warehouse"), str(batch, "location"));
                        if (place == null || dec(place, "balanceNumber").compareTo(dec(batch, "qty")) < 0) {
                            return b.fail(FAIL, str(part, "stockPartsName") + "库存不足");
                        }
                        takes.add(new JsonObject[]{line, part, place, batch});
                    }
                }
            }
            if (takes.isEmpty()) return b.fail(FAIL, "请选择本次配件领取数量");
            // Two batches of one place are checked together.
            Map<JsonObject, BigDecimal> perPlace = new LinkedHashMap<>();
            for (JsonObject[] t : takes) perPlace.merge(t[2], dec(t[3], "qty"), BigDecimal::add);
            for (Map.Entry<JsonObject, BigDecimal> e : perPlace.entrySet()) {
                if (dec(e.getKey(), "balanceNumber").compareTo(e.getValue()) < 0) return b.fail(FAIL, "配件库存不足");
            }
            JsonObject t = ticket(b, store, 1, 1, "FWCK", house(b, str(takes.get(0)[2], "wareHouseName"), store), r.s("inoutticketTime"));
            t.add("serviceRecordId", o.get("id"));
            t.addProperty("employeeId", r.i("outemployeeId", 0));
            t.addProperty("employeeName", r.s("outemployeeName"));
            t.addProperty("pickEmployeeName", r.s("pickemployeeName"));
            t.addProperty("outEmployeeName", r.s("outemployeeName"));
            t.addProperty("remark", r.s("comment"));
            BigDecimal total = BigDecimal.ZERO;
            Map<Integer, JsonObject> material = new LinkedHashMap<>();
            for (JsonObject[] take : takes) {
                BigDecimal qty = dec(take[3], "qty");
                move(take[2], qty.negate());
                take[0].addProperty("alreadyQty", dec(take[0], "alreadyQty").add(qty));
                JsonObject flow = new JsonObject();
                flow.addProperty("id", b.nextId("pickFlows", "id"));
                flow.addProperty("storeId", store);
                flow.add("ticketId", t.get("id"));
                flow.add("serviceRecordId", o.get("id"));
                flow.add("seriveProjectId", take[0].get("id"));
                flow.add("stockPartId", take[1].get("id"));
                flow.addProperty("qty", qty);
                flow.addProperty("returned", 0);
                flow.addProperty("costPrice", dec(take[1], "costPrice"));
                flow.add("warehouseName", take[2].get("wareHouseName"));
                flow.add("positionName", take[2].get("positionName"));
                flow.add("batchTicketNo", take[3].get("ticketNo"));
                flow.add("supplier", take[3].get("supplier"));
                b.table("pickFlows").add(flow);
                total = total.add(dec(take[1], "costPrice").multiply(qty));
                material(b, material, take[1], take[0], flow, qty, dec(take[0], "applyQty"));
            }
            t.addProperty("total", total.setScale(2, RoundingMode.HALF_UP));
            t.add("materialParts", materialList(material));
            JsonObject biz = new JsonObject();
            biz.add("id", t.get("id"));
            return b.ok(biz);
        });
        // Ties a picked part that had no labour project to one.
        b.post(S + "Stock/CreateStockPartRelationProject", r -> {
            int order = r.i("servicerecordId", 0);
            int project = r.i("projectId", 0);
            if (b.find("serviceProjects", "id", project) == null) return b.fail(FAIL, "工时不存在");
            for (JsonObject line : b.where("serviceParts", l -> num(l, "serviceRecordId", 0) == order
                    && num(l, "stockpartId", 0) == r.i("stockpartId", 0) && num(l, "parentId", 0) == 0)) {
                line.addProperty("parentId", project);
                return b.ok(null);
            }
            return b.fail(FAIL, "配件不存在");
        });
        b.post(S + "Stock/GetOutFlowDetailByInoutticketId", r -> {
            int store = r.storeId();
            int order = r.i("serviceRecordId", 0);
            if (order(b, store, order) == null) return b.fail(FAIL, "服务单不存在");
            JsonObject d = new JsonObject();
            d.addProperty("serviceRecordId", order);
            d.addProperty("fullName", "");
            d.addProperty("carNo", r.s("carNo"));
            d.addProperty("returnbillDate", now());
            JsonArray parts = new JsonArray();
            JsonElement list = r.body.get("retreatoutflowlist");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    int lineId = num(in, "seriveProjectId", 0);
                    JsonObject part = b.find("stockParts", "id", num(in, "stockPartId", 0));
                    if (part == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("stockPartId", part.get("id"));
                    o.add("name", part.get("stockPartsName"));
                    o.add("stockno", part.get("stockNo"));
                    JsonArray projects = new JsonArray();
                    projects.add(lineId);
                    o.add("projectlist", projects);
                    JsonArray batches = new JsonArray();
                    BigDecimal sum = BigDecimal.ZERO;
                    for (JsonObject f : b.where("pickFlows", f -> num(f, "serviceRecordId", 0) == order && num(f, "seriveProjectId", 0) == lineId)) {
                        BigDecimal left = dec(f, "qty").subtract(dec(f, "returned"));
                        if (left.signum() <= 0) continue;
                        JsonObject batch = new JsonObject();
                        batch.add("inFllowId", f.get("id"));
                        batch.add("stockPartsid", f.get("stockPartId"));
                        batch.addProperty("ticketNo", str(b.find("inoutTickets", "id", num(f, "ticketId", 0)), "ticketNo"));
                        batch.add("costPrice", f.get("costPrice"));
                        batch.addProperty("qty", left);
                        batch.addProperty("remaind", left);
                        batch.add("supplier", f.get("supplier"));
                        batch.addProperty("supplierId", 0);
                        JsonArray outIds = new JsonArray();
                        outIds.add(num(f, "id", 0));
                        batch.add("outInfllowId", outIds);
                        batches.add(batch);
                        sum = sum.add(left);
                    }
                    o.addProperty("outqty", sum);
                    o.add("batchInFlowInfo", batches);
                    parts.add(o);
                }
            }
            d.add("outFlowStockpartInfo", parts);
            return b.ok(d);
        });
        b.post(S + "Stock/SaveOutTickeCancellaTionSingle", r -> {
            int store = r.storeId();
            JsonObject o = order(b, store, r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "服务单不存在");
            JsonElement list = r.body.get("list");
            List<JsonObject[]> backs = new ArrayList<>();        // {flow, item}
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (dec(item, "qty").signum() <= 0) continue;
                    JsonObject flow = b.find("pickFlows", "id", num(item, "inFllowId", 0));
                    if (flow == null || num(flow, "serviceRecordId", 0) != num(o, "id", 0)) return b.fail(FAIL, "领料记录不存在");
                    if (dec(item, "qty").compareTo(dec(flow, "qty").subtract(dec(flow, "returned"))) > 0) {
                        return b.fail(FAIL, "退料数量不能大于已领数量");
                    }
                    backs.add(new JsonObject[]{flow, item});
                }
            }
            if (backs.isEmpty()) return b.fail(FAIL, "请填写退料数量");
            JsonObject first = backs.get(0)[0];
            JsonObject t = ticket(b, store, 0, 17, "TLRK", house(b, str(first, "warehouseName"), store), r.s("operatetime"));
            t.add("serviceRecordId", o.get("id"));
            t.addProperty("employeeId", r.i("inFlowOperateId", 0));
            t.addProperty("employeeName", r.s("inFlowOperate"));
            t.addProperty("pickEmployeeName", r.s("outFlowOperate"));
            t.addProperty("outEmployeeName", r.s("inFlowOperate"));
            t.addProperty("remark", r.s("remark"));
            BigDecimal total = BigDecimal.ZERO;
            Map<Integer, JsonObject> material = new LinkedHashMap<>();
            for (JsonObject[] back : backs) {
                JsonObject flow = back[0];
                BigDecimal qty = dec(back[1], "qty");
                JsonObject part = b.find("stockParts", "id", num(flow, "stockPartId", 0));
                move(placeOrNew(part, store, str(flow, "warehouseName"), str(flow, "positionName")), qty);
                flow.addProperty("returned", dec(flow, "returned").add(qty));
                JsonObject line = b.find("serviceParts", "id", num(flow, "seriveProjectId", 0));
                if (line != null) line.addProperty("alreadyQty", dec(line, "alreadyQty").subtract(qty));
                total = total.add(dec(flow, "costPrice").multiply(qty));
                material(b, material, part, line, flow, qty, qty);
            }
            t.addProperty("total", total.setScale(2, RoundingMode.HALF_UP));
            t.add("materialParts", materialList(material));
            return b.ok(null);
        });
    }

    // ---- stock checks ----

    private static void checks(Backend b) {
        b.post(S + "Stock/GetStockcheckList", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            int status = r.i("status", 0);
            int warehouse = r.i("warehouseId", -1);
            int employee = r.i("employeeId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.where("stockChecks", c -> num(c, "storeId", 0) == store)) {
                if (!kw.isEmpty() && !str(c, "checkNo").toUpperCase(Locale.ROOT).contains(kw.toUpperCase(Locale.ROOT))) continue;
                if (status > 0 && num(c, "state", 0) != status) continue;
                if (warehouse > 0 && num(c, "warehouseId", 0) != warehouse) continue;
                if (employee > 0 && num(c, "employeeId", 0) != employee) continue;
                if (!inRange(str(c, "createTime"), r.s("startTime"), r.s("endTime"))) continue;
                JsonObject o = pick(c, "id", "employeeName", "createTime");
                o.add("no", c.get("checkNo"));
                o.addProperty("warehouseName", house(b, num(c, "warehouseId", 0)));
                o.add("status", c.get("state"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparingInt(o -> num(o, "id", 0)).reversed());
            return b.ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        b.post(S + "Stock/GetStockcheckDetail", r -> {
            JsonObject c = check(b, r.storeId(), r.i("id", 0));
            return c == null ? b.fail(FAIL, "盘点单不存在") : b.ok(checkDetail(c));
        });
        b.post(S + "Stock/CreateAndModfifyStockcheck", r -> saveCheck(b, r, false));
        b.post(S + "Stock/SaveAndReviewCheck", r -> saveCheck(b, r, true));
        b.post(S + "Stock/AntiauditCheck", r -> {
            JsonObject c = check(b, r.storeId(), r.i("id", 0));
            if (c == null) return b.fail(FAIL, "盘点单不存在");
            if (num(c, "state", 0) != 2) return b.fail(FAIL, "盘点单尚未审核");
            if (num(c, "inoutTicketId", 0) > 0 || num(c, "outTicketId", 0) > 0) return b.fail(FAIL, "当前盘点单已有出入库记录，无法反审核");
            c.addProperty("state", 1);
            return b.ok(null);
        });
        b.post(S + "Stock/CancelCheck", r -> {
            JsonObject c = check(b, r.storeId(), r.i("id", 0));
            if (c == null) return b.fail(FAIL, "盘点单不存在");
            if (num(c, "state", 0) != 1) return b.fail(FAIL, "已审核的盘点单不能作废");
            c.addProperty("state", 3);
            return b.ok(null);
        });
    }

    /** Saves a check (new or open); with review it must have every part counted and becomes audited. */
    private static Object saveCheck(Backend b, Backend.Request r, boolean review) {
        int store = r.storeId();
        int id = r.i("id", 0);
        JsonObject c;
        if (id > 0) {
            c = check(b, store, id);
            if (c == null) return b.fail(FAIL, "盘点单不存在");
            if (num(c, "state", 0) != 1) return b.fail(FAIL, "盘点单已审核，不能修改");
        } else {
            c = null;
        }
        JsonObject w = b.find("warehouses", "id", r.i("warehouseId", 0));
        if (w == null || num(w, "storeId", 0) != store) return b.fail(FAIL, "请选择盘点仓库");
        JsonElement parts = r.body.get("stockParts");
        if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().size() == 0) return b.fail(FAIL, "请选择配件");
        JsonArray lines = new JsonArray();
        for (JsonElement e : parts.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            if (review && (!in.has("remaind") || in.get("remaind").isJsonNull())) return b.fail(FAIL, "请填写盘点数量");
            JsonObject line = pick(in, "stockpartId", "stockpartName", "stockpartNo", "location", "systemRemaind", "remaind", "costPrice");
            line.addProperty("id", lines.size() + 1);
            lines.add(line);
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", b.nextId("stockChecks", "id"));
            c.addProperty("storeId", store);
            String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            int n = 1 + b.where("stockChecks", x -> str(x, "checkNo").startsWith("PD" + day)).size();
            c.addProperty("checkNo", String.format(Locale.ROOT, "PD%s%03d", day, n));
            c.addProperty("inoutTicketId", 0);
            c.addProperty("outTicketId", 0);
            b.table("stockChecks").add(c);
        }
        c.add("warehouseId", w.get("id"));
        int employee = r.i("employeeId", 0);
        c.addProperty("employeeId", employee);
        c.addProperty("employeeName", str(b.find("employees", "id", employee), "name"));
        c.addProperty("createTime", r.s("createTime"));
        c.addProperty("remark", r.s("remark"));
        c.addProperty("state", review ? 2 : 1);
        c.add("stockParts", lines);
        return b.ok(checkDetail(c));
    }

    // ---- a check's surplus in-storage and loss out-storage tickets ----

    private static void checkTickets(Backend b) {
        b.post(S + "Stock/GetStockInventorySurplusInDetail", r -> {
            int store = r.storeId();
            JsonObject t = checkTicket(b, store, r.i("inoutTicketId", 0), 12);
            JsonObject c = check(b, store, r.i("id", 0));
            if (t == null && c != null && num(c, "inoutTicketId", 0) > 0) t = checkTicket(b, store, num(c, "inoutTicketId", 0), 12);
            if (t == null && c == null) return b.fail(FAIL, "单据不存在");
            JsonObject d = new JsonObject();
            JsonArray stocks = new JsonArray();
            if (t != null) {
                c = check(b, store, num(t, "checkId", 0));
                d.add("inoutTicketId", t.get("id"));
                d.add("ticketNo", t.get("ticketNo"));
                d.add("employeeId", t.get("employeeId"));
                d.add("employeeName", t.get("employeeName"));
                d.add("orderTime", t.get("inoutTime"));
                d.add("status", t.get("checkState"));
                for (JsonElement e : t.getAsJsonArray("parts")) stocks.add(surplusLine(b, e.getAsJsonObject()));
            } else {
                d.addProperty("inoutTicketId", 0);
                d.addProperty("status", 1);
                d.addProperty("orderTime", now());
                for (JsonElement e : c.getAsJsonArray("stockParts")) {
                    JsonObject line = e.getAsJsonObject();
                    BigDecimal diff = difference(line);
                    if (diff.signum() <= 0) continue;
                    JsonObject p = new JsonObject();
                    p.add("stockPartsId", line.get("stockpartId"));
                    p.addProperty("qty", diff);
                    p.add("price", line.get("costPrice"));
                    p.add("warehouseLocation", line.get("location"));
                    stocks.add(surplusLine(b, p));
                }
            }
            d.addProperty("id", num(c, "id", 0));
            d.addProperty("wareHouseId", num(c, "warehouseId", 0));
            d.addProperty("warehouseName", house(b, num(c, "warehouseId", 0)));
            d.addProperty("taxPrice", 0);
            d.addProperty("freight", 0);
            d.add("stocks", stocks);
            return b.ok(d);
        });
        b.post(S + "Stock/UpdateStockInventoryInoutCheck", r -> {
            int store = r.storeId();
            JsonObject c = check(b, store, r.i("id", 0));
            if (c == null || num(c, "state", 0) != 2) return b.fail(FAIL, "盘点单尚未审核");
            JsonObject t = checkTicket(b, store, r.i("inoutTicketId", 0), 12);
            if (t != null && num(t, "checkState", 0) != 1) return b.fail(FAIL, "单据已入库");
            if (t == null && num(c, "inoutTicketId", 0) > 0) return b.fail(FAIL, "该盘点单已有盘盈入库单");
            JsonElement parts = r.body.get("stockParts");
            if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().size() == 0) return b.fail(FAIL, "没有盘盈的配件");
            JsonArray lines = new JsonArray();
            for (JsonElement e : parts.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("id", lines.size() + 1);
                line.add("stockPartsId", in.get("stockpartId"));
                line.add("qty", in.get("qty"));
                line.add("price", in.get("costPrice"));
                line.add("warehouseLocation", in.get("loctionName"));
                lines.add(line);
            }
            if (t == null) {
                t = ticket(b, store, 0, 12, "PYRK", num(c, "warehouseId", 0), r.s("orderTime"));
                t.add("checkId", c.get("id"));
                c.add("inoutTicketId", t.get("id"));
            }
            int employee = r.i("employeeId", 0);
            t.addProperty("employeeId", employee);
            t.addProperty("employeeName", str(b.find("employees", "id", employee), "name"));
            t.addProperty("inoutTime", r.s("orderTime"));
            t.add("parts", lines);
            t.addProperty("total", linesTotal(lines));
            stockBy(b, t, 1);
            state(t, 2);
            return b.ok(null);
        });
        b.post(S + "Stock/InventorySurplusInCancelCheck", r -> {
            JsonObject t = checkTicket(b, r.storeId(), r.i("id", 0), 12);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (num(t, "checkState", 0) != 2) return b.fail(FAIL, "单据尚未审核");
            stockBy(b, t, -1);
            state(t, 1);
            return b.ok(null);
        });
        b.post(S + "Stock/GetStockInventorylossOutDetail", r -> {
            int store = r.storeId();
            JsonObject t = checkTicket(b, store, r.i("inoutTicketId", 0), 13);
            JsonObject c = check(b, store, r.i("id", 0));
            if (t == null && c != null && num(c, "outTicketId", 0) > 0) t = checkTicket(b, store, num(c, "outTicketId", 0), 13);
            if (t == null && c == null) return b.fail(FAIL, "单据不存在");
            JsonObject d = new JsonObject();
            JsonArray parts = new JsonArray();
            if (t != null) {
                c = check(b, store, num(t, "checkId", 0));
                d.add("inoutTicketId", t.get("id"));
                d.add("ticketNo", t.get("ticketNo"));
                d.add("employeeId", t.get("employeeId"));
                d.add("employeeName", t.get("employeeName"));
                d.add("outTime", t.get("operateTime"));
                d.add("orderTime", t.get("inoutTime"));
                d.add("remark", t.get("remark"));
                d.add("status", t.get("checkState"));
                parts = t.getAsJsonArray("lossParts").deepCopy();
            } else {
                d.addProperty("inoutTicketId", 0);
                d.addProperty("status", 1);
                d.addProperty("outTime", now());
                d.addProperty("orderTime", now());
                String house = house(b, num(c, "warehouseId", 0));
                for (JsonElement e : c.getAsJsonArray("stockParts")) {
                    JsonObject line = e.getAsJsonObject();
                    BigDecimal loss = difference(line).negate();
                    JsonObject part = b.find("stockParts", "id", num(line, "stockpartId", 0));
                    if (loss.signum() <= 0 || part == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("stockpartId", part.get("id"));
                    o.add("stockpartName", part.get("stockPartsName"));
                    o.add("stockpartNo", part.get("stockNo"));
                    o.addProperty("outQty", loss);
                    o.add("unit", part.get("unit"));
                    o.addProperty("costTotal", dec(part, "costPrice").multiply(loss).doubleValue());
                    // The loss is taken from the part's places in the check's warehouse, in their order.
                    BigDecimal need = loss;
                    JsonArray batches = new JsonArray();
                    for (JsonObject s : places(part, store, house)) {
                        BigDecimal take = need.min(dec(s, "balanceNumber")).max(BigDecimal.ZERO);
                        need = need.subtract(take);
                        JsonObject batch = new JsonObject();
                        batch.addProperty("id", batches.size() + 1);
                        batch.addProperty("inoutticketNo", lastPurchase(b, part, str(s, "wareHouseName")));
                        batch.add("stationName", s.get("storeName"));
                        batch.addProperty("warehouseId", num(c, "warehouseId", 0));
                        batch.add("warehouseName", s.get("wareHouseName"));
                        batch.addProperty("locationId", num(location(b, num(c, "warehouseId", 0), str(s, "positionName")), "id", 0));
                        batch.add("locationName", s.get("positionName"));
                        batch.addProperty("costprice", dec(part, "costPrice"));
                        batch.addProperty("outQty", take);
                        batch.addProperty("price", dec(part, "costPrice"));
                        batch.add("remaind", s.get("balanceNumber"));
                        batches.add(batch);
                    }
                    o.add("batchs", batches);
                    parts.add(o);
                }
            }
            d.addProperty("id", num(c, "id", 0));
            d.addProperty("warehouseId", num(c, "warehouseId", 0));
            d.addProperty("warehouseName", house(b, num(c, "warehouseId", 0)));
            d.add("stockparts", parts);
            return b.ok(d);
        });
        b.post(S + "Stock/StockInventorylossOutCheck", r -> {
            int store = r.storeId();
            JsonObject c = check(b, store, r.i("id", 0));
            if (c == null || num(c, "state", 0) != 2) return b.fail(FAIL, "盘点单尚未审核");
            JsonObject t = checkTicket(b, store, r.i("inoutTicketId", 0), 13);
            if (t != null && num(t, "checkState", 0) != 1) return b.fail(FAIL, "单据已出库");
            if (t == null && num(c, "outTicketId", 0) > 0) return b.fail(FAIL, "该盘点单已有盘亏出库单");
            JsonElement parts = r.body.get("stockparts");
            if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().size() == 0) return b.fail(FAIL, "没有盘亏的配件");
            JsonArray lines = new JsonArray();
            for (JsonElement e : parts.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject part = b.find("stockParts", "id", num(in, "stockpartId", 0));
                BigDecimal loss = BigDecimal.ZERO;
                for (JsonElement l : c.getAsJsonArray("stockParts")) {
                    if (num(l.getAsJsonObject(), "stockpartId", 0) == num(in, "stockpartId", 0)) loss = difference(l.getAsJsonObject()).negate();
                }
                BigDecimal out = BigDecimal.ZERO;
                JsonElement batches = in.get("batchs");
                if (batches != null && batches.isJsonArray()) {
                    for (JsonElement be : batches.getAsJsonArray()) {
                        JsonObject batch = be.getAsJsonObject();
                        BigDecimal qty = dec(batch, "outQty");
                        if (qty.signum() <= 0) continue;
                        JsonObject place = place(part, store, str(batch, "warehouseName"), str(batch, "locationName"));
                        if (place == null || dec(place, "balanceNumber").compareTo(qty) < 0) return b.fail(FAIL, str(part, "stockPartsName") + "库存不足");
                        out = out.add(qty);
                        JsonObject line = new JsonObject();
                        line.addProperty("id", lines.size() + 1);
                        line.add("stockPartsId", part.get("id"));
                        line.addProperty("qty", qty);
                        line.add("price", batch.get("costprice"));
                        line.add("warehouseLocation", batch.get("locationName"));
                        lines.add(line);
                    }
                }
                if (part == null || out.compareTo(loss) != 0) return b.fail(FAIL, str(part, "stockPartsName") + "出库数量与盘亏数量不一致");
            }
            if (t == null) {
                t = ticket(b, store, 1, 13, "PKCK", num(c, "warehouseId", 0), r.s("orderTime"));
                t.add("checkId", c.get("id"));
                c.add("outTicketId", t.get("id"));
            }
            int employee = r.i("employeeId", 0);
            t.addProperty("employeeId", employee);
            t.addProperty("employeeName", str(b.find("employees", "id", employee), "name"));
            t.addProperty("inoutTime", r.s("orderTime"));
            t.addProperty("operateTime", r.s("outTime"));
            t.addProperty("remark", r.s("remark"));
            t.add("parts", lines);
            t.add("lossParts", parts.deepCopy());
            t.addProperty("total", linesTotal(lines));
            stockBy(b, t, -1);
            state(t, 2);
            return b.ok(null);
        });
        b.post(S + "Stock/InventorylossOutCancelCheck", r -> {
            JsonObject t = checkTicket(b, r.storeId(), r.i("id", 0), 13);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (num(t, "checkState", 0) != 2) return b.fail(FAIL, "单据尚未审核");
            stockBy(b, t, 1);
            state(t, 1);
            return b.ok(null);
        });
        // Voids a surplus or loss ticket that is not (or no longer) in storage; its check may then make a new one.
        b.post(S + "Stock/CheckOrderInvalidSave", r -> {
            JsonObject t = checkTicket(b, r.storeId(), r.i("id", 0), 0);
            if (t == null) return b.fail(FAIL, "单据不存在");
            if (num(t, "checkState", 0) == 2) return b.fail(FAIL, "单据已审核，请先反审核");
            if (num(t, "checkState", 0) == 3) return b.fail(FAIL, "单据已作废");
            state(t, 3);
            JsonObject c = b.find("stockChecks", "id", num(t, "checkId", 0));
            if (c != null) c.addProperty(num(t, "typeId", 0) == 12 ? "inoutTicketId" : "outTicketId", 0);
            return b.ok(null);
        });
    }

    // ---- Kuaizhun purchasing ----

    private static void kuaizhun(Backend b) {
        b.post(S + "Stock/KzPurchaseSearchProduct", r -> {
            JsonObject store = b.find("stores", "storeid", r.storeId());
            String kw = r.s("keyWord").trim();
            String car = "";
            if (!r.s("vin").trim().isEmpty()) {
                JsonObject v = b.find("kzVins", "vin", r.s("vin").trim().toUpperCase(Locale.ROOT));
                car = v == null ? "\u0000" : str(v, "cars");
            }
            String carLine = r.s("carLine");
            String series = carLine.contains("|") ? carLine.substring(carLine.indexOf('|') + 1) : carLine;
            String brandName = r.s("brandName").trim();
            int category = r.i("categoryId", 0);
            int brand = r.i("brandId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : b.table("kzGoods")) {
                if (!kw.isEmpty() && !(str(g, "name") + str(g, "skuId") + str(g, "oem")).contains(kw)) continue;
                if (!car.isEmpty() && !str(g, "applyTo").contains(car)) continue;
                if (!brandName.isEmpty() && !str(g, "applyTo").contains(brandName)) continue;
                if (!series.isEmpty() && !str(g, "applyTo").contains(series)) continue;
                if (category > 0 && num(g, "categoryId", 0) != category) continue;
                if (brand > 0 && num(g, "brandId", 0) != brand) continue;
                found.add(g);
            }
            Map<String, JsonObject> category2 = new LinkedHashMap<>();
            for (JsonObject g : found) {
                category2.putIfAbsent("1-" + num(g, "categoryId", 0), categoryRow(num(g, "categoryId", 0), str(g, "categoryName"), 1));
                category2.putIfAbsent("2-" + num(g, "brandId", 0), categoryRow(num(g, "brandId", 0), str(g, "brandName"), 2));
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : page(found, r.i("pageIndex", 1), r.i("pageSize", 20))) {
                JsonObject g = e.getAsJsonObject();
                g.add("id", g.get("invId"));
                g.add("brand", g.get("brandName"));
                products.add(g);
            }
            JsonObject d = new JsonObject();
            d.addProperty("functionType", num(store, "kuaizhunFunctionType", 0));
            d.addProperty("totalCount", found.size());
            d.add("products", products);
            JsonArray cats = new JsonArray();
            category2.values().forEach(cats::add);
            d.add("category", cats);
            return b.ok(d);
        });
        b.post(S + "Stock/GetKzPurchaseOrderList", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : b.where("kzOrders", o -> num(o, "storeId", 0) == store)) {
                String parts = names(o.getAsJsonArray("products"), "name");
                if (!kw.isEmpty() && !(str(o, "orderNo") + parts).contains(kw)) continue;
                if (!inRange(str(o, "orderTime"), r.s("startTime"), r.s("endTime"))) continue;
                JsonObject row = pick(o, "id", "orderNo", "orderer", "stateId");
                row.addProperty("parts", parts);
                row.add("purchaseDate", o.get("orderTime"));
                row.addProperty("totalAmount", orderMoney(o));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "purchaseDate")).thenComparingInt(o -> num(o, "id", 0)).reversed());
            return b.ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        b.post(S + "Stock/GetKzPurchaseOrderDetail", r -> {
            JsonObject o = kzOrder(b, r.storeId(), r.i("id", 0));
            return o == null ? b.fail(FAIL, "采购单不存在") : b.ok(orderDetail(o));
        });
        b.post(S + "Stock/SaveKzPurchaseOrder", r -> {
            int store = r.storeId();
            int id = r.i("id", 0);
            JsonObject o = null;
            if (id > 0) {
                o = kzOrder(b, store, id);
                if (o == null) return b.fail(FAIL, "采购单不存在");
                if (num(o, "stateId", 0) != 1) return b.fail(FAIL, "采购单已提交，不能修改");
            }
            if (r.s("orderer").trim().isEmpty()) return b.fail(FAIL, "请选择采购人");
            JsonElement list = r.body.get("products");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return b.fail(FAIL, "请添加商品");
            JsonArray products = new JsonArray();
            int detail = 0;
            for (JsonObject x : b.table("kzOrders")) detail = Math.max(detail, maxId(x.getAsJsonArray("products")));
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject g = b.find("kzGoods", "invId", num(in, "invId", 0));
                if (g == null) return b.fail(FAIL, "商品不存在");
                if (num(in, "qty", 0) < 1) return b.fail(FAIL, str(g, "name") + "数量不能小于1");
                JsonObject p = g.deepCopy();
                p.addProperty("id", num(in, "id", 0) > 0 && o != null ? num(in, "id", 0) : ++detail);
                p.addProperty("qty", num(in, "qty", 0));
                p.addProperty("orderstatus", 1);
                products.add(p);
            }
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", b.nextId("kzOrders", "id"));
                o.addProperty("storeId", store);
                String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
                int n = 1 + b.where("kzOrders", x -> str(x, "orderNo").startsWith("KZCG" + day)).size();
                o.addProperty("orderNo", String.format(Locale.ROOT, "KZCG%s%03d", day, n));
                b.table("kzOrders").add(o);
            }
            o.addProperty("orderer", r.s("orderer").trim());
            o.addProperty("orderTime", r.s("orderTime"));
            o.addProperty("stateId", 1);
            o.add("products", products);
            if (r.i("isSubmit", 0) == 1) submit(b, o);
            JsonObject biz = pick(o, "id", "orderNo");
            return b.ok(biz);
        });
        b.post(S + "Stock/KzPurchaseOrderCancel", r -> {
            JsonObject o = kzOrder(b, r.storeId(), r.i("id", 0));
            if (o == null) return b.fail(FAIL, "采购单不存在");
            if (num(o, "stateId", 0) == 1) return b.fail(FAIL, "采购单尚未提交");
            if (num(o, "stateId", 0) == 3) return b.fail(FAIL, "采购单已关闭");
            for (JsonElement e : o.getAsJsonArray("products")) e.getAsJsonObject().addProperty("orderstatus", 3);
            o.addProperty("stateId", 3);
            return b.ok(null);
        });
        b.post(S + "Stock/KzPurchaseProductCancel", r -> {
            JsonObject o = kzOrder(b, r.storeId(), r.i("orderId", 0));
            if (o == null) return b.fail(FAIL, "采购单不存在");
            if (num(o, "stateId", 0) == 1 || num(o, "stateId", 0) == 3) return b.fail(FAIL, "该采购单的商品不能取消");
            boolean left = false;
            JsonObject found = null;
            for (JsonElement e : o.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id", 0) == r.i("detailId", 0)) found = p;
                else if (num(p, "orderstatus", 0) != 3) left = true;
            }
            if (found == null || num(found, "orderstatus", 0) == 3) return b.fail(FAIL, "商品不存在或已取消");
            found.addProperty("orderstatus", 3);
            o.addProperty("stateId", left ? 4 : 3);
            return b.ok(null);
        });
        b.post(S + "Stock/GetKzPurchaseOutFlowList", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : b.where("kzOutFlows", f -> num(f, "storeId", 0) == store)) {
                String parts = names(f.getAsJsonArray("parts"), "goodsName");
                if (!kw.isEmpty() && !(str(f, "orderNo") + str(f, "outticketNo") + parts).contains(kw)) continue;
                if (!inRange(str(f, "orderTime"), r.s("startTime"), r.s("endTime"))) continue;
                JsonObject row = pick(f, "id", "orderNo", "outticketId", "outticketNo", "orderTime");
                row.addProperty("parts", parts);
                BigDecimal qty = BigDecimal.ZERO;
                BigDecimal in = BigDecimal.ZERO;
                for (JsonElement e : f.getAsJsonArray("parts")) {
                    qty = qty.add(dec(e.getAsJsonObject(), "qty"));
                    in = in.add(received(b, f, e.getAsJsonObject()));
                }
                row.addProperty("qty", qty);
                row.addProperty("stateId", in.signum() == 0 ? 1 : in.compareTo(qty) >= 0 ? 0 : 2);
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "orderTime")).thenComparingInt(o -> num(o, "id", 0)).reversed());
            return b.ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        b.post(S + "Stock/GetKzPurchaseOutFlowDetail", r -> {
            JsonObject f = outFlow(b, r.storeId(), r.i("id", 0));
            return f == null ? b.fail(FAIL, "出库单不存在") : b.ok(outFlowDetail(b, f));
        });
        b.post(S + "Stock/KzRelationStockpart", r -> {
            int store = r.storeId();
            JsonObject f = outFlow(b, store, r.i("orderId", 0));
            if (f == null) return b.fail(FAIL, "出库单不存在");
            JsonObject part = b.find("stockParts", "id", r.i("stockpartId", 0));
            if (part == null || num(part, "storeId", 0) != store) return b.fail(FAIL, "请选择要关联的配件");
            for (JsonElement e : f.getAsJsonArray("parts")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id", 0) != r.i("kzorderitemId", 0)) continue;
                if (received(b, f, p).signum() > 0) return b.fail(FAIL, "已入库的配件不能更换关联");
                p.add("stockpartId", part.get("id"));
                p.add("stockpartName", part.get("stockPartsName"));
                p.add("systemstockpartNo", part.get("stockNo"));
                p.addProperty("ksywid", num(f, "id", 0));
                p.addProperty("ksid", num(p, "id", 0));
                return b.ok(outFlowDetail(b, f));
            }
            return b.fail(FAIL, "出库配件不存在");
        });
        b.post(S + "StoreData/StoreApplicationApply", r -> {
            JsonObject s = b.find("stores", "storeid", r.storeId());
            if (s == null) return b.fail(FAIL, "门店不存在");
            if (num(s, "kuaizhunStateId", 0) != 0) return b.fail(FAIL, "已提交过申请，请勿重复申请");
            s.addProperty("kuaizhunStateId", 1);
            return b.ok(null);
        });
    }

    /** A submitted order: its goods are ordered, and the station sends them out on one outbound order. */
    private static void submit(Backend b, JsonObject o) {
        o.addProperty("stateId", 2);
        JsonArray parts = new JsonArray();
        int flow = 0;
        for (JsonObject x : b.table("kzOutFlows")) flow = Math.max(flow, maxId(x.getAsJsonArray("parts")));
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("orderstatus", 2);
            JsonObject part = new JsonObject();
            part.addProperty("id", ++flow);
            part.addProperty("outFlowId", flow);
            part.add("goodsName", p.get("name"));
            part.add("stockpartNo", p.get("oem"));
            part.add("brand", p.get("brandName"));
            part.add("price", p.get("price"));
            part.addProperty("score", 0);
            part.add("qty", p.get("qty"));
            part.addProperty("stockpartId", 0);
            parts.add(part);
        }
        JsonObject f = new JsonObject();
        int id = b.nextId("kzOutFlows", "id");
        f.addProperty("id", id);
        f.add("storeId", o.get("storeId"));
        f.add("orderId", o.get("id"));
        f.add("orderNo", o.get("orderNo"));
        f.addProperty("outticketId", b.nextId("kzOutFlows", "outticketId"));
        f.addProperty("outticketNo", String.format(Locale.ROOT, "KZCK%05d", num(f, "outticketId", 0)));
        f.addProperty("stationName", "快准服务站");
        f.add("purchaser", o.get("orderer"));
        f.addProperty("outTime", now());
        f.add("orderTime", o.get("orderTime"));
        f.add("parts", parts);
        b.table("kzOutFlows").add(f);
    }

    // ---- records ----

    private static JsonObject order(Backend b, int store, int id) {
        JsonObject o = b.find("serviceOuts", "id", id);
        return o == null || num(o, "storeId", 0) != store ? null : o;
    }

    private static JsonObject line(Backend b, int store, int order, int id) {
        JsonObject l = b.find("serviceParts", "id", id);
        return l == null || num(l, "serviceRecordId", 0) != order || order(b, store, order) == null ? null : l;
    }

    private static JsonObject check(Backend b, int store, int id) {
        JsonObject c = b.find("stockChecks", "id", id);
        return c == null || num(c, "storeId", 0) != store ? null : c;
    }

    /** A check's surplus (type 12) or loss (type 13) ticket; type 0 takes either. */
    private static JsonObject checkTicket(Backend b, int store, int id, int type) {
        JsonObject t = b.find("inoutTickets", "id", id);
        if (t == null || num(t, "storeId", 0) != store || !t.has("checkId")) return null;
        return type == 0 || num(t, "typeId", 0) == type ? t : null;
    }

    private static JsonObject kzOrder(Backend b, int store, int id) {
        JsonObject o = b.find("kzOrders", "id", id);
        return o == null || num(o, "storeId", 0) != store ? null : o;
    }

    private static JsonObject outFlow(Backend b, int store, int id) {
        JsonObject f = b.find("kzOutFlows", "id", id);
        return f == null || num(f, "storeId", 0) != store ? null : f;
    }

    private static JsonObject checkDetail(JsonObject c) {
        JsonObject d = pick(c, "id", "inoutTicketId", "outTicketId", "checkNo", "warehouseId", "createTime", "employeeId",
                "employeeName", "remark", "state");
        d.add("stockParts", c.get("stockParts").deepCopy());
        return d;
    }

    /** Counted minus book quantity of a check line (0 while it is not counted). */
    static BigDecimal difference(JsonObject line) {
        if (!line.has("remaind") || line.get("remaind").isJsonNull()) return BigDecimal.ZERO;
        return dec(line, "remaind").subtract(dec(line, "systemRemaind")).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject surplusLine(Backend b, JsonObject line) {
        JsonObject part = b.find("stockParts", "id", num(line, "stockPartsId", 0));
        JsonObject o = new JsonObject();
        o.add("id", line.has("id") ? line.get("id") : JsonNull.INSTANCE);
        o.add("stockpartsId", line.get("stockPartsId"));
        o.addProperty("stockpartsName", str(part, "stockPartsName"));
        o.addProperty("stockpartsNo", str(part, "stockNo"));
        o.addProperty("categoryName", str(b.find("partTypes", "id", num(part, "partTypeId", 0)), "name"));
        o.add("loctionName", line.get("warehouseLocation"));
        o.addProperty("spec", str(part, "spec"));
        o.addProperty("unit", str(part, "unit"));
        o.addProperty("price", dec(line, "price"));
        o.addProperty("qty", dec(line, "qty"));
        o.addProperty("total", dec(line, "price").multiply(dec(line, "qty")).setScale(2, RoundingMode.HALF_UP));
        return o;
    }

    private static JsonObject orderDetail(JsonObject o) {
        JsonObject d = pick(o, "id", "orderNo", "orderer", "orderTime", "stateId");
        int total = 0;
        for (JsonElement e : o.getAsJsonArray("products")) {
            if (num(e.getAsJsonObject(), "orderstatus", 0) != 3) total += num(e.getAsJsonObject(), "qty", 0);
        }
        d.addProperty("total", total);
        d.addProperty("totalMoney", orderMoney(o).doubleValue());
        d.add("products", o.get("products").deepCopy());
        return d;
    }

    /** What the order's goods that are not cancelled come to. */
    private static BigDecimal orderMoney(JsonObject o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "orderstatus", 0) != 3) sum = sum.add(dec(p, "price").multiply(dec(p, "qty")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject outFlowDetail(Backend b, JsonObject f) {
        JsonObject d = pick(f, "id", "orderNo", "purchaser", "stationName", "outTime");
        d.add("inoutticketNo", f.get("outticketNo"));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal money = BigDecimal.ZERO;
        JsonArray parts = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = p.deepCopy();
            BigDecimal in = received(b, f, p);
            o.addProperty("inQty", in);
            o.addProperty("isRelation", num(p, "stockpartId", 0) > 0);
            o.addProperty("stateId", in.signum() == 0 ? 1 : in.compareTo(dec(p, "qty")) >= 0 ? 0 : 2);
            parts.add(o);
            total = total.add(dec(p, "qty"));
            money = money.add(dec(p, "qty").multiply(dec(p, "price")));
        }
        d.addProperty("total", total);
        d.addProperty("totalAmount", money);
        d.add("parts", parts);
        return d;
    }

    /** How much of an outbound part audited purchase tickets of that outbound order have put into stock. */
    private static BigDecimal received(Backend b, JsonObject f, JsonObject part) {
        BigDecimal in = BigDecimal.ZERO;
        for (JsonObject t : b.where("inoutTickets", t -> num(t, "isKsorder", 0) == 2 && num(t, "ksOrderId", 0) == num(f, "outticketId", 0)
                && bool(t, "checkStatus") && !bool(t, "isCancel"))) {
            for (JsonElement e : t.getAsJsonArray("parts")) {
                JsonObject line = e.getAsJsonObject();
                if (num(line, "outFlowId", 0) == num(part, "outFlowId", 0)) in = in.add(dec(line, "qty"));
            }
        }
        return in;
    }

    // ---- tickets and stock ----

    /** A new in (direction 0) or out (1) ticket in RepositoryEndpoints' inoutTickets, numbered prefix + date + count. */
    private static JsonObject ticket(Backend b, int store, int direction, int type, String prefix, int warehouseId, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("id", b.nextId("inoutTickets", "id"));
        t.addProperty("storeId", store);
        t.addProperty("direction", direction);
        t.addProperty("typeId", type);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        int n = 1 + b.where("inoutTickets", x -> str(x, "ticketNo").startsWith(prefix + day)).size();
        t.addProperty("ticketNo", String.format(Locale.ROOT, "%s%s%03d", prefix, day, n));
        t.addProperty("supplierId", 0);
        t.addProperty("supplier", "");
        t.addProperty("warehouseId", warehouseId);
        t.addProperty("inoutTime", time.isEmpty() ? now() : time);
        t.addProperty("operateTime", time.isEmpty() ? now() : time);
        t.addProperty("remark", "");
        t.addProperty("status", true);
        t.addProperty("checkStatus", true);
        t.addProperty("isCancel", false);
        t.addProperty("isKsorder", 0);
        t.addProperty("ksOrderId", 0);
        t.addProperty("serviceRecordId", 0);
        t.add("parts", new JsonArray());
        t.add("paylist", new JsonArray());
        b.table("inoutTickets").add(t);
        return t;
    }

    /** A check ticket's state (1 open, 2 in / out of storage, 3 void), also in RepositoryEndpoints' flags. */
    private static void state(JsonObject t, int state) {
        t.addProperty("checkState", state);
        t.addProperty("status", state == 2);
        t.addProperty("checkStatus", state == 2);
        t.addProperty("isCancel", state == 3);
    }

    /** Moves each line's qty into (sign 1) or out of (-1) the ticket warehouse's place named by the line. */
    private static void stockBy(Backend b, JsonObject t, int sign) {
        int store = num(t, "storeId", 0);
        String house = house(b, num(t, "warehouseId", 0));
        for (JsonElement e : t.getAsJsonArray("parts")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject part = b.find("stockParts", "id", num(line, "stockPartsId", 0));
            if (part == null) continue;
            BigDecimal qty = dec(line, "qty");
            move(placeOrNew(part, store, house, str(line, "warehouseLocation")), sign > 0 ? qty : qty.negate());
        }
    }

    private static void move(JsonObject place, BigDecimal qty) {
        place.addProperty("balanceNumber", dec(place, "balanceNumber").add(qty).doubleValue());
    }

    /** The part's stock places in the store (in one warehouse when house is not null). */
    private static List<JsonObject> places(JsonObject part, int store, String house) {
        List<JsonObject> out = new ArrayList<>();
        if (part == null || !part.has("stocks")) return out;
        for (JsonElement e : part.getAsJsonArray("stocks")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "storeId", 0) == store && (house == null || str(s, "wareHouseName").equals(house))) out.add(s);
        }
        return out;
    }

    /** The place of a part in a warehouse: the named position, else (position empty) the warehouse's first. */
    private static JsonObject place(JsonObject part, int store, String house, String position) {
        for (JsonObject s : places(part, store, house)) {
            if (position.isEmpty() || str(s, "positionName").equals(position)) return s;
        }
        return null;
    }

    private static JsonObject placeOrNew(JsonObject part, int store, String house, String position) {
        JsonObject s = place(part, store, house, position);
        if (s != null) return s;
        s = new JsonObject();
        s.addProperty("storeId", store);
        JsonObject first = places(part, store, null).isEmpty() ? null : places(part, store, null).get(0);
        s.addProperty("storeName", str(first, "storeName"));
        s.addProperty("wareHouseName", house);
        s.addProperty("positionName", position);
        s.addProperty("balanceNumber", 0);
        if (!part.has("stocks")) part.add("stocks", new JsonArray());
        part.getAsJsonArray("stocks").add(s);
        return s;
    }

    /** One stock place of a part as a picking batch (the last purchase ticket that brought the part there). */
    private static JsonObject batch(Backend b, JsonObject part, JsonObject place, int store) {
        int warehouse = house(b, str(place, "wareHouseName"), store);
        JsonObject batch = new JsonObject();
        batch.addProperty("inFllowId", num(part, "id", 0) * 1000 + places(part, store, null).indexOf(place) + 1);
        batch.add("stockPartsid", part.get("id"));
        batch.addProperty("ticketNo", lastPurchase(b, part, str(place, "wareHouseName")));
        batch.addProperty("costPrice", dec(part, "costPrice"));
        batch.addProperty("supplier", str(lastPurchaseTicket(b, part, str(place, "wareHouseName")), "supplier"));
        batch.addProperty("supplierId", num(lastPurchaseTicket(b, part, str(place, "wareHouseName")), "supplierId", 0));
        batch.addProperty("warehouseId", warehouse);
        batch.add("warehouse", place.get("wareHouseName"));
        batch.addProperty("locationId", num(location(b, warehouse, str(place, "positionName")), "id", 0));
        batch.add("location", place.get("positionName"));
        batch.add("outInfllowId", new JsonArray());
        return batch;
    }

    private static JsonObject lastPurchaseTicket(Backend b, JsonObject part, String house) {
        JsonObject last = null;
        for (JsonObject t : b.where("inoutTickets", t -> num(t, "typeId", 0) == 6 && bool(t, "checkStatus") && !bool(t, "isCancel")
                && num(t, "storeId", 0) == num(part, "storeId", 0))) {
            if (!house(b, num(t, "warehouseId", 0)).equals(house)) continue;
            for (JsonElement e : t.getAsJsonArray("parts")) {
                if (num(e.getAsJsonObject(), "stockPartsId", 0) == num(part, "id", 0)
                        && (last == null || str(t, "inoutTime").compareTo(str(last, "inoutTime")) > 0)) last = t;
            }
        }
        return last;
    }

    private static String lastPurchase(Backend b, JsonObject part, String house) {
        JsonObject t = lastPurchaseTicket(b, part, house);
        return t == null ? "期初库存" : str(t, "ticketNo");
    }

    /** Adds a picked or returned quantity to a ticket's detail lines (as RepositoryEndpoints' material detail reads). */
    private static void material(Backend b, Map<Integer, JsonObject> material, JsonObject part, JsonObject line, JsonObject flow,
                                 BigDecimal qty, BigDecimal apply) {
        int partId = num(part, "id", 0);
        JsonObject m = material.get(partId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("id", material.size() + 1);
            m.add("name", part.get("stockPartsName"));
            m.add("stockNo", part.get("stockNo"));
            m.add("unit", part.get("unit"));
            m.addProperty("totalCost", 0);
            m.addProperty("applyTotal", apply);
            m.addProperty("receivedTotal", 0);
            m.addProperty("labourProject", str(b.find("serviceProjects", "id", num(line, "parentId", 0)), "projectName"));
            m.add("batches", new JsonArray());
            material.put(partId, m);
        }
        m.addProperty("totalCost", dec(m, "totalCost").add(dec(flow, "costPrice").multiply(qty)).setScale(2, RoundingMode.HALF_UP));
        m.addProperty("receivedTotal", dec(m, "receivedTotal").add(qty));
        JsonObject batch = new JsonObject();
        batch.addProperty("id", m.getAsJsonArray("batches").size() + 1);
        batch.add("ticketNo", flow.get("batchTicketNo"));
        batch.add("stockSuppliersName", flow.get("supplier"));
        batch.add("warehouseName", flow.get("warehouseName"));
        batch.addProperty("warehouseNameLocation", str(flow, "warehouseName") + "/" + str(flow, "positionName"));
        batch.add("costPrice", flow.get("costPrice"));
        batch.addProperty("applyQty", apply);
        batch.addProperty("qty", qty);
        batch.addProperty("remaind", dec(place(part, num(flow, "storeId", 0), str(flow, "warehouseName"), str(flow, "positionName")), "balanceNumber"));
        m.getAsJsonArray("batches").add(batch);
    }

    private static JsonArray materialList(Map<Integer, JsonObject> material) {
        JsonArray out = new JsonArray();
        material.values().forEach(out::add);
        return out;
    }

    private static BigDecimal linesTotal(JsonArray lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : lines) sum = sum.add(dec(e.getAsJsonObject(), "price").multiply(dec(e.getAsJsonObject(), "qty")));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- helpers ----

    private static String house(Backend b, int id) {
        return str(b.find("warehouses", "id", id), "name");
    }

    private static int house(Backend b, String name, int store) {
        for (JsonObject w : b.where("warehouses", w -> num(w, "storeId", 0) == store && str(w, "name").equals(name))) return num(w, "id", 0);
        return 0;
    }

    private static JsonObject location(Backend b, int warehouse, String name) {
        for (JsonObject l : b.where("warehouseLocations", l -> num(l, "warehouseId", 0) == warehouse && str(l, "name").equals(name))) return l;
        return null;
    }

    /** A part's stock in the store's places (in one warehouse when house is not null). */
    private static double balance(JsonObject part, String house) {
        double sum = 0;
        if (part != null && part.has("stocks")) {
            for (JsonElement e : part.getAsJsonArray("stocks")) {
                JsonObject s = e.getAsJsonObject();
                if (house == null || str(s, "wareHouseName").equals(house)) sum += s.get("balanceNumber").getAsDouble();
            }
        }
        return sum;
    }

    private static JsonObject categoryRow(int id, String name, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("parentId", 0);
        o.addProperty("name", name);
        o.addProperty("typeId", type);
        return o;
    }

    private static String names(JsonArray list, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list) out.add(str(e.getAsJsonObject(), field));
        return String.join("、", out);
    }

    private static int maxId(JsonArray list) {
        int max = 0;
        if (list != null) for (JsonElement e : list) max = Math.max(max, num(e.getAsJsonObject(), "id", 0));
        return max;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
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
