package backend;

import static backend.Backend.bool;
import static backend.Backend.num;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * module_order common and wash: choosing a customer, settling an order (Finance/), wash orders, their
 * notifications and the owner's WeChat binding. The management fees (Customer/ModifyCustomInfo) are module_car's
 * customer file (CarEndpoints), whose fields GetReceivingCarOrderInfo adds too.
 *
 * Tables (seed/order_common.json, with the shell's customers, employees and orders): customerAccounts (one per
 * customer: credit, points, commission, WeChat, discount), storeSettings (the store's switches by
 * moduleId), scoreRules (the store's points per yuan), washProjects, vipPackages (wash cards of a customer; a wash
 * line sent with a card's labourProjectId is charged to it), paymentTypes, rechargeCards, coupons,
 * deductionPackages (package items a customer may settle with), mailOrderProjects (items handled for an order),
 * orderDetails (wash details of seeded orders), notifySettings; settlements (an order has one once settled).
 * A wash order is a row of orders (billType 5) carrying its details; settling sets its status to 25 (isPayAll false
 * when part is on credit) and takes the money from the customer's cards, points, commission and credit and a use
 * from the wash cards; undoing the settlement puts all back.
 */
final class OrderCommonEndpoints {
    private static final String P = "/service/v1/";
    private static final List<Integer> UNSETTLED = Arrays.asList(1, 2, 3, 4, 5, 8, 20, 26);

    private OrderCommonEndpoints() {
    }

    static void register(Backend b) {
        // ---- StoreData ----
        b.post(P + "StoreData/GetStoreSetting", r -> {
            List<Integer> modules = r.ints("moduleId");
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject s : b.where("storeSettings", s -> num(s, "storeId", 0) == store && modules.contains(num(s, "moduleId", -1)))) {
                out.add(pick(s, "id", "key", "value"));
            }
            return b.ok(out);
        });

        // ---- Customer ----
        b.post(P + "Customer/FocusStoreQrcodeBack", r -> {
            JsonObject a = account(b, r.i("customerId", 0));
            if (a == null) return b.fail(100401, "客户不存在");
            // The owner's phone scanning the store's code is the binding: a QR asked for counts as scanned.
            if (bool(a, "qrAsked")) {
                a.addProperty("isFollow", true);
                a.addProperty("openId", "wx-" + num(a, "customerId", 0));
            }
            return b.ok(focus(bool(a, "isFollow"), ""));
        });
        b.post(P + "Customer/CancelFocusStoreQrcode", r -> {
            JsonObject a = account(b, r.i("customerId", 0));
            if (a == null || !bool(a, "isFollow")) return b.ok(focus(false, "客户未绑定"));
            a.addProperty("isFollow", false);
            a.addProperty("qrAsked", false);
            a.addProperty("openId", "");
            return b.ok(focus(true, "取消关注成功"));
        });

        // ---- ServiceRecord: wash orders ----
        b.post(P + "ServiceRecord/GetReceivingCarOrderInfo", r -> {
            JsonObject c = null;
            if (r.i("customerId", 0) > 0) c = b.find("customers", "id", r.i("customerId", 0));
            if (c == null || !str(c, "carNo").equals(r.s("carNo"))) c = b.find("customers", "carNo", r.s("carNo"));
            if (c == null) return b.fail(100401, "未找到该车辆");
            return b.ok(carInfo(b, c));
        });
        b.post(P + "ServiceRecord/GetCutomerNoSettlement", r -> {
            String carNo = r.s("carNo");
            JsonObject biz = new JsonObject();
            biz.addProperty("isNoSettlement", !b.where("orders", o -> carNo.equals(str(o, "carNo"))
                    && UNSETTLED.contains(num(o, "serviceStatusid", 0))).isEmpty());
            return b.ok(biz);
        });
        b.post(P + "ServiceRecord/GetWashCarOrderProjectInfo", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("washProjects", p -> num(p, "storeId", 0) == store)) {
                JsonObject row = pick(p, "id", "name", "price");
                row.add("newPrice", p.get("price"));
                row.addProperty("discount", 100);
                row.add("labourProjectId", p.get("id"));
                out.add(row);
            }
            return b.ok(out);
        });
        b.post(P + "ServiceRecord/GetServiceLabourProjectPriceById", r -> {
            JsonObject a = account(b, r.i("customerId", 0));
            double discount = a == null || !a.has("labourDiscount") ? 100 : a.get("labourDiscount").getAsDouble();
            JsonArray out = new JsonArray();
            for (int id : r.ints("id")) {
                JsonObject p = b.find("washProjects", "id", id);
                if (p == null) p = b.find("labourProjects", "id", id); // the work orders' labour items (order_synthesize)
                if (p == null) continue;
                double price = p.get("price").getAsDouble();
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("price", price);
                row.addProperty("discount", discount);
                row.addProperty("newPrice", round(price * discount / 100));
                row.addProperty("enableCarLevelWeight", bool(p, "enableCarLevelWeight"));
                out.add(row);
            }
            return b.ok(out);
        });
        b.post(P + "ServiceRecord/GetWashCarOrderVipPackage", r -> {
            int cus = r.i("customerId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject v : b.where("vipPackages", v -> num(v, "customerId", 0) == cus && v.get("remaindTimes").getAsDouble() > 0)) {
                out.add(pick(v, "id", "serviceName", "serviceContent", "labourProjectId", "totaltimes", "remaindTimes", "isLimitTimes", "selectId"));
            }
            return b.ok(out);
        });
        b.post(P + "ServiceRecord/CreateAndModifyWashCarOrder", r -> {
            JsonObject c = b.find("customers", "id", r.i("customerId", 0));
            if (c == null) return b.fail(100401, "请选择客户");
            JsonArray projects = r.body.has("washCarProjects") && r.body.get("washCarProjects").isJsonArray()
                    ? r.body.getAsJsonArray("washCarProjects") : new JsonArray();
            if (projects.size() == 0) return b.fail(100401, "请选择洗车项目或者套餐！");
            int id = r.i("id", 0);
            JsonObject o = id > 0 ? b.find("orders", "id", id) : null;
            if (id > 0 && o == null) return b.fail(100401, "洗车单不存在");
            if (o != null && b.find("settlements", "serviceRecordId", id) != null) return b.fail(100401, "该洗车单已结算，不能修改");
            if (o == null) {
                id = b.nextId("orders", "id");
                o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("storeId", r.storeId());
                o.addProperty("no", String.format(Locale.ROOT, "XC%s%05d", new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date()), id));
                o.addProperty("serviceStatusid", "1");
                o.addProperty("billType", 5);
                o.addProperty("isPayAll", false);
                o.addProperty("totalPaid", 0.0);
                o.addProperty("realMoney", 0.0);
                o.addProperty("revokeReason", "");
                o.addProperty("isCurrentServiceadvisor", true);
                o.addProperty("finishTime", "");
                b.table("orders").add(o);
            }
            JsonObject adviser = b.find("employees", "id", r.i("employeeId", 0));
            double total = r.body.get("totalPrice") == null || r.body.get("totalPrice").isJsonNull() ? 0 : r.body.get("totalPrice").getAsDouble();
            int k = 1;
            for (JsonElement e : projects) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id", 0) == 0) p.addProperty("id", id * 100 + k);
                k++;
            }
            o.add("customerId", c.get("id"));
            o.add("carId", c.get("carId"));
            o.add("carNo", c.get("carNo"));
            o.add("customerName", c.get("userName"));
            o.add("customerMobile", c.get("mobile"));
            o.add("isVip", c.get("isVip"));
            o.addProperty("customBrand", str(c, "carModel").split(" ")[0]);
            o.addProperty("employeeId", r.i("employeeId", 0));
            o.addProperty("advisorId", r.i("employeeId", 0));
            o.addProperty("serviceAdvisor", str(adviser, "name"));
            o.add("washCarProjects", projects);
            o.add("saleEmployeeId", orEmpty(r.body.get("saleEmployeeId")));
            o.add("workEmployeeId", orEmpty(r.body.get("workEmployeeId")));
            o.addProperty("startTime", r.s("startTime"));
            o.addProperty("planfinishtime", r.s("planFinishTime"));
            o.addProperty("remark", r.s("remark"));
            o.addProperty("totalPrice", total);
            o.addProperty("totalPaidStr", String.format(Locale.ROOT, "%.2f", total));
            o.addProperty("name", str(projects.get(0).getAsJsonObject(), "name"));
            o.addProperty("projectCount", projects.size());
            JsonObject biz = new JsonObject();
            biz.addProperty("id", id);
            return b.ok(biz);
        });
        b.post(P + "ServiceRecord/GetWashCarOrderSingle", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "洗车单不存在");
            JsonObject d = o.deepCopy();
            JsonObject seeded = b.find("orderDetails", "orderId", num(o, "id", 0));
            if (seeded != null) {
                for (String f : seeded.keySet()) if (!d.has(f)) d.add(f, seeded.get(f).deepCopy());
            }
            JsonObject c = b.find("customers", "id", num(d, "customerId", 0));
            if (c == null) c = b.find("customers", "carNo", str(o, "carNo"));
            JsonObject a = account(b, num(c, "id", 0));
            JsonObject biz = pick(d, "customerId", "carId", "carNo", "customerName", "startTime", "finishTime", "planfinishtime",
                    "washCarProjects", "saleEmployeeId", "workEmployeeId", "remark", "totalPrice", "isPayAll", "employeeId", "reportId");
            if (biz.get("customerId").isJsonNull() && c != null) biz.add("customerId", c.get("id"));
            if (biz.get("carId").isJsonNull() && c != null) biz.add("carId", c.get("carId"));
            biz.addProperty("serviceStatusId", num(o, "serviceStatusid", 0));
            biz.addProperty("mobile", str(c, "mobile"));
            biz.addProperty("logo", str(c, "logo"));
            biz.addProperty("isCurrentServiceadvisor", true);
            biz.addProperty("isFollow", bool(a, "isFollow"));
            biz.addProperty("wxAccountId", num(a, "wxAccountId", 0));
            biz.add("labourWeight", weight(b, num(biz, "carId", 0), "labourWeight"));
            biz.add("partWeight", weight(b, num(biz, "carId", 0), "partWeight"));
            // Lines charged to one of the customer's wash cards come back as that card, the others as projects.
            JsonArray plain = new JsonArray();
            JsonArray used = new JsonArray();
            for (JsonElement e : array(biz, "washCarProjects")) {
                JsonObject v = card(b, num(biz, "customerId", 0), e.getAsJsonObject());
                if (v == null) {
                    plain.add(e);
                    continue;
                }
                JsonObject row = pick(v, "id", "remaindTimes");
                row.add("name", v.get("serviceName"));
                row.add("projectName", v.get("serviceContent"));
                row.add("totalTimes", v.get("totaltimes"));
                row.addProperty("isProject", true);
                used.add(row);
            }
            biz.add("washCarProjects", plain);
            biz.add("washCarVipPackages", used);
            biz.add("pgworkEmployeeIds", orEmpty(d.get("workEmployeeId")));
            return b.ok(biz);
        });
        b.post(P + "ServiceRecord/GetNotifySetting", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "工单不存在");
            JsonObject c = b.find("customers", "carNo", str(o, "carNo"));
            JsonObject a = account(b, num(c, "id", 0));
            int status = r.i("serviceStatusId", 0);
            JsonObject s = null;
            for (JsonObject x : b.where("notifySettings", x -> num(x, "storeId", 0) == num(o, "storeId", 0))) {
                if (num(x, "serviceStatusId", -1) == status) s = x;
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("openId", bool(a, "isFollow") ? str(a, "openId") : "");
            biz.addProperty("settingWX", bool(s, "settingWX"));
            biz.addProperty("settingSMS", bool(s, "settingSMS"));
            biz.addProperty("hasMoney", bool(s, "hasMoney"));
            biz.addProperty("customermobile", str(c, "mobile"));
            return b.ok(biz);
        });
        b.post(P + "ServiceRecord/GetStoreQrcode", r -> {
            JsonObject a = account(b, r.i("customerId", 0));
            if (a == null) return b.fail(100401, "客户不存在");
            a.addProperty("qrAsked", true);
            JsonObject biz = new JsonObject();
            biz.addProperty("url", "http://qr.example/store/" + r.storeId() + "/customer/" + num(a, "customerId", 0));
            return b.ok(biz);
        });

        // ---- Finance: settlement ----
        b.post(P + "Finance/GetSettlementServicerRecordInfo", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "工单不存在");
            if (b.find("settlements", "serviceRecordId", num(o, "id", 0)) != null) return b.fail(100401, "该工单已结算");
            JsonObject biz = new JsonObject();
            biz.addProperty("no", str(o, "no"));
            JsonObject owner = b.find("customers", "carNo", str(o, "carNo"));
            JsonArray packages = new JsonArray();
            for (JsonObject p : b.where("deductionPackages", p -> num(p, "customerId", -1) == num(owner, "id", 0) && dbl(p, "remaindTimes") > 0)) {
                packages.add(p.deepCopy());
            }
            biz.add("deductionPackages", packages);
            JsonArray used = new JsonArray();
            JsonArray cards = new JsonArray();
            for (JsonElement e : cards(b, num(owner, "id", 0))) {
                JsonObject c = pick(e.getAsJsonObject(), "id", "name", "cardNo", "amount");
                c.add("actualAmount", e.getAsJsonObject().get("cashAccount"));
                cards.add(c);
            }
            biz.add("settlenmentVipPackages", used);
            biz.add("vipRechargeCards", cards);
            JsonArray projects = new JsonArray();
            double byCard = 0;
            JsonElement wash = o.has("washCarProjects") ? o.get("washCarProjects") : detail(b, o, "washCarProjects");
            if (wash != null && wash.isJsonArray()) {
                for (JsonElement e : wash.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject v = card(b, num(owner, "id", 0), p);
                    if (v != null) { // settled from the wash card: one use of it, not money
                        JsonObject row = pick(v, "id");
                        row.add("name", v.get("serviceName"));
                        row.add("price", p.get("newPrice"));
                        used.add(row);
                        byCard += dbl(p, "newPrice");
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.add("id", p.get("id"));
                    row.add("name", p.get("name"));
                    row.add("labourProjectId", p.get("labourProjectId"));
                    row.addProperty("qty", 1);
                    row.add("price", p.get("price"));
                    row.add("discount", p.get("discount"));
                    projects.add(row);
                }
            }
            biz.add("projects", projects);
            biz.addProperty("totalMoney", round(total(o) - byCard));
            return b.ok(biz);
        });
        b.post(P + "Finance/GetSettlementCustomerInfo", r -> {
            JsonObject c = b.find("customers", "id", r.i("customerId", 0));
            if (c == null) return b.fail(100401, "客户不存在");
            JsonObject a = account(b, num(c, "id", 0));
            JsonObject biz = new JsonObject();
            biz.add("customerName", c.get("userName"));
            biz.add("customerMobile", c.get("mobile"));
            biz.addProperty("porintScores", num(a, "porintScores", 0));
            // The store's points rule: how many points make one yuan, and its ratio.
            JsonObject rule = b.find("scoreRules", "storeId", r.storeId());
            biz.add("totalPaid", rule == null ? JsonNull.INSTANCE : rule.get("scoreTotalPaid"));
            biz.add("calculationRatio", rule == null ? JsonNull.INSTANCE : rule.get("calculationRatio"));
            biz.addProperty("maxPorintScores", Math.min(num(a, "porintScores", 0), 1000));
            biz.addProperty("canCredit", bool(a, "canCredit"));
            // The management fee rates are the customer file's (module_car's customerInfos, set by ModifyCustomInfo).
            JsonObject file = b.find("customerInfos", "customerId", num(c, "id", 0));
            biz.add("pmcRate", file == null || !file.has("pmcRate") ? JsonNull.INSTANCE : file.get("pmcRate"));
            biz.add("smcRate", file == null || !file.has("smcRate") ? JsonNull.INSTANCE : file.get("smcRate"));
            biz.addProperty("canUpdateCredit", bool(a, "canUpdateCredit"));
            return b.ok(biz);
        });
        b.post(P + "Finance/GetPaymentTypeList", r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject t : b.where("paymentTypes", t -> num(t, "storeId", 0) == store && bool(t, "isOpen"))) {
                out.add(pick(t, "id", "name", "isOpen", "acount"));
            }
            return b.ok(out);
        });
        b.post(P + "Finance/GetOrderProjectByServiceRecordId", r -> {
            int id = r.i("serviceRecordId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("mailOrderProjects", p -> num(p, "serviceRecordId", 0) == id)) {
                out.add(pick(p, "id", "labourProjectId", "no", "projectId", "qty", "serviceName", "remaindTimes", "price"));
            }
            return b.ok(out);
        });
        b.post(P + "Finance/GetYX_UserProjectByCustomerId", r -> {
            int cus = r.i("customerId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : b.where("coupons", c -> num(c, "customerId", 0) == cus && !bool(c, "used"))) {
                JsonObject row = c.deepCopy();
                row.remove("customerId");
                row.remove("used");
                out.add(row);
            }
            return b.ok(out);
        });
        b.post(P + "Finance/GetCustomerCommission", r -> {
            JsonObject a = account(b, r.i("customerId", 0));
            JsonObject biz = new JsonObject();
            biz.addProperty("id", num(a, "yxUserId", 0));
            biz.addProperty("money", a == null || !a.has("commission") ? 0.0 : a.get("commission").getAsDouble());
            return b.ok(biz);
        });
        b.post(P + "Finance/GetDownPaymentTicketPayByCustomerId", r -> b.ok(cards(b, r.i("customerId", 0))));
        b.post(P + "Finance/GetFinanceAccountSetQrCode", r -> settle(b, r));
        b.post(P + "Finance/FinanceSettleSendMessage", r -> {
            JsonObject biz = new JsonObject();
            biz.addProperty("isSendWx", bool(r.body, "isSendWx"));
            biz.addProperty("isSendSMS", bool(r.body, "isSendSMS"));
            return b.ok(biz);
        });
        b.post(P + "Finance/GetServiceRecordSettleDetail", r -> {
            JsonObject s = b.find("settlements", "serviceRecordId", r.i("serviceRecordId", 0));
            if (s == null) return b.ok(null);
            return b.ok(pick(s, "receiptTime", "deductions", "actualtotal"));
        });
        b.post(P + "Finance/FinanceUndoSettle", r -> {
            int id = r.i("serviceRecordId", 0);
            JsonObject o = b.find("orders", "id", id);
            JsonObject s = b.find("settlements", "serviceRecordId", id);
            if (o == null || s == null) return b.fail(100401, "该工单未结算");
            JsonObject a = account(b, num(s, "customerId", 0));
            for (JsonElement e : s.getAsJsonArray("cards")) {
                JsonObject used = e.getAsJsonObject();
                JsonObject card = b.find("rechargeCards", "id", num(used, "id", 0));
                if (card != null) card.addProperty("amount", round(card.get("amount").getAsDouble() + used.get("actualAmount").getAsDouble()));
            }
            if (a != null) {
                a.addProperty("debt", round(a.get("debt").getAsDouble() - s.get("creditPrice").getAsDouble()));
                a.addProperty("porintScores", num(a, "porintScores", 0) + num(s, "pointScore", 0));
                a.addProperty("commission", round(a.get("commission").getAsDouble() + s.get("commissionMoney").getAsDouble()));
            }
            for (JsonElement e : s.getAsJsonArray("coupons")) {
                JsonObject c = b.find("coupons", "id", e.getAsInt());
                if (c != null) c.addProperty("used", false);
            }
            for (JsonElement e : array(s, "vipPackages")) {
                JsonObject v = b.find("vipPackages", "id", num(e.getAsJsonObject(), "id", 0));
                if (v != null) v.addProperty("remaindTimes", dbl(v, "remaindTimes") + 1);
            }
            b.table("settlements").remove(s);
            o.addProperty("isPayAll", false);
            o.addProperty("totalPaid", 0.0);
            o.addProperty("realMoney", 0.0);
            o.addProperty("serviceStatusid", "20");
            JsonObject biz = new JsonObject();
            biz.addProperty("serviceStatusid", 20);
            return b.ok(biz);
        });
        b.post(P + "Finance/GetCustomerMobileSms", r -> {
            JsonObject c = b.find("customers", "mobile", r.s("mobile"));
            if (c == null) return b.fail(100401, "该手机号不是本店会员");
            String code = String.format(Locale.ROOT, "%06d", (num(c, "id", 0) * 7919 + r.i("serviceRecordId", 0)) % 1000000);
            JsonObject a = account(b, num(c, "id", 0));
            if (a != null) a.addProperty("smsCode", code);
            JsonObject biz = new JsonObject();
            biz.addProperty("code", String.valueOf(Backend.SUCCESS));
            return b.ok(biz);
        });
        b.post(P + "Finance/GetFinanceCustomerVip", r -> {
            String kw = r.s("keyWord").trim();
            JsonObject c = null;
            for (JsonObject x : b.where("customers", x -> num(x, "storeId", 0) == r.storeId())) {
                if (kw.equals(str(x, "mobile")) || kw.equalsIgnoreCase(str(x, "carNo"))) c = x;
            }
            if (c == null) return b.fail(100401, "未找到该客户");
            JsonObject a = account(b, num(c, "id", 0));
            if (!r.s("verificationCode").isEmpty() && !r.s("verificationCode").equals(str(a, "smsCode"))) return b.fail(100401, "验证码错误");
            JsonObject biz = new JsonObject();
            biz.add("customerId", c.get("id"));
            biz.add("userName", c.get("userName"));
            biz.addProperty("isVip", "1".equals(str(c, "isVip")));
            biz.add("mobile", c.get("mobile"));
            biz.addProperty("score", num(a, "porintScores", 0));
            biz.addProperty("creditPrice", a == null ? 0.0 : a.get("debt").getAsDouble());
            biz.add("vipRechargeCards", cards(b, num(c, "id", 0)));
            biz.add("vipPackages", new JsonArray());
            return b.ok(biz);
        });
    }

    /**
     * Settles an order from the app's settlement (PayQrCodeDto): what is paid (accounts, cards, packages, coupons,
     * rounding, commission, points and credit) must make the order's total; credit needs a customer allowed it and
     * within the limit; cards, points and commission must cover what is taken from them.
     */
    private static Object settle(Backend b, Backend.Request r) {
        int id = r.i("serviceRecordId", 0);
        JsonObject o = b.find("orders", "id", id);
        if (o == null) return b.fail(100401, "工单不存在");
        if (b.find("settlements", "serviceRecordId", id) != null) return b.fail(100401, "该工单已结算");
        JsonObject body = r.body;
        double paid = 0;
        for (JsonElement e : array(body, "accounts")) paid += dbl(e.getAsJsonObject(), "totalPrice");
        JsonArray cards = array(body, "vipRechargeCardDeduction");
        for (JsonElement e : cards) {
            JsonObject used = e.getAsJsonObject();
            JsonObject card = b.find("rechargeCards", "id", num(used, "id", 0));
            if (card == null || dbl(card, "amount") + 0.001 < dbl(used, "actualAmount")) return b.fail(100401, "储值卡余额不足");
            paid += dbl(used, "actualAmount");
        }
        for (JsonElement e : array(body, "vipPackageDeduction")) paid += dbl(e.getAsJsonObject(), "price");
        for (JsonElement e : array(body, "orderProjectDeduction")) paid += dbl(e.getAsJsonObject(), "price");
        for (JsonElement e : array(body, "settlenmentVipPackage")) paid += dbl(e.getAsJsonObject(), "price");
        JsonArray couponIds = new JsonArray();
        for (JsonElement e : array(body, "yxUserProjects")) {
            paid += dbl(e.getAsJsonObject(), "money");
            couponIds.add(num(e.getAsJsonObject(), "id", 0));
        }
        double rounding = dbl(body, "extraMoney");
        double commission = dbl(body, "commissionMoney");
        double credit = dbl(body, "creditPrice");
        double points = dbl(body, "pointScore");
        double perYuan = dbl(body, "scoreTotalPaid");
        double pointMoney = perYuan > 0 ? round(points / perYuan) : 0;
        paid += rounding + commission + credit + pointMoney;
        double total = total(o);
        if (Math.abs(round(paid) - total) > 0.005) {
            return b.fail(100401, String.format(Locale.ROOT, "支付金额%.2f与应收金额%.2f不一致", paid, total));
        }
        JsonObject payer = account(b, r.i("customerId", 0));
        if (commission > 0 && (payer == null || dbl(payer, "commission") + 0.001 < commission)) return b.fail(100401, "佣金余额不足");
        if (points > 0 && (payer == null || num(payer, "porintScores", 0) < points)) return b.fail(100401, "积分不足");
        JsonObject debtor = account(b, r.i("creditCustomerId", 0));
        if (credit > 0) {
            if (debtor == null || !bool(debtor, "canCredit")) return b.fail(100401, "该客户不允许挂账");
            if (dbl(debtor, "debt") + credit > dbl(debtor, "creditLimit") + 0.001) {
                return b.fail(100401, String.format(Locale.ROOT, "挂账金额超出额度，可挂账%.2f元", dbl(debtor, "creditLimit") - dbl(debtor, "debt")));
            }
            debtor.addProperty("debt", round(dbl(debtor, "debt") + credit));
        }
        for (JsonElement e : cards) {
            JsonObject used = e.getAsJsonObject();
            JsonObject card = b.find("rechargeCards", "id", num(used, "id", 0));
            card.addProperty("amount", round(dbl(card, "amount") - dbl(used, "actualAmount")));
        }
        if (payer != null) {
            payer.addProperty("commission", round(dbl(payer, "commission") - commission));
            payer.addProperty("porintScores", num(payer, "porintScores", 0) - (int) points);
        }
        for (JsonElement e : couponIds) {
            JsonObject c = b.find("coupons", "id", e.getAsInt());
            if (c != null) c.addProperty("used", true);
        }
        for (JsonElement e : array(body, "settlenmentVipPackage")) {
            JsonObject v = b.find("vipPackages", "id", num(e.getAsJsonObject(), "id", 0));
            if (v != null) v.addProperty("remaindTimes", dbl(v, "remaindTimes") - 1);
        }
        String when = r.s("receiptTime").isEmpty() ? Backend.day(0) : r.s("receiptTime");
        JsonArray deductions = new JsonArray();
        for (JsonElement e : array(body, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject t = b.find("paymentTypes", "id", num(a, "payTypeId", 0));
            deductions.add(deduction(str(t, "name"), dbl(a, "totalPrice")));
        }
        if (cards.size() > 0) {
            double sum = 0;
            for (JsonElement e : cards) sum += dbl(e.getAsJsonObject(), "actualAmount");
            deductions.add(deduction("储值卡", sum));
        }
        if (credit > 0) deductions.add(deduction("挂账", credit));
        if (rounding != 0) deductions.add(deduction("抹零", rounding));
        JsonObject s = new JsonObject();
        s.addProperty("serviceRecordId", id);
        s.addProperty("customerId", num(debtor != null && credit > 0 ? debtor : payer, "customerId", r.i("customerId", 0)));
        s.addProperty("receiptTime", when);
        s.addProperty("actualtotal", total);
        s.add("deductions", deductions);
        s.add("cards", cards.deepCopy());
        s.add("coupons", couponIds);
        s.add("vipPackages", array(body, "settlenmentVipPackage").deepCopy());
        s.addProperty("creditPrice", credit);
        s.addProperty("pointScore", (int) points);
        s.addProperty("commissionMoney", commission);
        s.addProperty("receiptEmployeeId", r.i("receiptEmployeeId", 0));
        s.addProperty("invoiceTypeId", r.i("invoiceTypeId", 0));
        b.table("settlements").add(s);
        o.addProperty("isPayAll", credit <= 0); // on account (credit) is settled but not paid in full
        o.addProperty("serviceStatusid", "25");
        o.addProperty("totalPaid", round(total - credit));
        o.addProperty("realMoney", round(total - credit - rounding));
        JsonObject biz = new JsonObject();
        biz.addProperty("qrCodeUlr", "");
        return b.ok(biz);
    }

    private static JsonObject deduction(String name, double money) {
        JsonObject d = new JsonObject();
        d.addProperty("payTypeName", name);
        d.addProperty("payTotalPrice", round(money));
        d.add("payDetail", new JsonArray());
        return d;
    }

    private static JsonObject account(Backend b, int customerId) {
        return customerId <= 0 ? null : b.find("customerAccounts", "customerId", customerId);
    }

    /** The customer's wash card (vipPackages) a wash line is charged to: the line carries the card's labourProjectId. */
    private static JsonObject card(Backend b, int customerId, JsonObject line) {
        List<JsonObject> v = b.where("vipPackages", x -> num(x, "customerId", 0) == customerId
                && num(x, "labourProjectId", 0) == num(line, "labourProjectId", -1));
        return v.isEmpty() ? null : v.get(0);
    }

    /** The car's level weight (module_car's carInfos and carLevels), 1 when the car has no level. */
    private static JsonElement weight(Backend b, int carId, String field) {
        JsonObject level = b.find("carLevels", "id", num(b.find("carInfos", "carId", carId), "carLevelId", 0));
        return level == null ? new JsonPrimitive(1) : level.get(field);
    }

    private static JsonObject carInfo(Backend b, JsonObject c) {
        JsonObject a = account(b, num(c, "id", 0));
        JsonObject out = new JsonObject();
        out.add("carId", c.get("carId"));
        out.add("customerId", c.get("id"));
        out.add("customerName", c.get("userName"));
        out.add("customerMobile", c.get("mobile"));
        out.add("carNo", c.get("carNo"));
        out.add("logo", c.get("logo"));
        out.add("vin", c.get("vin"));
        out.add("carModel", c.get("carModel"));
        out.add("isVip", c.get("isVip"));
        out.add("partWeight", weight(b, num(c, "carId", 0), "partWeight"));
        out.add("labourWeight", weight(b, num(c, "carId", 0), "labourWeight"));
        out.addProperty("isFollow", bool(a, "isFollow"));
        out.addProperty("wxAccountId", num(a, "wxAccountId", 0));
        CarEndpoints.receivingFields(b, c, out); // the fields the car file's edit screen reads
        return out;
    }

    private static JsonArray cards(Backend b, int customerId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.where("rechargeCards", c -> num(c, "customerId", 0) == customerId && dbl(c, "amount") > 0)) {
            out.add(c.deepCopy());
        }
        return out;
    }

    private static JsonObject focus(boolean ok, String msg) {
        JsonObject biz = new JsonObject();
        biz.addProperty("isOk", ok);
        biz.addProperty("msg", msg);
        return biz;
    }

    private static JsonElement detail(Backend b, JsonObject o, String field) {
        JsonObject d = b.find("orderDetails", "orderId", num(o, "id", 0));
        return d == null ? null : d.get(field);
    }

    private static double total(JsonObject o) {
        return dbl(o, "totalPrice");
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement orEmpty(JsonElement e) {
        return e == null || e.isJsonNull() ? new JsonArray() : e.deepCopy();
    }

    private static double dbl(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return Double.parseDouble(e.getAsString());
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
