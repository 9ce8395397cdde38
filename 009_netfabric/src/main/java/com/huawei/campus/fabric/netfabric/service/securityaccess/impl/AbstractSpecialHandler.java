/*
 * Shared helpers for security-access special handlers that work on per-device maps keyed by
 * interface name. filterInterfaceConfig pulls one interface's configs out of every device.
 * list2map merges device configs into one map keyed by combinedKey of device id and interface
 * name.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * AbstractSpecialHandler
 *
 */
public abstract class AbstractSpecialHandler implements INetFabricConstants {
    /**
     * filterInterfaceConfig
     *
     * @param cfgs configmap
     * @param ifName ifName
     * @return a filtered NetElementConfig
     */
    protected List<NetElementConfig> filterInterfaceConfig
    (Map<String, Map<String, NetElementConfig>> cfgs, String ifName) {
        // It removes entries as it collects them, so each device map holding ifName loses that
        // entry and the caller's cfgs changes; the inner maps must be mutable. Example: {d1:{i1:a,
        // i2:b}, d2:{i1:c}} with ifName i1 returns a and c and leaves {d1:{i2:b}, d2:{}}. The
        // emptied device stays in cfgs.
        List<NetElementConfig> policyList = new ArrayList<>();
        for (Entry<String, Map<String, NetElementConfig>> devices : cfgs.entrySet()) {
            if (devices.getValue().containsKey(ifName)) {
                policyList.add(devices.getValue().get(ifName));
                devices.getValue().remove(ifName);
            }
        }
        return policyList;
    }

    /**
     * transfer list to map
     *
     * @param dcs list
     * @return map
     */
    protected Map<String, SecurityAccessInterfaceConfig> list2map(Collection<SecurityAccessDeviceConfig> dcs) {
        // Repeated entries for the same device and interface share one result object whose auth
        // types are the union of all inputs. Only auth types are copied into it, and devices whose
        // interface map CollectionUtil reports empty add nothing.
        Map<String, SecurityAccessInterfaceConfig> siMap = new HashMap<>();
        for (SecurityAccessDeviceConfig dc : dcs) {
            if (CollectionUtil.isMapEmpty(dc.getInterfaceConfig())) {
                continue;
            }
            for (Entry<String, SecurityAccessInterfaceConfig> ifc : dc.getInterfaceConfig().entrySet()) {
                String key = combinedKey(dc.getDeviceId(), ifc.getKey());
                SecurityAccessInterfaceConfig ic;
                if (siMap.containsKey(key)) {
                    ic = siMap.get(key);
                } else {
                    ic = new SecurityAccessInterfaceConfig();
                    siMap.put(key, ic);
                }
                ic.getAuthType().addAll(ifc.getValue().getAuthType());
            }
        }
        return siMap;
    }

    /**
     * combined key
     *
     * @param deviceId deviceId
     * @param interfaceName interfaceName
     * @return key
     */
    protected String combinedKey(String deviceId, String interfaceName) {
        // This is plain concatenation with no separator; for example, device "dev1" and interface
        // "GE0/0/1" give "dev1GE0/0/1".
        return deviceId + interfaceName;
    }
}
