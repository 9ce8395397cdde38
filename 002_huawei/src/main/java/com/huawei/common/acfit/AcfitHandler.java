/*
 * Handles the "acfit" business configuration for device objects: it turns a UI AcFit body or a
 * delete request into an AcfitBusiness change, merges changes into the stored config, sends the
 * change to devices and reports per-entry state. convertToChangeConfig and deleteToChangeConfig
 * build one copy of the change for every member that WacGroupUtil returns and keep those copies in
 * a per-thread list. getDeviceIdList and saveConfig then read that list, so on a given thread one
 * of those two conversions has to run before them. clean clears the list at the end. config sends
 * one copy per member that has a message id and raises alarms, while convertToFailedConfig
 * rebuilds a retry config from the stored config for the entries whose ESN failed.
 */
package com.huawei.common.acfit;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceIncrementConfigCompletedNotify;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.WatchBusinessConfigs;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.common.acfit.util.AcfitHandlerUtil;
import com.huawei.common.acfit.util.WacGroupUtil;
import com.huawei.common.acfit.validator.AcfitValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "acfit",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
@WatchBusinessConfigs({"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness"})
public class AcfitHandler extends AbstractConfigHandler<AcFit>
        implements IConfigReviseHandler, IDeviceIncrementConfigCompletedNotify {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitHandler.class);

    // Per-thread list of per-member AcfitBusiness copies. convertToChangeConfig and
    // deleteToChangeConfig write it, and saveConfig and getDeviceIdList read it. Because WacFit
    // supplies an initial value, get() returns an empty list on a thread that never set it. A
    // value that was set stays until clean removes it.
    private final ThreadLocal<List<AcfitBusiness>> modifyAcfitInfos = new WacFit();

    // ThreadLocal whose initialValue gives each thread its own new empty ArrayList, so readers of
    // modifyAcfitInfos never get null.
    private static class WacFit extends ThreadLocal<List<AcfitBusiness>> {
        @Override
        protected List<AcfitBusiness> initialValue() {
            return new ArrayList<>();
        }
    }

    // Builds a Merge change from the body in several steps: it assigns AP ids to the entries that
    // need adding, writes those ids back into the body's ApInfoDto list, and stores one copy per
    // group member in modifyAcfitInfos. The returned object keeps the body's own AC identity. The
    // per-member copies differ from it only in device id and ESN.
    @Override
    public DataObject convertToChangeConfig(AcFit body, DataObject oldConfig) throws BaseException {
        LOG.info("[AcfitHandler] ConvertToChangeConfig start!");

        //1. convert to changeConfig
        AcfitBusinessBuilder newAcfitBuilder = body.convertToAcFitBuilder();
        newAcfitBuilder.setOperation(OperationBase.Merge);

        //2. set fitap id
        List<FitApList> oldFitApList = new ArrayList<>();
        // A missing old config, or one of another type, leaves oldFitApList empty, so the helper
        // compares the new entries against nothing.
        if (oldConfig instanceof AcfitBusiness
                && !CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            oldFitApList.addAll(((AcfitBusiness) oldConfig).getFitApList());
        }
        // The builder is built here only to read the entry list that convertToAcFitBuilder
        // produced from the body.
        List<FitApList> newFitApList = newAcfitBuilder.build().getFitApList();

        // 获取需要新增的瘦AP,用于生成AP ID
        List<FitApList> needAddFitApList = AcfitHandlerHelper.getNeedAddApConfig(oldFitApList, newFitApList);
        LOG.info("needAddFitApList is {}", needAddFitApList);
        // The list returned here replaces the whole FitApList of the change. setApId also uses it
        // to copy ids back into the body.
        List<FitApList> afterFitApList = GenerateApIdUtil.generateApId(needAddFitApList,
                oldFitApList, body.getAcId());

        // 下发表项中修改fitapid
        setApId(body, afterFitApList);
        newAcfitBuilder.setFitApList(afterFitApList);

        // removeUnNeedBindFitAp runs on newAcfit before any member copy is made from it. Every
        // copy and the return value therefore see the same object.
        AcfitBusiness newAcfit = newAcfitBuilder.build();
        // 去掉多余的绑定瘦ap信息
        List<AcFit> allMemberDeviceIds =
                WacGroupUtil.getAllWacGroupAcFits(body.getAcId(), body.getAcEsn());
        AcfitHandlerHelper.removeUnNeedBindFitAp(newAcfit);
        // When the group lookup returns no members, modifyAcfitInfos is not set here. saveConfig
        // then has nothing to save unless an earlier call on this thread set it.
        if (!CollectionUtil.isCollectionEmpty(allMemberDeviceIds)) {
            List<AcfitBusiness> allAcFits = new ArrayList<>();
            for (AcFit acFit : allMemberDeviceIds) {
                AcfitBusinessBuilder builder = new AcfitBusinessBuilder(newAcfit);
                builder.setDeviceId(acFit.getAcId())
                        .setDeviceEsn(acFit.getAcEsn());
                allAcFits.add(builder.build());
            }
            LOG.info("convertToChangeConfig modifyAcfitInfos is {}", allAcFits);
            modifyAcfitInfos.set(allAcFits);
        }

        return newAcfit;
    }

    // Copies AP ids from the final entry list into the body's DTOs, using two maps: one keyed by
    // AP device id, one keyed by ESN. For example, an entry with apDeviceId "d1" and apId 5 gives
    // a DTO with apDeviceId "d1" the id 5. A DTO whose key is absent from its map gets null,
    // because Map.get returns null. An empty final list leaves every DTO unchanged.
    private void setApId(AcFit body, List<FitApList> afterFitApList) {
        if (CollectionUtil.isCollectionEmpty(afterFitApList)) {
            return;
        }
        Map<String, Integer> apDeviceId2ApIdMap = new HashMap<>();
        Map<String, Integer> apEsn2ApIdMap = new HashMap<>();
        updateAp2ApIdMap(afterFitApList, apDeviceId2ApIdMap, apEsn2ApIdMap);
        List<ApInfoDto> fitApInfoList = body.getFitApInfoList();
        for (ApInfoDto apInfoDto : fitApInfoList) {
            // A DTO's device id takes precedence over its ESN, mirroring how updateAp2ApIdMap keys
            // entries. Null DTOs are skipped.
            if (null != apInfoDto && StringUtil.isNotEmpty(apInfoDto.getApDeviceId())) {
                apInfoDto.setApId(apDeviceId2ApIdMap.get(apInfoDto.getApDeviceId()));
            } else if (null != apInfoDto && StringUtil.isNotEmpty(apInfoDto.getEsn())) {
                apInfoDto.setApId(apEsn2ApIdMap.get(apInfoDto.getEsn()));
            }
        }
    }

    // Fills the two lookup maps from every entry that is not marked remove or delete. An entry is
    // keyed by AP device id when it has one, otherwise by ESN, and entries with neither are
    // ignored. When two entries share a key, the later one wins through HashMap.put.
    private void updateAp2ApIdMap(List<FitApList> afterFitApList, Map<String, Integer> apDeviceId2ApIdMap,
                                  Map<String, Integer> apEsn2ApIdMap) {
        for (FitApList fitAp : afterFitApList) {
            if (fitAp != null && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                    apDeviceId2ApIdMap.put(fitAp.getApDeviceId(), fitAp.getApId());
                } else if (StringUtil.isNotEmpty(fitAp.getEsn())) {
                    apEsn2ApIdMap.put(fitAp.getEsn(), fitAp.getApId());
                }
            }
        }
    }

    // Produces the config to store. With no AcfitBusiness stored yet, the result comes entirely
    // from AcfitUtil.getTotalConfig. With a change of another type, the old config is returned
    // untouched. Otherwise the old header fields are kept and the entry list is replaced.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
            throws BaseException {
        // 完全覆盖
        if (!(oldConfig instanceof AcfitBusiness)) {
            return AcfitUtil.getTotalConfig(changeConfig);
        }

        //old fitap list
        AcfitBusiness oldFitAp = (AcfitBusiness) oldConfig;
        // Both lists are copied into local ArrayLists, so filterOldFitApList works on mutable
        // lists owned by this method.
        List<FitApList> oldFitApList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldFitAp.getFitApList())) {
            oldFitApList.addAll(oldFitAp.getFitApList());
        }

        //change fitap list
        if (!(changeConfig instanceof AcfitBusiness)) {
            return oldConfig;
        }
        AcfitBusiness changeFitAp = (AcfitBusiness) changeConfig;
        List<FitApList> changeFitApList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(changeFitAp.getFitApList())) {
            changeFitApList.addAll(changeFitAp.getFitApList());
        }

        //filter old fitap list
        AcfitUtil.filterOldFitApList(oldFitApList, changeFitApList);
        LOG.info("[AcfitHandler]ChangeFitApList is {}", changeFitApList);

        // build dataObject
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder(oldFitAp);
        builder.setFitApList(changeFitApList);

        //check the total fit ap num
        AcfitUtil.checkNeedBindApNum(builder.build());
        return builder.build();
    }

    // The generic view conversion passes the object through unchanged. Query-based views go
    // through the overload below.
    @Override
    public Object convertToView(Object config)
            throws BaseException {
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        return AcfitHandlerUtil.convertToView(config, queryMap);
    }

    // Builds state items for the framework. One item is made per entry that has a non-blank ESN,
    // whose apId is not TEMP_AP_ID and whose illegal status is not BOUND_OTHER_WAC. The item's id
    // is the ESN. A summary item with id "1" and name "acfit" is appended last, and only when at
    // least one entry qualified. For example, two qualifying entries give three items. A
    // non-AcfitBusiness change or an empty list gives an empty result.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof AcfitBusiness)
                || CollectionUtil.isCollectionEmpty(((AcfitBusiness) changeConfig).getFitApList())) {
            return result;
        }

        AcfitBusiness acFit = (AcfitBusiness) changeConfig;
        List<FitApList> fitApList = acFit.getFitApList();

        for (FitApList fitAp : fitApList) {
            if (!StringUtil.isTrimStrEmpty(fitAp.getEsn())
                    && !AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())
                    && !AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
                ConfigFeatureItemStateModel fitApStateModel = new ConfigFeatureItemStateModel();
                fitApStateModel.setId(fitAp.getEsn());
                fitApStateModel.setName(fitAp.getName());
                // A business operation whose int value is 3 gives the items operation 1. Any other
                // value, including a null operation, gives 2.
                if (acFit.getOperation() != null && 3 == acFit.getOperation().getIntValue()) {
                    fitApStateModel.setOperation(1);
                } else {
                    fitApStateModel.setOperation(2);
                }
                result.add(fitApStateModel);
            }

        }
        if (!CollectionUtil.isCollectionEmpty(result)) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId("1");
            stateModel.setName("acfit");
            stateModel.setOperation(AcfitUtil.convertOperation(acFit.getOperation()));
            result.add(stateModel);
        }

        LOG.info("[AcfitHandler] getConfigItemList result is {}", result);
        return result;
    }

    // A null config is logged and skipped. Otherwise the AC and AP DeviceEntity list is fetched
    // first and handed, with the config, to AcfitHandlerHelper.doBeforeSave.
    @Override
    public void doBeforeSave(String objectId,
                             EConfigObjectType configObjectType,
                             AcFit config) throws BaseException {
        if (null == config) {
            LOG.error("[AcfitHandler]Config is null!");
            return;
        }

        //get all ac and ap
        List<DeviceEntity> deviceList = AcfitHandlerUtil.getAcAndFitApInfo(config);

        //do save ac info
        AcfitHandlerHelper.doBeforeSave(config, deviceList);
    }

    // Reports AcFit, the same type the handler is parameterised with.
    public Class<?> getUiConfigClass() {
        return AcFit.class;
    }

    // Turns a list of entry ids into a Remove change for the matching stored entries and stores
    // one copy per group member in modifyAcfitInfos, the same fan-out that convertToChangeConfig
    // uses. It returns null when there is no stored AcfitBusiness or its list is empty. Stored
    // entries are indexed by getId, so when ids repeat the last entry wins.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        if (!(oldConfig instanceof AcfitBusiness)
                || CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            LOG.error("[AcfitHandler]DeleteToChangeConfig oldConfig is null!");
            return null;
        }

        AcfitBusiness acFit = (AcfitBusiness) oldConfig;
        List<FitApList> acFitList = acFit.getFitApList();
        Map<String, FitApList> acFitMap = new HashMap<>();
        for (FitApList fitAp : acFitList) {
            acFitMap.put(fitAp.getId(), fitAp);
        }

        LOG.info("[AcfitHandler]DeleteToChangeConfig acFitMap size is {}", acFitMap.size());

        // build dataObject
        AcfitBusinessBuilder acfitBusiness = getAcfitBusiness(acFit, ids, acFitMap);

        AcfitBusiness toDeleteSingle = acfitBusiness.build();
        List<AcFit> allMemberDeviceIds =
                WacGroupUtil.getAllWacGroupAcFits(acFit.getDeviceId(), acFit.getDeviceEsn());
        if (!CollectionUtil.isCollectionEmpty(allMemberDeviceIds)) {
            List<AcfitBusiness> allAcFits = new ArrayList<>();
            for (AcFit acFitInfo : allMemberDeviceIds) {
                AcfitBusinessBuilder builder = new AcfitBusinessBuilder(toDeleteSingle);
                builder.setDeviceId(acFitInfo.getAcId())
                        .setDeviceEsn(acFitInfo.getAcEsn());
                allAcFits.add(builder.build());
            }
            LOG.info("deleteToChangeConfig modifyAcfitInfos is {}", allAcFits);
            modifyAcfitInfos.set(allAcFits);
        }

        // A second build from the same builder, with the same content as toDeleteSingle, which
        // still carries the stored config's own device.
        return acfitBusiness.build();
    }

    // Copies the requested entries that exist and are not already marked remove or delete. Unknown
    // ids are skipped silently, and if no entry remains a ValidatorException naming "fitAp" is
    // thrown. Only the listed fields are carried over, and a null illegal status becomes
    // FITAP_NORMAL. The returned header holds only the Remove operation and the stored device id,
    // ESN and tenant id.
    private AcfitBusinessBuilder getAcfitBusiness(AcfitBusiness acFit, List<String> ids,
                                                  Map<String, FitApList> acFitMap) throws ValidatorException {
        List<FitApList> fitApList = new ArrayList<>();
        for (String id : ids) {
            FitApList fitAp = acFitMap.get(id);
            if (fitAp != null && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                FitApListBuilder builder = new FitApListBuilder();
                builder.setId(fitAp.getId());
                builder.setApId(fitAp.getApId());
                builder.setEsn(fitAp.getEsn());
                builder.setModel(fitAp.getModel());
                builder.setName(fitAp.getName());
                builder.setSiteName(fitAp.getSiteName());
                builder.setStatus(fitAp.getStatus());
                if (null == fitAp.getIllegalStatus()) {
                    builder.setIllegalStatus(AcFitConstants.FITAP_NORMAL);
                } else {
                    builder.setIllegalStatus(fitAp.getIllegalStatus());
                }
                builder.setApDeviceId(fitAp.getApDeviceId());
                fitApList.add(builder.build());
            }
        }

        LOG.info("getAcfitBusiness del fitap size={}", fitApList.size());
        if (CollectionUtil.isCollectionEmpty(fitApList)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"fitAp"});
        }

        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder();
        acfitBusinessBuilder.setOperation(OperationBase.Remove);
        acfitBusinessBuilder.setDeviceId(acFit.getDeviceId());
        acfitBusinessBuilder.setDeviceEsn(acFit.getDeviceEsn());
        acfitBusinessBuilder.setTenantId(acFit.getTenantId());
        acfitBusinessBuilder.setFitApList(fitApList);
        return acfitBusinessBuilder;
    }

    // Delegates with only the ids, the old config and the configData.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData configData
    ) throws BaseException {
        return AcfitHandlerUtil.deleteToTotalConfig(ids, oldConfig, configData);
    }

    // Returns a copy of the stored config with every entry marked remove or delete dropped. A null
    // entry list becomes an empty list, and a non-AcfitBusiness value is returned as is.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof AcfitBusiness)) {
            return oldConfig;
        }
        AcfitBusiness oldAcFit = (AcfitBusiness) oldConfig;

        List<FitApList> acFitListAfterFilter = new ArrayList<>();

        List<FitApList> oldAcFitList = oldAcFit.getFitApList();
        if (!CollectionUtil.isCollectionEmpty(oldAcFitList)) {
            for (FitApList fitAp : oldAcFitList) {
                if (AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                    continue;
                }
                acFitListAfterFilter.add(fitAp);
            }
        }
        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder(oldAcFit);
        acfitBusinessBuilder.setFitApList(acFitListAfterFilter);
        return acfitBusinessBuilder.build();
    }

    @Override
    public void validator(AcFit body, DataObject oldConfig) throws BaseException {
        // The tenant id is copied from the handler's config object onto the body before
        // validation, so the validator and the later conversions see it.
        body.setTenantId(this.getConfigObject().getTenantId());
        AcfitValidator.getInstance().validateAcfit(body, oldConfig);
    }

    // Batch reconfiguration is not handled here and returns null.
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    // Reconfigures a device from its stored config. The template content is replaced in place with
    // the header plus a reduced entry list, and the template is pushed through
    // configTemplate2Device. A BaseException is logged, not rethrown. A null devConfig does
    // nothing.
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            if (null != devConfig) {
                DataObject oldConfig = devConfig.getConfigContent();
                AcfitBusiness oldAcfit = (AcfitBusiness) oldConfig;
                AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder();
                acfitBusinessBuilder.setDeviceEsn(oldAcfit.getDeviceEsn())
                        .setDeviceId(oldAcfit.getDeviceId())
                        .setOperation(oldAcfit.getOperation())
                        .setTenantId(oldAcfit.getTenantId())
                        .setFitApList(AcfitUtil.reduceFitApConfig(oldAcfit.getFitApList()));
                devConfig.setConfigContent(acfitBusinessBuilder.build());

                configTemplate2Device(devConfig.getObjectId(), EConfigObjectType.paserFromString(
                        devConfig.getObjectType()), devConfig, deviceId);

                // 下发告警
                acfitBusinessBuilder.setFitApList(oldAcfit.getFitApList());
                AcfitConfigUtil.getAcFitAndAlarm(deviceId, acfitBusinessBuilder.build());
            }
        } catch (BaseException e) {
            LOG.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    // Builds a retry config after a failed send. It returns null when there are no failed states
    // or the operation is empty. The failed item ids are compared against entry ESNs in the latest
    // stored config for this handler's object and tenant. For example, with operation "delete",
    // failIds ["E1"] and stored entries E1 and E2, the result holds only E1 with operation Remove.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates, String operation)
            throws BaseException {
        LOG.info("[AcfitHandler] Convert to failed config.");

        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || StringUtil.isStringEmpty(operation)) {
            return null;
        }

        List<String> failIds = new ArrayList<>();
        for (FeatureItemStateContent content : failedConfigStates) {
            failIds.add(content.getId());
        }

        LOG.info("convertToFailedConfig operation = {} failIds is {}", operation, failIds);

        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();

        // 获取wac看库中最新的config
        AcfitBusiness acfitBusiness = acfitReconfig(deviceId, tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        return getReturnAcfitBusiness(acfitBusiness, failIds, operation);
    }

    // Returns null when the stored config is absent or has no entries. If no ESN matches, the
    // result is still non-null, and its list is whatever reduceFitApConfig gives for an empty
    // list.
    private DataObject getReturnAcfitBusiness(AcfitBusiness acfitBusiness, List<String> failIds, String operation) {
        if (acfitBusiness == null || CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
            return null;
        }

        AcfitBusinessBuilder newBuilder = new AcfitBusinessBuilder(acfitBusiness);
        List<FitApList> fitApList = acfitBusiness.getFitApList();
        List<FitApList> newFitApList = new ArrayList<>();
        for (FitApList fitap : fitApList) {
            if (StringUtil.isNotEmpty(fitap.getEsn()) && failIds.contains(fitap.getEsn())) {
                newFitApList.add(fitap);
            }
        }

        newBuilder.setFitApList(AcfitUtil.reduceFitApConfig(newFitApList));
        newBuilder.setOperation(getAcfitOperation(operation));

        return newBuilder.build();
    }

    // Only the exact string "delete" maps to Remove. Every other operation string, for example
    // "create", maps to Merge.
    private OperationBase getAcfitOperation(String operation) {
        if (StringUtil.equal(operation, "delete")) {
            return OperationBase.Remove;
        }
        return OperationBase.Merge;
    }

    // Loads the stored device template through AcfitHandlerUtil.getAcConfig. It returns null, with
    // a warning, when the content is null or has no entries. Otherwise it returns a builder-made
    // copy of that content.
    private AcfitBusiness acfitReconfig(String deviceId, String tenantId, String policyIdentify)
            throws BaseException {
        ConfigTemplate configTemplate = AcfitHandlerUtil.getAcConfig(deviceId, EConfigObjectType.DEVICE,
                policyIdentify, tenantId);

        DataObject deviceConfig = configTemplate.getConfigContent();
        AcfitBusiness acfitBusiness = (AcfitBusiness) deviceConfig;

        if (null == acfitBusiness || CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
            LOG.warn("[AcfitHandler]oldConfig is empty");
            return null;
        }

        // 复制一份新的配置
        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder(acfitBusiness);

        return acfitBusinessBuilder.build();
    }

    // The caller's message-id map is copied so it is never modified. Keys equal to an entry id are
    // removed from the copy before it is used. State is pushed only when the AC's DeviceEntity
    // exists and has a non-empty device group id. Otherwise the call does nothing.
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        if (!(changeConfig instanceof AcfitBusiness)) {
            LOG.error("changeConfig type error {}", CommonEncodeForLog.commonEncodeForLog(changeConfig));
            return;
        }
        AcfitBusiness acfitBusiness = (AcfitBusiness) changeConfig;
        Map<String, String> messageIdMap = new HashMap<>(deviceIdToMessageId);
        if (!CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
            acfitBusiness.getFitApList().forEach(fitAp -> messageIdMap.remove(fitAp.getId()));
        }
        Map<String, DeviceEntity> acInfosByIds = AcfitConfigUtil.getAcInfosByIds(Lists.newArrayList(
                acfitBusiness.getDeviceId()));
        DeviceEntity deviceEntity = acInfosByIds.get(acfitBusiness.getDeviceId());
        if (null != deviceEntity && StringUtil.isNotEmpty(deviceEntity.getDeviceGroupId())) {
            updateConfigState(acfitBusiness, messageIdMap);
        }
    }

    // Splits the entries with AcfitConfigUtil.getSubList, passing 4000, and makes one
    // super.updateConfigState call per non-empty sub-list. Each call uses the same header and the
    // same message-id map.
    private void updateConfigState(AcfitBusiness acfitBusiness, Map<String, String> messageIdMap)
            throws BaseException {
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder(acfitBusiness);
        List<List<FitApList>> totalList = AcfitConfigUtil.getSubList(acfitBusiness.getFitApList(), 4000);
        if (!CollectionUtil.isCollectionEmpty(totalList)) {
            for (List<FitApList> subList : totalList) {
                if (!CollectionUtil.isCollectionEmpty(subList)) {
                    builder.setFitApList(subList);
                    super.updateConfigState(
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                            builder.build(), messageIdMap);
                }
            }
        }
    }

    // Saves the per-member copies collected on this thread, after they are filtered in place. The
    // copy whose device id matches the incoming config saves the full config through the
    // framework. Every other member goes through saveOtherConfig. When the filtered list is empty,
    // no notification and no save happen at all.
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId)
            throws BaseException {
        if (!(config instanceof AcfitBusiness)) {
            return;
        }
        List<AcfitBusiness> allModifyAcfitInfos = modifyAcfitInfos.get();
        AcfitUtil.filterAllModifyAcfitInfos(allModifyAcfitInfos);
        LOG.info("saveConfig modifyAcfitInfos is {}", allModifyAcfitInfos);
        if (!CollectionUtil.isCollectionEmpty(allModifyAcfitInfos)) {
            AcfitDbUtil.notifyDeviceManager(allModifyAcfitInfos);
            AcfitBusiness totalConfig = (AcfitBusiness) config;
            for (AcfitBusiness business : allModifyAcfitInfos) {
                if (StringUtil.equal(totalConfig.getDeviceId(), business.getDeviceId())) {
                    LOG.info("config from north.");
                    super.saveConfig(configTemplate, totalConfig, tenantId);
                } else {
                    AcfitHandlerUtil.saveOtherConfig(tenantId, totalConfig, business);
                }
            }
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        LOG.info("getDeviceIdList modifyAcfitInfos is {}", modifyAcfitInfos.get());
        // The arguments are not used. The result comes only from this thread's modifyAcfitInfos,
        // and is an empty list if nothing was set.
        return modifyAcfitInfos.get().stream().map(AcfitBusiness::getDeviceId).collect(Collectors.toList());
    }

    // Sends the change to each group member that has a message id. Members without one are
    // skipped. Each send gets a one-entry message-id map, so it targets only that member. Only
    // Merge and Remove operations are sent.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify,
                       DataObject changeConfig, String adapterParams) throws BaseException {
        if (!(changeConfig instanceof AcfitBusiness) || CollectionUtil.isMapEmpty(messageIdMap)) {
            return;
        }

        AcfitBusiness newAcfit = (AcfitBusiness) changeConfig;
        List<AcFit> allMemberDeviceIds =
                WacGroupUtil.getAllWacGroupAcFits(newAcfit.getDeviceId(), newAcfit.getDeviceEsn());
        LOG.info("[AcfitHandler] config allMemberDeviceIds is {}", allMemberDeviceIds);

        if (CollectionUtil.isCollectionEmpty(allMemberDeviceIds)) {
            return;
        }

        for (AcFit acFit : allMemberDeviceIds) {
            String acId = acFit.getAcId();
            if (StringUtil.isStringEmpty(messageIdMap.get(acId))) {
                continue;
            }

            Map<String, String> curMessageIdMap = new HashMap<>();
            curMessageIdMap.put(acId, messageIdMap.get(acId));

            AcfitBusinessBuilder builder = new AcfitBusinessBuilder(newAcfit);
            builder.setDeviceId(acFit.getAcId())
                    .setDeviceEsn(acFit.getAcEsn());

            // Snapshot taken before the list is reduced, because the builder is reused. The Merge
            // path needs this full list for getNewAcfitBusiness.
            AcfitBusiness editAcfitBusiness = builder.build();

            builder.setFitApList(AcfitUtil.reduceFitApConfig(builder.getFitApList()));

            AcfitBusiness acfitBusiness = builder.build();
            LOG.info("config acfitBusiness is {}, operation is {}", acfitBusiness, acfitBusiness.getOperation());

            // The device status is read before sending and decides which alarm, if any, follows
            // the send.
            boolean jugeStatus = AcfitConfigUtil.judgeStatus(acfitBusiness.getDeviceId());
            LOG.info("[AcfitHandler] config jugeStatus is {}", jugeStatus);

            List<String> idsList = Lists.newArrayList(acfitBusiness.getDeviceId());

            if (OperationBase.Merge.equals(acfitBusiness.getOperation())) {
                AcfitBusiness newAcfitBusiness = getNewAcfitBusiness(builder, editAcfitBusiness);
                super.config(curMessageIdMap, policyIdentify, newAcfitBusiness, adapterParams);

                // After a Merge, alarm code 0 is raised only when judgeStatus returned false.
                if (!jugeStatus) {
                    AcfitConfigUtil.doAlarm(AcfitConfigUtil.getAcInfosByIds(idsList)
                            .get(acfitBusiness.getDeviceId()), 0);
                }
            }

            if (OperationBase.Remove.equals(acfitBusiness.getOperation())) {
                super.config(curMessageIdMap, policyIdentify, acfitBusiness, adapterParams);
                //发送告警
                doRemoveConfig(jugeStatus, acfitBusiness, idsList);
            }
        }
    }

    // Marks a copy of the full per-member config with ApSynFlag 1 and passes it to
    // getAcFitAndAlarm with the member's device id. The returned entry list is reduced before
    // sending.
    private AcfitBusiness getNewAcfitBusiness(AcfitBusinessBuilder builder, AcfitBusiness editAcfitBusiness)
            throws BaseException {
        AcfitBusinessBuilder newEditAcfitBuilder = new AcfitBusinessBuilder(editAcfitBusiness);
        newEditAcfitBuilder.setApSynFlag(1);
        AcfitBusiness editAcfit = AcfitConfigUtil.getAcFitAndAlarm(builder.build().getDeviceId(),
                newEditAcfitBuilder.build());

        AcfitBusinessBuilder newBuilder = new AcfitBusinessBuilder(editAcfit);
        newBuilder.setFitApList(AcfitUtil.reduceFitApConfig(newBuilder.getFitApList()));
        return newBuilder.build();
    }

    // When judgeStatus is true, alarm code 1 is raised only if isFlag finds an entry that is
    // neither normal nor of an unsupported model. When it is false, alarm code 0 is always raised.
    private void doRemoveConfig(boolean jugeStatus, AcfitBusiness acfitBusiness, List<String> idsList)
            throws BaseException {
        if (jugeStatus) {
            boolean flag = isFlag(acfitBusiness);
            if (!flag) {
                AcfitConfigUtil.doAlarm(AcfitConfigUtil.getAcInfosByIds(idsList)
                        .get(acfitBusiness.getDeviceId()), 1);
            }
        } else {
            AcfitConfigUtil.doAlarm(AcfitConfigUtil.getAcInfosByIds(idsList)
                    .get(acfitBusiness.getDeviceId()), 0);
        }
    }

    // Returns true when every entry's illegal status is FITAP_NORMAL or FITAP_MODEL_UNSUPPORTED,
    // and stops at the first other status. An empty list gives true.
    private boolean isFlag(AcfitBusiness acfitBusiness) {
        List<FitApList> fitApList = acfitBusiness.getFitApList();
        boolean flag = true;
        for (FitApList fitAp : fitApList) {
            if (!AcFitConstants.FITAP_NORMAL.equals(fitAp.getIllegalStatus())
                    && !AcFitConstants.FITAP_MODEL_UNSUPPORTED.equals(fitAp.getIllegalStatus())) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    // A null model or an empty device id is logged and ignored. Otherwise only the device id is
    // handed to the IncrementConfigCompletedTask singleton.
    public void onIncrementConfigSendCompleted(IncrementConfigCompletedModel incrementConfig) {
        LOG.info("AcfitHandler onIncrementConfigSendCompleted start");
        if (null == incrementConfig || StringUtil.isStringEmpty(incrementConfig.getDeviceId())) {
            LOG.error("incrementConfig is null!");
            return;
        }

        IncrementConfigCompletedTask.getInstance().incrementConfigCompletedTask(incrementConfig.getDeviceId());
    }

    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        return QueryBindFitAp.getInstance().getSpecialNorthboundObject(functionName, body);
    }

    public Object delFitApList(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                               Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // Forwards all three arguments unchanged to the RemoveBindFitAp singleton.
        return RemoveBindFitAp.getInstance().delFitApList(specialNorthboundData,
                northboundObject, configChangeListener);
    }

    public Object getBindFitApList(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                                   Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // Passes the northbound object and the northbound data to QueryBindFitAp.
        return QueryBindFitAp.getInstance().queryBindFitApList(northboundObject, specialNorthboundData);
    }

    public String reviseConfig(DeviceEntity deviceEntity) {
        return AcfitConfigReviseCallback.deviceConfigRevise(deviceEntity);
    }

    // Removing the thread-local matters on pooled threads. Without it, a later request on the same
    // thread would see the previous request's member copies in saveConfig and getDeviceIdList.
    @Override
    public void clean() {
        super.clean();
        modifyAcfitInfos.remove();
    }
}
