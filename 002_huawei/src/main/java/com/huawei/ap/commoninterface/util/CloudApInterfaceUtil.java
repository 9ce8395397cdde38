/*
 * Indexes cloud AP interface configuration for later lookup: interfaces by name, each wrapped in a
 * new builder, and group panels by panel name. Both methods return an empty map, never null, for
 * null or unrecognized input, following the same scheme as CentralApInterfaceUtil.
 */
package com.huawei.ap.commoninterface.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Description Cloud接口专用解析工具，与CentralApInterfaceUtil类参照
 */
public final class CloudApInterfaceUtil {

    private CloudApInterfaceUtil() {

    }

    /**
     * Accepts a cloud interfaces object, a single cloud interface panel, or a raw List whose
     * elements are cast to CloudApInterface; other types give an empty map. Interfaces sharing a
     * name keep only the last one in list order.
     */
    public static Map<String, CloudApInterfaceBuilder> parseBusiness4CloudApIf(Object configData) {
        Map<String, CloudApInterfaceBuilder> name2DataMap = new HashMap<String, CloudApInterfaceBuilder>();
        if (null == configData) {
            return name2DataMap;
        }
        if (configData instanceof CloudApInterfaces) {
            CloudApInterfaces apIfBusiness = (CloudApInterfaces) configData;
            List<CloudApInterface> apIfList = apIfBusiness.getCloudApInterface();
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CloudApInterface apif : apIfList) {
                    name2DataMap.put(apif.getName(), new CloudApInterfaceBuilder(apif));
                }
            }
        } else if (configData instanceof CloudInterfacePanel) {
            CloudInterfacePanel arIfBusiness = (CloudInterfacePanel) configData;
            List<CloudApInterface> apIfList = arIfBusiness.getCloudApInterface();
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CloudApInterface apif : apIfList) {
                    name2DataMap.put(apif.getName(), new CloudApInterfaceBuilder(apif));
                }
            }
        } else if (configData instanceof List) {
            // Precondition: every element must be a CloudApInterface, otherwise the loop fails
            // with ClassCastException.
            List<CloudApInterface> apIfList = (List<CloudApInterface>) configData;
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CloudApInterface apif : apIfList) {
                    name2DataMap.put(apif.getName(), new CloudApInterfaceBuilder(apif));
                }
            }
        }
        return name2DataMap;
    }

    /**
     * The instanceof test is false for null, so it covers null input without a separate check.
     * Panels with duplicate names keep the last one.
     */
    public static Map<String, CloudInterfacePanel> parsePanel4CloudApIf(DataObject dataConfig) {
        Map<String, CloudInterfacePanel> panel2Map = new HashMap<String, CloudInterfacePanel>();
        if (!(dataConfig instanceof GroupCloudInterfaces)) {
            return panel2Map;
        }

        GroupCloudInterfaces panelConfig = (GroupCloudInterfaces) dataConfig;
        List<CloudInterfacePanel> panelList = panelConfig.getCloudInterfacePanel();
        if (!CollectionUtil.isCollectionEmpty(panelList)) {
            for (CloudInterfacePanel panel : panelList) {
                panel2Map.put(panel.getPanelName(), panel);
            }
        }

        return panel2Map;
    }
}
