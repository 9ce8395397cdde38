/*
 * Validates an STP protection request before it is applied. validateStpProtection first runs
 * validateStpConfig, which rejects an empty body, fetches device entities once for every entry
 * with BPDU protection on, then walks the entries checking each deviceId and its BPDU settings.
 * When an entry turns upstreamEnable off, the device's first upstream interface must already have
 * its STP edged port set to "false" in the stored interface configuration. The collected ids must
 * finally all belong to the site's device list; any failure throws ValidatorException with a
 * message key.
 */
package com.huawei.lsw.lswstpprotection.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstpprotection.model.StpProtection;
import com.huawei.lsw.lswstpprotection.model.StpProtectionDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswStpProtetionValidator
 */
public final class LswStpProtetionValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtetionValidator.class);

    /**
     * Eagerly built singleton returned by getInstance; the class holds only static final fields,
     * so one instance serves all callers.
     */
    private static final LswStpProtetionValidator INSTANCE = new LswStpProtetionValidator();

    /**
     * Inclusive bounds for autoRecoveryInterval, checked only when BPDU protection is on.
     */
    private static final Long MIN_RECOVERY_INTERVAL = 30L;

    private static final Long MAX_RECOVERY_INTERVAL = 86400L;

    /**
     * Value an interface's stpEdgedPort must equal for the upstream check to pass; compared with
     * equals, so case matters.
     */
    private static final String STP_EDGED_PORT_DISABLE = "false";

    private static final String UPSTREAM_STP_EDGE_PORT_IS_NOT_DISABLE = "device.config.stp.protection.edge.port"
            + ".error.0x00f30066";

    /**
     * Policy identifier used to load a device's stored interface configuration, whose content is
     * cast to LswInterfacesBusiness.
     */
    private static final String LSW_INTERFACE_POLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus"
            + ".acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    private LswStpProtetionValidator() {
    }

    /**
     * getInstance
     *
     * @return LswStpProtetionValidator
     */
    public static LswStpProtetionValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验配置参数
     *
     * @param stpProtectionDto stp保护配置
     * @param deviceIdsInGroup 站点下的设备id列表
     * @param configObject config对象
     * @throws BaseException baseException
     */
    public void validateStpProtection(StpProtectionDto stpProtectionDto, List<String> deviceIdsInGroup, ConfigObject configObject) throws BaseException {
        // Throws on any malformed entry and otherwise returns the request's device ids in order,
        // with no duplicates.
        List<String> deviceIdList = validateStpConfig(stpProtectionDto);

        // An empty site cannot hold any requested device, so a non-empty request fails here with
        // the not-in-site error.
        if (CollectionUtil.isCollectionEmpty(deviceIdsInGroup) && !CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("lsw stp validator: there is no device in site.");
            throw new ValidatorException("device.config.device.is.not.in.site.error.0x00f30064");
        }

        // Every requested id must be in the site list; for example site [a, b] with request [a, c]
        // fails because c is missing.
        if (null != deviceIdsInGroup && !deviceIdsInGroup.containsAll(deviceIdList)) {
            LOGGER.error("lsw stp validator: device id list is not in site {}.", CommonEncodeForLog.commonEncodeForLog(configObject.getObjectId()));

            throw new ValidatorException("device.config.device.is.not.in.site.error.0x00f30064");
        }
    }

    /**
     * Checks the body and then each entry in list order, stopping at the first error.
     */
    private List<String> validateStpConfig(StpProtectionDto body) throws BaseException {
        if (null == body || CollectionUtil.isCollectionEmpty(body.getStpProtectionConfigs())) {
            LOGGER.error("validateStpConfig: input is null.");
            throw new ValidatorException("publicinfocode.message.input.null.validator.0x00c80045");
        }

        // The lookup runs before the per-entry id checks, so it receives ids not yet validated; a
        // null map means the lookup failed, not that no entry enables BPDU.
        Map<String, DeviceEntity> upStreamMap = getUpStreamByDeviceList(body);
        if (null == upStreamMap) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        List<String> deviceIdList = new ArrayList<>();
        for (StpProtection config : body.getStpProtectionConfigs()) {
            if (StringUtil.isStringEmpty(config.getDeviceId())) {
                LOGGER.error("validate rstp config: device id is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"deviceId"});
            }

            if (!isLegalDeviceId(config.getDeviceId())) {
                LOGGER.error("validate rstp config: device id invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{config.getDeviceId()});
            }

            // Linear search over the ids collected so far, so a repeated deviceId fails on its
            // second occurrence.
            if (deviceIdList.contains(config.getDeviceId())) {
                LOGGER.error("validate rstp config: device id duplicate.");
                throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041",
                        new String[]{config.getDeviceId()});
            }

            validateBpdu(upStreamMap, config);

            deviceIdList.add(config.getDeviceId());
        }

        return deviceIdList;
    }

    /**
     * Nothing is checked unless bpduProtection is true; entries with null or false pass.
     */
    private void validateBpdu(Map<String, DeviceEntity> upStreamMap, StpProtection config) throws BaseException {
        if (config.getBpduProtection() != null && config.getBpduProtection()) {
            // A null interval is accepted; otherwise both bounds are inclusive, so 30 and 86400
            // pass while 29 or 86401 fail.
            if (null != config.getAutoRecoveryInterval() && (config.getAutoRecoveryInterval() < MIN_RECOVERY_INTERVAL || config.getAutoRecoveryInterval() > MAX_RECOVERY_INTERVAL)) {
                LOGGER.error("validate rstp config autoRecoveryInterval failed!");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"autoRecoveryInterval"});
            }

            // Only an explicit false for upstreamEnable triggers the upstream check; null skips
            // it.
            if (null != config.getUpstreamEnable() && !config.getUpstreamEnable()) {
                validateUpStreamConfig(config, upStreamMap);
            }
        }
    }

    private void validateUpStreamConfig(StpProtection config, Map<String, DeviceEntity> upStreamMap) throws BaseException {
        // The device must have been returned by the lookup; an absent entry fails as
        // device-not-exist.
        DeviceEntity device = upStreamMap.get(config.getDeviceId());
        if (null == device) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // A device with no upstream interfaces passes without reading any stored configuration.
        if (!CollectionUtil.isCollectionEmpty(device.getUpstreamInterfaces())) {
            ConfigTemplate oldTemplate = AbstractConfigHandler.getConfig(config.getDeviceId(), EConfigObjectType.DEVICE, LSW_INTERFACE_POLICYIDENTIFY, device.getTenantId());

            // Missing stored configuration, or one with no interfaces, fails with the same
            // edge-port error naming the device.
            if (oldTemplate == null) {
                LOGGER.error("oldTemplate is null !");
                throw new ValidatorException(UPSTREAM_STP_EDGE_PORT_IS_NOT_DISABLE, new String[]{device.getName()});

            }
            LswInterfacesBusiness lswIntsOld = (LswInterfacesBusiness) oldTemplate.getConfigContent();
            if (null == lswIntsOld || CollectionUtil.isCollectionEmpty(lswIntsOld.getLswInterface())) {
                LOGGER.error("lswIntsOld or lswInterface is null !");
                throw new ValidatorException(UPSTREAM_STP_EDGE_PORT_IS_NOT_DISABLE, new String[]{device.getName()});
            }

            // Only the first upstream interface is checked. Example: upstream GE0/0/1 passes only
            // if a stored interface named GE0/0/1 has stpEdgedPort "false"; a value of "true" or
            // null fails.
            String upStream = device.getUpstreamInterfaces().get(0);
            boolean exist = false;
            // The scan does not stop at a match; once exist is true nothing resets it.
            for (LswInterface lswInterface : lswIntsOld.getLswInterface()) {
                if (upStream.equals(lswInterface.getInterfaceName()) && STP_EDGED_PORT_DISABLE.equals(lswInterface.getStpEdgedPort())) {
                    exist = true;
                }
            }

            // 上行端口未关闭stp边缘端口时校验失败
            if (!exist) {
                throw new ValidatorException(UPSTREAM_STP_EDGE_PORT_IS_NOT_DISABLE, new String[]{device.getName()});
            }
        }
    }

    /**
     * Builds a map from device id to entity for entries with BPDU protection on, returning an
     * empty map when there are none and null when the service call throws BaseException.
     */
    private Map<String, DeviceEntity> getUpStreamByDeviceList(StpProtectionDto body) {
        Map<String, DeviceEntity> upStreamMap = new HashMap<>();
        DeviceInfoOnStackService stackService = null;
        try {
            List<String> deviceIds = new ArrayList<>();
            for (StpProtection protection : body.getStpProtectionConfigs()) {
                if (protection.getBpduProtection() != null && protection.getBpduProtection()) {
                    deviceIds.add(protection.getDeviceId());
                }
            }

            if (deviceIds.isEmpty()) {
                return upStreamMap;
            }

            // 从yaml中获取开启bpdu保护的设备信息
            stackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            // Devices the service does not return are simply absent from the map, which later
            // surfaces as a device-not-exist error for entries with upstreamEnable false.
            List<DeviceEntity> deviceStacks = stackService.getDevicesInfoByIdsFromYaml(deviceIds);
            for (DeviceEntity device : deviceStacks) {
                upStreamMap.put(device.getId(), device);
            }
            return upStreamMap;
        } catch (BaseException e) {
            LOGGER.error("deviceComponentService getDeviceById error!", e);
            return null;
        }
    }

    /**
     * True only for a non-empty id that fully matches the device UUID pattern; matches() requires
     * the whole string, not a substring.
     */
    private boolean isLegalDeviceId(String deviceId) {
        if (StringUtil.isNotEmpty(deviceId)) {
            Matcher matcher = CfgPatternConstants.UUID_DEVICE_PATTERN.matcher(deviceId);
            if (matcher.matches()) {
                return true;
            }
        }

        return false;
    }
}
