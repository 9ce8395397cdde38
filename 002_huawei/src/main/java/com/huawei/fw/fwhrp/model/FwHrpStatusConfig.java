/*
 * Turns a NETCONF reply Document into four HRP status strings: the local state, the peer state,
 * the peer ESN and the heartbeat state. The nested Builder finds the first data element under the
 * document root, then the first hrp-state element inside it, and copies the text of the first
 * matching leaf for each field. A null document, or a missing data or hrp-state element, makes
 * build return null. A missing leaf leaves only its field null. The constructor is private, so
 * objects come from Builder, but the public setters still allow later changes.
 */
package com.huawei.fw.fwhrp.model;

import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * HrpStatus业务模型
 *
 */
public final class FwHrpStatusConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpStatusConfig.class);
    private String hrpStatus;
    private String peerHrpStatus;
    private String peerEsn;
    private String heartBeatStatus;

    /**
     * Private, so normal code gets instances only through Builder.build, which fills the fields
     * through the setters.
     */
    private FwHrpStatusConfig() {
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
     * FwHrpStatusConfig里面的内部类，只负责建造FwHrpStatusConfig对象
     *
     */
    public static class Builder {
        /**
        *
        *@param hrpConfigDoc doc
        *@return FwHrpStatusConfig
        *
        */
        public FwHrpStatusConfig build(Document hrpConfigDoc) {
            // A null document gives null rather than an exception, so callers must check the
            // result before using it.
            if (null == hrpConfigDoc) {
                LOGGER.error("[FwHrpStatusDeviceOnlineListenerTask]convertDocToBusiness failed, hrpConfigDoc is null.");
                return null;
            }

            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask]resultDocument is {}", XmlUtil.toString(hrpConfigDoc));

            Element root = hrpConfigDoc.getDocumentElement();

            // The search starts at the document element, and only the first data match is used
            // later.
            Element[] dataElement = XmlOper.getElementsByName(root, FwHrpConstants.DOC_NODE_DATA);
            // validateElement rejects both a null array and an empty one, so either case ends the
            // build here.
            if (!validateElement(dataElement)) {
                LOGGER.error(
                        "[FwHrpStatusDeviceOnlineListenerTask]convertDocToBusiness can not get data node.");
                return null;
            }

            // 获取hrp节点数据
            Element[] stateElement =
                    XmlOper.getElementsByName(dataElement[0], FwHrpConstants.DOC_NODE_HRP_STATE);
            if (!validateElement(stateElement)) {
                LOGGER.error(
                        "[FwHrpStatusDeviceOnlineListenerTask]convertDocToBusiness can not get hrp-state node.");
                return null;
            }

            // All four leaf lookups are scoped to the first hrp-state element, so leaves outside
            // it are never read.
            Element[] hrpStatusElement = XmlOper.getElementsByName(stateElement[0], FwHrpConstants.DOC_NODE_HRP_STATUS);

            // The object is created only after both container checks pass, so from here on build
            // returns a non-null result even if no leaf is found.
            FwHrpStatusConfig fwHrpStatusConfig = new FwHrpStatusConfig();

            if (validateElement(hrpStatusElement)) {

                // getTextContent joins the text of the element and all its descendants; an element
                // with no text gives an empty string, not null.
                fwHrpStatusConfig.setHrpStatus(hrpStatusElement[0].getTextContent());
            }
            Element[] peerStatusElement = XmlOper.getElementsByName(stateElement[0], FwHrpConstants.DOC_NODE_PEER_STATUS);
            if (validateElement(peerStatusElement)) {
                fwHrpStatusConfig.setPeerHrpStatus(peerStatusElement[0].getTextContent());
            }

            Element[] peerEsnElement = XmlOper.getElementsByName(stateElement[0], FwHrpConstants.DOC_NODE_PEER_ESN);
            if (validateElement(peerEsnElement)) {
                fwHrpStatusConfig.setPeerEsn(peerEsnElement[0].getTextContent());
                LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask]The peerEsn is:{}",
                        fwHrpStatusConfig.getPeerEsn());
            } else {
                // A missing peer-esn is not treated as an error: it is only logged, and the
                // peerEsn field stays null.
                LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask]The peerEsn is null");
            }
            Element[] heartBeatStatusElement =
                    XmlOper.getElementsByName(stateElement[0], FwHrpConstants.DOC_NODE_HEARTBEAT_STATUS);
            if (validateElement(heartBeatStatusElement)) {
                fwHrpStatusConfig.setHeartBeatStatus(heartBeatStatusElement[0].getTextContent());
            }
            return fwHrpStatusConfig;
        }

        /**
         * Returns true only for a non-null array with at least one element; for example, a length
         * of 0 gives false and a length of 2 gives true.
         */
        private boolean validateElement(Element[] ele) {
            if (null == ele || ele.length == 0) {
                return false;
            }
            return true;
        }
    }
}
