/*
 * Receives access-configuration data-change messages and passes each one to the handler that
 * AccessCfgDmqFactory holds for the message's type value. A message whose type has no handler is
 * logged as an error and dropped.
 */
package com.huawei.secospace.component.policycenter.dmq;

import com.huawei.campus.accesscfgservice.datachange.model.dmq.AccesscfgDataChangeDmq;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 接入配置消息队列实现类
 */
@Component
public class AccessCfgDmqImpl implements DmqConsumerFactory.AccessCfgDmqApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessCfgDmqImpl.class);

    @Override
    public void consumeDmq(AccesscfgDataChangeDmq.AccesscfgDataChangeMsg accesscfgData) {
        LOGGER.info("accessCfgDmq type = {}, tenantId = {}", accesscfgData.getTypeValue(), accesscfgData.getTenantId());
        // Only type 0 is registered, mapped to AuthRuleDmqConsumer, so any other type value yields
        // null here.
        IAccessCfgDmq accessCfgDmq = AccessCfgDmqFactory.getInstance().getAccessCfgDmq(accesscfgData.getTypeValue());
        if (accessCfgDmq == null) {
            LOGGER.error("failed to get accessCfgDmq");
            return;
        }
        // The handler's return value is discarded.
        accessCfgDmq.dealAccessCfgDataDmq(accesscfgData);
    }
}
