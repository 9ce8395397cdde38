/*
 * Holds the fields of one firewall alarm or recovery. Through writeAlarm it turns them into an
 * AlarmMsg, picks a queue topic from the message's category and source type, and sends the
 * serialized bytes through the shared NetcfgDmqProducer, keyed by resourceId. Callers fill the
 * fields through the setters first, because writeAlarm reads the fields directly and adds only the
 * occur time and a fixed cause of 0. The paraDeviceEsn/esn and paraDeviceId/deviceId pairs become
 * two name/value entries of the message's location info. equals, hashCode and toString all cover
 * the same fourteen fields, so two alarms with equal field values compare equal and hash alike.
 */
package com.huawei.fw.fwhrp.alarm;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared final, so the instanceof check in equals can never match a subclass, and equality stays
 * symmetric.
 */
public final class Alarm {
    private static final Logger LOGGER = LoggerFactory.getLogger(Alarm.class);
    private static final int PARTITION = 3;

    /**
     * Used as the fid of the first location-info entry, whose value is esn;
     * AlarmFwMirrorStateService sets it to the fixed name "DeviceESN".
     */
    private String paraDeviceEsn;
    private String esn;
    /**
     * Copied as the message's inner alarm ID; AlarmFwMirrorStateService picks it from the mirror
     * alarm type.
     */
    private long alarmInnerId;
    /**
     * Sent as the alarm category value, and the category read back from the builder decides
     * between the event and alarm topics; AlarmFwMirrorStateService passes 0 for a fault and 1 for
     * a recovery.
     */
    private int alarmType;
    /**
     * Written to both the native MO DN and the resource ID, and the resource ID is also the queue
     * message key, so every message for one resource shares a key.
     */
    private String resourceId;
    private int level;
    private String moc;
    private String deviceId;
    private String resourceName;
    private String groupId;
    private String groupName;
    /**
     * Name of the second location-info entry, paired with deviceId as its value.
     */
    private String paraDeviceId;
    /**
     * Numeric source type; together with the category it picks the topic, and only the AC type is
     * routed to the ac topics.
     */
    private int sourceType;
    private String tenantId;

    /**
     * 组装告警消息并发送到消息队列.
     */
    public void writeAlarm() {
        LOGGER.debug("Send alarm begin.");
        AlarmMsgModel.AlarmMsg.Builder builder = AlarmMsgModel.AlarmMsg.newBuilder();
        builder.setAlarmInnerId(alarmInnerId);
        builder.setTenantId(tenantId);
        builder.setAlarmLevelValue(level);
        builder.setAlarmCategoryValue(alarmType);
        // The occur time is taken from the system clock in epoch milliseconds at send time and is
        // not stored in the object, so each call stamps a new time.
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(sourceType);
        builder.setMocName(moc);
        builder.setNativeMoDn(resourceId);
        builder.setResourceID(resourceId);
        // The cause is the same 0 for every message; no field of this class feeds it.
        builder.setAlarmCause(0);
        builder.setResourceName(resourceName);
        builder.setGroupId(groupId);
        builder.setGroupName(groupName);
        // Each location-info entry uses its own fresh builder: fid carries the entry's name and
        // value carries the device's data.
        AlarmMsgModel.KeyValue.Builder keyValueBuilder = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilder.setFid(paraDeviceEsn);
        keyValueBuilder.setValue(esn);
        builder.addLocationInfo(keyValueBuilder);
        AlarmMsgModel.KeyValue.Builder keyValueBuilderId = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilderId.setFid(paraDeviceId);
        keyValueBuilderId.setValue(deviceId);
        builder.addLocationInfo(keyValueBuilderId);
        /* 根据sourceType和category合成topic */
        String topic = getTopic(builder.getAlarmCategory(), builder.getSourceType());
        // 以资源ID作为消息key入队列.
        NetcfgDmqProducer.getInstance().sendMessage(topic, builder.getResourceID(), builder.build().toByteArray());
        // Reached only when sendMessage returns without throwing; nothing is caught here, so a
        // send failure goes to the caller.
        LOGGER.info("Send alarm success.");
    }

    /**
     * Maps category and source type to one of four topics: EVENT with AC gives
     * "topic_fm_ac_event", EVENT with any other source "topic_fm_ne_event", any other category
     * with AC "topic_fm_ac_alarm", and the rest "topic_fm_ne_alarm". For example, the SOUTH source
     * type set by AlarmFwMirrorStateService always lands on one of the two ne topics.
     */
    private String getTopic(AlarmMsgModel.AlarmMsg.AlarmCategory alarmCategory,
        AlarmMsgModel.AlarmMsg.SourceType scType) {
        if (alarmCategory == AlarmMsgModel.AlarmMsg.AlarmCategory.EVENT) {
            return scType == AlarmMsgModel.AlarmMsg.SourceType.AC ? "topic_fm_ac_event" : "topic_fm_ne_event";
        }
        return scType == AlarmMsgModel.AlarmMsg.SourceType.AC ? "topic_fm_ac_alarm" : "topic_fm_ne_alarm";
    }

