/*
 * Tells every registered fabric-device callback about updated devices. process reads the device
 * entity array under "fabricmanager_fabric_device_db_list" from the context map for this gid and
 * task service id. It wraps each device that has a fabric id in a FabricDeviceInfo and hands the
 * same list to onFabricDeviceUpdate on each callback.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * DeviceModifyCallbackService
 *
 */
public class DeviceModifyCallbackService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-device-modify-callback-srv";

    /**
     * constructor of DeviceModifyCallbackService
     */
    public DeviceModifyCallbackService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        final FabricDeviceEntity[] entities =
                GtMapUtil.<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_device_db_list");
        if (!CollectionUtil.isArrayEmpty(entities)) {
            // Devices whose fabric id is blank after trimming are left out. If every device is
            // left out, the callbacks still run, with an empty list.
            List<FabricDeviceInfo> devInfo = Arrays.stream(entities)
                    .filter(dev -> !StringUtil.isTrimStrEmpty(dev.getFabricId()))
                    .map(FabricDeviceInfo::new)
                    .collect(Collectors.toList());
            // A BaseException from one callback ends the loop and leaves process, so the callbacks
            // after it are not called.
            for (IFabricDeviceCallback cb : FabricDeviceServiceImpl.getFabricDeviceCallbackList()) {
                cb.onFabricDeviceUpdate(gid, devInfo);
            }
        }
        return CommonRuleToken.SUCCESS;
    }
}
