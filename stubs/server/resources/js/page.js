/* Stand-in page script for the web container (served with ?v= and cached by the app). */
function showBalance(body) {
    var reply = JSON.parse(body);
    document.getElementById("balance").innerText = reply.STATUS === "1" ? reply.ACCOUNTS[0].BALANCE : reply.MSG;
}
function queryBalance() {
    SysClientJs.postAjax(JSON.stringify({url: location.href.replace(/\/page\/.*/, "/account/queryBalance.do"),
        params: "{}", success: "showBalance", failure: "alert"}));
}
