package backend;

import static backend.Backend.bool;
import static backend.Backend.num;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * module_order synthesize: the work order (综合单, billType 0) and the quick labour order (工时快速单, billType 1)
 * with their lines (labour, parts, extra items, member packages), the labour and extra-item catalogues, member
 * package templates and new parts.
 *
 * Tables (seed/order_synthesize.json, with the shell's customers, employees and orders, query's stockParts):
 * labourTypes, labourProjects (the store's labour items; isCommon ones are the "common projects"), additionalProjects,
 * packageTemplates (member packages for sale, with their lines), storeExtents (the store's extended settings),
 * partDiscounts (a customer's parts discount), orderLines (lines of seeded orders). A saved order is a row of orders
 * holding the request's header fields and its lines (projects, additionalProjects, vipPackages, images) as sent,
 * new lines numbered; its detail gives them back with the total the app sent (price / totalPrice).
 */
final class OrderSynthesizeEndpoints {
    private static final String P = "/service/v1/";
    private static final int PAGE = 10;
    private static final String STALE = "工单状态不是最新状态,请刷新！";

    private OrderSynthesizeEndpoints() {
    }

    static void register(Backend b) {
        // ---- labour catalogue ----
        b.post(P + "ServiceRecord/GetServiceTypeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : b.where("labourTypes", t -> num(t, "storeId", 0) == r.storeId())) out.add(pick(t, "id", "name"));
            return b.ok(out);
        });
        b.post(P + "ServiceRecord/GetCommonLabourProject", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("labourProjects", p -> num(p, "storeId", 0) == r.storeId() && bool(p, "isCommon"))) {
                out.add(pick(p, "id", "name", "price"));
            }
            return b.ok(out);
        });
        b.post(P + "ServiceRecord/GetServiceLabourProjectListByTypeId", r -> {
            int type = r.i("serviceTypeId", 0);
            String key = r.s("keyWord").trim();
            List<JsonObject> rows = new ArrayList<>();
            if (type == -1) {
                // the member-package tab: the labour lines of the chosen package templates
                for (int t : r.ints("vipPackageTemplateId")) {
                    JsonObject tpl = b.find("packageTemplates", "id", t);
                    if (tpl == null) continue;
                    for (JsonElement e : tpl.getAsJsonArray("projects")) {
                        JsonObject line = e.getAsJsonObject();
                        JsonObject p = b.find("labourProjects", "id", num(line, "labourProjectId", 0));
                        if (p != null) rows.add(labour(b, p, str(tpl, "serviceName")));
                    }
                }
            } else {
                for (JsonObject p : b.where("labourProjects", p -> num(p, "storeId", 0) == r.storeId()
                        && (type <= 0 || num(p, "serviceTypeId", 0) == type) && str(p, "name").contains(key))) {
                    rows.add(labour(b, p, null));
                }
            }
            JsonArray labours = new JsonArray();
            for (JsonElement e : Backend.page(rows, r.i("pageIndex", 1), PAGE)) labours.add(e);
            JsonObject biz = new JsonObject();
            biz.addProperty("keyWord", r.s("keyWord"));
            biz.add("labours", labours);
            return b.ok(biz);
        });
        b.post(P + "StoreData/AddLabourProject", r -> {
            String name = r.s("name").trim();
            if (name.isEmpty()) return b.fail(100401, "请输入工时名称");
            if (!b.where("labourProjects", p -> num(p, "storeId", 0) == r.storeId() && name.equals(str(p, "name"))).isEmpty()) {
                return b.fail(100401, "工时名称已存在");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", b.nextId("labourProjects", "id"));
            p.addProperty("storeId", r.storeId());
            p.addProperty("serviceTypeId", r.i("projectType", 0));
            p.addProperty("name", name);
            p.add("price", r.body.get("price"));
            p.addProperty("isCommon", bool(r.body, "isCommon"));
            b.table("labourProjects").add(p);
            JsonObject biz = new JsonObject();
            biz.add("id", p.get("id"));
            biz.addProperty("code", String.valueOf(Backend.SUCCESS));
            biz.addProperty("msg", "添加成功");
            return b.ok(biz);
        });

        // ---- prices for a customer ----
        b.post(P + "ServiceRecord/GetServiceStockPartPriceById", r -> {
            JsonObject d = b.find("partDiscounts", "customerId", r.i("customerId", 0));
            double discount = d == null ? 100 : d.get("discount").getAsDouble();
            JsonArray out = new JsonArray();
            JsonElement asked = r.body.get("larbouradstockpart");
            for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                JsonObject part = b.find("stockParts", "id", num(e.getAsJsonObject(), "id", 0));
                if (part == null) continue;
                double price = part.get("price").getAsDouble();
                JsonObject row = new JsonObject();
                row.add("id", part.get("id"));
                row.addProperty("price", price);
                row.addProperty("discount", discount);
                row.addProperty("newPrice", round(price * discount / 100));
                out.add(row);
            }
            return b.ok(out);
        });

        // ---- extra items, store settings ----
        b.post(P + "StoreData/GetAdditionalProjectList", r -> {
            String key = r.s("keyWord").trim();
            List<JsonObject> rows = b.where("additionalProjects", a -> num(a, "storeId", 0) == r.storeId() && str(a, "name").contains(key));
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.page(rows, r.i("pageIndex", 1), PAGE)) {
                out.add(pick(e.getAsJsonObject(), "id", "isOtherPay", "name", "no", "price"));
            }
            return b.ok(out);
        });
        b.post(P + "StoreData/GetStoreExtentList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : b.where("storeExtents", x -> num(x, "storeId", 0) == r.storeId())) out.add(pick(x, "id", "key", "value"));
            return b.ok(out);
        });

        // ---- member packages ----
        b.post(P + "VipPackage/GetVipPackagesTemplateAndProjectByStoreId", r -> {
            List<JsonObject> rows = b.where("packageTemplates", t -> num(t, "storeId", 0) == r.storeId()
                    && str(t, "serviceName").contains(r.s("keyWord").trim()));
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.page(rows, r.i("pageIndex", 1), PAGE)) out.add(meal(e.getAsJsonObject(), 1));
            return b.ok(out);
        });
        b.post(P + "Customer/GetVipTimesVipPackageByCustomerId", r -> {
            int cus = r.i("customerId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject o : b.where("orders", o -> num(o, "customerId", 0) == cus && o.has("vipPackages"))) {
                for (JsonElement e : o.getAsJsonArray("vipPackages")) {
                    JsonObject tpl = b.find("packageTemplates", "id", num(e.getAsJsonObject(), "vipPackageTemplateId", 0));
                    if (tpl != null) out.add(meal(tpl, bool(o, "isPayAll") ? 2 : 1));
                }
            }
            return b.ok(out);
        });
        b.post(P + "PartsStock/GetVipStockListByKeyWord", r -> {
            String key = r.s("keyWord").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (int t : r.ints("templateIds")) {
                JsonObject tpl = b.find("packageTemplates", "id", t);
                if (tpl == null) continue;
                for (JsonElement e : tpl.getAsJsonArray("projects")) {
                    JsonObject part = b.find("stockParts", "id", num(e.getAsJsonObject(), "stockPartsId", 0));
                    if (part != null && str(part, "stockPartsName").contains(key) && !rows.contains(part)) rows.add(part);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.page(rows, r.i("pageIndex", 1), PAGE)) out.add(part(b, e.getAsJsonObject()));
            return b.ok(out);
        });

        // ---- new or edited parts ----
        Backend.Handler addPart = r -> {
            String name = r.s("name").trim();
            String no = r.s("stockno").trim();
            if (name.isEmpty()) return b.fail(100401, "请输入配件名称");
            int id = r.i("id", 0);
            JsonObject p = id > 0 ? b.find("stockParts", "id", id) : null;
            if (id > 0 && p == null) return b.fail(100401, "配件不存在");
            for (JsonObject x : b.where("stockParts", x -> num(x, "storeId", 0) == r.storeId() && !no.isEmpty() && no.equals(str(x, "stockNo")))) {
                if (x != p) return b.fail(100401, "配件编码已存在");
            }
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", b.nextId("stockParts", "id"));
                p.addProperty("storeId", r.storeId());
                p.add("stocks", new JsonArray());
                b.table("stockParts").add(p);
            }
            p.addProperty("stockNo", no);
            p.addProperty("stockPartsName", name);
            p.addProperty("unit", r.s("unit"));
            p.addProperty("partTypeId", r.i("categoryId", 0));
            p.add("price", r.body.get("price"));
            p.add("vipPrice", r.body.get("vipPrice"));
            p.add("wholesalePrice", r.body.get("wholesaleprice"));
            p.add("costPrice", r.body.get("costPrice"));
            p.addProperty("barCode", r.s("barCode"));
            p.addProperty("oem", r.s("oem"));
            p.addProperty("brand", r.s("brand"));
            p.addProperty("spec", r.s("spec"));
            p.addProperty("model", r.s("model"));
            p.addProperty("carModel", r.s("applyTo"));
            JsonObject biz = new JsonObject();
            biz.add("id", p.get("id"));
            biz.addProperty("msg", id > 0 ? "修改成功" : "添加成功");
            return b.ok(biz);
        };
        b.post(P + "PartsStock/AddPart", addPart);
        b.post("/stock/v1/Stock/AddKzRelationPart", addPart);

        // ---- the orders ----
        b.post(P + "ServiceRecord/GetServiceRecordSingleById", r -> detailOf(b, r.i("id", 0), 0));
        b.post(P + "ServiceRecord/GetLabourQuickRecordSingleById", r -> detailOf(b, r.i("id", 0), 1));
        b.post(P + "ServiceRecord/CreateAndModifyServiceRecord", r -> save(b, r, 0));
        b.post(P + "ServiceRecord/CreateAndModifyLabourQuickRecord", r -> save(b, r, 1));
        b.post(P + "ServiceRecord/CheckServiceRecordStatus", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "工单不存在");
            if (num(o, "serviceStatusid", 0) != r.i("currentStatusId", -1)) return b.fail(100401, STALE);
            return b.ok(new JsonArray());
        });
    }

    private static JsonObject labour(Backend b, JsonObject p, String packageName) {
        JsonObject t = b.find("labourTypes", "id", num(p, "serviceTypeId", 0));
        JsonObject row = new JsonObject();
        row.add("id", p.get("id"));
        row.addProperty("projectId", 0);
        row.add("name", p.get("name"));
        row.addProperty("packageName", packageName == null ? "" : packageName);
        row.add("price", p.get("price"));
        row.addProperty("categoryName", str(t, "name"));
        row.addProperty("categoryId", num(p, "serviceTypeId", 0));
        row.addProperty("isMeal", packageName != null);
        row.addProperty("statusId", -1);
        return row;
    }

    private static JsonObject meal(JsonObject tpl, int statusId) {
        JsonObject m = pick(tpl, "expirationDate", "isBindCar", "price", "serviceName", "projects");
        m.add("id", tpl.get("id"));
        m.add("vipPackageTemplateId", tpl.get("id"));
        m.addProperty("projectName", "");
        m.addProperty("statusId", statusId);
        m.add("saleEmployeeIds", JsonNull.INSTANCE);
        m.add("carIds", JsonNull.INSTANCE);
        return m;
    }

    private static JsonObject part(Backend b, JsonObject p) {
        JsonObject t = b.find("partTypes", "id", num(p, "partTypeId", 0));
        double balance = 0;
        for (JsonElement e : p.has("stocks") ? p.getAsJsonArray("stocks") : new JsonArray()) {
            balance += e.getAsJsonObject().get("balanceNumber").getAsDouble();
        }
        JsonObject row = pick(p, "id", "stockNo", "stockPartsName", "unit", "spec", "brand", "costPrice");
        row.addProperty("projectId", 0);
        row.addProperty("balanceNumber", balance);
        row.add("balanceSumCostPrice", p.get("price"));
        row.addProperty("categoryName", str(t, "name"));
        row.addProperty("location", "");
        row.addProperty("systemRmaind", balance);
        return row;
    }

    /** Creates (id 0) or changes an order of the bill type from the request, keeping its lines as sent. */
    private static Object save(Backend b, Backend.Request r, int billType) {
        JsonObject c = b.find("customers", "id", r.i("customerId", 0));
        if (c == null || r.i("carId", 0) == 0) return b.fail(100401, "请选择客户车辆");
        int id = r.i("id", 0);
        JsonObject o = id > 0 ? b.find("orders", "id", id) : null;
        if (id > 0 && o == null) return b.fail(100401, "工单不存在");
        if (o != null && b.find("settlements", "serviceRecordId", id) != null) return b.fail(100401, "该工单已结算，不能修改");
        if (o == null) {
            id = b.nextId("orders", "id");
            o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("storeId", r.storeId());
            o.addProperty("no", String.format(Locale.ROOT, "%s%s%05d", billType == 1 ? "KS" : "FW",
                    new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date()), id));
            o.addProperty("serviceStatusid", String.valueOf(r.i("servicestatusId", 8)));
            o.addProperty("billType", billType);
            o.addProperty("isPayAll", false);
            o.addProperty("totalPaid", 0.0);
            o.addProperty("realMoney", 0.0);
            o.addProperty("revokeReason", "");
            o.addProperty("isCurrentServiceadvisor", true);
            b.table("orders").add(o);
        }
        for (String f : r.body.keySet()) {
            if (!f.equals("id") && !f.equals("servicestatusId") && !f.equals("token")) o.add(f, r.body.get(f).deepCopy());
        }
        number(o, "projects", id);
        number(o, "additionalProjects", id);
        number(o, "vipPackages", id);
        JsonObject adviser = b.find("employees", "id", r.i("employeeId", 0));
        double total = r.body.get("price") == null || r.body.get("price").isJsonNull() ? 0 : r.body.get("price").getAsDouble();
        JsonArray projects = o.has("projects") && o.get("projects").isJsonArray() ? o.getAsJsonArray("projects") : new JsonArray();
        o.add("customerName", c.get("userName"));
        o.add("customerMobile", c.get("mobile"));
        o.add("isVip", c.get("isVip"));
        o.addProperty("customBrand", str(c, "carModel").split(" ")[0]);
        o.addProperty("advisorId", r.i("employeeId", 0));
        o.addProperty("serviceAdvisor", adviser == null ? r.s("serviceadvisor") : str(adviser, "name"));
        o.addProperty("totalPrice", total);
        o.addProperty("totalPaidStr", String.format(Locale.ROOT, "%.2f", total));
        o.addProperty("name", projects.size() == 0 ? "" : str(projects.get(0).getAsJsonObject(), "name"));
        o.addProperty("projectCount", projects.size());
        JsonObject biz = new JsonObject();
        biz.addProperty("id", id);
        biz.add("data", detail(b, o));
        biz.addProperty("msg", "保存成功");
        return b.envelope(Backend.SUCCESS, "保存成功", biz);
    }

    /** Gives the new lines (id 0) of an order's list their own ids. */
    private static void number(JsonObject o, String list, int orderId) {
        if (!o.has(list) || !o.get(list).isJsonArray()) return;
        int next = 1;
        for (JsonElement e : o.getAsJsonArray(list)) next = Math.max(next, num(e.getAsJsonObject(), "id", 0) + 1);
        next = Math.max(next, orderId * 100 + 1);
        for (JsonElement e : o.getAsJsonArray(list)) {
            JsonObject line = e.getAsJsonObject();
            if (num(line, "id", 0) == 0) line.addProperty("id", next++);
        }
    }

    private static Object detailOf(Backend b, int id, int billType) {
        JsonObject o = b.find("orders", "id", id);
        if (o == null || num(o, "billType", 0) != billType) return b.fail(100401, "工单不存在");
        return b.ok(detail(b, o));
    }

    /** The order as the app's OrderDetailData reads it. */
    private static JsonObject detail(Backend b, JsonObject o) {
        JsonObject d = o.deepCopy();
        JsonObject seeded = b.find("orderLines", "orderId", num(o, "id", 0));
        if (seeded != null) {
            for (String f : seeded.keySet()) if (!d.has(f)) d.add(f, seeded.get(f).deepCopy());
        }
        JsonObject c = b.find("customers", "carNo", str(o, "carNo"));
        JsonObject a = b.find("customerAccounts", "customerId", num(c, "id", 0));
        if (!d.has("customerId")) d.add("customerId", c == null ? JsonNull.INSTANCE : c.get("id"));
        if (!d.has("carId")) d.add("carId", c == null ? JsonNull.INSTANCE : c.get("carId"));
        if (!d.has("vin")) d.addProperty("vin", str(c, "vin"));
        if (!d.has("carModel")) d.addProperty("carModel", str(c, "carModel"));
        if (!d.has("price")) d.addProperty("price", String.valueOf(o.get("totalPrice")));
        if (!d.has("employeeId")) d.add("employeeId", o.get("advisorId"));
        if (!d.has("serviceadvisor")) d.add("serviceadvisor", o.get("serviceAdvisor"));
        d.addProperty("serviceStatusId", num(o, "serviceStatusid", 0));
        d.add("logo", c == null ? JsonNull.INSTANCE : c.get("logo"));
        d.addProperty("isFollow", bool(a, "isFollow"));
        d.addProperty("wxAccountId", num(a, "wxAccountId", 0));
        d.addProperty("isContinueCreateOrder", false);
        d.addProperty("partsManageMentCost", dbl(o, "stockPartManageMentCost"));
        d.addProperty("labourManageMentCost", dbl(o, "projectManageMentCost"));
        d.addProperty("partWeight", 1);
        d.addProperty("labourWeight", 1);
        // the order's latest check-car report (CreatAndModifyMaintainReportSendWork) and the technicians it was sent to
        JsonObject report = null;
        for (JsonObject rep : b.where("reports", x -> num(x, "serviceRecordId", 0) == num(o, "id", 0))) {
            if (report == null || num(rep, "reportId", 0) > num(report, "reportId", 0)) report = rep;
        }
        d.addProperty("reportId", num(report, "reportId", 0));
        d.add("workemployeeIds", report != null && report.has("employeeId") ? report.get("employeeId").deepCopy() : new JsonArray());
        for (String list : new String[]{"projects", "images", "additionalProjects", "vipPackages"}) {
            if (!d.has(list) || !d.get(list).isJsonArray()) d.add(list, new JsonArray());
        }
        for (JsonElement e : d.getAsJsonArray("projects")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = b.find("labourProjects", "id", num(line, "labourProjectId", 0));
            JsonObject t = p == null ? null : b.find("labourTypes", "id", num(p, "serviceTypeId", 0));
            line.addProperty("categoryId", num(p, "serviceTypeId", 0));
            line.addProperty("categoryName", str(t, "name"));
            if (!line.has("statusId")) line.addProperty("statusId", -1);
        }
        for (JsonElement e : d.getAsJsonArray("vipPackages")) e.getAsJsonObject().add("serviceRecordid", o.get("id"));
        return d;
    }

    private static double dbl(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
