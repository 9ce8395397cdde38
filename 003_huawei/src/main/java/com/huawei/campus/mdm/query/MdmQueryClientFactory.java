/*
 * Asks a device management server for the compliance state of devices identified by MAC address,
 * for servers whose vendor code is 5, 6 or 7. Each query first tries the primary URL and, on
 * MDMException or IOException, repeats against the secondary URL. A query cuts the configured URL
 * down to scheme, host and port, fetches a fresh access token with a login POST, builds a
 * vendor-specific POST carrying the MACs and that token, and hands the JSON answer to a vendor
 * helper that produces DevMdmStat entries. Tokens and the vendor 6 tenant values live in instance
 * fields that the token step resets and refills, so it must run before the request is built.
 */
package com.huawei.campus.mdm.query;

import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.mdm.exception.MDMException;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.MdmServer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.hc.client5.http.ConnectTimeoutException;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.BufferedHttpEntity;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mdm query client factory
 *
 */
public final class MdmQueryClientFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(MdmQueryClientFactory.class);

    private static final int NUM_2 = 2;

    private static final int NUM_7 = 7;

    private static final int NUM_8 = 8;

    private static final int NUM_10 = 10;

    /**
     * Milliseconds, used both for waiting on a pooled connection and for the connect phase of
     * token and query requests; the response timeout comes from the server settings instead.
     */
    private static final int CONNECTTIMEOUT = 5000;

    private static final int THOUSAND = 1000;

    /**
     * Used only when a vendor 6 URL has no explicit port; other vendors then fall back to the
     * scheme's default port.
     */
    private static final String PORT_8888 = ":8888";

    private static final String UTF_8 = "UTF-8";

    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Field name for the login user, shared by the JSON login body of vendor 7 and the form bodies
     * of vendors 5 and 6; PW below plays the same role for the password.
     */
    private static final String NM = "username";

    private static final String PW = "password";

    private static final String ACCEPT = "Accept";

    /**
     * Header that the vendor 5 and 6 token requests set explicitly to the value
     * MdmHttpUtil.getHostIP derives from the token URL.
     */
    private static final String HOST = "host";

    private static final String APPLICATION_CONTENT = "application/x-www-form-urlencoded";

    private static final String APPLICATION_CONTENT_JSON = "application/json";

    private static final String CIPHEREXCEPTION = "CipherException: {}";

    private static final String TIMEOUTEXCEPTION = "Connect is time out, {}";

    /**
     * Message of the IOException that replaces ConnectTimeoutException, so callers see a plain
     * IOException and getDevStatOnMdm moves on to the secondary URL.
     */
    private static final String IOEEXCEPTIONFORTIMEOUT = "HttpClient Connect time out.";

    /**
     * Server settings read by every request this instance builds: URLs, vendor code, user name,
     * encrypted secrets, tenant code and the response timeout in seconds.
     */
    private final MdmServer mdmServer;

    /**
     * Per-query tokens; each is reset to an empty string by its update method and filled only when
     * the vendor code matches, so after a token step at most one of the three is non-empty.
     */
    private String accessTokenForGeneral;

    private String accessTokenForIvanti;

    /**
     * Mode and tenant code split from the decrypted tenant setting; both stay empty unless it
     * decrypts to a value with a colon that is not the last character, and a blank tenant code
     * turns off decoding of vendor 6 bodies.
     */
    private String qianxinAESMode;

    private String accessTokenForQianxin;

    private String accessTenantCodeForQianxin;

    /**
     * mdm query type
     */
    public enum MdmQueryMode {
        /**
         * Selects which configured URL getUrl reads: MASTER_QUERY the primary one, SEC_QUERY the
         * secondary one.
         */
        MASTER_QUERY, SEC_QUERY
    }

    /**
     * MdmQueryClientFactory
     *
     * @param mdmServer mdmServer
     */
    public MdmQueryClientFactory(MdmServer mdmServer) {
        // Only stores the server; no connection or token work happens until a query runs.
        this.mdmServer = mdmServer;
    }

    /**
     * get mdm info
     *
     * @param userMac userMac
     * @return DevMdmStat
     * @throws MDMException     MDMException
     * @throws IOException      IOException
     * @throws IllegalArgumentException IllegalArgumentException
     */
    public DevMdmStat getDevStatOnMdm(String userMac) throws MDMException, IOException, IllegalArgumentException {
        // Wraps the single MAC in a list so the batch query does the work; a null or empty batch
        // result, which covers an empty body and vendor codes with no query, yields a default
        // record instead of null.
        List<DevMdmStat> devMdmStatList = null;
        List<String> devs = new ArrayList<>();
        devs.add(userMac);
        devMdmStatList = getDevStatOnMdm(devs);
        if (CollectionUtil.isCollectionEmpty(devMdmStatList)) {
            DevMdmStat devMdmStat = new DevMdmStat();
            devMdmStat.setMac(userMac);
            // Both state fields get the value 2 when nothing came back for this MAC, so callers
            // always receive a record.
            devMdmStat.setRegisterOnMdm(NUM_2);
            devMdmStat.setCheckStatOnMdm(NUM_2);

            return devMdmStat;
        }
        // Only the first entry is returned; how many entries one MAC produces is decided by the
        // vendor helpers.
        return devMdmStatList.get(0);
    }

    /**
     * get Dev Stat On Mdm
     *
     * @param userMacList userMacList
     * @return List<DevMdmStat> List<DevMdmStat>
     * @throws MDMException     MDMException
     * @throws IOException      IOException
     * @throws IllegalArgumentException IllegalArgumentException
     */
    public List<DevMdmStat> getDevStatOnMdm(List<String> userMacList)
            throws MDMException, IOException, IllegalArgumentException {
        // 第一次查询主网址
        String response = null;
        // A blank primary URL makes getUrl return null and getDestUrl throw MDMException, and
        // MalformedURLException is an IOException, so both also fall through to the secondary URL;
        // a failure there propagates, and RuntimeExceptions skip the fallback.
        try {
            response = getDataByHttpPostMethod(userMacList, getUrl(MdmQueryMode.MASTER_QUERY));
        } catch (MDMException | IOException e) { // NOSONAR
            // 第一次失败后，查询备用网址
            response = getDataByHttpPostMethod(userMacList, getUrl(MdmQueryMode.SEC_QUERY));
        }

        // An empty body yields null rather than an empty list; the single-MAC overload turns that
        // into its default record.
        if (StringUtil.isStringEmpty(response)) {
            LOGGER.error("response is null");
            return null;
        }
        // qianxin
        if (mdmServer.getVerdor() == 6 && !StringUtil.isTrimStrEmpty(accessTenantCodeForQianxin)) {
            // Vendor 6 bodies are decoded with the tenant code and mode that updateTokenQiAnXin
            // parsed during this same query; with a blank tenant code the body is parsed as
            // received.
            LOGGER.info("decode data for qianxin");
            response = MdmQueryClientQiAnXinHelper
                    .decodeDataForQianxin(response.getBytes(UTF_8),
                    accessTenantCodeForQianxin, qianxinAESMode);
        }

        // Checked again because the vendor 6 decoding above replaces the body.
        if (!StringUtil.isStringEmpty(response)) {
            List<DevMdmStat> devMdmStatList = new LinkedList<>();
            // A vendor code outside 5, 6 and 7 matches no branch below, so the list stays empty
            // and the caller gets an empty list, not null.
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (mdmServer.getVerdor() == 5) {
                // The vendor 5 helper fills devMdmStatList in place from the JSON and the
                // requested MACs.
                LOGGER.info("Verdor is IVANTI");
                // ivanti
                MdmQueryClientIvantiHelper.upadateDevMdmStatListIvanti(userMacList, devMdmStatList, jsonObject);

            } else if (mdmServer.getVerdor() == 6) {
                // Vendors 6 and 7 take two steps: their helper first extracts the records present
                // in the JSON, then matches them against the requested MACs into devMdmStatList.
                LOGGER.info("Verdor is QIANXIN");
                // qianxin
                List<DevMdmStat> devMdmCheckStatList = MdmQueryClientQiAnXinHelper.getQianxinResult(jsonObject);
                MdmQueryClientQiAnXinHelper
                        .setQianxinDevMdmStatListForHaveData(userMacList, devMdmCheckStatList, devMdmStatList);
            } else if (mdmServer.getVerdor() == NUM_7) {
                // Same two-step pattern as vendor 6, with the vendor 7 helper.
                LOGGER.info("Verdor is General");
                List<DevMdmStat> devMdmCheckStatList = MdmQueryClientGeneralHelper.getGeneralMDMResult(jsonObject);
                MdmQueryClientGeneralHelper
                        .generalMDMDevMdmStatListForHaveData(userMacList, devMdmCheckStatList, devMdmStatList);
            }

            return devMdmStatList;
        }
        return null;
    }

    private String getDataByHttpPostMethod(List<String> userMacList, URL url)
            throws MDMException, IOException, UnsupportedEncodingException, IllegalArgumentException {
        // The RequestConfig built next is shared by the token POST and the query, so both wait at
        // most 5000 ms for a pooled connection and for the connect, and up to the server's timeout
        // in seconds for the response.
        CloseableHttpClient httpClient = HttpClientFactory.getCloseableHttpClient(mdmServer);
        // 获取延时参数
        RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
                .setConnectTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
                .setResponseTimeout(mdmServer.getTimeout(), TimeUnit.SECONDS).build();

        String replaceUrl;
        try {
            // The base URL keeps only scheme, host and port; token endpoints and query paths are
            // appended to it.
            replaceUrl = getDestUrl(url);

            // 取accessToken
            updateToken(httpClient, config, replaceUrl);
        } catch (MDMException | IOException | RuntimeException e) {
            // The client is released before the error propagates; RuntimeException is listed so
            // unchecked failures also release it.
            HttpClientFactory.closeConnection(httpClient, null);
            throw e;
        }
        // Must follow the token step, because the builders copy the freshly set token fields into
        // headers or form fields.
        HttpUriRequestBase requestBase = getHttpMethod(replaceUrl, userMacList);
        if (requestBase == null) {
            // Vendors other than 5, 6 and 7 have no query: nothing is sent, and an empty JSON object
            // stands for the answer, so getDevStatOnMdm returns an empty list.
            HttpClientFactory.closeConnection(httpClient, null);
            return "{}";
        }

        // 设置连接时长
        requestBase.setConfig(config);
        CloseableHttpResponse response = null;
        try {
            // A connect timeout becomes a plain IOException, which getDevStatOnMdm treats as a
            // reason to retry on the secondary URL.
            response = httpClient.execute(requestBase);
        } catch (ConnectTimeoutException e) {
            LOGGER.error(TIMEOUTEXCEPTION, e);
            throw new IOException(IOEEXCEPTIONFORTIMEOUT);
        }
        // http状态码判断和解析
        String res = MdmHttpUtil.dealHttpStatusCode(response);

        // MdmHttpUtil.dealHttpStatusCode has already turned the response into the body string
        // before the client and response are closed.
        HttpClientFactory.closeConnection(httpClient, response);
        return res;
    }

    /**
     * Runs all three token steps on every query; each clears its own fields first and fetches a
     * token only for its vendor code. The vendor 6 step also parses the tenant code whatever the
     * vendor is.
     */
    private void updateToken(CloseableHttpClient httpClient, RequestConfig config, String replaceUrl)
            throws MDMException, IOException, IllegalArgumentException {
        // qianxin
        updateTokenQiAnXin(httpClient, config, replaceUrl);

        // Ivanti token
        updateTokenIvanti(httpClient, config, replaceUrl);

        // General token
        updateTokenGeneral(httpClient, config, replaceUrl);

    }

    /**
     * For vendor 7, logs in and throws MDMException(0) when the token comes back blank;
     * MDMException(1) marks a missing base URL. Other vendors leave the token empty.
     */
    private void updateTokenGeneral(CloseableHttpClient httpClient, RequestConfig config, String replaceUrl)
            throws MDMException, IOException, IllegalArgumentException {
        // General token
        accessTokenForGeneral = "";
        if (mdmServer.getVerdor() == NUM_7) {
            if (StringUtil.isStringEmpty(replaceUrl)) {
                LOGGER.error("GENERAL destUrl is null");
                // url解析错误
                throw new MDMException(1);
            }
            accessTokenForGeneral = getAccessTokenForGeneral(replaceUrl, httpClient, config);
            if (StringUtil.isTrimStrEmpty(accessTokenForGeneral)) {
                LOGGER.debug("GENERAL accessToken is null.");
                throw new MDMException(0);
            } else {
                LOGGER.debug("get GENERAL token ok");
            }
        }

    }

    /**
     * Vendor 5 counterpart of updateTokenGeneral, with the same exception codes for a blank token
     * and a missing base URL.
     */
    private void updateTokenIvanti(CloseableHttpClient httpClient, RequestConfig config, String replaceUrl)
            throws MDMException, IOException, IllegalArgumentException {
        // Ivanti token
        accessTokenForIvanti = "";
        if (mdmServer.getVerdor() == 5) {
            if (StringUtil.isStringEmpty(replaceUrl)) {
                LOGGER.error("IVANTI destUrl is null");
                // url解析错误
                throw new MDMException(1);
            }
            accessTokenForIvanti = getAccessTokenForIvanti(replaceUrl, httpClient, config);
            if (StringUtil.isTrimStrEmpty(accessTokenForIvanti)) {
                LOGGER.debug("IVANTI accessToken is null.");
                throw new MDMException(0);
            } else {
                LOGGER.debug("get IVANTI token ok");
            }

        }
    }

    /**
     * Parses the tenant code before fetching the vendor 6 token, because getAccessTokenForQianxin
     * uses it to decode the token response.
     */
    private void updateTokenQiAnXin(CloseableHttpClient httpClient, RequestConfig config, String replaceUrl)
            throws MDMException, IOException, IllegalArgumentException {
        qianxinAESMode = "";
        accessTokenForQianxin = "";
        accessTenantCodeForQianxin = "";
        // qianxin
        try {
            if (!StringUtil.isTrimStrEmpty(mdmServer.getTenantCode())) {
                // 非空才需要解码
                String tenantCode = String.valueOf(CryptoUtil.decrypt(mdmServer.getTenantCode()));
                int index = tenantCode.indexOf(':');
                if (index != -1 && index < tenantCode.length() - 1) {
                    qianxinAESMode = tenantCode.substring(0, index);
                    accessTenantCodeForQianxin = tenantCode.substring(index + 1);
                }
            }
        } catch (CipherException e) {
            // A decryption failure is only logged; the fields stay empty and vendor 6 bodies are
            // then parsed without decoding.
            LOGGER.error("AES decode QIANXIN tenantcode has error");
        }

        if (mdmServer.getVerdor() == 6) {
            if (StringUtil.isStringEmpty(replaceUrl)) {
                LOGGER.error("QIANXIN destUrl is null");
                // url解析错误
                throw new MDMException(1);
            }
            accessTokenForQianxin = getAccessTokenForQianxin(replaceUrl, httpClient, config);
            if (StringUtil.isTrimStrEmpty(accessTokenForQianxin)) {
                LOGGER.debug("QIANXIN accessToken is null.");
                throw new MDMException(0);
            } else {
                LOGGER.debug("get QIANXIN token ok");
            }

        }

    }

    /**
     * POSTs a JSON body with the decrypted password and the user name to the login path under the
     * base URL and reads the token from a 200 response; any other status yields an empty string,
     * which updateTokenGeneral turns into MDMException(0).
     */
    private String getAccessTokenForGeneral(String destUrl, CloseableHttpClient httpClient, RequestConfig config)
            throws MDMException, IOException, IllegalArgumentException {
        String tokenUrl = destUrl + "/common/mdm/api/login";
        HttpPost post = new HttpPost(tokenUrl);
        post.setHeader(CONTENT_TYPE, APPLICATION_CONTENT_JSON);

        JSONObject obj = new JSONObject();

        try {
            // If decryption fails, the login still goes out with an empty password instead of
            // aborting.
            obj.put(PW, String.valueOf(CryptoUtil.decrypt(mdmServer.getEncryptPasswd())));
        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            obj.put(PW, "");
        }
        obj.put(NM, mdmServer.getUserName());

        StringEntity stringEntity = new StringEntity(obj.toString(), Charset.forName(UTF_8));
        post.setEntity(stringEntity);

        post.setConfig(config);
        String accessToken = "";
        CloseableHttpResponse httpResponse = getResponseForToken(httpClient, post);
        if (httpResponse == null) {
            return accessToken;
        }

        int statusCode = httpResponse.getCode();
        if (HttpStatus.SC_OK == statusCode) {
            // The body is buffered before MdmHttpUtil turns it into a string and extracts the
            // token, with the vendor code passed along.
            HttpEntity httpResponseEntity = new BufferedHttpEntity(httpResponse.getEntity());
            accessToken = MdmHttpUtil.getAccessTokenFromResponse(MdmHttpUtil.entity2String(httpResponseEntity),
                    mdmServer.getVerdor());
        } else {
            LOGGER.error("General post response ok. http status code:{}", httpResponse.getCode());
        }
        return accessToken;
    }

    /**
     * Executes a token POST, turning ConnectTimeoutException into the same IOException message the
     * query path uses; other IOExceptions pass through unchanged.
     */
    private CloseableHttpResponse getResponseForToken(CloseableHttpClient httpClient, HttpPost post)
            throws IOException {
        CloseableHttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(post);
            return httpResponse;
        } catch (ConnectTimeoutException e) {
            LOGGER.error(TIMEOUTEXCEPTION, e);
            throw new IOException(IOEEXCEPTIONFORTIMEOUT);
        }
    }

    /**
     * Requests a vendor 5 token with a form POST to the identity server path, setting the host
     * header from the token URL; a non-200 status returns an empty string.
     */
    private String getAccessTokenForIvanti(String destUrl, CloseableHttpClient httpClient, RequestConfig config)
            throws MDMException, IOException, IllegalArgumentException {
        String tokenUrl = destUrl + "/my.identityserver/identity/connect/token";
        HttpPost post = new HttpPost(tokenUrl);
        post.setHeader(CONTENT_TYPE, APPLICATION_CONTENT);
        String hostip = MdmHttpUtil.getHostIP(tokenUrl);
        post.setHeader(HOST, hostip);

        List<NameValuePair> postPamaters = getNameValuePairsForIvanti();

        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postPamaters, Charset.forName(UTF_8));

        post.setEntity(formEntity);

        // 设置连接时长
        post.setConfig(config);

        String accessToken = "";
        CloseableHttpResponse httpResponse = getResponseForToken(httpClient, post);
        if (httpResponse == null) {
            return accessToken;
        }

        int statusCode = httpResponse.getCode();
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity httpResponseEntity = new BufferedHttpEntity(httpResponse.getEntity());
            // 解析accessToken
            accessToken = MdmHttpUtil.getAccessTokenFromResponse(MdmHttpUtil.entity2String(httpResponseEntity),
                    mdmServer.getVerdor());

        } else {
            LOGGER.error("Ivanti post response ok. http status code:{}", httpResponse.getCode());
        }
        return accessToken;

    }

    /**
     * Builds the form fields user name, password, scope, client_id, client_secret and
     * grant_type=password; each encrypted setting that fails to decrypt is sent as an empty value,
     * so the form always carries all six fields.
     */
    private List<NameValuePair> getNameValuePairsForIvanti() {
        List<NameValuePair> postPamaters = new ArrayList<>();
        postPamaters.add(new BasicNameValuePair(NM, mdmServer.getUserName()));
        try {
            postPamaters.add(new BasicNameValuePair(PW, String.valueOf(CryptoUtil.decrypt(mdmServer.getEncryptPasswd())))); // NOSONAR

        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            postPamaters.add(new BasicNameValuePair(PW, ""));
        }
        try {
            postPamaters.add(new BasicNameValuePair("scope", String.valueOf(CryptoUtil.decrypt(mdmServer.getScope()))));
        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            postPamaters.add(new BasicNameValuePair("scope", ""));
        }
        try {
            postPamaters
                    .add(new BasicNameValuePair("client_id", String.valueOf(CryptoUtil.decrypt(mdmServer.getClientId())))); // NOSONAR
        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            postPamaters.add(new BasicNameValuePair("client_id", ""));
        }
        try {
            postPamaters.add(new BasicNameValuePair("client_secret",
                    String.valueOf(CryptoUtil.decrypt(mdmServer.getClientSecret()))));
        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            postPamaters.add(new BasicNameValuePair("client_secret", ""));
        }
        postPamaters.add(new BasicNameValuePair("grant_type", "password"));
        return postPamaters;
    }

    /**
     * Chooses the query request by vendor code: 5 and 6 delegate to their builders, 7 is built
     * inline, and any other code returns null.
     */
    private HttpUriRequestBase getHttpMethod(String destUrl, List<String> userMacList)
            throws UnsupportedEncodingException, IllegalArgumentException {
        HttpUriRequestBase requestBase = null;

        if (mdmServer.getVerdor() == 5) {
            requestBase = getHttpReqForIvanti(destUrl, userMacList);
        } else if (mdmServer.getVerdor() == NUM_7) {
            String requestUrl = destUrl + "/common/mdm/cxfservices/getComplianceStatues";
            requestBase = new HttpPost(requestUrl);
            JSONObject obj = new JSONObject();

            // Vendor 7 expects dash-separated upper-case MACs: "aa:bb:cc:dd:ee:ff" becomes
            // "AA-BB-CC-DD-EE-FF". Only colons are replaced, so input that already uses dashes
            // keeps them.
            String [] macArray = new String[userMacList.size()];
            for (int i = 0; i < userMacList.size(); i++) {
                macArray[i] = userMacList.get(i).replace(":", "-").toUpperCase(Locale.ENGLISH);
            }
            obj.put("Mac", macArray);

            StringEntity stringEntity = new StringEntity(obj.toString(), Charset.forName(UTF_8));

            requestBase.setEntity(stringEntity);
            requestBase.setHeader(CONTENT_TYPE, APPLICATION_CONTENT_JSON);
            // The token from updateTokenGeneral goes in a custom Token header rather than in
            // Authorization.
            requestBase.setHeader("Token", accessTokenForGeneral);

        } else if (mdmServer.getVerdor() == 6) {
            requestBase = getHttpReqForQiAnXin(destUrl, userMacList);
        }
        return requestBase;
    }

    /**
     * The MACs travel in a percent-encoded $filter expression in the query string, not in the
     * body.
     */
    private HttpUriRequestBase getHttpReqForIvanti(String destUrl, List<String> userMacList)
            throws UnsupportedEncodingException, IllegalArgumentException {
        StringBuilder builder = new StringBuilder();
        builder.append(destUrl).append("/patchapi/api/v1/Devices/Compliance?%24filter=");

        int i = 0;
        for (String mac : userMacList) {
            // Dashes and colons are removed and letters lower-cased: "AA-BB-CC-DD-EE-FF" becomes
            // "aabbccddeeff". Two MACs give $filter=MacAddr eq 'x' or MacAddr eq 'y', with %20 for
            // spaces and %24 for the dollar sign; an empty list leaves the filter empty.
            String macTemp = mac.replace("-", "").replace(":", "").toLowerCase(Locale.ENGLISH);
            if (i == 0) {
                builder.append("MacAddr%20eq%20'").append(macTemp).append('\'');
            } else {
                builder.append("%20or%20").append("MacAddr%20eq%20").append('\'').append(macTemp).append('\'');
            }
            i++;
        }
        String ivantiUrl = builder.toString();
        HttpUriRequestBase requestBase = new HttpPost(ivantiUrl);

        // The body is an empty form; all query data sits in the URL, and the token goes in a
        // Bearer Authorization header.
        requestBase.setEntity(new UrlEncodedFormEntity(new ArrayList<NameValuePair>(), StandardCharsets.UTF_8));
        requestBase.setHeader(CONTENT_TYPE, ContentType.APPLICATION_FORM_URLENCODED.getMimeType());

        requestBase.setHeader(ACCEPT, "application/hal+json");
        requestBase.setHeader("Authorization", "Bearer " + accessTokenForIvanti);
        return requestBase;
    }

    /**
     * Sends the MACs and the token as form fields to the security check list path under the base
     * URL.
     */
    private HttpUriRequestBase getHttpReqForQiAnXin(String destUrl, List<String> userMacList)
            throws IllegalArgumentException {
        String parseUrl = destUrl + "/v1/seccheck/list";
        HttpUriRequestBase requestBase = new HttpPost(parseUrl);

        requestBase.setHeader(CONTENT_TYPE, "application/x-www-form-urlencoded");
        List<NameValuePair> postPamaters = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String mac : userMacList) {
            // Dashes become colons and letters lower-case, and the MACs are comma-joined:
            // "AA-BB-CC-DD-EE-01" and "AA-BB-CC-DD-EE-02" give
            // "aa:bb:cc:dd:ee:01,aa:bb:cc:dd:ee:02". An empty list sends an empty macs value.
            String macTemp = mac.replace("-", ":").toLowerCase(Locale.ENGLISH);
            if (i == 0) {
                builder.append(macTemp);
            } else {
                // split','
                builder.append(',');
                builder.append(macTemp);
            }
            i++;
        }
        postPamaters.add(new BasicNameValuePair("macs", builder.toString()));

        // The token travels as a form field named access_token, not as a header.
        postPamaters.add(new BasicNameValuePair("access_token", accessTokenForQianxin));

        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postPamaters, Charset.forName(UTF_8));
        requestBase.setEntity(formEntity);
        return requestBase;

    }

    /**
     * Requests a vendor 6 token with a password-grant form POST to the oauth token path; a non-200
     * status returns an empty string.
     */
    private String getAccessTokenForQianxin(String destUrl, CloseableHttpClient httpClient, RequestConfig config)
            throws MDMException, IOException, IllegalArgumentException {
        String tokenUrl = destUrl + "/oauth/token";
        HttpPost post = new HttpPost(tokenUrl);
        post.setHeader(CONTENT_TYPE, APPLICATION_CONTENT);
        String hostip = MdmHttpUtil.getHostIP(tokenUrl);
        post.setHeader(HOST, hostip);

        List<NameValuePair> postPamaters = new ArrayList<>();
        postPamaters.add(new BasicNameValuePair("grant_type", "password"));
        postPamaters.add(new BasicNameValuePair(NM, mdmServer.getUserName()));

        try {
            postPamaters.add(new BasicNameValuePair(PW, String.valueOf(CryptoUtil.decrypt(mdmServer.getEncryptPasswd())))); // NOSONAR
        } catch (CipherException e) {
            LOGGER.error(CIPHEREXCEPTION, e);
            postPamaters.add(new BasicNameValuePair(PW, ""));
        }
        // The client_id is a fixed value here, whereas vendor 5 decrypts its client id from the
        // server settings.
        postPamaters.add(new BasicNameValuePair("client_id", "skylar6_ent_odp"));

        // Entity
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postPamaters, Charset.forName(UTF_8));
        post.setEntity(formEntity);


        // 设置连接时长
        post.setConfig(config);

        String accessToken = "";
        CloseableHttpResponse httpResponse = getResponseForToken(httpClient, post);
        if (httpResponse == null) {
            return accessToken;
        }

        int statusCode = httpResponse.getCode();
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity httpResponseEntity = new BufferedHttpEntity(httpResponse.getEntity());
            // parse Entity
            String parsedString = MdmHttpUtil.entity2String(httpResponseEntity);
            // When a tenant code was parsed, the token response is decoded the same way as query
            // responses before the token is extracted.
            if (!StringUtil.isTrimStrEmpty(accessTenantCodeForQianxin)) {
                parsedString = MdmQueryClientQiAnXinHelper
                        .decodeDataForQianxin(parsedString.getBytes(UTF_8),
                        accessTenantCodeForQianxin, qianxinAESMode);
            }

            // 解析accessToken
            accessToken = MdmHttpUtil.getAccessTokenFromResponse(parsedString, mdmServer.getVerdor());
        } else {
            LOGGER.error("post response ok. http status code:{}", httpResponse.getCode());
        }

        return accessToken;
    }

    private String getDestUrl(URL url) throws MalformedURLException, MDMException {
        if (url != null) {
            String destUrl = url.getProtocol() + "://$HOST$:$PORT$";
            destUrl = destUrl.replace("$HOST$", url.getHost());
            // 设置端口
            if (url.getPort() != -1) {
                destUrl = destUrl.replace("$PORT$", String.valueOf(url.getPort()));
            } else {
                if (mdmServer != null && mdmServer.getVerdor() == 6) {
                    destUrl = destUrl.replace(":$PORT$", PORT_8888);
                } else {
                    destUrl = destUrl.replace(":$PORT$", "");
                }

            }
            return destUrl;
        } else {
            LOGGER.error("url is null");
            // url解析错误
            throw new MDMException(1);
        }
    }

    /**
     * Returns the primary or secondary URL for the mode, or null when that setting is blank; a
     * malformed setting throws MalformedURLException, which for the primary URL the fallback in
     * getDevStatOnMdm catches as an IOException.
     */
    private URL getUrl(MdmQueryMode mdmQueryMode) throws MalformedURLException {
        URL url = null;
        if (MdmQueryMode.MASTER_QUERY.equals(mdmQueryMode) && !StringUtil.isTrimStrEmpty(mdmServer.getUrl())) {
            url = new URL(mdmServer.getUrl());
        } else if (MdmQueryMode.SEC_QUERY.equals(mdmQueryMode) && !StringUtil.isTrimStrEmpty(mdmServer.getSecUrl())) {
            url = new URL(mdmServer.getSecUrl());
        }
        return url;
    }

    public MdmServer getMdmServer() {
        return mdmServer;
    }

    /**
     * Token getters report what the most recent token step left; the token of a vendor other than
     * the server's is an empty string.
     */
    public String getAccessTokenForGeneral() {
        return accessTokenForGeneral;
    }

    public String getAccessTokenForIvanti() {
        return accessTokenForIvanti;
    }

    public String getQianxinAESMode() {
        return qianxinAESMode;
    }

    public String getAccessTokenForQianxin() {
        return accessTokenForQianxin;
    }

    public String getAccessTenantCodeForQianxin() {
        return accessTenantCodeForQianxin;
    }

    /**
     * Values set here are cleared by the next query's token step before any request reads them.
     */
    public void setAccessTokenForGeneral(String accessTokenForGeneral) {
        this.accessTokenForGeneral = accessTokenForGeneral;
    }

    public void setAccessTokenForIvanti(String accessTokenForIvanti) {
        this.accessTokenForIvanti = accessTokenForIvanti;
    }

    public void setQianxinAESMode(String qianxinAESMode) {
        this.qianxinAESMode = qianxinAESMode;
    }

    public void setAccessTokenForQianxin(String accessTokenForQianxin) {
        this.accessTokenForQianxin = accessTokenForQianxin;
    }

    public void setAccessTenantCodeForQianxin(String accessTenantCodeForQianxin) {
        this.accessTenantCodeForQianxin = accessTenantCodeForQianxin;
    }
}
