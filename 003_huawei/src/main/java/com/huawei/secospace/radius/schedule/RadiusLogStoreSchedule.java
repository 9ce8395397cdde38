package com.huawei.secospace.radius.schedule;

import com.huawei.campus.aca.portal.authlog.convert.RecordMessageConvert;
import com.huawei.campus.compoent.aaa.min.util.UserBlackListRadiusHelper;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.radius.log.dmq.AuthLogDmqProducer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helper. It rewrites an auth log entry, may send a blacklist message, then publishes the
 * entry to the radius log topic.
 */
public final class RadiusLogStoreSchedule {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusLogStoreSchedule.class);

    /**
     * topic campus authenticationlog dmq.
     */
    private static final String TOPIC_CAMPUS_AUTHENTICATIONLOG_RADIUSLOG = "topic_campus_radiuslog";

    public static final int LOG_STORE_PERIOD = 6;

    private RadiusLogStoreSchedule() {
    }

    /**
     * send radius log entity to dmq.
     *
     * @param logEntity log entity
     */
    public static void add(RadiusLoginOrLogoutLog logEntity) {
        // The caller's object is changed in place. Its account name and id are overwritten before
        // sending. logEntity must not be null.
        RadiusLoginOrLogoutLog entity = logEntity;
        // An account name that StringUtil treats as empty is sent unchanged. Otherwise it is
        // converted per tenant and stored back; a name the conversion cannot parse (null) is sent
        // as given.
        if (StringUtil.isNotEmpty(entity.getAccountName())) {
            byte[] username = RadiusAccountUtil.convertUserName(entity.getAccountName().getBytes(
                    StandardCharsets.UTF_8), entity.getTenantId());
            if (username != null) {
                entity.setAccountName(new String(username, StandardCharsets.UTF_8));
            }
        }
        // error codes that trigger the user blacklist
        if (entity.getErrorCode() == 101
                || entity.getErrorCode() == 2106
                || entity.getErrorCode() == 307) {
            //send dmq message
            UserBlackListRadiusHelper.sendDmqBlacklist(entity);
        }

        // A non-null logId replaces id, and id becomes the partition key. Without a logId the
        // existing id is kept.
        if (entity.getLogId() != null) {
            entity.setId(entity.getLogId());
        }
        sendRadiusLog(entity);
    }

    private static void sendRadiusLog(RadiusLoginOrLogoutLog log) {
        byte[] msg = RecordMessageConvert.convertLogToAuthLogMsg(log);
        // A null id gives an empty-string key rather than a null key.
        AuthLogDmqProducer.getInstance().sendMessage(TOPIC_CAMPUS_AUTHENTICATIONLOG_RADIUSLOG,
                uuid2String(log.getId()), msg);
        LOGGER.debug("The reporting auth log is = {}", log);
    }

    /**
     * Null-safe conversion, so a missing id never throws here.
     */
    private static String uuid2String(UUID uuid) {
        return uuid == null ? "" : uuid.toString();
    }
}
