/*
 * Keeps security-zone reference records in sync with firewall traffic policies and fills the
 * create and remove zone ID lists on the policy container. Each policy's zone IDs come from its
 * source and destination zone profile lists, with preset "any" zones removed; these are registered
 * as references from the policy to each device, and its old zone IDs are unregistered. A zone goes
 * on the remove list only when no reference to it is left on that device. In the batch path,
 * getZoneParamsInfo must run before getNewFwtrafficpolicys, because the latter reads the add and
 * delete sets and the per-device used-zone map that the former stores in the params object.
 * relZoneProfile separately records which ZONE profiles each policy uses.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.GenericSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.ReferenceSpiValue;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.common.util.zone.ZoneUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyInerParams;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Firewall  zone utility
 *
 */
public final class FwTrafficPolicyRelZoneUtil {
    /**
     * Used as the source type of every reference written here and as the identifier in the profile
     * relation parameters.
     */
    private static final String FWTRAFFICPOLICY_IDENTIFY = "fwtrafficpolicy";

    private FwTrafficPolicyRelZoneUtil() {
    }

    /**
     * 构建zone的参考关系传给CC
     *
     * @param fwtrafficpolicysBuilder fwtrafficpolicysBuilder
     * @param deviceId                deviceId
     * @throws BusinessException BusinessException
     */
    public static void neReferenceZone(FwtrafficpolicysBuilder fwtrafficpolicysBuilder, String deviceId)
            throws BusinessException {
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        // Additions run before deletions. If policy A in this list adds zone Z and policy B drops
        // Z, the count taken after B's delete still includes A's new reference, so Z does not
        // reach the remove list.
        List<Fwtrafficpolicy> fwtrafficpolicies = fwtrafficpolicysBuilder.getFwtrafficpolicy();

        // 1、add 引用关系入参
        addNeReferenceZone(fwtrafficpolicysBuilder, reference, deviceId, fwtrafficpolicies);

        // 2、del 引用关系入参
        delNeReferenceZone(fwtrafficpolicysBuilder, reference, deviceId, fwtrafficpolicies);
    }

    /**
     * 构建zone的参考关系写入到CC，设备添加到站点触发下发
     *
     * @param deviceAddToSiteConfigModel 设备添加到站点实体
     * @throws BusinessException BusinessException
     */
    public static void addNeRefer4Zone(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel)
            throws BusinessException {
        String siteId = deviceAddToSiteConfigModel.getNewSiteId();
        String tenantId = deviceAddToSiteConfigModel.getTenantId();
        String deviceId = deviceAddToSiteConfigModel.getDeviceId();
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Fetches the site's device-group templates whose content type is the Fwtrafficpolicys
        // class, scoped to the tenant.
        List<ConfigTemplate> configTemplates = configTemplateService.getConfigTemplates(siteId, "deviceGroup",
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys",
                tenantId);
        for (ConfigTemplate configTemplate : configTemplates) {
            DataObject dataObject = configTemplate.getConfigContent();
            // Skips content of any other type and containers whose operation is Remove, so removed
            // policy sets create no references on the new device.
            if (dataObject instanceof Fwtrafficpolicys
                    && !OperationBase.Remove.equals(((Fwtrafficpolicys) dataObject).getOperation())) {
                Fwtrafficpolicys configBusiness = (Fwtrafficpolicys) dataObject;
                // Only adds references for the joining device. Nothing is deleted, and no create
                // or remove list is set on a builder.
                neReferenceZone4DevAdd2Site(configBusiness.getFwtrafficpolicy(), deviceId);
            }
        }
    }

    /**
     * Device-add path. The zone set returned by addNeRefer is discarded because there is no
     * builder to fill.
     */
    private static void neReferenceZone4DevAdd2Site(List<Fwtrafficpolicy> fwtrafficpolicies, String deviceId)
            throws BusinessException {
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        addNeRefer(reference, deviceId, fwtrafficpolicies);
    }

