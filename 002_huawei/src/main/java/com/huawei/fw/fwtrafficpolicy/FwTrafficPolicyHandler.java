/*
 * Turns firewall traffic-policy requests into Fwtrafficpolicys change, total and save
 * configurations for FW devices and device groups, and turns stored configurations back into
 * filtered, paged views. Stored lists keep entries marked OperationBase.Remove as tombstones:
 * filterOldConfig and convertToTrafficpolicyMap drop them to get the live policies, while
 * getHasRemovePolicyList and the save path carry them forward. Priorities are kept as positions: a
 * new policy takes the next free value, a reorder shifts the policies between the old and new
 * value, and deletes hand the survivors to FwTrafficPolicyDeleteUtil. Two flags link calls on one
 * thread: synConfigFlag, set by validator, deleteToChangeConfig and convertToFailedConfig, and the
 * FWBeanUtil priority flag, set on reorder; config reads and clears both.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.google.common.collect.Lists;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.util.ConfigStateUtil;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfigList;
import com.huawei.fw.fwtrafficpolicy.validator.FwTrafficPolicyValidator;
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
import java.util.concurrent.ExecutorService;

import javafx.util.Pair;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceConfig handler of fwtrafficpolicy
 *
 * @see com.huawei.campus.acm.configframework.handler.AbstractConfigHandler
 * @see com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler
 * @see com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator
 */
