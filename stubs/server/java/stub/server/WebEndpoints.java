/*
 * Stand-in bank server: what the web container's pages ask through SysClientJs.postAjax
 * (data: stubs/server/data/web.json). The page script and style they load are files under resources/js/;
 * page.encrypt.css is a style sheet encrypted with the app's CipherUtil scheme (AES/ECB/PKCS5Padding, key =
 * first 16 bytes of SHA-256 of its seed), the way the app expects ".encrypt." resources.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WebEndpoints {

    private WebEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(Map<String, BankServer.Endpoint> routes) {
        Map<String, Object> data = (Map<String, Object>) Data.load("web.json");
        // The logged-in customer's accounts and balances ("我的账户" page); ACCT_NO narrows to one.
        routes.put("/account/queryBalance.do", call -> {
            Map<String, Object> reply = new HashMap<>();
            Object user = call.session.get("USER_ID");
            if (user == null) {
                reply.put("STATUS", "005");
                reply.put("MSG", data.get("expiredMsg"));
                return reply;
            }
            String acctNo = call.param("ACCT_NO");
            List<Map<String, Object>> accounts = new ArrayList<>();
            Object own = ((Map<String, Object>) data.get("accounts")).get(user);
            for (Map<String, Object> account : own == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) own) {
                if (acctNo == null || acctNo.equals(account.get("ACCT_NO"))) {
                    accounts.add(account);
                }
            }
            if (accounts.isEmpty() && acctNo != null) {
                reply.put("STATUS", "0");
                reply.put("MSG", data.get("unknownAcctMsg"));
                return reply;
            }
            reply.put("STATUS", "1");
            reply.put("USER_ID", user);
            reply.put("ACCOUNTS", accounts);
            return reply;
        });
    }
}
