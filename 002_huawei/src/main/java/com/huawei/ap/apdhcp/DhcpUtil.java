/*
 * Sends a GET request to a DNS service URL and returns the response body as text. Before any
 * network call, it requires the trusted certificate file to resolve, lie in a secure directory and
 * exist. Otherwise it returns a fixed message string that the caller compares against. The client
 * comes from DnsDeviceOnlineListener.wrapClient, and the finally block closes whichever of the
 * client and response were opened. Non-200 replies and caught exceptions both return null.
 */
package com.huawei.ap.apdhcp;

import com.huawei.campus.third.dns.service.certmgmt.util.CertMgmtConstants;
import com.huawei.enterprise.naas.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.cookie.StandardCookieSpec;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * httpUtil
 *
 */
public final class DhcpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpUtil.class);

    /**
     * http timeout is 2s
     */
    private static final int HTTP_TIMEOUT = 2000;

    /**
     * http response ok is 200
     */
    private static final int HTTP_CODE_OK = 200;

    private DhcpUtil() {
    }

    /**
     * send request to deviceip
     *
     * @param url request url
     * @param params params
     * @return response content
     */
    public static String httpsRequest(String url, String params) {
        // Declared outside the try so the finally block can reach them; null means the object was
        // never created.
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        LOGGER.info("[DnsDeviceOnlineListener]Start http to safedns!");
        try {
            // If no cert in disk, return error
            if (isCertNotExist()) {
                // onDeviceOnline matches this exact text, so changing it here requires the same
                // change there.
                return "Cert not exist, please upload safeDns cert.";
            }
            // Get http client from DnsDeviceOnlineListener
            httpClient = (CloseableHttpClient) DnsDeviceOnlineListener.wrapClient();
            // Cookie handling is relaxed and connecting is limited to HTTP_TIMEOUT milliseconds,
            // that is 2000.
            RequestConfig requestConfig = RequestConfig
                    .custom()
                    .setCookieSpec(StandardCookieSpec.RELAXED)
                    .setConnectTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            // Params are appended after "?" unchanged, so callers must encode them; for example
            // "api/add_ip" with "ident=a&key=b&ip=c" gives "api/add_ip?ident=a&key=b&ip=c".
            HttpGet httpGet = new HttpGet(String.format("%s?%s", url, params));
            httpGet.setConfig(requestConfig);
            httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getCode();
            String result = null;
            // on http 200 return the content of response, otherwise null. Do logic in listener.
            if (statusCode == HTTP_CODE_OK) {
                final HttpEntity entity = httpResponse.getEntity();
                result = EntityUtils.toString(entity, "utf-8");
            } else {
                LOGGER.error("[DNS_debug]DeviceRegistered, get http response faild. errorcode = {} ", statusCode);
            }
            return result;
        } catch (KeyManagementException | IOException | ParseException | NoSuchAlgorithmException e1) {
            LOGGER.error("http request faild for exception.");
            return null;
        } finally {
            // finally case to close all request

            try {
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (IOException e) {
                LOGGER.error("http client close error");
            }

            try {
                if (null != httpResponse) {
                    httpResponse.close();
                }
            } catch (IOException e) {
                LOGGER.error("http response close error");
            }
        }
    }

    /**
     * to check cert file is exist
     *
     * @return boolean
     */
    private static boolean isCertNotExist() {
        // Returns true when the configured path resolves to no file, lies outside a secure
        // directory, or does not exist. The checks run in that order, so existence is tested only
        // for paths in a secure directory.
        File cerFile = FileUtils.getFile(CertMgmtConstants.CertServerType.THIRD_DNS.getCertFilePath());
        if (null == cerFile) {
            LOGGER.error("cerFile is null!");
            return true;
        } else {
            Path pathFile = cerFile.toPath();
            if (!FileUtil.isInSecureDir(pathFile)) {
                LOGGER.error("pase the cer file error,it'sl not in securedir!");
                return true;
            }

            // 如果没有可信证书文件，则不发送
            if (!cerFile.exists()) {
                LOGGER.error("the register trust cer has not been uploaded!");
                return true;
            }
        }
        return false;
    }


}
