/*
 * Converts NQA test requests to stored entities and back, and builds the inputs that push NQA
 * settings, start switches and IPv6 static routes to a device. changeParam2Entity fills the entity
 * that deployNqa and deployNqaStatus later read. addStaticRoute creates a /128 route keyed by the
 * NQA id, and delStaticRoute removes it using the same ids. On delete, checkRmgRefer and
 * checkRouteRefer add failure entries to the shared fail-result list of the request.
 * checkRouteRefer appends to entries already in that list, so running it after checkRmgRefer gives
 * an NQA blocked by both checks one entry with two error codes.
 */
package com.huawei.campus.fabric.virtual.network.service.util.nqa;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.DeleteResultDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddressBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.NqaStarts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.NqaStartsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.Nqas;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.NqasBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: nqa-static route工具类
 */
public final class NqaUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * nqa下发默认admin信息
     */
    private static final String ADMIN_NAME = "admin";

    /**
     * ipv6的后缀子网掩码
     */
    private static final String V6MASK = "/128";

    /**
     * 静态路由的vrf信息，nqa暂只支持public
     */
    private static final String STATIC_RT_VRF_PUBLIC = "_public_";

    /**
     * Private constructor with no body, so the class only serves its static helpers.
     */
    private NqaUtil() {
    }

    /**
     * 从参数中获取实体对象
     *
     * @param nqaDto nqa参数
     * @return nqa实体对象
     */
    public static NqaEntity changeParam2Entity(NqaDto nqaDto) {
        NqaEntity entity = new NqaEntity();
        // A blank or whitespace-only id yields a fresh random UUID; otherwise the given id is kept
        // as is, without the trimming applied to name and device id.
        entity.setId(StringUtil.isTrimStrEmpty(nqaDto.getId()) ? UUID.randomUUID().toString() : nqaDto.getId());
        entity.setName(StringUtil.trim(nqaDto.getName()));
        entity.setDeviceId(StringUtil.trim(nqaDto.getDeviceId()));
        entity.setFabricId(nqaDto.getFabricId());
        entity.setTenantId(nqaDto.getTenantId());
        // The admin name is always the fixed constant, and buildNqas and buildNqaStarts send it
        // together with the test name to identify the test.
        entity.setAdmin(ADMIN_NAME);
        entity.setDestIp(nqaDto.getDestIp());
        entity.setNextHop(nqaDto.getNqaNextHop());
        entity.setDstIpV6(nqaDto.getDestIpv6());
        entity.setNextHopIpV6(nqaDto.getNextHopv6());
        entity.setCount(nqaDto.getCount());
        entity.setInterval(nqaDto.getInterval());
        entity.setTimeOut(nqaDto.getTimeOut());
        entity.setFrequency(nqaDto.getFrequency());
        // Every converted entity starts switched on, so a later deployNqaStatus on it sends a
        // Create start operation.
        entity.setStart(true);
        entity.setIpType(nqaDto.getIpType());
        return entity;
    }

    /**
     * 从实体对象中获取参数
     *
     * @param  nqaEntity nqa实体对象
     * @return nqa参数对象
     */
    public static NqaDto changeEntity2Param(NqaEntity nqaEntity) {
        // The reverse mapping copies neither fabricId, tenantId nor admin, so those stay unset on
        // the returned DTO.
        NqaDto dto = new NqaDto();
        dto.setId(nqaEntity.getId());
        dto.setName(nqaEntity.getName());
        dto.setDestIp(nqaEntity.getDestIp());
        dto.setNqaNextHop(nqaEntity.getNextHop());
        dto.setDestIpv6(nqaEntity.getDstIpV6());
        dto.setNextHopv6(nqaEntity.getNextHopIpV6());
        dto.setCount(nqaEntity.getCount());
        dto.setInterval(nqaEntity.getInterval());
        dto.setTimeOut(nqaEntity.getTimeOut());
        dto.setFrequency(nqaEntity.getFrequency());
        dto.setDeviceId(nqaEntity.getDeviceId());
        dto.setStart(nqaEntity.isStart());
        dto.setIpType(nqaEntity.getIpType());
        return dto;
    }

    /**
     * 下发nqa
     *
     * @param gid transaction-id
     * @param nqaEntity nqa实体对象
     * @param type create/delete/update
     * @return nqa下发对象
     */
    public static UpdateMonitorInput deployNqa(String gid, NqaEntity nqaEntity,
        OperationType type) {
        UpdateMonitorInputBuilder inputBuilder = new UpdateMonitorInputBuilder();
        // The entity id goes in as the context and the device id as the target element, alongside
        // the caller's transaction id.
        inputBuilder.setContext(nqaEntity.getId());
        inputBuilder.setNeId(nqaEntity.getDeviceId());
        inputBuilder.setTransactionId(gid);
        inputBuilder.setNqas(buildNqas(nqaEntity, type));
        return inputBuilder.build();
    }

    /**
     * 构造nqa下发参数
     *
     * @param nqaEntity nqa实体对象
     * @param type create/delete/update
     * @return nqa下发参数
     */
    private static List<Nqas> buildNqas(NqaEntity nqaEntity, OperationType type) {
        // Builds exactly one test entry from the entity; the caller's operation type decides
        // whether the device creates, updates or deletes it.
        NqasBuilder nqaBuilder = new NqasBuilder();
        nqaBuilder.setTestName(nqaEntity.getName());
        nqaBuilder.setAdminName(nqaEntity.getAdmin());

        nqaBuilder.setDestination(nqaEntity.getDestIp());
        nqaBuilder.setNexthop(nqaEntity.getNextHop());
        nqaBuilder.setDestinationv6(nqaEntity.getDstIpV6());
        nqaBuilder.setNexthopv6(nqaEntity.getNextHopIpV6());

        // Count, interval and frequency are cast to long for the builder, while the timeout is
        // passed through unchanged.
        nqaBuilder.setCount((long) nqaEntity.getCount());
        nqaBuilder.setInterval((long) nqaEntity.getInterval());
        nqaBuilder.setTimeout(nqaEntity.getTimeOut());
        nqaBuilder.setFrequency((long) nqaEntity.getFrequency());

        nqaBuilder.setStart(nqaEntity.isStart());
        nqaBuilder.setOperationType(type);
        return Arrays.asList(nqaBuilder.build());
    }

    /**
     * 下发nqa的开关参数
     *
     * @param gid transaction-id
     * @param nqaEntity nqa实体对象
     * @return nqa下发对象
     */
    public static UpdateMonitorInput deployNqaStatus(String gid, NqaEntity nqaEntity) {
        UpdateMonitorInputBuilder inputBuilder = new UpdateMonitorInputBuilder();
        inputBuilder.setContext(nqaEntity.getId());
        inputBuilder.setNeId(nqaEntity.getDeviceId());
        inputBuilder.setTransactionId(gid);
        // Only the start list is set here, not the test list, so this input toggles the test
        // without resending its parameters.
        inputBuilder.setNqaStarts(buildNqaStarts(nqaEntity));
        return inputBuilder.build();
    }

    /**
     * 构造nqa开关的参数
     *
     * @param nqaEntity nqa实体对象
     * @return nqa参数
     */
    private static List<NqaStarts> buildNqaStarts(NqaEntity nqaEntity) {
        NqaStartsBuilder startBuilder = new NqaStartsBuilder();
        startBuilder.setTestName(nqaEntity.getName());
        startBuilder.setAdminName(nqaEntity.getAdmin());
        // A started entity maps to Create and a stopped one to Delete, so a stop removes the start
        // entry rather than changing a flag.
        startBuilder.setOperationType(nqaEntity.isStart() ? OperationType.Create : OperationType.Delete);
        return Arrays.asList(startBuilder.build());
    }

    /**
     * 下发ipv6的静态路由
     *
     * @param gid transaction-id
     * @param input nqa参数
     * @return 静态路由下发对象
     */
    public static DeployStaticRoutesInput addStaticRoute(String gid, NqaDto input) {
        DeployStaticRoutesInputBuilder builder = new DeployStaticRoutesInputBuilder();
        builder.setGtId(gid);
        // Service id and source id are both the NQA id; delStaticRoute sets the same pair, which
        // lets a delete match the route made here.
        builder.setServiceId(input.getId());
        builder.setSourceId(input.getId());
        builder.setDeviceId(input.getDeviceId());
        builder.setFabricId(input.getFabricId());
        builder.setStaticRoute(buildStaticRouteInfo(input));
        return builder.build();
    }

    /**
     * nqa删除时检查rmg的引用关系
     *
     * @param gid tg-id
     * @param deviceId 设备id
     * @param input  入参为删除Id
     * @throws BaseException 系统异常
     */
    public static void checkRmgRefer(String gid, String deviceId, NqaDeleteDto input, Map<String,
        NqaEntity> entityMap)
        throws BaseException {
        // rmg
        RouteMonitorGrpDao rmgDao = new RouteMonitorGrpDao(gid);
        // The result is keyed by NQA id, and each key that comes back becomes one failure entry
        // below.
        Map<String, List<RouteMonitorGrpEntity>> rmgMap = rmgDao.queryRouteMonitorGrpByNqaIds(input.getDeleteIds(),
            deviceId);

        // With no referencing groups, nothing is added and the input's fail list stays as it was.
        if (!CollectionUtil.isMapEmpty(rmgMap)) {
            for (String nqaId : rmgMap.keySet()) {
                DeleteResultDto resultDto = new DeleteResultDto();
                resultDto.setId(nqaId);
                // entityMap must hold an entry for every returned NQA id, because its name is read
                // here without a check.
                resultDto.setName(entityMap.get(nqaId).getName());
                resultDto.getErrCode().add("virtualnetwork.validator.nqa.related.to.rmg.0x014d0916");
                input.getFailResult().add(resultDto);
            }
        }
    }

    /**
     * nqa删除时检查静态路由的引用关系
     *
     * @param gid tg-id
     * @param input  入参为删除Id
     * @throws BaseException 系统异常
     */
    public static void checkRouteRefer(String gid, NqaDeleteDto input, Map<String,
        NqaEntity> entityMap) throws BaseException {
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // All routes tracking any of the ids to delete are fetched in one query, with null as the
        // second filter.
        List<ExportRouteEntity> routes = routeDao.queryByTrackId(input.getDeleteIds(), null);
        if (!CollectionUtil.isCollectionEmpty(routes)) {
            // Collecting into a set merges duplicates: two routes tracking the same NQA lead to
            // one error for it, not two.
            Set<String> nqaUsedByRoute = routes.stream().map(ExportRouteEntity::getTrackId)
                .collect(Collectors.toSet());
            // 已有的删除失败结果，按nqa-id索引
            Map<String, DeleteResultDto> failResultMap = input.getFailResult().stream()
                .collect(Collectors.toMap(DeleteResultDto::getId, rt -> rt));
            // 已有失败结果则追加错误码，否则新增失败结果
            for (String nqaId : nqaUsedByRoute) {
                // If NQA "a" already failed the group check, the route code is appended to its
                // entry, giving one entry with two codes; NQA "b", used only by a route, gets a
                // new entry. Building the index with toMap requires unique ids in the fail list.
                if (failResultMap.containsKey(nqaId)) {
                    failResultMap.get(nqaId).getErrCode().add(
                        "virtualnetwork.validator.nqa.related.to.static.route.0x014d0915");
                } else {
                    // As in checkRmgRefer, entityMap must contain every tracked NQA id, since the
                    // name is read from it directly.
                    DeleteResultDto resultDto = new DeleteResultDto();
                    resultDto.setId(nqaId);
                    resultDto.setName(entityMap.get(nqaId).getName());
                    resultDto.getErrCode().add("virtualnetwork.validator.nqa.related.to.static.route.0x014d0915");
                    input.getFailResult().add(resultDto);
                }
            }
        }
    }

    /**
     * 构造顶连入静态路由信息
     *
     * @param input nqa参数
     * @return 返回静态路由参数
     */
    private static List<StaticRoute> buildStaticRouteInfo(NqaDto input) {
        StaticRouteBuilder builder = new StaticRouteBuilder();
        // Route id and source id both reuse the NQA id, so there is one route per NQA.
        builder.setId(input.getId());
        builder.setSourceId(input.getId());
        // The IPv6 destination is turned into a host route, for example "2001:db8::1" becomes
        // "2001:db8::1/128".
        builder.setDestCidr(Arrays.asList(input.getDestIpv6() + V6MASK));
        // Only the public VRF is used, so the route is always placed in the public instance.
        builder.setVrfName(STATIC_RT_VRF_PUBLIC);
        NexthopIpaddressBuilder nexthopBuilder = new NexthopIpaddressBuilder();
        // The next hop is given as an IPv6 address taken from the DTO's next-hop field.
        nexthopBuilder.setIpaddress(input.getNextHopv6());
        builder.setNexthopType(nexthopBuilder.build());
        // Returns a one-element list holding the single route.
        List<StaticRoute> staticRoutes = new ArrayList<>();
        staticRoutes.add(builder.build());
        return staticRoutes;
    }

    /**
     * 删除ipv6的静态路由
     *
     * @param gid transaction-id
     * @param nqaEntities nqa参数
     * @return 静态路由下发对象
     */
    public static List<DeployStaticRoutesInput> delStaticRoute(String gid, List<NqaEntity> nqaEntities) {
        List<DeployStaticRoutesInput> listNqa = new ArrayList<>();
        for (NqaEntity entity : nqaEntities) {
            // Entities without an IPv6 destination are skipped, so a list holding only IPv4 tests
            // returns an empty list.
            if (StringUtil.isNotEmpty(entity.getDstIpV6())) {
                DeployStaticRoutesInputBuilder builder = new DeployStaticRoutesInputBuilder();
                builder.setGtId(gid);
                builder.setServiceId(entity.getId());
                builder.setSourceId(entity.getId());
                builder.setDeviceId(entity.getDeviceId());
                builder.setFabricId(entity.getFabricId());
                // No route body is sent; the input carries only the ids, device and fabric, the
                // same values addStaticRoute used.
                builder.setStaticRoute(null);
                listNqa.add(builder.build());
            }
        }
        // Logs all built delete inputs at info level before returning them.
        LOGGER.info("del nqav6 listNqa:{}", listNqa);
        return listNqa;
    }

}
