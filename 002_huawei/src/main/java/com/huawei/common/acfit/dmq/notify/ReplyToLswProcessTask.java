/*
 * Sends the switch a NETCONF rpc acknowledging the ap-id assigned to each reported AP ESN.
 * LswFitApReportProcessTask calls replyToLswProcessTask with the session ID and the ESN-to-ap-id
 * map, and that method queues a ReplyToLswEventTask on this class's own pool. The task builds the
 * XML text from the fragments in LswFitApReportConstants, escaping each ESN and ap-id, and parses
 * it into a Document. It then stamps a fresh message-id on the document and sends it through
 * NetconfAdapterMgr on the given logic session. The device's response is only logged.
 */
package com.huawei.common.acfit.dmq.notify;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 回复确定信息到交换机
 */
public final class ReplyToLswProcessTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReplyToLswProcessTask.class);

    private static final ReplyToLswProcessTask INSTANCE = new ReplyToLswProcessTask();

    private final ExecutorService executor =
            ManagedExecutors.getInstance().getThreadPool("campus", "ReplyToLswTask");

    private ReplyToLswProcessTask() {
    }

    /**
     * get instance
     *
     * @return ReplyToLswProcessTask
     */
    public static ReplyToLswProcessTask getInstance() {
        return INSTANCE;
    }

    /**
     * The map is passed by reference and read later on a pool thread; the caller in
     * LswFitApReportProcessTask finishes filling it before this call and does not change it
     * afterwards. A rejected task is logged and that reply is not sent.
     */
    void replyToLswProcessTask(String logicSessionId, Map<String, String> esnAndApIdMap) {
        ReplyToLswEventTask replyToLswEventTask =
                new ReplyToLswProcessTask.ReplyToLswEventTask(logicSessionId, esnAndApIdMap);
        try {
            executor.execute(replyToLswEventTask);
        } catch (RejectedExecutionException e) {
            LOGGER.error("[replyToLswProcessTask] ReplyToLswtEventTask occurs an error.", e);
        }

    }

    /**
     * ReplyToLswEventTask
     */
    public static final class ReplyToLswEventTask implements Runnable {
        private final String logicLinkId;
        private final Map<String, String> esnAndApIdMap;

        private ReplyToLswEventTask(String logicSessionId, Map<String, String> esnAndApIdMap) {
            this.logicLinkId = logicSessionId;
            this.esnAndApIdMap = esnAndApIdMap;
        }

        /**
         * run
         */
        @Override
        public void run() {
            LOGGER.info("replyToLswDevice start,logicLinkId={},esnAndApIdMap={}",
                    logicLinkId, esnAndApIdMap);
            // Nothing is sent without a session ID or with an empty map, for example when no
            // reported instance had a non-empty ap-id.
            if (StringUtil.isStringEmpty(logicLinkId) || CollectionUtil.isMapEmpty(esnAndApIdMap)) {
                LOGGER.warn("replyToLswDevice logicLinkId or apSnFlag is null");
                return;
            }
            try {
                // 获取netconf服务并下发回复报文
                NetconfAdapterMgr netConfAdapterService =
                        InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
                // If the factory returns no NETCONF service, the reply is skipped and only an
                // error is logged.
                if (netConfAdapterService != null) {
                    Document config = createReplyDoc(esnAndApIdMap);
                    Rpc rpcRequest = new Rpc();
                    rpcRequest.setLogicSessionId(logicLinkId);
                    rpcRequest.setMessage(XmlUtil.toString(config));
                    LOGGER.info("message is {}", rpcRequest.getMessage());
                    // The timeout comes from the shared MSG_TIME_OUT constant rather than a
                    // per-call value.
                    rpcRequest.setTimeout(LswFitApReportConstants.MSG_TIME_OUT);
                    // The response text is logged but not inspected, so an error reply from the
                    // device shows up only in the log.
                    String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
                    LOGGER.info("resultDocStr is {}", resultDocStr);
                } else {
                    LOGGER.error("replyToLswDevice has Exception, get netConfAdapterService failed");
                }
            } catch (IOException | SAXException | FrameworkException e) {
                // Failures while building the document or obtaining the service end the task
                // without a retry.
                LOGGER.error("replyToLswDevice has Exception");
            } catch (ServiceException e) {
                LOGGER.error("netconfRpc has Exception", e);
            }
        }

        /**
         * The XML text from buildXmlForApId is parsed into a DOM, so the text must be well-formed;
         * escaping the ESN and ap-id keeps values such as "a<b" from breaking the parse. The
         * message-id attribute still holds the literal "%s" from REPLY_HEAD until setAttribute
         * replaces it with "DEVICECONFIG_" plus a new UUID, giving each reply its own ID.
         */
        private static Document createReplyDoc(Map<String, String> esnAndApIdMap)
                throws SAXException, IOException {
            // 构建文档
            Document replyDocument = XmlUtil.readXmlToDocument(buildXmlForApId(esnAndApIdMap));
            Element rpcRoot = replyDocument.getDocumentElement();
            rpcRoot.setAttribute(LswFitApReportConstants.MESSAGEID,
                    "DEVICECONFIG_" + UUIDUtil.generateUuid());
            return XmlUtil.createDocumentCopy(replyDocument);
        }

        private static String buildXmlForApId(Map<String, String> esnAndApIdMap) {
            StringBuilder rpcPackage = new StringBuilder();
            StringBuilder body = new StringBuilder();
            // A map {"ESN1" -> "3"} yields
            // "<ap-instance><esn>ESN1</esn><ap-id>3</ap-id></ap-instance>" between REPLY_HEAD and
            // REPLY_END. The element order follows the map's iteration order, which a HashMap does
            // not fix.
            for (Map.Entry<String, String> entry : esnAndApIdMap.entrySet()) {
                body.append(LswFitApReportConstants.APINSTANCE_HEAD).append(escapeXml(entry.getKey()))
                        .append(LswFitApReportConstants.APINSTANCE_MIDDLE).append(escapeXml(entry.getValue()))
                        .append(LswFitApReportConstants.APINSTANCE_END);
            }
            rpcPackage.append(LswFitApReportConstants.REPLY_HEAD)
                    .append(body)
                    .append(LswFitApReportConstants.REPLY_END);
            return rpcPackage.toString();
        }

        // 转义XML文本中的特殊字符
        private static String escapeXml(String text) {
            // A null value is returned as is, and StringBuilder.append then writes it as the text
            // "null".
            if (text == null) {
                return null;
            }
            // "&" is replaced first so the ampersands added by the later replacements are not
            // escaped twice. For example, "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as is,
            // which is enough for element text.
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