    /**
     * 防火墙主备告警类型.
     */
    public enum FwMirrorAlarmType {
        /**
         * Each constant has its own inner alarm ID in AlarmFwMirrorStateService and is driven by
         * one Boolean of FwMirrorStatusResult: DOWN by isOnline, VERSION by isVersionMatch,
         * NOTINMIRROR by isMirrorFW, NOTCONFIGMIRROR by isConfigMirror, DOUBLEMASTER by
         * isDoubleMaster and ESN by isEsnMatch.
         */
        DOWN,
        VERSION,
        NOTINMIRROR,
        NOTCONFIGMIRROR,
        DOUBLEMASTER,
        ESN,
    }

    // paraDeviceEsn的getter方法
    public String getParaDeviceEsn() {
        // The getters and setters only read or write their field. equals, hashCode and toString go
        // through these getters rather than the fields.
        return this.paraDeviceEsn;
    }

    // esn的getter方法
    public String getEsn() {
        return this.esn;
    }

    // alarmInnerId的getter方法
    public long getAlarmInnerId() {
        return this.alarmInnerId;
    }

    // alarmType的getter方法
    public int getAlarmType() {
        return this.alarmType;
    }

    // resourceId的getter方法
    public String getResourceId() {
        return this.resourceId;
    }

    // level的getter方法
    public int getLevel() {
        return this.level;
    }

    // moc的getter方法
    public String getMoc() {
        return this.moc;
    }

    // deviceId的getter方法
    public String getDeviceId() {
        return this.deviceId;
    }

    // resourceName的getter方法
    public String getResourceName() {
        return this.resourceName;
    }

    // groupId的getter方法
    public String getGroupId() {
        return this.groupId;
    }

    // groupName的getter方法
    public String getGroupName() {
        return this.groupName;
    }

    // paraDeviceId的getter方法
    public String getParaDeviceId() {
        return this.paraDeviceId;
    }

    // sourceType的getter方法
    public int getSourceType() {
        return this.sourceType;
    }

    // tenantId的getter方法
    public String getTenantId() {
        return this.tenantId;
    }

    // paraDeviceEsn的setter方法
    public void setParaDeviceEsn(String paraDeviceEsn) {
        // No setter checks its value; writeAlarm copies whatever was set last.
        this.paraDeviceEsn = paraDeviceEsn;
    }

    // esn的setter方法
    public void setEsn(String esn) {
        this.esn = esn;
    }

    // alarmInnerId的setter方法
    public void setAlarmInnerId(long alarmInnerId) {
        this.alarmInnerId = alarmInnerId;
    }

    // alarmType的setter方法
    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    // resourceId的setter方法
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    // level的setter方法
    public void setLevel(int level) {
        this.level = level;
    }

    // moc的setter方法
    public void setMoc(String moc) {
        this.moc = moc;
    }

    // deviceId的setter方法
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // resourceName的setter方法
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    // groupId的setter方法
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    // groupName的setter方法
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    // paraDeviceId的setter方法
    public void setParaDeviceId(String paraDeviceId) {
        this.paraDeviceId = paraDeviceId;
    }

