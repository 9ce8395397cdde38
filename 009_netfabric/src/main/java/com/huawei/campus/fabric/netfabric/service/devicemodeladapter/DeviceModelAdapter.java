/*
 * Loads a feature-to-device-model compatibility table from an XML file inside this class's own jar
 * into a static map, then answers whether a device model, or a list of devices looked up by id,
 * supports a named feature. Each child of the XML root gives a feature name, a matching mode and a
 * comma-separated list of regular expressions. In support mode only matching models pass; in
 * unsupport mode every model passes except the matching ones. initDeviceModelAdapter must run
 * first, because until a feature's entry is loaded every model check for that feature returns
 * false.
 */
package com.huawei.campus.fabric.netfabric.service.devicemodeladapter;

import com.huawei.baize.resource.xml.security.SecureSAXReaderProvider;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * A single-constant enum, so INSTANCE is the one shared adapter, while the table lives in a static
 * field.
 */
public enum DeviceModelAdapter {

    /**
     * device model adapter枚举
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(DeviceModelAdapter.class);

    /**
     * Keyed by feature name and never cleared, and buildDeviceModel keeps only the first entry per
     * name, so calling init again cannot change an entry that is already loaded.
     */
    private static final Map<String, DeviceSupportUnsupportModel> DEVICE_MODEL_MAP = new ConcurrentHashMap<>();

