/*
 * Handles STP configuration (modes 1 MSTP, 2 RSTP, 4 VBST) for LSW devices in a device group. A
 * write first passes validator, which checks the body and that its devices lie in the group. It
 * then passes convertToChangeConfig, which builds the Lswstp entity and stores it in a per-thread
 * field. getDeviceIdList reads that stored entity to pick the target devices, and clean clears it,
 * so these calls must run in that order on one thread. The two convertToView overloads turn stored
 * Lswstp data into StpDto, and StpDto into StpOutputDto with a mode label. They hide removed
 * entries and devices no longer in the site.
 */
package com.huawei.lsw.lswstp;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.util.logutil.StpLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.MstpRegion;
import com.huawei.lsw.lswstp.model.RegionInstanceDevice;
import com.huawei.lsw.lswstp.model.StpDto;
import com.huawei.lsw.lswstp.model.StpOutputDto;
import com.huawei.lsw.lswstp.util.LswStpUtil;
import com.huawei.lsw.lswstp.util.VbstConvertUtil;
import com.huawei.lsw.lswstp.validator.LswStpValidator;
import com.huawei.lsw.lswstp.validator.LswStpValidator4OpenConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mstp/rstp/vbst配置业务类
 *
 */
@BusinessConfig(name = "lswstp",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp",
        neTypes = BusinessConfig.NeTypeEnum.LSW,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP
)
public class LswStpHandler extends AbstractConfigHandler<StpDto>
        implements IConfigReviseHandler, ISiteCreateHandler, ISiteCloneHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpHandler.class);

    /**
     * Holds the Lswstp built by convertToChangeConfig for the current thread. getDeviceIdList
     * depends on it and returns an empty list when it is unset. clean removes it.
     */
    private final ThreadLocal<Lswstp> changeConfigLocal = new ThreadLocal<>();

    /**
     * 表示lswstp ui配置对象类的类型
     *
     * @return Class uiConfig
     */
    public Class<?> getUiConfigClass() {
        return StpDto.class;
    }

    /**
     * 1.校验业务配置输入参数
     * 2.增量配置直接返回
     * 3.校验stp配置参数及设备是否在站点内
     * 4.来源不是open config时执行open config校验
     *
     * @param body       Body
     * @param oldConfig  oldConfig
     * @throws BaseException ex
     */
    @Override
    public void validator(StpDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswStpHandler]validator start!");
        // A null body is rejected before any group lookup.
        if (null == body) {
            LOGGER.error("validateStpConfig: input is null.");
            throw new ValidatorException("publicinfocode.message.input.null.validator.0x00c80045");
        }
        // 如果为增量配置的话，到这就返回了
        if (body.isIncrement()) {
            return;
        }

        // 获取当前对象下所有的deviceId
        getConfigObject().setObjectType(EConfigObjectType.DEVICE_GROUP);
        // Calls the parent lookup explicitly. This class's own override reads the thread-local,
        // which is still unset during validation, so it would return an empty list here.
        List<String> deviceIdsInGroup = super.getDeviceIdList(getConfigObject().getObjectId(),
                getConfigObject().getObjectType(), getConfigObject().getTenantId());

        // 校验stp配置参数
        List<String> deviceIdList = LswStpValidator.getInstance().validateStpConfig(body, deviceIdsInGroup);
        // Every referenced device must be in the group. For example, a group of [a, b] with a
        // config naming [a, c] fails containsAll and throws.
        if (null != deviceIdsInGroup && !deviceIdsInGroup.containsAll(deviceIdList)) {
            LOGGER.error("lsw stp validator: device id list is not in site {}.",
                    CommonEncodeForLog.commonEncodeForLog(getConfigObject().getObjectId()));
            throw new ValidatorException("device.config.device.is.not.in.site.error.0x00f30064");
        }
        // A group with no devices rejects any config that references at least one device, using
        // the same error code.
        if (CollectionUtil.isCollectionEmpty(deviceIdsInGroup) && !CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("lsw stp validator: there is no device in site.");
            throw new ValidatorException("device.config.device.is.not.in.site.error.0x00f30064");
        }
        // The comparison ignores case, so "Open Config" also skips this extra validation.
        if (!StringUtils.equalsIgnoreCase("open config", body.getSource())) {
            LswStpValidator4OpenConfig.INS.validate4OpenConfig(body, oldConfig);
        }
    }

    @Override
    public DataObject convertToChangeConfig(StpDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LswStpHandler]convertToChangeConfig start! body is {}", body);

        Lswstp lswstp = body.toNorthYangEntity(oldConfig);
        // Stored per thread so the later getDeviceIdList call in the same request can decide which
        // devices to target.
        changeConfigLocal.set(lswstp);
        LOGGER.info("[LswStpHandler]convertToChangeConfig end! Lswstp is {}", lswstp);
        return lswstp;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Without a prior convertToChangeConfig on this thread no device is targeted.
        Lswstp lswstp = changeConfigLocal.get();
        if (lswstp == null) {
            LOGGER.info("lswstp is null");
            return new ArrayList<>();
        }
        // The four-argument lookup is given the "LSW" type, and an empty result ends the method
        // with an empty list.
        List<String> deviceIdList = getDeviceIdList(objectId, objectType, tenantId, "LSW");
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("lsw list is empty!");
            return new ArrayList<>();
        }
        // vbst模式下直接返回站点内所有设备
        if (lswstp.getMode().intValue() == 4) {
            return deviceIdList;
        }

        // 如果相应的设备已经删除,那么不需要下该设备下发
        Set<String> idSet = Optional.ofNullable(lswstp.getRstpConfig())
                .map(RstpConfig::getRstpDevicePriority)
                .orElseGet(ArrayList::new)
                .stream()
                .map(RstpDevicePriority::getDeviceId)
                .collect(Collectors.toSet());
        // Adds device ids from every MSTP region, skipping null regions and regions with no device
        // list.
        idSet.addAll(Optional.ofNullable(lswstp.getRegion())
                .orElseGet(ArrayList::new)
                .stream()
                .filter(Objects::nonNull)
                .filter(region -> null != region.getRegionDevice())
                .flatMap(region -> region.getRegionDevice().stream())
                .map(RegionDevice::getDeviceId)
                .collect(Collectors.toSet()));
        idSet.addAll(deviceIdList);
        // retainAll keeps the site devices in their original order and drops any id absent from
        // idSet.
        deviceIdList.retainAll(idSet);

        LOGGER.info("lswstp device size : {}", deviceIdList.size());
        return deviceIdList;
    }

    /**
     * 返回lswstp的配置项列表
     *
     * @param changeConfig DataObject
     * @return List<ConfigFeatureItemStateModel>
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel lswstpItem = new ConfigFeatureItemStateModel();
        // A single item with operation code 2 is returned whatever changeConfig holds.
        lswstpItem.setOperation(2);
        result.add(lswstpItem);
        return result;
    }

    /**
     * handlerQuery返回ui配置
     *
     * @param config object of config with UIConfig class
     * @return 返回ui配置
     * @throws BaseException e
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // Any object other than StpDto, including null, yields null.
        if (!(config instanceof StpDto)) {
            return null;
        }
        StpDto lswstp = (StpDto) config;
        LOGGER.info("[LswStpHandler]begin,convertToView Lswstp:{}", lswstp);

        StpOutputDto stpOutputDto = new StpOutputDto();
        stpOutputDto.setBpduProtection(lswstp.getBpduProtection());
        stpOutputDto.setAutoRecoveryInterval(lswstp.getAutoRecoveryInterval());
        stpOutputDto.setStpMode(lswstp.getStpMode());
        // 设置显示值
        setStpModeStr(lswstp, stpOutputDto);
        stpOutputDto.setDelete(lswstp.isDelete());
        stpOutputDto.setIncrement(lswstp.isIncrement());
        stpOutputDto.setMstpRegions(lswstp.getMstpRegions());
        stpOutputDto.setRstpConfig(lswstp.getRstpConfig());
        stpOutputDto.setVbstConfig(lswstp.getVbstConfig());
        return stpOutputDto;
    }

    /**
     * handlerQuery返回yang配置
     * 1.设备信息有可能被删掉，此处需要过滤
     *
     * @param config   config with QUERY_ALIAS_DB
     * @param queryMap query
     * @return config with rest
     * @throws BaseException e
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        // Inputs that are not Lswstp, null included, produce no view.
        if (!(config instanceof Lswstp)) {
            return null;
        }
        Lswstp lswstp = (Lswstp) config;
        LOGGER.info("[LswStpHandler]begin,convertToView Lswstp:{}", lswstp);

        StpDto stpDto = new StpDto();
        stpDto.setBpduProtection(lswstp.isBpduProtection());
        stpDto.setAutoRecoveryInterval(lswstp.getInterval());
        stpDto.setStpMode(lswstp.getMode());

        // Only the sub-config matching the mode is filled. For example, mode 2 fills the RSTP list
        // and leaves the MSTP and VBST fields unset, and an unknown mode fills none of them.
        if (1 == lswstp.getMode().intValue()) {
            LOGGER.info("[LswStpHandler]convertToView,mode is mstp.");
            List<MstpRegion> mstpRegions = getRegionConfigToView(lswstp.getRegion(), getConfigObject().getObjectId());
            stpDto.setMstpRegions(mstpRegions);
        } else if (2 == lswstp.getMode().intValue()) {
            LOGGER.info("[LswStpHandler]convertToView,mode is rstp.");
            List<RegionInstanceDevice> regionInstanceDevices = getDeviceRstpConfigToView(lswstp.getRstpConfig(),
                    getConfigObject().getObjectId());
            stpDto.setRstpConfig(regionInstanceDevices);
        } else if (4 == lswstp.getMode().intValue()) {
            LOGGER.info("[LswStpHandler]convertToView,mode is vbst.");
            stpDto.setVbstConfig(VbstConvertUtil.INS.vbstConfig2View(lswstp.getVbstConfig()));
        }
        return stpDto;
    }

    /**
     * Reads getStpMode as a number, so the label depends only on the values 1, 2 and 4.
     */
    private void setStpModeStr(StpDto lswstp, StpOutputDto stpOutputDto) {
        if (1 == lswstp.getStpMode().intValue()) {
            stpOutputDto.setStpModeStr("MSTP");
        } else if (2 == lswstp.getStpMode().intValue()) {
            stpOutputDto.setStpModeStr("RSTP");
        } else if (4 == lswstp.getStpMode().intValue()) {
            stpOutputDto.setStpModeStr("VBST");
        } else {
            stpOutputDto.setStpModeStr(null);
        }
    }

    /**
     * Looks up the site's devices once and keeps only priority entries whose operation is not
     * Remove and whose device is still in the site. Each kept entry takes the device's name from
     * that map. For example, entries for d1 in the site and d2 not in it yield one view for d1.
     */
    private List<RegionInstanceDevice> getDeviceRstpConfigToView(RstpConfig rstpConfig, String siteId)
            throws BaseException {
        Map<String, DeviceEntity> devicesInSite = LswStpUtil.INS.getDeviceMapBySiteId(siteId);
        return Optional.ofNullable(rstpConfig)
                .map(RstpConfig::getRstpDevicePriority)
                .orElseGet(ArrayList::new)
                .stream()
                // 不显示删除的配置
                .filter(devicePriority -> OperationBase.Remove != (devicePriority.getOperation()))
                .filter(devicePriority -> devicesInSite.containsKey(devicePriority.getDeviceId()))
                .map(regionDevice -> new RegionInstanceDevice(
                        regionDevice, devicesInSite.get(regionDevice.getDeviceId()).getName()))
                .collect(Collectors.toList());
    }

    /**
     * Regions without an id or marked Remove are hidden. The site device map is handed to each
     * MstpRegion built here.
     */
    private List<MstpRegion> getRegionConfigToView(List<Region> regionList, String siteId) throws BaseException {
        Map<String, DeviceEntity> devicesInSite = LswStpUtil.INS.getDeviceMapBySiteId(siteId);
        return Optional.ofNullable(regionList)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(region -> null != region.getRegionId())
                // 不显示删除的配置
                .filter(region -> (OperationBase.Remove != (region.getOperation())))
                .map(region -> new MstpRegion(region, devicesInSite))
                .collect(Collectors.toList());
    }

    /**
     * A new revise task is created for each call and its string result is returned as is.
     */
    public String reviseConfig(DeviceEntity entity) {
        LOGGER.info("start revice lsw stp !");
        return new LswStpReviseTask().run(entity);
    }

    /**
     * Site creation provides no STP template.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        return null;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request,
                                                      String objId, String objName,
                                                      Object northboundObject, BaseException exception) {
        LOGGER.info("convert to STP log  start.");
        // The parent builds the base log entry and StpLogUtil then fills in STP-specific details
        // on that same object.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, northboundObject,
                exception);
        StpLogUtil.converToStpLog(logObject, northboundObject, objId, objName, exception);
        LOGGER.info("convert to log  end,logObject = {}", logObject);
        return logObject;
    }

    /**
     * Site cloning copies no STP template.
     */
    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate configTemplate, String siteId, String tenantId) {
        return null;
    }

    /**
     * 禁用profile关联克隆
     *
     * @param policyIdentify 当前插件
     * @return true
     */
    public boolean disableProfileRelClone(String policyIdentify) {
        // Always disables profile-relation cloning for this handler, whatever identifier is
        // passed.
        return true;
    }

    @Override
    public void clean() {
        super.clean();
        // Removing the thread-local keeps a reused thread from carrying this request's Lswstp into
        // a later getDeviceIdList call.
        changeConfigLocal.remove();
    }
}
