/*
 * Sends an already built HTTP request and turns the outcome into an HttpAuthResult. Both public
 * methods follow the same steps: build a client through SSLClientCustom, execute the request, read
 * the response in dealHttpResponse, and close the client and response in finally. The two methods
 * differ only in how the client is built. One uses an HttpClientDto configuration and the other
 * uses a certificate flag and a certificate string. The error code is 1 for an HTTP 200 reply, 10
 * for any other status, and 5 when execution or parsing throws.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hc.client5.http.classic.methods.HttpUriRequest;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpClientUtil {

    private static final Logger LOG = LoggerFactory.getLogger(HttpClientUtil.class);

    private HttpClientUtil() {
    }

    /**
     * 构造第三方认证的request请求。支持http或https
     *
     * @param httpMethod   请求方法
     * @param httpAuthEntity http client configuration
     * @return authentication result
     */
    public static HttpAuthResult doHttpRequest(HttpUriRequest httpMethod, HttpClientDto httpAuthEntity) {
        // Starts at error code 0 with no result string. Every path that finishes the try or the
        // catch overwrites the code.
        HttpAuthResult authResult = new HttpAuthResult(0, null);
        // Both handles are declared outside the try so that finally can close whatever was
        // created. Either one stays null if an earlier step throws.
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        try {
            // set client
            httpClient = SSLClientCustom.getHttpClinet(httpAuthEntity);
            // execute
            httpResponse = httpClient.execute(httpMethod);
            // get result
            dealHttpResponse(httpResponse, authResult);
        } catch (IOException | ParseException e) {
            LOG.error("Send Packet Failed");
            // Code 5 marks a transport or parsing failure. It is kept separate from code 10, which
            // means the server answered with a status other than 200.
            authResult.setErrorCode(5);
        } finally {
            // close http
            closeConnection(httpClient, httpResponse);
        }
        return authResult;
    }

    /**
     * 构造智能运维的request请求。https
     *
     * @param httpMethod 请求方法
     * @param certEnable  whether certificate is enabled
     * @param cert    certificate
     * @return authentication result
     */
    public static HttpAuthResult doHttpRequest2Intelligent(HttpUriRequest httpMethod, boolean certEnable, String cert) {
        // Has the same state and error-code rules as doHttpRequest. Only the client construction
        // differs.
        HttpAuthResult authResult = new HttpAuthResult(0, null);
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        try {
            // set client
            httpClient = SSLClientCustom.getHttpsClinet(certEnable, cert);
            // execute
            httpResponse = httpClient.execute(httpMethod);
            // get result
            dealHttpResponse(httpResponse, authResult);
        } catch (IOException | ParseException e) {
            LOG.error("Send Packet to Intelligent Failed");
            // Uses the same code 5 as doHttpRequest, so callers cannot tell the two entry points
            // apart by the code.
            authResult.setErrorCode(5);
        } finally {
            // close http
            closeConnection(httpClient, httpResponse);
        }
        return authResult;
    }

    /**
     * handle httpResponse
     *
     * @param httpResponse http response result
     * @param authResult   parse to authResult
     * @throws IOException    throws exception
     * @throws ParseException throws exception
     */
    private static void dealHttpResponse(CloseableHttpResponse httpResponse, HttpAuthResult authResult)
            throws IOException, ParseException {
        // Only an exact 200 counts as success. Any other status goes to the else branch, including
        // other 2xx codes such as 204.
        int statusCode = httpResponse.getCode();

        // connect ok
        if (statusCode == 200) {
            // 如果返回结果中有UTF-8的信息，此时要使用UTF-8方式读取，否则可能会出现乱码
            HttpEntity httpResponseEntity = httpResponse.getEntity();
            // The body is decoded as UTF-8 whatever charset the response declares, and the result
            // string holds it unchanged.
            String responseStr = EntityUtils.toString(httpResponseEntity, "UTF-8");
            authResult.setResultString(responseStr);
            authResult.setErrorCode(1);
        } else {
            // On failure the result string holds no body. It holds every response header, each
            // preceded by a tab, so two headers give a string of the form "\t<h1>\t<h2>".
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Header> headerIterator = httpResponse.headerIterator();
            while (headerIterator.hasNext()) {
                stringBuilder.append('\t');
                stringBuilder.append(headerIterator.next());
            }
            LOG.error("post response not ok. http status code:{}", httpResponse.getCode());
            authResult.setResultString(stringBuilder.toString());
            authResult.setErrorCode(10);
        }
    }

    /**
     * close http connected
     *
     * @param httpClient   CloseableHttpClient
     * @param httpResponse CloseableHttpResponse
     */
    private static void closeConnection(CloseableHttpClient httpClient, CloseableHttpResponse httpResponse) {
        // The client is closed before the response. Each close has its own try, so a failure
        // closing one does not skip the other.
        if (httpClient != null) {
            try {
                httpClient.close();

            } catch (IOException e) {
                LOG.error("close httpClient error.");
            }
        }
        if (httpResponse != null) {
            try {
                httpResponse.close();
            } catch (IOException e) {
                LOG.error("close httpClient error.");
            }
        }
    }

}
