/*
 * Keeps NAT policies (DeviceNat) and the security-zone profiles they name in step across three
 * places: the relation rows of the profile-relation store, the per-device reference counts and the
 * zone config state. relZoneProfile rebuilds the ZONE relation rows for changed policies.
 * filterOldZones compares a new policy with its old one and records the zones it dropped as
 * oldZoneProfileId. neReferenceZone then adds references for current zones, deletes references for
 * old ones, and fills the builder's create and remove zone lists. updateZoneConfigState reads
 * those two lists, so it has to run after neReferenceZone. Zone ids for which isPresetedAnyZone is
 * true are filtered out before relations or references are added.
 */
package com.huawei.fw.fwnat;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.common.util.zone.ZoneUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNatBuilder;

public final class FwNatRelZoneUtil {

    private FwNatRelZoneUtil() {
    }

    /**
     * 在db中删除关系表内安全域-nat关系数据
     *
     * @param configObject configObject
     * @param deleteDeviceNatList deleteDeviceNatList
     * @throws BusinessException BusinessException
     */
    public static void removeRelZoneProfile(ConfigObject configObject, List<DeviceNat> deleteDeviceNatList)
        throws BusinessException {
        // Removes the ZONE-type relation rows of every deleted policy id under this object's id,
        // type and tenant; nothing is added back. A null list throws NullPointerException when it
        // is streamed.
        ProfileRelUtil.removeRelDataByProfileType(configObject.getObjectId(),
            configObject.getObjectType().getValue(), configObject.getTenantId(), "ZONE",
            deleteDeviceNatList.stream().map(DeviceNat::getId).collect(Collectors.toList()));
    }

    /**
     * 更新安全域的配置状态
     *
     * @param fwnatBusinessBuilder fwnatBusinessBuilder
     * @param messageIdMap messageIdMap
     * @param device device
     * @throws BaseException BaseException
     */
    public static void updateZoneConfigState(FwnatBusinessBuilder fwnatBusinessBuilder,
        Map<String, String> messageIdMap, DeviceEntity device) throws BaseException {
        // The items come from the builder's create and remove zone lists, which neReferenceZone
        // fills; called earlier, they hold whatever those lists held before.
        List<ConfigFeatureItemStateModel> zoneConfigStateItems =
            generateZoneConfigStateItemList(fwnatBusinessBuilder, device.getTenantId());
        // The state is filed under the security-zone business feature, not the NAT feature, and
        // the same key has to be used for both the map and the call.
        String policyIdentify =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821"
                + ".FwSecurityzoneBusiness";
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // The HashSet collapses items that are equal under equals, so duplicates are sent once.
        configStateMap.put(policyIdentify, new HashSet<>(zoneConfigStateItems));

        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The update covers only the one device passed in.
        businessConfigService.updateConfigState(policyIdentify, messageIdMap,
            Lists.newArrayList(device), configStateMap);
    }

