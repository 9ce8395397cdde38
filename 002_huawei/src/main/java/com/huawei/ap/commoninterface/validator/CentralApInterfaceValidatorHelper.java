/*
 * Normalises and validates a central AP interface configuration in place according to its
 * scenario, clearing fields the scenario does not use and filling defaults for the rest.
 * dealAllScenario is the entry point: it dispatches on the scenario string to private helpers.
 * Those helpers reset shared fields through setCommonValue and delegate value checks to
 * ApInterfaceCommonValidator. Uplink rate limit and ACL checks are public so they can be reused,
 * and validateDeviceIfName resolves a trimmed interface name against existing configuration. One
 * eagerly created instance is exposed through getInstance.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.securitypolicy.validator.SecurityPolicyCommonValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;

/**
 * CentralApInterfaceValidatorHelper
 */
public final class CentralApInterfaceValidatorHelper {
    private static CentralApInterfaceValidatorHelper instance = new CentralApInterfaceValidatorHelper();

    private CentralApInterfaceValidatorHelper() {
    }

    public static CentralApInterfaceValidatorHelper getInstance() {
        return instance;
    }

    /**
     * validateUpLimit.
     *
     * @param newConfig AP接口配置
     * @throws ValidatorException 校验异常
     */
    public void validateUpLimit(CentralApInterfaceConfig newConfig) throws ValidatorException {
        Boolean newUpLimitEnable = newConfig.getUpLimitEnable();
        String newUpLimit = newConfig.getUpLimit();

        // The flag has three states: true validates the limit value, null is rejected because the
        // flag is required, and false drops any supplied limit so a stale value is not kept.
        if (null != newUpLimitEnable && newUpLimitEnable) {
            ApInterfaceCommonValidator.validateUpLimitEnable(newUpLimit);
        } else if (null == newUpLimitEnable) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.enable.null.0304071040");
        } else if (!newUpLimitEnable) {
            newConfig.setUpLimit(null);
        }
    }

    /**
     * validate Acl.
     *
     * @param newConfig AP接口配置
     * @throws BaseException 基础异常
     */
    public void validateAcl(CentralApInterfaceConfig newConfig) throws BaseException {
        SecurityPolicyConfig securityPolicy = newConfig.getSecurityPolicy();
        // An ACL template is validated only when a policy carries a non-empty template id.
        // Otherwise the whole policy is cleared, so a policy with an empty id is treated as no
        // policy.
        if (null != securityPolicy && StringUtil.isNotEmpty(securityPolicy.getSecurityAclTplId())) {
            SecurityPolicyCommonValidator.validateAclTemplateId(securityPolicy, false);
        } else {
            newConfig.setSecurityPolicy(null);
        }
    }

    /**
     * validateDeviceIfName
     *
     * @param name        接口名
     * @param oldConfigMap 老配置
     * @return interfaceNameTrim接口名
     * @throws ValidatorException 校验异常
     */
    public String validateDeviceIfName(String name, Map<String, CentralApInterfaceBuilder> oldConfigMap)
            throws ValidatorException {
        // Trimming happens before the lookup, so " eth1 " matches a stored key "eth1", and the
        // trimmed name is what the caller receives.
        String interfaceNameTrim = StringUtil.trimString(name);
        if (StringUtil.isStringEmpty(interfaceNameTrim) || !oldConfigMap.containsKey(interfaceNameTrim)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }
        return interfaceNameTrim;
    }

    /**
     * 接口根据场景处理校验
     *
     * @param ifInfo 接口信息
     * @throws ValidatorException 校验异常
     * @throws BaseException 基础异常
     */
    public void dealAllScenario(CentralApInterfaceConfig ifInfo)
            throws ValidatorException, BaseException {
        // Each scenario keeps only its own fields. root keeps status and MAC limit and must stay
        // enabled; endpoint keeps VLAN, trunk VLANs and MAC limit; uppoint keeps VLAN and trunk
        // VLANs. accessStrict keeps DHCP snooping, transmit mode, VLAN, uplink limit and ACL;
        // cascade keeps VLAN and trunk VLANs; middle keeps VLAN, trunk VLANs and PoE as given. A
        // null or unknown scenario is rejected.
        if (StringUtil.equal(ifInfo.getScenario(), "root")) {
            setCommonValue(ifInfo);
            ifInfo.setAllowThroughVlan(null);
            ifInfo.setPoe(null);
            ifInfo.setVlanId(null);
            ifInfo.setSecurityPolicy(null);
            // The status check after this relies on interfaceStatus being non-null, which
            // validateStatusAndScenario guarantees on the validator's paths by defaulting it to
            // true.
            validateMacLimit(ifInfo);
            // 根场景下接口不允许关闭
            if (!ifInfo.getInterfaceStatus()) {
                throw new ValidatorException("core.validator.network.apinterface.wan.unsupport.error.0304071063");
            }
        } else if (StringUtil.equal(ifInfo.getScenario(), "endpoint")) {
            checkCommonEndpointConifg(ifInfo);
            validateMacLimit(ifInfo);
        } else if (StringUtil.equal(ifInfo.getScenario(), "accessStrict")) {
            ifInfo.setMacLimit(null);
            ifInfo.setMacMaxNumber(null);
            ifInfo.setAllowThroughVlan(null);
            ifInfo.setPoe(null);
            validateDirectPc(ifInfo);
        } else if (StringUtil.equal(ifInfo.getScenario(), "cascade")) {
            setCommonValue(ifInfo);
            ifInfo.setMacLimit(null);
            ifInfo.setMacMaxNumber(null);
            ifInfo.setPoe(null);
            ifInfo.setSecurityPolicy(null);
            ApInterfaceCommonValidator.validateVlanId(ifInfo.getVlanId());
            ifInfo.setAllowThroughVlan(
                    ApInterfaceCommonValidator.validateTrunkVlan(ifInfo.getAllowThroughVlan(), ifInfo.getVlanId()));
        } else if (StringUtil.equal(ifInfo.getScenario(), "middle")) {
            setCommonValue(ifInfo);
            ifInfo.setVlanId(ifInfo.getVlanId());
            ifInfo.setAllowThroughVlan(ifInfo.getAllowThroughVlan());
            ifInfo.setSecurityPolicy(null);
            // PoE defaults to enabled in the middle scenario when the request leaves it unset.
            if (null == ifInfo.getPoe()) {
                ifInfo.setPoe(true);
            }
        } else if ("uppoint".equals(ifInfo.getScenario())) {
            checkCommonEndpointConifg(ifInfo);
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
    }

    /**
     * 检测接入和上联共同属性
     *
     * @param ifInfo 接入方案
     * @throws ValidatorException 校验异常
     */
    private void checkCommonEndpointConifg(CentralApInterfaceConfig ifInfo) throws ValidatorException {
        // Shared by endpoint and uppoint. The VLAN id is validated before the trunk list because
        // the trunk check is given that VLAN, and the normalised trunk result replaces the
        // submitted string.
        setCommonValue(ifInfo);
        ifInfo.setSecurityPolicy(null);
        ifInfo.setPoe(null);
        ApInterfaceCommonValidator.validateVlanId(ifInfo.getVlanId());
        ifInfo.setAllowThroughVlan(
                ApInterfaceCommonValidator.validateTrunkVlan(ifInfo.getAllowThroughVlan(), ifInfo.getVlanId()));
    }

    /**
     * 所有接口场景共有属性规整
     *
     * @param ifInfo 接口信息
     */
    private void setCommonValue(CentralApInterfaceConfig ifInfo) {
        ifInfo.setDhcpSnooping(null);
        ifInfo.setTransmitMode(null);
        ifInfo.setUpLimit(null);
        ifInfo.setUpLimitEnable(null);
    }

    /**
     * validateMacLimit.
     * MAC固定数量校验
     *
     * @param newConfig AP接口配置
     * @throws ValidatorException 校验异常
     */
    private void validateMacLimit(CentralApInterfaceConfig newConfig) throws ValidatorException {
        // A missing flag defaults to false. When the flag is true, the max number is replaced by
        // its validated value; when false, the number is dropped.
        if (null == newConfig.getMacLimit()) {
            newConfig.setMacLimit(false);
        } else if (newConfig.getMacLimit()) {
            newConfig.setMacMaxNumber(ApInterfaceCommonValidator
                    .validateMacMaxNumber(newConfig.getMacMaxNumber()));
        } else {
            newConfig.setMacMaxNumber(null);
        }
    }

    /**
     * validate Direct PC.
     *
     * @param newConfig AP接口配置
     * @throws BaseException 基础异常
     */
    private void validateDirectPc(CentralApInterfaceConfig newConfig) throws BaseException {
        // Transmit mode decides VLAN handling: nat discards the VLAN id, bridge requires a valid
        // one, and any other value, including null, is rejected. The uplink limit check and then
        // the ACL check follow.
        if (null == newConfig.getDhcpSnooping()) {
            newConfig.setDhcpSnooping(false);
        }
        if (StringUtil.equal(newConfig.getTransmitMode(), "nat")) {
            newConfig.setVlanId(null);
        } else if (StringUtil.equal(newConfig.getTransmitMode(), "bridge")) {
            ApInterfaceCommonValidator.validateVlanId(newConfig.getVlanId());
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.transmitmode.error.0304071015");
        }

        getInstance().validateUpLimit(newConfig);
        getInstance().validateAcl(newConfig);
    }
}
