/*
 * Builds the parameters sent to an HTTP authentication server and maps its reply to an
 * HttpAuthConst status code. getParam and paramReplacement expand a line-based name=value
 * template, replacing placeholders with the user name and the plain, hashed or encrypted password.
 * The first convertErrorCode matches the response body against a configured success regex. The
 * second expects a tokenId, makes a follow-up request for the user's attributes, and succeeds only
 * if that reply holds a non-empty role list.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.server.auth.idp.IDPAuthenticateOutput;
import com.huawei.secospace.radius.server.auth.idp.IDPUserAttributesOutput;
import com.huawei.secospace.radius.util.EncryptionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http authentication helper
 */
public final class HttpAuthHelper {
    private static final Logger log = LoggerFactory.getLogger(HttpAuthHelper.class);

    private static final String ENTER = "\r\n";

    private static final int VALUE_SPLIT_LIMIT = 2;

    private static final String UTF_8 = "UTF-8";

    private static final String CHARSET_GBK = "GBK";

    private HttpAuthHelper() {
    }

    /**
     * get auth param.
     *
     * @param httpAuthEntity Http client
     * @param param          param
     * @return encoded parameter string
     */
    public static String getParam(HttpClientDto httpAuthEntity, Map<String, String> param) {
        // Each value is URL-decoded in place with the configured charset (codeFlag). If the
        // charset is unsupported, the value is left as it was and the error is logged. Only
        // existing keys are overwritten, so the map's structure is unchanged while it is iterated.
        for (Map.Entry<String, String> keyEntry : param.entrySet()) {
            try {
                String para = URLDecoder.decode(keyEntry.getValue(), httpAuthEntity.getCodeFlag());
                param.put(keyEntry.getKey(), para);
            } catch (UnsupportedEncodingException e1) {
                log.error("UnsupportedEncodingException by sendMessagebyDsfcom.", e1);
            }
        }
        // replace with the real user name and password.
        List<NameValuePair> nvps = paramReplacement(httpAuthEntity.getParameters(), httpAuthEntity.getEncryptionKey(),
            httpAuthEntity.getEncryption(), param);

        // For SERVER_TYPE_BAM servers three fixed pairs are appended after the template pairs:
        // appId, authnMethod=UsernamePassword and remoteIp.
        if (HttpAuthConst.SERVER_TYPE_BAM.equals(httpAuthEntity.getServerType())) {
            nvps.add(new BasicNameValuePair("appId", httpAuthEntity.getAppId()));
            nvps.add(new BasicNameValuePair("authnMethod", "UsernamePassword"));
            nvps.add(new BasicNameValuePair("remoteIp", param.get(HttpAuthConst.REMOTE_IP)));
        }

        // Dealing with Parameters
        return httpAuthEntity.getCodeFlag().equalsIgnoreCase(UTF_8) ? URLEncodedUtils.format(nvps,
            StandardCharsets.UTF_8) : URLEncodedUtils.format(nvps, Charset.forName(CHARSET_GBK));
    }

    /**
     * Parameter substitution.
     *
     * @param paramUrl      parameter template, one name=value pair per line
     * @param encryptionKey encrypted key
     * @param encryption    Encryption mode
     * @param param         values to substitute
     * @return List<NameValuePair>
     */
    public static List<NameValuePair> paramReplacement(String paramUrl, String encryptionKey, Integer encryption,
        Map<String, String> param) {
        // The template is split on CRLF if it contains one, otherwise on LF; trimming first drops
        // surrounding blank lines. For example, "user={USERNAME}\r\npwd={MD5PASSWORD}" gives two
        // entries.
        String[] paraList = paramUrl.contains(ENTER) ? paramUrl.trim()
            .split(ENTER) : paramUrl.trim()
            .split("\n");
        List<NameValuePair> nvps = new LinkedList<>();
        for (String para : paraList) {
            // The limit of 2 keeps later '=' signs in the value, so "sig=a=b" yields name "sig"
            // and value "a=b". Every line must contain '=', otherwise pair[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] pair = para.split("=", VALUE_SPLIT_LIMIT);
            // All five placeholders are replaced on every line, and each hash or cipher is
            // computed even if its placeholder is absent. String.replace throws
            // NullPointerException for a null replacement, so param must hold non-null password
            // and user name values.
            String encryptedParam = pair[1].replace("{PASSWORD}", param.get(HttpAuthConst.PASSWORD))
                .replace("{USERNAME}", param.get(HttpAuthConst.USERNAME))
                .replace("{MD5PASSWORD}", EncryptionUtil.md5Encypt(param.get(HttpAuthConst.PASSWORD)))
                .replace("{SHA256PASSWORD}", EncryptionUtil.sha256(encryptionKey, param.get(HttpAuthConst.PASSWORD),
                    encryption))
                .replace("{SM4PASSWORD}",
                    EncryptionUtil.sm4(encryptionKey, encryption, param.get(HttpAuthConst.PASSWORD)));
            // Names and values are trimmed; duplicate names stay as separate pairs in template
            // order.
            nvps.add(new BasicNameValuePair(pair[0].trim(), encryptedParam.trim()));
        }
        return nvps;
    }

