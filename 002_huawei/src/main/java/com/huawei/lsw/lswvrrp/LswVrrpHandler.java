/*
 * Handles switch VRRP configuration. It turns a UI LswVrrpConfig into a YANG LswvrrpBusiness
 * change and merges changes with the stored entry list for saving. It also builds delete changes
 * and post-delete totals, maps stored entries back to UI objects and state models, and picks out
 * failed entries. A per-thread business id is set in convertToChangeConfig, read by
 * convertToView(Object) and removed by clean, so on each thread the conversion must come before
 * the view call and clean must come after both. When old config is filtered and views are built,
 * entries whose operation is null or Delete are dropped.
 */
package com.huawei.lsw.lswvrrp;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswvrrp.model.LswVrrpConfig;
import com.huawei.lsw.lswvrrp.util.VrrpFixIpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpListBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 交换机VRRP业务处理类
 **/
@BusinessConfig(name = "lswvrrp",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness",
        neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
@Dependencies("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness")
public class LswVrrpHandler extends AbstractConfigHandler<LswVrrpConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswVrrpHandler.class);

    /**
     * 缓存本次转换出的业务id，供convertToView回填
     */
    private final ThreadLocal<String> vrrpId = new ThreadLocal<>();

    /**
     * Returns the same class the handler is typed with.
     */
    public Class<?> getUiConfigClass() {
        return LswVrrpConfig.class;
    }

    @Override
    public void validator(LswVrrpConfig lswVrrpConfig, DataObject preConfig) throws BaseException {
        // Only a null config is rejected; no field of the config or of the earlier config is
        // checked.
        if (lswVrrpConfig == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        LOGGER.info("validator lswvrrp");
    }

    @Override
    public DataObject convertToChangeConfig(LswVrrpConfig lswVrrpConfig, DataObject oldCfg) throws BaseException {
        // This one operation string decides both whether a new id is made and how convert2yang
        // builds the entries.
        String operation = getConfigObject().getOperation();

        // 创建时生成新的业务ID
        if ("create".equals(operation)) {
            // Only "create" gets a fresh id; on update or delete the id sent from the UI is kept
            // so it can match stored entries by business id.
            lswVrrpConfig.setId(UUIDUtil.generateUuid());
        }

        // 构造出YANG的DATA对象
        LswvrrpBusiness lswvrrpBusiness =
                lswVrrpConfig.convert2yang(this, getConfigObject().getTenantId(), getConfigObject().getObjectId(),
                        operation, oldCfg);

        // Joins, with no separator, the business ids of entries whose operation is set and is not
        // Delete; one such entry gives exactly its id, and none gives an empty value, which
        // convertToView(Object) later copies onto the result.
        vrrpId.set(lswvrrpBusiness.getLswvrrpList().stream()
                .filter(vrrp -> vrrp.getOperation() != null && OperationBase.Delete != vrrp.getOperation())
                .map(LswvrrpLists::getBusinessId).collect(Collectors.joining()));
        LOGGER.info("operation:{}, vrrpId:{} convert 2 yang result is {}", operation, vrrpId.get(),
                lswvrrpBusiness);
        return lswvrrpBusiness;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldCfg)
            throws BaseException {
        List<LswvrrpList> lswvrrpLists = new ArrayList<>();

        // A change of any other type contributes no entries, so only old entries are saved.
        if (changeConfig instanceof LswvrrpBusiness) {
            lswvrrpLists.addAll(((LswvrrpBusiness) changeConfig).getLswvrrpList());
        }

        // A missing or non-business old config, or a null old list, counts as no stored entries.
        List<LswvrrpList> oldVrrpConfig = oldCfg instanceof LswvrrpBusiness
                ? Optional.ofNullable(((LswvrrpBusiness) oldCfg).getLswvrrpList()).orElseGet(ArrayList::new)
                : new ArrayList<>();

        // On update or delete, stored entries whose id appears in the change are replaced by the
        // changed ones; e.g. change [A'] with old [A, B] gives [A', B]. Any other operation
        // appends every old entry after the new ones without checking ids.
        if ("update".equals(getConfigObject().getOperation()) || "delete".equals(getConfigObject()
                .getOperation())) {
            List<String> updateId = lswvrrpLists.stream().map(LswvrrpLists::getBusinessId).distinct()
                    .collect(Collectors.toList());
            lswvrrpLists.addAll(oldVrrpConfig.stream()
                    .filter(lswvrrpList -> !updateId.contains(lswvrrpList.getBusinessId()))
                    .collect(Collectors.toList()));
        } else {
            lswvrrpLists.addAll(oldVrrpConfig);
        }

        return new LswvrrpBusinessBuilder().setLswvrrpList(lswvrrpLists).build();
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate configTemplate, List<String> deleteIds,
            DataObject oldConfig) throws BaseException {
        // Without a stored business there is nothing to delete, so the old value is handed back
        // unchanged.
        if (!(oldConfig instanceof LswvrrpBusiness)) {
            LOGGER.info("oldConfig not instanceof LswvrrpBusiness");
            return oldConfig;
        }

        // Copies each stored entry whose id is in deleteIds and marks the copy Delete; requested
        // ids not found in the stored list produce no entry.
        List<LswvrrpList> lswvrrpLists2Delete = Optional.ofNullable(((LswvrrpBusiness) oldConfig).getLswvrrpList())
                .orElseGet(ArrayList::new)
                .stream()
                .filter(lswvrrpList -> deleteIds.contains(lswvrrpList.getBusinessId()))
                .map(lswvrrpList -> new LswvrrpListBuilder(lswvrrpList).setOperation(OperationBase.Delete).build())
                .collect(Collectors.toList());

        // For each entry being deleted, VrrpFixIpUtil.deleteGwIp is called with the tenant, the
        // object and that entry's vlanif.
        for (LswvrrpList lswvrrp : lswvrrpLists2Delete) {
            VrrpFixIpUtil.INS.deleteGwIp(this, getConfigObject().getTenantId(), getConfigObject().getObjectId(),
                    lswvrrp.getVlanif());
        }

        return new LswvrrpBusinessBuilder().setLswvrrpList(lswvrrpLists2Delete).build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate configTemplate, List<String> deleteIds, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        if (!(oldConfig instanceof LswvrrpBusiness)) {
            LOGGER.info("oldConfig not instanceof LswvrrpBusiness");
            return oldConfig;
        }

        // Every requested id is reported as a success, even one not present in the stored list,
        // and the fail list is always empty.
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(buildResult(deleteIds));
        deleteResult.setFailList(new ArrayList<>());
        configData.setDeleteResult(deleteResult);

        List<LswvrrpList> lswvrrpLists2Save = new ArrayList<>();

        // The total is the change entries followed by the stored entries not being deleted; e.g.
        // stored [A, B] with delete [A] and change [A marked Delete] gives [A(Delete), B].
        lswvrrpLists2Save.addAll(changeConfig instanceof LswvrrpBusiness
                ? ((LswvrrpBusiness) changeConfig).getLswvrrpList() : new ArrayList<>());

        // The cast is needed because the stream's element type is inferred from the Optional
        // chain; the filter keeps only stored entries whose id was not requested for deletion.
        lswvrrpLists2Save.addAll((Collection<LswvrrpList>) Optional.ofNullable(((LswvrrpBusiness) oldConfig).getLswvrrpList())
                .orElseGet(ArrayList::new).stream()
                .filter(lswvrrpList -> !deleteIds.contains(lswvrrpList.getBusinessId()))
                .collect(Collectors.toList()));

        return new LswvrrpBusinessBuilder().setLswvrrpList(lswvrrpLists2Save).build();
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        // Anything other than a business object yields an empty list for the view.
        if (!(dataObject instanceof LswvrrpBusiness)) {
            LOGGER.info("dataObject not LswvrrpBusiness.");
            return new ArrayList<>();
        }
        LOGGER.info("convertToView config:{}.", dataObject);

        // 将设备下发的配置转换为ui配置并过滤删除状态的配置
        return convertLswvrrpBusiness2view(filterRemoveConfig(dataObject));
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // A non-LswVrrpConfig input yields a new blank config rather than null.
        if (!(config instanceof LswVrrpConfig)) {
            LOGGER.info("dataObject not LswVrrpConfig.");
            return new LswVrrpConfig();
        }
        LswVrrpConfig result = (LswVrrpConfig) config;
        // Overwrites the id with the value cached on this thread by convertToChangeConfig; if that
        // did not run on this thread, or clean already ran, the id becomes null.
        result.setId(vrrpId.get());
        LOGGER.info("convertToView config:{}.", result);
        return result;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject driverData) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // Returns an empty state list both for a non-business object and for a business with no
        // entries.
        if (!(driverData instanceof LswvrrpBusiness)) {
            LOGGER.info("dataObject not LswvrrpBusiness.");
            return configState;
        }
        LswvrrpBusiness lswvrrpBusiness = (LswvrrpBusiness) driverData;
        if (CollectionUtil.isCollectionEmpty(lswvrrpBusiness.getLswvrrpList())) {
            LOGGER.info("lswvrrp is null.");
            return configState;
        }

        for (LswvrrpList lswvrrp : lswvrrpBusiness.getLswvrrpList()) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(lswvrrp.getBusinessId());
            stateModel.setName(lswvrrp.getName());
            // Operation is turned into the UI int by convertOperation, so null shows as Merge and
            // Remove shows as Delete.
            stateModel.setOperation(convertOperation(lswvrrp.getOperation()));
            configState.add(stateModel);
        }

        LOGGER.info("getConfigItemList stateModel is {}", configState);

        return configState;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldCfg) {
        // Unlike the other methods, a non-business old config gives null here instead of the
        // input.
        if (!(oldCfg instanceof LswvrrpBusiness)) {
            LOGGER.info("old Config not instanceof LswvrrpBusiness");
            return null;
        }

        // Keeps every other field of the old business and replaces only the list, with entries
        // whose operation is set and is not Delete.
        LswvrrpBusinessBuilder bd = new LswvrrpBusinessBuilder((LswvrrpBusiness) oldCfg);
        bd.setLswvrrpList(filterRemoveConfig(oldCfg));
        return bd.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOGGER.info("convertToFailedConfig do.");
        // No failed states means null is returned, not an empty business.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig failed is null.");
            return null;
        }
        Set<String> failedVrrpConfigIds = new HashSet<>();
        // Ids go into a set, so duplicate failures collapse and states without an id are skipped.
        failedConfigStates.stream()
                .filter(featureItem -> null != featureItem.getId())
                .forEach(featureItem -> failedVrrpConfigIds.add(featureItem.getId()));
        LOGGER.info("fast debug, failedVrrpConfigIds is {}", failedVrrpConfigIds);
        LswvrrpBusiness oldVrrpConfig = oldConfig instanceof LswvrrpBusiness
                ? (LswvrrpBusiness) oldConfig : null;
        // Indexes stored entries by business id; two stored entries with the same id make
        // Collectors.toMap throw IllegalStateException.
        Map<String, LswvrrpList> oldLswVrrpMap = Optional.ofNullable(oldVrrpConfig)
                .map(LswvrrpBusiness::getLswvrrpList)
                .orElseGet(ArrayList::new)
                .stream()
                .collect(Collectors.toMap(LswvrrpLists::getBusinessId, config -> config));
        List<LswvrrpList> failedVrrpConfig = new ArrayList<>();
        // Failed ids with no stored entry are dropped, and the result follows set iteration order
        // rather than stored order.
        for (String id : failedVrrpConfigIds) {
            if (oldLswVrrpMap.containsKey(id)) {
                failedVrrpConfig.add(oldLswVrrpMap.get(id));
            }
        }
        LOGGER.info("fast debug, failedVrrpConfig is {}", failedVrrpConfig);
        LswvrrpBusinessBuilder builder = new LswvrrpBusinessBuilder();
        builder.setLswvrrpList(failedVrrpConfig);
        return builder.build();
    }

    /**
     * 将配置数据从yang的OperationBase转换为UI使用的int值操作
     *
     * @param operation 配置操作
     * @return 数据库存储和UI使用的配置操作数
     */
    private int convertOperation(OperationBase operation) {
        // An entry with no operation is reported as a Merge.
        if (null == operation) {
            return OperationBase.Merge.getIntValue();
        }

        // Remove is reported with Delete's int value, so the UI sees both as a deletion.
        if (OperationBase.Remove.equals(operation)) {
            return OperationBase.Delete.getIntValue();
        }

        return operation.getIntValue();
    }

    /**
     * 过滤掉操作为空或删除的配置
     *
     * @param changeConfig 业务配置
     * @return 未删除的配置
     */
    private List<LswvrrpList> filterRemoveConfig(DataObject changeConfig) {
        LswvrrpBusiness lswvrrpBusiness = changeConfig instanceof LswvrrpBusiness
                ? (LswvrrpBusiness) changeConfig : new LswvrrpBusinessBuilder().build();

        // A null list, or a non-business input that was replaced by an empty builder result,
        // filters down to an empty list.
        return Optional.ofNullable(lswvrrpBusiness.getLswvrrpList()).orElseGet(ArrayList::new)
                .stream()
                .filter(lswvrrpList -> lswvrrpList.getOperation() != null
                        && lswvrrpList.getOperation() != OperationBase.Delete)
                .collect(Collectors.toList());
    }

    /**
     * 将设备的下发的DB配置转换为UI配置
     *
     * @param lswvrrpLists 设备下发配置
     * @return UI的配置
     */
    private List<LswVrrpConfig> convertLswvrrpBusiness2view(List<LswvrrpList> lswvrrpLists) {
        // Each entry is mapped one to one through the LswVrrpConfig constructor that takes an
        // LswvrrpList.
        return lswvrrpLists.stream().map(LswVrrpConfig::new).collect(Collectors.toList());
    }


    private List<ConfigCommonResult> buildResult(List<String> deleteIds) {
        List<ConfigCommonResult> successList = new ArrayList<>();
        // Builds one result holding only the id for each requested id, keeping duplicates and
        // input order.
        deleteIds.forEach(id -> {
            ConfigCommonResult result = new ConfigCommonResult();
            result.setId(id);
            successList.add(result);
        });
        return successList;
    }

    @Override
    public void clean() {
        // Runs the parent cleanup first, then removes this thread's cached id so a reused thread
        // does not carry it into its next request.
        super.clean();
        vrrpId.remove();
    }
}
