/*
 * Caches per-model default interface configurations in memory and turns interface lists into maps
 * keyed by interface name. One instance, created when the class loads, holds two caches. The board
 * map is filled under its own lock from the "board" defaults the first time it is read while
 * empty. The device-type map is loaded from the "sw" defaults whenever it is empty. The static
 * converters use no cached state; each returns a new map, and an empty map for null or empty
 * input.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW接口相关内存存储工具类
 */
public final class InterfaceStaticMap {
    private static final Logger LOGGER = LoggerFactory.getLogger(InterfaceStaticMap.class);

    /**
     * Created when the class loads, so getInstance needs no lock and every caller shares the
     * device-type cache held in the instance field.
     */
    private static final InterfaceStaticMap INSTANCE = new InterfaceStaticMap();

    /**
     * Static and filled in place, so fetchBoardAndIntfConfigsMap always hands out this same map
     * object; only its contents are loaded.
     */
    private static final Map<String, List<DefaultInterfaceConfigsDto>> BOARD_AND_INTFCONFIG_SMAP = new HashMap<>();

    /**
     * deviceType->接口默认配置缓存
     */
    private Map<String, List<DefaultInterfaceConfigsDto>> defaultSupportDeviceInterfaceConfigMap;

    private InterfaceStaticMap() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static InterfaceStaticMap getInstance() {
        return INSTANCE;
    }

    /**
     * 获取板卡型号-环回接口默认配置缓存 Map
     *
     * @return Map<String, List < DefaultInterfaceConfigsDto>>
     * boardType-环回接口默认配置
     */
    public Map<String, List<DefaultInterfaceConfigsDto>> fetchBoardAndIntfConfigsMap() {
        // Locking on the map itself makes the empty check and the putAll one step, so two first
        // callers cannot both load it. The map is returned after the lock is released, and callers
        // read the shared map directly.
        synchronized (BOARD_AND_INTFCONFIG_SMAP) {
            if (CollectionUtil.isMapEmpty(BOARD_AND_INTFCONFIG_SMAP)) {
                // boardType -> 接口默认配置
                BOARD_AND_INTFCONFIG_SMAP.putAll(DefaultInterfaceConfigsUtil.getDeviceType2DefaultInterfacesMap("board"));
            }
        }
        return BOARD_AND_INTFCONFIG_SMAP;
    }

    /**
     * 缓存deviceType->接口默认配置的MAP，为空时加载
     *
     * @return Map<String, List < DefaultInterfaceConfigsDto>> deviceType->接口默认配置
     */
    public Map<String, List<DefaultInterfaceConfigsDto>> fetchDefaultSupportDeviceInterfaceConfigMap() {
        // There is no lock here. The map is reloaded each time it is found null or empty, so an
        // empty result from the loader is fetched again on the next call.
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceInterfaceConfigMap)) {
            LOGGER.info("defaultSupportDeviceInterfaceConfigMap is empty.");
            defaultSupportDeviceInterfaceConfigMap = DefaultInterfaceConfigsUtil.getDeviceType2DefaultInterfacesMap("sw");
        }
        return defaultSupportDeviceInterfaceConfigMap;
    }

    /**
     * 以接口名为键转换DefaultInterfaceConfigsDto类型list对象
     *
     * @param defList DefaultInterfaceConfigsDto类型对象list
     * @return Map<String, DefaultInterfaceConfigsDto> k-接口名称，v-接口数据库默认配置
     */
    public static Map<String, DefaultInterfaceConfigsDto> getIfNameAndDefConfigMap(
        List<DefaultInterfaceConfigsDto> defList) {
        Map<String, DefaultInterfaceConfigsDto> ifNameDefConfigMap = new HashMap<>();
        if (null == defList) {
            return ifNameDefConfigMap;
        }
        // A repeated name keeps the last entry in list order; for example, two DTOs named GE0/0/1
        // leave only the second.
        for (DefaultInterfaceConfigsDto defIfConfig : defList) {
            ifNameDefConfigMap.put(defIfConfig.getIfName(), defIfConfig);
        }
        return ifNameDefConfigMap;
    }

    /**
     * 以接口名称为键转换LswInterfacesBusiness类型对象
     *
     * @param interfaces 接口配置
     * @return Map<String, LswInterface>
     */
    public static Map<String, LswInterface> getInterfaceMap(LswInterfacesBusiness interfaces) {
        if (null == interfaces || CollectionUtil.isCollectionEmpty(interfaces.getLswInterface())) {
            return new HashMap<>(0);
        }
        // Collectors.toMap throws IllegalStateException when two interfaces share a name, unlike
        // the list overload below, which keeps the last one.
        return interfaces.getLswInterface()
            .stream()
            .collect(Collectors.toMap(LswInterface::getInterfaceName, Function.identity()));
    }

    /**
     * 以接口名称为键转换LswInterface类型list对象
     *
     * @param deployInterfaces 接口list
     * @return Map<String, LswInterface>
     */
    public static Map<String, LswInterface> getInterfaceMap(List<LswInterface> deployInterfaces) {
        Map<String, LswInterface> interfaceMap = new HashMap<>();
        // Null or empty input gives an empty mutable map; a repeated name keeps the last interface
        // in list order.
        if (!CollectionUtil.isCollectionEmpty(deployInterfaces)) {
            for (LswInterface interfaceConfig : deployInterfaces) {
                interfaceMap.put(interfaceConfig.getInterfaceName(), interfaceConfig);
            }
        }
        return interfaceMap;
    }
}
