package backend;

import static backend.Backend.bool;
import static backend.Backend.num;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * module_order pick: the reception (pick-up) order, its detail and the exterior damage check.
 *
 * <p>A reception order is a row of {@code receivingCarTickets} (module_query's table, which /Query/Pick lists through
 * GetReceivingCarTicketListByStoreId): id, storeId, ticketNo, createTime, serviceStatusId, the customer's carNo,
 * userName and mobile, and what the screen sent (customerId, carId, vin, engineNumber, startTime, carModel, brandId,
 * carLineId, carModelId, mileage, restOil, oldStockPart, inCarObj, employeeId, displayChecks, images, faultDesc,
 * signName). A seeded ticket holding only the list fields shows its customer's car data in its detail.
 *
 * <p>seed/order_pick.json: {@code inCarObjects} (items that may be left in the car), {@code carParts} and
 * {@code carPartCheckValues} (the damage check's body parts and kinds of damage) and the store switches 93-100 of
 * module 1 (required fields of the reception order) in {@code storeSettings}. Customers, cars, employees, the WeChat
 * accounts and the store switches are read by the other parts' endpoints (GetReceivingCarOrderInfo, GetEmployeeList,
 * GetStoreSetting, SearchVipCustomerByStoreId for the VIN check, GetVinSearchCar, the WeChat binding).
 */
final class OrderPickEndpoints {
    private static final String P = "/service/v1/ServiceRecord/";
    /** The request fields a saved reception order keeps as they were sent. */
    private static final String[] KEPT = {"vin", "engineNumber", "startTime", "carModel", "carLineId", "carModelId", "mileage",
            "restOil", "oldStockPart", "inCarObj", "employeeId", "faultDesc", "signName"};

    private OrderPickEndpoints() {
    }

    static void register(Backend b) {
        b.post(P + "GetInCarObjList", r -> b.ok(list(b, "inCarObjects", r.storeId())));
        b.post(P + "GetCarPartsPstion", r -> b.ok(list(b, "carParts", 0)));
        b.post(P + "GetCarPartsPstionCheckValue", r -> b.ok(list(b, "carPartCheckValues", 0)));

        b.post(P + "CreateAndModifyReceivingCarOrder", r -> {
            int store = r.storeId();
            JsonObject c = b.find("customers", "id", r.i("customerId", 0));
            if (c == null || num(c, "storeId", 0) != store || num(c, "carId", 0) != r.i("carId", 0)) {
                return b.fail(100401, "请选择客户信息");
            }
            int id = r.i("id", 0);
            JsonObject t;
            if (id == 0) {
                id = b.nextId("receivingCarTickets", "id");
                t = new JsonObject();
                t.addProperty("id", id);
                t.addProperty("storeId", store);
                t.addProperty("ticketNo", String.format(Locale.ROOT, "JC%s%05d", new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date()), id));
                t.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                t.addProperty("serviceStatusId", "1");
                t.addProperty("billId", 0);
                b.table("receivingCarTickets").add(t);
            } else {
                t = b.find("receivingCarTickets", "id", id);
                if (t == null || num(t, "storeId", 0) != store) return b.fail(100401, "接车单不存在");
                if (num(t, "billId", 0) > 0) return b.fail(100401, "该接车单已开单，不能修改");
            }
            t.add("customerId", c.get("id"));
            t.add("carId", c.get("carId"));
            t.add("carNo", c.get("carNo"));
            t.add("userName", c.get("userName"));
            t.add("mobile", c.get("mobile"));
            for (String f : KEPT) {
                if (r.body.has(f)) t.add(f, r.body.get(f).deepCopy());
            }
            t.addProperty("brandId", r.i("carBandId", 0));
            t.add("displayChecks", array(r.body.get("displayChecks")));
            // Photos flagged 1 were deleted on the check screen; the order keeps the others.
            JsonArray images = new JsonArray();
            for (JsonElement e : array(r.body.get("receivingcarImages"))) {
                if (e.isJsonObject() && num(e.getAsJsonObject(), "stateId", 0) != 1) images.add(e.deepCopy());
            }
            t.add("images", images);
            // The VIN entered is the car's VIN from now on.
            if (!r.s("vin").trim().isEmpty()) c.addProperty("vin", r.s("vin").trim());
            JsonObject biz = new JsonObject();
            biz.addProperty("id", id);
            return b.envelope(Backend.SUCCESS, r.i("id", 0) == 0 ? "创建接车单成功" : "编辑接车单成功", biz);
        });

