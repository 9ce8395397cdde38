/*
 * Builds UpdateIgmpSnoopingVlanInput requests that set or clear IGMP snooping for subnet VLANs on
 * the access devices of a virtual network. deployVlanMulticast resolves the VN's segments and the
 * access devices of each segment, then emits one item per model subnet and device, flagging
 * querier devices. deleteVirtualMulticastVlan emits subnet-only items for stored entities and
 * removes those entities from the database before returning.
 */
package com.huawei.campus.fabric.virtual.network.service.process.multicast;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevice;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNQueryService;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItemBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MulticastVlanProcess {
    private static final Logger log = LoggerFactory.getLogger(MulticastVlanProcess.class);

    private final String gid;

    private final VirtualMulticastDao dao;

    public MulticastVlanProcess(String gid) {
        this.gid = gid;
        // A null gid selects the DAO's no-argument constructor; otherwise the DAO is scoped to the
        // gid.
        this.dao = gid == null ? new VirtualMulticastDao() : new VirtualMulticastDao(gid);
    }

    /**
     * Every request uses the VN id plus a fixed suffix as its service id, and the model list must
     * be non-null because buildItemDetail iterates it.
     */
    public UpdateIgmpSnoopingVlanInput deployVlanMulticast(VirtualMulticastServiceBo input) throws BaseException {
        log.info("begin to deploy vlan multicast");
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(input.getVnId(), input.getTenantId());
        // Segments are indexed both by VLAN and by segment id; duplicate keys in either map make
        // toMap throw IllegalStateException.
        Map<Integer, SegmentDto> vlanSegmentMap = subnetDto.getSegments().stream()
                .collect(Collectors.toMap(SegmentDto::getVlan, va -> va));
        Map<String, Integer> subnetVlanMap = subnetDto.getSegments().stream()
                .collect(Collectors.toMap(SegmentDto::getSegmentId, SegmentDto::getVlan));
        // The result is keyed by subnet id, since buildItemDetail looks it up with each model's
        // subnet id.
        Map<String, Set<String>> subnetDeviceSet = MulticastHandlerUtil.getSegAccessDeviceSet(input.getVnId(), gid,
                vlanSegmentMap);
        UpdateIgmpSnoopingVlanInputBuilder inputBuilder = new UpdateIgmpSnoopingVlanInputBuilder();
        inputBuilder.setFabricId(input.getFabricId());
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(input.getVnId() + "_multicast");
        inputBuilder.setTenantId(input.getTenantId());
        inputBuilder.setL2VlanMulticastItem(buildItemDetail(input, subnetDeviceSet, subnetVlanMap));
        return inputBuilder.build();
    }

    /**
     * A model whose subnet has no access devices adds no item. Example: subnet s1 on VLAN 100 with
     * access devices a and b, and querier list [b], gives (s1, a, 100, false) and (s1, b, 100,
     * true).
     */
    private List<L2VlanMulticastItem> buildItemDetail(VirtualMulticastServiceBo input,
            Map<String, Set<String>> subnetDeviceSet, Map<String, Integer> subnetVlanMap) {
        List<L2VlanMulticastItem> result = new ArrayList<>();
        for (VirtualMulticastModel model : input.getModels()) {
            // Stays empty when the model names no queriers, so every item for that model then has
            // querier disabled.
            List<String> deviceIds = new ArrayList<>();
            if (null != model.getQuerierDevices()
                    && !CollectionUtil.isCollectionEmpty(model.getQuerierDevices().getQuerierDeviceList())) {
                deviceIds = model.getQuerierDevices().getQuerierDeviceList().stream().map(QuerierDevice::getDeviceId)
                        .collect(Collectors.toList());
            }
            if (subnetDeviceSet.containsKey(model.getSubnetId())) {
                for (String deviceId : subnetDeviceSet.get(model.getSubnetId())) {
                    L2VlanMulticastItemBuilder itemBuilder = new L2VlanMulticastItemBuilder();
                    itemBuilder.setSubnetId(model.getSubnetId());
                    itemBuilder.setDeviceId(deviceId);
                    itemBuilder.setVlanId(subnetVlanMap.get(model.getSubnetId()));
                    itemBuilder.setQuerierEnable(deviceIds.contains(deviceId));
                    result.add(itemBuilder.build());
                }
            }
        }
        return result;
    }

    /**
     * Returns null when no stored entity matches the delete ids and tenant. The fabric id comes
     * from the VN looked up through the Spring-managed query service, not from the input.
     */
    public UpdateIgmpSnoopingVlanInput deleteVirtualMulticastVlan(VirtualMulticastServiceBo input)
            throws BaseException {
        log.info("begin to delete virtual vlan multicast:{}", input);
        List<VirtualMulticastEntity> entities = dao.findByIdsAndTenant(input.getDeleteIds(), input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return null;
        }
        IVNQueryService vnSerivce = SpringBeanFactory.getBean(IVNQueryService.class);
        VirtualNetworkDto vn = vnSerivce.getVN(input.getVnId(), input.getTenantId());

        UpdateIgmpSnoopingVlanInputBuilder inputBuilder = new UpdateIgmpSnoopingVlanInputBuilder();
        inputBuilder.setFabricId(vn.getFabric().getId());
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(input.getVnId() + "_multicast");
        inputBuilder.setTenantId(input.getTenantId());
        List<L2VlanMulticastItem> multicastItems = new ArrayList<>();
        for (VirtualMulticastEntity entity : entities) {
            // On delete, items carry only the subnet id; no device, VLAN or querier flag is set.
            L2VlanMulticastItemBuilder itemBuilder = new L2VlanMulticastItemBuilder();
            itemBuilder.setSubnetId(entity.getSubnetId());
            multicastItems.add(itemBuilder.build());
        }
        inputBuilder.setL2VlanMulticastItem(multicastItems);
        // The entities are deleted here, before the request is returned, so a later call with the
        // same ids finds nothing and returns null.
        dao.delete(entities);
        return inputBuilder.build();
    }
}
