/*
 * Handles external gateway requests. Create, update and delete each start a "virtual-network"
 * distributed transaction that runs the matching rule class with the request DTO, then block on
 * the returned future for the outcome. Queries read gateway rows through DAOs and join them, by
 * gateway id, with device connections, export routes, BGP configuration and OSPF configuration.
 * The BGP and OSPF data come from services looked up through SpringBeanFactory. Batch id lookups
 * and callback registration are handed to the shared ExternalGatewayProcess instance. When a
 * project id (gid) is given, the single-gateway lookup uses gid-bound DAOs and takes an advisory
 * lock before reading.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExportRouteDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayQueryDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.externalgateway.ExternalGatewayCreateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.externalgateway.ExternalGatewayDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.externalgateway.ExternalGatewayUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 外部网关类
 *
 */
@Service
public class ExternalGatewayServiceImpl implements IExternalGatewayService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayServiceImpl.class);
    /**
     * Query type value, compared ignoring case, that makes isAvailable keep only gateways free of
     * a VN or bound to the queried VN; any other type keeps every gateway.
     */
    private static final String AVAILABLE = "AVAILABLE";

    /**
     * 创建外部网关
     *
     * @param externalGateway 外部网关REST请求模型
     * @return 外部网关
     * @throws BaseException 业务异常
     */
    @Override
    public ExternalGatewayDto createExternalGateway(ExternalGatewayDto externalGateway)
        throws BaseException {
        try {
            LOGGER.info("Create ExternalGateway begin, input = {}", externalGateway);
            // The rule class passed here decides what the transaction does; the call then waits on
            // future.get() until the transaction finishes.
            Future<RpcResult<ExternalGatewayDto>> future =
                DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network",
                        null, null,
                        ExternalGatewayCreateRule.class, externalGateway);
            // A null future, an unsuccessful RpcResult and a missing result payload all end in the
            // same internal error code. Repeated future.get() calls return the one completed
            // result.
            if (null == future || !future.get().isSuccessful() || null == future.get().getResult()) {
                LOGGER.error("Create ExternalGateway fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return future.get().getResult();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and execution failures are turned into a BaseException by
            // CommonInfoCodeUtil instead of escaping as checked exceptions.
            LOGGER.error("Create ExternalGateway fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }

    }

    /**
     * 删除外部网关
     *
     * @param externalGateway 外部网关REST请求模型
     * @throws BaseException 业务异常
     */
    @Override
    public void deleteExternalGateway(ExternalGatewayDto externalGateway)
        throws BaseException {
        // externalGateway must not be null: its id is read before the try block, so a null
        // argument throws outside the error conversion.
        LOGGER.info("Delete ExternalGateway begin, id = {}", externalGateway.getId());
        try {
            Future<RpcResult<ExternalGatewayDto>> future =
                DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network",
                        null, null,
                        ExternalGatewayDeleteRule.class,  externalGateway);
            // Unlike create and update, a successful transaction with a null result payload is
            // accepted here, since delete returns nothing.
            if (null == future || !future.get().isSuccessful()) {
                LOGGER.error("delete ExternalGateway fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("delete ExternalGateway fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 修改外部网关
     *
     * @param externalGateway 外部网关REST请求模型
     * @return 外部网关
     * @throws BaseException 业务异常
     */
    @Override
    public ExternalGatewayDto updateExternalGateway(ExternalGatewayDto externalGateway)
        throws BaseException {
        LOGGER.info("Update ExternalGateway begin, input = {}", externalGateway);
        try {
            Future<RpcResult<ExternalGatewayDto>> future =
                DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network",
                        null, null,
                        ExternalGatewayUpdateRule.class, externalGateway);
            // Same three failure checks as create; the updated DTO is read from the transaction
            // result, not from the input.
            if (null == future || !future.get().isSuccessful() || null == future.get().getResult()) {
                LOGGER.error("Update ExternalGateway fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return future.get().getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Update ExternalGateway fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 查询外部网关
     *
     * @param query dto
     * @return 外部网关
     * @throws BaseException 业务异常
     */
    @SuppressWarnings("DuplicatedCode")
    @Override
    public ExternalGatewayQueryDto queryExternalGatewayList(ExternalGatewayQueryDto query)
        throws BaseException {
        LOGGER.info("Query ExternalGateway begin, input = {}", query);
        // With a null tenant id the method skips validation and every query and returns null.
        if (null != query.getTenantId()) {
            ValidatorFactory.INSTANCE
                .getValidator(BussinessType.EXT_GATEWAY).checkQuery(query);
            ExternalGatewayDao dao = new ExternalGatewayDao();
            // The DAO is kept in scope because it also supplies the total count at the end.
            List<ExternalGatewayEntity> gatewayList = dao.queryByTenantId(query);
            // Stays null when the tenant query finds nothing, so filterEntityList2Param then
            // receives a null list and null maps.
            List<ExternalGatewayEntity> gateways = null;
            if (!CollectionUtil.isCollectionEmpty(gatewayList)) {
                // Each gateway is checked by isAvailable, which for the AVAILABLE type looks up
                // its related VN one gateway at a time.
                gateways = gatewayList.stream().filter(ext -> isAvailable(query, ext))
                    .collect(Collectors.toList());
            }
            Map<String, List<ExternalGatewayDeviceEntity>> deviceMap = null;
            Map<String, List<ExportRouteEntity>> routeMap = null;
            Map<String, BgpDto> bgpMap = null;
            Map<String, List<OspfDto>> ospfMap = null;
            // Related data is fetched only when at least one gateway passes the filter; otherwise
            // all four maps stay null.
            if (!CollectionUtil.isCollectionEmpty(gateways)) {
                // Ids are taken from every row the tenant query returned, so related data is
                // loaded for them all, including rows the filter dropped.
                List<String> ids = gatewayList.stream()
                    .map(gate -> gate.getId())
                    .collect(Collectors.toList());
                ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao();
                List<ExternalGatewayDeviceEntity> devices = deviceDao.queryByGatewayIds(ids);
                // Grouping by gateway id leaves gateways with no device rows out of the map as
                // keys, rather than mapping them to empty lists.
                deviceMap = devices.stream()
                    .collect(Collectors.groupingBy(ExternalGatewayDeviceEntity::getGatewayId));
                ExportRouteDao routeDao = new ExportRouteDao();
                // Export routes are stored under a VN id that holds the gateway id, so grouping by
                // getVnId keys this map by gateway id like the others.
                List<ExportRouteEntity> routeEntities = routeDao.queryByVnIds(ids,null);
                routeMap = routeEntities.stream()
                    .collect(Collectors.groupingBy(ExportRouteEntity::getVnId));
                // BGP and OSPF maps are queried without a gid and with the flag false, keyed by
                // gateway id.
                bgpMap = SpringBeanFactory.getBean(IBgpService.class).queryBgpConfigsMap(
                        null,ids,false);
                ospfMap = SpringBeanFactory.getBean(IOspfService.class).queryExtOspfsMap(
                        null,ids,false);
            }
            List<ExternalGatewayDto> list = ExternalGatewayUtil
                .filterEntityList2Param(gateways, deviceMap ,routeMap,bgpMap,ospfMap);
            query.setGateways(list);
            // The total is counted by tenant, fabric and query value alone. It ignores the
            // AVAILABLE filter, so it can be larger than the list returned.
            query.setTotalRecords(dao.queryTotal(query.getTenantId(), query.getFabricId(),query.getQueryValue()));
            return query;
        }
        return null;
    }

    /**
     * 根据id查询外部网关
     *
     * @param gid 工程id
     * @param externalGateway dto
     * @return 外部网关
     * @throws BaseException 业务异常
     */
    @Override
    public ExternalGatewayDto queryExternalGatewayById(String gid, ExternalGatewayDto externalGateway)
        throws BaseException {
        LOGGER.info("Query ExternalGateway begin, id = {}", externalGateway.getId());
        // The id is validated before any DAO is built or lock taken.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.EXT_GATEWAY).checkQuery(externalGateway.getId());
        ExternalGatewayDao gatewayDao;
        // Without a gid the default DAO is used and no lock is taken; with a gid, all DAOs in this
        // method are built for that project.
        if (null == gid) {
            gatewayDao = new ExternalGatewayDao();
        } else {
            gatewayDao = new ExternalGatewayDao(gid);
            // The lock key combines the gateway lock type with the id's hashCode, so two ids with
            // the same hash share one lock.
            gatewayDao.getAdvisoryLock(AdvisoryLockType.EXT_GATEWAY.getValue(),
                externalGateway.getId().hashCode());
        }

        // Single-element id list reused for the batch BGP and OSPF map queries below.
        List<String> ids = new ArrayList<>();
        ids.add(externalGateway.getId());
        //使用租户id做二重校验
       if (null == gatewayDao.queryById(externalGateway.getId(), externalGateway.getTenantId())) {
           // Tenant id is part of the lookup, so a gateway that exists under another tenant is
           // reported as not existing.
           throw new ValidatorException(
                   "publicinfocode.data.not.exist.0x00c80014", new String[]{"External Gate Way"});
       }
        ExternalGatewayDeviceDao deviceDao = null == gid
            ? new ExternalGatewayDeviceDao() : new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> deviceList = deviceDao.queryByGatewayId(externalGateway.getId());
        // The gateway row is read a second time here and converted together with its device
        // connections.
        ExternalGatewayDto externalGatewayDto = ExternalGatewayUtil
            .changeEntity2Param(null,
                    gatewayDao.queryById(externalGateway.getId(), externalGateway.getTenantId()), deviceList);
        ExportRouteDao routeDao =
                gid == null ? new ExportRouteDao() : new ExportRouteDao(gid);
        // Routes are looked up with the gateway id as VN id, passing an empty list where the list
        // query passed null.
        List<ExportRouteEntity> routeEntities = routeDao.queryByVnId(externalGateway.getId(),new ArrayList<>());
        List<ExportRouteDto> routeDtos = ExternalGatewayRouteUtil.changeRouteEntity2Param(routeEntities);
        externalGatewayDto.setRouteDtos(routeDtos);
        Map<String, BgpDto> bgpMap = SpringBeanFactory.getBean(IBgpService.class)
            .queryBgpConfigsMap(gid, ids, false);
        // Connection names are filled in only when this gateway has BGP configuration.
        if(!bgpMap.isEmpty() && bgpMap.get(externalGateway.getId()) != null) {
            // Key is device id plus VLAN text, e.g. device "d1" on VLAN 20 gives "d120".
            // Collectors.toMap throws IllegalStateException if two connections produce the same
            // key.
            Map<String, ExternalGatewayDeviceEntity> connMap = deviceList.stream()
                    .collect(Collectors.toMap(dev -> dev.getDeviceId() +
                            dev.getVlan(), dev -> dev));
            List<BgpNeighborDto> bgpNeighbors = bgpMap.get(externalGateway.getId()).getBgpNeighbors();
            if (!CollectionUtil.isCollectionEmpty(bgpNeighbors)) {
                for (BgpNeighborDto bgpNeighbor : bgpNeighbors) {
                    // Each neighbor's device id plus connect VLAN must match a device connection
                    // of this gateway; a miss returns null and getName then throws
                    // NullPointerException.
                    bgpNeighbor.setConnectName(
                            connMap.get(bgpNeighbor.getDevId() + bgpNeighbor.getConnectVlan()).getName());
                }
            }
        }
        // Set to null when the gateway has no BGP configuration.
        externalGatewayDto.setBgpDto(bgpMap.get(externalGateway.getId()));
        Map<String, List<OspfDto>> ospfMap = SpringBeanFactory.getBean(IOspfService.class)
                .queryExtOspfsMap(gid, ids, false);
        // Set to null when no OSPF entries exist for this gateway.
        externalGatewayDto.setOspfDtos(ospfMap.get(externalGateway.getId()));
        return externalGatewayDto;
    }

    /**
     * 对外提供的接口:增加回调
     *
     * @param callback 回调类
     */
    @Override
    public void addCallback(IExternalGatewayCallback callback) {
        LOGGER.info("Add callback begin.");
        // The callback is stored by ExternalGatewayProcess, which owns the callback list used by
        // gateway processing.
        ExternalGatewayProcess.INSTANCE.callBack(callback);

    }

    /**
     * 根据Id查询外部网关
     *
     * @param gid 工程id
     * @param gatewayIds 外部网关Id列表
     * @return List<ExternalGatewayDto>
     * @throws BaseException 业务异常
     */
    @Override
    public List<ExternalGatewayDto> queryExternalGatewayByIds(String gid, List<String> gatewayIds) throws BaseException {
        // Same as the three-argument form with isInner set to false.
        return ExternalGatewayProcess.INSTANCE.queryExternalGatewayByIds(gid, gatewayIds, false);
    }

    /**
     * 根据Id查询外部网关
     *
     * @param gid 工程id
     * @param gatewayIds 外部网关Id列表
     * @param isInner 是否内部查询
     * @return List<ExternalGatewayDto>
     * @throws BaseException 业务异常
     */
    @Override
    public List<ExternalGatewayDto> queryExternalGatewayByIds(String gid, List<String> gatewayIds, boolean isInner)
            throws BaseException {
        return ExternalGatewayProcess.INSTANCE.queryExternalGatewayByIds(gid, gatewayIds, isInner);
    }

    /**
     * Example: with type "available" and query VN "vn1", a gateway bound to "VN1" or to no VN is
     * kept, and one bound to "vn2" is dropped.
     */
    private boolean isAvailable(ExternalGatewayQueryDto query, ExternalGatewayEntity gateway) {
        if (!AVAILABLE.equalsIgnoreCase(query.getType())) {
            return true;
        }

        // The related VN is found from the gateway's VRF type and id without a project id.
        VirtualNetWork vn = ExternalGatewayProcess.INSTANCE.getRelatedVN(null,gateway.getVrfType(), gateway.getId());
        return null == vn || vn.getVnId().equalsIgnoreCase(query.getVnId());
    }

    /**
     * 根据Id批量查询BaseExternalGateway，不查询device、Bgp等
     *
     * @param ids 外部网关ids 列表
     * @return List<ExternalGatewayDto>
     * @throws BaseException 业务异常
     */
    @Override
    public List<ExternalGatewayDto> queryBaseExternalGatewayByIds(List<String> ids) throws BaseException {
        ExternalGatewayDao gatewayDao;
        gatewayDao = new ExternalGatewayDao();
        // Only gateway rows are read; the second argument is passed as null. A null result becomes
        // an empty list, and each row is converted without devices, routes, BGP or OSPF.
        List<ExternalGatewayEntity> externalGateways = gatewayDao.queryByIds(ids,null);
        return externalGateways == null
            ? new ArrayList<>() : externalGateways.stream().map(ext -> ExternalGatewayUtil.changeEntity2Param(ext))
            .collect(Collectors.toList());

    }

}
