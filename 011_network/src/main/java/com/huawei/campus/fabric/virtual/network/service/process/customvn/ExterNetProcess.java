/*
 * Turns a virtual network's bound external gateways into BGP and OSPF deployment requests, using
 * BGP, OSPF and external gateway services fetched from the Spring context. The BGP path keeps only
 * gateways of EXCLUSIVE VRF type and deploys them, or undeploys BGP for the network when none
 * remain. The OSPF path compares the network as now deployed with its last deployed state.
 * Segments are tagged DEPLOYING, DELETING, DEPLOYED or UNDEPLOYED according to which side has
 * device ports in them, and gateways are sorted into update, add and delete lists under fixed map
 * keys. updateOspf handles partial changes and deleteOspf handles the case where every access
 * point is gone; the single enum instance keeps no state between calls.
 */
package com.huawei.campus.fabric.virtual.network.service.process.customvn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.DevicePort;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 作用: 外部网络的 BGP 与 OSPF 配置处理
 *
 */
public enum ExterNetProcess {
    /**
     * 单例
     */
    INSTANCE;

    /**
     * Keys of the map passed to the OSPF service: gateways bound both before and now, bound only
     * now, and bound only before.
     */
    private static final String TO_UPT_DATA = "TO_UPT_DATA";
    private static final String TO_ADD_DATA = "TO_ADD_DATA";
    private static final String TO_DEL_DATA = "TO_DEL_DATA";
    private static final Logger LOGGER = LoggerFactory.getLogger(ExterNetProcess.class);

