/* Stand-in bank server: the branch/ATM finder (/common/selectIses.do) and the bank notices (/common/selectNotice.do), from data/node.json. */
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NodeEndpoints {

    private NodeEndpoints() {
    }

    static void register(Map<String, BankServer.Endpoint> routes) {
        routes.put("/common/selectIses.do", NodeEndpoints::selectIses);
        routes.put("/common/selectNotice.do", NodeEndpoints::selectNotice);
    }

    @SuppressWarnings("unchecked")
    private static Object selectIses(BankServer.Call call) {
        Map<String, Object> data = (Map<String, Object>) Data.load("node.json");
        Map<String, Object> reply = new HashMap<>();
        String flag = String.valueOf(call.param("flag"));
        if (flag.equals("1")) {
            List<Map<String, Object>> districts = new ArrayList<>();
            for (Object d : (List<Object>) data.get("districts")) {
                districts.add(Map.of("SSQ", d));
            }
            reply.put("data", districts);
            return reply;
        }
        boolean atm = flag.equals("4") || flag.equals("5");
        boolean nearby = flag.equals("3") || flag.equals("5");
        String keyword = call.param("gjz");
        String district = call.param("ssq");
        String city = call.param("sscs");
        String lng = call.param("longitude");
        String lat = call.param("latitude");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : (List<Object>) data.get("nodes")) {
            Map<String, Object> node = new LinkedHashMap<>((Map<String, Object>) o);
            node.put("SSCS", data.get("city"));
            if ((node.get("JGLX") == null) != atm
                    || city != null && !city.isEmpty() && !city.equals(node.get("SSCS"))
                    || keyword != null && !keyword.isEmpty()
                            && !(((String) node.get("JGMC")).contains(keyword) || ((String) node.get("JGDZ")).contains(keyword))
                    || (keyword == null || keyword.isEmpty()) && district != null && !district.isEmpty()
                            && !district.equals(node.get("SSQ"))) {
                continue;
            }
            if (nearby) {
                if (lng == null || lat == null) {
                    reply.put("MSG", "未能获取您的位置，请打开定位后重试");
                    reply.put("data", List.of());
                    return reply;
                }
                long metres = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lng),
                        Double.parseDouble((String) node.get("LATITUDE")), Double.parseDouble((String) node.get("LONGITUDE"))));
                node.put("distance", String.valueOf(metres));
            }
            hits.add(node);
        }
        if (nearby) {
            hits.sort(Comparator.comparingLong(n -> Long.parseLong((String) n.get("distance"))));
        }
        if (hits.isEmpty()) {
            reply.put("MSG", atm ? "未查询到相关ATM机" : "未查询到相关网点");
        }
        reply.put("data", hits);
        return reply;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    @SuppressWarnings("unchecked")
    private static Object selectNotice(BankServer.Call call) {
        Map<String, Object> data = (Map<String, Object>) Data.load("node.json");
        String type = call.param("NOTICE_TYPE");
        List<Object> list = new ArrayList<>();
        for (Object o : (List<Object>) data.get("notices")) {
            if (((Map<String, Object>) o).get("NOTICE_TYPE").equals(type)) {
                list.add(o);
            }
        }
        return Map.of("list", list);
    }
}
