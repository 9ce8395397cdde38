/*
 * Builds four message consumers and wires the fabric manager's topic handlers to them. The
 * constructor only creates the consumers. Handlers are registered and the DMQ consumers started in
 * subscribeMQConsumer, so that method must be called after construction. General config and
 * license tasks share one consumer. Device and stack events get a dedicated consumer with a larger
 * batch and a longer timeout, cloud tenant events get their own, and the link and port change
 * workers subscribe to the RHM consumer.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;
import com.huawei.campus.fabric.common.util.rhm.RhmConsumerFactory;
import com.huawei.campus.fabric.common.util.rhm.RhmMsgConsumer;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.LinkChgMsgWorker;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.PortChgMsgWorker;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MQMsgSubscriber {
    private static final Logger log = LoggerFactory.getLogger(MQMsgSubscriber.class);

    private final RhmMsgConsumer<String, String> rhmConsumer;

    private final DmqReliableConsumer<String, byte[]> commonConsumer;

    private final DmqReliableConsumer<String, byte[]> deviceConsumer;

    private final DmqReliableConsumer<String, byte[]> encryptionConsumer;

    public MQMsgSubscriber() {
        Properties customised = new Properties();
        // This max.poll.records override of 200 is passed only to the device consumer; the common
        // and encryption consumers are built without custom properties.
        customised.put("max.poll.records", FabricDMQConstants.MAX_POLL_RECORDS);
        // The common and encryption consumers get the timeout constant 5 * 1000 = 5000, ten times
        // smaller than the device consumer's 50 * 1000 = 50000.
        commonConsumer = DmqConsumerBuilder.build(new DmqConsumerProperties("fabric_common_consumer",
                FabricDMQConstants.DMQ_TIMEOUT_PROPERTIES));
        deviceConsumer = DmqConsumerBuilder.build(
            new DmqConsumerProperties("fabric_device_consumer", customised,
            FabricDMQConstants.DEVICE_DMQ_TIMEOUT_PROPERTIES));
        rhmConsumer = RhmConsumerFactory.buildRhmConsumer("campus_fabric_topo");
        encryptionConsumer = DmqConsumerBuilder.build(
            new DmqConsumerProperties("fabric_encryption_consumer", FabricDMQConstants.DMQ_TIMEOUT_PROPERTIES));
    }


    /**
     * On each DMQ consumer, every task is registered before that consumer's start call, so all of
     * its handlers are in place when it starts.
     */
    public void subscribeMQConsumer() {
        log.info("Start dmq start subscribe.");
        commonConsumer.register(new DeviceGroupMgrDmqConsumner());
        commonConsumer.register(new LicenseDeactiveDmqConsumer());
        commonConsumer.register(new LicenseExpireDmqConsumer());
        commonConsumer.register(new ResPoolTemplateDmqConsumer());
        commonConsumer.register(new AuthenProfileDmqConsumer());
        commonConsumer.register(new LanCfgDmqConsumer());
        commonConsumer.register(new GlobalFreeRuleDmqConsumer());
        commonConsumer.start();
        deviceConsumer.register(new DeviceMgrDmqConsumer());
        deviceConsumer.register(new StackMgrDmqConsumer());
        deviceConsumer.start();

        // The RHM consumer gets no start call here; subscribing the link and port change workers
        // is the only thing this method does with it.
        rhmConsumer.subscribe(new LinkChgMsgWorker());
        rhmConsumer.subscribe(new PortChgMsgWorker());
        encryptionConsumer.register(new CloudTenantDmqConsumer());
        encryptionConsumer.start();
    }
}
