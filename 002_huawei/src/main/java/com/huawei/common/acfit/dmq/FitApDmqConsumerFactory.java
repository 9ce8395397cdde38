/*
 * Turns a message-queue record into a work task according to its topic. Device-manager auth
 * reports become a FitApReportConfigTask, and device-manager operation messages become one of five
 * device config tasks chosen by operation type. LSW FitAP notifications are read as XML and become
 * an LSWFitApReportTask. Null is returned for an unmatched topic, an unhandled operation type, or
 * a missing payload. Parse failures and builder validation failures are both rethrown as
 * BusinessException.
 */
package com.huawei.common.acfit.dmq;

import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.cfgservice.devicemgr.device.reg.plugin.fitap.model.FitApAuthReport.FitApAuthReportMsg;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceMgrOper;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq.NcfNotificationMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.common.acfit.dmq.DeviceAddConfigTask.DeviceAddConfigTaskBuilder;
import com.huawei.common.acfit.dmq.DeviceAddToGroupConfigTask.DeviceAddToGroupConfigTaskBuilder;
import com.huawei.common.acfit.dmq.DeviceDeleteConfigTask.DeviceDeleteConfigTaskBuilder;
import com.huawei.common.acfit.dmq.DeviceModifyConfigTask.DeviceModifyConfigTaskBuilder;
import com.huawei.common.acfit.dmq.DeviceRemoveGroupConfigTask.DeviceRemoveGroupConfigTaskBuilder;
import com.huawei.common.acfit.dmq.FitApReportConfigTask.FitApReportConfigTaskBuilder;
import com.huawei.common.acfit.dmq.LSWFitApReportTask.LSWFitApReportTaskBuilder;
import com.huawei.common.acfit.dmq.notify.LswFitApReportNotifyBean;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * 监听设备管理上发的设备事件
 *
 */
