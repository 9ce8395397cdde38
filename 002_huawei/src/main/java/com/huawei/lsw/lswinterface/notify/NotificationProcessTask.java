/*
 * Runs pnp-related notifications on a shared thread pool: each public entry point wraps a
 * NotificationBean in a Runnable and hands it to one static executor, logging and dropping the
 * task if the pool rejects it. Each task reads the bean's XML document and uses its logic session
 * id to look up the device through IDeviceApi. The pnp-info-change task takes the first uplink
 * name and passes the device to LswConfigReviseCallback with that name as its only upstream
 * interface. The interface-pnp task builds a map from interface name to link type and wireless
 * VLAN id. It clears the map if any interface slot is missing from the device's stack members, and
 * writes whatever remains through NotificationDbUtil.
 */
package com.huawei.lsw.lswinterface.notify;

import static com.huawei.lsw.lswinterface.notify.NotificationConstants.INTERFACE_LINK_TYPE;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.INTERFACE_NAME;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.INTERFACE_PNP;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.INTERFACE_PNPS;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.INTERFACE_PNP_NOTIFICATION;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.LINK_TYPE_ACCESS;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.LINK_TYPE_HYBRID;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.NODE_NAME;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.NODE_PNP_INFO_CHANGE;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.NODE_UPLINK;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.NODE_UPLINKS;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.RESET_FROM_PNP;
import static com.huawei.lsw.lswinterface.notify.NotificationConstants.WIRELESS_VLAN_ID;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.LswConfigReviseCallback;
import com.huawei.lsw.lswinterface.model.InterfacePnpNode;
import com.huawei.lsw.lswinterface.notify.util.NotificationDbUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * pnp相关通知消息的异步处理
 *
 */
