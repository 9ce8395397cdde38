/*
 * Turns an access-policy response into a list of authorization rule entities sorted by orderId.
 * convert2AuthorizationRuleEntityList creates one entity per AccessPolicyDetail and fills it in
 * this order: setEntity, day-time conversion, result conversion, commonAuthorRuleFill, then
 * convertCwaPortalInfo. If a policy's result entity converts to null, that policy is logged and
 * left out. commonAuthorRuleFill reads the result entity's name and id, so it must run after the
 * result entity is set.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.MdmCheckObj;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.util.AcmHelperUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AccessPolicy转换工具类
 */
public final class AuthorRuleConverter {
    private static final Logger log = LoggerFactory.getLogger(AuthorRuleConverter.class);

    private AuthorRuleConverter() {
    }

    /**
     * Sorts rules by ascending orderId, which setEntity copies from the policy priority; for
     * example, priorities 5, 1 and 3 sort to 1, 3 and 5.
     */
    private static final Comparator<AuthorizationRuleEntity> ACCESS_POLICY_COMPARATOR =
        Comparator.comparingLong(AcmRuleEntity::getOrderId);

    /**
     * 转换AccessPolicyDetail所属信息为AcmRuleEntity
     *
     * @param entity AuthorizationRuleEntity
     * @param ap AccessPolicyDetail
     */
    public static void setEntity(AuthorizationRuleEntity entity, AccessPolicyDetail ap) {
        // shortValue is called on getAccessType directly, so each policy must carry a non-null
        // access type.
        entity.setAccessType(ap.getAccessType().shortValue());
        entity.setSsidEnable(ap.getSsidEnable());
        entity.setDeviceEnable(ap.getDeviceEnable());
        entity.setDeviceIds(ap.getDevices());
        entity.setSiteEnable(ap.getSiteEnable());
        entity.setSiteIds(ap.getSiteIds());
        entity.setAccessDeviceType(ap.getAccessDeviceType());
        entity.setTerminalIpRanges(ap.getTerminalIps());
        // Account, user-group and external-group fields are copied in a helper, between the
        // terminal IPs and the service type.
        buildAuthorRuleAccountOrg(entity, ap);
        entity.setServiceType(ap.getServiceType());
        // Fixed defaults: rule type 1 and empty strings for template, tenant, object type, object
        // id and identification, replacing anything the entity already held.
        entity.setRuletype(1);
        entity.setTemplateId("");
        entity.setTenantId("");
        entity.setObjectId("");
        entity.setObjectType("");
        entity.setIdentification("");
        entity.setDescription(ap.getDescription());
        entity.setId(ap.getId());
        entity.setName(ap.getName());
        // 优先级为空时不设置orderId
        Optional.ofNullable(ap.getPriority()).ifPresent(entity::setOrderId);
        entity.setSsidIds(ap.getSsidNames());
        entity.setTimeTemplateEnable(ap.getTimingEnable());
        entity.setTimeTemplateId(ap.getTimeTplId());
        entity.setTimeTemplateName(ap.getTimeTplName());
        entity.setUcl(ap.getUcl());
        entity.setRoleIDListEnable(ap.getRoleEnable());
        entity.setRoleIDList(ap.getRoleIds());
        entity.setTerritoryIds(ap.getTerritorys());

        // AccountInAdDomain可能为空，使用BooleanUtils判断
        if (BooleanUtils.toBoolean(ap.getAccountInAdDomain())) {
            // Only a true flag is copied; a null or false flag leaves the entity's
            // terminal-in-domain value as it was.
            entity.setTerminalInDomain(ap.getAccountInAdDomain());
        }

        if (BooleanUtils.toBoolean(ap.getEndpointGroupEnable())) {
            // The endpoint-group, register and identified fields are written as one block, and
            // only when the enable flag is true.
            entity.setEndpointGroupEnable(ap.getEndpointGroupEnable());
            entity.setEndpointGroupIds(ap.getEndpointGroups());
            entity.setDeviceEndpointGroupIds(ap.getDeviceEndpointGroups());
            entity.setOsEndpointGroupIds(ap.getOsEndpointGroups());
            entity.setRegisterEnable(ap.getRegisterEnable());
            entity.setIdentifiedEnabled(ap.getIdentifiedEnabled());
        }

        // 设置准入设备组字段
        if (BooleanUtils.toBoolean(ap.getAdmissionDevGroupEnable())) {
            // The enable flag is written as a literal true, and the device-group list is copied
            // only in this case.
            entity.setAuthGroupEnable(true);
            entity.setAuthGroupBsidList(ap.getAdmissionDevGroups());
        }

        // 设置自定义条件
        if (BooleanUtils.toBoolean(ap.getCustomizedConditionEnable())) {
            entity.setConditionId(ap.getCustomizedConditionId());
            entity.setConditionEnable(true);
            // The condition id is resolved into the full condition list by a lookup, so the entity
            // holds both the id and its conditions.
            entity.setConditions(CustomCondApiServiceUtils.getCustomerConditionsById(
                ap.getCustomizedConditionId()));
        }
    }

    private static void buildAuthorRuleAccountOrg(AuthorizationRuleEntity entity, AccessPolicyDetail ap) {
        // Account and user-group data are copied whenever the flag is non-null, so an explicit
        // false is copied together with its list; external groups are copied only when the flag is
        // true.
        if (ap.getUserAccountEnable() != null) {
            entity.setAccountEnable(ap.getUserAccountEnable());
            entity.setAccountIds(ap.getAccounts());
        }
        if (ap.getUserGroupAccountEnable() != null) {
            entity.setOrgEnable(ap.getUserGroupAccountEnable());
            entity.setOrgIds(ap.getUsergroups());
        }
        if (BooleanUtils.toBoolean(ap.getExGroupEnable())) {
            entity.setExGroupEnable(ap.getExGroupEnable());
            entity.setExternalGroups(ap.getExternalGroups());
        }
    }

