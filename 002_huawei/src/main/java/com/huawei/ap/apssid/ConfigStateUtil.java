/*
 * Reports configuration state for AP SSID configuration to the BusinessConfigService bean.
 * configStateHelper filters the message IDs through SsidSecUtil and asks the apssid config handler
 * for each device's config items. It then groups the items by id plus operation, collecting the
 * device-to-message-ID pairs for each group. updateConfigState and updateConfigStateOriginal then
 * make one service call per group, and differ only in which service method they call.
 * updateConfigStateSingeDevice resolves devices and tag-filtered SSIDs before using the original
 * variant, while updateSiteTemplateState passes a ready list straight through.
 */
package com.huawei.ap.apssid;

import com.google.common.collect.ImmutableSet;
import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Config state helper.
 *
 */
public final class ConfigStateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigStateUtil.class);

    /**
     * The policy name used to look up the config handler that turns SSID configuration into state
     * items.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    private ConfigStateUtil() {
    }

    /**
     * Updates config state by item id.
     *
     * @param policyIdentify
     * @param deviceIdToMessageId
     * @param deviceToSsids
     * @throws BaseException
     */
    public static void updateConfigState(String policyIdentify, Map<String, String> deviceIdToMessageId,
                                  Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) throws BaseException {
        // Both maps are filled by configStateHelper under the same group keys.
        Map<String, ConfigFeatureItemStateModel> configStateMap = new HashMap<>();
        Map<String, Map<String, String>> messageMap = new HashMap<>();
        configStateHelper(deviceIdToMessageId, deviceToSsids, configStateMap, messageMap);
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // Each group yields its own call, carrying a single-item set under policyIdentify and only
        // that group's device-to-message-ID map.
        for (Map.Entry<String, ConfigFeatureItemStateModel> entry : configStateMap.entrySet()) {
            if (messageMap.containsKey(entry.getKey())) {
                Map<String, Set<ConfigFeatureItemStateModel>> stateMap = new HashMap<>();
                Set<ConfigFeatureItemStateModel> set = new HashSet<>();
                set.add(entry.getValue());
                stateMap.put(policyIdentify, set);
                businessConfigService.updateConfigStateByItemId(policyIdentify, messageMap.get(entry.getKey()), stateMap);
            }
        }
    }

    /**
     * Updates config state.
     *
     * @param policyIdentify
     * @param deviceIdToMessageId
     * @param deviceToSsids
     * @throws BaseException
     */
    public static void updateConfigStateOriginal(String policyIdentify, Map<String, String> deviceIdToMessageId,
                                         Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) throws BaseException {
        // Identical to updateConfigState except that it calls updateConfigState on the service
        // instead of updateConfigStateByItemId.
        Map<String, ConfigFeatureItemStateModel> configStateMap = new HashMap<>();
        Map<String, Map<String, String>> messageMap = new HashMap<>();
        configStateHelper(deviceIdToMessageId, deviceToSsids, configStateMap, messageMap);
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        for (Map.Entry<String, ConfigFeatureItemStateModel> entry : configStateMap.entrySet()) {
            if (messageMap.containsKey(entry.getKey())) {
                Map<String, Set<ConfigFeatureItemStateModel>> stateMap = new HashMap<>();
                Set<ConfigFeatureItemStateModel> set = new HashSet<>();
                set.add(entry.getValue());
                stateMap.put(policyIdentify, set);
                businessConfigService.updateConfigState(policyIdentify, messageMap.get(entry.getKey()), stateMap);
            }
        }
    }

    private static void configStateHelper(Map<String, String> deviceIdToMessageId,
                                   Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
                                   Map<String, ConfigFeatureItemStateModel> configStateMap,
                                   Map<String, Map<String, String>> messageMap)
            throws BaseException {
        // Only devices that keep a non-empty message ID after this filter contribute items.
        Map<String, String> fileterMessageIdMap = SsidSecUtil.filterMessage(deviceIdToMessageId, deviceToSsids);
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID));
        for (Map.Entry<DeviceEntity, ApSsidsBuilder> entry : deviceToSsids.entrySet()) {
            // Lookup uses the device ID, so a device absent from the filtered map is skipped.
            String messageId = fileterMessageIdMap.get(entry.getKey().getId());
            if (StringUtil.isStringEmpty(messageId)) {
                continue;
            }
            // Each device's SSID builder is built here, and the handler derives that device's
            // config items from the result.
            List<ConfigFeatureItemStateModel> configState = configHandler.getConfigItemList(
                    entry.getValue().build());
            for (ConfigFeatureItemStateModel item : configState) {
                // The group key is the item id concatenated with its operation's string form. For
                // example, two devices producing the same item form one group: one stored item,
                // with both devices in its message map.
                String ssidAndOperate = item.getId() + item.getOperation();
                // The first item seen for a key is kept as the representative; later devices only
                // add their message IDs.
                if (!configStateMap.containsKey(ssidAndOperate)) {
                    configStateMap.put(ssidAndOperate, item);
                }

                if (!messageMap.containsKey(ssidAndOperate)) {
                    Map<String, String> deviceIdToMesId = new HashMap<>();
                    deviceIdToMesId.put(entry.getKey().getId(), messageId);
                    messageMap.put(ssidAndOperate, deviceIdToMesId);
                } else {
                    messageMap.get(ssidAndOperate).put(entry.getKey().getId(), messageId);
                }
            }
        }
    }

    /**
     * Updates site template config state.
     *
     * @param policyIdentify
     * @param deviceIdToMessageId
     * @param configItems
     * @throws BaseException
     */
    public static void updateSiteTemplateState(String policyIdentify, Map<String, String> deviceIdToMessageId,
                                        List<ConfigFeatureItemStateModel> configItems) throws BaseException {
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // Guava's ImmutableSet.copyOf drops duplicate items and throws on null elements.
        configStateMap.put(policyIdentify, ImmutableSet.copyOf(configItems));

        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // The list is sent as one call for all devices, with no per-item grouping.
        businessConfigService.updateConfigStateByItemId(policyIdentify, deviceIdToMessageId, configStateMap);
    }

    /**
     * updateConfigState
     *
     * @param policyIdentify
     * @param changeConfig
     * @param deviceIdToMessageId
     */
    public static void updateConfigStateSingeDevice(String policyIdentify, DataObject changeConfig,
                                   Map<String, String> deviceIdToMessageId, Map<String,
                                   List<ApTagOperationObj>> ssidTagMap) throws BaseException {
        LOGGER.debug("updateConfigStateSingeDevice start");
        // A null device list means nothing is reported; an empty list still goes on with an empty
        // mapping.
        List<DeviceEntity> devices = SsidCommonUtil.getDevicesNeedConfig(deviceIdToMessageId);
        if (devices == null) {
            return;
        }
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids = new HashMap<>();
        // deviceToSsids starts empty, so whatever filterTagDevice puts into it decides which
        // devices are reported.
        APSsidHandlerUtil.filterTagDevice(changeConfig, devices, deviceToSsids, ssidTagMap);
        updateConfigStateOriginal(policyIdentify, deviceIdToMessageId, deviceToSsids);
    }
}
