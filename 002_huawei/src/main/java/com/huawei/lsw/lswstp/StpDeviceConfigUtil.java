/*
 * Builds new STP configuration objects with a given set of device IDs removed, and loads or saves
 * the STP config template through a service looked up from the Spring context. Each of the three
 * removal methods copies the top-level BPDU protection, interval and mode, then rebuilds exactly
 * one branch: MSTP regions, the RSTP priority list or the VBST list. The other branches are not
 * copied into the result. Entries are rebuilt field by field through builders rather than reused,
 * and the template helpers log and give up when the service bean cannot be found.
 */
package com.huawei.lsw.lswstp;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.LswstpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RegionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfigBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfigBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriorityBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriorityBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.VbstBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW STP配置工具类.
 *
 */
public final class StpDeviceConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(StpDeviceConfigUtil.class);

    /**
     * All members are static, so the private constructor only stops instantiation.
     */
    private StpDeviceConfigUtil() {
    }

    /**
     * 删除设备编号.
     *
     * @param oldStpConfig 高阶模型
     * @param removedDeviceIdList 已删除设备编号列表
     * @return 新的高阶模型
     */
    public static Lswstp removeDeviceIdsFromMstpConfig(Lswstp oldStpConfig,
            List<String> removedDeviceIdList) {
        // The result carries only BPDU protection, interval, mode and regions; the RSTP and VBST
        // branches of the old config are not copied.
        LswstpBuilder newStpConfigBuilder = new LswstpBuilder();
        newStpConfigBuilder.setBpduProtection(oldStpConfig.isBpduProtection());
        newStpConfigBuilder.setInterval(oldStpConfig.getInterval());
        newStpConfigBuilder.setMode(oldStpConfig.getMode());
        // With no old regions, setRegion is never called, so the result keeps the builder's
        // default for regions instead of an empty list.
        if (!CollectionUtil.isCollectionEmpty(oldStpConfig.getRegion())) {
            List<Region> regions = new ArrayList<>();
            for (Region region : oldStpConfig.getRegion()) {
                RegionBuilder regionBuilder = new RegionBuilder();
                regionBuilder.setRegionId(region.getRegionId());
                regionBuilder.setRegionName(region.getRegionName());
                regionBuilder.setRevisionLevel(region.getRevisionLevel());
                regionBuilder.setOperation(region.getOperation());
                // The region device list comes back as the same list object when either the list
                // or removedDeviceIdList is empty; otherwise it is a rebuilt list.
                regionBuilder.setRegionDevice(StpDeviceConfigUtil
                        .removeDeviceFromRegionDeviceList(region.getRegionDevice(), removedDeviceIdList));
                // buildRegions both fills the instances and appends the finished region, so each
                // source region yields one output region, in the original order.
                buildRegions(removedDeviceIdList, regions, region, regionBuilder);
            }
            newStpConfigBuilder.setRegion(regions);
        }
        return newStpConfigBuilder.build();
    }

    /**
     * Rebuilds the instance list of one region, dropping DevicePriority entries whose deviceId is
     * in removedDeviceIdList, then builds the region from regionBuilder and appends it to regions;
     * both regions and regionBuilder are changed by this call.
     */
    private static void buildRegions(List<String> removedDeviceIdList, List<Region> regions, Region region,
                                     RegionBuilder regionBuilder) {
        List<RegionInstance> regionInstances = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(region.getRegionInstance())) {
            for (RegionInstance regionInstance : region.getRegionInstance()) {
                RegionInstanceBuilder regionInstanceBuilder = new RegionInstanceBuilder();
                regionInstanceBuilder.setInstanceId(regionInstance.getInstanceId());
                regionInstanceBuilder.setMapVlan(regionInstance.getMapVlan());
                // A null priority list counts as empty, and an instance whose devices are all
                // removed is still kept with an empty list. For example, priorities for D1 and D2
                // with removed list [D2] leave only D1.
                List<DevicePriority> devicePrioritys = Optional.ofNullable(regionInstance.getDevicePriority())
                        .orElseGet(ArrayList::new)
                        .stream()
                        .filter(regionInstanceDevice -> !removedDeviceIdList
                                .contains(regionInstanceDevice.getDeviceId()))
                        .map(StpDeviceConfigUtil::converDevicePriority)
                        .collect(Collectors.toList());
                regionInstanceBuilder.setDevicePriority(devicePrioritys);
                regionInstances.add(regionInstanceBuilder.build());
            }
            // A region with no instances never gets setRegionInstance called, so it keeps the
            // builder default rather than an empty list.
            regionBuilder.setRegionInstance(regionInstances);
        }
        regions.add(regionBuilder.build());
    }

    /**
     * Copies only deviceId, priority and operation into a new DevicePriority.
     */
    private static DevicePriority converDevicePriority(DevicePriority regionInstanceDevice) {
        DevicePriorityBuilder devicePriorityBuilder = new DevicePriorityBuilder();
        devicePriorityBuilder.setDeviceId(regionInstanceDevice.getDeviceId());
        devicePriorityBuilder.setPriority(regionInstanceDevice.getPriority());
        devicePriorityBuilder.setOperation(regionInstanceDevice.getOperation());
        return devicePriorityBuilder.build();
    }

    /**
     * Same copy as converDevicePriority, for the RSTP priority type.
     */
    private static RstpDevicePriority converRstpDevicePriority(RstpDevicePriority regionInstanceDevice) {
        RstpDevicePriorityBuilder devicePriorityBuilder = new RstpDevicePriorityBuilder();
        devicePriorityBuilder.setDeviceId(regionInstanceDevice.getDeviceId());
        devicePriorityBuilder.setPriority(regionInstanceDevice.getPriority());
        devicePriorityBuilder.setOperation(regionInstanceDevice.getOperation());
        return devicePriorityBuilder.build();
    }

    /**
     * Copies only deviceId, createVlans and deleteVlans into a new Vbst.
     */
    private static Vbst converVbst(Vbst regionInstanceDevice) {
        VbstBuilder vbstBuilder = new VbstBuilder();
        vbstBuilder.setDeviceId(regionInstanceDevice.getDeviceId());
        vbstBuilder.setCreateVlans(regionInstanceDevice.getCreateVlans());
        vbstBuilder.setDeleteVlans(regionInstanceDevice.getDeleteVlans());
        return vbstBuilder.build();
    }

    /**
     * 删除设备编号.
     *
     * @param oldStpConfig 高阶模型
     * @param removedDeviceIdList 已删除设备编号列表
     * @return 新的高阶模型
     */
    public static Lswstp removeDeviceIdsFromRstpConfig(Lswstp oldStpConfig,
            List<String> removedDeviceIdList) {
        // The result holds the top-level fields and an RstpConfig only; regions and VBST config
        // are not carried over.
        LswstpBuilder newStpConfigBuilder = new LswstpBuilder();
        newStpConfigBuilder.setBpduProtection(oldStpConfig.isBpduProtection());
        newStpConfigBuilder.setInterval(oldStpConfig.getInterval());
        newStpConfigBuilder.setMode(oldStpConfig.getMode());
        // A missing RstpConfig or a null priority list is treated as empty. For example,
        // priorities for A, B and C with removed list [B] yield [A, C], in the original order.
        List<RstpDevicePriority> rstpDevicePriorityList = Optional.ofNullable(oldStpConfig
                .getRstpConfig()).map(RstpConfig::getRstpDevicePriority).orElseGet(ArrayList::new)
                .stream()
                .filter(deivcePriority -> !removedDeviceIdList.contains(deivcePriority.getDeviceId()))
                .map(StpDeviceConfigUtil::converRstpDevicePriority).collect(Collectors.toList());
        // A new RstpConfig is always set, even when the old config had none, so the output can
        // contain an RstpConfig with an empty priority list.
        RstpConfigBuilder rstpConfigBuilder = new RstpConfigBuilder();
        rstpConfigBuilder.setRstpDevicePriority(rstpDevicePriorityList);
        newStpConfigBuilder.setRstpConfig(rstpConfigBuilder.build());
        return newStpConfigBuilder.build();
    }

    /**
     * 删除设备编号.
     *
     * @param oldStpConfig 高阶模型
     * @param removedDeviceIdsList 已删除设备编号列表
     * @return 新的高阶模型
     */
    public static Lswstp removeDeviceIdsFromVbstConfig(Lswstp oldStpConfig,
                                                       List<String> removedDeviceIdsList) {
        // The result holds the top-level fields and a VbstConfig only; regions and RSTP config are
        // not carried over.
        LswstpBuilder newStpConfigBuilder = new LswstpBuilder();
        newStpConfigBuilder.setBpduProtection(oldStpConfig.isBpduProtection());
        newStpConfigBuilder.setInterval(oldStpConfig.getInterval());
        newStpConfigBuilder.setMode(oldStpConfig.getMode());
        // A missing VbstConfig or a null Vbst list becomes empty. Entries whose deviceId is in
        // removedDeviceIdsList are dropped, and the rest keep their order.
        List<Vbst> vbstList = Optional.ofNullable(oldStpConfig.getVbstConfig())
                .map(VbstConfig::getVbst).orElseGet(ArrayList::new)
                .stream()
                .filter(vbst -> !removedDeviceIdsList.contains(vbst.getDeviceId()))
                .map(StpDeviceConfigUtil::converVbst).collect(Collectors.toList());
        // A VbstConfig is always set on the result, possibly with an empty list.
        VbstConfigBuilder vbstConfigBuilder = new VbstConfigBuilder();
        vbstConfigBuilder.setVbst(vbstList);
        newStpConfigBuilder.setVbstConfig(vbstConfigBuilder.build());
        return newStpConfigBuilder.build();
    }

    /**
     * 从区域设备列表中删除指定的设备编号.
     *
     */
    public static List<RegionDevice> removeDeviceFromRegionDeviceList(List<RegionDevice> regionDevices,
            List<String> removedDeviceIdList) {
        // On an empty input the caller gets the original list object back, not a copy.
        if (CollectionUtil.isCollectionEmpty(removedDeviceIdList)
                || CollectionUtil.isCollectionEmpty(regionDevices)) {
            return regionDevices;
        }
        // Only device IDs are collected, so each rebuilt RegionDevice is given just a deviceId.
        List<String> deviceList = new ArrayList<>();
        for (RegionDevice regionDevice : regionDevices) {
            deviceList.add(regionDevice.getDeviceId());
        }
        // removeAll drops every occurrence and keeps the order of the rest. For example, [A, B, A,
        // C] minus [A] gives [B, C].
        deviceList.removeAll(removedDeviceIdList);
        List<RegionDevice> regionDeviceList = new ArrayList<>();
        for (String regionDevice : deviceList) {
            RegionDeviceBuilder regionBuilder = new RegionDeviceBuilder();
            regionBuilder.setDeviceId(regionDevice);
            regionDeviceList.add(regionBuilder.build());
        }
        return regionDeviceList;
    }

    /**
     * 保存Stp请求模板.
     *
     */
    public static void saveStpConfig(ConfigTemplate configTemplate, DataObject config) {
        // The content is set on the caller's template before the service lookup, so the template
        // holds the new content even when saving is skipped.
        configTemplate.setConfigContent(config);
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // A missing service bean is only logged; nothing is saved and the caller is not told.
        if (null == configTemplateService) {
            LOGGER.error("[lsw stp]get config template service fail.");
            return;
        }
        configTemplateService.saveConfigTemplate(configTemplate);
    }

    /**
     * 通过ObjcetId和Type获取Stp请求模板.
     *
     */
    public static ConfigTemplate getConfigTemplateByObjcetIdAndType(String objectId, String objectType,
                                                                    String policyIdentify, String tenantId) {
        // Returns null in three cases: no service bean, a failed or null result, or an empty
        // result list.
        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.warn("Lsw stp getConfig: can not get bussinessService.");
            return null;
        }
        CommonResult<ConfigTemplate> result = bussinessConfigTemplateService
                .getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        if (null == result || !result.isSuccess()) {
            LOGGER.warn("Lsw stp getConfig:Fail to get ConfigTemplate By object Id");
            return null;
        }
        // A successful call can still return no templates.
        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.warn("Lsw stp getConfig: config is empty.");
            return null;
        }
        // Only the first template is used; any further ones are ignored.
        return result.getPostCall().get(0);
    }

    /**
     * 判断siteType列表是否包含specailType（忽略大小写）.
     *
     * @param siteType 站点类型
     * @param specailType specialType
     * @return true -- 包含   false -- 不包含
     */
    public static boolean isContainSpecialSiteType(List<String> siteType, String specailType) {
        // A null or empty list, or an empty special type, always gives false.
        if (CollectionUtil.isCollectionEmpty(siteType)
                || StringUtil.isStringEmpty(specailType)) {
            return false;
        }
        for (String type : siteType) {
            // Calling equalsIgnoreCase on specailType means a null element in the list just fails
            // to match instead of throwing.
            if (specailType.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
