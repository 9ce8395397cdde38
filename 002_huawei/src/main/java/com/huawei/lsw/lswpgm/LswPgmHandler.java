/*
 * Handles configuration of the PGM feature on LSW switches for single devices or device groups. A
 * UI request of type LswPgmConfig is validated, then turned into an LswpgmBusiness that holds one
 * Pgm entry per source-IP row, with the shared master, slave, VPN and password values copied into
 * each entry. After delivery, saveConfig splits that business into one stored ConfigTemplate per
 * device. The delete, query and reconfig paths all read those per-device templates back. Every
 * method reads site and tenant from getConfigObject(), so it needs the framework to have set the
 * current config object first.
 */
package com.huawei.lsw.lswpgm;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswpgm.constants.ILswPgmConstants;
import com.huawei.lsw.lswpgm.model.DeviceInfo;
import com.huawei.lsw.lswpgm.model.DeviceListDto;
import com.huawei.lsw.lswpgm.model.LswPgmConfig;
import com.huawei.lsw.lswpgm.model.PgmConfig;
import com.huawei.lsw.lswpgm.model.SourceIpConfig;
import com.huawei.lsw.lswpgm.validator.LswPgmValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.PgmBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler with the config framework under the lswpgm name. The businessIdentify
 * string matches the literal that saveConfig and updateConfigState pass back to the framework.
 */