    /**
     * 根据传入的数据构建安全域更新配置状态对象
     *
     * @param fwnatBusinessBuilder fwnatBusinessBuilder
     * @param tenantId tenantId
     * @return 安全域更新配置状态对象数据列表
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItemList(
        FwnatBusinessBuilder fwnatBusinessBuilder, String tenantId) {
        List<String> createZoneProfileId = fwnatBusinessBuilder.getCreateZoneProfileId();
        List<String> removeZoneProfileId = fwnatBusinessBuilder.getRemoveZoneProfileId();
        // Both lists are passed through as they are; building the items from created and removed
        // zone ids is left to ZoneUtil.
        return ZoneUtil.generateZoneConfigStateItems(tenantId, createZoneProfileId, removeZoneProfileId);
    }

    /**
     * 对安全域和策略关系进行处理
     *
     * @param changeList changeList
     * @param object object
     * @throws BusinessException BusinessException
     */
    public static void relZoneProfile(List<DeviceNat> changeList, ConfigObject object) throws BusinessException {
        // A null or empty list returns with no relation changes.
        if (CollectionUtil.isCollectionEmpty(changeList)) {
            return;
        }
        Set<String> zoneProfileIdSet = new HashSet<>();
        List<String> policyIdList = new ArrayList<>();
        for (DeviceNat deviceNat : changeList) {
            if (deviceNat == null) {
                continue;
            }
            // The ids of all non-null changed policies are collected, whether or not they have
            // zones.
            policyIdList.add(deviceNat.getId());
            zoneProfileIdSet.addAll(gatherZoneProfileIds(deviceNat));
        }
        // If every entry was null, nothing is removed.
        if (CollectionUtil.isCollectionEmpty(policyIdList)) {
            return;
        }
        // The old ZONE rows of each changed policy are removed before any are re-added, even when
        // no zones remain. A policy whose zones were all cleared therefore ends with no zone
        // relations.
        ProfileRelUtil.removeRelDataByProfileType(object.getObjectId(), object.getObjectType().getValue(),
            object.getTenantId(), "ZONE", policyIdList);
        if (CollectionUtil.isCollectionEmpty(zoneProfileIdSet)) {
            return;
        }
        // The set is the union of the zones of all changed policies, not kept per policy, and it
        // is passed together with the whole policy id list.
        zoneProfileIdSet = zoneProfileIdSet.stream().filter(id -> !ProfileRelUtil.isPresetedAnyZone(id))
            .collect(Collectors.toSet());
        // 填充关联关系
        ProfileRelParam param = new ProfileRelParam(object.getObjectId(), object.getObjectType().getValue(),
            "ZONE", object.getTenantId(), "fwnat");
        ProfileRelUtil.batchAddRelData(param, zoneProfileIdSet, policyIdList);
    }

