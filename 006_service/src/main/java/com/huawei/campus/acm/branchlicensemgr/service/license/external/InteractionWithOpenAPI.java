/*
 * Fetches license files from a remote OpenAPI service for a list of activation codes, and records
 * a failure reason for each code that fails. The constructor first loads two properties files from
 * the configuration/license folder under the working directory into the inherited config. It then
 * builds the pooled HTTPS client and request settings from that config, so these two steps must
 * run in that order. queryActiveCodes sends each code down one of two paths, chosen by activeType.
 * The entitlement path pages through entitlement results and, for each usable result, gets a node
 * id, an LSN and then the license text; the active-code path checks the code's state and queries
 * its licenses directly. Both paths report problems by putting an error code into a shared
 * failReasons map keyed by the active code, and by calling LicenseUtil.updateRecord.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoBody;
import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoPageVO;
import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoResponse;
import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoResult;
import com.huawei.campus.acm.branchlicensemgr.service.license.analysis.CloudLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.license.dto.EntitlementInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.SocketConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InteractionWithOpenAPI extends InteractionWithOpenAPIBase {
    private static final Logger log = LoggerFactory.getLogger(InteractionWithOpenAPI.class);

    /**
     * Used as the second entry in the protocol list passed to the SSL socket factory, after
     * TLSv1.3.
     */
    public static final String TLSV1_2 = "TLSv1.2";
    /**
     * Message fragment searched for in caught exception messages; a match is mapped to the upload
     * error code ending in 0310000015.
     */
    private static final String NO_INSIGHT_RESOURCE = "license.insight.resource.notexist.0x008c0006";

    /**
     * Set by initConfig4OpenApi and read by getFileFromName, so it must be assigned before any
     * file lookup.
     */
    private static String lsnSysPath;

    /**
     * Read timeout in milliseconds (10000 ms is 10 seconds), applied as the default socket timeout
     * of every pooled connection.
     */
    private static final int INT_SOCKETTIMEOUT = 10000;

    /**
     * The config must be loaded first, because createHttpClient reads the connect timeout from it.
     */
    public InteractionWithOpenAPI() {
        super();
        log.info("Init configuration of interaction with openapi.");
        initConfig4OpenApi();
        createHttpClient();
    }

    /**
     * Resolves the license configuration folder, then merges openapi.properties and
     * openurl.properties into one Properties object for HttpReqConfig.initConfig. If either file
     * is missing or fails the file check, the method returns before config is assigned here.
     */
    private static void initConfig4OpenApi() {
        String userDir = System.getProperty("user.dir");
        // The working directory is trimmed before the folder names are appended, so for user.dir
        // "/opt/app" on Unix the folder is /opt/app/configuration/license.
        lsnSysPath = StringUtil.trim(userDir) + File.separator + "configuration" + File.separator + "license";
        File opanapi = getFileFromName("openapi.properties");
        if (null == opanapi) {
            log.error("Failed to get openapi properties file.");
            return;
        }
        File openurl = getFileFromName("openurl.properties");
        if (null == openurl) {
            log.error("Failed to get openurl properties file.");
            return;
        }

        Properties openApiProperties = new Properties();
        Properties openUrlProperties = new Properties();
        Properties properties = new Properties();
        // A new config is assigned before loading, so an IOException leaves a fresh HttpReqConfig
        // that never got the properties.
        config = new HttpReqConfig();

        try (
                InputStream openApiInputStream = FileUtils.openInputStream(opanapi);
                InputStream openUrlInputStream = FileUtils.openInputStream(openurl)) {
            openApiProperties.load(openApiInputStream);
            openUrlProperties.load(openUrlInputStream);
            properties.putAll(openApiProperties);
            // openurl values are put last, so when both files define the same key the openurl
            // value wins.
            properties.putAll(openUrlProperties);
            log.info("Init ESDP info, properties count {}", properties.size());
            config.initConfig(properties);
        } catch (IOException e) {
            log.error("Failed to load configration file.", e.getMessage());
        }
    }


    /**
     * Returns the named file from the license folder, or null when it does not exist or fails
     * FileUtil.isSecureAndRegularFile.
     */
    private static File getFileFromName(String fileName) {
        String filePath = lsnSysPath + File.separator + fileName;
        log.info("[getFileFromName] 006 Exception:{}", EncodeForLog.encodeForLog(filePath));

        File file = FileUtils.getFile(filePath);

        if (!file.exists()) {
            log.error("File not found.");
            return null;
        }

        if (!FileUtil.isSecureAndRegularFile(file)) {
            log.error("Failed to check isSecureAndRegularFile rule.");
            file = null;
        }
        return file;
    }

    /**
     * Builds the inherited httpClient and requestConfig. A NoSuchAlgorithmException while building
     * the SSL context is only logged, and then neither field is assigned by this method.
     */
    private void createHttpClient() {
        try {
            SSLContext sslContext = HttpReqConfig.buildSslContext();
            // Only TLSv1.3 and TLSv1.2 are enabled. The null cipher list leaves cipher suites at
            // their defaults, and DefaultHostnameVerifier checks the server host name against its
            // certificate.
            SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(
                    sslContext,
                    new String[]{"TLSv1.3", TLSV1_2},
                    null,
                    new DefaultHostnameVerifier());
            log.info("[createHttpClient] 009 create sslSocketFactory");

            // 创建 Registry
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslSocketFactory)
                    .register("http", new PlainConnectionSocketFactory())
                    .build();
            log.info("[createHttpClient] 010 create registry");

            // 设置HTTPS安全套接字工厂
            PoolingHttpClientConnectionManager ccm = new PoolingHttpClientConnectionManager(registry);
            // Set the default socket timeout of pooled connections
            ccm.setDefaultSocketConfig(SocketConfig.custom().setSoTimeout(INT_SOCKETTIMEOUT, TimeUnit.MILLISECONDS).build());

            // "https" URLs use the TLS factory and "http" URLs use plain sockets, both through one
            // pooled connection manager.
            HttpClientBuilder builder = HttpClientBuilder.create();
            log.info("[createHttpClient] 011 create HttpClientConnectionManager");

            // 设置连接池管理
            builder.setConnectionManager(ccm);
            // 构建客户端
            httpClient = builder.build();
            log.info("[createHttpClient] 012 build httpClient");

            // Connect timeout comes from the loaded config, while the read timeout comes from the
            // pool's socket config set above.
            requestConfig = RequestConfig.custom()
                    .setConnectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            log.error("Failed to load jks file for NoSuchAlgorithmException.", e);
        }
    }

    /**
     * Pages through entitlement info for the code's active code as the entitlement id, and turns
     * each page's results into license infos. It returns an empty map when a response or its body
     * is null, and null on URI, argument or IO errors. A ValidatorException is passed to the
     * caller.
     */
    private Map<String, List<LicenseInfo>> queryEntitlementId(LicenseActiveCode code, String tenantId, String operator,
                                                              Map<String, String> failReasons) throws ValidatorException {
        try {
            Map<String, List<LicenseInfo>> licenseInfoMap = new HashMap<>();
            boolean isPageEnd = false;
            int curPage = 1;
            String entitlementId;
            int totalPages;
            // Paging example: with totalPages 3, pages 1, 2 and 3 are requested, and after page 3
            // curPage equals totalPages, which ends the loop. With totalPages 0 or 1, only page 1
            // is requested.
            while (!isPageEnd) {
                entitlementId = code.getActiveCode();
                log.info("Start to query entitlement, entitlementId is {}", entitlementId);

                EntitlementInfoResponse entitlementInfo = getEntitlementInfoResponse(entitlementId, curPage);
                log.info("Start to get entitlementInfo response!");
                if (null == entitlementInfo || null == entitlementInfo.getBody()) {
                    log.error("get entitlementInfo failed!");
                    return licenseInfoMap;
                }
                EntitlementInfoBody infoBody = entitlementInfo.getBody();
                EntitlementInfoPageVO pageVO = infoBody.getPageVO();
                totalPages = pageVO.getTotalPages();
                // The page counter moves forward before the empty-result check, so the continue
                // below still reaches the end condition and cannot loop forever.
                if (curPage < totalPages) {
                    ++curPage;
                } else {
                    isPageEnd = true;
                }
                List<EntitlementInfoResult> resultList = infoBody.getResult();
                if (CollectionUtil.isCollectionEmpty(resultList)) {
                    log.error("entitlementInfo result list is empty!");
                    continue;
                }
                licenseInfoMap = dealEntitlementInfoResult(code, tenantId, operator, failReasons, resultList);
            }
            return licenseInfoMap;
        } catch (URISyntaxException e) {
            log.error("activate by entitlement id for URISyntaxException");
        } catch (IllegalArgumentException e) {
            log.error("activate by entitlement id for IllegalArgumentException");
        } catch (IOException e) {
            log.error("activate by entitlement id for IOException:{}", e.getMessage());
        }
        return null;
    }

    /**
     * Handles each result on its own, catching its exceptions, so one bad result does not stop the
     * rest. Every failure writes the same active-code key in failReasons, so a later failure
     * replaces an earlier reason.
     */
    private Map<String, List<LicenseInfo>> dealEntitlementInfoResult(LicenseActiveCode code, String tenantId, String operator,
                                                                     Map<String, String> failReasons,
                                                                     List<EntitlementInfoResult> resultList) {
        Map<String, List<LicenseInfo>> licenseInfoMap = new HashMap<>();
        resultList.forEach(result -> {
            try {
                // True means the result was invalid and the failure is already recorded.
                if (InteractionWithOpenAPIUtil.checkResult(code, tenantId, operator, failReasons, result)) {
                    return;
                }
                EntitlementInfoDto entitlementInfoDto = getEntitlementInfoDto(code, tenantId, operator,
                        failReasons, result);
                // A null DTO means the failure was already recorded. An empty LSN also comes from
                // a status other than ACTIVATED or READY, and that case is skipped without
                // recording anything.
                if (entitlementInfoDto == null || StringUtils.isEmpty(entitlementInfoDto.getLsn())) {
                    return;
                }

                String license = getLicense(code, tenantId, operator, failReasons, entitlementInfoDto.getLsn());
                if (license == null) {
                    return;
                }

                InteractionWithOpenAPIUtil.putLicenseInfoMap(code, licenseInfoMap, entitlementInfoDto.getEsnRand(), license);
            } catch (ValidatorException | DataProcessException e) {
                log.error("activate by entitlement id failed!");
                // Maps known message fragments to specific upload error codes; any other message
                // falls back to the generic parse-failed code.
                if (e.getMessage().contains(NO_INSIGHT_RESOURCE)) {
                    String errorCode = "core.validator.branchlicensemgr.upload.failed.0310000015";
                    failReasons.put(code.getActiveCode(), errorCode);
                    LicenseUtil.updateRecord(code, tenantId, operator, false, errorCode);
                } else if (e.getMessage().contains("license.Illegal.quantity.of.resources.0x008c0007")) {
                    String errorCode = "core.validator.branchlicensemgr.upload.failed.0310000007";
                    failReasons.put(code.getActiveCode(), errorCode);
                    LicenseUtil.updateRecord(code, tenantId, operator, false, errorCode);
                } else {
                    LicenseUtil.updateRecord(code, tenantId, operator, false,
                            "core.validator.licensemgr.activecode.parse.failed.03100007");
                    failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
                }
            } catch (URISyntaxException | IllegalArgumentException | IOException e) {
                log.error("activate by entitlement id failed!");
                LicenseUtil.updateRecord(code, tenantId, operator, false,
                        "core.validator.licensemgr.activecode.parse.failed.03100007");
                failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
            }
        });
        return licenseInfoMap;
    }

    /**
     * Checks the result's line status without regard to case. ACTIVATED is recorded as already
     * activated and yields null. READY gets a random ESN, a node id and an LSN, and yields null if
     * either lookup returns null. Any other status yields an empty DTO.
     */
    private EntitlementInfoDto getEntitlementInfoDto(LicenseActiveCode code, String tenantId, String operator, Map<String, String> failReasons, EntitlementInfoResult result) throws ValidatorException, URISyntaxException, IOException {
        EntitlementInfoDto entitlementInfoDto = new EntitlementInfoDto();
        log.info("getEntitlementInfoDto EntLineStatus is {}", result.getEntLineStatus());
        if ("ACTIVATED".equalsIgnoreCase(result.getEntLineStatus())) {
            LicenseUtil.updateRecord(code, tenantId, operator, false, "core.validator.licensemgr.activecode.actived.03100008");
            failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.actived.03100008");
            log.error("getEntitlementInfoDto license has been activated, code is {}.", code.getActiveCode());
            return null;
        } else if ("READY".equalsIgnoreCase(result.getEntLineStatus())) {
            // The random ESN is kept on the DTO, and later passed to putLicenseInfoMap as the ESN
            // used to parse the downloaded license.
            entitlementInfoDto.setEsnRand(CloudLicenseUtil.getCodeESN(UUID.randomUUID().toString()));
            entitlementInfoDto.setNodeId(getNodeId(result, entitlementInfoDto.getEsnRand()));
            if (null == entitlementInfoDto.getNodeId()) {
                LicenseUtil.updateRecord(code, tenantId, operator, false, "core.validator.licensemgr.activecode.parse.failed.03100007");
                failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
                return null;
            }

            entitlementInfoDto.setLsn(getLsn(code, tenantId, result, entitlementInfoDto.getNodeId()));
            if (null == entitlementInfoDto.getLsn()) {
                LicenseUtil.updateRecord(code, tenantId, operator, false, "core.validator.licensemgr.activecode.parse.failed.03100007");
                failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
                return null;
            }
        }
        return entitlementInfoDto;
    }

    /**
     * Downloads license text for the LSN. Null, empty or whitespace-only text is recorded as
     * parse-failed and returns null.
     */
    private String getLicense(LicenseActiveCode code, String tenantId, String operator, Map<String, String> failReasons, String lsn) throws ValidatorException, URISyntaxException, IOException {
        String license = downloadLicense(lsn);
        if (StringUtil.isTrimStrEmpty(license)) {
            log.error("download license failed!");
            LicenseUtil.updateRecord(code, tenantId, operator, false, "core.validator.licensemgr.activecode.parse.failed.03100007");
            failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
            return null;
        }
        return license;
    }

    /**
     * Returns active code to error code for each failed code; an empty map means every code
     * produced license infos.
     */
    public Map<String, String> queryActiveCodes(List<LicenseActiveCode> codes, String tenantId, String operator, String activeType) {
        Map<String, String> failReasons = new HashMap<>();
        // dealActiveCode returns true on failure, so only codes it accepted go on. Those still
        // without license infos are recorded as failed here. The stream's forEach runs the filters
        // one code at a time, in list order.
        codes.stream().filter(code -> !dealActiveCode(tenantId, operator, activeType, failReasons, code))
                .filter(code -> CollectionUtil.isCollectionEmpty(code.getLicenseInfos()))
                .forEach(code -> {
                    log.error("Failed to query license-file from ESDP for active code");
                    LicenseUtil.updateRecord(code, tenantId, operator,
                            false, "core.validator.licensemgr.activecode.parse.failed.03100007");
                    failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
                });
        return failReasons;
    }

    /**
     * Returns false when licenses were found and true when the code failed. A null or empty result
     * is turned into a ValidatorException so that it takes the same recording path as other
     * failures.
     */
    private boolean dealActiveCode(String tenantId, String operator, String activeType, Map<String, String> failReasons, LicenseActiveCode code) {
        try {
            Map<String, List<LicenseInfo>> licenses;
            // Only an activeType equal to ENTITLEMENT_ID, in any case, takes the entitlement path;
            // null, empty or any other value uses the active-code path.
            if (!StringUtil.isStringEmpty(activeType) && "ENTITLEMENT_ID".equalsIgnoreCase(activeType)) {
                licenses = queryEntitlementId(code, tenantId, operator, failReasons);
            } else {
                licenses = queryByActiveCode(tenantId, operator, code);
            }
            log.info("queryActiveCodes, licenseInfo");
            if (CollectionUtil.isMapEmpty(licenses)) {
                log.error("Failed to get license from ESDP, active-code , esn ");
                throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007");
            }
            return false;
        } catch (ValidatorException e) {
            log.error("Failed to get license from ESDP", e);
            // A reason already stored for this code, such as "already activated", is kept. The
            // exception's error code is stored only when this code has no entry yet.
            if (failReasons.isEmpty() || StringUtils.isEmpty(failReasons.get(code.getActiveCode()))) {
                LicenseUtil.updateRecord(code, tenantId, operator, false, e.getErrorCode());
                failReasons.put(code.getActiveCode(), e.getErrorCode());
            }
        }
        return true;
    }

    /**
     * An ACTIVATED state throws the "already activated" error. Any other state records a
     * pre-activated entry before the licenses are queried with a JSON body built from the code and
     * its ESN. A non-null result is also copied onto the code.
     */
    private Map<String, List<LicenseInfo>> queryByActiveCode(String tenantId, String operator, LicenseActiveCode code) throws ValidatorException {
        String state = queryActiveCodeState(code.getActiveCode());
        if ("ACTIVATED".equalsIgnoreCase(state)) {
            log.error("query activeCode is activated.");
            throw new ValidatorException("core.validator.licensemgr.activecode.actived.03100008");
        } else {
            LicenseUtil.updateRecord(code, tenantId, operator, false,
                    "core.validator.licensemgr.activecode.preactived.03100066");
        }
        log.info("query activeCode from esdp, code: {}", code.getActiveCode());
        Map<String, List<LicenseInfo>> licenses = queryActiveCode(
                InteractionWithOpenAPIUtil.generateQueryBody(code.getActiveCode(), code.getEsn()), code.getEsn());
        if (licenses != null) {
            InteractionWithOpenAPIUtil.addLicenseInfos(code, licenses);
        }
        return licenses;
    }

}
