/*
 * Updates layer-3 routes after devices leave a fabric. process reads two device arrays from the
 * context map for this gid and task service id. One is under "fabricmanager_fabric_device_db_list"
 * and the other holds the records from before the L3 change, under
 * "fabricmanager_fabric_before_L3_modify_device_db_list". It keeps the older records whose ids
 * appear in the first array and passes them, with the fabric id, to
 * L3RouteProcess.onFabricDeviceDel.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * L3RouteOnDeviceDelService
 *
 */
public class L3RouteOnDeviceDelService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-l3-route-on-device-del-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(L3RouteOnDeviceDelService.class);

    /**
     * L3RouteOnDeviceDelService。
     */
    public L3RouteOnDeviceDelService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        FabricDeviceEntity[] updateDevices = GtMapUtil.<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_device_db_list");
        // If either array is missing or empty, the step ends with SUCCESS and makes no route
        // change; both cases log the same text.
        if (CollectionUtil.isArrayEmpty(updateDevices)) {
            LOGGER.info("no device to delete l3 route.");
            return CommonRuleToken.SUCCESS;
        }

        FabricDeviceEntity[] oldDevices = GtMapUtil.<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_before_L3_modify_device_db_list");
        if (CollectionUtil.isArrayEmpty(oldDevices)) {
            LOGGER.info("no device to delete l3 route.");
            return CommonRuleToken.SUCCESS;
        }
        FabricDto fabric = (FabricDto) getInput();
        L3RouteProcess.INSTANCE.onFabricDeviceDel(gid,
                fabric.getId(),
                toProcessDevices(updateDevices, oldDevices));
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Returns, in their original order, the entries of oldDevices whose id occurs among the ids of
     * updateDevices, so the route code sees each record as it was before the change. Example:
     * update ids [A, B] and old devices [A, C] give [A]. Duplicate old entries are kept, and each
     * contains check scans the whole id list.
     */
    private List<FabricDeviceEntity> toProcessDevices(FabricDeviceEntity[] updateDevices,
            FabricDeviceEntity[] oldDevices) {
        List<String> updateIds = Arrays.stream(updateDevices)
                .map(device -> device.getId())
                .collect(Collectors.toList());
        return Arrays.stream(oldDevices)
                .filter(device -> updateIds.contains(device.getId()))
                .collect(Collectors.toList());
    }

}
