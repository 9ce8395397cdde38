/*
 * Converts authentication rules returned by the rule service (Authrule) into
 * AuthenticationRuleEntity objects. buildAuthruleList walks the response data and appends one
 * entity per rule, built by transferAuthenticationRuleEntity. That method copies most fields
 * directly and hands groups of related fields to private helpers: access time slots, an
 * identity-store map parsed from comma-separated id and type strings, terminal IP ranges,
 * protocols, device/endpoint/admission groups, a custom condition fetched through
 * CustomCondApiServiceUtils, and self-study binding through AuthRuleSelfStudyConvertor. Every
 * method is static and keeps no state between calls.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AccessDayTiming;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;
import com.huawei.campus.compoent.aaa.min.entity.AccessDayTime;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

/**
 * AuthRuleApiCovertor 将认证规则接口返回的认证规则信息，转化为 AuthenticationRuleEntity
 *
 */
public final class AuthRuleApiCovertor {
    private AuthRuleApiCovertor() {
    }

    /**
     * 将认证规则中的接入时段转换为 AccessDayTime 列表.
     * 
     * @param authrule
     *            authrule
     * @return List<AccessDayTime>
     */
    public static List<AccessDayTime> covertorAccessDayTiming2AccessDayTimings(Authrule authrule) {
        // A fresh mutable list is returned even when the rule or its timings are missing, so the
        // caller's setAccessDayTimes always receives a list rather than null.
        List<AccessDayTime> adts = new ArrayList<>();
        if (null == authrule || CollectionUtil.isCollectionEmpty(authrule.getAccessDayTimings())) {

            return adts;
        }
        // Each timing becomes one AccessDayTime in source order, copying end time, start time,
        // switch day and on/off flag.
        for (AccessDayTiming adt : authrule.getAccessDayTimings()) {
            AccessDayTime accessDayTime = new AccessDayTime();
            accessDayTime.setEndTime(adt.getEndTime());
            accessDayTime.setStartTime(adt.getStartTime());
            accessDayTime.setSwitchDay(adt.getSwitchDay());
            accessDayTime.setOnOff(adt.getOnOff());
            adts.add(accessDayTime);
        }
        return adts;
    }

    /**
     * getIdentityStoreMapByIdAndType
     *
     * @param identityStoreId 外部数据源id
     * @param identityStoreType  外部数据源类型
     * @return AcmIdentityStoreEntity Map
     */
    public static Map<String, AcmIdentityStoreEntity> getIdentityStoreMapByIdAndType(final String identityStoreId,
        final String identityStoreType) {
        // LinkedHashMap keeps the ids in the order they appear in the comma-separated string.
        Map<String, AcmIdentityStoreEntity> storeMap = new LinkedHashMap<>();

        if (null == identityStoreId || null == identityStoreType) {
            return storeMap;
        }
        // Ids and types are paired by position; String.split drops trailing empty pieces, so
        // "a,b," yields two ids.
        String[] identityStoreIds = identityStoreId.split(",");
        String[] identityStoreTypes = identityStoreType.split(",");

        // Extra entries on the longer side are ignored: ids "a,b,c" with types "1,2" give length 2
        // and the map {a=1, b=2}, with "c" dropped.
        int length = Math.min(identityStoreIds.length, identityStoreTypes.length);
        for (int i = 0; i < length; i++) {
            AcmIdentityStoreEntity identityStore = new AcmIdentityStoreEntity();
            identityStore.setIdentityStoreId(identityStoreIds[i]);
            // The type must be a plain integer; a piece such as " 2" or "x" makes Integer.parseInt
            // throw NumberFormatException, which escapes the conversion.
            identityStore.setIdentityStoreType(Integer.parseInt(identityStoreTypes[i]));
            // A repeated id overwrites the earlier entry's type while keeping its original
            // position in the map.
            storeMap.put(identityStore.getIdentityStoreId(), identityStore);
        }
        return storeMap;
    }

    /**
     * 将认证规则封装到list.
     * 
     * @param authruleResponse
     *            authruleResponse
     * @param authenticationRuleEntityList
     *            authenticationRuleEntityList
     */
    public static void buildAuthruleList(AuthruleResponse authruleResponse,
        List<AuthenticationRuleEntity> authenticationRuleEntityList) {
        // On a null response, null data or empty data the caller's list is left untouched.
        if (null == authruleResponse || null == authruleResponse.getData() || authruleResponse.getData().isEmpty()) {
            return;
        }
        List<Authrule> authruleList = authruleResponse.getData();
        if (null == authruleList) {
            return;
        }
        // Entities are appended after whatever the list already holds, in the order the service
        // returned the rules.
        for (Authrule rule : authruleList) {
            authenticationRuleEntityList.add(transferAuthenticationRuleEntity(rule));
        }
    }

