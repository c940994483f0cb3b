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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * module_todo (the to-do hub: reservations, pending quotes, settlements, orders on account, follow-up visits) and
 * module_vip (VIP card, package, DIY package and stored-value card templates).
 *
 * Tables (seed/todo_vip.json, with the shell's stores, customers, employees and orders and the query part's
 * reservations and dateProjects): visitTemplates, visitQuestions (their five answers, the five-star one first),
 * visits (made by Customer/CreateCustomerVisit), vipCardTemplates (sub-cards name their parentCardTemplateId; gift
 * packages by giftPackageIds / giftDiyPackageIds), vipPackageTemplates (diy true for DIY packages; projects with old
 * and real unit price and times), rechargeCardTemplates.
 * The pending reservations are the store's ones not done (statusId 1 to confirm, 2 confirmed), earliest first; their
 * detail and status change are the query part's endpoints. The other to-do lists are the store's orders by status,
 * as the shell counts them: 8 waiting for a quote, 20 finished and waiting to be settled, 25 not paid in full (on account), 26 settled
 * and not yet visited. Cancelling and deleting an order are the shell's ServiceRecord/ModifyServiceRecordStatus and
 * DeleteRecord, the visitors its StoreData/GetEmployeeList; a visit whose visitStatus is 1 (visited) marks its order
 * visited, which takes it off the follow-up list.
 */
final class TodoVipEndpoints {
    private static final String P = "/service/v1/";
    private static final int PAGE = 10;

    private TodoVipEndpoints() {
    }

