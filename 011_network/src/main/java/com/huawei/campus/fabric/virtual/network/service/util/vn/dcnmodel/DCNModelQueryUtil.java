/*
 * Reads the DCN logical model from two kinds of source. RPC services looked up through
 * VirtualNetworkServiceProvider supply logic networks, logic switches and logic routers; DAOs
 * supply subnets, logic ports and router connections. The RPC queries block on Future.get(). Most
 * of them wrap InterruptedException and ExecutionException in BusinessException, but
 * getlogicRouterUpdateOutput passes them on to its caller. That method fetches the router and then
 * runs fillSubnetDescInfo, which rewrites the router's subnet list in place with descriptions from
 * SubnetDao. The class holds only constants, so calls share no mutable state.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.connection.RouterConnectionDao;
import com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.port.logicport.LogicPortDao;
import com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.subnet.SubnetDao;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.connection.RouterConnectionDBEntity;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.subnet.SubnetDBEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.GetLogicNetworkListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.GetLogicNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.HuaweiAcIapiSvoLogicNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.LogicNetwork;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.SubnetBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询DCN逻辑模型
 *
 */
public final class DCNModelQueryUtil {
    private static final Logger log = LoggerFactory.getLogger(DCNModelQueryUtil.class);
    private static final String GET_LSW_FAILED_MESSAGE = "Get DCN logic switch failed.";
    /**
     * Page size for the single-switch query, and the fallback page size for the list query when
     * the caller passes zero or less.
     */
    private static final Long MAX_SEGMENTS = 300L;

    private DCNModelQueryUtil() {
    }

