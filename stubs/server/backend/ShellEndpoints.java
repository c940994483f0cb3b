/*
 * Registers the shell's POST handlers on a Backend, which read, filter, page or change rows of
 * in-memory JSON tables (users, roles, stores, employees, customers, orders, messages, reports,
 * files, appPackages) and mostly answer through b.ok or b.fail with code 100401. Login and token
 * refresh issue a user's tokens in place, and logout blanks them. The customer and order lists
 * keep only the request's store and rows matching the keyword, and orders are sorted by startTime
 * text, newest first. The upgrade picks the highest package version above the caller's, comparing
 * dot-separated parts as numbers with their non-digits removed and missing parts counted as 0. The
 * download route serves a seed file named by the path's last segment, but only for a path that
 * some package lists as its packageUrl.
 */
package backend;

import static backend.Backend.bool;
import static backend.Backend.num;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The shell's endpoints (start, login and gestures, home and its tabs, messages, pickers, upgrade, upload), from
 * the tables stores, users, roles, employees, customers, orders, messages, config, appPackages (seed/shell.json)
 * and the reports and files they make; a package's file is served from the seed folder.
 */
final class ShellEndpoints {
    private ShellEndpoints() {
    }

    static void register(Backend b) {
        // ---- StoreUser ----
        b.post("/service/v1/StoreUser/login", r -> {
            JsonObject u = b.find("users", "username", r.s("username"));
            if (u == null || !str(u, "password").equals(r.s("password"))) return b.fail(100401, "用户名或密码错误");
            b.issueTokens(u);
            JsonObject role = b.find("roles", "roleId", num(u, "roleId", 0));
            JsonObject biz = pick(u, "storeId", "username", "headImg", "mobile", "wxOpenId", "employeeId", "token",
                    "refreshToken", "fullName", "roleId", "subDbId", "masterId", "userId");
            biz.addProperty("isSetGesturePassWord", !str(u, "gesture").isEmpty());
            biz.addProperty("isSuperAdmin", false);
            biz.addProperty("isAgentAdmin", false);
            biz.addProperty("roleName", str(role, "roleName"));
            return b.ok(biz);
        });
        b.post("/service/v1/StoreUser/LogOut", r -> {
            JsonObject u = b.find("users", "userId", r.i("userId", 0));
            if (u == null) return b.fail(100401, "用户不存在");
            u.addProperty("token", "");
            u.addProperty("refreshToken", "");
            return b.ok(null);
        });
        b.post("/service/v1/StoreUser/RefreshToken", r -> {
            JsonObject u = b.refreshUser(r.s("token"));
            if (u == null) return b.fail(100401, "请重新登录");
            b.issueTokens(u);
            JsonObject biz = pick(u, "token", "refreshToken");
            biz.addProperty("code", String.valueOf(Backend.SUCCESS));
            return b.ok(biz);
        });
        b.post("/service/v1/StoreUser/EditGesturePassword", r -> {
            JsonObject u = b.find("users", "username", r.s("userName"));
            if (u == null || r.s("passWord").isEmpty()) return b.fail(100401, "手势密码设置失败");
            u.addProperty("gesture", r.s("passWord"));
            return b.ok(result("手势密码设置成功"));
        });
        b.post("/service/v1/StoreUser/ValidateGesturePassword", r -> {
            JsonObject u = b.find("users", "username", r.s("userName"));
            if (u == null || str(u, "gesture").isEmpty() || !str(u, "gesture").equals(r.s("passWord"))) {
                return b.fail(100401, "手势密码错误");
            }
            return b.ok(result("手势密码正确"));
        });
        b.post("/service/v1/StoreUser/ModifyPassword", r -> {
            JsonObject u = b.find("users", "username", r.s("userName"));
            if (u == null || !str(u, "password").equals(r.s("oldPassword"))) return b.fail(100401, "原密码错误");
            if (r.s("newPassword").isEmpty()) return b.fail(100401, "新密码不能为空");
            u.addProperty("password", r.s("newPassword"));
            return b.ok(result("密码修改成功"));
        });
        b.post("/service/v1/StoreUser/GetUserInfoByUserName", r -> {
            JsonObject u = b.find("users", "username", r.s("userName"));
            if (u == null) return b.fail(100401, "用户不存在");
            JsonObject biz = pick(u, "headImg", "mobile");
            biz.addProperty("userName", str(u, "username"));
            biz.addProperty("name", str(u, "fullName"));
            biz.addProperty("aboutUrl", "");
            biz.addProperty("storeName", str(b.find("stores", "storeid", r.storeId()), "storeName"));
            return b.ok(biz);
        });

        // ---- StoreData ----
        b.post("/service/v1/StoreData/SelectStoreList", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject s : b.table("stores")) {
                if (u == null || contains(u.getAsJsonArray("storeIds"), num(s, "storeid", 0))) out.add(pick(s, "storeid", "storeName"));
            }
            return b.ok(out);
        });
        b.post("/service/v1/StoreData/GetCarNoAndVinRule", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : b.table("config")) out.add(pick(c, "id", "configKey", "configVal"));
            return b.ok(out);
        });
        b.post("/service/v1/StoreData/getStoreUserRoleList", r -> {
            JsonObject u = r.user();
            if (u == null) return b.fail(100401, "请重新登录");
            JsonArray out = new JsonArray();
            for (JsonElement id : u.getAsJsonArray("roleIds")) {
                JsonObject role = b.find("roles", "roleId", id.getAsInt());
                if (role != null) out.add(pick(role, "roleId", "roleName"));
            }
            return b.ok(out);
        });
        b.post("/service/v1/StoreData/HasRightForStoreUser", r -> {
            int roleId = r.i("roleId", 0);
            if (roleId == 0) roleId = num(r.user(), "roleId", 0);
            JsonObject role = b.find("roles", "roleId", roleId);
            JsonArray rights = role == null ? new JsonArray() : role.getAsJsonArray("rights");
            JsonArray out = new JsonArray();
            for (int id : r.ints("moduleId")) {
                JsonObject m = new JsonObject();
                m.addProperty("moduleId", id);
                m.addProperty("isHasPermissions", contains(rights, id));
                out.add(m);
            }
            JsonObject biz = new JsonObject();
            biz.add("moduleHasRole", out);
            return b.ok(biz);
        });
        Backend.Handler employees = r -> {
            int store = r.storeId();
            JsonArray out = new JsonArray();
            for (JsonObject e : b.where("employees", e -> num(e, "storeId", 0) == store)) {
                out.add(pick(e, "id", "firstLetter", "name", "mobile", "groupName", "groupId"));
            }
            return b.ok(out);
        };
        b.post("/service/v1/StoreData/GetEmployeeList", employees);
        b.post("/service/v1/TeamWork/GetEmployeeListByStoreId", employees);
        b.post("/stock/v1/StoreData/GetStoreApplication", r -> {
            JsonObject s = b.find("stores", "storeid", r.storeId());
            if (s == null) return b.fail(100401, "门店不存在");
            JsonObject biz = new JsonObject();
            biz.addProperty("stateId", num(s, "kuaizhunStateId", 0));
            biz.addProperty("functionType", num(s, "kuaizhunFunctionType", 1));
            return b.ok(biz);
        });

        // ---- Customer ----
        b.post("/service/v1/Customer/SearchVipCustomerByStoreId", r -> b.ok(page(customers(b, r), r.i("pageIndex", 1), 10)));
        b.post("/service/v1/Customer/GetVipCustomerByStoreId", r -> b.ok(page(customers(b, r), r.i("pageIndex", 1), 10)));

        // ---- ServiceRecord ----
        b.post("/service/v1/ServiceRecord/GetServiceRecordByStoreIdV2", r -> b.ok(page(orders(b, r), r.i("pageIndex", 1), 10)));
        b.post("/service/v1/ServiceRecord/ModifyServiceRecordStatus", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "工单不存在");
            o.addProperty("serviceStatusid", String.valueOf(r.i("serviceStatusId", 0)));
            o.addProperty("revokeReason", r.s("revokereason"));
            return b.ok(null);
        });
        b.post("/service/v1/ServiceRecord/DeleteRecord", r -> {
            JsonObject o = b.find("orders", "id", r.i("id", 0));
            if (o == null) return b.fail(100401, "工单不存在");
            b.table("orders").remove(o);
            return b.ok(null);
        });
        b.post("/service/v1/ServiceRecord/GetPendingTotalRecordByStoreId", r -> {
            int store = r.storeId();
            JsonObject u = r.user();
            JsonObject biz = new JsonObject();
            biz.addProperty("pendingDateTotalRecord", b.where("reservations", o -> num(o, "storeId", 0) == store && !bool(o, "done")).size());
            biz.addProperty("pendingPriceTotalRecord", status(b, store, "8"));
            biz.addProperty("pendingSettlementTotalRecord", status(b, store, "20"));
            biz.addProperty("pendingOnAccountTotalRecord", b.where("orders", o -> num(o, "storeId", 0) == store
                    && "25".equals(str(o, "serviceStatusid")) && !bool(o, "isPayAll")).size());
            biz.addProperty("pendingVisitTotalRecord", b.where("orders", o -> num(o, "storeId", 0) == store
                    && "26".equals(str(o, "serviceStatusid")) && !bool(o, "visited")).size());
            biz.addProperty("unReadMessage", u == null ? 0 : b.where("messages", m -> num(m, "userId", 0) == num(u, "userId", 0) && !bool(m, "isRead")).size());
            return b.ok(biz);
        });
        b.post("/service/v1/ServiceRecord/CreatAndModifyMaintainReportSendWork", r -> {
            if (r.ints("employeeId").isEmpty()) return b.fail(100401, "请选择派工员工");
            JsonObject rep = b.find("reports", "reportId", r.i("reportId", -1));
            if (rep == null) {
                rep = new JsonObject();
                rep.addProperty("reportId", b.nextId("reports", "reportId"));
                b.table("reports").add(rep);
            }
            rep.addProperty("serviceRecordId", r.i("serviceRecordId", 0));
            rep.addProperty("receivingCarTicketId", r.i("receivingCarTicketId", 0));
            rep.add("employeeId", r.body.get("employeeId"));
            return b.ok(pick(rep, "reportId"));
        });
        b.post("/service/v1/ServiceRecord/FileUp", r -> {
            if (r.raw.length == 0) return b.fail(100401, "没有文件");
            JsonObject f = new JsonObject();
            int id = b.nextId("files", "id");
            f.addProperty("id", id);
            f.addProperty("size", r.raw.length);
            f.addProperty("picUrl", "/upload/" + id + ".png");
            b.table("files").add(f);
            return b.ok(pick(f, "picUrl"));
        });

        // ---- WorkShop ----
        b.post("/service/v1/WorkShop/GetWorkshopStats", r -> {
            int store = r.storeId();
            String from = r.s("startTime");
            String to = r.s("endTime");
            double money = 0;
            double paid = 0;
            int projects = 0;
            int cars = 0;
            int quality = 0;
            double dayMoney = 0;
            double monthMoney = 0;
            for (JsonObject o : b.where("orders", o -> num(o, "storeId", 0) == store)) {
                String d = str(o, "startTime");
                if (d.length() >= 10) d = d.substring(0, 10);
                String st = str(o, "serviceStatusid");
                if (!st.equals("5") && !st.equals("20") && !st.equals("26")) continue;
                if (d.equals(Backend.day(0))) dayMoney += o.get("totalPrice").getAsDouble();
                if (d.startsWith(Backend.day(0).substring(0, 8))) monthMoney += o.get("totalPrice").getAsDouble();
                if ((!from.isEmpty() && d.compareTo(from) < 0) || (!to.isEmpty() && d.compareTo(to) > 0)) continue;
                cars++;
                money += o.get("totalPrice").getAsDouble();
                paid += o.get("totalPaid").getAsDouble();
                projects += num(o, "projectCount", 1);
                if (!st.equals("5")) quality++;
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("workMoney", money);
            biz.addProperty("workProjectCount", projects);
            biz.addProperty("workVehicleTimes", cars);
            biz.addProperty("workQualityTimes", quality);
            // the user's commission: their employee record's rate (percent) of today's and of this month's work
            int rate = num(b.find("employees", "id", num(r.user(), "employeeId", 0)), "commissionRate", 0);
            biz.addProperty("thisDayCommission", dayMoney * rate / 100);
            biz.addProperty("thisMonthCommission", monthMoney * rate / 100);
            biz.addProperty("thisIncome", paid);
            return b.ok(biz);
        });

        // ---- Message ----
        b.post("/service/v1/Message/GetMessageList", r -> {
            int user = r.i("userId", 0);
            List<JsonObject> mine = b.where("messages", m -> num(m, "userId", 0) == user);
            mine.sort(Comparator.comparingInt((JsonObject m) -> num(m, "id", 0)).reversed());
            return b.ok(page(mine, r.i("pageIndex", 1), r.i("pageSize", 10)));
        });
        b.post("/service/v1/Message/MarkRead", r -> {
            int user = r.i("userId", 0);
            List<Integer> ids = r.ints("messageId");
            for (JsonObject m : b.where("messages", m -> num(m, "userId", 0) == user)) {
                if (ids.isEmpty() || ids.contains(num(m, "id", 0))) m.addProperty("isRead", true);
            }
            return b.ok(null);
        });

        // ---- AppUpdatePackage ----
        b.post("/service/v1/AppUpdatePackage/DownLoadAppPackage", r -> {
            String mine = r.s("versionNumber");
            JsonObject newest = null;
            for (JsonObject p : b.table("appPackages")) {
                if (compareVersions(str(p, "versionNumber"), mine) > 0
                        && (newest == null || compareVersions(str(p, "versionNumber"), str(newest, "versionNumber")) > 0)) newest = p;
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("packageUrl", newest == null ? "" : str(newest, "packageUrl"));
            biz.addProperty("versionNumber", newest == null ? mine : str(newest, "versionNumber"));
            biz.addProperty("content", newest == null ? "" : str(newest, "content"));
            return b.ok(biz);
        });
        // a package's file (its packageUrl /download/<name>) holds the bytes of seed/<name>
        b.post("/download/", r -> {
            if (b.find("appPackages", "packageUrl", r.path) == null) throw new FileNotFoundException(r.path);
            return Files.readAllBytes(new File(System.getProperty("user.dir"), "stubs/server/seed" + r.path.substring(r.path.lastIndexOf('/'))).toPath());
        });
    }

    private static JsonObject result(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(Backend.SUCCESS));
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean contains(JsonArray list, int id) {
        if (list == null) return false;
        for (JsonElement e : list) {
            if (e.isJsonPrimitive() && e.getAsInt() == id) return true;
        }
        return false;
    }

    private static int status(Backend b, int store, String statusId) {
        return b.where("orders", o -> num(o, "storeId", 0) == store && statusId.equals(str(o, "serviceStatusid"))).size();
    }

    /** The store's customers whose plate, VIN, name or mobile holds the keyword. */
    private static List<JsonObject> customers(Backend b, Backend.Request r) {
        int store = r.storeId();
        String kw = r.s("keyWord").trim().toUpperCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.where("customers", c -> num(c, "storeId", 0) == store)) {
            if (kw.isEmpty() || str(c, "carNo").toUpperCase(Locale.ROOT).contains(kw) || str(c, "vin").toUpperCase(Locale.ROOT).contains(kw)
                    || str(c, "userName").contains(kw) || str(c, "mobile").contains(kw)) {
                JsonObject row = pick(c, "id", "userName", "carId", "carNo", "mobile", "serviceTimes", "isVip", "logo", "carModel", "isCurrentServiceadvisor");
                row.addProperty("canCredit", bool(b.find("customerAccounts", "customerId", num(c, "id", 0)), "canCredit"));
                out.add(row);
            }
        }
        return out;
    }

    /** The store's orders that pass the filter (types, statuses, dates, advisers) and hold the keyword, newest first. */
    private static List<JsonObject> orders(Backend b, Backend.Request r) {
        int store = r.storeId();
        JsonObject f = r.body.has("filter") && r.body.get("filter").isJsonObject() ? r.body.getAsJsonObject("filter") : new JsonObject();
        List<Integer> types = ints(f, "orderTypeIds");
        List<Integer> statuses = ints(f, "orderStatusIds");
        List<Integer> advisers = ints(f, "pickPeopleIds");
        String from = str(f, "startTime");
        String to = str(f, "endTime");
        String kw = r.s("keyWord").trim().toUpperCase(Locale.ROOT);
        // A customer's list (body customerId and statusId) keeps that customer's orders in those statuses.
        JsonObject customer = r.i("customerId", 0) > 0 ? b.find("customers", "id", r.i("customerId", 0)) : null;
        List<Integer> customerStatuses = r.ints("statusId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("orders", o -> num(o, "storeId", 0) == store)) {
            if (customer != null && !str(customer, "carNo").equals(str(o, "carNo"))) continue;
            if (!customerStatuses.isEmpty() && !customerStatuses.contains(num(o, "serviceStatusid", 0))) continue;
            String d = str(o, "startTime");
            if (d.length() >= 10) d = d.substring(0, 10);
            if (!types.isEmpty() && !types.contains(-1) && !types.contains(num(o, "billType", 0))) continue;
            int st = num(o, "serviceStatusid", 0);
            if (st == 25) st = bool(o, "isPayAll") ? 252 : 253; // the filter's 收讫 and 挂账
            if (!statuses.isEmpty() && !statuses.contains(-1) && !statuses.contains(st)) continue;
            if (!advisers.isEmpty() && !advisers.contains(-1) && !advisers.contains(num(o, "advisorId", 0))) continue;
            if ((!from.isEmpty() && d.compareTo(from) < 0) || (!to.isEmpty() && d.compareTo(to) > 0)) continue;
            if (!kw.isEmpty() && !(str(o, "no").toUpperCase(Locale.ROOT).contains(kw) || str(o, "carNo").toUpperCase(Locale.ROOT).contains(kw)
                    || str(o, "customerName").contains(kw) || str(o, "customerMobile").contains(kw))) continue;
            JsonObject row = o.deepCopy();
            row.remove("advisorId");
            row.remove("projectCount");
            row.remove("visited");
            row.remove("totalPaid"); // the lists add up totalPaid, totalPrice and realMoney: the order's total (totalPrice) once
            row.remove("realMoney");
            row.addProperty("isVip", "1".equals(str(o, "isVip")) ? "True" : "False"); // as the wash detail reads it
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        return out;
    }

    private static List<Integer> ints(JsonObject o, String name) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        }
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parse(x[k]) : 0;
            int q = k < y.length ? parse(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