    /**
     * 关联区域profile
     *
     * @param changeList 配置集合
     * @param object     dc配置实体
     * @throws BusinessException 业务异常
     */
    public static void relZoneProfile(List<Fwtrafficpolicy> changeList, ConfigObject object)
            throws BusinessException {
        // A null or empty change list is a no-op.
        if (CollectionUtil.isCollectionEmpty(changeList)) {
            return;
        }

        // 先把对应id和类型的实例记录删除，在批量新增
        for (Fwtrafficpolicy fwtrafficpolicy : changeList) {
            // 把需要关联profile的key和id组装
            Set<String> zoneProfileIdSet = new HashSet<>();
            // One-element list of the current policy ID, used both to clear and to re-add its
            // relations.
            List<String> policyIdList = Lists.newArrayList(fwtrafficpolicy.getId());
            // Clears this policy's existing ZONE relations first, so zones it referenced before
            // this change do not remain after the batch add.
            ProfileRelUtil.removeRelDataByProfileType(object.getObjectId(), object.getObjectType().getValue(),
                    object.getTenantId(), "ZONE", policyIdList);
            zoneProfileIdSet.addAll(gatherZoneProfileIds(fwtrafficpolicy));
            ProfileRelParam param = new ProfileRelParam(object.getObjectId(), object.getObjectType().getValue(),
                    "ZONE", object.getTenantId(), FWTRAFFICPOLICY_IDENTIFY);
            // Relations are written one policy at a time, pairing the policy ID with its filtered
            // zone set.
            ProfileRelUtil.batchAddRelData(param, zoneProfileIdSet, policyIdList);
        }
    }

    /**
     * 收集当前策略关联的ZONE Profile ID
     *
     * @param fwtrafficpolicy Fwtrafficpolicy
     * @return 返回关联的ZONE Profile ID
     */
    public static Set<String> gatherZoneProfileIds(Fwtrafficpolicy fwtrafficpolicy) {
        // Merges source and destination IDs into one set, so duplicates collapse. For example,
        // source [z1, z2] and destination [z2, z3] give {z1, z2, z3}, minus any ID that
        // isPresetedAnyZone flags. The result is a new set that may be empty but is never null.
        Set<String> zoneProfileIds = new HashSet<>();
        // 获取策略关联的SOURCE ZONE PROFILE ID
        if (!CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getSourceZoneProfileId())) {
            zoneProfileIds.addAll(fwtrafficpolicy.getSourceZoneProfileId());
        }

