/*
 * Turns central and distributed AP interface configuration objects into maps keyed by panel name
 * or interface name, and merges a device template with a panel's interfaces into the final
 * interface list for one device. parsePanel and parseBusinessIf each accept several data shapes
 * and return an empty map for null or unrecognized input. configCenAp calls parseBusinessIf on
 * both of its sources, so every builder it renames was created within that call.
 */
package com.huawei.ap.commoninterface.util;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

public final class CentralApInterfaceUtil {
    private CentralApInterfaceUtil() {

    }

    /**
     * Indexes the panels of a group central or group distributed AP configuration by panel name. A
     * later panel with the same name replaces an earlier one; null, any other type or an empty
     * panel list gives an empty map.
     */
    public static Map<String, CentralApIfsPanel> parsePanel(DataObject dataConfig) {
        Map<String, CentralApIfsPanel> panel2Map = new HashMap<String, CentralApIfsPanel>();
        if (null == dataConfig) {
            return panel2Map;
        }

        if (dataConfig instanceof GcentralApInterfacesBusiness) {
            GcentralApInterfacesBusiness panelConfig = (GcentralApInterfacesBusiness) dataConfig;
            List<CentralApIfsPanel> panelList = panelConfig.getCentralApIfsPanel();
            if (!CollectionUtil.isCollectionEmpty(panelList)) {
                for (CentralApIfsPanel panel : panelList) {
                    panel2Map.put(panel.getPanelName(), panel);
                }
            }

        } else if (dataConfig instanceof GdistriApInterfacesBusiness) {
            GdistriApInterfacesBusiness panelConfig = (GdistriApInterfacesBusiness) dataConfig;
            List<CentralApIfsPanel> panelList = panelConfig.getCentralApIfsPanel();
            if (!CollectionUtil.isCollectionEmpty(panelList)) {
                for (CentralApIfsPanel panel : panelList) {
                    panel2Map.put(panel.getPanelName(), panel);
                }
            }
        }
        return panel2Map;
    }

    /**
     * Indexes interfaces by interface name, wrapping each in a new builder so callers can edit it.
     * Accepted inputs are the central or distributed interface business objects, a single panel,
     * or a raw List whose elements are cast to CentralApInterface; anything else yields an empty
     * map. When names repeat, the last entry wins.
     */
    public static Map<String, CentralApInterfaceBuilder> parseBusinessIf(Object configData) {
        Map<String, CentralApInterfaceBuilder> name2DataMap = new HashMap<String, CentralApInterfaceBuilder>();
        if (null == configData) {
            return name2DataMap;
        }
        if (configData instanceof CentralApInterfacesBusiness) {
            CentralApInterfacesBusiness apIfBusiness = (CentralApInterfacesBusiness) configData;
            List<CentralApInterface> apIfList = apIfBusiness.getCentralApInterface();
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CentralApInterface apif : apIfList) {
                    name2DataMap.put(apif.getInterfaceName(), new CentralApInterfaceBuilder(apif));
                }
            }
        }
        if (configData instanceof DistriApInterfacesBusiness) {
            DistriApInterfacesBusiness apIfBusiness = (DistriApInterfacesBusiness) configData;
            List<CentralApInterface> apIfList = apIfBusiness.getCentralApInterface();
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CentralApInterface apif : apIfList) {
                    name2DataMap.put(apif.getInterfaceName(), new CentralApInterfaceBuilder(apif));
                }
            }
        } else if (configData instanceof CentralApIfsPanel) {
            CentralApIfsPanel arIfBusiness = (CentralApIfsPanel) configData;
            List<CentralApInterface> apIfList = arIfBusiness.getCentralApInterface();
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CentralApInterface apif : apIfList) {
                    name2DataMap.put(apif.getInterfaceName(), new CentralApInterfaceBuilder(apif));
                }
            }
        } else if (configData instanceof List) {
            // Precondition: the list must hold only CentralApInterface objects; any other element
            // raises ClassCastException during the loop.
            List<CentralApInterface> apIfList = (List<CentralApInterface>) configData;
            if (!CollectionUtil.isCollectionEmpty(apIfList)) {
                for (CentralApInterface apif : apIfList) {
                    name2DataMap.put(apif.getInterfaceName(), new CentralApInterfaceBuilder(apif));
                }
            }
        }
        return name2DataMap;
    }


    /**
     * Builds the interface list for one device. Device template entries come first, then panel
     * entries whose names the template did not already supply. An empty list comes back straight
     * away only when both sources are null; a null device leaves all names unchanged.
     */
    public static List<CentralApInterface> configCenAp(DataObject devConfigTemplate,
                                                       CentralApIfsPanel panel, DeviceEntity device) {
        if (null == devConfigTemplate && null == panel) {
            return new ArrayList<CentralApInterface>();
        }


        // Panel interfaces are the fallback; the device template parsed next takes precedence for
        // matching names.
        Map<String, CentralApInterfaceBuilder> grpConfig = CentralApInterfaceUtil.parseBusinessIf(panel);

        Map<String, CentralApInterfaceBuilder> devConfig = CentralApInterfaceUtil.parseBusinessIf(devConfigTemplate);

        List<CentralApInterface> centralApInterfaces = new ArrayList<CentralApInterface>();

        List<String> ifNames = new ArrayList<String>();
        for (Map.Entry<String, CentralApInterfaceBuilder> entry : devConfig.entrySet()) {
            String ifName = entry.getKey();
            // A template entry explicitly disabled for single config is dropped and not recorded
            // in ifNames, so a panel entry with the same name can still fill its place; a null
            // flag counts as enabled.
            if(null != entry.getValue().isSingleConfigEnable()&& !entry.getValue().isSingleConfigEnable()){
                continue;
            }
            CentralApInterfaceBuilder builder = entry.getValue();

            if (null != device) {
                // The first '0' character in the name is replaced by "SN" plus the device serial,
                // in both the name field and the key, e.g. "GE0/0/1" with serial ABC becomes
                // "GESNABC/0/1".
                builder.setInterfaceName(ifName.replaceFirst("0",
                        "SN" + device.getEsn()));
                builder.withKey(new CentralApInterfaceKey(ifName
                        .replaceFirst("0", "SN" + device.getEsn())));
            }
            centralApInterfaces.add(builder.build());
            // The original, unrenamed name is recorded, because panel keys are compared against it
            // before any renaming.
            ifNames.add(ifName);
        }

        for (Map.Entry<String, CentralApInterfaceBuilder> entry : grpConfig.entrySet()) {
            // Skips panel interfaces already supplied by the template, matching on the original
            // names.
            if (ifNames.contains(entry.getKey())) {
                continue;
            }

            CentralApInterfaceBuilder builder = entry.getValue();
            String ifName = entry.getKey();
            if (null != device) {
                builder.setInterfaceName(ifName.replaceFirst("0",
                        "SN" + device.getEsn()));
                builder.withKey(new CentralApInterfaceKey(ifName
                        .replaceFirst("0", "SN" + device.getEsn())));
            }
            centralApInterfaces.add(builder.build());
        }
        return centralApInterfaces;
    }

}
