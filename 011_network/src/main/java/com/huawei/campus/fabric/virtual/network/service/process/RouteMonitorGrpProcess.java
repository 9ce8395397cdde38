/*
 * Validates, stores, deletes and queries route monitor groups for each device, and builds the NQA
 * track inputs used for DCN configuration. Create and update validate the input first. They then
 * take a DAO advisory lock keyed by the device id's hash before they read and write. Create
 * records config state through the util class. Update instead leaves an old-versus-new dto in the
 * task context map for gid and taskId. A bulk delete first sorts the requested ids into per-id
 * results, and only then removes the deletable ones in a single DAO call.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.DeleteRMGResponseDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.NqaInstance;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpResponseDto;
import com.huawei.campus.fabric.virtual.network.service.util.routemonitorgrp.RouteMonitorGrpUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.CommonValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.track.nqa.rev171110.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every field is a static final constant and each method creates its own DAO, so the single
 * instance holds no state between calls.
 */
public enum RouteMonitorGrpProcess {
    /**
     * Singleton mode is implemented by using enum.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpProcess.class);

    private static final String SUCCESS = "success";

    /**
     * Per-device cap. Create rejects a new group once the stored count has already reached this
     * value.
     */
    private static final int MAX_ROUTE_MONITOR_GROUP = 32;

    /**
     * Admin name set on every track input built for DCN.
     */
    private static final String ROUTE_MONITOR_GRP_DCN_ADMIN_NAME = "rmg";

    private static final String FAILED = "failed";

    /**
     * Error code is not thrown. It is placed in the errorMsg of each delete result whose group is
     * still in use.
     */
    private static final String ROUTE_MONITOR_GROUP_HAS_IS_IN_USE =
        "route.monitor.group.validator.is.in.use.0x003406b1";

    /**
     * Stamped as the config operation on each NQA instance while a create is validated.
     */
    private static final String CREATE = "create";

