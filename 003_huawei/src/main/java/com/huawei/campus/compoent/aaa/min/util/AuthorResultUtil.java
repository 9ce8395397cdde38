/*
 * Converts an AccessPolicyDetail's authorization policy into an AuthorizationResultEntity. The
 * public entry point returns null when there is no policy. Otherwise it copies DSCP, bandwidth,
 * ACL, security group, VLAN and redirect settings, turning missing numbers into 0 or -1. Each
 * custom RADIUS attribute becomes a RadiusAttributesEntity, and while that list is built one
 * vendor attribute also writes the WAC AP group id into the same result entity. Dynamic ACL rules
 * become SwitcherDAclRuleEntity objects, and the VLAN fields are filled by
 * AuthorRuleApiServiceUtils.buildVlanInfo.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorizationPolicy;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.CustomAttributeList;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.RadiusAttributeDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.RuleListDetail;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权结果util
 */
public final class AuthorResultUtil {
    private static final Logger log = LoggerFactory.getLogger(AuthorResultUtil.class);
    /**
     * Maps numeric RADIUS attribute type codes to type names. It is filled once in the static
     * block and only read afterwards. A code with no entry gives a null type on the converted
     * attribute.
     */
    private static Map<Integer, String> attribute = new HashMap<>();
    private static final int TYPE_IP_NUM = 2;
    private static final int TYPE_INT_NUM = 0;
    private static final int TYPE_STRING_NUM = 1;

    static {
        attribute.put(TYPE_INT_NUM, "INT");
        attribute.put(TYPE_STRING_NUM, "STRING");
        attribute.put(TYPE_IP_NUM, "IP");
    }

    /**
     * 这是私有构造函数
     */
    private AuthorResultUtil() {
    }

    /**
     * 授权结果转换
     *
     * @param ap 授权结果
     * @return 授权结果转换
     */
    public static AuthorizationResultEntity convert2AuthorizationResultEntity(AccessPolicyDetail ap) {
        AuthorizationPolicy authorizationPolicy = null;
        AuthorizationResultEntity authorizationResultEntity = null;
        // A policy-less detail yields null rather than an empty entity, so callers must check the
        // result for null.
        if (null == ap.getAuthorizationPolicy()) {
            return authorizationResultEntity;
        }

        authorizationPolicy = ap.getAuthorizationPolicy();
        authorizationResultEntity = new AuthorizationResultEntity();

        if (BooleanUtils.isTrue(authorizationPolicy.getDeviceManagementService())) {
            authorizationResultEntity.setDeviceMangerEnable(true);
            // Rule level is only set when the device management flag is TRUE, with -1 for a
            // missing level. When the flag is false or null, ruleLevel keeps the entity's default.
            authorizationResultEntity.setRuleLevel(Optional.ofNullable(authorizationPolicy.getRuleLevel()).orElse(-1));
            log.info("rule level {}", authorizationResultEntity.getRuleLevel());
        }

        authorizationResultEntity.setUpLinkDscp(integer2int(authorizationPolicy.getUpDscp()));
        authorizationResultEntity.setDownLinkDscp(integer2int(authorizationPolicy.getDownDscp()));
        // This must run after the entity exists, because converting the attributes also writes the
        // WAC AP group id into this same entity.
        authorizationResultEntity.setRadiusAttributes(convert2RadiusAttributesEntitys(ap, authorizationResultEntity));
        authorizationResultEntity.setId(authorizationPolicy.getConfigId());

        String name = "";
        if (ap.getAuthorizationPolicy() != null) {
            log.debug("authorizationPolicy is : {}", ap.getAuthorizationPolicy());
            name = ap.getAuthorizationPolicy().getPolicyName();
            authorizationResultEntity.setName(name);
        } else {
            authorizationResultEntity.setName(name);
        }
        authorizationResultEntity.setVipType(ap.getVipType());
        authorizationResultEntity.setServiceType(0);
        authorizationResultEntity.setDynamicAcl(authorizationPolicy.getAclName());

        // 动态ACL规则
        List<RuleListDetail> ruleList = authorizationPolicy.getRuleList();
        // A null or empty rule list leaves the dynamic rule list unset instead of setting an empty
        // list.
        if (!CollectionUtil.isCollectionEmpty(ruleList)) {
            authorizationResultEntity.setDynamicRuleList(transferList(ruleList));
        }

        // VLAN 信息
        AuthorRuleApiServiceUtils.buildVlanInfo(authorizationPolicy, authorizationResultEntity);

        authorizationResultEntity.setAclNoOrUserGroup(authorizationPolicy.getFilterId());
        authorizationResultEntity.setDescription("");
        authorizationResultEntity.setUpLinkBandWidth(integer2int(authorizationPolicy.getUpLinkBandwidth()));
        authorizationResultEntity.setDownLinkBandWidth(integer2int(authorizationPolicy.getDownLinkBandwidth()));
        authorizationResultEntity.setHashCode(authorizationPolicy.getPolicyHash());
        authorizationResultEntity.setAclV6(authorizationPolicy.getIpv6AclNum());
        // A missing security group id is stored as -1, the same sentinel used for a missing rule
        // level.
        authorizationResultEntity.setUserGroupId(
                authorizationPolicy.getSecurityGroupId() == null ? -1 : authorizationPolicy.getSecurityGroupId());
        // Redirect fields are filled only when redirect is enabled, so their order relative to the
        // fields above does not matter.
        buildRedirectAuthorResult(authorizationPolicy, authorizationResultEntity);

        authorizationResultEntity.setSacProfileName(authorizationPolicy.getSacProfileName());
        log.debug("AuthorizationResultEntity is : {}", authorizationResultEntity.toString());
        return authorizationResultEntity;
    }

