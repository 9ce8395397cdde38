/*
 * Holds shared constants for configuration file names, property keys and directory paths. The path
 * constants are built once, when the interface is initialized, from the user.dir system property
 * joined with the platform file separator, so they do not follow later changes to that property.
 */
package com.huawei.campus.core.common.config.properties;

import java.io.File;

public interface PropertiesConfigConstant {
    /** radius证书文件 **/
    String RADIUS_PFXSTORE = "radius.p12";
    /** 证书密码 **/
    String RADIUS_PFX_KEY = "local_key.pass";
    /** 证书别名 **/
    String RADIUS_PFX_LABLE = "lable.properties";
    /** 证书套件 **/
    String SSL_SUITES_KEY = "ssl.cipher.suites";
    /** 异步任务配置文件 **/
    String ASYNC_TASK_PROPERTIES = "asynctask.properties";
    /** 告警信息配置文件 **/
    String STATISTICS_PROPERTIES = "statistics.properties";
    /** 智能接入终端升级路径配置文件 **/
    String INT_ACCESS_TERMINAL_UPDATE_PATH = "intelligent.access.update.terminal";
    /**
     * The name of a system property, not a path; the path constants below read its value.
     */
    String APP_ROOT = "user.dir";
    String CONFIGURATION = "configuration";
    String FILE_SERVER = "fileserver";
    String CERT = "cer";
    String THIRD_URL = "third_url.properties";
    String PERFORMANCE = "performance";
    String CONTROLLER = "controller";
    String ETC = "etc";
    String SSL = "ssl";
    String COMMON_CERT = "common_cert";

    /**
     * Removes every occurrence of "controller" from the working directory, wherever it appears,
     * then appends etc, ssl and common_cert with a trailing separator; for example /srv/controller
     * becomes /srv/ followed by the separator and etc/ssl/common_cert/.
     */
    String COMMON_CERT_PATH = System.getProperty(APP_ROOT).replace(CONTROLLER, "") + File.separator + ETC
        + File.separator + SSL + File.separator + COMMON_CERT + File.separator;
    /**
     * This path and PERFORMANCE_PATH end with a separator so a file name can be appended, while
     * THIRD_URL_FILE_PATH ends at the file itself.
     */
    String CER_BASE_PATH = System.getProperty(APP_ROOT) + File.separator + CONFIGURATION + File.separator + FILE_SERVER
        + File.separator + CERT + File.separator;
    String THIRD_URL_FILE_PATH = System.getProperty(APP_ROOT) + File.separator + CONFIGURATION + File.separator
        + FILE_SERVER + File.separator + THIRD_URL;
    String PERFORMANCE_PATH = System.getProperty(APP_ROOT) + File.separator + CONFIGURATION + File.separator
        + PERFORMANCE + File.separator;

    // buffer length
    int BYTE_LENGTH = 2048;
    String UTF_8 = "utf-8";

}