    /**
     * 转换 AuthorruleResponse 记录为 AuthorizationRuleEntity
     *
     * @param accessPolicyOfTemplateEntity AuthorruleResponse 记录类型
     * @return 返回转换结果List<AuthorizationRuleEntity>
     */
    public static List<AuthorizationRuleEntity> convert2AuthorizationRuleEntityList(
        AuthorruleResponse accessPolicyOfTemplateEntity) {
        // Receives only entities whose result converted; it is sorted once after the loop.
        List<AuthorizationRuleEntity> authorPolicyEntity = new ArrayList<>();
        // 遍历本条记录集
        for (AccessPolicyDetail ap : accessPolicyOfTemplateEntity.getData().getAccessPolicy()) {
            AuthorizationRuleEntity entity = new AuthorizationRuleEntity();
            // 构造认证规则AcmRuleEntity，使用默认初始值
            setEntity(entity, ap);
            entity.setAccessDayTimes(AcmHelperUtil.covertorAccessDayTiming2AccessDayTimings(ap));
            entity.setAuthorizationResultEntity(AuthorResultUtil.convert2AuthorizationResultEntity(ap));
            // 表示内部错误，导致无法转换
            if (entity.getAuthorizationResultEntity() == null) {
                log.warn("Inner Error, check accesscfg accesspolicy!");
                // A skipped policy is simply missing from the returned list; no exception reaches
                // the caller.
                continue;
            }
            // Must follow the result conversion, because the fill reads the result entity's name
            // and id.
            commonAuthorRuleFill(ap, entity);
            convertCwaPortalInfo(ap, entity);
            authorPolicyEntity.add(entity);
        }
        // Sorting is skipped for an empty list, which is returned as is.
        if (!CollectionUtil.isCollectionEmpty(authorPolicyEntity)) {
            authorPolicyEntity.sort(ACCESS_POLICY_COMPARATOR);
        }
        return authorPolicyEntity;
    }

    /**
     * 通用默认字段转换
     *
     * @param ap AccessPolicyDetail
     * @param entity AuthorizationRuleEntity
     */
    public static void commonAuthorRuleFill(AccessPolicyDetail ap, AuthorizationRuleEntity entity) {
        // 转换认证结果的id: Permit Access->000000, Deny Access->111111, 其他取认证结果id
        if ("Permit Access".equalsIgnoreCase(entity.getAuthorizationResultEntity().getName())) {
            entity.setAuthResultId("000000");
        } else if ("Deny Access".equalsIgnoreCase(entity.getAuthorizationResultEntity().getName())) {
            entity.setAuthResultId("111111");
        } else {
            // Names match without regard to case, so "deny access" also gives "111111"; any other
            // name, such as a custom result, passes its own id through.
            entity.setAuthResultId(entity.getAuthorizationResultEntity().getId());
        }
        // 认证方式字段
        entity.setAuthenProtocolEnable(ap.getAuthenProtocolEnable());
        entity.setAuthenProtocol(ap.getAuthenProtocol());
        // A null MDM-check flag becomes false rather than staying null.
        entity.setMdmCheckEnable(BooleanUtils.toBooleanDefaultIfNull(ap.getMdmCheckEnable(), false));
        // MDM server, register, condition and timeout fields are written only when an MDM check
        // object is present; otherwise they keep their prior values.
        if (null != ap.getMdmCheck()) {
            MdmCheckObj obj = ap.getMdmCheck();
            entity.setMdmServerId(obj.getMdmServerId());
            entity.setMdmRegister(BooleanUtils.toBooleanDefaultIfNull(obj.getMdmRegister(), false));
            entity.setMdmConditionId(obj.getMdmConditionId());
            entity.setHandleRuleWhenTimeOut(obj.getHandleRuleWhenTimeOut());
        }
    }

    /**
     * convert2CwaPortalInfo
     *
     * @param ap AccessPolicyDetail
     * @param entity AuthorizationRuleEntity
     */
    public static void convertCwaPortalInfo(AccessPolicyDetail ap, AuthorizationRuleEntity entity) {
        // A null flag counts as false here. When portal matching is off, none of the CWA
        // sub-fields are written.
        entity.setCwaPortalMatchEnable(BooleanUtils.toBoolean(ap.getCwaPortalMatchEnable()));
        // 启用CWA portal匹配时，填充portal相关配置
        if (entity.isCwaPortalMatchEnable()) {
            entity.setCwaUserGroupAccountEnable(BooleanUtils.toBoolean(ap.getCwaUserGroupAccountEnable()));
            // Each CWA sub-flag is stored as a boolean first, and its list is copied only when
            // that flag is true; for example, a null role flag stores false and leaves the roles
            // unset.
            if (entity.isCwaUserGroupAccountEnable()) {
                entity.setCwaUserGroups(ap.getCwaUserGroupAccounts());
            }
            entity.setCwaExGroupEnable(BooleanUtils.toBoolean(ap.getCwaExGroupEnable()));
            if (entity.isCwaExGroupEnable()) {
                entity.setCwaExternalGroups(ap.getCwaExternalGroups());
            }
            entity.setCwaUserAccountEnable(BooleanUtils.toBoolean(ap.getCwaUserAccountEnable()));
            if (entity.isCwaUserAccountEnable()) {
                entity.setCwaUserAccounts(ap.getCwaUserAccounts());
            }
            entity.setCwaRoleEnable(BooleanUtils.toBoolean(ap.getCwaRoleEnable()));
            if (entity.isCwaRoleEnable()) {
                entity.setCwaRoles(ap.getCwaRoles());
            }
        }
    }
}
