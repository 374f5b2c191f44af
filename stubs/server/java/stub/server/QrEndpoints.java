/* Stand-in bank server: the QR card and QR payment endpoints (data: stubs/server/data/qr.json). */
package stub.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class QrEndpoints {

    private QrEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(Map<String, BankServer.Endpoint> routes) {
        Map<String, Object> data = (Map<String, Object>) Data.load("qr.json");
        // A scanned code: FLAG "0" names a customer's QR card (the payee), "1" a payment order.
        BankServer.Endpoint check = call -> {
            String flag = call.param("FLAG");
            String code = call.param("QRCODE");
            Map<String, Object> reply = new HashMap<>();
            Map<String, Object> found = "0".equals(flag) ? card((List<Map<String, Object>>) data.get("cards"), code, call)
                    : "1".equals(flag) ? find((List<Map<String, Object>>) data.get("orders"), "CORP_ID", code) : null;
            if (found == null) {
                reply.put("STATUS", "0");
                reply.put("MSG", data.get("unknownCode"));
                return reply;
            }
            reply.putAll(found);
            reply.put("STATUS", "1");
            reply.put("URL", data.get("0".equals(flag) ? "payUrl" : "receiveUrl"));
            reply.put("DEVICENUMBER", call.param("DEVICENUMBER"));
            return reply;
        };
        routes.put("/ddc/checkDdcOrNot.do", check);
        routes.put("/common/ddc/checkDdcOrNot.do", check);
        // The logged-in customer's QR card, STATUS "0" when there is none. A delete holds for the
        // session that made it: the stand-in keeps no lasting state.
        routes.put("/ddc/getDdcAcctMsg.do", call -> {
            String custId = custId(call);
            Map<String, Object> card = custId == null || custId.equals(call.session.get("qrCardDeleted")) ? null
                    : find((List<Map<String, Object>>) data.get("cards"), "CUST_ID", custId);
            Map<String, Object> reply = new HashMap<>();
            if (card != null) {
                reply.putAll(card);
            }
            reply.put("STATUS", card == null ? "0" : "1");
            return reply;
        });
        routes.put("/ddc/deleteDccAcctMsg.do", call -> {
            call.session.put("qrCardDeleted", call.param("CUST_ID"));
            return Map.of("STATUS", "1");
        });
    }

    /**
     * The QR card whose code is its CUST_ID (as ShowQrActivity shows it) or the MD5 of it (the side panel's code
     * after login); none once this session deleted it.
     */
    private static Map<String, Object> card(List<Map<String, Object>> cards, String code, BankServer.Call call) throws Exception {
        for (Map<String, Object> card : cards) {
            String custId = (String) card.get("CUST_ID");
            if ((custId.equals(code) || LoginEndpoints.md5(custId).equals(code)) && !custId.equals(call.session.get("qrCardDeleted"))) {
                return card;
            }
        }
        return null;
    }

    /** The logged-in customer's id: LoginEndpoints keeps the customer's record under "customer". */
    @SuppressWarnings("unchecked")
    private static String custId(BankServer.Call call) {
        Map<String, Object> customer = (Map<String, Object>) call.session.get("customer");
        return customer == null ? null : (String) customer.get("CUST_ID");
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }
}
