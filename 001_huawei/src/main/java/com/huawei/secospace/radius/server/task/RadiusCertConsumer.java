/*
 * Spring-managed consumer that clears the current EAP-TLS SSL context for each certificate message
 * it receives from the queue.
 */
package com.huawei.secospace.radius.server.task;

import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngineUtil;

import org.springframework.stereotype.Component;

@Component
public class RadiusCertConsumer implements DmqConsumerFactory.RadiusCertDmqApi {
    @Override
    public void consumeDmq(String dmqMessage) {
        EapTlsEngineUtil.clearCurrentSSLContext(dmqMessage);
    }
}
