/*
 * Routes endpoint configuration messages by their source type. AUTO_MAC re-fetches the tenant's
 * endpoint management config into EndpointGroupUtil's local cache. IDENTIFY stores the message's
 * identify flag for the tenant directly. Any other source is only logged as an error.
 */
package com.huawei.campus.radius.endpoint.dmq;

import com.huawei.campus.endpointprofileservice.protocol.config.EndpointConfigMessage;
import com.huawei.campus.radius.endpoint.util.EndpointGroupUtil;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * config DMQ
 *
 */
@Component
public final class EndpointConfigDmqCallbackImpl implements DmqConsumerFactory.EndpointConfigDmqApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointConfigDmqCallbackImpl.class);

    @Override
    public void consumeDmq(EndpointConfigMessage.EndpointConfigMsg dmqMsg) {
        LOGGER.info("EndpointConfigMsg dmq : {}.", dmqMsg);
        EndpointConfigMessage.EndpointConfigType source = dmqMsg.getSource();

        if (EndpointConfigMessage.EndpointConfigType.AUTO_MAC.equals(source)) {
            LOGGER.info("Update Auto Mac flag: tenantId:{}, flag:{} ", dmqMsg.getTenantId(), dmqMsg.getIdentify());
            // Only the tenant ID is used here; the config is fetched again, and the identify value
            // in the message is just logged.
            EndpointGroupUtil.updateEndpointConfig(dmqMsg.getTenantId());
        } else if (EndpointConfigMessage.EndpointConfigType.IDENTIFY.equals(source)) {
            // The flag from the message overwrites the local cache entry without any remote
            // lookup.
            EndpointGroupUtil.setIdentifyEnable(dmqMsg.getTenantId(), dmqMsg.getIdentify());
            LOGGER.info("Update Identify flag: tenantId:{}, flag:{} ", dmqMsg.getTenantId(), dmqMsg.getIdentify());
        } else {
            LOGGER.error("Uknow source type:{}", source.name());
        }
    }
}
