/*
 * Finishes network service resources and devices that reached DELETED. It reads the device rows
 * and groups them by resource. It then gives back each device's interconnect VLAN, and only for
 * resources with no remaining non-deleted devices it also gives back the tenant VNI and the VRF
 * name resource. Loopbacks are released afterwards. Finally the resource rows and their device
 * rows are deleted.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status.netserviceres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres.AbstractNetResStatusHandler;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetResDeleteSuccessHandler
 *
 */
public class NetResDeleteSuccessHandler extends AbstractNetResStatusHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetResDeleteSuccessHandler.class);

    /**
     * Passed to vrfName2NameResource so a VRF name can be turned back into the numeric name
     * resource that is released.
     */
    private static final String NETRES_VRF_PREFIX = "netresvrf_";

    /**
     * A resource on this VRF keeps its VNI and name resource; only its VLANs are released.
     */
    private static final String PUBLIC_VRF = "_public_";

    /**
     * Release must come before clear, because the release step reads the device rows that clear
     * deletes; in the other order nothing would be found to release.
     */
    @Override
    public void process(String gid, List<String> resIds, List<String> resDevIds) throws BaseException {
        LOGGER.info("Post-process resEntity status begin. resIds = {}, resDevs = {}, status = DELETED", resIds, resDevIds);
        releaseResDevsResource(gid, resDevIds);
        clear(gid, resIds);
    }

    private void releaseResDevsResource(String gid, List<String> resDevIds) throws BaseException {
        LOGGER.info("Release resDevs resource begin. resDevs = {}", resDevIds);
        if (CollectionUtil.isCollectionEmpty(resDevIds)) {
            LOGGER.warn("No need to release resource for no resDevs.");
            return;
        }

        // Without a gid the DAO is built with its no-argument constructor; clear does the same.
        NetServiceResDeviceDao resDevDao = (null != gid) ? new NetServiceResDeviceDao(gid) : new NetServiceResDeviceDao();
        List<NetServiceResDeviceEntity> resDevs = resDevDao.queryByIds(resDevIds, null);
        Map<String, List<NetServiceResDeviceEntity>> releaseMap = resDevs.stream()
                .collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));

        for (Map.Entry<String, List<NetServiceResDeviceEntity>> entry : releaseMap.entrySet()) {
            // Each deleted device's interconnect VLAN is released now, as its row goes after this
            // collection. A resource's VNI and name are released only once none of its devices
            // remain in a status other than DELETED.
            List<NetServiceResDeviceEntity> nonDeletedDevs = resDevDao.queryByResIdAndNonStatus(entry.getKey(), StatusType.DELETED);
            // Only logs here; the actual skip of VNI and name release happens after the VLANs are
            // released below.
            if (!CollectionUtil.isCollectionEmpty(nonDeletedDevs)) {
                LOGGER.info("Non deleted resDevs exist, no need to delete netRes {}", entry.getKey());
            }
            // Devices with no interconnect VLAN are left out; each VLAN number is sent as a string
            // value.
            List<MultiValue> vlans = entry.getValue().stream()
                    .filter(entity -> entity.getIntconVlan() != null)
                    .map(entity -> new MultiValue().value(String.valueOf(entity.getIntconVlan())))
                    .collect(Collectors.toList());
            try {
                if (!CollectionUtil.isCollectionEmpty(vlans)) {
                    // The tenant of the group's first device is used for all of that resource's
                    // VLANs.
                    NetResourceManager.INSTANCE.releaseVlans(gid, vlans, entry.getValue().get(0).getTenantId());
                }
                if (!CollectionUtil.isCollectionEmpty(nonDeletedDevs)
                        || PUBLIC_VRF.equals(entry.getValue().get(0).getVrfName())) {
                    continue;
                }
                // The L3 VNI and VRF name also come from the group's first device.
                List<MultiValue> values = Arrays.asList(new MultiValue().value(String.valueOf(entry.getValue().get(0).getL3Vni())));
                CommonResourceManager.INSTANCE.releaseTenantVni(gid, entry.getValue().get(0).getTenantId(),
                        "NetServiceRes", values);
                int nameRes = VNCommonUtil.vrfName2NameResource(entry.getValue().get(0).getVrfName(), NETRES_VRF_PREFIX);
                CommonResourceManager.INSTANCE.releaseNameResource(gid, entry.getKey(), nameRes);
            } catch (BaseException e) {
                LOGGER.warn("Release res failed. resId = {}, vlans = {}", entry.getKey(), vlans, e);
                throw e;
            }
        }
        // Receives every queried device row at once, after all groups have been handled.
        releaseLoopback(resDevs, gid);
        LOGGER.info("Release resDevs resource end.");
    }

    private void clear(String gid, List<String> resIds) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(resIds)) {
            LOGGER.warn("No need to clear for no netRes.");
            return;
        }

        NetServiceResDeviceDao resDevDao = (null != gid) ? new NetServiceResDeviceDao(gid) : new NetServiceResDeviceDao();
        // Device rows are removed before the resource rows they belong to.
        resDevDao.deleteByResIds(resIds);
        NetServiceResDao resDao = (null != gid) ? new NetServiceResDao(gid) : new NetServiceResDao();
        resDao.deleteByIds(resIds);
    }
}
