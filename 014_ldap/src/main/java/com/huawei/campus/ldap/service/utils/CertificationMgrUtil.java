/*
 * Connects the LDAP module to a certificate management REST service and turns stored certificate
 * text into files and trust managers. registerAdLdapServiceForCer posts a fixed service
 * description, and queryTrustCertInfo asks for a tenant's certificates under the same service id;
 * both parse the JSON reply through unMarshal. getAllCertListByContent decrypts stored certificate
 * and CRL text into Cert objects. certContentSaveToCer writes such a list to a file under the
 * working directory, reads it back as one string and deletes the file. getTrustManager wraps a
 * list in an LdapCustomX509TrustManager.
 */
package com.huawei.campus.ldap.service.utils;

import com.google.common.collect.Lists;
import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.ldap.model.cer.query.Cert;
import com.huawei.campus.ldap.model.cer.query.QueryResult;
import com.huawei.campus.ldap.model.cer.query.QueryServiceInfo;
import com.huawei.campus.ldap.model.cer.query.ServiceCerts;
import com.huawei.campus.ldap.model.cer.register.CerMgrRegisterResult;
import com.huawei.campus.ldap.model.cer.register.ServiceInfo;
import com.huawei.campus.ldap.model.cer.register.SupportCertType;
import com.huawei.campus.ldap.service.trustmanager.LdapCustomX509TrustManager;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书注册工具类
 */
