/*
 * Resolves a tenant's subnets, given by subnet ids or IP addresses, to the access-side ports and
 * devices that carry them, and returns one map entry per subnet keyed by an OamSubnetModel. Each
 * public method caches each virtual network's entity and port list for the duration of one call,
 * so subnets sharing a network trigger one lookup. Each port list is then narrowed by the subnet's
 * VLAN type through filterAccInfoBySubnet. getSubnetAccInfo also records user-side gateway devices
 * and checks interworking between networks. When asked, it adds overlay details such as fabric
 * type, ARP proxy, interworking devices or egress devices.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.OamSubnetModel;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取子网接入交换机及VXLAN出口信息
 *
 */
public final class VNOamUtil {
    private static final Logger LOG = LoggerFactory.getLogger(VNOamUtil.class);

    /**
     * Private so the class is used only through its static methods.
     */
    private VNOamUtil() {
    }

    /**
     * 给出子网列表，获取子网关联的接入交换机和vlan信息
     *
     * @param tenantId 租户id
     * @param subnetLst 子网id
     * @return subnetAccMap 子网为key，子网下接入交换机及vlan信息为value
     */
    public static Map<OamSubnetModel, List<PortVlanInfo>> getDevAccInfo(String tenantId, List<String> subnetLst)
            throws BaseException {
        // 获取子网信息
        List<SubnetSegmentEntity> subnets = SubnetCalc.querySubnetInfo(tenantId, null, subnetLst);
        // An unmatched query yields an empty, mutable map rather than null.
        if (CollectionUtil.isCollectionEmpty(subnets)) {
            LOG.info("No subnet matched");
            return new HashMap<>();
        }
        Map<OamSubnetModel, List<PortVlanInfo>> subnet2AccessPortMap = new HashMap<>(subnets.size());

        VNDao vnDao = new VNDao();
        AccessDevDao accDevDao = new AccessDevDao();

        // 保存vn信息
        Map<String, VNEntity> vnInfoMap = new HashMap<>(subnets.size());
        // 获取接入信息, 虚拟网络维度
        Map<String, List<PortVlanInfo>> vn2AccessPortMap = new HashMap<>(subnets.size());
        for (SubnetSegmentEntity subnet : subnets) {
            final String vnId = subnet.getVirtualNetworkId();
            // Each network is queried once per call, so for example three subnets in two networks
            // cause two entity lookups and two port lookups.
            if (!vn2AccessPortMap.containsKey(vnId)) {
                vnInfoMap.put(vnId, vnDao.queryById(vnId, tenantId));
                vn2AccessPortMap.put(vnId, SegmentDeviceUtil.INSTANCE.getSecuAccPortVlanInfos(null, null, vnId, true));
            }

            // 保存子网信息
            final OamSubnetModel oamSub = getOamSubnetInfo(vnInfoMap.get(vnId), subnet);

            // 过滤接入信息
            List<PortVlanInfo> accInfo = filterAccInfoBySubnet(subnet, vn2AccessPortMap.get(vnId), accDevDao);
            subnet2AccessPortMap.put(oamSub, accInfo);
        }
        LOG.info("subnet2AccessPortMap is {}", subnet2AccessPortMap);
        return subnet2AccessPortMap;
    }

    /**
     * Copies subnet id, name, VLAN and VLAN type, plus the owning network's id and name, into a
     * new model used as the result key.
     */
    private static OamSubnetModel getOamSubnetInfo(VNEntity vnEntity, SubnetSegmentEntity subnet) {
        OamSubnetModel model = new OamSubnetModel();
        model.setSubnetId(subnet.getId());
        model.setSubnetName(subnet.getName());
        model.setOamVnId(vnEntity.getId());
        model.setOamVnName(vnEntity.getName());
        model.setVlan(subnet.getVlan());
        model.setVlanType(subnet.getVlanType());
        return model;
    }