    /**
     * Returns null, not an empty list, when the policy, its custom attribute list or its RADIUS
     * attribute list is missing or empty. Otherwise it yields one entity per attribute, in input
     * order, each with an empty id.
     */
    private static List<RadiusAttributesEntity> convert2RadiusAttributesEntitys(AccessPolicyDetail ap,
        AuthorizationResultEntity authorizationResultEntity) {
        List<RadiusAttributesEntity> radiusAttributes = null;

        if (null == ap.getAuthorizationPolicy() || null == ap.getAuthorizationPolicy().getCustomAttributeList()) {
            return radiusAttributes;
        }

        CustomAttributeList customAttributeList = ap.getAuthorizationPolicy().getCustomAttributeList();

        if (!CollectionUtil.isCollectionEmpty(customAttributeList.getRadiusAttribute())) {
            radiusAttributes = new ArrayList<>();
            for (RadiusAttributeDetail att : customAttributeList.getRadiusAttribute()) {
                RadiusAttributesEntity radiusAttribute = new RadiusAttributesEntity();
                radiusAttribute.setId("");
                radiusAttribute.setVendorId(att.getVenderId());
                radiusAttribute.setAttributeNo(att.getNumber());
                radiusAttribute.setType(attribute.get(att.getType()));
                radiusAttribute.setValue(att.getValue());
                radiusAttributes.add(radiusAttribute);
                // This is a side effect on the result entity, done inside the loop so that every
                // attribute is checked.
                convert2RadiusWacAp(att, authorizationResultEntity);
            }
        }
        return radiusAttributes;
    }

    private static void convert2RadiusWacAp(RadiusAttributeDetail radiusAttributeDetail,
        AuthorizationResultEntity authorizationResultEntity) {
        // 厂商2011的160号属性携带WAC AP组ID
        if (radiusAttributeDetail.getNumber() == 160 &&
            radiusAttributeDetail.getVenderId() == 2011) {
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which
            // escapes the whole conversion. When several matching attributes are present, the last
            // one wins.
            authorizationResultEntity.setUserWacApGroupId(Integer.parseInt(radiusAttributeDetail.getValue()));
        }
    }

