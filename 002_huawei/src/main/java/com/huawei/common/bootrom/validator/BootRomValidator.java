/*
 * Checks a BootRomConfig before it is used, and narrows a list of device ids to those whose
 * devices are not distributed APs. validator runs its checks in a fixed order and throws a
 * ValidatorException at the first failure. The device password policy check therefore comes before
 * any look at the body, and the password rules themselves are left to InitLoginUserPwdUtil.
 * filterValidAp looks up device records through IDeviceApi and keeps ids by each record's AP type.
 * Callers reach validator through getInstance, which returns one instance created when the class
 * loads.
 */
package com.huawei.common.bootrom.validator;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.pwd.policy.IDevicePwdPolicyApi;
import com.huawei.campus.cfgservice.util.cipher.InitLoginUserPwdUtil;
import com.huawei.common.bootrom.model.BootRomConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BootRomValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(BootRomValidator.class);

    private static final String CLOUD_TENANT_VALIDATOR_PASSWD_DIFF_FAILED = "core.validator.cloudtenant.passwd.diff.failed.0309000353";

    private static final String DEVICE_PASSWD_POLICY_NOT_ENABLE = "core.validator.network.device.passwd.policy.enable.0309000354";
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final BootRomValidator BOOTROMINSTANCE = new BootRomValidator();

    private BootRomValidator() {

    }

    public static BootRomValidator getInstance() {
        return BOOTROMINSTANCE;
    }


    /**
     * Order matters: policy enabled, body present, passwd not blank, confirmPasswd not blank, both
     * equal, then password rules. A disabled policy is reported even when body is null.
     */
    public void validator(BootRomConfig body) throws ValidatorException {
        if (!IDevicePwdPolicyApi.getInstance().isDevicePwdPolicyEnable()) {
            throw new ValidatorException(DEVICE_PASSWD_POLICY_NOT_ENABLE);
        }
        if (null == body) {
            LOGGER.error("BootRomConfig body is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"body"});
        }
        // Blank means empty after trim, so "   " is rejected here, while the equality test below
        // compares the untrimmed values, so "abc " and "abc" count as different.
        if (null == body.getPasswd() || "".equals(body.getPasswd().trim())) {
            LOGGER.error("BootRomConfig passwd is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"passwd"});
        }
        if (null == body.getConfirmPasswd() || "".equals(body.getConfirmPasswd().trim())) {
            LOGGER.error("BootRomConfig confirmPasswd is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"confirm passwd"});
        }
        if (!body.getPasswd().equals(body.getConfirmPasswd())) {
            LOGGER.error("BootRomConfig passwd is not the same with confirmPasswd");
            throw new ValidatorException(CLOUD_TENANT_VALIDATOR_PASSWD_DIFF_FAILED);
        }
        // 80 is handed on unchanged as the length argument of InitLoginUserPwdUtil.checkPassRull.
        checkPassRull(body, 80);
    }

    private static void checkPassRull(BootRomConfig body, int length) throws ValidatorException {
        // A non-null return from the utility is used as the error key of the thrown exception;
        // null means the password passed.
        String res = InitLoginUserPwdUtil.checkPassRull(body.getPasswd().toCharArray(), length);
        if (res != null) {
            throw new ValidatorException(res);
        }
    }

    /**
     * Null or empty input gives a new empty list. If the lookup returns nothing, the caller gets a
     * copy of the input unfiltered. Otherwise the result holds ids only from the returned records,
     * so ids the lookup did not return are dropped. Example: input [a, b, c], lookup returns a
     * typed "distributed AP" and b of another type, result is [b].
     */
    public static List<String> filterValidAp(List<String> deviceIds) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        List<String> filterDeviceIds = new ArrayList<>(deviceIds);
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.error("getDeviceByIds is null");
            return filterDeviceIds;
        }
        return result.getData().stream()
                .filter(device -> !"distributed AP".equals(device.getApType()))
                .collect(Collectors.toList())
                .stream()
                .map(DeviceEntity::getId)
                .collect(Collectors.toList());
    }

}
