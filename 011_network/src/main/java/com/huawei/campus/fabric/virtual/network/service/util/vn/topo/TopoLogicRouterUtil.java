/*
 * Converts a virtual network's logical router into a topology element with its subnets and DHCP
 * group names, and provides the RPC queries for routers. logicRouterToDto picks the subnet source
 * by network type. For L3_VLAN networks the subnets come from the database and are kept only when
 * a device record of the network references the segment. For all other types they come from a
 * getLogicRouter RPC call for the router's id. In both paths, a subnet with DHCP enabled or in
 * relay mode is tagged with the name getDhcpName finds among the network's service resources.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.topo;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.LogicRouterElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoElementSubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic.routers.LogicRouter;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TopoLogicRouterUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoLogicRouterUtil.class);

    private TopoLogicRouterUtil() {

    }

    /**
     * Get the virtual network logical router.
     *
     * @param vnEntity vn entity
     * @param logicRouter logic router
     * @return logic router for dto
     * @throws DataAccessException data access exception
     */
    public static LogicRouterElementDto logicRouterToDto(VNEntity vnEntity, LogicRouter logicRouter)
        throws DataAccessException {
        // The DAO is created once here and shared by every subnet's DHCP lookup, whichever path
        // runs.
        LogicRouterElementDto elementDto = new LogicRouterElementDto();
        NetServiceResDao netSerDao = new NetServiceResDao();

        elementDto.setTopoNodeType(TopoNodeType.LOGICROUTER);
        elementDto.setId(logicRouter.getId().getValue());
        // The element is named after the virtual network, not the router, while the id and VRF
        // name come from the router.
        elementDto.setName(vnEntity.getName());
        elementDto.setVrfName(logicRouter.getVrfName().getValue());

        // Only L3_VLAN reads subnets from the local tables; every other network type, including a
        // null type, takes the RPC path.
        if (NetworkType.L3_VLAN.equals(vnEntity.getNetworkType())) {
            buildVlanNetSubnet(vnEntity, elementDto, netSerDao);
        } else {
            buildLogicSubnet(vnEntity, logicRouter, elementDto, netSerDao);
        }

        return elementDto;
    }

    /**
     * Fetches the router again by id to get its subnet list. When the query returns null or has no
     * subnets, setSubnets is never called and the element keeps its default subnets.
     */
    private static void buildLogicSubnet(VNEntity vnEntity, LogicRouter logicRouter, LogicRouterElementDto elementDto,
                                         NetServiceResDao netSerDao) throws DataAccessException {
        GetLogicRouterOutput getLogicRouterOutput = queryLogicRouterById(logicRouter.getId().getValue());
        LOGGER.info("Query logicRouter by logicRouter id, getLogicRouterOutput = {}", getLogicRouterOutput);

        if (getLogicRouterOutput != null && getLogicRouterOutput.getSubnets() != null) {
            List<Subnet> subnets = getLogicRouterOutput.getSubnets().getSubnet();
            if (!CollectionUtil.isCollectionEmpty(subnets)) {
                List<TopoElementSubnetDto> subnetDtos = new ArrayList<>();
                buildSubnet(vnEntity, netSerDao, subnets, subnetDtos);

                elementDto.setSubnets(subnetDtos);
            }
        }
    }

    /**
     * Appends one DTO per RPC subnet to subnetDtos in input order, copying the CIDR and gateway.
     * The DHCP lookup repeats for every DHCP-enabled subnet with the same arguments, so all such
     * subnets get the same group name.
     */
    private static void buildSubnet(VNEntity vnEntity, NetServiceResDao netSerDao, List<Subnet> subnets,
                                    List<TopoElementSubnetDto> subnetDtos) throws DataAccessException {
        for (Subnet subnet : subnets) {
            TopoElementSubnetDto subnetDto = new TopoElementSubnetDto();
            subnetDto.setIpPrefix(subnet.getCidr());
            subnetDto.setIp(subnet.getGateway());
            if (subnet.isEnableDhcp()) {
                subnetDto.setDhcpGroup(getDhcpName(vnEntity.getNetSerResIds(), vnEntity.getTenantId(), netSerDao));
            }
            subnetDtos.add(subnetDto);
        }
    }

    /**
     * Unlike the RPC path, this always sets a list on the element, and the list is empty when no
     * segment is deployed.
     */
    private static void buildVlanNetSubnet(VNEntity vnEntity, LogicRouterElementDto elementDto,
                                           NetServiceResDao netSerResDao) throws DataAccessException {
        // 获取所有子网
        List<SubnetSegmentEntity> segments = new SubnetSegmentDao().queryByVnId(vnEntity.getId());
        // 获取已部署的子网
        List<VNDeviceEntity> vnDevices = new VNDeviceDao().queryByVnId(vnEntity.getId());
        // Collecting into a set collapses segments that are deployed on several devices, so each
        // deployed segment yields one subnet. For example, segments s1, s2 and s3 with devices on
        // s1, s1 and s3 produce subnets for s1 and s3 only.
        Set<String> deployedSegs =
                vnDevices.stream().map(device -> device.getSegmentId()).collect(Collectors.toSet());

        List<TopoElementSubnetDto> subnetDtos = new ArrayList<>();
        for (SubnetSegmentEntity segment : segments) {
            if (deployedSegs.contains(segment.getId())) {
                TopoElementSubnetDto subnetDto = new TopoElementSubnetDto();
                subnetDto.setIpPrefix(segment.getSegment());
                subnetDto.setIp(segment.getGateway());
                // Here the DHCP group depends on the segment's DHCP mode being RELAY, not on an
                // enable flag.
                if (DhcpMode.RELAY.equals(segment.getDhcpMode())) {
                    subnetDto.setDhcpGroup(getDhcpName(vnEntity.getNetSerResIds(),
                            vnEntity.getTenantId(), netSerResDao));
                }
                subnetDto.setDnsIps(Arrays.asList(segment.getDnsIps()));
                subnetDtos.add(subnetDto);
            }
        }
        elementDto.setSubnets(subnetDtos);
    }

    /**
     * Returns the name of the last matching resource, in the order the DAO returns them, that has
     * any IPv4 or IPv6 DHCP server. It returns an empty string when none qualify or nothing
     * matches. For example, with resources A (no servers), B (IPv4 servers) and C (IPv6 servers),
     * the result is C's name.
     */
    private static String getDhcpName(final List<String> netSerIds, String tenantId, NetServiceResDao netServiceResDao)
        throws DataAccessException {
        String result = "";
        List<NetServiceResEntity> netSerEntities = netServiceResDao.queryByIds(netSerIds, tenantId);
        if (!CollectionUtil.isCollectionEmpty(netSerEntities)) {
            for (NetServiceResEntity entity : netSerEntities) {
                if (!CollectionUtil.isCollectionEmpty(entity.getDhcpServer())
                    || !CollectionUtil.isCollectionEmpty(entity.getDhcpServerV6())) {
                    result = entity.getName();
                }
            }
        }
        return result;
    }

    /**
     * Returns the single-router RPC output, or null when the service is missing, the call fails or
     * has no payload, or the wait throws. The caller treats null as having no subnets.
     */
    private static GetLogicRouterOutput queryLogicRouterById(String logicRouterId) {
        try {
            HuaweiAcIapiSvoLogicRoutersService logicRoutersService =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicRoutersService.class);
            if (null == logicRoutersService) {
                return null;
            }
            GetLogicRouterInputBuilder getLogicRouterInputBuilder = new GetLogicRouterInputBuilder();
            getLogicRouterInputBuilder.setLogicRouterId(logicRouterId);
            RpcResult<GetLogicRouterOutput> output = logicRoutersService
                    .getLogicRouter(getLogicRouterInputBuilder.build()).get();
            if (null != output && output.isSuccessful() && null != output.getResult()) {
                return output.getResult();
            }
        } catch (ExecutionException | InterruptedException | BusinessException e) {
            LOGGER.error("Failed to query logic router 4 internal exception.", e);
        }
        return null;
    }

    /**
     * Query the Logic Router for the vn id.
     *
     * @param vnId the vn id
     * @return the Logic Router list
     * @throws BaseException the exception
     */
    public static GetLogicRouterListOutput queryLogicRouter(String vnId)
        throws BaseException {
        // A missing router service raises BusinessException here, while failures of the call
        // itself end in a null return.
        HuaweiAcIapiSvoLogicRoutersService logicRoutersService =
            VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicRoutersService.class);
        if (null == logicRoutersService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        try {
            GetLogicRouterListInputBuilder getLogicRouterListInputBuilder = new GetLogicRouterListInputBuilder();
            // The virtual network id is passed as the app id, which scopes the router list to that
            // network.
            getLogicRouterListInputBuilder.setAppId(vnId);
            // 调接口获取逻辑路由list，若接口返回异常则返回null
            RpcResult<GetLogicRouterListOutput> output =
                    logicRoutersService
                            .getLogicRouterList(getLogicRouterListInputBuilder.build()).get();
            if (null != output && output.isSuccessful() && null != output.getResult()) {
                return output.getResult();
            } else {
                return null;
            }
        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("Failed to query logic router 4 internal exception.", e);
        }
        return null;
    }

}
