/*
 * Converts route monitor group data between request DTOs, database entities and device
 * configuration DTOs, and looks up related NQA and export-route records. Create, update and delete
 * each produce a RouteMonitorGrpConfigDto whose group DTOs carry a "create" or "delete" operation;
 * for an update, the stored NQA ids are compared with the requested ones. Query helpers turn
 * entities back into DTOs by resolving each stored NQA id through NqaDao into its id, name and
 * destination IP. The class keeps no state between calls: each DAO is created inside the method
 * that uses it, and the NQA service is fetched from the Spring context.
 */
package com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.api.INqaService;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.NqaInstance;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpConfigDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpResponseDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由探测管理组 信息 工具类
 *
 */
public final class RouteMonitorGrpUtil {
    /**
     * Service type tag written into the status record built by recordConfigState.
     */
    private static final String ROUTE_MONITOR_GRP = "route_monitor_grp";

    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpUtil.class);

    /**
     * Operation marker set on group and NQA DTOs; an update also marks the group itself with this
     * value.
     */
    private static final String CREATE = "create";

    /**
     * Operation marker for group DTOs built for deletion and for NQA entries removed from a group.
     */
    private static final String DELETE = "delete";

    /**
     * Only static helpers are offered, so instantiation is blocked.
     */
    private RouteMonitorGrpUtil() {

    }

    /**
     * dto to entity
     *
     * @param routeMonitorGrpDto request object
     * @return entity
     */
    public static RouteMonitorGrpEntity changeDto2Entity(RouteMonitorGrpDto routeMonitorGrpDto) {
        // Copies the DTO field by field, except the NQA list, which build4NqaList flattens to an
        // array of NQA ids. The DTO's NQA list must be non-null because that helper streams it
        // directly.
        RouteMonitorGrpEntity routeMonitorGrpEntity = new RouteMonitorGrpEntity();
        routeMonitorGrpEntity.setDescription(routeMonitorGrpDto.getDescription());
        routeMonitorGrpEntity.setDeviceId(routeMonitorGrpDto.getDeviceId());
        routeMonitorGrpEntity.setFabricId(routeMonitorGrpDto.getFabricId());
        routeMonitorGrpEntity.setId(routeMonitorGrpDto.getId());
        routeMonitorGrpEntity.setName(routeMonitorGrpDto.getName());
        routeMonitorGrpEntity.setNqaList(build4NqaList(routeMonitorGrpDto));
        routeMonitorGrpEntity.setOperator(routeMonitorGrpDto.getOperator());
        routeMonitorGrpEntity.setTenantId(routeMonitorGrpDto.getTenantId());
        routeMonitorGrpEntity.setTriggerDownDelay(routeMonitorGrpDto.getTriggerDownDelay());
        routeMonitorGrpEntity.setTriggerUpDelay(routeMonitorGrpDto.getTriggerUpDelay());

        return routeMonitorGrpEntity;
    }

    /**
     * 记录配置状态
     *
     * @param gid gid
     * @param routeMonitorGrpEntity create object
     * @throws BaseException
     */
    public static void recordConfigState(String gid, RouteMonitorGrpEntity routeMonitorGrpEntity) throws BaseException {
        // The status record is keyed by the entity's id, name, tenant and fabric under the fixed
        // type tag, and is wrapped with gid before registration through NeStatusServiceSpi; the
        // returned state is only logged.
        final ConfigStateDto configStatDto = new ConfigStateDto();
        final ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceName(routeMonitorGrpEntity.getName());
        statDto.setServceId(routeMonitorGrpEntity.getId());
        statDto.setServceType(ROUTE_MONITOR_GRP);
        statDto.setTenantId(routeMonitorGrpEntity.getTenantId());
        statDto.setFabricId(routeMonitorGrpEntity.getFabricId());
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        final ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        LOGGER.info("service state dto is {}", configRet);
    }

    /**
     * build 创建接口报文实体
     *
     * @param input 页面传入的创建dto
     * @return RouteMonitorGrpConfigDto
     */
    public static RouteMonitorGrpConfigDto buildConfigDto(RouteMonitorGrpDto input) {
        // Changes the caller's object in place, so after this call the input DTO itself carries
        // "create" and is the single element of the returned list.
        input.setConfigOperation(CREATE);

        final RouteMonitorGrpConfigDto routeMonitorGrpConfigDto = new RouteMonitorGrpConfigDto();
        routeMonitorGrpConfigDto.setRouteMonitorGrpDtos(Arrays.asList(input));

        return routeMonitorGrpConfigDto;
    }

    /**
     * build 修改接口报文实体
     *
     * @param input 页面传入的修改dto
     * @return RouteMonitorGrpConfigDto
     */
    public static RouteMonitorGrpConfigDto buildConfigUpdateDto(RouteMonitorGrpDto input,
        RouteMonitorGrpEntity oldEntity) throws BaseException {
        final RouteMonitorGrpConfigDto routeMonitorGrpConfigDto = new RouteMonitorGrpConfigDto();
        // A null or empty requested NQA list returns a config DTO whose group list is never set,
        // and no other work is done.
        if (CollectionUtil.isCollectionEmpty(input.getNqaList())) {
            return routeMonitorGrpConfigDto;
        }

        // Ids of the requested NQAs, used below to find which stored NQAs were removed.
        List<NqaInstance> nqaInstances = input.getNqaList();
        List<String> newNqas = nqaInstances.stream()
            .map(nqa -> nqa.getNqaId())
            .collect(Collectors.toList());
        // The stored entity keeps only NQA ids; Arrays.asList needs this array to be non-null.
        List<String> oldNqas = Arrays.asList(oldEntity.getNqaList());

        List<NqaInstance> finalNqaList = new ArrayList<>();
        // Keeps only NQAs that are new compared with the stored group and marks them "create";
        // NQAs present in both lists are left out entirely. Example: stored [a, b], requested [b,
        // c] gives c as create, a as delete below, and b not sent.
        for (NqaInstance nqaInstance : nqaInstances) {
            if (!oldNqas.contains(nqaInstance.getNqaId())) {
                nqaInstance.setConfigOperation(CREATE);
                finalNqaList.add(nqaInstance);
            }
        }

        // Every NQA of the tenant is queried so that removed NQAs, which are stored by id only,
        // can be sent with a name.
        final NqaQueryDto nqaDto = new NqaQueryDto();
        nqaDto.setTenantId(input.getTenantId());
        List<NqaDto> nqaDtos = SpringBeanFactory.getBean(INqaService.class)
            .queryNqas(nqaDto)
            .getNqaDtos();
        // The merge function keeps the later name when two NQAs share an id, so toMap does not
        // throw on duplicate keys.
        Map<String, String> nqaMap = nqaDtos.stream()
            .collect(Collectors.toMap(NqaDto::getId, NqaDto::getName, (key1, key2) -> key2));

        // Each stored NQA missing from the request becomes a delete entry. Its name is null if the
        // tenant query did not return that id.
        for (String oldNqa : oldNqas) {
            if (newNqas.contains(oldNqa)) {
                continue;
            }

            final NqaInstance nqaInstance = new NqaInstance();
            nqaInstance.setNqaName(nqaMap.get(oldNqa));
            nqaInstance.setNqaId(oldNqa);
            nqaInstance.setConfigOperation(DELETE);
            finalNqaList.add(nqaInstance);
        }
        // The group is sent as "create" even for an update, and its NQA list is replaced by the
        // create/delete changes computed above.
        input.setConfigOperation(CREATE);
        input.setNqaList(finalNqaList);
        routeMonitorGrpConfigDto.setRouteMonitorGrpDtos(Arrays.asList(input));

        return routeMonitorGrpConfigDto;
    }

    /**
     * build 删除接口报文实体
     *
     * @param deleteIds 待删除路由探测管理组实体id列表
     * @return RouteMonitorGrpConfigDto
     */
    public static RouteMonitorGrpConfigDto buildConfigDeleteDto(List<String> deleteIds, String tenantId)
        throws DataAccessException {
        // With no ids, an empty config DTO is returned and the database is not queried.
        final RouteMonitorGrpConfigDto routeMonitorGrpConfigDto = new RouteMonitorGrpConfigDto();
        if (CollectionUtil.isCollectionEmpty(deleteIds)) {
            return routeMonitorGrpConfigDto;
        }
        RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao();
        // Ids that match no stored group are skipped, because only the entities returned by the
        // query are turned into delete DTOs.
        final List<RouteMonitorGrpEntity> routeMonitorGrpEntities = routeMonitorGrpDao.queryByIds(tenantId, deleteIds);
        buildDeleteConfigDto(routeMonitorGrpConfigDto, routeMonitorGrpEntities);

        return routeMonitorGrpConfigDto;
    }

    /**
     * buildQueryResult
     *
     * @param routeMonitorGrpEntity entity
     * @return RouteMonitorGrpDto
     * @throws DataAccessException e
     */
    public static RouteMonitorGrpDto buildQueryResult(RouteMonitorGrpEntity routeMonitorGrpEntity)
        throws DataAccessException, BusinessException {
        // Throws BusinessException when none of the entity's NQA ids resolve to stored NQAs.
        return buildRouteMonitorDto(routeMonitorGrpEntity);
    }

    /**
     * buildQueryResults
     *
     * @param routeMonitorGrpEntitys entities
     * @param totalNum total
     * @param input query
     * @return results
     * @throws DataAccessException e
     */
    public static RouteMonitorGrpResponseDto buildQueryResults(List<RouteMonitorGrpEntity> routeMonitorGrpEntitys,
        int totalNum, RouteMonitorGrpQueryDto input) throws DataAccessException, BusinessException {
        // Each entity triggers its own NQA lookup, so a page of N groups costs N NQA queries in
        // addition to the caller's query.
        final List<RouteMonitorGrpDto> routeMonitorGrpDtos = new ArrayList<>();
        for (RouteMonitorGrpEntity routeMonitorGrpEntity : routeMonitorGrpEntitys) {
            final RouteMonitorGrpDto routeMonitorGrpDto = buildRouteMonitorDto(routeMonitorGrpEntity);
            routeMonitorGrpDtos.add(routeMonitorGrpDto);
        }

        final RouteMonitorGrpResponseDto responseDto = new RouteMonitorGrpResponseDto();
        // The page index and page size are echoed back from the query, and totalNum comes from the
        // caller rather than from the size of this list.
        responseDto.setPageIndex(Integer.valueOf(input.getPageIndex()));
        responseDto.setPageSize(Integer.valueOf(input.getPageSize()));
        responseDto.setTotalNum(totalNum);
        responseDto.setRouteMonitorGrpDtoList(routeMonitorGrpDtos);

        return responseDto;
    }

    /**
     * 获取RMG name
     *
     * @param tenantId 租户id
     * @param deleteIds 待删除路由探测管理组实体id列表
     * @return key=id, value=name
     * @throws DataAccessException dataAccessException
     */
    public static Map<String, String> getAllNamesForIds(String tenantId, List<String> deleteIds)
        throws DataAccessException {
        // Maps each found group id to its name. This toMap has no merge function, so two entities
        // with the same id would throw IllegalStateException.
        final RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao();
        final List<RouteMonitorGrpEntity> routeMonitorGrpEntities = routeMonitorGrpDao.queryByIds(tenantId, deleteIds);
        // Ids that match no group are not in the map; if none match, an immutable empty map is
        // returned.
        if (CollectionUtil.isCollectionEmpty(routeMonitorGrpEntities)) {
            return Collections.emptyMap();
        }
        return routeMonitorGrpEntities.stream()
            .collect(Collectors.toMap(RouteMonitorGrpEntity::getId, RouteMonitorGrpEntity::getName));
    }

    /**
     * 查询待删除的RMG是否被引用
     *
     * @param deleteIds 待删除路由探测管理组实体id列表
     * @return 被引用的路由探测管理组id列表
     * @throws DataAccessException DataAccessException
     */
    public static List<String> getAllUsedRmgs(List<String> deleteIds) throws DataAccessException {
        final ExportRouteDao exportRouteDao = new ExportRouteDao();
        // Export routes whose track id is one of the given group ids count as references. The
        // result holds one id per referencing route, so an id can appear more than once.
        final List<ExportRouteEntity> exportRouteEntities = exportRouteDao.queryByTrackId(deleteIds, null);
        if (CollectionUtil.isCollectionEmpty(exportRouteEntities)) {
            return Collections.emptyList();
        }
        return exportRouteEntities.stream()
            .map(ExportRouteEntity::getTrackId)
            .collect(Collectors.toList());
    }

    /**
     * Keeps the DTO's NQA order in the resulting id array.
     */
    private static String[] build4NqaList(RouteMonitorGrpDto routeMonitorGrpDto) {
        final List<String> nqas = routeMonitorGrpDto.getNqaList()
            .stream()
            .map(grp -> grp.getNqaId())
            .collect(Collectors.toList());

        String[] array = new String[nqas.size()];
        return nqas.toArray(array);
    }

    /**
     * Builds a DTO from an entity, the reverse of changeDto2Entity, except that NQA ids are
     * expanded into instances with name and destination IP. No config operation is set.
     */
    private static RouteMonitorGrpDto buildRouteMonitorDto(RouteMonitorGrpEntity routeMonitorGrpEntity)
        throws DataAccessException, BusinessException {
        final RouteMonitorGrpDto routeMonitorGrpDto = new RouteMonitorGrpDto();

        routeMonitorGrpDto.setNqaList(bulidNqaInstance(routeMonitorGrpEntity.getNqaList()));
        routeMonitorGrpDto.setTriggerUpDelay(routeMonitorGrpEntity.getTriggerUpDelay());
        routeMonitorGrpDto.setTriggerDownDelay(routeMonitorGrpEntity.getTriggerDownDelay());
        routeMonitorGrpDto.setTenantId(routeMonitorGrpEntity.getTenantId());
        routeMonitorGrpDto.setOperator(routeMonitorGrpEntity.getOperator());
        routeMonitorGrpDto.setName(routeMonitorGrpEntity.getName());
        routeMonitorGrpDto.setId(routeMonitorGrpEntity.getId());
        routeMonitorGrpDto.setFabricId(routeMonitorGrpEntity.getFabricId());
        routeMonitorGrpDto.setDeviceId(routeMonitorGrpEntity.getDeviceId());
        routeMonitorGrpDto.setDescription(routeMonitorGrpEntity.getDescription());

        return routeMonitorGrpDto;
    }

    /**
     * Only NQAs found in the database are returned, in the order the DAO gives them; ids with no
     * stored NQA are dropped silently. An error is raised only when none are found.
     */
    private static List<NqaInstance> bulidNqaInstance(String[] nqaList) throws DataAccessException, BusinessException {
        final NqaDao nqaDao = new NqaDao();
        List<NqaEntity> nqaEntities = nqaDao.queryByIds(Arrays.asList(nqaList), null);
        if (CollectionUtil.isCollectionEmpty(nqaEntities)) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        final List<NqaInstance> nqaInstances = new ArrayList<>();
        for (NqaEntity nqaEntity : nqaEntities) {
            final NqaInstance nqaInstance = new NqaInstance();
            nqaInstance.setNqaId(nqaEntity.getId());
            nqaInstance.setNqaName(nqaEntity.getName());
            nqaInstance.setDestIp(nqaEntity.getDestIp());
            nqaInstances.add(nqaInstance);
        }

        return nqaInstances;
    }

    /**
     * Each entity becomes a "delete" group DTO that carries all its stored fields. Unlike an
     * update, its NQAs are sent by id only, with no name lookup. An empty entity list sets an
     * empty group list here, whereas an empty id list in buildConfigDeleteDto leaves the list
     * unset.
     */
    private static void buildDeleteConfigDto(RouteMonitorGrpConfigDto routeMonitorGrpConfigDto,
        List<RouteMonitorGrpEntity> routeMonitorGrpEntities) {
        if (!CollectionUtil.isCollectionEmpty(routeMonitorGrpEntities)) {
            final List<RouteMonitorGrpDto> routeMonitorGrpDtos = new ArrayList<>();
            for (RouteMonitorGrpEntity routeMonitorGrpEntity : routeMonitorGrpEntities) {
                final RouteMonitorGrpDto routeMonitorGrpDto = new RouteMonitorGrpDto();
                routeMonitorGrpDto.setConfigOperation(DELETE);
                routeMonitorGrpDto.setDescription(routeMonitorGrpEntity.getDescription());
                routeMonitorGrpDto.setDeviceId(routeMonitorGrpEntity.getDeviceId());
                routeMonitorGrpDto.setFabricId(routeMonitorGrpEntity.getFabricId());
                routeMonitorGrpDto.setId(routeMonitorGrpEntity.getId());
                routeMonitorGrpDto.setName(routeMonitorGrpEntity.getName());
                routeMonitorGrpDto.setOperator(routeMonitorGrpEntity.getOperator());
                routeMonitorGrpDto.setTenantId(routeMonitorGrpEntity.getTenantId());
                routeMonitorGrpDto.setTriggerDownDelay(routeMonitorGrpEntity.getTriggerDownDelay());
                routeMonitorGrpDto.setTriggerUpDelay(routeMonitorGrpEntity.getTriggerUpDelay());
                final List<NqaInstance> nqaInstances = getNqaInfosForDelete(routeMonitorGrpEntity.getNqaList());
                routeMonitorGrpDto.setNqaList(nqaInstances);
                routeMonitorGrpDtos.add(routeMonitorGrpDto);
            }

            routeMonitorGrpConfigDto.setRouteMonitorGrpDtos(routeMonitorGrpDtos);
        } else {
            routeMonitorGrpConfigDto.setRouteMonitorGrpDtos(new ArrayList<>());
        }
    }

    /**
     * A null or empty array gives an empty mutable list; otherwise each id becomes an NQA entry
     * marked "delete", in array order.
     */
    private static List<NqaInstance> getNqaInfosForDelete(String[] nqaList) {
        if (null == nqaList || nqaList.length <= 0) {
            return new ArrayList<>();
        }

        final List<NqaInstance> nqaInstances = new ArrayList<>();

        for (String nqa : nqaList) {
            final NqaInstance nqaInstance = new NqaInstance();
            nqaInstance.setNqaId(nqa);
            nqaInstance.setConfigOperation(DELETE);
            nqaInstances.add(nqaInstance);
        }

        return nqaInstances;
    }

}