    /**
     * 给出IP或子网Cidr，获取VxLan出口和Vlan信息
     *
     * @param tenantId 租户id
     * @param ipLst 给定ip列表
     * @param subnetLst 给定子网列表
     * @param overlay 是否查询vxlan的出入口等参数
     * @return 子网为key，子网下接入设备id为value
     * @throws BaseException 服务异常
     */
    public static Map<OamSubnetModel, Set<String>> getSubnetAccInfo(String tenantId, List<String> ipLst,
            List<String> subnetLst, boolean overlay) throws BaseException {
        // 1. 查询获得IP地址对应的子网信息
        List<SubnetSegmentEntity> subnets = SubnetCalc.querySubnetInfo(tenantId, ipLst, subnetLst);
        // A null entry in the query result is taken as an IP outside any known subnet. It is
        // removed so the loop below never dereferences it, and the externalIp flag it sets is
        // passed into every model built in this call.
        boolean externalIp = false;
        if (subnets.remove(null)) {
            externalIp = true;
        }
        // Checked after the null removal, so a result made only of external IPs also returns an
        // empty map.
        if (CollectionUtil.isCollectionEmpty(subnets)) {
            LOG.info("No subnet matched");
            return new HashMap<>();
        }

        Map<OamSubnetModel, Set<String>> subnet2AccDevMap = new HashMap<>(subnets.size());
        Map<String, List<PortVlanInfo>> vn2AccessPortMap = new HashMap<>(subnets.size());
        Map<String, VNEntity> vnInfoMap = new HashMap<>(subnets.size());
        // Caches fabric lookups by fabric id across subnets and is filled lazily inside
        // initSubnetOverlayInfo.
        Map<String, FabricDto> fabricTypeMap = new HashMap<>(subnets.size());
        Map<String, List<String>> subnet2UserGatewayMap = new HashMap<>(subnets.size());
        // 2. 若多子网，检查子网间是否互通
        VNConnectionEntity interEntity = queryVNInterworking(subnets, vnInfoMap, subnet2UserGatewayMap);

        // 3. 查询子网下的设备的多场景接入信息
        AccessDevDao accDevDao = new AccessDevDao();
        for (SubnetSegmentEntity subnet : subnets) {
            final String vnId = subnet.getVirtualNetworkId();
            if (!vn2AccessPortMap.containsKey(vnId)) {
                vn2AccessPortMap.put(vnId, SegmentDeviceUtil.INSTANCE.getSecuAccPortVlanInfos(null, null, vnId, true));
            }
            List<PortVlanInfo> accPortLst = vn2AccessPortMap.get(vnId);
            // A subnet whose network has no access ports gets no entry in the result at all.
            if (CollectionUtil.isCollectionEmpty(accPortLst)) {
                continue;
            }
            // vnInfoMap was filled by queryVNInterworking for every network id, which is why that
            // call must come before this loop.
            VNEntity vnInfo = vnInfoMap.get(vnId);
            final OamSubnetModel oamSub = new OamSubnetModel(subnet.getId(), vnInfo.getFabricId(), vnInfo.getId(),
                    externalIp);

            //设置用户侧控制设备池
            oamSub.setSubnetGatewayDevs(subnet2UserGatewayMap.get(subnet.getId()));

            //需要时查询出入口相关参数
            if (overlay) {
                // interEntity is computed once per call, so every subnet in this call shares the
                // same interworking result.
                initSubnetOverlayInfo(oamSub, vnInfo, interEntity, fabricTypeMap);
            }
            List<PortVlanInfo> accInfo = filterAccInfoBySubnet(subnet, accPortLst, accDevDao);
            // Only device ids are kept, collected into a set so a device with several matching
            // ports appears once.
            subnet2AccDevMap.put(oamSub, accInfo.stream().map(PortVlanInfo::getDevId).collect(Collectors.toSet()));
        }
        LOG.info("subnet2AccDevMap is {}", subnet2AccDevMap);
        return subnet2AccDevMap;
    }