    /**
     * Returns the union of source and destination zone ids, with null or empty lists skipped and
     * preset ids removed. For example, source [z1] and destination [z1, z2] give {z1, z2}.
     */
    public static Set<String> gatherZoneProfileIds(DeviceNat deviceNat) {
        Set<String> zoneProfileIds = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(deviceNat.getSourceZoneProfileId())) {
            zoneProfileIds.addAll(deviceNat.getSourceZoneProfileId());
        }
        if (!CollectionUtil.isCollectionEmpty(deviceNat.getDestinationZoneProfileId())) {
            zoneProfileIds.addAll(deviceNat.getDestinationZoneProfileId());
        }
        return zoneProfileIds.stream().filter(id -> !ProfileRelUtil.isPresetedAnyZone(id))
            .collect(Collectors.toSet());
    }

    /**
     * 过滤掉NAT策略中安全域移除的记录
     *
     * @param builder builder
     * @param newNat newNat
     * @param oldNat oldNat
     * @return NAT策略中安全域移除的记录
     */
    public static DeviceNat filterOldZones(DeviceNatBuilder builder, DeviceNat newNat, DeviceNat oldNat) {
        // With no old policy (a create) or no new one, newNat is returned unchanged, which is null
        // when newNat is null.
        if (oldNat == null || newNat == null) {
            return newNat;
        }
        Set<String> newZone = getZones(newNat);
        Set<String> oldZone = getZones(oldNat);
        // Equal zone sets in any order, such as {z1, z2} and {z2, z1}, return null to mean no zone
        // change, so callers must accept a null result.
        if (newZone.containsAll(oldZone) && oldZone.containsAll(newZone)) {
            return null;
        }
        // The changes go onto a copy, so newNat itself is not modified.
        DeviceNatBuilder deviceNat = new DeviceNatBuilder(newNat);
        // Keeps only the zones that were dropped. For example, old {z1, z2} and new {z2, z3} leave
        // {z1}.
        oldZone.removeAll(newZone);
        if (!CollectionUtil.isCollectionEmpty(oldZone)) {
            List<String> zones = new ArrayList<>(oldZone);
            deviceNat.setOldZoneProfileId(zones);
            // The builder's list is overwritten, not merged, so across several calls only the last
            // non-empty set is kept.
            builder.setOldZoneProfileId(zones);
        }
        // If zones were only added, the copy carries no new oldZoneProfileId.
        return deviceNat.build();
    }

    /**
     * 获取策略对象中所有安全域的列表
     *
     * @param deviceNat deviceNat
     * @return 策略对象中所有安全域的列表
     */
    public static Set<String> getZones(DeviceNat deviceNat) {
        // Returns a new mutable set, which filterOldZones relies on when it calls removeAll.
        Set<String> zoneSet = new HashSet<>();
        if (deviceNat == null) {
            return zoneSet;
        }
        if (!CollectionUtil.isCollectionEmpty(deviceNat.getSourceZoneProfileId())) {
            zoneSet.addAll(deviceNat.getSourceZoneProfileId());
        }
        if (!CollectionUtil.isCollectionEmpty(deviceNat.getDestinationZoneProfileId())) {
            zoneSet.addAll(deviceNat.getDestinationZoneProfileId());
        }
        return zoneSet.stream().filter(id -> !ProfileRelUtil.isPresetedAnyZone(id)).collect(Collectors.toSet());
    }

    /**
     * 更新安全域使用计数
     *
     * @param fwnatBusinessBuilder fwnatBusinessBuilder
     * @param deviceId deviceId
     * @throws BusinessException BusinessException
     */
    public static void neReferenceZone(FwnatBusinessBuilder fwnatBusinessBuilder, String deviceId)
        throws BusinessException {
        List<DeviceNat> deviceNatList = fwnatBusinessBuilder.getDeviceNat();
        if (CollectionUtil.isCollectionEmpty(deviceNatList)) {
            return;
        }
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        // Adding runs first, so that when the delete step checks counts, a zone that another
        // policy in this batch still uses has a count above zero.
        addNeReferenceZone(fwnatBusinessBuilder, reference, deviceId, deviceNatList);

        // 更新总DB的安全域使用计数
        delNeReferenceZone(fwnatBusinessBuilder, reference, deviceId, deviceNatList);
    }

    private static void delNeReferenceZone(FwnatBusinessBuilder fwnatBusinessBuilder,
        IGenericNeReference reference, String deviceId, List<DeviceNat> deviceNatList) throws BusinessException {
        Set<String> removeZoneProfileIds = new HashSet<>();
        for (DeviceNat deviceNat : deviceNatList) {
            List<String> oldZones = deviceNat.getOldZoneProfileId();
            if (CollectionUtil.isCollectionEmpty(oldZones)) {
                continue;
            }
            // Removes only this policy's reference to its dropped zones on this device.
            reference.delSimpleReference(Lists.newArrayList(oldZones),
                "SecurityZone", deviceNat.getId(), "fwnat", deviceId);
            for (String zoneId : oldZones) {
                // A zone whose count on the device falls to zero is queued for removal. For
                // example, z1 used only by this policy gives 0 and is queued.
                if (0 == reference.getNeReferenceCount(zoneId, "SecurityZone", deviceId)) {
                    removeZoneProfileIds.add(zoneId);
                }
            }
        }
        // The remove list is always overwritten, with an empty list when nothing reached zero.
        fwnatBusinessBuilder.setRemoveZoneProfileId(Lists.newArrayList(removeZoneProfileIds));
    }

    private static void addNeReferenceZone(FwnatBusinessBuilder fwnatBusinessBuilder,
        IGenericNeReference reference, String deviceId, List<DeviceNat> deviceNatList) throws BusinessException {
        Set<String> createZoneIds = new HashSet<>();
        for (DeviceNat deviceNat : deviceNatList) {
            Set<String> zones = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(deviceNat.getSourceZoneProfileId())) {
                zones.addAll(deviceNat.getSourceZoneProfileId());
            }
            if (!CollectionUtil.isCollectionEmpty(deviceNat.getDestinationZoneProfileId())) {
                zones.addAll(deviceNat.getDestinationZoneProfileId());
            }
            // Preset zones are dropped so they are never referenced or reported as created.
            zones = zones.stream().filter(id -> !ProfileRelUtil.isPresetedAnyZone(id))
                .collect(Collectors.toSet());
            if (!CollectionUtil.isCollectionEmpty(zones)) {
                // Each policy is referenced under its own id, so counts stay per policy.
                reference.addSimpleReference(Lists.newArrayList(zones), "SecurityZone",
                    Lists.newArrayList(deviceNat.getId()), "fwnat", deviceId);
                createZoneIds.addAll(zones);
            }
        }
        // The create list holds every non-preset zone of the current policies, without duplicates
        // and in no fixed order.
        fwnatBusinessBuilder.setCreateZoneProfileId(Lists.newArrayList(createZoneIds));
    }
}
