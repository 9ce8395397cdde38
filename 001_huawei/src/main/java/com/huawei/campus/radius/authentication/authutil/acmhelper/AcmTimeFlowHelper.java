/*
 * Decides before login whether an account may connect under the tenant's time-and-traffic policy.
 * checkTimeFlow resolves the account, the online-device cache entry and the policy, and records
 * the policy id on that cache entry. validTimeFlow then picks the user-level check, the
 * terminal-level check, or both, by policy type. Each check loads the stored usage record by a key
 * built from the cache entry, or creates a new one, and runs a calculator over it. When a limit is
 * reached, the check either resets the counters and saves them to the cache and the persistence
 * queue, or refuses the login.
 */
package com.huawei.campus.radius.authentication.authutil.acmhelper;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.accounting.SaveTimeFlowStSchedule;
import com.huawei.campus.radius.accounting.TimeFlowCalculator;
import com.huawei.campus.radius.accounting.TimeFlowTerminalCalculator;
import com.huawei.campus.radius.accounting.TimeFlowToCacheSchedule;
import com.huawei.campus.radius.accounting.dao.TimeFlowStDao;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campus.radius.accounting.util.TimeFlowHelper;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.server.RadiusServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 计时计流助手类
 */
public final class AcmTimeFlowHelper {
    private AcmTimeFlowHelper() {

    }

    private static final Logger log = LoggerFactory.getLogger(AcmTimeFlowHelper.class);

    /**
     * Policy type values compared against getPolicyType in validTimeFlow; value 3 runs both the
     * user and the terminal checks.
     */
    private static final int USER_LEVEL_TIMEFLOWPOLICY = 1;

    private static final int TERMINAL_LEVEL_TIMEFLOWPOLICY = 2;

    private static final int USERANDTERMINAL_LEVEL_TIMEFLOWPOLICY = 3;

    /**
     * Result codes of TimeFlowTerminalCalculator.timeFlowProcess; any other returned value lets
     * the terminal pass.
     */
    private static final int TIMEFLOW_OVER_LIMIT = 1;

    private static final int ONCETIME_OVER_LIMIT = 2;

    /**
     * 账号登录前计时计流验证
     *
     * @param request 认证请求
     * @param account 账号
     * @return boolean [ 成功返回true ]
     */
    public static boolean checkTimeFlow(RadiusRequestBase request, AccountEntity account) {
        // VPN authentications skip the time-flow check and are always allowed.
        if (request.isVpnAuthFlag()) {
            return true;
        }

        // An account passed in by the caller takes precedence over the one already attached to the
        // request.
        AccountEntity accountEntity = (account == null ? request.getAccount() : account);

        // Missing data never blocks a login: with no account, no cache entry or no policy the
        // method returns true.
        if (accountEntity == null) {
            log.error("Can get the account info, not process timeFlow.");
            return true;
        }

        // 从缓存获取接入终端信息
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(request.getStationId());
        if (authCache == null) {
            log.error("can not get onlineUserEntity by {}", CommonStrUtil.anonymousStr(request.getStationId()));
            return true;
        }

        log.debug("start to get timeFlowPolicy by tenantId");
        TimeFlowPolicyEntity timeFlowPolicy = TimeFlowHelper.getTimeFlowPolicyByTenantId(
            accountEntity.getUserGroupBsid(), request.getDeviceGroupId(), request.getTenantId(),
                request.getUserType());

        // 无计时计流策略
        if (timeFlowPolicy == null) {
            log.debug("can not get timeFlowPolicy for user {}", accountEntity.getAccountName());
            return true;
        }
        // 在线表存入计时计流ID
        authCache.setDurFlowId(timeFlowPolicy.getId());

        // The policy id is already stored on the cache entry at this point, so it stays there even
        // when validation then refuses the login.
        return validTimeFlow(authCache, timeFlowPolicy);
    }

