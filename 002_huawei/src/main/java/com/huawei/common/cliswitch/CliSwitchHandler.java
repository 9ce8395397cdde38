/*
 * Config handler for the CLI enable switch on LSW devices, registered through @BusinessConfig
 * under the CliSwitch policy id. A request body passes validator, then convertToChangeConfig turns
 * its single flag into a CliSwitch data object; convertToView maps a stored CliSwitch back to a
 * CliSwitchConfig, adding the flag from isMspAllowed. getDeviceIdList finds the target switches
 * from the tenant's sites. When an LSW device is added to a site, deviceAddDeviceGroup sends the
 * tenant's stored setting to that one device. convertToFailedConfig also reads the stored
 * tenant-level template. Validation and views both depend on the tenant's global parameter read in
 * isMspAllowed.
 */
package com.huawei.common.cliswitch;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.api.IGlobalParamDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.GlobalParamEntity;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceType;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.tenantcommon.util.ProjectType;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.common.cliswitch.model.CliSwitchConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905.CliSwitch;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905.CliSwitchBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "cliswitch",
        businessIdentify =
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905.CliSwitch",
        neTypes = {BusinessConfig.NeTypeEnum.LSW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class CliSwitchHandler extends AbstractConfigHandler<CliSwitchConfig>
        implements IDeviceAddToSiteConfigGenerator {

    private static final Logger LOGGER = LoggerFactory.getLogger(CliSwitchHandler.class);

    // Manage-type values 0 and 1, passed as a filter to the device id lookup in getDeviceIdList.
    private static final List<Integer> MANAGE_TYPE_LIST = new ArrayList<>();

    // Device-type filter for the same lookup, holding only LSW.
    private static final List<DeviceType> INPUT_DEVTYPE_LIST = new ArrayList<>();

    // Same string as businessIdentify in the annotation; used as the key for template lookup,
    // state updates and sending.
    private static final String POLICY_ID =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905.CliSwitch";

    static {
        // Filled once when the class loads; both lists are static and shared by every handler
        // instance.
        MANAGE_TYPE_LIST.add(0);
        MANAGE_TYPE_LIST.add(1);
        INPUT_DEVTYPE_LIST.add(DeviceType.LSW);
    }

    // Returns CliSwitchConfig, the same type this handler is parameterised with.
    public Class<?> getUiConfigClass() {
        return CliSwitchConfig.class;
    }

    @Override
    public void validator(CliSwitchConfig body, DataObject dataObject) throws BaseException {
        LOGGER.info("validator start! cliCtrlConfig is {}", body);

        // With the header absent or empty, the site permission check is skipped entirely.
        if (StringUtil.isNotEmpty(getConfigObject().getHttpServletRequest().getHeader("X-Tenant-Id"))) {
            // 请求携带X-Tenant-Id时，需具备所有site的权限
            AssignedProjectsEntity assigned =
                    TenantServiceUtil.getManageableProjects(getConfigObject().getHttpServletRequest(),
                            ProjectType.SITE);
            // A partial list of manageable sites is rejected; only a result marked as all passes.
            if (!assigned.isAll()) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
        }

        if (null == body) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"body"});
        }

        // The target must be the tenant itself: object type TENANT with object id equal to tenant
        // id. For example, TENANT with both ids "t1" passes, while a DEVICE target or a different
        // object id fails.
        if (!getConfigObject().getObjectType().equals(EConfigObjectType.TENANT)
                || !getConfigObject().getTenantId().equals(getConfigObject().getObjectId())) {
            throw new ValidatorException("core.validator.vpn.tenant.error.0304210050");
        }

        // Fails only when the tenant's global parameters exist and CLI auth is not explicitly
        // enabled.
        boolean isMspAllowed = isMspAllowed();
        if (!isMspAllowed) {
            throw new ValidatorException("core.validator.tenant.not.allowed.modify.0304030159");
        }
        LOGGER.info("validator end! cliCtrlConfig is {}", body);
    }

    @Override
    public DataObject convertToChangeConfig(CliSwitchConfig cliSwitchConfig, DataObject dataObject)
            throws BaseException {
        // A fresh CliSwitch is built from the body's flag alone; the dataObject argument plays no
        // part.
        CliSwitchBuilder builder = new CliSwitchBuilder();

        builder.setLswCliEnable(cliSwitchConfig.isCliEnable());
        LOGGER.info("convertToChangeConfig end! LswcliswitchBuilder is {}", builder);
        return builder.build();
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        // The MSP flag is queried first, so each branch below that builds a CliSwitchConfig
        // carries it.
        boolean isMspAllowed = isMspAllowed();
        if (dataObject == null) {
            // With nothing stored, the view shows the CLI as enabled.
            return new CliSwitchConfig(true, isMspAllowed);
        }

        // Any other data object type gives an empty list rather than a CliSwitchConfig, which is
        // why the return type is Object.
        if (!(dataObject instanceof CliSwitch)) {
            LOGGER.info("dataObject not LswcliswitchBuilder.");
            return new ArrayList<>();
        }

        LOGGER.info("convertToView config:{}.", dataObject);
        CliSwitch lswcliswitch = (CliSwitch) dataObject;
        return new CliSwitchConfig(lswcliswitch.isLswCliEnable(), isMspAllowed);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // objectId is used as the tenant id for the site lookup, while the tenantId parameter goes
        // to the device lookup together with the manage-type and LSW filters.
        try {
            ServiceCommResult<List<String>> res =
                    ISiteManagerApi.getInstance().getSiteIdsByTenantid(objectId);
            // A missing site result gives an empty device list instead of a device query with no
            // sites.
            if (null == res || null == res.getData()) {
                return Collections.emptyList();
            }

            return DeviceStackApiImpl.getInstance()
                    .getDevIdsByTenantIdSiteIds(tenantId, res.getData(), MANAGE_TYPE_LIST,
                            INPUT_DEVTYPE_LIST);
        } catch (BaseException e) {
            // Any BaseException from either lookup is rethrown as a BusinessException with this
            // fixed message.
            throw new BusinessException("Failed to get device id from base service, return null.");

        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        // The list holds at most one item: none for a non-CliSwitch object, otherwise a single
        // item with operation code 2 and no other fields set here.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();

        if (!(dataObject instanceof CliSwitch)) {
            LOGGER.info("dataObject not CliSwitch.");
            return configState;
        }
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        item.setOperation(2);
        configState.add(item);

        return configState;
    }


    // Only LSW devices are handled, compared case-insensitively; any other type returns without
    // reading config.
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        if (!"LSW".equalsIgnoreCase(deviceAddToSiteConfigModel.getDeviceType())) {
            return;
        }

        LOGGER.info("on deviceaddtositeconfigmodel :{}", deviceAddToSiteConfigModel);
        String tenantId = deviceAddToSiteConfigModel.getTenantId();

        // query old config
        ConfigTemplate configTemplate = getConfigTemplate(tenantId, EConfigObjectType.TENANT, POLICY_ID, tenantId);
        // The template is read at tenant level, with the tenant id also used as the object id, so
        // the same stored setting is sent for each LSW device added under that tenant.
        DataObject oldConfig = configTemplate.getConfigContent();
        // 如果用户没有配置，设备默认开启，故没有配置不需要下发
        if (oldConfig == null) {
            LOGGER.debug("no cli switch config. default value is true, so is device config. return");
            return;
        }

        LOGGER.info("config template is {}", configTemplate);
        CliSwitchConfig cliSwitchConfig = new CliSwitchConfig();
        // Boolean.TRUE.equals turns a null stored flag into false, so only an explicit true
        // enables the CLI.
        cliSwitchConfig.setCliEnable(Boolean.TRUE.equals(((CliSwitch) oldConfig).isLswCliEnable()));
        DataObject changeConfig = convertToChangeConfig(cliSwitchConfig, oldConfig);

        // The message ids are generated for just the newly added device, so only that device is
        // configured.
        List<String> deviceList = Collections.singletonList(deviceAddToSiteConfigModel.getDeviceId());
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);

        // The config state is recorded under the same message ids that the send on the following
        // lines uses.
        updateConfigState(POLICY_ID, oldConfig, messageIdMap);

        LOGGER.info("Begin to south config for policy cliswitch, device-message-ids {}", messageIdMap);
        super.config(messageIdMap, POLICY_ID, changeConfig, null);
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        // The result depends only on the stored tenant template: the content of the first template
        // found, or null when there is none.
        LOGGER.debug("fast debug, failedConfig objectId {}, tenantId {}", getConfigObject().getObjectId(),
                getConfigObject().getTenantId());
        List<ConfigTemplate> tem =
                CommonUtil.getTemplate(getConfigObject().getTenantId(), EConfigObjectType.TENANT.getValue(), POLICY_ID,
                        getConfigObject().getTenantId());
        LOGGER.debug("fast debug, failedConfig template {}", tem);
        if (!CollectionUtil.isCollectionEmpty(tem)) {
            return tem.get(0)
                          .getConfigContent();
        } else {
            return null;
        }
    }

    // A missing global parameter row counts as allowed. Otherwise getCliAuthEnable must be exactly
    // TRUE, so both null and FALSE give false.
    private boolean isMspAllowed() throws DataAccessException {
        GlobalParamEntity globalParamEntity = SpringBeanFactory.getBean(IGlobalParamDao.class)
                                                  .getGlobalParam(getConfigObject().getTenantId());
        LOGGER.info("query msp auth is {}", globalParamEntity);
        return globalParamEntity == null || Boolean.TRUE.equals(globalParamEntity.getCliAuthEnable());
    }
}
