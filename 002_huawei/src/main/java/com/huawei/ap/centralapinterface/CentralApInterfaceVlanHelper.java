/*
 * Collects an interface's VLAN ids, the access VLAN first and then each VLAN in its allowed trunk
 * list, as integers for comparison.
 */
package com.huawei.ap.centralapinterface;

import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;

/**
 * Description: 收集端口的pvid和allowThroughVlan
 *
 */
public final class CentralApInterfaceVlanHelper {

    private CentralApInterfaceVlanHelper() {
    }

    /**
     * Returns null rather than an empty list for a null interface, which callers treat as having
     * no VLANs.
     */
    public static List<Integer> getVlanIds(CentralApInterfaceBuilder ifConfig) {
        if (ifConfig == null) {
            return null;
        }
        List<Integer> vlanIds = new ArrayList<Integer>();
        if (ifConfig.getVlanId() != null) {
            vlanIds.add(ifConfig.getVlanId());
        }
        setAllowThroughVlan(ifConfig, vlanIds);
        return vlanIds;
    }

    /**
     * Each trunk entry is parsed with Integer.parseInt, so an entry that is not an integer throws
     * NumberFormatException.
     */
    private static void setAllowThroughVlan(CentralApInterfaceBuilder ifConfig, List<Integer> vlanIds) {
        if (ifConfig.getAllowThroughVlan() != null) {
            List<String> trunkVlanIds = InterfaceUtil.getTrunkVlanStrList(ifConfig.getAllowThroughVlan());
            if (!CollectionUtil.isCollectionEmpty(trunkVlanIds)) {
                for (String trunkVlanId : trunkVlanIds) {
                    vlanIds.add(Integer.parseInt(trunkVlanId));
                }
            }
        }
    }
}
