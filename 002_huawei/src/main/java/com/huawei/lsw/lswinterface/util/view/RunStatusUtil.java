/*
 * Fills in the run status of every interface config in a device-list view, using a name-to-status
 * map fetched once per device id. setRunStatusConfigList walks each entry's devices, covering
 * their interface lists and each board's interface lists, and then the entry's Eth-Trunk list. All
 * three paths funnel into setLswRunStatus, which mutates the configs in place.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.syncesight.LswInterfaceSyncEsightUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RunStatusUtil.
 *
 */
public final class RunStatusUtil {

    private static final Logger log = LoggerFactory.getLogger(RunStatusUtil.class);

    private RunStatusUtil() {
    }

    /**
     * setRunStatusConfigList.
     * @param totalConfigList totalConfigList
     * @param deviceId deviceId
     */
    public static void setRunStatusConfigList(final List<LswDeviceListIf> totalConfigList, final String deviceId) {
        if (CollectionUtil.isCollectionEmpty(totalConfigList)) {
            return;
        }

        // The map is fetched once and shared by all entries; if it is empty, nothing is updated
        // and existing run statuses stay as they were.
        Map<String, String> portEntityMap = LswInterfaceSyncEsightUtil.getPortEntityMap(deviceId);
        if (MapUtils.isEmpty(portEntityMap)) {
            return;
        }
        for (LswDeviceListIf totalConfig : totalConfigList) {
            if (totalConfig == null) {
                continue;
            }
            if (!CollectionUtil.isCollectionEmpty(totalConfig.getLswDevices())
                    || !CollectionUtil.isCollectionEmpty(totalConfig.getEthTrunks())) {
                if (!CollectionUtil.isCollectionEmpty(totalConfig.getLswDevices())) {
                    for (LswDevice lswDevice : totalConfig.getLswDevices()) {
                        setLswRunStatus(portEntityMap, lswDevice.getIfConfigList());
                        setLswBoardRunStatus(portEntityMap, lswDevice);
                    }
                }
                // Eth-Trunks are processed even when the entry has no devices; an empty trunk list
                // just logs and returns.
                setLswRunStatus(portEntityMap, totalConfig.getEthTrunks());
            }
        }
    }

    private static void setLswBoardRunStatus(Map<String, String> driverBoardMap, LswDevice lswDevice) {
        if (CollectionUtil.isCollectionEmpty(lswDevice.getBoardConfigList())) {
            return;
        }

        for (BoardInfoDto boardInfoDto : lswDevice.getBoardConfigList()) {
            if (!CollectionUtil.isCollectionEmpty(boardInfoDto.getLswInterfaceConfigs())) {
                setLswRunStatus(driverBoardMap, boardInfoDto.getLswInterfaceConfigs());
            }
        }
    }

    private static void setLswRunStatus(Map<String, String> driverBoardMap,
        List<LswInterfaceConfig> lswInterfaceConfigs) {
        if (CollectionUtil.isCollectionEmpty(lswInterfaceConfigs)) {
            log.info("object result is null!");
            return;
        }
        lswInterfaceConfigs.forEach(lswInterfaceConfig -> {
            if (lswInterfaceConfig != null) {
                // Lookup is by interface name; a name not in the map gets the null returned by
                // Map.get, overwriting any earlier value. Null configs are skipped.
                lswInterfaceConfig.setRunStatus(driverBoardMap.get(lswInterfaceConfig.getInterfaceName()));
            }
        });
    }
}
