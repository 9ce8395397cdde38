/*
 * Builds the nodes and links of a virtual network's topology view, filling lists the caller owns.
 * generateExternalNetworkNode appends one EXTERNALNETWORK node for each external gateway it can
 * resolve, and the link builders then read those nodes, so it must run first. For layer 2, every
 * node is linked to the external node at the end of the list. For layer 3, each logical switch and
 * external network node is linked to the router expected at index 0.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoLinkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoLinkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * 类的描述信息 虚拟网络拓扑图连接关系的枚举类
 *
 */
public enum VNTopoProcess {
    /**
     * 虚拟网络拓扑图连接关系枚举类
     */
    INSTANCE;

    /**
     * 虚拟网络的二层网络拓扑图，网络和外部网络之间的关系
     *
     * @param topoNodeDtos 拓扑节点信息
     * @param topoLinkDtos 虚拟网络和外部网络之间的关系
     */
    public void generateL2LogicLink(List<TopoNodeDto> topoNodeDtos, List<TopoLinkDto> topoLinkDtos) {
        // Size is read before the emptiness test, but get(topoNodeSize - 1) is only reached for a
        // non-empty list because || short-circuits.
        int topoNodeSize = topoNodeDtos.size();
        if (topoNodeDtos.isEmpty()
            || (TopoNodeType.EXTERNALNETWORK != topoNodeDtos.get(topoNodeSize - 1).getTopoNodeType())) {
            return;
        }

        // Only the last node is taken as the external peer. With nodes [A, B, E] where E is
        // external, links A-E and B-E are added; an external node earlier in the list is linked to
        // E like any other node.
        TopoNodeDto peerTopoNode = topoNodeDtos.get(topoNodeSize - 1);
        for (int index = 0; index < topoNodeSize - 1; index++) {
            TopoLinkDto topoLinkDto = new TopoLinkDto();
            topoLinkDto.setLocalNodeId(topoNodeDtos.get(index).getId());
            topoLinkDto.setPeerNodeId(peerTopoNode.getId());
            topoLinkDto.setTopoLinkType(TopoLinkType.ROUTEREXTERNALNETWORK);
            topoLinkDtos.add(topoLinkDto);
        }
    }

    /**
     * 虚拟网络的三层网络拓扑图，虚拟子网，虚拟网络和外部网络之间的关系
     *
     * @param topoNodeDtos 拓扑节点信息，第一个为路由器节点
     * @param topoLinkDtos 生成的拓扑连接
     */
    public void generateL3LogicLink(List<TopoNodeDto> topoNodeDtos, List<TopoLinkDto> topoLinkDtos) {
        // With only the router, or no node at all, there is nothing to link.
        if (topoNodeDtos.size() <= 1) {
            return;
        }

        TopoNodeDto routerNodeDto = topoNodeDtos.get(0);
        // Index 0 is visited as well but skipped unless its type is LOGICSWITCH or
        // EXTERNALNETWORK; each kept node adds one link toward the router.
        for (TopoNodeDto topoNodeDto : topoNodeDtos) {
            if (!TopoNodeType.LOGICSWITCH.equals(topoNodeDto.getTopoNodeType())
                && !TopoNodeType.EXTERNALNETWORK.equals(topoNodeDto.getTopoNodeType())) {
                continue;
            }
            TopoLinkDto topoLinkDto = new TopoLinkDto();
            topoLinkDto.setLocalNodeId(topoNodeDto.getId());
            topoLinkDto.setPeerNodeId(routerNodeDto.getId());
            // If the node at index 0 is not a LOGICROUTER, the type comes back null and the link
            // is still added.
            topoLinkDto.setTopoLinkType(calculateLinkType(topoNodeDto, routerNodeDto));
            topoLinkDtos.add(topoLinkDto);
        }
    }

    /**
     * 虚拟网络关联的外部网关拓扑信息
     *
     * @param vn vn实体类
     * @param topoNodeDtos 拓扑节点信息
     * @param externalParvarateInterface 节点id到拓扑节点的映射
     * @throws BaseException 查询外部网关异常
     */
    public void generateExternalNetworkNode(VNEntity vn, List<TopoNodeDto> topoNodeDtos,
        Map<String, TopoNodeDto> externalParvarateInterface) throws BaseException {
        // A layer-3 network holding only its router node gets no external node, matching the early
        // return in generateL3LogicLink.
        if ((NetworkTypeUtil.isL3Network(vn.getNetworkType())) && (topoNodeDtos.size() <= 1)) {
            return;
        }

        // Without gateway ids there is nothing to look up, and the Spring bean is never fetched.
        if (CollectionUtil.isArrayEmpty(vn.getExternalgatewayIds())) {
            return;
        }
        IExternalGatewayService externalGatewayService =
            SpringBeanFactory.getBean(IExternalGatewayService.class);

        for (String externalId : vn.getExternalgatewayIds()) {
            ExternalGatewayDto queryInput = new ExternalGatewayDto();
            // Only the part before the first underscore is used as the lookup id, so a stored
            // entry gw1_a looks up gw1.
            queryInput.setId(externalId.split("_")[0]);
            ExternalGatewayDto infoDto = externalGatewayService.queryExternalGatewayById(null, queryInput);
            // A gateway id that cannot be resolved is skipped and adds no node; the remaining ids
            // are still processed.
            if (null == infoDto) {
                continue;
            }
            TopoNodeDto topoNodeDto = new TopoNodeDto();
            topoNodeDto.setId(infoDto.getId());
            topoNodeDto.setName(infoDto.getName());
            topoNodeDto.setTopoNodeType(TopoNodeType.EXTERNALNETWORK);
            topoNodeDtos.add(topoNodeDto);
            // The node goes into both the list and the id-keyed map; a repeated gateway adds a
            // second list entry, while the map keeps only the latest node.
            externalParvarateInterface.put(topoNodeDto.getId(), topoNodeDto);
        }
    }

    /**
     * The order of the two nodes does not matter: router with external network gives
     * ROUTEREXTERNALNETWORK, router with switch gives ROUTERSWITCH, and any other pairing gives
     * null.
     */
    private TopoLinkType calculateLinkType(TopoNodeDto localNodeDto, TopoNodeDto peerTopoNode) {
        if (TopoNodeType.EXTERNALNETWORK.equals(localNodeDto.getTopoNodeType())
            && TopoNodeType.LOGICROUTER.equals(peerTopoNode.getTopoNodeType())) {
            return TopoLinkType.ROUTEREXTERNALNETWORK;
        }
        if (TopoNodeType.EXTERNALNETWORK.equals(peerTopoNode.getTopoNodeType())
            && TopoNodeType.LOGICROUTER.equals(localNodeDto.getTopoNodeType())) {
            return TopoLinkType.ROUTEREXTERNALNETWORK;
        }
        if (TopoNodeType.LOGICROUTER.equals(localNodeDto.getTopoNodeType())
            && TopoNodeType.LOGICSWITCH.equals(peerTopoNode.getTopoNodeType())) {
            return TopoLinkType.ROUTERSWITCH;
        }
        if (TopoNodeType.LOGICROUTER.equals(peerTopoNode.getTopoNodeType())
            && TopoNodeType.LOGICSWITCH.equals(localNodeDto.getTopoNodeType())) {
            return TopoLinkType.ROUTERSWITCH;
        }
        return null;
    }
}
