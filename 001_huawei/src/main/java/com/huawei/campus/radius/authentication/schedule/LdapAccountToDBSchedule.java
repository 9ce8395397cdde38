/*
 * Buffers LDAP users and writes them to the account store in batches on a scheduled thread.
 * addToLdapAccountQueue builds a UserAndRelation from the LDAP user, its server config and its
 * parent org, including a user-group lookup for the bsid. It then offers the record to a bounded
 * queue of 50000, and records that do not fit are dropped with a log line. After start,
 * StoreRunnable drains the whole queue 90 seconds later and then 10 seconds after each run
 * finishes, adding users one at a time.
 */
package com.huawei.campus.radius.authentication.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.UserAndRelation;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.UserInfoBean;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.OrgModel;
import com.huawei.campus.radiusserver.spi.accountservice.util.ThirdAuthInternalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapAccountToDBSchedule
 */
public final class LdapAccountToDBSchedule {
    private static final Logger log = LoggerFactory.getLogger(LdapAccountToDBSchedule.class);

    private static final int QUEUE_SIZE = 50000;

    private static final int DELAY_SECOND = 90;

    private static final int SECOND = 10;

    /**
     * Written as the max access number of every converted user.
     */
    private static final int MAX_ACCESS_NUM = -1;

    private static final LdapAccountToDBSchedule SERVICE = new LdapAccountToDBSchedule();

    // ldap帐号缓存队列. Created with the instance and never replaced, so accounts queued before start
    // are kept.
    private final BlockingQueue<UserAndRelation> ldapAccountQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    // 添加ldap帐号的schedule
    private volatile ScheduledExecutorService executor;

    private LdapAccountToDBSchedule() {

    }

    /**
     * getInstance 
     *
     * @return LdapAccountToDBSchedule
     */
    public static LdapAccountToDBSchedule getInstance() {
        return SERVICE;
    }

    /**
     * start schedule task
     */
    public void start() {
        // The startup line is logged only when no executor is held, but the pool is fetched and
        // assigned on every call.
        if (null == executor) {
            log.info("LdapAccountToDBSchedule start");
        }

        executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
            "radiusauth-ldapAccountToDB");
        if (null == executor) {
            log.error("Get ScheduledThreadPool LdapAccountToDBSchedule failure.");
            return;
        }

        log.info("Get ScheduledThreadPool LdapAccountToDBSchedule successfully.");
        // The first drain comes 90 seconds after start, and each later one 10 seconds after the
        // previous drain completes.
        executor.scheduleWithFixedDelay(new StoreRunnable(), DELAY_SECOND, SECOND, TimeUnit.SECONDS);
    }

    /**
     * stop schedule task
     */
    public void stop() {
        if (null != executor) {
            executor.shutdown();
            // After stop, queued records stay in the queue and are stored once start schedules
            // draining again.
            executor = null;
        }
    }

    /**
     * addToLdapAccountQueue
     *
     * @param ldapUser ldapUser 
     * @param ldapServer ldapServer 
     * @param parent parent 
     * @param userId userId 
     */
    public void addToLdapAccountQueue(LdapUserEntity ldapUser, LdapConfigLocalCacheEntity ldapServer, OrgModel parent,
                                      String userId) {
        UserAndRelation bean = convertToUserAndRelation(ldapUser, ldapServer, parent, userId);
        // offer never blocks the caller; when 50000 records are already waiting, this one is
        // discarded and only logged.
        if (!ldapAccountQueue.offer(bean)) {
            log.info("[ldapAccountQueue]Queue is full.");
        }

        log.debug("Add ldapAccount to add queue.");
    }

    /**
     * 将缓存的ldap帐号入库
     */
    private void saveNow() {
        // Skips allocating a list when there is nothing to store.
        if (ldapAccountQueue.isEmpty()) {
            return;
        }

        List<UserAndRelation> addList = new ArrayList<>();
        // drainTo moves every element present at this moment into addList; records added during
        // the loop wait for the next run.
        ldapAccountQueue.drainTo(addList);
        if (log.isDebugEnabled()) {
            log.debug("add ldapAccount to db start, size = {}", addList.size());
        }
        for (UserAndRelation bean : addList) {
            // 单条入库
            ThirdAuthInternalUtil.addSyncUser(bean);
        }

    }

    private static UserAndRelation convertToUserAndRelation(LdapUserEntity ldapUser,
                                                            LdapConfigLocalCacheEntity ldapServer, OrgModel parent,
                                                            String userId) {
        UserInfoBean userInfo = new UserInfoBean();
        // The parent's org id is both the stored user group id and the key for the group lookup
        // below.
        userInfo.setUserGroupId(parent.getOrgId());
        userInfo.setName(ldapUser.getUser());

        // 通过用户组id去查询用户组
        UserGroupInfo org = UserGroupApiServiceRpcUtils.getUserGroupById(parent.getOrgId());
        if (org != null) {
            // bsid is set only when the lookup finds the group; otherwise it is left unset.
            userInfo.setBsid(org.getBsid());
        }

        userInfo.setDescription(ldapUser.getDescription());
        userInfo.setVaildPeriodLong(ldapUser.getValidPeriodLong());
        userInfo.setTelephone(ldapUser.getMobile());
        userInfo.setEmail(ldapUser.getEmail());
        userInfo.setUserName(ldapUser.getAccountName());
        userInfo.setRoleIdList(ldapUser.getRoleIDList());
        userInfo.setId(userId);

        userInfo.setMaxAccessNum(MAX_ACCESS_NUM);
        int type = ldapServer.getConnectParaEntity().getBasicParaObj().getType();
        // Basic parameter type 1 maps to user type 10; any other value maps to 13.
        userInfo.setUserType(type == 1 ? 10 : 13);
        // Login type and forced PKI authentication stay unset when the server has no user-to-group
        // mapping parameters.
        if (ldapServer.getUserAndUserGroupMappingParaObj() != null) {
            userInfo.setLoginType(ldapServer.getUserAndUserGroupMappingParaObj().getLoginType());
            userInfo.setForcePkiAuth(ldapServer.getUserAndUserGroupMappingParaObj().getForcePkiAuth());
        }

        UserAndRelation input = new UserAndRelation();
        input.setLdapServerId(ldapServer.getLdapServiceId());
        input.setBaseDn(ldapUser.getFullDN());
        input.setTenantId(ldapServer.getTenantId());
        input.setUserInfo(userInfo);
        input.setGuid(ldapUser.getGuid());
        input.setAutoCreateRole(ldapUser.isAutoCreateRole());

        return input;
    }

    /**
     * A non-static inner class, so each run calls saveNow on the singleton that owns the queue.
     */
    class StoreRunnable implements Runnable {
        @Override
        public void run() {
            // Exceptions are caught so that one failed batch does not cancel the periodic drain.
            try {
                saveNow();
            } catch (Exception e) {

                log.error("Run LdapAccountSchedule catch an exception.", e);
            }
        }

    }
}
