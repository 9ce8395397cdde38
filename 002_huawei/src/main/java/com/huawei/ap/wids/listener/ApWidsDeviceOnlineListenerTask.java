/*
 * Re-sends a site's stored WIDS configuration when distributed APs come online. work walks the
 * entity list set by the nested builder and keeps only entries that isPassFlag accepts and that
 * are a first online or a certification change. For each, it loads the site's device-group
 * template for the policy identify, generates a message id for the center AP, updates the config
 * state and then calls config with the adapter parameters. Each entity has its own try block, so a
 * BaseException on one is logged and the loop moves on to the next.
 */
package com.huawei.ap.wids.listener;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApWidsDeviceOnlineListenerTask extends ConsumerWorkTask {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApWidsDeviceOnlineListenerTask.class);

    private static final String APWIDS = "apwids";

    private static final String TYPE = "AP";

    private static final String DISTRI_TYPE = "distributed AP";

    /**
     * Set only through the builder, which refuses a list that CollectionUtil reports as empty.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        for (DeviceMgrOperMsg.DeviceOperEntity deviceOperEntity : deviceOperEntityList) {
            if (!isPassFlag(deviceOperEntity)) {
                continue;
            }
            try {
                // isPassFlag has already confirmed that the online entity is present.
                DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = deviceOperEntity.getDeviceOnlineEntity();
                if (!deviceOnlineEntity.getCertificationIsChange() && !deviceOnlineEntity.getFirstOnline()) {
                    // only redeliver on first online or certification change
                    continue;
                }
                //查询配置
                String identify = EPolicyIdentify.getPolicyIdentifyValue(APWIDS);

                AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(identify);
                ConfigFrameworkCommonUtil.getInstance()
                                .getObjectType(configHandler, deviceOnlineEntity.getSiteId(),
                                                EConfigObjectType.DEVICE_GROUP,
                                                deviceOnlineEntity.getTenantId(),
                                                "update");

                ConfigTemplate configTemplate = configHandler
                                .getConfigTemplate(deviceOnlineEntity.getSiteId(), EConfigObjectType.DEVICE_GROUP,
                                                identify, deviceOnlineEntity.getTenantId());
                DataObject oldConfig = configTemplate.getConfigContent();
                // A site with no stored content has nothing to redeliver, so this entity is
                // skipped with an error log.
                if (null == oldConfig) {
                    LOGGER.error("[ApWids]update dis ap, oldConfig is null");
                    continue;
                }
                ApwidsBusiness oldApWids = (ApwidsBusiness) oldConfig;
                // Only the center AP is targeted, so the map holds the message id generated for
                // that one device.
                List<String> deviceList = new ArrayList<>();
                deviceList.add(deviceOnlineEntity.getCenterApId());
                Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                    .generateMassageId(deviceList);

                // The state update and the config call receive the same message id map, and the
                // state is updated first.
                configHandler.updateConfigState(identify, oldApWids, messageIdMap);

                String siteId = deviceOnlineEntity.getSiteId();
                String objectConfigType = EConfigObjectType.DEVICE_GROUP.getValue();
                // Adapter parameters are derived from the site, the device-group type string and
                // the stored content as a plain DataObject.
                String adapterParam = configHandler.getAdapterParams(siteId, objectConfigType, oldConfig);
                configHandler.config(messageIdMap, identify, oldApWids, adapterParam);
            } catch (BaseException e) {
                LOGGER.error("ApWidsDeviceOnlineListenerTask: onDeviceOnline apConfig failed", e);
            }
        }
    }

    /**
     * Accepts an entity only when it has an online entity that is not a revise-online, whose type
     * is AP and whose AP type is distributed AP (both compared case-insensitively), and which
     * names a non-empty center AP; the first failing check returns false.
     */
    private boolean isPassFlag(DeviceMgrOperMsg.DeviceOperEntity deviceOperEntity) {
        if (!deviceOperEntity.hasDeviceOnlineEntity()) {
            return false;
        }
        DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = deviceOperEntity.getDeviceOnlineEntity();
        if (deviceOnlineEntity.getReviseOnline()) {
            return false;
        }
        if (!TYPE.equalsIgnoreCase(deviceOnlineEntity.getType())) {
            return false;
        }
        if (!DISTRI_TYPE.equalsIgnoreCase(deviceOnlineEntity.getApType())) {
            return false;
        }
        return !StringUtil.isStringEmpty(deviceOnlineEntity.getCenterApId());
    }

    /**
     * Collects the entity list and creates the task; the list is stored by reference, not copied.
     */
    public static class ApWidsDeviceOnlineListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * build
         *
         * @return ApWidsDeviceOnlineListenerTask
         * @throws ValidatorException
         */
        public ApWidsDeviceOnlineListenerTask build() throws ValidatorException {
            // An empty list fails here with ValidatorException, which the factory wraps as
            // BusinessException.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device online info list is empty.");
            }
            ApWidsDeviceOnlineListenerTask apWidsDeviceOnlineListenerTask = new ApWidsDeviceOnlineListenerTask();
            apWidsDeviceOnlineListenerTask.deviceOperEntityList = deviceOperEntityList;
            return apWidsDeviceOnlineListenerTask;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
