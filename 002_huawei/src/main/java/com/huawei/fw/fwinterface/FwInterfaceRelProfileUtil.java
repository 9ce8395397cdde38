/*
 * Keeps the security-zone references and ZONE relation data of firewall interfaces on a device in
 * step with interface configuration changes. For an update, it compares the requested zone with
 * each interface's old zone and adds or deletes references through IGenericNeReference. For a
 * delete, it works zone by zone. When a device joins a site, it re-registers references from the
 * device's stored interface template. The update and delete paths also write createZoneProfileId
 * and removeZoneProfileId lists onto the business builder and refresh relation rows through
 * ProfileRelUtil.
 */
package com.huawei.fw.fwinterface;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 描述：接口与通用配置关系公共逻辑处理<br></br>
 *
 */
public final class FwInterfaceRelProfileUtil {

    /**
     * Source-type tag passed to every reference and relation call, so these entries are recorded
     * as owned by firewall interfaces.
     */
    private static final String SOURCE_TYPE_FWINTERFACE = "fwinterface";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FwInterfaceRelProfileUtil() {
    }

    /**
     * 更新接口与通用配置关系
     */
    public static void relProfile4Update(FwInterfacesConfig body, FwInterfacesBusinessBuilder newInterfaces,
                                         FwInterfacesBusiness oldInterfaces, ConfigObject configObject)
        throws BusinessException {
        // An empty requested zone means the update changes no zone references, relation data or
        // builder zone fields.
        String zoneProfileId = body.getFwInterfaceConfig().getZoneProfileId();
        if (StringUtil.isStringEmpty(zoneProfileId)) {
            return;
        }
        // Starts as every requested interface name, then loses the names already bound to the
        // requested zone, so only new bindings are added later.
        Set<String> intfNames = body.getInterfaceInfoList()
            .stream()
            .map(InterfaceInfo::getInterfaceName)
            .collect(Collectors.toSet());
        // 存放需要删除的关联关<intfName, zoneId><接口名，接口所关联的zoneId>
        Map<String, String> intfNameRemoveZoneIdMap = new HashMap<>();
        // A missing old interface list counts as empty. Example: request GE1 and GE2 to zone Z1,
        // where old GE1 has Z1 and old GE2 has Z2; GE1 leaves the add set and the removal map
        // becomes {GE2: Z2}. A blank old zone records nothing.
        Optional.ofNullable(oldInterfaces.getFwInterface())
            .orElseGet(ArrayList::new)
            .stream()
            .filter(intf -> intfNames.contains(intf.getName()))
            .forEach(intf -> {
                String zone = intf.getZoneProfileId();
                if (StringUtil.isTrimStrEmpty(zone)) {
                    return;
                }
                // 不需要重复增加与zoneid的关联关系
                if (zoneProfileId.equals(zone)) {
                    intfNames.remove(intf.getName());
                } else {
                    intfNameRemoveZoneIdMap.put(intf.getName(), zone);
                }
            });
        // 如果修改了聚合接口与zone的关联关系，成员接口也要变更
        calcEthTrunkMemberRelZoneChange(body, oldInterfaces, intfNameRemoveZoneIdMap);
        // The removal map now also holds old zones of Eth-Trunk members, which may overwrite an
        // entry already recorded for the same name.
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        String deviceId = configObject.getObjectId();
        // 增加与新zone的关联关系
        List<String> intfNameList = Lists.newArrayList(intfNames);
        // Preset zones never get references, and an empty add set means nothing is new. In both
        // cases the create list is set empty instead of carrying the zone.
        if (CollectionUtil.isCollectionEmpty(intfNames) || ProfileRelUtil.isPresetedZone(zoneProfileId)) {
            newInterfaces.setCreateZoneProfileId(new ArrayList<>());
        } else {
            List<String> zoneProfileIds = Lists.newArrayList(zoneProfileId);
            // One call references the zone from all newly bound interface names on this device.
            reference.addSimpleReference(zoneProfileIds, "SecurityZone", intfNameList, SOURCE_TYPE_FWINTERFACE, deviceId);
            newInterfaces.setCreateZoneProfileId(zoneProfileIds);
        }
        // 删除其他的关联关系，并设置接口的removeZoneProfileId字段
        List<String> removeZoneProfileIds = removeNeZoneReference(intfNameRemoveZoneIdMap, reference, deviceId);
        // Holds only zones whose last reference on the device was dropped, not every zone an
        // interface left.
        newInterfaces.setRemoveZoneProfileId(removeZoneProfileIds);
        // 删除旧的关联关系数据，添加新的关联关系数据
        List<String> removeRelInfNames = Lists.newArrayList(intfNameRemoveZoneIdMap.keySet());
        // Relation rows of interfaces leaving other zones are cleared, then rows for the newly
        // bound names are added under the requested zone. This runs even when the zone is preset.
        dealProfileRel(configObject, zoneProfileId, intfNameList, deviceId, removeRelInfNames);
    }

