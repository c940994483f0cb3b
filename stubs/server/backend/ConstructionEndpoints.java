/*
 * Registers POST handlers under the WorkShop path that read request fields, look up or change rows
 * in the backend's in-memory JSON tables, and answer through b.ok or b.fail with the single code
 * 100401. An order's state is not stored: state() works it out again on every call from its
 * projects' statusId, and only the qcPassed and qcChecked flags are kept on the order. Each
 * dispatch, start, pause, finish or quality verdict also appends a workFlows row through flow().
 * Times are kept as "yyyy-MM-dd HH:mm:ss" strings, and stop and work durations are counted in
 * whole minutes.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The workshop's endpoints (module_construction: scheduling board, dispatch, start/pause/finish, quality checks,
 * job photos), from the tables workOrders, workProjects, workFlows, workImages, workGroups, workLocations
 * (seed/construction.json), the shell's employees, users and roles, and the check-car reports the shell's
 * CreatAndModifyMaintainReportSendWork keeps in "reports". Rights and the employee list are the shell's
 * StoreData endpoints.
 *
 * <p>A work order's state follows its projects (project status: 5 未派工, 1 等待施工, 2 作业中, 3 已中断,
 * 4 质检打回, 7 等待质检, 8 质检通过): 未派工 while a project waits for dispatch, 待质检 once every project is
 * finished, 已完工 after the quality check passed, else 已派工. A user whose role has right 485 (workshop
 * dispatcher) sees all of the store's orders; anyone else the orders they work on or check.
 */
final class ConstructionEndpoints {
    private static final String WS = "/service/v1/WorkShop/";
    private static final int FAIL = 100401;
    private static final Map<Integer, String> PAUSE_REASONS = new LinkedHashMap<>();

    static {
        PAUSE_REASONS.put(8, "等待客户答复");
        PAUSE_REASONS.put(9, "等待保险公司定损");
        PAUSE_REASONS.put(10, "等待配件");
        PAUSE_REASONS.put(1, "等待施工");
        PAUSE_REASONS.put(11, "等待洗车");
    }

    private ConstructionEndpoints() {
    }