public final class NotificationProcessTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(NotificationProcessTask.class);

    /**
     * 单例对象
     */
    private static final NotificationProcessTask INSTANCE = new NotificationProcessTask();

    /**
     * Number of trailing characters read as a slot number; slots of one or two digits are
     * recognised.
     */
    private static final int SLOT_MAX_LEGTH = 2;

    /**
     * 线程池线程数
     */
    private static final int POOLSIZE = 16;

    /**
     * 线程池对象
     */
    private static ExecutorService executor;

    // 初始化线程池
    static {
        // Taken from the managed pool registry when the class loads; every task from all three
        // entry points shares this executor.
        executor = ManagedExecutors.getInstance().getThreadPool("campus", "PnpInfoChangeNotifyTask");
        if (executor == null) {
            LOGGER.warn("get ThreadPool for NotificationProcessTask failed, use default thread");
            // Fallback when the named pool is not available: a plain fixed pool of POOLSIZE (16)
            // threads.
            executor = Executors.newFixedThreadPool(POOLSIZE);
        }
    }

    /**
     * 获取当前对象实例
     *
     * @return 当前NotificationProcessTask对象
     */
    public static NotificationProcessTask getInstance() {
        return INSTANCE;
    }

    /**
     * pnp信息变更消息通知任务
     *
     * @param bean bean 通知
     */
    public void pnpInfoChangeProcessTask(NotificationBean bean) {
        // Work runs on a pool thread; this call returns once the task is queued, so callers see no
        // parsing or device errors.
        PnpInfoChangeEventTask task = new PnpInfoChangeEventTask(bean);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // A rejected task is only logged, so the notification is lost rather than retried.
            LOGGER.error("[PnpInfoChangeProcessTask] PnpInfoChangeEventTask occurs an error." , e);
        }
    }

    /**
     * interface-pnp信息变更消息通知任务
     *
     * @param bean bean
     */
    public void lswPnpVlanChangeProcessTask(NotificationBean bean) {
        LOGGER.info("[PnpInfoChangeProcessTask]lswPnpVlanChangeProcessTask begin");
        InterfacePnpInfoChangeEventTask task = new InterfacePnpInfoChangeEventTask(bean);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("[lswPnpVlanChangeProcessTask]lswPnpVlanChangeProcessTask occurs an error.", e);
        }
    }

    /**
     * interface-shutdown信息变更消息通知任务
     *
     * @param bean bean
     */
    public void lswInterfaceShutdownProcessTask(NotificationBean bean) {
        LOGGER.info("lswInterfaceShutdownProcessTask begin");
        InterfaceShutdownProcessTask task = new InterfaceShutdownProcessTask(bean);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("lswInterfaceShutdownProcessTask occurs an error.", e);
        }
    }

    /**
     * pnp信息变更通知事件处理
     */
    public static final class PnpInfoChangeEventTask implements Runnable {
        /**
         * Bean set once at construction; the task reads its logic session id and its XML document.
         */
        private final NotificationBean notificationBean;

        private PnpInfoChangeEventTask(NotificationBean bean) {
            this.notificationBean = bean;
        }

        /**
         * PnpInfoChangeEventTask 任务处理
         */
        @Override
        public void run() {
            LOGGER.info("[PnpInfoChangeEventTask]run is start.");
            DeviceEntity deviceInfo = null;
            try {
                // A lookup failure and a missing device both leave deviceInfo null and end the
                // task before the body is parsed.
                deviceInfo = getDeviceInfoByLinkId(notificationBean.getLogicSessionId());
            } catch (BusinessException e) {
                LOGGER.error("fail to get deviceInfo.", e);
            }
            if (null == deviceInfo) {
                return;
            }
            // 获取消息体
            Document xmlContent = notificationBean.getDoc();
            LOGGER.info("[PnpInfoChangeEventTask]resultDocument is {}", XmlUtil.toString(xmlContent));
            Element root = xmlContent.getDocumentElement();
            // Each level takes only the first match and returns on an empty result, so a body with
            // several uplinks applies just the first uplink's name.
            Element[] pnpInfoChangeElements = XmlOper.getElementsByName(root, NODE_PNP_INFO_CHANGE);
            if (pnpInfoChangeElements.length == 0) {
                LOGGER.error("[PnpInfoChangeEventTask] can not get pnp-info-change node.");
                return;
            }
            Element pnpInfoChangeElement = pnpInfoChangeElements[0];
            Element[] uplinksElements = XmlOper.getElementsByName(pnpInfoChangeElement, NODE_UPLINKS);
            if (uplinksElements.length == 0) {
                LOGGER.error("[PnpInfoChangeEventTask] can not get uplinks node.");
                return;
            }

            Element uplinksElement = uplinksElements[0];
            Element[] uplinkElements = XmlOper.getElementsByName(uplinksElement, NODE_UPLINK);
            if (uplinkElements.length == 0) {
                LOGGER.error("[PnpInfoChangeEventTask] can not get uplink node.");
                return;
            }
            Element uplinkElement = uplinkElements[0];
            Element[] nameElements = XmlOper.getElementsByName(uplinkElement, NODE_NAME);
            if (nameElements.length == 0) {
                LOGGER.error("[PnpInfoChangeEventTask] can not get name node.");
                return;
            }
            Element nameElement = nameElements[0];
            LOGGER.info("[PnpInfoChangeEventTask] devId is {} nameElement {}", deviceInfo.getId(), nameElement.getTextContent());
            LswConfigReviseCallback lswConfigReviseCallback = new LswConfigReviseCallback();
            // Replaces the device's upstream interface list with this single name before the
            // revise callback runs.
            deviceInfo.setUpstreamInterfaces(Arrays.asList(nameElement.getTextContent()));
            lswConfigReviseCallback.deviceConfigRevise(deviceInfo, false);
        }
    }

    /**
     * interface-pnp信息变更通知事件处理
     */
    public static final class InterfacePnpInfoChangeEventTask implements Runnable {
        private final NotificationBean notificationBean;

        private InterfacePnpInfoChangeEventTask(NotificationBean bean) {
            this.notificationBean = bean;
        }

        /**
         * InterfacePnpInfoChangeEventTask 任务处理
         */
        @Override
        public void run() {
            Document xmlContent = notificationBean.getDoc();
            LOGGER.info("[LswPnpVlanChangeEventTask]resultDocument is {}", XmlUtil.toString(xmlContent));
            Element root = xmlContent.getDocumentElement();
            // These helpers return null or an empty array for a null parent, so a missing
            // notification or interface-pnps node yields no interface-pnp elements and an empty
            // map.
            Element ifPnpNotificationElement = getFirstElementByName(root, INTERFACE_PNP_NOTIFICATION);
            Element ifPnps = getFirstElementByName(ifPnpNotificationElement, INTERFACE_PNPS);

            Element[] ifPnpElements = getElementsByName(ifPnps, INTERFACE_PNP);
            Map<String, InterfacePnpNode> pvidMap = new HashMap<>();

            for (Element ifPnpElement : ifPnpElements) {
                String ifName = getFirstElementByName(ifPnpElement, INTERFACE_NAME).getTextContent();
                // Entries with an empty interface name are skipped and never reach the map.
                if (!StringUtil.isStringEmpty(ifName)) {
                    Element[] linkTypeElement = XmlOper.getElementsByName(ifPnpElement, INTERFACE_LINK_TYPE);
                    String interfaceLinkType = null;
                    if (linkTypeElement.length != 0) {
                        interfaceLinkType = linkTypeElement[0].getTextContent();
                    }
                    Element wireLessVlanElement = getFirstElementByName(ifPnpElement, WIRELESS_VLAN_ID);
                    // A missing wireless-vlan-id node is treated like an empty one.
                    String wireLessVlan = wireLessVlanElement == null ? "" : wireLessVlanElement.getTextContent();
                    InterfacePnpNode interfacePnpNode = new InterfacePnpNode();
                    // Example: link type 1 gives access, 3 gives hybrid, and 2, any other text or
                    // a missing link-type node gives trunk.
                    if (LINK_TYPE_ACCESS.equals(interfaceLinkType)) {
                        interfacePnpNode.setInterfaceLinkType("access");
                    } else if (LINK_TYPE_HYBRID.equals(interfaceLinkType)) {
                        interfacePnpNode.setInterfaceLinkType("hybrid");
                    } else {
                        interfacePnpNode.setInterfaceLinkType("trunk");
                    }
                    // An empty VLAN id is stored as RESET_FROM_PNP rather than left blank.
                    if (StringUtil.isStringEmpty(wireLessVlan)) {
                        interfacePnpNode.setWirelessVlanId(RESET_FROM_PNP);
                    } else {
                        interfacePnpNode.setWirelessVlanId(wireLessVlan);
                    }
                    // A repeated interface name overwrites the earlier entry, so the last one in
                    // the body wins.
                    pvidMap.put(ifName, interfacePnpNode);
                }
            }
            try {
                // The device lookup happens after parsing, so the map is built even when no device
                // is found; in that case it is logged but not written.
                DeviceEntity deviceInfo = getDeviceInfoByLinkId(notificationBean.getLogicSessionId());
                // With no device, getId is read from a new empty DeviceEntity, which avoids a null
                // dereference here.
                String devId = Optional.ofNullable(deviceInfo).orElseGet(DeviceEntity::new).getId();
                // May clear pvidMap, which then fails the isEmpty check below and skips the write.
                validateUploadPort(pvidMap, devId);
                LOGGER.info("interface-pnp-notification for devId:{},ifName-wireLessVlan Map={}", devId , pvidMap);
                // Writes only when at least one interface survived validation and a device was
                // found.
                if (!pvidMap.isEmpty() && null != deviceInfo) {
                    NotificationDbUtil.createOrUpdateLswIf(pvidMap, deviceInfo);
                }
            } catch (BaseException e) {
                // A failure from any call in the try block ends the task with only a log entry,
                // and the parsed map is discarded.
                LOGGER.error("fail to get deviceInfo.", e);
            }
        }
    }

    /**
     * Checks that every interface in pvidMap sits on a slot that exists in the device's stack, and
     * empties the whole map if any does not. It does nothing for a null device id, an empty map or
     * a device with no stack members. Example: with stack slots {1, 2}, interfaces GE1/0/1 and
     * GE3/0/1 give slots 1 and 3; slot 3 is missing, so the map is cleared and nothing is written.
     */
    private static void validateUploadPort(Map<String, InterfacePnpNode> pvidMap, String devId) throws BaseException {
        if (devId == null || pvidMap.isEmpty()) {
            return;
        }

        // Queries stack info for this one device; only the first list entry is read, and a null
        // entry is replaced by an empty bean.
        List<DeviceStackBean> devStackBeanList =
            DeviceStackApiImpl.getInstance().getStackInfoByIdList(Collections.singletonList(devId), true);
        List<StackMemBean> stackMembers =
            Optional.ofNullable(devStackBeanList.get(0)).orElseGet(DeviceStackBean::new).getStackMembers();

        if (CollectionUtil.isCollectionEmpty(stackMembers)) {
            return;
        }

        // Slot ids are turned into strings so they compare directly with the slot text taken from
        // interface names.
        Set<String> stackSlotIds = stackMembers.stream().map(StackMemBean::getSlotId)
                .map(String::valueOf).collect(Collectors.toSet());
        List<String> interfaceSlots = pvidMap.keySet().stream().map(NotificationProcessTask::getPosition).collect(Collectors.toList());

        for (String interfaceSlot : interfaceSlots) {
            if (!stackSlotIds.contains(interfaceSlot)) {
                // One unknown slot discards the data for every interface, not just the failing
                // one.
                pvidMap.clear();

                LOGGER.error("device:{} interfaceSlot not exist! drop data! interfaceSlot:{}, stackSlotIds:{}", devId,
                        interfaceSlot, stackSlotIds);
                return;
            }
        }
    }

    /**
     * Returns the slot from the part of the interface name before the first slash.
     */
    private static String getPosition(String interfaceName) {
        String[] split = interfaceName.split("/");
        return getSlotNumber(split[0]);
    }

    /**
     * Reads a one- or two-digit slot from the end of the text: if the second-to-last character is
     * a digit, the last two characters are taken, otherwise only the last one. Example: GE12 gives
     * 12, and GE1 gives 1 because its second-to-last character is E. The text needs at least two
     * characters.
     */
    private static String getSlotNumber(String firstPart) {
        char charAt = firstPart.charAt(firstPart.length() - SLOT_MAX_LEGTH);
        String stackNumber;
        if ('0' <= charAt && charAt <= '9') {
            stackNumber = firstPart.substring(firstPart.length() - SLOT_MAX_LEGTH);
        } else {
            stackNumber = firstPart.substring(firstPart.length() - 1);
        }
        return stackNumber;
    }

    /**
     * Returns an empty array for a null parent and logs when nothing matches, so callers can loop
     * without null checks.
     */
    private static Element[] getElementsByName(Element root, String elementName) {
        if (null == root) {
            return new Element[0];
        }
        Element[] targetElements = XmlOper.getElementsByName(root, elementName);
        if (targetElements.length == 0) {
            LOGGER.error("[PnpInfoChangeProcessTask] can not get {} node.", elementName);
        }
        return targetElements;
    }

    /**
     * Returns the first matching element, or null when the parent is null or nothing matches, so
     * lookups can be chained past a missing node.
     */
    private static Element getFirstElementByName(Element root, String elementName) {
        if (null == root) {
            return null;
        }
        Element[] targetElements = XmlOper.getElementsByName(root, elementName);
        if (targetElements.length == 0) {
            LOGGER.error("[PnpInfoChangeProcessTask] can not get {} node.", elementName);
            return null;
        }
        return targetElements[0];
    }

    /**
     * Looks up devices for a single logic link id and returns the first one; a null result, a
     * failed call or empty data all give null instead of an exception.
     */
    private static DeviceEntity getDeviceInfoByLinkId(String linkId) throws BusinessException {
        List<String> linkIdList = new ArrayList<>();
        linkIdList.add(linkId);
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByLogicLinkIds(linkIdList);
        if (null == result || !result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.error("[PnpInfoChangeProcessTask]device is null.");
            return null;
        }
        return result.getData().get(0);
    }
}