    /**
     * Only L3 networks get overlay details; others keep the model's defaults. In a distributed
     * fabric an existing interworking connection takes precedence, using its local border as the
     * device. Otherwise the devices of the network's bound external gateways become egress
     * devices.
     */
    private static void initSubnetOverlayInfo(OamSubnetModel oamSub, VNEntity vn, VNConnectionEntity interEntity,
            Map<String, FabricDto> fabricTypeMap) throws BaseException {
        if (!NetworkType.L3_NETWORK.equals(vn.getNetworkType())) {
            return;
        }

        String fabricId = vn.getFabricId();
        // The fabric is fetched once per fabric id, then its type and L2 isolation flag are read
        // from the cache.
        if (!fabricTypeMap.containsKey(fabricId)) {
            fabricTypeMap.put(fabricId, VNCommonUtil.queryFabricById(fabricId));
        }

        oamSub.setTraversingVxlan(true);
        oamSub.setFabricType(fabricTypeMap.get(fabricId).getType());
        oamSub.setArpProxy(fabricTypeMap.get(fabricId).getL2IsolateEnable());

        // 分布式网关场景下设置互通设备或出口设备
        if (FabricType.DISTRIBUTION.equals(oamSub.getFabricType())) {

            if (null != interEntity) {
                oamSub.setInterworkingDevs(Arrays.asList(interEntity.getLocalBorder()));
            } else if (!CollectionUtil.isArrayEmpty(vn.getExternalgatewayIds())) {
                List<ExternalGatewayDeviceEntity> gatewayDevLst = new ExternalGatewayDeviceDao()
                        .queryByGatewayIds(getBindingExtGatewayIds(vn.getExternalgatewayIds()));
                // A device bound to several gateways is listed once because ids pass through a set
                // first.
                final Set<String> egressDevs = gatewayDevLst.stream()
                        .map(ExternalGatewayDeviceEntity::getDeviceId).collect(Collectors.toSet());
                oamSub.setEgressDevs(new ArrayList<>(egressDevs));
            }
        }
        LOG.info("OamSubnetModel is {}", oamSub);
    }

    /**
     * Keeps the part of each id before the first underscore, e.g. "gw1_abc" becomes "gw1". An id
     * without an underscore is returned unchanged.
     */
    private static List<String> getBindingExtGatewayIds(String[] origIds) {
        return Arrays.stream(origIds).map(id -> id.split("_")[0]).collect(Collectors.toList());
    }

    // 检查子网间是否互通及互通出入口信息
    private static VNConnectionEntity queryVNInterworking(List<SubnetSegmentEntity> subnets,
            Map<String, VNEntity> vnInfo, Map<String, List<String>> subnet2UserGatewayMap) throws BaseException {
        Set<String> vnIds = new HashSet<>();
        List<String> subnetIds = new ArrayList<>();
        // Gathers the distinct network ids and all subnet ids in one pass for the batch queries
        // below.
        subnets.forEach(sub -> {
            vnIds.add(sub.getVirtualNetworkId());
            subnetIds.add(sub.getId());
        });
        // Fills the caller's vnInfo map in place, keyed by network id, for later use by
        // getSubnetAccInfo.
        vnInfo.putAll(new VNDao().queryByIds(vnIds).stream().collect(Collectors.toMap(VNEntity::getId, vn -> vn)));

        // Groups user-side device ids by segment id, which the caller looks up by subnet id.
        // Subnets with no devices get no entry, so the caller passes null for them.
        final List<VNDeviceEntity> vnDevLst = new VNDeviceDao().queryBySegmentIds(subnetIds);
        if (!CollectionUtil.isCollectionEmpty(vnDevLst)) {
            vnDevLst.forEach(dev -> {
                if (!subnet2UserGatewayMap.containsKey(dev.getSegmentId())) {
                    subnet2UserGatewayMap.put(dev.getSegmentId(), new ArrayList<>());
                }
                subnet2UserGatewayMap.get(dev.getSegmentId()).add(dev.getDeviceId());
            });
        }

        // 单个虚拟网络不需要判断
        if (1 >= vnIds.size()) {
            // With zero or one network there is nothing to interwork, and null tells
            // initSubnetOverlayInfo to fall back to egress devices.
            return null;
        }

        //检查子网所属的前两个不同虚拟网络是否存在互通关系
        List<String> orderedVnIds = subnets.stream().map(SubnetSegmentEntity::getVirtualNetworkId).distinct()
                .collect(Collectors.toList());
        // distinct keeps encounter order, so only the networks of the first two differing subnets
        // are compared. For example, networks A, A, B, C compare A with B, and C is never checked.
        return new VNConnectionDao().queryByBothVnId(orderedVnIds.get(0), orderedVnIds.get(1));
    }

