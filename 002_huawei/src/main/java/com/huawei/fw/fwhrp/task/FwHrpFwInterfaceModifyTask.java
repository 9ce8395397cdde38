/*
 * Recomputes the HRP track VLAN list of a firewall and of its mirror-group peer after the
 * firewall's interface VLANs change, doing the work off the caller's thread. work wraps the
 * tenant, device and VLAN list in a FwHrpFwInterfaceModifyProcess and hands it to a managed thread
 * pool. run skips devices outside a mirror group, takes the group's distributed write lock, and
 * calls reconfigHrpByDeviceId for the device and then for its peer. Each reconfiguration reads the
 * stored FwhrpBussiness template and builds a track list from the given VLANs plus the PnP VLAN.
 * It saves and pushes that list only when HRP is enabled and the set of VLANs differs from the
 * stored one.
 */
package com.huawei.fw.fwhrp.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwHrpFwInterfaceModifyTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpFwInterfaceModifyTask.class);
    /**
     * Single shared instance; the executor is an instance field, so every submission made through
     * getInstance goes to the same pool.
     */
    private static final FwHrpFwInterfaceModifyTask INSTANCE = new FwHrpFwInterfaceModifyTask();
    private final ExecutorService executor = ManagedExecutors.getInstance()
        .getThreadPool("campus", "FwHrpStateListenerTask");

    public static FwHrpFwInterfaceModifyTask getInstance() {
        return INSTANCE;
    }

    /**
     * Returns as soon as the task is queued, so the caller gets no result or error; if the pool
     * rejects the task, the rejection is only logged and the change is dropped.
     */
    public void work(String tenantId, String deviceId, List<Integer> vlans) {
        FwHrpFwInterfaceModifyProcess task = new FwHrpFwInterfaceModifyProcess(tenantId, deviceId, vlans);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("work get exception. e = ", e);
        }
    }

    /**
     * Holds the arguments of one interface change; the VLAN list is kept as passed and is read
     * later, on a pool thread.
     */
    public static class FwHrpFwInterfaceModifyProcess implements Runnable {
        private final String tenantId;
        private final String deviceId;
        private final List<Integer> vlanList;

        public FwHrpFwInterfaceModifyProcess(String tenantId, String deviceId, List<Integer> vlanList) {
            this.tenantId = tenantId;
            this.deviceId = deviceId;
            this.vlanList = vlanList;
        }

        @Override
        public void run() {
            LOGGER.info("onFwinterfaceModify for device {}, vlan {}", deviceId, vlanList);
            // Devices outside a mirror group get no HRP update at all, not even their own.
            if (!FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                LOGGER.info("Fw not in mirror group, deviceId = {}", deviceId);
                return;
            }

            IDistributedLock lock = null;
            try {
                String mirrorGroupId = FwHrpUtils.getMirrorGroupIdByMemberId(deviceId);
                LOGGER.info("mirrorGroupId = {}", mirrorGroupId);
                // Serialize changes within the same mirror group
                if (!StringUtil.isStringEmpty(mirrorGroupId)) {
                    // The lock name is a fixed prefix plus the group id, so both members of one
                    // group contend for the same lock.
                    lock = DistributedLockFactory.getInstance()
                        .getWriteLock("AC_CAMPUS_MIRROR_GROUP-" + mirrorGroupId);
                    if (null == lock) {
                        // A missing lock ends the whole run through the catch below, before any
                        // device is touched.
                        throw new BusinessException("core.validator.mirrorgroup.lock.error.0304800018");
                    }
                    // Waits up to 3000 in the lock API's timeout unit; a LockingException here
                    // also skips both reconfigurations.
                    lock.lock(3000);
                }

                // The device is updated first, then its peer, both with the same VLAN list; a
                // BaseException inside the first call is caught there and does not stop the peer.
                reconfigHrpByDeviceId(deviceId, tenantId, vlanList);

                String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(peerDeviceId)) {
                    reconfigHrpByDeviceId(peerDeviceId, tenantId, vlanList);
                }

            } catch (LockingException | BusinessException e) {
                LOGGER.error("onFwinterfaceModify get exception. e = ", e);
            } finally {
                // The lock is released in finally, so an exception after acquisition does not
                // leave the group locked.
                if (null != lock) {
                    lock.unlock();
                    LOGGER.info("lock release.");
                }
            }
        }

        /**
         * Returns without saving when there is no template, no content, or HRP is not enabled; a
         * BaseException from lookup, save or push is logged, not rethrown.
         */
        private void reconfigHrpByDeviceId(String devId, String tenId, List<Integer> itfwVlans) {
            LOGGER.info("reconfig hrp for device: {}", devId);
            try {
                ConfigTemplate configTemplate = FwHrpUtils.getConfigTemplate(devId, EConfigObjectType.DEVICE.getValue(),
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness",
                    tenId);
                if (null == configTemplate) {
                    LOGGER.error("reconfigHrpByDeviceId get configTemplate failed.");
                    return;
                }
                DataObject dataObject = configTemplate.getConfigContent();
                // The cast relies on the template fetched by the FwhrpBussiness class name holding
                // that type.
                FwhrpBussiness oldFwhrp = (FwhrpBussiness) dataObject;
                if (null == oldFwhrp) {
                    LOGGER.error("reconfigHrpByDeviceId get oldFwhrp failed.");
                    return;
                }

                LOGGER.info("old track vlan is {}", oldFwhrp.getTrackVlan());

                FwhrpBussinessBuilder fwhrpBussinessBuilder = new FwhrpBussinessBuilder(oldFwhrp);

                // The new track list replaces the old one rather than merging with it: itfwVlans
                // [10, 20] with PnP VLAN 30 give [10, 20, 30], and old track VLANs missing from
                // the input are dropped.
                List<Integer> newTrackVLan = new ArrayList<>();
                if (!CollectionUtil.isCollectionEmpty(itfwVlans)) {
                    newTrackVLan.addAll(itfwVlans);
                }
                // The PnP VLAN is appended once even when the input list is null or empty, so it
                // stays tracked.
                if (null != oldFwhrp.getPnpVlanId() && !newTrackVLan.contains(oldFwhrp.getPnpVlanId())) {
                    newTrackVLan.add(oldFwhrp.getPnpVlanId());
                }

                if (null == fwhrpBussinessBuilder.isHrpEnable() || !fwhrpBussinessBuilder.isHrpEnable()) {
                    LOGGER.info("hrp enable is false.");
                    return;
                }

                // Compared as sets, so order and duplicates don't count: old [20, 10, 30] against
                // new [10, 20, 30] counts as no change.
                if (isListEqual(oldFwhrp.getTrackVlan(), newTrackVLan)) {
                    LOGGER.info("vlans has no change.");
                    return;
                }

                fwhrpBussinessBuilder.setTrackVlan(newTrackVLan);
                configTemplate.setConfigContent(fwhrpBussinessBuilder.build());

                AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness");

                // Saves the template first, then pushes it to the device; both use the builder's
                // content with the new track list.
                configHandler.saveConfig(configTemplate, fwhrpBussinessBuilder.build(), tenId);
                configHandler.reConfig(devId, configTemplate);
            } catch (BaseException e) {
                LOGGER.error("onFwinterfaceModify failed.", e);
            }
        }

        /**
         * Null and empty count as equal: null against [] gives true, and [] against [5] gives
         * false.
         */
        private boolean isListEqual(List<Integer> l1, List<Integer> l2) {
            if (CollectionUtil.isCollectionEmpty(l1) && CollectionUtil.isCollectionEmpty(l2)) {
                return true;
            }

            if (CollectionUtil.isCollectionEmpty(l1) || CollectionUtil.isCollectionEmpty(l2)) {
                return false;
            }

            Set<Integer> set1 = new HashSet<>(l1);
            Set<Integer> set2 = new HashSet<>(l2);

            if (set1.equals(set2)) {
                return true;
            }
            return false;
        }
    }
}
