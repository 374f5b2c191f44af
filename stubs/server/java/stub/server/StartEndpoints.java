/* Stand-in bank server: the endpoints of one area of the app. */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start-up calls: banners, menu version, the menu tree and the client version check. */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(Map<String, BankServer.Endpoint> routes) {
        routes.put("/common/bannerdata.do", StartEndpoints::banners);
        routes.put("/common/versionCaiDan.do", call -> {
            Map<String, Object> reply = new HashMap<>();
            reply.put("DICTCODE", menus().get("version"));
            return reply;
        });
        routes.put("/common/functionDownload.do", call -> {
            Map<String, Object> reply = new HashMap<>();
            if (call.param("deviceuuid") == null || call.param("deviceuuid").isEmpty()) {
                reply.put("STATUS", "0");
                reply.put("MSG", "设备号为空");
                return reply;
            }
            reply.put("STATUS", "1");
            reply.put("list", MenuEndpoints.forDevice(call.param("deviceuuid"), menuTree(call.baseUrl)));
            return reply;
        });
        routes.put("/common/versionUpdate.do", StartEndpoints::version);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> start() {
        return (Map<String, Object>) Data.load("start.json");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> menus() {
        return (Map<String, Object>) Data.load("menus.json");
    }

    /** Banner pictures from the data, FILE_ADDR and PIC_ADD relative to the resources address (BannerDetailVo adds it). */
    private static Object banners(BankServer.Call call) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("STATUS", "1");
        reply.put("list", start().get("banners"));
        return reply;
    }

    /**
     * The menu tree of menus.json as MenuVo maps: defaults filled in, MENU_PAR_NO ("0" at the top),
     * MENU_LEVEL and MENU_SORT from the nesting, MENU_CLASSIFY from the parent, "{base}" in MENU_URL
     * replaced by base (this server's address).
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> menuTree(String base) {
        Map<String, Object> data = menus();
        return menuLevel((List<Map<String, Object>>) data.get("list"), (Map<String, Object>) data.get("defaults"), "0", null, 1, base);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> menuLevel(List<Map<String, Object>> items, Map<String, Object> defaults,
            String parentNo, Object classify, int level, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> menu = new LinkedHashMap<>(defaults);
            menu.put("MENU_CLASSIFY", classify);
            menu.putAll(item);
            menu.put("MENU_PAR_NO", parentNo);
            menu.put("MENU_LEVEL", level);
            menu.put("MENU_SORT", list.size() + 1);
            menu.put("MENU_URL", String.valueOf(menu.get("MENU_URL")).replace("{base}", base));
            List<Map<String, Object>> children = (List<Map<String, Object>>) item.get("listmap");
            menu.put("listmap", children == null ? new ArrayList<>()
                    : menuLevel(children, defaults, (String) item.get("MENU_NO"), menu.get("MENU_CLASSIFY"), level + 1, base));
            list.add(menu);
        }
        return list;
    }

    /** STATUS 2 (must update) below the minimum version, 3 (may update) below the latest, else 1. */
    @SuppressWarnings("unchecked")
    private static Object version(BankServer.Call call) {
        Map<String, Object> data = (Map<String, Object>) start().get("version");
        String client = call.param("versionNumber");
        Map<String, Object> reply = new HashMap<>();
        if (client == null || client.isEmpty()) {
            reply.put("STATUS", "0");
            reply.put("MSG", "版本号为空");
            return reply;
        }
        if (compare(client, (String) data.get("minimum")) < 0) {
            reply.put("STATUS", "2");
            reply.put("DESC", data.get("forceDesc"));
        } else if (compare(client, (String) data.get("latest")) < 0) {
            reply.put("STATUS", "3");
            reply.put("DESC", data.get("updateDesc"));
        } else {
            reply.put("STATUS", "1");
            reply.put("DESC", data.get("notice"));
        }
        reply.put("DL_URL", call.baseUrl + "/resources/" + data.get("download"));
        reply.put("StatuePage", data.get("splashPage"));
        return reply;
    }

    /** Compares dotted version numbers part by part ("1.10" is above "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