    /**
     * 校验计时
     *
     * @param authCache      认证属性
     * @param timeFlowPolicy 计流策略
     * @return boolean [ 校验通过返回true]
     */
    private static boolean validTimeFlow(RadiusAuthCache authCache, TimeFlowPolicyEntity timeFlowPolicy) {
        // A policy type other than 1, 2 or 3 leaves canLogin true, so the login is allowed.
        boolean canLogin = true;
        if (timeFlowPolicy.getPolicyType() == USER_LEVEL_TIMEFLOWPOLICY) {
            log.debug("current user timeFlowPolicy type is {}", timeFlowPolicy.getPolicyType());
            canLogin = validUserTimeFlow(authCache, timeFlowPolicy);
        } else if (timeFlowPolicy.getPolicyType() == TERMINAL_LEVEL_TIMEFLOWPOLICY) {
            log.debug("current terminal timeFlowPolicy type is {}", timeFlowPolicy.getPolicyType());
            canLogin = validTerminalTimeFlow(authCache, timeFlowPolicy);
        } else if (timeFlowPolicy.getPolicyType() == USERANDTERMINAL_LEVEL_TIMEFLOWPOLICY) {
            log.debug("current user and terminal timeFlowPolicy type is {}", timeFlowPolicy.getPolicyType());
            // Both checks run before their results are combined, so the terminal record is still
            // updated or reset even when the user check has already failed.
            boolean canLoginByUser = validUserTimeFlow(authCache, timeFlowPolicy);
            boolean canLoginByTerminal = validTerminalTimeFlow(authCache, timeFlowPolicy);
            canLogin = canLoginByUser && canLoginByTerminal;
        }
        return canLogin;
    }

