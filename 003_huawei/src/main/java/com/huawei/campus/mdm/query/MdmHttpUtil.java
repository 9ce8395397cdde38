/*
 * Helps read MDM HTTP responses: dealHttpStatusCode turns the response code into either the body
 * text or an MDMException, and entity2String reads that body with a size cap. getHostIP cuts the
 * scheme, path and port from a URL, getAccessTokenFromResponse picks the token field from a JSON
 * body by vendor code, and devMdmStatListForNoData adds placeholder records for MACs with no data.
 */
package com.huawei.campus.mdm.query;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.mdm.exception.MDMException;
import com.huawei.campus.mdm.model.DevMdmStat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.BufferedHttpEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MDM http utility
 *
 */
public final class MdmHttpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MdmHttpUtil.class);

    private static final int HTTP_LEN = 7;

    private static final int HTTPS_LEN = 8;

    /**
     * Upper bound on body length in characters (10,000,000), checked after each appended
     * character.
     */
    private static final int MAXLENSTR = 10000000;

    private static final String HTTPS = "https";

    /**
     * Maps a vendor code to the JSON field that holds the token; codes 5 and 6 share one field
     * name.
     */
    private static final Map<Integer, String> TOKEN_MAP = new HashMap<>();

    static {
        TOKEN_MAP.put(6, "access_token");
        TOKEN_MAP.put(5, "access_token");
        TOKEN_MAP.put(7, "token");
    }

    private MdmHttpUtil() {
    }

    /**
     * entity2String
     *
     * @param httpResponseEntity httpResponseEntity
     * @return String
     * @throws IOException IOException
     */
    public static String entity2String(HttpEntity httpResponseEntity) throws IOException, MDMException {
        StringBuilder builder = new StringBuilder();
        try (InputStream inputStream = httpResponseEntity.getContent();
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
                     StandardCharsets.UTF_8))) {
            // Reads one character at a time so the size cap trips as soon as the body reaches
            // MAXLENSTR, before the whole body is held.
            int charCode = reader.read();
            while (charCode != -1) {

                // 返回信息超过大概10M时抛出异常
                char character = (char) charCode;
                builder.append(character);
                if (builder.length() >= MAXLENSTR) {
                    LOGGER.error("Response too long ");
                    throw new MDMException(9);
                }

                charCode = reader.read();
            }
        }

        httpResponseEntity.getContent()
                .close();
        return builder.toString();
    }

    /**
     * getHostIP
     *
     * @param destUrl destUrl
     * @return String
     */
    public static String getHostIP(String destUrl) {
        String host = "";
        int httpsIndex = destUrl.startsWith(HTTPS) ? 0 : -1;
        if (httpsIndex != -1) {
            host = destUrl.substring(HTTPS_LEN);
        } else {
            host = destUrl.substring(HTTP_LEN);
        }

        int index1 = host.indexOf('/');
        if (index1 != -1) {
            host = host.substring(0, index1);
        }
        int index2 = host.indexOf(':');
        if (index2 != -1) {
            host = host.substring(0, index2);
        }
        return host;
    }

    /**
     * 处理各个响应码
     *
     * @param response response
     * @return String
     */
    public static String dealHttpStatusCode(CloseableHttpResponse response) throws IOException, MDMException {
        // 状态码 和 处理
        int statusCode = response.getCode();
        switch (statusCode) {
            case 200:
                // entity没有定义自动回收,这里手动回收资源
                HttpEntity httpResponseEntity = new BufferedHttpEntity(response.getEntity());
                return entity2String(httpResponseEntity);
            // 400, 404 and any other code each raise a MDMException with its own code and log the
            // status.
            case 400:
                LOGGER.error("statusCode: {}", statusCode);
                throw new MDMException(5);
            case 404:
                LOGGER.error("statusCode: {}", statusCode);
                throw new MDMException(1);
            default:
                LOGGER.error("statusCode: {}", statusCode);
                throw new MDMException(0);
        }
    }

    /**
     * 查询MDM无设备数据的处理
     *
     * @param userMacList   userMacList
     * @param devMdmStatList       devMdmStatList
     */
    public static void devMdmStatListForNoData(List<String> userMacList, List<DevMdmStat> devMdmStatList) {
        // Each MAC gets a record with register state 2, appended to the caller's list.
        for (String userMac : userMacList) {
            DevMdmStat devMdmStat = new DevMdmStat();
            devMdmStat.setMac(userMac);
            devMdmStat.setRegisterOnMdm(2);
            devMdmStatList.add(devMdmStat);
        }
    }

    /**
     * get access token
     *
     * @param response response
     * @param vendor vendor
     * @return access token
     */
    public static String getAccessTokenFromResponse(String response, int vendor) {
        String accessTokenKey = TOKEN_MAP.get(vendor);
        // A body that is not JSON fails here, outside the try, so that error reaches the caller; a
        // missing token field gives "".
        JSONObject json = JSONObject.parseObject(response);
        try {
            Object token = json.get(accessTokenKey);
            return token == null ? "" : token.toString();
        } catch (JSONException e) {
            LOGGER.error("obtain token from response failed. {}", e);
            return "";
        }
    }
}