    static void register(Backend b) {
        // ---- reservations (the query part's records; their detail and status change are its endpoints) ----
        b.post(P + "ServiceRecord/GetPendingDateListByStoreId", r -> {
            int store = r.storeId();
            String day = r.s("timeStr").trim();
            List<JsonObject> list = b.where("reservations", d -> num(d, "storeId", 0) == store && !bool(d, "done")
                    && (day.isEmpty() || str(d, "bookingTime").startsWith(day)));
            list.sort(Comparator.comparing((JsonObject d) -> str(d, "bookingTime")));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(list, r.i("page", 1), PAGE)) {
                JsonObject d = e.getAsJsonObject();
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
            return b.ok(out);
        });

        // ---- orders waiting on the store ----
        b.post(P + "ServiceRecord/GetPendingPriceServiceRecordByStoreId", r -> b.ok(page(orders(b, r, o -> status(o, "8")), r.i("pageIndex", 1), PAGE)));
        b.post(P + "ServiceRecord/GetPendingSettlementServiceRecordByStoreId", r -> {
            List<JsonObject> rows = orders(b, r, o -> status(o, "20"));
            for (JsonObject row : rows) row.add("totalPaid", row.get("totalPrice")); // the amount its list shows
            return b.ok(page(rows, r.i("pageIndex", 1), PAGE));
        });
        b.post(P + "ServiceRecord/GetOnAccountServiceRecordByStoreId",
                r -> b.ok(page(orders(b, r, o -> status(o, "25") && !bool(o, "isPayAll")), r.i("pageIndex", 1), PAGE)));
        b.post(P + "ServiceRecord/GetPendingVisitServiceRecordByStoreId",
                r -> b.ok(page(orders(b, r, o -> status(o, "26") && !bool(o, "visited")), r.i("pageIndex", 1), PAGE)));

        // ---- follow-up visits ----
        b.post(P + "StoreData/GetVisitTempleteList", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject t : b.where("visitTemplates", t -> num(t, "storeId", 0) == store)) out.add(pick(t, "id", "name"));
            return b.ok(out);
        });
        b.post(P + "StoreData/GetVisitQuestionList", r -> {
            int template = r.i("visitTempleteId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject q : b.where("visitQuestions", q -> num(q, "templeteId", 0) == template)) {
                out.add(pick(q, "id", "questionName", "visitAnswersList"));
            }
            return b.ok(out);
        });
        b.post(P + "Customer/CreateCustomerVisit", r -> {
            JsonObject order = b.find("orders", "id", r.i("serviceRecordId", 0));
            if (order == null) return b.fail(100401, "工单不存在");
            if (r.s("visitorName").trim().isEmpty()) return b.fail(100401, "请选择回访人");
            JsonObject v = new JsonObject();
            v.addProperty("id", b.nextId("visits", "id"));
            v.addProperty("storeId", num(order, "storeId", 0));
            JsonObject customer = b.find("customers", "carNo", str(order, "carNo"));
            v.addProperty("customerId", r.i("customerId", num(customer, "id", 0)));
            for (String f : new String[]{"serviceRecordId", "visitorName", "typeId", "visitStatus", "nextVisitTime", "comment",
                    "visitAnswerTypeAndQuestionId", "visitTempleteId"}) {
                v.add(f, r.body.has(f) ? r.body.get(f).deepCopy() : JsonNull.INSTANCE);
            }
            b.table("visits").add(v);
            if (r.i("visitStatus", 0) == 1) order.addProperty("visited", true);
            JsonObject biz = new JsonObject();
            biz.addProperty("code", String.valueOf(Backend.SUCCESS));
            biz.addProperty("msg", "回访登记信息成功");
            biz.addProperty("id", num(v, "id", 0));
            return b.ok(biz);
        });

        // ---- VIP cards ----
        b.post(P + "VipPackage/GetVipLevelCardTemplateByStoreId", r -> {
            List<JsonObject> list = templates(b, r, "vipCardTemplates", "name", t -> true);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(list, r.i("pageIndex", 1), PAGE)) {
                out.add(pick(e.getAsJsonObject(), "id", "name", "price", "isRechargeCard", "parentCardTemplateId", "effectiveMonths",
                        "isEffective", "desc"));
            }
            return b.ok(out);
        });
        b.post(P + "VipPackage/GetVipLevelCardTemplateDetailById", r -> {
            JsonObject t = b.find("vipCardTemplates", "id", r.i("id", 0));
            if (t == null) return b.fail(100401, "VIP卡不存在");
            JsonObject biz = pick(t, "name", "price", "isRechargeCard", "effectiveMonths", "isEffective", "desc", "serviceType",
                    "partsCategory");
            JsonArray subs = new JsonArray();
            for (JsonObject s : b.where("vipCardTemplates", s -> num(s, "parentCardTemplateId", 0) == num(t, "id", -1))) {
                subs.add(pick(s, "id", "price", "name", "effectiveMonths"));
            }
            biz.add("additionalCards", subs);
            biz.add("giftPackages", giftPackages(b, t.get("giftPackageIds")));
            biz.add("giftDiyPackages", giftPackages(b, t.get("giftDiyPackageIds")));
            return b.ok(biz);
        });

        // ---- packages and DIY packages ----
        b.post(P + "VipPackage/GetVipPackagesTemplateByStoreId", r -> b.ok(packageList(b, r, false)));
        b.post(P + "VipPackage/GetVipPackagesTemplateDiyByStoreId", r -> b.ok(packageList(b, r, true)));
        b.post(P + "VipPackage/GetVipPackagesTemplateDetailById", r -> packageDetail(b, r, false));
        b.post(P + "VipPackage/GetVipPackagesTemplateDiyDetailById", r -> packageDetail(b, r, true));

        // ---- stored-value cards ----
        b.post(P + "VipPackage/GetVipRechargeCardTemplateByStoreId", r -> {
            List<JsonObject> list = templates(b, r, "rechargeCardTemplates", "name", t -> true);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(list, r.i("pageIndex", 1), PAGE)) {
                JsonObject t = e.getAsJsonObject();
                JsonObject row = pick(t, "id", "name", "amount", "giftAmount", "effectMoths", "labourDiscount", "stockDiscount",
                        "isEffective", "isBindCar", "limitCarCount", "projectInfo");
                row.addProperty("storeName", storeName(b, t));
                out.add(row);
            }
            return b.ok(out);
        });
    }

    private static boolean status(JsonObject order, String statusId) {
        return statusId.equals(str(order, "serviceStatusid"));
    }

    /** The store's orders that pass the test and hold the keyword (plate, name, mobile, number), newest first. */
    private static List<JsonObject> orders(Backend b, Backend.Request r, Predicate<JsonObject> test) {
        int store = r.storeId();
        String kw = r.s("keyWord").trim().toUpperCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("orders", o -> num(o, "storeId", 0) == store && test.test(o))) {
            if (!kw.isEmpty() && !(str(o, "no").toUpperCase(Locale.ROOT).contains(kw) || str(o, "carNo").toUpperCase(Locale.ROOT).contains(kw)
                    || str(o, "customerName").contains(kw) || str(o, "customerMobile").contains(kw))) continue;
            JsonObject row = pick(o, "id", "storeId", "no", "customerName", "carNo", "customerMobile", "isVip", "serviceStatusid",
                    "serviceAdvisor", "customBrand", "name", "totalPaid", "totalPrice", "realMoney", "totalMoney", "billType", "isPayAll",
                    "startTime", "isCurrentServiceadvisor", "revokeReason");
            row.addProperty("isVip", "1".equals(str(o, "isVip")) ? "True" : "False"); // as the wash detail reads it
            // What is still owed on the order, when the record does not carry it.
            if (row.get("totalMoney").isJsonNull()) {
                row.addProperty("totalMoney", o.get("totalPrice") == null ? 0.0 : o.get("totalPrice").getAsDouble()
                        - (o.get("totalPaid") == null ? 0.0 : o.get("totalPaid").getAsDouble()));
            }
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        return out;
    }

    /** The store's templates of a table that pass the test and whose name field holds the keyword, by id. */
    private static List<JsonObject> templates(Backend b, Backend.Request r, String table, String nameField, Predicate<JsonObject> test) {
        int store = r.storeId();
        String kw = r.s("keyword").trim();
        List<JsonObject> list = b.where(table, t -> num(t, "storeId", 0) == store && test.test(t)
                && (kw.isEmpty() || str(t, nameField).contains(kw)));
        list.sort(Comparator.comparingInt((JsonObject t) -> num(t, "id", 0)));
        return list;
    }

    private static JsonArray packageList(Backend b, Backend.Request r, boolean diy) {
        List<JsonObject> list = templates(b, r, "vipPackageTemplates", "serviceName", t -> bool(t, "diy") == diy);
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list, r.i("pageIndex", 1), PAGE)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = pick(t, "id", "serviceName", "price");
            List<String> names = new ArrayList<>();
            for (JsonElement p : projects(t)) {
                JsonObject project = p.getAsJsonObject();
                names.add(str(project, "name") + (bool(project, "isLimitTimes") ? "×" + num(project, "totalTimes", 0) : ""));
            }
            row.addProperty("projectInfo", String.join("、", names));
            out.add(row);
        }
        return out;
    }

    private static JsonObject packageDetail(Backend b, Backend.Request r, boolean diy) {
        JsonObject t = b.find("vipPackageTemplates", "id", r.i("id", 0));
        if (t == null || bool(t, "diy") != diy) return b.fail(100401, diy ? "DIY套餐不存在" : "套餐不存在");
        JsonObject biz = pick(t, "serviceName", "effectiveMoths", "isffective", "templateDesc", "isBindCar", "limitCarCount");
        biz.addProperty("storeName", storeName(b, t));
        biz.add("vipPackageTemplateProjects", projects(t).deepCopy());
        return b.ok(biz);
    }

    private static JsonArray projects(JsonObject template) {
        JsonElement e = template.get("projects");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The gift packages a VIP card names: name, price and the projects with their times. */
    private static JsonArray giftPackages(Backend b, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject t = b.find("vipPackageTemplates", "id", id.getAsInt());
            if (t == null) continue;
            JsonObject gift = new JsonObject();
            gift.addProperty("name", str(t, "serviceName"));
            gift.add("price", t.get("price"));
            JsonArray infos = new JsonArray();
            for (JsonElement p : projects(t)) {
                JsonObject project = p.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("servicename", str(project, "name"));
                info.add("isLimitTimes", project.get("isLimitTimes"));
                info.add("totalTimes", project.get("totalTimes"));
                infos.add(info);
            }
            gift.add("projectInfos", infos);
            out.add(gift);
        }
        return out;
    }

    private static String storeName(Backend b, JsonObject template) {
        return str(b.find("stores", "storeid", num(template, "storeId", 0)), "storeName");
    }
}