    /**
     * 查询逻辑网络
     *
     * @param vnId 虚网ID
     * @return 逻辑网络
     * @throws BaseException 调用DCN失败异常
     */
    public static LogicNetwork queryLogicNetwork(String vnId) throws BaseException {
        try {
            GetLogicNetworkListInputBuilder inputBuilder = new GetLogicNetworkListInputBuilder()
                    .setId(Uuid.getDefaultInstance(vnId));
            RpcResult<GetLogicNetworkListOutput> rpcResult = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcIapiSvoLogicNetworkService.class)
                    .getLogicNetworkList(inputBuilder.build()).get();
            // A null result, an unsuccessful reply, a null output and an empty list all become
            // null with a warning. A null return therefore does not distinguish "not found" from a
            // failed reply; only a thrown BusinessException signals that the call itself failed.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()
                    || CollectionUtil.isCollectionEmpty(rpcResult.getResult().getLogicNetwork())) {
                log.warn("Get DCN logic network empty.");
                return null;
            }
            // Only the first logic network in the reply is returned.
            return rpcResult.getResult().getLogicNetwork().get(0);
        } catch (InterruptedException | ExecutionException e) {
            throw new BusinessException("Get DCN logic network failed.", e);
        }
    }

    /**
     * 查询逻辑交换机详细信息
     *
     * @param segmentId 查询的逻辑交换机ID
     * @return 逻辑交换机
     * @throws BaseException 调用DCN失败异常
     */
    public static LogicSwitch queryLogicSwitch(String segmentId) throws BaseException {
        try {
            // The query is made by logic switch id with a page size of 300, and only the first
            // match is returned below.
            GetLogicSwitchInputBuilder builder = new GetLogicSwitchInputBuilder().setLogicSwitchId(segmentId);
            builder.setPageSize(MAX_SEGMENTS);
            RpcResult<GetLogicSwitchOutput> rpcResult = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class)
                    .getLogicSwitch(builder.build()).get();
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()
                    || CollectionUtil.isCollectionEmpty(rpcResult.getResult().getLogicSwitch())) {
                log.warn("Get DCN logic switch empty. ");
                return null;
            }
            return rpcResult.getResult().getLogicSwitch().get(0);
        } catch (InterruptedException | ExecutionException e) {
            throw new BusinessException(GET_LSW_FAILED_MESSAGE, e);
        }
    }

    /**
     * 查询逻辑交换机列表
     *
     * @param vnId 虚网ID
     * @param size 每页大小
     * @return  逻辑交换机列表
     * @throws BaseException 调用DCN失败异常
     */
    public static List<LogicSwitch> queryLogicSwitches(String vnId, Long size) throws BaseException {
        try {
            HuaweiAcIapiSvoLogicSwitchsService serviceForRpc
                    = VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class);
            GetLogicSwitchInputBuilder input = new GetLogicSwitchInputBuilder().setAppId(vnId);
            // A size of zero or less falls back to 300; for example, 0 becomes 300 and 50 stays
            // 50.
            input.setPageSize(size <= 0 ? MAX_SEGMENTS : size);
            Future<RpcResult<GetLogicSwitchOutput>> logicSwitch = serviceForRpc.getLogicSwitch(input.build());
            // The Future is read twice; a completed Future returns the same result both times. On
            // success the reply's switch list is returned as is, while an unsuccessful reply gives
            // a new empty list rather than null.
            if (logicSwitch.get().isSuccessful()) {
                return logicSwitch.get().getResult().getLogicSwitch();
            }
            log.warn("Get DCN logic switch empty.");
            return new ArrayList<>();
        } catch (InterruptedException | ExecutionException e) {
            throw new BusinessException(GET_LSW_FAILED_MESSAGE, e);
        }
    }

    /**
     * 查询得到逻辑路由器的更新信息
     *
     * @param subnetId 逻辑路由器ID
     * @return 查询得到的路由信息
     * @throws InterruptedException 中断异常
     * @throws ExecutionException RPC异常
     * @throws BusinessException 业务异常
     */
    public static GetLogicRouterOutput getlogicRouterUpdateOutput(String subnetId) throws InterruptedException,
        ExecutionException, BusinessException {
        // The parameter named subnetId is sent as the logic router id.
        GetLogicRouterInputBuilder input = new GetLogicRouterInputBuilder().setLogicRouterId(subnetId);
        final GetLogicRouterOutput logicRouter = VirtualNetworkServiceProvider
            .getServiceForRpc(HuaweiAcIapiSvoLogicRoutersService.class)
            .getLogicRouter(input.build())
            .get()
            .getResult();
        // Descriptions are merged into the same output object that is returned, so the caller
        // receives the mutated instance.
        fillSubnetDescInfo(subnetId, logicRouter);
        return logicRouter;
    }

    /**
     * Leaves the output untouched when it or its subnet list is null or empty. Otherwise, every
     * subnet that has a database record with the same id is removed and re-added at the end as a
     * copy carrying that record's description. For example, subnets [A, B, C] with records for A
     * and C become [B, A', C']. The output's subnet list must support iterator removal and addAll.
     */
    private static void fillSubnetDescInfo(String subnetId, final GetLogicRouterOutput logicRouter) {
        if (null == logicRouter || null == logicRouter.getSubnets()
                || CollectionUtil.isCollectionEmpty(logicRouter.getSubnets().getSubnet())) {
            return;
        }
        List<SubnetDBEntity> subnetDBEntityList = getLogicRouteFromDCN(subnetId);
        // Collectors.toMap throws IllegalStateException if two database rows share an id.
        Map<String, SubnetDBEntity> dcnSubnetMap = subnetDBEntityList.stream().collect(
                Collectors.toMap(SubnetDBEntity::getId, Function.identity()));
        List<Subnet> tempSubnets = new ArrayList<>();
        Iterator<Subnet> subnetIterator = logicRouter.getSubnets().getSubnet().iterator();
        while (subnetIterator.hasNext()) {
            Subnet sub = subnetIterator.next();
            if (dcnSubnetMap.containsKey(sub.getId().getValue())) {
                tempSubnets.add(
                        new SubnetBuilder(sub)
                                .setDescription(dcnSubnetMap.get(sub.getId().getValue()).getDescription()).build());
                // Removal goes through the iterator, and the rebuilt copies are added only after
                // the loop, so the list is never structurally changed during iteration.
                subnetIterator.remove();
            }
        }
        logicRouter.getSubnets().getSubnet().addAll(tempSubnets);
    }

    /**
     * 从DCN查询子网详情
     *
     * @param subnetId 逻辑路由器ID
     * @return 子网实体列表
     */
    public static List<SubnetDBEntity> getLogicRouteFromDCN(String subnetId) {
        // A DataAccessException is logged and turned into an empty list, so callers cannot tell a
        // database error from a router with no subnets.
        try {
            return new SubnetDao().querySubnetByRouterId(subnetId);
        } catch (DataAccessException e) {
            log.error("Get DCN logic route error.");
        }
        return new ArrayList<>();
    }

    /**
     * 从DCN查询逻辑端口信息
     *
     * @param gid 网络ID
     * @param segment VN子网段信息
     * @return 逻辑端口列表
     * @throws BaseException 数据库访问异常时抛出该异常
     */
    public static List<LogicPortDBEntity> getLogicPortsBySegment(String gid, SubnetSegmentEntity segment)
        throws BaseException {
        // A null segment returns an empty list without touching the database.
        if (null == segment) {
            return new ArrayList<>();
        }
        try {
            // Positional parameters: ?0 is bound to the segment id, matched against the logic
            // switch id, and ?1 to the segment's virtual network id. Only ports whose createType
            // is null are returned.
            String sql = " from LogicPortDBEntity port where port.logicSwitchId = ?0 "
                + "and port.logicNetworkId = ?1 and port.createType is null ";
            // The DAO is built with gid, and gid is passed to find as well.
            return new LogicPortDao(gid).find(gid, sql, new Object[] {segment.getId(), segment.getVirtualNetworkId()});
        } catch (DataAccessException e) {
            log.error("Get DCN logic port error.");
            throw e;
        }
    }

    /**
     * 从DCN查询逻辑端口信息
     *
     * @param vnId 虚拟网络ID
     * @param swIds 子网段ID列表
     * @return 逻辑端口列表
     * @throws BaseException 数据库访问异常时抛出该异常
     */
    public static List<LogicPortDBEntity> getLogicPortsBySegments(String vnId, Collection<String> swIds)
            throws BaseException {
        // An empty id collection returns an empty list without querying.
        if (CollectionUtil.isCollectionEmpty(swIds)) {
            return new ArrayList<>();
        }
        try {
            String sql = " from LogicPortDBEntity port where port.logicSwitchId in ?0 "
                    + "and port.logicNetworkId = ?1 and port.createType is null ";
            // Unlike the single-segment variant, this query uses the DAO's no-argument constructor
            // and passes a null gid to find; the whole id collection binds to the IN clause.
            return new LogicPortDao().find(null, sql, new Object[] {swIds, vnId});
        } catch (DataAccessException e) {
            log.error("Get DCN logic port error.");
            throw e;
        }
    }

    /**
     * 查询路由互联信息
     *
     * @param gid 网络ID
     * @param ids 互联ID
     * @return  路由互联列表
     * @throws BaseException 数据库访问异常时抛出该异常
     */
    public static List<RouterConnectionDBEntity> getRouterCnnt(String gid, List<String> ids) throws BaseException {
        // The id list binds as a single parameter to the IN clause, and no empty-list check is
        // made before the query.
        String hql = " from RouterConnectionDBEntity rt where rt.id in ?0";
        return new RouterConnectionDao(gid).find(gid, hql, new Object[] {ids});
    }
}
