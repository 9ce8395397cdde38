/*
 * Subscribes to link change messages on a fixed topic and parses each non-blank message into link
 * records. Any non-empty result goes to LinkChgHandler, which queues a task for each link that has
 * a service reference. Blank messages and messages that yield no links are ignored.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process;

import com.huawei.campus.fabric.common.util.rhm.api.ConsumerBaseWorker;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkRhmParser;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LinkChgMsgWorker
 *
 */
public class LinkChgMsgWorker extends ConsumerBaseWorker<String> {
    /**
     * logger
     */
    private static final Logger log = LoggerFactory.getLogger(LinkChgMsgWorker.class);

    private static final String TOPIC_NAME = "InvUnionInterfaceService_mes";

    /**
     * LinkChgMsgWorker constructor
     */
    public LinkChgMsgWorker() {
        super(TOPIC_NAME);
    }

    /**
     * consumerMsg
     *
     * @param msg linkchgmsg
     * @throws BaseException baseexception
     */
    @Override
    public void consumerMsg(String msg) throws BaseException {
        // Whitespace-only messages are dropped before parsing.
        if (StringUtil.isTrimStrEmpty(msg)) {
            return;
        }

        // RHM服务消息解析
        List<LinkRhmParser.LinkInfo> linkChgMsg = LinkRhmParser.parseLinkChgMsg(msg);
        if (CollectionUtil.isCollectionEmpty(linkChgMsg)) {
            return;
        }

        // 链路变化统一处理
        LinkChgHandler.getInstance().processLinkChgMsg(linkChgMsg);
    }
}
