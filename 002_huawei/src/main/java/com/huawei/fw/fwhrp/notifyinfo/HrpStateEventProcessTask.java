/*
 * Handles firewall HRP state notifications away from the caller's thread. Each notification is
 * wrapped in a task and queued on a shared pool. The task finds the reporting device by its
 * logical session id and builds an HRP state event from the notification. From these it derives a
 * mirror status result covering online state, the double-master flag, and version and ESN match.
 * It then records the device's HRP status with the mirror service and hands the result to a mirror
 * state thread on a pool of the same name. A failed device lookup or a null event ends the task
 * before any status is written.
 */
package com.huawei.fw.fwhrp.notifyinfo;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.IFirewallMirrorService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.FwHrpStatusDeviceOnlineListenerTask;
import com.huawei.fw.fwhrp.alarm.FwMirrorStatusResult;
import com.huawei.fw.fwhrp.model.HrpStateEventConfig;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FW hrp状态事件处理类
 *
 */
public final class HrpStateEventProcessTask
{
    private static final Logger LOGGER = LoggerFactory.getLogger(HrpStateEventProcessTask.class);

    /**
     * Eager singleton. The private constructor leaves this as the only instance, so every caller
     * shares one executor.
     */
    private static final HrpStateEventProcessTask INSTANCE = new HrpStateEventProcessTask();

    /**
     * Resolved once, when the singleton is built. updateMirrorStatus looks up a pool with the same
     * names again for every event.
     */
    private final ExecutorService executor = ManagedExecutors.getInstance()
            .getThreadPool("campus", "FwHrpStateListenerTask");

    // 隐藏构造函数
    private HrpStateEventProcessTask()
    {
    }

    public static HrpStateEventProcessTask getInstance()
    {
        return INSTANCE;
    }

    /**
     * hrp状态事件处理
     *
     * @param notificationBean 通知bean
     */
    void hrpStateEventNotificationProcessTask(FwNotificationBean notificationBean)
    {
        ParseHrpStateEventTask task = new ParseHrpStateEventTask(notificationBean);
        try
        {
            // Returns at once, so the caller never waits on the device or mirror service lookups,
            // which run on a pool thread.
            executor.execute(task);
        }
        catch (RejectedExecutionException e)
        {
            // When the pool rejects the task, the notification is dropped after logging and is not
            // retried.
            LOGGER.error("[HrpStateEventProcessTask] Alarm parse occur an error.", e);
        }
    }

    /**
     * Per-notification unit of work. It holds only the bean, so runs share nothing except the
     * services they call.
     */
    public static final class ParseHrpStateEventTask implements Runnable
    {
        private final FwNotificationBean notificationBean;

        private ParseHrpStateEventTask(FwNotificationBean bean)
        {
            this.notificationBean = bean;
        }

        @Override
        public void run()
        {
            LOGGER.info("[ParseHrpStateEventTask]run is start.");
            // 查询设备
            DeviceEntity deviceInfo = getDeviceInfoByLinkId(notificationBean.getLogicSessionId());
            // A failed query, an empty result, or a device with no group id all end the run here
            // without any update.
            if (null == deviceInfo)
            {
                LOGGER.error(
                        "[FW hrp state event taskThread]deviceInfoMap is null.");
                return;
            }

            // 解析hrp状态事件
            HrpStateEventConfig.Builder hrpStateEventBuilder = new HrpStateEventConfig.Builder();
            HrpStateEventConfig hrpStateEvent = hrpStateEventBuilder.build(notificationBean);
            // A null from the builder stops the run before any status is computed.
            if (null == hrpStateEvent)
            {
                return;
            }
            FwMirrorStatusResult fwMirrorStatusResult = getFwMirrorStatusResult(deviceInfo, hrpStateEvent);

            // The result is fully built, including the version and ESN flags, before the state is
            // written and the result is dispatched.
            updateMirrorStatus(deviceInfo, hrpStateEvent, fwMirrorStatusResult);
        }

