/*
 * Turns route-policy requests into VnRoutePolicyManger results by looking up stored IP-prefix
 * records and handing the change to NetRoutePolicyProcess. Each method opens an IpPrefixDaoImpl
 * for the given gid and queries only records whose producer is EXT_STATIC_ROUTE. From what it
 * finds, it chooses a create, update or delete path on NetRoutePolicyProcess.INSTANCE.
 * updateIpPrefix and deleteIpPrefix work on one VN, while updateExtIpPrefix walks the devices and
 * their VNs and returns one result per VN entry.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.impl;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixDaoImpl;
import com.huawei.campus.fabric.netfabric.service.routepolicy.api.IRoutePolicyService;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.NetRoutePolicyProcess;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.DeviceIpFilterParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterDeleteParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * route policy service
 *
 */
@Service
public class RoutePolicyServiceImpl implements IRoutePolicyService {
    private static final Logger log = LoggerFactory.getLogger(RoutePolicyServiceImpl.class);

    /**
     * Producer value used for every stored-record lookup, independent of the producer carried in
     * the request.
     */
    private static final String ROUTE_POLICY_PRODUCER = "EXT_STATIC_ROUTE";

    @Override
    public VnRoutePolicyManger updateIpPrefix(String gid, VnIpFilterParam vnIpFilterParam) throws BaseException {
        List<DeviceIpFilter> deviceIpFilters = vnIpFilterParam.getDeviceIpFilter();
        // No per-device filters means nothing to change, so null is returned, which the DB step
        // treats as nothing to deploy.
        if (CollectionUtil.isCollectionEmpty(deviceIpFilters)) {
            return null;
        }
        String consumer = vnIpFilterParam.getVnId();
        String producer = vnIpFilterParam.getProducer();
        IpPrefixDaoImpl ipPrefixDao = new IpPrefixDaoImpl(gid);
        List<NetFabricIpPrefixEntity> ipPrefixEntities = ipPrefixDao.queryIpPrefixByConsumer(consumer,
                ROUTE_POLICY_PRODUCER);
        // With no stored records for this VN the prefixes are created from scratch; otherwise the
        // stored records are passed in so the process can compare against them. The request's own
        // producer is passed on in both cases.
        if (CollectionUtil.isCollectionEmpty(ipPrefixEntities)) {
            return NetRoutePolicyProcess.INSTANCE.createVnIpPrefix(gid, deviceIpFilters, consumer, producer);
        } else {
            return NetRoutePolicyProcess.INSTANCE.updateVnIpPrefix(gid, ipPrefixEntities, deviceIpFilters, consumer,
                    producer);
        }
    }

    @Override
    public VnRoutePolicyManger deleteIpPrefix(String gid, VnIpFilterDeleteParam vnIpFilterDelParam)
            throws BaseException {
        String consumer = vnIpFilterDelParam.getVnId();
        IpPrefixDaoImpl ipPrefixDao = new IpPrefixDaoImpl(gid);
        List<NetFabricIpPrefixEntity> ipPrefixEntities = ipPrefixDao.queryIpPrefixByConsumer(consumer,
                ROUTE_POLICY_PRODUCER);
        // Nothing stored for the VN means nothing to delete, so null is returned.
        if (CollectionUtil.isCollectionEmpty(ipPrefixEntities)) {
            return null;
        }
        String nameIdentity = vnIpFilterDelParam.getNameIdentity();
        return NetRoutePolicyProcess.INSTANCE.deleteVnIpPrefix(gid, ipPrefixEntities, nameIdentity);
    }

    @Override
    public List<VnRoutePolicyManger> updateExtIpPrefix(String gid, DeviceIpFilterParam deviceIpFilterParam)
            throws BaseException {
        List<DeviceVnsIpFilter> deviceVnsIpFilters = deviceIpFilterParam.getDeviceVnsIpFilter();
        List<VnRoutePolicyManger> vnRoutePolicyMangers = new ArrayList<>();
        for (DeviceVnsIpFilter deviceItem : deviceVnsIpFilters) {
            String neId = deviceItem.getNeId();
            List<VnIpFilter> vnIpFilters = deviceItem.getVnIpFilter();

            List<String> vnIds = vnIpFilters.stream().map(VnIpFilter::getVnId).collect(Collectors.toList());
            IpPrefixDaoImpl ipPrefixDao = new IpPrefixDaoImpl(gid);
            List<NetFabricIpPrefixEntity> ipPrefixEntities = ipPrefixDao.queryIpPrefixByConsumerAndNeId(neId,
                    vnIds, ROUTE_POLICY_PRODUCER);
            // Groups this device's records by consumer (VN id); e.g. records for v1 only, with
            // request VNs v1 and v2, give {v1: [...]}, so v2 looks up null below.
            Map<String, List<NetFabricIpPrefixEntity>> vnIpPrefixMap = ipPrefixEntities.stream()
                    .collect(Collectors.groupingBy(NetFabricIpPrefixEntity::getConsumer));
            log.info("device={}, vnMap={}", neId, vnIpPrefixMap);
            for (VnIpFilter vnItem : vnIpFilters) {
                String vnId = vnItem.getVnId();
                // May be null when the VN has no stored record on this device; that null is passed
                // to updateDeviceVnIpPrefix unchanged.
                List<NetFabricIpPrefixEntity> deviceVnIpPrefixEntity = vnIpPrefixMap.get(vnId);
                VnRoutePolicyManger vnRoutePolicyManger = NetRoutePolicyProcess.INSTANCE.updateDeviceVnIpPrefix(
                        gid, neId, deviceVnIpPrefixEntity, vnItem);
                // One result per VN entry per device, in request order; each result is added as
                // returned, without a null check.
                vnRoutePolicyMangers.add(vnRoutePolicyManger);
            }
        }
        return vnRoutePolicyMangers;
    }
}
