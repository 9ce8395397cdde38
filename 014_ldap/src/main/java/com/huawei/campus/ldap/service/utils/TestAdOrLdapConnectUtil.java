/*
 * Tests whether a master and an optional secondary AD/LDAP server can be reached and bound with
 * the settings given, and checks which accounts exist under a base DN. testConnection runs
 * testServerConnect once per server address and packs the outcomes into a bit mask that picks the
 * address to report. testServerConnect parses the base DN, binds, and checks that the DN exists;
 * for AD (type 1) it also looks up an optional SPN account and binds again with an optional admin
 * account. Each connection is closed in a finally block, and LDAP errors are turned into message
 * keys by matching text in the exception message.
 */
package com.huawei.campus.ldap.service.utils;

import com.google.common.collect.Lists;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.TestConnectOutputResultObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.campus.ldap.service.synchronizer.utils.PageSearchUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javafx.util.Pair;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.exception.LdapAuthenticationException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.exception.LdapInvalidDnException;
import org.apache.directory.api.ldap.model.message.Response;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchRequestImpl;
import org.apache.directory.api.ldap.model.message.SearchResultEntry;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.api.ldap.model.name.Dn;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AdOrLdapConnectUtil tool
 */
public final class TestAdOrLdapConnectUtil {
    /**
     * Base for the bit weights in testConnection: 2^0 = 1 marks a master success and 2^1 = 2 marks
     * a secondary success, so the sum runs from 0 to 3.
     */
    private static final int MATH_POM_BASE = 2;
    // 0010，仅slave连接成功
    private static final int LDAP_SLAVE_RESULT = 0b0010;
    // 0000，master和slave均连接失败
    private static final int LDAP_MASTER_SLAVE_RESULT = 0b000;
    // Search For Spn Time Limit
    private static final int SPN_ACCOUNT_CHECK_TIME_LIMITE = 20;
    private static final Logger LOGGER = LoggerFactory.getLogger(TestAdOrLdapConnectUtil.class);

    /**
     * Only static members, so instances are not created.
     */
    private TestAdOrLdapConnectUtil() {
    }

    /**
     * 测试用户输入连接信息是否能连接上AD/LDAP服务器
     *
     * @param tenantId 租户ID
     * @param ldapServerId Ldap服务器ID
     * @param connectParaObj 测试链接的配置信息
     * @return 连接的结果
     */
    public static TestConnetOutputObj testConnection(String tenantId, String ldapServerId,
            ConnectParaObj connectParaObj) {
        LOGGER.info("test connection start.{}", ldapServerId);
        // Starts at 0, meaning no server has passed yet; each passing server adds its own bit
        // below.
        int testResult = LDAP_MASTER_SLAVE_RESULT;
        TestConnetOutputObj testConnetOutputObj = new TestConnetOutputObj();
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();
        // The master is always tested first, using the primary IP with the shared connect
        // settings.
        TestConnectOutputResultObj masterConnectResult = testServerConnect(tenantId, basicParaObj.getIp(),
                connectParaObj);
        if (masterConnectResult.isConnect()) {
            // 第一位，master测试通过，则为1；否则为0
            testResult += Math.pow(MATH_POM_BASE, 0);
        }
        testConnetOutputObj.setMaster(masterConnectResult);

        // 判断是否需要测试LdapSlave服务器
        if (!StringUtil.isTrimStrEmpty(basicParaObj.getSecondaryIp())) {
            TestConnectOutputResultObj secondaryConnectResult = testServerConnect(tenantId,
                    basicParaObj.getSecondaryIp(), connectParaObj);
            if (secondaryConnectResult.isConnect()) {
                // 第二位，slave测试通过，则为1；否则为0
                testResult += Math.pow(MATH_POM_BASE, 1);
            }
            testConnetOutputObj.setSecondary(secondaryConnectResult);
        }
        LOGGER.info("Test connection end, testResult: {}", testResult);
        // Picks the address to report: 0 gives an empty IP, 2 gives the secondary IP, and 1 or 3
        // give the primary IP, so the master wins whenever it passed.
        if (testResult == LDAP_MASTER_SLAVE_RESULT) {
            testConnetOutputObj.setLdapIp("");
        } else if (testResult == LDAP_SLAVE_RESULT) {
            testConnetOutputObj.setLdapIp(basicParaObj.getSecondaryIp());
        } else {
            testConnetOutputObj.setLdapIp(basicParaObj.getIp());
        }

        testConnetOutputObj.setTestResult(testResult);
        return testConnetOutputObj;
    }

