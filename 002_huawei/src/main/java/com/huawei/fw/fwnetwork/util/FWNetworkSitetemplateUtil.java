/*
 * Cleans up firewall network ("fwnetwork") configuration templates and the resources tied to them.
 * deleteConfig4Template fetches the templates of the given objects, releases each one's
 * zone-profile relation data, SecurityZone neighbour references on FW devices and IPv4 pool
 * resources, then deletes all collected templates in one call. For device groups it also gathers
 * the templates of every device in each group, adds them to the same deletion list and clears
 * those devices' fixed IP pools. recoverSiteDefaultConfig and addNeReference take exactly one site
 * template and remove or add the SecurityZone references between its networks and the FW devices
 * of the chosen sites. Collected template ids flow through a list that the private helpers append
 * to; no other state is shared.
 */
package com.huawei.fw.fwnetwork.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙提供站点模板相关的util方法
 *
 */
public final class FWNetworkSitetemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FWNetworkSitetemplateUtil.class);

    /**
     * Policy identifier used both to select fwnetwork templates from the template service and as
     * the owner name in the neighbour-reference calls.
     */
    private static final String FWNETWORK = "fwnetwork";

    private FWNetworkSitetemplateUtil() {

    }

    /**
     * 删除模板
     *
     * @param tenantId 租户id
     * @param objectIds 目标对象id
     * @param objectType 目标对象类型
     * @throws BusinessException  BusinessException
     */
    public static void deleteConfig4Template(String tenantId, List<String> objectIds, EConfigObjectType objectType)
            throws BusinessException {
        // A null or empty object list returns before the service lookup, so no exception is raised
        // even when the service is unavailable.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }

        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();
        // The template service is fetched on every call; when it is missing, the call fails before
        // anything is read or released.
        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        List<String> configTemplateIds = new ArrayList<>();
        List<ConfigTemplate> configs = configService.getTemplates(objectIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FWNETWORK));
        if (!CollectionUtil.isCollectionEmpty(configs)) {
            for (ConfigTemplate config : configs) {
                configTemplateIds.add(config.getId());
                // The id is added before the release, so a template whose resources fail to
                // release is still deleted; the error is only logged and the loop moves on to the
                // next template.
                try {
                    /* 释放模板关联资源 */
                    releaseConfigResources(config);
                } catch (BaseException e) {
                    LOGGER.error("[deleteConfig4Template] releaseConfigResources exception : .", e);
                }
            }
        }

        /* 如果删的模板是Group模板，则需根据组获取设备id再获取设备的模板id并删除 */
        deleteNetWorkDeviceConfig(objectType, tenantId, objectIds, configService, configTemplateIds);

        // At this point the list holds the object templates plus, for device groups, the device
        // templates that deleteNetWorkDeviceConfig appended.
        LOGGER.info("[deleteConfig4Template] configTemplateIds = {}.", configTemplateIds);
        if (!CollectionUtil.isCollectionEmpty(configTemplateIds)) {
            // All ids go to a single delete call. A failed result throws, but the resource
            // releases already done above are not undone here.
            CommonResult<ConfigTemplate> deleteResult = configService.deleteTemplate(configTemplateIds);
            if (!deleteResult.isSuccess()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }

    /**
     * 站点将要绑定标准缺省模板，根据用户选择的具体站点释放其安全域下的邻居关系
     *
     * @param tenantId 租户
     * @param siteTemplateIds 站点模板
     * @param siteIds 站点id
     * @throws BusinessException  BusinessException
     */
    public static void recoverSiteDefaultConfig(String tenantId, List<String> siteTemplateIds, List<String> siteIds)
            throws BusinessException {
        // Works only with exactly one site template and at least one site. For example, two
        // template ids or an empty site list return without doing anything.
        if (CollectionUtil.isCollectionEmpty(siteTemplateIds) || siteTemplateIds.size() != 1
                || CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }
        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();
        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        List<ConfigTemplate> configs = configService.getTemplates(siteTemplateIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FWNETWORK));
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return;
        }
        // Only the first returned template is used, matching the single-id guard above.
        ConfigTemplate config = configs.get(0);

        /* 释放安全域关系 */
        releaseZoneNeRefrence(config, siteIds);
    }

    /**
     * 站点将要绑定标准缺省模板，根据用户选择的具体站点添加其安全域下的邻居关系
     *
     * @param tenantId 租户
     * @param siteTemplateIds 站点模板
     * @param siteIds 站点id
     * @throws BusinessException  BusinessException
     */
    public static void addNeReference(String tenantId, List<String> siteTemplateIds, List<String> siteIds)
            throws BusinessException {
        // Same guard as recoverSiteDefaultConfig: exactly one site template and a non-empty site
        // list, otherwise a silent return.
        if (CollectionUtil.isCollectionEmpty(siteTemplateIds) || siteTemplateIds.size() != 1
                || CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }
        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();
        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        List<ConfigTemplate> configs = configService.getTemplates(siteTemplateIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FWNETWORK));
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return;
        }
        // The first template's networks are linked to the FW devices of the given sites, not to
        // the template's own object.
        ConfigTemplate config = configs.get(0);

        /* 添加安全域邻居关系 */
        addNeRefrence(config, siteIds);
    }

    /**
     * Acts only for DEVICE_GROUP; any other object type leaves configTemplateIds unchanged. Each
     * object id is treated as a group, and the device ids of all groups are merged. A group whose
     * device lookup throws is logged and skipped, so the remaining groups are still processed.
     */
    private static void deleteNetWorkDeviceConfig(EConfigObjectType objectType, String tenantId, List<String> objectIds,
                                                  BusinessConfigTemplateService configService,
                                                  List<String> configTemplateIds) {
        if (EConfigObjectType.DEVICE_GROUP.equals(objectType)) {
            FwNetworkHandler handler = new FwNetworkHandler();
            List<String> allDeviceIds = new ArrayList<>();
            for (String siteId : objectIds) {
                try {
                    List<String> deviceIds = handler.getDeviceIdList(siteId, objectType, tenantId);
                    allDeviceIds.addAll(deviceIds);
                } catch (BaseException e) {
                    LOGGER.error("[deleteConfig4Template] getDeviceIdList exception : .", e);
                }
            }
            // No devices means no device templates to look up and no fixed pools to clean.
            if (CollectionUtil.isCollectionEmpty(allDeviceIds)) {
                LOGGER.info("[deleteConfig4Template] allDeviceIds is empty.");
                return;
            }
            releaseConfigResources(tenantId, configService, configTemplateIds, allDeviceIds);
        }
    }

    /**
     * Appends the ids of the device templates to the caller's list so they are deleted together
     * with the group templates. It releases each one's resources, then cleans fixed IP pools for
     * every collected device. Pool cleaning runs only when at least one device template was found.
     */
    private static void releaseConfigResources(String tenantId, BusinessConfigTemplateService configService,
                                               List<String> configTemplateIds, List<String> allDeviceIds) {
        /* 组模板删除时，如果该模板删除了，则也需要删除该组下的设备模板数据 */
        List<ConfigTemplate> deviceConfigs = configService.getTemplates(allDeviceIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FWNETWORK));
        if (!CollectionUtil.isCollectionEmpty(deviceConfigs)) {
            for (ConfigTemplate config : deviceConfigs) {
                configTemplateIds.add(config.getId());
                try {
                    /* 释放模板关联资源 */
                    releaseConfigResources(config);
                } catch (BaseException e) {
                    LOGGER.error("[deleteConfig4Template] releaseConfigResources exception : .", e);
                }
            }

            /* 删除设备下定制IP池 */
            try {
                // The fixed-pool cleanup covers all devices of the groups, not only those whose
                // template released without error; a failure is only logged.
                CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(allDeviceIds, tenantId);
            } catch (BaseException e) {
                LOGGER.error("[deleteConfig4Template] cleanFixIpPoolByDeviceList exception : {}.", e);
            }
        }
    }


    /**
     * 释放模板的关系表数据、安全域关系和ip池资源
     *
     * @param configTempalte 模板数据
     */
    private static void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        // The steps run in this order: relation data, then zone references, then IP pools. The
        // first two do not depend on the template content, so they still run when the content is
        // null or has no networks and the method returns early below.
        LOGGER.debug("begin to release resources by configTempalte!");
        /* 释放关系表数据 */
        releaseZoneProfileRel(configTempalte);

        /* 释放安全域关系 */
        releaseZoneNeRefrence(configTempalte);

        DataObject dataObject = configTempalte.getConfigContent();

        if (null == dataObject) {
            LOGGER.warn("DataObject is null,handle releaseConfigResources failed.");
            return;
        }

        // The content must be FwnetworkBusiness, because the cast is not checked first.
        List<Fwnetwork> fwnetworks = ((FwnetworkBusiness) dataObject).getFwnetwork();

        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            LOGGER.info("handle releaseConfigResources, fwnetworks is empty.");
            return;
        }

        for (Fwnetwork fwnetwork : fwnetworks) {
            /* 释放ip池资源 */
            if (!FwNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(fwnetwork)) {
                LOGGER.info("Ipv4pool id1 {}", fwnetwork.getId());
                Ipv4poolResourceMgrUtil.releaseResource(fwnetwork, fwnetwork.getName());
                if (!StringUtil.isStringEmpty(fwnetwork.getDeviceId())) {
                    Ipv4poolResourceMgrUtil.releaseResource(fwnetwork, fwnetwork.getDeviceId());
                }
            }
        }
    }

    /**
     * Removes references on the FW-category devices of the given sites (used as group ids), using
     * every network id of the template.
     */
    private static void releaseZoneNeRefrence(ConfigTemplate configTempalte, List<String> siteIds)
        throws BusinessException {
        List<String> networkIds = getNetworkIds(configTempalte);
        if (CollectionUtil.isCollectionEmpty(networkIds)) {
            return;
        }

        List<DeviceEntity> deviceEntities = CommonUtil.getDevicesByGroupIdListAndCategory(siteIds, "FW");
        List<String> deviceIds = deviceEntities.stream().map(DeviceEntity::getId).collect(Collectors.toList());


        // Each device's removal catches its own BusinessException, so one failing device does not
        // stop the rest.
        deviceIds.forEach(deviceId -> releaseZoneNeRefrence(deviceId, networkIds));
    }

    /**
     * Here the devices come from the template's own object id, object type and tenant, limited to
     * the "FW" category.
     */
    private static void releaseZoneNeRefrence(ConfigTemplate configTempalte) throws BaseException {
        List<String> networkIds = getNetworkIds(configTempalte);
        if (CollectionUtil.isCollectionEmpty(networkIds)) {
            return;
        }

        List<String> deviceIds = CommonUtil.getDeviceIdList(configTempalte.getObjectId(),
                EConfigObjectType.paserFromString(configTempalte.getObjectType()), configTempalte.getTenantId(),
                "FW");

        deviceIds.forEach(deviceId -> releaseZoneNeRefrence(deviceId, networkIds));
    }


    /**
     * 删除安全域关系
     *
     * @param deviceId 设备id
     * @param networkIds  安全域id
     */
    private static void releaseZoneNeRefrence(String deviceId, List<String> networkIds) {
        // The reference service bean is looked up on each call. The delete removes SecurityZone
        // references for all given network ids that are owned by fwnetwork on this device.
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        try {
            reference.delSimpleReference(null, "SecurityZone", networkIds, FWNETWORK, deviceId);
        } catch (BusinessException e) {
            LOGGER.error("delSimpleReference exception : .", e);
        }
    }

    /**
     * 添加安全域关系
     *
     * @param siteIds 站点id
     * @throws BusinessException  BusinessException
     */
    private static void addNeRefrence(ConfigTemplate configTempalte, List<String> siteIds) throws BusinessException {
        // A template without content or networks adds nothing and raises no error.
        DataObject dataObject = configTempalte.getConfigContent();
        if (null == dataObject) {
            return;
        }

        List<Fwnetwork> fwnetworks = ((FwnetworkBusiness) dataObject).getFwnetwork();

        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            return;
        }

        // Devices are taken from the sites, limited to the FW category; no devices means no
        // references to add.
        List<DeviceEntity> deviceEntities = CommonUtil.getDevicesByGroupIdListAndCategory(siteIds, "FW");
        List<String> deviceIds = deviceEntities.stream().map(DeviceEntity::getId).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }

        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);

        // Networks marked Remove are skipped. Every other network gets a reference from its zone
        // profile id to its network id on each device. For example, 2 kept networks and 3 devices
        // make 6 addSimpleReference calls, each of which logs its own failure and continues.
        for (Fwnetwork fwnetwork : fwnetworks) {
            if (OperationBase.Remove.equals(fwnetwork.getOperation())) {
                continue;
            }
            String zoneProfileId = fwnetwork.getZoneProfileId();
            deviceIds.forEach(deviceId -> {
                try {
                    reference.addSimpleReference(Lists.newArrayList(zoneProfileId),
                            "SecurityZone", fwnetwork.getId(), FWNETWORK, deviceId);
                } catch (BusinessException e) {
                    LOGGER.error("addSimpleReference exception : .", e);
                }
            });
        }
    }

    /**
     * Returns null, not an empty list, when there is no content or no networks; both callers test
     * the result with isCollectionEmpty before using it. Ids keep the template's order, and
     * duplicates are kept.
     */
    private static List<String> getNetworkIds(ConfigTemplate configTempalte) {
        DataObject dataObject = configTempalte.getConfigContent();
        if (null == dataObject) {
            return null;
        }

        List<Fwnetwork> fwnetworks = ((FwnetworkBusiness) dataObject).getFwnetwork();

        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            return null;
        }

        List<String> networkIds = new ArrayList<>();

        for (Fwnetwork fwnetwork : fwnetworks) {
            networkIds.add(fwnetwork.getId());
        }

        return networkIds;
    }

    /**
     * 删除zone 与配置模板关系
     *
     * @param configTempalte ACM下发对象
     */
    private static void releaseZoneProfileRel(ConfigTemplate configTempalte) {
        // Removes the fwnetwork relation rows for the template's object. Failures are logged
        // rather than thrown, so the zone and pool releases that follow still run.
        try {
            ProfileRelUtil.removeRelDataByPolicyIdentify(configTempalte.getObjectId(), configTempalte.getObjectType(),
                    configTempalte.getTenantId(), FWNETWORK);
        } catch (BusinessException e) {
            LOGGER.error("removeRelDataByPolicyIdentify exception : .", e);
        }
    }
}
