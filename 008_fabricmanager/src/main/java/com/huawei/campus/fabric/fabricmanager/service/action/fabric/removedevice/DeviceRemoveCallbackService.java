/*
 * Notifies every registered fabric-device callback that devices were deleted from a fabric.
 * process reads the device entity array stored under "fabricmanager_fabric_device_db_list" in the
 * context map for this gid and task service id. It reduces that array to distinct device ids and
 * passes them, with the id of the input fabric, to removeFabricDeviceCallback. The step reports
 * SUCCESS on every path that does not throw.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceRemoveCallbackService
 *
 */
public class DeviceRemoveCallbackService extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(DeviceRemoveCallbackService.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-device-remove-callback-srv";

    /**
     * constructor of DeviceRemoveCallbackService
     */
    public DeviceRemoveCallbackService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        final FabricDeviceEntity[] delDevices = GtMapUtil.<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_device_db_list");
        final FabricDto input = (FabricDto) getInput();
        // With no devices or no fabric input there is nothing to announce, so the step succeeds
        // without calling any callback.
        if (CollectionUtil.isArrayEmpty(delDevices) || input == null) {
            return CommonRuleToken.SUCCESS;
        }

        // distinct keeps first-seen order and drops repeats, so devices with ids A, A, B yield the
        // list [A, B].
        List<String> delIds = Arrays.stream(delDevices)
                .map(dev -> dev.getId())
                .distinct()
                .collect(Collectors.toList());
        removeFabricDeviceCallback(gid, delIds, input.getId());

        return CommonRuleToken.SUCCESS;
    }

    private void removeFabricDeviceCallback(String gid, List<String> idList, String fabricId)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(idList)) {
            return;
        }

        log.info("removeFabricDeviceCallback.gid={},  idList={}", gid, idList);
        // Callbacks are called one at a time, in the order the list returns them. A BaseException
        // from one callback ends the loop and leaves process, so the callbacks after it are never
        // told about the deletion.
        for (IFabricDeviceCallback iFabricDeviceCallback : FabricDeviceServiceImpl.getFabricDeviceCallbackList()) {
            iFabricDeviceCallback.onFabricDeviceDelete(gid, idList, fabricId);
        }
    }
}
