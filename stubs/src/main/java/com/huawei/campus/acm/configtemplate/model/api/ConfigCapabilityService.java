// Stand-in for the host's device capability registry: the device models that support a feature.
package com.huawei.campus.acm.configtemplate.model.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import com.huawei.campus.acm.configtemplate.model.DeviceConfigCapability;
import com.huawei.campus.acm.configtemplate.model.DeviceType;
import com.huawei.campus.core.utils.result.CommonResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Reads configuration/config-capability.properties: feature = comma-separated device models.
 */
@Component
public class ConfigCapabilityService {
    private static final Path FILE = Paths.get(System.getProperty("user.dir"), "configuration",
        "config-capability.properties");

    /** For each device type, the features (config identifies) whose model list names it. */
    public CommonResult<DeviceConfigCapability> getConfigCapabilits(List<DeviceType> deviceTypes) {
        Properties properties = load();
        List<DeviceConfigCapability> capabilities = new ArrayList<>();
        for (DeviceType deviceType : deviceTypes) {
            List<String> features = new ArrayList<>();
            for (String feature : properties.stringPropertyNames()) {
                if (getSupportedDeviceTypes(feature).contains(deviceType.getType())) {
                    features.add(feature);
                }
            }
            // every model has an entry, with no features where the file names it for none
            capabilities.add(new DeviceConfigCapability(deviceType.getType(), features.toArray(new String[0])));
        }
        CommonResult<DeviceConfigCapability> result = new CommonResult<>(true, null);
        result.setPostCall(capabilities);
        return result;
    }

    private Properties load() {
        Properties properties = new Properties();
        if (Files.isReadable(FILE)) {
            try (InputStream in = Files.newInputStream(FILE)) {
                properties.load(in);
            } catch (IOException e) {
                return properties;
            }
        }
        return properties;
    }

    public Set<String> getSupportedDeviceTypes(String feature) {
        Properties properties = new Properties();
        if (Files.isReadable(FILE)) {
            try (InputStream in = Files.newInputStream(FILE)) {
                properties.load(in);
            } catch (IOException e) {
                return new HashSet<>();
            }
        }
        String models = properties.getProperty(feature, "");
        return Arrays.stream(models.split(",")).map(String::trim).filter(model -> !model.isEmpty())
            .collect(Collectors.toSet());
    }
}
