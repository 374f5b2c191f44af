/*
 * Collects the string constants that name server endpoints and HTML pages, plus one helper that
 * turns a relative path into a full address. Most constants are relative: paths ending in .do name
 * server calls, and paths under /page/ name pages, some with fixed query parameters. A few
 * constants are already complete http addresses and do not fit the base-plus-path pattern. Callers
 * combine a relative constant with the configured server base through getURL, which reads
 * AppConfig.baseUrl each time it runs; the class holds no other state.
 */
package com.brinevik.service;

import com.telratix.mobilebank.constants.AppConfig;

/**
 * All members are static, so nothing here depends on an instance; each field is a public static
 * final String literal, which makes it a compile-time constant that callers may inline.
 */
public class ServiceCode {
    /**
     * Unlike most constants below, this is a complete http address; passing it to getURL would
     * append it after AppConfig.baseUrl instead of replacing the base, so it forms a whole address
     * only when read as is.
     */
    public static final String FeeStandard = "http://www.bank.example/aboutus/services/";//收费标准
    /**
     * A relative page path; like the others under /page/, it becomes a full address only after
     * getURL prefixes the server base.
     */
    public static final String BlankPage = "/page/blankPage.html";
    /**
     * 轮播图片数据
     */
    public static final String BannerData = "/common/bannerdata.do";
    /**
     * 一键登录
     **/
    public static final String OnceCode = "/common/notUpdate.do";
    /**
     * 检测版本更新
     **/
    public static final String VersionCheck = "/common/versionUpdate.do";
    /**
     * Uses the same checkDdcOrNot.do file name as QrPayCheck further down, but under /common/ddc,
     * so the two constants resolve to different server paths through getURL.
     */
    public static final String QrGetCheck = "/common/ddc/checkDdcOrNot.do";
    // 刮刮劵
    public static final String loadLotterydraw = "/loadLotterydraw.do";
    /**
     * A full http address with its own query string (isl=no), so it does not follow the
     * base-plus-path pattern; getURL would append it after the base rather than use it on its own.
     */
    public static final String loadLotterydrawUnlogin = "http://activity.bank.example/basic/luckydraw/pages/iphone/yaoyiyao/interface.yaoyiyao.bank.html?isl=no";
    /**
     * 检测菜单版本
     **/
    public static final String MenuVersion = "/common/versionCaiDan.do";
    /**
     * 清理功能下载的坏文件
     */
    public static final String ClearNew = "/common/addfunctionmenu.do";
    // 功能版本号下载配置
    public static final String FunctionDownload = "/common/functionDownload.do";
    //银行归属配置接口
    public static final String FunctionSelect = "/common/townCaiDanUpdate.do";
    //业务类型选择
    public static final String BankTypeSelect = "/common/townFunctionSelect.do";
    //金融机构查询
    public static final String BankList = "/common/selectIses.do";
    //公告查询
    public static final String BankNotice = "/common/selectNotice.do";
    //下载菜单
    public static final String DownLoadMenu = "/common/downloadFunctionMenu.do";
    //获取校准时间戳
    public static final String DatePort = "/common/creatDataTimeMilis.do";
    //删除功能菜单
    public static final String DeleteMenu = "/common/deleteFunctionMenu.do";
    /**
     * 检测是否登录
     **/
    public static final String CheckLoginPwd = "/checkLoginPwd.do";
    /**
     * 退出登录服务
     **/
    public static final String SecureExit = "/secureExit.do";
    /**
     * 登录服务
     **/
    public static final String LoginPort = "/login.do";
    /**
     * 验证码
     **/
    public static final String ImageCode = "/common/ImageCode.do";
    /**
     * 校验短信验证码
     **/
    public static final String CheckSendMsg = "/checkSendMsg.do";
    // 无卡取款校验验证码
    public static final String CheckSendMsgNo = "/common/checkSendMsg.do";
    /**
     * 发送短信验证码
     **/
    public static final String SendMsg = "/sendMsg.do";
    //无卡取款验证码
    public static final String SendMsgNo = "/common/sendMsg.do";
    /**
     * 关于我们
     **/
    public static final String AboutUs = "/page/36/3612.html";
    /**
     * 常见问题
     **/
    public static final String Problems = "/page/36/3611.html";
    /**
     * 注册
     **/
    public static final String RegUrl = "/page/login/register.html?KHHB=01";
    /**
     * 忘记密码
     **/
    public static final String ForgetPwd = "/page/login/forgetPwd.html?KHHB=01";
    /**
     * 我的银行
     **/
    public static final String MyBank = "/page/01/0101.html";
    /**
     * 信用卡查询
     **/
    public static final String CreditSearch = "/page/02/0202.html";
    /**
     * 信用卡交易查询
     **/
    public static final String CreditPay = "/page/02/0205.html";
    /**
     * 扫码购汇
     **/
    public static final String CashPay = "/page/02/0207.html";
    /**
     * 汇率
     **/
    public static final String ExchangeRate = "/page/02/huilv.html";
    /**
     * 贷款利率
     **/
    public static final String LoanRate = "/page/02/loanRate.html";
    /**
     * 存收款利率
     **/
    public static final String DepositRate = "/page/02/depositRate.html";
    /**
     * 密码修改
     **/
    public static final String PwsChange = "/page/02/0208.html";
    /**
     * 充值/还款
     **/
    public static final String ArealdyPay = "/page/02/0213.html";
    /**
     * 卡片激活
     **/
    public static final String CardActivation = "/page/02/0214.html";
    /**
     * 卡片挂失
     **/
    public static final String CardLost = "/page/02/0215.html";
    /**
     * 自由缴费
     **/
    public static final String FreedomPay = "/page/02/0212.html";
    /**
     * 账单缴费
     **/
    public static final String BillPay = "/page/02/0211.html";
    /**
     * 查询银行卡的余额
     **/
    public static final String FindPay = "/page/01/0104.html";
    /**
     * 缴费账户查询
     **/
    public static final String FeeQuery = "/page/12/1214.html";
    /**
     * 我的贷款余额
     **/
    public static final String MyLoan = "/page/01/0105.html";
    /**
     * 租金缴费
     **/
    public static final String PayRent = "/page/11/1101.html";
    /**
     * 租金查询
     **/
    public static final String RentQuery = "/page/11/1103.html";
    /**
     * 我的基金
     **/
    public static final String MyFund = "/page/12/1203.html";
    /**
     * 基金推荐
     **/
    public static final String FundMarket = "/page/12/1202.html";
    /**
     * 基金解约
     **/
    public static final String FundCancle = "/page/12/1205.html";
    /**
     * 基金开户销户查询
     **/
    public static final String FundQuery = "/page/12/1207.html";
    /**
     * 风险评估
     **/
    public static final String RiskAssessment = "/page/12/1219.html";
    /**
     * 基金签约管理
     **/
    public static final String SignManage = "/page/12/1211.html";
    /**
     * 我的理财产品
     **/
    public static final String MyProduct = "/page/12/1216.html";
    /**
     * 理财产品解约
     **/
    public static final String ProductCancle = "/page/12/1217.html";
    /**
     * 理财推荐
     **/
    public static final String ProductMarket = "/page/12/1215.html";
    /**
     * 统一查询服务
     **/
    public static final String IntegratedQuery = "/page/12/1218.html";
    /**
     * 新手必看
     **/
    public static final String MyReg = "/page/10/1006.html";
    /**
     * 我的积分
     **/
    public static final String MyScore = "/page/17/1702.html";
    /**
     * 转通知存款
     */
    public static final String ChangeToNotice = "/page/08/0802.html";
    /**
     * 转定期存款
     */
    public static final String ChangeToDeposit = "/page/08/0803.html";
    /**
     * 查询/撤消
     */
    public static final String QueryAndCancle = "/page/08/0804.html";
    /**
     * 账户查询
     */
    public static final String AccountQuery = "/page/07/0702.html";
    /**
     * 账户管理
     */
    public static final String AccountManage = "/page/12/1208.html";
    /**
     * 代偿户变更
     */
    public static final String ChangeCustodian = "/page/12/1206.html";
    /**
     * 编辑交易限额
     **/
    public static final String ModifyTradingLimits = "/page/13/1303.html";
    /**
     * 暂停/恢复手机银行
     **/
    public static final String PauseMobilBank = "/page/13/1307.html";
    /**
     * 转账历程
     **/
    public static final String TransferHistory = "/page/03/0302.html";
    /**
     * 转入管理
     **/
    public static final String TransferManage = "/page/03/0303.html";
    /**
     * 修改登录密码
     **/
    public static final String ModifyLodinPwd = "/page/13/1302.html";
    /**
     * 修改密码
     **/
    public static final String ChangePwd = "/page/13/1302.html?change=1";
    /**
     * 签约管理
     **/
    public static final String QrManage = "/page/44/4401.html";
    /**
     * 二维码收款
     */
    public static final String QrMake = "/page/44/4400.html";
    /**
     * 付款
     */
    public static final String QrPay = "/page/44/4403.html";
    /**
     * 付款码制作
     */
    public static final String QrPayMake = "/page/44/440302.html";
    /**
     * 收款
     */
    public static final String QrReceive = "/page/44/440201.html";
    /**
     * 收款查询
     */
    public static final String QrReceiveQuery = "/page/44/440202.html";
    /**
     * Shares the checkDdcOrNot.do name with QrGetCheck but sits under /ddc instead of /common/ddc;
     * editing one of the two constants leaves the other path unchanged.
     */
    public static final String QrPayCheck = "/ddc/checkDdcOrNot.do";
    /**
     * 查询存在的二维码
     */
    public static final String QueryExistQrCode = "/ddc/getDdcAcctMsg.do";
    /**
     * 删除二维码信息
     */
    public static final String DeleteQrCodeInfo = "/ddc/deleteDccAcctMsg.do";

