/*
 * Handles TACACS configuration for device groups, registered through the BusinessConfig
 * annotation. validator checks the incoming TacacsDto: the enable flag must be present, and when
 * it is on, the server id must resolve to a server profile. convertToChangeConfig then turns the
 * DTO and that profile into a TacacsBusiness, and doAfterSave hands the result to TacacsUtil.
 * convertToView maps a stored TacacsBusiness back to a DTO, and getDeviceIdList picks the switches
 * and APs that receive it. reconfig and batchReconfig clear the old-config id and name before
 * delegating to the base class. Server profiles are looked up with the tenant of the current
 * config object.
 */
package com.huawei.common.tacacs;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.tacacs.model.TacacsDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "tacacs",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831"
                + ".TacacsBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class TacacsHandler extends AbstractConfigHandler<TacacsDto> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TacacsHandler.class);

    /**
     * APs whose apType equals this literal are left out of getDeviceIdList.
     */
    private static final String DISTRIBUTEAP = "distributed AP";

    /**
     * Only a value equal to this string turns a mode on in convertToChangeConfig; anything else
     * leaves the mode false.
     */
    private static final String TACACS_TRUE = "true";

    /**
     * Inserted as the parameter of validation error messages about the server.
     */
    private static final String TACACS_SERVVER = "TACACS Server";

    @Override
    public Class<?> getUiConfigClass() {
        return TacacsDto.class;
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, TacacsDto newUiDto,
            DataObject newConfig, DataObject oldConfig) throws BaseException {
        TacacsUtil.updateTacacsRel(objectId, configObjectType, newConfig, newUiDto);
    }

    /**
     * receive DataObject from database and convert to TacacsDto
     * @param uiConfig DataObject configContent
     * @param reqParams MultivaluedMap<String, String> reqParams
     * @return Object return TacacsDto
     * @throws BaseException BaseException
     */
    @Override
    public Object convertToView(DataObject uiConfig, MultivaluedMap<String, String> reqParams) throws BaseException {
        LOGGER.info("convertToView Start.");

        TacacsDto tacacsDto = new TacacsDto();
        if (uiConfig instanceof TacacsBusiness) {
            TacacsBusiness tacacsBusiness = (TacacsBusiness) uiConfig;
            LOGGER.info("convertToView convert start, TacaBusiness: tacacsBusiness.");
            tacacsDto.setTacacsServerName(tacacsBusiness.getName());
            tacacsDto.setTacacsId(tacacsBusiness.getId());
            // A null enable flag counts as disabled, and then no mode fields are set on the DTO.
            // Modes go through String.valueOf, so a null Boolean mode shows up in the view as
            // "null".
            if (null != tacacsBusiness.isEnable() && tacacsBusiness.isEnable()) {
                tacacsDto.setTacacsEnable(true);
                tacacsDto.setTacacsAuthentication(String.valueOf(tacacsBusiness.isAuthenticationMode()));
                tacacsDto.setTacacsAuthorization(String.valueOf(tacacsBusiness.isAuthorizationMode()));
                tacacsDto.setTacacsAccounting(String.valueOf(tacacsBusiness.isAccountingMode()));
                // The DTO's authorization-cmd field is paired with the business authenticationCmd
                // field, the same pairing convertToChangeConfig uses in reverse.
                tacacsDto.setTacacsAuthorizationCmd(tacacsBusiness.isAuthenticationCmd());
            } else {
                tacacsDto.setTacacsEnable(false);
            }
        } else {
            // Null content or content of any other type is shown as a disabled DTO.
            tacacsDto.setTacacsEnable(false);
        }
        LOGGER.info("convertToView convert end, TacacsDto.");
        return tacacsDto;
    }

    /**
     * validate TacacsDto
     * @param createDto TacacsDto createDto
     * @param condition DataObject condition
     * @throws BaseException BaseException
     */
    @Override
    public void validator(TacacsDto createDto, DataObject condition) throws BaseException {
        // The checks run in this order: null DTO, then a null enable flag, then the server id and
        // profile, which are checked only when TACACS is enabled.
        if (null == createDto) {
            LOGGER.info("TacacsDto is null");
            throw new ValidatorException("publicinfocode.message.input.null.validator.0x00c80045");
        }

        if (null == createDto.getTacacsEnable()) {
            LOGGER.info("TacacsDto.getTacacsEnable is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"tacacsEnable"});
        }
        LOGGER.info("Tacacs validator start, TacacsDto is:body");
        // A disabled request passes validation without any server id.
        if (ConfigPackgeUtil.comparedBoolean(true, createDto.getTacacsEnable())) {
            if (!StringUtil.isNotEmpty(createDto.getTacacsId())) {
                LOGGER.info("body TacacsId is null");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {TACACS_SERVVER});
            }

            // getTacacsTemplateEntity returns null when the lookup throws, so a lookup error is
            // reported as "data not exist".
            TacacsServerProfileEntity tacacTemp = getTacacsTemplateEntity(createDto.getTacacsId());
            if (null == tacacTemp || StringUtil.isStringEmpty(tacacTemp.getId())) {
                LOGGER.error("Get getTacacsTemplateEntity return null");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {TACACS_SERVVER});
            }
        }
    }

    /**
     * 校验通过后,将uidto转化为TacacsBusiness
     * @param condition condition
     * @return dataObject
     */
    @Override
    public DataObject convertToChangeConfig(TacacsDto condition, DataObject uiConfig) throws BaseException {
        LOGGER.info("caculate change config!, body is TacacsDto, oldConfig is DataObject");
        TacacsBusinessBuilder tacacsBusinessBuilder = new TacacsBusinessBuilder();

        // convertOldConfig fills the builder first. The setters below run afterwards and override
        // any field it set with the same name.
        TacacsUtil.convertOldConfig(condition, uiConfig, tacacsBusinessBuilder);

        // When disabled, only enable=false is added to what convertOldConfig set; the server and
        // mode fields are not touched.
        if (ConfigPackgeUtil.comparedBoolean(false, condition.getTacacsEnable())) {
            tacacsBusinessBuilder.setEnable(false);
            return tacacsBusinessBuilder.build();
        }

        tacacsBusinessBuilder.setEnable(true);
        // The profile is fetched again here, after validator has already checked that it exists
        // for the same id.
        TacacsServerProfileEntity tacacsServerEntity = getTacacsTemplateEntity(condition.getTacacsId());
        TacacsUtil.convertTacacsEntity(tacacsServerEntity, tacacsBusinessBuilder);

        // Each mode starts at false and becomes true only for the string "true". For example,
        // authentication "true", authorization "false" and accounting null give true, false,
        // false.
        tacacsBusinessBuilder.setAuthenticationMode(false);
        if (StringUtil.equal(TACACS_TRUE, condition.getTacacsAuthentication())) {
            tacacsBusinessBuilder.setAuthenticationMode(true);
        }

        tacacsBusinessBuilder.setAuthorizationMode(false);
        if (StringUtil.equal(TACACS_TRUE, condition.getTacacsAuthorization())) {
            tacacsBusinessBuilder.setAuthorizationMode(true);
        }

        tacacsBusinessBuilder.setAccountingMode(false);
        if (StringUtil.equal(TACACS_TRUE, condition.getTacacsAccounting())) {
            tacacsBusinessBuilder.setAccountingMode(true);
        }

        // A missing command flag is stored as false rather than left unset.
        if (null == condition.getTacacsAuthorizationCmd()) {
            LOGGER.info("body.getTacacsAuthorizationCmd() is empty");
            tacacsBusinessBuilder.setAuthenticationCmd(false);
        } else {
            tacacsBusinessBuilder.setAuthenticationCmd(condition.getTacacsAuthorizationCmd());
        }

        return tacacsBusinessBuilder.build();
    }

    /**
     * getDeviceIdList
     * @param objectId objectId
     * @param objectType objectType
     * @param tenantId tenantId
     * @return List<String>
     * @throws BaseException BaseException
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Switches are always queried, and APs only when CommonUtil reports that the group does
        // not contain an AC. For example, a group with 2 LSW and 3 AP devices, one of them a
        // distributed AP and no AC, yields 4 ids.
        List<String> deviceIdsStr = new ArrayList<>();

        List<DeviceEntity> lswDeviceList = AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(objectId,
                "LSW");
        List<DeviceEntity> tempDeviceList = new ArrayList<>();
        tempDeviceList.addAll(lswDeviceList);
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            List<DeviceEntity> apDeviceList = AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(objectId,
                    "AP");
            tempDeviceList.addAll(apDeviceList);
        }

        if (!CollectionUtil.isCollectionEmpty(tempDeviceList)) {
            for (DeviceEntity device : tempDeviceList) {
                // Devices of any type other than "AP" or "LSW" are dropped.
                if (StringUtil.equal("AP", device.getType())
                        && !StringUtil.equal(DISTRIBUTEAP, device.getApType())) {
                    deviceIdsStr.add(device.getId());
                } else if (StringUtil.equal("LSW", device.getType())) {
                    deviceIdsStr.add(device.getId());
                }
            }
        }
        // Callers get null, not an empty list, when no device matches.
        if (CollectionUtil.isCollectionEmpty(deviceIdsStr)) {
            return null;
        }
        return deviceIdsStr;
    }

    /**
     * set tacacs config
     * @param config TacacsBusiness
     * @return config state
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject config) throws BaseException {
        List<ConfigFeatureItemStateModel> configItemList = new ArrayList<>();
        // Any non-TacacsBusiness config, null included, yields an empty list; otherwise there is
        // exactly one item, named "tacacs".
        if (!(config instanceof TacacsBusiness)) {
            return configItemList;
        }
        ConfigFeatureItemStateModel tacacs = new ConfigFeatureItemStateModel();
        tacacs.setOperation(2);
        tacacs.setName("tacacs");
        configItemList.add(tacacs);

        return configItemList;
    }

    /**
     * getTacacsTemplateEntity
     * @param tacacsId tacacsId
     * @return TacacsServerProfileEntity
     */
    private TacacsServerProfileEntity getTacacsTemplateEntity(String tacacsId) {
        try {
            // The tenant comes from the handler's current config object, which must be set before
            // this is called.
            String tenantId = super.getConfigObject().getTenantId();
            LOGGER.info("[] getTacacsTemplateEntity'sl tenant id:{}", tenantId);
            return IRadiusServerApi.getInstance().getTacacsServerList(tenantId, tacacsId);
        } catch (BusinessException e) {
            LOGGER.error("getTacacsServerList exception:{}", e.getMessage());
        }
        return null;
    }

    /**
     * 重新下发配置同步调用该方法
     * @param deviceId deviceId
     * @param configTemplateInGroup 配置组配置
     * @param configTemplate 单设备配置（包括配置组和单设备配置）
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate configTemplateInGroup, ConfigTemplate configTemplate) {
        // With no group template, the base reconfig is not called at all.
        if (null == configTemplateInGroup) {
            LOGGER.error("TacacsHandler: devConfig is null");
            return;
        }

        // 配置组中的展示名被置空
        DataObject configContent = configTemplateInGroup.getConfigContent();
        if (null != configContent) {
            // The cast requires non-null content to be a TacacsBusiness; any other type throws
            // ClassCastException.
            TacacsBusiness tacacsBusiness = (TacacsBusiness) configContent;
            TacacsBusinessBuilder tacacsBusinessBuilder = new TacacsBusinessBuilder(tacacsBusiness);
            tacacsBusinessBuilder.setOldConfigId(null);
            tacacsBusinessBuilder.setOldConfigName(null);
            LOGGER.info("reconfig: tacacsBusinessBuilder");
            // The rebuilt object replaces the template content, so super.reconfig sees the cleared
            // fields.
            configTemplateInGroup.setConfigContent(tacacsBusinessBuilder.build());
        }
        super.reconfig(deviceId, configTemplateInGroup, configTemplate);
    }

    /**
     * 重新下发配置组tacacs配置
     * @param deviceId deviceId
     * @param configList 配置组配置列表
     * @param configObjectType 配置对象类型
     * @return 配置下发结果
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList,
        String configObjectType) {
        // configList must not be null. Templates with null content are skipped and passed on
        // unchanged.
        for (ConfigTemplate configTemplate : configList) {
            DataObject configContent = configTemplate.getConfigContent();
            if (null != configContent) {
                TacacsBusiness tacacsBusiness = (TacacsBusiness) configContent;
                TacacsBusinessBuilder tacacsBusinessBuilder = new TacacsBusinessBuilder(tacacsBusiness);
                tacacsBusinessBuilder.setOldConfigId(null);
                tacacsBusinessBuilder.setOldConfigName(null);
                LOGGER.info("reconfig: tacacsBusinessBuilder");
                configTemplate.setConfigContent(tacacsBusinessBuilder.build());
            }

        }

        // The base class receives the same template objects, now carrying the cleared old-config
        // fields.
        return super.batchReconfig(deviceId, configList, configObjectType);
    }

}
