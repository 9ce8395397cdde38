/*
 * Decides whether an authenticating user passes an access rule's MDM check. isMatchingMDM passes
 * rules without MDM checking, resolves the MDM server and applies the rule's timeout policy when
 * the server is marked down. Otherwise it builds the device state from pushed notifications and/or
 * a live query and runs dealMdmMatch. dealMdmMatch handles change-of-authorization (COA)
 * re-authentications, rejects on a registration or condition mismatch, and on a pass records the
 * endpoint and device details. A failed live query is saved in MdmServerCacheImpl, which
 * isMdmUnconnect reads, so later authentications for that server go straight to the timeout
 * policy.
 */
package com.huawei.campus.mdm.util;

import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmCacheEntity;
import com.huawei.campus.accesscommon.mdm.service.EndpointMdmMgrResServiceImpl;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.MdmServer;
import com.huawei.campus.radius.authentication.dao.entity.MdmServerCacheEntity;
import com.huawei.campus.radius.authentication.dao.impl.MdmServerCacheImpl;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mdm匹配工具类
 *
 */
public final class MdmMatchingUtil {
    /**
     * 配置日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MdmMatchingUtil.class);

    private MdmMatchingUtil() {
    }

    /**
     * 判断设备是否在mdm中
     *
     * @param mdmRuleEntity 规则信息
     * @param userInfo      接入认证信息
     * @return boolean
     */
    public static boolean isMatchingMDM(AcmRuleEntity mdmRuleEntity, RadiusAuthCache userInfo) {
        // A rule without MDM checking passes unconditionally.
        if (!mdmRuleEntity.isMdmCheckEnable()) {
            return true;
        }
        MdmServer mdmServer = MdmServerUtil.getMdmServer(mdmRuleEntity.getMdmServerId(), userInfo.getTenantId());
        // An unknown server for this tenant rejects, whatever the timeout policy says.
        if (mdmServer == null) {
            LOGGER.error("MdmServer is null.");
            return false;
        }
        MdmServerCacheEntity mdmServerCacheEntity = MdmServerCacheImpl.getInstance()
                .get(mdmRuleEntity.getMdmServerId());
        // A server marked down, by a cached failure entry or by connect status 0, skips the device
        // lookup entirely and applies the rule's timeout policy.
        if (isMdmUnconnect(mdmServer, mdmServerCacheEntity)) {
            return MdmMatchingHelper.processMDMFailConnection(mdmRuleEntity, userInfo);
        }
        DevMdmStat devStat = buildDevStatFirstAuth(mdmRuleEntity, userInfo, mdmServer);
        // Only a live-query failure counts here. With notifications alone, a -1 registration goes
        // on to dealMdmMatch, where it counts as unregistered.
        if (mdmServer.isQueryStateEnable() && isRequestFail(devStat)) {
            return isNewMdmFailRes(mdmRuleEntity, userInfo, devStat);
        }
        return dealMdmMatch(devStat, userInfo, mdmRuleEntity);
    }

    /**
     * 是否匹配mdm规则
     *
     * @param devStat  设备在mdm中的状态信息
     * @param userInfo 接入认证信息
     * @param rule     规则信息
     * @return boolean
     */
    private static boolean dealMdmMatch(DevMdmStat devStat, RadiusAuthCache userInfo, AcmRuleEntity rule) {
        // mdm coa处理
        if (processingMdmCoa(userInfo, devStat, rule)) {
            // A COA that passes here skips both the mismatch checks and the pass actions.
            return true;
        }
        // Order matters: processingMdmCoa may have filled devStat from the endpoint cache, and
        // these checks then read that state.
        if (isUnmatchMdm(rule, userInfo, devStat)) {
            return false;
        }
        processingPassSituation(rule, userInfo, devStat);
        return true;
    }

    /**
     * 是否不匹配mdm
     *
     * @param rule     规则类
     * @param userInfo 接入认证缓存
     * @param devStat  设备在mdm中的状态
     * @return boolean
     */
    private static boolean isUnmatchMdm(AcmRuleEntity rule, RadiusAuthCache userInfo, DevMdmStat devStat) {
        // This check must run first because it rejects a null devStat or a null registration.
        // isNotMatchingRegister compares the Integer registration against an int, which unboxes it
        // and needs it non-null.
        if (isDevStatUnregisterUnmatch(rule, devStat)) {
            LOGGER.info("Current devStat is null or not match Unregistered.");
            return true;
        }
        if (isNotMatchingRegister(rule, userInfo, devStat)) {
            LOGGER.info("Current user's devStat does not match mdm policy.");
            return true;
        }
        return false;
    }

