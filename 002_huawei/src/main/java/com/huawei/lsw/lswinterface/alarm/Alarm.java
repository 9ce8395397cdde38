/*
 * Collects the fields of one device alarm through setters and, in writeAlarm, turns them into a
 * protobuf AlarmMsg and publishes its bytes to a message queue. AlarmUtil fills a new instance and
 * calls writeAlarm once. Nothing is sent until that call, and the object holds no other state. The
 * queue topic is chosen from the category and source type read back from the builder. The resource
 * id is passed as the message key.
 */
package com.huawei.lsw.lswinterface.alarm;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Alarm
 *
 */
public final class Alarm {
    private static final Logger LOGGER = LoggerFactory.getLogger(Alarm.class);
    private static final int PARTITION = 3;
    private String esn;
    private String paraDeviceEsn;
    private long alarmInnerId;
    private String moc;
    private int alarmType;
    private String resourceId;
    private int level;
    private String deviceId;
    private String paraDeviceId;
    private int sourceType;
    private String tenantId;
    private String resourceName;
    private String groupId;
    private String groupName;
    /**
     * Extra key-value entries copied into the message's additional info. A null or empty list adds
     * none.
     */
    private List<AlarmMsgModel.KeyValue.Builder> additionalList;

    /**
     * Builds and sends the message on the calling thread. Protobuf string setters reject null, so
     * esn, tenantId, moc, resourceId, resourceName, groupId, groupName, paraDeviceEsn and
     * paraDeviceId must all be set first; AlarmUtil calls a setter for each of them.
     */
    public void writeAlarm() {
        LOGGER.debug("Send alarm begin.");
        AlarmMsgModel.AlarmMsg.Builder builder = AlarmMsgModel.AlarmMsg.newBuilder();
        builder.setAlarmInnerId(this.alarmInnerId);
        builder.setTenantId(this.tenantId);
        builder.setAlarmLevelValue(this.level);
        builder.setAlarmCategoryValue(this.alarmType);
        // Occur time is the current wall-clock time in epoch milliseconds, taken when the message
        // is sent rather than when the fields were set.
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(this.sourceType);
        builder.setMocName(this.moc);
        // The same resource id fills both the native MO DN and the resource id, and it is later
        // used as the message key.
        builder.setNativeMoDn(this.resourceId);
        builder.setResourceID(this.resourceId);
        builder.setAlarmCause(0);
        builder.setResourceName(this.resourceName);
        builder.setGroupId(this.groupId);
        builder.setGroupName(this.groupName);

        // Location info carries two pairs. The fid of each is the name held in paraDeviceEsn or
        // paraDeviceId, and its value is the matching esn or device id. AlarmUtil uses DeviceESN
        // and DeviceId as those names.
        AlarmMsgModel.KeyValue.Builder locationInfo = AlarmMsgModel.KeyValue.newBuilder();
        locationInfo.setFid(this.paraDeviceEsn);
        locationInfo.setValue(this.esn);
        builder.addLocationInfo(locationInfo);

        AlarmMsgModel.KeyValue.Builder locationInfoId = AlarmMsgModel.KeyValue.newBuilder();
        locationInfoId.setFid(this.paraDeviceId);
        locationInfoId.setValue(this.deviceId);
        builder.addLocationInfo(locationInfoId);
        if (!CollectionUtil.isCollectionEmpty(this.additionalList)) {
            for (AlarmMsgModel.KeyValue.Builder additionalInfo : additionalList) {
                builder.addAdditionalInfo(additionalInfo);
            }
        }
        // The category and source type are read back as enums from the builder, so the topic
        // follows the int values set above.
        final String topic = getTopic(builder.getAlarmCategory(), builder.getSourceType());
        NetcfgDmqProducer.getInstance().sendMessage(topic, builder.getResourceID(), builder.build().toByteArray());
        LOGGER.info("Send alarm success.");
    }

    /**
     * Picks one of four topics: event or alarm by category, then ac or ne by source type. For
     * example, EVENT with source AC gives topic_fm_ac_event. Any category other than EVENT with a
     * source other than AC gives topic_fm_ne_alarm.
     */
    private String getTopic(AlarmMsgModel.AlarmMsg.AlarmCategory alarmCategory,
            AlarmMsgModel.AlarmMsg.SourceType scType) {
        if (alarmCategory == AlarmMsgModel.AlarmMsg.AlarmCategory.EVENT) {
            return (scType == AlarmMsgModel.AlarmMsg.SourceType.AC) ? "topic_fm_ac_event" : "topic_fm_ne_event";
        }
        return (scType == AlarmMsgModel.AlarmMsg.SourceType.AC) ? "topic_fm_ac_alarm" : "topic_fm_ne_alarm";
    }

    public String getEsn() {
        return esn;
    }

    public String getParaDeviceEsn() {
        return paraDeviceEsn;
    }

    public long getAlarmInnerId() {
        return alarmInnerId;
    }

    public String getMoc() {
        return moc;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getLevel() {
        return level;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getParaDeviceId() {
        return paraDeviceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<AlarmMsgModel.KeyValue.Builder> getAdditionalList() {
        return additionalList;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setParaDeviceEsn(String paraDeviceEsn) {
        this.paraDeviceEsn = paraDeviceEsn;
    }

    public void setAlarmInnerId(long alarmInnerId) {
        this.alarmInnerId = alarmInnerId;
    }

    public void setMoc(String moc) {
        this.moc = moc;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setParaDeviceId(String paraDeviceId) {
        this.paraDeviceId = paraDeviceId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAdditionalList(List<AlarmMsgModel.KeyValue.Builder> additionalList) {
        this.additionalList = additionalList;
    }
}
