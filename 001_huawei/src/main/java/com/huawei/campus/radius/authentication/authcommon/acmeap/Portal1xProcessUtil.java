/*
 * Applies an accepted authorization to a terminal whose session has a Portal1x user name. The name
 * is added to the reply as a User-Name attribute, and the device status is set to Portal1x state
 * 2. When an auth cache with a CWA portal user exists for the group and MAC, that user's identity
 * and the new rule are copied into the device status, the auth cache and the portal session, and
 * the cache is then saved to the database. buildDeviceStatus fills the live device status, and
 * updateSession fills the cached record with the same fields plus a few more.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.Portal1xUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portal1x报文处理工具类
 *
 */
public final class Portal1xProcessUtil {
    private static final Logger log = LoggerFactory.getLogger(Portal1xProcessUtil.class);
    /**
     * The two header bytes, type and length, that a RADIUS attribute's length field counts on top
     * of its value.
     */
    private static final int NUM_TWO = 2;
    /**
     * Service type stored in the auth cache for Portal1x users.
     */
    private static final int PORTAL_1X = 19;
    private Portal1xProcessUtil() {
    }

    /**
     * 处理portal1x接入逻辑
     * <br>
     * @param session 会话信息
     * @param authList 认证列表
     * @param terminalMac 终端mac地址
     * @param deviceGroupId 组id 
     */
    public static void dealPortal1xMessage(AcmEapSession session, List<RadiusAttribute> authList, String terminalMac,
                                    String deviceGroupId) {
        String userName = session.getPortal1xUserName();
        // The name is encoded as UTF-8.
        byte[] userNameByte = userName.getBytes(StandardCharsets.UTF_8);
        // User-Name (1), whose length byte includes the two header bytes; a 6-byte UTF-8 name
        // gives a length of 8.
        RadiusAttribute radiusAttribute = new RadiusAttribute((byte) 1, (byte) (userNameByte.length + NUM_TWO));
        radiusAttribute.setAttributeValue(userNameByte);
        authList.add(radiusAttribute);
        // 新值同步到设备状态中
        RadiusServer.getDeviceStatus(terminalMac).setPortal1xState(2);
        //内存找不到,直接返回

        RadiusAuthCacheApi cacheApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
        // Without an auth cache entry, the reply still carries the user name and the device status
        // keeps state 2; nothing else changes.
        RadiusAuthCache radiusAuthCache = cacheApi.get(deviceGroupId, terminalMac);
        if (radiusAuthCache == null) {
            return;
        }
        //portal1x更新逻辑
        CwaPortalUserInfo cwaUserInfo = radiusAuthCache.getCwaPortalUser();
        if (cwaUserInfo != null) {

            // Keeps the old authentication name when the session has no authentication rule.
            cwaUserInfo.setAuthenName(session.getAuthenticationRule() == null ? cwaUserInfo.getAuthenName() :
                session.getAuthenticationRule().getName()) ;
            log.info("portal1x reAuth userMac is {} newUserName is {} oldName is {} sourceId is {} deviceGroupId is {} ",
                    CommonStrUtil.anonymousStr(terminalMac), cwaUserInfo.getUserName(), radiusAuthCache.getAccount().getAccountName(),
                    radiusAuthCache.getSourceId(), deviceGroupId);
            radiusAuthCache.setPortal1xState(2);
            RadiusServer.getDeviceStatus(terminalMac).setSessionId(radiusAuthCache.getSessionId());
            AuthorizationRuleEntity rule = session.getAuthorizationRule();
            //授权过滤器更新
            session.getFilter().setCwaPortalUserInfo(cwaUserInfo);
            radiusAuthCache.setAuthorRuleId(rule.getId());
            // The device status receives the log id after Portal1xUtil.logAcc has run on the
            // cache, so it holds whatever id the cache has after that call.
            Portal1xUtil.logAcc(cwaUserInfo, radiusAuthCache);
            //新日志id同步到设备中维护
            RadiusServer.getDeviceStatus(terminalMac).setLogId(radiusAuthCache.getLogId());
            //更新设备信息
            buildDeviceStatus(terminalMac, cwaUserInfo);

            // The portal session is marked successful, with reason code 0 and the new rule's
            // result id and name.
            PortalSessionDaoApi portalSessionDaoApi = BeanFactory.getBean(PortalSessionDaoApi.class);
            String sessionId = cwaUserInfo.getSessionId();
            SessionCacheEntity sessionCacheEntity = portalSessionDaoApi.getSession(sessionId);
            sessionCacheEntity.setPortalAuthResult("true");
            sessionCacheEntity.setPortalAuthReasonCode(0);
            sessionCacheEntity.setAccessPolicyId(rule.getAuthResultId());
            sessionCacheEntity.setAccessPolicyName(rule.getName());
            sessionCacheEntity.setLoginTimeLong(System.currentTimeMillis());
            portalSessionDaoApi.saveSessionCacheEntity(sessionId, sessionCacheEntity);

            //缓存统一操作
            radiusAuthCache.setPortal1xState(2);
            // The cache ends with the Portal1x service type, the refreshed user fields, the CWA
            // user, and the rule with its id and result hash. saveToDB then persists it.
            radiusAuthCache.setServiceType(PORTAL_1X);
            updateSession(radiusAuthCache, cwaUserInfo);
            radiusAuthCache.setCwaPortalUser(cwaUserInfo);
            radiusAuthCache.setAuthorRuleId(rule.getId());
            radiusAuthCache.setAuthorRule(rule);
            radiusAuthCache.setAuthorHash(rule.getAuthorizationResultEntity().getHashCode());
            cacheApi.saveToDB(radiusAuthCache, true);
        }
    }

  
    /**
     * Copies the CWA user's name, group and role into the live device status's account, role and
     * user type. updateSession repeats these on the cached record and also sets the group BSID,
     * account id and source id.
     */
    private static void buildDeviceStatus(String terminalMac, CwaPortalUserInfo cwaPortalUserInfo) {
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(terminalMac);
        AccountEntity account = authCache.getAccount();
        account.setAccountName(cwaPortalUserInfo.getUserName());
        account.setOrgId(cwaPortalUserInfo.getUserGroupId());
        account.setOrgName(cwaPortalUserInfo.getUserGroupFullName());
        account.setRoleName(cwaPortalUserInfo.getRoleName());
        authCache.setRoleName(cwaPortalUserInfo.getRoleName());
        authCache.setUserType(cwaPortalUserInfo.getUserType());
    }

    /**
     * 更新session信息
     * @param authCache 缓存认证信息
     * @param cwaPortalUserInfo user数据
     */
    private static void updateSession(RadiusAuthCache authCache, CwaPortalUserInfo cwaPortalUserInfo) {
        AccountEntity account = authCache.getAccount();
        account.setAccountName(cwaPortalUserInfo.getUserName());
        authCache.setRoleName(cwaPortalUserInfo.getRoleName());
        authCache.setUserType(cwaPortalUserInfo.getUserType());
        account.setOrgId(cwaPortalUserInfo.getUserGroupId());
        account.setOrgName(cwaPortalUserInfo.getUserGroupFullName());
        // 组织BSID
        account.setUserGroupBsid(cwaPortalUserInfo.getUserGroupBsid());
        // accountId
        account.setAccountId(cwaPortalUserInfo.getAccountId());
        authCache.setSourceId(cwaPortalUserInfo.getSourceId());
        account.setRoleName(cwaPortalUserInfo.getRoleName());
    }
}