    /**
     * 校验用户级计时计流策略
     *
     * @param authCache      认证属性
     * @param timeFlowPolicy 计流策略
     * @return boolean [ 校验通过返回true]
     */
    private static boolean validUserTimeFlow(RadiusAuthCache authCache, TimeFlowPolicyEntity timeFlowPolicy) {
        // A missing stored record is replaced by a freshly created one, so the calculator always
        // has counters to work on.
        String timeFlowKey = TimeFlowHelper.getUserTimeFlowKey(authCache);
        // 按照用户级终端级的key的方式查询缓存中的计时计流表
        TimeFlowStCacheEntity timeFlowSt = TimeFlowStDao.getInstance().getTimeFlowStCacheEntity(timeFlowKey);

        if (timeFlowSt == null) {
            timeFlowSt = TimeFlowHelper.createNewTimeFlowSt(authCache);
        }
        // 创建一个计时计流处理器（组装计量字段和计量策略）
        TimeFlowCalculator timeFlowCalculator = new TimeFlowCalculator(timeFlowSt, timeFlowPolicy, null, authCache);

        // true means the policy limit is used up. With recount enabled, flow and time counts go to
        // 0 and consumeAll is cleared. The record is saved to the cache under the same key and
        // queued for persistence, and the login passes. Without recount the login is refused.
        boolean consumeALL = timeFlowCalculator.timeFlowProcess();
        if (consumeALL) {
            if (timeFlowPolicy.isEnableReCount()) {
                // 计时计流到达上限，开启了重计
                timeFlowSt.setFlowCount(0);
                timeFlowSt.setTimeCount(0);
                timeFlowSt.setUpdateTimeLong(System.currentTimeMillis());
                timeFlowSt.setConsumeAll(false);
                TimeFlowMgrResServiceImpl.getInstance().saveTimeFlowStCacheEntity(timeFlowKey, timeFlowSt);
                // 添加计时计流表信息到队列
                SaveTimeFlowStSchedule.getInstance().saveTimeFlowStToQueue(timeFlowSt);
                return true;
            } else {
                // 计时计流到达上限，未开启重计
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 校验终端级计时计流策略
     *
     * @param authCache      认证属性
     * @param timeFlowPolicy 计流策略
     * @return boolean [ 校验通过返回true]
     */
    private static boolean validTerminalTimeFlow(RadiusAuthCache authCache, TimeFlowPolicyEntity timeFlowPolicy) {
        // Terminal usage is kept under its own key and entity type, separate from the user-level
        // record.
        String terminalTimeFlowKey = TimeFlowHelper.getTerminalTimeFlowKey(authCache);
        TimeFlowStTerminalCacheEntity timeFlowStTerminal = TimeFlowStDao.getInstance()
                .getTimeFlowStTerminalCacheEntity(terminalTimeFlowKey);
        // When the stored login IP differs from a non-blank current IP, the new IP is written and
        // the record is queued both for the cache and for persistence, before the limit check
        // runs.
        if (timeFlowStTerminal != null && !StringUtil.isTrimStrEmpty(authCache.getIp())
                && !authCache.getIp().equals(timeFlowStTerminal.getLoginIp())) {
            // 登录IP变化时更新并同步保存
            timeFlowStTerminal.setLoginIp(authCache.getIp());
            TimeFlowToCacheSchedule.getInstance().addTimeFlowStTerminalCacheToQueue(timeFlowStTerminal);
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStTerminalToQueue(timeFlowStTerminal);
        }

        // Only a record that was not found is created here, so the IP-update branch above never
        // applies to a new record.
        if (timeFlowStTerminal == null) {
            // 添加终端级计时计流记录
            timeFlowStTerminal = TimeFlowHelper.createNewTimeFlowStTerminal(authCache);
        }

        TimeFlowTerminalCalculator timeFlowTerminalCalculator = new TimeFlowTerminalCalculator(timeFlowStTerminal,
                timeFlowPolicy, null, authCache);
        // The calculator returns an int so that a total-limit hit (1) and a single-session limit
        // hit (2) can be told apart.
        int consumeALL = timeFlowTerminalCalculator.timeFlowProcess();
        if (consumeALL == TIMEFLOW_OVER_LIMIT) {
            // 计时计流到达上限
            return processTimeFlowOverLimit(timeFlowPolicy, timeFlowStTerminal, terminalTimeFlowKey);
        } else if (consumeALL == ONCETIME_OVER_LIMIT) {
            // 用户单次在线达到上限，重置时间累计，更新时间
            timeFlowStTerminal.setOneTimeCount(0);
            // Total flow and time counts are left as they are, unlike the over-limit reset, so
            // only the per-session allowance starts over. The record is saved and queued, and the
            // login is allowed.
            timeFlowStTerminal.setUpdateTimeLong(System.currentTimeMillis());
            timeFlowStTerminal.setConsumeAll(0);
            TimeFlowMgrResServiceImpl.getInstance()
                    .saveTimeFlowStTerminalCacheEntity(terminalTimeFlowKey, timeFlowStTerminal);
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStTerminalToQueue(timeFlowStTerminal);
            return true;
        } else {
            return true;
        }
    }

    /**
     * Handles a terminal record whose total limit is reached. It uses the terminal-specific
     * recount flag rather than the user-level isEnableReCount, and returns true after resetting
     * and saving the counters, false otherwise.
     */
    private static boolean processTimeFlowOverLimit(TimeFlowPolicyEntity timeFlowPolicy,
                                                    TimeFlowStTerminalCacheEntity timeFlowStTerminal,
                                                    String terminalTimeFlowKey) {
        if (timeFlowPolicy.isTerminalReCountEnable()) {
            // 计时计流到达上限，开启了重计
            timeFlowStTerminal.setFlowCount(0);
            timeFlowStTerminal.setTimeCount(0);
            timeFlowStTerminal.setUpdateTimeLong(System.currentTimeMillis());
            // Terminal records hold consumeAll as an int, so this reset writes 0 where the
            // user-level reset writes false.
            timeFlowStTerminal.setConsumeAll(0);
            TimeFlowMgrResServiceImpl.getInstance()
                    .saveTimeFlowStTerminalCacheEntity(terminalTimeFlowKey, timeFlowStTerminal);
            // 添加计时计流表信息到队列
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStTerminalToQueue(timeFlowStTerminal);
            return true;
        }

        // 计时计流到达上限，未开启重计
        return false;
    }
}
