/*
 * Handles uplink management configuration for devices inside a generic configuration framework. A
 * UI body is checked by a validator that ValidatorFactory picks from the body. It is then built
 * into a MngUplinkBusiness and diffed against the old config by UplinkManageUtil. Entries marked
 * Remove are stripped before storage, and the stored form is converted back to a UI body for
 * viewing. Each change set also yields up to two state items, "uplinkmng" and
 * "uplink-intelligent", and failed items are rebuilt from the stored template. When a firewall
 * device belongs to a mirror group, the device list and the saved template are extended to its
 * peer device.
 */
package com.huawei.common.uplinkmng;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.common.uplinkmng.validator.ValidatorFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理上行链路配置下发handler
 *
 */
@BusinessConfig(name = "uplinkmng",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
@Dependencies(value = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusiness")
public class UplinkManageHandler extends AbstractConfigHandler<UplinkManageConfig> implements IDeviceEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(UplinkManageHandler.class);
    // Id and name of the state item for the intelligent uplink selection.
    // selectFailedConfigByItemName treats any failed item whose name is not UPLINKMNG as this one.
    private static final String UPLINK_INTELLIGENT = "uplink-intelligent";
    // Id and name of the state item for the management uplink list. Failed items are matched to
    // the list by comparing their name with this value.
    private static final String UPLINKMNG = "uplinkmng";

    @Override
    public Class<?> getUiConfigClass() {
        return UplinkManageConfig.class;
    }

    // The concrete validator depends on the body itself. It also gets the old stored config and
    // the ConfigObject held by the base class, so rules can compare against existing state.
    @Override
    public void validator(UplinkManageConfig body, DataObject oldConfig) throws BaseException {
        ConfigObject configObject = getConfigObject();
        ValidatorFactory.INSTANCE.getValidator(body).validator(body, oldConfig, configObject);
    }

    @Override
    public DataObject convertToChangeConfig(UplinkManageConfig body, DataObject oldConfig) throws BaseException {
        MngUplinkBusiness uplinkBusinessOld = null;
        if (oldConfig instanceof MngUplinkBusiness) {
            uplinkBusinessOld = (MngUplinkBusiness) oldConfig;
        }

        LOGGER.info("convertToChangeConfig ,oldConfig is {}", uplinkBusinessOld);
        MngUplinkBusiness uplinkBusinessNew = body.convertToBuilder().build();

        MngUplinkBusiness uplinkBusiness = UplinkManageUtil.getUplinkManageUtilInstance()
                .getChangeConfig(uplinkBusinessNew, uplinkBusinessOld, super.getConfigObject());

        LOGGER.info("ChangeConfig body is {} ", uplinkBusiness);
        return uplinkBusiness;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A null changeConfig also fails instanceof and ends here with a null result.
        if (!(changeConfig instanceof MngUplinkBusiness)) {
            LOGGER.warn("changeConfig is null");
            return null;
        }
        LOGGER.info("changeConfig:{},oldConfig:{}", changeConfig, oldConfig);
        MngUplinkBusiness changeBusiness = (MngUplinkBusiness) changeConfig;
        MngUplinkBusinessBuilder businessBuilder = new MngUplinkBusinessBuilder(changeBusiness);
        businessBuilder.setMngUplinkList(changeBusiness.getMngUplinkList());

        IntelligentUplinkSelection changeUplinkSelection = changeBusiness.getIntelligentUplinkSelection();
        // The selection is cleared first, so every early return below stores a business with no
        // intelligent selection. It is set again only when at least one member survives.
        businessBuilder.setIntelligentUplinkSelection(null);

        if (changeUplinkSelection == null || OperationBase.Remove.equals(changeUplinkSelection.getOperation())) {
            MngUplinkBusiness buildMngUplinkBusiness = businessBuilder.build();
            LOGGER.info("changeBusiness:{}", buildMngUplinkBusiness);
            return buildMngUplinkBusiness;
        }

        IntelligentUplinkSelectionBuilder uplinkSelectionBuilder =
                new IntelligentUplinkSelectionBuilder(changeUplinkSelection);

        // Members whose operation is null are kept; only an explicit Remove is filtered out.
        // Example: members A(Remove) and B(Create) leave a saved selection with just B. If both
        // are Remove, the empty check below drops the whole selection.
        List<LinkInterfaceMemberList> addList = changeUplinkSelection.getLinkInterfaceMemberList()
                .stream().filter(itf -> !OperationBase.Remove.equals(itf.getOperation()))
                .collect(Collectors.toList());

        if (CollectionUtil.isCollectionEmpty(addList)) {
            MngUplinkBusiness buildMngUplinkBusiness = businessBuilder.build();
            LOGGER.info("changeBusiness:{}", buildMngUplinkBusiness);
            return buildMngUplinkBusiness;
        }

        uplinkSelectionBuilder.setLinkInterfaceMemberList(addList);
        businessBuilder.setIntelligentUplinkSelection(uplinkSelectionBuilder.build());

        MngUplinkBusiness buildMngUplinkBusiness = businessBuilder.build();
        LOGGER.info("changeBusiness:{}", buildMngUplinkBusiness);
        return buildMngUplinkBusiness;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("convertToView obejctId = {} objectType = {} policyIdentifier is {}",
                getConfigObject().getObjectId(), getConfigObject().getObjectType(),
                getConfigObject().getPolicyIdentifier());
        MngUplinkBusiness uplinkBusiness = null;
        if (config instanceof MngUplinkBusiness) {
            uplinkBusiness = (MngUplinkBusiness) config;
        }
        UplinkManageConfig uplinkManageConfig = UplinkManageConfig.convertToConfig(uplinkBusiness);

        LOGGER.info("convertToView result ui config :{}", CommonEncodeForLog.commonEncodeForLog(uplinkManageConfig));
        return uplinkManageConfig;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("getConfigItemList changeConfig:{}", changeConfig);
        MngUplinkBusiness uplinkChangeBusiness = null;
        if (changeConfig instanceof MngUplinkBusiness) {
            uplinkChangeBusiness = (MngUplinkBusiness) changeConfig;
        }
        if (uplinkChangeBusiness == null) {
            LOGGER.info("change config is null");
            return null;
        }
        List<ConfigFeatureItemStateModel> items = new ArrayList<>();
        uplinkState(uplinkChangeBusiness, items);

        intelligentUplinkState(uplinkChangeBusiness, items);

        LOGGER.info("getConfigItemList items:{}", items);
        return items;
    }

    // Adds an item only when the change carries an intelligent selection. A selection without an
    // operation is reported as operation 2; otherwise its enum int value is mapped through the
    // base class's getOperation.
    private void intelligentUplinkState(MngUplinkBusiness uplinkChangeBusiness,
                                        List<ConfigFeatureItemStateModel> items) {
        IntelligentUplinkSelection uplinkSelection = uplinkChangeBusiness.getIntelligentUplinkSelection();
        if (uplinkSelection != null) {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(UPLINK_INTELLIGENT);
            state.setName(UPLINK_INTELLIGENT);
            state.setOperation(uplinkSelection.getOperation() == null
                    ? 2 : getOperation(uplinkSelection.getOperation().getIntValue()));
            items.add(state);
        }
    }

    // Adds an item only for a non-empty uplink list. Its operation comes from the business-level
    // operation, not from the list entries, with the same null-to-2 rule as the intelligent item.
    private void uplinkState(MngUplinkBusiness uplinkChangeBusiness, List<ConfigFeatureItemStateModel> items) {
        if (CollectionUtil.isCollectionEmpty(uplinkChangeBusiness.getMngUplinkList())) {
            return;
        }
        ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
        state.setId(UPLINKMNG);
        state.setName(UPLINKMNG);
        state.setOperation(uplinkChangeBusiness.getOperation() == null
                ? 2 : getOperation(uplinkChangeBusiness.getOperation().getIntValue()));
        items.add(state);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        List<String> result = new ArrayList<>();
        List<String> deviceList = super.getDeviceIdList(objectId, objectType, tenantId);
        for (String deviceId : deviceList) {
            result.add(deviceId);
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    result.add(deviceIdPeer);
                }
            }
        }
        return result;
    }

    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId)
            throws BaseException {
        configTemplate.setConfigContent(config);
        getConfigTemplateService().saveConfigTemplate(configTemplate);
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId())) {
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId)) {
                ConfigTemplate peerConfigTemplate = getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                        configTemplate.getPolicyIdentify(),
                        configTemplate.getTenantId());
                peerConfigTemplate.setConfigContent(config);
                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
                LOGGER.info("save fw mirror peer configTemplate");
            }
        }
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, UplinkManageConfig config)
            throws BaseException {
        LOGGER.info("doBeforeSave:deviceID:{}", objectId);
        UplinkManageUtil.getUplinkManageUtilInstance().checkTestInstanceStatus(objectId, config);
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, UplinkManageConfig config,
                            DataObject totalConfig, DataObject oldConfig) throws BaseException {
        // A null total config skips both the NQA reference processing and the base class's
        // post-save step.
        if (totalConfig == null) {
            LOGGER.info("no old config,nothing to do ...");
            return;
        }
        // NQA references are processed before the base class's doAfterSave runs. This uses both
        // the total and old configs and the current ConfigObject.
        UplinkManageUtil.getUplinkManageUtilInstance()
                .processNqaReference(objectId, configObjectType, totalConfig, oldConfig, super.getConfigObject());
        super.doAfterSave(objectId, configObjectType, config, totalConfig, oldConfig);
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof MngUplinkBusiness)) {
            LOGGER.error("instanceof false");
            return null;
        }
        MngUplinkBusiness mngUplinkBusiness = (MngUplinkBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(mngUplinkBusiness.getMngUplinkList())) {
            LOGGER.error("MngUplinkList is empty");
            return oldConfig;
        }
        List<MngUplinkList> mngUplinkList = mngUplinkBusiness.getMngUplinkList().stream()
                .filter(upLink -> !OperationBase.Remove.equals(upLink.getOperation()))
                .collect(Collectors.toList());
        MngUplinkBusinessBuilder businessBuilder = new MngUplinkBusinessBuilder(mngUplinkBusiness);
        businessBuilder.setMngUplinkList(mngUplinkList);
        return businessBuilder.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("FailedConfigStates is {} and operation is {}", failedConfigStates, operation);
        String deviceId = getConfigObject().getObjectId();
        EConfigObjectType objectType = getConfigObject().getObjectType();
        String tenantId = getConfigObject().getTenantId();
        Set<String> uplinkMgnSet = failedConfigStates.stream().map(val -> {
            return val.getId();
        }).collect(Collectors.toSet());
        LOGGER.info("uplinkMgnSet are {}", uplinkMgnSet);
        DataObject dataObj = getConfigTemplate(deviceId, objectType, EPolicyIdentify.UPLINK_MNG.getValue(), tenantId)
                .getConfigContent();
        if (!(dataObj instanceof MngUplinkBusiness)) {
            LOGGER.warn("changeConfig is null");
            return null;
        }
        MngUplinkBusiness uplinkBusiness = (MngUplinkBusiness) dataObj;

        return selectFailedConfigByItemName(failedConfigStates, uplinkBusiness);
    }

    // Builds a new business that carries over mode, operation and device type, then adds only the
    // parts named by the failed items. An "uplinkmng" item copies the whole stored uplink list.
    // Any other item copies the stored intelligent selection.
    private DataObject selectFailedConfigByItemName(List<FeatureItemStateContent> failedConfigStates,
                                                    MngUplinkBusiness uplinkBusiness) {
        MngUplinkBusinessBuilder uplinkBusinessBuilder = new MngUplinkBusinessBuilder();
        uplinkBusinessBuilder.setMngUplinkMode(uplinkBusiness.getMngUplinkMode());
        uplinkBusinessBuilder.setOperation(uplinkBusiness.getOperation());
        uplinkBusinessBuilder.setDeviceType(uplinkBusiness.getDeviceType());

        for (FeatureItemStateContent featureItemStateContent : failedConfigStates) {
            if (UplinkManageHandler.UPLINKMNG.equals(featureItemStateContent.getName())) {
                uplinkBusinessBuilder.setMngUplinkList(uplinkBusiness.getMngUplinkList());
                continue;
            }
            uplinkBusinessBuilder.setIntelligentUplinkSelection(uplinkBusiness.getIntelligentUplinkSelection());
            // For a non-list item whose operation is 1, the copied selection is replaced by a bare
            // one whose operation is Remove. Example: a single failed item {name
            // "uplink-intelligent", operation 1} gives mode, operation and device type plus that
            // Remove-only selection, with no uplink list.
            if (1 == featureItemStateContent.getOperation()) {
                uplinkBusinessBuilder
                        .setIntelligentUplinkSelection(
                                new IntelligentUplinkSelectionBuilder()
                                        .setOperation(OperationBase.Remove).build());
            }
        }

        return uplinkBusinessBuilder.build();
    }

    @Override
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        LOGGER.info("deviceDeleteModel enters.{}", deviceDeleteModel.getDeviceId());
    }

    @Override
    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        LOGGER.info("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());

    }

    @Override
    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        LOGGER.info("deviceModifyModel enters.{}", deviceModifyModel.getDeviceId());
    }

}
