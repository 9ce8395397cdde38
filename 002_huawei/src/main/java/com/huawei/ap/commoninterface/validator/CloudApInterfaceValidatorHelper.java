/*
 * Checks and normalizes interface configurations: resolves a batch of interface names against a
 * panel, matches the requested scenario to each port's ability, and normalizes the
 * direct-connection and MAC-limit fields. Each public method mutates the config or body it is
 * given, clearing fields that do not apply and filling defaults. On bad input it throws
 * ValidatorException with a message key. checkDirectConnData goes through validateDirectPc, which
 * runs the transmit-mode, upstream-limit and ACL checks in that order, and the first failure stops
 * the rest.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.securitypolicy.validator.SecurityPolicyCommonValidator;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商用接口配置校验类
 */
public final class CloudApInterfaceValidatorHelper {
    /**
     * Eagerly created single instance; no other state is kept.
     */
    private static CloudApInterfaceValidatorHelper instance = new CloudApInterfaceValidatorHelper();


    private CloudApInterfaceValidatorHelper() {
    }


    /**
     * 获取单例
     *
     * @return 单例
     */
    public static CloudApInterfaceValidatorHelper getInstance() {
        return instance;
    }

    /**
     * 批量接口配置校验
     *
     * @param body 配置接口body
     * @param supportIfpanelMap 面板map
     * @param panelNameTrim 面板名
     * @param ifInfo 配置信息
     * @throws ValidatorException ValidatorException
     */
    public void confIfNames(CloudInterfaceConfigBox body, Map<String, PanelInfo> supportIfpanelMap,
                             String panelNameTrim, CloudApInterfaceConfig ifInfo)
            throws ValidatorException {
        // This follows the same flow as the device-level panel path, but the panel is taken from
        // supportIfpanelMap under the trimmed name the caller already checked.
        List<String> configIfNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }

        Set<String> ifNames = new HashSet<>();
        String ifNameTemp = null;
        //取得接口面板信息
        PanelInfo panelInfo = supportIfpanelMap.get(panelNameTrim);
        //解析接口信息
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
        // Each name is resolved and ability-checked before the cross-port comparison, so a bad
        // scenario on any port fails first.
        for (String ifName : configIfNames) {
            ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
            ifNames.add(ifNameTemp);

            validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
        }

        // ifNameTemp is the last resolved name, and every port must share its ability string, so a
        // "wan" port mixed with a "lan" or "wanorlan" port is rejected.
        String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();
        for (String ifName : ifNames) {
            if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                throw new ValidatorException(
                        "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
            }
        }