@BusinessConfig(name = "lswpgm", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness", neTypes = {
        BusinessConfig.NeTypeEnum.LSW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
@SuppressWarnings("unused")
public class LswPgmHandler extends AbstractConfigHandler<LswPgmConfig> implements ILswPgmConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswPgmHandler.class);

    // Shared by all handler instances. It is taken from the validator's getInstance accessor when
    // the class loads.
    private static LswPgmValidator lswPgmValidator = LswPgmValidator.getInstance();

    @Override
    public Class<?> getUiConfigClass() {
        return LswPgmConfig.class;
    }

    // Delegates all checks to the shared validator, passing it the current config object so it can
    // see the site context. oldConfig is not consulted.
    @Override
    public void validator(LswPgmConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswPgmHandler] validator do.");
        lswPgmValidator.validator(body, getConfigObject());
    }

    /**
     * body 转变成 LswpgmBusiness
     * @param body
     * @param oldConfig
     * @return LswpgmBusiness
     * @throws BaseException
     */
    @Override
    public DataObject convertToChangeConfig(LswPgmConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswPgmHandler]  convertToChangeConfig {} ", body.toString());
        // The map's keys are device ids, so each device contributes at most one Pgm. The operation
        // string from the config object picks Merge or Replace inside the helper.
        Map<String, PgmBuilder> deviceIdToSourceIpMap = getDeviceIdToPgmMap(body, getConfigObject().getOperation());
        List<Pgm> pgmList = new ArrayList<Pgm>();
        // Builds each collected builder into an immutable Pgm. HashMap iteration means the list
        // order does not follow the request order.
        for (Map.Entry<String, PgmBuilder> entry : deviceIdToSourceIpMap.entrySet()) {
            PgmBuilder pgm = entry.getValue();
            pgmList.add(pgm.build());
        }
        LOGGER.info("[LswPgmHandler] pgmList size {} ", pgmList.size());
        // The business-level operation is left unset here, so getConfigItemList reports this
        // change with operation code 0.
        LswpgmBusinessBuilder lswpgmBuilder = new LswpgmBusinessBuilder();
        lswpgmBuilder.setPgm(pgmList);
        LswpgmBusiness buildLswpgmBusiness = lswpgmBuilder.build();
        LOGGER.info("[LswPgmHandler] lswpgmBuilder {} ",buildLswpgmBusiness);
        return buildLswpgmBusiness;
    }

    /**
     * 删除前校验(所选设备是否在站点中)
     * @param ids
     * @return tempIds
     * @throws ValidatorException
     */
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // A null or empty id list is rejected before any lookup runs.
        if (null == ids || ids.isEmpty()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        List<String> tempIds = new ArrayList<String>();
        // For this handler the config object's id is the site, that is the device group, against
        // which each device is checked.
        String siteId = getConfigObject().getObjectId();
        for (String id : ids) {
            try {
                // Ids are trimmed and lower-cased before parsing. The normalized form is what ends
                // up in the returned list, so ' ABC… ' comes back as 'abc…'.
                String tempId = StringUtil.toLowerCase(id.trim());
                UUID objectIdUUID = UUIDUtil.string2UUID(tempId);

                if (null == objectIdUUID) {
                    LOGGER.error("[LswPgmHandler] id {} is not UUID ", tempId);
                    throw new ValidatorException("core.process.com.huawei.campus.configframework.device.exception.0302000019");
                }
                // Looks up the device to compare its group with the current site. A device from
                // another site fails the whole batch, so the call deletes either all of the ids or
                // none.
                DeviceEntity device = LswPgmUtil.getDeviceEntityByDeviceId(tempId);
                if (!device.getDeviceGroupId().equals(siteId)) {
                    LOGGER.error("[LswPgmHandler] id {} is not in site ", tempId);
                    throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error.0302000017");
                }
                tempIds.add(tempId);
            } catch (BaseException e) {
                throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error.0302000017");
            }
        }
        return tempIds;
    }

    /**
     * 转化下发删除设备
     * @param template
     * @param ids
     * @param oldConfig
     * @return
     * @throws BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[LswPgmHandler] deleteToChangeConfig begin.");
        // Loads the stored per-device templates for the ids under the current tenant. These are
        // the templates that saveConfig wrote, one per device.
        List<ConfigTemplate> configTemplateList = LswPgmUtil.getTemplates(ids, getConfigObject().getTenantId());
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("[LswPgmHandler] configTemplateList is null.no device templete need to delete.");
            // Returning null signals that there is nothing to send to devices.
            return null;
        }

        List<Pgm> lswPgmList = new ArrayList<Pgm>();
        for (ConfigTemplate tem : configTemplateList) {
            // The stored content is cast directly to LswpgmBusiness, relying on saveConfig having
            // stored only that type.
            LswpgmBusiness temBuilder = (LswpgmBusiness) tem.getConfigContent();
            List<Pgm> pgmList = temBuilder.getPgm();
            if (!CollectionUtil.isCollectionEmpty(pgmList)) {
                for (Pgm pgm : pgmList) {
                    PgmBuilder pgmBuilder = new PgmBuilder(pgm);
                    // Each stored Pgm is copied unchanged except for its operation, so the device
                    // receives the exact previous values marked for removal.
                    pgmBuilder.setOperation(OperationBase.Remove);
                    lswPgmList.add(pgmBuilder.build());
                }
            }
        }
        LswpgmBusinessBuilder lswpgmBusiness = new LswpgmBusinessBuilder();
        // Marking the whole business Remove makes getConfigItemList map this change to operation
        // code 1.
        lswpgmBusiness.setOperation(OperationBase.Remove);
        lswpgmBusiness.setPgm(lswPgmList);
        return lswpgmBusiness.build();
    }

    /**
     * 更新ConfigData
     * @param template
     * @param ids
     * @param oldConfig
     * @param changeConfig
     * @param configData
     * @return
     * @throws BaseException
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // The stored data for the deleted ids is updated through the helper. The change config is
        // returned unchanged as the total config.
        LswPgmUtil.setConfigData(ids,configData, getConfigObject().getTenantId());
        return changeConfig;
    }

    /**
     * 根据下发的配置生成每台设备的ConfigTemplate并保存
     * @param configTemplate
     * @param totalConfig
     * @param tenantId
     * @throws BaseException
     */
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject totalConfig,String tenantId) throws BaseException {
        LOGGER.info("[LswPgmHandler] saveConfig  begin.");
        // Anything other than an LswpgmBusiness, including null, is skipped with only a log entry
        // and no exception.
        if (!(totalConfig instanceof LswpgmBusiness)) {
            LOGGER.error("[LswPgmHandler] changeConfig  is not LswpgmBusiness.");
            return;
        }
        LswpgmBusiness lswPgmBusiness = (LswpgmBusiness)totalConfig;
        if (CollectionUtil.isCollectionEmpty(lswPgmBusiness.getPgm())) {
            LOGGER.error("[LswPgmHandler] pgm is null.");
            return;
        }
        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        // Splits a business of N Pgm entries into N single-entry businesses. For example, a change
        // covering devices A and B yields two templates, one keyed by A and one keyed by B.
        for (Pgm pgm: lswPgmBusiness.getPgm()) {
            List<Pgm> pgmList = new ArrayList<Pgm>();
            pgmList.add(pgm);
            LswpgmBusinessBuilder temLswpgmBusiness = new LswpgmBusinessBuilder();
            temLswpgmBusiness.setPgm(pgmList);
            // The template is obtained for the device, not the site, so later lookups by device id
            // in the delete, query and reconfig paths find it.
            ConfigTemplate pgmconfigTemplate = getConfigTemplate(pgm.getDeviceId(), EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness",
                    getConfigObject().getTenantId());
            pgmconfigTemplate.setConfigContent(temLswpgmBusiness.build());
            configTemplates.add(pgmconfigTemplate);
        }
        // All templates are saved in one call after the loop. If a template lookup inside the loop
        // throws, none of them are saved.
        saveConfigTemplateList(configTemplates);
        LOGGER.info("[LswPgmHandler] saveConfig end. size {}.",configTemplates.size());
    }

    // This three-argument override always returns an empty list. queryDeviceList calls a
    // different, four-argument overload.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        return new ArrayList<String>();
    }

    // Collects the device id of each Pgm in the change so that updateConfigState can assign one
    // message id per device.
    private List<String> getDeviceIdList(DataObject changeConfig) {
        List<String> deviceIdList = new ArrayList<>();
        if (!(changeConfig instanceof LswpgmBusiness)) {
            LOGGER.error("[LswPgmHandler] getDeviceIdList config is error.");
            return deviceIdList; }
        LswpgmBusiness lswPgmBusiness = (LswpgmBusiness) changeConfig;
        for (Pgm pgm : lswPgmBusiness.getPgm()) {
            deviceIdList.add(pgm.getDeviceId());
        }
        return deviceIdList;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<ConfigFeatureItemStateModel>();
        if (!(changeConfig instanceof LswpgmBusiness)) {
            return configState; }
        LswpgmBusiness lswpgmBusiness = (LswpgmBusiness) changeConfig;
        ConfigFeatureItemStateModel lswpgmItem = new ConfigFeatureItemStateModel();
        // Maps the business operation to a state code. Null or Merge becomes 0, Replace becomes 2,
        // and any other value, such as Remove from deleteToChangeConfig, becomes 1.
        if (null == lswpgmBusiness.getOperation()) {
            lswpgmItem.setOperation(0);
        } else if (OperationBase.Merge.equals(lswpgmBusiness.getOperation())) {
            lswpgmItem.setOperation(0);
        } else if (OperationBase.Replace.equals(lswpgmBusiness.getOperation())) {
            lswpgmItem.setOperation(2);
        } else {
            lswpgmItem.setOperation(1);
        }
        configState.add(lswpgmItem);
        LOGGER.info("[LswPgmHandler]  getConfigItemList end.configState {} ",configState);
        return configState;
    }

    // Fills the caller's map in place, so the caller sees the generated message ids once this
    // returns.
    @Override
    public void updateConfigState(String policyIdentifyStr, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        List<String> deviceIdList = getDeviceIdList(changeConfig);
        for (String deviceId : deviceIdList) {
            // A fresh random id is generated per device. A device id that appears twice keeps only
            // the last id generated for it.
            String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
            deviceIdToMessageId.put(deviceId, messageId);
        }
        // The incoming policyIdentifyStr is replaced by the fixed LswpgmBusiness identifier before
        // delegating to the framework.
        super.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness",
                changeConfig, deviceIdToMessageId);
    }

    /**
     * 返回页面展示的配置(清空密码)
     * @param config
     * @return Object
     * @throws BaseException
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        LOGGER.info("[LswPgmHandler] convertToView do.");
        // A null input and an input of the wrong type both give null. Only the first case is
        // logged as info.
        if (config == null) {
            LOGGER.info("[LswPgmHandler]convertToView config is null, return null.");
            return null;
        }
        if (!(config instanceof LswPgmConfig)) {
            LOGGER.error("[LswPgmHandler] convertToView config is error.");
            return null;
        }
        LswPgmConfig lswPgmConfig = (LswPgmConfig)config;
        // Blanks the password on the passed object itself, not on a copy, before it is returned
        // for display.
        lswPgmConfig.setPassword("");
        return lswPgmConfig;
    }

    /**
     * 查询 页面展示的修改信息
     * @param config
     * @param queryMap
     * @return Object
     * @throws BaseException
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String,String> queryMap) throws BaseException {
        LOGGER.info("[LswPgmHandler] qery convertToView do.");
        // Query parameters are checked before any device or template lookup runs.
        lswPgmValidator.validatorQueryParams(queryMap);
        String siteId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        // Only LSW devices in the current site are considered, resolved through the device group.
        List<String> deviceIdListLsw = LswPgmUtil.getDeviceIdList(siteId, EConfigObjectType.DEVICE_GROUP, tenantId,"LSW");
        List<ConfigTemplate> configTemplateList = LswPgmUtil.getConfigTemplateFilterRemove(deviceIdListLsw,getConfigObject().getTenantId());
        // With no stored templates the method returns null, not an empty page.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("[LswPgmHandler] all devices are not be config,deviceList is empty.");
            return null;
        }
        List<PgmConfig> result = new ArrayList<PgmConfig>();
        for (ConfigTemplate tem: configTemplateList) {
            LswpgmBusiness lswpgmBusiness = (LswpgmBusiness) tem.getConfigContent();
            List<Pgm> pgmList = lswpgmBusiness.getPgm();
            List<Pgm> pgmnew = new ArrayList<Pgm>();
            // Each Pgm is rebuilt with the device's current name from the stack lookup, so renames
            // made after saving show up in the list and are used by the name filter.
            for (Pgm pgm : pgmList) {
                PgmBuilder pgmBuilder = new PgmBuilder(pgm);
                pgmBuilder.setDeviceName(getDeviceName(pgm.getDeviceId()) );
                pgm = pgmBuilder.build();
                pgmnew.add(pgm);
            }
            // Filtering happens per template, and results from all templates collect in one list
            // before paging.
            chooseData(result,pgmnew,queryMap);
        }
        LOGGER.info("[LswPgmHandler] query list size  {}.",result.size());
        // Paging is applied by the helper to the already filtered list, using the same query map.
        return LswPgmUtil.getPageConfigList(result,queryMap);
    }

    // Appends to result the Pgm entries whose device name contains queryValue, ignoring case. For
    // example, queryValue 'Core' matches the name 'core-sw1'.
    private void chooseData( List<PgmConfig> result, List<Pgm> pgmList,MultivaluedMap<String,String> queryMap) {
        String queryValue = queryMap.getFirst("queryValue");
        // A missing or blank queryValue disables filtering, and every entry is added.
        if (!StringUtil.isTrimStrEmpty(queryValue)) {
            for (Pgm pgm: pgmList) {
                // Both sides are lower-cased with Locale.ENGLISH, so the match does not depend on
                // the server's default locale.
                if (pgm.getDeviceName().toLowerCase(Locale.ENGLISH).contains(queryValue.toLowerCase(Locale.ENGLISH))) {
                    result.add(new PgmConfig(pgm,false));
                }
            }
        } else {
            for (Pgm pgm: pgmList) {
                result.add(new PgmConfig(pgm,false));
            }
        }
    }

    // Looks up a single device's stack record and takes the name of the first bean returned.
    private String getDeviceName(String deviceId) throws BaseException {
        List<String> deviceIds = new ArrayList<String>();
        deviceIds.add(deviceId);
        List<DeviceStackBean> deviceStackBeans = DeviceStackApiImpl.getInstance().
                getDeviceStackByDevIds(deviceIds, getConfigObject().getTenantId());
        return deviceStackBeans.get(0).getName();
    }

    // The template service is fetched from the Spring context on each call, not held in a field.
    private void saveConfigTemplateList(List<ConfigTemplate> configTemplates) {
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    // Builds one PgmBuilder per source-IP row, starting from the device's current stored Pgm and
    // overlaying the request values. An empty source list gives an empty map, which leads to an
    // LswpgmBusiness with no Pgm entries.
    private Map<String, PgmBuilder> getDeviceIdToPgmMap(LswPgmConfig body, String operation) throws BaseException {
        Map<String, PgmBuilder> deviceIdToPgmSourceIpMap = new HashMap<String, PgmBuilder>();
        if (CollectionUtil.isCollectionEmpty(body.getSourceIpList())) {
            LOGGER.error("[LswPgmHandler] sourceIpList is empty.");
            return deviceIdToPgmSourceIpMap;
        }
        for (SourceIpConfig config : body.getSourceIpList()) {
            try {
            // 按照deviceId查询设备，获得pgm配置
            DeviceEntity device = LswPgmUtil.getDeviceEntityByDeviceId(config.getDeviceId());
            // Starting from the existing Pgm keeps any stored fields the request does not set,
            // most importantly the existing password.
            PgmBuilder pgm = LswPgmUtil.getPgmByDeviceId(device.getId(), device.getTenantId());
            // The map key and the Pgm device id both use the id from the request, not the id read
            // back from the entity.
            pgm.setDeviceId(config.getDeviceId());
            pgm.setDeviceEsn(device.getEsn());
            pgm.setDeviceName(device.getName());
            pgm.setSourceIp(config.getSourceIp());
            pgm.setMasterIp(body.getMasterIp());
            pgm.setMasterPort(body.getMasterPort());
            pgm.setSlaveIp(body.getSlaveIp());
            pgm.setSlavePort(body.getSlavePort());
            pgm.setVpnInstance(body.getVpnInstance());
            // A non-blank request password replaces the stored one. A blank password keeps the
            // stored one, and fails with a deviceId parameter error only when the device has none.
            if (!StringUtil.isTrimStrEmpty(body.getPassword())) {
                pgm.setPassword(Password.getDefaultInstance(String.valueOf(body.getPassword())));
            } else if (pgm.getPassword() == null) {
                LOGGER.error("[LswPgmHandler] sourceIpList is empty.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"deviceId"});
            }
            // Operation 'create' maps to Merge and 'update' maps to Replace. Any other value
            // leaves whatever operation the stored builder already carried.
            if ("create".equals(operation)) {
                LOGGER.info("[LswPgmHandler]  create pgm for deviceId {} ",device.getId());
                pgm.setOperation(OperationBase.Merge);
            } else if ("update".equals(operation)) {
                LOGGER.info("[LswPgmHandler]  modify pgm for deviceId {} ",device.getId());
                pgm.setOperation(OperationBase.Replace);
            }
            // If two rows name the same device, the later row replaces the earlier one in the map.
            deviceIdToPgmSourceIpMap.put(config.getDeviceId(), pgm);
            } catch (BusinessException e) {
                LOGGER.error("encrypt pgm error!");
                throw e;
            }
        }
        return deviceIdToPgmSourceIpMap;
    }

    @Override
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("[LswPgmHandler] Reconfig deviceId {}.", deviceId);
        try {
            DeviceEntity device = LswPgmUtil.getDeviceEntityByDeviceId(deviceId);
            // A null template means the device has no stored PGM config, and nothing is sent.
            ConfigTemplate newDevConfig = LswPgmUtil.getConfigTemplate(deviceId,device.getTenantId());
            if (newDevConfig != null) {
                String deviceName = device.getName();
                LOGGER.info("[LswPgmHandler] Reconfig deviceId {}, deviceName {} .",
                        CommonEncodeForLog.commonEncodeForLog(deviceId),
                        CommonEncodeForLog.commonEncodeForLog(deviceName));
                // The template's own object id and type are passed, parsed from its stored type
                // string, so the framework applies it as the device-level object it was saved as.
                super.configTemplate2Device(newDevConfig.getObjectId(),
                        EConfigObjectType.paserFromString(newDevConfig.getObjectType()), newDevConfig,deviceId);
            }
        } catch (BaseException e) {
            LOGGER.error("[LswPgmHandler] Reconfig device {} error.", deviceId, e);
        }

    }

    // Batch reconfiguration is not provided by this handler and always returns null.
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    /**
     * 组装queryDevicesDTO设备回显列表对象
     */
    public Object queryDeviceList(String objectId, EConfigObjectType objectType,
                                  MultivaluedMap<String, String> queryMap, String tenantId) {
        // Lists the site's LSW devices that have no PGM template yet, to choose from when creating
        // a new config.
        LOGGER.info("[LswPgmHandler]start to queryDeviceList ! siteId {}", objectId);
        DeviceListDto dto = new DeviceListDto();
        // The zero-record dto is returned whenever the site has no LSW devices or a BaseException
        // occurs.
        dto.setTotalRecords(0);
        try {
            LswPgmValidator.getInstance().validateQueryParameters(queryMap);
            // This is the inherited four-argument overload filtered to LSW, not the
            // empty-returning override in this class.
            List<String> deviceIdListLsw = getDeviceIdList(objectId, objectType, tenantId, "LSW");
            LOGGER.info("deviceIdListLsw:{}", deviceIdListLsw);
            if (CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
                LOGGER.error("failed to get devices from site,site id is :{}", objectId);
                return dto;
            }
            Map<String, DeviceEntity> deviceIdAndEntityMap = CommonDeviceUtil.getDeviceIdAndEntityMap(deviceIdListLsw);
            List<DeviceEntity> result = new ArrayList<DeviceEntity>();
            for (Map.Entry<String, DeviceEntity> entry : deviceIdAndEntityMap.entrySet()) {
                ConfigTemplate configTemplate = LswPgmUtil.getConfigTemplateFilterRemove(entry.getKey(),
                        entry.getValue().getTenantId());
                // A device with a template already has PGM config, so it is left out of the list.
                if (configTemplate != null) {
                    continue;
                }
                result.add(entry.getValue());
            }
            LOGGER.info("device size {},", result.size());
            // Filtering by queryValue and ordering by sortField are both done in the helper.
            List<DeviceInfo> deviceResult = LswPgmUtil.chooseData(result, queryMap.getFirst("queryValue")
                    , queryMap.getFirst("sortField"));
            String pageNum = queryMap.getFirst("pageNum");
            String limit = queryMap.getFirst("limit");
            // The page number and page size are read as strings from the query and converted to
            // int before paging.
            int currPage = Integer.parseInt(pageNum);
            int currSize = Integer.parseInt(limit);
            return LswPgmUtil.getPageDeviceList(deviceResult, currPage, currSize);
        } catch (BaseException e) {
            LOGGER.error("getDeviceListByDeviceGroupId error!", e);
            return dto;
        }
    }
}
