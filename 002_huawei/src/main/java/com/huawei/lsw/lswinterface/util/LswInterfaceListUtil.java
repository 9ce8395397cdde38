/*
 * Builds a flat list of the interface names on one device. It runs the device page view with an
 * empty query and then walks the result. For each device group entry it collects each device's
 * fixed interfaces, then its board interfaces, and then the group's Eth-Trunk interfaces. All
 * three add helpers write into one shared list and skip names already present, so the output keeps
 * first-seen order with no duplicates. Board template data comes from the InterfaceStaticMap
 * singleton.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.model.PageLswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.view.LswInterfaceViewUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lsw接口列表工具类
 */
public final class LswInterfaceListUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceListUtil.class);

    private LswInterfaceListUtil() {
    }

    /**
     * 获取接口列表
     * @param deviceId 设备标识
     * @return 接口名称
     */
    public static List<String> getAllIfs(String deviceId, String tenantId) throws BaseException {
        Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap = InterfaceStaticMap.getInstance()
                .fetchBoardAndIntfConfigsMap();
        LswInterfaceMap interfaceMap = new LswInterfaceMap();
        interfaceMap.setBoardAndIntfConfigsMap(boardAndIntfConfigsMap);

        // The device is described by a bare ConfigObject holding only the device id and tenant id,
        // and the query map is empty, so the view receives no query parameters.
        LswInterfaceViewUtil lswInterfaceViewUtil = new LswInterfaceViewUtil();
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(deviceId);
        configObject.setTenantId(tenantId);
        MultivaluedMap<String, String> queryMap = new MultivaluedHashMap<>();
        // The cast requires the view to return a PageLswInterfaceConfig or null; any other type
        // throws ClassCastException.
        PageLswInterfaceConfig pageLswInterfaceConfig =
                (PageLswInterfaceConfig) lswInterfaceViewUtil.getPageInterfacesByDeviceId(
                queryMap, interfaceMap, configObject);

        List<String> interfaceList = new ArrayList<>();
        // A null page or an empty group list yields an empty mutable list, never null.
        if (null == pageLswInterfaceConfig
                || CollectionUtil.isCollectionEmpty(pageLswInterfaceConfig.getLswDeviceListIfList())) {
            return interfaceList;
        }

        for (LswDeviceListIf lswDeviceListIf : pageLswInterfaceConfig.getLswDeviceListIfList()) {
            // Null group entries are skipped.
            if (null == lswDeviceListIf) {
                continue;
            }

            List<LswDevice> lswDevices = lswDeviceListIf.getLswDevices();
            if (!CollectionUtil.isCollectionEmpty(lswDevices)) {
                // For each device, fixed interfaces are added before board interfaces, and both
                // come before the group's Eth-Trunk interfaces. This order decides where each name
                // sits in the result.
                for (LswDevice lswDevice : lswDevices) {
                    addDefaultInterfaces(interfaceList, lswDevice);

                    addDynamicInterfaces(interfaceList, lswDevice);
                }
            }

            List<LswInterfaceConfig> ethTrunks = lswDeviceListIf.getEthTrunks();
            if (!CollectionUtil.isCollectionEmpty(ethTrunks)) {
                addEthTrunks(interfaceList, ethTrunks);
            }
        }

        // The log prefix says StackPortUtil even though the log comes from this class.
        LOGGER.info("[StackPortUtil] interfaceList {}", interfaceList);
        return interfaceList;
    }

    private static void addEthTrunks(List<String> interfaceList,
            List<LswInterfaceConfig> ethTrunks) {
        for (LswInterfaceConfig ethTrunk : ethTrunks) {
            // contains is a linear scan, so building the list takes time quadratic in the number
            // of names. A null interface name is added at most once.
            if (null != ethTrunk && !interfaceList.contains(ethTrunk.getInterfaceName())) {
                interfaceList.add(ethTrunk.getInterfaceName());
            }
        }
    }

    private static void addDynamicInterfaces(List<String> interfaceList, LswDevice lswDevice) {
        // A null device or a device without a board list adds nothing here.
        if (null == lswDevice || CollectionUtil.isCollectionEmpty(lswDevice.getBoardConfigList())) {
            return;
        }

        //  单板接口
        for (BoardInfoDto boardInfoDto : lswDevice.getBoardConfigList()) {
            List<LswInterfaceConfig> lswInterfaceConfigs = boardInfoDto.getLswInterfaceConfigs();
            // Boards that carry no interface configurations are skipped.
            if (CollectionUtil.isCollectionEmpty(lswInterfaceConfigs)) {
                continue;
            }

            for (LswInterfaceConfig dynamicConfig : lswInterfaceConfigs) {
                if (null != dynamicConfig && !interfaceList.contains(dynamicConfig.getInterfaceName())) {
                    interfaceList.add(dynamicConfig.getInterfaceName());
                }
            }
        }
    }

    private static void addDefaultInterfaces(List<String> interfaceList, LswDevice lswDevice) {
        // A null device is ignored; a device with an empty fixed-interface list adds nothing.
        if (null == lswDevice) {
            return;
        }

        //  固定接口
        if (!CollectionUtil.isCollectionEmpty(lswDevice.getIfConfigList())) {
            for (LswInterfaceConfig defaultInterfaceConfig : lswDevice.getIfConfigList()) {
                if (null != defaultInterfaceConfig
                        && !interfaceList.contains(defaultInterfaceConfig.getInterfaceName())) {
                    interfaceList.add(defaultInterfaceConfig.getInterfaceName());
                }
            }
        }
    }
}
