/*
 * Takes a switch's AP serial-number report, which arrives as a parsed XML Document with its
 * NETCONF logic session ID, and processes it on a shared thread pool. The worker first resolves
 * the device from the session ID through IDeviceApi. It then reads each ap-instance's esn and
 * ap-id from the document and hands the ESN-to-ap-id map to ReplyToLswProcessTask for an
 * asynchronous acknowledgement. Finally it validates the ESNs, stores the AP records, deploys
 * configuration and raises an alarm. The singleton owns the pool, and each run keeps its parsed
 * lists and map local to that run.
 */
package com.huawei.common.acfit.dmq.notify;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * LswFitApReportProcessTask
 * 交换机fit上出入消息队列处理类
 */
public final class LswFitApReportProcessTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswFitApReportProcessTask.class);

    /**
     * Eager singleton, so the executor below is created once at class initialisation and shared by
     * every caller.
     */
    private static final LswFitApReportProcessTask INSTANCE = new LswFitApReportProcessTask();

    private final ExecutorService executor =
            ManagedExecutors.getInstance().getThreadPool("campus", "LswFitApReportNotifyTask");

    private LswFitApReportProcessTask() {
    }

    /**
     * get instance
     *
     * @return LswFitApReportProcessTask
     */
    public static LswFitApReportProcessTask getInstance() {
        return INSTANCE;
    }

    /**
     * 调用line-service接口获得设备
     * 下发确认报文
     * 校验AP并保存到数据库
     * 通知netconf部署
     */
    public void lswFitApReportProcessTask(LswFitApReportNotifyBean notifyBean) {
        // The caller returns right after submission and does not wait for the device lookup,
        // database writes or deployment.
        LswFitApReportProcessTask.LswFitApReportEventTask lswFitApReportEventTask =
                new LswFitApReportProcessTask.LswFitApReportEventTask(notifyBean);
        try {
            executor.execute(lswFitApReportEventTask);
        } catch (RejectedExecutionException e) {
            // A rejected task is only logged, so that report is dropped with no retry.
            LOGGER.error("[lswFitApReportProcessTask] LswFitApReportEventTask occurs an error.", e);
        }
    }

    /**
     * LswFitApReportEventTask
     *
     */
    public static final class LswFitApReportEventTask implements Runnable {
        private final LswFitApReportNotifyBean notificationBean;

        private LswFitApReportEventTask(LswFitApReportNotifyBean notifyBean) {
            this.notificationBean = notifyBean;
        }

        @Override
        public void run() {
            // 通过调用line-service接口获得设备
            DeviceEntity deviceInfo = null;
            // If the lookup throws, the task ends before any reply is sent or anything is saved.
            try {
                deviceInfo = getDeviceInfoByLinkId(notificationBean.getLogicSessionId());
            } catch (BusinessException e) {
                LOGGER.warn("fail to get deviceInfo by logicSessionId");
                return;
            }
            // A missing device or a device with a blank group ID stops the run here, so no reply,
            // save or deploy happens.
            if (deviceInfo == null || StringUtil.isTrimStrEmpty(deviceInfo.getDeviceGroupId())) {
                LOGGER.info("LswFitApReportProcessTask device is null or site is null");
                return;
            }
            LOGGER.info("lsw device esn is {}", deviceInfo.getEsn());
            // 解析上报的AP列表
            Document xmlContent = notificationBean.getDoc();
            LOGGER.info("[LswFitApReportEventTask]resultDocument is {}", XmlUtil.toString(xmlContent));
            // parseDocument fills these three collections in one pass. If a level of the expected
            // XML is absent, they stay empty and the steps below still run with empty input; the
            // reply task then returns early on the empty map.
            List<String> apEsnList = new ArrayList<>();
            List<ApInfoDto> apInfoDtoList = new ArrayList<>();
            Map<String, String> esnAndApIdMap = new HashMap<>();
            parseDocument(xmlContent, apEsnList, apInfoDtoList, esnAndApIdMap);
            // 下发报文，回复ap-id
            ReplyToLswProcessTask.getInstance()
                    .replyToLswProcessTask(notificationBean.getLogicSessionId(), esnAndApIdMap);
            // The reply is already queued on another pool at this point, so failures below do not
            // stop the acknowledgement to the switch.
            try {
                // 校验AP并保存到数据库
                Map<String, Integer> apEsnAndStatus = AcfitConfigUtil.validateFitAp(deviceInfo.getEsn(),
                        apEsnList, null);
                // Each DTO takes its status from the validation result keyed by ESN, so duplicate
                // ESNs in the report receive the same status.
                for (ApInfoDto apInfoDto : apInfoDtoList) {
                    apInfoDto.setIllegalStatus(apEsnAndStatus.get(apInfoDto.getEsn()));
                }
                // The order is save, then deploy, then check status, so judgeStatus sees the
                // device after this report's records and deployment.
                AcfitDbUtil.saveConfigToDb(deviceInfo, apInfoDtoList);
                // 通知netconf部署
                AcfitConfigUtil.deployAllConfig(deviceInfo);
                boolean isNormal = AcfitConfigUtil.judgeStatus(deviceInfo.getId());
                // The alarm call receives 0 when judgeStatus returns false and 1 when it returns
                // true.
                if (!isNormal) {
                    AcfitConfigUtil.doAlarm(deviceInfo, 0);
                } else {
                    AcfitConfigUtil.doAlarm(deviceInfo, 1);
                }
            } catch (ServiceException | FrameworkException e) {
                // Only these two exception types are caught; one thrown by an early step skips
                // every later step, so a failed save means no deploy and no alarm.
                LOGGER.error("[LswFitApReportEventTask]run have an exception ", e);
            }
        }

        /**
         * Descends from the root to the first up-report-ap-sn element, then to its first
         * ap-instances element, then collects every ap-instance under that. Additional matches at
         * the two upper levels are ignored. When a level is missing, the method logs and returns
         * with the output collections unchanged.
         */
        private void parseDocument(Document xmlContent, List<String> apEsnList, List<ApInfoDto> apInfoDtoList,
                                   Map<String, String> esnAndApIdMap) {
            Element root = xmlContent.getDocumentElement();
            Element[] upRePortApSnElements =
                    XmlOper.getElementsByName(root, LswFitApReportConstants.NODE_UP_REPORT_AP_SN);
            if (upRePortApSnElements.length == 0) {
                LOGGER.error("[LswFitApReportEventTask] can not get {} node.",
                        LswFitApReportConstants.NODE_UP_REPORT_AP_SN);
                return;
            }
            Element upRePortApSnElement = upRePortApSnElements[0];
            Element[] apInstancesElements =
                    XmlOper.getElementsByName(upRePortApSnElement, LswFitApReportConstants.NODE_AP_INSTANCES);
            if (apInstancesElements.length == 0) {
                LOGGER.error("[LswFitApReportEventTask] can not get {} node.",
                        LswFitApReportConstants.NODE_AP_INSTANCE);
                return;
            }
            Element apInstancesElement = apInstancesElements[0];
            Element[] apInstanceElements =
                    XmlOper.getElementsByName(apInstancesElement, LswFitApReportConstants.NODE_AP_INSTANCE);
            if (apInstanceElements.length == 0) {
                LOGGER.error("[LswFitApReportEventTask] can not get {} node.",
                        LswFitApReportConstants.NODE_AP_INSTANCE);
                return;
            }
            updateApEsnListAndApInfoList(apInstanceElements, apEsnList, apInfoDtoList, esnAndApIdMap);
        }

        /**
         * An instance is used only when it has exactly one ap-id element and exactly one esn
         * element; an instance with two esn elements, for example, is skipped entirely.
         */
        private void updateApEsnListAndApInfoList(Element[] apInstanceElements, List<String> apEsnList,
                                                  List<ApInfoDto> apInfoDtoList, Map<String, String> esnAndApIdMap) {
            for (Element apInstanceElement : apInstanceElements) {
                Element[] apIdElements =
                        XmlOper.getElementsByName(apInstanceElement, LswFitApReportConstants.NODE_AP_ID);
                if (apIdElements.length == 0 || apIdElements.length > 1) {
                    LOGGER.error("[LswFitApReportEventTask] can not get {} node or {} node > 1.",
                            LswFitApReportConstants.NODE_AP_ID, LswFitApReportConstants.NODE_AP_ID);
                    continue;
                }
                Element[] esnElements =
                        XmlOper.getElementsByName(apInstanceElement, LswFitApReportConstants.NODE_ESN);
                if (esnElements.length == 0 || esnElements.length > 1) {
                    LOGGER.error("[LswFitApReportEventTask] can not get {} node or {} node > 1.",
                            LswFitApReportConstants.NODE_ESN, LswFitApReportConstants.NODE_ESN);
                    continue;
                }
                String apId = apIdElements[0].getTextContent();
                String esn = esnElements[0].getTextContent();
                LOGGER.info("parseDocument esn={},apId={}", esn, apId);
                // An instance whose ESN is empty is dropped. An instance with ESN "A" and an empty
                // ap-id still goes into the ESN list and DTO list, so it is validated and saved
                // without an ap-id, but it is left out of the reply map.
                if (!StringUtil.isStringEmpty(esn)) {
                    apEsnList.add(esn);
                    ApInfoDto apInfoDto = new ApInfoDto();
                    if (!StringUtil.isStringEmpty(apId)) {
                        // The DTO holds the ap-id parsed as a number ("12" becomes 12), while the
                        // reply map keeps the original text.
                        apInfoDto.setApId(Integer.valueOf(apId));
                        // If two instances report the same ESN, the later ap-id replaces the
                        // earlier one in the map, but both DTOs remain in the list.
                        esnAndApIdMap.put(esn, apId);
                    }
                    apInfoDto.setEsn(esn);
                    apInfoDtoList.add(apInfoDto);
                }
            }
        }

        /**
         * Returns null without calling the service when the session ID is empty. Otherwise it
         * queries with a one-element list and returns null on a null, failed or empty result. When
         * several devices come back, only the first is used.
         */
        private DeviceEntity getDeviceInfoByLinkId(String logicLinkId) throws BusinessException {
            // 通过调用line-service接口获得设备
            if (StringUtil.isStringEmpty(logicLinkId)) {
                return null;
            }
            // 创建参数
            List<String> linkIdList = new ArrayList<>();
            linkIdList.add(logicLinkId);
            ServiceCommResult<List<DeviceEntity>> result =
                    IDeviceApi.getInstance().getDeviceByLogicLinkIds(linkIdList);
            if (result == null || !result.isSuccessful()
                    || CollectionUtil.isCollectionEmpty(result.getData())) {
                LOGGER.warn("getDeviceInfoByLinkId device is null.");
                return null;
            }
            List<DeviceEntity> deviceList = result.getData();
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                LOGGER.warn("getDeviceInfoByLinkId device list is empty.");
                return null;
            }
            return deviceList.get(0);
        }
    }
}
