/*
 * Turns a change in an LDAP server's connection status into alarm messages. checkAndSendAlarm
 * compares the new status with the old one and calls sendAlarm with category 0 to raise an alarm
 * or 1 to clear it. sendAlarm fills an AlarmMsg builder from the server entity, adding the service
 * name as location info and the joined server addresses as additional info. It then publishes the
 * serialized bytes to the alarm topic.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 告警发送工具
 */
public final class AlarmUtil {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmUtil.class);

    /**
     * 告警主键ID
     */
    private static final long ALARM_INNER_ID = 21569542;

    /**
     * 告警原因ID
     */
    private static final int CAUSE_CODE = 0;

    /**
     * 告警参数类型
     */
    private static final String TYPE_KEY = "Data Resource Name";

    /**
     * 异常地址
     */
    private static final String ADDR_KEY = "Abnormal Server Address";

    /**
     * 构造函数
     */
    private AlarmUtil() {
    }

    /**
     * 检查连接状态，并发送告警
     *
     * @param newConnectStatus 当前连接状态
     * @param oldConnectStatus 原连接状态
     * @param ldapServerEntity Ldap服务器信息
     */
    public static void checkAndSendAlarm(int newConnectStatus, int oldConnectStatus, LdapServerEntity ldapServerEntity) {
        // 当前连接失败
        if (newConnectStatus == 0) {
            // A status of 0 raises an alarm on every call, so repeated failed checks send repeated
            // raise messages. Negative statuses match neither branch and send nothing.
            sendAlarm(0, ldapServerEntity);
        }
        // 原连接失败，现在连接成功，需要清除告警
        if ((newConnectStatus > 0) && (oldConnectStatus == 0)) {
            // A clear is sent only on the change from 0 to a positive status. For example, old 0
            // and new 1 send category 1, while old 1 and new 2 send nothing.
            sendAlarm(1, ldapServerEntity);
        }
    }

    /**
     * 发送告警信息
     *
     * @param type 告警类别
     * @param entity ldap服务器实体信息
     */
    private static void sendAlarm(int type, LdapServerEntity entity) {
        LOGGER.debug("Send alarm begin.");
        AlarmMsgModel.AlarmMsg.Builder builder = AlarmMsgModel.AlarmMsg.newBuilder();
        builder.setAlarmInnerId(ALARM_INNER_ID);
        builder.setTenantId(entity.getTenantId());
        builder.setAlarmLevelValue(2);
        // The category is the type chosen by checkAndSendAlarm: 0 for a failed connection, 1 for a
        // recovery.
        builder.setAlarmCategoryValue(type);
        // 告警发生时间
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(AlarmMsgModel.AlarmMsg.SourceType.SOUTH.getNumber());
        builder.setMocName("");
        builder.setResourceID(entity.getId());
        builder.setAlarmCause(CAUSE_CODE);
        builder.setResourceName(entity.getServiceName());
        // 设置告警定位信息
        AlarmMsgModel.KeyValue.Builder keyValueBuilder = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilder.setFid(TYPE_KEY);
        keyValueBuilder.setValue(entity.getServiceName());
        builder.addLocationInfo(keyValueBuilder);
        // 设置附加信息
        AlarmMsgModel.KeyValue.Builder keyValueBuilderAdd = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilderAdd.setFid(ADDR_KEY);
        keyValueBuilderAdd.setValue(getAbnormalServerAddr(entity.getIp(), entity.getSecondaryIp()));
        builder.addAdditionalInfo(keyValueBuilderAdd);
        // The entity id, set as the resource id above, is read back from the builder and used as
        // the message key.
        DmqProducer.getInstance().sendMessage(
                "topic_fm_ne_alarm", builder.getResourceID(), builder.build().toByteArray());
        LOGGER.info("Send alarm success");
    }

    /**
     * 获取异常服务器的详细地址
     *
     * @param masterIp IP地址
     * @param secondaryIp IP地址
     * @return 异常地址
     */
    private static String getAbnormalServerAddr(String masterIp, String secondaryIp) {
        // Joins the non-blank addresses with ';'. Master a and secondary b give "a;b", a blank
        // master gives just "b", and two blank inputs give an empty string. Whitespace-only values
        // count as blank, but kept values are not trimmed.
        String str = "";
        if (!StringUtil.isTrimStrEmpty(masterIp)) {
            str += masterIp;
        }
        if (!StringUtil.isTrimStrEmpty(secondaryIp)) {
            if (StringUtil.isNotEmpty(str)) {
                str += (";" + secondaryIp);
            } else {
                str += secondaryIp;
            }
        }
        return str;
    }
}
