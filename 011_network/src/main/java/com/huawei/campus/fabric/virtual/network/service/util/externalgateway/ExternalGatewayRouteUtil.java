/*
 * Converts export routes between ExportRouteDto and ExportRouteEntity, and copies an external
 * gateway's routes onto a virtual network. changeParam2RouteEntity turns a gateway's route DTOs
 * into undeployed entities whose next-hop type follows the gateway's VRF type, and
 * changeRouteEntity2Param reverses the conversion, listing DEFAULT routes first.
 * buildBindExtGwRoutes checks that every requested gateway exists, loads their routes through the
 * DAO and passes them to changeGwRoutes2VnRoutes. That method clones each route under the VN id
 * and records the gateway id as the producer.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.RouteType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExportRouteDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExternalGateway Route Util
 *
 */
public final class ExternalGatewayRouteUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayRouteUtil.class);

    private ExternalGatewayRouteUtil() {
    }

    /**
     * changeParam2RouteEntity
     *
     * @param dto externalgatewayDto
     * @return List<ExportRouteEntity>
     */
    public static List<ExportRouteEntity> changeParam2RouteEntity(ExternalGatewayDto dto) {
        // Always returns a list, never null; it is empty when dto is null or has no routes.
        List<ExportRouteEntity> entities = new ArrayList<>();
        if (dto != null && !CollectionUtil.isCollectionEmpty(dto.getRouteDtos())) {
            for (ExportRouteDto routeDto : dto.getRouteDtos()) {
                ExportRouteEntity entity = new ExportRouteEntity();
                // A non-blank supplied id is kept so the route keeps its identity; otherwise a
                // random UUID is assigned.
                entity.setId(StringUtil.isTrimStrEmpty(routeDto.getId()) ? UUID.randomUUID().toString()
                                : routeDto.getId());
                // For gateway routes the vnId column holds the gateway's own id, which
                // buildBindExtGwRoutes later queries by.
                entity.setVnId(dto.getId());
                entity.setTenantId(dto.getTenantId());
                // Enum values are stored by name() and read back with valueOf in
                // changeRouteEntity2Param, so renaming an enum constant breaks reading rows
                // already stored.
                entity.setIpType(routeDto.getIpType().name());
                entity.setDestCidr(routeDto.getDestCidr());
                // A SHARED VRF points the next hop at a VRF instance by name, and an EXCLUSIVE VRF
                // uses an IP next hop; any other VRF type, including null, skips the route, so the
                // result can be shorter than the input.
                if (VrfType.SHARED.equals(dto.getVrfType())) {
                    entity.setNexthopType(ENexthopType.INSTANCE);
                    entity.setNexthopVrf(dto.getVrfName());
                } else if (VrfType.EXCLUSIVE.equals(dto.getVrfType())) {
                    entity.setNexthopType(ENexthopType.IPADDRESS);
                } else {
                    continue;
                }
                entity.setNexthopAddr(routeDto.getNexthopAddr());
                entity.setPreference(routeDto.getPreference());
                // The producer column holds the route type name here, but holds the source gateway
                // id in copies made by changeGwRoutes2VnRoutes.
                entity.setProducer(routeDto.getRouteType().name());
                entity.setTracktype(routeDto.getTrackType().name());
                entity.setTrackId(routeDto.getTrackId());
                entity.setTrackName(routeDto.getTrackName());
                // New rows start as UNDEPLOYED and are stamped with the current epoch
                // milliseconds.
                entity.setStatus(StatusType.UNDEPLOYED);
                entity.setTime(new Date().getTime());
                entities.add(entity);
            }
            return entities;
        } else {
            return entities;
        }
    }

    /**
     * changeRouteEntity2Param
     *
     * @param entities exportRouteEntities
     * @return exportRouteDtos
     */
    public static List<ExportRouteDto> changeRouteEntity2Param(List<ExportRouteEntity> entities) {
        List<ExportRouteDto> dtos = new ArrayList<>();
        // Null or empty input returns an empty list.
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return dtos;
        }
        List<ExportRouteDto> customDtos = new ArrayList<>();
        for (ExportRouteEntity entity : entities) {
            ExportRouteDto dto = new ExportRouteDto();
            dto.setId(entity.getId());
            // valueOf throws IllegalArgumentException when a stored name matches no constant.
            dto.setIpType(IPType.valueOf(entity.getIpType()));
            dto.setDestCidr(entity.getDestCidr());
            dto.setNexthopAddr(entity.getNexthopAddr());
            dto.setPreference(entity.getPreference());
            dto.setTrackType(TrackType.valueOf(entity.getTracktype()));
            dto.setTrackId(entity.getTrackId());
            dto.setTrackName(entity.getTrackName());
            dto.setRouteType(RouteType.valueOf(entity.getProducer()));
            // DEFAULT routes come first, and each group keeps its input order: for example, custom
            // A, default B and custom C come out as B, A, C.
            if (RouteType.DEFAULT.equals(dto.getRouteType())) {
                dtos.add(dto);
            } else {
                customDtos.add(dto);
            }
        }
        dtos.addAll(customDtos);
        return dtos;
    }

    /**
     * changeGwRoutes2VnRoutes
     *
     * @param gwRoutes gateway routes
     * @param vnId vnId
     * @return vnRoutes
     */
    public static List<ExportRouteEntity> changeGwRoutes2VnRoutes(List<ExportRouteEntity> gwRoutes, String vnId) {
        List<ExportRouteEntity> vnRoutes = new ArrayList<>();
        // Null or empty input returns an empty list.
        if (CollectionUtil.isCollectionEmpty(gwRoutes)) {
            return vnRoutes;
        }
        for (ExportRouteEntity gwRoute : gwRoutes) {
            ExportRouteEntity vnRoute = new ExportRouteEntity();
            // Each copy gets a fresh id, so VN rows do not reuse the gateway rows' ids.
            vnRoute.setId(UUID.randomUUID().toString());
            vnRoute.setVnId(vnId);
            vnRoute.setTenantId(gwRoute.getTenantId());
            vnRoute.setIpType(gwRoute.getIpType());
            vnRoute.setDestCidr(gwRoute.getDestCidr());
            vnRoute.setNexthopType(gwRoute.getNexthopType());
            vnRoute.setNexthopAddr(gwRoute.getNexthopAddr());
            vnRoute.setNexthopVrf(gwRoute.getNexthopVrf());
            vnRoute.setPreference(gwRoute.getPreference());
            vnRoute.setTracktype(gwRoute.getTracktype());
            vnRoute.setTrackId(gwRoute.getTrackId());
            vnRoute.setTrackName(gwRoute.getTrackName());
            // The producer records the source gateway id, so copied routes can be traced back to
            // their gateway.
            vnRoute.setProducer(gwRoute.getVnId());
            vnRoute.setTime(new Date().getTime());
            // Copies are marked DEPLOYED at once, unlike new gateway routes, which start
            // UNDEPLOYED.
            vnRoute.setStatus(StatusType.DEPLOYED);
            vnRoutes.add(vnRoute);
        }
        LOGGER.info("vnRoutes : {}.", vnRoutes);
        return vnRoutes;
    }

    /**
     * 组装绑定的外部网关路由
     *
     * @param gid gid
     * @param vnId vnId
     * @param gatewayIds gatewayIds
     * @param routeDao ExportRouteDao
     * @return List<ExportRouteEntity>
     * @throws BaseException BaseException
     */
    public static List<ExportRouteEntity> buildBindExtGwRoutes(String gid, String vnId, List<String> gatewayIds,
            ExportRouteDao routeDao) throws BaseException {
        // Returns null, not an empty list, when there are no gateway ids.
        if (CollectionUtil.isCollectionEmpty(gatewayIds)) {
            return null;
        }
        // The gateway service is fetched from the Spring context on each call, so it must run
        // inside an initialised application context.
        List<ExternalGatewayDto> gatewayList = SpringBeanFactory.getBean(IExternalGatewayService.class)
                .queryExternalGatewayByIds(gid, gatewayIds);
        // 校验一下是否存在
        if (CollectionUtil.isCollectionEmpty(gatewayList) || gatewayIds.size() > gatewayList.size()) {
            // A result shorter than the id list means at least one requested gateway was not
            // found, and the whole bind returns null.
            LOGGER.warn("Check virtual network fail for gateway is not exist.");
            return null;
        }

        // 查询外部网关数据库数据
        List<ExportRouteEntity> gwRoutes = routeDao.queryByVnIds(gatewayIds, null);
        // Gateway routes are stored with the gateway id in vnId, so querying by gateway ids as VN
        // ids loads exactly those routes.
        return changeGwRoutes2VnRoutes(gwRoutes, vnId);
    }
}