public class FitApDmqConsumerFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(FitApDmqConsumerFactory.class);

    // 设备管理上报设备信息topic
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";
    // 对接设备管理上报认证模式和认证结果topic
    private static final String DEVICE_MGR_FITAPREPORT_TOPIC = "topic_campus_devicemgr_fitapreport";

    /**
     * The third topic is written as a literal here and again as a case label in buildConfigTask,
     * so renaming it requires changing both places.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC, DEVICE_MGR_FITAPREPORT_TOPIC,
            "topic_campus_ncf_notification_lsw_fitap_report");
    }

    /**
     * 构建任务
     *
     * @param consumerRecord 监听到的消息
     * @return 任务对象
     * @throws BusinessException 业务异常
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            ConsumerWorkTask task = null;
            // The topic string selects the decoder; a topic not listed falls to default and yields
            // a null task.
            switch (consumerRecord.topic()) {
                case DEVICE_MGR_FITAPREPORT_TOPIC: {
                    FitApAuthReportMsg msg = FitApAuthReportMsg.parseFrom(consumerRecord.value());
                    task = buildFitApReportConfigTask(msg);
                    break;
                }
                case DEVICE_MGR_MESSAGE_TOPIC: {
                    DeviceMgrOper deviceMgrMsg = DeviceMgrOper.parseFrom(consumerRecord.value());
                    // A message without an operation type yields no task, so no device config work
                    // is scheduled for it.
                    if (null == deviceMgrMsg || null == deviceMgrMsg.getOperType()) {
                        return null;
                    }
                    LOGGER.debug("[FitApDmqConsumerFactory] buildConfigTask operType is {}",
                        deviceMgrMsg.getOperType());
                    // A ValidatorException thrown by a builder, for example removeFromGroup with
                    // an empty entity list, is converted by the second catch below.
                    task = buildDeviceMgrConfigTask(consumerRecord, deviceMgrMsg);
                    break;
                }
                case "topic_campus_ncf_notification_lsw_fitap_report":
                    NcfNotificationMsg notification = NcfNotificationMsg.parseFrom(consumerRecord.value());
                    // A null notification leaves task null, so the method returns null for this
                    // topic.
                    if (notification != null) {
                        // The notification text is parsed into a DOM document, and the logic
                        // session id travels with it in the bean.
                        LswFitApReportNotifyBean notificationBean =
                            new LswFitApReportNotifyBean(XmlUtil.readXmlToDocument(notification.getNotification()), notification.getLogicSessionId());
                        task = buildLSWFitApReportTask(notificationBean);
                    }
                    break;
                default:
                    break;
            }
            return task;
        } catch (SAXException | IOException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq");
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    /**
     * Dispatches on operation type. Four builders receive the entity list, while the delete
     * builder receives the whole consumer record. Any other operation type returns null.
     */
    private ConsumerWorkTask buildDeviceMgrConfigTask(IConsumerRecord<String, byte[]> consumerRecord,
        DeviceMgrOper deviceMgrMsg) throws ValidatorException {
        ConsumerWorkTask task = null;
        switch (deviceMgrMsg.getOperType()) {
            case add: {
                DeviceAddConfigTaskBuilder addBuilder = new DeviceAddConfigTaskBuilder();
                addBuilder.setDeviceOperEntityList(deviceMgrMsg.getDeviceOperEntityList());
                task = addBuilder.build();
                break;
            }
            case modify: {
                DeviceModifyConfigTaskBuilder modifyBuilder = new DeviceModifyConfigTaskBuilder();
                modifyBuilder.setDeviceOperEntityList(deviceMgrMsg.getDeviceOperEntityList());
                task = modifyBuilder.build();
                break;
            }
            case addToGroup: {
                DeviceAddToGroupConfigTaskBuilder add2GroupBuilder = new DeviceAddToGroupConfigTaskBuilder();
                add2GroupBuilder.setDeviceOperEntityList(deviceMgrMsg.getDeviceOperEntityList());
                task = add2GroupBuilder.build();
                break;
            }
            case delete: {
                // 设备删除
                DeviceDeleteConfigTaskBuilder deleteBuilder = new DeviceDeleteConfigTaskBuilder(consumerRecord);
                task = deleteBuilder.build();
                break;
            }
            case removeFromGroup: {
                DeviceRemoveGroupConfigTaskBuilder removefromGroupBuilder = new DeviceRemoveGroupConfigTaskBuilder();
                removefromGroupBuilder.setDeviceOperEntityList(deviceMgrMsg.getDeviceOperEntityList());
                task = removefromGroupBuilder.build();
                break;
            }
            default:
                break;
        }
        return task;
    }

    /**
     * 构建 AP上报模式/上报结果任务
     *
     * @param reportMsg 上报信息
     * @return ConsumerWorkTask
     * @throws ValidatorException ValidatorException
     */
    @ServiceMetric(metricName = "ListenFitApReportDmq")
    private ConsumerWorkTask buildFitApReportConfigTask(FitApAuthReportMsg reportMsg) throws ValidatorException {
        // Copies five report fields from the message. The builder rejects a blank acId or an empty
        // ESN or model list, while the AP id and name lists may be empty.
        FitApReportConfigTaskBuilder builder = new FitApReportConfigTaskBuilder();
        builder.setAcId(reportMsg.getAcId());
        builder.setFitApEsnList(reportMsg.getFitApEsnList());
        builder.setFitApModelList(reportMsg.getFitApModelList());
        builder.setFitApApIdList(reportMsg.getApIdList());
        builder.setFitApNameList(reportMsg.getFitApNameList());
        return builder.build();
    }

    /**
     * The LSW builder does no validation, so a null bean can reach the task, where work() then
     * does nothing.
     */
    private ConsumerWorkTask buildLSWFitApReportTask(LswFitApReportNotifyBean notification) throws ValidatorException {
        LOGGER.info("buildLSWFitApReportTask");
        LSWFitApReportTaskBuilder builder = new LSWFitApReportTaskBuilder();
        builder.setTempnotification(notification);
        return builder.build();
    }
}
