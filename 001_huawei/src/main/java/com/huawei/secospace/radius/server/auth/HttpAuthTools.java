/*
 * Sends authentication requests to a tenant's HTTP server and caches each tenant's config with a
 * liveness flag. On a cache miss the loader probes the server with the configured test account by
 * calling auth, and marks the server active if it replied. auth then either decides at once for
 * inactive servers or sends a POST or GET built by HttpAuthHelper. Finally it turns the reply into
 * an HttpAuthConst code.
 */
package com.huawei.secospace.radius.server.auth;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.HttpServerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.constant.DataSourceConstant;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http authentication tools.
 */
public final class HttpAuthTools {
    private static final Logger LOGGER = LoggerFactory.getLogger(HttpAuthTools.class);

    /**
     * In seconds: a tenant's config and probe result are reused for this long after loading, then
     * the next lookup reloads and re-probes.
     */
    private static final long EXPIRED_TIME = 20L;

    // Third-party authentication service cache
    private static final LoadingCache<String, Optional<HttpServerDto>> HTTPSERVERS = CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS)
            .build(new HttpServerCacheLoader());

    /**
     * Built once and shared by all requests: 1 s to connect, 2 s to wait for a response, 1 s to
     * obtain a pooled connection, and redirects followed.
     */
    private static final RequestConfig REQUESTCONFIG = buildRequestConfig();

    private HttpAuthTools() {
    }

    /**
     * Obtain the Http Server.
     *
     * @param tenantId tenant Id
     * @return HttpServer, or null if none
     */
    public static HttpServerDto getHttpServer(String tenantId) {
        try {
            // Missing configs are cached as Optional.empty, because a Guava LoadingCache cannot
            // hold null; misses are therefore also remembered until expiry.
            Optional<HttpServerDto> httpServerDto = HTTPSERVERS.get(tenantId);
            return httpServerDto.orElse(null);
        } catch (ExecutionException e) {
            LOGGER.error("get httpServer error.", e);
            return null;
        }
    }

    /**
     * Http authentication.
     *
     * @param httpAuthEntity HttpAuthEntity object
     * @param param          param information
     * @return statusCode
     */
    public static int auth(HttpServerDto httpAuthEntity, Map<String, String> param) {
        if (httpAuthEntity != null && param != null) {
            String userType = param.get(HttpAuthConst.USER_TYPE);
            String serverType = httpAuthEntity.getHttpClientDto().getServerType();
            LOGGER.info("Http Auth Server Type:{}, userType:{}", serverType, userType);
            // An inactive server gets no request. With pass-through enabled and a request that is
            // not multi-data-source, the user is accepted, but SERVER_TYPE_BAM servers accept only
            // user types in ACCOUNT_TYPE. Otherwise SEND_PACKET_FAILED is returned.
            if (!httpAuthEntity.isActive()) {
                if (httpAuthEntity.getHttpClientDto().getEnableAuthPass() && !httpAuthEntity.isMultiDataSources()) {
                    if (HttpAuthConst.SERVER_TYPE_BAM.equals(serverType)) {
                        return DataSourceConstant.ACCOUNT_TYPE.contains(userType) ? HttpAuthConst.REGEX_MATCH_SUCCESS
                            : HttpAuthConst.SEND_PACKET_FAILED;
                    }
                    return HttpAuthConst.REGEX_MATCH_SUCCESS;
                }
                return HttpAuthConst.SEND_PACKET_FAILED;
            }
            // Active SERVER_TYPE_BAM servers also refuse user types outside ACCOUNT_TYPE without
            // sending anything. This includes the probe's "testUser" type.
            if (HttpAuthConst.SERVER_TYPE_BAM.equals(serverType) && !DataSourceConstant.ACCOUNT_TYPE.contains(userType)) {
                return HttpAuthConst.SEND_PACKET_FAILED;
            }
            HttpAuthResult authResult;
            // sendModes equal to "POST", case ignored, selects POST; any other value, null
            // included, selects GET.
            if (HttpAuthConst.REQUEST_METHOD_POST.equalsIgnoreCase(httpAuthEntity.getHttpClientDto().getSendModes())) {
                authResult = authOnRestfulByPost(httpAuthEntity.getHttpClientDto(), param);
            } else {
                authResult = authOnRestfulByGet(httpAuthEntity.getHttpClientDto(), param);
            }

            int responseCode;
            // Empty or common server types are judged by the success regex succFlag; every other
            // type goes through the token and user-attribute check.
            if (StringUtil.isStringEmpty(serverType) || HttpAuthConst.SERVER_TYPE_COMMON.equals(serverType)) {
                responseCode = HttpAuthHelper.convertErrorCode(authResult, httpAuthEntity.getHttpClientDto().getSuccFlag
                    ());
            } else {
                responseCode = HttpAuthHelper.convertErrorCode(authResult, httpAuthEntity.getHttpClientDto(),
                    param.get(HttpAuthConst.REMOTE_IP));
            }
            return responseCode;
        } else {
            // A null server entity or param map is reported as SEND_FAILURE.
            return HttpAuthConst.SEND_FAILURE;
        }
    }

    /**
     * Send Post request.
     *
     * @param httpAuthEntity HttpAuthEntity object
     * @param param          param information
     * @return HttpAuthResult
     */
    private static HttpAuthResult authOnRestfulByPost(HttpClientDto httpAuthEntity, Map<String, String> param) {
        HttpPost post;
        try {
            // SERVER_TYPE_BAM servers get the parameters in the query string even for POST; others
            // get a form-encoded body. IllegalArgumentException from building the request becomes
            // SEND_FAILURE with no body.
            if (HttpAuthConst.SERVER_TYPE_BAM.equals(httpAuthEntity.getServerType())) {
                post = new HttpPost(httpAuthEntity.getHttpURL() + "?" + HttpAuthHelper.getParam(httpAuthEntity, param));
            } else {
                post = getCommonHttpPost(httpAuthEntity, param);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("build post error, please check the url.");
            return new HttpAuthResult(HttpAuthConst.SEND_FAILURE, null);
        }
        // The form content type is set even when no body was attached.
        post.setHeader(HttpAuthConst.CONTENT_TYPE, HttpAuthConst.CONTENT_TYPE_FORM_URLENCODED);
        post.setConfig(REQUESTCONFIG);
        return HttpClientUtil.doHttpRequest(post, httpAuthEntity);
    }

    private static HttpPost getCommonHttpPost(HttpClientDto httpAuthEntity, Map<String, String> param) {
        HttpPost post = new HttpPost(httpAuthEntity.getHttpURL());
        String paramStr = httpAuthEntity.getParameters();
        // A body is attached only when both a template and parameters exist. An unknown or null
        // codeFlag makes Charset.forName throw an IllegalArgumentException, which the caller
        // reports as SEND_FAILURE.
        if (!StringUtil.isTrimStrEmpty(paramStr) && MapUtils.isNotEmpty(param)) {
            List<NameValuePair> postPamaters = HttpAuthHelper.paramReplacement(paramStr, httpAuthEntity.getEncryptionKey(),
                    httpAuthEntity.getEncryption(), param);
            post.setEntity(new UrlEncodedFormEntity(postPamaters, Charset.forName(httpAuthEntity.getCodeFlag())));
        }
        return post;
    }

    /**
     * Send Get request.
     *
     * @param httpAuthEntity HttpAuthEntity object
     * @param param          param information
     * @return HttpAuthResult
     */
    private static HttpAuthResult authOnRestfulByGet(HttpClientDto httpAuthEntity, Map<String, String> param) {
        // Dealing with Parameters
        String uri = httpAuthEntity.getHttpURL() + "?" + HttpAuthHelper.getParam(httpAuthEntity, param);
        // getParam runs before the try, so only errors from the HttpGet constructor become
        // SEND_FAILURE.
        HttpGet httpGet;
        try {
            httpGet = new HttpGet(uri);
        } catch (IllegalArgumentException e) {
            LOGGER.error("build post error, please check the url.");
            return new HttpAuthResult(HttpAuthConst.SEND_FAILURE, null);
        }
        httpGet.setConfig(REQUESTCONFIG);
        return HttpClientUtil.doHttpRequest(httpGet, httpAuthEntity);
    }

    private static RequestConfig buildRequestConfig() {
        return RequestConfig.custom()
            .setConnectTimeout(HttpAuthConst.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .setResponseTimeout(HttpAuthConst.RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS)
            .setConnectionRequestTimeout(HttpAuthConst.SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
            .setRedirectsEnabled(true)
            .build();
    }

    /**
     * Loads one tenant's config on a cache miss and probes the server right away. The lookup that
     * triggers the load waits for that HTTP round trip.
     */
    private static class HttpServerCacheLoader extends CacheLoader<String, Optional<HttpServerDto>> {
        @Override
        public Optional<HttpServerDto> load(String id) {
            if (StringUtil.isStringEmpty(id)) {
                return Optional.empty();
            } else {
                // Only the first config returned for the tenant is used.
                List<HttpClientDto> httpClientDtos = HttpServerUtil.getHttpServer(null, id);
                if (CollectionUtil.isCollectionEmpty(httpClientDtos)) {
                    LOGGER.error("HTTP config is not exist.");
                    return Optional.empty();
                }
                HttpClientDto httpClientDto = httpClientDtos.get(0);
                HttpServerDto httpServerDto = new HttpServerDto(true, httpClientDto);
                httpServerDto.setActive(testHttpServer(httpServerDto, httpClientDto));
                return Optional.of(httpServerDto);
            }
        }

        private static boolean testHttpServer(HttpServerDto httpServerDto, HttpClientDto httpClientDto) {
            Map<String, String> testAccount = new HashMap<>();
            testAccount.put(HttpAuthConst.USERNAME, httpClientDto.getTestUserName());
            testAccount.put(HttpAuthConst.PASSWORD, decryptPwd(httpClientDto.getTestPassword()));
            // The probe's remote IP comes from the HOSTING_SERVER_IP environment variable and is
            // null if that variable is unset.
            testAccount.put(HttpAuthConst.REMOTE_IP, System.getenv("HOSTING_SERVER_IP"));
            testAccount.put(HttpAuthConst.USER_TYPE, HttpAuthConst.TEST_USER);
            int result = HttpAuthTools.auth(httpServerDto, testAccount);
            // These three codes all mean the server replied, so rejected test credentials still
            // mark it active. Any other code, such as a timeout or SEND_PACKET_FAILED, marks it
            // inactive.
            return result == HttpAuthConst.RESULT_IS_NULL || result == HttpAuthConst.REGEX_MATCH_SUCCESS
                || result == HttpAuthConst.REGEX_MATCH_FAILURE;
        }

        private static String decryptPwd(String pwdInDb) {
            try {
                // If decryption fails, the probe is sent with an empty password instead of
                // aborting the load.
                return String.valueOf(CryptoUtil.decrypt(pwdInDb));
            } catch (CipherException e) {
                LOGGER.error("decrypt Pwd failure!");
                return "";
            }
        }
    }

}
