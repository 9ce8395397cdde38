/*
 * Builds the same four HRP status fields as FwHrpStatusConfig, but from a pushed switch-alarm
 * notification instead of a polled reply. Builder.build takes the Document held in a
 * FwNotificationBean and finds the first hrp-state-event element under the root, without a data
 * wrapper. It then copies the text of the first hrp-status, peer-status, peer-esn and
 * heartbeat-status found there. When no event element is found, build returns null. Missing leaves
 * only leave their fields null.
 */
package com.huawei.fw.fwhrp.model;

import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.fw.fwhrp.notifyinfo.FwNotificationBean;
import com.huawei.fw.fwhrp.notifyinfo.HrpStateEventConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * HrpStatus业务模型
 *
 */
public final class HrpStateEventConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(HrpStateEventConfig.class);
    private String hrpStatus;
    private String peerHrpStatus;
    private String peerEsn;
    private String heartBeatStatus;

    /**
     * Private, so instances come from Builder.build, which fills the fields through the public
     * setters.
     */
    private HrpStateEventConfig() {
    }

    /**
     * 获取当前状态
     *
     * @return String hrpStatus
     */
    public String getHrpStatus() {
        return hrpStatus;
    }

    /**
     * 获取对等状态
     *
     * @return String peerHrpStatus
     */
    public String getPeerHrpStatus() {
        return peerHrpStatus;
    }

    /**
     * getPeerEsn
     *
     * @return String peerEsn
     */
    public String getPeerEsn() {
        return peerEsn;
    }

    /**
     * getHeartBeatStatus
     *
     * @return String heartBeatStatus
     */
    public String getHeartBeatStatus() {
        return heartBeatStatus;
    }

    /**
     * setHrpStatus
     *
     * @param hrpStatus hrpStatus
     */
    public void setHrpStatus(String hrpStatus) {
        this.hrpStatus = hrpStatus;
    }

    /**
     * setPeerHrpStatus
     *
     * @param peerHrpStatus peerHrpStatus
     */
    public void setPeerHrpStatus(String peerHrpStatus) {
        this.peerHrpStatus = peerHrpStatus;
    }

    /**
     * setPeerEsn
     *
     * @param peerEsn peerEsn
     */
    public void setPeerEsn(String peerEsn) {
        this.peerEsn = peerEsn;
    }

    /**
     * setHeartBeatStatus
     *
     * @param heartBeatStatus heartBeatStatus
     */
    public void setHeartBeatStatus(String heartBeatStatus) {
        this.heartBeatStatus = heartBeatStatus;
    }

/**
     * HrpStateEventConfig里面的内部类，只负责建造HrpStateEventConfig对象
     *
     */
    public static class Builder {
        /**
        *
        *@param notificationBean doc
        *@return HrpStateEventConfig
        *
        */
        public HrpStateEventConfig build(FwNotificationBean notificationBean) {
            // Only the document is read here; the bean's logic session id plays no part in the
            // result. Both the bean and its document are dereferenced directly, so neither may be
            // null.
            Document xmlContent = notificationBean.getDoc();
            LOGGER.info("[FW hrp state event taskThread]resultDocument is {}", XmlUtil.toString(xmlContent));
            Element root = xmlContent.getDocumentElement();

            // The element name comes from HrpStateEventConstants, not FwHrpConstants. The search
            // starts at the root, because notifications carry no data wrapper.
            Element[] dataElement = XmlOper.getElementsByName(root, HrpStateEventConstants.DOC_NODE_HRP_STATE_EVENT);
            // An empty result means the notification holds no event node, and the caller gets
            // null.
            if (dataElement.length==0) {
                LOGGER.error(
                        "[FW hrp state event taskThread] can not get hrp state event node.");
                return null;
            }


            // Only the first event element is read; any further hrp-state-event elements in the
            // same notification are ignored.
            Element stateElement = dataElement[0];


            // From here on the result is non-null, even if every leaf is missing and all four
            // fields stay null.
            HrpStateEventConfig fwHrpStatusConfig = new HrpStateEventConfig();
            Element[] hrpStatusElement = XmlOper.getElementsByName(stateElement, HrpStateEventConstants.DOC_NODE_HRP_STATUS);
            if (validateElement(hrpStatusElement)) {

                fwHrpStatusConfig.setHrpStatus(hrpStatusElement[0].getTextContent());
            }
            Element[] peerStatusElement = XmlOper.getElementsByName(stateElement, HrpStateEventConstants.DOC_NODE_PEER_STATUS);
            if (validateElement(peerStatusElement)) {
                fwHrpStatusConfig.setPeerHrpStatus(peerStatusElement[0].getTextContent());
            }

            Element[] peerEsnElement = XmlOper.getElementsByName(stateElement, HrpStateEventConstants.DOC_NODE_PEER_ESN);
            if (validateElement(peerEsnElement)) {
                fwHrpStatusConfig.setPeerEsn(peerEsnElement[0].getTextContent());
                LOGGER.info("[FW hrp state event taskThread]The peerEsn is:{}",
                        fwHrpStatusConfig.getPeerEsn());
            } else {
                // A missing peer-esn is logged at info level and does not stop the build.
                LOGGER.info("[FW hrp state event taskThread]The peerEsn is null");
            }
            Element[] heartBeatStatusElement =
                    XmlOper.getElementsByName(stateElement, HrpStateEventConstants.DOC_NODE_HEARTBEAT_STATUS);
            if (validateElement(heartBeatStatusElement)) {
                fwHrpStatusConfig.setHeartBeatStatus(heartBeatStatusElement[0].getTextContent());
            }
            return fwHrpStatusConfig;
        }

        /**
         * Returns false for a null array or an empty one. Any array with at least one element
         * counts as valid.
         */
        private static boolean validateElement(Element[] ele) {
            if (null == ele || ele.length == 0) {
                return false;
            }
            return true;
        }
    }
}
