/*
 * Applies a firewall's new PnP VLAN to its HRP configuration asynchronously. work queues a
 * FwHrpFwVlanModifyProcess on a managed thread pool. run skips firewalls outside a mirror group,
 * takes the group's distributed write lock when a group id is found, and calls
 * reconfigHrpByDeviceId. That method loads the stored FwhrpBussiness template, stops if HRP is
 * disabled or the PnP VLAN is unchanged, and sets the new PnP VLAN. reconfig then appends it to
 * the existing track VLANs, saves the template, and pushes it to the device only when the VLAN was
 * not already tracked.
 */
package com.huawei.fw.fwhrp.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.model.FwHrpConstants;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwHrpFwPnpvlanModifyTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpFwPnpvlanModifyTask.class);
    /**
     * Shared instance; every call through getInstance uses its executor, which is obtained with
     * the same pool names as in FwHrpFwInterfaceModifyTask.
     */
    private static final FwHrpFwPnpvlanModifyTask INSTANCE = new FwHrpFwPnpvlanModifyTask();
    private final ExecutorService executor = ManagedExecutors.getInstance()
        .getThreadPool("campus", "FwHrpStateListenerTask");

    public static FwHrpFwPnpvlanModifyTask getInstance() {
        return INSTANCE;
    }

    /**
     * Returns immediately; a rejected submission is logged and the PnP change is not applied.
     */
    public void work(String tenantId, String deviceId, Integer pnpVlanId) {
        FwHrpFwVlanModifyProcess task = new FwHrpFwVlanModifyProcess(tenantId, deviceId, pnpVlanId);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("work get exception. e = ", e);
        }
    }

    /**
     * One queued PnP VLAN change; pnpVlanId may be null, in which case reconfig does not add it to
     * the track list.
     */
    public static class FwHrpFwVlanModifyProcess implements Runnable {
        private final String tenantId;
        private final String deviceId;
        private final Integer pnpVlanId;

        public FwHrpFwVlanModifyProcess(String tenantId, String deviceId, Integer pnpVlanId) {
            this.tenantId = tenantId;
            this.deviceId = deviceId;
            this.pnpVlanId = pnpVlanId;
        }

        @Override
        public void run() {
            LOGGER.info("onFwpnpvlanModify for device {}, pnpvlan {}", deviceId, pnpVlanId);
            // Only this device is updated here, under the mirror group's lock that
            // FwHrpFwInterfaceModifyTask takes for the same template; the mirror peer is not touched.
            if (!FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                LOGGER.info("Fw not in mirror group, deviceId = {}", deviceId);
                return;
            }
            IDistributedLock lock = null;
            try {
                String mirrorGroupId = FwHrpUtils.getMirrorGroupIdByMemberId(deviceId);
                if (!StringUtil.isStringEmpty(mirrorGroupId)) {
                    // The lock name is built from FwHrpConstants.MIRROR_GROUP and the group id, so
                    // changes for one group run one at a time.
                    lock = DistributedLockFactory.getInstance()
                        .getWriteLock(FwHrpConstants.MIRROR_GROUP + "-" + mirrorGroupId);
                    if (null == lock) {
                        // Throwing here lands in the catch below, so no template is read when no
                        // lock is obtained.
                        throw new BusinessException(FwHrpConstants.GET_LOCK_FAIL);
                    }
                    // A LockingException on timeout also skips the reconfiguration, and finally
                    // still calls unlock on the obtained lock.
                    lock.lock(FwHrpConstants.LOCK_TIMEOUT);
                }
                reconfigHrpByDeviceId();
            } catch (LockingException | BusinessException e) {
                LOGGER.error("onFwpnpvlanModify get exception. e = ", e);
            } finally {
                if (null != lock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Works on the fields captured at construction; a BaseException from lookup, save or push
         * is logged and swallowed.
         */
        private void reconfigHrpByDeviceId() {
            LOGGER.info("reconfig hrp for device: {}", deviceId);
            try {
                ConfigTemplate configTemplate = FwHrpUtils.getConfigTemplate(deviceId,
                    EConfigObjectType.DEVICE.getValue(),
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness",
                    tenantId);
                if (null == configTemplate) {
                    LOGGER.error("reconfigHrpByDeviceId get configTemplate failed.");
                    return;
                }

                DataObject dataObject = configTemplate.getConfigContent();
                FwhrpBussiness oldFwhrp = (FwhrpBussiness) dataObject;
                if (null == oldFwhrp) {
                    LOGGER.error("reconfigHrpByDeviceId get oldFwhrp failed.");
                    return;
                }

                Integer oldPnpVlanId = oldFwhrp.getPnpVlanId();
                LOGGER.info("old pnp vlan is {}, old track vlan is {}", oldPnpVlanId, oldFwhrp.getTrackVlan());

                FwhrpBussinessBuilder fwhrpBussinessBuilder = new FwhrpBussinessBuilder(oldFwhrp);

                // When HRP is disabled or unset, the template is left untouched, including its PnP
                // VLAN.
                if (null == fwhrpBussinessBuilder.isHrpEnable() || !fwhrpBussinessBuilder.isHrpEnable()) {
                    LOGGER.info("hrp enable is false.");
                    return;
                }

                // Returns when ConfigPackgeUtil.comparedInteger finds the new and old PnP VLAN
                // equal, so repeating the same value saves nothing.
                if (ConfigPackgeUtil.comparedInteger(pnpVlanId, oldPnpVlanId)) {
                    LOGGER.error("reconfigHrpByDeviceId comparedInteger true.");
                    return;
                }

                // Only the PnP VLAN is set here; the track list is rebuilt in reconfig from the
                // old content.
                fwhrpBussinessBuilder.setPnpVlanId(pnpVlanId);

                reconfig(configTemplate, oldFwhrp, fwhrpBussinessBuilder);

            } catch (BaseException e) {
                LOGGER.error("onFwpnpvlanModify failed.", e);
            }
        }

        /**
         * Reads the track list from oldFwhrp, so it starts from the stored values. The old PnP
         * VLAN stays in the track list: old PnP 30 with tracks [10, 30] and new PnP 40 give [10,
         * 30, 40].
         */
        private void reconfig(ConfigTemplate configTemplate, FwhrpBussiness oldFwhrp,
            FwhrpBussinessBuilder fwhrpBussinessBuilder) throws BaseException {
            List<Integer> oldTrackVLan = oldFwhrp.getTrackVlan();
            List<Integer> newTrackVLan = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(oldTrackVLan)) {
                newTrackVLan.addAll(oldTrackVLan);
            }
            // Only push to the device when the pnp vlan is newly added to the track vlans
            boolean needReConfig = false;
            if (null != pnpVlanId && !newTrackVLan.contains(pnpVlanId)) {
                newTrackVLan.add(pnpVlanId);
                needReConfig = true;
            }
            // Set even when nothing was added, so the saved content carries a fresh list, which is
            // empty if the old one was null or empty.
            fwhrpBussinessBuilder.setTrackVlan(newTrackVLan);

            configTemplate.setConfigContent(fwhrpBussinessBuilder.build());

            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness");

            // Saved on every path that reaches here, so the new PnP VLAN is stored even when
            // needReConfig is false: tracks [10, 40] with new PnP 40 are saved but nothing is sent
            // to the device.
            configHandler.saveConfig(configTemplate, fwhrpBussinessBuilder.build(), tenantId);
            if (needReConfig) {
                configHandler.reConfig(deviceId, configTemplate);
            }
        }
    }
}
