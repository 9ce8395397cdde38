/*
 * Static checks run before device configuration is built, in two kinds whose true means opposite
 * things. The link and per-device checks return true when an input or a domain model keyed by
 * "interface", "portAuth", "freeRule" or "globalFreeRule" is present with the expected concrete
 * type. The checks on FreeRule, PortAuth and GlobalFreeRule return true when the generated object
 * carries nothing to send. Callers must read each result with this in mind.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AccessNode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortAuth;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述:校验各模块输入
 *
 */
public final class AccessMgrModelValidator {
    private static final Logger log = LoggerFactory.getLogger(AccessMgrModelValidator.class);

    private AccessMgrModelValidator() {
    }

    /**
     * 校验 输入的模型是否为空
     *
     * @param link 输入的模型
     * @return 是否需要下发
     */
    public static boolean checkPortAuthInput(MgrorchSecuAccLink link) {
        // A null link cannot be sent, so it is reported as false rather than failing on the
        // getters below.
        if (null == link) {
            return false;
        }
        // All four parameter groups (global, basic, edge and access) must be set; if any one is
        // missing, the result is false.
        return null != link.getMgrorchGlobalParam() && null != link.getMgrorchBasicParam()
                && null != link.getMgrorchEdgeParam() && null != link.getMgrorchAccessParam();
    }

    /**
     * 校验接入设备模型是否为空不为空的话，是否设置了认证模板
     *
     * @param link 输入的模型
     * @return 是否有导入的端口认证模板
     */
    public static boolean checkDeviceWithAuthenProfile(MgrorchSecuAccLink link) {
        // The link itself must be non-null because it is dereferenced directly. A missing access
        // parameter or auth-port list becomes an empty list, which gives false. The result is true
        // as soon as one auth port has a non-empty profile name; for example, two ports where only
        // the second names a profile give true.
        return Optional.ofNullable(link.getMgrorchAccessParam())
            .map(AccessNode::getAuthPorts)
            .orElseGet(ArrayList::new)
            .stream().anyMatch(authPort -> StringUtils.isNotEmpty(authPort.getAuthPorfileName()));
    }

    /**
     * 校验 interface类型输入是否为空
     *
     * @param newDeviceConfig 新配置的输入
     * @return 是否需要下发
     */
    public static boolean checkInterfaceModel(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig) {
        // The entry maps an identity key to that device's model, so an empty map or no "interface"
        // key means there is nothing to send.
        if (CollectionUtil.isMapEmpty(newDeviceConfig.getValue()) || null == newDeviceConfig.getValue().get("interface")) {
            return false;
        }
        MgrOrchAbstractConfig config = newDeviceConfig.getValue().get("interface").getConfigs();

        // The result is true only when the stored config is an interface model; a model of any
        // other type under this key gives false.
        return null != config && config instanceof MgrOrchInterfaceModel;
    }

    /**
     * 校验 端口认证领域模型是否存在
     *
     * @param deviceEntry 对应设备的领域模型
     * @return 是否需要下发
     */
    public static boolean checkPortAuthProfile(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        // This uses the same key-then-type pattern as the interface check, applied to the
        // "portAuth" key.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue()) || null == deviceEntry.getValue().get("portAuth")) {
            return false;
        }
        MgrOrchAbstractConfig config = deviceEntry.getValue().get("portAuth").getConfigs();

        return null != config && config instanceof MgrOrchPortAuthProfileModel;
    }

    /**
     * 校验 免认证领域模型是否存在
     *
     * @param deviceEntry 对应设备的领域模型
     * @return 是否需要下发
     */
    public static boolean checkFreeRule(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        // This uses the same pattern for "freeRule"; this overload inspects domain models, while
        // the FreeRule overload below inspects generated output.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue()) || null == deviceEntry.getValue().get("freeRule")) {
            return false;
        }
        MgrOrchAbstractConfig config = deviceEntry.getValue().get("freeRule").getConfigs();

        return null != config && config instanceof MgrOrchFreeRuleModel;
    }

    /**
     * 校验 免认证配置下发模型是否为空
     *
     * @param mgrFreeRule 输入的模型信息
     * @return 下发模型是否为空
     */
    public static boolean checkFreeRule(FreeRule mgrFreeRule) {
        // True means empty. This holds for a null rule, or when the create list, the delete list
        // and the profile are all unset.
        return (null == mgrFreeRule) || (null == mgrFreeRule.getCreateFreeRule() && null == mgrFreeRule.getDeleteFreeRule() && null == mgrFreeRule.getFreeRuleProfile());
    }

    /**
     * 校验 端口认证配置下发模型是否为空
     *
     * @param portAuth 输入的模型信息
     * @return 下发模型是否为空
     */
    public static boolean checkPortAuth(PortAuth portAuth) {
        // The result is true when portAuth is null, or when both the controller flag is unset and
        // the node collection is empty. Either one being set makes it non-empty.
        return null == portAuth || (null == portAuth.isControllerFlag() && CollectionUtil.isCollectionEmpty(portAuth.getPortAuthnode()));
    }

    /**
     * 校验 是否存在全局免认证配置
     *
     * @param deviceEntry 免认证配置管理模型信息
     * @return 本次操作是否需要下发
     */
    public static boolean checkIsGlobalFreeRuleInputNotEmpty(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        // This uses the same pattern for "globalFreeRule". The instanceof check on the next step
        // already yields false for a null config.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue()) || null == deviceEntry.getValue().get("globalFreeRule")) {
            return false;
        }
        MgrOrchAbstractConfig config = deviceEntry.getValue().get("globalFreeRule").getConfigs();

        return config instanceof MgrOrchGlobalFreeRuleModel;
    }

    /**
     * 校验 全局免认证配置下发模型是否为空
     *
     * @param globalFreeRule 输入的模型信息
     * @return 下发模型是否为空
     */
    public static boolean checkGlobalFreeRuleBuilder(GlobalFreeRule globalFreeRule) {
        // True means there is nothing to send: either no object at all, or none of its six fields
        // is set.
        return null == globalFreeRule || !isGlobalFreeRuleNotNull(globalFreeRule);
    }

    private static boolean isGlobalFreeRuleNotNull(GlobalFreeRule globalFreeRule) {
        // Any one of the authen-profile, ACL-template or delete-ACL-number fields being non-null
        // is enough to count as content.
        return (isAuthenNotNull(globalFreeRule) || isAclTemplateNotNull(globalFreeRule) || isAclNumNotNull(globalFreeRule));
    }

    private static boolean isAclNumNotNull(GlobalFreeRule globalFreeRule) {
        return null != globalFreeRule.getDeleteIpv4AclNum() || null != globalFreeRule.getDeleteIpv6AclNum();
    }

    private static boolean isAclTemplateNotNull(GlobalFreeRule globalFreeRule) {
        return null != globalFreeRule.getIpv4AclTemplate() || null != globalFreeRule.getIpv6AclTemplate();
    }

    private static boolean isAuthenNotNull(GlobalFreeRule globalFreeRule) {
        return null != globalFreeRule.getCreateAuthenProfiles() || null != globalFreeRule.getDeleteAuthenProfiles();
    }
}
