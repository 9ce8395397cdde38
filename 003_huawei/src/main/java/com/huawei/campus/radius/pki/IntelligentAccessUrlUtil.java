/*
 * Reads the terminal update URL from the third-party URL properties file, loading the file again
 * on every call. getPropertiesFromFile resolves the path and requires it to lie in a secure
 * directory and be a regular file before loading it. Every failure along the way becomes null,
 * which getUpdateTerminalUrl logs and passes on.
 */
package com.huawei.campus.radius.pki;

import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.enterprise.naas.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: reads intelligent access URLs from the third-party URL config file
 *
 */
public final class IntelligentAccessUrlUtil {
    private static final Logger log = LoggerFactory.getLogger(IntelligentAccessUrlUtil.class);

    private IntelligentAccessUrlUtil() {
    }

    /**
     * Gets the terminal update URL
     *
     * @return UpdateTerminalUrl
     */
    public static String getUpdateTerminalUrl() {
        Properties urlProperty = getPropertiesFromFile(PropertiesConfigConstant.THIRD_URL_FILE_PATH);
        if (null != urlProperty) {
            // getProperty returns null when the key is absent, so callers also get null in that
            // case, with no log.
            return urlProperty.getProperty("intelligent.access.update.terminal");
        } else {
            log.error("Get third url from oonfig file failed.");
            return null;
        }

    }

    private static Properties getPropertiesFromFile(String filePath) {
        log.info("Begin to load properties file.");

        try {
            // The canonical form resolves relative parts and links, so the directory check applies
            // to the real location.
            File file = new File(filePath).getCanonicalFile();
            if (!FileUtil.isInSecureDir(file.toPath())) {
                log.error("File not in secure directory.");
                return null;
            }

            // NOFOLLOW_LINKS makes the attributes describe the path itself; a directory or other
            // non-regular entry returns null without a log.
            BasicFileAttributes attr = Files.readAttributes(file.toPath(), BasicFileAttributes.class,
                LinkOption.NOFOLLOW_LINKS);

            if (!attr.isRegularFile()) {
                return null;
            }
            if (!FileUtil.isInSecureDir(file.toPath())) {
                log.error("File not in secure directory.");
                return null;
            }

            if (!FileUtil.isRegularFile(file.toPath())) {
                log.error("Not a regular file.");
                return null;
            }

            // Properties.load reads the stream as ISO 8859-1; try-with-resources closes the stream
            // on success and on failure.
            try (InputStream is = Files.newInputStream(Paths.get(file.getCanonicalPath()))) {
                Properties prop = new Properties();
                prop.load(is);
                return prop;
            } catch (IOException ex) {
                log.error("Failed to load file.");
                return null;
            }
        } catch (IOException e) {
            log.error("Load config file catch exception!");
            return null;
        }
    }
}