        // Replaces the request's list with the de-duplicated names in HashSet order.
        body.setConfigIfNames(new ArrayList<>(ifNames));
    }

    /**
     * 业务数据校验。直连场景
     *
     * @param ifInfo 配置信息
     * @throws BaseException ValidatorException
     */
    public void checkDirectConnData(CloudApInterfaceConfig ifInfo) throws BaseException {
        // For direct connection, these four fields are always cleared, whatever the request sent.
        ifInfo.setMacLimit(null);
        ifInfo.setMacMaxNumber(null);
        ifInfo.setPermitVlanList(null);
        ifInfo.setTrunkVlan(null);

        validateDirectPc(ifInfo);

        if (null == ifInfo.getDhcpSnooping()) {
            ifInfo.setDhcpSnooping(false);
        }
    }

    /**
     * MAC地址限制校验。
     *
     * @param newConfig 配置信息
     * @throws ValidatorException ValidatorException
     */
    public void validateMacLimit(CloudApInterfaceConfig newConfig) throws ValidatorException {
        // Unset becomes false and leaves the max number as sent; true stores the result of
        // validateMacMaxNumber; false clears the max number.
        if (null == newConfig.getMacLimit()) {
            newConfig.setMacLimit(false);
        } else {
            if (newConfig.getMacLimit()) {
                newConfig.setMacMaxNumber(
                        ApInterfaceCommonValidator.validateMacMaxNumber(newConfig.getMacMaxNumber()));
            } else {
                newConfig.setMacMaxNumber(null);
            }
        }
    }

    /**
     * 按接口能力值进行配置校验
     *
     * @param interfaceName 接口名称
     * @param ifInfo 接口配置信息
     * @param panelIfMap 面板信息
     * @throws ValidatorException ValidatorException
     */
    public void validateInterfaceAbility(String interfaceName, CloudApInterfaceConfig ifInfo,
                                          Map<String, InterfaceInfo> panelIfMap)
            throws ValidatorException {
        // The name must be a key of panelIfMap; callers pass the value returned by
        // validateInterfaceName for this map.
        InterfaceInfo def = panelIfMap.get(interfaceName);
        String defability = def.getInterfaceAbility();

        // "wan" allows root or uppoint, "lan" allows endpoint or accessStrict, and "wanorlan"
        // allows any of the four; any other ability string passes unchecked.
        if (StringUtil.equal(defability, "wan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "root") && !StringUtil
                    .equal(ifInfo.getSence(), "uppoint")) {
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }

            // A WAN port is always enabled, overriding an enable of false from the request.
            ifInfo.setEnable(true);
        } else if (StringUtil.equal(defability, "lan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "endpoint") && !StringUtil
                    .equal(ifInfo.getSence(), "accessStrict")) {
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        } else if (StringUtil.equal(defability, "wanorlan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "endpoint") && !StringUtil
                    .equal(ifInfo.getSence(), "accessStrict") && !StringUtil
                    .equal(ifInfo.getSence(), "root") && !StringUtil
                    .equal(ifInfo.getSence(), "uppoint")) {
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        }
    }

    private void validateDirectPc(CloudApInterfaceConfig newConfig) throws BaseException {
        if (null == newConfig.getDhcpSnooping()) {
            newConfig.setDhcpSnooping(false);
        }

        // Example: "nat" drops any default VLAN id, "bridge" requires the id to pass
        // validateVlanId with no value written back, and any other mode is rejected.
        if (StringUtil.equal(newConfig.getTransmitMode(), "nat")) {
            newConfig.setDefaultVlanId(null);
        } else if (StringUtil.equal(newConfig.getTransmitMode(), "bridge")) {
            ApInterfaceCommonValidator.validateVlanId(newConfig.getDefaultVlanId());
        } else {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.transmitmode.error.0304071015");
        }

        validateUpLimit(newConfig);
        validateAcl(newConfig);
    }

    /**
     * The enable flag is required: unset fails, false clears the limit value, and true requires
     * the value to pass validateUpLimitEnable.
     */
    private void validateUpLimit(CloudApInterfaceConfig newConfig) throws ValidatorException {
        Boolean newUpLimitEnable = newConfig.getUpLimitEnable();
        String newUpLimit = newConfig.getUpLimit();
        if (null == newUpLimitEnable || !newUpLimitEnable) {
            if (null == newUpLimitEnable) {
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.enable.null.0304071040");
            }

            if (!newUpLimitEnable) {
                newConfig.setUpLimit(null);
            }
        } else {
            ApInterfaceCommonValidator.validateUpLimitEnable(newUpLimit);
        }
    }

    /**
     * The policy is kept only when it exists and has a non-empty template id; otherwise it is
     * removed, so an empty id never reaches SecurityPolicyCommonValidator.
     */
    private void validateAcl(CloudApInterfaceConfig newConfig) throws BaseException {
        SecurityPolicyConfig securityPolicy = newConfig.getSecurityPolicy();
        if (null == securityPolicy || !StringUtil.isNotEmpty(securityPolicy.getSecurityAclTplId())) {
            newConfig.setSecurityPolicy(null);

        } else {
            // The policy is checked with the flag false and is not replaced on the config.
            SecurityPolicyCommonValidator.validateAclTemplateId(securityPolicy, false);
        }
    }

}