        // 获取策略关联的DESTINATION ZONE PROFILE ID
        if (!CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getDestinationZoneProfileId())) {
            zoneProfileIds.addAll(fwtrafficpolicy.getDestinationZoneProfileId());
        }

        // 去掉预制全局的ID
        zoneProfileIds = zoneProfileIds.stream()
                .filter(id -> !ProfileRelUtil.isPresetedAnyZone(id))
                .collect(Collectors.toSet());

        return zoneProfileIds;
    }

    /**
     * For each old zone of each policy, deletes that policy's reference on the device and then
     * reads how many references remain.
     */
    private static void delNeReferenceZone(FwtrafficpolicysBuilder fwtrafficpolicysBuilder,
                                           IGenericNeReference reference, String deviceId,
                                           List<Fwtrafficpolicy> fwtrafficpolicies) throws BusinessException {
        Set<String> removeZoneProfileIds = new HashSet<>();
        for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicies) {
            if (CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getOldZoneProfileId())) {
                continue;
            }

            for (String zoneId : fwtrafficpolicy.getOldZoneProfileId()) {
                reference.delSimpleReference(Lists.newArrayList(zoneId), "SecurityZone",
                        fwtrafficpolicy.getId(), FWTRAFFICPOLICY_IDENTIFY, deviceId);

                // The count is read right after each delete. If two policies in the list both drop
                // Z, the first check may see 1 and the second 0. The set keeps Z only once.
                int referenceCount = reference.getNeReferenceCount(zoneId, "SecurityZone", deviceId);
                if (0 == referenceCount) {
                    removeZoneProfileIds.add(zoneId); // 只删除该设备上没有被引用的
                }
            }
        }

        // Always overwrites the remove list, with an empty list when nothing reached zero.
        fwtrafficpolicysBuilder.setRemoveZoneProfileId(Lists.newArrayList(removeZoneProfileIds));
    }

    /**
     * The create list is the union of all gathered zones, whether or not the device already
     * referenced them.
     */
    private static void addNeReferenceZone(FwtrafficpolicysBuilder fwtrafficpolicysBuilder,
                                           IGenericNeReference reference, String deviceId,
                                           List<Fwtrafficpolicy> fwtrafficpolicies) throws BusinessException {
        Set<String> createZoneIds = addNeRefer(reference, deviceId, fwtrafficpolicies);

        fwtrafficpolicysBuilder.setCreateZoneProfileId(Lists.newArrayList(createZoneIds));
    }

    /**
     * Issues one addSimpleReference call per policy that has at least one zone, and returns the
     * union of all zones added.
     */
    private static Set<String> addNeRefer(IGenericNeReference reference, String deviceId,
                                          List<Fwtrafficpolicy> fwtrafficpolicies)
            throws BusinessException {
        Set<String> createZoneIds = new HashSet<>();
        for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicies) {
            Set<String> zones = gatherZoneProfileIds(fwtrafficpolicy);
            if (!CollectionUtil.isCollectionEmpty(zones)) {
                reference.addSimpleReference(Lists.newArrayList(zones), "SecurityZone",
                        Lists.newArrayList(fwtrafficpolicy.getId()), FWTRAFFICPOLICY_IDENTIFY, deviceId);
                createZoneIds.addAll(zones);
            }
        }
        return createZoneIds;
    }

    /**
     * 生成新增和删除zoneId
     *
     * @param policys              策略集合
     * @param params               参数
     * @param addRelPolicyAndZones 需要新建的策略id和zone映射
     * @param delRelPolicyAndZones 需要删除的策略id和zone映射
     */
    public static void genAddAndDelZoneIds(Fwtrafficpolicys policys, FwTrafficPolicyInerParams params,
                                           Map<String, Set<String>> addRelPolicyAndZones,
                                           Map<String, Set<String>> delRelPolicyAndZones) {
        // The params sets accumulate across all policies, while the two maps are keyed by policy
        // ID, so a repeated ID replaces the earlier map entry. The params getters must return
        // mutable sets because they are added to in place.
        for (Fwtrafficpolicy fwtrafficpolicy : policys.getFwtrafficpolicy()) {
            Set<String> zones = gatherZoneProfileIds(fwtrafficpolicy);
            if (!CollectionUtil.isCollectionEmpty(zones)) {
                params.getAllAddZoneIds().addAll(zones);
                addRelPolicyAndZones.put(fwtrafficpolicy.getId(), zones);
            }
            if (!CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getOldZoneProfileId())) {
                // Old zone IDs are taken as they are, without the preset "any" filter that is
                // applied to new zones.
                params.getAllWillDelZoneIds().addAll(fwtrafficpolicy.getOldZoneProfileId());
                delRelPolicyAndZones.put(fwtrafficpolicy.getId(), new HashSet<>(fwtrafficpolicy.getOldZoneProfileId()));
            }
        }
    }

    /**
     * Builds a "netcfg" reference entity for one device, with one ReferenceSpiValue per resource
     * ID. A null or empty resource list yields an empty value list. Null source fields are passed
     * when the entity only describes a query.
     */
    private static GenericSpiEntity buildSimpleSpiEntity(List<String> resources, String resourceType,
                                                         String sourceId, String sourceType, String deviceId) {
        GenericSpiEntity spiEntity = new GenericSpiEntity();
        spiEntity.setNeId(deviceId);
        spiEntity.setSourceId(sourceId);
        spiEntity.setSourceType(sourceType);
        spiEntity.setBusinessType("netcfg");
        spiEntity.setResourceType(resourceType);
        if (CollectionUtil.isCollectionEmpty(resources)) {
            spiEntity.setValue(new ArrayList<>());
        } else {
            List<ReferenceSpiValue> values = new ArrayList<>(resources.size());
            for (String resource : resources) {
                ReferenceSpiValue value = new ReferenceSpiValue();
                value.setId(resource);
                values.add(value);
            }
            spiEntity.setValue(values);
        }
        return spiEntity;
    }

    /**
     * 获取new fwtrafficpolicys
     *
     * @param policys    配置集合
     * @param params     参数
     * @param device     设备
     * @return Fwtrafficpolicys
     */
    public static Fwtrafficpolicys getNewFwtrafficpolicys(Fwtrafficpolicys policys, FwTrafficPolicyInerParams params,
                                                          DeviceEntity device) {
        // 区域新增的引用新增
        FwtrafficpolicysBuilder fwtrafficpolicysBuilder = new FwtrafficpolicysBuilder(policys);
        // Every device gets the same tenant-wide create list.
        fwtrafficpolicysBuilder.setCreateZoneProfileId(Lists.newArrayList(params.getAllAddZoneIds()));
        // 某个设备上面使用到的区域和需要删除的区域不能有交集
        Set<String> deviceUsedZones = params.getDeviceIdUsedZoneIdSet().get(device.getId());
        // The remove list is the will-delete set minus the zones this device still references. For
        // example, will-delete {z1, z2} and used {z2} give [z1]. A device missing from the map
        // gets the full list.
        fwtrafficpolicysBuilder.setRemoveZoneProfileId(getRealDelZones(params.getAllWillDelZoneIds(), deviceUsedZones));
        return fwtrafficpolicysBuilder.build();
    }

    private static List<String> getRealDelZones(Set<String> willDelZoneIds, Set<String> deviceHasZones) {
        // The copy keeps the params set unchanged. The list order follows set iteration.
        List<String> realDelZones = Lists.newArrayList(willDelZoneIds);
        // A null or empty used set means nothing is protected, so every zone marked for deletion
        // is removed.
        if (CollectionUtil.isCollectionEmpty(deviceHasZones)) {
            return realDelZones;
        }
        realDelZones.removeAll(deviceHasZones);
        return realDelZones;
    }

    /**
     * 获取需要用到的参数
     *
     * @param policys    策略集合
     * @param deviceList 设备list
     * @param tenantId   租户id
     * @return 参数实体
     * @throws BusinessException BusinessException
     */
    public static FwTrafficPolicyInerParams getZoneParamsInfo(Fwtrafficpolicys policys,
                                                              List<DeviceEntity> deviceList, String tenantId)
            throws BusinessException {
        // 1、获取所有需要新增和需要删除的zone; 2、获取所有的zoneId对应的zoneName; 3、获取指定设备指定zone的引用关系
        FwTrafficPolicyInerParams params = new FwTrafficPolicyInerParams();
        Map<String, Set<String>> addRelPolicyAndZones = new HashMap<>();
        Map<String, Set<String>> delRelPolicyAndZones = new HashMap<>();
        // Fills the tenant-wide add and delete sets and the per-policy maps that the per-device
        // loop below reads.
        genAddAndDelZoneIds(policys, params, addRelPolicyAndZones, delRelPolicyAndZones);

        List<NeSpiEntity> addAndDelRelEntityList = new ArrayList<>();
        List<NeSpiEntity> queryDelSpiEntities = new ArrayList<>();
        // Builds one ADD and one DEL entity for each device and policy pair, where that policy has
        // zones to add or drop.
        for (DeviceEntity device : deviceList) {
            String deviceId = device.getId();
            for (Fwtrafficpolicy fwtrafficpolicy : policys.getFwtrafficpolicy()) {
                String fwTrafficPolicyId = fwtrafficpolicy.getId();
                // 1、生成对应区域需要新增的引用关系
                genAddZoneRelInfo(addRelPolicyAndZones, addAndDelRelEntityList, deviceId, fwTrafficPolicyId);
                // 2、生成对应区域需要删除的引用关系
                genDelZoneRelInfo(delRelPolicyAndZones, addAndDelRelEntityList, deviceId, fwTrafficPolicyId);
            }

            // 构建查询该设备上待删除区域引用关系的实体
            GenericSpiEntity queryDelSpiEntity = buildSimpleSpiEntity(Lists.newArrayList(params.getAllWillDelZoneIds()),
                    "SecurityZone", null, null, deviceId);
            queryDelSpiEntity.setAction(NeSpiEntity.ActionEnum.ADD);

            // One query entity per device, listing every zone marked for deletion, with no source.
            queryDelSpiEntities.add(queryDelSpiEntity);
        }

        // 批量增加和删除引用
        if (!CollectionUtil.isCollectionEmpty(addAndDelRelEntityList)) {
            // The batch change runs before the query at the end of this method, so the remaining
            // references counted there already include this run's additions and deletions.
            INeReferenceApi.getInstance().addAndDelNeReference(addAndDelRelEntityList);
        }

        // zoneId转换成ZoneName
        Map<String, String> zoneId2NameMap = ZoneUtil.getZoneProfileMap(Lists.newArrayList(params.getAllAddZoneIds()),
                Lists.newArrayList(params.getAllWillDelZoneIds()), tenantId);
        params.setZoneId2NameMap(zoneId2NameMap);
        // Stored in params for getNewFwtrafficpolicys, which subtracts each device's used zones
        // from its remove list.
        params.setDeviceIdUsedZoneIdSet(getDeviceUsedZoneIds(queryDelSpiEntities));

        return params;
    }

    private static void genAddZoneRelInfo(Map<String, Set<String>> addRelPolicyAndZones,
                                          List<NeSpiEntity> addAndDelRelEntityList,
                                          String deviceId, String fwTrafficPolicyId) {
        // A policy with no entry in the map or with an empty set produces no entity.
        Set<String> addZones = addRelPolicyAndZones.get(fwTrafficPolicyId);
        if (!CollectionUtil.isCollectionEmpty(addZones)) {
            GenericSpiEntity spiEntity = buildSimpleSpiEntity(Lists.newArrayList(addZones),
                    "SecurityZone",
                    fwTrafficPolicyId, FWTRAFFICPOLICY_IDENTIFY, deviceId);

            spiEntity.setAction(NeSpiEntity.ActionEnum.ADD);

            addAndDelRelEntityList.add(spiEntity);
        }
    }

    private static void genDelZoneRelInfo(Map<String, Set<String>> delRelPolicyAndZones,
                                          List<NeSpiEntity> addAndDelRelEntityList,
                                          String deviceId, String fwTrafficPolicyId) {
        Set<String> delZones = delRelPolicyAndZones.get(fwTrafficPolicyId);
        if (CollectionUtil.isCollectionEmpty(delZones)) {
            return;
        }

        GenericSpiEntity spiEntity = buildSimpleSpiEntity(Lists.newArrayList(delZones),
                "SecurityZone",
                fwTrafficPolicyId, FWTRAFFICPOLICY_IDENTIFY, deviceId);

        // DEL entities go into the same list as the ADD entities, so both are sent in a single
        // addAndDelNeReference call.
        spiEntity.setAction(NeSpiEntity.ActionEnum.DEL);

        addAndDelRelEntityList.add(spiEntity);
    }

    private static Map<String, Set<String>> getDeviceUsedZoneIds(List<NeSpiEntity> queryDelSpiEntities)
            throws BusinessException {
        Map<String, Set<String>> deviceIdUsedZoneIdSet = new HashMap<>();
        // With no devices there are no queries, and the empty map makes every zone marked for
        // deletion removable.
        if (CollectionUtil.isCollectionEmpty(queryDelSpiEntities)) {
            return deviceIdUsedZoneIdSet;
        }

        // Returns one parameter per device and resource set with the references that still exist
        // after the batch update.
        NeReferenceSpiParams resultRef = INeReferenceApi.getInstance().getNeReferenceList(queryDelSpiEntities);
        List<NeReferenceSpiParam> referenceSpiParams = resultRef.getParams();
        for (NeReferenceSpiParam param : referenceSpiParams) {
            // Devices with no remaining references are left out of the map, so getRealDelZones
            // removes every zone marked for deletion on them.
            if (CollectionUtil.isCollectionEmpty(param.getValue())) {
                continue;
            }

            // Creates the device's set on first sight, so results that repeat a device ID are
            // merged into one set.
            deviceIdUsedZoneIdSet.putIfAbsent(param.getNeId(), new HashSet<>());
            Set<String> zoneIdSet = deviceIdUsedZoneIdSet.get(param.getNeId());
            for (ReferenceSpiValue referenceSpiValue : param.getValue()) {
                String zoneId = referenceSpiValue.getId();
                zoneIdSet.add(zoneId);
            }
        }
        return deviceIdUsedZoneIdSet;
    }
}