    /**
     * Builds one entity per rule, keeping the input order. A rule whose IP or mask fails
     * validation is still added.
     */
    private static List<SwitcherDAclRuleEntity> transferList(List<RuleListDetail> ruleLists) {
        List<SwitcherDAclRuleEntity> detailList = new LinkedList<>();
        for (RuleListDetail rule : ruleLists) {
            SwitcherDAclRuleEntity ruleListDetail = new SwitcherDAclRuleEntity();
            ruleListDetail.setRuleId(rule.getRuleId());
            ruleListDetail.setProtocol(rule.getProtocol());
            ruleListDetail.setPort(rule.getPort());
            ruleListDetail.setAction(rule.getAction());
            // If setIp throws, the mask is not set either. If only setMask throws, the IP stays
            // set. In both cases the error is logged and the partly filled rule is kept.
            try {
                ruleListDetail.setIp(rule.getIp());
                ruleListDetail.setMask(rule.getMask());
            } catch (ValidatorException e) {
                log.error("parameter is not valid:", e);
            }
            detailList.add(ruleListDetail);
        }
        return detailList;
    }

    /**
     * Unboxes nullable numbers for primitive setters, treating null as 0 (for example, no
     * bandwidth gives 0).
     */
    private static int integer2int(Integer value) {
        return value == null ? 0 : value;
    }

    private static void buildRedirectAuthorResult(AuthorizationPolicy authorizationPolicy,
            AuthorizationResultEntity authorizationResultEntity) {
        if (BooleanUtils.isTrue(authorizationPolicy.getRedirectEnable())) {
            authorizationResultEntity.setRedirectEnable(true);
            authorizationResultEntity.setPortalURL(authorizationPolicy.getRedirectForceUrl());
            // A null redirect type becomes 0.
            authorizationResultEntity.setPortalURLType(getIntNum(authorizationPolicy.getRedirectType()));
            authorizationResultEntity.setRedirect2PortalEnable(
                    BooleanUtils.toBoolean(authorizationPolicy.getRedirectInnerPortalEnable()));
            authorizationResultEntity.setRedirectACL(getAclAttr(authorizationPolicy));
            authorizationResultEntity.setCwaPortalAuthEnable(isEnableCwaPortal(authorizationPolicy));
            // A missing auth type defaults to 1 for redirect results.
            Integer authType = Optional.ofNullable(authorizationPolicy.getAuthType()).orElse(1);
            authorizationResultEntity.setAuthType(authType);
            authorizationResultEntity.setPushPageId(authorizationPolicy.getPushPageId());
        }
    }

    /**
     * True only for redirect type 2 with a non-empty redirect ACL number. For example, type 2 with
     * number "3001" gives true, and type 1 gives false.
     */
    private static boolean isEnableCwaPortal(AuthorizationPolicy authorizationPolicy) {
        return 2 == getIntNum(authorizationPolicy.getRedirectType())
                && StringUtil.isNotEmpty(authorizationPolicy.getRedirectAclNum());
    }

    private static int getIntNum(Integer num) {
        return num == null ? 0 : num;
    }

    /**
     * For redirect type 2 with a blank or whitespace-only ACL number, the ACL name is used. In
     * every other case the number is returned as is, even when it is null. For example, type 2
     * with number "  " gives the name, and type 1 with a null number gives null.
     */
    private static String getAclAttr(AuthorizationPolicy authorizationPolicy) {
        if (2 == getIntNum(authorizationPolicy.getRedirectType())
                && StringUtil.isTrimStrEmpty(authorizationPolicy.getRedirectAclNum())) {
            return authorizationPolicy.getRedirectAclName();
        } else {
            return authorizationPolicy.getRedirectAclNum();
        }
    }
}
