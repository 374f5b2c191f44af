/* Stand-in bank server: the menu-management calls (a device's downloaded menus) and the lottery link. */
package stub.server;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MenuEndpoints {

    /** Per device uuid: the downloadable menus (MENU_BASICS_STATUS "1") it has downloaded. */
    private static final Map<String, Set<String>> DOWNLOADED = new ConcurrentHashMap<>();

    /** Per device uuid: the new menus it has opened once (their NEW badge is gone). */
    private static final Map<String, Set<String>> SEEN = new ConcurrentHashMap<>();

    private MenuEndpoints() {
    }

    static void register(Map<String, BankServer.Endpoint> routes) {
        routes.put("/common/downloadFunctionMenu.do", call -> change(call, true));
        routes.put("/common/deleteFunctionMenu.do", call -> change(call, false));
        routes.put("/common/addfunctionmenu.do", call -> {
            String uuid = call.param("deviceuuid");
            String no = call.param("MENU_NO");
            if (isEmpty(uuid)) {
                return reply("0", message("noDevice"));
            }
            Map<String, Object> menu = menus().get(no);
            if (menu == null || !String.valueOf(menu.get("MENU_PAR_NO")).equals(call.param("MENU_PAR_NO"))) {
                return reply("0", message("unknownMenu") + "：" + no);
            }
            set(SEEN, uuid).add(no);
            return reply("1", "");
        });
        routes.put("/loadLotterydraw.do", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> customer = (Map<String, Object>) call.session.get("customer");
            if (customer == null) {
                return reply("2", message("notLoggedIn"));
            }
            Map<String, Object> reply = reply("1", "");
            reply.put("rsaurl", call.baseUrl + data().get("lotteryPage") + "?MBKHH="
                    + URLEncoder.encode(String.valueOf(customer.get("MBKHH")), StandardCharsets.UTF_8));
            return reply;
        });
    }

    /** Downloads (add) or deletes the menus of MENU_NO_ARRAY for the device; replies its downloaded menus. */
    private static Object change(BankServer.Call call, boolean add) {
        String uuid = call.param("deviceuuid");
        if (isEmpty(uuid)) {
            return reply("0", message("noDevice"));
        }
        String[] nos;
        try {
            nos = new Gson().fromJson(call.param("MENU_NO_ARRAY"), String[].class);
        } catch (RuntimeException e) {
            nos = null;
        }
        Map<String, Map<String, Object>> menus = menus();
        for (String no : nos == null ? new String[] {null} : nos) {
            if (!menus.containsKey(no)) {
                return reply("0", message("unknownMenu") + "：" + no);
            }
        }
        Set<String> downloaded = set(DOWNLOADED, uuid);
        for (String no : nos) {
            if (!add) {
                downloaded.remove(no);
            } else if ("1".equals(menus.get(no).get("MENU_BASICS_STATUS"))) {
                downloaded.add(no);
            }
        }
        Map<String, Object> reply = reply("1", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String no : downloaded) {
            Map<String, Object> menu = new HashMap<>(menus.get(no));
            menu.put("DOWNLOADFLAG", "1");
            list.add(menu);
        }
        reply.put("list", list);
        return reply;
    }

    /** The device's state on a menu tree from functionDownload.do: downloaded menus flagged, opened ones not new. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> forDevice(String uuid, List<Map<String, Object>> tree) {
        for (Map<String, Object> menu : tree) {
            if (set(DOWNLOADED, uuid).contains(menu.get("MENU_NO"))) {
                menu.put("DOWNLOADFLAG", "1");
            }
            if (set(SEEN, uuid).contains(menu.get("MENU_NO"))) {
                menu.put("NEW", "0");
            }
            forDevice(uuid, (List<Map<String, Object>>) menu.get("listmap"));
        }
        return tree;
    }

    /** Every menu of the server's tree (menus.json) by MENU_NO, without its children. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> menus() {
        Map<String, Map<String, Object>> all = new HashMap<>();
        List<Map<String, Object>> level = StartEndpoints.menuTree("");
        while (!level.isEmpty()) {
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> menu : level) {
                next.addAll((List<Map<String, Object>>) menu.remove("listmap"));
                all.put((String) menu.get("MENU_NO"), menu);
            }
            level = next;
        }
        return all;
    }

    private static Set<String> set(Map<String, Set<String>> store, String uuid) {
        return store.computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data() {
        return (Map<String, Object>) Data.load("menu.json");
    }

    @SuppressWarnings("unchecked")
    private static String message(String key) {
        return (String) ((Map<String, Object>) data().get("messages")).get(key);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> reply(String status, String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("STATUS", status);
        reply.put("MSG", msg);
        return reply;
    }
}