        b.post(P + "GetReceivingCarOrderSingleInfo", r -> {
            JsonObject t = b.find("receivingCarTickets", "id", r.i("id", 0));
            if (t == null || num(t, "storeId", 0) != r.storeId()) return b.fail(100401, "接车单不存在");
            JsonObject c = t.has("customerId") ? b.find("customers", "id", num(t, "customerId", 0)) : null;
            if (c == null) c = b.find("customers", "carNo", str(t, "carNo"));
            JsonObject a = c == null ? null : b.find("customerAccounts", "customerId", num(c, "id", 0));
            JsonObject car = c == null ? null : b.find("carInfos", "carId", num(c, "carId", 0));
            JsonObject biz = new JsonObject();
            biz.addProperty("customerId", num(c, "id", 0));
            biz.addProperty("carId", num(c, "carId", 0));
            biz.addProperty("carNo", str(t, "carNo"));
            biz.addProperty("customerName", str(c, "userName"));
            biz.addProperty("mobile", str(c, "mobile"));
            biz.addProperty("logo", str(c, "logo"));
            biz.addProperty("isCurrentServiceadvisor", c == null || !c.has("isCurrentServiceadvisor") || bool(c, "isCurrentServiceadvisor"));
            biz.addProperty("vin", t.has("vin") ? str(t, "vin") : str(c, "vin"));
            biz.addProperty("engineNumber", t.has("engineNumber") ? str(t, "engineNumber") : str(car, "engineNumber"));
            biz.addProperty("carModel", t.has("carModel") ? str(t, "carModel") : str(c, "carModel"));
            biz.addProperty("brandId", num(t, "brandId", num(car, "brandId", 0)));
            biz.addProperty("carLineId", num(t, "carLineId", num(car, "carlineId", 0)));
            biz.addProperty("carModelId", num(t, "carModelId", num(car, "modelId", 0)));
            biz.addProperty("lastMileAge", num(car, "mileAge", 0));
            biz.addProperty("mileage", num(t, "mileage", 0));
            biz.addProperty("employeeId", num(t, "employeeId", 0));
            biz.addProperty("restOil", t.has("restOil") ? str(t, "restOil") : "0");
            biz.addProperty("oldStockPart", num(t, "oldStockPart", 0));
            biz.addProperty("inCarObj", str(t, "inCarObj"));
            biz.addProperty("faultDesc", str(t, "faultDesc"));
            biz.addProperty("startTime", t.has("startTime") ? str(t, "startTime") : str(t, "createTime").replaceAll(":\\d\\d$", ""));
            biz.add("displayChecks", array(t.get("displayChecks")));
            biz.add("recevingCarImages", array(t.get("images")));
            biz.addProperty("signName", str(t, "signName"));
            biz.addProperty("billType", num(t, "billType", 0));
            biz.addProperty("billId", num(t, "billId", 0));
            biz.addProperty("serviceStatusId", num(t, "serviceStatusId", 1));
            biz.addProperty("reportId", num(t, "reportId", 0));
            biz.add("workemployeeIds", array(t.get("workemployeeIds")));
            biz.addProperty("isFollow", bool(a, "isFollow"));
            biz.addProperty("wxAccountId", num(a, "wxAccountId", 0));
            return b.ok(biz);
        });
    }

    /** The id and name of a table's rows (of the store, when store > 0). */
    private static JsonArray list(Backend b, String table, int store) {
        JsonArray out = new JsonArray();
        for (JsonObject o : b.where(table, o -> store == 0 || num(o, "storeId", store) == store)) out.add(pick(o, "id", "name"));
        return out;
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
