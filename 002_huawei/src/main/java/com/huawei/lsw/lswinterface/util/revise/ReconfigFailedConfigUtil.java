/*
 * Re-sends the parts of a device's switch interface configuration whose last delivery failed.
 * reConfigFailedConfig reads the stored per-feature states for the device and picks the
 * LSW_INTERFACE items in the failed state. It then asks the interface config handler to cut the
 * saved template down to those items, records the new state under fresh message ids and syncs that
 * partial config to the device. Each missing-data check returns quietly, and a BaseException from
 * any step is only logged.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.LswConfigReviseCallback;
import com.huawei.lsw.lswinterface.model.LswConfigReviseInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重下发失败的配置
 *
 */
public final class ReconfigFailedConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReconfigFailedConfigUtil.class);

    private ReconfigFailedConfigUtil() {
    }

    /**
     * 重下发失败的配置
     *
     * @param deviceId 设备id
     * @param lswCfgReviseInfo 配置修正info
     */
    public static void reConfigFailedConfig(String deviceId, LswConfigReviseInfo lswCfgReviseInfo) {
        LOGGER.info("hanlderEthTrunkOffline begin");
        try {
            ConfigStateService configStateService = SpringBeanFactory.getBean(
                    ConfigStateService.class);
            ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(deviceId);
            // No stored state, or no LSW_INTERFACE feature state, leaves nothing to retry.
            if (configStateType == null || CollectionUtil.isMapEmpty(configStateType.getConfigStates())) {
                return;
            }
            FeatureStateContent configState = configStateType.getConfigStates()
                    .get(EPolicyIdentify.LSW_INTERFACE.getValue());
            if (configState == null || CollectionUtil.isCollectionEmpty(configState.getFeatureItems())) {
                return;
            }
            List<FeatureItemStateContent> featureItems = configState.getFeatureItems();
            // 筛选下发失败的配置项
            List<FeatureItemStateContent> failedFeatureItems = new ArrayList<>();
            addFailedFeatureItems(featureItems, failedFeatureItems);

            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                    .getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
            // Returning here means a device whose items all succeeded is neither updated nor
            // resynced.
            if (CollectionUtil.isCollectionEmpty(failedFeatureItems)) {
                return;
            }
            ConfigFrameworkCommonUtil.getInstance()
                    .getObjectType(configHandler, deviceId, EConfigObjectType.DEVICE, lswCfgReviseInfo.getTenantId(),
                            "update");
            // The template is looked up by the revise info's device id, while the state update,
            // adapter params and sync all use the deviceId argument.
            ConfigTemplate configTemplate = configHandler
                    .getConfigTemplate(lswCfgReviseInfo.getDeviceId(), EConfigObjectType.DEVICE,
                            EPolicyIdentify.LSW_INTERFACE.getValue(), lswCfgReviseInfo.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            DataObject failedConfig = configHandler
                    .convertToFailedConfig(oldConfig, failedFeatureItems, "update");
            if (null != failedConfig) {
                List<String> deviceList = new ArrayList<>();
                deviceList.add(deviceId);
                String adapterParams = configHandler
                        .getAdapterParams(deviceId, EConfigObjectType.DEVICE.getValue(), oldConfig);
                // One message id is made per device in the list, here only deviceId; the same map
                // feeds both the state update and the sync, so both refer to the same ids.
                Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
                // The state is recorded before the sync is sent, with the failed subset rather
                // than the full template.
                configHandler.updateConfigState(EPolicyIdentify.LSW_INTERFACE.getValue(), failedConfig, messageIdMap);
                // 重下失败配置
                configHandler.synconfig(messageIdMap, EPolicyIdentify.LSW_INTERFACE.getValue(), failedConfig,
                        adapterParams);
                // The flag is set only after synconfig returns without throwing.
                LswConfigReviseCallback.IS_SYNC_CONFIG.set(true);
            } else {
                LOGGER.error("failedConfig is null");
            }
        } catch (BaseException e) {
            LOGGER.error("reconfig failedConfig", e);
        }
    }

    private static void addFailedFeatureItems(List<FeatureItemStateContent> featureItems,
            List<FeatureItemStateContent> failedFeatureItems) {
        // Keeps the original order and appends to the caller's list; each failed item is logged
        // through the log encoder before it is kept.
        for (FeatureItemStateContent featureItem : featureItems) {
            // 状态3为下发失败
            if (3 == featureItem.getState()) {
                LOGGER.error("hanlderEthTrunkOffline featureItem {}",
                        CommonEncodeForLog.commonEncodeForLog(featureItem));
                failedFeatureItems.add(featureItem);
            }
        }
    }
}
