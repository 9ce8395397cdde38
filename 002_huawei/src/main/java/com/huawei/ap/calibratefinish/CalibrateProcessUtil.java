/*
 * Turns radio calibration finish notifications into CalibradeFinishBussiness records.
 * converMsgToNotify parses each queued message's XML text into a NotificationBean.
 * parseCalibrateInfo then walks that bean's document from the calibrate-finish node to its
 * progress value and its ap-instance nodes. It hands each ap-instance to getCalibradeApInstance,
 * which reads the ESN and passes every radio-info node to parseCelibrateRadioInfo. The one
 * progress string read from the document is shared by every AP record built from it. The class
 * keeps no state apart from its logger.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 射频校准结果处理
 *
 */
public final class CalibrateProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateProcessUtil.class);

    /**
     * Compared as text with the progress value, so only the exact string "100" stamps a finish
     * time. A value such as "99" gets none.
     */
    private static final String PROGRESS = "100";

    private CalibrateProcessUtil() {
    }

    /**
     * parseCalibrateInfo
     *
     * @param notificationBean notificationBean
     * @param noNeedCalibrateDevice noNeedCalibrateDevice
     * @return CalibradeFinishBussiness list
     */
    static List<CalibradeFinishBussiness> parseCalibrateInfo(NotificationBean notificationBean, Set<String> noNeedCalibrateDevice) {
        // Any missing structural node, or any AP instance that fails, makes the whole call return
        // null rather than a partial list.
        Document xmlContent = notificationBean.getDoc();
        if (null == xmlContent) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] xmlContent is null.");
            return null;
        }
        Element root = xmlContent.getDocumentElement();

        Element[] dataElement = XmlOper.getElementsByName(root, "calibrate-finish");
        // isEmpty treats both a null result and a zero-length array as missing.
        if (isEmpty(dataElement)) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] can not get calibrate-finish node.");
            return null;
        }

        // Only the first calibrate-finish node is read, and only its first progress node. Extra
        // nodes are ignored.
        Element calibrateElement = dataElement[0];

        Element[] progressElem = XmlOper.getElementsByName(calibrateElement, "progress");
        if (isEmpty(progressElem)) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] can not get progressElem node.");
            return null;
        }
        // The text is not checked here. getCalibradeApInstance parses it with Integer.parseInt,
        // which throws NumberFormatException for text such as "" or "50%".
        String process = progressElem[0].getTextContent();

        LOGGER.info("[CalibrateProcessBatchServiceImpl] calibrateFinish process is {}", process);

        Element[] apInstanceElem = XmlOper.getElementsByName(calibrateElement, "ap-instance");
        if (isEmpty(apInstanceElem)) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] can not get apInstance node.");
            return null;
        }

        List<CalibradeFinishBussiness> calibradeFinishBussinesses = new ArrayList<>();
        // A single AP instance with no esn node, or a calibrated device with no radio-info, makes
        // the method return null for the whole notification.
        for (Element apInsElem : apInstanceElem) {
            CalibradeFinishBussinessBuilder builder = getCalibradeApInstance(process, apInsElem, noNeedCalibrateDevice);
            if (null == builder) {
                LOGGER.error("[CalibrateProcessBatchServiceImpl] getCalibradeApInstance return null.");
                return null;
            }
            // Devices listed in noNeedCalibrateDevice come back with no ESN set, so they are
            // dropped here. With instances A and B where B is listed, the result holds only A.
            if (!StringUtil.isStringEmpty(builder.getEsn())) {
                calibradeFinishBussinesses.add(builder.build());
            }
        }
        return calibradeFinishBussinesses;
    }

    private static boolean isEmpty(Element[] dataElement) {
        return (null == dataElement) || (0 == dataElement.length);
    }

    /**
     * Builds one AP record. It returns null when the esn node is missing, or when a device that
     * needs calibration has no radio-info.
     */
    private static CalibradeFinishBussinessBuilder getCalibradeApInstance(String process, Element apInsElem,
        Set<String> noNeedCalibrateDevice) {
        CalibradeFinishBussinessBuilder builder = new CalibradeFinishBussinessBuilder();
        // Parsed before the ESN check, so a non-numeric progress value throws even for a device
        // that would be skipped.
        builder.setProgress(Integer.parseInt(process));

        if (PROGRESS.equals(process)) {
            // Uses the current time as the finish time. This happens only when progress reads
            // exactly "100".
            builder.setFinishTime(TokenHelper.getLocalDate(null, null, null, new Date().getTime()));
        }

        Element[] esnElem = XmlOper.getElementsByName(apInsElem, "esn");
        if (isEmpty(esnElem)) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] can not get esn node.");
            return null;
        }
        String esn = esnElem[0].getTextContent();
        // A skipped device still gets progress and finish time but no ESN or radio info, which is
        // how parseCalibrateInfo recognises it.
        if (noNeedCalibrateDevice.contains(esn)) {
            return builder;
        }

        LOGGER.info("[CalibrateProcessBatchServiceImpl] calibrateFinish esn is {}.", esn);
        builder.setEsn(esn);

        Element[] radioInfoElem = XmlOper.getElementsByName(apInsElem, "radio-info");
        if (isEmpty(radioInfoElem)) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl] can not get radioInfo node.");
            return null;
        }
        // Logs the text of the first radio-info node and, if one exists, the second. Any further
        // radios are not logged.
        LOGGER.debug("[CalibrateProcessBatchServiceImpl] calibrateFinish radioInfo is {} {}.", radioInfoElem[0].getTextContent(),
            (radioInfoElem.length > 1) ? radioInfoElem[1].getTextContent() : null);

        List<RadioInfo> radioInfo = new ArrayList<>();
        // Each radio-info node becomes one RadioInfo, kept in document order.
        for (Element currentRadioInfoElem : radioInfoElem) {
            RadioInfoBuilder infoBuilder = parseCelibrateRadioInfo(currentRadioInfoElem);
            radioInfo.add(infoBuilder.build());
        }
        builder.setRadioInfo(radioInfo);
        return builder;
    }

    /**
     * 获取各个radio信息
     *
     * @param currentRadioInfoElem Element
     * @return RadioInfoBuilder
     */
    private static RadioInfoBuilder parseCelibrateRadioInfo(Element currentRadioInfoElem) {
        RadioInfoBuilder infoBuilder = new RadioInfoBuilder();

        // radio-id, bandwidth, channel and eirp are read from the first matching node with no
        // presence check. redundancy, frequency and work-mode below are set only when present.
        Element[] radioIdElem = XmlOper.getElementsByName(currentRadioInfoElem, "radio-id");
        String radioId = radioIdElem[0].getTextContent();
        infoBuilder.setRadioId(radioId);

        Element[] bandwidthElem = XmlOper.getElementsByName(currentRadioInfoElem, "bandwidth");
        String bandwidth = bandwidthElem[0].getTextContent();
        infoBuilder.setBandwidth(bandwidth);

        Element[] channelElem = XmlOper.getElementsByName(currentRadioInfoElem, "channel");
        String channel = channelElem[0].getTextContent();
        infoBuilder.setChannel(channel);

        Element[] eirpElem = XmlOper.getElementsByName(currentRadioInfoElem, "eirp");
        String erip = eirpElem[0].getTextContent();
        infoBuilder.setEirp(erip);

        Element[] redundancyElem = XmlOper.getElementsByName(currentRadioInfoElem, "redundancy");
        if (0 != redundancyElem.length && null != redundancyElem[0]) {
            // Boolean.valueOf gives true only for "true", in any letter case. Any other text,
            // including "1" or "yes", gives false.
            boolean redundancy = Boolean.valueOf(redundancyElem[0].getTextContent());
            infoBuilder.setRedundancy(redundancy);
        }

        Element[] frequencyElem = XmlOper.getElementsByName(currentRadioInfoElem, "frequency");
        if (0 != frequencyElem.length && null != frequencyElem[0]) {
            String frequency = frequencyElem[0].getTextContent();
            infoBuilder.setFrequency(frequency);
        }

        Element[] workModeElem = XmlOper.getElementsByName(currentRadioInfoElem, "work-mode");
        if (0 != workModeElem.length && null != workModeElem[0]) {
            String workMode = workModeElem[0].getTextContent();
            infoBuilder.setWorkMode(workMode);
        }
        return infoBuilder;
    }

    /**
     * Each message's notification text is parsed into a DOM document and paired with its logic
     * session ID, keeping input order. A message that fails to parse is logged and skipped, so the
     * output can be shorter than the input.
     */
    static List<NotificationBean> converMsgToNotify(List<NcfNotificationDmq.NcfNotificationMsg> tempNotifyList) {
        List<NotificationBean> tempList = new ArrayList<>();
        for (NcfNotificationDmq.NcfNotificationMsg notification : tempNotifyList) {
            try {
                NotificationBean notificationBean = new NotificationBean(XmlUtil.readXmlToDocument(notification.getNotification()),
                    notification.getLogicSessionId());
                tempList.add(notificationBean);

            } catch (SAXException e) {
                LOGGER.error("NcfNotificationDmqMsgConsumer readXmlToDocument failed, SAXException.", e);
            } catch (IOException e) {
                LOGGER.error("NcfNotificationDmqMsgConsumer readXmlToDocument failed, IOException.");
            }
        }
        return tempList;
    }
}
