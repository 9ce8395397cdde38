/*
 * Turns queue records into work tasks for three notification topics. buildConfigTask chooses by
 * the record's topic and parses the record bytes into an NcfNotificationMsg. It wraps that
 * message's XML text and logic session id in a NotificationBean, then passes it to the task
 * builder for that topic. getTopicList returns the same three topics that buildConfigTask handles.
 */
package com.huawei.lsw.lswinterface.notify;

import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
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
 * 通知消费者工厂
 */
public class LswinterfaceConsumerFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswinterfaceConsumerFactory.class);

    /**
     * 监听Topic
     */
    public static Collection<String> getTopicList() {
        // These names must match the switch cases in buildConfigTask; a topic listed here without
        // a case yields a null task.
        return Arrays.asList("topic_campus_ncf_notification_pnp_info_change",
                "topic_campus_ncf_notification_wireless_pnp_vlan",
                "topic_campus_ncf_notification_interface_shutdown");
    }

    /**
     * 构建消息任务列表
     *
     * @param consumerRecord 消息记录
     * @return 任务
     * @throws BusinessException 异常
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            // Every case follows the same three steps: parse, wrap and build. An unknown topic or
            // a null parse result returns null, so no task is produced.
            switch (consumerRecord.topic()) {
                case "topic_campus_ncf_notification_wireless_pnp_vlan":
                    NcfNotificationDmq.NcfNotificationMsg notification = NcfNotificationDmq.NcfNotificationMsg
                            .parseFrom(consumerRecord.value());
                    if (null != notification) {
                        NotificationBean notificationBean = getNotificationBean(notification);
                        return buildWirelessPnpVlanTask(notificationBean);
                    }
                    return null;

                case "topic_campus_ncf_notification_pnp_info_change":
                    NcfNotificationDmq.NcfNotificationMsg notificationMsg = NcfNotificationDmq.NcfNotificationMsg
                            .parseFrom(consumerRecord.value());
                    if (null != notificationMsg) {
                        NotificationBean notificationBean = getNotificationBean(notificationMsg);
                        return buildPnpChangeTaskTask(notificationBean);
                    }
                    return null;
                case "topic_campus_ncf_notification_interface_shutdown":
                    NcfNotificationDmq.NcfNotificationMsg interfaceShutdownNotification = NcfNotificationDmq.
                            NcfNotificationMsg.parseFrom(consumerRecord.value());
                    if (null != interfaceShutdownNotification) {
                        NotificationBean notificationBean = getNotificationBean(interfaceShutdownNotification);
                        return buildInterfaceShutdownTask(notificationBean);
                    }
                    return null;
                default:
                    return null;
            }
        } catch (SAXException | IOException | ValidatorException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq");
        }
    }

    /**
     * Parses the notification string as XML into a Document and copies the logic session id
     * unchanged.
     */
    private NotificationBean getNotificationBean(NcfNotificationDmq.NcfNotificationMsg notification)
            throws SAXException, IOException {
        return new NotificationBean(XmlUtil.readXmlToDocument(notification.getNotification()),
                notification.getLogicSessionId());
    }

    /**
     * Each build helper only sets the notification and builds; a ValidatorException from build
     * reaches the catch in buildConfigTask.
     */
    private ConsumerWorkTask buildWirelessPnpVlanTask(NotificationBean notificationBean) throws ValidatorException {
        LOGGER.info("buildWirelessPnpVlanTask");
        WirelessPnpVlanTask.WirelessPnpVlanTaskBuilder builder = new WirelessPnpVlanTask.
                WirelessPnpVlanTaskBuilder();
        builder.setTempnotification(notificationBean);
        return builder.build();
    }

    private ConsumerWorkTask buildPnpChangeTaskTask(NotificationBean notificationBean) throws ValidatorException {
        LOGGER.info("buildPnpChangeTaskTask");
        PnpChangeTask.PnpChangeTaskBuilder builder = new PnpChangeTask.PnpChangeTaskBuilder();
        builder.setTempnotification(notificationBean);
        return builder.build();
    }

    private ConsumerWorkTask buildInterfaceShutdownTask(NotificationBean notificationBean) throws ValidatorException {
        LOGGER.info("buildInterfaceShutdownTask");
        InterfaceShutdownTask.InterfaceShutdownTaskBuilder builder = new InterfaceShutdownTask.
                InterfaceShutdownTaskBuilder();
        builder.setTempnotification(notificationBean);
        return builder.build();
    }
}
