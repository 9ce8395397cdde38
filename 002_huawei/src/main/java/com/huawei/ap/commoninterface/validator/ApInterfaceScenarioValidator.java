/*
 * Applies per-scenario rules to a cloud AP interface config, clearing the fields that do not apply
 * and validating the rest. configToSence handles pushing config and validateGlobalConfigScenario
 * handles group-wide config. Only root, endpoint, uppoint and accessStrict are accepted; any other
 * scenario, including null, throws the unsupported-scenario key. The push flow always validates
 * the trunk VLAN and drops the permitted VLAN list, while the global flow validates that list for
 * endpoint.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * Description 配置应用场景专用校验器
 * 每个业务控制不同应用场景的属性取值，设计为专用的归属类
 */
public final class ApInterfaceScenarioValidator {

    private ApInterfaceScenarioValidator() {

    }

    /**
     * 下发时应用场景校验
     * @param ifInfo 模板信息
     */
    public static void configToSence(CloudApInterfaceConfig ifInfo) throws BaseException {

        //WAN口模板，无需考虑发送方式、vlan、安全策略信息
        if ("root".equals(ifInfo.getSence())) {
            setIrrelevantData(ifInfo);
        } else if ("endpoint".equals(ifInfo.getSence()) || "uppoint".equals(ifInfo.getSence())) {//直连设备
            setAndValidateCommonConfig(ifInfo, true);
            // The permitted VLAN list is cleared only after the common validation has passed, and
            // only in this push flow.
            ifInfo.setPermitVlanList(null);

            if ("endpoint".equals(ifInfo.getSence())) {
                CloudApInterfaceValidatorHelper.getInstance().validateMacLimit(ifInfo);
            }

        } else if ("accessStrict".equals(ifInfo.getSence())) {//直连PC
            CloudApInterfaceValidatorHelper.getInstance().checkDirectConnData(ifInfo);
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
    }

    /**
     * Clears the fields unused by switch-facing scenarios, then requires a default VLAN ID in 1 to
     * 4094. The trunk VLAN is validated and normalized for uppoint always, and for endpoint only
     * when isPersonal is true, as in configToSence.
     */
    private static void setAndValidateCommonConfig(CloudApInterfaceConfig ifInfo, boolean isPersonal)
            throws ValidatorException {
        ifInfo.setDhcpSnooping(null);
        ifInfo.setSecurityPolicy(null);
        ifInfo.setTransmitMode(null);
        ifInfo.setUpLimit(null);
        ifInfo.setUpLimitEnable(null);
        ApInterfaceCommonValidator.validateVlanId(ifInfo.getDefaultVlanId());

        if ("uppoint".equals(ifInfo.getSence()) ||  isPersonal) {
            ifInfo.setTrunkVlan(ApInterfaceCommonValidator.validateTrunkVlan(ifInfo.getTrunkVlan(),
                ifInfo.getDefaultVlanId()));
        }
    }

    /**
     * Clears every VLAN, policy and rate field for a WAN port, then validates the MAC limit; the
     * port must also be enabled, and that check runs after the MAC check.
     */
    private static void setIrrelevantData(CloudApInterfaceConfig ifInfo) throws ValidatorException {
        ifInfo.setDhcpSnooping(null);
        ifInfo.setDefaultVlanId(null);
        ifInfo.setTrunkVlan(null);
        ifInfo.setPermitVlanList(null);
        ifInfo.setSecurityPolicy(null);
        ifInfo.setTransmitMode(null);
        ifInfo.setUpLimit(null);
        ifInfo.setUpLimitEnable(null);
        CloudApInterfaceValidatorHelper.getInstance().validateMacLimit(ifInfo);

        if (!ifInfo.getEnable()) {
            throw new ValidatorException("core.validator.network.apinterface.wan.unsupport.error.0304071063");
        }
    }

    /**
     * 全局配置时应用场景的校验
     */
    public static void validateGlobalConfigScenario(CloudApInterfaceConfig ifInfo, String deviceGroupId)
            throws BaseException {

        if ("root".equals(ifInfo.getSence())) {
            setIrrelevantData(ifInfo);
        } else if ("endpoint".equals(ifInfo.getSence())
                || "uppoint".equals(ifInfo.getSence())) { //直连交换机
            setAndValidateCommonConfig(ifInfo, false);

            //直连交换机专用
            if ("endpoint".equals(ifInfo.getSence())) {
                // Unlike the push flow, endpoint here keeps its permitted VLAN list and validates
                // it against the group, using the default VLAN ID already checked above.
                ApInterfaceCommonValidator.validateVlanConfig(ifInfo.getPermitVlanList(),
                        deviceGroupId, ifInfo.getDefaultVlanId());
                CloudApInterfaceValidatorHelper.getInstance().validateMacLimit(ifInfo);
            }
        } else if (StringUtil.equal(ifInfo.getSence(), "accessStrict")) {
            CloudApInterfaceValidatorHelper.getInstance().checkDirectConnData(ifInfo);
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }

    }
}
