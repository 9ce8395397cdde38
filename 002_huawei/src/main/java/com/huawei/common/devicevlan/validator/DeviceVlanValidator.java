package com.huawei.common.devicevlan.validator;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.devicevlan.model.DeviceVlanConfig;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manual vlan validator
 */
public final class DeviceVlanValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanValidator.class);

    /**
     * Upper bound for the page size in validatorPageParam: a size of 100 passes, 101 is rejected.
     */
    private static final int MAX_PAGE_SIZE = 100;

    /**
     * Shared instance handed out by getInstance; the class has no instance fields, so sharing it
     * across calls keeps no state.
     */
    private static DeviceVlanValidator vlanValidatorIns = new DeviceVlanValidator();

    /**
     * get vlan validator instance
     *
     * @return DeviceVlanValidator
     */
    public static DeviceVlanValidator getInstance() {
        return vlanValidatorIns;
    }

    /**
     * Verify the validity of the common Vlan parameters entered by the user
     *
     * @param manualVlan vlan info to be verified
     * @return the validated vlan info
     * @throws ValidatorException Illegal parameter error.
     */
    public String validatorManualVlan(String manualVlan) throws ValidatorException {
        return DeviceVlanUtil.validateTrunkVlan(manualVlan);
    }

    /**
     * 校验设备是否可用
     *
     * @param body body
     * @throws BusinessException Convert public exception
     * @throws ValidatorException Validate public exception
     */
    public void validatorDevice(DeviceVlanConfig body) throws BusinessException, ValidatorException {
        // 获取设备信息
        DeviceEntity devOut = CommonUtil.getDeviceEntity(body.getDeviceId());
        // A missing device and a device without group or tenant raise the same error code, so
        // callers cannot tell the two cases apart.
        if (null == devOut) {
            // 设备不存在或者未添加设备到设备组，请重新选择
            LOGGER.error("The device selected is not exist.");
            throw new ValidatorException("core.validator.device.does.not.exist.or.not.added.devicegroup.error.0x00f30092");
        }

        String deviceGroupId = devOut.getDeviceGroupId();
        String tenantId = devOut.getTenantId();

        // Both group and tenant are required before anything is copied, so on failure the body is
        // left untouched.
        if (StringUtil.isStringEmpty(deviceGroupId) || StringUtil.isStringEmpty(tenantId)) {
            // 获取设备所属设备组或者租户失败
            LOGGER.error("Failed to get the device group or tenant for device.", body.getDeviceId());
            throw new ValidatorException("core.validator.device.does.not.exist.or.not.added.devicegroup.error.0x00f30092");
        }
        // Fills the caller's body in place; later steps read ESN, name, type, group and tenant
        // from it rather than looking the device up again.
        body.setDeviceEsn(devOut.getEsn());
        body.setDeviceName(devOut.getName());
        body.setDeviceType(devOut.getType());
        body.setDeviceGroupId(deviceGroupId);
        body.setTenantId(tenantId);
    }

    /**
     * Verify the validity of the paging parameter entered by the user
     *
     * @param size page size
     * @param index page index
     * @throws ValidatorException Illegal parameter error.
     */
    public void validatorPageParam(String size, String index) throws ValidatorException {
        // Size is checked before index, so when both are bad the error names "size". Values are
        // trimmed first, so " 20 " is accepted.
        if (StringUtil.isStringEmpty(size) || !ConfigPackgeUtil.isCanParseInt(size.trim())) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {"size"});
        }

        if (StringUtil.isStringEmpty(index) || !ConfigPackgeUtil.isCanParseInt(index.trim())) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {"index"});
        }

        int pageSize = Integer.parseInt(size.trim());
        // Only size has a range limit; index passes once it parses as an integer.
        if (pageSize > MAX_PAGE_SIZE) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {"size"});
        }
    }
}
