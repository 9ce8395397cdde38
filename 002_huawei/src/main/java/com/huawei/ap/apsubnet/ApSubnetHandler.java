/*
 * Turns AP subnet settings into device configuration for AP devices and device groups, as a
 * handler plugged into a generic config framework. On the create/update path the framework calls
 * validator, then convertToChangeConfig to build a one-entry change, then convertToSaveDbConfig to
 * merge it into the stored data, and config to push it between the helper's before and after
 * steps. On the delete path, deleteConfigIdsValidate takes a per-object distributed lock,
 * deleteToChangeConfig builds Remove entries and frees pool resources, and doAfterSave releases
 * the lock. Every step reads its device, tenant and operation from the shared config object, which
 * reConfig replaces before redeploying a stored template.
 */
package com.huawei.ap.apsubnet;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.util.ApSubnetHandlerUtil;
import com.huawei.ap.apsubnet.util.ApSubnetLogUtil;
import com.huawei.ap.apsubnet.util.ApSubnetUtil;
import com.huawei.ap.apsubnet.util.ApSubnetViewUtil;
import com.huawei.ap.apsubnet.util.Ipv4poolResourceMgrUtil;
import com.huawei.ap.apsubnet.validator.ApDhcpValidator;
import com.huawei.ap.apsubnet.validator.ApSubnetValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Config handler for the AP subnet business.
 */
