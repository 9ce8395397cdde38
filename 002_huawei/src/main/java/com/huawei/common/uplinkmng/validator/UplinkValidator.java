/*
 * Validates an uplink management request before it is applied. validator runs the device check,
 * then the list, version, port and mode-switch checks in a fixed order; checkDeviceOnline stores
 * the device type into the request body, and the port query then reads it. The queried ports are
 * turned into a map keyed by interface name and passed to the port check. The protected helpers
 * throw ValidatorException with a message code and the offending name. The list, version, port and
 * mode-switch hooks have empty bodies here, so subclasses supply those checks by overriding them.
 */
package com.huawei.common.uplinkmng.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkInfo;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UplinkValidator implements UplinkValidatorConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(UplinkValidator.class);

    /**
     * 上行链路校验：设备在线、上行链路列表、设备版本、上行口及模式切换
     *
     * @param body UplinkManageConfig 上行链路配置信息
     * @param oldConfig oldConfig
     * @param configObject devId
     * @throws BaseException BaseException
     */
    public void validator(UplinkManageConfig body, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        LOGGER.info("start check uplink input，body{}, oldConfig:{}", body,
            CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // Must run first: besides rejecting missing or offline devices, it writes the device type
        // into body, and the port query below reads body.getDeviceType().
        checkDeviceOnline(body, configObject);
        checkUplinkList(body);
        checkDeviceVersion(body, configObject);

        // 校验基础信息接口逻辑
        UplinkPort uplinkPorts = GetUpLinkUtil.queryUplinkPort(configObject.getObjectId(), body.getDeviceType());
        // Collectors.toMap throws IllegalStateException if two ports share an interface name, so
        // duplicate names in the queried list abort validation.
        Map<String, UplinkPortInfo> uplistPortMap =
            uplinkPorts.getUplinkPortInfoList().stream().collect(Collectors.toMap(UplinkPortInfo::getIfName, val -> val));

        checkUplinkListPort(body, configObject, uplistPortMap);
        checkModeSwitch(oldConfig, configObject);
        LOGGER.info("body after validator:{}", body.toString());
    }

    protected void checkModeSwitch(DataObject oldConfig, ConfigObject configObject) throws ValidatorException {

    }

    protected void checkUplinkList(UplinkManageConfig body) throws ValidatorException {

    }

    /**
     * 校验json负载中 子对象的依赖性 eg : uplinkListInfoList 依赖 isAssignCircuit = true; 参数本身不依赖也不为null，可以直接调用咕该函数
     *
     * @param objectSrc object 存在的子对象
     * @param objectDst 需要的的对象，eg: isAssignCircuit = true
     * @param name name
     * @throws ValidatorException ValidatorException
     */
    protected void checkDependence(Object objectSrc, Object objectDst, String name)
        throws ValidatorException {
        // Fails only when the dependent object is absent but the object it needs is present; both
        // null, both present, or only objectSrc present all pass.
        if (objectSrc == null && objectDst != null) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {name});
        }
    }

    protected void checkDeviceVersion(UplinkManageConfig body, ConfigObject configObject)
        throws BusinessException, ValidatorException {

    }

    protected void checkUplinkListPort(UplinkManageConfig body, ConfigObject configObject, Map<String,
        UplinkPortInfo> uplistPortMap) throws BaseException, ValidatorException {

    }

    /**
     * checkRange
     *
     * @param param param
     * @param threshold threshold
     * @param name name
     * @throws ValidatorException ValidatorException
     */
    protected void checkRange(Number param, long threshold, String name) throws ValidatorException {
        // A null value counts as not supplied and passes; otherwise the bounds are inclusive, so
        // with threshold PRIORITY_MAX (8) the values 1 and 8 pass while 0 and 9 throw.
        if (param != null && (param.longValue() < 1 || param.longValue() > threshold)) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {name});
        }
    }

    /**
     * checkUplink
     *
     * @param uplinkInfo uplinkInfo
     * @throws ValidatorException ValidatorException
     */
    protected void checkUplink(UplinkInfo uplinkInfo) throws ValidatorException {
        // Checks run in order and the first failure wins, each with its own message code; types
        // other than STATICIP, PPPOE and VDSL need nothing beyond a non-null type.
        if (uplinkInfo.getUplinkType() == null) {
            throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30112",
                new String[] {uplinkInfo.getUplinkPortName()});
        }

        // A static IP uplink must carry a next hop; StringUtil.isStringEmpty decides what counts
        // as empty.
        if (EnumUplinkAccessType.STATICIP.equals(uplinkInfo.getUplinkType())
            && StringUtil.isStringEmpty(uplinkInfo.getNextHop())) {
            LOGGER.error(" getUplinkPortName:{} is not exit",
                uplinkInfo.getUplinkPortName());
            throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30110",
                new String[] {uplinkInfo.getUplinkPortName()});
        }

        // PPPOE and VDSL uplinks both need a logical port name.
        if ((EnumUplinkAccessType.PPPOE.equals(uplinkInfo.getUplinkType())
            || EnumUplinkAccessType.VDSL.equals(uplinkInfo.getUplinkType()))
            && StringUtil.isStringEmpty(uplinkInfo.getUplinkLogicPortName())) {
            LOGGER.error(" getUplinkPortName:{} is not exit",
                uplinkInfo.getUplinkPortName());
            throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30111",
                new String[] {uplinkInfo.getUplinkPortName()});
        }
    }

    protected void checkNameLen(String name, int minLen,int maxLen) throws ValidatorException {
        // Unlike checkRange, null is rejected here; bounds are inclusive, so with DOMAIN_LEN_MIN 5
        // and DOMAIN_LEN_MAX 127 a 4-character name throws and a 5-character one passes.
        if (name == null || name.length() > maxLen || name.length() < minLen) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {name});
        }
    }

    private void checkDeviceOnline(UplinkManageConfig body, ConfigObject configObject)
        throws BusinessException, ValidatorException {
        // Looks up the device by the config object's id; a missing device is an internal error
        // (BusinessException), not a validation failure.
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(configObject.getObjectId());
        if (deviceEntity == null) {
            LOGGER.error("get device by deviceid failed");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        body.setDeviceType(deviceEntity.getType());

        // A null status passes, and so does any status up to 2; only a status above 2 rejects the
        // request, with the device name in the message.
        if (deviceEntity.getStatus() != null && deviceEntity.getStatus() > 2) {
            LOGGER.error("device is not on line ,can not manage uplink, device entity code:{}",
                deviceEntity.getStatus());
            throw new ValidatorException("publicinfocode.device.is.not.online.0x00c8003d"
                , new String[] {deviceEntity.getName()});
        }
    }

}
