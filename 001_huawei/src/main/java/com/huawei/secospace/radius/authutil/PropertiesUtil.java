/*
 * Loads mschapv2.properties from the configuration directory under the working directory given by
 * user.dir. If opening or reading fails, it logs and returns the Properties object as it stands
 * instead of throwing, so callers must handle absent keys.
 */
package com.huawei.secospace.radius.authutil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PropertiesUtil {
    private static final Logger log = LoggerFactory.getLogger(PropertiesUtil.class);

    /**
     * Resolved once, when the class loads, from the working directory at that moment.
     */
    private static final String MSCHAPV2_PATH = System.getProperty("user.dir") + File.separator + "configuration" + File.separator + "mschapv2.properties";

    private PropertiesUtil() {
    }

    public static Properties loadMschapv2Properties() {
        return loadProps(MSCHAPV2_PATH);
    }

    private static Properties loadProps(String path) {
        Properties property = new Properties();
        File file = FileUtils.getFile(path);
        // openInputStream throws an IOException for a missing file, which lands in the catch;
        // try-with-resources closes the stream on every path.
        try (InputStream is = FileUtils.openInputStream(file)) {
            property.load(is);
        } catch (IOException e) {
            log.error("Load properties failed");
        }
        return property;
    }
}
