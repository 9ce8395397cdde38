package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.IDeviceCloneHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfigs;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.commonvpn.model.DeviceResponDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnConfigStateResultDto;
import com.huawei.common.commonvpn.model.VpnQueryParamEntity;
import com.huawei.common.commonvpn.model.VpnReconfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.handler.HandlerUtilFacede;
import com.huawei.fw.fwvpn.util.DeviceSubnetUtil;
import com.huawei.fw.fwvpn.util.FwVpnConfigStateUtil;
import com.huawei.fw.fwvpn.util.FwVpnQueryParameterUtil;
import com.huawei.fw.fwvpn.validator.FwVpnValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configure the business handler main class.
 */
@BusinessConfigs(
    {
        // Two business configurations share this handler. "fwvpn" applies to devices and device
        // groups, while "fwipsecvpn" applies to devices only. Both cover FW and AR network
        // elements.
        @BusinessConfig(
            name = "fwvpn",
            businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314"
                + ".FwvpnBusiness",
            neTypes = {
                BusinessConfig.NeTypeEnum.FW,
                BusinessConfig.NeTypeEnum.AR,
            },
            objectTypes = {
                BusinessConfig.ObjectTypeEnum.DEVICE,
                BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
            }
        ),
        @BusinessConfig(
            name = "fwipsecvpn",
            businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427"
                + ".FwipsecVpn",
            neTypes = {
                BusinessConfig.NeTypeEnum.FW,
                BusinessConfig.NeTypeEnum.AR,
            },
            objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE
        )
    }
)
public class FwVpnHandler extends AbstractConfigHandler<VPNConfig> implements IDeviceCloneHandler, IDeviceEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnHandler.class);

    /**
     * Obtaining the Configuration Class of the North Plane
     *
     * @return config ui class
     */
    public Class<?> getUiConfigClass() {
        // convertToView must return this class or a subclass, or the view data cannot be obtained.
        return VPNConfig.class;
    }

    /**
     * Check the configuration validity of the service handler.
     *
     * @param body      Configuration issued through the device group interface that needs to be verified.
     * @param oldConfig The configuration in the old database is null for the create operation.
     *                  For operations such as update and delete, the value cannot be null.
     * @throws BaseException validate vpn config failed
     */
    @Override
    public void validator(VPNConfig body, DataObject oldConfig) throws BaseException {
        // Per the contract above, oldConfig is null on create and non-null on update or delete.
        FwVpnValidator.getInstance().validateFwVpn(body, oldConfig, this);
    }

    /**
     * To-be-saved configuration conversion. The configuration needs to be saved when any configuration
     * operation is performed.
     * Convert the conversion between change operations to persistent configurations.
     *
     * @param changeConfig configuration to be converted
     * @param oldConfig    old database configuration
     * @return device group save configuration
     * @throws BaseException vpn config failed
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return HandlerUtilFacede.getConvertToSaveDbConfigUtil().convertToSaveDbConfig(changeConfig, oldConfig);
    }

    /**
     * Converts the configuration sent on the standard interface to the change configuration executed by
     * the NE. Convert the northbound configuration uiConfig to the change configuration uiConfig changeConfig
     * And the configuration will be sent to NE for execution.
     * Obtain the new configuration based on the UIConfig received on the northbound interface.
     *
     * @param uiConfig  uiConfig
     * @param oldConfig old config
     * @return change config
     * @throws BaseException vpn config failed
     */
    @Override
    public DataObject convertToChangeConfig(VPNConfig uiConfig, DataObject oldConfig)
        throws BaseException {
        return HandlerUtilFacede.getHandlerUtil().convertToChangeConfig(uiConfig, oldConfig, this);
    }

    /**
     * Obtains the current device configuration from the NE and converts it into a northbound configuration.
     * Converts the configuration read from the device to the view class model that can be displayed
     * to the northbound.
     *
     * @param obj               Configuration object
     * @param northParamMapping Parse the parameters to match {Querytype, {searchValue}}.
     *                          The value can be filtered based on the value.
     * @return Object The returned class must be the same as the class set by GetUiConfigClass ()
     * or its subclasses.
     * Otherwise, the data cannot be obtained.
     * @throws BaseException vpn config failed
     */
    @Override
    public Object convertToView(DataObject obj, MultivaluedMap<String, String> northParamMapping)
        throws BaseException {
        return HandlerUtilFacede.getConvertToViewUtil()
            .convertToView(obj, northParamMapping, this);
    }

    /**
     * Convert the view object to the frontend displayed view object.
     *
     * @param obj     Configuration object
     * @return Object The returned object to be displayed at the front end
     * @throws BaseException vpn get failed
     */
    @Override
    public Object convertToView(Object obj) throws BaseException {
        return HandlerUtilFacede.getConvertToViewUtil().convertToView(obj, this);
    }

    /**
     * Compare and calculate configuration statuses one by one from changeConfig.
     *
     * @param changeConfig Configuration object
     * @return List<ConfigItem>
     * @throws BaseException vpn config failed
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
        throws BaseException {
        return HandlerUtilFacede.getHandlerUtil().getConfigItemList(changeConfig);
    }

    /**
     * reconfig with the device config template
     *
     * @param objectId    object id
     * @param grpTemplate group config template
     * @param devTemplate device config template
     * @param type        EPolicyIdentify type
     */
    @Override
    public void reconfig(String objectId, ConfigTemplate grpTemplate,
        ConfigTemplate devTemplate, String type) {
        // Only the device template drives reconfiguration. The group template and the type do not
        // take part.
        HandlerUtilFacede.getHandlerUtil().reconfig(objectId, devTemplate, this);
    }

    /**
     * Batch reconfig.
     *
     * @param groupId      device group ID
     * @param templateList ConfigTemplateList
     * @param type         reconfig type
     * @return always null
     */
    @Override
    public Map<String, DataObject> batchReconfig(String groupId, List<ConfigTemplate> templateList, String type) {
        // Batch reconfiguration produces no per-device results here; callers receive null.
        return null;
    }

    /**
     * Configuration delivery, nothing is done here.
     *
     * @param messageIdMap   messageIdMap
     * @param policyIdentify EPolicyIdentify
     * @param changeConfig   changeConfig
     * @param adaptParam     Adapt param
     * @throws BaseException delivery failed
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adaptParam) throws BaseException {
    }

    /**
     * Configuration state update, nothing is done here.
     *
     * @param policyIdentify EPolicyIdentify
     * @param changeConfig   changeConfig
     * @param deviceToMsgIds deviceToMsgIds
     * @throws BaseException save failed
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceToMsgIds)
        throws BaseException {
    }

    /**
     * get all deviceids from devicegroup(or device)
     *
     * @param objectIdn    devicegroupid(or deviceid)
     * @param objectType    object type
     * @param tenantId      tenantId
     * @return always null
     */
    @Override
    public List<String> getDeviceIdList(String objectIdn, EConfigObjectType objectType, String tenantId) {
        LOGGER.warn("fwvpn no need get all devices of tenantId {}", tenantId);
        // This business does not expand a group or tenant into device ids, so callers get null
        // rather than an empty list.
        return null;
    }

    /**
     * Delete config according to configtemplate's value
     *
     * @param configTemplate configTemplate
     * @param deleteXPaths  each xpath,like:/ns:bgp-policy/ns:accounting
     * @param dbConfig      old largest configuration
     * @param changeConfig  changeConfig
     * @param configData    configData
     * @return dealed configuration
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate configTemplate, List<String> deleteXPaths,
        DataObject dbConfig, DataObject changeConfig, ConfigData configData) {
        // The configuration template plays no part in the deletion; only the xpaths, the stored
        // configuration and the change data are used.
        return HandlerUtilFacede.getSaveOrDeleteConfigUtil().deleteToTotalConfig(deleteXPaths, dbConfig,
            changeConfig, configData);
    }

    /**
     * Deal with persistent configurations
     *
     * @param configTemplateN configTemplate
     * @param dbConfig      configuration to be saved
     * @param tenantId      Tenant ID
     */
    @Override
    public void saveConfig(ConfigTemplate configTemplateN, DataObject dbConfig, String tenantId) {
        // The tenant id parameter is not passed on; saving relies on the template and the handler.
        HandlerUtilFacede.getSaveOrDeleteConfigUtil().saveConfig(configTemplateN, dbConfig, this);
    }

    /**
     * delete xpaths in configtemplate to config, xpath start with /
     *
     * @param configTemplate configTemplate
     * @param xPaths         xPaths
     * @param uiConfig       uiConfig
     * @return uiConfig
     * @throws BaseException vpn config failed
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate configTemplate, List<String> xPaths, DataObject uiConfig)
        throws BaseException {
        // Deletion is driven only by the xpaths, each of which starts with "/".
        return HandlerUtilFacede.getSaveOrDeleteConfigUtil().deleteToChangeConfig(xPaths, uiConfig);
    }

    /**
     * Checking saving configurations
     *
     * @param objectId     ID(devicegroup or device id)
     * @param objectType   device or devicegroup
     * @param changeConfig changeConfig
     * @throws BaseException object operator failed
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType objectType, VPNConfig changeConfig)
        throws BaseException {
    }

    /**
     * do something after save
     *
     * @param objectId     ID(devicegroup or device id),
     * @param objectType   device or devicegroup
     * @param changeConfig changeConfig
     * @param mConfig      latest Config to db
     * @param dbConfig     old Config from db
     * @throws BaseException object operator failed
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType objectType, VPNConfig changeConfig,
        DataObject mConfig, DataObject dbConfig) throws BaseException {
        // Receives both the newly saved and the previous stored configuration, so follow-up work
        // can compare them.
        HandlerUtilFacede.getDoAfterSaveUtil().doAfterSave(changeConfig, mConfig, dbConfig, this);
    }

    public List<PermitNetworkDto> getDeviceSubnetList(String deviceId) throws BaseException {
        // The tenant comes from the handler's current config object, so that object must be set
        // before this call.
        return DeviceSubnetUtil.getDeviceSubnetList(deviceId, getConfigObject().getTenantId());
    }

    public List<PermitNetworkDto> getDeviceSubnetList(String deviceId, EConfigObjectType objectType,
            MultivaluedMap<String, String> northParamMapping, String tenantId) throws BaseException {
        // The tenant is taken from the argument. objectType and the query mapping have no effect
        // on the result.
        return DeviceSubnetUtil.getDeviceSubnetList(deviceId, tenantId);
    }

    public DeviceResponDto getAllDevices(String id, EConfigObjectType objectType,
            MultivaluedMap<String, String> northParamMapping, String tenantId) throws BaseException {
        // The device list depends only on the query parameters and tenant, not on id or
        // objectType.
        return HandlerUtilFacede.getGetAllDevicesUtil().getAllDevices(northParamMapping, tenantId, this);
    }

    public void saveRelationDbConfig(String vpnId, String taskId) throws BusinessException {
        HandlerUtilFacede.getSaveOrDeleteConfigUtil().saveRelationDbConfig(vpnId, taskId);
    }

    /**
     * if device/grp deploy failures need rollback,implementation this interface
     *
     * @param oldUiConfig        Previous update of db uiconfig
     * @param deviceFailureState deviceFailureState
     * @param operation               EOperationType
     * @return uiconfig to be rollback
     * @throws BaseException object operator failed
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldUiConfig,
        List<FeatureItemStateContent> deviceFailureState, String operation) throws BaseException {
        // The rollback result does not depend on the previous configuration or the failure
        // details. It is the first stored FW_IPSECVPN device template for the current object.
        List<ConfigTemplate> tem = CommonUtil.getTemplate(getConfigObject().getObjectId() ,
                EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.FW_IPSECVPN.getValue(),
                getConfigObject().getTenantId());
        if (!CollectionUtil.isCollectionEmpty(tem)) {
            return tem.get(0).getConfigContent();
        }
        // With no stored template there is nothing to roll back to, so null is returned.
        return null;
    }
    
    public VPNConfig reCalcIpsecVpn(FrameworkNorthboundCommonData northboundCommon,
            Object configObject, Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // Registered change listeners are not passed on; recalculation uses only the northbound
        // data and the config object.
        return HandlerUtilFacede.getReCalcIpsecVpnUtil().reCalcIpsecVpn(northboundCommon, configObject, this);
    }

    /**
     * get vpn config state.
     *
     * @param id       business id.
     * @param type     type of the business id.
     * @param northParamMapping query parameters from front.
     * @param tenantId tenant id.
     * @return vpn config state details.
     * @throws BaseException exception
     */
    public VpnConfigStateResultDto getConfigState(String id, EConfigObjectType type,
        MultivaluedMap<String, String> northParamMapping, String tenantId) throws BaseException {
        VpnQueryParamEntity queryParam = FwVpnQueryParameterUtil.wrapperToQueryParam(northParamMapping);
        // The business id and type do not narrow the query; filtering comes only from the query
        // parameters.
        return FwVpnConfigStateUtil.INSTANCE.getConfigState(queryParam, tenantId);
    }

    public Object getSpecialNorthboundObject(String specialNorthboundFunctionName, String body)
        throws ValidatorException {
        return HandlerUtilFacede.getHandlerUtil()
            .getSpecialNorthboundObject(specialNorthboundFunctionName, body);
    }

    public VpnReconfig reDeploy(FrameworkNorthboundCommonData northboundCommonData, Object configObjectData,
        Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // A null or wrongly typed payload fails this check and is reported as a missing object.
        if (!(configObjectData instanceof VpnReconfig)) {
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        String tenantId = northboundCommonData.getTenantId();
        VpnReconfig vpnReconfig = (VpnReconfig) configObjectData;
        FwVpnConfigStateUtil.INSTANCE.reDeployConfig(vpnReconfig, tenantId);
        // The same object that was passed in is returned after redeployment.
        return vpnReconfig;
    }

    public ConfigTemplate cloneDeviceCfg(ConfigTemplate sourceCfg, ConfigTemplate targetCfg) throws BaseException {
        LOGGER.info("cloneDeviceCfg IPSec Source ConfigTemplate {} {} {}", sourceCfg.getObjectId(),
            sourceCfg.getPolicyIdentify(), sourceCfg.getTenantId());
        LOGGER.info("cloneDeviceCfg IPSec Target ConfigTemplate {} {} {}", targetCfg.getObjectId(),
            targetCfg.getPolicyIdentify(), targetCfg.getTenantId());
        // The clone itself is carried out by FwVpnCloneImpl. Callers always get null back, not a
        // new template.
        FwVpnCloneImpl fwVpnCloneImpl = new FwVpnCloneImpl(sourceCfg, targetCfg);
        fwVpnCloneImpl.cloneFwvpn();
        return null;
    }

    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        // Device lifecycle events are only logged for this business. No configuration changes
        // follow from them.
        LOGGER.info("deviceDeleteModel enters.{}", deviceDeleteModel.getDeviceId());
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        LOGGER.info("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        LOGGER.info("deviceModifyModel enters.{}", deviceModifyModel.getDeviceId());
    }
}