        private FwMirrorStatusResult getFwMirrorStatusResult(DeviceEntity deviceInfo, HrpStateEventConfig hrpStateEvent)
        {
            // The result starts with only the device id. Flags not set below keep whatever
            // defaults FwMirrorStatusResult has.
            FwMirrorStatusResult fwMirrorStatusResult = new FwMirrorStatusResult();
            fwMirrorStatusResult.setDeviceId(deviceInfo.getId());
            // When both sides report initialize, the online flag is left unset. Otherwise only a
            // heartbeat status of "down" marks the device offline, and any other value counts as
            // online.
            if (StringUtil.equal("initialize", hrpStateEvent.getHrpStatus())
                    && StringUtil.equal("initialize", hrpStateEvent.getPeerHrpStatus()))
            {
                LOGGER.info("FW hrp-status and peer-status both initial");
            }
            else
            {
                if (StringUtil.equal("down", hrpStateEvent.getHeartBeatStatus()))
                {
                    fwMirrorStatusResult.setIsOnline(false);
                }
                else
                {
                    fwMirrorStatusResult.setIsOnline(true);
                }
            }

            // Always set to true, whatever the states are.
            fwMirrorStatusResult.setIsConfigMirror(true);
            // An active/standby pair in either direction sets the double-master flag to true. For
            // example, local active with peer standby gives true.
            if ((StringUtil.equal("active", hrpStateEvent.getHrpStatus())
                    && StringUtil.equal("standby", hrpStateEvent.getPeerHrpStatus()))
                    || (StringUtil.equal("standby", hrpStateEvent.getHrpStatus())
                    && StringUtil.equal("active", hrpStateEvent.getPeerHrpStatus())))
            {
                fwMirrorStatusResult.setIsDoubleMaster(true);
            }
            else
            {
                // In this branch the peer state comes from the stored mirror group record of the
                // peer device, not from the event. Only local "active" with stored "active" gives
                // false. Every other mix gives true, for example local standby with a peer of
                // initialize in the event.
                String peerState = FwHrpUtils
                        .getFwMirrorGroupDeviceState(FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceInfo.getId()));

                if (StringUtil.equal("active", hrpStateEvent.getHrpStatus())
                        && StringUtil.equal("active", peerState))
                {
                    fwMirrorStatusResult.setIsDoubleMaster(false);
                }
                else
                {
                    fwMirrorStatusResult.setIsDoubleMaster(true);
                }
            }
            fwMirrorStatusResult.setMessageId("fwMirror");

            // Fills the version and ESN match flags when the peer device can be found.
            initMatchInfo(deviceInfo, hrpStateEvent, fwMirrorStatusResult);
            return fwMirrorStatusResult;
        }

        private void initMatchInfo(DeviceEntity deviceInfo, HrpStateEventConfig hrpStateEvent,
                FwMirrorStatusResult fwMirrorStatusResult)
        {
            // This stays null if the service bean is absent or the query throws, and then every
            // match check below is skipped.
            String peerDeviceId = null;
            try
            {
                IFirewallMirrorService firewallMirrorService = SpringBeanFactory
                        .getBean(IFirewallMirrorService.class);

                if (null != firewallMirrorService)
                {
                    peerDeviceId = firewallMirrorService.getPeerFwDevice(deviceInfo.getId());
                    LOGGER.info("[FW hrp state event taskThread] the peerDeviceId is {}", peerDeviceId);
                }
            }
            catch (DataAccessException e)
            {
                LOGGER.error("query MirrorGroup peer deviceId failed.", e);
            }

            DeviceEntity peerDeviceInfo = null;
            if (!StringUtil.isStringEmpty(peerDeviceId))
            {
                LOGGER.info("[FW hrp state event taskThread] peerDeviceId is not null.");
                peerDeviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(peerDeviceId);
            }

            // Without a peer device, both the version flag and the ESN flag stay unset.
            if (null == peerDeviceInfo)
            {
                LOGGER.error("[FW hrp state event taskThread] peerDeviceInfo is null.");
            }
            else
            {
                String deviceSWVersion = deviceInfo.getSoftwareVersion();
                String deviceModel = deviceInfo.getModel();
                String peerDeviceSWVersion = peerDeviceInfo.getSoftwareVersion();
                String peerDeviceModel = peerDeviceInfo.getModel();
                LOGGER.info("[FW hrp state event taskThread] deviceInfo is {}.", deviceInfo);
                LOGGER.info("[FW hrp state event taskThread] peerDeviceInfo is {}.", peerDeviceInfo);

                // All four fields must be non-empty. Then the software version and the model must
                // both be equal, so the same model with different software gives false. If any
                // field is empty, the flag is left unset.
                if (StringUtil.isNotEmpty(deviceSWVersion) && StringUtil.isNotEmpty(deviceModel)
                        && StringUtil.isNotEmpty(peerDeviceSWVersion) && StringUtil.isNotEmpty(peerDeviceModel))
                {
                    if (StringUtil.equal(deviceSWVersion, peerDeviceSWVersion)
                            && StringUtil.equal(deviceModel, peerDeviceModel))
                    {
                        fwMirrorStatusResult.setIsVersionMatch(true);
                        LOGGER.info("[FW hrp state event taskThread] SW or HW version match");
                    }
                    else
                    {
                        fwMirrorStatusResult.setIsVersionMatch(false);
                        LOGGER.info("[FW hrp state event taskThread] SW or HW version do not match");
                    }
                }
                else
                {
                    LOGGER.info("[FW hrp state event taskThread] version is null or empty");
                }

                // Compares the peer's stored ESN with the peer ESN carried in the event. If either
                // one is empty, the flag is left unset.
                String peerDeviceEsn = peerDeviceInfo.getEsn();
                if (StringUtil.isNotEmpty(peerDeviceEsn) && StringUtil.isNotEmpty(hrpStateEvent.getPeerEsn()))
                {
                    if (!StringUtil.equal(peerDeviceEsn, hrpStateEvent.getPeerEsn()))
                    {
                        fwMirrorStatusResult.setIsEsnMatch(false);
                    }
                    else
                    {
                        fwMirrorStatusResult.setIsEsnMatch(true);
                    }
                }
            }
        }

