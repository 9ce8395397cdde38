/*
 * Handles one config change message for firewall VPN by dispatching network config change tasks to
 * the shared "configchangetask" pool. work picks the device group type from the policy identify:
 * FW_NETWORK maps to "FW", NETWORK maps to "AR", and any other policy is only logged.
 * dealNetworkChange then branches on object type. A device group change yields one task for the
 * message's first object id. A site template change resolves the template's site ids and yields
 * one task per id. Tasks run asynchronously, so work returns before they finish.
 */
package com.huawei.fw.fwvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateRelSpi;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.common.task.configchange.AbstractConfigChangeTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.task.ArNetworkConfigChangeTask;
import com.huawei.fw.fwvpn.task.FwNetworkConfigChangeTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwVpn Config Change Listener.
 *
 */

class FwVpnConfigChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnConfigChangeListenerTask.class);
    private static final String CONFIG_CHANGE_TASK_THREAD_POOL_NAME = "configchangetask";

    /**
     * Parsed message shared by every step; its policy, object type, ids, tenant and old and new
     * configs are passed on to the tasks.
     */
    private final ConfigChangeMsgDmq.ConfigChangeMsg notification;

    FwVpnConfigChangeListenerTask(ConfigChangeMsgDmq.ConfigChangeMsg dmq) {
        notification = dmq;
    }

    @Override
    public void work() {
        LOGGER.info("begin handle vpn uplink change dmq");
        if (EPolicyIdentify.FW_NETWORK.getValue().equals(notification.getPolicyIdentify())) {
            dealNetworkChange("FW");
        } else if (EPolicyIdentify.NETWORK.getValue().equals(notification.getPolicyIdentify())) {
            dealNetworkChange("AR");
        } else {
            LOGGER.info("Fw vpn need not deal with the config change for {}.", notification.getPolicyIdentify());
        }
    }

    private void dealNetworkChange(String deviceGroupType) {
        ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", CONFIG_CHANGE_TASK_THREAD_POOL_NAME);

        // Object types other than device group and site template submit nothing.
        if (EConfigObjectType.DEVICE_GROUP.getValue().equals(notification.getObjectType())) {
            List<String> objectIdList = new ArrayList<>();
            // Only the first object id of the message is used.
            objectIdList.add(notification.getObjectIdList(0));
            dealSite(objectIdList, executor, notification.getObjectType(), deviceGroupType);
        } else if (EConfigObjectType.SITETEMPLATE.getValue().equals(notification.getObjectType())) {
            dealFwSiteTemplate(executor, deviceGroupType);
        }
    }

    /**
     * Any type other than "FW" gets an ArNetworkConfigChangeTask; both task kinds receive the same
     * message fields.
     */
    private void dealSite(List<String> objectIdList, ExecutorService executor
            , String objectType, String deviceGroupType) {
        AbstractConfigChangeTask task;
        if ("FW".equals(deviceGroupType)) {
            task = new FwNetworkConfigChangeTask(objectIdList, objectType, notification.getNewConfig(),
                    notification.getOldConfig(), notification.getPolicyIdentify());
        } else {
            task = new ArNetworkConfigChangeTask(objectIdList, objectType, notification.getNewConfig(),
                    notification.getOldConfig(), notification.getPolicyIdentify());
        }
        executor.execute(task);
    }

    private void dealFwSiteTemplate(ExecutorService executor, String deviceGroupType) {
        List<String> deviceGroupIds = getSiteIdsByTemplateId();
        // Null from a failed lookup, or an empty result, means no task is submitted.
        if (CollectionUtil.isCollectionEmpty(deviceGroupIds)) {
            return;
        }
        for (String deviceGroupId : deviceGroupIds) {
            // Each resolved id becomes its own single-id task with the device group object type,
            // so one template change fans out into one task per id.
            dealSite(Collections.singletonList(deviceGroupId), executor,
                    EConfigObjectType.DEVICE_GROUP.getValue(), deviceGroupType);
        }
    }

    /**
     * Treats the message's first object id as a template id. It returns null when the lookup
     * throws BaseException or yields no Ids object, and the caller treats null as nothing to do.
     */
    private List<String> getSiteIdsByTemplateId() {
        String tempId = notification.getObjectIdList(0);
        LOGGER.info("getSiteIdsByTemplateId for {}.", tempId);
        try {
            Ids ids = SiteTemplateRelSpi.getSiteIdsByTempIds(Collections.singletonList(tempId),
                    notification.getTenantId());
            return null == ids ? null : ids.getIds();
        } catch (BaseException e) {
            LOGGER.error("getSiteIdsByTemplateId for {} exception .", tempId, e);
            return null;
        }
    }
}