    /**
     * Builds one entity from a single rule; ruletype is always 0, and the device-group switch and
     * ids are copied both as the site fields here and, when enabled, as device-group fields in
     * buildGroupInfo. Priority must be non-null because intValue() is called on it.
     */
    public static AuthenticationRuleEntity transferAuthenticationRuleEntity(Authrule rule) {
        AuthenticationRuleEntity authenticationRule = new AuthenticationRuleEntity();
        authenticationRule.setServiceType(rule.getServiceType());
        authenticationRule.setRuletype(0);
        authenticationRule.setAccessType(rule.getAccessType());
        authenticationRule.setSiteEnable(rule.getDeviceGroupEnable());
        authenticationRule.setSiteIds(rule.getDeviceGroups());
        authenticationRule.setAccessDeviceType(rule.getAccessDeviceType());
        authenticationRule.setId(rule.getId());
        processGroupAccountEnable(rule, authenticationRule);
        authenticationRule.setSsidEnable(rule.getSsidEnable());
        authenticationRule.setSsidIds(rule.getSsidNames());
        authenticationRule.setDeviceEnable(rule.getDeviceEnable());
        authenticationRule.setDeviceIds(rule.getDeviceIds());
        authenticationRule.setObjectId(rule.getObjectId());
        authenticationRule.setObjectType(rule.getObjectType());
        // orderId comes from the rule's priority; AuthRuleApiServiceUtils later sorts the rule
        // list ascending by this value.
        authenticationRule.setOrderId(rule.getPriority().intValue());
        authenticationRule.setName(rule.getName());
        authenticationRule.setTimeTemplateEnable(rule.getTimeTplEnable());
        authenticationRule.setTimeTemplateId(rule.getTimeTplId());
        authenticationRule.setDescription(rule.getDescription());
        authenticationRule.setIdentification(rule.getIdentification());
        authenticationRule.setRoleIDListEnable(rule.getRoleEnable());
        authenticationRule.setRoleIDList(rule.getRoleIds());
        authenticationRule.setAccessDayTimes(covertorAccessDayTiming2AccessDayTimings(rule));
        List<String> terminalIpRanges = new ArrayList<>();
        // The list is filled in place from the comma-separated terminal IP range string and stays
        // empty when that string is empty.
        doWhenIpRangeIsEmpty(rule, terminalIpRanges);
        authenticationRule.setTerminalIpRanges(terminalIpRanges);
        authenticationRule.setBindings(rule.getBindings());
        buildProtocol(rule, authenticationRule);
        authenticationRule.setRadiusProxyEnable(rule.getRadiusProxyEnable());
        authenticationRule.setRadiusProxyId(rule.getRadiusProxyId());
        buildIdentityStore(rule, authenticationRule);
        buildGroupInfo(authenticationRule, rule);
        // The custom condition lookup is a call to another utility, so converting a rule with its
        // condition enabled does more than copy fields.
        processCondition(rule, authenticationRule);
        // 用户表，查询失败处理方式
        int dealNoAccount = rule.getDealNoAccount() != null ? rule.getDealNoAccount() : 1;

        // 身份认证失败处理方式
        int dealNoIdentityAuth = rule.getDealNoIdentityAuth() != null ? rule.getDealNoIdentityAuth() : 1;

        // Both failure options default to 1 when the service leaves them null, and each is mapped
        // to its stored form by AuthenticationRuleEntity.getAuthenticationProcess.
        authenticationRule.setUsernameProcessOption(AuthenticationRuleEntity.getAuthenticationProcess(dealNoAccount));
        authenticationRule.setAuthenFailProcessOption(AuthenticationRuleEntity.getAuthenticationProcess(dealNoIdentityAuth));
        // Only an explicit TRUE autoBind enables access parameters and runs the self-study
        // conversion; null or FALSE leaves those entity fields at their defaults.
        if (null != rule.getAutoBind() && rule.getAutoBind()) {
            authenticationRule.setAccessParamEnable(rule.getAutoBind());
            AuthRuleSelfStudyConvertor.convertSelfStudyParameter(authenticationRule, rule);
        }
        authenticationRule.setEnableTwoFactorAuth(rule.getEnable2fa());
        authenticationRule.setTwoFactorAuthSendWay(rule.getIdentityStoreType2fa());
        authenticationRule.setTwoFactorAuthType(rule.getTwoFactorAuthType());
        // The two-factor timeout is taken from the rule's sslVpnTimeout field.
        authenticationRule.setTwoFactorAuthTimeout(rule.getSslVpnTimeout());
        return authenticationRule;
    }

