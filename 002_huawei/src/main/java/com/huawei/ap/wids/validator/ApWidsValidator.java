/*
 * Validates an AP WIDS configuration body and, for the preset security levels, overwrites its
 * detection and containment flags. validateApWids rejects a null body, parses the security level
 * string and sends the body to one level method. Preset levels first validate list fields through
 * the ApWidsDetailValidator singleton, then force every boolean flag to fixed values; the custom
 * level keeps the client's flags and validates only the lists whose switches are on.
 * validatorContainMac separately checks a manual-contain MAC request, replaces its list with the
 * processed one, caps it at 256 entries and finishes with a comparison against the old
 * configuration.
 */
package com.huawei.ap.wids.validator;

import com.huawei.ap.wids.constants.ApWidsSecurityLevel;
import com.huawei.ap.wids.model.ApWidsConfig;
import com.huawei.ap.wids.model.ApWidsMacConfig;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApWidsValidator
 */
public class ApWidsValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApWidsValidator.class);

    /**
     * Passed to validateMacList as the list name, and used as the first parameter of the
     * exceed-limit error.
     */
    private static final String MANUAL_CONTAIL_DEV = "manualContainDeviceList";

    /**
     * APWIDS实例
     */
    private static ApWidsValidator apWidsValidatorInstance = new ApWidsValidator();

    /**
     * 手工阻止的设备列表最大值
     */
    private static final int APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER = 256;

    /**
     * 获取默认实例
     *
     * @return ApWidsValidator 单例
     */
    public static ApWidsValidator getInstance() {
        // Returns the eagerly created shared instance; the class keeps no per-call fields, so one
        // instance serves every caller.
        return apWidsValidatorInstance;
    }

    /**
     * 校验 apwids config
     *
     * @param body apwids的RESTful body
     * @param oldConfig 原配置
     * @throws ValidatorException 校验失败的异常
     */
    public void validateApWids(ApWidsConfig body, DataObject oldConfig) throws ValidatorException {
        // Logging runs before the null check, so the incoming body and old config are logged even
        // when the body is rejected.
        LOGGER.info("[ApWidsValidator],begin to validate apwids config,body is {}, oldconfig is {}",
                CommonEncodeForLog.commonEncodeForLog(body), CommonEncodeForLog.commonEncodeForLog(oldConfig));

        /*
         * 判断apwids body 是否为空
         */
        if (body == null) {
            LOGGER.error("[ApWidsValidator],body is null");
            // A missing body is reported with the parameter name "input".
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {"input"});
        }

        /*
         * 根据apwids的安全级别,对参数进行校验
         */
        ApWidsSecurityLevel securityLevel = ApWidsSecurityLevel.paserFromString(body.getSecurityLevel());

        LOGGER.info("[validateSecutiryLevel],security level is {}", securityLevel);

        // Exactly one level method runs per call. Preset levels mutate the body's flags in place,
        // so callers see the forced values after validation.
        switch (securityLevel) {
            case APWIDS_HIGH:
                validateSecurityLevelHigh(body);
                break;
            case APWIDS_MEDIUM:
                validateSecurityLevelMedium(body);
                break;
            case APWIDS_LOW:
                validateSecurityLevelLow(body);
                break;
            case APWIDS_OFF:
                validateSecurityOff(body);
                break;
            case APWIDS_CUSTOM:
                validateSecurityCustom(body);
                break;
            default:
                // Reached for any enum constant without its own case, reported as an invalid
                // securityLevel parameter.
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"securityLevel"});
        }

    }

    /**
     * 校验高安全级别的接口
     *
     * @param body APWIDS 的restful body
     * @throws ValidatorException 异常
     */
    private void validateSecurityLevelHigh(ApWidsConfig body) throws ValidatorException {
        // Lists are validated before any flag is set, so a failing list check throws while the
        // body's flags are still as the client sent them.
        LOGGER.info("[validateSecurityLevelHigh] validate for high level");

        /*
         * 校验白名单列表
         */
        ApWidsDetailValidator.getInstance().validateMacWhiteList(body);
        ApWidsDetailValidator.getInstance().validateOuiWhiteList(body);
        ApWidsDetailValidator.getInstance().validateSSIDWhiteList(body);

        ApWidsDetailValidator.getInstance().validateManualContainDeviceList(body);

        ApWidsDetailValidator.getInstance().validateSpoofSsidRuleList(body);

        // Among the presets, only this level checks the protected terminal MAC list, matching
        // terminal protection being switched on only here.
        ApWidsDetailValidator.getInstance().validateProtectTerminalMACList(body);

        /*
         * 设置攻击检查界面参数
         */
        body.setBruteForceAttackDetect(true);
        // Flags are forced regardless of what the request contained; the client's own flag choices
        // are discarded for preset levels.
        body.setSpoofAttackDetect(true);
        body.setIllegalDeviceDetect(true);
        body.setFloodAttackDetect(true);
        body.setWeakIvDetect(true);

        /*
         * 设置动态黑名单界面参数
         */
        body.setDynamicBlackListDefense(true);

        /*
         * 设置手工阻止界面参数
         */
        body.setManualContainDevice(true);
        body.setSpoofAPContain(true);
        body.setAdhocContain(true);
        body.setOpenDeviceContain(true);

        /*
         * 终端保护
         */
        body.setTerminalProtection(true);
    }

    /**
     * 校验中等安全级别的接口
     *
     * @param body APWIDS 的restful body
     * @throws ValidatorException 异常
     */
    private void validateSecurityLevelMedium(ApWidsConfig body) throws ValidatorException {
        // Same list checks as high except the protected terminal list. Flood, weak IV, ad hoc,
        // open device and terminal protection end up false.
        LOGGER.info("[validateSecurityLevelMedium] validate for medium level");

        /*
         * 校验白名单列表
         */
        ApWidsDetailValidator.getInstance().validateMacWhiteList(body);
        ApWidsDetailValidator.getInstance().validateOuiWhiteList(body);
        ApWidsDetailValidator.getInstance().validateSSIDWhiteList(body);

        ApWidsDetailValidator.getInstance().validateManualContainDeviceList(body);

        ApWidsDetailValidator.getInstance().validateSpoofSsidRuleList(body);

        /*
         * 设置攻击检查界面参数
         */
        body.setBruteForceAttackDetect(true);
        body.setSpoofAttackDetect(true);
        body.setIllegalDeviceDetect(true);
        // Flood and weak IV detection are the two attack checks this level turns off.
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);

        /*
         * 设置动态黑名单界面参数
         */
        body.setDynamicBlackListDefense(true);

        /*
         * 设置手工阻止界面参数
         */
        body.setManualContainDevice(true);
        body.setSpoofAPContain(true);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);

        /*
         * 终端保护
         */
        body.setTerminalProtection(false);
    }

    /**
     * 校验低安全级别的接口
     *
     * @param body APWIDS 的restful body
     * @throws ValidatorException 参数异常
     */
    private void validateSecurityLevelLow(ApWidsConfig body) throws ValidatorException {
        // Only the manual contain list is checked here; whitelists, spoof SSID rules and protected
        // terminals are not validated at this level.
        LOGGER.info("[validateSecurityLevelLow] validate for medium low");

        /*
         * 校验手工阻止列表
         */
        ApWidsDetailValidator.getInstance().validateManualContainDeviceList(body);

        /*
         * 设置攻击检查界面参数
         */
        body.setBruteForceAttackDetect(true);
        body.setSpoofAttackDetect(true);
        // Only brute force and spoof detection stay on; illegal device, flood and weak IV
        // detection are off.
        body.setIllegalDeviceDetect(false);
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);

        /*
         * 设置动态黑名单界面参数
         */
        body.setDynamicBlackListDefense(true);

        /*
         * 设置手工阻止界面参数
         */
        body.setManualContainDevice(true);
        // Manual containment stays on, while spoofed AP, ad hoc and open device containment are
        // off.
        body.setSpoofAPContain(false);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);

        /*
         * 终端保护
         */
        body.setTerminalProtection(false);
    }

    /**
     * 关闭安全级别的校验，将所有参数设置为false
     *
     * @param body APWISbody
     * @throws ValidatorException 异常
     */
    private void validateSecurityOff(ApWidsConfig body) throws ValidatorException {
        // No list validation runs at this level, so any lists in the body pass unchecked while
        // every flag becomes false.
        LOGGER.info("[validateSecurityLevelOff] validate for off");

        /*
         * 所有界面参数设置为false
         */
        body.setBruteForceAttackDetect(false);
        body.setSpoofAttackDetect(false);
        body.setIllegalDeviceDetect(false);
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);


        /*
         * 设置动态黑名单界面参数
         */
        body.setDynamicBlackListDefense(false);

        /*
         * 设置手工阻止界面参数
         */
        body.setManualContainDevice(false);
        body.setSpoofAPContain(false);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);

        /*
         * 终端保护
         */
        body.setTerminalProtection(false);
    }

    /**
     * 校验自定义安全级别的接口
     *
     * @param body APWIDS 的restful body
     * @throws ValidatorException 异常
     */
    private void validateSecurityCustom(ApWidsConfig body) throws ValidatorException {
        // Unlike the presets, this level sets no flags; it first checks that detection and defense
        // flags are consistent, then validates lists according to the client's own switches.
        LOGGER.info("[validateSecurityLevelHigh] validate for high level");

        /*
         * 校验攻击检测和攻击防御的关联性
         */
        ApWidsDetailValidator.getInstance().validateDefectAndDefenseAssociation(body);

        /*
         * 校验白名单列表
         */
        if (body.getIllegalDeviceDetect()) {
            // Whitelists are checked only when illegal device detection is on; otherwise they pass
            // unchecked.
            ApWidsDetailValidator.getInstance().validateMacWhiteList(body);
            ApWidsDetailValidator.getInstance().validateOuiWhiteList(body);
            ApWidsDetailValidator.getInstance().validateSSIDWhiteList(body);
        }

        /*
         * 校验手工阻止列表
         */
        if (body.getManualContainDevice()) {
            // The manual contain list is checked only when manual containment is enabled.
            ApWidsDetailValidator.getInstance().validateManualContainDeviceList(body);
        }

        /*
         * 校验仿冒SSID规则列表
         */
        ApWidsDetailValidator.getInstance().validateSpoofSsidRuleList(body);

        // The spoof SSID rule list above is checked unconditionally, whereas the protected
        // terminal list depends on the terminal protection switch.
        if (body.getTerminalProtection()) {
            ApWidsDetailValidator.getInstance().validateProtectTerminalMACList(body);
        }

    }

    /**
     * validatorContainMac
     *
     * @param body 阻止设备MAC配置
     * @param oldConfig 原配置
     * @return 校验后的MAC列表，列表为空时返回null
     * @throws ValidatorException 校验失败的异常
     */
    public List<String> validatorContainMac(ApWidsMacConfig body, DataObject oldConfig) throws ValidatorException {
        // Steps: reject a null body, null enable flag or empty MAC list; process the list; return
        // null if nothing remains; enforce the limit; write the list back; then compare with
        // oldConfig.
        LOGGER.info("[setContainDeviceMacList] validatorContainMac do.");


        if (null == body) {
            LOGGER.info("[setContainDeviceMacList] ApWidsMacConfig is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {"input"});
        }
        // A null enable flag is rejected with the parameter name getContainEnable, even when a MAC
        // list is present.
        if (null == body.getContainEnable()) {
            LOGGER.info("[setContain] MacConfig.getContainEnable is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"getContainEnable"});
        }
        // An empty or missing MAC list is rejected before any processing, with the parameter name
        // containMacList.
        if (CollectionUtil.isCollectionEmpty(body.getMacEntityList())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"containMacList"});
        }

        List<String> newMacList =
                ApWidsDetailValidator.getInstance().validateMacList(body.getMacEntityList(), MANUAL_CONTAIL_DEV);
        // An empty processed list returns null without touching the body or oldConfig.
        if (CollectionUtil.isCollectionEmpty(newMacList)) {
            LOGGER.info("[setContainDeviceMacList] macList is null");
            return null;
        }
        // The limit applies to the processed list, not the raw input: 256 entries pass, 257 throw
        // with the list name and 256 as parameters.
        if (newMacList.size() > APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER) {
            String[] parm = new String[] {MANUAL_CONTAIL_DEV, Integer.toString(APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", parm);
        }

        // 将处理后的MAC列表放置到body中
        body.setMacEntityList(newMacList);

        // The body already holds the processed list here, so the old-config comparison sees the
        // processed MACs rather than the raw request entries.
        return ApWidsDetailValidator.getInstance().validatorContainMacWithOldConfig(body, oldConfig);
    }


}