    // 根据给定子网的接入信息，筛选子网下的接入信息
    private static List<PortVlanInfo> filterAccInfoBySubnet(SubnetSegmentEntity subnet, List<PortVlanInfo> accPorts,
            AccessDevDao accDevDao) throws BaseException {
        List<PortVlanInfo> accDevLst = new ArrayList<>();
        switch (subnet.getVlanType()) {
            // Pool and dynamic subnets keep ports with a blank name or a dynamic VLAN type. The
            // set collection drops equal ports and does not keep their order.
            case VLANPOOL:
            case DYNAMICVLAN:
                //获取VlanPool下所有接入口信息
                accDevLst.addAll(accPorts.stream()
                        .filter(port -> filterDevByDynamicSubnetAcc(port.getPortName(), port.getVlanType()))
                        .collect(Collectors.toSet()));
                break;
            // Dynamic voice subnets use the same test, applied to the port's voice type instead of
            // its VLAN type.
            case DYNVOICEVLAN:
                //获取动态语音VLAN下所有接入口信息
                accDevLst.addAll(accPorts.stream()
                        .filter(port -> filterDevByDynamicSubnetAcc(port.getPortName(), port.getVoiceType()))
                        .collect(Collectors.toSet()));
                break;
            // Voice subnets match when the port's voice VLAN or one of its tagged VLANs equals the
            // subnet VLAN.
            case VOICEVLAN:
                accDevLst.addAll(accPorts.stream()
                        .filter(port -> filterDevByStaticSubnetAcc(subnet.getVlan(), port.getVoiceVlan(),
                                port.getTaggedVlans())).collect(Collectors.toSet()));
                break;
            // Static subnets match on the port's static VLAN, the PVID, or on its tagged VLANs.
            case STATICVLAN:
                accDevLst.addAll(accPorts.stream()
                        .filter(port -> filterDevByStaticSubnetAcc(subnet.getVlan(), port.getStaticVlan(),
                                port.getTaggedVlans())).collect(Collectors.toSet()));
                break;
            // Any other VLAN type is handled as wireless: access devices are found through the
            // control nodes instead of by matching ports.
            default:
                accDevLst.addAll(getAllWirelessAccDev(accPorts, accDevDao));
                break;
        }
        return accDevLst;
    }

    // 筛选Dynamic或vlanpool方式的设备
    private static boolean filterDevByDynamicSubnetAcc(String portName, VlanType vlanType) {
        // A blank port name passes regardless of VLAN type.
        return StringUtil.isTrimStrEmpty(portName) || VlanType.DynamicVlan.equals(vlanType);
    }

    // 筛选Static方式的设备
    private static boolean filterDevByStaticSubnetAcc(Integer targetVlan, Integer pvidOrVoiceVlan, List<Integer> tagsVlan) {
        // For example, with target 10, a PVID of 10 matches. A PVID of 20 with tagged VLANs [10,
        // 30] also matches. A PVID of 20 with null or empty tags does not.
        if (targetVlan.equals(pvidOrVoiceVlan)) {
            return true;
        }
        return !CollectionUtil.isCollectionEmpty(tagsVlan) && tagsVlan.contains(targetVlan);
    }

    // 如果给定IP对应的子网存在无线，获取无线对应的接入设备
    private static List<PortVlanInfo> getAllWirelessAccDev(List<PortVlanInfo> accPorts, AccessDevDao accDevDao) throws BaseException {
        // Ports with a blank name are treated as control nodes, and their device ids drive the
        // wireless device query.
        List<String> ctrlNodes = accPorts.stream()
                .filter(port -> StringUtil.isTrimStrEmpty(port.getPortName()))
                .map(PortVlanInfo::getDevId)
                .collect(Collectors.toList());

        List<PortVlanInfo> wirelessAccDev = new ArrayList<>();
        List<AccessDevEntity> accEnt = accDevDao.queryAllWirelessAccDevByCtrlNode(ctrlNodes);
        if (!CollectionUtil.isCollectionEmpty(accEnt)) {
            // Each result carries only a device id, which is all getSubnetAccInfo reads from it.
            accEnt.forEach(dev -> wirelessAccDev.add(new PortVlanInfoBuilder().setDevId(dev.getAccessDevId()).build()));
        }
        return wirelessAccDev;
    }
}
