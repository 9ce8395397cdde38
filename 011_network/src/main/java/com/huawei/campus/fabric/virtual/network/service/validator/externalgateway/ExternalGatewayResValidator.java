/*
 * Reserves and frees the network resources an external gateway uses: VLANs, tenant VNIs and, for
 * shared VRFs, a VRF name resource. checkResources occupies the request's VLANs. For exclusive-VRF
 * or VBDIF gateways it then allocates one VNI per element of the VLAN set and writes it back onto
 * the request entries, so it must run before those entries are stored. releaseL3ExternalGateway
 * undoes this from stored records and skips L2 gateways. Both directions route VLAN calls through
 * updateExternalGatewayRes and use the same VNI consumer name.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * external gateway res validator
 *
 */
public final class ExternalGatewayResValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalGatewayResValidator.class);

    /**
     * This consumer name is passed to both VNI allocation and VNI release, so the two must stay
     * equal for released VNIs to match the ones allocated.
     */
    private static final String EXT_VLANIF_CONSUMER = "ext-vlanif";

    /**
     * Prefix handed to vrfName2NameResource when the shared VRF name resource is released.
     */
    private static final String EXTGW_VRF_PREFIX = "extvrf_";

    private ExternalGatewayResValidator() {
    }

    /**
     * occupy vlans and allocate vnis for external gateway
     *
     * @param gid gid
     * @param gw gw
     * @throws BaseException If existing, throw res error
     */
    public static void checkResources(String gid, ExternalGatewayDto gw) throws BaseException {
        //占用vlan
        Set<MultiValue> vlans = new HashSet<>();
        // VBDIF gateways take their VLANs from the bridge-domain connection list; every other
        // access type uses the device list.
        if (InterfaceAccessType.VBDIF.equals(gw.getInterfaceAccessType())) {
            vlans.addAll(gw.getFabric().getBdifConnectList().stream()
                    .map(fir -> new MultiValue().value(fir.getVlan().toString())).collect(Collectors.toSet()));
        } else {
            vlans.addAll(gw.getFabric().getDeviceList().stream()
                    .map(fir -> new MultiValue().value(fir.getVlan().toString())).collect(Collectors.toSet()));
        }
        // Occupies only: the release argument is null, and updateExternalGatewayRes skips a null
        // list.
        updateExternalGatewayRes(gid, gw.getTenantId(), null, new ArrayList<>(vlans));
        if (VrfType.EXCLUSIVE.equals(gw.getVrfType())
                || InterfaceAccessType.VBDIF.equals(gw.getInterfaceAccessType())) {
            // The VNI count equals the size of the VLAN set, so each set element is paired with
            // exactly one VNI by position.
            List<MultiValue> vnis = CommonResourceManager.INSTANCE.allocateTenantVni(gid, gw.getTenantId(),
                    EXT_VLANIF_CONSUMER, vlans.size());
            //组装vlan和vni对应关系
            int i = 0;
            Map<Integer, Integer> vlanVniMap = new HashMap<>();
            // Pairs VLANs with VNIs in the set's iteration order, parsing both string values as
            // integers. For example, VLANs 100 and 200 with VNIs 5001 and 5002 map 100 to 5001 and
            // 200 to 5002 if the set yields 100 first; which VLAN gets which VNI is not fixed.
            for (MultiValue vlan : vlans) {
                vlanVniMap.put(Integer.valueOf(vlan.getValue()), Integer.valueOf(vnis.get(i++).getValue()));
            }
            if (InterfaceAccessType.VBDIF.equals(gw.getInterfaceAccessType())) {
                // Entries that share a VLAN receive the same VNI, looked up from the map by their
                // VLAN.
                gw.getFabric().getBdifConnectList().forEach(
                        bdifItem -> bdifItem.setVni(vlanVniMap.get(bdifItem.getVlan())));
            } else {
                gw.getFabric().getDeviceList().forEach(
                        vlanifItem -> vlanifItem.setVni(vlanVniMap.get(vlanifItem.getVlan())));
            }
        }
    }

    /**
     * release L3 external gateway
     *
     * @param gid gid
     * @param gateway external gateway
     * @param devices devices
     * @throws BaseException base exception
     */
    public static void releaseL3ExternalGateway(String gid, ExternalGatewayEntity gateway,
                                         List<ExternalGatewayDeviceEntity> devices) throws BaseException {
        //L2 gateway 不需要释放vni、vlan、vrf
        if (NetworkTypeUtil.isL2Network(gateway.getNetworkType())) {
            return;
        }
        //释放vrf
        if (VrfType.SHARED.equals(gateway.getVrfType())
                && !"_public_".equalsIgnoreCase(gateway.getVrfName())) {
            // Only a shared VRF whose name is not "_public_" (compared case-insensitively) has a
            // name resource released here. It is released under the gateway id, with the name
            // converted using the external-gateway prefix.
            CommonResourceManager.INSTANCE.releaseNameResource(gid, gateway.getId(),
                    VNCommonUtil.vrfName2NameResource(gateway.getVrfName(), EXTGW_VRF_PREFIX));
        }
        //立即释放vlan
        updateExternalGatewayRes(gid, gateway.getTenantId(), collectVlans(devices), null);
        //释放vni
        List<MultiValue> vnis = collectVnis(devices);
        // collectVnis returns null when there are no records and skips records without a VNI, so
        // nothing is released when no record carries one.
        if (!CollectionUtil.isCollectionEmpty(vnis)) {
            CommonResourceManager.INSTANCE.releaseTenantVni(gid, gateway.getTenantId(), EXT_VLANIF_CONSUMER, vnis);
        }
    }

    /**
     * Returns null rather than an empty list for a null or empty input, and skips records without
     * a VLAN; updateExternalGatewayRes treats null the same as empty.
     */
    private static List<MultiValue> collectVlans(List<ExternalGatewayDeviceEntity> deviceList) {
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            return deviceList.stream().filter(fir -> null != fir.getVlan())
                    .map(fir -> new MultiValue().value(fir.getVlan().toString())).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Same shape as collectVlans but reads VNIs; callers must test the result for emptiness before
     * use, as releaseL3ExternalGateway does.
     */
    private static List<MultiValue> collectVnis(List<ExternalGatewayDeviceEntity> deviceList) {
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            return deviceList.stream().filter(fir -> null != fir.getVni())
                    .map(fir -> new MultiValue().value(fir.getVni().toString())).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Releases before it occupies when both lists are given; a null or empty list skips that side,
     * which lets callers pass null for the side they do not need.
     */
    private static void updateExternalGatewayRes(String gid, String tenantId, List<MultiValue> releaseVlans,
                                                 List<MultiValue> occupyVlans) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(releaseVlans)) {
            log.info("release vlans = {}", releaseVlans);
            NetResourceManager.INSTANCE.releaseVlans(gid, releaseVlans, tenantId);
        }
        if (!CollectionUtil.isCollectionEmpty(occupyVlans)) {
            log.info("occupy vlans = {}", occupyVlans);
            NetResourceManager.INSTANCE.occupyVlans(gid, occupyVlans, tenantId);
        }
    }
}