    /**
     * Create RouteMonitorGrp.
     *
     * @param gid gid
     * @param input dto
     * @throws BaseException exception
     */
    public void createRouteMonitorGrp(String gid, RouteMonitorGrpDto input) throws BaseException {
        // Must run before checkNameDesc, because it rejects a null input that checkNameDesc would
        // dereference.
        checkNqa(input); // 配置检查
        checkNameDesc(input);
        RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao(gid);
        // The lock is taken before the name and count checks, so that those checks and the save
        // below run while it is held. It is keyed by the lock type plus deviceId.hashCode().
        routeMonitorGrpDao.getAdvisoryLock(AdvisoryLockType.ROUTE_MONITOR_GROUP.getValue(),
            input.getDeviceId().hashCode());
        // check name exist
        if (null != routeMonitorGrpDao.queryByDeviceIdAndName(input.getDeviceId(), input.getName())) {
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {input.getName()});
        }
        // check count
        if (routeMonitorGrpDao.queryCountByCustomParams(input.getDeviceId(), null) >= MAX_ROUTE_MONITOR_GROUP) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{"Route Monitor Group", String.valueOf(MAX_ROUTE_MONITOR_GROUP)});
        }

        RouteMonitorGrpEntity routeMonitorGrpEntity = RouteMonitorGrpUtil.changeDto2Entity(input);
        routeMonitorGrpDao.save(routeMonitorGrpEntity);

        // Runs only after a successful save, using the same entity that was persisted.
        RouteMonitorGrpUtil.recordConfigState(gid, routeMonitorGrpEntity);
    }

    /**
     * Update RouteMonitorGrp.
     *
     * @param gid gid
     * @param input dto
     * @param taskId task id.
     * @throws BaseException exception
     */
    public void updateRouteMonitorGrp(String gid, RouteMonitorGrpDto input, String taskId) throws BaseException {
        // Update does not call checkNqa, so NQA entries are neither stamped with the create
        // operation nor checked for unicast destinations here.
        checkNameDesc(input);
        RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao(gid);
        routeMonitorGrpDao.getAdvisoryLock(AdvisoryLockType.ROUTE_MONITOR_GROUP.getValue(),
            input.getDeviceId().hashCode());
        // The stored row is loaded by tenant and id. The name cannot be changed on update, so any
        // difference from the stored name is rejected.
        RouteMonitorGrpEntity oldEntity = routeMonitorGrpDao.queryById(input.getTenantId(), input.getId());
        if (!StringUtil.equal(input.getName(), oldEntity.getName())) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", new String[] {"name"});
        }
        RouteMonitorGrpEntity newEntity = RouteMonitorGrpUtil.changeDto2Entity(input);
        routeMonitorGrpDao.update(newEntity);

        // process config state
        GtMapUtil.getCtxMap(gid, taskId).put("config_route_monitor_grp",
            RouteMonitorGrpUtil.buildConfigUpdateDto(input, oldEntity));
    }

    /**
     * Delete RouteMonitorGrp.
     *
     * @param gid gid
     * @param input dto
     * @return dto
     * @throws DataAccessException exception
     */
    public RouteMinitorGrpDeleteRespDto deleteRouteMonitorGrp(String gid, RouteMonitorGrpDeleteDto input)
        throws DataAccessException {
        List<String> successIds = new ArrayList<>();
        // The helper fills successIds as a side effect, adding every id that is not in use.
        RouteMinitorGrpDeleteRespDto routeMinitorGrpDeleteRespDto = getDeleteResponse(input, successIds);
        // The DAO is only created and called when at least one id can be deleted.
        if (!CollectionUtil.isCollectionEmpty(successIds)) {
            RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao(gid);
            routeMonitorGrpDao.deleteByIds(successIds);
        }
        return routeMinitorGrpDeleteRespDto;
    }

    /**
     * Query one RouteMonitorGrp.
     *
     * @param id id
     * @param tenantId tenantId
     * @return dto
     * @throws DataAccessException exception
     */
    public RouteMonitorGrpDto queryRouteMonitorGrpById(String id, String tenantId)
        throws DataAccessException, BusinessException {
        // Uses the no-argument DAO constructor, since reads take no gid.
        RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao();
        RouteMonitorGrpEntity routeMonitorGrpEntity = routeMonitorGrpDao.queryById(tenantId, id);
        return RouteMonitorGrpUtil.buildQueryResult(routeMonitorGrpEntity);
    }

    /**
     * Query RouteMonitorGrp list.
     *
     * @param input dto
     * @return dto
     * @throws DataAccessException exception
     */
    public RouteMonitorGrpResponseDto queryRouteMonitorGrp(RouteMonitorGrpQueryDto input)
        throws DataAccessException, BusinessException {
        RouteMonitorGrpDao routeMonitorGrpDao = new RouteMonitorGrpDao();
        // Fetches only the requested page, filtered by device id and keyword.
        List<RouteMonitorGrpEntity> routeMonitorGrpEntitys = routeMonitorGrpDao.queryByCustomParams(
            input.getDeviceId(), Integer.valueOf(input.getPageIndex()), Integer.valueOf(input.getPageSize()), input.getKeyWord());
        // Counted with the same device id and keyword, so totalNum covers all matches, not just
        // the returned page.
        int totalNum = routeMonitorGrpDao.queryCountByCustomParams(input.getDeviceId(), input.getKeyWord());

        LOGGER.info("routeMonitorGrpEntitys are {} and count is {}", routeMonitorGrpEntitys, totalNum);

        return RouteMonitorGrpUtil.buildQueryResults(routeMonitorGrpEntitys, totalNum, input);
    }

    /**
     * Builds one result per requested id, in request order. Ids that are not in use are appended
     * to the caller's successIds list.
     */
    private RouteMinitorGrpDeleteRespDto getDeleteResponse(RouteMonitorGrpDeleteDto input, List<String> successIds)
        throws DataAccessException {
        RouteMinitorGrpDeleteRespDto routeMinitorGrpDeleteRespDto = new RouteMinitorGrpDeleteRespDto();
        List<DeleteRMGResponseDto> deleteRMGResponseDtos = new ArrayList<>();
        // Names and in-use ids are each fetched once for the whole batch rather than once per id.
        Map<String, String> idMapName = RouteMonitorGrpUtil.getAllNamesForIds(input.getTenantId(), input.getDeleteIds());
        List<String> usedRouteMonitorGrps = RouteMonitorGrpUtil.getAllUsedRmgs(input.getDeleteIds());
        for (String deleteId : input.getDeleteIds()) {
            // For example, with deleteIds [a, b] where only a is in use: a gets result failed with
            // the in-use code, b gets success, and successIds ends as [b].
            if (usedRouteMonitorGrps.contains(deleteId)) {
                DeleteRMGResponseDto deleteRMGResponseDto = new DeleteRMGResponseDto();
                deleteRMGResponseDto.setId(deleteId);
                // Map.get returns null for an id that is missing from the name map, so the result
                // name is then null.
                deleteRMGResponseDto.setName(idMapName.get(deleteId));
                deleteRMGResponseDto.setResult(FAILED);
                deleteRMGResponseDto.setErrorMsg(ROUTE_MONITOR_GROUP_HAS_IS_IN_USE);
                deleteRMGResponseDtos.add(deleteRMGResponseDto);
            } else {
                DeleteRMGResponseDto deleteRMGResponseDto = new DeleteRMGResponseDto();
                deleteRMGResponseDto.setId(deleteId);
                deleteRMGResponseDto.setName(idMapName.get(deleteId));
                deleteRMGResponseDto.setResult(SUCCESS);
                deleteRMGResponseDtos.add(deleteRMGResponseDto);
                successIds.add(deleteId);
            }
        }
        routeMinitorGrpDeleteRespDto.setDeleteRMGResponseDto(deleteRMGResponseDtos);
        return routeMinitorGrpDeleteRespDto;
    }

    /**
     * Node for DCN configuration, need to add new Nqa.
     *
     * @param routeMonitorGrpDto route monitor group dto
     * @return route monitor group node.
     */
    public CreateTrackNqaInput createRoutMonitorGrp4Dcn(RouteMonitorGrpDto routeMonitorGrpDto) {
        final CreateTrackNqaInputBuilder builder = new CreateTrackNqaInputBuilder();
        // The group id becomes both the track UUID and its name. The group's own name goes into
        // the test name.
        builder.setId(new Uuid(routeMonitorGrpDto.getId()));
        builder.setName(routeMonitorGrpDto.getId());
        builder.setTestName(routeMonitorGrpDto.getName());
        builder.setAdminName(ROUTE_MONITOR_GRP_DCN_ADMIN_NAME);
        builder.setSrcDeviceGroupId(routeMonitorGrpDto.getDeviceId());
        builder.setSrcDeviceGroupName(routeMonitorGrpDto.getDeviceName());
        // Tracks are created as not auto-linked and already in Finish deploy status.
        builder.setIsAutoLinked(false);
        builder.setStatus(DeployStatus.Finish);
        return builder.build();
    }

    /**
     * Nodes for DCN configuration, to delete the Nqa tracks.
     *
     * @param input route monitor group ids
     * @return List DeleteTrackNqaInput.
     */
    public List<DeleteTrackNqaInput> deleteRouteMonitorGrp4Dcn(List<String> input) {
        // Produces one delete input per id, keyed only by its UUID and kept in the input order. An
        // empty list gives an empty result.
        List<DeleteTrackNqaInput> deleteTrackNqaInputs = new ArrayList<>();
        for (String routeMonitorGrp : input) {
            final DeleteTrackNqaInputBuilder builder = new DeleteTrackNqaInputBuilder();
            builder.setId(new Uuid(routeMonitorGrp));
            deleteTrackNqaInputs.add(builder.build());
        }
        return deleteTrackNqaInputs;
    }

    /**
     * Rejects a null dto. A null NQA list is accepted without any per-entry check.
     */
    private void checkNqa(RouteMonitorGrpDto input) throws BaseException {
        if (null == input) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"Nqa Input"});
        }
        if (null != input.getNqaList()) {
            for (NqaInstance nqa : input.getNqaList()) {
                // Mutates the caller's NQA instances. Entries before a failing one keep the create
                // stamp even when validation throws.
                nqa.setConfigOperation(CREATE);
                // Every destination IP must be unicast. The first one that is not aborts
                // validation.
                if (!CommonIpUtil.isUnicast(nqa.getDestIp())) {
                    throw new ValidatorException("virtualnetwork.validator.dest.ip.address.illegal.0x024d0a31");
                }
            }
        }
    }

    private void checkNameDesc(RouteMonitorGrpDto input) throws BaseException {
        // The name must pass the common string check with a limit of 31 and the special VRF name
        // pattern.
        CommonValidator.checkCommonStr(input.getName(), "name", 31, PatternConstants.SPECIAL_VRF_NAME);
        // The description is optional, so a blank or whitespace-only value skips the check.
        // Otherwise it must pass the description check that excludes Chinese and have a length
        // between 0 and 80.
        if (!StringUtil.isTrimStrEmpty(input.getDescription())
            && (!CommonStringUtil.isDescriptionValidWithoutChinese(input.getDescription())
            || !CommonStringUtil.isLengthValid(input.getDescription(), 0, 80))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{input.getDescription()});
        }

    }
}
