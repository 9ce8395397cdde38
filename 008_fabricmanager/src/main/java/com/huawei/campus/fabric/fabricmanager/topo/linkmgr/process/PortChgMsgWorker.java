/*
 * Subscribes to inventory network resource messages, extracts the ids of devices whose resources
 * changed, and evicts those devices from the fabric device cache. Blank messages and messages
 * naming no device are ignored, and nothing besides the cache is touched.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process;

import com.huawei.campus.fabric.common.util.rhm.api.ConsumerBaseWorker;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.PortRhmParser;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortChgMsgWorker
 *
 */
public class PortChgMsgWorker extends ConsumerBaseWorker<String> {
    /**
     * logger
     */
    private static final Logger log = LoggerFactory.getLogger(PortChgMsgWorker.class);

    private static final String TOPIC_NAME = "Inventory_data_NetworkResource";

    public PortChgMsgWorker() {
        super(TOPIC_NAME);
    }

    /**
     * consumerMsg
     *
     * @param msg portchgmsg
     * @throws BaseException baseexception
     */
    @Override
    public void consumerMsg(String msg) throws BaseException {
        // The raw message is logged before the blank check, so empty messages are logged too.
        log.debug("consumerMsg msg is {}", msg);
        if (StringUtil.isTrimStrEmpty(msg)) {
            return;
        }

        // RHM服务消息解析
        Set<String> changedDevIds = PortRhmParser.getChangedDevs(msg);
        if (CollectionUtil.isCollectionEmpty(changedDevIds)) {
            return;
        }

        log.info("changedDevIds are {}", changedDevIds);
        // All changed ids from one message are evicted in a single call.
        FabricDeviceCacheManager.removeFabricDevCache(changedDevIds);
    }
}
