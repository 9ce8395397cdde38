/*
 * Sends one HTTPS GET with an empty raw body and a JSON Content-Type header, and reports whether
 * the server answered with an accepted status. A 200 or 400 response gives true; any other status,
 * or a ServiceException from the client, gives false.
 */
package com.huawei.campuscontroller.starter.restful;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送Restful GET请求并根据响应状态判断结果的工具类.
 */
public final class GetRestfulResponse {
    private static final Logger log = LoggerFactory.getLogger(GetRestfulResponse.class);

    private static final int STATUS_200 = 200;
    private static final int STATUS_400 = 400;

    private GetRestfulResponse() {
    }

    /**
     * 调用HttpClient发送Restful请求
     *
     * @param url 请求的URL
     * @return 响应状态为200或400时返回true
     */
    public static boolean invoke(String url) {
        Restful rest = RestfulFactory.getRestInstance("https");
        RestfulParametes restParameters = new RestfulParametes();
        restParameters.setRawData("");
        restParameters.putHttpContextHeader("Content-Type", "application/json");
        RestfulResponse response;
        try {
            response = rest.get(url, restParameters);
            // A 400 counts as true as well, so true only shows that one of these two statuses came
            // back, not that the request succeeded.
            return STATUS_200 == response.getStatus() || STATUS_400 == response.getStatus();
        } catch (ServiceException e) {
            // The exception is logged with an empty message, and the method then falls through to
            // return false.
            log.error("", e);
        }

        return false;
    }
}
