package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for filling passthrough data from the network service resources of a virtual network.
 *
 */
public enum NetServiceResUtil {
    INSTANCE;

    /**
     * Sets the DHCP source interfaces (device id to loopback) of the IPv6 or dual-stack
     * network service resources bound to the virtual network.
     *
     * @param vn virtual network
     * @param passthrough passthrough to fill
     * @throws DataAccessException when querying the resources fails
     */
    public void buildPassthrough(VirtualNetWork vn, Passthrough passthrough) throws DataAccessException {
        // With no bound resources this returns before touching passthrough, so any DHCP source
        // interfaces it already held stay as they were.
        if (CollectionUtil.isCollectionEmpty(vn.getNetSerResources())) {
            return;
        }
        NetServiceResDao netDao = new NetServiceResDao();
        List<NetServiceResEntity> netResEntityList = netDao.queryByIds(vn.getNetSerResources(), vn.getTenantId());
        if (CollectionUtil.isCollectionEmpty(netResEntityList)) {
            return;
        }
        // One map is shared by all resources and handed to passthrough each time, so passthrough
        // ends up holding every entry; a device under several resources keeps the loopback of the
        // last one processed.
        Map<String, String> sourceInterface = new HashMap<>();
        NetServiceResDeviceDao deviceDao = new NetServiceResDeviceDao();
        for (NetServiceResEntity item : netResEntityList) {
            List<NetServiceResDeviceEntity> netDevices = deviceDao.queryByResIdAndStatus(item.getId(), null);
            if (CollectionUtil.isCollectionEmpty(netDevices)) {
                // Even a resource without devices sets the map (possibly still empty) on
                // passthrough.
                passthrough.setDhcpSourInter(sourceInterface);
                continue;
            }
            for (NetServiceResDeviceEntity deviceEntity : netDevices) {
                // IPv4-only resources add nothing; only IPv6 and dual-stack resources map their
                // devices.
                if (!IPType.IPV6.equals(item.getIpType()) && !IPType.BOTH.equals(item.getIpType())) {
                    continue;
                }
                // A device with loopback number 3 maps to "LoopBack3".
                sourceInterface.put(deviceEntity.getDeviceId(), "LoopBack" + deviceEntity.getLoopBackNum());
            }
            passthrough.setDhcpSourInter(sourceInterface);
        }
    }
}