    static void register(Backend b) {
        // ---- lists and counts ----
        b.post(WS + "GetWorkTotalByStoreId", r -> {
            List<JsonObject> mine = visible(b, r);
            JsonArray out = new JsonArray();
            for (String key : new String[]{"未派工", "已派工", "待质检", "已完工"}) {
                out.add(total(key, count(mine, o -> state(b, o).equals(key))));
            }
            out.add(total("未完工", count(mine, o -> unfinished(b, o))));
            out.add(total("已质检", count(mine, o -> bool(o, "qcChecked"))));
            return b.ok(out);
        });
        b.post(WS + "GetWorkShopByStoreId", r -> {
            int status = r.i("Status", 0);
            String kw = r.s("keyWord").trim().toUpperCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : visible(b, r)) {
                String st = state(b, o);
                boolean in = status == 0 || (status == 1 && st.equals("未派工")) || (status == 2 && st.equals("已派工"))
                        || (status == 3 && st.equals("待质检")) || (status == 6 && st.equals("已完工"));
                if (in && (kw.isEmpty() || str(o, "carNo").toUpperCase(Locale.ROOT).contains(kw)
                        || str(o, "carModel").toUpperCase(Locale.ROOT).contains(kw))) out.add(row(b, o));
            }
            return rows(b, r, out);
        });
        b.post(WS + "GetDispatchByStoreId", r -> {
            int status = r.i("Status", 5);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : visible(b, r)) {
                if (status == 5 ? unfinished(b, o) : state(b, o).equals("已完工")) out.add(row(b, o));
            }
            return rows(b, r, out);
        });
        b.post(WS + "GetWorkQualityByStoreId", r -> {
            int status = r.i("Status", 3);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : visible(b, r)) {
                if (status == 3 ? state(b, o).equals("待质检") : bool(o, "qcChecked")) out.add(row(b, o));
            }
            return rows(b, r, out);
        });

        // ---- the board's detail ----
        b.post(WS + "GetWorkShopDispatchDetailById", r -> {
            JsonObject o = order(b, r.i("id", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject biz = car(b, o);
            JsonArray work = new JsonArray();
            for (JsonObject p : projects(b, o)) {
                JsonObject w = pick(p, "reportId", "projectId", "projectName", "projectTypeId", "projectTypeName",
                        "resultContent", "stockParts", "statusId", "workTime");
                List<Integer> ids = ids(p);
                w.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
                w.addProperty("employeeName", names(b, ids));
                w.addProperty("statusName", projectStatus(num(p, "statusId", 5)));
                work.add(w);
            }
            biz.add("repairWork", work);
            JsonObject rep = report(b, num(o, "id", 0));
            JsonObject q = new JsonObject();
            if (rep == null) {
                q.addProperty("statusId", -1);
                q.addProperty("statusName", "未派工");
            } else {
                List<Integer> ids = reportEmployees(rep);
                int st = num(rep, "statusId", 0);
                q.addProperty("reportId", num(rep, "reportId", 0));
                q.addProperty("statusId", st);
                q.addProperty("statusName", st == 1 ? "检查完成" : "等待检查");
                q.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
                q.addProperty("employeeName", names(b, ids));
                q.add("result", rep.has("result") ? rep.get("result").deepCopy() : new JsonArray());
            }
            biz.add("qualityWork", q);
            biz.addProperty("employeeId", num(o, "checkerId", 0));
            biz.addProperty("employeeName", names(b, Collections.singletonList(num(o, "checkerId", 0))));
            return b.ok(biz);
        });
        Backend.Handler checker = r -> {
            JsonObject o = order(b, r.i("id", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject e = b.find("employees", "id", r.i("employeeId", 0));
            if (e == null || num(e, "storeId", 0) != num(o, "storeId", 0)) return b.fail(FAIL, "请选择质检员");
            o.addProperty("checkerId", num(e, "id", 0));
            return b.ok(null);
        };
        b.post(WS + "WorkShopModifyChecker", checker);
        b.post(WS + "GetWorkGroupByStoreId", r -> b.ok(named(b, "workGroups", r.storeId())));
        b.post(WS + "GetWorkshopLocationByStoreId", r -> b.ok(named(b, "workLocations", r.storeId())));

        // ---- dispatch ----
        b.post(WS + "ConstructionDispatch", r -> {
            JsonObject p = b.find("workProjects", "projectId", r.i("serviceProjectId", 0));
            if (p == null || num(p, "orderId", 0) != num(order(b, r.i("serviceRecordId", 0)), "id", -1)) {
                return b.fail(FAIL, "施工项目不存在");
            }
            List<Integer> workers = r.ints("employeeId");
            if (workers.isEmpty()) return b.fail(FAIL, "请选择派工员工");
            int st = num(p, "statusId", 5);
            if (st != 5 && st != 1 && st != 4) return b.fail(FAIL, "该项目施工中，不能派工");
            dispatch(b, r, p, workers, r.i("isReWork", 0) == 1 || st == 4);
            return b.ok(null);
        });
        b.post(WS + "BatchDispatch", r -> {
            JsonObject o = order(b, r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            List<Integer> workers = r.ints("employeeId");
            if (workers.isEmpty()) return b.fail(FAIL, "请选择派工员工");
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject p : projects(b, o)) {
                if (num(p, "statusId", 5) == 5) open.add(p);
            }
            if (open.isEmpty()) return b.fail(FAIL, "没有待派工的项目");
            for (JsonObject p : open) dispatch(b, r, p, workers, false);
            return b.ok(null);
        });

        // ---- job control ----
        b.post(WS + "StartConstruction", r -> {
            JsonObject p = b.find("workProjects", "projectId", r.i("serviceProjectId", 0));
            if (p == null) return b.fail(FAIL, "施工项目不存在");
            int st = num(p, "statusId", 5);
            if (st != 1 && st != 3 && st != 4) return b.fail(FAIL, "当前状态不能开工");
            if (st == 3) {
                p.addProperty("stopMinutes", num(p, "stopMinutes", 0) + minutesSince(str(p, "stopTime")));
            }
            if (str(p, "startWorkTime").isEmpty() || st == 4) p.addProperty("startWorkTime", now());
            p.addProperty("remark", "");
            p.addProperty("statusId", 2);
            flow(b, r, p, 2, "开工", "");
            return b.ok(null);
        });
        b.post(WS + "PauseConstruction", r -> {
            JsonObject p = b.find("workProjects", "projectId", r.i("serviceProjectId", 0));
            if (p == null) return b.fail(FAIL, "施工项目不存在");
            if (num(p, "statusId", 5) != 2) return b.fail(FAIL, "当前状态不能中断");
            String reason = PAUSE_REASONS.get(r.i("statusId", 0));
            if (reason == null) return b.fail(FAIL, "请选择中断原因");
            p.addProperty("statusId", 3);
            p.addProperty("remark", reason);
            p.addProperty("stopTime", now());
            flow(b, r, p, 3, "中断", reason);
            return b.ok(null);
        });
        b.post(WS + "FinishConstruction", r -> {
            JsonObject p = b.find("workProjects", "projectId", r.i("serviceProjectId", 0));
            if (p == null) return b.fail(FAIL, "施工项目不存在");
            int st = num(p, "statusId", 5);
            if (st != 2 && st != 3) return b.fail(FAIL, "当前状态不能完工");
            if (st == 3) p.addProperty("stopMinutes", num(p, "stopMinutes", 0) + minutesSince(str(p, "stopTime")));
            p.addProperty("finishTime", now());
            p.addProperty("remark", "");
            p.addProperty("statusId", 7);
            flow(b, r, p, 7, "完工", "");
            return b.ok(null);
        });
        b.post(WS + "GetWorkShopRepairDispatchDetailById", r -> {
            JsonObject p = b.find("workProjects", "reportId", r.i("serviceRecordId", 0));
            if (p == null || num(p, "reportId", 0) <= 0) return b.fail(FAIL, "派工记录不存在");
            JsonObject o = b.find("workOrders", "id", num(p, "orderId", 0));
            JsonObject biz = car(b, o);
            List<Integer> ids = ids(p);
            int st = num(p, "statusId", 5);
            biz.addProperty("projectId", num(p, "projectId", 0));
            biz.addProperty("projectName", str(p, "projectName"));
            biz.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
            biz.addProperty("employeeName", names(b, ids));
            biz.addProperty("dispatchTime", str(p, "dispatchTime"));
            biz.addProperty("dispatchWorkGroupId", num(p, "groupId", 0));
            biz.addProperty("dispatchWorkGroupName", str(b.find("workGroups", "id", num(p, "groupId", 0)), "name"));
            biz.addProperty("dispatchWorkLocation", str(b.find("workLocations", "id", num(p, "locationId", 0)), "name"));
            biz.addProperty("startWorkTime", str(p, "startWorkTime"));
            biz.addProperty("planFinishWorkTime", str(p, "planFinishWorkTime"));
            biz.addProperty("workTimeconsum", workedTime(p));
            biz.addProperty("stopWorkTimeconsum", num(p, "stopMinutes", 0) > 0 || st == 3 ? duration(stopped(p)) : "");
            biz.addProperty("remark", str(p, "remark"));
            biz.addProperty("servicestatusid", st);
            biz.addProperty("statusId", st);
            biz.addProperty("statusName", projectStatus(st));
            biz.addProperty("reportId", num(p, "reportId", 0));
            return b.ok(biz);
        });
        b.post(WS + "GetWorkShopRepairDispatchFlowById", r -> {
            int project = r.i("serviceProjectId", 0);
            List<JsonObject> flows = b.where("workFlows", f -> num(f, "projectId", 0) == project);
            flows.sort(Comparator.comparing((JsonObject f) -> str(f, "createTime")).thenComparingInt(f -> num(f, "flowId", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject f : flows) {
                JsonObject x = pick(f, "flowId", "statusId", "statusName", "editorId", "remark", "createTime");
                x.addProperty("editorName", names(b, Collections.singletonList(num(f, "editorId", 0))));
                out.add(x);
            }
            return b.ok(out);
        });
        b.post(WS + "GetWorkShopQualityDispatchDetailById", r -> {
            JsonObject o = order(b, r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject rep = report(b, num(o, "id", 0));
            if (rep == null) return b.fail(FAIL, "暂无检车派工");
            JsonObject biz = car(b, o);
            List<Integer> ids = reportEmployees(rep);
            int st = num(rep, "statusId", 0);
            biz.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
            biz.addProperty("employeeName", names(b, ids));
            biz.addProperty("dispatchTime", str(rep, "dispatchTime"));
            biz.addProperty("checkTime", str(rep, "checkTime"));
            biz.addProperty("checkName", str(rep, "checkName"));
            biz.addProperty("serviceadVisor", str(o, "serviceAdvisor"));
            biz.addProperty("servicestatusid", st);
            biz.addProperty("statusId", st);
            biz.addProperty("statusName", st == 1 ? "已检车" : "未检车");
            biz.addProperty("reportId", num(rep, "reportId", 0));
            return b.ok(biz);
        });

        // ---- my jobs, quality checks, photos ----
        b.post(WS + "GetWorkJobDetailById", r -> {
            JsonObject o = order(b, r.i("id", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject biz = car(b, o);
            biz.addProperty("servicerecordid", num(o, "id", 0));
            biz.addProperty("employeeId", num(o, "checkerId", 0));
            biz.addProperty("employeeName", names(b, Collections.singletonList(num(o, "checkerId", 0))));
            biz.add("repairWork", work(b, o));
            JsonArray quality = new JsonArray();
            for (JsonObject rep : b.where("reports", x -> num(x, "serviceRecordId", 0) == num(o, "id", 0))) {
                JsonObject q = new JsonObject();
                List<Integer> ids = reportEmployees(rep);
                q.addProperty("reportId", num(rep, "reportId", 0));
                q.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
                q.addProperty("employeeName", names(b, ids));
                q.add("resultContent", rep.has("result") ? rep.get("result").deepCopy() : new JsonArray());
                q.addProperty("statusId", num(rep, "statusId", 0));
                q.addProperty("statusName", num(rep, "statusId", 0) == 1 ? "检查完成" : "等待检查");
                quality.add(q);
            }
            biz.add("qualityWork", quality);
            biz.add("images", images(b, o));
            return b.ok(biz);
        });
        b.post(WS + "GetWorkQualityDetailById", r -> {
            JsonObject o = order(b, r.i("id", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject biz = car(b, o);
            biz.addProperty("id", num(o, "id", 0));
            biz.addProperty("employeeId", num(o, "checkerId", 0));
            biz.addProperty("employeeName", names(b, Collections.singletonList(num(o, "checkerId", 0))));
            biz.add("repairWork", work(b, o));
            biz.add("images", images(b, o));
            return b.ok(biz);
        });
        b.post(WS + "AddWorkShopServiceImage", r -> {
            JsonObject o = order(b, r.i("serviceRecord", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            if (r.s("url").isEmpty()) return b.fail(FAIL, "没有照片");
            JsonObject img = new JsonObject();
            img.addProperty("id", b.nextId("workImages", "id"));
            img.addProperty("orderId", num(o, "id", 0));
            img.addProperty("url", r.s("url"));
            b.table("workImages").add(img);
            JsonObject biz = new JsonObject();
            biz.addProperty("id", num(img, "id", 0));
            return b.ok(biz);
        });
        b.post(WS + "DeleteWorkShopServiceImage", r -> {
            JsonObject o = order(b, r.i("serviceRecord", 0));
            int id = r.i("id", 0);
            String url = r.s("url");
            for (JsonObject img : b.where("workImages", x -> o != null && num(x, "orderId", 0) == num(o, "id", 0))) {
                if ((id > 0 && num(img, "id", 0) == id) || (id <= 0 && str(img, "url").equals(url))) {
                    b.table("workImages").remove(img);
                    return b.ok(null);
                }
            }
            return b.fail(FAIL, "照片不存在");
        });
        b.post(WS + "GetQCDemoteDetailById", r -> {
            JsonObject o = order(b, r.i("serviceRecordId", 0));
            if (o == null) return b.fail(FAIL, "工单不存在");
            JsonObject biz = car(b, o);
            biz.addProperty("servicerecordid", num(o, "id", 0));
            biz.addProperty("workTime", str(o, "startTime"));
            JsonArray list = new JsonArray();
            for (JsonObject p : projects(b, o)) {
                if (num(p, "statusId", 5) != 7) continue;
                JsonObject x = pick(p, "projectId", "projectName");
                x.addProperty("remark", "");
                x.addProperty("actionType", 0);
                list.add(x);
            }
            biz.add("projectList", list);
            return b.ok(biz);
        });
        b.post(WS + "QCDemote", r -> {
            int id = r.i("serviceRecordId", 0) > 0 ? r.i("serviceRecordId", 0) : r.i("id", 0);
            JsonObject o = order(b, id);
            if (o == null) return b.fail(FAIL, "工单不存在");
            if (!state(b, o).equals("待质检")) return b.fail(FAIL, "该工单不在待质检状态");
            if (r.i("actionType", 0) == 1) {
                List<JsonObject> back = new ArrayList<>();
                JsonElement list = r.body.get("qcDemote");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject x = e.getAsJsonObject();
                        JsonObject p = b.find("workProjects", "projectId", num(x, "projectId", 0));
                        if (num(x, "actionType", 0) == 1 && p != null && num(p, "orderId", 0) == num(o, "id", 0)) {
                            p.addProperty("remark", str(x, "remark").isEmpty() ? "质检打回" : str(x, "remark"));
                            back.add(p);
                        }
                    }
                }
                if (back.isEmpty()) return b.fail(FAIL, "请选择打回项目");
                for (JsonObject p : back) {
                    p.addProperty("statusId", 4);
                    flow(b, r, p, 4, "质检打回", str(p, "remark"));
                }
            } else {
                for (JsonObject p : projects(b, o)) {
                    p.addProperty("statusId", 8);
                    flow(b, r, p, 8, "质检通过", "");
                }
                o.addProperty("qcPassed", true);
            }
            o.addProperty("qcChecked", true);
            return b.ok(null);
        });
    }

    // ---- orders ----

    /** The order an id names: a work order's id, or the report id of one of its dispatched projects. */
    private static JsonObject order(Backend b, int id) {
        JsonObject o = b.find("workOrders", "id", id);
        if (o != null || id <= 0) return o;
        JsonObject p = b.find("workProjects", "reportId", id);
        return p == null ? null : b.find("workOrders", "id", num(p, "orderId", 0));
    }

    private static List<JsonObject> projects(Backend b, JsonObject o) {
        int id = num(o, "id", 0);
        return b.where("workProjects", p -> num(p, "orderId", 0) == id);
    }

    /** 未派工, 已派工, 待质检 or 已完工, from the order's projects. */
    private static String state(Backend b, JsonObject o) {
        if (bool(o, "qcPassed")) return "已完工";
        List<JsonObject> ps = projects(b, o);
        boolean done = !ps.isEmpty();
        for (JsonObject p : ps) {
            int st = num(p, "statusId", 5);
            if (st == 5) return "未派工";
            if (st != 7 && st != 8) done = false;
        }
        return done ? "待质检" : "已派工";
    }

    /** Not completed, with at least one project dispatched. */
    private static boolean unfinished(Backend b, JsonObject o) {
        if (bool(o, "qcPassed")) return false;
        for (JsonObject p : projects(b, o)) {
            if (num(p, "reportId", 0) > 0 && num(p, "statusId", 5) != 5) return true;
        }
        return false;
    }

    private static int stateId(String state) {
        switch (state) {
            case "未派工": return 5;
            case "已派工": return 2;
            case "待质检": return 7;
            default: return 6;
        }
    }

    /** The store's orders the user may see: all with right 485, else those they work on or check. */
    private static List<JsonObject> visible(Backend b, Backend.Request r) {
        int store = r.storeId();
        JsonObject u = r.user();
        int roleId = r.i("roleId", 0) > 0 ? r.i("roleId", 0) : num(u, "roleId", 0);
        JsonObject role = b.find("roles", "roleId", roleId);
        boolean all = role != null && ints(role.getAsJsonArray("rights")).contains(485);
        int me = num(u, "employeeId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("workOrders", o -> num(o, "storeId", 0) == store)) {
            boolean mine = num(o, "checkerId", 0) == me;
            for (JsonObject p : projects(b, o)) mine |= ids(p).contains(me);
            if (all || (me > 0 && mine)) out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        return out;
    }

    private static JsonObject row(Backend b, JsonObject o) {
        JsonObject x = pick(o, "id", "carId", "carNo", "logo", "carModel", "startTime", "billType");
        String st = state(b, o);
        x.addProperty("statusId", stateId(st));
        x.addProperty("statusName", st);
        return x;
    }

    private static Object rows(Backend b, Backend.Request r, List<JsonObject> list) {
        JsonArray out = page(list, r.i("pageIndex", 1), r.i("pageSize", 20));
        return out.size() == 0 ? b.fail(FAIL, "暂无数据") : b.ok(out);
    }

    /** The car and state fields every detail starts with. */
    private static JsonObject car(Backend b, JsonObject o) {
        JsonObject x = pick(o, "carId", "carNo", "logo", "carModel", "brandId", "startTime");
        String st = state(b, o);
        x.addProperty("statusId", stateId(st));
        x.addProperty("statusName", st);
        return x;
    }

    private static JsonArray work(Backend b, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projects(b, o)) {
            JsonObject w = pick(p, "projectId", "projectName", "resultContent", "stockParts", "statusId", "workTime");
            List<Integer> ids = ids(p);
            w.addProperty("employeeId", ids.isEmpty() ? 0 : ids.get(0));
            w.addProperty("employeeName", names(b, ids));
            w.addProperty("statusName", projectStatus(num(p, "statusId", 5)));
            out.add(w);
        }
        return out;
    }

    private static JsonArray images(Backend b, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject img : b.where("workImages", x -> num(x, "orderId", 0) == num(o, "id", 0))) out.add(pick(img, "id", "url"));
        return out;
    }

    /** The order's latest check-car report, or null. */
    private static JsonObject report(Backend b, int orderId) {
        JsonObject last = null;
        for (JsonObject rep : b.where("reports", x -> num(x, "serviceRecordId", 0) == orderId)) {
            if (last == null || num(rep, "reportId", 0) > num(last, "reportId", 0)) last = rep;
        }
        return last;
    }

    private static List<Integer> reportEmployees(JsonObject rep) {
        JsonElement e = rep.get("employeeId");
        return e != null && e.isJsonArray() ? ints(e.getAsJsonArray()) : new ArrayList<>();
    }

    // ---- dispatch and flow ----

    private static void dispatch(Backend b, Backend.Request r, JsonObject p, List<Integer> workers, boolean rework) {
        JsonArray ids = new JsonArray();
        for (int id : workers) ids.add(id);
        int days = parse(r.s("date"));
        int hours = parse(r.s("hour"));
        int minutes = parse(r.s("minute"));
        if (num(p, "reportId", 0) <= 0) p.addProperty("reportId", Math.max(1001, b.nextId("workProjects", "reportId")));
        p.add("employeeIds", ids);
        if (r.i("workShopGroupId", 0) > 0 || !rework) p.addProperty("groupId", r.i("workShopGroupId", 0));
        if (r.i("workShopLocationId", 0) > 0 || !rework) p.addProperty("locationId", r.i("workShopLocationId", 0));
        String now = now();
        p.addProperty("dispatchTime", now);
        p.addProperty("planFinishWorkTime", plus(now, (days * 24 + hours) * 60 + minutes));
        p.addProperty("workTime", days + "天" + hours + "时" + minutes + "分");
        p.addProperty("statusId", 1);
        if (rework) {
            p.addProperty("startWorkTime", "");
            p.addProperty("stopMinutes", 0);
        }
        flow(b, r, p, 1, rework ? "返工派工" : "派工", names(b, workers));
    }

    private static void flow(Backend b, Backend.Request r, JsonObject p, int statusId, String name, String remark) {
        JsonObject f = new JsonObject();
        f.addProperty("flowId", b.nextId("workFlows", "flowId"));
        f.addProperty("projectId", num(p, "projectId", 0));
        f.addProperty("statusId", statusId);
        f.addProperty("statusName", name);
        f.addProperty("editorId", num(r.user(), "employeeId", 0));
        f.addProperty("remark", remark);
        f.addProperty("createTime", now());
        b.table("workFlows").add(f);
    }

    // ---- helpers ----

    private static List<Integer> ids(JsonObject p) {
        JsonElement e = p.get("employeeIds");
        return e != null && e.isJsonArray() ? ints(e.getAsJsonArray()) : new ArrayList<>();
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement x : a) {
                if (x.isJsonPrimitive()) out.add(x.getAsInt());
            }
        }
        return out;
    }

    /** Employee names joined with 、 (unknown ids left out). */
    private static String names(Backend b, List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            JsonObject e = b.find("employees", "id", id);
            if (e == null) continue;
            if (sb.length() > 0) sb.append('、');
            sb.append(str(e, "name"));
        }
        return sb.toString();
    }

    private static JsonArray named(Backend b, String table, int store) {
        JsonArray out = new JsonArray();
        for (JsonObject x : b.where(table, x -> num(x, "storeId", 0) == store)) out.add(pick(x, "id", "name"));
        return out;
    }

    private static String projectStatus(int id) {
        switch (id) {
            case 1: return "等待施工";
            case 2: return "作业中";
            case 3: return "已中断";
            case 4: return "质检打回";
            case 5: return "未派工";
            case 6: return "已完工";
            case 7: return "等待质检";
            case 8: return "质检通过";
            default: return "未知";
        }
    }

    private static JsonObject total(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static int count(List<JsonObject> list, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject o : list) {
            if (test.test(o)) n++;
        }
        return n;
    }

    /** Minutes worked: from the start to the finish (or now), less the time stopped. */
    private static String workedTime(JsonObject p) {
        String start = str(p, "startWorkTime");
        if (start.isEmpty()) return "";
        String end = str(p, "finishTime").isEmpty() ? now() : str(p, "finishTime");
        return duration(Math.max(0, between(start, end) - stopped(p)));
    }

    private static int stopped(JsonObject p) {
        int m = num(p, "stopMinutes", 0);
        if (num(p, "statusId", 5) == 3) m += minutesSince(str(p, "stopTime"));
        return m;
    }

    private static String duration(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static int parse(String s) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    }

    private static String now() {
        return format().format(new Date());
    }

    private static String plus(String time, int minutes) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format().parse(time));
            c.add(Calendar.MINUTE, minutes);
            return format().format(c.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    private static int between(String from, String to) {
        try {
            return (int) ((format().parse(to).getTime() - format().parse(from).getTime()) / 60000);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static int minutesSince(String time) {
        return time.isEmpty() ? 0 : Math.max(0, between(time, now()));
    }
}