    // sourceType的setter方法
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    // tenantId的setter方法
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    // 重写equals方法
    @Override
    public boolean equals(final Object objectOther) {
        // result starts false and becomes true only for the same instance or when every field
        // matched. nextResult turns false at the first differing field, so later comparisons are
        // skipped.
        boolean result = false;
        if (objectOther == this) {
            result = true;
        } else if (!(objectOther instanceof Alarm)) {
            // A null argument also lands here, since instanceof is false for null.
            result = false;
        } else {
            final Alarm other = (Alarm) objectOther;
            boolean nextResult = true;
            if (nextResult) {
                Object thisParaDeviceEsn = this.getParaDeviceEsn();
                Object otherParaDeviceEsn = other.getParaDeviceEsn();
                // Null-aware compare: two nulls count as equal, a null and a non-null never do,
                // and otherwise equals decides. The same pattern repeats for each object field
                // below.
                if (null == thisParaDeviceEsn ? null != otherParaDeviceEsn
                        : !thisParaDeviceEsn.equals(otherParaDeviceEsn)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisEsn = this.getEsn();
                Object otherEsn = other.getEsn();
                if (null == thisEsn ? null != otherEsn : !thisEsn.equals(otherEsn)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                // The primitive fields alarmInnerId, alarmType, level and sourceType are compared
                // directly with !=.
                if (this.getAlarmInnerId() != other.getAlarmInnerId()) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                if (this.getAlarmType() != other.getAlarmType()) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisResourceId = this.getResourceId();
                Object otherResourceId = other.getResourceId();
                if (null == thisResourceId ? null != otherResourceId : !thisResourceId.equals(otherResourceId)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                if (this.getLevel() != other.getLevel()) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisMoc = this.getMoc();
                Object otherMoc = other.getMoc();
                if (null == thisMoc ? null != otherMoc : !thisMoc.equals(otherMoc)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisDeviceId = this.getDeviceId();
                Object otherDeviceId = other.getDeviceId();
                if (null == thisDeviceId ? null != otherDeviceId : !thisDeviceId.equals(otherDeviceId)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisResourceName = this.getResourceName();
                Object otherResourceName = other.getResourceName();
                if (null == thisResourceName ? null != otherResourceName : !thisResourceName.equals(otherResourceName)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisGroupId = this.getGroupId();
                Object otherGroupId = other.getGroupId();
                if (null == thisGroupId ? null != otherGroupId : !thisGroupId.equals(otherGroupId)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisGroupName = this.getGroupName();
                Object otherGroupName = other.getGroupName();
                if (null == thisGroupName ? null != otherGroupName : !thisGroupName.equals(otherGroupName)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisParaDeviceId = this.getParaDeviceId();
                Object otherParaDeviceId = other.getParaDeviceId();
                if (null == thisParaDeviceId ? null != otherParaDeviceId : !thisParaDeviceId.equals(otherParaDeviceId)) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                if (this.getSourceType() != other.getSourceType()) {
                    result = false;
                    nextResult = false;
                }
            }
            if (nextResult) {
                Object thisTenantId = this.getTenantId();
                Object otherTenantId = other.getTenantId();
                if (null == thisTenantId ? null != otherTenantId : !thisTenantId.equals(otherTenantId)) {
                    result = false;
                    nextResult = false;
                }
            }
            // nextResult is still true here only when all fourteen fields matched.
            if (nextResult) {
                result = true;
            }
        }
        return result;
    }

    // 重写hashCode方法
    @Override
    public int hashCode() {
        // Folds the same fourteen fields in the same order as equals, so equal alarms hash alike.
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for a
        // null object field. For example, a null paraDeviceEsn gives 1*59+43 = 102 after the first
        // step; int overflow simply wraps.
        final int prime = 59;
        int result = 1;
        Object paraDeviceEsnValue = this.getParaDeviceEsn();
        result = result * prime + (null == paraDeviceEsnValue ? 43 : paraDeviceEsnValue.hashCode());
        Object esnValue = this.getEsn();
        result = result * prime + (null == esnValue ? 43 : esnValue.hashCode());
        long alarmInnerIdValue = this.getAlarmInnerId();
        // Folds the long into an int by xoring its high 32 bits into the low 32 and keeping the
        // low half, since >>> binds tighter than ^. For example, 0x100000002 gives 0x1 ^
        // 0x100000002 = 0x100000003, which casts to 3.
        result = result * prime + (int) (alarmInnerIdValue >>> 32 ^ alarmInnerIdValue);
        // Int fields are added as they are; they need no null substitute.
        result = result * prime + this.getAlarmType();
        Object resourceIdValue = this.getResourceId();
        result = result * prime + (null == resourceIdValue ? 43 : resourceIdValue.hashCode());
        result = result * prime + this.getLevel();
        Object mocValue = this.getMoc();
        result = result * prime + (null == mocValue ? 43 : mocValue.hashCode());
        Object deviceIdValue = this.getDeviceId();
        result = result * prime + (null == deviceIdValue ? 43 : deviceIdValue.hashCode());
        Object resourceNameValue = this.getResourceName();
        result = result * prime + (null == resourceNameValue ? 43 : resourceNameValue.hashCode());
        Object groupIdValue = this.getGroupId();
        result = result * prime + (null == groupIdValue ? 43 : groupIdValue.hashCode());
        Object groupNameValue = this.getGroupName();
        result = result * prime + (null == groupNameValue ? 43 : groupNameValue.hashCode());
        Object paraDeviceIdValue = this.getParaDeviceId();
        result = result * prime + (null == paraDeviceIdValue ? 43 : paraDeviceIdValue.hashCode());
        result = result * prime + this.getSourceType();
        Object tenantIdValue = this.getTenantId();
        result = result * prime + (null == tenantIdValue ? 43 : tenantIdValue.hashCode());
        return result;
    }

    // 重写toString方法
    @Override
    public String toString() {
        // Prints every field with its name in the same order as equals, with null fields shown as
        // "null".
        return "Alarm(paraDeviceEsn=" + this.getParaDeviceEsn() + ", esn=" + this.getEsn() + ", alarmInnerId="
                + this.getAlarmInnerId() + ", alarmType=" + this.getAlarmType() + ", resourceId=" + this.getResourceId()
                + ", level=" + this.getLevel() + ", moc=" + this.getMoc() + ", deviceId=" + this.getDeviceId()
                + ", resourceName=" + this.getResourceName() + ", groupId=" + this.getGroupId() + ", groupName=" +
                this.getGroupName()
                + ", paraDeviceId=" + this.getParaDeviceId() + ", sourceType=" + this.getSourceType() + ", tenantId="
                + this.getTenantId() + ")";
    }

}
