/*
 * Updates layer-3 routes for a fabric when its device roles change. process reads the device
 * arrays under "fabricmanager_fabric_add_l3_device_db_list" and
 * "fabricmanager_fabric_del_l3_device_db_list" from the context map for this gid and task service
 * id. It passes both, as lists and with the fabric id, to L3RouteProcess.onFabricDeviceRole.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * L3RouteOnDeviceCapacityService
 *
 */
public class L3RouteOnDeviceCapacityService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-l3-route-on-device-capacity-srv";

    /**
     * L3RouteOnDeviceCapacityService
     */
    public L3RouteOnDeviceCapacityService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        FabricDto fabric = (FabricDto) getInput();
        FabricDeviceEntity[] addDevices = GtMapUtil
                .<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_add_l3_device_db_list");
        // The two lists get different defaults. With no entries under the add key, the add list
        // passed on is null. With no entries under the remove key, the remove list is an empty
        // ArrayList. So the callee can receive null for the add list but never for the remove
        // list.
        List<FabricDeviceEntity> addDeviceList = null;
        if (!CollectionUtil.isArrayEmpty(addDevices)) {
            addDeviceList = Arrays.asList(addDevices);
        }

        FabricDeviceEntity[] rmDevices = GtMapUtil
                .<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_del_l3_device_db_list");
        List<FabricDeviceEntity> rmDeviceList = new ArrayList<>();
        if (!CollectionUtil.isArrayEmpty(rmDevices)) {
            rmDeviceList = Arrays.asList(rmDevices);
        }

        L3RouteProcess.INSTANCE.onFabricDeviceRole(gid, fabric.getId(), addDeviceList, rmDeviceList);
        return CommonRuleToken.SUCCESS;
    }
}
