/*
 * Authenticates RADIUS MAC-bypass requests. authHandler marks the request as a side-MAC service
 * and runs verify, then sets response code 2 (Access-Accept) or 3 (Access-Reject) and calls
 * afterAuthProcess. verify takes the MAC string from the User-Name attribute and tries three paths
 * in order: Portal-MAC-first (when enabled and its cache entry is not queued for removal), then
 * PSK-MAC mode, then dealSideByMac. dealSideByMac looks up the stored side-MAC entry, or builds
 * one for auto access, and copies it into the cached online-user account and the filter. It then
 * matches an authentication rule, verifies the MAC and its self-study parameters, and appends the
 * attributes of the matched authorization rule to the outgoing list.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.util.SideMacApiServiceUtils;
import com.huawei.campus.core.util.MacUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForReDB;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.MacByPassStudyUtil;
import com.huawei.secospace.radius.authutil.PortalMacFirstAuthUtil;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.authutil.SelfStudyMacUpdateUserInfoUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac by pass 接入
 */
public class AcmMacBypassHandler extends AbstractProtocolHandler
{
    private static final Logger log = LoggerFactory.getLogger(AcmMacBypassHandler.class);

    /**
     * User type for MAC-bypass users. verify sets it before the PSK and side-MAC paths, and
     * setFilterAndRequest applies it again unless the request is auto access.
     */
    private static final int MAC_ACCOUNT_TYPE = 21;

    @Override
    public void authHandler(RadiusRequest request)
    {
        // The protocol is stored as an enum ordinal. Any request that is not PAP is treated as
        // CHAP, which later decides whether dealSideByMac adjusts the user name.
        if (RadiusRequestUtil.isPapProtocol(request))
        {
            request.setAuthentiationProtocal(ProtocolType.PAP.ordinal());
        }
        else
        {
            request.setAuthentiationProtocal(ProtocolType.CHAP.ordinal());
        }
        request.appendAuthProcessStep(516);

        request.setSidemacService(true);
        request.setServiceType(2);
        // Called only after the side-MAC flag and service type 2 have been set on the request.
        RequestBaseUtil.generateAuthorizationInfoAttribute(request);

        boolean result = verify(request);
        if (!result)
        {
            request.setResponseCode((byte)3);
        }
        else
        {
            request.appendAuthProcessStep(513);
            request.setResponseCode((byte)2);
        }
        // Runs for both accept and reject outcomes.
        afterAuthProcess(request);
    }

    @Override
    public boolean accHandler(RadiusRequest request)
    {
        // Accounting packets are not handled by this handler, so it returns false for every
        // request.
        return false;
    }

