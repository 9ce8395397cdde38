/*
 * Handles NQA test entries for one device object within the config framework. For create and
 * modify, it validates the UI body, looks up the device's uplink port that matches the source
 * interface to get a next hop, a DHCP flag or a logical interface, and builds an ArnqaBusiness
 * change config. Saving merges the new entry into the stored list by id. Deletion runs in two
 * steps: first it builds a change config of entries marked Remove, then it builds the full config
 * and a success/fail report. Reads turn stored entries into paged, name-sorted ArNqaConfig objects
 * and can mark entries as "testing" and pass them to NqaGetResultWorkTask. Every method takes the
 * device id, tenant and operation from getConfigObject() in the base handler.
 */
package com.huawei.ar.arnqa;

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
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.DeviceVersionCheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.ArnqaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由器业务——NQA
 *
 */
@BusinessConfig(name = "arnqa",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AR},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
public class ArNqaHandler extends AbstractConfigHandler<ArNqaConfig> implements ArNqaConstants {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArNqaHandler.class);

    // Gives the framework ArNqaConfig as the class to bind the UI request body to.
    public Class<?> getUiConfigClass() {
        return ArNqaConfig.class;
    }

    @Override
    public void validator(ArNqaConfig body, DataObject oldConfig) throws BaseException {
        // The uplink version check needs the device id, so it only runs when a config object is
        // bound.
        if (null != getConfigObject()) {
            DeviceVersionCheckUtil.checkDeviceVersionForUplink(getConfigObject().getObjectId(), null);
        }
        // The body is checked against the stored config, and the rules depend on the current
        // operation string.
        ArNqaValidator.getInstance().validatorArNqaConfig(body, oldConfig, getConfigObject().getOperation());
    }

    @Override
    public DataObject convertToChangeConfig(ArNqaConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("ChangeConfig is {}", body);
        // Queries the device's uplink ports as type "AR". checkUplinkPort throws when the result
        // is null, the list is empty, or no port's ifName equals the source interface, so the loop
        // below always meets at least one matching entry.
        UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(getConfigObject().getObjectId(), "AR");
        checkUplinkPort(uplinkPort, body);
        boolean netHopDhcp = false;
        String nethop = "";
        String pppoeInterface = "";
        // Only entries whose ifName equals the source interface are used, and their access type
        // decides what is taken. STATICIP takes the next hop, which must be non-empty. DHCPCLIENT
        // sets the DHCP flag. PPPOE or VDSL takes the logical interface name, which must be
        // non-empty. Any other type keeps the defaults of false and empty strings. If several
        // entries share the interface name, later ones overwrite earlier values.
        for (UplinkPortInfo uplinkport : uplinkPort.getUplinkPortInfoList()) {
            if (!body.getSourceInterface().equals(uplinkport.getIfName())) {
                continue;
            }
            if (EnumUplinkAccessType.STATICIP.equals(uplinkport.getAccessType())) {
                nethop = uplinkport.getNextHop();
                checkNextHop(nethop);
                continue;
            }
            if (EnumUplinkAccessType.DHCPCLIENT.equals(uplinkport.getAccessType())) {
                netHopDhcp = true;
                continue;
            }
            if (EnumUplinkAccessType.PPPOE.equals(uplinkport.getAccessType())
                || EnumUplinkAccessType.VDSL.equals(uplinkport.getAccessType())) {
                checkLogicIf(uplinkport);
                pppoeInterface = uplinkport.getLogicIfname();
                continue;
            }
        }
        LOGGER.info("netHopDhcp enable is {},nethop is {}", netHopDhcp, nethop);
        // Only the exact operation "create" maps to Merge. Every other value, including null, maps
        // to Replace.
        OperationBase operation = "create".equals(getConfigObject().getOperation()) ? OperationBase.Merge : OperationBase.Replace;
        // The fixed value "admin_nqa", the logical interface (empty unless PPPOE/VDSL), the
        // operation, the DHCP flag and the next hop (empty unless STATICIP) are passed on to build
        // the business object.
        return body.covert2ArnqaBusiness("admin_nqa", pppoeInterface, operation, netHopDhcp, nethop);
    }

    // A static-IP uplink must have a next hop. An empty one raises a ValidatorException whose
    // argument is the localized "nextHop" field name.
    private void checkNextHop(String nethop) throws ValidatorException {
        if (StringUtil.isStringEmpty(nethop)) {
            LOGGER.error("[ArNqaHandler] nextHop is empty.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {MessageUtil.getMessage("config.framework.upstream.nextHop")});
        }
    }

    // A PPPOE or VDSL uplink must have a logical interface name. Otherwise a ValidatorException
    // with the literal argument "PppoeInterface" is raised.
    private void checkLogicIf(UplinkPortInfo uplinkport) throws ValidatorException {
        if (StringUtil.isStringEmpty(uplinkport.getLogicIfname())) {
            LOGGER.error("[ArNqaHandler] PppoeInterface is not exist.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"PppoeInterface"});
        }
    }

    // Rejects a missing or empty uplink list. It also rejects a source interface that no uplink
    // entry's ifName matches, and then the interface name itself is the error argument.
    private void checkUplinkPort(UplinkPort uplinkPort, ArNqaConfig body) throws ValidatorException {
        if (null == uplinkPort || CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            LOGGER.error("No uplink port was found.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"upLinkPort"});
        }
        Set<String> upLinkPorts = uplinkPort.getUplinkPortInfoList()
            .stream()
            .map(val -> val.getIfName())
            .collect(Collectors.toSet());
        if (!upLinkPorts.contains(body.getSourceInterface())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {body.getSourceInterface()});
        }
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A change config of another type leaves the stored config as it is.
        if (!(changeConfig instanceof ArnqaBusiness)) {
            return oldConfig;
        }
        ArnqaBusiness newArnqaBusiness = (ArnqaBusiness)changeConfig;
        ArnqaBusiness oldArnqaBusiness = null;
        if (oldConfig instanceof ArnqaBusiness) {
            oldArnqaBusiness = (ArnqaBusiness)oldConfig;
        }
        ArnqaBusinessBuilder totalConfig = new ArnqaBusinessBuilder();
        List<Arnqa> arnqas = new ArrayList<>();
        // The change config must hold at least one entry, because get(0) throws on an empty list.
        // Only that first entry is stored, and it is placed first.
        arnqas.add(newArnqaBusiness.getArnqa().get(0));
        // 合并老数据和新id一样的数据，新配置是直接覆盖下发
        if (null != oldArnqaBusiness) {
            // Stored entries keep their order, except the one with the new entry's id, which is
            // replaced. For example, stored [A(id1), B(id2)] plus new A'(id1) gives [A', B].
            arnqas.addAll(
                oldArnqaBusiness.getArnqa()
                    .stream()
                    .filter(val -> !newArnqaBusiness.getArnqa().get(0).getId().equals(val.getId()))
                    .collect(Collectors.toList()));
        }
        totalConfig.setArnqa(arnqas);
        return totalConfig.build();
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // An empty list or a config of another type yields no state items.
        if (!(changeConfig instanceof ArnqaBusiness) || CollectionUtil.isCollectionEmpty(((ArnqaBusiness)changeConfig).getArnqa())) {
            return result;
        }
        ArnqaBusiness arnqaBusiness = (ArnqaBusiness)changeConfig;
        for (Arnqa arnqa : arnqaBusiness.getArnqa()) {
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            // An operation int value of 3 is reported as 1, and a null operation as Replace's int
            // value. Every other value is passed through unchanged.
            if (null != arnqa.getOperation() && 3 == arnqa.getOperation().getIntValue()) {
                item.setOperation(1);
            } else {
                item.setOperation(null == arnqa.getOperation() ? OperationBase.Replace.getIntValue() : arnqa.getOperation().getIntValue());
            }
            item.setId(arnqa.getId());
            item.setName(arnqa.getTestName());
            result.add(item);
        }
        return result;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig) throws BaseException {
        // Profile relations bound to this device and tenant mark ids as in use. Their profile ids
        // are collected and compared against NQA entry ids.
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<ProfileRelEntity> profileRelEntitys = profileRel.getProfileRelByObject(getConfigObject().getObjectId(),
            getConfigObject().getObjectType().getValue(), getConfigObject().getTenantId());
        LOGGER.info("ProfileRelEntitys is {}", profileRelEntitys);
        Set<String> usedIds = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(profileRelEntitys)) {
            usedIds = profileRelEntitys.stream().map(val -> val.getProfileId())
                .collect(Collectors.toCollection(HashSet::new));
        }
        // With no stored ArnqaBusiness there is nothing to delete, so null is returned. The
        // relation lookup above has already run by then.
        if (!(oldConfig instanceof ArnqaBusiness)) {
            LOGGER.info("delete oldConfig is null");
            return null;
        }
        ArnqaBusiness arnqaBusiness = (ArnqaBusiness)oldConfig;
        List<Arnqa> arnqaList = new ArrayList<>();
        for (Arnqa arnqas : arnqaBusiness.getArnqa()) {
            // An entry qualifies only when three things hold: its id was requested, no relation
            // uses it, and it is not already marked Remove. Each qualifying entry is copied with
            // the Remove operation.
            if (ids.contains(arnqas.getId()) && !usedIds.contains(arnqas.getId())
                && !OperationBase.Remove.equals(arnqas.getOperation())) {
                ArnqaBuilder arnqaBuilder = new ArnqaBuilder(arnqas);
                arnqaBuilder.setOperation(OperationBase.Remove);
                arnqaList.add(arnqaBuilder.build());
            }
        }
        // Returns null instead of an empty business object when no entry qualifies.
        if (CollectionUtil.isCollectionEmpty(arnqaList)) {
            LOGGER.info("delete oldConfig is null");
            return null;
        }
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder();
        arnqaBusinessBuilder.setArnqa(arnqaList);
        return arnqaBusinessBuilder.build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // The ids actually marked for removal come from the change config that
        // deleteToChangeConfig produced. A change config that is null or of another type means
        // nothing was removed.
        Set<String> removedIds = !(changeConfig instanceof ArnqaBusiness) ? new HashSet<>()
            : ((ArnqaBusiness)changeConfig).getArnqa().stream().map(val -> val.getId()).collect(Collectors.toSet());
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        ArnqaBusiness oldArNqa = null;
        if (oldConfig instanceof ArnqaBusiness) {
            oldArNqa = (ArnqaBusiness)oldConfig;
        }
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder(oldArNqa);
        List<Arnqa> arnqaList = new ArrayList<>();
        // Every stored entry stays in the result. Removed ones are re-marked Remove and reported
        // as successes. The rest are kept unchanged and reported as in-use failures if they were
        // requested. Both helpers remove handled ids from the caller's ids list.
        for (Arnqa arnqa : arnqaBusinessBuilder.getArnqa()) {
            if (removedIds.contains(arnqa.getId())) {
                convertSuccessList(arnqaList, arnqa, successList, ids);
            } else {
                convertFailList(arnqaList, arnqa, failList, ids);
            }
        }
        // This runs after the loop, so ids now holds only requested ids that matched no stored
        // entry, and each is reported as an invalid parameter. For example, ids [a,b,c], stored
        // [a,b] and removed {a} give a as success, b as in use, and c as invalid.
        ids.forEach(val -> {
            ConfigFailResult configFailResult = new ConfigFailResult();
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setId(val);
            configFailResult.setFailErrCode("publicinfocode.para.invalid.validator.0x00c8000c");
            configFailResult.setErrMsg(MessageUtil.getMessage(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new Object[] {val}));
            configFailResult.setData(configCommonResult);
            failList.add(configFailResult);
        });
        arnqaBusinessBuilder.setArnqa(arnqaList);
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setFailList(failList);
        deleteResult.setSuccessList(successList);
        // The success/fail report reaches the caller through configData, not the return value.
        configData.setDeleteResult(deleteResult);
        return arnqaBusinessBuilder.build();
    }

    private void convertSuccessList(List<Arnqa> arnqaList, Arnqa arnqa, List<ConfigCommonResult> successList,
        List<String> ids) {
        LOGGER.debug("convertSuccessList start!");
        // Keeps the entry in the full config but marked Remove, and records its id and test name
        // as a success.
        ArnqaBuilder arnqaBuilder = new ArnqaBuilder(arnqa);
        arnqaBuilder.setOperation(OperationBase.Remove);
        arnqaList.add(arnqaBuilder.build());
        ConfigCommonResult configCommonResult = new ConfigCommonResult();
        configCommonResult.setId(arnqa.getId());
        configCommonResult.setName(arnqa.getTestName());
        successList.add(configCommonResult);
        // List.remove drops only the first occurrence. A duplicated requested id therefore stays
        // in ids and is later reported as invalid.
        ids.remove(arnqa.getId());
    }

    private void convertFailList(List<Arnqa> arnqaList, Arnqa arnqa, List<ConfigFailResult> failList,
        List<String> ids) {
        LOGGER.debug("convertFailList start!");
        // A kept entry goes back into the full config unchanged. It becomes a failure only if the
        // caller asked to delete it.
        arnqaList.add(arnqa);
        if (ids.contains(arnqa.getId())) {
            ConfigFailResult configFailResult = new ConfigFailResult();
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setId(arnqa.getId());
            configCommonResult.setName(arnqa.getTestName());
            configFailResult.setFailErrCode("publicinfocode.object.in.use.0x00c8001a");
            configFailResult.setErrMsg(MessageUtil.getMessage("publicinfocode.object.in.use.0x00c8001a",
                new Object[] {arnqa.getTestName()}));
            configFailResult.setData(configCommonResult);
            failList.add(configFailResult);
            ids.remove(arnqa.getId());
        }
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        LOGGER.info("FilterOldConfig now !");
        // Returns null for a non-ArnqaBusiness config. Otherwise it drops entries already marked
        // Remove, so later steps only see live entries.
        if (!(oldConfig instanceof ArnqaBusiness)) {
            return null;
        }
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder((ArnqaBusiness)oldConfig);
        List<Arnqa> arnqaList = new ArrayList<>();
        for (Arnqa arnqa : arnqaBusinessBuilder.getArnqa()) {
            if (!OperationBase.Remove.equals(arnqa.getOperation())) {
                arnqaList.add(arnqa);
            }
        }
        arnqaBusinessBuilder.setArnqa(arnqaList);
        return arnqaBusinessBuilder.build();
    }

    // 交付NQA数据
    private void handleNqaResult(List<Arnqa> arnqas) throws BaseException {
        // Only called from convertToView when getResult is "true". It receives the entries that
        // convertNqaList re-marked as "testing".
        LOGGER.info("handleNqaResult start.");
        if (CollectionUtil.isCollectionEmpty(arnqas)) {
            LOGGER.info("arnqas is empty.");
            return;
        }
        String tenantId = getConfigObject().getTenantId();
        // Reads the stored device template for this business. If its content is not an
        // ArnqaBusiness, nothing is saved and no task starts.
        ConfigTemplate configTemplate = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness",
            tenantId);
        DataObject deviceConfig = configTemplate.getConfigContent();
        if (!(deviceConfig instanceof ArnqaBusiness)) {
            return;
        }
        ArnqaBusiness oldArnqaBusiness = (ArnqaBusiness)deviceConfig;
        List<Arnqa> totalArNqaList = new ArrayList<>();

        // ArNqaUtil fills totalArNqaList from the stored config and the given entries, and returns
        // the ids handed to the result task.
        List<String> reviseIds = ArNqaUtil.convertTotalConfigList(totalArNqaList, oldArnqaBusiness, arnqas);
        ArnqaBusinessBuilder arnqaBusinessBuilder =
            new ArnqaBusinessBuilder((ArnqaBusiness)configTemplate.getConfigContent());
        arnqaBusinessBuilder.setArnqa(totalArNqaList);

        // The merged list is saved before NqaGetResultWorkTask starts on the same entries and
        // device.
        saveConfig(configTemplate, arnqaBusinessBuilder.build(), tenantId);
        LOGGER.info("[handleNqaResult] start NqaGetResultTask, reviseIds is {}.", reviseIds);
        NqaGetResultWorkTask.getInstance().work(arnqas, getConfigObject().getObjectId(), tenantId, reviseIds);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Returns an empty container for a normal read and "ok" for a result request when there is
        // no stored ArnqaBusiness.
        ArNqaConfigs allArNqaConfigs = new ArNqaConfigs();
        ArnqaBusiness arnqaBusiness = null;
        if (config instanceof ArnqaBusiness) {
            arnqaBusiness = (ArnqaBusiness)config;
        }
        // Only the exact string "true" turns on result collection.
        boolean getResult = "true".equals(queryMap.getFirst("getResult"));
        if (null == arnqaBusiness) {
            return getResult ? "ok" : allArNqaConfigs;
        }
        String nqaId = queryMap.getFirst("id");
        List<Arnqa> arnqas = new ArrayList<>();
        List<Arnqa> notCompleteArnqas = new ArrayList<>();
        List<ArNqaConfig> arNqaConfigs = new ArrayList<>();
        //将表单数据转换为list
        convertNqaList(arnqaBusiness, arNqaConfigs, nqaId, arnqas, notCompleteArnqas);
        List<ArNqaConfig> returnArNqaConfigs = new ArrayList<>();
        String queryValue = queryMap.getFirst("queryValue");
        // Missing paging parameters default to page 1 and 20 per page. validatorPage checks the
        // values before pageAndSort parses them as integers.
        String pageNum = null == queryMap.getFirst("pageNum") ? String.valueOf(1) : queryMap.getFirst("pageNum");
        String pageSize = null == queryMap.getFirst("pageSize") ? String.valueOf(20) : queryMap.getFirst("pageSize");
        LOGGER.info("QueryValue is {},and pageNum is{},and pageSize is{}", queryValue, pageNum, pageSize);
        ArNqaValidator.getInstance().validatorPage(pageNum, pageSize);

        // totalRecord counts the filtered list before paging, so it gives the full match count,
        // not the page size.
        int totalRecord = 0;
        if (StringUtil.isStringEmpty(queryValue)) {
          totalRecord = arNqaConfigs.size();
          pageAndSort(arNqaConfigs, returnArNqaConfigs, pageNum, pageSize);
        } else {
          arNqaConfigs = filterByQueryValue(arNqaConfigs, queryValue);
          totalRecord = arNqaConfigs.size();
          pageAndSort(arNqaConfigs, returnArNqaConfigs, pageNum, pageSize);
        }
        // With getResult set, the paged list is not returned. The testing entries are saved and
        // scheduled, and the string "ok" is returned.
        if (getResult) {
            handleNqaResult(arnqas);
            return "ok";
        }
        // On a normal read, entries still "notcomplete" start the result task again. It receives
        // the testing-marked entries and the ids of the notcomplete ones.
        if (!CollectionUtil.isCollectionEmpty(notCompleteArnqas)) {
            NqaGetResultWorkTask.getInstance()
                .work(arnqas, getConfigObject().getObjectId(), getConfigObject().getTenantId(),
                    convertNqaIds(notCompleteArnqas));
        }
        allArNqaConfigs.setPageIndex(pageNum);
        allArNqaConfigs.setPageSize(pageSize);
        allArNqaConfigs.setTotalRecords(String.valueOf(totalRecord));
        allArNqaConfigs.setData(returnArNqaConfigs);
        return allArNqaConfigs;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOGGER.info("FailedConfigStates is {} and operation is {}", failedConfigStates, operation);
        String deviceId = getConfigObject().getObjectId();
        EConfigObjectType objectType = getConfigObject().getObjectType();
        String tenantId = getConfigObject().getTenantId();
        // Only ids present in the failed states are kept. Stored entries with other ids are
        // dropped from the re-config data.
        Set<String> failedNqaId = failedConfigStates.stream()
            .map(val -> val.getId()).collect(Collectors.toSet());
        LOGGER.info("FailedNqaIds are {}", failedNqaId);
        DataObject totalConfig = getConfigTemplate(deviceId, objectType,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness",
            tenantId).getConfigContent();
        // Expects the stored template to hold an ArnqaBusiness, because the cast is unchecked.
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder((ArnqaBusiness)totalConfig);
        List<Arnqa> arnqas = arnqaBusinessBuilder.getArnqa().stream()
            .filter(val -> failedNqaId.contains(val.getId())).collect(Collectors.toList());
        arnqaBusinessBuilder.setArnqa(arnqas);
        ArnqaBusiness buildArnqaBusiness = arnqaBusinessBuilder.build();
        LOGGER.info("ReConfigData is {}", buildArnqaBusiness);
        return buildArnqaBusiness;
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig, String adapterParams)
        throws BaseException {
        // The base config step is skipped for an empty or foreign change config, so nothing is
        // sent for it.
        if (changeConfig instanceof ArnqaBusiness
            && !CollectionUtil.isCollectionEmpty(((ArnqaBusiness)changeConfig).getArnqa())) {
            super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        } else {
            LOGGER.info("Nothing to config");
        }
    }

    /**
     * 根据表单传递的queryValue对entiy进行过滤，目前仅支持对NQA任务名过滤
     *
     * @param arNqaConfigs 数据实体
     * @param queryValue 查询参数
     * @return 过滤后的列表
     */
    private List<ArNqaConfig> filterByQueryValue(List<ArNqaConfig> arNqaConfigs, String queryValue) {
        // Pattern.quote makes the query literal. Wrapped in ".*" and used with matches(), it
        // becomes a case-sensitive substring test. For example, "core" matches "to-core-1" but not
        // "Core1".
        String regex = ".*" + Pattern.quote(queryValue) + ".*";
        LOGGER.info("arNqaConfigs are {}", arNqaConfigs);
        Pattern pattern = Pattern.compile(regex);

        return arNqaConfigs.stream()
            .filter(val -> pattern.matcher(val.getTestName()).matches()).collect(Collectors.toList());
    }

    /**
     * 前端传递分页参数，后端对数据分页
     *
     * @param arNqaConfigs 要分页的数据
     * @param returnArNqaConfigs 返回的数据
     * @param pageNum 页数
     * @param pageSize 每页的条数
     * @return 分页后的数据
     */
    private List<ArNqaConfig> pageAndSort(List<ArNqaConfig> arNqaConfigs, List<ArNqaConfig> returnArNqaConfigs,
        String pageNum, String pageSize) {
        int size = arNqaConfigs.size();
        // Page bounds are zero-based and inclusive. With 45 items, page 3 and size 20, start is 40
        // and end is min(60, 45) - 1 = 44, so 5 items are returned. Page 4 gives start 60, and
        // since 61 > 45 it returns early with returnArNqaConfigs left empty.
        int start = (Integer.parseInt(pageNum) - 1) * Integer.parseInt(pageSize);
        if (start + 1 > size) {
            return new ArrayList<>();
        }
        int end = Integer.parseInt(pageNum) * Integer.parseInt(pageSize) > size ? size - 1
            : Integer.parseInt(pageNum) * Integer.parseInt(pageSize) - 1;
        // The caller ignores the return value and reads the page through returnArNqaConfigs.
        // Sorting runs after slicing, so name order holds only within a page.
        for (int i = start; i <= end; i++) {
            returnArNqaConfigs.add(arNqaConfigs.get(i));
        }
        sortByname(returnArNqaConfigs);
        return returnArNqaConfigs;
    }

    /**
     * NQA数据根据name排序，目前只支持name排序
     *
     * @param returnArNqaConfigs 要排序的数据
     */
    private void sortByname(List<ArNqaConfig> returnArNqaConfigs) {
        // Uses String.compareTo, so the order is case-sensitive: uppercase names sort before
        // lowercase ones.
        Collections.sort(returnArNqaConfigs, (s1, s2) -> {
            return s1.getTestName().compareTo(s2.getTestName());
        });
    }

    /**
     * 将实体转成表单对象
     *
     * @param arNqaConfigs 页面交互对象
     * @param arnqa 实体对象
     */
    private void convertToArNqaConfig(List<ArNqaConfig> arNqaConfigs, Arnqa arnqa) {
        // Copies the entry field by field. The entity's timeout lands in nqaTimeout, and isStop
        // feeds the stop flag.
        ArNqaConfig arNqaConfig = new ArNqaConfig();
        arNqaConfig.setCount(arnqa.getCount());
        arNqaConfig.setDestination(arnqa.getDestination());
        arNqaConfig.setFrequency(arnqa.getFrequency());
        arNqaConfig.setId(arnqa.getId());
        arNqaConfig.setInterval(arnqa.getInterval());
        arNqaConfig.setNextHop(arnqa.getNextHop());
        arNqaConfig.setResult(arnqa.getResult());
        arNqaConfig.setSourceInterface(arnqa.getSourceInterface());
        arNqaConfig.setStop(arnqa.isStop());
        arNqaConfig.setTestName(arnqa.getTestName());
        arNqaConfig.setAdminName(arnqa.getAdminName());
        arNqaConfig.setNqaTimeout(arnqa.getTimeout());
        arNqaConfigs.add(arNqaConfig);
    }

    // For each stored entry, the UI object is built from the original entity, so it shows the
    // stored result, not "testing".
    private void convertNqaList(ArnqaBusiness arnqaBusiness, List<ArNqaConfig> arNqaConfigs, String nqaId,
        List<Arnqa> arnqas, List<Arnqa> notCompleteArnqas) {
        //将数据实体转为交互对象
        for (Arnqa arnqa : arnqaBusiness.getArnqa()) {
            convertToArNqaConfig(arNqaConfigs, arnqa);
            ArnqaBuilder arnqaBuilder = new ArnqaBuilder(arnqa);
            // 对于没交付的nqa结果，需要触发交付
            if ("notcomplete".equals(arnqa.getResult())) {
                notCompleteArnqas.add(arnqa);
            }
            // 对于前端要求更新的结果，状态全部改为testing，准备交付
            if (!"testing".equals(arnqa.getResult()) && (StringUtil.isStringEmpty(nqaId) || arnqa.getId().equals(nqaId))) {
                arnqaBuilder.setResult("testing");
                arnqas.add(arnqaBuilder.build());
            }
        }
    }

    // Collects the entries' ids in list order for the result task.
    private List<String> convertNqaIds(List<Arnqa> arnqas) {
        List<String> nqaIds = new ArrayList<>();
        for (Arnqa arNqa : arnqas) {
            nqaIds.add(arNqa.getId());
        }
        return nqaIds;
    }
}