    /**
     * <功能描述>: 计算聚合接口与zone的关联关系后成员接口与ZONE的关联关系变更
     *
     */
    private static void calcEthTrunkMemberRelZoneChange(FwInterfacesConfig body, FwInterfacesBusiness oldInterfaces,
                                                        Map<String, String> intfNameRemoveZoneIdMap) {
        // Aggregated interfaces are recognised only by the Eth-Trunk name prefix.
        List<InterfaceInfo> ethtrunks = body.getInterfaceInfoList().stream()
                .filter(inf -> inf.getInterfaceName().startsWith("Eth-Trunk")).collect(Collectors.toList());
        List<String> memberInfs = new ArrayList<>();
        ethtrunks.forEach(ethtrunk -> memberInfs.addAll(ethtrunk.getInterfaceMemberList()));
        // Any old member of a requested trunk that had a non-blank zone is queued so that zone is
        // released. Members are not bound to the new zone here.
        Optional.ofNullable(oldInterfaces.getFwInterface()).orElseGet(ArrayList::new).stream()
                .filter(intf -> memberInfs.contains(intf.getName()))
                .forEach(intf -> {
                    if (!StringUtil.isTrimStrEmpty(intf.getZoneProfileId())) {
                        intfNameRemoveZoneIdMap.put(intf.getName(), intf.getZoneProfileId());
                    }
                });
    }

    /**
     * 更新接口与通用配置关系时，删除非新zone的接口关联关系
     */
    private static List<String> removeNeZoneReference(Map<String, String> removeRelMap, IGenericNeReference reference,
                                                      String deviceId) throws BusinessException {
        // Zones freed on this device are returned in the order their last reference disappears.
        List<String> removeZoneProfileIds = new ArrayList<>();
        for (Map.Entry<String, String> entry : removeRelMap.entrySet()) {
            // Blank and preset zones never had references, so there is nothing to delete for them.
            if (StringUtil.isTrimStrEmpty(entry.getValue()) || ProfileRelUtil.isPresetedZone(entry.getValue())) {
                continue;
            }
            reference.delSimpleReference(Lists.newArrayList(entry.getValue()),
                    "SecurityZone", entry.getKey(), SOURCE_TYPE_FWINTERFACE, deviceId);
            // The count is read after each deletion. A zone shared by GE1 and GE2 is therefore
            // added only after the second deletion brings it to zero.
            if (reference.getNeReferenceCount(entry.getValue(), "SecurityZone", deviceId) == 0) {
                removeZoneProfileIds.add(entry.getValue());
            }
        }
        return removeZoneProfileIds;
    }

    /**
     * 删除接口关联的通用配置
     */
    public static void relProfile4Delete(FwInterfacesBusinessBuilder deleteConfigBuilder, ConfigObject configObject)
            throws BusinessException {
        List<FwInterface> fwInterfaceList = deleteConfigBuilder.getFwInterface();
        Map<String, List<String>> deletedIntfNamesMap = new HashMap<>();
        Map<String, List<String>> memberIntfNamesMap = new HashMap<>();
        // 获取删除接口名称
        for (FwInterface fwInterface : fwInterfaceList) {
            // 获取接口关联的zoneProfileId; interfaces are grouped by their own zone.
            String zoneProfileId = fwInterface.getZoneProfileId();
            // 预置zone不保存关联关系
            if (null == zoneProfileId || ProfileRelUtil.isPresetedZone(zoneProfileId)) {
                // Interfaces without a zone or with a preset zone are skipped; the others are
                // still processed.
                continue;
            }
            // Interfaces marked Remove are grouped by zone for reference deletion. The others are
            // grouped to have their references added again. Example: GE1 Remove in Z1 and GE2
            // non-Remove in Z1 give deleted {Z1: [GE1]} and member {Z1: [GE2]}.
            if (OperationBase.Remove.equals(fwInterface.getOperation())) {
                deletedIntfNamesMap.computeIfAbsent(zoneProfileId, k -> new ArrayList<>()).add(fwInterface.getName());
            } else {
                // 查询删除后需要增加ZONE的相关接口列表
                if (fwInterface.getName().startsWith("Eth-Trunk")) {
                    // Non-removed Eth-Trunk interfaces get no re-added reference or relation row.
                    continue;
                }
                memberIntfNamesMap.computeIfAbsent(zoneProfileId, k -> new ArrayList<>()).add(fwInterface.getName());
            }
        }
        // Every zone in either group is processed once, even if it appears in only one group.
        Set<String> zoneIds = Sets.newHashSet(deletedIntfNamesMap.keySet());
        zoneIds.addAll(memberIntfNamesMap.keySet());
        // Nothing is done when no interface has a non-preset zone.
        if (zoneIds.isEmpty()) {
            // No builder field is set when nothing qualified.
            return;
        }
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        String deviceId = configObject.getObjectId();
        List<String> createZoneProfileIds = new ArrayList<>();
        for (String zoneProfileId : zoneIds) {
            // A zone in only one group gets an empty list for the other, so the calls below still
            // run with empty input.
            List<String> deletedIntfNames = deletedIntfNamesMap.getOrDefault(zoneProfileId, new ArrayList<>());
            List<String> memberIntfNames = memberIntfNamesMap.getOrDefault(zoneProfileId, new ArrayList<>());
            List<String> zoneProfileIds = Lists.newArrayList(zoneProfileId);
            // The add runs even with an empty name list, and each processed zone is put in the
            // create list.
            reference.addSimpleReference(zoneProfileIds, "SecurityZone",
                    Lists.newArrayList(memberIntfNames), SOURCE_TYPE_FWINTERFACE, deviceId);
            createZoneProfileIds.add(zoneProfileId);
            // 删除接口关联关系
            if (!CollectionUtil.isCollectionEmpty(deletedIntfNames)) {
                // Deletion follows the add, so a name in both lists ends with no reference.
                reference.delSimpleReference(zoneProfileIds,
                        "SecurityZone", deletedIntfNames, SOURCE_TYPE_FWINTERFACE, deviceId);
            }
            // 删除旧的关联关系数据，添加新的关联关系数据
            dealProfileRel(configObject, zoneProfileId, memberIntfNames, deviceId, deletedIntfNames);
        }
        // 设置接口的创建关联关系字段
        deleteConfigBuilder.setCreateZoneProfileId(createZoneProfileIds);
    }

