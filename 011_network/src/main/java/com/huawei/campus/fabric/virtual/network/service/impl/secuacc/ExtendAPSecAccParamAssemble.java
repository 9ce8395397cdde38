/*
 * Collects wireless access entries by asking the access manager, through the inherited
 * queryAccessDevFromAccMgr, for wireless-associated devices, and emits one entry for each distinct
 * device id together with its site id. Without a static VLAN it returns an empty list and does no
 * query.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendAPSecAccParamAssemble extends AbstractSecAccParmAssemble<WirelessAccessInfo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExtendAPSecAccParamAssemble.class);

    @Override
    public List<WirelessAccessInfo> secAccParmAssemble() throws BaseException {
        List<WirelessAccessInfo> wirelessAccessInfoList = new ArrayList<>();
        // A null static VLAN returns before any query is made.
        if (staticVlan == null) {
            return wirelessAccessInfoList;
        }
        List<AccessDeviceInfo> wirelessDevs = new ArrayList<>();
        // The query fills wirelessDevs in place instead of returning a list.
        super.queryAccessDevFromAccMgr(AssociationMode.WirelessAssociation, wirelessDevs);
        List<String> devIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(wirelessDevs)) {
            for (AccessDeviceInfo site : wirelessDevs) {
                // Repeats of a device id are skipped and the first site wins; devices A/site1,
                // A/site2 and B/site1 give the entries A/site1 and B/site1.
                if (devIds.contains(site.getAccessDeviceId())) {
                    continue;
                }
                WirelessAccessInfoBuilder accessInfoBuilder = new WirelessAccessInfoBuilder();
                accessInfoBuilder.setDevId(site.getAccessDeviceId());
                accessInfoBuilder.setSiteId(site.getSiteId());
                wirelessAccessInfoList.add(accessInfoBuilder.build());
                devIds.add(site.getAccessDeviceId());
            }
        }
        LOGGER.info("wireless access for defaut vn is{}", wirelessAccessInfoList);
        return wirelessAccessInfoList;
    }
}
