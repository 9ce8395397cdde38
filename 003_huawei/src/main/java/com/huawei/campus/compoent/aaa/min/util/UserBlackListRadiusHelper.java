/*
 * Builds a blacklist message from a RADIUS login or logout record and passes it to
 * UserBlackListMsgProducer. Records with no account ID, or with service type 2, are skipped.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.accountservice.user.blacklist.model.dmq.UserBlacklistDmq;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserBlackListRadiusHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserBlackListRadiusHelper.class);

    private UserBlackListRadiusHelper() {
    }

    /**
     * 发送驻留DMQ消息
     *
     * @param userInfo 用户信息
     */
    public static void sendDmqBlacklist(RadiusLoginOrLogoutLog userInfo) {
        // 帐号为空以及帐号类型等于2时不驻留
        if (null == userInfo.getAccountId() || 2 == userInfo.getServiceType()) {
            return;
        }

        // The message carries the user, the tenant, the send time in epoch milliseconds and an
        // "ip,mac" pair.
        UserBlacklistDmq.UserBlacklistMsg.Builder userBlacklistMsg = UserBlacklistDmq.UserBlacklistMsg.newBuilder();
        userBlacklistMsg.setUserId(userInfo.getAccountId());
        userBlacklistMsg.setTenantId(userInfo.getTenantId());
        userBlacklistMsg.setTime(System.currentTimeMillis());
        // 优先发送ipv4，没有ipv4时发送ipv6
        if (StringUtil.isNotEmpty(userInfo.getTerminalIp())) {
            userBlacklistMsg.setIpMac(userInfo.getTerminalIp() + "," + userInfo.getTerminalMac());
        } else if (StringUtil.isNotEmpty(userInfo.getTerminalIpv6())) {
            userBlacklistMsg.setIpMac(userInfo.getTerminalIpv6() + "," + userInfo.getTerminalMac());
        } else if (StringUtil.isNotEmpty(userInfo.getTerminalMac())) {
            // With no IP the pair keeps an empty IP field, as ",m".
            userBlacklistMsg.setIpMac("," + userInfo.getTerminalMac());
        } else {
            // When neither IP nor MAC is present this fixed pair is sent, so the field is never
            // empty.
            userBlacklistMsg.setIpMac("0.0.0.0,FF-FF-FF-FF-FF-FF");
        }
        UserBlackListMsgProducer.sendDmqMessage(userBlacklistMsg.build());
        LOGGER.debug("Send DMQ to Account");
    }
}
