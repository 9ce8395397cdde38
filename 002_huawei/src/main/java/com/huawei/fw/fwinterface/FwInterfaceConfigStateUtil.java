/*
 * Turns the zone profile ids that a firewall interface change creates and removes into zone
 * config-state items, delegating the item building to ZoneUtil.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.common.util.zone.ZoneUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

public final class FwInterfaceConfigStateUtil {
    private FwInterfaceConfigStateUtil() {
    }

    /**
     * 控制台配置生成ZONE的配置项
     *
     * @param changeConfig changeConfig
     * @param tenantId tenantId
     * @return List<ConfigFeatureItemStateModel> List<ConfigFeatureItemStateModel>
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItemList(DataObject changeConfig,
                                                                                    String tenantId) {
        // A change of any other type, including null, yields null instead of an empty list.
        if (!(changeConfig instanceof FwInterfacesBusiness)) {
            return null;
        }
        FwInterfacesBusiness changeInterfaces = (FwInterfacesBusiness) changeConfig;
        List<String> createZoneProfileId = changeInterfaces.getCreateZoneProfileId();
        List<String> removeZoneProfileId = changeInterfaces.getRemoveZoneProfileId();

        // Either id list may be whatever the change holds, including null; ZoneUtil receives them
        // as they are.
        return ZoneUtil.generateZoneConfigStateItems(tenantId, createZoneProfileId, removeZoneProfileId);
    }
}