    private boolean verify(RadiusRequest request)
    {
        request.appendAuthProcessStep(524);
        // RADIUS attribute type 1 is User-Name; its bytes, decoded as UTF-8, are the MAC string.
        // Without the attribute, verification fails at once.
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte)1);
        if (userAttr == null)
        {
            return false;
        }
        String macString = new String(userAttr.getAttributeValue(), StandardCharsets.UTF_8);

        // 是否开启PortalMac第一认证
        if (PortalMacFirstAuthUtil.isEnableMacFirst(request))
        {
            PortalMacFirstCacheEntity portalMacFirstCacheEntity = PortalMacFirstUtils.macAuthPortalMacFirst(request);
            // 若存在PortalMac第一，则直接进行PortalMac第一处理
            if (portalMacFirstCacheEntity != null && !isInRemoveQueue(portalMacFirstCacheEntity))
            {
                // PortalMac第一认证处理， 若PortalMac第一验证通过，则直接返回；否则进行PskMac或SideMac
                if (PortalMacFirstAuth.dealPortalMacFirst(portalMacFirstCacheEntity, request, macString))
                {
                    return true;
                }
                else
                {
                    // PortalMac第一认证不通过，清空用于认证的参数
                    request.setAccount(null);
                    request.setAuthorizationRuleName("");
                    request.setAuthorRule(null);
                }
            }
        }

        // Set after the Portal-MAC-first path, so a success on that path returns with whatever
        // user type it set. The PSK and side-MAC paths start from 21.
        request.setUserType(MAC_ACCOUNT_TYPE);

        // 是否PskMac模式
        if (PskMacAuthUtil.pskMacMode(request))
        {
            // In PSK-MAC mode this result is final, and the side-MAC lookup is never tried.
            return PskMacAuthUtil.handlePskMacAuth(request, macString);
        }

        return dealSideByMac(macString, request);
    }

    private boolean isInRemoveQueue(PortalMacFirstCacheEntity portalMacFirstCacheEntity)
    {
        // Rebuilds the id entity from the cache entry and checks whether the database queue
        // already contains it. Entries found there are skipped by verify, which falls through to
        // the other paths.
        return PortalMacQueueForReDB.getInstance()
            .getDbQueue()
            .contains(PortalMacFirstUtils.buildIdEntity(portalMacFirstCacheEntity));
    }

    private static AuthenticationRuleEntity buildAuthenticationRuleEntity(FilterRuleEntity filter,
        RadiusRequest request)
    {
        // The matched rule's name is read at once, so this expects the helper to return a rule.
        // The rule's name and data source are recorded on the request for later steps.
        AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        request.setAuthenticationRuleName(authenMatchRule.getName());
        request.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authenMatchRule));
        return authenMatchRule;
    }

    private boolean dealSideByMac(String macString, RadiusRequest request)
    {
        request.setSidemacService(true);

        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);

        // 按照@符号切割用户名，取最后一个@符号后的内容
        String[] macStrArr = macString.split("@");
        if (macStrArr.length == 0)
        {
            return false;
        }

        // 对mac地址进行校验, 修改mac地址为小写加冒号
        String macAddr = AcmMacUtil.formatMacAddress(macStrArr[macStrArr.length - 1]);

        // Only the text after the last '@' is kept. A name without '@' is used whole, an empty
        // name still gives one element, and a name made only of '@' is rejected above.
        SideMacEntity macEntity = SideMacApiServiceUtils.getSideMacEntity(request.getTenantId(), macAddr);
        // An entry is built from the filter's endpoint only when no stored entry exists for this
        // tenant and MAC and auto access is enabled. Otherwise macEntity stays null.
        if (null == macEntity && AcmMacAutoAccessUtil.isAutoAccessEnable(request, filter))
        {
            macEntity = processAutoMac(request, filter);
            AcmChapHelper.setUserTypeOfOnlineUser(request);
        }

        // Runs before rule matching, so the filter given to the matcher already carries the
        // entry's group, account and roles.
        setFilterAndRequest(macEntity, filter, request, macAddr);

        AuthenticationRuleEntity authenMatchRule = buildAuthenticationRuleEntity(filter, request);

        // Gets the possibly null entry; a false result ends authentication before any MAC
        // verification.
        if (!AcmMacByPassUtil.processEntityNotExist(request, macEntity, authenMatchRule))
        {
            return false;
        }

        // Verification receives the raw user name, not the formatted address.
        boolean result = AcmMacByPassVerifyUtil.verifySideMac(request, macEntity, macString);
        // 如果是CHAP认证，则去除用户名的mac前缀
        if (RadiusRequestUtil.isChapProtocol(request))
        {
            // Runs after verifySideMac, so the verification above still sees the full user name.
            request.adjustUserName();
        }

        // Self-study checks run only when MAC verification passed, and their outcome replaces
        // result.
        result = processSelfStudy(macString, request, macEntity, authenMatchRule, result);

        // processVerifyFail can let a failed result continue. Only its false return stops the flow
        // here.
        if (!AcmMacByPassUtil.processVerifyFail(request, authenMatchRule, result))
        {
            log.error("mac verify fail.");
            return false;
        }

        // Authorization matching uses the same filter that setFilterAndRequest filled in.
        return authorRuleProcess(request, filter);
    }

    private boolean processSelfStudy(String macString, RadiusRequest request, SideMacEntity macEntity,
        AuthenticationRuleEntity authenMatchRule, boolean result)
    {
        if (!result)
        {
            return false;
        }
        AuthenticationInfo authenticationInfo =
            AcmAuthInfoBuilder.buildAuthenticationInfo(request, ProtocolType.PAP);
        if (!verifyBindpara(request, authenMatchRule, macEntity, macString, authenticationInfo))
        {
            return false;
        }
        // The update runs only in access-param mode 1, and only after the binding check passed.
        if (authenMatchRule.isAccessParamEnable() && authenMatchRule.getAccessParamMode() == 1)
        {
            // 自学习模式更新用户信息
            SelfStudyMacUpdateUserInfoUtil.updateAccessUserInfo(authenMatchRule, authenticationInfo,
                macEntity);
        }
        return true;
    }

    private boolean verifyBindpara(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
        SideMacEntity macEntity, String macString, AuthenticationInfo authenticationInfo)
    {
        // When access parameters are disabled, binding is not checked and passes.
        if (authenMatchRule.isAccessParamEnable())
        {
            return MacByPassStudyUtil.verify(authenMatchRule, request, authenticationInfo, macEntity,
                macString);
        }
        return true;
    }

    private SideMacEntity processAutoMac(RadiusRequest request, FilterRuleEntity filter)
    {
        // Builds the entry in memory only: a random UUID as id, and the endpoint's MAC as both
        // device name and MAC. Setting autoAccess to true keeps setFilterAndRequest from replacing
        // user type -1 with 21.
        EndpointEntity endpoint = filter.getEndpointEntity();
        SideMacEntity mac = new SideMacEntity();
        mac.setMacId(UUID.randomUUID().toString());
        mac.setTenantId(request.getTenantId());
        mac.setDeviceName(endpoint.getMac());
        mac.setMac(endpoint.getMac());
        request.setAutoAccess(true);
        request.setUserType(-1);
        request.setServiceType(2);
        return mac;
    }

    private void setFilterAndRequest(SideMacEntity mac, FilterRuleEntity filter, RadiusRequest request,
        String macAddr)
    {
        // The online-user cache is looked up by the formatted MAC. With no cache entry, nothing is
        // copied, and the filter and request account stay as they were.
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(macAddr);

        if (null == authCache)
        {
            log.error("onlineUser is null");
            return;
        }
        if (null != mac)
        {
            // The filter's org id is replaced only by a non-empty group id, while the account's
            // org id below is copied even when empty.
            if (StringUtil.isNotEmpty(mac.getGroupId()))
            {
                log.debug("mac.getGroupId={}", mac.getGroupId());
                filter.setOrgId(mac.getGroupId());
            }
            // Auto-access requests keep the cached user type; all other requests get 21.
            authCache.setUserType(request.isAutoAccess() ? authCache.getUserType() : MAC_ACCOUNT_TYPE);
            // The cached account object is changed in place and set back on the cache.
            AccountEntity account = authCache.getAccount();
            account.setAccountId(mac.getMacId());
            account.setAccountName(mac.getDeviceName());
            account.setUserGroupBsid(mac.getUserGroupBsid());
            account.setOrgId(mac.getGroupId());
            account.setOrgName(RadiusServerHelperBase.getOrgNameById(mac.getGroupId()));
            account.setRoleName(mac.getRoleName());
            account.setMobileTelephone(mac.getTelephone());
            account.setRoleIDList(mac.getRoleIDList());
            account.setAccountName(mac.getDeviceName());
            authCache.setAccount(account);
            // The request account is set only when the cached account is a BigAccountEntity.
            if (account instanceof BigAccountEntity)
            {
                request.setAccount((BigAccountEntity)account);
            }
            filter.setAccount(account);
            filter.setRoleIDList(mac.getRoleIDList());
            request.setFilter(filter);
            request.setUserType(request.isAutoAccess() ? request.getUserType() : MAC_ACCOUNT_TYPE);
        }
        else
        {
            // With no MAC entry, the cached account is simply named after the formatted MAC.
            authCache.getAccount().setAccountName(macAddr);
        }
    }

    private boolean authorRuleProcess(RadiusRequest request, FilterRuleEntity filter)
    {

        // No matching rule sets error 153, drops the packet, and fails authentication.
        AuthorizationRuleEntity authorizationMatchRule = AcmMacByPassUtil.getMatchingAuthorRule(request, filter);

        if (null == authorizationMatchRule)
        {
            log.error("no match AuthorizationRule rule,drop packets.");
            request.setRadiusAuthErrorCode(153);
            dropPacketByVerifyFail(request);
            return false;
        }
        request.setAuthorizationRuleName(authorizationMatchRule.getName());
        request.setAuthorRule(authorizationMatchRule);
        // The rule name and rule are already recorded on the request when a result id of "111111"
        // ends authentication with error 117.
        if ("111111".equals(authorizationMatchRule.getAuthResultId()))
        {
            request.setRadiusAuthErrorCode(117);
            return false;
        }
        // Clears any earlier error code once a usable rule is found.
        request.setRadiusAuthErrorCode(0);
        List<RadiusAttribute> list;

        // A result id of "000000" takes its attributes from RuleTypeMap instead of building them
        // from the rule.
        if ("000000".equals(authorizationMatchRule.getAuthResultId()))
        {
            list = RuleTypeMap.getArrayList();
        }
        else
        {
            Map<String, String> portalTerminalMap = getPortalTerminalMap(request, authorizationMatchRule);
            list = RadiusAuthorAttrsBuilder
                .buildRadiusAuthorizationAttributes(authorizationMatchRule, request.getAcmRadiusClient(),
                    portalTerminalMap, request.getAccount());
        }
        // New attributes are appended, so attributes already queued for sending are kept.
        if (request.getSendAttributeList() == null)
        {
            request.setSendAttributeList(list);
        }
        else
        {
            request.getSendAttributeList().addAll(list);
        }
        return true;
    }

    private Map<String, String> getPortalTerminalMap(RadiusRequest request,
        AuthorizationRuleEntity authorizationMatchRule)
    {
        // The map stays empty unless the rule has a result with redirect enabled.
        Map<String, String> terminalMap = new HashMap<String, String>();
        AuthorizationResultEntity result = authorizationMatchRule.getAuthorizationResultEntity();
        if (null != result && result.isRedirectEnable())
        {
            // The station id is converted to the MAC format. uaddress, ssid and pushPageId are
            // added only when present, while umac, authType and ac-ip are always added under
            // redirect.
            terminalMap.put("umac", MacUtil.transferColonToMac(request.getStationId()));
            if (!StringUtil.isStringEmpty(request.getFramedIPAddress()))
            {
                terminalMap.put("uaddress", request.getFramedIPAddress());
            }
            if (!StringUtil.isTrimStrEmpty(request.getSsid()))
            {
                // The SSID is sent as Base64 of its UTF-8 bytes; for example, "Lab" becomes
                // "TGFi".
                byte[] ssidByte = Base64.encodeBase64(request.getSsid().getBytes(StandardCharsets.UTF_8));
                terminalMap.put("ssid", new String(ssidByte, StandardCharsets.UTF_8));
            }
            terminalMap.put("authType", String.valueOf(result.getAuthType()));
            if (!StringUtil.isStringEmpty(result.getPushPageId()))
            {
                terminalMap.put("pushPageId", result.getPushPageId());
            }
            terminalMap.put("ac-ip", request.getAcmRadiusClient().getDeviceIp());
        }
        return terminalMap;
    }
}
