/*
 * Handles interface OSPF configuration for LSW devices and device groups through framework hooks
 * that the base handler calls. A UI LswIfOspfConfig is validated against the filtered deployed
 * config and turned into a one-entry LswifospfBusiness change: Merge with a newly generated UUID
 * when no deployed entry has its id, Replace when one does. convertToSaveDbConfig then merges that
 * change into the deployed list for storage. Deletion marks matched entries Remove, and
 * deleteToTotalConfig also reports a result for each id through ConfigData. The query paths page
 * stored entries for a site or a single device into LswIfOspfConfigs. The config object's lock is
 * released after a save and again whenever an error is logged.
 */
package com.huawei.lsw.ifospf;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.CommonSearchDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.lsw.ifospf.model.LswIfOspfConfigs;
import com.huawei.lsw.ifospf.util.IfOspfHandlerUtil;
import com.huawei.lsw.ifospf.util.IfOspfUtil;
import com.huawei.lsw.ifospf.util.IfospfLogUtil;
import com.huawei.lsw.ifospf.validator.IfOspfValidator;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.IfospfBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: VlanIf Ospf Handler class</p>
 */
@BusinessConfig(
    name=IfOspfConstants.BUSINESS_NAME,
    businessIdentify = IfOspfConstants.BUSINESS_IDENTIFY,
    neTypes= BusinessConfig.NeTypeEnum.LSW,
    objectTypes= {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class IfOspfHandler extends AbstractConfigHandler<LswIfOspfConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(IfOspfHandler.class);

    // Tells the framework that request bodies bind to LswIfOspfConfig, the type parameter of this
    // handler.
    public Class<?> getUiConfigClass() {
        return LswIfOspfConfig.class;
    }

    @Override
    public void validator(LswIfOspfConfig body, DataObject oldConfig) throws BaseException {
        // The old config is narrowed by filterOldConfig first, so validation compares against the
        // same subset that convertToChangeConfig searches; anything that is not LswifospfBusiness
        // becomes null.
        DataObject filtedOldConfig = filterOldConfig(oldConfig);
        IfOspfValidator.getInstance().validate(body, filtedOldConfig, getConfigObject());
    }

    @Override
    public DataObject convertToChangeConfig(LswIfOspfConfig newIfOspfConfig, DataObject oldIfOspfConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig start");
        // The builder carries the incoming id, which decides below whether this is an update or a
        // create.
        IfospfBuilder ifospfBuilder = newIfOspfConfig.convertToLswifospfBuilder();

        Ifospf oldIfCfg = null;
        DataObject afterCfg = filterOldConfig(oldIfOspfConfig);
        // A null result, whether from a wrong type or from nothing deployed, is treated as an
        // empty list on the next line.
        LswifospfBusiness oldConfig = (LswifospfBusiness)afterCfg;

        List<Ifospf> deployIfOspfCfgs = null == oldConfig ? Collections.emptyList() : oldConfig.getIfospf();

        // Linear search for a deployed entry whose id equals the incoming one; the first match
        // ends the loop.
        if(!CollectionUtil.isCollectionEmpty(deployIfOspfCfgs)){
            for (Ifospf ifospf : deployIfOspfCfgs) {
                if (StringUtil.equal(ifospf.getId(), ifospfBuilder.getId())) {
                    oldIfCfg = ifospf;
                    break;
                }
            }
        }

        // if there is the same id config, it means this is a modification
        if (oldIfCfg != null) {
            // getConfigItemList later reports Replace as operation 2.
            ifospfBuilder.setOperation(OperationBase.Replace);
        }
        // add a new config
        else {
            ifospfBuilder.setOperation(OperationBase.Merge);
            // A fresh UUID is written to both the builder and the UI object, so the deployed
            // entry, the returned body and the interface relation added next all share one id. A
            // client-supplied id that matched no deployed entry is replaced.
            String id = UUIDUtil.generateUuid();
            ifospfBuilder.setId(id);
            newIfOspfConfig.setId(id);
            ConfigObject configObject = getConfigObject();
            // The interface relation is added only on create; the update branch adds none.
            IfOspfUtil.addInterfaceRel(configObject, newIfOspfConfig, id);
        }

        // The change config holds just this one entry; convertToSaveDbConfig merges it with the
        // deployed list for storage.
        List<Ifospf> deployIfOspfCfgList = new ArrayList<>();
        deployIfOspfCfgList.add(ifospfBuilder.build());

        LswifospfBusinessBuilder ifOspfBuilder = new LswifospfBusinessBuilder();
        ifOspfBuilder.setIfospf(deployIfOspfCfgList);
        return ifOspfBuilder.build();
    }

    /**
     * Get VlanIf Ospf configuration
     *
     * @param objectId the configuration deviceGrpId or deviceId
     * @param objectType the configuration object type
     * @param queryMap query info
     * @param tenantId the configuration object tenantId
     * @return the Vlanif configuration feature
     * @throws BaseException BaseException
     */
    public Object getDeviceIfOspf(String objectId, EConfigObjectType objectType,
                                         MultivaluedMap<String, String> queryMap, String tenantId)
            throws BaseException {
        LOGGER.info("getDeviceIfOspf start.");
        // objectId is used as the group or site id; a null value fails with a para-is-null
        // ValidatorException naming deviceGrpId.
        String deviceGrpId = objectId;
        if (null == deviceGrpId) {
            LOGGER.error("getDeviceIfOspf deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"deviceGrpId"});
        }

        String pageIndexStr = null;
        String pageSizeStr = null;
        String keyword = null;
        LswIfOspfConfigs pageNetConfig = new LswIfOspfConfigs();
        // Paging and keyword are optional; without a query map the strings stay null and are
        // passed to CommonUtil.parseInt as they are.
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            keyword = queryMap.getFirst("keyword");
        }
        // Stacks are looked up by site id, so objectId must identify a site here.
        List<DeviceStackBean> devStackList =
                DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        int pageSize = CommonUtil.parseInt(pageSizeStr, "pageSize");
        int pageIndex = CommonUtil.parseInt(pageIndexStr, "pageIndex");
        // Three empty cases each return an empty page with zero totals rather than an error: no
        // stacks, no LSW devices left after the keyword filter, and no stored templates.
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            LOGGER.info("[getDeviceIfOspf device is null.");
            IfOspfHandlerUtil.generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, 0, 0);
            return pageNetConfig;
        }
        // Keeps the LSW devices of the stacks, filtered by keyword; the map's keys serve as the
        // device ids below.
        Map<String, DeviceEntity> deviceMap = CommonUtil.getDeviceMap(devStackList, "LSW", keyword);
        if (deviceMap.isEmpty()) {
            LOGGER.info("convertPageInfo ifOspfConfig is null, return");
            IfOspfHandlerUtil.generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, 0, 0);
            return pageNetConfig;
        }
        List<String> deviceIds = new ArrayList<>(deviceMap.keySet());
        // Templates for all matched devices are fetched in one call and paged together with
        // deviceMap by convertPageInfo.
        List<ConfigTemplate> configTemplateList = IfOspfHandlerUtil.getIfOspfByDeviceIds(deviceIds);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("convertPageInfo ifOspfConfig is null, return");
            IfOspfHandlerUtil.generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, 0, 0);
            return pageNetConfig;
        }
        IfOspfHandlerUtil.convertPageInfo(new CommonSearchDto(pageSize, pageIndex, keyword), configTemplateList, deviceMap,
                pageNetConfig);
        return pageNetConfig;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Any other type, including null, yields null, which callers read as no deployed config.
        if (!(oldConfig instanceof LswifospfBusiness)) {
            return null;
        }
        return IfOspfHandlerUtil.filterOldConfig((LswifospfBusiness) oldConfig);
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // When the state check is false and an old config exists, the old config is filtered
        // first; otherwise it is used unchanged, possibly null.
        boolean configResult = IfOspfHandlerUtil.isOldConfigState(getConfigObject());
        DataObject filterConfig = null;
        if(!configResult && null != oldConfig) {
            filterConfig = filterOldConfig(oldConfig);
        }else{
            filterConfig = oldConfig;
        }


        // Entries are keyed by id; an empty change means nothing to save, so null is returned.
        Map<String, Ifospf> changeMap = IfOspfHandlerUtil.getIfOspfCfgMap(changeConfig);
        if (changeMap.isEmpty()) {
            return null;
        }
        Map<String, Ifospf> oldMap = IfOspfHandlerUtil.getIfOspfCfgMap(filterConfig);

        List<Ifospf> totalIfOspfCfgList = new ArrayList<>();
        // An old entry survives only if the change carries no entry with the same id, so a changed
        // entry replaces its stored version. Example: old {a, b} and change {b', c} give a, b', c,
        // in the maps' iteration order.
        for (Map.Entry<String, Ifospf> entry : oldMap.entrySet()) {
            if (!changeMap.containsKey(entry.getKey())) {
                totalIfOspfCfgList.add(entry.getValue());
            }
        }

        for (Map.Entry<String, Ifospf> entry : changeMap.entrySet()) {
            totalIfOspfCfgList.add(entry.getValue());
        }

        LswifospfBusiness lswifospfBusiness = null;
        // Only an LswifospfBusiness change can serve as the base of the saved object; for any
        // other type null is returned and the merged list is not used.
        if (changeConfig instanceof LswifospfBusiness) {
            lswifospfBusiness = (LswifospfBusiness) changeConfig;
        }
        if (null == lswifospfBusiness) {
            LOGGER.error("changeConfig invalid");
            return null;
        }

        // Copies the other fields of the change and swaps in the merged list, so the stored object
        // holds the full set of entries rather than just the delta.
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder(lswifospfBusiness);
        lswifospfBusinessBuilder.setIfospf(totalIfOspfCfgList);

        LswifospfBusiness buildLswifospfBusiness = lswifospfBusinessBuilder.build();
        LOGGER.info("convertToSaveDbConfig end : save lswifospfBusinessBuilder is {}",
                CommonEncodeForLog.commonEncodeForLog(buildLswifospfBusiness));
        return buildLswifospfBusiness;
    }

    /**
     * Sub class change to configuration items
     *
     * @param changeConfig configuration changes
     * @return configuration lists
     * @throws BaseException BaseException
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof LswifospfBusiness)) {
            return result;
        }
        LswifospfBusiness   ifOspfCfg = (LswifospfBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(ifOspfCfg.getIfospf())) {
            return result;
        }

        List<Ifospf> ifospfs =  ifOspfCfg.getIfospf();
        ConfigFeatureItemStateModel ifOspfCfgItem = null;
        // Builds one state item per entry, carrying the entry's id and name.
        for(Ifospf cfg : ifospfs)
        {
            ifOspfCfgItem = new ConfigFeatureItemStateModel();
            ifOspfCfgItem.setId(cfg.getId());
            ifOspfCfgItem.setName(cfg.getName());
            // Operation codes: Merge maps to 0, Replace to 2, and anything else, such as the
            // Remove set by the delete paths, maps to 1.
            if (OperationBase.Merge.equals(cfg.getOperation())) {
                ifOspfCfgItem.setOperation(0);
            }
            else if (OperationBase.Replace.equals(cfg.getOperation())) {
                ifOspfCfgItem.setOperation(2);
            }
            else {
                ifOspfCfgItem.setOperation(1);
            }
            result.add(ifOspfCfgItem);
        }
        return result;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LswIfOspfConfigs pageNetConfig = new LswIfOspfConfigs();
        // Input that is not LswifospfBusiness gets an empty LswIfOspfConfigs with no paging data
        // filled in.
        if (!(config instanceof LswifospfBusiness)) {
            return pageNetConfig;
        }
        LswifospfBusiness lswIfOspfBusiness = (LswifospfBusiness) config;

        String pageIndexStr = null;
        String pageSizeStr = null;
        String keyword = null;
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            keyword = queryMap.getFirst("keyword");
        }
        int pageSize = CommonUtil.parseInt(pageSizeStr, "pageSize");
        int pageIndex = CommonUtil.parseInt(pageIndexStr, "pageIndex");
        // With no entries, an empty page with zero totals is returned.
        if (CollectionUtil.isCollectionEmpty(lswIfOspfBusiness.getIfospf())) {
            IfOspfHandlerUtil.generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, 0, 0);
            return pageNetConfig;
        }

        List<String> deviceIds = new ArrayList<>();
        // Here the config object is a single device, so its id is the only lookup key and only the
        // first device returned is used.
        deviceIds.add(getConfigObject().getObjectId());
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> curDevices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIds);
        if (CollectionUtil.isCollectionEmpty(curDevices)) {
            LOGGER.info("[getDeviceGrpLswOspf device is null.");
            IfOspfHandlerUtil.generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, 0, 0);
            return pageNetConfig;
        }
        IfOspfHandlerUtil.convertPageInfo(new CommonSearchDto(pageSize, pageIndex, keyword),
                lswIfOspfBusiness.getIfospf(), curDevices.get(0), pageNetConfig);
        return pageNetConfig;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Clears the cipher text and the device and interface identifiers, then returns the same
        // object, so these fields are not echoed back. Any other non-null type makes the cast
        // throw ClassCastException.
        LswIfOspfConfig lswIfOspfConfig = (LswIfOspfConfig) config;

        lswIfOspfConfig.setCipherText(null);
        lswIfOspfConfig.setVlanifId(null);
        lswIfOspfConfig.setDeviceId(null);
        lswIfOspfConfig.setDeviceName(null);
        lswIfOspfConfig.setEsn(null);

        return lswIfOspfConfig;
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, LswIfOspfConfig config, DataObject newConfig, DataObject oldConfig) throws BaseException {
        // Releases the config object's lock once the save completes; convertToLogForUI does the
        // same when an exception is logged.
        LswDhcpServerUtil.unlockVlanifRel(getConfigObject().getLock());
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // An empty id list throws, unlike an empty old config, which returns null.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",new String[]{"DeleteIds"});
        }

        // Nothing deployed means nothing to remove; null tells the caller there is no change.
        if (null == oldConfig || !(oldConfig instanceof LswifospfBusiness) || CollectionUtil.isCollectionEmpty(((LswifospfBusiness) oldConfig).getIfospf())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }

        List<Ifospf> deleteOspfs = new ArrayList<>();
        for (Ifospf ifospf : ((LswifospfBusiness) oldConfig).getIfospf()) {
            // Only ids present in the old config produce Remove entries; unknown ids are ignored
            // here.
            if (ids.contains(ifospf.getId())) {
                IfospfBuilder ifOspfCfgBuilder = new IfospfBuilder(ifospf);
                ifOspfCfgBuilder.setOperation(OperationBase.Remove);
                deleteOspfs.add(ifOspfCfgBuilder.build());
            }
        }

        if (CollectionUtil.isCollectionEmpty(deleteOspfs)) {
            LOGGER.info("delete ifospf is null");
            return null;
        }
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder();
        lswifospfBusinessBuilder.setIfospf(deleteOspfs);

        // remove vlanif relation
        ConfigObject configObject = getConfigObject();
        // Relations are removed for every requested id, including ids that matched no entry, but
        // only when at least one entry matched.
        LswDhcpServerUtil.removeVlanifRel(configObject.getObjectId(), configObject.getTenantId(), ids);

        LswifospfBusiness buildLswifospfBusiness = lswifospfBusinessBuilder.build();
        LOGGER.info("deleteToChangeConfig end delete Ifospf is {}", CommonEncodeForLog.commonEncodeForLog(buildLswifospfBusiness));
        return buildLswifospfBusiness;
    }

    /**
     * Delete by id
     *
     * @param template template
     * @param ids ids
     * @param oldConfig oldConfig, deploy config
     * @return return delete data
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig, DataObject changeConfig, ConfigData configData)
            throws BaseException {
        if (null == oldConfig || !(oldConfig instanceof LswifospfBusiness) || CollectionUtil.isCollectionEmpty(((LswifospfBusiness) oldConfig).getIfospf())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }

        // Starts from the whole deployed config, so the result is the full list with the matched
        // entries switched to Remove.
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder((LswifospfBusiness) oldConfig);
        List<Ifospf> ifospfs = lswifospfBusinessBuilder.getIfospf();
        List<Ifospf> ifospfList = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // allIds starts as a copy of the requested ids; each matched id is removed from it,
        // leaving only the ids that matched nothing.
        List<String> allIds = new ArrayList<>(ids);
        for (Ifospf ifospf : ifospfs) {
            // Entries already marked Remove are kept as they are and not counted again, so their
            // ids stay in allIds and are reported as not existing. Example: with ids a and x and
            // deployed entries a (Merge) and b, a becomes Remove and succeeds, b is kept, and x is
            // reported as not existing.
            if (ids.contains(ifospf.getId()) && !OperationBase.Remove.equals(ifospf.getOperation())) {
                IfospfBuilder ifospfBuilder = new IfospfBuilder(ifospf);
                ifospfBuilder.setOperation(OperationBase.Remove);
                ifospfList.add(ifospfBuilder.build());
                allIds.remove(ifospf.getId());
                tempResult = new ConfigCommonResult();
                tempResult.setId(ifospf.getId());
                tempResult.setName(ifospf.getName());
                successList.add(tempResult);
            } else {
                ifospfList.add(ifospf);
            }
        }

        // Unknown ids still go into successList and differ from real deletions only by the
        // description key.
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("core.validator.network.config.unexist.0304060003");
            successList.add(tempResult);
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // Per-id results go back to the caller through configData rather than through the return
        // value.
        configData.setDeleteResult(deleteResult);

        lswifospfBusinessBuilder.setIfospf(ifospfList);
        LswifospfBusiness buildLswifospfBusiness = lswifospfBusinessBuilder.build();
        LOGGER.info("deleteToTotalConfig LswifospfBusiness is {}", CommonEncodeForLog.commonEncodeForLog(buildLswifospfBusiness));
        return buildLswifospfBusiness;
    }

    /**
     * Note: create or update ,delete function
     * Note:Convert a DataObject to a failed configuration state
     *
     * @param oldConfig input deploy config
     * @param failedConfigStates the list of failed configuration status
     * @param operation current operation type (create/update, modify, deleted)
     * @return converted configuration
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig ifospf failedConfigStates is null");
            return null;
        }

        // Reads the stored template for this object as a DEVICE, using the business identifier;
        // the oldConfig argument is not used.
        LswifospfBusiness lswifospfBusiness = (LswifospfBusiness) super.getConfigTemplate(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE, IfOspfConstants.BUSINESS_IDENTIFY, getConfigObject().getTenantId()).getConfigContent();
        if (null == lswifospfBusiness || CollectionUtil.isCollectionEmpty(lswifospfBusiness.getIfospf())) {
            LOGGER.info("old ifospf config is null!!");
            return null;
        }

        List<String> failedIds = new ArrayList<>();
        // Collects the distinct non-null ids from the failure states; the contains check skips
        // duplicates.
        for (FeatureItemStateContent featureItliem : failedConfigStates) {
            if (null != featureItliem.getId() && !failedIds.contains(featureItliem.getId())) {
                failedIds.add(featureItliem.getId());
            }
        }
        List<Ifospf> ifospfList = new ArrayList<>();
        // Keeps stored entries whose id failed, in stored order; a failed id with no stored entry
        // adds nothing.
        for (Ifospf ifospf : lswifospfBusiness.getIfospf()) {
            if (failedIds.contains(ifospf.getId())) {
                ifospfList.add(ifospf);
            }
        }

        // If no id matched, the result is a copy of the template with an empty entry list rather
        // than null.
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder(lswifospfBusiness);
        lswifospfBusinessBuilder.setIfospf(ifospfList);

        LswifospfBusiness buildLswifospfBusiness = lswifospfBusinessBuilder.build();
        LOGGER.info("convertToFailedConfig end failed LswifospfBusiness config is {}",
                CommonEncodeForLog.commonEncodeForLog(buildLswifospfBusiness));
        return buildLswifospfBusiness;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName, Object northboundObject, BaseException exception) {
        // Releases the config object's lock whenever an exception is reported, matching the
        // release in doAfterSave.
        if (exception != null) {
            LswDhcpServerUtil.unlockVlanifRel(getConfigObject().getLock());
        }
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, northboundObject, exception);
        // Only LswIfOspfConfig bodies get the OSPF-specific details added to the base log object;
        // other bodies keep the base log as it is.
        if (!(northboundObject instanceof LswIfOspfConfig)) {
            return logObject;
        }
        IfospfLogUtil.converToIfOspfLog(logObject, (LswIfOspfConfig) northboundObject, objId, objName, exception);
        return logObject;
    }

}
