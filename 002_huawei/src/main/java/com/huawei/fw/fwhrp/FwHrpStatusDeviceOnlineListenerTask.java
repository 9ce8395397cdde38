/*
 * Message-queue consumer task that runs after firewall devices come online. For each online entry
 * of type FW, it queries the device's HRP state over NETCONF and parses the reply into
 * FwHrpStatusConfig. It then records the HRP status with the mirror service and computes a
 * FwMirrorStatusResult covering mirror-group membership, heartbeat, configured mirror,
 * double-master and version/ESN matching. That result is handed to a pooled FwMirrorStateThread,
 * which raises the alarm notification. Instances come from the nested builder, which the factory
 * uses and which rejects an empty entity list.
 */
package com.huawei.fw.fwhrp;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.IFirewallMirrorService;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.alarm.FwMirrorOnlineStatusAlarm;
import com.huawei.fw.fwhrp.alarm.FwMirrorStatusResult;
import com.huawei.fw.fwhrp.model.FwHrpStatusConfig;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class FwHrpStatusDeviceOnlineListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpStatusDeviceOnlineListenerTask.class);

    /**
     * Assigned in this file only by the builder's build, after the emptiness check; work iterates
     * it without its own check.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * 防火墙设备上线后执行任务
     */
    public void work() {
        // Devices are handled one after another in this thread. Entries without an online entity,
        // or whose type is not FW, are skipped.
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }

            DeviceMgrOperMsg.DeviceOnlineEntity deviceonline = entity.getDeviceOnlineEntity();

            LOGGER.debug("[FwHrpStatusDeviceOnlineListenerTask]work deviceonline = {}.", deviceonline);
            // Putting the literal first means a null type just skips the entry instead of
            // throwing.
            if (!"FW".equalsIgnoreCase(deviceonline.getType())) {
                continue;
            }
            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask]onDeviceOnline begin for deviceId {}, esn is {}",
                    deviceonline.getDeviceId(), deviceonline.getEsn());

            // 查询设备的HRP状态
            String deviceId = deviceonline.getDeviceId();
            // Sends a NETCONF get with a subtree filter on the hrp-state container. The message-id
            // is left as a %s placeholder in the template passed in.
            Document hrpStatusDoc = FwHrpUtils.queryHrpInFw(deviceId,
                    "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><get><filter type=\"subtree\"><hrp-state xmlns=\"urn:huawei:params:xml:ns:yang:huawei-hrp\"></hrp-state></filter></get></rpc>");
            convertDocToBusiness(hrpStatusDoc, deviceonline);
        }
    }

    /**
     * Lists only the device ids of entries that carry an online entity. A null or empty list
     * prints "[null]".
     */
    @Override
    public String toString() {
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "FwHrpStatusDeviceOnlineListenerTask [null]";
        } else {
            List<String> deviceList = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                if (!entity.hasDeviceOnlineEntity()) {
                    continue;
                }

                DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                deviceList.add(deviceOnlineEntity.getDeviceId());
            }
            return "FwHrpStatusDeviceOnlineListenerTask [deviceIdList=" + deviceList + "]";
        }
    }

    /**
     * Processing order is: device lookup, parse the reply, get the thread pool, compute the mirror
     * result, update the member state, then submit the alarm thread. A missing device, parse
     * result or pool returns early, so neither the member state nor the alarm is touched.
     */
    private void convertDocToBusiness(Document hrpConfigDoc, DeviceMgrOperMsg.DeviceOnlineEntity deviceonline) {

        // 根据deviceId获取设备信息
        DeviceEntity deviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(deviceonline.getDeviceId());
        if (null == deviceInfo) {
            LOGGER.error("[FwHrpStatusDeviceOnlineListenerTask] deviceInfo is null.");
            return;
        }

        // 将配文转换成对象
        FwHrpStatusConfig.Builder fwHrpStatusConfigBuilder = new FwHrpStatusConfig.Builder();
        // A null parse result ends processing for this device.
        FwHrpStatusConfig fwHrpStatusConfig = fwHrpStatusConfigBuilder.build(hrpConfigDoc);

        if (null == fwHrpStatusConfig) {
            return;
        }

        // The pool is checked before any state is computed or written, so a missing pool leaves
        // the mirror service unchanged.
        ExecutorService deviceStatePool = ManagedExecutors.getInstance().getThreadPool("campus", "FwHrpStateListenerTask");
        if (deviceStatePool == null) {
            LOGGER.error("DeviceStateListener ThreadPool is null.");
            return;
        }

        // 获取防火墙双机设备在线状态
        FwMirrorStatusResult fwMirrorStatusResult = getFwMirrorStatusResult(deviceInfo, fwHrpStatusConfig);
        try {
            // A DataAccessException while updating the member state is logged and swallowed, so
            // the alarm thread is still submitted.
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                firewallMirrorService.setMemberState(deviceonline.getDeviceId(), fwHrpStatusConfig.getHrpStatus());
            }
        } catch (DataAccessException e) {
            LOGGER.error("update MirrorGroup status failed.", e);
        }
        deviceStatePool.execute(new FwMirrorStateThread(fwMirrorStatusResult));
    }

    /**
     * Produces one of three shapes. A device in a mirror group gets every flag evaluated. A device
     * outside a group whose HRP status is active or standby gets isMirrorFW=false. Any other
     * device only gets its device id set.
     */
    private FwMirrorStatusResult getFwMirrorStatusResult(DeviceEntity deviceInfo, FwHrpStatusConfig fwHrpStatusConfig) {
        FwMirrorStatusResult fwMirrorStatusResult = new FwMirrorStatusResult();
        if (FwHrpUtils.isFwInMirrorGroup(deviceInfo.getId())) {
            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask]Fw in mirror group, deviceId = {}", deviceInfo.getId());
            fwMirrorStatusResult.setIsMirrorFW(true);

            // Only the exact heartbeat value "down" marks the device offline; any other value
            // marks it online.
            if (StringUtil.equal("down", fwHrpStatusConfig.getHeartBeatStatus()))
                fwMirrorStatusResult.setIsOnline(false);
            else {
                fwMirrorStatusResult.setIsOnline(true);
            }

            //  判断是否是双机备
            if (StringUtil.equal("active", fwHrpStatusConfig.getHrpStatus()) || StringUtil.equal("standby",
                    fwHrpStatusConfig.getHrpStatus()))
                fwMirrorStatusResult.setIsConfigMirror(true);
            else {
                fwMirrorStatusResult.setIsConfigMirror(false);
            }

            //  判断是否是双机双主
            if (StringUtil.equal("active", fwHrpStatusConfig.getHrpStatus()) && StringUtil.equal("standby",
                    fwHrpStatusConfig.getPeerHrpStatus())
                    || StringUtil.equal("standby", fwHrpStatusConfig.getHrpStatus())
                    && StringUtil.equal("active", fwHrpStatusConfig.getPeerHrpStatus()))
                fwMirrorStatusResult.setIsDoubleMaster(true);
            else {
                // When the device-reported pair is not complementary, the peer's state is read
                // from the mirror group store. Only local "active" with stored peer "active" sets
                // false; every other combination sets true.
                String peerState = FwHrpUtils.getFwMirrorGroupDeviceState(FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceInfo.getId()));
                if (StringUtil.equal("active", fwHrpStatusConfig.getHrpStatus())
                        && StringUtil.equal("active", peerState))
                    fwMirrorStatusResult.setIsDoubleMaster(false);
                else {
                    fwMirrorStatusResult.setIsDoubleMaster(true);
                }
            }

            // 双机、软件、硬件匹配性:获取软件、硬件版本，网管查询设备
            initMatchInfo(deviceInfo, fwHrpStatusConfig, fwMirrorStatusResult);
        } else if (StringUtil.equal("active", fwHrpStatusConfig.getHrpStatus()) || StringUtil.equal("standby",
                fwHrpStatusConfig.getHrpStatus())) {
            fwMirrorStatusResult.setIsMirrorFW(false);
        }
        // The device id is set on every path, including when no flags were set.
        fwMirrorStatusResult.setDeviceId(deviceInfo.getId());

        return fwMirrorStatusResult;
    }

    /**
     * Resolves the peer through the mirror service, then the peer's inventory record. If either
     * step fails, it only logs and leaves both match flags unset.
     */
    private void initMatchInfo(DeviceEntity deviceInfo, FwHrpStatusConfig fwHrpStatusConfig, FwMirrorStatusResult fwMirrorStatusResult) {
        String peerDeviceId = null;
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                peerDeviceId = firewallMirrorService.getPeerFwDevice(deviceInfo.getId());
                LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] the peerDeviceId is {}", peerDeviceId);
            }
        } catch (DataAccessException e) {
            LOGGER.error("[FwHrpStatusDeviceOnlineListenerTask]query MirrorGroup peer deviceId failed.", e);
        }

        DeviceEntity peerDeviceInfo = null;
        if (!StringUtil.isStringEmpty(peerDeviceId)) {
            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] peerDeviceId is not null.");
            peerDeviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(peerDeviceId);
        }
        if (null == peerDeviceInfo) {
            LOGGER.error("[FwHrpStatusDeviceOnlineListenerTask] peerDeviceInfo is null.");
        } else {
            //  比较软件版本号和硬件版本号
            String deviceSWVersion = deviceInfo.getSoftwareVersion();
            String deviceModel = deviceInfo.getModel();
            String peerDeviceSWVersion = peerDeviceInfo.getSoftwareVersion();
            String peerDeviceModel = peerDeviceInfo.getModel();


            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] deviceInfo is {}.", deviceInfo);
            LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] peerDeviceInfo is {}.", peerDeviceInfo);

            // Versions are compared only when all four values are non-empty. A match needs both
            // the software version and the model to be equal. If any value is empty, the flag is
            // not set.
            if (StringUtil.isNotEmpty(deviceSWVersion) && StringUtil.isNotEmpty(deviceModel) && StringUtil.isNotEmpty(peerDeviceSWVersion) && StringUtil
                    .isNotEmpty(peerDeviceModel)) {
                if (StringUtil.equal(deviceSWVersion, peerDeviceSWVersion) && StringUtil.equal(deviceModel, peerDeviceModel)) {
                    fwMirrorStatusResult.setIsVersionMatch(true);
                    LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] SW or HW version match");
                } else {
                    fwMirrorStatusResult.setIsVersionMatch(false);
                    LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] SW or HW version do not match");
                }
            } else {
                LOGGER.info("[FwHrpStatusDeviceOnlineListenerTask] version is null or empty");
            }

            //  比较esn号
            String peerDeviceEsn = peerDeviceInfo.getEsn();
            // Compares the peer's inventory ESN with the peer ESN reported by this device in its
            // HRP state. The flag is left unset when either value is empty.
            if (StringUtil.isNotEmpty(peerDeviceEsn) && StringUtil.isNotEmpty(fwHrpStatusConfig.getPeerEsn())) {
                if (!StringUtil.equal(peerDeviceEsn, fwHrpStatusConfig.getPeerEsn())) {
                    fwMirrorStatusResult.setIsEsnMatch(false);
                } else {
                    fwMirrorStatusResult.setIsEsnMatch(true);
                }
            }
        }
    }

    /**
     * 获取设备上线实体列表
     *
     * @return List<DeviceOperEntity> 设备上线实体列表
     */
    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * Static nested runnable, so it holds only the result and no reference to the task. run builds
     * FwMirrorOnlineStatusAlarm from the result and calls handleNotification.
     */
    public static class FwMirrorStateThread implements Runnable {
        private final FwMirrorStatusResult fwMirrorStatusResult;

        @Override
        public void run() {
            LOGGER.info("Run in FwMirrorStatusThread, fwMirrorStatusResult:{}", this.fwMirrorStatusResult);
            FwMirrorOnlineStatusAlarm fwMirrorOnlineStatusAlarm = new FwMirrorOnlineStatusAlarm(this.fwMirrorStatusResult);
            fwMirrorOnlineStatusAlarm.handleNotification();
            LOGGER.info("[fwMirrorOnlineStatusAlarm]FwMirrorStatusThread end.");
        }

        public FwMirrorStateThread(FwMirrorStatusResult fwMirrorStatusResult) {
            this.fwMirrorStatusResult = fwMirrorStatusResult;
        }
    }

    /**
     * Collects the entity list and hands the same list reference to the new task in build.
     */
    public static class FwHrpStatusDeviceOnlineListenerTaskBuilder {

        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Throws ValidatorException when the list is empty, which the factory wraps in a
         * BusinessException.
         */
        public FwHrpStatusDeviceOnlineListenerTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device online info list is empty.");
            }
            FwHrpStatusDeviceOnlineListenerTask task = new FwHrpStatusDeviceOnlineListenerTask();
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