    /**
     * 校准动态令牌
     */
    public static final String CalibrationOfDynamicToken = "/page/13/1306.html";
    /**
     * 消息服务
     */
    public static final String MsgService = "/page/14/1401.html";
    /**
     * 缴费商城
     */
    public static final String PayFor = "/page/payPlatform/main.html";
    /**
     * 网络支付
     */
    public static final String OnlinePay = "/page/14/1402.html";
    /**
     * 交易验证
     */
    public static final String TransactionAuthentication = "/page/14/1403.html";
    /**
     * Page paths follow /page/<group>/<page>.html, and this one differs from its group 14
     * neighbours only in the page number, so a changed digit resolves to a different page path
     * with no compile-time check.
     */
    public static final String QuickPay = "/page/14/1404.html";
    // 密保服务
    public static final String MyMiBao = "/page/16/1601.html";
    /**
     * These three undocumented page paths belong to groups 04, 05 and 07; 0703 sits in the same
     * group as AccountQuery at 0702.
     */
    public static final String NocardGetMoney = "/page/04/0401.html";
    public static final String CollectionPayment = "/page/05/0502.html";
    public static final String MoneyCollection = "/page/07/0703.html";
    /**
     * 我的预约定制
     */
    public static final String YueXiangB = "/page/15/1509.html";
    /**
     * 大额现金
     */
    public static final String LargeCash1 = "/page/06/0601.html?from=1&KHHB=01";
    /**
     * Points at the same 0601 page as LargeCash1, and both pass KHHB=01; only the from value
     * differs (2 instead of 1), so that parameter is the only thing that tells the two apart.
     */
    public static final String LargeCash2 = "/page/06/0601.html?from=2&KHHB=01";
    // 我的教练
    public static final String MyCoach = "/page/10/1008.html";
    // 我的纪录
    public static final String MyLog = "/page/10/1009.html";
    //我的测试
    public static final String MyTest = "/page/10/1010.html";
    //我的知识
    public static final String Zhizhun = "/page/46/4601.html";
    //我的心声
    public static final String CustomerVoice = "/page/36/3609.html";
    //交易安全设置
    public static final String TransactionSecurity = "/page/13/1304.html";
    //修改个人资料
    public static final String ModifyUserInfomation = "/page/13/1305.html";
    //智能转账
    public static final String IntelligentTransfer = "/page/03/0301.html";
    //缴费
    public static final String PayFee = "/page/02/0220.html";
    //定期理财
    public static final String Regular = "/page/26/2602.html";
    //转活期
    public static final String ToNormal = "/page/26/2603.html";
    // 测试项目
    public static final String JuiGe = "/test.example/bank";

    /**
     * 拼接服务器地址与相对路径
     */
    public static String getURL(String path) {
        // Joins AppConfig.baseUrl and path with no separator handling: a base ending in a slash
        // plus a path starting with one gives a double slash, while a base without a trailing
        // slash plus "/login.do" joins cleanly. StringBuffer appends a null path as the text
        // "null", and the same happens for a null baseUrl, so both must be set. An absolute
        // constant such as FeeStandard is appended after the base unchanged.
        return new StringBuffer().append(AppConfig.baseUrl).append(path).toString();
    }
}