    /**
     * convert return code.
     *
     * @param authResult authResult
     * @param succ       Successful regular matching content.
     * @return statusCode
     */
    public static int convertErrorCode(HttpAuthResult authResult, String succ) {
        // Only SEND_SUCCESS replies are interpreted; transport codes such as CONNECT_TIME_OUT are
        // returned unchanged.
        if (authResult.getErrorCode() == HttpAuthConst.SEND_SUCCESS) {
            if (authResult.getResultString() == null) {
                return HttpAuthConst.RESULT_IS_NULL;
            } else if (StringUtil.isTrimStrEmpty(succ)) {
                // With no success pattern configured, a blank body counts as success and any other
                // body as failure.
                return StringUtil.isTrimStrEmpty(authResult.getResultString()) ? HttpAuthConst.REGEX_MATCH_SUCCESS
                    : HttpAuthConst.REGEX_MATCH_FAILURE;
            } else {
                // The pattern must match the whole body, because matches is used and not find. For
                // example, succ "ok.*" accepts "ok:1" but rejects "result ok". An invalid pattern
                // throws PatternSyntaxException out of this method.
                Pattern pattern = Pattern.compile(succ);
                Matcher matcher = pattern.matcher(authResult.getResultString());
                return matcher.matches() ? HttpAuthConst.REGEX_MATCH_SUCCESS : HttpAuthConst.REGEX_MATCH_FAILURE;
            }
        }
        return authResult.getErrorCode();
    }

    /**
     * convert error code.
     *
     * @param authResult     authResult
     * @param httpClientDto  http auth client dto
     * @param remoteIp   account remote ip, to set second auth remote ip in query.
     * @return statusCode
     */
    public static int convertErrorCode(HttpAuthResult authResult, HttpClientDto httpClientDto, String remoteIp) {
        if (authResult.getErrorCode() == HttpAuthConst.SEND_SUCCESS) {
            if (authResult.getResultString() == null) {
                return HttpAuthConst.RESULT_IS_NULL;
            }
            // The first reply counts only if it contains the text "tokenId"; any other body is a
            // failure.
            if (authResult.getResultString().contains("tokenId")) {
                return HttpAuthHelper.checkIDPUserAttriLegal(authResult, httpClientDto, remoteIp)
                    ? HttpAuthConst.REGEX_MATCH_SUCCESS : HttpAuthConst.REGEX_MATCH_FAILURE;
            }
            return HttpAuthConst.REGEX_MATCH_FAILURE;
        }
        return authResult.getErrorCode();
    }

    /**
     * Makes the second request: the token from the first reply is sent with appId and remoteIp.
     * The target URL is the configured URL with "IDPAuthenticate" replaced by
     * "getIDPUserAttributes", and POST or GET follows sendModes.
     */
    private static boolean checkIDPUserAttriLegal(HttpAuthResult authResult, HttpClientDto httpClientDto,
        String remoteIp) {
        boolean isLegal;
        IDPAuthenticateOutput idpAuthenticateOutput = GeneralConstants.GSON.fromJson(authResult.getResultString(),
            IDPAuthenticateOutput.class);
        String httpURL = httpClientDto.getHttpURL().replace("IDPAuthenticate", "getIDPUserAttributes");
        List<NameValuePair> nvps = new LinkedList<>();
        nvps.add(new BasicNameValuePair("appId", httpClientDto.getAppId()));
        nvps.add(new BasicNameValuePair("tokenId", idpAuthenticateOutput.getData().getTokenId()));
        nvps.add(new BasicNameValuePair(HttpAuthConst.REMOTE_IP, remoteIp));
        // Same charset choice as getParam: UTF-8 when codeFlag names it (case ignored), otherwise
        // GBK.
        String queryString = httpClientDto.getCodeFlag().equalsIgnoreCase(HttpAuthHelper.UTF_8) ? URLEncodedUtils.format(
            nvps, StandardCharsets.UTF_8) : URLEncodedUtils.format(nvps, Charset.forName(HttpAuthHelper.CHARSET_GBK));
        HttpAuthResult resultUserAttr;
        if (HttpAuthConst.REQUEST_METHOD_POST.equalsIgnoreCase(httpClientDto.getSendModes())) {
            // For both POST and GET the parameters travel in the query string.
            HttpPost httpPost = new HttpPost(httpURL + "?" + queryString);
            resultUserAttr = HttpClientUtil.doHttpRequest(httpPost, httpClientDto);
        } else {
            HttpGet httpGet = new HttpGet(httpURL + "?" + queryString);
            resultUserAttr = HttpClientUtil.doHttpRequest(httpGet, httpClientDto);
        }
        // The reply must contain both "tokenId" and "spRoleList" before it is parsed; it is legal
        // only if spRoleList is non-empty.
        if (resultUserAttr.getResultString() != null && resultUserAttr.getResultString()
            .contains("tokenId") && resultUserAttr.getResultString()
            .contains("spRoleList")) {
            IDPUserAttributesOutput idpUserAttributesOutput = GeneralConstants.GSON.fromJson(
                resultUserAttr.getResultString(), IDPUserAttributesOutput.class);
            isLegal = !CollectionUtil.isCollectionEmpty(idpUserAttributesOutput.getData()
                .getAttributes()
                .getSpRoleList());
        } else {
            isLegal = false;
        }

        return isLegal;
    }
}