    /**
     * deployBgp
     *
     * @param gid GID
     * @param serviceId serviceId
     * @param vn vn
     * @return DataObject
     * @throws BaseException 异常
     */
    public DataObject deployBgp(String gid, String serviceId, VirtualNetWork vn) throws BaseException {
        // With no external network bound, BGP is undeployed rather than deployed with an empty
        // config.
        if (CollectionUtil.isCollectionEmpty(vn.getExternalNetwork())) {
            return deleteBgp(gid, vn.getVnId());
        }
        IExternalGatewayService iExternalGatewayService =
                SpringBeanFactory.getBean(IExternalGatewayService.class);
        // Gateway ids in binding order. The lookup's third argument is true here and in every
        // other gateway lookup of this class.
        List<String> extIds = vn.getExternalNetwork().stream().map(val -> val.getExternalGateway())
                .collect(Collectors.toList());
        List<ExternalGatewayDto> extDtos = iExternalGatewayService.queryExternalGatewayByIds(gid, extIds, true);
        // Only EXCLUSIVE VRF gateways get BGP. A VN bound only to other VRF types has its BGP
        // undeployed, as if nothing were bound.
        List<ExternalGatewayDto> exclusiveExtDtos = extDtos.stream()
                .filter(val -> VrfType.EXCLUSIVE.equals(val.getVrfType())).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(exclusiveExtDtos)) {
            return deleteBgp(gid, vn.getVnId());
        }
        // 下发bgp
        List<String> vNAggregates = new ArrayList<>();
        // The aggregate list is passed empty, so no VN-level aggregate routes are sent with this
        // deployment.
        IBgpService iBgpService = SpringBeanFactory.getBean(IBgpService.class);
        return iBgpService.deployBgpConfig(gid, vn.getVnId(), vn.getVrfName(), exclusiveExtDtos, vNAggregates);
    }

    /**
     * createBgp
     *
     * @param gid GID
     * @param serviceId serviceId
     * @param vn vn
     * @return DataObject
     * @throws BaseException 异常
     */
    public DataObject createBgp(String gid, String serviceId, VirtualNetWork vn) throws BaseException {
        // Returns null without deploying for a non-VLAN network whose VN id already has logic
        // switches in the query with 1L; otherwise this does the same as deployBgp.
        if (!NetworkTypeUtil.isVlanNet(vn.getNetworkType())
                && !CollectionUtil.isCollectionEmpty(LogicModelUtil.queryLogicSwitches(vn.getVnId(), 1L))) {
            return null;
        }
        return deployBgp(gid, serviceId, vn);
    }

    /**
     * updateBgp
     *
     * @param gid GID
     * @param serviceId serviceId
     * @param vn vn
     * @return DataObject
     * @throws BaseException 异常
     */
    public DataObject updateBgp(String gid, String serviceId, VirtualNetWork vn) throws BaseException {
        // Same as deployBgp, without the logic-switch check of createBgp.
        return deployBgp(gid, serviceId, vn);
    }

    /**
     * updateOspf
     *
     * @param gid GID
     * @param deployVn 当前虚网
     * @param deployedVn 上次部署虚网
     * @return list
     * @throws BaseException 异常
     */
    public List<UpdateVlannetInput> updateOspf(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn)
            throws BaseException {
        LOGGER.info("update ospf, {} {}", deployVn, deployedVn);
        // A previous deployment with no device ports in its subnet yields no OSPF change;
        // deployedVn's subnet must be non-null here.
        if (deployedVn != null && CollectionUtil.isCollectionEmpty(deployedVn.getSubnet().getDevicePorts())) {
            return null;
        }
        // OSPF is only updated for networks bound to an external gateway now or at the last
        // deployment.
        if ((deployVn != null && !CollectionUtil.isCollectionEmpty(deployVn.getExternalNetwork()))
                || (deployedVn != null && !CollectionUtil.isCollectionEmpty(deployedVn.getExternalNetwork()))) {
            VirtualNetWork extVn = new VirtualNetWork();
            //构造新的segment信息
            if (optClassifySegs(deployVn, deployedVn, extVn)) {
                // When every access point was removed, nothing is sent here; deleteOspf covers
                // that case with the opposite test on the same result.
                return null;
            }

            //构造ext信息
            Map<String, List<ExternalGatewayDto>> extgatewaysMap = new HashMap<>();
            // Puts all three keys into the map, even when their lists are empty.
            optClassifyExts(gid, deployVn, deployedVn, extgatewaysMap);

            IOspfService iOspfService = SpringBeanFactory.getBean(IOspfService.class);
            LOGGER.info("update ospf, {} {}", extVn, extgatewaysMap);

            return iOspfService.updateExtsOspf(gid, extVn, extgatewaysMap);
        }
        return null;
    }

    /**
     * createOspf
     *
     * @param gid GID
     * @param deployVn 当前虚网
     * @param deployedVn 上次部署虚网
     * @return list
     * @throws BaseException 异常
     */
    public List<UpdateVlannetInput> createOspf(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn)
            throws BaseException {
        // Same skip rule as createBgp. deployVn must be non-null, since its network type is read
        // before any null check.
        if (!NetworkTypeUtil.isVlanNet(deployVn.getNetworkType())
                && !CollectionUtil.isCollectionEmpty(
                LogicModelUtil.queryLogicSwitches(deployVn.getVnId(), 1L))) {
            return null;
        }
        return updateOspf(gid, deployVn, deployedVn);
    }

    /**
     * deleteOspf
     *
     * @param gid GID
     * @param deployVn 当前虚网
     * @param deployedVn 上次部署虚网
     * @return List
     * @throws BaseException 异常
     */
    public List<UpdateVlannetInput> deleteOspf(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn)
            throws BaseException {
        VirtualNetWork extVn = new VirtualNetWork();
        // Continues only when optClassifySegs reports every access point removed, the reverse of
        // updateOspf. extVn is filled by the call either way, unless both VNs are null.
        if (!optClassifySegs(deployVn, deployedVn, extVn)) {
            return null;
        }

        Map<String, List<ExternalGatewayDto>> extgatewaysMap = new HashMap<>();
        // Every exclusive gateway bound at the last deployment goes under TO_DEL_DATA; if none
        // were bound, the map stays empty.
        delClassifyExts(gid, deployVn, deployedVn, extgatewaysMap);

        IOspfService iOspfService = SpringBeanFactory.getBean(IOspfService.class);
        return iOspfService.updateExtsOspf(gid, extVn, extgatewaysMap);
    }

    /**
     * build report action input data
     *
     * @param deployVn 当前已部署虚网
     * @param deployedVn 上次已部署虚网
     * @param extVn 用于去适配ospf下发的报文格式
     * @return 是否删除了所有接入点
     */
    private boolean optClassifySegs(VirtualNetWork deployVn, VirtualNetWork deployedVn, VirtualNetWork extVn) {
        if (deployVn == null && deployedVn == null) {
            // With both VNs null there is nothing to compare: the result is false and extVn is
            // left untouched.
            return false;
        }
        // Stays true unless some segment is unchanged or added. Example: old ports only in
        // segment A and new ports only in B give A DELETING, B DEPLOYING, and a result of false.
        boolean deleteAll = true;
        // Maps each segment id to the device ports that use it; a segment with no ports appears in
        // neither map.
        Map<String, List<DevicePort>> oldSegDevsMap = genSegDevsMap(deployedVn);
        Map<String, List<DevicePort>> newSegDevsMap = genSegDevsMap(deployVn);
        LOGGER.info("update ospf, {} {}", oldSegDevsMap, newSegDevsMap);

        List<String> addExtIds = new ArrayList<>();
        List<String> delExtIds = new ArrayList<>();
        List<String> uncExtIds = new ArrayList<>();

        //构建新增、删除、不变的接入点
        buildExtId(oldSegDevsMap, newSegDevsMap, addExtIds, delExtIds, uncExtIds);
        LOGGER.info("update ospf, {} {} {}", delExtIds, addExtIds, uncExtIds);

        //构造新的子网网段信息
        Map<String, Segment> segments = new HashMap<>();
        // Segment objects go into the map as they are, so the statuses set below also change them
        // inside the input VNs. A segment present in both VNs takes the current VN's object.
        buildOldSegements(deployVn, deployedVn, segments);

        for (Map.Entry<String, Segment> entry : segments.entrySet()) {
            if (addExtIds.contains(entry.getKey())) {
                deleteAll = false;
                entry.getValue().setStatus(StatusType.DEPLOYING);
            } else if (delExtIds.contains(entry.getKey())) {
                entry.getValue().setStatus(StatusType.DELETING);
            } else if (uncExtIds.contains(entry.getKey())) {
                deleteAll = false;
                entry.getValue().setStatus(StatusType.DEPLOYED);
            } else {
                // A segment with ports on neither side does not change deleteAll, so a VN whose
                // segments all lack ports still reports true.
                entry.getValue().setStatus(StatusType.UNDEPLOYED);
            }
        }

        Subnet subnet = new Subnet();
        subnet.setSegments(segments);

        extVn.setSubnet(subnet);
        // Identity fields come from the current VN when present, otherwise from the last deployed
        // one.
        extVn.setVnId(deployVn == null ? deployedVn.getVnId() : deployVn.getVnId());
        extVn.setVrfName(deployVn == null ? deployedVn.getVrfName() : deployVn.getVrfName());
        extVn.setFabric(deployVn == null ? deployedVn.getFabric() : deployVn.getFabric());
        LOGGER.info("update ospf, {}", extVn);
        return deleteAll;
    }

    /**
     * A null VN or null port list gives an empty map. The subnet must be non-null, and groupingBy
     * throws on a port whose segment id is null.
     */
    private Map<String, List<DevicePort>> genSegDevsMap(VirtualNetWork deployedVn) {
        Map<String, List<DevicePort>> oldSegDevsMap;
        if (deployedVn == null || deployedVn.getSubnet().getDevicePorts() == null) {
            oldSegDevsMap = new HashMap<>();
        } else {
            oldSegDevsMap = deployedVn.getSubnet().getDevicePorts().stream()
                    .collect(Collectors.groupingBy(DevicePort::getSegmentId));
        }
        return oldSegDevsMap;
    }

    private void buildOldSegements(VirtualNetWork deployVn, VirtualNetWork deployedVn,
                                   Map<String, Segment> segments) {
        if (deployedVn != null) {
            for (Map.Entry<String, Segment> entry : deployedVn.getSubnet().getSegments().entrySet()) {
                segments.put(entry.getKey(), entry.getValue());
            }
        }
        if (deployVn != null) {
            for (Map.Entry<String, Segment> entry : deployVn.getSubnet().getSegments().entrySet()) {
                segments.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The keys are segment ids. Example: old {A, B} and new {B, C} give unchanged [B], deleted [A]
     * and added [C].
     */
    private void buildExtId(Map<String, List<DevicePort>> oldSegDevsMap,
                            Map<String, List<DevicePort>> newSegDevsMap,
                            List<String> addExtIds,
                            List<String> delExtIds,
                            List<String> uncExtIds) {
        for (Map.Entry<String, List<DevicePort>> entry : oldSegDevsMap.entrySet()) {
            //oldSegDevsMap与newSegDevsMap都有的说明是不变的接入点
            if (newSegDevsMap.containsKey(entry.getKey())) {
                uncExtIds.add(entry.getKey());
            } else {
                //如果oldSegDevsMap有，而newSegDevsMap没有的，说明要删掉这个接入点
                delExtIds.add(entry.getKey());
            }
        }

        //如果只在newSegDevsMap有而oldSegDevsMap没有，说明这个接入点是新增的
        for (Map.Entry<String, List<DevicePort>> entry : newSegDevsMap.entrySet()) {
            if (!oldSegDevsMap.containsKey(entry.getKey())) {
                addExtIds.add(entry.getKey());
            }
        }
    }

    /**
     * Example: now bound [g1, g2] and before [g2, g3] give add [g1] and delete [g3], with one
     * lookup for [g1, g2, g3]; g2 is in neither list and lands under TO_UPT_DATA.
     */
    private void optClassifyExts(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn,
                                 Map<String, List<ExternalGatewayDto>> extgatewaysMap)
            throws BaseException {
        List<String> deployExtIds = genBindVNExtIds(deployVn);
        List<String> deployedExtIds = genBindVNExtIds(deployedVn);

        IExternalGatewayService iExternalGatewayService =
                SpringBeanFactory.getBean(IExternalGatewayService.class);

        List<String> allExtIds = new ArrayList<>();
        List<String> addExtIds = new ArrayList<>();
        List<String> delExtIds = new ArrayList<>();
        for (String deployExtId : deployExtIds) {
            if (!deployedExtIds.contains(deployExtId)) {
                addExtIds.add(deployExtId);
            }
            allExtIds.add(deployExtId);
        }

        for (String deployedExtId : deployedExtIds) {
            if (!deployExtIds.contains(deployedExtId)) {
                delExtIds.add(deployedExtId);
                // An id from the previous binding joins the lookup list only when the current
                // binding lacks it, so ids bound on both sides are queried once.
                allExtIds.add(deployedExtId);
            }
        }

        List<ExternalGatewayDto> allExtDtos = iExternalGatewayService.queryExternalGatewayByIds(gid, allExtIds, true);
        List<ExternalGatewayDto> addExtDtos = new ArrayList<>();
        List<ExternalGatewayDto> delExtDtos = new ArrayList<>();
        List<ExternalGatewayDto> uncExtDtos = new ArrayList<>();
        for (ExternalGatewayDto externalGatewayDto : allExtDtos) {
            // Non-exclusive gateways are left out of all three lists.
            if (!VrfType.EXCLUSIVE.equals(externalGatewayDto.getVrfType())) {
                continue;
            }

            if (addExtIds.contains(externalGatewayDto.getId())) {
                addExtDtos.add(externalGatewayDto);
            } else if (delExtIds.contains(externalGatewayDto.getId())) {
                delExtDtos.add(externalGatewayDto);
            } else {
                // Any returned gateway that is in neither the add nor the delete list is treated
                // as unchanged.
                uncExtDtos.add(externalGatewayDto);
            }
        }

        extgatewaysMap.put(TO_UPT_DATA, uncExtDtos);
        extgatewaysMap.put(TO_ADD_DATA, addExtDtos);
        extgatewaysMap.put(TO_DEL_DATA, delExtDtos);
    }

    /**
     * Current gateway ids of a VN; a null VN or null binding list gives an empty list.
     */
    private List<String> genBindVNExtIds(VirtualNetWork deployVn) {
        return deployVn != null && deployVn.getExternalNetwork() != null
                    ? deployVn.getExternalNetwork().stream().map(ExternalNetwork::getExternalGateway)
                    .collect(Collectors.toList()) : new ArrayList<>();
    }

    private void delClassifyExts(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn,
                                 Map<String, List<ExternalGatewayDto>> extgatewaysMap)
            throws BaseException {
        // Same id extraction as genBindVNExtIds, applied to the last deployed VN only.
        List<String> deployedExtIds = deployedVn != null && deployedVn.getExternalNetwork() != null
                ? deployedVn.getExternalNetwork().stream().map(ExternalNetwork::getExternalGateway)
                .collect(Collectors.toList()) : new ArrayList<>();

        if (deployedExtIds.isEmpty()) {
            // Returns before the lookup, so the map gets no TO_DEL_DATA key at all.
            return;
        }

        IExternalGatewayService iExternalGatewayService =
                SpringBeanFactory.getBean(IExternalGatewayService.class);

        List<ExternalGatewayDto> allExtDtos = iExternalGatewayService
                .queryExternalGatewayByIds(gid, deployedExtIds, true);
        List<ExternalGatewayDto> delExtDtos = new ArrayList<>();
        for (ExternalGatewayDto externalGatewayDto : allExtDtos) {
            if (!VrfType.EXCLUSIVE.equals(externalGatewayDto.getVrfType())) {
                continue;
            }
            delExtDtos.add(externalGatewayDto);
        }

        extgatewaysMap.put(TO_DEL_DATA, delExtDtos);
    }

    /**
     * deleteBgp
     *
     * @param gid gid
     * @param vnId vn id
     * @return DataObject
     * @throws BaseException exception
     */
    public DataObject deleteBgp(String gid, String vnId) throws BaseException {
        // Undeploys the VN's BGP config. deployBgp also falls back to this when no exclusive
        // gateway remains.
        IBgpService iBgpService = SpringBeanFactory.getBean(IBgpService.class);
        return iBgpService.undeployBgpConfig(gid, vnId);
    }
}
