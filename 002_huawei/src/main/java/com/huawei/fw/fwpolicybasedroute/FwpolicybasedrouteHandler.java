package com.huawei.fw.fwpolicybasedroute;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.common.util.page.PageUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfig;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfigList;
import com.huawei.fw.fwpolicybasedroute.validator.FwpolicybasedrouteValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.PolicybasedrouteBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙基于策略的路由
 * 
 */
@BusinessConfig(
        name = "fwpolicybasedroute",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness",
        neTypes = BusinessConfig.NeTypeEnum.FW,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class FwpolicybasedrouteHandler extends AbstractConfigHandler<FwpolicybasedrouteConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwpolicybasedrouteHandler.class);

    /**
     * Written as the policyId of every relation entity built in buildProfileRels; deleteReference
     * is called with the same text as a literal, so the two must stay equal for old references to
     * be found.
     */
    private static final String FWPBR = "fwpolicybasedroute";

    /**
     * 业务类名，用于查询设备已保存的配置
      */
    private static final String BUSINESSCLS_NAME = FwpolicybasedrouteBusiness.class.getName();

    /**
     * Sentinel id for the single state item that getConfigItemList emits for a Replace change;
     * convertToFailedConfig looks for this id to tell that the whole-list push failed.
     */
    private static final String ITEM_REPLACE_ALL = "00000000-0000-0000-0000-000000000000";

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * A requested page size above this limit falls back to DEFAULT_PAGE_SIZE rather than being
     * capped, so 500 yields 20, not 100.
     */
    private static final int MAX_PAGE_SIZE = 100;

    private static final int DEFAULT_PAGE_INDEX = 1;



    /**
     * Per-thread copy of the body being handled, set at the start of validator even when the body
     * is null, and removed in clean so a reused thread does not keep it.
     */
    private final ThreadLocal<FwpolicybasedrouteConfig> model = new ThreadLocal<>();

    /**
     * Only a null list is rejected; an empty list is returned unchanged and later leads
     * deleteToChangeConfig to return null.
     */
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException
    {
        if (ids != null)
        {
            return ids;
        } else
        {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] { "input" });
        }
    }

    @Override
    public void validator(FwpolicybasedrouteConfig body, DataObject oldConfig) throws BaseException {
        // Stored before the null check, so the thread-local may hold null until clean runs.
        model.set(body);
        if (null == body) {
            LOGGER.error("FwpolicybasedrouteConfig is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"input"});
        }
        // Routes already marked Remove are dropped before validation so pending deletions do not
        // count against the new route; filterOldConfig returns null when nothing is stored, and
        // the validator then receives null.
        DataObject newOldConfig = filterOldConfig(oldConfig);
        FwpolicybasedrouteValidator.getInstance().validatorPbr(body, newOldConfig, super.getConfigObject());

    }

    /**
     * Builds the document to push in one of two modes: with an exchange id it swaps two stored
     * routes and sends the whole list as Replace, otherwise it sends one route built from the body
     * against the stored config, with no business-level operation set so later steps treat it per
     * entry.
     */
    @Override
    public DataObject convertToChangeConfig(FwpolicybasedrouteConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig do.");

        FwpolicybasedrouteBusinessBuilder pbrBusinessBuilder = new FwpolicybasedrouteBusinessBuilder();

        if (body.getExchangeId() != null) {
            // 交换操作，直接取旧值进行包装replace下发
            List<Policybasedroute> oldPbrs = new ArrayList<>();
            // Copied into an ArrayList because the swap below writes elements back with set.
            if (oldConfig instanceof FwpolicybasedrouteBusiness) {
                if (null != ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
                    oldPbrs.addAll(((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute());
                }
            }
            // 交换优先级
            int index = -1;
            int exChangeIndex = -1;
            // The loop keeps the last match for each id; the swap below relies on both the body id
            // and the exchange id being found in the stored list.
            for (int i = 0; i < oldPbrs.size(); i++) {
                if (oldPbrs.get(i).getRuleId().equals(body.getId())) {
                    index = i;
                }
                if (oldPbrs.get(i).getRuleId().equals(body.getExchangeId())) {
                    exChangeIndex = i;
                }
            }
            // Swaps the two entries through a temporary, e.g. stored [A, B, C] with id A and
            // exchange id C becomes [C, B, A].
            Policybasedroute exchangePbr = oldPbrs.get(exChangeIndex);
            oldPbrs.set(exChangeIndex, oldPbrs.get(index));
            oldPbrs.set(index, exchangePbr);
            // 交换Policy
            pbrBusinessBuilder.setOperation(OperationBase.Replace);
            pbrBusinessBuilder.setPolicybasedroute(oldPbrs);
        } else {
            // 新增修改逻辑
            PolicybasedrouteBuilder pbrBuilder = body.convertToFwpolicybasedrouteModel(oldConfig);

            // Non-exchange changes always carry exactly one route.
            pbrBusinessBuilder.setPolicybasedroute(Collections.singletonList(pbrBuilder.build()));

        }
        FwpolicybasedrouteBusiness buildFwpolicybasedrouteBusiness = pbrBusinessBuilder.build();

        LOGGER.info("to change:{}", buildFwpolicybasedrouteBusiness);

        return buildFwpolicybasedrouteBusiness;
    }

    /**
     * 将变更内容合并到旧配置中，Replace整体下发时直接使用变更内容
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {

        // 新建
        if (oldConfig == null) {
            // With nothing stored yet, the change itself becomes the stored total.
            LOGGER.info("to total:{}", changeConfig);
            return changeConfig;
        }

        // A change of any other type leaves the stored configuration unchanged.
        if (!(changeConfig instanceof FwpolicybasedrouteBusiness)) {
            return oldConfig;
        }
        // A Replace change already carries the full reordered list, so no merge is needed.
        if (OperationBase.Replace.
                equals(((FwpolicybasedrouteBusiness) changeConfig).getOperation())) {
            LOGGER.info("to total:{}", changeConfig);
            return changeConfig;
        }

        return mergeChangeConfig(oldConfig,changeConfig);

    }

    /**
     * Upserts each changed route into a copy of the stored list by ruleId, keeping stored order
     * and appending new ids at the end; for example stored [A, B] and change [B', D] give [A, B',
     * D].
     */
    private DataObject mergeChangeConfig(DataObject oldConfig, DataObject changeConfig) {
        List<Policybasedroute> oldPbrs = new ArrayList<>();
        if (oldConfig instanceof FwpolicybasedrouteBusiness) {
            if (null != ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
                oldPbrs.addAll(((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute());
            }
        }
        // The caller has already checked that changeConfig is the business type, so this cast
        // holds.
        for (Policybasedroute pbr:((FwpolicybasedrouteBusiness) changeConfig).getPolicybasedroute()) {
            int index = -1;
            // Linear search keeps the last matching position; index stays -1 when the rule id is
            // new.
            for (int i = 0; i < oldPbrs.size(); i++) {
                if (oldPbrs.get(i).getRuleId().equals(pbr.getRuleId())) {
                    index = i;
                }
            }
            if (index == -1) {
                oldPbrs.add(pbr);
            } else {
                oldPbrs.set(index, pbr);
            }
        }

        // No operation is set on the merged business, so it is not later taken for a Replace
        // change.
        FwpolicybasedrouteBusinessBuilder pbrBusinessBuilder = new FwpolicybasedrouteBusinessBuilder();
        pbrBusinessBuilder.setPolicybasedroute(oldPbrs);
        FwpolicybasedrouteBusiness buildFwpolicybasedrouteBusiness = pbrBusinessBuilder.build();

        LOGGER.info("to total:{}", buildFwpolicybasedrouteBusiness);

        return buildFwpolicybasedrouteBusiness;
    }

    /**
     * 防火墙策略引用ipLink
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType,
                            FwpolicybasedrouteConfig config, DataObject totalConfig, DataObject oldConfig) throws BaseException {
        // A null total skips both the reference rebuild and the parent's after-save handling.
        if (totalConfig == null) {
            LOGGER.info("no old config,nothing to do ...");
            return;
        }
        // References are rebuilt before the parent's after-save step runs.
        doIpLinkReference(objectId, configObjectType, totalConfig);

        super.doAfterSave(objectId, configObjectType, config, totalConfig, oldConfig);
    }

    /**
     * 处理ipLink引用关系
     */
    private void doIpLinkReference(String objectId, EConfigObjectType configObjectType, DataObject totalConfig) throws BaseException {
        // 旧的删除，后面重新生成就行了
        deleteReference(objectId, "fwiplink", "fwpolicybasedroute");

        // Safe cast only because totalConfig comes from this handler's own save path.
        FwpolicybasedrouteBusiness total = (FwpolicybasedrouteBusiness)totalConfig;

        // 设置新的对iplink的引用
        Set<String> referencedIpLink = new HashSet<>();

        // Only routes whose operation is Replace and that name an ip link are counted, so
        // Remove-marked routes kept in the total lose their reference; the set keeps one relation
        // per distinct ip link.
        if (!CollectionUtil.isCollectionEmpty(total.getPolicybasedroute())) {
            total.getPolicybasedroute().forEach(rt -> {
                if (rt.getOperation().equals(OperationBase.Replace) && rt.getIpLink() != null) {
                    referencedIpLink.add(rt.getIpLink());
                }
            });
        }

        LOGGER.info("referenced ipLink:{}", referencedIpLink);

        // The object type is stored by its enum value.
        List<ProfileRelEntity> creates = buildProfileRels(referencedIpLink, objectId, configObjectType.getValue(), "fwiplink");

        // When no route references an ip link, the earlier delete leaves the device with no such
        // references.
        if (!CollectionUtil.isCollectionEmpty(creates)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(creates);
        }
    }

    /**
     * 删除引用关系
     */
    private void deleteReference(String objectId, String profileType, String policyId) throws BaseException {
        // The three equality filters are joined with and, so every relation row for this device,
        // ip-link profile type and route policy is removed before new ones are written.
        List<Filter> delFilters = new ArrayList<Filter>();
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("profileType", profileType, " and ", delFilters);
        FilterUtil.setEqFilter("policyId", policyId, " and ", delFilters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);

    }

    /**
     * 构造新的引用关系
     */
    private List<ProfileRelEntity> buildProfileRels(Set<String> profileIds, String objectId, String objectType, String profileType) {
        // One entity per profile id, each with a fresh random id and the tenant of the current
        // config object; an empty set gives an empty list.
        List<ProfileRelEntity> relEntitys = new ArrayList<ProfileRelEntity>();
        for(String profileId : profileIds) {
            ProfileRelEntity entity = new ProfileRelEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setObjectId(objectId);
            entity.setObjectType(objectType);
            entity.setPolicyId(FWPBR);
            entity.setProfileId(profileId);
            entity.setProfileType(profileType);
            entity.setTenantId(getConfigObject().getTenantId());
            relEntitys.add(entity);
        }
        return relEntitys;
    }

    /**
     * Returns only the stored routes whose ruleId appears in ids, each copied with operation
     * Remove; e.g. stored [A, B, C] and ids [B, X] give [B marked Remove], with X ignored. It
     * returns null when the stored config is not this business type, ids are empty, nothing is
     * stored, or nothing matches, and config then skips the push.
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException
    {
        // 删除的ID 可能同时存在多个 所以这里做一个预处理
        if (oldConfig instanceof FwpolicybasedrouteBusiness && (!CollectionUtil.isCollectionEmpty(ids))) {

            List<Policybasedroute> oldPbrs = ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute();
            if (CollectionUtil.isCollectionEmpty(oldPbrs)) {
                LOGGER.info("to delete nothing...");
                return null;
            }
            // 设置要下发的删除数据
            List<Policybasedroute> deletePbrs = new ArrayList<>();
            for (Policybasedroute oldPbr : oldPbrs) {
                // A builder is created for every stored route, but only matched routes are built
                // and added.
                PolicybasedrouteBuilder pbrBuilder = new PolicybasedrouteBuilder(oldPbr);
                for (String id : ids) {
                    if (oldPbr.getRuleId().equals(id)) {
                        pbrBuilder.setOperation(OperationBase.Remove);
                        deletePbrs.add(pbrBuilder.build());
                        // Stops at the first matching id, so a duplicated id in ids adds the route
                        // once.
                        break;
                    }
                }

            }
            if (CollectionUtil.isCollectionEmpty(deletePbrs)) {
                LOGGER.info("nothing to delete....");
                return null;
            }
            FwpolicybasedrouteBusinessBuilder fwPbrBusinessBuilder = new FwpolicybasedrouteBusinessBuilder();
            fwPbrBusinessBuilder.setPolicybasedroute(deletePbrs);

            FwpolicybasedrouteBusiness buildFwpolicybasedrouteBusiness = fwPbrBusinessBuilder.build();

            LOGGER.info("to delete :{}", buildFwpolicybasedrouteBusiness);
            return buildFwpolicybasedrouteBusiness;
        }
        LOGGER.info("to delete nothing...");
        return null;

    }

    // 用删除变更中的路由替换旧配置中的同ID路由，并记录删除结果
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig, DataObject changeConfig, ConfigData configData) throws BaseException {
        // With no stored business there is nothing to apply the deletion to, so null is returned.
        if (!(oldConfig instanceof FwpolicybasedrouteBusiness)) {
            LOGGER.info("no saved data delete is error...");
            return null;
        }

        // A change of any other type leaves the stored config unchanged.
        if (!(changeConfig instanceof FwpolicybasedrouteBusiness)) {
            return oldConfig;
        }

        FwpolicybasedrouteBusiness old = (FwpolicybasedrouteBusiness) oldConfig;
        List<Policybasedroute> routes = new ArrayList<>();
        FwpolicybasedrouteBusiness change = (FwpolicybasedrouteBusiness) changeConfig;
        // Maps each rule id in the change to its Remove-marked copy.
        Map<String, Policybasedroute> changeId2route = change.getPolicybasedroute().stream().collect(Collectors.toMap(Policybasedroute::getRuleId, Function.identity()));
        // Stored order is kept and matched routes are replaced by their Remove-marked copies
        // rather than dropped, so they stay in the total.
        old.getPolicybasedroute().forEach(route -> {
            routes.add(changeId2route.getOrDefault(route.getRuleId(), route));
        });
        FwpolicybasedrouteBusinessBuilder builder = new FwpolicybasedrouteBusinessBuilder();
        // Fills the delete result from the change routes before the new total is returned.
        setDeleteConfigData(ids, change.getPolicybasedroute(), configData);
        builder.setPolicybasedroute(routes);
        return builder.build();
    }

    /**
     * Puts every requested id on the success list: ids present in the change carry the route's id,
     * name and description, the others carry the id with null name and description. For example
     * ids [B, X] with change [B] give B with its name and X with nulls; no failure list is set.
     */
    private void setDeleteConfigData(List<String> ids, List<Policybasedroute> policyBasedRoutes, ConfigData configData) {
        Map<String, Policybasedroute> pbrMap = new HashMap<>();
        for (Policybasedroute policyBasedRoute : policyBasedRoutes) {
            pbrMap.put(policyBasedRoute.getRuleId(), policyBasedRoute);
        }

        List<ConfigCommonResult> successList = new ArrayList<>();
        Policybasedroute policyBasedRoute = null;
        ConfigCommonResult tempResult = null;
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (pbrMap.containsKey(id)) {
                policyBasedRoute = pbrMap.get(id);
                tempResult.setId(policyBasedRoute.getRuleId());
                tempResult.setName(policyBasedRoute.getName());
                tempResult.setDescription(policyBasedRoute.getDescription());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                tempResult.setName(null);
                tempResult.setDescription(null);
                successList.add(tempResult);
            }
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);

        configData.setDeleteResult(deleteResult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException
    {
        // Other types produce no state items.
        if (!(changeConfig instanceof FwpolicybasedrouteBusiness))
        {
            return null;
        }
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // A Replace change reports one sentinel item named ChangePriority with operation 2 and no
        // per-route items.
        if (OperationBase.Replace.equals(((FwpolicybasedrouteBusiness) changeConfig).getOperation())) {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(ITEM_REPLACE_ALL);
            state.setName("ChangePriority");
            state.setOperation(2);
            configState.add(state);
            return configState;
        }
        for (Policybasedroute pbr : ((FwpolicybasedrouteBusiness) changeConfig).getPolicybasedroute())
        {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(pbr.getRuleId());
            state.setName(pbr.getName());
            state.setOperation(
                OperationBase.Remove.equals(pbr.getOperation()) ? 1 : 2);
            configState.add(state);

        }

        LOGGER.info("{}", configState);
        // An empty change yields null instead of an empty list.
        if (configState.isEmpty())
        {
            return null;
        }
        return configState;
    }


    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams) throws BaseException {
        // A null change, as returned by deleteToChangeConfig when nothing matches, means nothing
        // is pushed.
        if (changeConfig == null) {
            LOGGER.info("nothing to config...");
            return;
        }
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    /**
     * Builds the document to re-apply after a failed push from the device config saved under this
     * handler's business class; the oldConfig argument is only logged. A null failure list returns
     * null.
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException
    {

        LOGGER.info("old:{},failed:{}", oldConfig, failedConfigStates);
        if (failedConfigStates == null) {
            return null;
        }
        ConfigTemplate configTemplate = getConfig(super.getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
            BUSINESSCLS_NAME, super.getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        // Assumes the saved content is this business type.
        FwpolicybasedrouteBusiness dbConfig = (FwpolicybasedrouteBusiness) deviceConfig;

        boolean hasReplaceAll = false;
        for (FeatureItemStateContent item : failedConfigStates) {
            // A single sentinel item among the failures marks the whole-list push as failed.
            if (item.getId().equals(ITEM_REPLACE_ALL)) {
                hasReplaceAll = true;
            }
        }

        FwpolicybasedrouteBusinessBuilder fwPbrBusinessBuilder = new FwpolicybasedrouteBusinessBuilder();
        List<Policybasedroute> failedPbrs = new ArrayList<>();
        List<Policybasedroute> oldPbrs = dbConfig.getPolicybasedroute();

        // Re-sends all stored routes except Remove-marked ones as a whole-list Replace.
        if (hasReplaceAll) {
            fwPbrBusinessBuilder.setOperation(OperationBase.Replace);
            for (Policybasedroute pbr : oldPbrs) {
                if (!OperationBase.Remove.equals(pbr.getOperation())) {
                    failedPbrs.add(pbr);
                }

            }
        } else {
            // The delete operation selects Remove, any other operation selects Replace, and each
            // failed item is matched against stored routes with that operation.
            OperationBase op = "delete".equals(operation) ? OperationBase.Remove : OperationBase.Replace;
            for (FeatureItemStateContent item : failedConfigStates) {
                doPolicyBasedRoute(failedPbrs, oldPbrs, op, item);
            }
        }
        fwPbrBusinessBuilder.setPolicybasedroute(failedPbrs);
        LOGGER.info("to faild :{}", failedPbrs);
        return fwPbrBusinessBuilder.build();
    }

    /**
     * Adds every stored route whose ruleId equals the failed item id and whose operation equals
     * op; a route with the same id but another operation is skipped.
     */
    private void doPolicyBasedRoute(List<Policybasedroute> failedPbrs, List<Policybasedroute> oldPbrs, OperationBase op,
            FeatureItemStateContent item) {
        LOGGER.debug("doPolicyBasedRoute");
        for (Policybasedroute pbr : oldPbrs) {
            if (item.getId().equals(pbr.getRuleId()) && op.equals(pbr.getOperation())) {
                failedPbrs.add(pbr);
            }
        }
    }
    /**
     * Returns a business holding only the non-Remove routes, with no operation set; it returns
     * null when the input is not this business type or holds no routes.
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig)
    {
        // 过滤掉旧数据中remove状态的路由
        if (oldConfig instanceof FwpolicybasedrouteBusiness) {
            if (!CollectionUtil.isCollectionEmpty(((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute())) {
                List<Policybasedroute> oldPbrList = ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute();
                if (CollectionUtil.isCollectionEmpty(oldPbrList)) {
                    LOGGER.info("no fwpolicybasedroute data need to filter.");
                    return null;
                }
                List<Policybasedroute> newPbrList = new ArrayList<>();

                for (Policybasedroute pbr : oldPbrList) {
                    if (!OperationBase.Remove.equals(pbr.getOperation())) {
                        newPbrList.add(pbr);
                    }
                }

                FwpolicybasedrouteBusinessBuilder fwPbrBusinessBuilder = new FwpolicybasedrouteBusinessBuilder();
                fwPbrBusinessBuilder.setPolicybasedroute(newPbrList);
                return fwPbrBusinessBuilder.build();
            }

        }

        LOGGER.info("no fwpolicybasedroute data need to filter.");
        return null;
    }


    /**
     * Filters stored routes by keyword, pages the matches and wraps each route in a UI config; the
     * total size counts all matches, not just the returned page.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException
    {

        if (!(config instanceof FwpolicybasedrouteBusiness))
        {
            LOGGER.info("config is null");
            return null;
        }
        List<Policybasedroute> pbrs =((FwpolicybasedrouteBusiness) config).getPolicybasedroute();
        if (CollectionUtil.isCollectionEmpty(pbrs))
        {
            LOGGER.info("policy is empty");
            return null;
        }

        // A missing or empty keyword matches every route through isMath.
        String queryValue = queryMap.getFirst("keyword");

        List<Policybasedroute> matchPbrs = pbrs.stream().filter(pro -> isMath(pro, queryValue))
                .collect(Collectors.toList());

        String strPageSize = queryMap.getFirst("pageSize");
        String strPageIndex = queryMap.getFirst("pageIndex");
        int pageSize = DEFAULT_PAGE_SIZE;
        try
        {
            // A missing page size makes parseInt throw NumberFormatException, which is caught, so
            // the default of 20 stays; non-numeric text is handled the same way.
            pageSize = Integer.parseInt(strPageSize);
            if (pageSize > MAX_PAGE_SIZE)
            {
                pageSize = DEFAULT_PAGE_SIZE;
            }
        }
        catch (NumberFormatException e)
        {
            LOGGER.warn("page size illegeal use defualt...");
        }
        int pageIndex = DEFAULT_PAGE_INDEX;
        try
        {
            // A missing or non-numeric page index falls back to page 1.
            pageIndex = Integer.parseInt(strPageIndex);
        }
        catch (NumberFormatException e)
        {
            LOGGER.warn("page index illegeal use defualt...");
        }
        // PageUtil cuts the page from the matched list, and each route on it becomes a
        // FwpolicybasedrouteConfig.
        List<FwpolicybasedrouteConfig> data = PageUtil.logicalPaging(matchPbrs, pageIndex, pageSize).getDataList()
                .stream().map(FwpolicybasedrouteConfig::new).collect(Collectors.toList());

        FwpolicybasedrouteConfigList result = new FwpolicybasedrouteConfigList();
        // The total counts all matches, so a client can page past the current slice.
        result.setTotalSize(matchPbrs.size());
        result.setPbrs(data);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException
    {
        //处理防火墙双机镜像场景
        List<String> result = new ArrayList<>();
        // Each device is followed directly by its mirror-group peer when it has one, e.g. [d1]
        // with peer p1 gives [d1, p1].
        List<String> deviceList = super.getDeviceIdList(objectId, objectType, tenantId);
        for (String deviceId : deviceList)
        {
            result.add(deviceId);
            if (FwHrpUtils.isFwInMirrorGroup(deviceId))
            {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer))
                {
                    result.add(deviceIdPeer);
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     * 如果是双机镜像组则两台设备都需要保存配置
     */
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId)
            throws BaseException
    {
        //保存自身
        configTemplate.setConfigContent(config);
        // The device's own template is saved first.
        getConfigTemplateService().saveConfigTemplate(configTemplate);

        //如果该设备属于双机镜像组的成员，则保存对端的配置
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId()))
        {
            // The peer's template is looked up with the same policy identify and tenant and given
            // the same content, so both mirror members hold identical stored configuration.
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId))
            {
                ConfigTemplate peerConfigTemplate = getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                    configTemplate.getPolicyIdentify(), configTemplate.getTenantId());
                peerConfigTemplate.setConfigContent(config);
                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
            }
        }
    }

    /**
     * Case-insensitive substring match over name, description, redirect interface, source and
     * destination addresses, redirect ip and ip-link name, returning at the first field that
     * matches.
     */
    private boolean isMath(Policybasedroute pbr, String queryValue)
    {
        if (StringUtil.isStringEmpty(queryValue))
        {
            return true;
        }
        // The keyword and each field are lower-cased with the same default locale so their
        // comparison agrees.
        String patternValue = queryValue.toLowerCase(Locale.getDefault());

        if (checkParamMatch(pbr.getName(), patternValue))
            return true;
        if (checkParamMatch(pbr.getDescription(), patternValue))
            return true;
        if (checkParamMatch(pbr.getRedirectInterface(), patternValue))
            return true;
        if (checkParamListMatch(pbr.getSourceAddress(), patternValue))
            return true;
        if (checkParamListMatch(pbr.getDestinationAddress(), patternValue))
            return true;
        if (checkParamMatch(pbr.getRedirectIp(), patternValue))
            return true;
        if ((pbr.getIpLinkName() != null) && pbr.getIpLinkName().toLowerCase(Locale.getDefault()).contains(patternValue))
            return true;
        return false;
    }

    private boolean checkParamMatch(String param, String patternValue)
    {
        // Null fields never match.
        return (param != null) && param.toLowerCase(Locale.getDefault()).contains(patternValue);
    }

    private boolean checkParamListMatch(List<String> param, String patternValue)
    {
        return (param != null) && param.toString().toLowerCase(Locale.getDefault()).contains(patternValue);
    }

   
    /**
     * Names the UI model class used for this business.
     */
    public Class<?> getUiConfigClass()
    {
        return FwpolicybasedrouteConfig.class;
    }

    @Override
    public void clean()
    {
        super.clean();
        // Clears the thread-local after the parent's cleanup.
        model.remove();
    }

}
