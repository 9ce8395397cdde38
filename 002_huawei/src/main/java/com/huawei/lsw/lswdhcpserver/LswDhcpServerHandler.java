/*
 * Turns a switch DHCP server UI configuration into a device business object and keeps the stored
 * config, delete payloads, failure results and pool resources consistent with it. For a save,
 * validator checks the input, convertToChangeConfig builds a one-entry change, and
 * convertToSaveDbConfig merges that change into the stored entries by id. For a delete,
 * deleteConfigIdsValidate sets a per-thread flag to false and takes a distributed lock kept on the
 * config object. deleteToChangeConfig then reads and resets that flag, doAfterSave unlocks, and
 * clean drops the thread-local. Failed deployments are rebuilt from the stored device template,
 * which is rewritten when needed.
 */
package com.huawei.lsw.lswdhcpserver;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.lsw.lswdhcpserver.util.Ipv4poolResourceMgrUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerHandleUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerLogUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerViewUtil;
import com.huawei.lsw.lswdhcpserver.validator.LswDhcpValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered for LSW elements at device and device-group scope; the businessIdentify string names
 * the same business class that getFailedConfig uses to look up the stored device template.
 */
@BusinessConfig(name = "lswdhcpserver", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus"
        + ".acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness", neTypes = {
        BusinessConfig.NeTypeEnum.LSW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
        BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswDhcpServerHandler extends AbstractConfigHandler<LswDhcpServerConfig>
        implements IDeviceAddToSiteConfigGenerator {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerHandler.class);
    // Per-thread flag, true by default through OpenConfigOperator. deleteConfigIdsValidate sets it
    // to false and deleteToChangeConfig sets it back to true after use. The validator therefore
    // sees false only when the id check ran earlier on the same thread with no reset in between.
    private final ThreadLocal<Boolean> openConfigOperator = new OpenConfigOperator();


    // Reports the same type this handler is parameterised with, so the framework binds incoming UI
    // bodies to LswDhcpServerConfig.
    public Class<?> getUiConfigClass() {
        return LswDhcpServerConfig.class;
    }

    @Override
    public void validator(LswDhcpServerConfig lswDhcpServerConfig, DataObject dataObject) throws BaseException {
        LOGGER.info("lswdhcpserver validator start : lswDhcpServerConfig is {}, dataObject is {}", lswDhcpServerConfig,
                dataObject);
        // The check also receives getConfigObject(), so it sees whatever device context is
        // installed on this handler at call time.
        LswDhcpValidator.getInstance()
                .validateLswDhcpServerUi(lswDhcpServerConfig, dataObject, getConfigObject());
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Stays null unless changeConfig is the business type; the fallback at the end returns an
        // empty business object in that case.
        Map<String, DhcpServerCfg> changeMap = null;
        if (changeConfig instanceof LswDhcpServerBusiness) {
            changeMap = getDhcpCfgMap((LswDhcpServerBusiness) changeConfig);
            Map<String, DhcpServerCfg> oldMap = null;
            if (oldConfig instanceof LswDhcpServerBusiness) {
                oldMap = getDhcpCfgMap((LswDhcpServerBusiness) oldConfig);
            } else {
                // Missing or foreign old config counts as no stored entries, so the result holds
                // only the changed entries.
                oldMap = new HashMap<>();
            }
            List<DhcpServerCfg> totalDhcpCfgList = new ArrayList<>();
            // Keeps old entries whose id is not being changed, then appends every changed entry,
            // so a change replaces the old entry with the same id. Example: old {a, b} and change
            // {b', c} give a, b', c. Order within each group follows HashMap iteration, not the
            // original list order.
            for (Map.Entry<String, DhcpServerCfg> entry : oldMap.entrySet()) {
                if (!changeMap.containsKey(entry.getKey())) {
                    totalDhcpCfgList.add(entry.getValue());
                }
            }
            for (Map.Entry<String, DhcpServerCfg> entry : changeMap.entrySet()) {
                totalDhcpCfgList.add(entry.getValue());
            }
            // Copying from changeConfig means device id, name, ESN and operation come from the
            // change. Only the entry list is replaced by the merged one.
            LswDhcpServerBusinessBuilder dhcpServerBuilder = new LswDhcpServerBusinessBuilder(
                    (LswDhcpServerBusiness) changeConfig);
            dhcpServerBuilder.setDhcpServerCfg(totalDhcpCfgList);
            LswDhcpServerBusiness buildLswDhcpServerBusiness = dhcpServerBuilder.build();
            LOGGER.info("convertToSaveDbConfig end : save LswDhcpServerBusiness is {}", buildLswDhcpServerBusiness);
            return buildLswDhcpServerBusiness;
        }
        return new LswDhcpServerBusinessBuilder().build();
    }

    // Indexes entries by id. A null config or an empty list gives an empty map, and with duplicate
    // ids the later entry wins.
    private Map<String, DhcpServerCfg> getDhcpCfgMap(LswDhcpServerBusiness changeConfig) {
        Map<String, DhcpServerCfg> networkMap = new HashMap<>();
        if (null != changeConfig && !CollectionUtil.isCollectionEmpty(changeConfig.getDhcpServerCfg())) {
            for (DhcpServerCfg dhcpCfg : changeConfig.getDhcpServerCfg()) {
                networkMap.put(dhcpCfg.getId(), dhcpCfg);
            }
        }
        return networkMap;
    }

    // Supplies the initial value true, so every thread starts with the flag set until a delete
    // validation clears it.
    private static class OpenConfigOperator extends ThreadLocal<Boolean> {
        @Override
        protected Boolean initialValue() {
            return true;
        }
    }

    @Override
    public DataObject convertToChangeConfig(LswDhcpServerConfig lswDhcpServerConfig, DataObject dataObject)
            throws BaseException {
        LOGGER.info("convertToChangeConfig start lswDhcpServerConfig is {}, dataObject is {}", lswDhcpServerConfig,
                dataObject);
        // Device context comes from the object id and tenant of the current config object. A
        // missing device stops the conversion with a validation error before any pool is saved.
        DeviceStackBean deviceEntity = LswDhcpServerUtil.getDeviceStackInfoById(getConfigObject().getObjectId(),
                getConfigObject().getTenantId());
        LswDhcpServerBusinessBuilder dhcpServerBuilder = new LswDhcpServerBusinessBuilder();
        dhcpServerBuilder.setDeviceId(getConfigObject().getObjectId());
        if (null == deviceEntity) {
            LOGGER.error("deviceEntity is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"deviceEntity"});
        }

        dhcpServerBuilder.setDeviceName(deviceEntity.getName());
        dhcpServerBuilder.setDeviceEsn(deviceEntity.getEsn());
        // Only a create that asks for an IPv4 pool (flag equal to 1 with a non-empty pool id) gets
        // a fresh UUID and a saved pool. This happens before convertToDhcpBuilder, so the builder
        // is made from the config that already carries the new id.
        if ("create".equals(getConfigObject().getOperation()) && lswDhcpServerConfig.getIpv4poolOrNot() == 1
                && !StringUtil.isStringEmpty(lswDhcpServerConfig.getIpv4poolid())) {
            LOGGER.info("Ipv4pool [create] update date");
            lswDhcpServerConfig.setId(UUIDUtil.generateUuid());
            Ipv4poolResourceMgrUtil.saveIpv4Pool(getConfigObject().getObjectId(), getConfigObject().getTenantId(),
                    lswDhcpServerConfig);
        }
        // Old config is filtered first. If the filter yields anything but the business type, it
        // counts as no deployed entries and null is passed on as the deployed list.
        DataObject afterCfg = filterOldConfig(dataObject);
        LswDhcpServerBusiness oldConfig =
                !(afterCfg instanceof LswDhcpServerBusiness) ? null : (LswDhcpServerBusiness) afterCfg;

        DhcpServerCfgBuilder unDeployDhcpServerCfg = lswDhcpServerConfig.convertToDhcpBuilder();

        List<DhcpServerCfg> deployDhcpCfgs = null == oldConfig ? null : oldConfig.getDhcpServerCfg();
        // The new entry builder is adjusted against the already deployed entries and the device
        // group id before it is built.
        LswDhcpServerHandleUtil.buildUnDeployDhcpServerCfg(unDeployDhcpServerCfg, deployDhcpCfgs,
                LswDhcpServerHandleUtil.getDeviceGroupId(getConfigObject()), getConfigObject());

        List<DhcpServerCfg> dhcpServerCfgs = new ArrayList<>();
        // The change always carries exactly one entry, the one built from the UI config.
        dhcpServerCfgs.add(unDeployDhcpServerCfg.build());
        dhcpServerBuilder.setDhcpServerCfg(dhcpServerCfgs);

        LswDhcpServerBusiness buildLswDhcpServerBusiness = dhcpServerBuilder.build();
        LOGGER.info("convertToChangeConfig end lswdhcpserver is {}", buildLswDhcpServerBusiness);
        return buildLswDhcpServerBusiness;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // A BaseException during reconfiguration is logged and swallowed, so one failing device
        // does not propagate to the caller.
        try {
            LOGGER.info("[LswDhcpServerHandler]Device {} reconfig, devConfig {}", deviceId, devConfig);
            reDeviceConfig(deviceId, devConfig);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error, ", deviceId, e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    // A null template means nothing is stored for this feature on the device, so nothing is
    // pushed.
    private void reDeviceConfig(String deviceId, ConfigTemplate config) throws BaseException {
        if (config == null) {
            LOGGER.info("No need to re-config device {}, the config data is null", deviceId);
            return;
        }
        // A fresh config object is built from the template and this single device's entities. It
        // is installed with setConfigObject before the helper runs, so handler methods reached
        // through the passed handler read this device's context.
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        ConfigObject configObj = new ConfigObject();
        configObj.setDeviceEntityList(deviceEntities);
        configObj.setObjectId(config.getObjectId());
        configObj.setObjectType(EConfigObjectType.paserFromString(config.getObjectType()));
        configObj.setTenantId(config.getTenantId());
        configObj.setPolicyIdentifier(config.getPolicyIdentify());
        setConfigObject(configObj);
        LswDhcpServerHandlerHelper.configTemplate2Device(config, deviceId, configObj, this);
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        return LswDhcpServerUtil.filterOldConfig(oldConfig);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // A foreign object type or an empty entry list yields an empty state list rather than an
        // error.
        if (!(dataObject instanceof LswDhcpServerBusiness)) {
            return result;
        }
        LswDhcpServerBusiness lswDhcpServer = (LswDhcpServerBusiness) dataObject;
        if (CollectionUtil.isCollectionEmpty(lswDhcpServer.getDhcpServerCfg())) {
            return result;
        }
        LswDhcpServerHandlerHelper.setItemStateModel(result, lswDhcpServer);
        return result;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // An empty id list is rejected before any lookup.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"DeleteIds"});
        }
        // Deletion only proceeds when the old config is the business type and has entries;
        // otherwise the old config is returned as it came in.
        if (null != oldConfig && oldConfig instanceof LswDhcpServerBusiness
                && !CollectionUtil.isCollectionEmpty(((LswDhcpServerBusiness) oldConfig).getDhcpServerCfg())) {
            // The per-thread flag is read here and then reset to true. Later calls on this thread
            // without a new id check therefore pass the default value.
            LswDhcpValidator.getInstance()
                    .validateDeleteConfigIds(ids, ((LswDhcpServerBusiness) oldConfig).getDhcpServerCfg(),
                    openConfigOperator.get());
            openConfigOperator.set(true);

            LswDhcpServerBusinessBuilder dhcpServerBuilder = new LswDhcpServerBusinessBuilder();
            dhcpServerBuilder.setDeviceId(getConfigObject().getObjectId());
            DeviceStackBean device = LswDhcpServerUtil
                    .getDeviceStackInfoById(getConfigObject().getObjectId(), getConfigObject().getTenantId());
            dhcpServerBuilder.setDeviceName(device.getName());
            dhcpServerBuilder.setDeviceEsn(device.getEsn());

            // Entries are matched against the stored list. Ids with no stored entry are ignored,
            // and pool or fixed-IP resources of the matched entries are released while the payload
            // is built.
            List<DhcpServerCfg> deleteDhcpServers =
                    getDeleteDhcpServersUtil(ids, (LswDhcpServerBusiness) oldConfig, device);

            // No match means the result has device identity but no entries and no Delete
            // operation.
            if (CollectionUtil.isCollectionEmpty(deleteDhcpServers)) {
                LOGGER.info("delete dhcpServer is null");
                return dhcpServerBuilder.build();
            }
            dhcpServerBuilder.setDhcpServerCfg(deleteDhcpServers);

            // The whole business object is marked Delete, while each entry inside was already
            // marked Remove.
            dhcpServerBuilder.setOperation(OperationBase.Delete);
            LswDhcpServerBusiness buildLswDhcpServerBusiness = dhcpServerBuilder.build();
            LOGGER.info("deleteToChangeConfig end delete dhcpServerCfg is {}", buildLswDhcpServerBusiness);
            return buildLswDhcpServerBusiness;
        }
        LOGGER.info("old config is null, return null!");
        // Reached when oldConfig is null, not the business type, or has no entries; it is returned
        // unchanged.
        return oldConfig;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        // The old config and the operation are ignored; the failed result is rebuilt from the
        // stored device template.
        return getFailedConfig(failedConfigStates);
    }

    private List<DhcpServerCfg> getDeleteDhcpServersUtil(List<String> ids, LswDhcpServerBusiness oldConfig,
            DeviceStackBean device) throws BaseException {
        List<DhcpServerCfg> deleteDhcpServers = new ArrayList<>();
        // Walks the stored list in order. A copied builder for each entry whose id is listed gets
        // Remove at entry level, and its process VLANs are converted with Remove as well.
        for (DhcpServerCfg dhcpServerCfg : oldConfig.getDhcpServerCfg()) {
            if (ids.contains(dhcpServerCfg.getId())) {
                DhcpServerCfgBuilder dhcpServerCfgBd = new DhcpServerCfgBuilder(dhcpServerCfg);
                dhcpServerCfgBd.setOperation(OperationBase.Remove);
                LswDhcpServerHandleUtil.convertProcessVlan(dhcpServerCfg, dhcpServerCfgBd, OperationBase.Remove);
                // Entries with fixed IPs drop the device's fixed-IP pool for that entry id before
                // the payload is returned.
                if (LswDhcpServerHandleUtil.isExistFixIp(dhcpServerCfg.getDhcpCfg())) {
                    CommonFixedIpRangeUtil
                            .deleteFixIpPool(getConfigObject().getObjectId(), dhcpServerCfg.getId(),
                                    getConfigObject().getTenantId());
                }
                // Entries that hold a pool resource id release it for the device, and the pool
                // values are cleared from the removal payload.
                if (!StringUtil.isStringEmpty(dhcpServerCfg.getIpPoolResourceId())) {
                    LOGGER.info("Ipv4pool id1 {}", dhcpServerCfg.getId());
                    Ipv4poolResourceMgrUtil.releaseResource(dhcpServerCfg, device.getId());
                    dhcpServerCfgBd.setIpPoolValues(null);
                    dhcpServerCfgBd.setIpPoolValues(null);
                }
                deleteDhcpServers.add(dhcpServerCfgBd.build());
            }
        }
        return deleteDhcpServers;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        return LswDhcpServerHandleUtil.handleDeleteToTotalConfig(template, ids, oldConfig, changeConfig, configData);
    }

    private DataObject getFailedConfig(List<FeatureItemStateContent> failedConfigStates) throws BaseException {
        // An empty failure list yields an empty business object and leaves the stored template
        // untouched.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig lswdhcpserver failedConfigStates is null");
            return new LswDhcpServerBusinessBuilder().build();
        }
        // Always reads the device-level template for the current object id, even when the handler
        // runs for a device group.
        ConfigTemplate configTemplate = super.getConfigTemplate(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "lswdhcpserver.rev180523.LswDhcpServerBusiness", getConfigObject().getTenantId());
        LswDhcpServerBusiness dhcpServerBusiness = (LswDhcpServerBusiness) configTemplate.getConfigContent();
        // A null content or an empty entry list falls through to an empty business object.
        if (null != dhcpServerBusiness
                && !CollectionUtil.isCollectionEmpty(dhcpServerBusiness.getDhcpServerCfg())) {
            List<String> failedIds = new ArrayList<>();
            buildFailedIds(failedConfigStates, failedIds);

            List<DhcpServerCfg> failedDhcpServers = new ArrayList<>();
            List<DhcpServerCfg> dhcpServerCfgList = new ArrayList<>();
            List<DhcpServerCfg> oldDhcpServerCfgList = dhcpServerBusiness.getDhcpServerCfg();
            Set<Integer> configVlanIds = LswDhcpServerHandlerHelper.getConfigVlanIds(oldDhcpServerCfgList);

            List<DhcpServerCfg> toSuccessDhcpServers = new ArrayList<>();
            boolean isNeedUpdate = false;
            // Splits the stored entries. Non-failed entries are kept in the template list. Failed
            // entries without process VLANs go through VLAN merging and force a template save.
            // Failed entries with process VLANs are sorted by fillConfigDhcpServer.
            for (DhcpServerCfg dhcpServerCfg : oldDhcpServerCfgList) {
                if (failedIds.contains(dhcpServerCfg.getId())) {
                    if (CollectionUtil.isCollectionEmpty(dhcpServerCfg.getProcessVlan())) {
                        LswDhcpServerHandleUtil.buildVlanMergeDhcpServer(failedDhcpServers, dhcpServerCfgList,
                                dhcpServerCfg);
                        isNeedUpdate = true;
                        continue;
                    }
                    fillConfigDhcpServer(failedDhcpServers, dhcpServerCfgList, configVlanIds, toSuccessDhcpServers,
                            dhcpServerCfg);
                    continue;
                }
                dhcpServerCfgList.add(dhcpServerCfg);
            }
            LswDhcpServerBusinessBuilder lswDhcpServerBd = new LswDhcpServerBusinessBuilder(dhcpServerBusiness);
            // The returned object copies the stored business object but lists only the entries
            // still treated as failed.
            lswDhcpServerBd.setDhcpServerCfg(failedDhcpServers);
            // The template is rewritten only when VLAN merging happened; otherwise the kept list
            // is discarded and the stored template stays as it was.
            saveConfigTemplate(configTemplate, dhcpServerBusiness, dhcpServerCfgList, isNeedUpdate);
            LOGGER.info("configVlanIds is {} and toSuccessDhcpServers is {}", configVlanIds, toSuccessDhcpServers);
            // Entries reclassified as successful get their state updated for this device after the
            // template step.
            LswDhcpServerHandlerHelper.updateSuccessConfigState(toSuccessDhcpServers, getConfigObject().getObjectId());
            LswDhcpServerBusiness buildLswDhcpServerBusiness = lswDhcpServerBd.build();
            LOGGER.info("convertToFailedConfig end failed lswdhcpserver config is {}", buildLswDhcpServerBusiness);
            return buildLswDhcpServerBusiness;
        }
        return new LswDhcpServerBusinessBuilder().build();
    }

    private void buildFailedIds(List<FeatureItemStateContent> failedConfigStates, List<String> failedIds) {
        // Collects failed ids in first-seen order, skipping null ids and duplicates.
        for (FeatureItemStateContent featureItliem : failedConfigStates) {
            if (null != featureItliem.getId() && !failedIds.contains(featureItliem.getId())) {
                LOGGER.info("fail id is{}", featureItliem.getId());
                failedIds.add(featureItliem.getId());
            }
        }
    }

    private void saveConfigTemplate(ConfigTemplate configTemplate, LswDhcpServerBusiness dhcpServerBusiness,
            List<DhcpServerCfg> dhcpServerCfgList, boolean isNeedUpdate) {
        // Mutates the passed template in place, replacing its entry list with the kept one, then
        // persists it through the template service.
        if (isNeedUpdate) {
            LswDhcpServerBusinessBuilder lswDhcpServerBusinessBuilder =
                    new LswDhcpServerBusinessBuilder(dhcpServerBusiness);
            lswDhcpServerBusinessBuilder.setDhcpServerCfg(dhcpServerCfgList);
            configTemplate.setConfigContent(lswDhcpServerBusinessBuilder.build());
            getConfigTemplateService().saveConfigTemplate(configTemplate);
        }
    }

    private void fillConfigDhcpServer(List<DhcpServerCfg> failedDhcpServers,
            List<DhcpServerCfg> dhcpServerCfgList, Set<Integer> configVlanIds,
            List<DhcpServerCfg> toSuccessDhcpServers, DhcpServerCfg dhcpServerCfg) {
        // A failed Remove whose VLAN id is in the set derived from the stored list counts as
        // successful. Example: VLAN 10 marked Remove with 10 in the set goes to
        // toSuccessDhcpServers. Every other entry stays failed, and both kinds remain in the
        // template list.
        if (configVlanIds.contains(dhcpServerCfg.getVlanId())
                && OperationBase.Remove.equals(dhcpServerCfg.getOperation())) {
            toSuccessDhcpServers.add(dhcpServerCfg);
        } else {
            failedDhcpServers.add(dhcpServerCfg);
        }
        dhcpServerCfgList.add(dhcpServerCfg);
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        return LswDhcpServerViewUtil.handleView(dataObject, multivaluedMap, getConfigObject());
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // Clearing the flag first means the following deleteToChangeConfig on this thread passes
        // false to the id check.
        openConfigOperator.set(false);
        // The per-device lock is stored on the config object so doAfterSave can release it. The
        // wait bound of 3000 is passed to lock, and a LockingException becomes a
        // ValidatorException with the lock's error code.
        IDistributedLock lock = LswDhcpServerUtil.getVlanifRelLock(getConfigObject().getObjectId());
        getConfigObject().setLock(lock);
        try {
            lock.lock(3000);
        } catch (LockingException e) {
            LOGGER.error("lock failed for {}", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }
        try {
            // Deletion is refused while any listed id is still in use by a VLANIF. A failed lookup
            // is reported as a database access error instead.
            if (LswDhcpServerUtil.isUsed(getConfigObject().getObjectId(), ids)) {
                LOGGER.info("There are vlanif being used.");
                throw new ValidatorException("core.validator.network.config.dhcp.res.can.not.delete.0x00c8000a");
            }
        } catch (BusinessException e) {
            LOGGER.info("Failed to query rel data for vlanif.");
            throw new ValidatorException("publicinfocode.access.db.failed.0x00c80001");
        }
        // The base class validation runs last, only after the lock is held and the in-use check
        // has passed.
        return super.deleteConfigIdsValidate(ids);
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, LswDhcpServerConfig config,
            DataObject newConfig, DataObject oldConfig) throws BaseException {
        // Releases the lock that deleteConfigIdsValidate attached to the current config object.
        LswDhcpServerUtil.unlockVlanifRel(getConfigObject().getLock());
    }

    public Object getDeviceGrpLswDhcpServer(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        LOGGER.info("getDeviceGrpLswDhcpServer start.");
        return LswDhcpServerViewUtil.handleDeviceGrpLswDhcpView(objectId, objectType, queryMap, tenantId);
    }

    /**
     * 清除OC资源
     *
     * @param configTempalte 模板
     * @throws BaseException 异常
     */
    protected void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        // Any content other than the business type, including null, ends the cleanup with a
        // warning.
        DataObject dataObject = configTempalte.getConfigContent();
        if (!(dataObject instanceof LswDhcpServerBusiness)) {
            LOGGER.warn("DataObject is null,handle releaseConfigResources failed.");
            return;
        }
        List<DhcpServerCfg> dhcpServerCfgs = ((LswDhcpServerBusiness) dataObject).getDhcpServerCfg();
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            // Null entries and entries without a pool resource id are skipped. The others release
            // their pool resource for the template's object id.
            for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgs) {
                if (dhcpServerCfg != null && !StringUtil.isStringEmpty(dhcpServerCfg.getIpPoolResourceId())) {
                    LOGGER.info("Ipv4pool id1 {}", dhcpServerCfg.getId());
                    Ipv4poolResourceMgrUtil.releaseResource(dhcpServerCfg, configTempalte.getObjectId());
                }
            }

            // Fixed-IP pools for the device are cleaned only when the template had at least one
            // entry.
            List<String> needCleanIds = new ArrayList<>();
            needCleanIds.add(configTempalte.getObjectId());
            CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(needCleanIds, configTempalte.getTenantId());
        }
    }

    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        // Adding a device to a group cleans the fixed-IP pools recorded for that single device in
        // its tenant.
        List<String> needCleanIds = new ArrayList<>();
        needCleanIds.add(deviceAddToSiteConfigModel.getDeviceId());
        CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(needCleanIds, deviceAddToSiteConfigModel.getTenantId());
    }

    @Override
    public Object mergeConfig(LswDhcpServerConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("mergeConfig start!");
        // A missing body or old config returns the body unchanged; merging happens only when the
        // old config is the business type.
        if (null == oldConfig || null == body) {
            return body;
        }
        if (oldConfig instanceof LswDhcpServerBusiness) {
            return LswDhcpServerUtil.mergeOldConfig(body, (LswDhcpServerBusiness) oldConfig);
        }
        return body;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
            Object northboundObject, BaseException exception) {
        // Other body types produce no log object, so the base conversion never runs for them.
        if (!(northboundObject instanceof LswDhcpServerConfig)) {
            return null;
        }
        LOGGER.info("convert to lswDhcp log start.");
        ConfigFrameworkLogObject logObject = super
                .convertToLogForUI(request, objId, objName, northboundObject, exception);

        // The base log object is enriched in place and then returned.
        LswDhcpServerLogUtil.converToDhcpLog(logObject, northboundObject, objId, request, exception);
        LOGGER.info("convert to lswDhcp log end,logObject = {}", logObject);
        return logObject;

    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        // A null id list is replaced with an empty list before the delete log details are filled
        // in.
        LswDhcpServerLogUtil.setDeleteConfigLogObject(
                Optional.ofNullable(ids).orElseGet(ArrayList::new), logObject, getConfigObject().getObjectId(), ex);
        return logObject;
    }

    @Override
    public void clean() {
        super.clean();
        // Removing the thread-local resets a reused thread to the default true on its next use.
        openConfigOperator.remove();
    }
}
