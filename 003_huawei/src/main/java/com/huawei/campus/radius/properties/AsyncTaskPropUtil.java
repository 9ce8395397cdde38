/*
 * Reads the on/off switch and the timeout of asynchronous tasks through ConfigurationManager. Each
 * lookup first asks ConfigurationManager for the key as it stands. Only when that comes back empty
 * does it register asynctask.properties under PERFORMANCE_PATH and ask again, so the file is
 * pulled in on a miss rather than up front.
 */
package com.huawei.campus.radius.properties;

import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.enterprise.naas.core.util.config.ConfigurationManager;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 配置文件工具类
 * </p>
 */
public final class AsyncTaskPropUtil implements PropertiesConfigConstant {
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(AsyncTaskPropUtil.class);
    /**
     * 端点发现异步搜索开关
     */
    public static final String ENDPOINT_ASYNC_SEARCH_SIWTCH = "EndpointAsyncSearch.switch";
    /**
     * 端点发现异步搜索超时
     */
    public static final String ENDPOINT_ASYNC_SEARCH_TIME = "EndpointAsyncSearch.timeout";
    /**
     * 配置文件路径
     */
    private static final String PATH = PERFORMANCE_PATH + "asynctask.properties";
    /**
     * 异步开关开启标识
     */
    private static final String TRUE_SETTING = "true";
    /**
     * 异步超时默认时长
     */
    private static final long DEFAULT_TIMEOUT = 80L;

    /**
     * 构造函数
     */
    private AsyncTaskPropUtil() {
        // 空实现
    }

    /**
     * 异步开关
     *
     * @param settings 开关配置项名称
     * @return boolean 异步打开：true，异步关闭：false
     */
    public static boolean asyncTaskSwitch(String settings) {
        String val = ConfigurationManager.getConfigMessage(settings);
        if (StringUtil.isStringEmpty(val)) {
            ConfigurationManager.addConsumerProperties(PATH);
            val = ConfigurationManager.getConfigMessage(settings);
        }
        // Only the exact lowercase string "true" turns the switch on; a missing key, "TRUE" or "
        // true" all give false.
        return TRUE_SETTING.equals(val);
    }

    /**
     * 异步超时时长
     *
     * @param taskName 任务名称
     * @return 异步超时时间
     */
    public static long asyncTaskTimeOut(String taskName) {
        String timeout = ConfigurationManager.getConfigMessage(taskName);
        if (StringUtil.isStringEmpty(timeout)) {
            ConfigurationManager.addConsumerProperties(PATH);
            timeout = ConfigurationManager.getConfigMessage(taskName);
        }
        // A key that is still empty or blank after the file has been added falls back to
        // DEFAULT_TIMEOUT, which is 80.
        if (StringUtil.isTrimStrEmpty(timeout)) {
            return DEFAULT_TIMEOUT;
        }
        // The value is parsed as an int and widened to long. A non-numeric value, or one beyond
        // int range such as "9999999999", throws NumberFormatException instead of using the
        // default.
        return Integer.parseInt(timeout);
    }

}
