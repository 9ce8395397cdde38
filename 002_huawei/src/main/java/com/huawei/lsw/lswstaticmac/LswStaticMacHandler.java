/*
 * Manages static MAC entries for devices and device groups: it validates requests, turns create,
 * edit and delete requests into change configs, folds those changes into the stored config, and
 * builds page views and per-entry state items. In each entry list, every entry carries its own
 * operation (Merge, Replace or Remove). Validators, filters and deduplication treat entries marked
 * Remove as no longer present. convertToChangeConfig sends a request without an id to the create
 * path and one with an id to the edit path; convertToSaveDbConfig reads the entry order those
 * paths produce. Device id and tenant id come from getConfigObject(), and config removes duplicate
 * MAC+VLAN entries before passing the change to the base class.
 */
package com.huawei.lsw.lswstaticmac;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstaticmac.model.LswStaticMacConfig;
import com.huawei.lsw.lswstaticmac.model.PageLswStaticMacConfig;
import com.huawei.lsw.lswstaticmac.model.StaticMacConfig;
import com.huawei.lsw.lswstaticmac.util.LswStaticMacViewUtil;
import com.huawei.lsw.lswstaticmac.validator.LswStaticMacValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMacBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态MAC配置
 */
@BusinessConfig(name = "lswstaticmac", businessIdentify
        = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118"
        + ".LswstaticmacBusiness", neTypes = {BusinessConfig.NeTypeEnum.LSW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswStaticMacHandler extends AbstractConfigHandler<LswStaticMacConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticMacHandler.class);
    // Key passed to EPolicyIdentify.getPolicyIdentifyValue in convertToFailedConfig to find the
    // stored device config; it matches the name in the BusinessConfig annotation.
    private static final String POLICYIDENTIFIER_MAC = "lswstaticmac";

    @Override
    public Class<?> getUiConfigClass() {
        return LswStaticMacConfig.class;
    }

    /**
     * 校验器
     *
     * @param body JOSN请求体
     * @param oldConfig 配置数据
     * @throws BaseException 异常
     */
    @Override
    public void validator(LswStaticMacConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswStaticMacHandler]validator do.");
        // Collects the names into a set so the validator gets each name once; a null or empty name
        // list leaves the set empty rather than failing here.
        Set<String> interfaceNameSet = new HashSet<>();
        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        LswStaticMacViewUtil lswStaticMacViewUtil = new LswStaticMacViewUtil();
        // Interface names are looked up per device and tenant, the same way convertToView does, so
        // validation and the page use the same name list.
        List<String> interfaceNameList = lswStaticMacViewUtil.getInterfaceNameList(deviceId, tenantId);
        LOGGER.info("[LswStaticMacHandler]validator interfaceNames:{}", interfaceNameList);
        if (!CollectionUtil.isCollectionEmpty(interfaceNameList)) {
            for (String interfaceName : interfaceNameList) {
                interfaceNameSet.add(interfaceName);
            }
        }
        // All field checks run in the singleton validator, which gets the request, the name set,
        // the device id and the stored config.
        LswStaticMacValidator.getInstance().validateLswStaticMacValidator(body, interfaceNameSet, deviceId, oldConfig);
    }

    /**
     * 删除校验
     * @param ids id集合
     * @param staticMacs 静态mac对象集合
     * @throws ValidatorException 异常
     */
    private void validateDeleteConfigIds(List<String> ids, List<StaticMac> staticMacs) throws ValidatorException {
        //获取目前设备上的id集合
        List<String> oldIds = staticMacs.stream()
                .filter(staticMac -> !OperationBase.Remove.equals(staticMac.getOperation()))
                .map(StaticMac::getId).collect(Collectors.toList());
        // Only ids of entries not already marked Remove count as present, so deleting an
        // already-removed id fails. For example, ids [a, c] against live ids [a, b] throw with the
        // "id" parameter, while an empty ids list passes.
        if (!oldIds.containsAll(ids)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[]{"id"});
        }
    }

    /**
     * 差量页面删除最终转换
     *
     * @param template 配置模版数据
     * @param ids 配置id
     * @param oldConfig 配置数据
     * @return 差量页面删除最终转换
     * @throws BaseException 异常
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
                                           DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswStaticMacHandler]deleteToChangeConfig do.");
        // A null id list, or a stored config of another type including null, is reported as
        // missing data before anything is built.
        if (null == ids || !(oldConfig instanceof LswstaticmacBusiness)) {
            LOGGER.error("[LswStaticMacHandler]data not exist, ids:{}, oldConfig:{}", ids, oldConfig);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }
        LswstaticmacBusiness business = (LswstaticmacBusiness) oldConfig;
        List<StaticMac> staticMacs = business.getStaticMac();
        // Validation runs before filtering, so one unknown or already-removed id rejects the whole
        // request instead of silently skipping it.
        validateDeleteConfigIds(ids, staticMacs);
        //获取删除的id对应的静态Mac对象
        staticMacs = staticMacs.stream()
                .filter(staticMac -> ids.contains(staticMac.getId()))
                .filter(staticMac -> !OperationBase.Remove.equals(staticMac.getOperation()))
                .collect(Collectors.toList());
        List<StaticMac> changeList = new ArrayList<>();
        for (StaticMac mac : staticMacs) {
            // Copying the stored entry keeps its id key and its MAC, VLAN and interface values;
            // only the operation is changed.
            StaticMacBuilder staticMacBuilder = new StaticMacBuilder(mac);
            staticMacBuilder.setOperation(OperationBase.Remove);
            changeList.add(staticMacBuilder.build());
        }
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        // The change config carries only the entries being removed. For example, stored [a Merge,
        // b Merge] with ids [a] gives [a Remove] under a business-level Merge, so b is left
        // untouched on the device.
        builder.setStaticMac(changeList);
        builder.setOperation(OperationBase.Merge);
        LOGGER.info("[LswStaticMacHandler]deleteToChangeConfig end.");
        return builder.build();
    }

    /**
     * 全量页面删除最终转换
     *
     * @param template 配置模版数据
     * @param ids 配置id
     * @param oldConfig 配置数据
     * @param changeConfig 差量配置下一步操作
     * @param configData 配置data
     * @return 全量页面删除最终转换
     * @throws BaseException 异常
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        //oldConfig不为LswStaticMac对象或无静态MAC时返回null
        if (!(oldConfig instanceof LswstaticmacBusiness) ||
                CollectionUtil.isCollectionEmpty(((LswstaticmacBusiness) oldConfig).getStaticMac())) {
            // With no stored entries there is nothing to mark, so no total config is produced and
            // configData gets no delete result.
            LOGGER.info("old config is null, return null!");
            return null;
        }
        // Starting from the stored business keeps every entry and business field, so the total
        // config is the full list with the chosen entries switched to Remove.
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder((LswstaticmacBusiness) oldConfig);
        List<StaticMac> staticMacs = builder.getStaticMac();
        List<StaticMac> staticMacList = new ArrayList<>();
        //基于原始staticMac构造builder，保留key id
        for (StaticMac mac : staticMacs) {
            StaticMacBuilder staticMacBuilder = new StaticMacBuilder(mac);
            //获取需要删除的id，并将operation修改为remove
            if (ids.contains(mac.getId()) && !OperationBase.Remove.equals(mac.getOperation())) {
                staticMacBuilder.setOperation(OperationBase.Remove);
            }
            staticMacList.add(staticMacBuilder.build());
        }
        builder.setStaticMac(staticMacList);
        //设置已经删除的id,返回给前端
        configData.setDeleteResult(getDeleteResult(ids));
        return builder.build();
    }

    /**
     * 获取删除的状态下发结果
     * @param ids id集合
     * @return 状态下发成功
     */
    private DeleteResult getDeleteResult(List<String> ids) {
        // Builds one result per id, setting only its id and keeping the input order; a repeated id
        // gives a repeated result.
        DeleteResult deleteResult = new DeleteResult();
        List<ConfigCommonResult> successList = new ArrayList<>();
        for (String id : ids) {
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setId(id);
            successList.add(configCommonResult);
        }
        deleteResult.setSuccessList(successList);
        return deleteResult;
    }

    /**
     * 差量页面下发转换
     *
     * @param body LswStaticMacConfig
     * @param oldConfig DataObject
     * @return 差量页面下发转换
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToChangeConfig(LswStaticMacConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswStaticMacHandler]convertToChangeConfig do.");
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        // Only the first request entry is handled. A null id means a new entry, and any id means
        // an edit of an existing one.
        StaticMacConfig staticMacConfig = body.getStaticMacList().get(0);
        if (null == staticMacConfig.getId()) {
            createStaticMacBuilder(staticMacConfig, builder, oldConfig);
        } else {
            updateStaticMacBuilder(staticMacConfig, builder, oldConfig);
        }
        LOGGER.info("[LswStaticMacHandler]convertToChangeConfig end.");
        return builder.build();
    }

    /**
     * 创建构造
     *
     * @param staticMacConfig staticMacConfig
     * @param builder LswstaticmacBusinessBuilder
     * @param configObject DataObject
     * @throws ValidatorException  异常
     */
    private void createStaticMacBuilder(StaticMacConfig staticMacConfig, LswstaticmacBusinessBuilder builder,
                                        DataObject configObject) throws ValidatorException {
        // The duplicate check runs before an id is assigned. Because the request id is still null,
        // the different-id test always holds, so any live entry with the same MAC and VLAN rejects
        // the create.
        validatorHasSameStaticMac(staticMacConfig, configObject);
        StaticMacBuilder staticmacBuilder = new StaticMacBuilder();
        String uuid = UUIDUtil.generateUuid();
        // The generated UUID is also written back into the request object, so the caller's config
        // holds the same id as the device entry.
        staticMacConfig.setId(uuid);
        staticmacBuilder.setId(uuid);
        staticmacBuilder.setMacAddress(staticMacConfig.getMacAddress());
        staticmacBuilder.setVlanId(staticMacConfig.getVlanId());
        staticmacBuilder.setInterfaceName(staticMacConfig.getInterfaceName());
        staticmacBuilder.setOperation(OperationBase.Merge);
        // The change holds just the new entry, marked Merge, under a business-level Merge so
        // existing entries stay.
        builder.setStaticMac(Arrays.asList(staticmacBuilder.build()));
        builder.setOperation(OperationBase.Merge);
    }

    // Rejects a MAC+VLAN pair already used by a live entry with another id; with no stored config
    // or no entries, it returns without checking.
    private void validatorHasSameStaticMac(StaticMacConfig staticMacConfig, DataObject configObject) throws ValidatorException {
        if (!(configObject instanceof LswstaticmacBusiness) ||
                CollectionUtil.isCollectionEmpty(((LswstaticmacBusiness) configObject).getStaticMac())) {
            return;
        }
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder((LswstaticmacBusiness) configObject);
        List<StaticMac> staticMacs = builder.getStaticMac();
        for (StaticMac mac : staticMacs) {
            // Removed entries are skipped, so a MAC+VLAN pair can be used again once its entry is
            // deleted.
            if (OperationBase.Remove.equals(mac.getOperation())) {
                continue;
            }
            // The key is MAC plus VLAN, and the interface is not part of it. The same id is
            // allowed, so an edit that keeps its own pair does not conflict with itself.
            if (mac.getMacAddress().equals(staticMacConfig.getMacAddress()) &&
                    mac.getVlanId().equals(staticMacConfig.getVlanId())&&
                        !mac.getId().equals(staticMacConfig.getId())) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                            new String[]{"MAC address\uff0cVLAN ID"});
            }
        }
    }

    /**
     * 编辑构造
     *
     * @param staticMacConfig staticMacConfig
     * @param builder LswstaticmacBusinessBuilder
     * @param configObject DataObject
     * @throws ValidatorException 异常
     */
    private void updateStaticMacBuilder(StaticMacConfig staticMacConfig, LswstaticmacBusinessBuilder builder,
                                        DataObject configObject) throws ValidatorException {
        // After this call the stored config is an LswstaticmacBusiness with entries, and the id
        // belongs to a live entry; the cast below relies on that.
        validatorUpdateStaticMac(staticMacConfig, configObject);
        //新的静态Mac地址
        StaticMacBuilder newStaticMacBuilder = new StaticMacBuilder();
        newStaticMacBuilder.setId(staticMacConfig.getId());
        newStaticMacBuilder.setMacAddress(staticMacConfig.getMacAddress());
        newStaticMacBuilder.setVlanId(staticMacConfig.getVlanId());
        newStaticMacBuilder.setInterfaceName(staticMacConfig.getInterfaceName());
        // The edited entry goes first and is marked Replace; convertToSaveDbConfig reads the first
        // element as the new value and the second as the old one.
        newStaticMacBuilder.setOperation(OperationBase.Replace);
        List<StaticMac> staticMacList = new ArrayList<>();
        staticMacList.add(newStaticMacBuilder.build());
        LswstaticmacBusinessBuilder tempBuilder = new LswstaticmacBusinessBuilder((LswstaticmacBusiness) configObject);
        List<StaticMac> staticMacs = tempBuilder.getStaticMac();
        //下发删除旧的Mac地址
        for (StaticMac mac : staticMacs) {
            // Only stored entries whose id matches the edited id are considered.
            if (!mac.getId().equals(staticMacConfig.getId())) {
                continue;
            }
            // If MAC and VLAN are unchanged, only the interface differs and the Replace alone is
            // enough, so no Remove is added.
            if (mac.getVlanId().equals(staticMacConfig.getVlanId()) &&
                    mac.getMacAddress().equals(staticMacConfig.getMacAddress())) {
                break;
            }
            // Otherwise the old values are sent again as Remove after the new entry. For example,
            // id X moving from m1/VLAN 10 to m2/VLAN 10 gives [X m2 Replace, X m1 Remove].
            StaticMacBuilder oldStaticMacBuilder = new StaticMacBuilder();
            oldStaticMacBuilder.setId(mac.getId());
            oldStaticMacBuilder.setMacAddress(mac.getMacAddress());
            oldStaticMacBuilder.setVlanId(mac.getVlanId());
            oldStaticMacBuilder.setInterfaceName(mac.getInterfaceName());
            oldStaticMacBuilder.setOperation(OperationBase.Remove);
            staticMacList.add(oldStaticMacBuilder.build());
        }
        builder.setStaticMac(staticMacList);
        builder.setOperation(OperationBase.Merge);
    }

    // Edits need an existing config: a stored config of another type or with no entries raises the
    // not-exist error with the "ID" parameter.
    private void validatorUpdateStaticMac(StaticMacConfig staticMacConfig, DataObject configObject) throws ValidatorException {
        if (configObject instanceof LswstaticmacBusiness &&
                !CollectionUtil.isCollectionEmpty(((LswstaticmacBusiness) configObject).getStaticMac())) {
            validatorHasSameStaticMac(staticMacConfig, configObject);
            // The format check uses a trimmed, lower-cased copy of the id against the UUID pattern
            // without delimiters, while the lookup below compares the id as given.
            String tempId = StringUtil.toLowerCase(staticMacConfig.getId().trim());
            Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(tempId);
            if (!matcher.matches()) {
                LOGGER.error("[LswStaticMacHandler]updateStaticMacBuilder end.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"ID"});
            }
            LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder((LswstaticmacBusiness) configObject);
            List<StaticMac> staticMacs = builder.getStaticMac();
            // Only entries not marked Remove count, so editing an entry already being deleted is
            // rejected as missing.
            List<String> ids = staticMacs.stream().filter(staticMac -> !OperationBase.Remove.equals(staticMac.getOperation()))
                    .map(StaticMac::getId).collect(Collectors.toList());
            if (!ids.contains(staticMacConfig.getId())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"ID"});
            }
        } else {
            LOGGER.error("old config is null, return null!");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"ID"});
        }
    }

    /**
     * 存入数据库数据
     *
     * @param changeConfig DataObject
     * @param oldConfig DataObject
     * @return 存入数据库数据
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A change of another type leaves the stored config as it is.
        if (!(changeConfig instanceof LswstaticmacBusiness)) {
            return oldConfig;
        }
        List<StaticMac> staticMacs = new ArrayList<>();
        if (oldConfig instanceof LswstaticmacBusiness) {
            LswstaticmacBusiness oldBusiness = (LswstaticmacBusiness) oldConfig;
            // A null stored list is treated as empty, so the Merge branch adds nothing from it.
            staticMacs = Optional.ofNullable(oldBusiness.getStaticMac()).orElseGet(ArrayList::new);
        }
        LswstaticmacBusiness newBusiness = (LswstaticmacBusiness) changeConfig;
        // The first change entry decides the merge rule; its operation selects the branch below.
        StaticMac newStaticMac = newBusiness.getStaticMac().get(0);
        List<StaticMac> staticMacList = new ArrayList<>();
        // For Replace, stored entries with the same id are dropped, then the optional second entry
        // (the Remove of the old values) is added, then the new one. For example, stored [X m1, Y
        // m3] with change [X m2 Replace, X m1 Remove] gives [Y m3, X m1 Remove, X m2 Replace].
        if (OperationBase.Replace.equals(newStaticMac.getOperation())) {
            staticMacList = staticMacs.stream()
                    .filter(staticMac -> !staticMac.getId().equals(newStaticMac.getId()))
                    .collect(Collectors.toList());
            if (1 != newBusiness.getStaticMac().size()) {
                StaticMac removeStaticMac = newBusiness.getStaticMac().get(1);
                staticMacList.add(removeStaticMac);
            }
        } else if (OperationBase.Merge.equals(newStaticMac.getOperation())) {
            staticMacList.addAll(staticMacs);
        }
        staticMacList.add(newStaticMac);
        // A fresh builder is used, so only the entry list is stored; the business-level operation
        // and interface names of both inputs are not carried over.
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        builder.setStaticMac(staticMacList);
        return builder.build();
    }

    /**
     * 转化为视图数据
     *
     * @param config DataObject
     * @param queryMap queryMap
     * @return 转化为视图数据
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[LswStaticMacHandler]convertToView do.");
        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        LswStaticMacViewUtil lswStaticMacViewUtil = new LswStaticMacViewUtil();
        // Interface names are fetched on every call, so even an empty page lists the interfaces
        // the user can choose from.
        List<String> interfaceNameList = lswStaticMacViewUtil.getInterfaceNameList(deviceId, tenantId);
        //无配置时返回仅包含接口名列表的页面对象
        if (!(config instanceof LswstaticmacBusiness)) {
            LOGGER.info("[LswStaticMacHandler]convertToView is null");
            PageLswStaticMacConfig pageLswStaticMacConfig = new PageLswStaticMacConfig();
            pageLswStaticMacConfig.setInterfaceNameList(interfaceNameList);
            return pageLswStaticMacConfig;
        }
        LswstaticmacBusiness business = (LswstaticmacBusiness) config;
        if (CollectionUtil.isCollectionEmpty(business.getStaticMac())) {
            LOGGER.info("[LswStaticMacHandler]convertToView is null");
            PageLswStaticMacConfig pageLswStaticMacConfig = new PageLswStaticMacConfig();
            pageLswStaticMacConfig.setInterfaceNameList(interfaceNameList);
            return pageLswStaticMacConfig;
        }
        // Stored entries go to the page as they are, including those marked Remove, together with
        // the interface names; convertToPageInfo receives the query map for the page.
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        List<StaticMac> staticMacList = business.getStaticMac();
        builder.setStaticMac(staticMacList);
        builder.setInterfaceNames(interfaceNameList);
        LswStaticMacConfig lswStaticMacConfig = new LswStaticMacConfig(builder.build());
        LOGGER.info("[LswStaticMacHandler]convertToView is end.");
        return lswStaticMacViewUtil.convertToPageInfo(lswStaticMacConfig, queryMap);
    }

    /**
     * 获取配置到设备数据
     *
     * @param changeConfig DataObject
     * @return 差量获取配置到设备数据
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // An empty list, not null, is returned when the change is of another type or has no
        // entries.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (!(changeConfig instanceof LswstaticmacBusiness)) {
            LOGGER.info("[LswStaticMacHandler]getConfigItemList is null");
            return configState;
        }
        LswstaticmacBusiness lswstaticmacBusiness = (LswstaticmacBusiness) changeConfig;
        List<StaticMac> staticMacs = lswstaticmacBusiness.getStaticMac();
        if (CollectionUtil.isCollectionEmpty(staticMacs)) {
            LOGGER.info("[LswStaticMacHandler]getConfigItemList is null");
            return configState;
        }
        for (StaticMac mac : staticMacs) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            // Each entry becomes one state item named by its interface, with its id and its
            // operation as a number.
            stateModel.setOperation(convertOperation(mac.getOperation()));
            stateModel.setName(mac.getInterfaceName());
            stateModel.setId(mac.getId());
            configState.add(stateModel);
        }
        return configState;
    }

    // Null and Remove both map to 1, the code that convertToFailedConfig pairs with "delete";
    // other operations use their own int value.
    private int convertOperation(OperationBase operation) {
        int operationState = 1;
        if (operation == null || OperationBase.Remove.equals(operation)) {
            return operationState;
        }
        return operation.getIntValue();
    }

    /**
     * 过滤下发到setup的数据
     *
     * @param oldConfig oldConfig
     * @return 差量过滤下发到setup的数据
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // A stored config of another type gives null instead of the input.
        if (!(oldConfig instanceof LswstaticmacBusiness)) {
            LOGGER.warn("[LswStaticMacHandler]filterOldConfig return old lswStaticMac");
            return null;
        }
        LswstaticmacBusiness old = (LswstaticmacBusiness) oldConfig;
        List<StaticMac> staticMacAfterFilter = new ArrayList<>();
        List<StaticMac> oldStaticMac = old.getStaticMac();
        if (!CollectionUtil.isCollectionEmpty(oldStaticMac)) {
            for (StaticMac staticmac : oldStaticMac) {
                // Entries marked Remove are dropped; building from the old business keeps its
                // other fields unchanged.
                if (!OperationBase.Remove.equals(staticmac.getOperation())) {
                    staticMacAfterFilter.add(staticmac);
                }
            }
        }
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder(old);
        builder.setStaticMac(staticMacAfterFilter);
        return builder.build();
    }

    /**
     * 查询状态不一致时获取相关的配置
     *
     * @param oldConfig 现网配置信息
     * @param failedConfigStates 不同步的状态
     * @param operation 操作类型
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("[LswStaticMacHandler] Convert to failed config.");
        // Without failed states or an operation name there is nothing to resend, so null is
        // returned.
        if (CollectionUtils.isEmpty(failedConfigStates) || StringUtil.isStringEmpty(operation)) {
            return null;
        }
        boolean dosomething = false;
        // A match is flagged when any failed item's code fits the requested operation: 0 with
        // "create", 2 with "update", 1 with "delete". For example, failed codes [2] with "delete"
        // match nothing, and null is returned.
        for (FeatureItemStateContent content : failedConfigStates) {
            if (0 == content.getOperation()
                    && StringUtil.equal("create", operation)) {
                   dosomething = true;
            } else if (2 == content.getOperation()
                    && StringUtil.equal("update", operation)) {
                    dosomething = true;
            } else if (1 == content.getOperation()
                    && StringUtil.equal("delete", operation)) {
                    dosomething = true;
            }
        }
        if (!dosomething) {
            return null;
        }
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_MAC);
        // The current device-level config is read again by device id, policy key and tenant, and a
        // rebuilt copy of it is returned; a config of another type gives null.
        ConfigTemplate configTemplate = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
                policyIdentify, getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        LswstaticmacBusiness business = null;
        if (deviceConfig instanceof LswstaticmacBusiness) {
            business = (LswstaticmacBusiness) deviceConfig;
            LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder(business);
            return builder.build();
        }
        return null;
    }

    /**
     * 重写config方法，按MAC+VLAN去重后下发
     * @param messageIdMap 任务ID:构造对象
     * @param policyIdentifyStr 相关配置项
     * @param changeConfig 要配置的内容
     * @param adapterParams 适配器参数
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentifyStr, DataObject changeConfig,
            String adapterParams) throws BaseException {
        LOGGER.info("[LswStaticMacHandler-config]changeConfig={}", changeConfig);
        LswstaticmacBusinessBuilder builder = new LswstaticmacBusinessBuilder();
        // For a change of another type, an empty business is passed on to the base class.
        if (changeConfig instanceof LswstaticmacBusiness) {
            builder.setOperation(((LswstaticmacBusiness) changeConfig).getOperation());
            builder.setInterfaceNames(((LswstaticmacBusiness) changeConfig).getInterfaceNames());
            // 去重配置，只取MAC+Vlan为key的最后一条数据，作为下发数据
            filterAndSetStaticMac(((LswstaticmacBusiness) changeConfig).getStaticMac(), builder);
        }
        super.config(messageIdMap, policyIdentifyStr, builder.build(), adapterParams);
    }

    private void filterAndSetStaticMac(List<StaticMac> oldStaticMacList, LswstaticmacBusinessBuilder builder) {
        List<StaticMac> newStaticMacList = new ArrayList<>();
        // A null or empty list becomes an empty entry list on the builder.
        if (CollectionUtil.isCollectionEmpty(oldStaticMacList)) {
            builder.setStaticMac(newStaticMacList);
            return;
        }
        Set<String> identifySet = new HashSet<>();
        // Walking from the last entry to the first keeps the last entry for each MAC+VLAN key, and
        // the result is in reverse order. For example, [a m1/10 Remove, b m1/10 Merge] keeps only
        // b, while [X m2/10 Replace, X m1/10 Remove] keeps both as [X m1 Remove, X m2 Replace].
        for (int i = oldStaticMacList.size() - 1; i >= 0; i--) {
            StaticMac staticMac = oldStaticMacList.get(i);
            // The key is the MAC and the VLAN joined as text, with no separator between them.
            String identify = staticMac.getMacAddress() + staticMac.getVlanId();
            if (identifySet.add(identify)) {
                newStaticMacList.add(staticMac);
            }
        }
        LOGGER.info("[LswStaticMacHandler-filterAndSetStaticMac]newStaticMacList={}", newStaticMacList);
        builder.setStaticMac(newStaticMacList);
    }
}
