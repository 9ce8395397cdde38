/*
 * Builds auto-study messages from user accounts, side MAC records and mobile endpoints, and
 * publishes each one as bytes on one topic through the shared DmqProducer instance. Each public
 * send method fills a fresh message builder with a user type, an id and the bound identifiers.
 * Account and MAC messages also carry two device lists, converted by the private helpers. Null
 * strings become empty strings before they reach a setter. The class keeps no state, so the send
 * methods can be called in any order.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.acm.autostudy.model.dmq.AutoStudyDmq.AutoStudyMsg;
import com.huawei.campus.acm.autostudy.model.dmq.AutoStudyDmq.AutoStudyMsg.UserType;
import com.huawei.campus.acm.autostudy.model.dmq.AutoStudyDmq.BindDeviceInfo;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.ArrayList;
import java.util.List;

public final class AutoStudyDmqSender {

    /**
     * All three send methods publish to this topic, so changing it moves every kind of auto-study
     * message at once.
     */
    public static final String AUTO_STUDY_TOPIC = "topic_campus_auto_study";

    private AutoStudyDmqSender() {
        // Do nothing
    }

    /**
     * Publishes a user-type message keyed by the account id. It carries the bound IP, MAC, ESN and
     * IMSI, plus the bound authentication-device list and the bound access-device list.
     */
    public static void sendUserDmq(BigAccountEntity accountEntity) {
        AutoStudyMsg.Builder builder = AutoStudyMsg.newBuilder();
        builder.setUserType(UserType.user);
        builder.setUserId(accountEntity.getAccountId());
        builder.setBindIp(convertNullToString(accountEntity.getBindIP()));
        builder.setBindMac(convertNullToString(accountEntity.getBindMac()));
        builder.setBindEsn(convertNullToString(accountEntity.getBindTerminalESN()));
        builder.setBindImsi(convertNullToString(accountEntity.getBindTerminalIMSI()));
        builder.addAllBindDeviceInfo(convert2BindDeviceInfoList(accountEntity.getBindDeviceInfoList()));
        builder.addAllBindAccDeviceInfo(convert2BindDeviceInfoList(accountEntity.getBindAccDeviceInfoList()));
        DmqProducer.getInstance().sendMessage(AUTO_STUDY_TOPIC, builder.build().toByteArray());
    }

    /**
     * Uses the same layout as the user message but is keyed by the MAC record id with type mac. No
     * bind MAC field is set, and the IP comes from the record's bound terminal IP.
     */
    public static void sendMacDmq(SideMacEntity macEntity) {
        AutoStudyMsg.Builder builder = AutoStudyMsg.newBuilder();
        builder.setUserType(UserType.mac);
        builder.setUserId(macEntity.getMacId());
        builder.setBindIp(convertNullToString(macEntity.getBindTerminalIp()));
        builder.setBindImsi(convertNullToString(macEntity.getBindTerminalIMSI()));
        builder.setBindEsn(convertNullToString(macEntity.getBindTerminalESN()));
        builder.addAllBindDeviceInfo(convert2BindDeviceInfoList(macEntity.getBindDeviceInfoList()));
        builder.addAllBindAccDeviceInfo(convert2BindDeviceInfoList(macEntity.getBindAccDeviceInfoList()));
        DmqProducer.getInstance().sendMessage(AUTO_STUDY_TOPIC, builder.build().toByteArray());
    }

    /**
     * 发送移动终端DMQ消息
     *
     * @param mobileTerminalEntity 终端实体
     */
    public static void sendMobileTerminalDmq(MobileEndpointEntity mobileTerminalEntity) {
        // Terminal messages set the terminal id and the IMSI, IMEI and MSISDN fields instead of
        // the user fields, and carry no device lists.
        AutoStudyMsg.Builder builder = AutoStudyMsg.newBuilder();
        builder.setUserType(UserType.terminal);
        builder.setTerminalId(mobileTerminalEntity.getId());
        builder.setTerminalBindImsi(convertNullToString(mobileTerminalEntity.getImsi()));
        builder.setTerminalBindImei(convertNullToString(mobileTerminalEntity.getImei()));
        builder.setTerminalBindMsisdn(convertNullToString(mobileTerminalEntity.getMsisdn()));
        DmqProducer.getInstance().sendMessage(AUTO_STUDY_TOPIC, builder.build().toByteArray());
    }

    /**
     * Always returns a new list, which is empty when the input is null or empty, so the addAll
     * calls above add nothing. Element order follows the input list.
     */
    private static List<BindDeviceInfo> convert2BindDeviceInfoList(List<BindDeviceInfoEntity> bindDeviceInfoEntityList) {
        List<BindDeviceInfo> result = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoEntityList)) {
            return result;
        }
        bindDeviceInfoEntityList.forEach(entity -> result.add(convert2BindDeviceInfo(entity)));
        return result;
    }

    private static BindDeviceInfo convert2BindDeviceInfo(BindDeviceInfoEntity entity) {
        BindDeviceInfo.Builder builder = BindDeviceInfo.newBuilder();
        // Each of IP, port and VLAN is defaulted to an empty string when null, so an entity with
        // missing fields still converts.
        builder.setDeviceIp(convertNullToString(entity.getDeviceIp()));
        builder.setPort(convertNullToString(entity.getPort()));
        builder.setVlan(convertNullToString(entity.getVlan()));
        return builder.build();
    }

    /**
     * Maps null to an empty string and returns anything else unchanged. A missing value and an
     * empty one therefore look the same in the sent message.
     */
    private static String convertNullToString(String sourceStr) {
        if (null == sourceStr) {
            return "";
        } else {
            return sourceStr;
        }
    }
}
