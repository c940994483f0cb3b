package backend;

import static backend.Backend.num;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The car and customer file's endpoints (module_car): the file of one car and its customer, create and edit,
 * the business opportunities and their follow-ups, the WeChat binding, and the lists its pickers read.
 *
 * <p>A car and its customer are one row of the shell's table {@code customers} (id = customer id, carId, carNo,
 * vin, carModel, userName, mobile, isVip, ...; a customer with two cars has two rows). seed/car.json adds:
 * {@code carInfos} (by carId: mileage, insurance, owner, photos, model ids, ...), {@code customerInfos} (by
 * customerId: type, contact, source, adviser, address, discounts, balance, photos), {@code businesses} and
 * {@code followUps}, {@code memberCards} (kind vipCard, rechargeCard, userProject, cardPackage, timesPackage),
 * {@code plateSettings}, {@code vinModels} (VIN prefix to model), {@code units},
 * and the lists {@code businessTypes}, {@code insuranceCompanies}, {@code carLevels}, {@code customerSources}. The
 * service records are the shell's {@code orders} of the car's plate. GetReceivingCarOrderInfo and the WeChat binding
 * (GetStoreQrcode, FocusStoreQrcodeBack, CancelFocusStoreQrcode, on the customer's {@code customerAccounts} row) are
 * module_order's (OrderCommonEndpoints); it adds this file's {@link #receivingFields}.
 */
final class CarEndpoints {
    private static final String[] PERIODS = {"", "尚未联系", "有兴趣", "意向明确", "成交", "输单"};
    private static final String[] CAR_TYPES = {"", "小型轿车", "大型汽车", "专用汽车", "特种车", "", "", "", "三轮摩托车"};

    private CarEndpoints() {
    }

    static void register(Backend b) {
        // ---- the car file ----
        b.post("/service/v1/Customer/GetCarInfoDetailById", r -> {
            JsonObject row = carRow(b, r.storeId(), r.i("id", 0), r.s("carNo"));
            if (row == null) return b.fail(100401, "暂无车辆详情信息");
            return b.ok(detail(b, r.storeId(), row, r.user()));
        });
        // ---- create and edit ----
        b.post("/service/v1/StoreData/GetSettingCar", r -> {
            JsonObject s = b.find("plateSettings", "storeId", r.storeId());
            if (s == null) return b.fail(100401, "未设置车牌前缀");
            return b.ok(pick(s, "id", "province", "city"));
        });
        b.post("/service/v1/StoreData/GetVinSearchCar", r -> {
            String vin = r.s("vin").trim().toUpperCase(Locale.ROOT);
            for (JsonObject m : b.table("vinModels")) {
                if (!vin.isEmpty() && vin.startsWith(str(m, "vinPrefix"))) return b.ok(pick(m, "vehicleName", "brandId", "carlineId", "modelId"));
            }
            return b.fail(100401, "未查到该VIN的车型");
        });
        b.post("/service/v1/Customer/GetCustomerByKeyword", r -> {
            int store = r.storeId();
            String name = r.s("name").trim();
            String phone = r.s("phoneNumber").trim();
            int type = r.i("customerTypeId", 0);
            JsonArray out = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject c : b.where("customers", c -> num(c, "storeId", 0) == store)) {
                int id = num(c, "id", 0);
                if (seen.contains(id)) continue;
                if (name.isEmpty() && phone.isEmpty()) continue;
                if (!name.isEmpty() && !str(c, "userName").contains(name)) continue;
                if (!phone.isEmpty() && !str(c, "mobile").contains(phone)) continue;
                if (type > 0 && num(customerInfo(b, id), "customerTypeId", 1) != type) continue;
                seen.add(id);
                JsonObject o = new JsonObject();
                o.addProperty("customerId", id);
                o.addProperty("mobile", str(c, "mobile"));
                o.addProperty("userName", str(c, "userName"));
                out.add(o);
            }
            return b.ok(out);
        });
        b.post("/service/v1/Customer/CreatCarAndCustomeInfo", r -> {
            int store = r.storeId();
            String carNo = r.s("carNo").trim().toUpperCase(Locale.ROOT);
            if (carNo.isEmpty()) return b.fail(100401, "车牌不能为空");
            if (r.s("customerName").trim().isEmpty()) return b.fail(100401, "姓名不能为空");
            if (!b.where("customers", c -> num(c, "storeId", 0) == store && str(c, "carNo").equalsIgnoreCase(carNo)).isEmpty()) {
                return b.fail(100401, "车辆已存在");
            }
            String vin = r.s("vin").trim();
            if (!vin.isEmpty() && !b.where("customers", c -> num(c, "storeId", 0) == store && str(c, "vin").equalsIgnoreCase(vin)).isEmpty()) {
                return b.fail(100401, "VIN码已经存在");
            }
            String mobile = r.s("mobile").trim();
            JsonObject same = mobile.isEmpty() ? null : first(b.where("customers", c -> num(c, "storeId", 0) == store && mobile.equals(str(c, "mobile"))));
            int customerId = same != null ? num(same, "id", 0) : b.nextId("customers", "id");
            int carId = b.nextId("customers", "carId");
            JsonObject row = new JsonObject();
            row.addProperty("id", customerId);
            row.addProperty("storeId", store);
            row.addProperty("userName", same != null ? str(same, "userName") : r.s("customerName").trim());
            row.addProperty("mobile", mobile);
            row.addProperty("carId", carId);
            row.addProperty("carNo", carNo);
            row.addProperty("vin", vin);
            row.addProperty("carModel", model(r.body));
            row.addProperty("serviceTimes", 0);
            row.addProperty("isVip", same != null ? str(same, "isVip") : "0");
            row.addProperty("logo", "");
            row.addProperty("isCurrentServiceadvisor", true);
            b.table("customers").add(row);
            JsonObject car = carInfo(b, carId);
            car.addProperty("brandId", r.i("brandId", 0));
            car.addProperty("carlineId", r.i("carlineId", 0));
            car.addProperty("modelId", r.i("modelId", 0));
            car.addProperty("isspecial", r.i("isspecial", 0));
            if (!r.s("vehicleLicense").isEmpty()) car.addProperty("vehicleLicenseImg", upload(b, r.s("vehicleLicense")));
            if (same == null) {
                JsonObject cus = customerInfo(b, customerId);
                cus.addProperty("customerTypeId", r.i("cartypeId", 1));
                cus.addProperty("contact", r.s("contact"));
                cus.addProperty("contactTel", r.s("contactTel"));
                JsonObject u = r.user();
                if (u != null) cus.addProperty("serviceAdvisorId", num(u, "employeeId", 0));
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("carId", carId);
            biz.addProperty("customerId", customerId);
            return b.ok(biz);
        });
        // Plate, VIN, model and the customer's name and mobile (the create-or-edit screen and the licence upload).
        b.post("/service/v1/ServiceRecord/ModfiyCarInfo", r -> {
            int store = r.storeId();
            int carId = r.i("carId", 0);
            int customerId = r.i("customerId", 0);
            JsonObject row = carId > 0 ? b.find("customers", "carId", carId) : b.find("customers", "id", customerId);
            if (row == null) return b.fail(100401, "车辆不存在");
            String carNo = r.s("carNo").trim().toUpperCase(Locale.ROOT);
            JsonObject target = row;
            if (!carNo.isEmpty() && !b.where("customers", c -> num(c, "storeId", 0) == store && c != target
                    && str(c, "carNo").equalsIgnoreCase(carNo)).isEmpty()) {
                return b.fail(100401, "车牌已存在");
            }
            if (num(row, "carId", 0) == 0) row.addProperty("carId", b.nextId("customers", "carId"));
            if (!carNo.isEmpty()) row.addProperty("carNo", carNo);
            row.addProperty("vin", r.s("vin").trim());
            row.addProperty("carModel", model(r.body));
            for (JsonObject c : b.where("customers", c -> num(c, "id", 0) == num(target, "id", 0))) {
                if (!r.s("customerName").trim().isEmpty()) c.addProperty("userName", r.s("customerName").trim());
                c.addProperty("mobile", r.s("customerMobile").trim());
            }
            JsonObject car = carInfo(b, num(row, "carId", 0));
            car.addProperty("brandId", r.i("brandId", 0));
            car.addProperty("carlineId", r.i("carlineId", 0));
            car.addProperty("modelId", r.i("modelId", 0));
            car.addProperty("isspecial", r.i("isspecial", 0));
            if (r.body.has("customerTypeId") && !r.body.get("customerTypeId").isJsonNull()) {
                customerInfo(b, num(row, "id", 0)).addProperty("customerTypeId", r.i("customerTypeId", 1));
            }
            return b.ok(null);
        });
        // The car's details (the edit-car screen and the licence upload).
        b.post("/service/v1/Customer/ModfiyCarInfo", r -> {
            int carId = r.i("id", 0);
            if (b.find("customers", "carId", carId) == null) return b.fail(100401, "车辆不存在");
            JsonObject car = carInfo(b, carId);
            for (String f : new String[]{"mileAge", "nextMaintenanceMileAge", "nextMaintenanceTime", "annualDue", "businessExpireCompanyId",
                    "insuranceexpires", "carAttributeTypeId", "carLevelId", "color", "engineNumber", "usingNatureId", "buyTime",
                    "ownerName", "ownerMobile", "qltgg", "hltgg", "displacement", "unitId"}) {
                copy(r.body, f, car, f);
            }
            copy(r.body, "carTypeId", car, "cartypeId");
            if (!r.s("vehicleLicense").isEmpty()) car.addProperty("vehicleLicenseImg", upload(b, r.s("vehicleLicense")));
            car.add("urls", photos(r.body));
            return b.ok(result("更新车辆信息成功"));
        });
        b.post("/service/v1/Customer/ModifyCustomInfo", r -> modifyCustomer(b, r));

        // ---- pickers ----
        b.post("/service/v1/StoreData/GetInsuranceCompanyList", r -> b.ok(list(b, "insuranceCompanies")));
        b.post("/service/v1/StoreData/GetCarLevelList", r -> b.ok(list(b, "carLevels")));
        b.post("/service/v1/StoreData/GetCustomerSoureList", r -> b.ok(list(b, "customerSources")));
        b.post("/service/v1/Customer/GetBusinessType", r -> b.ok(list(b, "businessTypes")));
        b.post("/service/v1/StoreData/GetUnitList", r -> {
            int store = r.storeId();
            String kw = r.s("keyWord").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.where("units", u -> num(u, "storeId", 0) == store && str(u, "unitName").contains(kw))) {
                out.add(pick(u, "unitId", "unitName"));
            }
            return b.ok(page(out, r.i("pageIndex", 1), 10));
        });

        // ---- business opportunities ----
        b.post("/service/v1/Customer/GetBusinessDetailById", r -> {
            JsonObject o = b.find("businesses", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "商机不存在");
            return b.ok(pick(o, "id", "projectName", "type", "process", "estimatePayTime", "nextFollowupTime", "lastStoreTime", "money",
                    "ownerId", "expireTime", "remark", "checkTime", "checkPart", "checkName", "checkOperate", "checkMileage"));
        });
        b.post("/service/v1/Customer/CreateAndModifyBusiness", r -> {
            if (r.s("projectName").trim().isEmpty()) return b.fail(100401, "请输入产品/项目名称");
            JsonObject o;
            if (r.i("id", 0) > 0) {
                o = b.find("businesses", "id", r.i("id", 0));
                if (o == null) return b.fail(100401, "商机不存在");
            } else {
                JsonObject row = b.find("customers", "carId", r.i("carId", 0));
                if (row == null) row = carRow(b, r.storeId(), 0, r.s("carNo"));
                if (row == null) return b.fail(100401, "车辆不存在");
                o = new JsonObject();
                o.addProperty("id", b.nextId("businesses", "id"));
                o.addProperty("storeId", r.storeId());
                o.addProperty("typeId", 0);
                o.addProperty("carId", num(row, "carId", 0));
                o.addProperty("customerId", num(row, "id", 0));
                o.addProperty("carNo", str(row, "carNo"));
                o.addProperty("customerName", str(row, "userName"));
                o.addProperty("lastStoreTime", lastVisit(b, str(row, "carNo")));
                b.table("businesses").add(o);
            }
            for (String f : new String[]{"projectName", "type", "process", "estimatePayTime", "nextFollowupTime", "money", "ownerId", "expireTime", "remark"}) {
                copy(r.body, f, o, f);
            }
            return b.ok(null);
        });
        b.post("/service/v1/Customer/CreateBusinesSopportUnityFllow", r -> {
            JsonObject o = b.find("businesses", "id", r.i("boid", 0));
            if (o == null) return b.fail(100401, "商机不存在");
            if (r.i("fllowType", 0) == 0) return b.fail(100401, "请选择跟进方式");
            JsonObject f = new JsonObject();
            f.addProperty("id", b.nextId("followUps", "id"));
            f.addProperty("businessId", num(o, "id", 0));
            f.addProperty("fllowType", r.i("fllowType", 0));
            f.addProperty("comment", r.s("comment"));
            JsonObject u = r.user();
            f.addProperty("fllowName", u == null ? "" : str(u, "fullName"));
            f.addProperty("fllowTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            int process = r.i("process", 0);
            f.addProperty("salePeriod", process > 0 && process < PERIODS.length ? PERIODS[process] : "");
            b.table("followUps").add(f);
            if (process > 0) o.addProperty("process", process);
            copy(r.body, "estimatePayTime", o, "estimatePayTime");
            copy(r.body, "nextFollowupTime", o, "nextFollowupTime");
            if (r.i("businessType", 0) == 0) copy(r.body, "money", o, "money");
            return b.ok(result("提交跟进记录成功"));
        });
    }

    /**
     * The customer's details as the edit screen sends them (only the fields the body has; module_order's fee screen
     * sends the rates alone).
     */
    private static JsonObject modifyCustomer(Backend b, Backend.Request r) {
        int customerId = r.i("id", 0);
        if (b.find("customers", "id", customerId) == null) return b.fail(100401, "客户不存在");
        JsonObject cus = customerInfo(b, customerId);
        for (String f : new String[]{"customerTypeId", "contact", "contactTel", "customerSourceId", "serviceAdvisorId", "address",
                "birthday", "pmcRate", "smcRate", "comment"}) {
            copy(r.body, f, cus, f);
        }
        copy(r.body, "driverslicenseexpires", cus, "driversLicenseExpires");
        if (r.body.has("sex")) cus.addProperty("sex", r.i("sex", 1) == 1);
        if (r.body.has("urls")) cus.add("urls", photos(r.body));
        return b.ok(result("更新用户信息成功"));
    }

    /** The car's and customer's fields of GetReceivingCarOrderInfo that module_order's answer of it leaves out. */
    static void receivingFields(Backend b, JsonObject row, JsonObject out) {
        JsonObject car = carInfo(b, num(row, "carId", 0));
        out.addProperty("customerTypeId", num(customerInfo(b, num(row, "id", 0)), "customerTypeId", 1));
        out.addProperty("engineNumber", str(car, "engineNumber"));
        out.addProperty("mileage", num(car, "mileAge", 0));
        out.addProperty("carLineId", num(car, "carlineId", 0));
        out.addProperty("brandId", num(car, "brandId", 0));
        out.addProperty("carModelId", num(car, "modelId", 0));
    }

    /** The row of the store's customers for this car: by carId when given, else by plate. */
    private static JsonObject carRow(Backend b, int store, int carId, String carNo) {
        for (JsonObject c : b.where("customers", c -> num(c, "storeId", 0) == store)) {
            if (carId > 0 ? num(c, "carId", 0) == carId : !carNo.isEmpty() && str(c, "carNo").equalsIgnoreCase(carNo.trim())) return c;
        }
        return null;
    }

    /** The car's extended record (made when missing). */
    private static JsonObject carInfo(Backend b, int carId) {
        JsonObject o = b.find("carInfos", "carId", carId);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("carId", carId);
            b.table("carInfos").add(o);
        }
        return o;
    }

    /** The customer's extended record (made when missing). */
    private static JsonObject customerInfo(Backend b, int customerId) {
        JsonObject o = b.find("customerInfos", "customerId", customerId);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("customerId", customerId);
            o.addProperty("customerTypeId", 1);
            b.table("customerInfos").add(o);
        }
        return o;
    }

    private static JsonObject detail(Backend b, int store, JsonObject row, JsonObject user) {
        int carId = num(row, "carId", 0);
        int customerId = num(row, "id", 0);
        JsonObject car = carInfo(b, carId);
        JsonObject cus = customerInfo(b, customerId);
        JsonObject biz = new JsonObject();
        biz.addProperty("id", carId);
        biz.addProperty("carModel", str(row, "carModel"));
        biz.addProperty("customerName", str(row, "userName"));
        biz.addProperty("logo", str(row, "logo"));
        biz.addProperty("mobile", str(row, "mobile"));
        biz.addProperty("amount", dbl(cus, "amount"));
        biz.addProperty("vin", str(row, "vin"));
        biz.addProperty("consume", consumed(b, store, str(row, "carNo")));
        biz.addProperty("isCurrentServiceadvisor", !row.has("isCurrentServiceadvisor") || Backend.bool(row, "isCurrentServiceadvisor"));

        JsonArray businesses = new JsonArray();
        for (JsonObject o : b.where("businesses", o -> num(o, "carId", 0) == carId)) {
            JsonObject x = pick(o, "id", "typeId", "projectName", "money", "process", "carNo", "customerName", "lastStoreTime", "estimatePayTime",
                    "nextFollowupTime", "expireTime", "checkTime", "checkPart", "checkName", "checkOperate", "checkMileage", "checkTypeId",
                    "orderId", "reportId");
            x.addProperty("mobile", str(row, "mobile"));
            x.addProperty("carModel", str(row, "carModel"));
            x.addProperty("ownerName", str(b.find("employees", "id", num(o, "ownerId", 0)), "name"));
            x.addProperty("type", str(b.find("businessTypes", "id", num(o, "type", 0)), "name"));
            JsonArray follows = new JsonArray();
            List<JsonObject> fs = b.where("followUps", f -> num(f, "businessId", 0) == num(o, "id", 0));
            fs.sort(Comparator.comparing((JsonObject f) -> str(f, "fllowTime")).reversed());
            for (JsonObject f : fs) follows.add(pick(f, "id", "fllowType", "comment", "fllowName", "fllowTime", "salePeriod"));
            x.add("followUpRecord", follows);
            businesses.add(x);
        }
        biz.add("businesSopports", businesses);

        JsonArray records = new JsonArray();
        List<JsonObject> orders = b.where("orders", o -> num(o, "storeId", 0) == store && str(o, "carNo").equalsIgnoreCase(str(row, "carNo")));
        orders.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        for (JsonObject o : orders) {
            JsonObject x = pick(o, "id", "no", "carNo", "startTime", "billType", "isPayAll", "revokeReason");
            x.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", dbl(o, "totalPrice")));
            x.addProperty("serviceName", str(o, "name"));
            x.addProperty("isReturnGoods", false);
            x.addProperty("serviceStatusId", num(o, "serviceStatusid", 0));
            records.add(x);
        }
        biz.add("serviceRecords", records);

        JsonObject more = new JsonObject();
        JsonObject cm = new JsonObject();
        cm.addProperty("customerId", String.valueOf(customerId));
        cm.addProperty("isVip", str(row, "isVip"));
        int type = num(cus, "customerTypeId", 1);
        cm.addProperty("customerTypeId", type);
        cm.addProperty("customerTypeName", type == 2 ? "单位客户" : "个人客户");
        cm.add("contact", val(cus, "contact"));
        cm.add("contactTel", val(cus, "contactTel"));
        cm.addProperty("storeName", str(b.find("stores", "storeid", store), "storeName"));
        cm.add("customerSourceId", val(cus, "customerSourceId"));
        cm.add("customerSourceName", nameOf(b, "customerSources", cus, "customerSourceId"));
        for (String f : new String[]{"address", "birthday", "sex", "driversLicenseExpires", "pmcRate", "smcRate", "porintScores", "comment", "serviceAdvisorId"}) {
            cm.add(f, val(cus, f));
        }
        cm.add("serviceAdvisorName", nameOf(b, "employees", cus, "serviceAdvisorId"));
        cm.add("urls", cus.has("urls") ? cus.get("urls").deepCopy() : new JsonArray());
        more.add("customerMoreInfo", cm);

        JsonObject km = new JsonObject();
        km.addProperty("carId", carId);
        for (String f : new String[]{"mileAge", "nextMaintenanceMileAge", "nextMaintenanceTime", "annualDue", "insuranceexpires", "carAttributeTypeId",
                "unitId", "cartypeId", "carLevelId", "color", "engineNumber", "displacement", "usingNatureId", "buyTime", "ownerName", "ownerMobile",
                "qltgg", "hltgg", "vehicleLicenseImg", "carNote"}) {
            km.add(f, val(car, f));
        }
        int insurer = num(car, "businessExpireCompanyId", 0);
        km.add("businessExpireCompanyId", insurer == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(String.valueOf(insurer)));
        km.add("businessExpireCompanyName", nameOf(b, "insuranceCompanies", car, "businessExpireCompanyId"));
        int belong = num(car, "carAttributeTypeId", 0);
        km.add("carAttributeTypeName", belong == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(belong == 2 ? "单位车辆" : "个人车辆"));
        JsonObject unit = b.find("units", "unitId", num(car, "unitId", 0));
        km.add("unitName", unit == null ? JsonNull.INSTANCE : unit.get("unitName"));
        int carType = num(car, "cartypeId", 0);
        km.add("cartypeName", carType > 0 && carType < CAR_TYPES.length && !CAR_TYPES[carType].isEmpty()
                ? new com.google.gson.JsonPrimitive(CAR_TYPES[carType]) : JsonNull.INSTANCE);
        km.add("carLevelName", nameOf(b, "carLevels", car, "carLevelId"));
        int use = num(car, "usingNatureId", 0);
        km.add("usingNatureName", use == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(use == 2 ? "营运" : "非营运"));
        JsonArray others = new JsonArray();
        for (JsonObject c : b.where("customers", c -> num(c, "id", 0) == customerId && num(c, "carId", 0) != carId && num(c, "storeId", 0) == store)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", num(c, "carId", 0));
            x.addProperty("carNo", str(c, "carNo"));
            x.addProperty("carModel", str(c, "carModel"));
            others.add(x);
        }
        km.add("carList", others);
        km.add("urls", car.has("urls") ? car.get("urls").deepCopy() : new JsonArray());
        more.add("carMoreInfo", km);
        biz.add("more", more);

        JsonObject vip = new JsonObject();
        vip.add("vipCards", cards(b, customerId, "vipCard", "id", "templateName", "cardNo", "amount", "expirationDate", "storeName"));
        vip.add("vipRechargeCards", cards(b, customerId, "rechargeCard", "id", "templateName", "cardNo", "amount", "expirationDate"));
        vip.add("userProjects", cards(b, customerId, "userProject", "id", "money", "objectDetail", "startTime", "endTime"));
        vip.add("vipCardPackages", cards(b, customerId, "cardPackage", "serviceName", "projectName", "price"));
        vip.add("vipTimesCardPackages", cards(b, customerId, "timesPackage", "serviceName", "expirationdate", "price", "projects"));
        biz.add("vipCustomCard", vip);
        return biz;
    }

    private static JsonArray cards(Backend b, int customerId, String kind, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.where("memberCards", c -> num(c, "customerId", 0) == customerId && kind.equals(str(c, "kind")))) out.add(pick(c, fields));
        return out;
    }

    /** What the car's settled and finished orders came to. */
    private static double consumed(Backend b, int store, String carNo) {
        double sum = 0;
        for (JsonObject o : b.where("orders", o -> num(o, "storeId", 0) == store && str(o, "carNo").equalsIgnoreCase(carNo))) {
            String st = str(o, "serviceStatusid");
            if (st.equals("20") || st.equals("25") || st.equals("26")) sum += dbl(o, "totalPrice");
        }
        return sum;
    }

    private static String lastVisit(Backend b, String carNo) {
        String last = "";
        for (JsonObject o : b.where("orders", o -> str(o, "carNo").equalsIgnoreCase(carNo))) {
            String d = str(o, "startTime");
            if (d.compareTo(last) > 0) last = d;
        }
        return last;
    }

    private static JsonElement nameOf(Backend b, String table, JsonObject o, String idField) {
        JsonObject x = b.find(table, "id", num(o, idField, 0));
        return x == null ? JsonNull.INSTANCE : x.get("name");
    }

    private static JsonArray list(Backend b, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject o : b.table(table)) out.add(pick(o, "id", "name"));
        return out;
    }

    private static String model(JsonObject body) {
        String m = str(body, "customModel").trim();
        if (!m.isEmpty()) return m;
        return (str(body, "customBrand") + " " + str(body, "customLine")).trim();
    }

    /** Photos after an edit: the urls sent, without the ones asked to be deleted. */
    private static JsonArray photos(JsonObject body) {
        List<String> gone = new ArrayList<>();
        if (body.has("deleteUrls") && body.get("deleteUrls").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("deleteUrls")) gone.add(e.getAsString());
        }
        JsonArray out = new JsonArray();
        if (body.has("urls") && body.get("urls").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("urls")) {
                if (!gone.contains(e.getAsString())) out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Stores an uploaded image (Base64) as a file record and gives its address. */
    private static String upload(Backend b, String base64) {
        JsonObject f = new JsonObject();
        int id = b.nextId("files", "id");
        f.addProperty("id", id);
        f.addProperty("size", base64.length());
        f.addProperty("picUrl", "/upload/" + id + ".png");
        b.table("files").add(f);
        return "/upload/" + id + ".png";
    }

    private static void copy(JsonObject from, String f, JsonObject to, String g) {
        if (from.has(f)) to.add(g, from.get(f).deepCopy());
    }

    private static JsonElement val(JsonObject o, String f) {
        return o.has(f) ? o.get(f).deepCopy() : JsonNull.INSTANCE;
    }

    private static double dbl(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return Double.parseDouble(e.getAsString());
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject result(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(Backend.SUCCESS));
        o.addProperty("msg", msg);
        return o;
    }
}