public final class CertificationMgrUtil {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CertificationMgrUtil.class);

    /**
     * 系统默认地址的路径
     */
    private static final String DEFAULT_PATH = "user.dir";

    /**
     * 配置文件路径
     */
    private static final String CONFIGURATION = "configuration";

    /**
     * LDAP服务
     */
    private static final String LDAP = "ldap";

    /**
     * 最大字符串长度
     */
    private static final int MAX_STR_LEN = 5 * 1024 * 1024;

    /**
     * 构造函数
     */
    private CertificationMgrUtil() {
    }

    /**
     * 注册AD-LDAP服务
     */
    public static void registerAdLdapServiceForCer() {
        // The body is a JSON array holding one service description, posted with a JSON content
        // type.
        List<ServiceInfo> serviceInfoList = new ArrayList<>();
        serviceInfoList.add(buildServiceInfo());
        String json = GeneralConstants.GSON.toJson(serviceInfoList);
        RestfulParametes restfulParam = new RestfulParametes();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        restfulParam.setRawData(json);
        restfulParam.setHeaderMap(headerMap);
        RestfulResponse response = null;
        try {
            response = RestfulProxy.getRestful().post("/rest/snbcertmgmt/v1/service",
                    restfulParam);
            // Each failure on this path is only logged: a null response, a non-200 status, an
            // unparseable body or a ServiceException all end the method without passing anything
            // to the caller.
            if (null == response) {
                LOGGER.error("Fail to register ad cer service,because response is null.");
                return;
            }
            if (200 != response.getStatus()) {
                LOGGER.error("Fail to register ad cer service, response code {}.", response.getStatus());
                return;
            }
            // A 200 reply with no body skips parsing and still logs the end of registration.
            if (response.getResponseContent() != null) {
                String responseContent = response.getResponseContent();
                CerMgrRegisterResult result = unMarshal(responseContent, CerMgrRegisterResult.class);
                if (result == null) {
                    return;
                }
                int returnCode = result.getReturnCode();
                // Return codes 0, 2 and 3 log success. Every code is then logged with the reported
                // error, and nothing else is done with it.
                if ((returnCode == 0) || (returnCode == 2) || (3 == returnCode)) {
                    LOGGER.info("register successfully!");
                }
                LOGGER.info("returnCode: {}, error: {}", returnCode, result.getError());
            }
            LOGGER.info("register end!");
        } catch (ServiceException e) {
            LOGGER.error("Fail to register ad service with ServiceException: {}", e);
        }
    }

    /**
     * 查询证书
     *
     * @param tenantId 租户ID
     * @param lastLabel 证书标签
     * @return 证书
     * @throws ValidatorException 调用证书服务失败
     */
    public static ServiceCerts queryTrustCertInfo(String tenantId, String lastLabel) throws ValidatorException {
        List<QueryServiceInfo> serviceInfoList = new ArrayList<>();
        serviceInfoList.add(buildQueryServiceInfo(tenantId, lastLabel));
        String json = GeneralConstants.GSON.toJson(serviceInfoList);
        RestfulParametes restfulParam = new RestfulParametes();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        restfulParam.setRawData(json);
        restfulParam.setHeaderMap(headerMap);
        RestfulResponse response = null;
        try {
            // Posts a JSON array with one query (service id, tenant and last label) to the v2
            // certs endpoint.
            response = RestfulProxy.getRestful().post(
                    "/rest/snbcertmgmt/v2/certs", restfulParam);
            if (null == response) {
                LOGGER.error("Fail to query,because response is null.");
                return null;
            }
            // Returns null here for a non-200 status or an empty body. Null is also returned for a
            // null response, an unparseable reply, an empty data list, or any return code other
            // than 0, 2 or 3.
            if (200 != response.getStatus() || response.getResponseContent() == null) {
                LOGGER.error("Fail to query ad cer, response code {}.", response.getStatus());
                return null;
            }

            String responseContent = response.getResponseContent();
            QueryResult result = unMarshal(responseContent, QueryResult.class);
            if (result == null) {
                return null;
            }
            int returnCode = result.getReturnCode();
            if (returnCode == 0 || returnCode == 2 || (
                    3 == returnCode)) {
                List<ServiceCerts> serviceCerts = result.getData();
                LOGGER.info("query successfully. {}", serviceCerts == null ? 0 : serviceCerts.size());
                if (CollectionUtil.isCollectionEmpty(serviceCerts)) {
                    return null;
                }
                // Only the first ServiceCerts entry is returned; any later entries are ignored.
                return serviceCerts.get(0);
            }
            LOGGER.info("returnCode: {}, error: {}", returnCode, result.getError());
        } catch (ServiceException e) {
            LOGGER.error("ServiceException: {}", e);
            // Unlike registration, a transport failure here is rethrown as a ValidatorException
            // with a message code, so callers can tell it apart from the null returned for a
            // negative reply.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return null;
    }

    /**
     * 返回注册Service 数据结构
     *
     * @return 注册Service数据结构 ServiceInfo
     */
    private static ServiceInfo buildServiceInfo() {
        ServiceInfo serviceInfo = new ServiceInfo();
        // This service id must equal the one in buildQueryServiceInfo, so that queries ask for the
        // service registered here.
        serviceInfo.setServiceId("ACCOUNT_AD_de506512-ca6b-4f9f-a111-5bbc5cd2ee8b");
        serviceInfo.setServiceName("AD-LDAP");
        // The i18n map is keyed by locale, and each entry holds a map with a desc text.
        Map<String, Object> zh = new HashMap<>();
        zh.put("desc", "AD-LDAP证书管理");
        Map<String, Object> en = new HashMap<>();
        en.put("desc", "AD-LDAP Certificate management");
        Map<String, Object> i18n = new HashMap<>();
        i18n.put("zh_CN", zh);
        i18n.put("en_US", en);
        serviceInfo.setI18n(i18n);
        serviceInfo.setIsReportAlarm(1);
        serviceInfo.setIsMultiTenant(1);
        serviceInfo.setVisible(1);
        serviceInfo.setLabel("1.1.2");
        serviceInfo.setFeedbackResult(1);
        serviceInfo.setMultiTenantPermissions(
                "CampusAccountService:ac.cloud.system.thirdauth.ldap.connection.post:read");
        SupportCertType supportCertType = new SupportCertType();
        supportCertType.setStoreType("PKCS12,JKS");
        serviceInfo.setSpCertType(supportCertType);
        return serviceInfo;
    }

    /**
     * 请求参数封装
     *
     * @param tenantId 租户ID
     * @param lastLabel 证书标签
     * @return 查询参数
     */
    private static QueryServiceInfo buildQueryServiceInfo(String tenantId, String lastLabel) {
        QueryServiceInfo serviceInfo = new QueryServiceInfo();
        serviceInfo.setServiceId("ACCOUNT_AD_de506512-ca6b-4f9f-a111-5bbc5cd2ee8b");
        serviceInfo.setTenantId(tenantId);
        serviceInfo.setLastLabel(lastLabel);
        return serviceInfo;
    }

    /**
     * 解析json字符串
     *
     * @param jsonstr json字符串
     * @param type 实体类类型
     * @param <T> 返回实体类
     * @return 返回实体类
     */
    private static <T> T unMarshal(String jsonstr, Class<T> type) {
        try {
            // A parse failure is logged and turned into null, which both callers check before
            // reading the result.
            return JsonUtil.unMarshal(jsonstr, type);
        } catch (IOException e) {
            LOGGER.error("Parse json string to object error");
            return null;
        }
    }

    /**
     * 将certFile内容存储到cerFile
     *
     * @param certs 证书体
     * @param ldapServerId Ldap服务器ID
     * @param certSuffix 证书文件后缀
     * @return 证书
     */
    public static String certContentSaveToCer(List<Cert> certs, String ldapServerId, String certSuffix) {
        // The path comes from the user.dir system property. For example, directory D, server id s1
        // and suffix .pem give D/configuration/ldap/s1.pem where the separator is '/'.
        String basePath = System.getProperty(DEFAULT_PATH) + File.separator + CONFIGURATION + File.separator + LDAP;
        String cerFilePath = basePath + File.separator + ldapServerId + certSuffix;
        File file = new File(cerFilePath);
        try {
            // The file is created when absent because writeTrustCerts2File rejects a path that
            // does not exist.
            if (!file.exists()) {
                FileUtil.createFile(cerFilePath);
            }
            LOGGER.info("cerFilePath");
            // An empty cert list or a failed write returns null. Content of 5 MiB or more ends in
            // the IOException branch and also returns null.
            if (!writeTrustCerts2File(certs, cerFilePath)) {
                return null;
            }
            return getPemFileContent(cerFilePath);
        } catch (DataProcessException e) {
            LOGGER.error("DataProcessException: {}.",e.getMessage());
        } catch (IOException e) {
            LOGGER.error("CertContentSaveToCer has IOException.");
        } finally {
            // The finally block deletes the file on every path, including success, so the
            // certificate text survives only in the returned string. The read on the return line
            // finishes before this runs.
            if (file.delete()) {
                LOGGER.error("Finally: delete file.");
            }
        }
        return null;
    }

    /**
     * 获取文件内容转化为字符串
     *
     * @param filePath 文件路径
     * @return 证书全文
     * @throws IOException io异常
     */
    private static String getPemFileContent(String filePath) throws IOException {
        StringBuilder strBuilder = new StringBuilder();
        try (InputStream in = Files.newInputStream(Paths.get(filePath));
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            int intC;
            // The file is read one char at a time as UTF-8, so the length check runs after each
            // char.
            while ((intC = reader.read()) != -1) {
                char c = (char) intC;
                strBuilder.append(c);
                // MAX_STR_LEN is 5 * 1024 * 1024 = 5,242,880 chars. Reaching it exactly already
                // throws, so the largest accepted content is one char shorter.
                if (strBuilder.length() >= MAX_STR_LEN) {
                    LOGGER.error("FILE_SIZE_ILLEGAL, Size too big");
                    throw new IOException("publicinfocode.file.size.illegal.0x00c8002b");
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * 证书写入文件
     *
     * @param certs 证书列表
     * @param filePath 证书文件路径
     * @return 写入文件结果，true：成功，false：失败
     */
    public static boolean writeTrustCerts2File(List<Cert> certs, String filePath) {
        if (CollectionUtil.isCollectionEmpty(certs)) {
            LOGGER.error("writeTrustCerts2File failed : invalid certFile.");
            return false;
        }

        // The path must be non-blank and must already exist; this method does not create the file.
        if (StringUtil.isTrimStrEmpty(filePath) || !Paths.get(filePath).toFile().exists()) {
            LOGGER.error("writeTrustCerts2File failed : invalid filePath.");
            return false;
        }

        LOGGER.info("write trust certs to file");
        // The first write replaces any old content and later writes append, so the file ends up
        // holding only this list.
        boolean appendFlag = false;
        File file = new File(filePath);
        int number = 1;
        int certFileCount = certs.size();
        for (Cert certFile : certs) {
            try {
                FileUtils.writeStringToFile(file, certFile.getContent(), Charset.forName("UTF-8"), appendFlag);
                // A CRLF separator goes between certificates but not after the last one, so three
                // certs give c1 CRLF c2 CRLF c3. getCertListByContent splits on the same
                // separator.
                if (number != certFileCount) {
                    FileUtils.writeStringToFile(file, "\r\n", Charset.forName("UTF-8"), true);
                }
                appendFlag = true;
                number++;
            } catch (IOException e) {
                // A failed write returns false at once and can leave the file holding only the
                // certificates written so far.
                LOGGER.error("write trust cert to file failed.");
                return false;
            }
        }
        LOGGER.info("write trust certs to file success.");
        return true;
    }

    /**
     * 获取证书列表
     *
     * @param cerContent 证书内容
     * @param certType 证书类型
     * @return 证书列表
     * @throws ValidatorException 非法的证书
     */
    private static List<Cert> getCertListByContent(String cerContent, String certType) throws ValidatorException {
        // Blank content gives a new mutable list, which getAllCertListByContent relies on when it
        // calls addAll on the trust list.
        if (StringUtil.isTrimStrEmpty(cerContent)) {
            return Lists.newArrayList();
        }
        String[] cerContentArr = new String[]{};
        List<Cert> certs = new ArrayList<>();
        try {
            // The decrypted text is split on CRLF, and each piece becomes one Cert tagged with the
            // given type.
            cerContentArr = String.valueOf(CipherManagerUtil.decrypt(cerContent.toCharArray())).split("\r\n");
        } catch (BusinessException e) {
            // A decryption failure is only logged. The array stays empty, so the method returns an
            // empty list instead of throwing.
            LOGGER.error("decrypt failed", e);
        }
        LOGGER.info("cerContentList len: {}", cerContentArr.length);
        for (String tmpCerContent : cerContentArr) {
            Cert cert = new Cert();
            cert.setContent(tmpCerContent);
            cert.setCertType(certType);
            certs.add(cert);
        }
        return certs;
    }

    /**
     * 获取所有的证书
     *
     * @param cerContent 证书内容
     * @param crlContent CRL内容
     * @return 所有的证书
     * @throws ValidatorException 非法的证书
     */
    public static List<Cert> getAllCertListByContent(String cerContent, String crlContent) throws ValidatorException {
        // Trust certificates tagged TRUST come first in the list, followed by the CRL entries
        // tagged CRL.
        List<Cert> trustCerts = getCertListByContent(cerContent, "TRUST");
        trustCerts.addAll(getCertListByContent(crlContent, "CRL"));

        return trustCerts;
    }

    /**
     * 获取信任管理器
     *
     * @param certInfos certInfos
     * @return TrustManager
     */
    public static TrustManager[] getTrustManager(List<Cert> certInfos) {
        // Returns a one-element array so the result can be passed where a TrustManager array is
        // expected.
        return new TrustManager[]{new LdapCustomX509TrustManager(certInfos)};
    }

}
