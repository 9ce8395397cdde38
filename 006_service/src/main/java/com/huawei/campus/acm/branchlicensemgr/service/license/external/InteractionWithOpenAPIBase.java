/*
 * Talks to a remote licensing service over HTTP POST to query activation-code state, page through
 * entitlements, create device nodes, activate entitlements for an LSN, download licenses and fetch
 * zipped license files. Each public-facing method first calls a dealHttpPost helper that points
 * one reused HttpPost at a URL from the static config, sets the content type, the decrypted
 * credential headers loaded from the database and a form or JSON body, then executes it and stores
 * the response and its entity in instance fields. checkEsdpConfig, getStringBuilder and
 * getReponseBody read those fields, so they must run right after the execute that set them, and an
 * instance handles one request at a time. Replies are either a zip whose entries are size-checked,
 * written to the server and grouped by activation code, or JSON text capped at 10 MiB characters
 * that is sanitised and deserialised.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.google.json.JsonSanitizer;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.CloudTenantESDPConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.model.CommonEsdpResponse;
import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoResponse;
import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoResult;
import com.huawei.campus.acm.branchlicensemgr.model.EsnInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.campus.cbb.endecrypt.CipherUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.serialization.SerializeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InteractionWithOpenAPIBase {
    private static final Logger log = LoggerFactory.getLogger(InteractionWithOpenAPIBase.class);

    /**
     * Static, so every instance shares it; each request helper reads its URL and the user ID from
     * it, and this class never assigns it.
     */
    static HttpReqConfig config;

    private static final String UTF_8 = "UTF-8";

    private static final int READ_BUFFER_LEN = 1024;

    /**
     * 10 * 1024 * 1024 = 10,485,760; used as the byte cap for one zip entry in parseLicenseStream
     * and as the character cap for text replies in readStream and getReponseBody.
     */
    private static final int MAX_LICENSE_FILE_LEN = 10 * 1024 * 1024;

    /**
     * The count is raised before the >= check, so the tenth entry aborts the whole zip and at most
     * nine entries are ever processed.
     */
    private static final int MAX_LICENSE_FILE_NUM_ONE_TIME = 10;

    private static final String URLENCODED = "application/x-www-form-urlencoded";

    private static final String CONTENT_TYPE = "Content-type";

    private static final String X_HW_ID = "X-HW-ID";

    private static final String X_HW_APPKEY = "X-HW-APPKEY";

    private static final String USERID = "userId";

    /**
     * Compared with the reply message in queryActiveCodeState; an exact match means the code is
     * rejected as incorrect or already activated.
     */
    private static final String ACTIVED_CODE = "huawei.hlems.license.00203001";

    private static final String ACTIVATION_PASSWORD = "ActivationPassword";

    /**
     * Separator getLsn uses when it appends a new node ID to the ESN already stored on the
     * activation code.
     */
    private static final String AND = ",";

    /**
     * Not assigned in this class, so it must be set before any request method runs, since each one
     * calls execute on it; requestConfig is applied only when httpPost is first created.
     */
    protected CloseableHttpClient httpClient;

    protected RequestConfig requestConfig;

    /**
     * Overwritten by every execute and read afterwards by checkEsdpConfig and the status checks of
     * the same request.
     */
    private CloseableHttpResponse response;

    /**
     * Created on first use and then reused by every request helper, which resets its URI, headers
     * and body each time.
     */
    private HttpPost httpPost;

    /**
     * Taken from the latest response; every reading helper pulls content from it and consumes it
     * when done.
     */
    private HttpEntity entity;

    /**
     * Get activeCode from the license file name: the part between the first '_' and the first '.'
     *
     * @param fileName license file name
     * @return activeCode
     */
    private String getActiveCodeFromFileName(String fileName) {
        // Example: "lic_A1.xml" gives begin 3 and end 6, so the result is "A1"; since indexOf
        // finds the first '.', "x_B2.tar.gz" gives "B2".
        StringBuilder sb = new StringBuilder(fileName);
        int begin = fileName.indexOf('_');
        int end = fileName.indexOf('.');
        // The whole name comes back when there is no '_', when '_' is the first character, when
        // there is no '.', or when the first '.' comes before the first '_'.
        if (0 < begin && 0 < end && begin < end) {
            return sb.substring(begin + 1, end);
        } else {
            return sb.toString();
        }
    }

    /**
     * Analyse the zipped license files in the ESDP response.
     *
     * @param licenseStream the input stream
     */
    private Map<String, List<LicenseInfo>> analyseLicenseFile(InputStream licenseStream,
        String esn) throws IOException, ValidatorException {
        ZipInputStream licenseZipStream = new ZipInputStream(licenseStream);
        Map<String, List<LicenseInfo>> licenses = new HashMap<>();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Counts every entry, including empty ones and result.txt, toward the nine-entry
            // limit.
            int licenseFileCount = 0;
            ZipEntry entry = licenseZipStream.getNextEntry();
            while (entry != null) {
                licenseFileCount++;
                if (licenseFileCount >= MAX_LICENSE_FILE_NUM_ONE_TIME) {
                    log.error("Failed to analyse license file, because the license file exceeds the max {}",
                            MAX_LICENSE_FILE_NUM_ONE_TIME);
                    // Returning null drops the whole map, even though entries handled earlier were
                    // already written to the server.
                    return null;
                }
                // Reads only the current entry; null means that entry reached the size cap, which
                // also aborts the whole zip.
                baos = parseLicenseStream(licenseZipStream);
                if (baos == null) {
                    return null;
                }
                byte[] licenseFileArray = baos.toByteArray();
                // False comes back only for a result.txt error report; any other failure inside
                // surfaces as a ValidatorException.
                if (!isConvertLicenseSuccess(esn, entry, licenseFileArray, licenses)) {
                    continue;
                }
                // Advances to the next entry only after the current one has been read and handled.
                entry = licenseZipStream.getNextEntry();
            }
        } finally {
            try {
                // Closing the ZipInputStream also closes the response stream it wraps; the last
                // buffer is closed as well.
                licenseZipStream.close();
                if(baos != null){
                    baos.close();
                }
            } catch (IOException e) {
                log.error("Failed to close license zip stream", e.getMessage());
            }
        }
        // Keys are activation codes taken from entry names; each list holds one LicenseInfo per
        // license file written for that code.
        return licenses;
    }

    private ByteArrayOutputStream parseLicenseStream(ZipInputStream licenseZipStream) throws IOException {
        byte[] temp = new byte[READ_BUFFER_LEN];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int totalFileLength = 0;
        // Reads the current entry in 1024-byte chunks until read returns -1 at the end of the
        // entry.
        for (int n = licenseZipStream.read(temp); n > 0; n = licenseZipStream.read(temp)) {
            totalFileLength += n;
            // The total is checked after adding each chunk, so the largest accepted entry is
            // 10,485,759 bytes; reaching 10,485,760 returns null.
            if (totalFileLength >= MAX_LICENSE_FILE_LEN) {
                log.error("Failed to analyse the license zip file, the license file size exceeds {}",
                        MAX_LICENSE_FILE_LEN);
                return null;
            }
            baos.write(temp, 0, n);
        }
        baos.flush();
        return baos;
    }

    private boolean isConvertLicenseSuccess(String esn, ZipEntry entry, byte[] licenseFileArray,
            Map<String, List<LicenseInfo>> licenses)
            throws UnsupportedEncodingException, ValidatorException {
        // Empty entries are only logged and still return true, so the loop moves on to the next
        // entry.
        if (licenseFileArray.length > 0) {
            // A result.txt entry, in any letter case, carries the service's failure details
            // instead of a license; its text is escaped before logging.
            if ("result.txt".equalsIgnoreCase(entry.getName())) {
                log.error("Get the details of the failure from ESDP, failure reasons is: {}",
                        EncodeForLog.encodeForLog(new String(licenseFileArray, StandardCharsets.UTF_8)));
                log.error("[CloudLicenseServiceImpl]Failed to active license by code from ESDP.Error");
                return false;
            } else {
                LicenseInfo lsnInfo = new LicenseInfo();
                try {
                    log.info("begin to write to server.");
                    // The license bytes, an empty LicenseInfo and the ESN go to
                    // ServerUtil.writeFileToServer; lsnInfo is added to the map only when this
                    // call does not throw.
                    ServerUtil.writeFileToServer(licenseFileArray, lsnInfo, esn);
                    log.info("end to write to server.");
                } catch (DataProcessException e) {
                    // Capture the establish license failure and modify the exception prompt
                    log.error("parse license error.",e);
                    // Two known failure message keys map to specific upload errors; any other
                    // DataProcessException becomes the generic parse failure and keeps the cause.
                    if (e.getMessage().contains("license.insight.resource.notexist.0x008c0006")) {
                        throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000015");
                    }
                    if (e.getMessage().contains("license.Illegal.quantity.of.resources.0x008c0007")) {
                        throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000007");
                    }
                    throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007", e);
                }

                // Entries naming the same code share one list, so "a_C1.lic" and "b_C1.lic" both
                // end up under "C1".
                String activeCode = getActiveCodeFromFileName(entry.getName());
                log.info("Get active code from ESDP");
                List<LicenseInfo> licenseInfos = new ArrayList<>();
                if (licenses.containsKey(activeCode)) {
                    licenseInfos = licenses.get(activeCode);
                }
                licenseInfos.add(lsnInfo);
                licenses.put(activeCode, licenseInfos);
            }
        } else {
            log.warn("Get empty file from ESDP, file-name {}", EncodeForLog.encodeForLog(entry.getName()));
        }
        return true;
    }

    /**
     * POST method invoke to ESDP to get license
     *
     * @param codeMsg json request message
     */
    protected Map<String, List<LicenseInfo>> queryActiveCode(String codeMsg, String esn) throws ValidatorException {
        try {
            log.info("Query license-file from ESDP, using message.");
            // new HttpPost(String) throws IllegalArgumentException on a malformed URL, while
            // setUri(new URI(...)) throws URISyntaxException; both are caught below as request
            // failures.
            if (null == httpPost) {
                httpPost = new HttpPost(config.getReqUrl());
                httpPost.setConfig(requestConfig);
            } else {
                httpPost.setUri(new URI(config.getReqUrl()));
            }
            // setHeader replaces any Content-type left by an earlier form request on the reused
            // HttpPost.
            httpPost.setHeader(CONTENT_TYPE, "application/json");
            setIdAndKeyInHeader();
            ContentType contentType = ContentType.create("application/json");
            StringEntity postEntity = new StringEntity(codeMsg, contentType);
            httpPost.setEntity(postEntity);
            // Stored in the field because checkEsdpConfig reads the status and body from it.
            response = httpClient.execute(httpPost);
        } catch (URISyntaxException | IllegalArgumentException e) {
            log.error("Failed to queryActiveCode for Exception.", e);
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        } catch (IOException e) {
            log.error("Failed to get license.", e.getMessage());
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        }
        try {
            if (null == response) {
                throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
            }
            entity = response.getEntity();
            // Throws on any non-200 status before the body is treated as a zip.
            checkEsdpConfig();
            log.info("Get response from ESDP succesfully, begin to analyse.");
            // May return null when the entry count or size limit is hit; callers receive that null
            // as is.
            return analyseLicenseFile(entity.getContent(), esn);
        } catch (IOException e) {
            log.error("Failed to get license for IOException.", e.getMessage());
            throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007");
        }
    }

    private void checkEsdpConfig() throws IOException, ValidatorException {
        // Only status 200 passes; any other code, other 2xx codes included, ends in a
        // ValidatorException.
        if (200 != response.getCode()) {
            StringBuilder sb = new StringBuilder();
            // Reads the whole error body line by line, dropping line breaks; a read failure is
            // reported as a request failure.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(),
                    UTF_8))) {
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
            } catch (IOException exception) {
                log.error("Parse esdp response failed.", exception);
                throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
            }
            String errmsg = sb.toString();
            log.error("The parameter of ESDPConfig cannot be used , error detail : {}", errmsg);
            // The matches are case-sensitive and AppId is checked first, so a body containing both
            // words yields the appid error.
            if (errmsg.contains("AppId")) {
                log.error("The parameter(appid) of ESDPConfig cannot be used.");
                throw new ValidatorException("core.validator.licensemgr.esdp.config.init.failed.03100008");
            }
            if (errmsg.contains("APPKEY")) {
                log.error("The parameter(appkey) of ESDPConfig cannot be used.");
                throw new ValidatorException("core.validator.licensemgr.esdp.config.init.failed.03100009");
            }
            log.error("Failed to send post rquest for license.:{}", response.getCode());
            // Ends the streaming entity
            EntityUtils.consume(entity);
            throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007");
        }
    }

    /**
     * Deal with HttpPost for get activeCode state
     *
     * @param activeCode activeCode
     */
    private void dealHttpPostForGetActiveCodeState(String activeCode)
            throws URISyntaxException, ValidatorException {
        // Same reuse pattern as the other helpers, pointed at the activation-code state URL.
        if (httpPost == null) {
            httpPost = new HttpPost(config.getActiveCodeStateUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getActiveCodeStateUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        // Form fields are the user ID from config and the activation code sent as the activation
        // password.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(USERID, config.getUserId()));
        params.add(new BasicNameValuePair(ACTIVATION_PASSWORD, activeCode));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * Query ActiveCodeState from ESDP.
     *
     * @param activeCode activeCode
     */
    protected String queryActiveCodeState(String activeCode) throws ValidatorException {
        try {
            // Request failures arrive as ValidatorException and propagate; only the reply handling
            // below decides between null and an exception.
            ActiveCodeInfoResponse activeCodeInfoResponse = getActiveCodeResponse(activeCode);
            if (activeCodeInfoResponse == null) {
                log.error("queryActiveCodeState response is null");
                return null;
            }
            // Checked before the body, so a rejection is reported even when the reply has no body.
            if (ACTIVED_CODE.equals(activeCodeInfoResponse.getMsg())) {
                log.error("queryActiveCode is incorrect or activated.");
                throw new ValidatorException("core.validator.licensemgr.activecode.incorrect.or.actived.03100010");
            }
            if (activeCodeInfoResponse.getBody() == null) {
                log.error("queryActiveCodeState body is null");
                return null;
            }
            return activeCodeInfoResponse.getBody().getState();
        } catch (URISyntaxException e) {
            log.error("queryActiveCodeState URISyntaxException");
        } catch (IOException e) {
            log.error("queryActiveCodeState IOException:");
        }
        return null;
    }

    /**
     * Get active code response, transfer it into ActiveCodeInfoResponse object
     *
     * @param activeCode activeCode
     */
    private ActiveCodeInfoResponse getActiveCodeResponse(String activeCode)
            throws ValidatorException, IllegalArgumentException, URISyntaxException, IOException {
        log.info("query activeCode state form ESDP");
        try {
            // URI errors and IllegalArgumentException from building the request, and I/O errors
            // from execute, all map to the request failure code.
            dealHttpPostForGetActiveCodeState(activeCode);
            response = httpClient.execute(httpPost);
        } catch (URISyntaxException | IllegalArgumentException e) {
            log.error("Failed to query activeCode state for Exception.", e);
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        } catch (IOException e) {
            log.error("Failed to query activeCode state for IOException.");
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        }
        log.info("Get activeCode state from ESDP.");
        if (null == response) {
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        }
        entity = response.getEntity();
        // Must follow the entity assignment, because it reads both shared fields.
        checkEsdpConfig();
        log.info("Get activeCode state from ESDP succesfully, begin to analyse.");

        // Null only when the entity has no content stream.
        StringBuilder responseStrBuilder = getStringBuilder();
        if (responseStrBuilder == null) {
            throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007");
        }
        // JsonSanitizer rewrites the text into well-formed JSON before SerializeUtil maps it to
        // the response type.
        String jsonData = JsonSanitizer.sanitize(responseStrBuilder.toString());
        return SerializeUtil.getInstance().fromJson(jsonData, ActiveCodeInfoResponse.class);
    }

    /**
     * Get lsn from ESDP.
     *
     * @param nodeId get form getNodeId
     */
    protected String getLsn(LicenseActiveCode code, String tenantId, EntitlementInfoResult result, String nodeId)
            throws ValidatorException, URISyntaxException, IllegalArgumentException, IOException {
        //Update prerecord
        String currentEsn = code.getEsn();
        // A blank ESN is replaced by the node ID; otherwise the node ID is appended, so "E1" with
        // node "N1" becomes "E1,N1".
        if (StringUtil.isTrimStrEmpty(code.getEsn())) {
            currentEsn = nodeId;
        } else {
            currentEsn = currentEsn + AND + nodeId;
        }
        code.setEsn(currentEsn);
        // The pre-record is saved with the updated ESN before activation, so it is stored even
        // when activation then returns no LSN.
        CloudLsnUtil.updatePreRecord(code, tenantId);

        String lsn = activateAndGetLsn(result.getActivationId(), nodeId);
        log.info("success to get license lsn:{}", lsn);
        // A null or blank LSN from activation gives null, so callers see one failure value.
        if (StringUtil.isTrimStrEmpty(lsn)) {
            log.error("active license failed!");
            return null;
        }
        return lsn;
    }

    /**
     * Invoke ESDP interface to get Entitlement-Info.
     *
     * @param entitlementId entitlement id
     * @param curPage The current page number is retrieved when multiple pages of information are returned.
     * @return entitlementInfoResponse
     */
    protected EntitlementInfoResponse getEntitlementInfoResponse(String entitlementId, int curPage)
            throws ValidatorException, IllegalArgumentException, URISyntaxException, IOException {
        log.info("Query entitlement-info from ESDP, using message.");
        try {
            // Builds a form request for one page; page size is fixed at 20 in the helper.
            dealHttpPostForGetEntitlementInfo(entitlementId, curPage);
            response = httpClient.execute(httpPost);
        } catch (URISyntaxException | IllegalArgumentException e) {
            log.error("Failed to get entitlementInfo for Exception.", e);
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        } catch (IOException e) {
            log.error("Failed to get entitlementInfo for Exception.", e.getMessage());
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        }
        log.info("Get entitlement-info response from ESDP.");
        if (null == response) {
            throw new ValidatorException("core.validator.licensemgr.esdp.request.failed.03100005");
        }
        entity = response.getEntity();
        // Non-200 replies throw here with the appid, appkey or generic error before any parsing.
        checkEsdpConfig();
        log.info("Get entitlement-info response from ESDP succesfully, begin to analyse.");

        // A null here means the entity had no content stream and is reported as a parse failure.
        StringBuilder responseStrBuilder = getStringBuilder();
        if (responseStrBuilder == null) {
            throw new ValidatorException("core.validator.licensemgr.activecode.parse.failed.03100007");
        }
        String jsonData = JsonSanitizer.sanitize(responseStrBuilder.toString());
        return SerializeUtil.getInstance().fromJson(jsonData, EntitlementInfoResponse.class);
    }

    private StringBuilder getStringBuilder() throws IOException, ValidatorException {
        StringBuilder responseStrBuilder = new StringBuilder();
        // The try-with-resources closes the content stream; the entity is consumed only on the
        // success path after the reader finishes.
        try (InputStream responseStream = entity.getContent()) {
            if (readResonseStream(responseStrBuilder, responseStream)) {
                return null;
            }
        }
        // Ends the streaming entity
        EntityUtils.consume(entity);
        return responseStrBuilder;
    }

    private boolean readResonseStream(StringBuilder responseStrBuilder, InputStream responseStream)
            throws IOException, ValidatorException {
        // A null stream returns true, which getStringBuilder turns into a null result.
        if (null == responseStream) {
            log.error("Get entitlement-info response error!");
            return true;
        }
        // Decodes the body as UTF-8; the reader is closed together with the stream.
        try (BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream, UTF_8))) {
            readStream(responseStrBuilder, streamReader);
        }
        return false;
    }

    private void readStream(StringBuilder responseStrBuilder, BufferedReader streamReader)
            throws IOException, ValidatorException {
        // Reads one character at a time, so the cap counts characters, not bytes.
        for (int inputStr = streamReader.read(); inputStr != -1; inputStr = streamReader.read()) {
            // Checked before appending, so a reply of exactly 10,485,760 characters is accepted
            // and one more character throws.
            if (responseStrBuilder.length() >= MAX_LICENSE_FILE_LEN) {
                log.error("Failed to analyse the getEntitlementInfoResponse, the response length exceeds {}",
                        MAX_LICENSE_FILE_LEN);
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
            responseStrBuilder.append((char) inputStr);
        }
    }

    private void dealHttpPostForGetEntitlementInfo(
        String entitlementId, int curPage) throws URISyntaxException, IllegalArgumentException,
        UnsupportedEncodingException, ValidatorException {
        if (null == httpPost) {
            httpPost = new HttpPost(config.getFindEntUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getFindEntUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        List<NameValuePair> params = new ArrayList<>();
        // Page size is always 20; curPage is sent exactly as the caller passes it.
        params.add(new BasicNameValuePair("pageSize", "20"));
        params.add(new BasicNameValuePair("curPage", String.valueOf(curPage)));
        params.add(new BasicNameValuePair(USERID, config.getUserId()));
        params.add(new BasicNameValuePair("entId", entitlementId));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * Get NodeId from create esn.
     *
     * @param result EntitlementInfoResponse
     * @param esnRand esnRand
     * @return nodeId
     */
    protected String getNodeId(EntitlementInfoResult result, String esnRand)
            throws ValidatorException, URISyntaxException, IllegalArgumentException, IOException {
        // Builds the node description from the entitlement and the random ESN part, then asks the
        // service to create the node.
        EsnInfo esnInfo = InteractionWithOpenAPIUtil.createEsnInfo(result, esnRand);
        String nodeId = createESN(esnInfo);
        log.info("success to get create node response,nodeId is:{}", nodeId);
        // A null or blank node ID from createESN gives null.
        if (StringUtil.isTrimStrEmpty(nodeId)) {
            log.error("Create esn node failed!");
            return null;
        }
        return nodeId;
    }

    /**
     * Find lsn by ActivationId from esdp
     *
     * @param activationId activationId
     * @return LSN
     */
    protected String findLsnByActivationId(String activationId) throws ValidatorException, IllegalArgumentException,
            URISyntaxException, IOException {
        log.info("find Lsn by activationId from ESDP, using message.");
        // Unlike the entitlement query, URI and I/O failures here are not wrapped and propagate to
        // the caller as they are.
        dealHttpPostForFindLsnByActivationId(activationId);
        response = httpClient.execute(httpPost);
        log.info("get response for find Lsn by activationId");
        if (null != response) {
            entity = response.getEntity();
            // Only status 200 is parsed; any other status is logged, the entity drained and null
            // returned, with no appid or appkey check.
            if (200 == response.getCode()) {
                log.info("find Lsn by activationId succesfully, begin to analyse.");
                return getReponseBody("findLsnByActivationId");
            }
            log.error("Faile to send post request for license.:{}", response.getCode());
            // Ends the streaming entity
            EntityUtils.consume(entity);
        }
        return null;
    }

    private void dealHttpPostForFindLsnByActivationId(String activationId) throws URISyntaxException,
            IllegalArgumentException, UnsupportedEncodingException, ValidatorException {
        if (null == httpPost) {
            httpPost = new HttpPost(config.getFindLsnUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getFindLsnUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(USERID, config.getUserId()));
        params.add(new BasicNameValuePair("activationId", activationId));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * Create ESN from ESDP
     *
     * @param esnInfo esn node information
     * @return nodeId
     */
    protected String createESN(EsnInfo esnInfo) throws ValidatorException, URISyntaxException, IllegalArgumentException,
            IOException {
        log.info("Create ESN from ESDP, using message.");
        log.info(esnInfo.toString());
        // The ESN, name, organisation, product names, org ID and user ID go into the form body.
        dealHttpPostForCreateESN(esnInfo);
        response = httpClient.execute(httpPost);
        log.info("get response for create ESN");
        // A null response gives null instead of an exception.
        if (null == response) {
            return null;
        }
        entity = response.getEntity();
        // Only 200 leads to parsing; other codes drain the entity and return null.
        if (200 == response.getCode()) {
            log.info("Create ESN succesfully, begin to analyse.");
            return getReponseBody("createESN");
        } else {
            log.error("Failed to sed post request for license.:{}", response.getCode());
            // Ends the streaming entity
            EntityUtils.consume(entity);
            return null;
        }
    }

    private void dealHttpPostForCreateESN(EsnInfo esnInfo) throws URISyntaxException, IllegalArgumentException,
            UnsupportedEncodingException, ValidatorException {
        if (null == httpPost) {
            httpPost = new HttpPost(config.getCreateNodeUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getCreateNodeUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("esn", esnInfo.getEsn()));
        params.add(new BasicNameValuePair("name", esnInfo.getName()));
        params.add(new BasicNameValuePair("organizationNumber", esnInfo.getOrgCode()));
        params.add(new BasicNameValuePair("productNameInLicense", esnInfo.getProductNameInLicense()));
        params.add(new BasicNameValuePair(USERID, config.getUserId()));
        params.add(new BasicNameValuePair("productName", esnInfo.getProductName()));
        params.add(new BasicNameValuePair("orgId", esnInfo.getOrgId()));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * activate and get Lsn from esdp
     *
     * @param activationId activationId
     * @param nodeId provide the nodeId created before
     * @return LSN
     */
    protected String activateAndGetLsn(String activationId, String nodeId)
            throws ValidatorException, URISyntaxException, IllegalArgumentException, IOException {
        log.info("activate and get Lsn from ESDP, using message.");
        // Sends the activation ID and node ID; the node must already exist, as created through
        // getNodeId.
        dealHttpPostForGetLsn(activationId, nodeId);
        response = httpClient.execute(httpPost);
        log.info("get response for activate and get Lsn response.");
        if (null != response) {
            entity = response.getEntity();
            // Only 200 is parsed into the LSN; other codes drain the entity and fall through to
            // null.
            if (200 == response.getCode()) {
                log.info("Get response for activate and get Lsn from ESDP succesfully, begin to analyse.");
                return getReponseBody("activateAndGetLsn");
            }
            log.error("Faied to send post request for license.:{}", response.getCode());
            EntityUtils.consume(entity);
        }
        return null;
    }

    /**
     * methodName is used only in the log message; the reading and size cap match readStream.
     */
    private String getReponseBody(String methodName) throws IOException, ValidatorException {
        StringBuilder responseStrBuilder = new StringBuilder();
        try (InputStream responseStream = entity.getContent();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream,
                StandardCharsets.UTF_8)); ) {
            for(int inputStr = streamReader.read();inputStr != -1;inputStr = streamReader.read()){
                if (responseStrBuilder.length() >= MAX_LICENSE_FILE_LEN) {
                    log.error("Failed to analyse the {} response, the getLsn response length exceeds {}",
                            methodName,
                            MAX_LICENSE_FILE_LEN);
                    throw new ValidatorException("core.validator.licensemgr.common.03100001");
                }
                responseStrBuilder.append((char) inputStr);
            }
        }
        // Drains the entity after the reader has closed the stream, completing the exchange.
        EntityUtils.consume(entity);
        String jsonData = JsonSanitizer.sanitize(responseStrBuilder.toString());
        CommonEsdpResponse commonEsdpResponse = SerializeUtil.getInstance().fromJson(jsonData,
                CommonEsdpResponse.class);
        // Only the body field of the common wrapper is returned, whether it holds a node ID, an
        // LSN or license text.
        return commonEsdpResponse.getBody();
    }

    private void dealHttpPostForGetLsn(String activationId, String nodeId) throws URISyntaxException,
            IllegalArgumentException, UnsupportedEncodingException, ValidatorException {
        // Same lazy creation or URI reset as the other helpers, pointed at the activation URL.
        if (null == httpPost) {
            httpPost = new HttpPost(config.getActivateUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getActivateUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("activationId", activationId));
        params.add(new BasicNameValuePair("nodeId", nodeId));
        params.add(new BasicNameValuePair(USERID, config.getUserId()));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * download license from esdp using Lsn
     *
     * @param licenseLsn license lsn
     * @return license
     */
    protected String downloadLicense(String licenseLsn)
            throws ValidatorException, URISyntaxException, IllegalArgumentException, IOException {
        log.info("downloading license from ESDP, using message.");
        // The form body carries only the LSN, with no user ID field.
        dealhttpPostForDownloadLicense(licenseLsn);
        response = httpClient.execute(httpPost);
        log.info("get downloading license response");
        if (null == response) {
            return null;
        }
        entity = response.getEntity();
        // Only 200 returns the license text; any other code is logged, the entity drained and null
        // returned.
        if (200 == response.getCode()) {
            log.info("download license from ESDP succesfully, begin to analyse.");
            return getReponseBody("downloadLicense");
        } else {
            log.error("Failed to send pst request for license.:{}", response.getCode());
            EntityUtils.consume(entity);
        }
        return null;
    }

    private void dealhttpPostForDownloadLicense(String licenseLsn)
            throws URISyntaxException, IllegalArgumentException, ValidatorException {
        // Reuses the shared HttpPost, pointed at the license download URL from config.
        if (null == httpPost) {
            httpPost = new HttpPost(config.getLsnDownlodaUrl());
            httpPost.setConfig(requestConfig);
        } else {
            httpPost.setUri(new URI(config.getLsnDownlodaUrl()));
        }
        httpPost.setHeader(CONTENT_TYPE, URLENCODED);
        setIdAndKeyInHeader();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("licenseLsn", licenseLsn));
        httpPost.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
    }

    /**
     * Set the decrypted appid and appkey in the HttpPost header.
     */
    private void setIdAndKeyInHeader() throws ValidatorException {
        // Loaded from the database on every request, so credential changes take effect on the next
        // call.
        TenantESDPConfigEntity esdpConfigEntity = null;
        try {
            esdpConfigEntity = CloudTenantESDPConfigDaoImpl.getInstance().queryTenantESDPConfig();
        } catch (DataAccessException exception) {
            // A database failure is only logged and then handled like a missing row by the null
            // check below.
            log.error("Failed get esdpConfig info from db", exception);
        }
        if (null == esdpConfigEntity) {
            throw new ValidatorException("core.validator.licensemgr.esdp.config.init.failed.03100007");
        }
        String appid = null;
        String appkey = null;
        try {
            // If decrypting either value throws, it stays null and the check below rejects the
            // request with the same error code as a missing config.
            appid = CipherUtil.decrypt(esdpConfigEntity.getAppid());
            appkey = CipherUtil.decrypt(esdpConfigEntity.getAppkey());
        } catch (CipherException ce) {
            log.info("[setIdAndKeyInHeader] decrypt esdpConfig appid or appkey error", ce);
        }
        if (null == appid || null == appkey) {
            throw new ValidatorException("core.validator.licensemgr.esdp.config.init.failed.03100007");
        }
        // setHeader overwrites the credentials left on the reused HttpPost by a previous request.
        httpPost.setHeader(X_HW_ID, appid);
        httpPost.setHeader(X_HW_APPKEY, appkey);
    }
}
