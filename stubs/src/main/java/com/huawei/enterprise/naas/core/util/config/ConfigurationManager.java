package com.huawei.enterprise.naas.core.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the platform's settings registry: keys of the properties files loaded into it
 */
public final class ConfigurationManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationManager.class);

    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();

    private ConfigurationManager() {
    }

    /**
     * Loads a properties file; its keys replace earlier ones.
     *
     * @param path file path
     */
    public static void addConsumerProperties(String path) {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            properties.load(in);
        } catch (IOException e) {
            LOGGER.error("settings file {} not read: {}", path, e.getMessage());
            return;
        }
        properties.stringPropertyNames().forEach(key -> SETTINGS.put(key, properties.getProperty(key)));
    }

    public static String getConfigMessage(String key) {
        return SETTINGS.get(key);
    }
}
