/*
 * Verifies that every route-tracking target referenced by an external gateway's export routes
 * exists for the gateway's tenant and fabric. Each of the two static checks picks the routes whose
 * track type matches its kind (NQA or route monitor group) and collects their track ids. It
 * fetches the matching records through a new DAO and throws a ValidatorException naming the
 * missing kind at the first requested id that is absent from the results. The checks are
 * independent, can run in either order, and neither changes the DTO.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExportRouteDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * External gateway bind check.
 */
public final class ExternalBindExistValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalBindExistValidator.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalBindExistValidator.class);

    /**
     * Only static checks live here, so the class is never instantiated.
     */
    private ExternalBindExistValidator() {
    }

    /**
     * Check nqa exists.
     *
     * @param dto the input
     * @throws BaseException exception
     */
    static void checkNqaExist(ExternalGatewayDto dto) throws BaseException {
        List<ExportRouteDto> routeDtos = dto.getRouteDtos();
        // With no routes there is nothing to verify, and the DAO is never touched.
        if (CollectionUtil.isCollectionEmpty(routeDtos)) {
            return;
        }
        List<String> routnqaIds = routeDtos.stream()
                .filter(route -> TrackType.NQA.equals(route.getTrackType()))
                .map(ExportRouteDto::getTrackId).collect(Collectors.toList());
        // Routes tracked by other types are ignored; if no route tracks an NQA, the query is
        // skipped.
        if (CollectionUtil.isCollectionEmpty(routnqaIds)) {
            return;
        }
        NqaDao nqaDao = new NqaDao();
        // The query is scoped by tenant and fabric, so an NQA that exists only under another
        // tenant or fabric counts as missing.
        List<NqaEntity> nqaEntities =
                nqaDao.queryByIds(routnqaIds, dto.getTenantId(), dto.getFabric().getFabricId());
        List<String> querynqaIds = nqaEntities.stream().map(nqa -> nqa.getId()).collect(Collectors.toList());
        LOGGER.info("quary nqaids:{}", querynqaIds);
        // Requested ids are checked one by one against the returned ids, and a repeated track id
        // simply passes twice. Example: requested [a, b] with only [a] returned throws for b.
        for (String id : routnqaIds) {
            if (!querynqaIds.contains(id)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"track nqa"});
            }
        }
    }

    /**
     * Check MonitorGrp exists.
     *
     * @param dto the input
     * @throws BaseException exception
     */
    static void checkMonitorGrpExist(ExternalGatewayDto dto) throws BaseException {
        List<ExportRouteDto> routeDtos = dto.getRouteDtos();
        if (CollectionUtil.isCollectionEmpty(routeDtos)) {
            return;
        }
        List<String> monitorGrIds = routeDtos.stream()
                .filter(route -> TrackType.RMG.equals(route.getTrackType()))
                .map(ExportRouteDto::getTrackId).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(monitorGrIds)) {
            return;
        }
        RouteMonitorGrpDao monitorDao = new RouteMonitorGrpDao();
        List<RouteMonitorGrpEntity> rouEntities =
                monitorDao.queryByIds(monitorGrIds, dto.getTenantId(), dto.getFabric().getFabricId());
        // Same lookup as for NQA, but against route monitor groups and with its own error
        // argument.
        List<String> queryrouIds = rouEntities.stream().map(nqa -> nqa.getId()).collect(Collectors.toList());
        LOGGER.info("quary rouids:{}", queryrouIds);
        for (String id : monitorGrIds) {
            if (!queryrouIds.contains(id)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[]{"track routemonitor"});
            }
        }
    }
}
