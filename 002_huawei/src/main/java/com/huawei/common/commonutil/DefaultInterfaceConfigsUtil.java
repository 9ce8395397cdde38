/*
 * Looks up default interface configurations through the IDefaultInterfaceConfigServiceApi Spring
 * bean, which is fetched anew on each call. One path groups the results by each configuration's
 * device type and caches that grouping in a static concurrent map keyed by the requested device
 * type. The other lookups go to the service every time without caching. Interface names, and
 * single configurations found by interface name, are derived from the uncached per-device-type
 * list.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.acm.configresource.service.initapi.IDefaultInterfaceConfigServiceApi;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class DefaultInterfaceConfigsUtil {
    /**
     * Cache shared by all callers for the life of the class. Entries are added but never removed
     * here, and an empty lookup result is not stored.
     */
    private static final Map<String, Map<String, List<DefaultInterfaceConfigsDto>>> DEVICETYPE_2_DEFAULTINTERFACES_MAP =
        new ConcurrentHashMap<>();

    private DefaultInterfaceConfigsUtil() {
    }

    public static Map<String, List<DefaultInterfaceConfigsDto>> getDeviceType2DefaultInterfacesMap(String deviceType) {
        // Blank or whitespace-only types bypass the cache and return a fresh empty map.
        if (StringUtil.isTrimStrEmpty(deviceType)) {
            return new HashMap<>();
        }
        Map<String, List<DefaultInterfaceConfigsDto>> map = DEVICETYPE_2_DEFAULTINTERFACES_MAP.get(deviceType);
        // An absent or empty cached entry triggers a service query, with the device type passed as
        // the deviceStyle argument. An empty grouping returns a new empty map, so the next call
        // queries again.
        if (map == null || map.isEmpty()) {
            Map<String, List<DefaultInterfaceConfigsDto>> defaultInterface2DeviceTypeMap =
                getDefaultInterfacesGroupByDeviceType(deviceType);
            if (defaultInterface2DeviceTypeMap.isEmpty()) {
                return new HashMap<>(0);
            }
            DEVICETYPE_2_DEFAULTINTERFACES_MAP.put(deviceType, defaultInterface2DeviceTypeMap);
        }
        // Returns the cached map instance itself, so changes a caller makes to it are seen by
        // later callers.
        return DEVICETYPE_2_DEFAULTINTERFACES_MAP.get(deviceType);
    }

    public static List<String> getDefaultInterfaceNames(String deviceType) {
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtoList = getDefaultInterfacesByDeviceType(deviceType);
        // Names come out in the order the service returns its configurations.
        return defaultInterfaceConfigsDtoList.stream().map(DefaultInterfaceConfigsDto::getIfName)
            .collect(Collectors.toList());
    }

    public static List<DefaultInterfaceConfigsDto> getDefaultInterfacesByDeviceType(String deviceType) {
        IDefaultInterfaceConfigServiceApi defaultInterfaceConfigServiceApi =
            SpringBeanFactory.getBean(IDefaultInterfaceConfigServiceApi.class);
        return defaultInterfaceConfigServiceApi.getDefaultConfigsByDeviceType(deviceType);
    }

    private static List<DefaultInterfaceConfigsDto> getDefaultInterfacesByDeviceStyle(String deviceStyle) {
        IDefaultInterfaceConfigServiceApi defaultInterfaceConfigServiceApi =
            SpringBeanFactory.getBean(IDefaultInterfaceConfigServiceApi.class);
        return defaultInterfaceConfigServiceApi.getDefaultInterfaceConfigs(deviceStyle);
    }

    /**
     * 获取全部以deviceType分组的默认接口
     *
     * @param deviceStyle 按deviceStyle进行查询
     * @return Map Key是deviceType的Map
     */
    public static Map<String, List<DefaultInterfaceConfigsDto>> getDefaultInterfacesGroupByDeviceType(
        String deviceStyle) {
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtos = getDefaultInterfacesByDeviceStyle(deviceStyle);
        if (CollectionUtil.isCollectionEmpty(defaultInterfaceConfigsDtos)) {
            return new HashMap<>(0);
        }
        // groupingBy keys each list by the configuration's own device type and keeps service order
        // within each list.
        return defaultInterfaceConfigsDtos.stream()
            .collect(Collectors.groupingBy(DefaultInterfaceConfigsDto::getDeviceType));
    }

    public static Optional<DefaultInterfaceConfigsDto> getDefaultInterfaceCongfigsByIfName(String model,
                                                                                           String ifName) {
        // Returns the first configuration whose interface name equals ifName, or an empty Optional
        // when none matches.
        return getDefaultInterfacesByDeviceType(model).stream().filter(config -> config.getIfName().equals(ifName))
            .findFirst();
    }
}
