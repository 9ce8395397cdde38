/*
 * Reads the public.ip entry from ip.properties in a controller/configuration folder under the
 * working directory. A missing file gives an empty string, and a file without the key gives null.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GetIpUtil {
    private static final Logger log = LoggerFactory.getLogger(GetIpUtil.class);

    private GetIpUtil() {
    }

    /**
     * 从配置文件读取IP
     *
     * @return ip
     */
    static String getIpFromConfig() {
        Properties ipProperties = loadIPProperties();
        if (ipProperties != null) {
            // getProperty returns null when the file lacks public.ip, so callers may get either
            // null or an empty string.
            return ipProperties.getProperty("public.ip");
        } else {
            return "";
        }
    }

    private static Properties loadIPProperties() {
        String userDir = System.getProperty("user.dir");
        // With user.dir /opt/app, the path becomes /opt/app/controller/configuration/ip.properties
        // on a Unix-like system.
        String dirPath = StringUtil.trim(userDir) + File.separator
                + "controller"
                + File.separator + "configuration";
        String filePath = dirPath + File.separator + "ip.properties";
        File file = FileUtils.getFile(filePath);
        if (file == null || !file.exists()) {
            log.error("File not found.");
            return null;
        }
        Properties ipProperties = new Properties();
        // A read error is only logged, and the method still returns the Properties object with
        // whatever entries were loaded, possibly none.
        try (InputStream inputStream = FileUtils.openInputStream(file);) {
            ipProperties.load(inputStream);
            log.info("Init ip config info, properties count {}", ipProperties.size());
        } catch (FileNotFoundException e) {
            log.error(
                "FileNotFoundException thrown in loadIPProperties. The file ip.properties may lost");
        } catch (IOException e) {
            log.error("IOException");
        }
        return ipProperties;
    }

}
