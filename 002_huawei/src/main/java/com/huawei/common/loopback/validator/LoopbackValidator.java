/*
 * Validates a loopback configuration request before it is applied, stopping at the first rule that
 * fails with a ValidatorException or, from device lookups, a BusinessException. The validator
 * entry point checks the input and its description and requires an id on update. It then confirms
 * that the target device exists and is not a stack member, asks the fabric validation service
 * about a conflict, and finally checks the name and IP allocation modes. The class is a singleton
 * with no instance fields, and the rules for description and address format are delegated to
 * LoopbackValidatorHelper.
 */
package com.huawei.common.loopback.validator;

import com.huawei.campus.acm.api.service.configframework.manager.api.IFabricValidateServiceInjector;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.loopback.model.LoopbackConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * loopback validator
 */
public final class LoopbackValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackValidator.class);

    /**
     * The one shared instance returned by getInstance; the private constructor prevents any other
     * instance from being created.
     */
    private static final LoopbackValidator INSTANCE = new LoopbackValidator();

    private LoopbackValidator() {
    }

    /**
     * 获取实例
     *
     * @return LoopbackValidator
     */
    public static LoopbackValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验
     *
     * @param loopbackConfig loopbackConfig
     * @param oldConfig oldConfig
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public void validator(LoopbackConfig loopbackConfig, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        // Logging happens before the null check, so a rejected null input is still recorded.
        LOGGER.info("loopback validator start : loopback is {}, dataObject is {}", loopbackConfig, oldConfig);
        if (null == loopbackConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"Input"});
        }
        // The description is checked before the id rule, so an oversized description is reported
        // first even on an update that also lacks an id.
        LoopbackValidatorHelper.validateDes(loopbackConfig.getDecription());
        // Only the exact operation "update" needs an id; any other operation value, including
        // null, skips this check.
        if ("update".equals(configObject.getOperation())
            && StringUtil.isStringEmpty(loopbackConfig.getId())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"Id"});
        }
        // The order matters: a missing or stack-member device is rejected before the fabric
        // service is asked, and both remote checks run before the local name and IP field rules.
        validateDevice(configObject);
        validateDeviceInFabric(configObject);
        validateNameAndIpAddress(loopbackConfig);
    }

    /**
     * The name mode must be exactly "manual" or "auto", compared case-sensitively, and a null mode
     * fails. Only manual mode requires a non-empty loopback name.
     */
    private void validateNameAndIpAddress(LoopbackConfig loopbackConfig) throws ValidatorException {
        if (!"manual".equals(loopbackConfig.getNameAllocMode())
            && !"auto".equals(loopbackConfig.getNameAllocMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"NameAllocMode"});
        }
        if ("manual".equals(loopbackConfig.getNameAllocMode())
            && StringUtil.isStringEmpty(loopbackConfig.getLoopBackName())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"loopbackname"});
        }
        validateIpAddress(loopbackConfig);
    }

    /**
     * The IP mode follows the same manual/auto rule. Auto mode needs an IP area, and manual mode
     * needs an explicit address; for example, mode "auto" with an empty area fails with "iparea".
     */
    private void validateIpAddress(LoopbackConfig loopbackConfig) throws ValidatorException {
        if (!"manual".equals(loopbackConfig.getIpAllocMode())
            && !"auto".equals(loopbackConfig.getIpAllocMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"IpAllocMode"});
        }
        if ("auto".equals(loopbackConfig.getIpAllocMode())) {
            if (StringUtil.isStringEmpty(loopbackConfig.getIpArea())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"iparea"});
            }
        } else {
            if (StringUtil.isStringEmpty(loopbackConfig.getIpAddress())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"ipaddress"});
            }
        }
        // Reaching this line guarantees the mode is non-null and is either manual or auto, so the
        // equals call cannot throw. Only manual addresses get the unicast, mask and subnet checks.
        if (loopbackConfig.getIpAllocMode().equals("manual")) {
            LoopbackValidatorHelper.validateNetworkIpAddressAndMaskAddress(loopbackConfig.getIpAddress(), loopbackConfig.getMask());
        }
    }

    /**
     * A true result from the fabric service is treated as a conflict and rejected with the "cannot
     * configure both loopback and Fabric" error.
     */
    private void validateDeviceInFabric(ConfigObject configObject) throws BusinessException, ValidatorException {
        LOGGER.info("validateDeviceInFabric start");
        IFabricValidateServiceInjector iFabricValidateInjector =
            SpringBeanFactory.getBean(IFabricValidateServiceInjector.class);
        // The device's site id is passed as the device group id; it is null when the device lookup
        // returns no data.
        boolean result = iFabricValidateInjector.validateDeviceInFabric(configObject.getTenantId(),
            configObject.getObjectId(), getDeviceGroupId(configObject), "loopback",
            "LSW");
        if (result) {
            throw new ValidatorException("publicinfocode.cant.config.both.validator.0x00c80039",
                new String[] {"loopback", "Fabric"});
        }
    }

    /**
     * Looks up the device by the config object id and returns the site id of the first returned
     * entity, or null when the result or its data list is empty.
     */
    private String getDeviceGroupId(ConfigObject configObject) throws BusinessException {
        ServiceCommResult<List<DeviceEntity>> deviceResult =
            IDeviceEntityApi.getInstance().getDeviceByIds(Arrays.asList(configObject.getObjectId()));
        if (deviceResult != null && !CollectionUtil.isCollectionEmpty(deviceResult.getData())) {
            return deviceResult.getData().get(0).getSiteId();
        }
        return null;
    }

    /**
     * Uses a different device API and entity type from getDeviceGroupId. A null result, a
     * non-blank error code or missing data are all reported as a nonexistent device.
     */
    private void validateDevice(ConfigObject configObject) throws BusinessException, ValidatorException {
        ServiceCommResult<com.huawei.campus.cfgservice.spi.device.model.DeviceEntity> result =
            IDeviceApi.getInstance().getDeviceById(configObject.getObjectId());
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"Device"});
        }
        // The error code is trimmed before the test, so a whitespace-only code counts as success.
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"Device"});
        }
        if (result.getData() == null) {
            LOGGER.info("data is empty");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"Device"});
        }
        // Stack members are rejected as an unsupported operation; the role must match
        // "stack-member" exactly to trigger this.
        if ("stack-member".equals(result.getData().getRole())) {
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037", new String[] {"Device"});
        }

    }
}
