/*
 * Takes batches of message-queue records from the switch-alarm notification topic and passes each
 * one on for HRP state handling. Each non-null payload is decoded as an NcfNotificationMsg
 * protobuf. Its notification XML is parsed into a Document, wrapped with the logic session id in a
 * FwNotificationBean, and handed to the HrpStateEventProcessTask singleton. process returns true
 * for an empty batch or a full run, and false when XML parsing throws.
 */
package com.huawei.fw.fwhrp.notifyinfo;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.common.commonclient.mq.IDataProcessTask;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * 监听HRP倒换告警
 *
 */
public class FwNcfNotificationDmqMsgConsumer implements IDataProcessTask<String, byte[]> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwNcfNotificationDmqMsgConsumer.class);

    @Override
    public boolean process(List<IConsumerRecord<String, byte[]>> records) {
        // A null or empty batch counts as processed, so true is returned without any work.
        if (CollectionUtil.isCollectionEmpty(records)) {
            return true;
        }
        try {
            handlerRecords(records);
        } catch (SAXException | IOException e) {
            LOGGER.error("process dmq with exception");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAsyn() {
        return false;
    }

    @Override
    public String getTopic() {
        // This literal equals HrpStateEventConstants.HRP_TOPIC but is not taken from it, so a
        // change to one is not seen by the other.
        return "topic_campus_ncf_notification_switch_alarm";
    }

    private void handlerRecords(List<IConsumerRecord<String, byte[]>> records) throws SAXException, IOException {
        for (IConsumerRecord<String, byte[]> record : records) {
            // Records with no payload are skipped without logging.
            if (null == record.value()) {
                continue;
            }
            NcfNotificationDmq.NcfNotificationMsg msg = null;
            try {
                msg = NcfNotificationDmq.NcfNotificationMsg.parseFrom(record.value());
            } catch (InvalidProtocolBufferException e) {
                LOGGER.error("Notification distribute exception.", e);
            }
            if (null != msg) {
                // readXmlToDocument may throw SAXException or IOException, which propagate to
                // process and stop the batch.
                FwNotificationBean notificationBean = new FwNotificationBean(XmlUtil.readXmlToDocument(msg.getNotification()),msg.getLogicSessionId());
                HrpStateEventProcessTask.getInstance().hrpStateEventNotificationProcessTask(notificationBean);
            }
        }
    }

}
