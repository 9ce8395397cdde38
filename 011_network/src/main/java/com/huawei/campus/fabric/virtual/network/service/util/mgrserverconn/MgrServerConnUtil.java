/*
 * Static helpers that wrap calls to other services: an RPC that reads security-access port VLAN
 * data, a builder that turns exported routes and a network element instance into static routes,
 * and a fabric lookup that returns a fabric's type. The methods share no state and can be called
 * in any order. Each failed remote call surfaces as a BaseException, and every failure path in
 * this file that raises a BusinessException uses the same internal error code.
 */
package com.huawei.campus.fabric.virtual.network.service.util.mgrserverconn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopPortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 封装接口调用
 */
public final class MgrServerConnUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrServerConnUtil.class);

    private MgrServerConnUtil() {
    }

    /**
     * 查询安全接入端口vlan信息
     *
     * @param gid Gtid
     * @param vnId 虚拟网络id
     * @return 查询到的端口vlan信息
     * @throws BaseException CommonInfoCodeUtil.conversionToBaseException
     */
    public static List<PortVlanInfo> getPortVlanInfo(String gid, String vnId) throws BaseException {
        LOGGER.info("Begin to get security access port vlan info. gid = {}, vnId = {}", gid, vnId);
        try {
            GetPortVlanInfoInputBuilder inputBuilder = new GetPortVlanInfoInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setVnId(vnId);
            // The RPC service is looked up on every call. future.get() then blocks with no timeout
            // until the answer arrives.
            Future<RpcResult<GetPortVlanInfoOutput>> future = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcCampusFabricSecuaccCmptService.class)
                    .getPortVlanInfo(inputBuilder.build());
            RpcResult<GetPortVlanInfoOutput> rpcResult = future.get();
            // A null result, an unsuccessful result and a result without payload all raise the
            // same business error, so callers cannot tell these three cases apart.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Get access port info fail. vnId : {}", vnId);
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult().getPortVlanInfo();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Get access port info fail. vnId = {}", vnId);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 根据查询到的路由信息，构造iapi请求静态路由
     *
     * @param backRoutes 查询到的路由信息
     * @param resEntity 网元实例信息
     * @param resDev 网元实例下挂的设备信息
     * @return 构造出来的静态路由
     */
    public static List<StaticRoute> buildStaticRouteInfo(List<ExportRouteEntity> backRoutes, NetServiceResEntity resEntity,
            NetServiceResDeviceEntity resDev) {
        // Builds one route per back route. Each sits in the instance's VRF, points at the route's
        // destination and uses the route's nexthop VRF as an instance nexthop. After the loop it
        // appends one extra route that leads from that nexthop VRF back toward the instance's
        // other-server prefixes.
        List<StaticRoute> staticRoutes = new ArrayList<>();
        for (ExportRouteEntity backRoute : backRoutes) {
            StaticRouteBuilder builder = new StaticRouteBuilder();
            builder.setId(backRoute.getId());
            builder.setSourceId(backRoute.getProducer());
            builder.setVrfName(resEntity.getVrfName());
            builder.setDestCidr(Arrays.asList(backRoute.getDestCidr()));
            NexthopInstanceBuilder nexthopBuilder = new NexthopInstanceBuilder();
            nexthopBuilder.setName(backRoute.getNexthopVrf());
            builder.setNexthopType(nexthopBuilder.build());
            staticRoutes.add(builder.build());
        }
        // backRoutes must hold at least one entry, otherwise get(0) throws
        // IndexOutOfBoundsException after the loop has run zero times. Only the first entry's
        // producer and nexthop VRF are used for the extra route, and the producer serves as both
        // its id and its source id.
        String vnId = backRoutes.get(0).getProducer();
        String vrfName = backRoutes.get(0).getNexthopVrf();
        StaticRouteBuilder builder = new StaticRouteBuilder();
        builder.setId(vnId);
        builder.setSourceId(vnId);
        builder.setVrfName(vrfName);
        builder.setDestCidr(resEntity.getOtherServer());
        NexthopPortBuilder nexthopBuilder = new NexthopPortBuilder();
        // The nexthop interface name is built from the device's interconnect VLAN. A VLAN of 100
        // gives "Vlanif100", and the peer IP on that VLAN is the gateway address.
        nexthopBuilder.setName("Vlanif" + resDev.getIntconVlan());
        nexthopBuilder.setIpaddress(resDev.getPeerIp());
        builder.setNexthopType(nexthopBuilder.build());
        staticRoutes.add(builder.build());
        return staticRoutes;
    }

    /**
     * 获取fabric类型
     *
     * @param fabricId Fabricid
     * @return FabricType
     * @throws BaseException 异常
     */
    public static FabricType geFabricType(String fabricId) throws BaseException {
        // Queries the fabric manager for a single fabric id and returns the type of the first
        // fabric in the answer. A null answer or an empty data list raises the same business error
        // used for failed RPCs.
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        FabricQueryDto input = new FabricQueryDto();
        input.setFabricIds(Arrays.asList(fabricId));
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            return output.getDataList().get(0).getType();
        } else {
            LOGGER.error("Get fabric rpc error.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

}