        private void updateMirrorStatus(DeviceEntity deviceInfo,
                HrpStateEventConfig hrpStateEvent, FwMirrorStatusResult fwMirrorStatusResult)
        {
            // If this lookup returns null, neither the member state nor the result is written.
            ExecutorService deviceStatePool = ManagedExecutors.getInstance()
                    .getThreadPool("campus", "FwHrpStateListenerTask");
            if (deviceStatePool == null)
            {
                LOGGER.error("DeviceStateListener ThreadPool is null.");
                return;
            }

            try
            {
                IFirewallMirrorService firewallMirrorService = SpringBeanFactory
                        .getBean(IFirewallMirrorService.class);

                if (null != firewallMirrorService)
                {
                    // Stores the raw HRP status string from the event as this device's mirror
                    // group member state.
                    firewallMirrorService.setMemberState(deviceInfo.getId(), hrpStateEvent.getHrpStatus());
                    LOGGER.debug("[FwHrpStatusDeviceOnlineListener]update mirror group status");
                }
            }
            catch (DataAccessException e)
            {
                // A failed state write is only logged, and the result is still dispatched below.
                LOGGER.error("update MirrorGroup status failed.", e);
            }

            deviceStatePool.execute(new FwHrpStatusDeviceOnlineListenerTask.FwMirrorStateThread(fwMirrorStatusResult));
        }
    }

    /**
     * Queries by a single logical link id and returns the first device found. It returns null on a
     * BusinessException, on a null, unsuccessful or empty result, or when the device has no group
     * id. When several devices match, only the first is used.
     */
    private static DeviceEntity getDeviceInfoByLinkId(String linkId)
    {
        List<String> linkIdList = new ArrayList<>();
        linkIdList.add(linkId);
        ServiceCommResult<List<DeviceEntity>> result;
        try
        {
            result = IDeviceApi.getInstance().getDeviceByLogicLinkIds(linkIdList);
        }
        catch (BusinessException e)
        {
            LOGGER.error("[FW hrp state event taskThread]getDeviceByLogicLinkIds get exception.", e);
            return null;
        }
        if (null == result || !result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData()))
        {
            LOGGER.error("[FW hrp state event taskThread]fw device is null.");
            return null;
        }
        List<DeviceEntity> deviceList = result.getData();
        if (CollectionUtil.isCollectionEmpty(deviceList))
        {
            LOGGER.error("[FW hrp state event taskThread]fw device list is empty.");
            return null;
        }

        DeviceEntity deviceInfo = deviceList.get(0);
        String deviceGroupId = deviceInfo.getDeviceGroupId();
        if (StringUtil.isStringEmpty(deviceGroupId))
        {
            LOGGER.error("[FW hrp state event taskThread]deviceGroupId is null.");
            return null;
        }
        return deviceInfo;
    }
}
