/*
 * Manages the per-device VLAN business configuration inside the configuration framework, for
 * device and device-group objects. reconfig rebuilds the stored VLAN template of an LSW device and
 * hands it to the base class for delivery; if none is stored, it first saves a default one that
 * contains VLAN 1. validator and doBeforeSave check incoming UI config, work out which VLANs to
 * add and delete against the stored manual VLAN value, and enforce a 512-VLAN ceiling.
 * convertToView pages through the current site's LSW devices and lists their VLAN configs. Several
 * methods read the object id and tenant through getConfigObject(), so the framework must set it
 * before they are called.
 */
package com.huawei.common.devicevlan;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configvlan.device.service.DeviceVlanConfigService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntityDao;
import com.huawei.campus.cfgservice.sync.device.dto.DeviceQueryOutput;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConfigVlanParam;
import com.huawei.common.devicevlan.model.DeviceVlanConfig;
import com.huawei.common.devicevlan.model.PageDeviceVlanConfig;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.common.devicevlan.validator.DeviceVlanValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备Vlan配置Handler
 *
 */
@BusinessConfig(name = "devicevlan",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
        neTypes = { BusinessConfig.NeTypeEnum.COMMON },
        objectTypes = { BusinessConfig.ObjectTypeEnum.DEVICE,
            BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
public class DeviceVlanHandler extends AbstractConfigHandler<DeviceVlanConfig> implements IDeviceEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanHandler.class);

    // Each BaseException is logged and swallowed, so the caller never learns whether delivery
    // failed. The device is resolved through the handler's config object and only the first entry
    // is used.
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        try {
            List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
                LOGGER.error("[DevicevlanHandler] deviceEntitys is empty.");
                return;
            }
            // 判断设备类型为LSW
            DeviceEntity device = deviceEntitys.get(0);
            String deviceType = device.getType();
            LOGGER.info("DevicevlanHandler reconfig deviceId {},deviceType is {}", deviceId, deviceType);
            // Only devices whose type is exactly "LSW" are handled; any other type returns without
            // a log beyond the info line.
            if (!"LSW".equals(deviceType)) {
                return;
            }
            String tenantId = device.getTenantId();
            // The template is keyed by device id, the DEVICE object type, the DevicevlanBusiness
            // identifier and the device's own tenant, not the config object's tenant.
            ConfigTemplate oldConfig = getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
                    tenantId);
            // 如果数据库没有配置存在，重新生成configtemplate，调用super的reconfig直接下发
            if (null == oldConfig || null == oldConfig.getConfigContent()) {
                // First-time path: a default template is built with autoVlan "1" and vlanAdd ["1"]
                // plus the device's ESN, name, type and group.
                oldConfig = new ConfigTemplate();
                oldConfig.setObjectId(deviceId);
                oldConfig.setObjectType(EConfigObjectType.DEVICE.getValue());
                oldConfig.setTenantId(tenantId);
                oldConfig.setPolicyIdentify(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness");
                DevicevlanBusinessBuilder defaultBuilder = new DevicevlanBusinessBuilder();
                defaultBuilder.setAutoVlan("1");
                defaultBuilder.setDeviceEsn(device.getEsn());
                defaultBuilder.setDeviceId(deviceId);
                defaultBuilder.setDeviceName(device.getName());
                defaultBuilder.setDeviceType(device.getType());
                defaultBuilder.setDeviceGroupId(device.getDeviceGroupId());
                defaultBuilder.setTenantId(tenantId);
                defaultBuilder.setVlanAdd(Collections.singletonList("1"));
                oldConfig.setConfigContent(defaultBuilder.build());
                // The template is saved before delivery, so the next reconfig for this device
                // finds stored content and takes the update path below.
                getConfigTemplateService().saveConfigTemplate(oldConfig);
                LOGGER.info("lsw devicevlan begin to super reConfig for first");
                super.reConfig(deviceId, oldConfig);
                return;
            }
            // The builder copies the stored business, so every field other than vlanAdd and
            // vlanDel, such as manualVlan, is carried over. vlanAdd is replaced by the device's
            // full LSW VLAN list from DeviceVlanUtil.
            DevicevlanBusiness oldBusiness = (DevicevlanBusiness) oldConfig.getConfigContent();
            DevicevlanBusinessBuilder newBuilder = new DevicevlanBusinessBuilder(oldBusiness);
            newBuilder.setVlanAdd(DeviceVlanUtil.getAllLswvlan(deviceId));
            // 下发设备全部vlan，并删除copyconfig标记
            List<String> del = Collections.singletonList("copyconfig");
            newBuilder.setVlanDel(del);
            oldConfig.setConfigContent(newBuilder.build());
            LOGGER.info("lsw devicevlan begin to super reConfig");
            // Unlike the first-time path, the rebuilt template is not saved here; it is only
            // passed to the base class.
            super.reConfig(deviceId, oldConfig);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    @Override
    public DataObject convertToChangeConfig(DeviceVlanConfig body, DataObject oldConfig) throws BaseException {
        // The change config is built from the UI body alone, and oldConfig is not consulted.
        return body.convertToVlanBusinessBuilder();
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    /**
     * GUI查询列表时 设备Vlan配置信息
     *
     * @param config 配置数据
     * @param queryMap 请求参数
     * @return Object 返回的设备Vlan配置列表
     * @throws BaseException 转换异常
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Paging comes from the keyword, pageSize and pageIndex query parameters.
        PageDeviceVlanConfig pageVlanConfig = new PageDeviceVlanConfig();
        List<DeviceVlanConfig> deviceVlanList = null;
        String key = queryMap.getFirst("keyword");
        String pageSize = queryMap.getFirst("pageSize");
        String pageIndex = queryMap.getFirst("pageIndex");

        // 校验参数
        DeviceVlanValidator.getInstance().validatorPageParam(pageSize, pageIndex);

        try {
            DeviceQueryOutput output = getDeviceQueryOutput(key, pageSize, pageIndex);

            // 获取所有设备
            List<CfgDeviceEntity> devices = output.getDeviceEntities();
            if (CollectionUtil.isCollectionEmpty(devices)) {
                // A page with no devices, or devices without VLAN configs, yields null rather than
                // an empty page object.
                return null;
            }

            // 根据LSW 类型的所有设备获取所有设备Vlan配置
            deviceVlanList = DeviceVlanUtil.getTotalVlanConfigs(devices);
            if (CollectionUtil.isCollectionEmpty(deviceVlanList)) {
                return null;
            }

            // 设置查询的分页的列表
            DeviceVlanUtil.setPageLswInterfaceConfig(queryMap, pageVlanConfig, deviceVlanList, output.getTotalSize());

            return pageVlanConfig;
        } catch (ValidatorException exception) {
            LOGGER.error("[VlanHandler] get deviceList caught exception, ", exception);
            return null;
        }
    }

    // Queries only LSW devices and uses the current config object's id as the site id.
    // Integer.parseInt throws NumberFormatException for non-numeric strings, and convertToView
    // does not catch that.
    private DeviceQueryOutput getDeviceQueryOutput(String key, String pageSize, String pageIndex)
            throws BusinessException {
        QueryDevicesCondition input = new QueryDevicesCondition();
        List<String> types = new ArrayList<>();
        types.add("LSW");
        input.setTypes(types);
        input.setSiteId(getConfigObject().getObjectId());
        input.setKey(key);
        input.setIndex(Integer.parseInt(pageIndex));
        input.setSize(Integer.parseInt(pageSize));
        return CfgDeviceEntityDao.getInstance().getDevices(input);
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, DeviceVlanConfig config) throws
            BaseException {
        LOGGER.info("device vlan doAfterSave start,config is {}", CommonEncodeForLog.commonEncodeForLog(config));
        // 获取数据库中原有的设备vlan配置模板
        String oldManualVlan = "";
        ConfigTemplate oldTemp = getConfigTemplate(config.getDeviceId(), EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
                getConfigObject().getTenantId());
        if (null != oldTemp && null != oldTemp.getConfigContent()) {
            DevicevlanBusiness oldDeviceVlanBusiness = (DevicevlanBusiness)oldTemp.getConfigContent();
            oldManualVlan = oldDeviceVlanBusiness.getManualVlan();
        }
        ConfigVlanParam vlanConfig = new ConfigVlanParam();
        // The add and delete lists both come from comparing the stored manual VLAN value with the
        // incoming one.
        vlanConfig.setAddVlanList(DeviceVlanUtil.getAddVlanList(oldManualVlan, config.getManualVlan()));
        vlanConfig.setDeleteVlanList(DeviceVlanUtil.getDeleteVlanList(oldManualVlan, config.getManualVlan()));
        vlanConfig.setDevGroupId(config.getDeviceGroupId());
        vlanConfig.setObjectId(config.getDeviceId());
        vlanConfig.setObjectType(EConfigObjectType.DEVICE.getValue());
        vlanConfig.setPolicyIdentify("devicevlan");
        vlanConfig.setTenantId(getConfigObject().getTenantId());
        // The Integer lists are converted to strings with nulls dropped and written back onto
        // config, so the steps after this one see the computed adds and deletes.
        config.setAddVlans(convert2ListString(vlanConfig.getAddVlanList()));
        config.setDeleteVlans(convert2ListString(vlanConfig.getDeleteVlanList()));
        // The projected set is the device's current LSW VLANs plus the adds minus the deletes. The
        // HashSet removes duplicates: with 510 current VLANs that include 100, adding [100, 101]
        // gives 511, not 512.
        Set<String> allVlans = new HashSet<>(DeviceVlanUtil.getAllLswvlan(getConfigObject().getObjectId()));
        allVlans.addAll(config.getAddVlans());
        allVlans.removeAll(config.getDeleteVlans());
        // The limit is inclusive, so 512 VLANs pass and 513 throw. For example, 510 existing VLANs
        // plus 3 new ones and no deletes gives 513 and is rejected.
        if (allVlans.size() > 512) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{"vlan", "512"});
        }
    }

    // Keeps input order and skips null entries. A null list throws NullPointerException in the
    // for-each.
    private List<String> convert2ListString(List<Integer> addVlanList) {
        List<String> listStr = new ArrayList<>();
        for (Integer eve : addVlanList) {
            if (null != eve) {
                listStr.add(String.valueOf(eve));
            }
        }
        return listStr;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
            String tenantId) throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Passes "LSW" as the device type argument to the shared BusinessConfigService lookup.
        return businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
                "LSW");
    }

    public Class<?> getUiConfigClass() {
        return DeviceVlanConfig.class;
    }

    @Override
    public void validator(DeviceVlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[validator] devicevlan:{}", CommonEncodeForLog.commonEncodeForLog(body));
        // Any device id the client supplied is overwritten with the current config object's id
        // before validation. After validatorDevice, the manual VLAN value is replaced by the
        // normalised value that validatorManualVlan returns.
        body.setDeviceId(getConfigObject().getObjectId());
        // 校验deviceVlanConfig是否合法
        DeviceVlanValidator.getInstance().validatorDevice(body);
        // 校验vlan是否合法
        body.setManualVlan(DeviceVlanValidator.getInstance().validatorManualVlan(body.getManualVlan()));
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
                                           DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Always returns one item with operation 2, and changeConfig is not inspected.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // 保存配置可能有多个功能项
        ConfigFeatureItemStateModel vlanItem = new ConfigFeatureItemStateModel();
        // 记录本次配置的操作
        vlanItem.setOperation(2);
        result.add(vlanItem);
        return result;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        // 从数据库查出原来的配置，不管保存配置是否全部成功
        DevicevlanBusiness devicevlan = (DevicevlanBusiness)(getConfig(getConfigObject().getObjectId(),
            EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
            getConfigObject().getTenantId()).getConfigContent());
        LOGGER.info("get config {} for {}.", CommonEncodeForLog.commonEncodeForLog(devicevlan),
                CommonEncodeForLog.commonEncodeForLog(getConfigObject().getObjectId()));
        return devicevlan;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
                                                      Object northboundObject, BaseException exception) {
        DeviceEntity entity;
        try {
            // If the device lookup fails, no log object is produced and null is returned instead
            // of the exception propagating.
            entity = IDeviceApi.getInstance().getDeviceById(objectId).getData();
        } catch (BusinessException e) {
            return null;
        }
        return DeviceVlanUtil.getConfigFrameworkLogObjects(entity, northboundObject, exception, request);
    }

    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        // If no DeviceVlanConfigService bean is found, nothing is deleted and nothing is logged.
        DeviceVlanConfigService vlanConfigService = SpringBeanFactory.getBean(DeviceVlanConfigService.class);
        if (null != vlanConfigService) {
            // The single device id is wrapped in a one-element list for the batch delete call.
            vlanConfigService.deleteByDeviceIds(Arrays.asList(deviceDeleteModel.getDeviceId()));
            LOGGER.info("end delete devicevlan record");
        }
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        // Device creation needs no VLAN work here; the event is only logged.
        LOGGER.info("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        // Device modification is only logged, so changes such as a new name are not copied into
        // the stored VLAN template.
        LOGGER.info("deviceModify enters.{}", deviceModifyModel.getDeviceId());
    }
}
