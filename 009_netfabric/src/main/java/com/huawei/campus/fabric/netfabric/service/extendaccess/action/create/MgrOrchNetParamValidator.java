/*
 * Decides whether a security access management request builder carries any configuration at all.
 * checkIfParamEmpty runs two probes in turn. The first flattens every list-valued branch,
 * unwrapping each container to its inner list or to a fresh empty list. The second gathers the
 * single-valued fields. The request counts as empty only when no list has an element and no single
 * field is non-null, and the helpers share nothing but the collection they fill during one probe
 * call.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.create;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AaaConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaDomain;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfile;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTemp;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortAuth;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SourceInterfaceParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SsidConfigParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 添加网络相关参数参数校验器
 *
 */
public final class MgrOrchNetParamValidator {
    private static final Logger LOG = LoggerFactory.getLogger(MgrOrchNetParamValidator.class);

    /**
     * Holds only static checks, so the private constructor keeps the class from being
     * instantiated.
     */
    private MgrOrchNetParamValidator() {}

    /**
     * 用于判断下发的入参是否全部为空
     */
    public static boolean checkIfParamEmpty(SecAccMgtParamBuilder anyRpcParam) {
        // A missing builder is treated the same as one with every field unset, so callers get true
        // rather than an exception.
        if (anyRpcParam == null) {
            return true;
        }
        // Returns false as soon as either probe finds content; the list probe runs first, and the
        // order only changes which getters are read, not the result.
        if (checkListParamExistNotEmpty(anyRpcParam)) {
            return false;
        }
        if (checkObjectParamExistNotEmpty(anyRpcParam)) {
            return false;
        }
        // Example: a builder whose global free rule is set but whose lists are all empty and whose
        // two delete ACL numbers are null passes both probes and is reported empty.
        return true;
    }

    /**
     * 检查非list传参，存在非null参数则为true，全部为null则为false
     */
    private static boolean checkObjectParamExistNotEmpty(SecAccMgtParamBuilder anyRpcParam) {
        // Nulls are added on purpose; the collection is just a bag of candidates scanned below,
        // and ArrayList accepts null entries.
        List<Object> allInfo = new ArrayList<>();

        allInfo.add(anyRpcParam.getAuthMode());
        allInfo.add(anyRpcParam.getCapwapAccess());
        allInfo.add(anyRpcParam.getCapwapController());
        allInfo.add(anyRpcParam.getFreeRule());
        allInfo.add(anyRpcParam.getInterfaceVlan());
        allInfo.add(anyRpcParam.getLldpWireless());
        allInfo.add(anyRpcParam.getManageVlan());
        allInfo.add(anyRpcParam.getPortalDtlsEnable());
        allInfo.add(anyRpcParam.getServiceSchemeVlan());
        // The two delete ACL numbers sit inside the global free rule container, so they are
        // appended only when that container exists.
        addGlobalFreeRuleObjectInfo(allInfo, anyRpcParam);

        for (Object object : allInfo) {
            // Any non-null value counts as content, whatever it holds, so a field that is present
            // but blank still makes the request non-empty.
            if (object != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when at least one list-valued parameter has an element. Each container is
     * unwrapped with Optional, so a missing container, or one whose list getter returns null,
     * contributes an empty list instead of throwing.
     */
    private static boolean checkListParamExistNotEmpty(SecAccMgtParamBuilder anyRpcParam) {
        List<Object> allInfo = new ArrayList<>();
        addAcAaaConfigListInfo(anyRpcParam, allInfo);
        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAaaDomain()).map(AcAaaDomain::getAaaDomains).orElseGet(
                ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAaaPortalServer()).map(AcAaaPortalServer::getAaaPortalServers)
                .orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAuthenticationProfile()).map(
                AcAuthenticationProfile::getAuthenticationProfiles).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAcPortalAccessProfileTemp()).map(
                AcPortalAccessProfileTemp::getPortalAccessProfiles).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAcRadiusAuthorizationServer()).map(
                AcRadiusAuthorizationServer::getRadiusAuthorizationServers).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAcRadiusServerTemplate()).map(
                AcRadiusServerTemplate::getRadiusServerTemplates).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAclV4()).map(AclV4::getConfigAclV4)
                .orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getAclV6()).map(AclV6::getConfigAclV6).orElseGet(ArrayList::new));

        // Added without unwrapping, so this entry can be null; the instanceof check below skips it
        // in that case.
        allInfo.add(anyRpcParam.getMacAccessProfiles());
        allInfo.add(Optional.ofNullable(anyRpcParam.getPortAuth()).map(PortAuth::getPortAuthnode).orElseGet(
                ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getSourceInterfaceParam()).map(
                SourceInterfaceParam::getSourceInterfaceConfig).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getSsidConfigParam()).map(SsidConfigParam::getSsidConfig).orElseGet(
                ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getUclGroup()).map(UclGroup::getConfigUclGroup).orElseGet(
                ArrayList::new));

        addGlobalFreeRuleListInfo(allInfo, anyRpcParam);

        for (Object object : allInfo) {
            // Only List entries are considered; for example, a v4 ACL container holding one entry
            // yields a one-element list here and ends the scan with true.
            if (object instanceof List && CollectionUtils.isNotEmpty((List) object)) {
                return true;
            }
        }
        return false;
    }

    private static void addAcAaaConfigListInfo(SecAccMgtParamBuilder anyRpcParam, List<Object> allInfo) {
        // The AAA config container is read once per list, and each of its three scheme lists
        // becomes a separate entry, so any one of them being non-empty is enough.
        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAaaConfig()).map(AaaConfig::getAccountingScheme).orElseGet(
                ArrayList::new));
        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAaaConfig()).map(AaaConfig::getServiceScheme).orElseGet(
                ArrayList::new));
        allInfo.add(Optional.ofNullable(anyRpcParam.getAcAaaConfig()).map(AaaConfig::getAuthenticationScheme)
                .orElseGet(ArrayList::new));
    }

    private static void addGlobalFreeRuleListInfo(List<Object> allInfo, SecAccMgtParamBuilder anyRpcParam) {
        allInfo.add(Optional.ofNullable(anyRpcParam.getGlobalFreeRule()).map(GlobalFreeRule::getCreateAuthenProfiles)
                .orElseGet(ArrayList::new));
        allInfo.add(Optional.ofNullable(anyRpcParam.getGlobalFreeRule()).map(GlobalFreeRule::getDeleteAuthenProfiles)
                .orElseGet(ArrayList::new));
        // The ACL templates are nested one level deeper, so two map steps are chained; a null at
        // either level gives an empty list.
        allInfo.add(Optional.ofNullable(anyRpcParam.getGlobalFreeRule()).map(GlobalFreeRule::getIpv4AclTemplate).map(
                Ipv4AclTemplate::getConfigAclV4Template).orElseGet(ArrayList::new));

        allInfo.add(Optional.ofNullable(anyRpcParam.getGlobalFreeRule()).map(GlobalFreeRule::getIpv6AclTemplate).map(
                Ipv6AclTemplate::getConfigAclV6Template).orElseGet(ArrayList::new));
    }

    private static void addGlobalFreeRuleObjectInfo(List<Object> allInfo, SecAccMgtParamBuilder anyRpcParam) {
        // Without this guard the getter calls below would dereference null.
        if (anyRpcParam.getGlobalFreeRule() == null) {
            return;
        }
        allInfo.add(anyRpcParam.getGlobalFreeRule().getDeleteIpv4AclNum());
        allInfo.add(anyRpcParam.getGlobalFreeRule().getDeleteIpv6AclNum());
    }
}
