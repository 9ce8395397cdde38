/*
 * Builds deployment state records for security zone profiles and sends them to ConfigStateService
 * in one batch. For each device, the created and removed zone profile ids are merged and resolved
 * to ZoneProfile objects with one lookup. They then become item states stored under a single
 * policy-identify key: operation 2 for created ids, 1 for removed ids. A device with no zone ids
 * gets no record at all.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;

/**
 * 安全域区域配置下发状态工具类
 */
public final class FwNetworkConfigStateUtil {
    /**
     * 安全域PolicyIdentify
     */
    private static final String SECURITY_ZONE_POLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821.FwSecurityzoneBusiness";

    /**
     * Private constructor; the class offers only static methods.
     */
    private FwNetworkConfigStateUtil() {
    }

    /**
     * 更新设备上发区域配置下发状态
     *
     * @param deviceIdToMsgId deviceIdToMsgId
     * @param deviceIdToConfig deviceIdToConfig
     * @param tenantId tenantId
     * @throws BaseException 配置下发异常
     */
    public static void updateZoneConfigState(Map<String, String> deviceIdToMsgId,
                                             Map<String, FwnetworkBusiness> deviceIdToConfig, String tenantId)
        throws BaseException {
        // Capacity is an upper bound, because devices without zone ids are skipped.
        ArrayList<ConfigStateModel> stateModels = new ArrayList<>(deviceIdToConfig.size());
        for (Map.Entry<String, FwnetworkBusiness> entry : deviceIdToConfig.entrySet()) {
            FwnetworkBusiness fwnetworkBusiness = entry.getValue();
            List<String> zoneIds = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(fwnetworkBusiness.getCreateZoneProfileId())) {
                zoneIds.addAll(fwnetworkBusiness.getCreateZoneProfileId());
            }

            if (!CollectionUtil.isCollectionEmpty(fwnetworkBusiness.getRemoveZoneProfileId())) {
                zoneIds.addAll(fwnetworkBusiness.getRemoveZoneProfileId());
            }

            // Devices with neither created nor removed zones produce no state record and trigger
            // no profile lookup.
            if (CollectionUtil.isCollectionEmpty(zoneIds)) {
                continue;
            }

            List<ZoneProfile> zones = IZoneProfileApi.getINSTANCE().getZoneByIds(zoneIds, tenantId);
            // Indexes profiles by zone id for lookup in generateSecurityZoneConfigState; if an id
            // repeats, the later profile wins.
            Map<String, ZoneProfile> zoneMap = new HashMap<>(zones.size());
            zones.forEach(zone -> {
                ZoneProfile profile = zoneMap.put(zone.getZoneId(), zone);
            });

            // A set, so repeated items are stored once, assuming ConfigFeatureItemStateModel
            // defines equality.
            Set<ConfigFeatureItemStateModel> itemStateModels = new HashSet<>(zoneIds.size());
            // Created ids are tagged with operation 2 and removed ids with operation 1; an id in
            // both lists yields two items.
            generateSecurityZoneConfigState(zoneMap, itemStateModels, fwnetworkBusiness.getCreateZoneProfileId(),
                2);
            generateSecurityZoneConfigState(zoneMap, itemStateModels, fwnetworkBusiness.getRemoveZoneProfileId(),
                1);

            ConfigStateModel configStateModel = new ConfigStateModel();
            // The map key must be a UUID string, or UUID.fromString throws
            // IllegalArgumentException and the whole batch is lost.
            configStateModel.setDeviceId(UUID.fromString(entry.getKey()));
            // The message id is null for a device absent from deviceIdToMsgId.
            configStateModel.setMessageId(deviceIdToMsgId.get(entry.getKey()));
            HashMap<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<>();
            configState.put(SECURITY_ZONE_POLICYIDENTIFY, itemStateModels);
            configStateModel.setConfigState(configState);
            stateModels.add(configStateModel);
        }

        // The service is called even when stateModels is empty, for example when no device had
        // zone ids.
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.updateConfigStateToDeployByItemId(stateModels);
    }

    /**
     * The last argument is stored as the operation of every item built from the given list,
     * whichever list is passed. Ids missing from zoneMap, meaning the lookup found no profile, are
     * skipped without error.
     */
    private static void generateSecurityZoneConfigState(Map<String, ZoneProfile> zoneMap,
                                                        Set<ConfigFeatureItemStateModel> itemStateModels,
                                                        List<String> removeZoneProfileId,
                                                        int configOperationDelete) {
        if (!CollectionUtil.isCollectionEmpty(removeZoneProfileId)) {
            for (String zoneId : removeZoneProfileId) {
                ZoneProfile zone = zoneMap.get(zoneId);
                if (zone == null) {
                    continue;
                }

                ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
                item.setId(zoneId);
                item.setName(zone.getName());
                item.setOperation(configOperationDelete);
                itemStateModels.add(item);
            }
        }
    }
}
