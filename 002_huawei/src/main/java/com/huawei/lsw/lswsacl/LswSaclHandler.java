/*
 * Handles one switch ACL feature inside a configuration framework. It turns a user request body
 * into a business data object, merges or marks entries for deletion against the stored
 * configuration, and rebuilds the items to resend after a push fails. It also reports a per-entry
 * state for each change and serves paged device and rule queries. Each ACL entry is keyed by its
 * business id. The entry's operation, its ACL operation and each rule's operation decide what is
 * sent. Entries whose operation is already Remove are treated as gone whenever filterOldConfig
 * runs first, which the delete, failure and rule-query paths all do.
 */
package com.huawei.lsw.lswsacl;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswsacl.model.AccessDto;
import com.huawei.lsw.lswsacl.model.AccessListDto;
import com.huawei.lsw.lswsacl.model.LswSaclConfig;
import com.huawei.lsw.lswsacl.model.LswSaclPolicyConfig;
import com.huawei.lsw.lswsacl.model.LswSaclSiteDeviceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRuleBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered under the name "lswsacl" for LSW devices and device groups; AccessDto is the request
 * body type the framework passes to validator and convertToChangeConfig.
 */
@BusinessConfig(name = "lswsacl",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.LSW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswSaclHandler extends AbstractConfigHandler<AccessDto> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswSaclHandler.class);

    // Query parameter keys read by getDevices and getSacls to page their results.
    private static final String PAGE_INDEX = "pageIndex";

    private static final String PAGE_SIZE = "pageSize";

    // Standard IP protocol numbers that genProtocol turns into display names; any other number is
    // shown as its decimal text.
    private static final int ICMP = 1;

    private static final int TCP = 6;

    private static final int UDP = 17;

    private static final int GRE = 47;

    private static final int IGMP = 2;

    private static final int IPINIP = 4;

    private static final int OSPF = 89;

    // Adds only logging; the template lookup itself is left entirely to the superclass.
    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType, String policyIdentify,
            String tenantId) throws BaseException {
        LOGGER.debug("getConfigTemplate");
        LOGGER.info("[LswSaclHandler]getConfigTemplate do.");

        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    // Rejects only a null body; the fields inside the body and the old configuration are not
    // checked here.
    @Override
    public void validator(AccessDto body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("validator");
        // check body null
        if (null == body) {
            LOGGER.error("[LswSaclHandler] body is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{ "body" });
        }
    }

    // Returns the same type as the handler's generic parameter, so UI payloads bind to AccessDto.
    public Class<?> getUiConfigClass() {
        LOGGER.debug("getUiConfigClass");
        return AccessDto.class;
    }

    // The body builds its own business builder; when that yields no ACL entries the method returns
    // null rather than an empty object. A null body would fail on the first call, which is why
    // validator rejects it.
    @Override
    public DataObject convertToChangeConfig(AccessDto body, DataObject oldConfig) throws BaseException {

        LOGGER.debug("convertToChangeConfig");
        LOGGER.info("[LswSaclHandler]convertToChangeConfig do.");

        LswsaclBusinessBuilder builder = body.convertToLswsaclBusiness();
        List<LswaclList> changeList = builder.getLswaclList();
        if (CollectionUtils.isEmpty(changeList)) {
            return null;
        }
        LOGGER.info("[LswSaclHandler]convertToChangeConfig end.");

        return builder.build();
    }

    // Appends the change entries after the old entries without matching business ids, so an id
    // present in both is stored twice. For example, old [A,B] plus change [C] gives [A,B,C]. With
    // no old config or an empty old list, changeConfig is returned unchanged.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("convertToSaveDbConfig");
        // the oldconfig turn into stable status and should be stored into db
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(generateConvertConfig(oldConfig).getLswaclList())) {
            return changeConfig;
        }

        LswsaclBusiness old = generateConvertConfig(oldConfig);
        List<LswaclList> oldLswSaclList = old.getLswaclList();
        oldLswSaclList.addAll(generateConvertConfig(changeConfig).getLswaclList());

        LswsaclBusinessBuilder builder = new LswsaclBusinessBuilder();
        builder.setLswaclList(oldLswSaclList);
        return builder.build();
    }

    // Copies only the ACL entry list into a fresh object and wraps it for the UI. A config of any
    // other type yields a view built over an empty business object.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("convertToView");
        LswsaclBusinessBuilder lswsaclBusinessBuilder = new LswsaclBusinessBuilder();
        if (config instanceof LswsaclBusiness) {
            LswsaclBusiness lswsaclBusiness = (LswsaclBusiness) config;
            lswsaclBusinessBuilder.setLswaclList(lswsaclBusiness.getLswaclList());
        }

        return new AccessListDto(lswsaclBusinessBuilder.build());
    }

    // Passes the object through unchanged; no conversion happens for this overload.
    @Override
    public Object convertToView(Object config) throws BaseException {
        LOGGER.debug("convertToView");
        return config;
    }

    // Narrows a generic data object to the business type. Anything else, including null, becomes
    // an empty business object with no entry list set, so callers must still check the list.
    private LswsaclBusiness generateConvertConfig(DataObject config) {
        LOGGER.debug("generateConvertConfig");
        if (config instanceof LswsaclBusiness) {
            return (LswsaclBusiness) config;
        } else {
            return new LswsaclBusinessBuilder().build();
        }
    }

    // Builds the full configuration after a delete and records the per-id outcome in configData.
    // Every requested id is reported as a success, and ids not found get a "data not exist"
    // description, so the fail list is always empty. Old entries matching an id are kept with
    // operation Remove, and all others are copied unchanged. For example, old {a,b} with ids [b,x]
    // reports b and x(not exist) and returns a unchanged and b marked Remove. Entry order follows
    // HashMap iteration, not the stored order.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.debug("deleteToTotalConfig");
        // With no ids the stored config is returned as is and configData gets no delete result.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("[LswSaclHandler]deleteToTotalConfig: delete ids is null.");
            return oldConfig;
        }

        // 构建deleteResult，返回给前台
        List<ConfigCommonResult> successList = new ArrayList<ConfigCommonResult>();
        List<ConfigFailResult> failList = new ArrayList<ConfigFailResult>();
        List<String> existList = new ArrayList<String>();
        // oldConfig
        LswsaclBusiness freshConfig = generateConvertConfig(oldConfig);
        Map<String, LswaclList> oldSaclMap = convertToSaclMap(freshConfig);
        LswaclList tempLswacl = null;
        ConfigCommonResult tempResult = null;
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            // Ids are matched against business ids; the reported id is the entry's own business
            // id.
            if (oldSaclMap.containsKey(id)) {
                tempLswacl = oldSaclMap.get(id);
                tempResult.setId(tempLswacl.getBusinessId());
                successList.add(tempResult);
                existList.add(id);
            } else {
                tempResult.setId(id);
                Object[] args = { "sacl" };
                // The argument names the object type inside the localized "not exist" message.
                tempResult.setDescription(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", args));
                successList.add(tempResult);
            }
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        // 设置deleteResult
        configData.setDeleteResult(deleteResult);

        // 构建changeConfig
        List<LswaclList> newLswaclList = new ArrayList<LswaclList>();

        // Rebuilds every old entry through a builder so the list holds copies with the operation
        // set per entry, rather than the map's values.
        for (java.util.Map.Entry<String, LswaclList> entry : oldSaclMap.entrySet()) {
            if (!existList.contains(entry.getKey())) {
                LswaclListBuilder lswaclListBuilder = new LswaclListBuilder(entry.getValue());
                newLswaclList.add(lswaclListBuilder.build());
            } else {
                LswaclListBuilder lswaclListBuilder = new LswaclListBuilder(entry.getValue());
                lswaclListBuilder.setOperation(OperationBase.Remove);
                newLswaclList.add(lswaclListBuilder.build());
            }
        }

        // Starting from freshConfig keeps every other field of the stored business object; only
        // the entry list is replaced.
        LswsaclBusinessBuilder builder = new LswsaclBusinessBuilder(freshConfig);
        builder.setLswaclList(newLswaclList);
        return builder.build();

    }

    // Indexes entries by business id; if two entries share an id the later one wins. A null object
    // or empty list gives an empty map.
    private Map<String, LswaclList> convertToSaclMap(LswsaclBusiness lswsaclBusiness) {
        LOGGER.debug("convertToSaclMap");
        Map<String, LswaclList> saclMap = new HashMap<String, LswaclList>();
        if (null != lswsaclBusiness && !CollectionUtil.isCollectionEmpty(lswsaclBusiness.getLswaclList())) {
            for (LswaclList sacl : lswsaclBusiness.getLswaclList()) {
                LOGGER.debug("[LswSaclHandler]sacl id :{}", sacl.getBusinessId());
                saclMap.put(sacl.getBusinessId(), sacl);
            }
        }
        return saclMap;
    }

    // Builds only the delta to send for a delete. Entries already marked Remove are filtered out
    // first, as the existing comment explains. The ids are then taken out of a copy of the live
    // map: if nothing is left, every live entry is being deleted and the delete flag is true. The
    // ACL numbers of the survivors decide whether each deleted entry may also remove its ACL. The
    // result holds only the deleted entries, one per matching id. An id listed twice yields two
    // entries, and ids that match no live entry are skipped.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.debug("deleteToChangeConfig");
        LOGGER.info("[LswSaclHandler]handler deleteToChangeConfig");
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("[LswSaclHandler]deleteToChangeConfig: delete ids is null.");
            return oldConfig;
        }

        // 如果oldDataobject中的operation都是删除，则不需要在changeConfig中再下发，由模板合并时填充进来
        DataObject freshConfig = filterOldConfig(oldConfig);
        List<LswaclList> deleteSaclList = new ArrayList<LswaclList>();
        // filterOldConfig returns null for a config of another type; the cast allows null and
        // convertToSaclMap turns it into an empty map, so the method then returns an empty list.
        Map<String, LswaclList> oldSaclList = convertToSaclMap((LswsaclBusiness) freshConfig);
        Map<String, LswaclList> deleteOrRemove = new HashMap<String, LswaclList>(oldSaclList);
        boolean delete = false;

        for (String id : ids) {
            if (oldSaclList.containsKey(id)) {
                deleteOrRemove.remove(id);
            }
        }
        delete = CollectionUtil.isMapEmpty(deleteOrRemove);

        // Example: live a(3000), b(3000), c(3001) with ids [a,c] leaves b, so the set is {3000}. c
        // may then remove ACL 3001, but a must not remove ACL 3000.
        Set<String> aclNumberList = new HashSet<String>();
        for (java.util.Map.Entry<String, LswaclList> entry : deleteOrRemove.entrySet()) {
            aclNumberList.add(entry.getValue().getAclNumber());
        }
        LOGGER.info("[LswSaclHandler]delete or not :{}", delete);
        for (String id : ids) {
            genDelSaclList(deleteSaclList, oldSaclList, delete, aclNumberList, id);
        }
        LswsaclBusinessBuilder builder = new LswsaclBusinessBuilder();
        builder.setLswaclList(deleteSaclList);

        return builder.build();
    }

    // Adds one delete entry for the id when it is a live entry. If every entry is going, both the
    // entry and its ACL are marked Remove. Otherwise the entry-level operation stays cleared and
    // only each rule is marked Remove. The ACL is marked Remove too when no surviving entry uses
    // the same ACL number, so an ACL shared with a kept entry stays on the device.
    private void genDelSaclList(List<LswaclList> deleteSaclList, Map<String, LswaclList> oldSaclList, boolean delete,
            Set<String> aclNumberList, String id) throws BusinessException {
        LOGGER.debug("genDelSaclList");
        if (oldSaclList.containsKey(id)) {
            LswaclListBuilder lswaclListBuilder = new LswaclListBuilder(oldSaclList.get(id));
            // Clearing first ensures a partial delete never carries a stale entry operation copied
            // from the stored entry.
            lswaclListBuilder.setOperation(null);
            if (delete) {
                // 全删情况下(包括存量配置也要删除)
                lswaclListBuilder.setOperation(OperationBase.Remove);
                lswaclListBuilder.setAclOperation(OperationBase.Remove);
            } else {
                LswaclList tempLswSacl = oldSaclList.get(id);
                if (!aclNumberList.contains(tempLswSacl.getAclNumber())) {
                    lswaclListBuilder.setAclOperation(OperationBase.Remove);
                }
                List<SaclRule> saclRuleList = new ArrayList<SaclRule>();
                // Every rule of the entry is resent with Remove; the entry keeps its full rule
                // list, not only the changed rules.
                for (SaclRule tempSaclRule : tempLswSacl.getSaclRule()) {
                    SaclRuleBuilder saclRuleBuilder = new SaclRuleBuilder(tempSaclRule);
                    saclRuleBuilder.setOperation(OperationBase.Remove);
                    saclRuleList.add(saclRuleBuilder.build());
                }
                lswaclListBuilder.setSaclRule(saclRuleList);
            }
            deleteSaclList.add(lswaclListBuilder.build());
        }
    }

    // Produces one state item per entry, and only for a business object with a non-empty list; any
    // other input yields an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.debug("getConfigItemList");
        List<ConfigFeatureItemStateModel> configState = new ArrayList<ConfigFeatureItemStateModel>();
        if (changeConfig instanceof LswsaclBusiness) {
            LswsaclBusiness lswsaclBusiness = (LswsaclBusiness) changeConfig;
            if (!CollectionUtil.isCollectionEmpty(lswsaclBusiness.getLswaclList())) {
                LOGGER.debug("[LswSaclHandler]getConfigItemList param:{}", changeConfig.getClass().toString());
                addConfigState(configState, lswsaclBusiness);
            }
        }

        return configState;
    }

    // An entry's state operation comes from its own operation when set. Otherwise it comes from
    // its first rule's operation, which suits delete deltas that mark only rules. An entry with
    // neither gets 0.
    private void addConfigState(List<ConfigFeatureItemStateModel> configState, LswsaclBusiness lswsaclBusiness) {
        LOGGER.debug("addConfigState");
        for (LswaclList lswaclList : lswsaclBusiness.getLswaclList()) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(lswaclList.getBusinessId());
            stateModel.setName(lswaclList.getName());
            if (null != lswaclList.getOperation()) {
                stateModel.setOperation(convertOperation(lswaclList.getOperation()));
            } else if (!CollectionUtil.isCollectionEmpty(lswaclList.getSaclRule())) {
                stateModel.setOperation(convertOperation(lswaclList.getSaclRule().get(0).getOperation()));
            } else {
                stateModel.setOperation(0);
            }

            configState.add(stateModel);
        }
    }

    // Maps a null operation to Merge's value and Remove to 1; every other operation keeps its own
    // integer value.
    private int convertOperation(OperationBase operation) {
        LOGGER.debug("convertOperation");
        if (null == operation) {
            return OperationBase.Merge.getIntValue();
        }
        if (OperationBase.Remove.equals(operation)) {
            return 1;
        }
        return operation.getIntValue();
    }

    // Returns the stored config without entries already marked Remove. Input of any other type,
    // including null, gives null, so callers must handle a null result.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        LOGGER.debug("filterOldConfig");
        if (!(oldConfig instanceof LswsaclBusiness)) {
            return null;
        }
        LswsaclBusiness old = (LswsaclBusiness) oldConfig;
        List<LswaclList> lswaclListAfterFilter = new ArrayList<LswaclList>();
        List<LswaclList> oldLswSaclList = old.getLswaclList();

        return removeAndSetConfig(old, lswaclListAfterFilter, oldLswSaclList);
    }

    // Fills lswaclListAfterFilter in place and builds a copy of old with that list, so every field
    // besides the entry list is kept.
    private DataObject removeAndSetConfig(LswsaclBusiness old, List<LswaclList> lswaclListAfterFilter,
            List<LswaclList> oldLswSaclList) {
        LOGGER.debug("removeAndSetConfig");
        if (!CollectionUtil.isCollectionEmpty(oldLswSaclList)) {
            for (LswaclList lswaclList : oldLswSaclList) {
                // An entry with no operation counts as live, the same as one with a non-Remove
                // operation.
                if (null == lswaclList.getOperation() || !OperationBase.Remove.equals(lswaclList.getOperation())) {
                    lswaclListAfterFilter.add(lswaclList);
                }
            }
        }
        LswsaclBusinessBuilder bd = new LswsaclBusinessBuilder(old);
        bd.setLswaclList(lswaclListAfterFilter);
        return bd.build();
    }

    // Rebuilds what to resend for the items whose push failed. Failed ids are collected without
    // duplicates and looked up in the unfiltered old config, so entries already marked Remove can
    // still be found. The flag is true when no live entry remains after filtering. Ids with no
    // stored entry are skipped, and null is returned when none match. The operation argument is
    // not read.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOGGER.debug("convertToFailedConfig");
        LOGGER.info("[LswSaclHandler]convertToFailedConfig do.");

        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("[LswSaclHandler]convertToFailedConfig failed is null.");
            return null;
        }

        Set<String> lswsaclIds = new HashSet<String>();
        // Failed states with a null id are dropped; the set removes repeated ids.
        failedConfigStates.stream().filter(featureItem -> null != featureItem.getId()).forEach(featureItem -> {
            lswsaclIds.add(featureItem.getId());
        });
        LOGGER.debug("[LswSaclHandler]convertToFailedConfig failed id is:{}.", lswsaclIds);

        LswsaclBusiness oldLswSacl = null;
        if (oldConfig instanceof LswsaclBusiness) {
            oldLswSacl = (LswsaclBusiness) oldConfig;
        }
        LOGGER.debug("[LswSaclHandler]convertToFailedConfig old config");
        // A config that is not the business type leaves this map empty, so the method ends by
        // returning null.
        Map<String, LswaclList> oldLswSaclMap = convertToSaclMap(oldLswSacl);

        // The filtered view lists only live entries; it decides the flag and the ACL numbers still
        // in use.
        LswsaclBusiness freshConfig = (LswsaclBusiness) filterOldConfig(oldConfig);

        boolean flag = null == freshConfig || CollectionUtil.isCollectionEmpty(freshConfig.getLswaclList());

        LOGGER.info("[LswSaclHandler]delete flag:{}.", flag);
        Set<String> aclNumberList = new HashSet<String>();
        if (!flag) {
            for (LswaclList aclLswaclList : freshConfig.getLswaclList()) {
                aclNumberList.add(aclLswaclList.getAclNumber());
            }
        }

        List<LswaclList> newLswaclList = new ArrayList<LswaclList>();
        for (String id : lswsaclIds) {
            genSaclList(oldLswSaclMap, flag, aclNumberList, newLswaclList, id);
        }
        if (CollectionUtil.isCollectionEmpty(newLswaclList)) {
            LOGGER.info("[LswSaclHandler]convertToFailedConfig old ,failed has no same.");
            return null;
        }
        // 根据Failed的userId，找到old中对应的数据，组装成失败下去的数据
        LswsaclBusinessBuilder builder = new LswsaclBusinessBuilder();
        builder.setLswaclList(newLswaclList);
        LOGGER.info("[LswSaclHandler]convertToFailedConfig end.newUserList size :{}", newLswaclList.size());
        return builder.build();
    }

    // Re-creates one failed entry. If it was a Remove and nothing is live, it is resent whole with
    // its ACL also marked Remove. If it was a Remove but other entries are live, its rules are
    // marked Remove and the entry operation is cleared, as in a partial delete. In that case the
    // ACL is marked Remove only when no live entry shares its ACL number. Any entry that was not a
    // Remove is resent with its operation cleared.
    private void genSaclList(Map<String, LswaclList> oldLswSaclMap, boolean flag, Set<String> aclNumberList,
            List<LswaclList> newLswaclList, String id) {
        LOGGER.debug("genSaclList");
        if (oldLswSaclMap.containsKey(id)) {
            LswaclListBuilder lswaclListBuilder = new LswaclListBuilder(oldLswSaclMap.get(id));
            // The flag alone is not enough; a non-Remove entry falls through to the last branch
            // even when nothing is live.
            if (flag && OperationBase.Remove.equals(oldLswSaclMap.get(id).getOperation())) {
                lswaclListBuilder.setAclOperation(OperationBase.Remove);
                newLswaclList.add(lswaclListBuilder.build());
            } else if (OperationBase.Remove.equals(oldLswSaclMap.get(id).getOperation())) {
                LswaclList tempLswSacl = oldLswSaclMap.get(id);
                if (!aclNumberList.contains(tempLswSacl.getAclNumber())) {
                    lswaclListBuilder.setAclOperation(OperationBase.Remove);
                }
                List<SaclRule> saclRuleList = new ArrayList<SaclRule>();
                for (SaclRule tempSaclRule : tempLswSacl.getSaclRule()) {
                    SaclRuleBuilder saclRuleBuilder = new SaclRuleBuilder(tempSaclRule);
                    saclRuleBuilder.setOperation(OperationBase.Remove);
                    saclRuleList.add(saclRuleBuilder.build());
                }
                lswaclListBuilder.setOperation(null);
                lswaclListBuilder.setSaclRule(saclRuleList);
                newLswaclList.add(lswaclListBuilder.build());
            } else {
                lswaclListBuilder.setOperation(null);
                newLswaclList.add(lswaclListBuilder.build());
            }
            LOGGER.info("[LswSaclHandler]reconfig sacl id {}", id);
        }

    }

    // Lists devices for a site with paging. The objectId is the site id and is required, though
    // paging is checked before that. objectType and tenantId are not used. A site with no devices
    // gets an empty paged result built from the raw page strings. Otherwise lookup goes through
    // the shared utility with device type "LSW".
    public Object getDevices(String objectId, EConfigObjectType objectType, MultivaluedMap<String, String> queryMap,
            String tenantId) throws BaseException {
        LOGGER.debug("getDevices");
        LOGGER.info("get lswsacl device start.");
        // 检查查询中分页的合法性
        LswSaclCommonUtil.checkQueryMap(queryMap);
        if (null == objectId) {
            LOGGER.error("get lswsacl device, but siteid is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{ "siteId" });
        }

        List<DeviceStackBean> devicesInSite = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        LswSaclSiteDeviceConfig lswSaclSiteDeviceConfig = new LswSaclSiteDeviceConfig();
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.info("get lswsacl device, but device is null.");
            String pageIndexStr = queryMap.getFirst(PAGE_INDEX);
            String pageSizeStr = queryMap.getFirst(PAGE_SIZE);
            return LswSaclCommonUtil.convertNullConfigs(pageIndexStr, pageSizeStr, lswSaclSiteDeviceConfig);
        }
        return LswSaclCommonUtil.getLswSaclByDeviceIds(devicesInSite, "LSW", queryMap, lswSaclSiteDeviceConfig);
    }

    // Pages the rules of one device. Only the first configuration template is used, with its
    // Remove-marked entries filtered out. Each rule of each live entry becomes one row tagged with
    // its entry's ACL number. Any empty step returns an empty paged result.
    public Object getSacls(String objectId, EConfigObjectType objectType, MultivaluedMap<String, String> queryMap,
            String tenantId) throws BaseException {
        LOGGER.debug("getSacls");

        // 检查查询中分页的合法性
        LswSaclCommonUtil.checkQueryMap(queryMap);
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so these two
        // parses depend on the paging check above having accepted both values.
        int pageIndex = Integer.parseInt(queryMap.getFirst(PAGE_INDEX));
        int pageSize = Integer.parseInt(queryMap.getFirst(PAGE_SIZE));
        // 拿到当前objectid(deviceid)中的配置模板
        List<ConfigTemplate> configTemplateList = LswSaclCommonUtil.getLswSaclByDeviceId(objectId);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("getSacls configTemplateList is null");
            return LswSaclCommonUtil.convertNullPolicyConfigs(pageIndex, pageSize);
        }

        // Filtering returns null when the template content is not the business type, and the null
        // check that follows covers that case.
        LswsaclBusiness oldLswsaclBusiness =
                (LswsaclBusiness) filterOldConfig(configTemplateList.get(0).getConfigContent());

        if (null == oldLswsaclBusiness || CollectionUtil.isCollectionEmpty(oldLswsaclBusiness.getLswaclList())) {
            LOGGER.info("getSacls oldLswsaclBusiness is null");
            return LswSaclCommonUtil.convertNullPolicyConfigs(pageIndex, pageSize);
        }

        List<LswSaclPolicyConfig> saclPolicyList = new ArrayList<LswSaclPolicyConfig>();
        for (LswaclList oldLswaclList : oldLswsaclBusiness.getLswaclList()) {
            genSaclPolicyList(saclPolicyList, oldLswaclList);
        }

        if (CollectionUtil.isCollectionEmpty(saclPolicyList)) {
            LOGGER.info("getSacls is null");
            return LswSaclCommonUtil.convertNullPolicyConfigs(pageIndex, pageSize);
        }
        LOGGER.debug("getSacls policyList size is {}", saclPolicyList.size());

        LswSaclConfig lswSaclConfig = new LswSaclConfig();
        genSaclResult(pageIndex, pageSize, saclPolicyList, lswSaclConfig);

        return lswSaclConfig;
    }

    // Cuts the requested page from the full list. totalPage is the ceiling of records over
    // pageSize; for example, 23 records with size 10 give 3 pages, and page 3 covers indexes 20 to
    // 23. A page past the end gives an empty list. An index below 1 falls back to the first page,
    // but the requested index is still echoed back. pageSize must be non-zero, or the modulo
    // throws ArithmeticException.
    private void genSaclResult(int pageIndex, int pageSize, List<LswSaclPolicyConfig> saclPolicyList,
            LswSaclConfig lswSaclConfig) {
        LOGGER.debug("genSaclResult");
        int totalRecords = saclPolicyList.size();
        int totalPage = (0 == totalRecords % pageSize) ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        List<LswSaclPolicyConfig> curPageConfigs = new ArrayList<LswSaclPolicyConfig>();
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
            // subList returns a view backed by saclPolicyList, not a separate copy.
            curPageConfigs = saclPolicyList.subList(firstIndex, lastIndex);
        } else if (pageIndex > totalPage) {
            LOGGER.info("convertPageInfo lswSaclConfig is null, return");
        } else {
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
            curPageConfigs = saclPolicyList.subList(firstIndex, lastIndex);
        }

        lswSaclConfig.setPageIndex(pageIndex);
        lswSaclConfig.setPageSize(pageSize);
        lswSaclConfig.setTotalRecords(totalRecords);
        lswSaclConfig.setTotalPage(totalPage);
        lswSaclConfig.setSacls(curPageConfigs);
    }

    // Flattens one entry into one row per rule; the ACL number comes from the parent entry, and
    // the other fields come from the rule.
    private void genSaclPolicyList(List<LswSaclPolicyConfig> saclPolicyList, LswaclList oldLswaclList) {
        LOGGER.debug("genSaclPolicyList");
        LOGGER.info("start to genSaclPolicyList");
        for (SaclRule oldSaclRule : oldLswaclList.getSaclRule()) {
            LswSaclPolicyConfig lswSaclPolicyConfig = new LswSaclPolicyConfig();
            lswSaclPolicyConfig.setAclNumber(oldLswaclList.getAclNumber());
            lswSaclPolicyConfig.setAction(oldSaclRule.getAction());
            lswSaclPolicyConfig.setRuleId(oldSaclRule.getRuleId());
            lswSaclPolicyConfig.setSrcIp(oldSaclRule.getSrcIp());
            lswSaclPolicyConfig.setSrcPortRange(oldSaclRule.getSrcPortRange());
            lswSaclPolicyConfig.setDstIp(oldSaclRule.getDstIp());
            lswSaclPolicyConfig.setDstPortRange(oldSaclRule.getDstPortRange());
            genProtocol(lswSaclPolicyConfig, oldSaclRule.getIpProtocol());
            saclPolicyList.add(lswSaclPolicyConfig);
        }
    }

    // A null or zero protocol is shown as "IP", and the known numbers are shown by name. Any other
    // value is shown as its number, so 132 becomes "132".
    private void genProtocol(LswSaclPolicyConfig lswSaclPolicyConfig, Integer protocol) {
        LOGGER.debug("genProtocol");
        if (null == protocol || 0 == protocol) {
            lswSaclPolicyConfig.setProtocol("IP");
        } else {
            switch (protocol) {
                case ICMP:
                    lswSaclPolicyConfig.setProtocol("ICMP");
                    break;
                case TCP:
                    lswSaclPolicyConfig.setProtocol("TCP");
                    break;
                case UDP:
                    lswSaclPolicyConfig.setProtocol("UDP");
                    break;
                case GRE:
                    lswSaclPolicyConfig.setProtocol("GRE");
                    break;
                case IGMP:
                    lswSaclPolicyConfig.setProtocol("IGMP");
                    break;
                case IPINIP:
                    lswSaclPolicyConfig.setProtocol("IPINIP");
                    break;
                case OSPF:
                    lswSaclPolicyConfig.setProtocol("OSPF");
                    break;
                default:
                    lswSaclPolicyConfig.setProtocol(String.valueOf(protocol));
                    break;
            }
        }

    }
}
