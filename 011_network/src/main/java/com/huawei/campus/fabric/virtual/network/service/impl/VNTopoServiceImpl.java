/*
 * Builds the logical topology of one virtual network, and the details of a single element in it.
 * getVNTopo loads the network, then adds nodes to a shared list and an id-keyed map: logic routers
 * (none for L2 networks), then logic switches, then external networks. Logic switches come from
 * deployed subnet segments on VLAN networks and from the queried logic-switch list otherwise.
 * Links are then derived from the node list by L2 or L3 type. getVNTopoElementById maps a type
 * string to a node type, checks that external-network and logic-switch elements belong to the
 * network, then fills a one-element DTO by type. Helpers append into collections their caller
 * passes in instead of returning results.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNTopoService;
import com.huawei.campus.fabric.virtual.network.service.process.VNTopoProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.topo.TopoLogicRouterUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.topo.TopoLogicSwitchUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ExternalNetworkElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.LogicPortElementDeviceDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.LogicRouterElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.LogicSwitchElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoLinkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic.routers.LogicRouter;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 查询虚拟网络拓扑的实现
 *
 */
@Service
public class VNTopoServiceImpl implements IVNTopoService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNTopoServiceImpl.class);

    /**
     * 查询虚拟网络的拓扑结构
     *
     * @param vnId 虚拟网络ID
     * @param tenantId 租户ID
     * @return QueryVNTopoDto
     * @throws BaseException 数据库操作异常
     */
    @Override
    public QueryVNTopoDto getVNTopo(String vnId, String tenantId) throws BaseException {
        LOGGER.info("Logic Node by vn id");
        VNDao vnDao = new VNDao();
        // The lookup is scoped by both ids, so a network owned by another tenant also comes back
        // null and is reported as a missing "Virtual Network".
        VNEntity vnEntity = vnDao.queryById(vnId, tenantId);
        if (vnEntity == null) {
            LOGGER.error("Query VN failed for vn id not exist");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"Virtual Network"});
        }

        // Every generated node goes into both collections. The list becomes the response's node
        // array, in generation order. The map is filled alongside it and is only logged here.
        List<TopoNodeDto> topoNodeDtos = new ArrayList<>();
        Map<String, TopoNodeDto> topoNodeMap = new HashMap<>();

        // Call order fixes node order in the response: routers first, then switches, then external
        // networks. Link generation below reads only this list.
        generateLogicRouterNode(vnEntity, topoNodeDtos, topoNodeMap);
        generateLogicSwitchNode(vnEntity, topoNodeDtos, topoNodeMap);
        VNTopoProcess.INSTANCE.generateExternalNetworkNode(vnEntity, topoNodeDtos, topoNodeMap);

        LOGGER.info("Logic Node by vn id, topoNodeDtos = {}, topoNodeMap = {}", topoNodeDtos, topoNodeMap);

        List<TopoLinkDto> topoLinkDtos = new ArrayList<>();

        // Only the network type decides which link builder runs. Every type not classed as L2
        // takes the L3 path.
        if (NetworkTypeUtil.isL2Network(vnEntity.getNetworkType())) {
            VNTopoProcess.INSTANCE.generateL2LogicLink(topoNodeDtos, topoLinkDtos);
        } else {
            VNTopoProcess.INSTANCE.generateL3LogicLink(topoNodeDtos, topoLinkDtos);
        }

        LOGGER.info("Logic Node by vn id, topoNodeDtos = {}, topoNodeMap = {}", topoNodeDtos, topoNodeMap);
        QueryVNTopoDto queryVNTopoDto = new QueryVNTopoDto();
        queryVNTopoDto.setNodes(topoNodeDtos);
        queryVNTopoDto.setLinks(topoLinkDtos);
        queryVNTopoDto.setNetworkType(vnEntity.getNetworkType());

        return queryVNTopoDto;

    }

    /**
     * All subnet segments of the network are loaded once here and handed to whichever branch
     * matches the network type.
     */
    private void generateLogicSwitchNode(VNEntity vnEntity, List<TopoNodeDto> topoNodeDtos,
        Map<String, TopoNodeDto> topoNodeMap) throws BaseException {
        List<SubnetSegmentEntity> segments = new SubnetSegmentDao().queryByVnId(vnEntity.getId());

        if (NetworkTypeUtil.isVlanNet(vnEntity.getNetworkType())) {
            generateNodeForVlan(vnEntity, topoNodeDtos, topoNodeMap, segments);
        } else {
            generateNodeForVxlan(vnEntity, topoNodeDtos, topoNodeMap, segments);
        }
    }

    // 仅展示已部署到设备的网段
    private void generateNodeForVlan(VNEntity vnEntity, List<TopoNodeDto> topoNodeDtos,
        Map<String, TopoNodeDto> topoNodeMap, List<SubnetSegmentEntity> segments) throws DataAccessException {
        // A segment counts as deployed when at least one VN-device row names it. For example,
        // segments A, B and C with device rows for A, A and C yield nodes A and C, in segment
        // order.
        List<VNDeviceEntity> vnDevices = new VNDeviceDao().queryByVnId(vnEntity.getId());
        Set<String> deployedSegs =
            vnDevices.stream().map(VNDeviceEntity::getSegmentId).collect(Collectors.toSet());
        for (SubnetSegmentEntity segment : segments) {
            if (!deployedSegs.contains(segment.getId())) {
                continue;
            }

            TopoNodeDto topoNodeDto = new TopoNodeDto();
            // The node id is the segment id. This is the id that checkElementInVN and
            // genVlanNetLogicSwitch later accept as an element id for VLAN networks.
            topoNodeDto.setId(segment.getId());
            String name = TopoLogicSwitchUtil.genarateSegmentName(segment);
            topoNodeDto.setName(name);
            topoNodeDto.setTopoNodeType(TopoNodeType.LOGICSWITCH);
            topoNodeDtos.add(topoNodeDto);
            topoNodeMap.put(topoNodeDto.getId(), topoNodeDto);
        }
    }

    private void generateNodeForVxlan(VNEntity vnEntity, List<TopoNodeDto> topoNodeDtos,
        Map<String, TopoNodeDto> topoNodeMap, List<SubnetSegmentEntity> segments) throws BaseException {
        // The map stays null when there are no segments; switch names then come from the switch
        // itself. Collectors.toMap throws IllegalStateException if two segments share an id, so
        // segment ids must be unique per network.
        Map<String, SubnetSegmentEntity> segMap = null;
        if (!CollectionUtil.isCollectionEmpty(segments)) {
            segMap =
            segments.stream().collect(Collectors.toMap(SubnetSegmentEntity::getId, entity -> entity));
        }

        GetLogicSwitchOutput logicSwitchOutput = TopoLogicSwitchUtil.queryLogicSwitchList(vnEntity.getId());
        LOGGER.info("Logic Node by vn id, logicSwitchOutput = {}", logicSwitchOutput);
        // A null result or a total count of zero adds no switch nodes, and the method returns
        // without touching the collections.
        if (logicSwitchOutput == null || logicSwitchOutput.getTotalNum() == 0) {
            return;
        }

        List<LogicSwitch> logicSwitchs = logicSwitchOutput.getLogicSwitch();

        for (LogicSwitch lsw : logicSwitchs) {
            TopoNodeDto topoNodeDto = new TopoNodeDto();
            topoNodeDto.setId(lsw.getId().getValue());
            String name = lsw.getName().getValue();
            // Whenever any segment exists, the switch's own name is replaced by the name built
            // from the segment whose id equals the switch id. Switch ids are therefore looked up
            // as segment ids.
            if (segMap != null) {
                SubnetSegmentEntity segment = segMap.get(topoNodeDto.getId());
                name = TopoLogicSwitchUtil.genarateSegmentName(segment);
            }
            topoNodeDto.setName(name);
            topoNodeDto.setTopoNodeType(TopoNodeType.LOGICSWITCH);
            topoNodeDtos.add(topoNodeDto);
            topoNodeMap.put(topoNodeDto.getId(), topoNodeDto);
        }
    }

    private void generateLogicRouterNode(VNEntity vnEntity, List<TopoNodeDto> topoNodeDtos,
        Map<String, TopoNodeDto> topoNodeMap) throws BaseException {
        // L2 networks have no routing layer, so no router nodes are produced, which matches the L2
        // link path in getVNTopo.
        if (NetworkTypeUtil.isL2Network(vnEntity.getNetworkType())) {
            return;
        }

        GetLogicRouterListOutput logicRouterListOutput = TopoLogicRouterUtil.queryLogicRouter(vnEntity.getId());

        LOGGER.info("Logic Node by vn id, logicRouterListOutput = {}", logicRouterListOutput);
        if (logicRouterListOutput == null || logicRouterListOutput.getTotalNum() == 0) {
            return;
        }

        List<LogicRouter> logicRouters = logicRouterListOutput.getLogicRouter();
        logicRouters.forEach(router -> {
            TopoNodeDto topoNodeDto = new TopoNodeDto();
            topoNodeDto.setId(router.getId().getValue());
            // Each router node is labelled with the virtual network's name, not with a name from
            // the router record.
            topoNodeDto.setName(vnEntity.getName());
            topoNodeDto.setTopoNodeType(TopoNodeType.LOGICROUTER);
            topoNodeDtos.add(topoNodeDto);
            topoNodeMap.put(topoNodeDto.getId(), topoNodeDto);
        });

    }

    /**
     * 根据查询虚拟网络拓扑元素的具体详情
     *
     * @param vnId 虚拟网络ID
     * @param elementId 虚拟网络的元素ID
     * @param type 虚拟网络的元素Type
     * @param tenantId 租户ID
     * @return QueryVNTopoElementDto
     * @throws BaseException 数据库操作异常
     */
    @Override
    public QueryVNTopoElementDto getVNTopoElementById(String vnId, String elementId, String type, String tenantId)
        throws BaseException {
        LOGGER.info("Query virtual network topo begin");
        VNDao vnDao = new VNDao();
        VNEntity vnEntity = vnDao.queryById(vnId, tenantId);
        if (vnEntity == null) {
            LOGGER.error("Query VN failed for vn id not exist");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                new String[] {"Virtual Network"});
        }

        // Only the four exact upper-case names are accepted. Any other string maps to null and is
        // rejected below as an invalid "Logic Object Type".
        TopoNodeType topoNodeType = calculateNodeType(type);
        if (topoNodeType == null) {
            LOGGER.error("Query VN failed for type error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                new String[] {"Logic Object Type"});
        }

        // Membership is verified only for external-network and logic-switch types. Router and port
        // ids pass through unchecked.
        checkElementInVN(vnEntity, elementId, topoNodeType);

        QueryVNTopoElementDto queryVNTopoElementDto = new QueryVNTopoElementDto();
        queryVNTopoElementDto.setTopoNodeType(topoNodeType);
        queryVNTopoElementDto.setNetworkType(vnEntity.getNetworkType());
        // A LOGICPORT type matches none of these branches. Its DTO is returned with only the node
        // type and network type set.
        if (TopoNodeType.EXTERNALNETWORK.equals(topoNodeType)) {
            generateExternalNetworkTopo(elementId, queryVNTopoElementDto);
        } else if (TopoNodeType.LOGICROUTER.equals(topoNodeType)) {
            // All routers of the network are fetched. convertLogicRouter then keeps only those
            // whose id equals elementId, so an unknown router id gives an empty router list rather
            // than an error.
            GetLogicRouterListOutput logicRouterListOutput = TopoLogicRouterUtil.queryLogicRouter(vnId);
            List<LogicRouterElementDto> logicRouterElements = new ArrayList<>();

            LOGGER.info("Query logicRouter by vn id, logicRouterListOutput = {}", logicRouterListOutput);
            convertLogicRouter(vnEntity, elementId, logicRouterListOutput, logicRouterElements);

            LOGGER.info("Query logicPort by vn id, logicRouterElements = {}", logicRouterElements);
            queryVNTopoElementDto.setLogicRouters(logicRouterElements);
        } else if (TopoNodeType.LOGICSWITCH.equals(topoNodeType)) {
            List<LogicSwitchElementDto> logicSwitchElements = new ArrayList<>();
            // VLAN networks describe the switch from the subnet segment table. Other types query
            // the logic switch by id.
            if (NetworkTypeUtil.isVlanNet(vnEntity.getNetworkType())) {
                genVlanNetLogicSwitch(elementId, vnEntity, logicSwitchElements);
            } else {
                convertLogicSwitch(elementId, logicSwitchElements);
            }

            LOGGER.info("Query logicPort by vn id, logicSwitchElements = {}", logicSwitchElements);
            queryVNTopoElementDto.setLogicSwitchs(logicSwitchElements);
        }

        return queryVNTopoElementDto;
    }

    /**
     * Builds the set of ids that getVNTopo would show for the given type, then rejects elementId
     * if it is absent. For VLAN networks every segment of the network is accepted, not only
     * deployed ones.
     */
    private void checkElementInVN(VNEntity vnEntity, String elementId, TopoNodeType topoNodeType)
        throws BaseException {
        Set<String> elementIds = new HashSet<>();
        if (TopoNodeType.EXTERNALNETWORK.equals(topoNodeType)) {
            Map<String, TopoNodeDto> externalNodeMap = new HashMap<>();
            // External-network node generation is reused with a throwaway list. Only the keys of
            // the resulting map are needed as valid ids.
            VNTopoProcess.INSTANCE.generateExternalNetworkNode(vnEntity, new ArrayList<>(), externalNodeMap);
            elementIds.addAll(externalNodeMap.keySet());
        } else if (TopoNodeType.LOGICSWITCH.equals(topoNodeType)) {
            if (NetworkTypeUtil.isVlanNet(vnEntity.getNetworkType())) {
                List<SubnetSegmentEntity> vnSegments = new SubnetSegmentDao().queryByVnId(vnEntity.getId());
                if (vnSegments != null) {
                    vnSegments.forEach(segment -> elementIds.add(segment.getId()));
                }
            } else {
                GetLogicSwitchOutput logicSwitchOutput = TopoLogicSwitchUtil.queryLogicSwitchList(vnEntity.getId());
                if (logicSwitchOutput != null && logicSwitchOutput.getLogicSwitch() != null) {
                    logicSwitchOutput.getLogicSwitch().forEach(lsw -> elementIds.add(lsw.getId().getValue()));
                }
            }
        } else {
            // Types other than external network and logic switch skip the membership check
            // entirely.
            return;
        }

        if (!elementIds.contains(elementId)) {
            LOGGER.error("Query VN element failed for element not exist in vn");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                new String[] {"Logic Object"});
        }
    }

    /**
     * The segment is read directly by elementId, which checkElementInVN has already matched
     * against this network's segments.
     */
    private void genVlanNetLogicSwitch(String elementId, VNEntity vnEntity,
        List<LogicSwitchElementDto> logicSwitchElements) throws DataAccessException, BusinessException {
        LogicSwitchElementDto elementDto = new LogicSwitchElementDto();
        SubnetSegmentEntity segments = new SubnetSegmentDao().queryById(elementId);
        elementDto.setTopoNodeType(TopoNodeType.LOGICSWITCH);
        elementDto.setId(segments.getId());
        elementDto.setVlan(segments.getVlan());
        // The display name joins the network name and the segment VLAN with an underscore. For
        // example, network "campus" with VLAN 100 gives "campus_100".
        elementDto.setName(vnEntity.getName() + "_" + segments.getVlan());

        List<String> subnet = new ArrayList<>();
        subnet.add(segments.getSegment());
        elementDto.setSubnet(subnet);
        logicSwitchElements.add(elementDto);
        // Device lookup runs after the DTO is added to the list. It may overwrite the VLAN set
        // above with the VLAN from the segment's first device row.
        genSwitchDevices(elementDto, segments.getId());
    }

    /**
     * Resolves devices in two steps: VN-device rows for the segment give device ids, and those ids
     * are then looked up as fabric devices. Either step returning nothing leaves devices and VLAN
     * unchanged on the DTO.
     */
    private void genSwitchDevices(LogicSwitchElementDto elementDto, String segmentId) throws DataAccessException {
        List<VNDeviceEntity> vNDevices = new VNDeviceDao().queryBySegmentId(segmentId);
        if (CollectionUtil.isCollectionEmpty(vNDevices)) {
            return;
        }

        // Duplicate device ids from several rows are kept in this list. The result therefore
        // depends on how the fabric query treats repeats.
        List<String> deviceIds =
            vNDevices.stream().map(VNDeviceEntity::getDeviceId).collect(Collectors.toList());
        List<FabricDeviceEntity> devices =
            VNCommonUtil.queryDevInFabricByIdAndRole(null, deviceIds, null);
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return;
        }

        List<LogicPortElementDeviceDto> deviceDtos = new ArrayList<>();
        for (FabricDeviceEntity device : devices) {
            LogicPortElementDeviceDto deviceDto = new LogicPortElementDeviceDto();
            deviceDto.setId(device.getId());
            deviceDto.setName(device.getName());
            deviceDtos.add(deviceDto);
        }

        // The VLAN is taken from the first device row only, and only once at least one fabric
        // device was found.
        elementDto.setVlan(vNDevices.get(0).getVlan());

        elementDto.setDevices(deviceDtos);
    }

    private void generateExternalNetworkTopo(String elementId, QueryVNTopoElementDto queryVNTopoElementDto)
        throws BaseException, ValidatorException {
        List<ExternalNetworkElementDto> externalNetworks = new ArrayList<>();
        ExternalGatewayDto input = new ExternalGatewayDto();
        input.setId(elementId);

        // The external gateway service is obtained from the Spring context on each call rather
        // than injected.
        ExternalGatewayDto output =
            SpringBeanFactory.getBean(IExternalGatewayService.class).queryExternalGatewayById(null, input);
        if (null != output) {
            ExternalNetworkElementDto externalNetworkElementDto = new ExternalNetworkElementDto();
            externalNetworkElementDto.setId(output.getId());
            externalNetworkElementDto.setName(output.getName());
            // The gateway's name fills both the element name and the gateway name field.
            externalNetworkElementDto.setGatewayName(output.getName());
            externalNetworks.add(externalNetworkElementDto);
        }

        // The list is always set, so a gateway that is not found yields an empty external-network
        // list rather than a null one.
        queryVNTopoElementDto.setExternalNetworks(externalNetworks);
    }

    private void convertLogicSwitch(String elementId, List<LogicSwitchElementDto> logicSwitchElements)
        throws BaseException {
        // Only a non-null switch result produces an element. Otherwise the caller's list stays
        // empty.
        LogicSwitch logicSwitchOutput = TopoLogicSwitchUtil.queryLogicSwitch(elementId);

        if (logicSwitchOutput != null) {
            LogicSwitchElementDto elementDto = TopoLogicSwitchUtil.logicSwitchToDto(logicSwitchOutput);
            logicSwitchElements.add(elementDto);
            // The switch id is passed as the segment id for the device lookup, following the same
            // id correspondence used when naming VXLAN switch nodes.
            genSwitchDevices(elementDto, elementId);
        }
    }

    /**
     * Matching is exact and case-sensitive; for example, "logicrouter" returns null. A null type
     * argument is not handled by a case of its own.
     */
    private TopoNodeType calculateNodeType(String type) {
        switch (type) {
            case "EXTERNALNETWORK":
                return TopoNodeType.EXTERNALNETWORK;
            case "LOGICROUTER":
                return TopoNodeType.LOGICROUTER;
            case "LOGICSWITCH":
                return TopoNodeType.LOGICSWITCH;
            case "LOGICPORT":
                return TopoNodeType.LOGICPORT;
            default:
                return null;
        }
    }

    private void convertLogicRouter(VNEntity vnEntity, String elementId,
        GetLogicRouterListOutput logicRouterListOutput, List<LogicRouterElementDto> logicRouterElements)
        throws DataAccessException {

        // A null output or a zero total adds nothing, matching the early exit used when building
        // router nodes.
        if (logicRouterListOutput == null || logicRouterListOutput.getTotalNum() == 0) {
            return;
        }

        List<LogicRouter> logicRouters = logicRouterListOutput.getLogicRouter();
        // Every router whose id equals elementId is converted and appended, so the list holds one
        // entry per matching router and none when no router matches.
        for (LogicRouter router : logicRouters) {
            if (!router.getId().getValue().equals(elementId)) {
                continue;
            }

            LogicRouterElementDto elementDto = TopoLogicRouterUtil.logicRouterToDto(vnEntity, router);
            logicRouterElements.add(elementDto);
        }
    }
}
