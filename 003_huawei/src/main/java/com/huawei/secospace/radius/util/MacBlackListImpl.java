/*
 * Consumes endpoint-model queue messages about MAC addresses. For every message except delete and
 * unidentify operations, it clears the local endpoint cache entry for each listed MAC under the
 * message's tenant. When the message marks the endpoints as black, it then looks up the matching
 * portal MAC-first record ids in batches and removes those ids from the database DAO and then from
 * the cache DAO. The DAOs are fetched from BeanFactory on each call rather than held in fields.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.accesscommon.cbb.util.log.LogFormatter;
import com.huawei.campus.accesscommon.endpoint.service.EndpointMgrResServiceImpl;
import com.huawei.campus.common.util.algorithm.SplitUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.endpointprofileservice.protocol.macblacklist.EndpointModelDmq;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * EndpointModel消息队列订阅者
 *
 */
@Component
public class MacBlackListImpl implements DmqConsumerFactory.MacBlackListApi {
    private static final Logger log = LoggerFactory.getLogger(MacBlackListImpl.class);

    /**
     * Number of MACs handed to each id lookup query.
     */
    private static final int BATCH_SIZE = 100;

    @Override
    public void consumeDmq(EndpointModelDmq.EndpointModelMsg macBlackList) {
        if (macBlackList.getOperType().equals(EndpointModelDmq.EndpointModelMsg.OperationType.delete)
            || macBlackList.getOperType().equals(EndpointModelDmq.EndpointModelMsg.OperationType.unidentify)) {
            return;
        }
        for (int i = 0; i < macBlackList.getMacCount(); i++) {
            String mac = macBlackList.getMac(i);
            log.info("endPoint modify, terminalMac {}, isBlock {}", LogFormatter.anonymousStr(mac),
                macBlackList.getIsBlack());
            // Runs whether or not the message marks the MAC as black; only the portal record
            // removal below depends on that flag.
            EndpointMgrResServiceImpl.getInstance().clearEndpointLocalCache(macBlackList.getTenantId(), mac);
        }
        deletePortalMac(macBlackList);
    }

    private void deletePortalMac(EndpointModelDmq.EndpointModelMsg macBlackList) {
        if (!macBlackList.getIsBlack()) {
            return;
        }
        List<String> ids = getPortalMacIds(macBlackList);
        // The same id list is deleted from the persistent store first and then from the cache.
        BeanFactory.getBean(PortalMacFirstDaoImpl.class).deleteList(ids);
        BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).deleteList(ids);
    }

    private List<String> getPortalMacIds(EndpointModelDmq.EndpointModelMsg macBlackList) {
        List<String> result = new ArrayList<>();
        // Only the first getMacCount entries of the list are used. They are split into batches of
        // BATCH_SIZE, with an empty string given as the padding value, and the ids found for every
        // batch are merged into one list.
        List<List<String>> partList =
            SplitUtil.splitListWithPadding(macBlackList.getMacList().subList(0, macBlackList.getMacCount()),
                BATCH_SIZE, "");
        for (List<String> macList : partList) {
            result.addAll(BeanFactory.getBean(PortalMacFirstDaoImpl.class).
                    getIdsByTenantIdAndTerminalMacs(macBlackList.getTenantId(), macList));
        }
        log.info("terminalMac size = {}, portalMacId size = {}", macBlackList.getMacCount(), result.size());
        return result;
    }
}