    /**
     * 首次认证构造DevMdmStat类
     *
     * @param mdmRuleEntity mdmRuleEntity
     * @param userInfo      userInfo
     * @param mdmServer     mdmServer
     * @return DevMdmStat
     */
    private static DevMdmStat buildDevStatFirstAuth(AcmRuleEntity mdmRuleEntity, RadiusAuthCache userInfo,
            MdmServer mdmServer) {
        // If neither notify nor query is enabled, this new DevMdmStat is the state the matching
        // sees.
        DevMdmStat devStat = new DevMdmStat();
        if (mdmServer.isNotifyStateEnable()) {
            // Pushed states are keyed "tenantId#MAC#serverId" with the MAC upper-cased, e.g.
            // "t1#AA:BB:CC:DD:EE:FF#s1".
            String key = userInfo.getTenantId() + "#" + StringUtil.toUpperCase(userInfo.getMac()) + "#"
                    + mdmRuleEntity.getMdmServerId();
            EndpointMdmCacheEntity entity = EndpointMdmMgrResServiceImpl
                    .getInstance().getEndpointMdmCacheEntity(key);
            // A missing pushed entry, or one without a registration, is recorded with the -1
            // markers for registration and check state.
            if (entity == null || entity.getRegisteredOnMdm() == null) {
                devStat.setRegisterOnMdm(MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL);
                devStat.setCheckStatOnMdm(MDMServerConstants.TERMINAL_MSTATE_CHECKSTATONMDM_NULL);
                devStat.setMac(StringUtil.toUpperCase(userInfo.getMac()));
            } else {
                devStat.setRegisterOnMdm(entity.getRegisteredOnMdm());
                devStat.setCheckStatOnMdm(entity.getCheckStatOnMdm());
                devStat.setMac(entity.getMac());
            }
        }
        // When querying is enabled, the query result replaces the notification-based state
        // completely, so with both enabled the query wins.
        if (mdmServer.isQueryStateEnable()) {
            devStat = MdmDevStatCacheUtil.getDevStat(mdmRuleEntity.getMdmServerId(), userInfo.getTenantId(),
                    userInfo.getMac());
        }
        return devStat;
    }

    /**
     * 通过规则放通用户
     *
     * @param rule     rule
     * @param userInfo userInfo
     * @param devStat  devStat
     */
    private static void processingPassSituation(AcmRuleEntity rule, RadiusAuthCache userInfo, DevMdmStat devStat) {
        // 非特殊放通则添加用户
        if (!userInfo.isMdmCoa()) {
            // 添加终端事件
            createEndpoint(userInfo);
            // Sends the device state as it stands after any COA updates, under the rule's server
            // id.
            MdmServerUtil.sendMdmDevDetail(rule.getMdmServerId(), userInfo, devStat);
        }
    }

    /**
     * 是否不匹配mdm的注册状态
     *
     * @param rule     rule
     * @param userInfo userInfo
     * @param devStat  devStat
     * @return boolean
     */
    private static boolean isNotMatchingRegister(AcmRuleEntity rule, RadiusAuthCache userInfo, DevMdmStat devStat) {
        // A rule that requires registration rejects any registration other than 1, including 2 and
        // -1.
        if (MDMServerConstants.TERMINAL_MSTATE_REGISTER_TRUE != devStat.getRegisterOnMdm() && rule.isMdmRegister()) {
            return true;
        }
        // A registered device must also satisfy the rule's MDM condition. When the rule does not
        // require registration, nothing here rejects.
        return rule.isMdmRegister() && !MdmMatchingHelper.isMatchingMDMConditions(devStat, rule.getMdmConditionId(),
                userInfo.getTenantId());
    }

    /**
     * 是否不匹配未注册的设备
     *
     * @param rule    厂商规则类
     * @param devStat 设备在mdm中的状态
     * @return boolean
     */
    private static boolean isDevStatUnregisterUnmatch(AcmRuleEntity rule, DevMdmStat devStat) {
        // A null state or a null registration always rejects.
        if (devStat == null || devStat.getRegisterOnMdm() == null) {
            return true;
        }
        // Example: a rule that does not require registration rejects a device with registration 1
        // but lets 2 or -1 through, so such rules only admit devices not registered on the MDM.
        return !rule.isMdmRegister()
                && MDMServerConstants.TERMINAL_MSTATE_REGISTER_TRUE == devStat.getRegisterOnMdm();
    }

