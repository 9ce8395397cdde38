/*
 * Handles side-MAC requests, where the User-Name carries a MAC address. The address is looked up
 * in the tenant's side MAC entries, and a match replaces the group, account and roles used for
 * rule matching. Proxy selection is inherited from CommonFirstScenes, which matches rules against
 * the filter prepared here.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.compoent.aaa.min.util.SideMacApiServiceUtils;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mac equal side mac
 *
 */
public class MacScenes extends CommonFirstScenes {
    private static final Logger LOGGER = LoggerFactory.getLogger(MacScenes.class);

    @Override
    public boolean choose(RadiusRequest radiusRequest) {
        // get filterRule
        FilterRuleEntity filterRuleEntity = RadiusServerHelper.getFilterRule(radiusRequest);
        // Service type 2 and the side-MAC flag are set before the User-Name check, so they stay
        // set even when choose returns false.
        filterRuleEntity.setServiceType(2);
        radiusRequest.setServiceType(2);
        radiusRequest.setSidemacService(true);

        // attribute  to get sidemac
        RadiusAttribute userNameAttr = radiusRequest.getSingleRecvAttributeByType((byte) 1);
        if (userNameAttr == null) {
            LOGGER.error("ATTR_USER_NAME is null");
            return false;
        }
        // Decoded with the platform default charset and normalised by AcmMacUtil before the tenant
        // lookup.
        String macString = new String(userNameAttr.getAttributeValue(), Charset.defaultCharset());
        SideMacEntity sideMacEntity = SideMacApiServiceUtils.getSideMacEntity(radiusRequest.getTenantId(), AcmMacUtil.formatMacAddress(macString));

        // set new Group and new Account
        if (null != sideMacEntity) {
            // A blank group id leaves the filter's organisation as it was; the account and roles
            // are still replaced.
            if (StringUtil.isNotEmpty(sideMacEntity.getGroupId())) {
                filterRuleEntity.setOrgId(sideMacEntity.getGroupId());
            }
            setFilterAndRequest(sideMacEntity, filterRuleEntity, radiusRequest);
        }

        // Match normally
        return true;
    }

    /**
     * Builds a fresh account from the side MAC id and user group and sets it on both the request
     * and the filter, then installs the filter on the request. Without a side MAC entry this never
     * runs, and the request keeps whatever filter it already had.
     */
    private void setFilterAndRequest(SideMacEntity sideMacEntity, FilterRuleEntity filterRuleEntity, RadiusRequestBase radiusRequest) {
        // set sidemac acount info
        BigAccountEntity bigAccountEntity = new BigAccountEntity();
        bigAccountEntity.setAccountId(sideMacEntity.getMacId());
        bigAccountEntity.setUserGroupBsid(sideMacEntity.getUserGroupBsid());
        radiusRequest.setAccount(bigAccountEntity);

        // set filterRuleEntity
        filterRuleEntity.setAccount(bigAccountEntity);
        filterRuleEntity.setRoleIDList(sideMacEntity.getRoleIDList());
        radiusRequest.setFilter(filterRuleEntity);
    }
}
