/*
 * Builds the fixed-IP alarm for a device as a protobuf message and publishes it on
 * topic_fm_ne_alarm. The id overload looks the device up and delegates to the entity overload.
 * That overload fills the alarm from device fields, class constants and the caller's alarm type,
 * resolves the site name, and sends the bytes keyed by device id. Nothing is sent when the device
 * or its ESN is null.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送告警通用处理类.
 *
 */
public final class MgrVlanAlarmUtil {
    private static final Logger LOG = LoggerFactory.getLogger(MgrVlanAlarmUtil.class);

    /**
     * 告警单号
     */
    private static final long ALARM_INNER_ID = 15933458;

    /**
     * 告警MOC
     */
    private static final String ALARM_MOC = "FixedIpFailed";

    /**
     * 告警填充参数Device_ESN
     */
    private static final String PARA_DEVICE_ESN = "Device_ESN";

    /**
     * 告警原因
     */
    private static final Integer CAUSE_CODE = 1;

    private MgrVlanAlarmUtil() {
    }

    /**
     * 发送config告警消息.
     *
     * @param deviceId 设备id
     * @param alarmType 告警类型
     * @throws BaseException 异常捕获
     */
    public static void doAlarm(String deviceId, int alarmType) throws BaseException {
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        // A device that is not found is logged and no alarm is sent.
        if (deviceEntity == null) {
            LOG.error("[MgrVlanAlarmUtil] deviceEntity is null");
            return;
        }
        LOG.info("[MgrVlanAlarmUtil] alarmApConfigStateUpdate begin");
        doAlarm(deviceEntity, alarmType);
    }

    /**
     * 发送告警.
     *
     * @param device 设备.
     * @param alarmType 告警类型.
     */
    public static void doAlarm(DeviceEntity device, int alarmType) {
        LOG.info("[MgrVlanAlarmUtil] doAlarm start ,alarmType is {}", alarmType);
        if (null == device) {
            LOG.error("[AcfitAlarmUtil] doAlarm device is null!");
            return;
        }

        // 告警发送通用逻辑
        AlarmMsgModel.AlarmMsg.Builder builder = AlarmMsgModel.AlarmMsg.newBuilder();
        builder.setAlarmInnerId(ALARM_INNER_ID);
        builder.setTenantId(device.getTenantId());
        // The level is fixed at 4. The caller's alarmType goes into the category value;
        // LswMgrvlanFixIpWorkTask passes 1 on success and 2 on failure.
        builder.setAlarmLevelValue(4);
        builder.setAlarmCategoryValue(alarmType);
        // Occurrence time in milliseconds since the epoch, taken when the alarm is built.
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(AlarmMsgModel.AlarmMsg.SourceType.SOUTH.getNumber());

        builder.setMocName(ALARM_MOC);
        // The device id fills the native DN and the resource id, and the resource id later becomes
        // the message key.
        builder.setNativeMoDn(device.getId());
        builder.setResourceID(device.getId());
        builder.setAlarmCause(CAUSE_CODE);
        builder.setResourceName(device.getName());
        builder.setGroupId(device.getDeviceGroupId());
        // Never throws BusinessException; a blank group id or a failed lookup yields an empty
        // name.
        builder.setGroupName(getDeviceGroupNameById(device.getDeviceGroupId()));

        // 填充esn信息
        AlarmMsgModel.KeyValue.Builder keyValueBuilder = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilder.setFid(PARA_DEVICE_ESN);
        // The ESN is checked only after most fields are set. A null ESN returns without sending
        // and without an error log, although the start line was already logged.
        if (device.getEsn() == null) {
            return;
        }
        // The ESN is attached twice, as location info and as additional info, each through its own
        // KeyValue builder.
        keyValueBuilder.setValue(device.getEsn());
        builder.addLocationInfo(keyValueBuilder);
        AlarmMsgModel.KeyValue.Builder keyValueBuilderAdd = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilderAdd.setFid(PARA_DEVICE_ESN);
        keyValueBuilderAdd.setValue(device.getEsn());
        builder.addAdditionalInfo(keyValueBuilderAdd);

        // Keyed by the resource id, which is the device id, and sent as the serialized bytes of
        // the built alarm.
        NetcfgDmqProducer.getInstance().sendMessage("topic_fm_ne_alarm", builder.getResourceID(),
            builder.build().toByteArray());
        LOG.info("Send alarm success.");
    }

    /**
     * 根据ID获取站点名称.
     *
     * @param deviceGroupId deviceGroupId
     * @return String
     */
    private static String getDeviceGroupNameById(String deviceGroupId) {
        // Starts as "" and is returned unchanged for a blank id, a null site or a
        // BusinessException; otherwise it holds the site's name.
        String name = "";
        if (StringUtil.isTrimStrEmpty(deviceGroupId)) {
            LOG.info("deviceGroupId is null");
            return name;
        }

        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(deviceGroupId);
            if (null != deviceResult) {
                name = deviceResult.getName();
            }
        } catch (BusinessException e) {
            LOG.error("[MgrVlanAlarmUtil] getDeviceGroupNameById has BusinessException!", e);
        }

        return name;
    }
}