    /**
     * 测试用户输入连接信息是否能连接上AD/LDAP服务器
     *
     * @param tenantId 租户ID
     * @param ip ip地址
     * @param connectParaObj 测试链接的配置信息
     * @return 连接的结果
     */
    private static TestConnectOutputResultObj testServerConnect(String tenantId, String ip,
            ConnectParaObj connectParaObj) {
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();
        // Collects the outcome for one address; every return path below sets connect and
        // connectResult on it before returning.
        TestConnectOutputResultObj testRes = new TestConnectOutputResultObj();

        Dn baseDn = null;
        // 验证baseDn
        try {
            // Parsing the DN checks its syntax before any connection is opened, so a malformed
            // base DN fails here without network traffic; the parsed Dn is reused later as the SPN
            // search base.
            baseDn = new Dn(basicParaObj.getBaseDn());
        } catch (LdapInvalidDnException e) {
            LOGGER.error("LdapInvalidDnException: {}", e);
            testRes.setConnect(false);
            // This path stores the raw message key, while checkValid4BaseDn stores the text
            // resolved by MessageUtil.
            testRes.setConnectResult("validator.accountservice.thirdauth.ldap.invalidate.base.dn");
            return testRes;
        }

        // 构造环境信息
        LdapEnvProperty ldapEnvProperty = LdapConnectUtil.buildLdapEnvProperty(tenantId, ip, basicParaObj);
        // The server IP is set only after DN parsing succeeds, so a result from an invalid base DN
        // carries no IP.
        testRes.setServerIp(ip);

        LdapConnection ldapConnection = null;
        try {
            // Get LDAP connection, throw exception if fail to initialize connection
            ldapConnection = LdapConnectionFactory.initLdapConnection(ldapEnvProperty);
            // Binds with the configured user; a failed bind throws LdapException, which the catch
            // below turns into an error-code message key.
            ldapConnection.bind();
            LOGGER.info("the ldapConnection {}.", ldapConnection);

            // check the validation of base Dn
            if (checkValid4BaseDn(basicParaObj, testRes, ldapConnection)) {
                return testRes;
            }
            // 连接LDAP服务器测试通过
            boolean isADServer = basicParaObj.getType().intValue() == 1;
            if (isADServer) {
                // check the validation of spn
                if (!testConnectForSpn(connectParaObj, basicParaObj, testRes, baseDn, ldapConnection)) {
                    return testRes;
                }
                // check the validation of ad admin
                if (!testConnectForAdmin(ldapEnvProperty, connectParaObj.getAdvancedParaObj(), testRes)) {
                    return testRes;
                }
            }
            testRes.setConnect(true);
            testRes.setConnectResult("com.huawei.campus.account.ldap.connect.result.success");
            return testRes;
        } catch (LdapException | CursorException e) {
            // LdaplException的格式为：[LDAP: error code 49 - 80090308: LdapErr: DSID-0C0903D3, comment: AcceptSecurityContext error, data 52e, v3839]
            LOGGER.error("LdapException | CursorException.{}", e);
            testRes.setConnect(false);
            // Authentication exceptions map straight to the 52e key; other exceptions are matched
            // on their message text.
            testRes.setConnectResult(convertTestConnectResult(e));
            return testRes;
        } finally {
            // Runs on every path, including early returns and caught exceptions, so the connection
            // is unbound and closed whatever the outcome.
            closeLdapConnection(ldapConnection);
        }
    }

