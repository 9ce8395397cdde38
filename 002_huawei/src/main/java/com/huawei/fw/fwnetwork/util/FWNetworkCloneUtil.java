/*
 * Turns firewall network configuration templates into device-group and per-device copies, and
 * releases and reallocates pool addresses on the way. cloneConfigTemplate builds a group-level
 * template from a given one: it reads any existing group template, releases its pool addresses,
 * reuses its network ids by name, reallocates addresses and, in mode 1, records zone profile
 * relations. cloneDevCfg handles a deployed mode 2 group config: under a template lock it merges
 * the target device's networks into the group template and saves it, drops the device's profile
 * relations, releases its earlier addresses, then reallocates per network into the target config.
 * Allocation goes through allocateResource, convertFwNetworkBuilder and saveFwIpPoolParams, which
 * change one FwnetworkBuilder in place. Services come from SpringBeanFactory on each call, and the
 * class keeps no state besides its logger.
 */
package com.huawei.fw.fwnetwork.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValuesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * firewall networkcloneutil class provides network clone method
 *
 */
public final class FWNetworkCloneUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FWNetworkCloneUtil.class);

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private FWNetworkCloneUtil() {

    }

    /**
     * mode=2时不克隆;否则复制配置,创建新的组设备配置.
     * 其中:重新分配ip地址. 组配置已存在时沿用其ID.
     *
     * @param template 配置模板
     * @param deviceGroupId 设备组Id
     * @param tenantId String
     * @return ConfigTemplate
     */
    public static ConfigTemplate cloneConfigTemplate(ConfigTemplate template, String deviceGroupId, String tenantId) {
        // A null return tells the caller no group template is produced; content of any other type
        // is treated the same as a missing template.
        if (null == template || !(template.getConfigContent() instanceof FwnetworkBusiness)) {
            return null;
        }
        FwnetworkBusiness networkBusiness = (FwnetworkBusiness) template.getConfigContent();

        // mode=2时不做组配置的clone.
        if (networkBusiness.getMode().intValue() == 2) {
            return null;
        }
        // The existing group template is looked up by group id, the DEVICE_GROUP object type, the
        // source policy identify and the tenant parameter.
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        String objectType = EConfigObjectType.DEVICE_GROUP.getValue();
        CommonResult<ConfigTemplate> odlConfigTemplateResult =
            templateService.getConfigTemplate(deviceGroupId, objectType, template.getPolicyIdentify(), tenantId);
        String oldConfigTemplateId = null;
        ConfigTemplate oldConfigTemplate = null;

        // This stays null when no group template exists yet, and is passed on as an empty map so
        // convertNetworkPool can call containsKey without a null check.
        Map<String, String> oldFwNetWorkMap = null;
        if (null != odlConfigTemplateResult && null != odlConfigTemplateResult.getPostCall()
            && !CollectionUtil.isCollectionEmpty(odlConfigTemplateResult.getPostCall())) {
            // Only the first returned template counts as the existing group template.
            oldConfigTemplateId = odlConfigTemplateResult.getPostCall().get(0).getId();
            oldConfigTemplate = odlConfigTemplateResult.getPostCall().get(0);
            LOGGER.info("cloneConfigTemplate oldConfigTemplateId is {}", oldConfigTemplateId);
            // Releases the old group networks' pool addresses, with each network name as the
            // consumer, and returns a name-to-id map of its non-removed networks so same-named
            // networks keep their ids.
            oldFwNetWorkMap = removeFwnetworkIpPool(oldConfigTemplate, tenantId, deviceGroupId, "deviceGroup");

        }
        // 对组设备配置中的network业务,重新进行ip地址分配.
        if (!CollectionUtil.isCollectionEmpty(networkBusiness.getFwnetwork())) {
            // This replaces the content of the caller's template object itself, and newTemplate
            // below copies that same content. With an empty or null network list the content is
            // left untouched.
            template.setConfigContent(convertNetworkPool(networkBusiness, deviceGroupId, tenantId, oldFwNetWorkMap
                == null ? Collections.emptyMap() : oldFwNetWorkMap));
        }

        // 组设备配置不存在时,要新创建组配置. 若存在时,要保持ID不变.
        ConfigTemplate newTemplate = new ConfigTemplate();
        newTemplate.setId(null != oldConfigTemplateId ? oldConfigTemplateId : UUIDUtil.generateUuid());
        newTemplate.setDescription(template.getDescription());
        newTemplate.setName(template.getName());
        newTemplate.setObjectType(objectType);
        newTemplate.setObjectId(deviceGroupId);
        // The tenant comes from the source template, while the tenantId parameter serves only the
        // lookup, the pool release and the profile relations.
        newTemplate.setTenantId(template.getTenantId());
        newTemplate.setPolicyIdentify(template.getPolicyIdentify());
        newTemplate.setCreateType(template.getCreateType());
        newTemplate.setConfigContent(template.getConfigContent());
        newTemplate.setConfigContentStr(template.getConfigContentStr());
        // Relations are recorded against the group id. cloneProfileRel checks the mode itself and
        // adds them only when it is 1.
        cloneProfileRel(template, deviceGroupId, tenantId, objectType);
        return newTemplate;
    }

    /**
     * 组配置为isDeploy且mode=2时,将设备配置业务合并到组配置,创建新的device配置.
     * 删除device配置和profileRel关联关系.
     * 释放device配置的ipPool资源, 重新分配ip地址.
     *
     * @param sourceConfig 组配置
     * @param targetConfig 设备配置
     * @param configObject 配置模板
     * @return 是否跳过后续的clone处理逻辑
     * @throws BaseException BaseException
     */
    public static boolean cloneDevCfg(ConfigTemplate sourceConfig, ConfigTemplate targetConfig,
        ConfigObject configObject) throws BaseException {
        DataObject dataObject = sourceConfig.getConfigContent();
        // Any of three cases returns true: content is not a FwnetworkBusiness, it is not marked
        // deploy, or its mode is not 2.
        if (!(dataObject instanceof FwnetworkBusiness) || !((FwnetworkBusiness) dataObject).isDeploy()
            || ((FwnetworkBusiness) dataObject).getMode().intValue() != 2) {
            return true;
        }
        FwnetworkBusiness fwnetworkBusiness = (FwnetworkBusiness) dataObject;
        // 将设备配置业务增加到组配置, 获取需要clone到device的网络业务.
        List<Fwnetwork> sourceNetworks = unpdateGroupNetwork(sourceConfig.getPolicyIdentify(), configObject,
            fwnetworkBusiness);

        // 删除device配置和profileRel关联关系
        DeviceEntity deviceEntity = configObject.getDeviceEntityList().get(0);
        // Clears the device's profile relations under the fwnetwork policy, using the first device
        // entity's own tenant, before its config is rewritten.
        ProfileRelUtil.removeRelDataByPolicyIdentify(deviceEntity.getId(), EConfigObjectType.DEVICE.getValue(),
            deviceEntity.getTenantId(), "fwnetwork");

        // 释放device配置的ipPool资源
        releaseOldDevIpv4Pool(deviceEntity, sourceConfig.getPolicyIdentify());

        // 没有需要clone的网络业务时, 跳过后续处理.
        if (CollectionUtil.isCollectionEmpty(sourceNetworks)) {
            // Reaching this return still leaves the group template saved, the relations removed
            // and the old addresses released. Only the target config is untouched.
            return true;
        }
        List<Fwnetwork> newNetworks = new ArrayList<>(sourceNetworks.size());
        for (Fwnetwork sourceNetwork : sourceNetworks) {
            // Networks with no pool resource id keep their copied address fields, and their device
            // id was already stamped by updateFwnetwork.
            if (null == sourceNetwork.getIpPoolResourceId()) {
                newNetworks.add(sourceNetwork);
                continue;
            }
            // 使用了资源池,重新分配ip地址.
            FwnetworkBuilder builder = new FwnetworkBuilder(sourceNetwork);
            // Here the consumer is the device id, the same value releaseOldDevIpv4Pool passes when
            // releasing. Addresses are allocated against the device's group.
            allocateResource(deviceEntity.getDeviceGroupId(), deviceEntity.getTenantId(), builder, deviceEntity.getId());
            // allocateResource may have cleared the pool id and values if nothing was allocated or
            // it failed. The network is added either way.
            newNetworks.add(builder.build());
        }
        // Starting from the group content keeps its mode 2 and deploy flags, and only the network
        // list is replaced.
        FwnetworkBusinessBuilder networkBusinessBd = new FwnetworkBusinessBuilder((FwnetworkBusiness) dataObject);
        networkBusinessBd.setFwnetwork(newNetworks);
        targetConfig.setConfigContent(networkBusinessBd.build());
        LOGGER.info("process dev cfg clone for fwNetwork. newNetworks:{}", sourceNetworks);
        LOGGER.info("process dev cfg clone for fwNetwork. targetConfig:{}", targetConfig);
        // False tells the caller to go on with its own clone processing on targetConfig.
        return false;
    }

    /**
     * Finds the device's current template for this policy and releases the pool address of each
     * non-removed network that has a pool id, with the device id as consumer, which is the same
     * key cloneDevCfg uses to allocate.
     */
    private static void releaseOldDevIpv4Pool(DeviceEntity deviceEntity, String policyIdentify) {
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);

        // 获取旧的设备数据
        CommonResult<ConfigTemplate> oldTemplate = templateService.getConfigTemplate(deviceEntity.getId(),
            EConfigObjectType.DEVICE.getValue(), policyIdentify, deviceEntity.getTenantId());
        // A null result, a null list or an empty list all mean there is nothing to release.
        if (null == oldTemplate || null == oldTemplate.getPostCall()
            || CollectionUtil.isCollectionEmpty(oldTemplate.getPostCall())) {
            LOGGER.info("get old config empty.");
            return;
        }
        DataObject configContent = oldTemplate.getPostCall().get(0).getConfigContent();
        if (!(configContent instanceof FwnetworkBusiness)) {
            LOGGER.info("instance of false.");
            return;
        }
        FwnetworkBusiness fwnetworkBusiness = (FwnetworkBusiness) configContent;

        List<Fwnetwork> fwnetworks = fwnetworkBusiness.getFwnetwork();
        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            LOGGER.info("fwnetwork list is empty.");
            return;
        }
        // 释放设备ipv4pool资源,
        fwnetworks.stream().filter(fwnetwork -> fwnetwork.getOperation() != OperationBase.Remove)
            .filter(network -> null != network.getIpPoolResourceId()).forEach(network -> {
            // Each network's failure is logged and swallowed, so the remaining networks are still
            // released.
            try {
                Ipv4poolResourceMgrUtil.releaseResource(network, deviceEntity.getId());
            } catch (BaseException e) {
                LOGGER.error("releaseOldDevIpv4Pool exception. devId={}, networkname={}", deviceEntity.getId(),
                    network.getName());
            }
        });
    }

    // configObject: 目的设备configObject.
    private static List<Fwnetwork> unpdateGroupNetwork(String policyIdentify, ConfigObject configObject,
        FwnetworkBusiness dataObject) throws BaseException {
        // 获取组配置.
        String deviceGroupId = configObject.getDeviceEntityList().get(0).getDeviceGroupId();
        // Takes the lock on the group template for this policy before the read, modify and save
        // sequence below.
        FwNetworkHandlerHelper.lockTemplate(deviceGroupId, policyIdentify);

        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The first device entity supplies both the group id and the tenant for the lookup.
        CommonResult<ConfigTemplate> oldTemplate =
            templateService.getConfigTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(), policyIdentify,
                configObject.getDeviceEntityList().get(0).getTenantId());

        // 组配置不存在,创建组配置模板.
        FwnetworkBusinessBuilder groupBusinessBuilder = null;
        ConfigTemplate groupConfigTemplate;
        // An existing mode 1 group template has its pool addresses and profile relations dropped.
        // Its builder stays null, so a fresh mode 2 business replaces its content. In any other
        // mode, the existing networks are kept and extended.
        if (!CollectionUtil.isCollectionEmpty(oldTemplate.getPostCall())) {
            groupConfigTemplate = oldTemplate.getPostCall().get(0);
            // The cast assumes the stored group content is a FwnetworkBusiness.
            FwnetworkBusiness fwnetworkBusiness = (FwnetworkBusiness) groupConfigTemplate.getConfigContent();
            // 本地接入的组配置, 释放资源后重新生成组配置业务
            if (fwnetworkBusiness.getMode().intValue() == 1) {
                // 释放ipv4池
                removeFwnetworkIpPool(groupConfigTemplate, groupConfigTemplate.getTenantId(), deviceGroupId,
                    "deviceGroup");
                // Relations are removed with the config object's tenant, while the template lookup
                // used the device entity's tenant.
                ProfileRelUtil.removeRelDataByPolicyIdentify(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(),
                    configObject.getTenantId(), "fwnetwork");
            } else {
                groupBusinessBuilder = new FwnetworkBusinessBuilder(fwnetworkBusiness);
            }
        } else {
            // 创建组配置模板.
            groupConfigTemplate = new ConfigTemplate();
            groupConfigTemplate.setId(UUIDUtil.generateUuid());
            groupConfigTemplate.setObjectId(deviceGroupId);
            groupConfigTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
            groupConfigTemplate.setPolicyIdentify(policyIdentify);
            groupConfigTemplate.setTenantId(configObject.getDeviceEntityList().get(0).getTenantId());
            // No name or description is set on an auto-created group template.
            groupConfigTemplate.setCreateType(CreateType.AUTO_CREATE);
        }
        // 新建mode=2且不下发的组配置业务.
        if (null == groupBusinessBuilder) {
            // Covers both a missing group template and a discarded mode 1 one: the group becomes
            // mode 2 and is not deployed itself.
            groupBusinessBuilder = new FwnetworkBusinessBuilder();
            groupBusinessBuilder.setMode(2);
            groupBusinessBuilder.setDeploy(false);
        }
        // transNetWorks edits this list in place, and it is then set back on the builder.
        List<Fwnetwork> newFwnetwork =
            groupBusinessBuilder.getFwnetwork() == null ? new ArrayList<>() : groupBusinessBuilder.getFwnetwork();
        List<Fwnetwork> sourceNetworks = new ArrayList<>();
        // Afterwards sourceNetworks holds the full device networks, and newFwnetwork holds reduced
        // stub entries for them.
        transNetWorks(configObject, dataObject, newFwnetwork, sourceNetworks);
        groupBusinessBuilder.setFwnetwork(newFwnetwork);
        // 目标设备组配置业务新增或覆盖.
        groupConfigTemplate.setConfigContent(groupBusinessBuilder.build());
        // The group template is saved before returning, whether new or overwritten, so the change
        // persists even if cloneDevCfg later skips.
        templateService.saveConfigTemplate(groupConfigTemplate);
        return sourceNetworks;
    }

    /**
     * Works in replace mode per device. For example, a group list [A(dev1), B(dev2)] and a dev1
     * list [C, D(Remove)] give a group list [B(dev2), C-stub(dev1)] and a sourceNetworks of [C
     * with deviceId dev1].
     */
    private static void transNetWorks(ConfigObject configObject, FwnetworkBusiness dataObject,
        List<Fwnetwork> newFwnetwork, List<Fwnetwork> sourceNetworks) {

        // 先清空group下此dev的配置, replace模式.
        Iterator<Fwnetwork> iterator = newFwnetwork.iterator();
        // Removal goes through the iterator because changing an ArrayList inside a for-each loop
        // throws ConcurrentModificationException. This step also stops repeated clones of the same
        // device from piling up entries.
        while (iterator.hasNext()) {
            Fwnetwork next = iterator.next();
            if (StringUtil.equal(next.getDeviceId(), configObject.getObjectId())) {
                iterator.remove();
            }
        }

        // 设备配置改为配置组
        List<Fwnetwork> fwnetworks = dataObject.getFwnetwork();
        // With no device networks, the group only loses this device's entries. sourceNetworks
        // stays empty, so cloneDevCfg returns true.
        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            return;
        }
        fwnetworks.stream().filter(fwnetwork -> OperationBase.Remove != fwnetwork.getOperation())
            .forEach(network -> sourceNetworks.add(updateFwnetwork(network, configObject.getObjectId())));
        // 生成clone的config配置参数, replace模式.
        sourceNetworks.stream().map(network -> {
            // The group stub keeps only identifying fields plus a Replace operation. Address, pool
            // and zone fields are left out.
            FwnetworkBuilder fwnetworkBuilder = new FwnetworkBuilder();
            fwnetworkBuilder.setId(network.getId());
            fwnetworkBuilder.setDeviceId(network.getDeviceId());
            fwnetworkBuilder.setIsFastconfig(Boolean.FALSE);
            fwnetworkBuilder.setName(network.getName());
            fwnetworkBuilder.setDescription(network.getDescription());
            fwnetworkBuilder.setOperation(OperationBase.Replace);
            return fwnetworkBuilder.build();
        }).forEach(network -> newFwnetwork.add(network));
    }

    /**
     * Copies every field, including pool id and addresses, and only stamps the device id.
     */
    private static Fwnetwork updateFwnetwork(Fwnetwork oldFwnetwork, String devId) {
        FwnetworkBuilder builder = new FwnetworkBuilder(oldFwnetwork);
        builder.setDeviceId(devId);
        return builder.build();
    }

    /**
     * 作为本地接入(mode=1), 克隆profileRel.
     *
     * @param template 配置模板
     * @param deviceGroupId 设备组Id
     * @param tenantId String
     * @param objectType 设备组类型
     */
    private static void cloneProfileRel(ConfigTemplate template, String deviceGroupId, String tenantId,
        String objectType) {
        try {
            // The content here has already passed through convertNetworkPool when it had networks,
            // so the relation ids are the possibly reused old ids.
            FwnetworkBusiness networkBusiness = (FwnetworkBusiness) template.getConfigContent();
            if (1 != networkBusiness.getMode().intValue()) {
                LOGGER.info("not local access, deviceConfig no need to clone profileRel");
                return;
            }
            for (Fwnetwork fwnetwork : networkBusiness.getFwnetwork()) {
                // Networks without a zone profile id get no relation. Remove-marked networks are
                // not filtered here.
                if (StringUtil.isStringEmpty(fwnetwork.getZoneProfileId())) {
                    continue;
                }
                FwNetworkRelUtil.addProfileRel(fwnetwork.getId(), fwnetwork.getZoneProfileId(), deviceGroupId,
                    objectType, tenantId);
            }
        } catch (BusinessException e) {
            // A BusinessException leaves the loop, so relations for the networks after the failing
            // one are not added.
            LOGGER.error("add profileRel error, ", e);
        }
    }

    /**
     * 针对Fwnetwork业务变成组配置或设备配置，若有使用资源池，要重新进行ipaddress分配
     *
     * @param networkBusiness 配置模板
     * @param deviceGroupId 设备组Id
     * @param tenantId String
     * @param oldFwNetWorkMap 旧组配置中网络名称到id的映射
     * @return 新的配置内容.
     */
    private static DataObject convertNetworkPool(FwnetworkBusiness networkBusiness, String deviceGroupId,
        String tenantId, Map<String, String> oldFwNetWorkMap) {
        // Each network is rebuilt with a possibly reused id. For example, a map of {lan -> id1}
        // and an incoming network lan with id id9 produce lan with id id1. Networks not found in
        // the map keep their own id.
        List<Fwnetwork> newNetworks = new ArrayList<>();
        List<Fwnetwork> oldNetworks = networkBusiness.getFwnetwork();
        if (!CollectionUtil.isCollectionEmpty(oldNetworks)) {
            FwnetworkBuilder builder;
            for (Fwnetwork netWork : oldNetworks) {
                builder = new FwnetworkBuilder(netWork);
                // 旧组配置中存在同名网络时沿用其id.
                if (oldFwNetWorkMap.containsKey(builder.getName())) {
                    builder.setId(oldFwNetWorkMap.get(builder.getName()));
                } else {
                    builder.setId(netWork.getId());
                }
                // Clearing the copied key lets the built entry derive its key from the id just set
                // instead of the source network's key.
                builder.withKey(null);

                // 使用了资源池,要重新分配ip地址, 分配成功后要保存到ip地址表.
                if (!StringUtil.isStringEmpty(builder.getIpPoolResourceId())
                    && !OperationBase.Remove.equals(builder.getOperation())) {
                    // The consumer is the network name, which is the same key
                    // handleFwNetworkResource uses when releasing group allocations.
                    allocateResource(deviceGroupId, tenantId, builder, builder.getName());
                }
                newNetworks.add(builder.build());
            }
        }
        FwnetworkBusinessBuilder networkBusinessBd = new FwnetworkBusinessBuilder(networkBusiness);
        networkBusinessBd.setFwnetwork(newNetworks);
        return networkBusinessBd.build();
    }

    /**
     * Requests one address (count 1) from the builder's pool for the given consumer. On success
     * the builder gets pool values, an address and a mask, and a pool relation record is saved. An
     * empty result or a BaseException clears the pool id and values instead.
     */
    private static void allocateResource(String deviceGroupId, String tenantId, FwnetworkBuilder builder,
        String consumer) {
        try {
            List<String> allocateResults =
                IResourceIpv4Pool.getInstance().allocateResource(builder.getIpPoolResourceId(), consumer, 1L);
            if (CollectionUtil.isCollectionEmpty(allocateResults)) {
                builder.setIpPoolResourceId(null);
                builder.setIpPoolValues(null);
            } else {
                List<IpPoolValues> ipPoolValues = Lists.newArrayList();
                // One IpPoolValues entry is created for each returned string.
                for (String allocateResult : allocateResults) {
                    IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
                    ipPoolValuesBuilder.setIpPoolValue(allocateResult);
                    ipPoolValues.add(ipPoolValuesBuilder.build());
                }
                convertFwNetworkBuilder(builder, ipPoolValues);
                Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
                saveFwIpPoolParams(ipv4poolrelParams, builder, deviceGroupId, tenantId);
            }
        } catch (BaseException e) {
            LOGGER.error("convertNetworkPool has Exception.", e);
            builder.setIpPoolResourceId(null);
            builder.setIpPoolValues(null);
        }
    }

    private static void convertFwNetworkBuilder(FwnetworkBuilder builder, List<IpPoolValues> ipPoolValues)
        throws BaseException {
        // Callers pass a non-empty list, so the get(0) below always has an element.
        builder.setIpPoolValues(ipPoolValues);
        // 分配到ip资源,直接从ip资源中获取ipaddress和mask.
        builder.setIpAddress(ConvertIpAddress.ipAddressToUnicast(ipPoolValues.get(0).getIpPoolValue()));
        builder.setMaskAddress(ConvertIpAddress
            .intMaskToIpMask(Ipv4poolResourceMgrUtil.queryIpv4poolInfoMask(builder.getIpPoolResourceId())));
    }

    private static void saveFwIpPoolParams(Ipv4poolrelParams ipv4poolrelParams, FwnetworkBuilder builder,
        String deviceGroupId, String tenantId) throws BaseException {
        // The relation is keyed by the network's id, which may be a reused one, and the pool id is
        // stored as the template id.
        ipv4poolrelParams.setObjectId(builder.getId());
        ipv4poolrelParams.setDevicegroupId(deviceGroupId);
        ipv4poolrelParams.setTemplateId(builder.getIpPoolResourceId());
        ipv4poolrelParams.setTenantId(tenantId);
        // The mask is read again from the pool info and stored unconverted, unlike the dotted mask
        // on the builder.
        ipv4poolrelParams
            .setMask(IResourceIpv4Pool.getInstance().queryIpv4poolInfo(builder.getIpPoolResourceId()).getMask());
        ipv4poolrelParams.setVlan(builder.getVlanId());
        // The address is the one convertFwNetworkBuilder just set, so this must run after it.
        ipv4poolrelParams.setAddress(builder.getIpAddress());
        // A random id means each call inserts a new relation record.
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
        IResourceIpv4Pool.getInstance().saveIpv4poolrelInfo(ipv4poolrelParams);
    }

    /**
     * The objectType argument is only logged. A release failure is logged, and the name-to-id map
     * is still built from the same networks.
     */
    private static Map<String, String> removeFwnetworkIpPool(ConfigTemplate oldConfigTemplate, String tenantId,
        String objectId, String objectType) {
        LOGGER.info("[removeFwnetworkIpPool] input{},{},{}", objectId, objectType, tenantId);
        Map<String, String> oldFwNetWorkMap = Maps.newHashMap();

        FwnetworkBusiness result = (FwnetworkBusiness) oldConfigTemplate.getConfigContent();
        try {
            handleFwNetworkResource(result.getFwnetwork());
        } catch (BaseException e) {
            LOGGER.error("handleFwNetwork BaseException is .", e);
        }

        convertFwNetwork(result.getFwnetwork(), oldFwNetWorkMap);
        return oldFwNetWorkMap;
    }

    private static void handleFwNetworkResource(List<Fwnetwork> fwnetworks) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            LOGGER.warn("[handleFwNetwork] fwnetworks list is empty.");
            return;
        }
        for (Fwnetwork network : fwnetworks) {
            // Skips Remove-marked networks and those with no pool id. Each remaining network is
            // released with its name as consumer.
            if (network.getOperation() == OperationBase.Remove || StringUtil.isStringEmpty(network.getIpPoolResourceId())
                || StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
                continue;
            }
            LOGGER.info("[handleFwNetwork]Ipv4pool id1 {}", network.getId());
            // The first BaseException ends the loop and reaches removeFwnetworkIpPool, so any
            // later networks are not released.
            Ipv4poolResourceMgrUtil.releaseResource(network, network.getName());
        }
    }

    private static void convertFwNetwork(List<Fwnetwork> fwnetworks, Map<String, String> oldFwNetWorkMap) {
        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            LOGGER.warn("fwnetworks list is empty.");
            return;
        }
        // Remove-marked networks are left out so their ids are not reused. With duplicate names,
        // the later network's id replaces the earlier one.
        fwnetworks.stream().filter(network -> network.getOperation() != OperationBase.Remove).forEach(network -> {
            String s = oldFwNetWorkMap.put(network.getName(), network.getId());
        });
    }
}
