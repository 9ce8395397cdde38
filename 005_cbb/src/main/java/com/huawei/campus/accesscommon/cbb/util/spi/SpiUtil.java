/*
 * Sends GET, PUT, POST or DELETE requests through RestfulProxy and hands back the response body as
 * a string. Callers usually build parameters with initParam, which presets a JSON content-type
 * header, then pass them with a URL to one of the four verb methods, each of which delegates to
 * call with a lowercase verb tag. call returns the body only on HTTP 200. It returns null for any
 * other status, for a ServiceException and for an unknown tag, and logs each case, so callers must
 * treat null as failure.
 */
package com.huawei.campus.accesscommon.cbb.util.spi;

import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * spi接口的通用工单
 */
public final class SpiUtil {
    /**
     * 请求头Content-Type标签
     */
    public static final String CONTENT_TYPE_KEY = "Content-Type";

    /**
     * 请求头Content-Type对应的值
     */
    public static final String CONTENT_TYPE_VALUE = "application/json;charset=UTF-8";

    private static final Logger LOGGER = LoggerFactory.getLogger(SpiUtil.class);

    private SpiUtil() {
    }

    /**
     * get 请求
     *
     * @param url    请求地址
     * @param params headers和参数
     * @return 返回
     */
    public static String get(String url, RestfulParametes params) {
        return call(url, params, "get");
    }

    /**
     * put 请求
     *
     * @param url    请求地址
     * @param params headers和参数
     * @return 返回
     */
    public static String put(String url, RestfulParametes params) {
        return call(url, params, "put");
    }

    /**
     * post 请求
     *
     * @param url 请求地址
     * @param params headers和参数
     * @return 返回
     */
    public static String post(String url, RestfulParametes params) {
        return call(url, params, "post");
    }

    /**
     * delete 请求
     *
     * @param url    请求地址
     * @param params headers和参数
     * @return 返回
     */
    public static String delete(String url, RestfulParametes params) {
        return call(url, params, "delete");
    }

    /**
     * 初始化 restful 参数封装
     *
     * @return RestfulParametes
     */
    public static RestfulParametes initParam() {
        // A new parameter object is built on each call, so headers one caller adds never reach
        // another.
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
        return restfulParametes;
    }

    /**
     * 北向三方接口的调用。
     *
     * @param url  请求地址
     * @param params headers和参数
     * @param type   请求类型
     * @return 返回字符串
     */
    private static String call(String url, RestfulParametes params, String type) {
        try {
            RestfulResponse response = null;
            // Tags are compared exactly and case-sensitively; only the four lowercase strings
            // passed by the public methods match a branch.
            if ("get".equals(type)) {
                response = RestfulProxy.getRestful().get(url, params);
            } else if ("post".equals(type)) {
                response = RestfulProxy.getRestful().post(url, params);
            } else if ("put".equals(type)) {
                response = RestfulProxy.getRestful().put(url, params);
            } else if ("delete".equals(type)) {
                response = RestfulProxy.getRestful().delete(url, params);
            } else {
                LOGGER.error("Unsupport option:{} ", type);
                return null;
            }
            // Only status 200 counts as success; a 201 or 204 is logged as an error and yields
            // null, just like a failed call.
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                return response.getResponseContent();
            } else {
                LOGGER.error("Call microsoft service with error code:{}, error content:{}", response.getStatus(),
                    response.getResponseContent());
            }
        } catch (ServiceException e) {
            LOGGER.error("Call microsoft service with exception:", e);
        }
        // Reached after a non-200 status or a ServiceException.
        return null;
    }
}
