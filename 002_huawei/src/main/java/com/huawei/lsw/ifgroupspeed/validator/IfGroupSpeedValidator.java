/*
 * Checks a requested speed configuration against the allowed device ids and each device model's
 * config read through IfGroupSpeedUtil. The device list must be non-empty, every device id must
 * appear in validateIds, and every group's index and configured speed must fit the model's group
 * count and supported speeds. The first failure throws a ValidatorException; passing returns
 * normally.
 */
package com.huawei.lsw.ifgroupspeed.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifgroupspeed.model.IfGroupSpeedConfig;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroup;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroupDevice;
import com.huawei.lsw.ifgroupspeed.util.IfGroupSpeedUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public final class IfGroupSpeedValidator {
    private IfGroupSpeedValidator() {
    }

    public static void validate(IfGroupSpeedConfig ifGroupSpeedConfig, List<String> validateIds) throws BaseException {
        List<SpeedGroupDevice> speedGroupDevices = ifGroupSpeedConfig.getSpeedGroupDevices();
        if (CollectionUtil.isCollectionEmpty(speedGroupDevices)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"speedGroupDevices"});
        }
        for (SpeedGroupDevice speedGroupDevice : speedGroupDevices) {
            // Any device outside the caller's id list fails the whole request.
            if (!validateIds.contains(speedGroupDevice.getDeviceId())) {
                throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
            }
            validateSpeedGroupDevice(speedGroupDevice);
        }
    }

    private static void validateSpeedGroupDevice(SpeedGroupDevice speedGroupDevice) throws BaseException {
        // An unknown model gives size 0 and no speeds, so any group fails, while a device with no
        // groups passes.
        Integer groupSize = IfGroupSpeedUtil.getGroupSize(speedGroupDevice.getModel());
        List<String> supportSpeed = IfGroupSpeedUtil.getSupportSpeed(speedGroupDevice.getModel());
        for (SpeedGroup speedGroup : speedGroupDevice.getSpeedGroups()) {
            validateGroupIndex(speedGroup.getGroupIndex(), groupSize);
            // The configured speed is compared as-is with the GE labels from the config, e.g.
            // "10GE".
            if (!supportSpeed.contains(speedGroup.getConfigSpeed())) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }
    }

    private static void validateGroupIndex(String groupIndex, int groupSize) throws ValidatorException {
        try {
            int groupNum = Integer.parseInt(groupIndex);
            // The valid range is 0 to groupSize - 1, e.g. groupSize 4 accepts "0" to "3" and
            // rejects "4" and "-1".
            if (groupNum >= groupSize || groupNum < 0) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
    }
}
