/*
 * Drops cached fabric device entries when switch interface configuration changes. Each payload is
 * parsed as a ConfigChangeMsg, and only a message that carries the LSW interfaces policy
 * identifier and at least one object id has an effect. For such a message, those object ids are
 * treated as device ids and removed through FabricDeviceCacheManager. getTopic ties the task to
 * the LAN config event topic.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanCfgDmqConsumer extends FabricBaseDmqTask {
    private static final Logger log = LoggerFactory.getLogger(LanCfgDmqConsumer.class);

    /**
     * Matched against the message's policy identifier by exact string equality, so a message with
     * any other identifier is ignored.
     */
    private static final String LSW_INTERFACE_POLICY_IDENTIFY =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    @Override
    protected void handle(byte[] data) throws IOException {
        ConfigChangeMsgDmq.ConfigChangeMsg configMsg = ConfigChangeMsgDmq.ConfigChangeMsg.parseFrom(data);
        // Both conditions must hold: an unrelated policy or an empty object id list leaves the
        // cache untouched and drops the message without logging.
        if (LSW_INTERFACE_POLICY_IDENTIFY.equals(configMsg.getPolicyIdentify())
            && !CollectionUtil.isCollectionEmpty(configMsg.getObjectIdListList())) {
            log.warn("Begin to process interface cfg change event of lsw dev {}.", configMsg.getObjectIdListList());
            List<String> deviceIds = configMsg.getObjectIdListList();
            FabricDeviceCacheManager.removeFabricDevCache(deviceIds);
        }
    }

    @Override
    public String getTopic() {
        return FabricDMQConstants.LAN_CFG_EVENT_TOPIC_NAME;
    }
}