    /**
     * Copies the default-protocol flag, the selected default protocol and the authentication
     * protocol setting unchanged.
     */
    private static void buildProtocol(Authrule rule, AuthenticationRuleEntity authenticationRule) {
        authenticationRule.setDefaultProtocol(rule.getDefaultProtocolFlag());
        authenticationRule.setDefaultProtocolSelect(rule.getDefaultProtocol());
        authenticationRule.setAuthenProtocol(rule.getAuthenProtocol());
    }

    /**
     * Keeps the raw id and type strings and also the map parsed from them, so both forms describe
     * the same stores.
     */
    private static void buildIdentityStore(Authrule rule, AuthenticationRuleEntity authenticationRule) {
        authenticationRule.setIdentityStoreType(rule.getIdentityStoreType());
        authenticationRule.setIdentityStoreId(rule.getIdentityStoreId());
        authenticationRule
            .setIdentityStoreMap(getIdentityStoreMapByIdAndType(rule.getIdentityStoreId(), rule.getIdentityStoreType()));
    }

    private static void processCondition(Authrule rule, AuthenticationRuleEntity authenticationRule) {
        // Only an explicit TRUE enables the condition; otherwise conditionEnable keeps its default
        // and no condition lookup is made.
        if (null != rule.getCustomizedConditionEnable() && rule.getCustomizedConditionEnable()) {
            authenticationRule.setConditionId(rule.getCustomizedConditionId());
            authenticationRule.setConditionEnable(true);
            authenticationRule.setConditions(CustomCondApiServiceUtils.getCustomerConditionsById(rule.getCustomizedConditionId()));
        }
    }

    /**
     * Example: "10.0.0.*,192.168.1.*" adds two entries; pieces are not trimmed, so spaces after
     * commas stay in the values.
     */
    private static void doWhenIpRangeIsEmpty(Authrule rule, List<String> terminalIpRanges) {
        if (!StringUtil.isStringEmpty(rule.getTerminalIpRange())) {
            String[] ipWilds = rule.getTerminalIpRange().split(",");
            Collections.addAll(terminalIpRanges, ipWilds);
        }
    }

    /**
     * A null switch leaves both the switch and the id list unset, so ids are copied only together
     * with an explicit switch value.
     */
    private static void processGroupAccountEnable(Authrule rule, AuthenticationRuleEntity authenticationRule) {
        // 用户开关处理
        if (rule.getUserAccountEnable() != null) {
            authenticationRule.setAccountEnable(rule.getUserAccountEnable());
            authenticationRule.setAccountIds(rule.getUserAccountIds());
        }

        // 用户组开关处理
        if (rule.getUserGroupAccountEnbale() != null) {
            authenticationRule.setOrgEnable(rule.getUserGroupAccountEnbale());
            authenticationRule.setOrgIds(rule.getUserGroupIds());
        }
    }

    /**
     * BooleanUtils.toBoolean treats a null Boolean as false, so each group block runs only when
     * its switch is TRUE.
     */
    private static void buildGroupInfo(AuthenticationRuleEntity authenticationRule, Authrule rule) {
        // 设备组信息处理
        if (BooleanUtils.toBoolean(rule.getDeviceGroupEnable())) {
            authenticationRule.setDeviceGroupEnable(true);
            authenticationRule.setDeviceGroupIds(rule.getDeviceGroups());
        }

        // 特征组
        if (BooleanUtils.toBoolean(rule.getEndpointGroupEnable())) {
            // The endpoint-group block also carries the device and OS endpoint group ids and the
            // register and identified flags.
            authenticationRule.setEndpointGroupEnable(rule.getEndpointGroupEnable());
            authenticationRule.setEndpointGroupIds(rule.getEndpointGroupIds());
            authenticationRule.setDeviceEndpointGroupIds(rule.getDeviceEndpointGroupIds());
            authenticationRule.setOsEndpointGroupIds(rule.getOsEndpointGroupIds());
            authenticationRule.setRegisterEnable(rule.getRegisterEnable());
            authenticationRule.setIdentifiedEnabled(rule.getIdentifiedEnabled());
        }

        // 准入设备组
        if (BooleanUtils.toBoolean(rule.getAdmissionDevGroupEnable())) {
            // Admission device groups are stored as the entity's auth-group switch and BSID list,
            // which isEnableAuthGroup checks later.
            authenticationRule.setAuthGroupEnable(rule.getAdmissionDevGroupEnable());
            authenticationRule.setAuthGroupBsidList(rule.getAdmissionDevGroups());
        }
    }
}
