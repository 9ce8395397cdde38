/*
 * Copies the fields of a filter rule onto an authentication cache entry. filterConvert first runs
 * commonConvert for the shared identity, policy and device fields, then adds the terminal and
 * network fields. Both methods change the passed entry in place and return nothing.
 */
package com.huawei.campuscontroller.base.trans;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.util.Optional;

/**
 * 过滤规则到认证缓存的转换.
 */
public final class AuthCacheTransUtil {

    private AuthCacheTransUtil() {
        
    }

    public static void commonConvert(RadiusAuthCache newVersion, FilterRuleEntity filter) {

        newVersion.setCwaPortalUser(filter.getCwaPortalUserInfo());
        newVersion.setMdmId(filter.getMdmServerId());
        newVersion.setMdmCoa(filter.isMdmCoaFlag());
        newVersion.setMEndpoint(filter.getMobileEndpointEntity());
        newVersion.setEndpointGrpSw(filter.isEndpointGroupEnable());
        newVersion.setMobileAuth(filter.isMobileAuthFlag());
        newVersion.setEndpoint(filter.getEndpointEntity());
        newVersion.setAreaId(filter.getTerritoryId());
        newVersion.setCertRoleIds(filter.getRoleIdsMatchesCert());
        newVersion.setRootCertId(filter.getRootCertId());
        newVersion.setCertTmpName(filter.getCertTemplateName());
        // 认证协议
        newVersion.setProtocal(filter.getAuthentiationProtocal());
        // 角色ID
        newVersion.setRoleIds(filter.getRoleIDList());
        // 侧认证群组ID
        newVersion.setSideMacGrpId(filter.getSideMacGroupId());
        // 增加设备来源信息
        newVersion.setDevice(filter.getAcmDevice());
        newVersion.setRecvBytes(filter.getRecvByte());
        newVersion.setCustomerConditions(filter.getCustomerConditions());
        newVersion.setAuthTime(filter.getCurrentTime());
        newVersion.setSsid(filter.getSsid());
        // Tenant and station both come from the device, so the filter must carry a non-null
        // device.
        newVersion.setTenantId(filter.getAcmDevice().getTenantId());
        newVersion.setStationId(filter.getAcmDevice().getDeviceGroupId());
        // The account is replaced only when the filter has one; otherwise the entry keeps the
        // account it already held.
        Optional.ofNullable(filter.getAccount()).ifPresent(newVersion::setAccount);
        // A non-empty role list is also written into the account. An account must therefore exist
        // at this point, either copied from the filter or already present on the entry.
        if (!CollectionUtil.isCollectionEmpty(filter.getRoleIDList())) {
            newVersion.getAccount().setRoleIDList(filter.getRoleIDList());
        }
    }

    public static void filterConvert(RadiusAuthCache authCache, FilterRuleEntity filter) {
        // commonConvert must run first, because the group id steps below read the device that it
        // sets.
        commonConvert(authCache, filter);
        authCache.setWireless(filter.isIswireless());
        // 设置终端mac、终端ip和radius ip
        authCache.setMac(filter.getTerimalMac());
        authCache.setIp(filter.getTerimalIp());
        authCache.setRemoteIp(filter.getRadiusIp());
        authCache.setServiceType(filter.getServiceType());
        authCache.setVlan(filter.getVlan());
        authCache.setApLocation(filter.getApLocation());
        authCache.setApMac(filter.getApMac());
        authCache.setDeviceId(filter.getDeviceId());
        // 认证群组ID
        Optional.ofNullable(filter.getAuthGroupId()).ifPresent(authCache.getDevice()::setAuthGroupId);
        Optional.ofNullable(filter.getAuthGroupBsid()).ifPresent(authCache.getDevice()::setAuthGroupBsid);
    }
    
}