    /**
     * Clears the ZONE relation rows tied to the leaving interface names before adding rows linking
     * the one zone to the given names. Reversing the order could wipe rows just added for an
     * interface that appears in both lists.
     */
    private static void dealProfileRel(ConfigObject configObject, String zoneProfileId, List<String> intfNames,
                                       String deviceId, List<String> removeRelInfNames) throws BusinessException {
        ProfileRelUtil.removeRelDataByProfileType(deviceId, configObject.getObjectType().getValue(),
                configObject.getTenantId(), "ZONE", removeRelInfNames);
        // 获取表示反向关联关系的类型源objectType
        ProfileRelParam param = new ProfileRelParam(deviceId, configObject.getObjectType().getValue(),
                "ZONE", configObject.getTenantId(), SOURCE_TYPE_FWINTERFACE);
        Set<String> zoneProfileIdSet = Sets.newHashSet(zoneProfileId);
        // 添加新的级联关系
        ProfileRelUtil.batchAddRelData(param, zoneProfileIdSet, intfNames);
    }

    /**
     * When a device is added to a site, the device-level firewall-interface template is read and a
     * zone reference is registered for each active interface that has a zone.
     */
    public static void addNefer4ZoneId(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BusinessException {
        String tenantId = deviceAddToSiteConfigModel.getTenantId();
        String deviceId = deviceAddToSiteConfigModel.getDeviceId();
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplates = configTemplateService.getConfigTemplates(deviceId, "device",
                FwInterfacesBusiness.class.getName(), tenantId);

        // A device with no such template needs no references.
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            return;
        }
        // Only the first returned template is used.
        ConfigTemplate configTemplate = configTemplates.get(0);

        DataObject dataObject = configTemplate.getConfigContent();
        // Other content types leave references untouched. The instanceof check also returns early
        // on null content.
        if (!(dataObject instanceof FwInterfacesBusiness)) {
            return;
        }

        FwInterfacesBusiness configBusiness = (FwInterfacesBusiness) dataObject;
        List<FwInterface> fwInterfaces = configBusiness.getFwInterface();
        // A whole configuration marked Remove, or one with no interfaces, registers nothing.
        if (OperationBase.Remove.equals(configBusiness.getOperation()) || CollectionUtil.isCollectionEmpty(fwInterfaces)) {
            return;
        }

        // Interfaces marked Remove or lacking a zone are dropped. Unlike the update and delete
        // paths, preset zones are not filtered out here.
        List<FwInterface> fwInterfacesAfterFilter = fwInterfaces.stream()
                .filter(intf -> !OperationBase.Remove.equals(intf.getOperation())
                        && !StringUtils.isEmpty(intf.getZoneProfileId()))
                .collect(Collectors.toList());

        for (FwInterface fwInterface : fwInterfacesAfterFilter) {
            // The service is looked up on every iteration, and the single-name overload of
            // addSimpleReference is used.
            IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
            reference.addSimpleReference(Collections.singletonList(fwInterface.getZoneProfileId()), "SecurityZone", fwInterface.getName(), SOURCE_TYPE_FWINTERFACE, deviceId);
        }
    }
}