    /**
     * Returns true when the connection is null or the base DN entry does not exist on the server,
     * after storing a failure message in testRes; returns false when the check passes.
     */
    private static boolean checkValid4BaseDn(BasicParaObj basicParaObj, TestConnectOutputResultObj testRes,
            LdapConnection ldapConnection) throws LdapException {
        // 认证失败
        if (null == ldapConnection) {
            testRes.setConnect(false);
            testRes.setConnectResult(MessageUtil.getMessage("com.huawei.campus.account.ldap.connect.errcode.nomsg"));
            return true;
        } else if (!ldapConnection.exists(basicParaObj.getBaseDn())) {
            // 验证baseDn
            testRes.setConnect(false);
            testRes.setConnectResult(MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.invalidate.base.dn"));
            return true;
        }
        return false;
    }

    /**
     * Returns true when the SPN check passes or was skipped; on false, testRes already holds the
     * invalid SPN message key.
     */
    private static boolean testConnectForSpn(ConnectParaObj connectParaObj, BasicParaObj basicParaObj,
            TestConnectOutputResultObj testRes, Dn baseDn, LdapConnection ldapConnection)
            throws LdapException, CursorException {
        // 判断Spn是否验证通过
        boolean spnTestResult = testSpnForAD(ldapConnection, baseDn, basicParaObj,
                connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj());
        if (!spnTestResult) {
            LOGGER.error("Invalid AD Spn Username.");
            testRes.setConnect(false);
            testRes.setConnectResult("validator.accountservice.thirdauth.ldap.invalidate.spn.account");
        }
        return spnTestResult;
    }

    /**
     * Returns true when the admin account is not configured or binds without error; on false,
     * testRes carries the admin error text with the server's message in parentheses.
     */
    private static boolean testConnectForAdmin(LdapEnvProperty ldapEnvProperty, AdvancedParaObj advancedParaObj,
            TestConnectOutputResultObj testRes) {
        // AD域管理员帐户为非必输，因此当AD高级信息或管理员帐户高级信息不输入的情况下，不需要进行校验
        if (advancedParaObj == null
                || advancedParaObj.getAdAdvancedParaObj() == null
                || StringUtil.isTrimStrEmpty(advancedParaObj.getAdAdvancedParaObj().getAdminUsername())
                || StringUtil.isTrimStrEmpty(advancedParaObj.getAdAdvancedParaObj().getEncryptAdminPassword())) {
            LOGGER.info("adAdvancedPara or admin account is null, don't need to check.");
            return true;
        }
        // ad域管理员帐户验证
        LdapConnection ldapConnectionForAdmin = null;
        try {
            // Changes the properties built for the main bind, so the admin bind uses the same host
            // and TLS settings but the admin credentials.
            ldapEnvProperty.setPrincipal(advancedParaObj.getAdAdvancedParaObj().getAdminUsername());
            ldapEnvProperty.setCredentials(advancedParaObj.getAdAdvancedParaObj().getEncryptAdminPassword());
            // The admin port replaces the configured port only when it is set; otherwise the main
            // port is kept.
            if (advancedParaObj.getAdAdvancedParaObj().getPort() != null) {
                ldapEnvProperty.setPort(advancedParaObj.getAdAdvancedParaObj().getPort());
            }

            // Get LDAP connection, throw exception if fail to initialize connection
            ldapConnectionForAdmin = LdapConnectionFactory.initLdapConnection(ldapEnvProperty);
            ldapConnectionForAdmin.bind();
            LOGGER.info("the ldapConnection {}.", ldapConnectionForAdmin);

        } catch (LdapException e) {
            testRes.setConnect(false);
            // LdaplException的格式为：[LDAP: error code 49 - 80090308: LdapErr: DSID-0C0903D3, comment: AcceptSecurityContext error, data 52e, v3839]
            testRes.setConnectResult(MessageUtil.getMessage("com.huawei.campus.account.ldap.test.connect.admin.account.error")
                    + MessageUtil.getMessage("com.huawei.campus.account.ldap.test.connect.left.parenthesis")
                    + MessageUtil.getMessage("com.huawei.campus.account.ldap.test.connect.admin.server.return.msg")
                    + e.getMessage()
                    + MessageUtil.getMessage("com.huawei.campus.account.ldap.test.connect.right.parenthesis"));
            return false;
        } finally {
            // Closes the admin connection whether the bind passed or threw; if the factory call
            // itself threw, the variable is still null and nothing is closed.
            closeLdapConnection(ldapConnectionForAdmin);
        }

        // Marks success here as well; testServerConnect sets the same values again after this
        // returns true.
        testRes.setConnect(true);
        testRes.setConnectResult("com.huawei.campus.account.ldap.connect.result.success");
        return true;
    }

    /**
     * Null-safe; unbind and close are attempted separately, so a failed unbind still lets close
     * run, and both failures are only logged, never thrown.
     */
    private static void closeLdapConnection(LdapConnection ldapConnection) {
        // 关闭ldapConnection
        if (null != ldapConnection) {
            try {
                ldapConnection.unBind();
            } catch (LdapException e) {
                LOGGER.error("Close ldapConnection fail. NamingException.");
            }
            try {
                ldapConnection.close();
            } catch (IOException e) {
                LOGGER.error("Close ldapConnection fail. NamingException.");
            }
        }
    }

    /**
     * Returns true without searching when no AD settings or no SPN name are given; otherwise
     * searches the subtree under baseDn for the SPN account.
     */
    private static boolean testSpnForAD(LdapConnection ldapConnection, Dn baseDn,
            BasicParaObj basicParaObj, AdAdvancedParaObj adAdvancedPara) throws LdapException, CursorException {
        if (adAdvancedPara == null || StringUtil.isTrimStrEmpty(adAdvancedPara.getSpnName())) {
            LOGGER.info("adAdvancedPara or spn is null, don't need to check.");
            return true;
        }
        String spnName = adAdvancedPara.getSpnName();
        String domain = basicParaObj.getDomainName();
        // 组装spn的domain，支持UPN和SAM两种方式
        String spnDomainName = spnName + "@" + domain;

        // filter拼接
        String searchFilter = "(|(sAMAccountName=" + SpecialCharacterUtil
                .escapeLDAPSearchFilter(spnName) + ")(userPrincipalName="
                + SpecialCharacterUtil.escapeLDAPSearchFilter(spnDomainName) + "))";
        LOGGER.info("searchFilter: {}", searchFilter);
        SearchRequest req = new SearchRequestImpl();
        req.setScope(SearchScope.SUBTREE);
        req.addAttributes("*");
        // The LDAP search time limit is in seconds, so the server is asked to stop after 20
        // seconds.
        req.setTimeLimit(SPN_ACCOUNT_CHECK_TIME_LIMITE);
        req.setBase(baseDn);
        req.setFilter(searchFilter);
        return testSpnConnection(ldapConnection, req);
    }

    /**
     * Returns true as soon as one search result entry is read; other response types such as
     * references are counted and skipped.
     */
    private static boolean testSpnConnection(LdapConnection ldapConnection, SearchRequest req)
            throws LdapException, CursorException {
        SearchCursor searchCursor = null;
        boolean validSpn = false;
        try {
            // 判断spn是否存在
            searchCursor = ldapConnection.search(req);
            Response response;
            int count = 0;
            while (searchCursor.next()) {
                response = searchCursor.get();
                count++;
                LOGGER.info("count: {}", count);
                if (response instanceof SearchResultEntry) {
                    LOGGER.info("SearchResultEntry is ok.");
                    validSpn = true;
                    // One matching entry is enough, so the rest of the cursor is not read before
                    // it is closed.
                    break;
                }
            }
        } finally {
            // Closes the cursor even when next() or get() throws; the exception still propagates
            // to testServerConnect.
            PageSearchUtil.closeCursor(searchCursor);
        }
        return validSpn;
    }

    /**
     * checkExistForLdapAccount
     *
     * @param ldapConnection ldapConnection
     * @param baseDn baseDn
     * @param domainName domainName
     * @param type 1为ad，其他为ldap
     * @param accountNameList accountNameList
     * @return 存在的账号列表与不存在的账号列表
     * @throws LdapException ldap异常
     * @throws CursorException 光标异常
     * @throws IOException io异常
     */
    public static Pair<List<String>, List<String>> checkExistForLdapAccount(
            LdapConnection ldapConnection, String baseDn, String domainName,
            List<String> accountNameList, Integer type) throws LdapException, CursorException, IOException {
        // One request is built once and reused for every account; only the filter changes inside
        // the loop.
        SearchRequest req = new SearchRequestImpl();
        req.setScope(SearchScope.SUBTREE);
        req.addAttributes("*");
        req.setTimeLimit(SPN_ACCOUNT_CHECK_TIME_LIMITE);
        req.setBase(new Dn(baseDn));
        List<String> existAcc = Lists.newArrayList();
        List<String> nonExistAcc = Lists.newArrayList();

        // 扫描所有baseDn下的账号
        for (String tmpAccount : accountNameList) {
            SearchCursor searchCursor = null;
            try {
                String searchFilter = getSearchFilterByType(type, tmpAccount, domainName);
                LOGGER.info("searchFilter: {}", searchFilter);

                req.setFilter(searchFilter);
                // Runs one subtree search per account on the caller's connection; the caller keeps
                // ownership of the connection, and this method does not close it.
                searchCursor = ldapConnection.search(req);
                checkLdapAccountExist(existAcc, nonExistAcc, tmpAccount, searchCursor);
            } finally {
                // The cursor is closed after each account, so at most one cursor is open at a
                // time.
                if (searchCursor != null) {
                    searchCursor.close();
                }
            }
        }
        LOGGER.info("isExistForLdapAccount, existAcc size: {}, nonExistAcc: {}",
                existAcc.size(), nonExistAcc.size());
        // The pair's first list holds existing accounts and its second list holds missing ones.
        return new Pair<>(existAcc, nonExistAcc);
    }

    /**
     * Unlike testSpnConnection, this reads the whole cursor instead of stopping at the first
     * entry; any single search result entry marks the account as existing.
     */
    private static void checkLdapAccountExist(List<String> existAcc,
            List<String> nonExistAcc, String tmpAccount, SearchCursor searchCursor)
            throws LdapException, CursorException {
        boolean isExist = false;
        Response response;
        while (searchCursor.next()) {
            response = searchCursor.get();
            if (response instanceof SearchResultEntry) {
                LOGGER.info("The account is exist.");
                isExist = true;
            }
        }
        if (isExist) {
            existAcc.add(tmpAccount);
        } else {
            nonExistAcc.add(tmpAccount);
        }
    }

    /**
     * Type 1 builds the AD filter on SAM name or UPN; any other type matches cn or uid with the
     * same escaped name. For account bob on a non-AD server the filter is (|(cn=bob)(uid=bob)).
     */
    private static String getSearchFilterByType(Integer type, String tmpAccount, String domainName) {
        String searchFilter;
        if (1 == type.intValue()) {
            // 组装domain，支持UPN和SAM两种方式
            String tmpAccountDomain = tmpAccount + "@" + domainName;
            searchFilter = "(|(sAMAccountName=" + SpecialCharacterUtil
                    .escapeLDAPSearchFilter(tmpAccount) + ")(userPrincipalName="
                    + SpecialCharacterUtil.escapeLDAPSearchFilter(tmpAccountDomain) + "))";
        } else {
            searchFilter = "(|(cn=" + SpecialCharacterUtil
                    .escapeLDAPSearchFilter(tmpAccount) + ")(uid="
                    + SpecialCharacterUtil.escapeLDAPSearchFilter(tmpAccount) + "))";
        }
        return searchFilter;
    }

    /**
     * 测试Ldap连接
     *
     * @param tenantId 租户ID
     * @param ldapServer Ldap配置信息
     * @return 连接的结果信息
     * @throws ValidatorException 异常
     */
    public static String testLdapConnection(String tenantId, LdapServerEntity ldapServer) throws ValidatorException {
        // 构造基础参数
        BasicParaObj basicParaObj = convertLdapServerToBasicObj(ldapServer);
        ConnectParaObj connectParaObj = new ConnectParaObj();
        connectParaObj.setBasicParaObj(basicParaObj);
        // The advanced settings object is created empty rather than left null, because
        // testConnectForSpn reads through it without a null check.
        connectParaObj.setAdvancedParaObj(new AdvancedParaObj());

        // 测试连接Ldap服务
        TestConnetOutputObj testResult = testConnection(tenantId, ldapServer.getId(), connectParaObj);

        // 服务器连接失败
        if (testResult.getTestResult() == LDAP_MASTER_SLAVE_RESULT) {
            LOGGER.error("testResult failed");
            throw new ValidatorException("validator.ldap.sync.failed.error.0308000071",
                    new String[]{ldapServer.getServiceName()});
        }
        return testResult.getLdapIp();
    }

    /**
     * 将Ldap的配置转换为测试连接的模型
     *
     * @param ldapServer Ldap配置信息
     * @return 基础连接模型
     * @throws ValidatorException 异常
     */
    public static BasicParaObj convertLdapServerToBasicObj(LdapServerEntity ldapServer) throws ValidatorException {
        BasicParaObj basicObj = new BasicParaObj();
        basicObj.setBaseDn(ldapServer.getBaseDn());
        basicObj.setIp(ldapServer.getIp());
        basicObj.setDomainName(ldapServer.getDomainName());
        basicObj.setSecondaryIp(ldapServer.getSecondaryIp());
        basicObj.setPort(ldapServer.getPort());
        basicObj.setTlsVersion(ldapServer.getTlsVersion());
        basicObj.setCerLastLabel(ldapServer.getCerLastLabel());
        basicObj.setCerCheckEnable(ldapServer.getCerCheckEnable());
        // 设置证书
        basicObj.setCertList(CertificationMgrUtil.getAllCertListByContent(ldapServer.getCerContent(),
                ldapServer.getCrlContent()));
        basicObj.setTlsEnable(ldapServer.getTlsEnable());
        basicObj.setType(ldapServer.getType());
        basicObj.setServiceName(ldapServer.getServiceName());
        basicObj.setUserName(ldapServer.getUserName());
        try {
            // The stored password must not be null. If decryption fails, the error is logged
            // and the conversion fails, so no bind runs without it.
            basicObj.setPassword(String.valueOf(CipherManagerUtil.decrypt(ldapServer.getPassword().toCharArray())));
        } catch (BusinessException e) {
            LOGGER.error("decrypt error", e);
            throw new ValidatorException("validator.ldap.sync.failed.error.0308000071",
                    new String[]{ldapServer.getServiceName()});
        }
        return basicObj;
    }

    /**
     * LdapAuthenticationException is checked by type first, so a bind rejected with invalid
     * credentials maps to the 52e key without reading any message text.
     */
    private static String convertTestConnectResult(Exception ex) {
        if (ex instanceof LdapAuthenticationException) {
            return "com.huawei.campus.account.ldap.connect.errcode.52e";
        }
        return convertErrMsg(ex.getMessage());
    }

    /**
     * Checks run in order and the first substring found wins. A message containing data 52e or 525
     * gives the 52e key; a null or empty message gives the internal error key; text that matches
     * nothing falls back to the timeout key.
     */
    private static String convertErrMsg(String errMsg) {
        if (StringUtil.isStringEmpty(errMsg)) {
            return "publicinfocode.internal.err.0x00c80018";
        }

        if (errMsg.contains("52e") || errMsg.contains("525")) {
            return "com.huawei.campus.account.ldap.connect.errcode.52e";
        } else if (errMsg.contains("530")) {
            return "com.huawei.campus.account.ldap.connect.errcode.530";
        } else if (errMsg.contains("532")) {
            return "com.huawei.campus.account.ldap.connect.errcode.532";
        } else if (errMsg.contains("533")) {
            return "com.huawei.campus.account.ldap.connect.errcode.533";
        } else if (errMsg.contains("701")) {
            return "com.huawei.campus.account.ldap.connect.errcode.701";
        } else if (errMsg.contains("773")) {
            return "com.huawei.campus.account.ldap.connect.errcode.773";
        } else if (errMsg.contains("775")) {
            return "com.huawei.campus.account.ldap.connect.errcode.775";
        } else if (errMsg.contains("TIMEOUT")) {
            return "com.huawei.campus.account.ldap.connect.time.out";
        } else if (errMsg.contains("No certificate specified")) {
            return "com.huawei.campus.account.ldap.do.not.upload.cer";
        } else if (errMsg.contains("Certificate verification failed")) {
            return "com.huawei.campus.account.ldap.connect.check.trust.cer.fail";
        } else {
            return "com.huawei.campus.account.ldap.connect.time.out";
        }
    }
}