@BusinessConfig(name = "apsubnet",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = { BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
public class ApSubnetHandler extends AbstractConfigHandler<ApSubnetConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetHandler.class);

    /**
     * get ui config class
     *
     * @return Class
     */
    public Class<?> getUiConfigClass() {
        return ApSubnetConfig.class;
    }

    @Override
    public void validator(ApSubnetConfig apSubnetConfig, DataObject dataObject) throws BaseException {
        LOGGER.info("apSubnet validator start : apSubnetConfig is {}, dataObject is {}", apSubnetConfig, dataObject);
        // Passes the framework's current config object along with the UI body and the stored data,
        // so the validator can check against the device and operation in play.
        ApSubnetValidator.getInstance().validateApSubnetUi(apSubnetConfig, dataObject, getConfigObject());
    }

    // Merges the stored network entries with the changed ones by id, and the changed entry wins.
    // Example: stored entries a and b with change entries b' and c give a, then b' and c. Entries
    // only in the stored data come first, and each group follows HashMap order rather than input
    // order. Device id, name and ESN come from changeConfig because the builder is seeded from it.
    // A change that is not an ApsubnetBusiness yields an empty business.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        Map<String, NetworkCfg> changeMap = null;
        if (changeConfig instanceof ApsubnetBusiness) {
            changeMap = getDhcpCfgMap((ApsubnetBusiness) changeConfig);
            Map<String, NetworkCfg> oldMap = null;
            if (oldConfig instanceof ApsubnetBusiness) {
                oldMap = getDhcpCfgMap((ApsubnetBusiness) oldConfig);
            } else {
                // A missing or foreign-typed stored config counts as no stored entries, so the
                // result is exactly the change list.
                oldMap = new HashMap<>();
            }
            List<NetworkCfg> totalDhcpCfgList = new ArrayList<>();

            for (Map.Entry<String, NetworkCfg> entry : oldMap.entrySet()) {
                // Keeps only the stored entries that the change does not replace, so no id appears
                // twice in the saved list.
                if (!changeMap.containsKey(entry.getKey())) {
                    totalDhcpCfgList.add(entry.getValue());
                }
            }
            for (Map.Entry<String, NetworkCfg> entry : changeMap.entrySet()) {
                totalDhcpCfgList.add(entry.getValue());
            }
            // Seeding the builder from changeConfig keeps its top-level fields; only the network
            // list is swapped for the merged one.
            ApsubnetBusinessBuilder subnetBuilder = new ApsubnetBusinessBuilder((ApsubnetBusiness) changeConfig);
            subnetBuilder.setNetworkCfg(totalDhcpCfgList);
            ApsubnetBusiness buildaoSubnetBusiness = subnetBuilder.build();
            LOGGER.info("convertToSaveDbConfig end : save buildao SubnetBusiness is {}", buildaoSubnetBusiness);
            return buildaoSubnetBusiness;
        }
        return new ApsubnetBusinessBuilder().build();
    }

    @Override
    public DataObject convertToChangeConfig(ApSubnetConfig apSubnetCfg, DataObject dataObject) throws BaseException {
        // Fails early with a device-not-found validation error, because the device's name and ESN
        // are written into the change below.
        DeviceEntity deviceEntity = ApSubnetUtil.getDeviceInfoById(getConfigObject().getObjectId(),
                getConfigObject().getTenantId());
        if (null == deviceEntity) {
            LOGGER.error("deviceEntity is null.");
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c",
                    new String[] { getConfigObject().getObjectId() });
        }

        ApsubnetBusinessBuilder subnetBuilder = new ApsubnetBusinessBuilder();
        subnetBuilder.setDeviceId(getConfigObject().getObjectId());
        subnetBuilder.setDeviceName(deviceEntity.getName());
        subnetBuilder.setDeviceEsn(deviceEntity.getEsn());

        // The pool is saved only on create, when the pool flag is exactly 1 and a pool id is
        // present. An update, or a flag of 0 or null, skips this block.
        if ("create".equals(getConfigObject().getOperation())
                && null != apSubnetCfg.getIpv4poolOrNot() && !StringUtil.isStringEmpty(apSubnetCfg.getIpv4poolid())
                && apSubnetCfg.getIpv4poolOrNot().intValue() == 1) {
            LOGGER.info("Ipv4pool [create] update date");
            apSubnetCfg.setId(UUIDUtil.generateUuid());
            Ipv4poolResourceMgrUtil.saveIpv4Pool(getConfigObject().getObjectId(), getConfigObject().getTenantId(),
                    apSubnetCfg);
        }
        DataObject afterCfg = filterOldConfig(dataObject);
        // Anything other than an ApsubnetBusiness, null included, leaves oldConfig null, and the
        // helper then receives a null deployed list.
        ApsubnetBusiness oldConfig = !(afterCfg instanceof ApsubnetBusiness) ? null : (ApsubnetBusiness) afterCfg;
        NetworkCfgBuilder unDeployDhcpServerCfg = apSubnetCfg.convertToDhcpBuilder();
        List<NetworkCfg> deployDhcpCfgs = null == oldConfig ? null : oldConfig.getNetworkCfg();

        // for undeploy service-profile
        ApSubnetHandlerUtil.buildUnDeployDhcpServerCfg(unDeployDhcpServerCfg, deployDhcpCfgs);
        // The profile relation is updated from the built entry after the undeploy adjustments, so
        // it reflects what will actually be sent.
        ApSubnetHandlerUtil.handleUpdateProfileRel(getConfigObject().getObjectId(),
                unDeployDhcpServerCfg.build(), getConfigObject().getTenantId());
        List<NetworkCfg> dhcpServerCfgs = new ArrayList<>();
        // The change config always carries exactly one network entry, the one converted from this
        // request.
        dhcpServerCfgs.add(unDeployDhcpServerCfg.build());
        subnetBuilder.setNetworkCfg(dhcpServerCfgs);

        ApsubnetBusiness buildApSubnetBusiness = subnetBuilder.build();
        LOGGER.info("convertToChangeConfig end apsubnet is {}", buildApSubnetBusiness);
        return buildApSubnetBusiness;
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams) throws BaseException {
        LOGGER.info("config start operation is {} ", getConfigObject().getOperation());
        // With no message ids there is no target device to send to, so nothing is pushed and
        // neither helper step runs.
        if (CollectionUtil.isMapEmpty(messageIdMap) || !(changeConfig instanceof ApsubnetBusiness)) {
            LOGGER.info("No device will be configed!");
            return;
        }
        // The before step runs ahead of the framework push and the after step only once
        // super.config returns. An exception from the push skips doAfterConfig.
        ApSubnetHandlerHelper.doBeforConfig((ApsubnetBusiness) changeConfig, getConfigObject(), false);
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        ApSubnetHandlerHelper.doAfterConfig((ApsubnetBusiness) changeConfig, getConfigObject());
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // Failures are logged and swallowed, so one device's reconfiguration error does not
        // propagate to the caller. Only devConfig is used.
        try {
            LOGGER.info("Device {} reconfig,devConfig {}", deviceId, devConfig);
            reConfig(deviceId, devConfig);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    @Override
    public void reConfig(String deviceId, ConfigTemplate config) throws BaseException {
        // A null template means the device has nothing stored for this business, so nothing is
        // redeployed.
        if (config == null) {
            LOGGER.info("No need to re-config device {}, the config data is null", deviceId);
            return;
        }
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        // Builds a fresh config object from the template and installs it with setConfigObject.
        // Later calls on this handler, including those made by configTemplate2Device, then see
        // this template's object, tenant and policy.
        ConfigObject configObj = new ConfigObject();
        configObj.setDeviceEntityList(deviceEntities);
        configObj.setObjectId(config.getObjectId());
        configObj.setObjectType(EConfigObjectType.paserFromString(config.getObjectType()));
        configObj.setTenantId(config.getTenantId());
        configObj.setPolicyIdentifier(config.getPolicyIdentify());
        setConfigObject(configObj);
        ApSubnetHandlerHelper.configTemplate2Device(config, deviceId, configObj, this);
    }


    /**
     * convert to view object
     *
     * @param dataObject data object
     * @param multivaluedMap multivaluedMap
     * @return view object
     */
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        // Delegates to the view helper together with the current config object, which supplies the
        // device and tenant context.
        return ApSubnetViewUtil.handleView(dataObject, multivaluedMap, getConfigObject());
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        // Yields one state item per stored network entry, carrying its id and name, and an empty
        // list when the data is of another type or has no entries.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(dataObject instanceof ApsubnetBusiness)) {
            return result;
        }
        ApsubnetBusiness lswDhcpServer = (ApsubnetBusiness) dataObject;
        if (CollectionUtil.isCollectionEmpty(lswDhcpServer.getNetworkCfg())) {
            return result;
        }
        List<NetworkCfg> dhcpServerCfgs = lswDhcpServer.getNetworkCfg();
        ConfigFeatureItemStateModel dhcpServerCfgItem = null;
        for (NetworkCfg networkCfg : dhcpServerCfgs) {
            dhcpServerCfgItem = new ConfigFeatureItemStateModel();
            dhcpServerCfgItem.setId(networkCfg.getId());
            dhcpServerCfgItem.setName(networkCfg.getName());
            // Operation codes: 0 when the entry has no operation, 2 for Replace, and 1 for every
            // other operation such as Remove.
            if (null == networkCfg.getOperation()) {
                dhcpServerCfgItem.setOperation(0);
            } else if (OperationBase.Replace.equals(networkCfg.getOperation())) {
                dhcpServerCfgItem.setOperation(2);
            } else {
                dhcpServerCfgItem.setOperation(1);
            }
            result.add(dhcpServerCfgItem);
        }
        return result;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        // An empty or null id list is rejected before anything is read, so every later step can
        // assume at least one id.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] { "DeleteIds" });
        }
        // With nothing stored there is nothing to delete, so the stored value itself (possibly
        // null) is returned unchanged.
        if (!(oldConfig instanceof ApsubnetBusiness)
                || CollectionUtil.isCollectionEmpty(((ApsubnetBusiness) oldConfig).getNetworkCfg())) {
            LOGGER.info("old config is null, return null!");
            return oldConfig;
        }
        // check id is exsist
        ApDhcpValidator.getInstance().validateDeleteConfigIds(ids, getConfigObject().getCurrentSiteId());
        // The ids are checked against the current site first, so an unknown id fails before the
        // device lookup or any resource is released.
        ApsubnetBusinessBuilder subnetBuilder = new ApsubnetBusinessBuilder();
        subnetBuilder.setDeviceId(getConfigObject().getObjectId());
        DeviceEntity deviceEntity = ApSubnetUtil.getDeviceInfoById(getConfigObject().getObjectId(),
                getConfigObject().getTenantId());
        if (null == deviceEntity) {
            LOGGER.error("deviceEntity is null.");
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c",
                    new String[] { getConfigObject().getObjectId() });
        }
        subnetBuilder.setDeviceName(deviceEntity.getName());
        subnetBuilder.setDeviceEsn(deviceEntity.getEsn());
        // Only ids found in the stored entries produce Remove entries, and unknown ids are
        // ignored. If none match, the returned business has just the device fields and no
        // operation.
        List<NetworkCfg> deleteDhcpServers = getDeleteDhcpServersUtil(ids, (ApsubnetBusiness) oldConfig, deviceEntity);
        if (CollectionUtil.isCollectionEmpty(deleteDhcpServers)) {
            LOGGER.info("delete dhcpServer is null");
            return subnetBuilder.build();
        }
        subnetBuilder.setNetworkCfg(deleteDhcpServers);
        // The whole business is marked Delete while each entry inside it carries Remove, as set by
        // getDeleteDhcpServersUtil.
        subnetBuilder.setOperation(OperationBase.Delete);

        // release lswProfileRel
        ApSubnetHandlerUtil.handleDelProfileRel(getConfigObject().getObjectId(), deleteDhcpServers);
        ApsubnetBusiness apsubnetBusiness = subnetBuilder.build();
        LOGGER.info("deleteToChangeConfig end delete NetworkCfg is {}", apsubnetBusiness);
        return apsubnetBusiness;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // The whole-config result after a delete is built by the helper from the stored data and
        // the framework's ConfigData. The template and change config are not used here.
        return ApSubnetHandlerUtil.handleDeleteToTotalConfig(ids, oldConfig, configData);
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        // No failed items means nothing to retry, so an empty business is returned.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig apsubnet failedConfigStates is null");
            return new ApsubnetBusinessBuilder().build();
        }
        // Always reads the device-level stored template for this object, whatever the object type
        // of the current request.
        ConfigTemplate configTemplate = super.getConfigTemplate(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness",
                getConfigObject().getTenantId());
        ApsubnetBusiness apsubnetBusiness = (ApsubnetBusiness) configTemplate.getConfigContent();
        if (null == apsubnetBusiness || CollectionUtil.isCollectionEmpty(apsubnetBusiness.getNetworkCfg())) {
            LOGGER.info("old apsubnet config is null!!");
            return new ApsubnetBusinessBuilder().build();
        }
        Set<String> failedIds = new HashSet<>();
        // Null ids are skipped, and the set collapses repeated failure reports for the same entry.
        for (FeatureItemStateContent featureItliem : failedConfigStates) {
            if (null != featureItliem.getId() && !failedIds.contains(featureItliem.getId())) {
                LOGGER.info("fail id is{}", featureItliem.getId());
                failedIds.add(featureItliem.getId());
            }
        }
        List<NetworkCfg> failedDhcpServers = new ArrayList<>();
        List<NetworkCfg> dhcpServerCfgList = new ArrayList<>();
        boolean isNeedUpdate = false;
        // Sorts each stored entry. A failed entry with process VLANs goes to both the failed and
        // the total list, and a non-failed one goes only to the total list. A failed entry without
        // process VLANs is handed to the merge helper, which fills both lists and marks the
        // template for rewriting.
        for (NetworkCfg networkCfg : apsubnetBusiness.getNetworkCfg()) {
            if (failedIds.contains(networkCfg.getId())) {
                if (!CollectionUtil.isCollectionEmpty(networkCfg.getProcessVlan())) {
                    failedDhcpServers.add(networkCfg);
                    dhcpServerCfgList.add(networkCfg);
                } else {
                    ApSubnetHandlerUtil.buildVlanMergeDhcpServer(failedDhcpServers, dhcpServerCfgList, networkCfg);
                    isNeedUpdate = true;
                }
            } else {
                dhcpServerCfgList.add(networkCfg);
            }
        }
        // The returned business copies the stored top-level fields but holds only the failed
        // entries.
        ApsubnetBusinessBuilder apSubnetBd = new ApsubnetBusinessBuilder(apsubnetBusiness);
        apSubnetBd.setNetworkCfg(failedDhcpServers);
        // The stored template is rewritten only when the merge helper ran, so its network list
        // then matches the rebuilt total list.
        if (isNeedUpdate) {
            ApsubnetBusinessBuilder apsubnetBusinessBuilder = new ApsubnetBusinessBuilder(apsubnetBusiness);
            apsubnetBusinessBuilder.setNetworkCfg(dhcpServerCfgList);
            configTemplate.setConfigContent(apsubnetBusinessBuilder.build());
            getConfigTemplateService().saveConfigTemplate(configTemplate);
        }
        ApsubnetBusiness buildApSubnetBusiness = apSubnetBd.build();
        LOGGER.info("convertToFailedConfig end failed apsubnet config is {}", buildApSubnetBusiness);
        return buildApSubnetBusiness;
    }

    /**
     * deleteConfigIdsValidate
     *
     * @param ids ids
     * @return List<String>
     * @throws ValidatorException ValidatorException
     */
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // get obj lock
        IDistributedLock lock = ApSubnetUtil.getVlanifRelLock(getConfigObject().getObjectId());
        // Takes a per-object distributed lock before checking whether any id is still in use. The
        // lock is put on the config object before locking so that doAfterSave can find and release
        // it. On success the lock stays held; any ValidatorException from the checks releases it
        // and is rethrown.
        getConfigObject().setLock(lock);
        try {
            // Waits with an argument of 3000. A LockingException is turned into a
            // ValidatorException carrying the lock's own error code.
            lock.lock(3000);
        } catch (LockingException e) {
            LOGGER.error("lock failed for {}", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }
        try {
            try {
                // An id that is still referenced blocks the delete. A failed reference query
                // becomes a database-access validation error instead of letting the delete go
                // ahead.
                if (ApSubnetUtil.isUsed(getConfigObject().getObjectId(), ids)) {
                    LOGGER.info("There are vlanif being used.");
                    throw new ValidatorException("publicinfocode.res.can.not.delete.0x00c8000a");
                }
            } catch (BusinessException e) {
                LOGGER.info("Failed to query rel data for vlanif.");
                throw new ValidatorException("publicinfocode.access.db.failed.0x00c80001");
            }
            // The framework's own id checks also run while the lock is held, and their
            // ValidatorException is caught below as well.
            return super.deleteConfigIdsValidate(ids);
        } catch (ValidatorException e) {
            // Released only on the failure path; the success path leaves the lock held for
            // doAfterSave.
            ApSubnetUtil.unlockVlanifRel(lock);
            throw e;
        }
    }


    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, ApSubnetConfig config,
            DataObject newConfig, DataObject oldConfig) throws BaseException {
        // Releases the lock that deleteConfigIdsValidate stored on the config object, closing the
        // lock window opened before the delete.
        ApSubnetUtil.unlockVlanifRel(getConfigObject().getLock());
    }

    private List<NetworkCfg> getDeleteDhcpServersUtil(List<String> ids, ApsubnetBusiness oldConfig,
                                                                                        DeviceEntity device)
            throws BaseException {
        // Copies each stored entry whose id is in ids and marks it, its process VLANs and, if
        // present, its NAT config as Remove, so that everything the entry deployed is removed. Ids
        // with no stored entry produce nothing, and the result keeps the stored order.
        List<NetworkCfg> deleteDhcpServers = new ArrayList<>();
        for (NetworkCfg networkCfg : oldConfig.getNetworkCfg()) {
            if (ids.contains(networkCfg.getId())) {
                NetworkCfgBuilder dhcpServerCfgBd = new NetworkCfgBuilder(networkCfg);
                dhcpServerCfgBd.setOperation(OperationBase.Remove);
                ApSubnetHandlerUtil.convertProcessVlan(networkCfg, dhcpServerCfgBd, OperationBase.Remove);

                // The pool resource is freed here, while the change is being built and before
                // anything is sent, and the pool values are cleared from the Remove entry.
                if (!StringUtil.isStringEmpty(networkCfg.getIpPoolResourceId())) {
                    LOGGER.info("Ipv4pool id1 {}", networkCfg.getId());
                    Ipv4poolResourceMgrUtil.releaseResource(networkCfg, device.getId());
                    dhcpServerCfgBd.setIpPoolValues(null);
                    dhcpServerCfgBd.setIpPoolValues(null);
                }

                // delete processNat
                if (Boolean.TRUE.equals(networkCfg.isNatEnable())) {
                    // Boolean.TRUE.equals treats a null flag as disabled. The stored NAT config is
                    // copied and only its operation changes.
                    NatCfgBuilder natCfgBuilder = new NatCfgBuilder(networkCfg.getNatCfg());
                    natCfgBuilder.setOperation(OperationBase.Remove);
                    dhcpServerCfgBd.setNatCfg(natCfgBuilder.build());
                }
                deleteDhcpServers.add(dhcpServerCfgBd.build());
            }
        }
        return deleteDhcpServers;
    }

    protected void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        // Frees the IPv4 pool resource of every stored entry that has a pool resource id, using
        // the template's object id as the device id. Null entries and entries without a pool id
        // are skipped, and content of another type is only logged.
        DataObject dataObject = configTempalte.getConfigContent();
        if (!(dataObject instanceof ApsubnetBusiness)) {
            LOGGER.warn("DataObject is null,handle releaseConfigResources failed.");
            return;
        }
        List<NetworkCfg> dhcpServerCfgs = ((ApsubnetBusiness) dataObject).getNetworkCfg();
        if (CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            return;
        }
        for (NetworkCfg networkCfg : dhcpServerCfgs) {
            if (networkCfg != null && !StringUtil.isStringEmpty(networkCfg.getIpPoolResourceId())) {
                LOGGER.info("Ipv4pool id1 {}", networkCfg.getId());
                Ipv4poolResourceMgrUtil.releaseResource(networkCfg, configTempalte.getObjectId());
            }
        }
    }

    @Override
    public Object mergeConfig(ApSubnetConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("mergeConfig start!");
        // A null body or null stored config returns the body as sent, and so does stored data that
        // is not an ApsubnetBusiness. Only an ApsubnetBusiness is merged by ApSubnetUtil.
        if (null == oldConfig || null == body) {
            return body;
        }
        if (oldConfig instanceof ApsubnetBusiness) {
            return ApSubnetUtil.mergeOldConfig(body, (ApsubnetBusiness) oldConfig);
        } else {
            return body;
        }
    }

    /**
     * convertToLogForUI
     *
     * @param request HttpServletRequest
     * @param objId objId
     * @param objName objName
     * @param northboundObject northboundObject
     * @param exception exception
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
            Object northboundObject, BaseException exception) {
        LOGGER.info("convert to ap subnet log  start.");
        // Builds the framework's default log entry first, then lets the AP subnet helper fill in
        // its business fields, for the object and any exception.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, northboundObject,
                exception);
        ApSubnetLogUtil.converToApSubnetLog(logObject, northboundObject, objId, objName, exception);
        return logObject;
    }

    /**
     * convert delete log object
     * @param request request
     * @param ids     ids
     * @param exception exception
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException exception) {
        // Same two-step pattern for deletes: the framework's base log object is enriched with the
        // deleted ids and the current config object.
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, exception);
        ApSubnetLogUtil.setDeleteLogInfo(logObject, ids, exception, getConfigObject());
        return logObject;
    }

    /**
     * getDhcpCfgMap
     *
     * @param changeConfig changeConfig
     * @return networkMap
     */
    private Map<String, NetworkCfg> getDhcpCfgMap(ApsubnetBusiness changeConfig) {
        // Keys entries by id, so a later entry with a repeated id replaces an earlier one, and a
        // null id becomes a single null key. A null business or an empty list gives an empty map.
        Map<String, NetworkCfg> networkMap = new HashMap<>();
        if (null != changeConfig && !CollectionUtil.isCollectionEmpty(changeConfig.getNetworkCfg())) {
            for (NetworkCfg dhcpCfg : changeConfig.getNetworkCfg()) {
                networkMap.put(dhcpCfg.getId(), dhcpCfg);
            }
        }
        return networkMap;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Also called by convertToChangeConfig to prepare the stored config before the undeploy
        // entry is built.
        return ApSubnetUtil.filterOldConfig(oldConfig);
    }

    /**
     * device group getDeviceGrpApSubnet
     *
     * @param objectId  id
     * @param objectType objectType
     * @param queryMap queryMap
     * @param tenantId tenantId
     * @return object
     * @throws BaseException BaseException
     */
    public Object getDeviceGrpApSubnet(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        LOGGER.info("getDeviceGrpApSubnet start.");
        // Public entry point outside the framework overrides, using the caller's object, type,
        // query and tenant rather than the current config object.
        return ApSubnetViewUtil.handleDeviceGrpApSubnetView(objectId, objectType, queryMap, tenantId);
    }
}