    /**
     * 处理mdmid的第一次coa
     *
     * @param userInfo 接入认证缓存
     * @param devStat  devStat
     * @param rule     厂商规则类
     * @return 是否匹配类
     */
    private static boolean processingMdmCoa(RadiusAuthCache userInfo, DevMdmStat devStat, AcmRuleEntity rule) {
        // Only COA re-authentications are handled here; for a normal authentication this returns
        // false and matching continues.
        if (userInfo.isMdmCoa()) {
            if (userInfo.getMdmId() == null) {
                // Without an MDM id nothing is changed, and normal matching follows.
                return false;
            }
            String key = userInfo.getTenantId() + "#" + StringUtil.toUpperCase(userInfo.getMac()) + "#"
                    + rule.getMdmServerId();
            EndpointMdmCacheEntity entity = EndpointMdmMgrResServiceImpl
                    .getInstance().getEndpointMdmCacheEntity(key);
            // A known pushed registration is copied into devStat, overwriting the state built
            // earlier, and matching continues with it.
            if (entity != null && entity.getRegisteredOnMdm() != null
                    && entity.getRegisteredOnMdm() != MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL) {
                // DevStat处理
                devStat.setMac(entity.getMac());
                devStat.setRegisterOnMdm(entity.getRegisteredOnMdm());
                devStat.setCheckStatOnMdm(entity.getCheckStatOnMdm());
            } else {
                // With no usable pushed state, any policy other than reject passes the user when
                // isEscapeSuccess holds and otherwise continues normal matching. Under the reject
                // policy, devStat is refreshed from the query cache instead.
                if (rule.getHandleRuleWhenTimeOut() != MDMServerConstants.MDM_RULE_MATCH_FAIL) {
                    return isEscapeSuccess(userInfo, rule);
                }
                // 二次处理
                MdmMatchingHelper.updateDevStatForCoa(userInfo, devStat, rule);
            }
        }
        // false here means "not passed by COA handling", not "rejected"; the caller goes on to the
        // mismatch checks.
        return false;
    }

    /**
     * 判断是否二次放通
     *
     * @param userInfo 用户信息
     * @param rule     规则信息
     * @return boolean
     */
    private static boolean isEscapeSuccess(RadiusAuthCache userInfo, AcmRuleEntity rule) {
        // Passes when the user had no earlier authorization rule or had this same rule. Example:
        // old rule "r1" with current rule "r1" passes, while old rule "r2" falls through to normal
        // matching.
        return userInfo.getOldAuthorRuleId() == null || userInfo.getOldAuthorRuleId().equals(rule.getId());
    }

    /**
     * 处理mdm查询失败的结果
     *
     * @param rule    规则信息
     * @param userInfo 用户信息
     * @param devStat  设备信息
     * @return boolean
     */
    private static boolean isNewMdmFailRes(AcmRuleEntity rule, RadiusAuthCache userInfo, DevMdmStat devStat) {
        // 缓存服务器连接失败状态
        MdmServerCacheEntity mdmServerCacheEntity = new MdmServerCacheEntity();
        // The saved entry marks this server as down: isMdmUnconnect treats any cached entry for
        // the server id as unconnected, so later authentications skip the query while it exists.
        mdmServerCacheEntity.setMdmServerId(rule.getMdmServerId());
        mdmServerCacheEntity.setTenantId(userInfo.getTenantId());
        mdmServerCacheEntity.setTimestamps(System.currentTimeMillis());
        MdmServerCacheImpl.getInstance().save(mdmServerCacheEntity);
        if (MDMServerConstants.MDM_RULE_MATCH_IGNORE == rule.getHandleRuleWhenTimeOut()
                || MDMServerConstants.MDM_RULE_MATCH_ASYN_QUERY == rule.getHandleRuleWhenTimeOut()) {
            // Under the pass policies, the device is recorded with -1 markers and its state is
            // sent before the policy decides.
            devStat.setRegisterOnMdm(MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL);
            devStat.setCheckStatOnMdm(MDMServerConstants.TERMINAL_MSTATE_CHECKSTATONMDM_NULL);
            // 根据策略处理后，更新终端事件
            MdmServerUtil.sendMdmDevDetail(rule.getMdmServerId(), userInfo, devStat);
        }
        // The final decision uses the same timeout policy as when the server is already marked
        // down.
        return MdmMatchingHelper.processMDMFailConnection(rule, userInfo);
    }

    /**
     * 判断是否是无效的结果
     *
     * @param devStat 设备信息
     * @return boolean
     */
    private static boolean isRequestFail(DevMdmStat devStat) {
        // Same test as MdmMatchingHelper.isRequestFail: null state, null registration, or -1.
        return devStat == null || devStat.getRegisterOnMdm() == null
                || devStat.getRegisterOnMdm() == MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL;
    }

    /**
     * 判断是否是mdm是未连接的
     *
     * @param mdmServer           mdm服务器信息
     * @param mdmServerCacheEntity mdm服务器缓存信息
     * @return boolean
     */
    private static boolean isMdmUnconnect(MdmServer mdmServer, MdmServerCacheEntity mdmServerCacheEntity) {
        // 判断服务器连接状态
        return mdmServerCacheEntity != null || mdmServer.getConnectstatus() == MDMServerConstants.CONN_STATUS_FAIL;
    }

    /**
     * 终端事件
     *
     * @param userInfo 用户信息
     */
    private static void createEndpoint(RadiusAuthCache userInfo) {
        // Runs only on a non-COA pass, before the device details are sent.
        MdmServerUtil.addEndpoints(userInfo);
    }
}
