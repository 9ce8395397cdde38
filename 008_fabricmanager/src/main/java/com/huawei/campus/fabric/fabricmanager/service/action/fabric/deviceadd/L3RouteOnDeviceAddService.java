/*
 * Updates layer-3 routes after devices are added to a fabric. It reads the device entities from
 * the task's context map under fabricmanager_fabric_device_db_list and hands them to
 * L3RouteProcess, together with the fabric ID from the step input.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class L3RouteOnDeviceAddService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-l3-route-on-device-add-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(L3RouteOnDeviceAddService.class);

    public L3RouteOnDeviceAddService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDeviceEntity[] devices = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_device_db_list");
        // A null or empty device array ends the step with SUCCESS before the step input is read,
        // so route processing only runs when at least one device is present.
        if (CollectionUtil.isArrayEmpty(devices)) {
            LOGGER.info("no device to db in FabricAddDeviceToDbService.");

            return CommonRuleToken.SUCCESS;
        }

        FabricDto fabric = (FabricDto) getInput();
        // Arrays.asList wraps the array without copying it, so the list is fixed-size and backed
        // by the array from the context entry.
        L3RouteProcess.INSTANCE.onFabricDeviceAdd(gid, fabric.getId(), Arrays.asList(devices));

        return CommonRuleToken.SUCCESS;
    }
}