    /**
     * 初始化device model adapter
     */
    public void initDeviceModelAdapter() {
        log.info("start to init device model adapter");
        // Builds a jar: URL that points at an entry inside the archive this class was loaded from,
        // so the file is read from that jar rather than looked up on the classpath.
        String path = "jar:file:" + this.getClass().getProtectionDomain().getCodeSource()
                .getLocation().getPath() + "!/META-INF/resource/device_model_mapping.xml";
        URL url = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException exception) {
            log.error("url not found");
        }
        if (null == url) {
            log.error("url not found");
            return;
        }
        // The stream is closed by try-with-resources, and the parse and I/O failures caught below
        // are logged and not rethrown.
        try (InputStream inputStream = url.openStream()) {
            SAXReader saxReader = SecureSAXReaderProvider.newSAXReader();
            Document document = saxReader.read(inputStream);
            if (null == document) {
                log.error("Load DeviceModelAdapterfailed, document is null.");
                return;
            }
            Element root = document.getRootElement();
            if (null == root) {
                log.error("Load DeviceModelAdapter failed, root is null.");
                return;
            }
            List<Element> elements = root.elements();
            if (null == elements) {
                log.error("Load DeviceModelAdapter failed, elements is null.");
                return;
            }
            buildDeviceModel(elements);
            log.info("Load resource template map success and map is {}", DEVICE_MODEL_MAP);
        } catch (DocumentException | SAXException e) {
            log.error("Load resource template map fail, e: {}", e);
        } catch (FileNotFoundException exception) {
            // FileNotFoundException extends IOException, so this catch has to come before the
            // IOException one or the compiler rejects it as unreachable.
            log.error("file not found");
        } catch (IOException exception) {
            log.error("io error");
        }
    }

    /**
     * The pattern list is split on commas with no trimming, so any spaces stay part of each
     * pattern: "ab.*,cd2" gives "ab.*" and "cd2". A mode other than support or unsupport stores an
     * entry with both sets null, and isDeviceTypeValid reports that entry as unsupported.
     */
    private void buildDeviceModel(List<Element> elements) {
        for (Element element : elements) {
            String name = element.elementText("name");
            String matchingmode = element.elementText("matchingmode");
            DeviceSupportUnsupportModel deviceSupportUnsupportModel = new DeviceSupportUnsupportModel();
            deviceSupportUnsupportModel.setMatchingModel(matchingmode);
            if ("support".equalsIgnoreCase(matchingmode)) {
                String supportdevicemodel = element.elementText("supportdevicemodel");
                String[] supportDevModels = supportdevicemodel.split(",");
                deviceSupportUnsupportModel.setSupportDeviceModel(new HashSet<>(Arrays.asList(supportDevModels)));
            } else if ("unsupport".equalsIgnoreCase(matchingmode)) {
                String unsupportdevicemodel = element.elementText("unsupportdevicemodel");
                String[] supportDevModels = unsupportdevicemodel.split(",");
                deviceSupportUnsupportModel.setUnsupportDeviceModel(new HashSet<>(Arrays.asList(supportDevModels)));
            }
            // When a name repeats in the file, the first element wins and later ones are skipped.
            if (!DEVICE_MODEL_MAP.containsKey(name)) {
                DEVICE_MODEL_MAP.put(name, deviceSupportUnsupportModel);
            }
        }
    }

    /**
     * 根据传入的设备类型和功能名判断设备是否支持功能
     */
    public boolean isDeviceTypeValid(String featureName, String deviceType) {
        // An unknown feature yields false. Example: with the pattern set {"ab.*"}, the model
        // "AB12" matches, so support mode returns true and unsupport mode returns false.
        DeviceSupportUnsupportModel deviceSupportUnsupportModel = DEVICE_MODEL_MAP.get(featureName);
        if (null != deviceSupportUnsupportModel) {
            if ("support".equalsIgnoreCase(deviceSupportUnsupportModel.getMatchingModel())) {
                return isTypeSupport(deviceType, deviceSupportUnsupportModel.getSupportDeviceModel());
            } else if ("unsupport".equalsIgnoreCase(deviceSupportUnsupportModel.getMatchingModel())) {
                return !isTypeSupport(deviceType, deviceSupportUnsupportModel.getUnsupportDeviceModel());
            } else {
                log.info("can not find device adapter");
                return false;
            }
        } else {
            log.info("can not find device adapter and deviceSupportUnsupportModel is null");
            return false;
        }
    }

    /**
     * 根据传入的设备id和功能名判断设备是否支持功能
     */
    public boolean isDeviceTypeValid(String featureName, List<String> deviceIds) throws BaseException {
        // With no ids there is nothing to check, so the result is true and the device service is
        // not queried.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return true;
        }
        DeviceResponseBean deviceResponseBean = DeviceServiceService.getDeviceByIds(deviceIds);
        if (null != deviceResponseBean && !CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
            // Collectors.toMap throws IllegalStateException if the response repeats an id. Only
            // devices in the response are checked, so an id the service does not return has no
            // effect on the result.
            Map<String, String> devMapType = deviceResponseBean
                    .getData().stream().collect(Collectors.toMap(DeviceBean::getId, DeviceBean::getModel));
            log.info("device map type {}", devMapType);
            for (Map.Entry<String, String> stringEntry : devMapType.entrySet()) {
                if (!isDeviceTypeValid(featureName, stringEntry.getValue())) {
                    return false;
                }
            }
            return true;
        } else {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 获取设备类型不支持时的提示信息
     *
     * @param deviceId 设备id
     * @return 提示信息
     * @throws BusinessException 查询设备失败
     */
    public String getDeviceTypeInvalidInfo(String deviceId) throws BaseException {
        // Picks which unsupported message applies to one device: the free-rule code if its model
        // fails the IPv6 free-rule check, and otherwise the escape-ACL code, so a device that
        // fails both gets the free-rule code.
        DeviceResponseBean deviceResponseBean = DeviceServiceService.getDeviceByIds(Collections.singletonList(deviceId));
        if (null != deviceResponseBean && !CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
            Map<String, String> devMapType = deviceResponseBean
                    .getData().stream().collect(Collectors.toMap(DeviceBean::getId, DeviceBean::getModel));
            log.info("device map type {}", devMapType);
            for (Map.Entry<String, String> stringEntry : devMapType.entrySet()) {
                if (!isDeviceTypeValid(DeviceTypeConstants.FREERULE_IPV6, stringEntry.getValue())) {
                    return DeviceTypeConstants.FREERULE_IPV6_ERRORCODE;
                }
            }
            return DeviceTypeConstants.ESCAPEACL_IPV6_ERRORCODE;
        } else {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Lowercases both sides with Locale.ENGLISH and uses String.matches, so a pattern must match
     * the whole model, ignoring case: "ab" does not match "ab12" but "ab.*" does.
     */
    private boolean isTypeSupport(String deviceType, Set<String> supportDeviceModel) {
        for (String deviceSupportType : supportDeviceModel) {
            if (deviceType.toLowerCase(Locale.ENGLISH).matches(deviceSupportType.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