@BusinessConfig(name = "fwtrafficpolicy", businessIdentify = FwTrafficPolicyHandler.TRAFFIC_POLICY, neTypes = {BusinessConfig.NeTypeEnum.FW}, objectTypes = { BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
@TemplateNeType
public class FwTrafficPolicyHandler extends AbstractConfigHandler<FwTrafficPolicyConfig>
        implements IConfigCommonConstants, ISiteCreateHandler, IDeviceAddToSiteConfigGenerator {
    // Holds the fully qualified name of the Fwtrafficpolicys model class. The class annotation
    // uses it as the business identity, and convertToDeleteLogObject uses it as the policy key
    // when it loads the stored configuration.
    public static final String TRAFFIC_POLICY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys";

    // Page size used when the query gives no usable pageIndex and pageSize, or when the requested
    // page falls outside the list.
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyHandler.class);

    // Upper bound on a requested pageSize; setPageConfigList rejects anything larger with a
    // ValidatorException.
    private static final int MAX_PAGE_SIZE = 100;

    // Per-thread switch that chooses how config sends the change: true sends it through the thread
    // pool, false or unset sends it directly. Being ThreadLocal, it only reaches a config call
    // made later on the same thread, and config removes it afterwards.
    private final ThreadLocal<Boolean> synConfigFlag = new ThreadLocal<>();

    // Narrows the base device lookup to devices of type "FW" under the given object.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId) throws BaseException {
        return super.getDeviceIdList(objectId, objectType, tenantId, "FW");
    }

    // Returns the object unchanged; only the DataObject overload below builds a view.
    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    // Builds the list view from the stored model. Anything that is not a Fwtrafficpolicys, or has
    // no entries, gives null. The entries are passed through the sort helper, filtered by an
    // optional case-insensitive "name" substring, and wrapped as FwTrafficPolicyConfig. Paging is
    // applied only when the query has both pageIndex and pageSize.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("convertToView config:{}", config);
        if (!(config instanceof Fwtrafficpolicys)) {
            return null;
        }

        Fwtrafficpolicys fwtrafficpolicys = (Fwtrafficpolicys) config;
        List<Fwtrafficpolicy> fwtrafficpolicyList = fwtrafficpolicys.getFwtrafficpolicy();
        // An empty or missing policy list gives null rather than an empty result object.
        if (CollectionUtil.isCollectionEmpty(fwtrafficpolicyList)) {
            return null;
        }
        FwTrafficPolicyDeleteUtil.sortFwTrafficPolicyConfigList(fwtrafficpolicyList);
        FwTrafficPolicyConfigList fwTrafficPolicyConfigResult = new FwTrafficPolicyConfigList();
        // maxPriority counts every stored entry, including Remove tombstones and entries the name
        // filter will drop, so it can be larger than totalSize.
        fwTrafficPolicyConfigResult.setMaxPriority(fwtrafficpolicyList.size());

        List<FwTrafficPolicyConfig> fwTrafficPolicyConfigList = new ArrayList<>(fwtrafficpolicyList.size());
        // Each view entry is built with this object id and the tenant id, so the view can resolve
        // references that belong to this device or group.
        String objectId = super.getConfigObject().getObjectId();
        chooseData(queryMap, fwTrafficPolicyConfigList, fwtrafficpolicyList, objectId);
        LOGGER.debug("convertToView fwTrafficPolicyConfigList:{}", fwTrafficPolicyConfigList);
        // totalSize is the filtered count; setPageConfigList sets it again to the same number and
        // then replaces the list with one page.
        fwTrafficPolicyConfigResult.setTotalSize(fwTrafficPolicyConfigList.size());
        fwTrafficPolicyConfigResult.setFwTrafficPolicyList(fwTrafficPolicyConfigList);

        // Both keys must be present; the values are checked later, and an unparseable value falls
        // back to the first page of DEFAULT_PAGE_SIZE.
        if ((null != queryMap) && queryMap.containsKey("pageIndex") && queryMap.containsKey(
                "pageSize")) {
            setPageConfigList(fwTrafficPolicyConfigList, queryMap, fwTrafficPolicyConfigResult);
        }

        return fwTrafficPolicyConfigResult;
    }

    // Strips Remove tombstones from a stored Fwtrafficpolicys so callers see only live policies.
    // All other fields are copied through the builder; only the list is replaced. A non-matching
    // input, null included, comes back unchanged.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (oldConfig instanceof Fwtrafficpolicys) {
            Fwtrafficpolicys oldPolicys = (Fwtrafficpolicys) oldConfig;
            List<Fwtrafficpolicy> oldPolicyList = oldPolicys.getFwtrafficpolicy();
            // An empty list gives null, not an empty container, so callers must treat null as "no
            // live policies".
            if (CollectionUtil.isCollectionEmpty(oldPolicyList)) {
                return null;
            }
            List<Fwtrafficpolicy> policyAfterFilter = new ArrayList<>();
            for (Fwtrafficpolicy oldPolicy : oldPolicyList) {
                if (!OperationBase.Remove.equals(oldPolicy.getOperation())) {
                    policyAfterFilter.add(oldPolicy);
                }
            }
            // The copy constructor keeps the container's other fields, such as its operation; only
            // the policy list changes.
            FwtrafficpolicysBuilder afterConfig = new FwtrafficpolicysBuilder(oldPolicys);
            afterConfig.setFwtrafficpolicy(policyAfterFilter);
            return afterConfig.build();
        } else {
            LOGGER.warn("filterOldConfig return old FwtrafficpolicysBuilder");
            return oldConfig;
        }
    }

    public Class<?> getUiConfigClass() {
        return FwTrafficPolicyConfig.class;
    }

    // Checks a create or update request against the live policies. The request body is changed in
    // place: a create drops any id the client sent, so convertToChangeConfig takes the add path.
    // An update without an id is rejected. Other operations pass without an id check.
    @Override
    public void validator(FwTrafficPolicyConfig body, DataObject oldConfig) throws BaseException {
        if (null == body) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // Resets the per-thread send mode to direct, so a value left from an earlier failed-config
        // pass cannot send this request through the pool.
        synConfigFlag.set(false);

        if ("create".equals(getConfigObject().getOperation())) {
            // 如果是新建，id为null
            body.setId(null);
        } else {
            if ("update".equals(getConfigObject().getOperation()) && (null == body.getId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"id"});
            }
        }

        // Validation only compares against live policies; a null result becomes a null list for
        // the validator.
        DataObject config = filterOldConfig(oldConfig);
        new FwTrafficPolicyValidator().validateTrafficpolicy(body,
                (null == config) ? null : ((Fwtrafficpolicys) config).getFwtrafficpolicy(), getConfigObject());
        LOGGER.debug("validator end");
    }

    // Builds the change config for a delete by id. An empty id list is an error. No live policies,
    // or no live policy matching any id, gives null. Each match is re-emitted with Remove, its
    // zone profile ids moved into oldZoneProfileId, and the source and destination ids cleared.
    // Example: live ids a, b, c and ids [b, x] produce one Remove entry for b.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("deleteToChangeConfig template: {} ids: {} oldConfig:{} ", template, ids, oldConfig);

        // Fails before any work, so no relation data is touched for an empty request.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove none fwtrafficpolicy on this object!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        DataObject afterObject = filterOldConfig(oldConfig);

        if (!(afterObject instanceof Fwtrafficpolicys) || CollectionUtil.isCollectionEmpty(
                ((Fwtrafficpolicys) afterObject).getFwtrafficpolicy())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }

        // Deletes go out directly, not through the pool.
        synConfigFlag.set(false);
        List<Fwtrafficpolicy> deletePolicyList = new ArrayList<>();
        Fwtrafficpolicys fwtrafficpolicys = (Fwtrafficpolicys) afterObject;
        List<Fwtrafficpolicy> oldPolicyList = fwtrafficpolicys.getFwtrafficpolicy();
        LOGGER.info("deleteToChangeConfig fwtrafficpolicys: {} oldPolicyList: {}", fwtrafficpolicys, oldPolicyList);

        if (!CollectionUtil.isCollectionEmpty(oldPolicyList)) {
            // The same sort helper as the view is used, so the Remove entries come out in the same
            // order as the list view.
            FwTrafficPolicyDeleteUtil.sortFwTrafficPolicyConfigList(oldPolicyList);
        }

        boolean hasDelete = false;

        // 对删除项做标记
        for (Fwtrafficpolicy fwtrafficpolicy : oldPolicyList) {
            // Ids in the request that match no live policy are ignored without error.
            if (ids.contains(fwtrafficpolicy.getId())) {
                deletePolicyList.add(markPolicyOperation(fwtrafficpolicy, OperationBase.Remove).build());
                hasDelete = true;
            }
        }

        if (!hasDelete) {
            return null;
        }

        LOGGER.info("deleteToChangeConfig deletePolicyList: {}", deletePolicyList);
        FwtrafficpolicysBuilder changePolicy = new FwtrafficpolicysBuilder();
        // The container itself is marked Remove as well as each entry in it.
        changePolicy.setOperation(OperationBase.Remove);
        changePolicy.setFwtrafficpolicy(deletePolicyList);
        // Removes this object's ZONE relation records for every requested id, including ids that
        // matched no live policy.
        ProfileRelUtil.removeRelDataByProfileType(getConfigObject().getObjectId(),
                getConfigObject().getObjectType().getValue(), getConfigObject().getTenantId(), "ZONE", ids);

        // A null security group is passed for each deleted policy, which processProfileRel
        // receives in place of the policy's security group relation.
        for (Fwtrafficpolicy policy : deletePolicyList) {
            FwTrafficPolicyUtil.processProfileRel(getConfigObject().getObjectId(), getConfigObject().getObjectType(),
                    policy.getId(), null, getConfigObject().getTenantId());
        }
        LOGGER.info("deleteToChangeConfig changePolicy: {}", changePolicy);
        return changePolicy.build();
    }

    // Builds the full list that remains after a delete. Tombstones already in the stored list are
    // kept. Each live policy either goes into the kept list, which afterDeleteModifyPriority
    // renumbers, or is re-marked Remove, depending on whether its id is in the list from
    // setDeleteConfigData. The result is the renumbered policies followed by all tombstones, with
    // the container marked Remove.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.info("deleteToTotalConfig template:{} ids: {} oldConfig:{} changeConfig:{} configData:{}", template, ids,
                oldConfig, changeConfig, configData);

        // Unlike deleteToChangeConfig, the stored list is not filtered first; the tombstones are
        // split out below instead.
        if (!(oldConfig instanceof Fwtrafficpolicys) || CollectionUtil.isCollectionEmpty(
                ((Fwtrafficpolicys) oldConfig).getFwtrafficpolicy())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        Fwtrafficpolicys oldtrafficpolicys = (Fwtrafficpolicys) oldConfig;

        List<Fwtrafficpolicy> removePolicy = getHasRemovePolicyList(oldtrafficpolicys);
        LOGGER.info("deleteToTotalConfig hasRemovePolicy{}", removePolicy);

        // The map holds live policies keyed by id; if two share an id, the later one wins.
        Map<String, Fwtrafficpolicy> oldTrafficpolicyMap = convertToTrafficpolicyMap(oldtrafficpolicys);
        LOGGER.info("deleteToTotalConfig oldTrafficpolicyMap:{}", oldTrafficpolicyMap);

        // setDeleteConfigData receives the requested ids, the framework's ConfigData and the live
        // map, and returns the ids that decide the split below.
        List<String> existList = FwTrafficPolicyDeleteUtil.setDeleteConfigData(ids, configData, oldTrafficpolicyMap);
        LOGGER.info("deleteToTotalConfig existList:{}", existList);

        List<Fwtrafficpolicy> deleteTrafficpolicys = new ArrayList<>();
        // begin to delete
        for (Map.Entry<String, Fwtrafficpolicy> entry : oldTrafficpolicyMap.entrySet()) {
            // Membership in existList sends a policy to the Remove list; every other live policy
            // is kept and renumbered.
            if (!existList.contains(entry.getKey())) {
                // not in existList: recompute priorities of the remaining policies
                deleteTrafficpolicys.add(entry.getValue());
            } else {
                // in existList: mark the policy as removed
                removePolicy.add(markPolicyOperation(entry.getValue(), OperationBase.Remove).build());
            }
        }

        List<Fwtrafficpolicy> savePolicyList = new ArrayList<>();

        LOGGER.info("deleteToTotalConfig deleteTrafficpolicys:{}", deleteTrafficpolicys);
        // The renumbered survivors come first in the saved list, and the tombstones follow.
        savePolicyList.addAll(FwTrafficPolicyDeleteUtil.afterDeleteModifyPriority(deleteTrafficpolicys));

        LOGGER.info("deleteToTotalConfig hasRemovePolicy:{}", removePolicy);
        savePolicyList.addAll(removePolicy);

        LOGGER.info("deleteToTotalConfig savePolicyList:{}", savePolicyList);
        FwtrafficpolicysBuilder trafficpolicysBuilder = new FwtrafficpolicysBuilder();
        trafficpolicysBuilder.setFwtrafficpolicy(savePolicyList);
        trafficpolicysBuilder.setOperation(OperationBase.Remove);

        return trafficpolicysBuilder.build();
    }

    // Turns a create, edit or reorder request into a change config. Body id empty: add one policy
    // with Merge. Id set and priorityModified false: replace that one policy. Id set and
    // priorityModified true: rewrite every live policy with Replace and mark the container
    // Replace. Afterwards the zone, security group and time template relations are updated from
    // the same change list.
    @Override
    public DataObject convertToChangeConfig(FwTrafficPolicyConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[fwtrafficpolicy convertToChangeConfig] get body: {}, oldConfig {}", body, oldConfig);
        List<Fwtrafficpolicy> oldPolicyList = new ArrayList<>();
        // Tombstones are excluded, so new priorities and reorders count live policies only.
        DataObject afterConfig = filterOldConfig(oldConfig);
        if ((null != afterConfig) && !CollectionUtil.isCollectionEmpty(((Fwtrafficpolicys) afterConfig).getFwtrafficpolicy())) {
            List<Fwtrafficpolicy> oldObjectList = ((Fwtrafficpolicys) afterConfig).getFwtrafficpolicy();
            for (Fwtrafficpolicy policy : oldObjectList) {
                // Each live policy is rebuilt into a new list, so the later sort and renumbering
                // work on this list rather than the list held by the old config.
                oldPolicyList.add(new FwtrafficpolicyBuilder(policy).build());
            }
        }

        // 目的安全域为空时，默认使用"any"
        if (CollectionUtil.isCollectionEmpty(body.getDestZones())) {
            // Set before any conversion, so the built model and the zone relations both see "any".
            body.setDestZones(Collections.singletonList("any"));
        }

        FwtrafficpolicysBuilder changePolicysBuilder = new FwtrafficpolicysBuilder();
        changePolicysBuilder.setOperation(OperationBase.Merge);
        // The lowercased id is used only to choose the path; mofifyFwTrafficPolicy matches against
        // body.getId() as sent.
        String id = StringUtil.toLowerCase(body.getId());
        List<Fwtrafficpolicy> changeList = null;
        if (StringUtil.isStringEmpty(id)) {
            // 1.新建流策略
            changeList = addFwTrafficPolicy(body, oldPolicyList, getConfigObject().getTenantId());
        } else {
            // This Boolean is unboxed for the test below.
            Boolean isPriorityModified = body.getPriorityModified();
            if (!isPriorityModified) {
                // 2.修改流策略
                changeList = mofifyFwTrafficPolicy(body, oldPolicyList, getConfigObject().getTenantId());
            } else {
                // 3.重新排序
                FWBeanUtil.setPriorityModified(true);
                // The flag set on the line above stays set until config resets it, so config must
                // follow this call.
                changeList = modifyPriority(body, oldPolicyList);
                // Replace on the container matches the full rewrite that modifyPriority returns.
                changePolicysBuilder.setOperation(OperationBase.Replace);
            }
        }

        changePolicysBuilder.setFwtrafficpolicy(changeList);
        Fwtrafficpolicys fwtrafficpolicys = changePolicysBuilder.build();
        LOGGER.info("[fwtrafficpolicy convertToChangeConfig] get changeConfig: {}, changePolicys {}", changeList,
                fwtrafficpolicys);

        // 关联安全域
        FwTrafficPolicyRelZoneUtil.relZoneProfile(changeList, getConfigObject());
        // 关联安全组
        updateSecurityGroupRel(changeList);
        // 关联时间模板
        FwTrafficPolicyUtil.updateTimeTemplateRel(body, getConfigObject().getTenantId(),
                getConfigObject().getObjectId(), getConfigObject().getObjectType().getValue());
        // The relation updates above run before this return, so relations change even if the
        // change config is never applied.
        return fwtrafficpolicys;
    }

    // Builds the list to persist: getHasRemovePolicyList in FwTrafficPolicyUtil derives a base
    // list from the old and change configs, and then every change entry is appended to it. A
    // change that is not a Fwtrafficpolicys leaves the old config as it is.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changConfig, DataObject oldConfig) throws BaseException {
        if (!(changConfig instanceof Fwtrafficpolicys)) {
            return oldConfig;
        }

        Fwtrafficpolicys config = (Fwtrafficpolicys) changConfig;

        List<Fwtrafficpolicy> saveList = FwTrafficPolicyUtil
                .getHasRemovePolicyList(convertToFwtrafficpolicys(oldConfig), config);
        // filderTraffic adds to saveList in place; its return value is not needed here.
        filderTraffic(saveList, config.getFwtrafficpolicy());

        FwtrafficpolicysBuilder saveBuilder = new FwtrafficpolicysBuilder();
        saveBuilder.setFwtrafficpolicy(saveList);
        // The container keeps the change's operation, for example Replace after a reorder.
        saveBuilder.setOperation(config.getOperation());
        LOGGER.info("[fwtrafficpolicy convertToSaveDbConfig] get saveConfig: {},changeConfig: {}", saveList, changConfig);
        return saveBuilder.build();
    }

    // Produces one feature state item per policy in the change: its id, its name, and its
    // operation mapped by ConfigStateUtil. A missing or empty change gives an empty list, not
    // null.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        Fwtrafficpolicys fwtrafficpolicys = convertToFwtrafficpolicys(changeConfig);
        if ((null == fwtrafficpolicys) || CollectionUtil.isCollectionEmpty(fwtrafficpolicys.getFwtrafficpolicy())) {
            return result;
        }

        List<Fwtrafficpolicy> policyList = fwtrafficpolicys.getFwtrafficpolicy();
        ConfigFeatureItemStateModel policyItem = null;
        for (Fwtrafficpolicy policy : policyList) {
            policyItem = new ConfigFeatureItemStateModel();
            policyItem.setId(policy.getId());
            policyItem.setName(policy.getName());
            policyItem.setOperation(ConfigStateUtil.getConfigStateOperation(policy.getOperation()));
            result.add(policyItem);
        }
        return result;
    }

    // Casts when possible; any other input, null included, is logged and gives null.
    private Fwtrafficpolicys convertToFwtrafficpolicys(DataObject dataObject) {
        if (dataObject instanceof Fwtrafficpolicys) {
            return (Fwtrafficpolicys) dataObject;
        }
        LOGGER.error("Cannot be cast to Fwtrafficpolicys.");
        return null;
    }

    // Builds the config used to retry failed items. It gives null when there are no failed states,
    // when checkOperation rejects the operation for those states, or when the stored config has no
    // policies. Otherwise FwTrafficPolicyUtil builds the result, and the send mode is set to the
    // pool.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.warn("failedConfigStates is empty");
            return null;
        }
        if (!ConfigStateUtil.checkOperation(failedConfigStates, operation)) {
            return null;
        }

        if (!(oldConfig instanceof Fwtrafficpolicys) || CollectionUtil.isCollectionEmpty(
                ((Fwtrafficpolicys) oldConfig).getFwtrafficpolicy())) {
            LOGGER.warn("oldConfig is empty");
            return null;
        }

        Fwtrafficpolicys oldTrafficpolicys = (Fwtrafficpolicys) oldConfig;
        // Set to true only on this path, so the following config call on this thread sends the
        // retry through configTaskExecutor.
        synConfigFlag.set(true);

        return FwTrafficPolicyUtil.convertToFailedConfig(oldTrafficpolicys, failedConfigStates, operation);
    }

    // Logs the site-creation event and supplies no template for new sites.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("onSiteCreated cfgOriginalType:{}, type:{}, typeList:{}", siteCreateEntity.getCfgOriginalType(),
                siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }

    // Sends a Fwtrafficpolicys change. It clears the reorder flag first, then picks the pool or
    // the direct path from synConfigFlag. Other change types are ignored, and their thread-local
    // value is left in place.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams) throws BaseException {

        if (changeConfig instanceof Fwtrafficpolicys) {
            // Resets the flag that convertToChangeConfig set for a reorder, so it does not carry
            // over to the next request.
            if (FWBeanUtil.isPriorityModified()) {

                FWBeanUtil.setPriorityModified(false);
            }

            // An unset value counts as false, so a thread that never ran validator or a delete
            // still takes the direct path.
            if ((null != synConfigFlag.get() && synConfigFlag.get())) {
                // 通过线程池下发config
                LOGGER.info("config start operation is {} ", getConfigObject().getOperation());
                // The task gets every send argument plus this handler, so it can call back into
                // this instance on a pool thread.
                SynConfigFwTrafficPolicyThread syncConfigFwTrafficPolicyThread =
                        new SynConfigFwTrafficPolicyThread();
                syncConfigFwTrafficPolicyThread.setMessageIdMap(messageIdMap);
                syncConfigFwTrafficPolicyThread.setPolicyIdentify(policyIdentify);
                syncConfigFwTrafficPolicyThread.setChangeConfig(changeConfig);
                syncConfigFwTrafficPolicyThread.setAdapterParams(adapterParams);
                syncConfigFwTrafficPolicyThread.setHandler(this);
                // Looks up the shared "configTaskExecutor" pool in the "ac_campus" group; execute
                // returns at once, so config does not wait for the send to finish.
                ExecutorService configTaskExecutor =
                        ManagedExecutors.getInstance().getThreadPool("ac_campus", "configTaskExecutor");
                configTaskExecutor.execute(syncConfigFwTrafficPolicyThread);
            } else {

                Fwtrafficpolicys policys = (Fwtrafficpolicys) changeConfig;
                // 直接下发
                FwTrafficPolicyUtil.asyncConfig(messageIdMap, policyIdentify, policys, adapterParams,
                        getConfigObject().getTenantId());
            }
            // Clears the per-thread value so a pooled request thread does not carry it into its
            // next request.
            synConfigFlag.remove();
        }
    }

    // Handles site-template events. Deleting a template deletes its config. Deleting a site's
    // config deletes it and adds NE references. Recovering restores the defaults. Any other
    // function type does nothing.
    public void siteTemplateProcess(EHandlerFunctionType functionType, final String tenantId,
            List<String> siteTemplateIds, List<String> siteIds) throws BusinessException {
        switch (functionType) {
        case DELETE_SITE_TEMPLATE_AND_RELATION:
            // 删除站点模板配置
            FwTrafficPolcySiteTemplateUtil.deleteConfig4Template(tenantId, siteTemplateIds);
            break;
        // Here the site ids, not the template ids, are passed to deleteConfig4Template, and
        // addNeReference then links the templates to those sites.
        case DELETE_SITE_CONFIG_AND_RELATION:
            // 删除站点配置并添加网元引用
            FwTrafficPolcySiteTemplateUtil.deleteConfig4Template(tenantId, siteIds);
            FwTrafficPolcySiteTemplateUtil.addNeReference(tenantId, siteTemplateIds, siteIds);
            break;
        case RECOVER_SITE_DEFAULT_CONFIG:
            // 恢复站点默认配置
            FwTrafficPolcySiteTemplateUtil.recoverSiteDefaultConfig(tenantId, siteTemplateIds, siteIds);
            break;
        default:
            break;
        }
    }

    // Builds the operation log for a create or update on top of the base log object. A body that
    // is not a FwTrafficPolicyConfig is logged and passed on as null, so a log entry is still
    // written.
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
            Object northboundObject, BaseException exception) {
        ConfigFrameworkLogObject logObject =
                super.convertToLogForUI(request, objectId, objName, northboundObject, exception);
        if (!(northboundObject instanceof FwTrafficPolicyConfig)) {
            LOGGER.error("northboundObject instanceof Fwtrafficpolicys false.");
            return OperationLogUtil.logUpdateFwNetwork(request, logObject, null,
                    new Pair<String, String>(objectId, objName), exception);
        }

        return OperationLogUtil.logUpdateFwNetwork(request, logObject, (FwTrafficPolicyConfig) northboundObject,
                new Pair<String, String>(objectId, objName), exception);
    }

    // Builds the delete log from the stored policies, read before they are removed, so the log can
    // describe the deleted ids. It returns null when there is no stored Fwtrafficpolicys or when
    // the lookup throws; the exception is logged and not rethrown.
    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        final ConfigObject configObject = getConfigObject();
        try {
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(configObject.getObjectId(),
                    configObject.getObjectType(), TRAFFIC_POLICY, configObject.getTenantId());

            // A null template and content of another type are handled alike, with no log object.
            if ((null == configTemplate) || !(configTemplate.getConfigContent() instanceof Fwtrafficpolicys)) {
                LOGGER.error("get no content");
                return null;
            }
            ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
            return OperationLogUtil.logDeleteFwNetwork(logObject, configObject.getObjectId(), ids,
                    (Fwtrafficpolicys) configTemplate.getConfigContent(), ex);
        } catch (BaseException e) {
            LOGGER.error("getConfig exception:", e);
        }
        return null;
    }

    // Copies this policy config from one site template to a new one, but only when configSource is
    // "copy". A null template, or an empty object id, policy identify or tenant id, is rejected; a
    // source with no stored config is skipped without error.
    public void siteTemplateDuplicate(final ConfigTemplate configTemplate, final String siteTemplateId,
            String configSource) throws BaseException {
        if (!"copy".equals(configSource)) {
            return;
        }
        if (null == configTemplate) {
            LOGGER.info("fwtrafficpolicy configTemplate is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"configTemplate"});
        }
        String tenantId = configTemplate.getTenantId();
        String objectId = configTemplate.getObjectId();
        String policyIdentify = configTemplate.getPolicyIdentify();
        LOGGER.info("begin to copy siteTemplate. tenantId : {},objectId：{},policyIdentify:{},siteTemplateId:{}",
                tenantId, objectId, policyIdentify, siteTemplateId);
        if (!StringUtil.isNotEmpty(objectId) || !StringUtil.isNotEmpty(policyIdentify) || !StringUtil
                .isNotEmpty(tenantId)) {
            LOGGER.info("input param invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"configTemplate"});
        }
        // The source is always read as a SITETEMPLATE object, under the template's own object id
        // and policy.
        ConfigTemplate template = getConfigTemplate(objectId, EConfigObjectType.SITETEMPLATE, policyIdentify,
                tenantId);

        if (null == template) {
            LOGGER.info("fwtrafficpolicy config is null!");
            return;
        }

        // 复制模板中的配置内容到新站点模板
        template.setId(UUIDUtil.generateUuid());
        // The helper copies the profile relations from the source object to siteTemplateId and
        // returns the config that is saved.
        DataObject config = template.getConfigContent();
        DataObject newConfig = FwTrafficPolcySiteTemplateUtil
                .copyfwtrafficpolicyProfileRel(config, objectId, tenantId, siteTemplateId);
        LOGGER.info("fwtrafficpolicy newConfig value is: {}", newConfig);

        // The template gets a fresh UUID and the new object id just before saving, so it is stored
        // as a new record and the source stays in place.
        template.setObjectId(siteTemplateId);
        super.saveConfig(template, newConfig, tenantId);
    }

    // Builds the single Merge entry for a new policy. A fresh UUID is written to both the model
    // and the request body, so the relation updates after it see the same id. The priority is the
    // live count, so three live policies give the new one priority 3. Time ranges are filled only
    // when a time template id is set.
    private List<Fwtrafficpolicy> addFwTrafficPolicy(FwTrafficPolicyConfig body,
            List<Fwtrafficpolicy> deployFwtrafficpolicy, String tenantId) throws BaseException {

        FwtrafficpolicyBuilder newFwtrafficpolicyBuilder = body.convertToFwtrafficpolicyModel();

        // id
        String id = UUIDUtil.generateUuid();
        body.setId(id);
        newFwtrafficpolicyBuilder.setId(id);

        // priority
        int priority = deployFwtrafficpolicy.size();
        newFwtrafficpolicyBuilder.setPriority(priority);
        body.setPriority(priority);

        String timeTemplateId = body.getTimeTemplateId();
        if (!StringUtil.isStringEmpty(timeTemplateId)) {
            FwTrafficPolicyUtil.setTimeRangs(timeTemplateId, newFwtrafficpolicyBuilder, tenantId);
        }

        // operation
        newFwtrafficpolicyBuilder.setOperation(OperationBase.Merge);

        // A one-element list, so the caller treats add, edit and reorder the same way.
        List<Fwtrafficpolicy> addItem = new ArrayList<>();
        addItem.add(newFwtrafficpolicyBuilder.build());

        return addItem;
    }

    // Builds the Replace entry for an edited policy. It keeps the stored priority and copies it
    // into the body, fills time ranges when a template id is set, and lets calcOldZones compare
    // the new zones with the stored entry. An id that matches no live policy gives an empty list,
    // so no change entry is sent.
    private List<Fwtrafficpolicy> mofifyFwTrafficPolicy(FwTrafficPolicyConfig body,
            List<Fwtrafficpolicy> deployFwtrafficpolicy, String tenantId) throws BaseException {

        List<Fwtrafficpolicy> changeItem = new ArrayList<>();
        FwtrafficpolicyBuilder newFwtrafficpolicyBuilder = body.convertToFwtrafficpolicyModel();
        String id = body.getId();
        for (Fwtrafficpolicy fwtrafficpolicy : deployFwtrafficpolicy) {
            if (id.equals(fwtrafficpolicy.getId())) {
                // priority
                int priority = fwtrafficpolicy.getPriority();
                // Editing never changes order; only the reorder path moves priorities.
                newFwtrafficpolicyBuilder.setPriority(priority);
                body.setPriority(priority);

                String timeTemplateId = body.getTimeTemplateId();
                if (!StringUtil.isStringEmpty(timeTemplateId)) {
                    FwTrafficPolicyUtil.setTimeRangs(timeTemplateId, newFwtrafficpolicyBuilder, tenantId);
                }
                // Runs after the new builder is filled, so it sees the edited zones and the stored
                // entry together.
                FwTrafficPolicyDeleteUtil.calcOldZones(newFwtrafficpolicyBuilder, fwtrafficpolicy);
                changeItem.add(newFwtrafficpolicyBuilder.setOperation(OperationBase.Replace).build());
            }
        }
        return changeItem;

    }

    // Moves one policy to body.getPriority() and returns every live policy with Replace. A lower
    // target shifts the policies in between up by one, and a higher target shifts them down. The
    // same priority re-sends the list unchanged. An unknown id gives an empty list.
    private List<Fwtrafficpolicy> modifyPriority(FwTrafficPolicyConfig body,
            List<Fwtrafficpolicy> deployFwtrafficpolicy) {

        if (!CollectionUtil.isCollectionEmpty(deployFwtrafficpolicy)) {
            // Sorting first means the returned list, and so the Replace payload, follows the sort
            // helper's order.
            FwTrafficPolicyDeleteUtil.sortFwTrafficPolicyConfigList(deployFwtrafficpolicy);
        }
        List<Fwtrafficpolicy> changeList = new ArrayList<>();
        String id = body.getId();
        int priority = body.getPriority();
        // 0表示优先级调小
        int order = 0;
        // Only the first policy with the matching id is acted on, because of the break below.
        for (Fwtrafficpolicy fwtrafficpolicy : deployFwtrafficpolicy) {
            if (!StringUtil.equal(id, fwtrafficpolicy.getId())) {
                continue;
            }
            int oldPriority = fwtrafficpolicy.getPriority();
            if (priority < oldPriority) {
                modifyPriority(body, order, oldPriority, deployFwtrafficpolicy, changeList);
            } else if (priority > oldPriority) {
                // 1表示优先级调大
                order = 1;
                modifyPriority(body, order, oldPriority, deployFwtrafficpolicy, changeList);
            } else {
                // No movement still returns every policy, so the Replace container does not drop
                // any of them.
                updateChangeList(deployFwtrafficpolicy, changeList);
            }
            break;
        }
        return changeList;
    }


    // Renumbers the whole list for one move. Example with priorities 0 to 4: moving the policy at
    // 3 to 1 (order 0) raises 1 and 2 to 2 and 3, giving 0, 1 moved, 2, 3, 4. Moving 1 to 3 (order
    // 1) lowers 2 and 3 to 1 and 2, giving 0, 1, 2, 3 moved, 4. Policies outside the moved range
    // keep their values.
    private void modifyPriority(FwTrafficPolicyConfig body, int order, int oldPriority,
            List<Fwtrafficpolicy> deployFwtrafficpolicy, List<Fwtrafficpolicy> changeList) {
        LOGGER.debug("modifyPriority start");
        String id = body.getId();
        int priority = body.getPriority();
        FwtrafficpolicyBuilder fwtrafficpolicyBuilder = null;
        for (Fwtrafficpolicy fwtrafficpolicy : deployFwtrafficpolicy) {
            fwtrafficpolicyBuilder = new FwtrafficpolicyBuilder(fwtrafficpolicy);
            // The moved policy takes the target value directly; every other policy is compared
            // with the range between the old and new values.
            if (StringUtil.equal(id, fwtrafficpolicy.getId())) {
                fwtrafficpolicyBuilder.setPriority(priority);
            } else {
                int currPriority = fwtrafficpolicyBuilder.getPriority();
                // 将其他优先级>=body中priority且<old_priority的优先级加1
                if ((order == 0) && (priority <= currPriority) && (currPriority < oldPriority)) {
                    // Only the half-open range [target, old) moves, so the policy that held the
                    // target slot steps up by one and the old slot is freed.
                    fwtrafficpolicyBuilder.setPriority(++currPriority);
                }

                // 将其他优先级>old_priority且<=body中priority的优先级减1
                if ((order == 1) && (oldPriority < currPriority) && (currPriority <= priority)) {
                    // Only the range (old, target] moves, so the policy that held the target slot
                    // steps down by one.
                    fwtrafficpolicyBuilder.setPriority(--currPriority);
                }
            }
            // Every policy is emitted, moved or not, because the container goes out as a full
            // Replace.
            changeList.add(fwtrafficpolicyBuilder.setOperation(OperationBase.Replace).build());
        }
    }

    // Re-emits every policy as Replace without changes, so a reorder to the same position still
    // sends a complete list.
    private void updateChangeList(List<Fwtrafficpolicy> deployFwtrafficpolicy, List<Fwtrafficpolicy> changeList) {
        for (Fwtrafficpolicy policy : deployFwtrafficpolicy) {
            changeList.add(new FwtrafficpolicyBuilder(policy).setOperation(OperationBase.Replace).build());
        }
    }

    // Fills the given list with view objects. With a "name" query, only policies whose lowercased
    // name contains the trimmed, lowercased first value are kept, so "Web" matches "myweb01".
    // Without it, every policy is kept, in the order of the list passed in.
    private void chooseData(MultivaluedMap<String, String> queryMap,
            List<FwTrafficPolicyConfig> fwTrafficPolicyConfigList, List<Fwtrafficpolicy> fwtrafficpolicyList,
            String objectId) {
        LOGGER.debug("chooseData start");
        FwTrafficPolicyConfig fwTrafficPolicyConfig = null;
        // 通过策略名称查询
        if ((null != queryMap) && queryMap.containsKey("name")) {
            // Only the first "name" value is used; the others are ignored.
            String queryName = StringUtil.toLowerCase(queryMap.getFirst("name").trim());
            for (Fwtrafficpolicy fwTrafficPolicy : fwtrafficpolicyList) {
                if (StringUtil.toLowerCase(fwTrafficPolicy.getName()).contains(queryName)) {
                    fwTrafficPolicyConfig = new FwTrafficPolicyConfig(fwTrafficPolicy,
                            getConfigObject().getTenantId(), objectId);
                    fwTrafficPolicyConfigList.add(fwTrafficPolicyConfig);
                }
            }
        } else {
            for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicyList) {
                fwTrafficPolicyConfig = new FwTrafficPolicyConfig(fwtrafficpolicy, getConfigObject().getTenantId(),
                        objectId);
                fwTrafficPolicyConfigList.add(fwTrafficPolicyConfig);
            }
        }
    }

    // Works out one page with 1-based inclusive start and end indexes into the filtered list, and
    // writes the page index, size, total and page count into the result. Example with 45 items,
    // pageSize 20 and pageIndex 3: 2 full pages plus 5 left over, so start 41, end 45, and 3 pages
    // in total.
    private void setPageConfigList(List<FwTrafficPolicyConfig> fwTrafficPolicyConfigList,
            MultivaluedMap<String, String> queryMap, FwTrafficPolicyConfigList fwTrafficPolicyConfigResult)
            throws ValidatorException {
        // The defaults show items 1 to 20, or every item when there are fewer, and are used
        // whenever the requested page is not accepted.
        int start = 1;
        int end = DEFAULT_PAGE_SIZE;
        int currPage = 1;
        int currSize = DEFAULT_PAGE_SIZE;
        int totalLength = fwTrafficPolicyConfigList.size();
        // Counts full pages only; the partial last page is added at the end.
        int totalPage = totalLength / currSize;
        if (totalLength < DEFAULT_PAGE_SIZE) {
            end = totalLength;
        }

        if (null != queryMap) {
            String pageSize = queryMap.getFirst("pageSize");
            String pageIndex = queryMap.getFirst("pageIndex");
            // If either value does not parse, the defaults stay, so an input such as "abc" shows
            // the first page.
            if (isCanParseInt(pageIndex) && isCanParseInt(pageSize)) {
                currPage = Integer.parseInt(pageIndex);
                currSize = Integer.parseInt(pageSize);
                // Values above MAX_PAGE_SIZE fail the whole request instead of being capped.
                if (currSize > MAX_PAGE_SIZE) {
                    throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                            new String[] {"pageSize"});
                }

                // A zero size gives 0 pages and 0 left over, which fails both checks below and
                // falls back to the default page.
                totalPage = (0 != currSize) ? (totalLength / currSize) : 0;
                int lastPage = (0 != currSize) ? (totalLength % currSize) : 0;

                // With no partial page, valid indexes are 1 to totalPage; for example 40 items at
                // size 20, page 2 gives items 21 to 40.
                if ((0 == lastPage) && (currPage >= 1) && (currPage <= totalPage)) {
                    start = ((currPage - 1) * currSize) + 1;
                    end = currPage * currSize;
                } else {
                    // With a partial page, one more index is valid and it ends at the last item;
                    // for example 45 items, page 3 gives items 41 to 45.
                    if ((lastPage > 0) && (currPage >= 1) && (currPage <= totalPage + 1)) {
                        start = ((currPage - 1) * currSize) + 1;
                        end = (currPage == (totalPage + 1)) ? totalLength : (currPage * currSize);
                    } else {
                        // 页码大于最大页或小于1，回归第一页
                        currPage = 1;
                        // When falling back, the size and the page count are reset, but start and
                        // end keep their first values, so the first default page is shown.
                        currSize = DEFAULT_PAGE_SIZE;
                        totalPage = totalLength / currSize;
                    }
                }
            }

        }

        // Adds one page for any partial page; an empty list gives 0 pages.
        totalPage += (0 == totalLength % currSize) ? 0 : 1;


        // The page index and size sent back are the values used, which may be the defaults rather
        // than the ones asked for.
        fwTrafficPolicyConfigResult.setPageIndex(currPage);
        fwTrafficPolicyConfigResult.setPageSize(currSize);
        fwTrafficPolicyConfigResult.setTotalSize(totalLength);
        fwTrafficPolicyConfigResult.setTotalPage(totalPage);
        // The full filtered list set in convertToView is replaced by this page.
        fwTrafficPolicyConfigResult
                .setFwTrafficPolicyList(getPageConfigList(fwTrafficPolicyConfigList, start, end));

    }

    // True only for a non-null string that Integer.parseInt accepts; a number format error gives
    // false instead of being thrown.
    private boolean isCanParseInt(String str) {
        if (null == str) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }

    }

    // Copies items start to end inclusive, with 1-based indexes mapped to list index i-1; when end
    // is below start, as with an empty list, the result is empty.
    private List<FwTrafficPolicyConfig> getPageConfigList(List<FwTrafficPolicyConfig> fwTrafficPolicyConfigList,
            int start, int end) {
        LOGGER.debug("getPageConfigList start");
        List<FwTrafficPolicyConfig> newConfigList = new ArrayList<>(fwTrafficPolicyConfigList.size());
        for (int i = start; i <= end; i++) {
            newConfigList.add(fwTrafficPolicyConfigList.get(i - 1));
        }
        return newConfigList;
    }


    // Keys live policies by id and skips Remove tombstones. A null or empty container gives an
    // empty map, not null.
    private Map<String, Fwtrafficpolicy> convertToTrafficpolicyMap(Fwtrafficpolicys fwtrafficpolicys) {
        LOGGER.debug("convertToTrafficpolicyMap start");
        Map<String, Fwtrafficpolicy> fwtrafficpolicyMap = new HashMap<>();
        if (null == fwtrafficpolicys
                || CollectionUtil.isCollectionEmpty(fwtrafficpolicys.getFwtrafficpolicy())) {
            return fwtrafficpolicyMap;
        }

        List<Fwtrafficpolicy> tempList = fwtrafficpolicys.getFwtrafficpolicy();
        for (Fwtrafficpolicy fwtrafficpolicy : tempList) {
            if (!OperationBase.Remove.equals(fwtrafficpolicy.getOperation())) {
                fwtrafficpolicyMap.put(fwtrafficpolicy.getId(), fwtrafficpolicy);
            }
        }
        return fwtrafficpolicyMap;
    }

    // Returns a builder copied from the policy with the given operation set. For Remove, the ids
    // gathered from the policy's zone relations are kept in oldZoneProfileId, and the source and
    // destination zone ids are cleared, so the zone relations can still be found after the delete.
    private FwtrafficpolicyBuilder markPolicyOperation(Fwtrafficpolicy fwtrafficpolicy,
            OperationBase operation) {
        FwtrafficpolicyBuilder fwpolicyBuilder = new FwtrafficpolicyBuilder(fwtrafficpolicy);
        LOGGER.info("[markPolicyOperation ] fwpolicyBuilder before{}", fwpolicyBuilder);
        fwpolicyBuilder.setOperation(operation);
        if (OperationBase.Remove.equals(operation)) {
            fwpolicyBuilder.setOldZoneProfileId(
                    Lists.newArrayList(FwTrafficPolicyRelZoneUtil.gatherZoneProfileIds(fwtrafficpolicy)));
            // zone相关删除时不需要这些参数,参数清空
            fwpolicyBuilder.setSourceZoneProfileId(null);
            fwpolicyBuilder.setDestinationZoneProfileId(null);
        }
        LOGGER.info("[markPolicyOperation] fwpolicyBuilder after: {}", fwpolicyBuilder);
        return fwpolicyBuilder;
    }

    // Appends the change entries to saveList in place and returns the same list; a null saveList
    // gives a new empty list and the change entries are not added.
    private List<Fwtrafficpolicy> filderTraffic(List<Fwtrafficpolicy> saveList,
            List<Fwtrafficpolicy> policys) {
        if (saveList == null) {
            LOGGER.info("filderTraffic saveList is null");
            return new ArrayList<>();
        }
        LOGGER.info("filderTraffic saveList {}", saveList.size());
        if (!CollectionUtil.isCollectionEmpty(policys)) {
            LOGGER.info("filderTraffic policys is not null {}", policys.size());
            for (Fwtrafficpolicy policy : policys) {
                saveList.add(policy);
            }
        }
        LOGGER.info("filderTraffic saveList {}", saveList.size());
        return saveList;
    }

    // Collects only the entries already marked Remove, the opposite of convertToTrafficpolicyMap.
    // A null or empty container gives an empty list.
    private List<Fwtrafficpolicy> getHasRemovePolicyList(Fwtrafficpolicys oldtrafficpolicys) {
        LOGGER.debug("getHasRemovePolicyList start");
        List<Fwtrafficpolicy> removeList = new ArrayList<>();
        if (null == oldtrafficpolicys
                || CollectionUtil.isCollectionEmpty(oldtrafficpolicys.getFwtrafficpolicy())) {
            return removeList;
        }
        List<Fwtrafficpolicy> oldPolicyList = oldtrafficpolicys.getFwtrafficpolicy();
        for (Fwtrafficpolicy fwtrafficpolicy : oldPolicyList) {
            if (OperationBase.Remove.equals(fwtrafficpolicy.getOperation())) {
                removeList.add(fwtrafficpolicy);
            }
        }

        return removeList;
    }

    // Records each changed policy's security group against this object's id, type and tenant. An
    // empty change list does nothing.
    private void updateSecurityGroupRel(List<Fwtrafficpolicy> changeList) throws BaseException {
        LOGGER.debug("updateSecurityGroupRel start");
        if (!CollectionUtil.isCollectionEmpty(changeList)) {
            for (Fwtrafficpolicy fwtrafficpolicy : changeList) {
                FwTrafficPolicyUtil.processProfileRel(getConfigObject().getObjectId(),
                        getConfigObject().getObjectType(), fwtrafficpolicy.getId(),
                        fwtrafficpolicy.getSecurityGroup(), getConfigObject().getTenantId());
            }
        }
    }


    // When a device joins a group, only the zone NE references are added through
    // FwTrafficPolicyRelZoneUtil; no policy config is created here.
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        FwTrafficPolicyRelZoneUtil.addNeRefer4Zone(deviceAddToSiteConfigModel);
        LOGGER.info("traffic policy dev add 2 site end");
    }
}
