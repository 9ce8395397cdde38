/*
 * Counts RADIUS authentication results per tenant and adds them into a shared success-rate cache;
 * it also builds and publishes alarm messages. saveAuthSuccessRecord filters each log entry by the
 * tenant's alarm configuration and increments an in-memory per-tenant counter. It then calls save,
 * which adds every counter into the cache from AAAUtilProvider and resets it to zero.
 * sendForIntelligent builds a message with generateAlarm and publishes its bytes on a
 * message-queue topic. The counter map and the per-entity locks are shared by all calling threads.
 */
package com.huawei.campus.alarm;

import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.radiusserver.spi.accountservice.util.AlarmConfigClientUtil;
import com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AlarmUtil {

    private static final Logger log = LoggerFactory.getLogger(AlarmUtil.class);

    private static final String IAE_MODE_REMOTE = "2";

    /**
     * Second half of the alarm-configuration key, joined to the tenant ID with "#", e.g.
     * "t1#0x01122003".
     */
    private static final String ALARMINNERID = "0x01122003";

    private static final int MAC_AUTH_TYPE = 2;

    private static final int ROMA_ALARM_CAUSE_CODE = 0;

    private static final long ALARMINNERIDLONG_FOR_ROMA = 200018L;

    /**
     * Counts not yet added to the shared cache, one entity per tenant. Entities are created on
     * first use and never removed, so after a save they stay in the map with zero counts.
     */
    private static Map<String, AuthSuccessRateCacheEntity> authRateMap = new ConcurrentHashMap<>();

    private AlarmUtil() {
    }

    /**
     * 添加日志信息
     * @param authEntityList 对象
     */
    public static void saveAuthSuccessRecord(List<RadiusLoginOrLogoutLog> authEntityList) {
        // Null entries are skipped, but the list itself must not be null.
        authEntityList.forEach(authLog -> {
            if (null == authLog) {
                return;
            }
            String tenantId = authLog.getTenantId();
            try {
                AlarmConfigClientUtil.AlarmConfig alarmConfig =
                    AlarmConfigClientUtil.getALARMCONFIGS().get(tenantId + "#" + ALARMINNERID);
                // The result is not counted when the config status is 0, or when isEnableMacAuth
                // is set and the service type is 2.
                if (0 == alarmConfig.getStatus()
                    || (alarmConfig.isEnableMacAuth() && MAC_AUTH_TYPE == authLog.getServiceType())) {
                    return;
                }
            } catch (ExecutionException e) {
                log.error("get alarm config error", e);
                return;
            }
            // computeIfAbsent creates at most one entity per tenant, so concurrent callers
            // increment the same object; the timestamp is set only at creation.
            AuthSuccessRateCacheEntity authCache = authRateMap.computeIfAbsent(tenantId, id -> {
                AuthSuccessRateCacheEntity entity = new AuthSuccessRateCacheEntity();
                entity.setTenantId(id);
                entity.setTimestamps(System.currentTimeMillis());
                return entity;
            });
            // The same lock is taken in save, so an increment cannot fall between save reading the
            // counts and zeroing them.
            synchronized (authCache) {
                // Error code 1 counts as a failure; every other value counts as a success.
                if (authLog.getErrorCode() == 1) {
                    authCache.setFailed(authCache.getFailed() + 1);
                } else {
                    authCache.setSuccess(authCache.getSuccess() + 1);
                }
            }
        });
        // Flushes the counters of every tenant in the map, not only the tenants in this batch.
        save();
    }

    /**
     * 定时任务触发，保存内存记录
     */
    private static void save() {
        // For each tenant, the cached total is read (or created if absent), the in-memory counts
        // are added and zeroed, and the total is written back. Example: cached 10 successes and 2
        // failures plus in-memory 3 and 1 gives 13 and 3, with memory reset to 0 and 0.
        authRateMap.forEach((tenantId, authSuccessRateCacheEntity) -> {
            AuthSuccessRateCacheEntity redisCache =
                AAAUtilProvider.getAuthSuccessRateCache().get(tenantId);
            if (null == redisCache) {
                redisCache = new AuthSuccessRateCacheEntity();
                redisCache.setTenantId(tenantId);
                // The timestamp is set only when the cached total is first created; later writes
                // keep the earlier value.
                redisCache.setTimestamps(System.currentTimeMillis());
            }
            synchronized (authSuccessRateCacheEntity) {
                redisCache.setSuccess(redisCache.getSuccess() + authSuccessRateCacheEntity.getSuccess());
                redisCache.setFailed(redisCache.getFailed() + authSuccessRateCacheEntity.getFailed());
                authSuccessRateCacheEntity.setFailed(0);
                authSuccessRateCacheEntity.setSuccess(0);
            }
            AAAUtilProvider.getAuthSuccessRateCache().putKv(tenantId, redisCache);
        });
    }

    /**
     * 通用生成告警
     *
     * @param tenantId  租户ID
     * @param isRecover 是否是告警恢复
     * @param alarmInnerIdLong 告警ID
     * @param alarmCode 告警原因码
     * @return Alarm.proto 告警对象
     */
    private static AlarmMsgModel.AlarmMsg.Builder generateAlarm(String tenantId, boolean isRecover, long alarmInnerIdLong,
                                                                int alarmCode) {
        log.debug("Send alarm begin.");
        AlarmMsgModel.AlarmMsg.Builder builder = AlarmMsgModel.AlarmMsg.newBuilder();

        // Category 1 marks a recovery and 0 a raised alarm.
        if (isRecover) {
            builder.setAlarmCategoryValue(1);
        } else {
            builder.setAlarmCategoryValue(0);
        }
        builder.setAlarmInnerId(alarmInnerIdLong);
        builder.setTenantId(tenantId);
        builder.setAlarmLevelValue(2);
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(AlarmMsgModel.AlarmMsg.SourceType.AC.getNumber());
        builder.setMocName("");

        // The tenant ID doubles as both the resource ID and the group ID.
        builder.setResourceID(tenantId);
        builder.setGroupName("NOT IN SITE");
        builder.setGroupId(tenantId);
        builder.setAlarmCause(alarmCode);

        return builder;
    }

    /**
     * Sends the alarm with inner ID 200018 and cause 0; isRecover chooses between raising and
     * clearing it.
     */
    public static void sendForIntelligent(String tenantId, boolean isRecover) {
        AlarmMsgModel.AlarmMsg.Builder alarmMsg =
            generateAlarm(tenantId, isRecover, ALARMINNERIDLONG_FOR_ROMA, ROMA_ALARM_CAUSE_CODE);
        sendAlarm(alarmMsg.build());
    }

    private static void sendAlarm(AlarmMsgModel.AlarmMsg alarmMsg) {
        log.info("sendAlarm, alarm id={}, tenantId={} ", alarmMsg.getAlarmInnerId(), alarmMsg.getTenantId());
        // The IAE_MODE variable is only logged when it equals "2"; the message is sent in every
        // case.
        if (IAE_MODE_REMOTE.equals(System.getenv("IAE_MODE"))) {
            log.info("IAE_MODE: {}", System.getenv("IAE_MODE"));
        }
        // The built protobuf message is published as bytes on "topic_fm_ac_alarm".
        DmqProducer.getInstance().sendMessage("topic_fm_ac_alarm", alarmMsg.toByteArray());
        log.info("send alarm success.scID={},alarmType={}.", alarmMsg.getResourceID(),
            alarmMsg.getAlarmCategoryValue());
    }
}
