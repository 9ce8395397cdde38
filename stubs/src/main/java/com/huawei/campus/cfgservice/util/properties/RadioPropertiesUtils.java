// Stand-in for the config service's radio settings: configuration/radio.properties, key esn (comma-separated).
package com.huawei.campus.cfgservice.util.properties;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public final class RadioPropertiesUtils {
    private RadioPropertiesUtils() {
    }

    /** ESNs of the APs that calibration leaves out; none when the file or key is absent. */
    public static Set<String> getEsn() {
        Path file = Paths.get(System.getProperty("user.dir"), "configuration", "radio.properties");
        Properties properties = new Properties();
        if (Files.isReadable(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                return new HashSet<>();
            }
        }
        Set<String> esns = new HashSet<>();
        Arrays.stream(properties.getProperty("esn", "").split(",")).map(String::trim)
            .filter(esn -> !esn.isEmpty()).forEach(esns::add);
        return esns;
    }
}
