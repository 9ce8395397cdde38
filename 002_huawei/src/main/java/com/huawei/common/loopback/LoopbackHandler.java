/*
 * Manages loopback interface configuration for devices and device groups by overriding
 * AbstractConfigHandler hooks. These hooks turn UI input into a one-entry change config, merge
 * deployed changes into the stored total config, build delete and failed-item configs, and render
 * paged views. Creating an entry can allocate or occupy a loopback number and, in auto IP mode, an
 * address from an IPv4 pool; deletes release both. The UI config from the latest
 * convertToChangeConfig is kept in a per-thread field, so convertToLogForUI on the same thread can
 * log auto-allocated values until clean() removes it. Views of a single stored config and of a
 * device group's templates both go through convertPageInfo, which filters by keyword, sorts and
 * cuts out one page.
 */
package com.huawei.common.loopback;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.loopback.model.LoopbackConfig;
import com.huawei.common.loopback.model.LoopbackConfigs;
import com.huawei.common.loopback.util.LoopbackLogUtil;
import com.huawei.common.loopback.util.LoopbackMgrUtil;
import com.huawei.common.loopback.validator.LoopbackValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfgBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述 : loopback handler class
 *
 */
@BusinessConfig(name = "loopback", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness", neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
        BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LoopbackHandler extends AbstractConfigHandler<LoopbackConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackHandler.class);

    // Length of the "LoopBack" name prefix; substring(EIGHT) turns a name such as "LoopBack12"
    // into the pool value "12" that is occupied or released.
    private static final int EIGHT = 8;

    // Page size used when the query has no pageSize or one that LoopbackMgrUtil.validatePage
    // rejects or that fails to parse.
    private static final int DEFULT_PAGESIZE = 5;

    // Only stack entries of this type are turned into DeviceEntity records, so listed loopbacks on
    // devices of other types get no device name or ESN.
    private static final String DEVICE_TYPE_LSW = "LSW";

    /**
     * loopbackConfig 传递参数
     */
    private final ThreadLocal<LoopbackConfig> loopBackConfig = new ThreadLocal<>();

    /**
     * get the class of UI config
     *
     * @return the UI config class
     */
    public Class<?> getUiConfigClass() {
        // Tells the framework which class incoming UI payloads are bound to; the generic parameter
        // of this handler is the same class.
        return LoopbackConfig.class;
    }

    /**
     * validate config
     *
     * @param loopbackConfig new config
     * @param oldConfig      old config
     * @throws BaseException 校验异常
     */
    @Override
    public void validator(final LoopbackConfig loopbackConfig, final DataObject oldConfig) throws BaseException {
        LOGGER.info("start to validate loopback");
        // Delegates all checks to the validator singleton, passing the current config object so
        // the checks can depend on the target device or group.
        LoopbackValidator.getInstance().validator(loopbackConfig, oldConfig, getConfigObject());
        LOGGER.info("success validate loopback");
    }

    /**
     * process config which split from the task
     *
     * @param oldConfig DataObject
     * @return DataObject
     */
    @Override
    public DataObject filterOldConfig(final DataObject oldConfig) {
        LOGGER.info("start to filterOldConfig");

        // Anything that is not a LoopbackBusiness, including null, is returned untouched, so
        // convertToChangeConfig can pass a null old config and get null back.
        if (!(oldConfig instanceof LoopbackBusiness)) {
            return oldConfig;
        }
        LoopbackBusiness oldLoopbackBusiness = (LoopbackBusiness) oldConfig;
        List<LoopbackCfg> loopbackFilter = new ArrayList<>();
        List<LoopbackCfg> oldLoopbacks = oldLoopbackBusiness.getLoopbackCfg();
        if (!CollectionUtil.isCollectionEmpty(oldLoopbacks)) {
            for (LoopbackCfg loopbackCfg : oldLoopbacks) {
                // Entries marked Remove are dropped; for example [a:Merge, b:Remove] becomes [a].
                // If every entry is Remove, the result holds an empty list rather than no list.
                if (!OperationBase.Remove.equals(loopbackCfg.getOperation())) {
                    loopbackFilter.add(loopbackCfg);
                }
            }
        }
        // Copying the builder keeps device id, name and ESN from the old business, and only the
        // entry list is replaced.
        LoopbackBusinessBuilder filterLoopbackBd = new LoopbackBusinessBuilder(oldLoopbackBusiness);
        filterLoopbackBd.setLoopbackCfg(loopbackFilter);
        LOGGER.info("filterOldConfig return old NetworkBusiness");
        return filterLoopbackBd.build();
    }

    /**
     * 保存数据库的总量配置
     *
     * @param changeConfig PBI下发成功的增量配置
     * @param oldConfig    原有总量配置
     * @return save data
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToSaveDbConfig(final DataObject changeConfig, final DataObject oldConfig) throws BaseException {
        LOGGER.info("start to convertToSaveDbConfig");
        // When the stored config state is not reported as old, entries still marked Remove are
        // stripped first, so removals do not survive into the saved total.
        boolean configResult = LoopbackMgrUtil.isOldConfigState(getConfigObject());
        DataObject filterConfig = null; // need to filter fail operation
        if (!configResult && null != oldConfig) {
            filterConfig = filterOldConfig(oldConfig);
        } else {
            filterConfig = oldConfig;
        }
        // A change config of another type yields an empty business, and the old config is not kept
        // in that case.
        if (!(changeConfig instanceof LoopbackBusiness)) {
            return new LoopbackBusinessBuilder().build();
        }
        List<LoopbackCfg> totalLoopbackCfgList = new ArrayList<>();
        Map<String, LoopbackCfg> changeMap = getLoopbackCfgMap((LoopbackBusiness) changeConfig);
        Map<String, LoopbackCfg> oldMap = new HashMap<>();
        if (filterConfig instanceof LoopbackBusiness) {
            oldMap = getLoopbackCfgMap((LoopbackBusiness) filterConfig);
        }
        // Old entries whose id also appears in the change are skipped so the changed version
        // replaces them: old {a, b} and change {b', c} give a, b', c. HashMap iteration means the
        // order within each group is not fixed.
        for (Map.Entry<String, LoopbackCfg> entry : oldMap.entrySet()) {
            if (!changeMap.containsKey(entry.getKey())) {
                totalLoopbackCfgList.add(entry.getValue());
            }
        }
        for (Map.Entry<String, LoopbackCfg> entry : changeMap.entrySet()) {
            totalLoopbackCfgList.add(entry.getValue());
        }
        // The result takes its device fields from the change config, not from the old config.
        LoopbackBusinessBuilder loopbackBusinessBuilder = new LoopbackBusinessBuilder((LoopbackBusiness) changeConfig);
        loopbackBusinessBuilder.setLoopbackCfg(totalLoopbackCfgList);
        LoopbackBusiness buildLoopbackBusiness = loopbackBusinessBuilder.build();
        LOGGER.info("convertToSaveDbConfig end : save loopbackBusinessBuilder is {}", CommonEncodeForLog.commonEncodeForLog(buildLoopbackBusiness));
        return buildLoopbackBusiness;
    }

    private Map<String, LoopbackCfg> getLoopbackCfgMap(final LoopbackBusiness changeConfig) {
        LOGGER.info("start to getLoopbackCfgMap");
        Map<String, LoopbackCfg> networkMap = new HashMap<>();
        if (null != changeConfig) {
            if (!CollectionUtil.isCollectionEmpty(changeConfig.getLoopbackCfg())) {
                for (LoopbackCfg loopbackCfg : changeConfig.getLoopbackCfg()) {
                    // Keyed by entry id; if two entries share an id, the later one in the list
                    // overwrites the earlier. A null business gives an empty map.
                    networkMap.put(loopbackCfg.getId(), loopbackCfg);
                }
            }
        }
        return networkMap;
    }

    /**
     * from DB to DB assemble
     *
     * @param objectId   deviceGroupId/deviceId
     * @param objectType object type
     * @param queryMap   query
     * @param tenantId   tenant id
     * @return lsw list
     * @throws BaseException exception
     */
    public Object getDeviceLoopback(final String objectId, final EConfigObjectType objectType, final MultivaluedMap<String, String> queryMap, final String tenantId) throws BaseException {
        LOGGER.info("getDeviceLoopback start.");
        String deviceGrpId = objectId;
        // Only a null object id is rejected here; an empty string goes on to the device-stack
        // lookup.
        if (null == deviceGrpId) {
            LOGGER.error("getDeviceLoopback deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"deviceGrpId"});
        }
        String pageIndexStr = null;
        String pageSizeStr = null;
        String keyWordStr = null;
        LoopbackConfigs pageNetConfig = new LoopbackConfigs();
        // Paging and keyword values are read as raw strings; each stays null when the query map is
        // null or empty.
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            keyWordStr = queryMap.getFirst("keyWord");
        }
        // 根据deviceGrpId获取站点下所有设备
        List<DeviceStackBean> devStackList = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        // With no devices in the site, the empty page echoes the raw paging values through
        // Integer.parseInt, so a non-numeric value throws here instead of falling back to defaults
        // as convertPageInfo does.
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            LOGGER.info("[getDeviceLoopback device is null.");
            if (null != pageIndexStr) {
                pageNetConfig.setPageIndex(Integer.parseInt(pageIndexStr));
            }
            if (null != pageSizeStr) {
                pageNetConfig.setPageSize(Integer.parseInt(pageSizeStr));
            }
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setLoopbackConfigList(new ArrayList<>());
            return pageNetConfig;
        }
        // Ids of every stack entry are used for the template query regardless of type, while
        // convertToDevices below keeps only LSW entries for name and ESN lookup.
        List<String> deviceIds = getDeviceIds(devStackList);
        LoopbackQuery queryParam = new LoopbackQuery();
        queryParam.setPageIndex(pageIndexStr);
        queryParam.setPageSize(pageSizeStr);
        queryParam.setKeyWord(keyWordStr);
        // 从配置中间获取所有loopback配置
        List<ConfigTemplate> configTemplateList = getLoopbackByDeviceIds(deviceIds);
        List<DeviceEntity> devices = convertToDevices(devStackList, DEVICE_TYPE_LSW);
        convertPageInfo(queryParam, configTemplateList, devices, pageNetConfig);
        return pageNetConfig;
    }

    private List<DeviceEntity> convertToDevices(final List<DeviceStackBean> devStackList, final String deviceType) {
        LOGGER.info("start to convertToDevices");
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            return null;
        }
        List<DeviceEntity> devices = new ArrayList<>();
        for (DeviceStackBean deviceStackInfo : devStackList) {
            DeviceEntity deviceBuilder = new DeviceEntity();
            // Entries of other types are skipped, so the returned list can be empty even when the
            // input is not.
            if (deviceType.equals(deviceStackInfo.getType())) {
                deviceBuilder.setId((deviceStackInfo.getId()));
                deviceBuilder.setName(deviceStackInfo.getName());
                deviceBuilder.setEsn(deviceStackInfo.getEsn());
                devices.add(deviceBuilder);
            }
        }
        return devices;
    }

    private List<ConfigTemplate> getLoopbackByDeviceIds(final List<String> deviceIds) throws BusinessException {
        LOGGER.info("start to getLoopbackByDeviceIds");
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // A missing service bean is reported as a BusinessException instead of failing later with
        // a NullPointerException.
        if (null == businessConfigTemplateService) {
            LOGGER.error("getLoopbackByDeviceIds:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Fetches one template per device whose business type is the loopback business, for all
        // given device ids in a single call.
        return businessConfigTemplateService.getTemplates(deviceIds,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness");
    }

    private List<String> getDeviceIds(final List<DeviceStackBean> devStackList) {
        LOGGER.info("start to process");
        List<String> deviceIds = new ArrayList<>();
        for (DeviceStackBean device : devStackList) {
            deviceIds.add(device.getId());
        }
        return deviceIds;
    }

    /**
     * from UI to PBI assemble
     *
     * @param loopbackConfig pbi to device config from ui
     * @param oldConfig      old config
     * @return PBI configuration
     * @throws BaseException exception
     */
    @Override
    public DataObject convertToChangeConfig(final LoopbackConfig loopbackConfig, final DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig start loopbackConfig is {}", loopbackConfig);
        // 获取设备信息
        DeviceStackBean deviceEntity = getDeviceStackInfoById(getConfigObject().getObjectId());
        LoopbackBusinessBuilder loopbackBuilder = new LoopbackBusinessBuilder();
        loopbackBuilder.setDeviceId(getConfigObject().getObjectId());

        // A device that cannot be found, whether missing or because the lookup threw, stops the
        // change with a validation error.
        if (null == deviceEntity) {
            LOGGER.error("deviceEntity is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"deviceEntity"});
        }
        loopbackBuilder.setDeviceName(deviceEntity.getName());
        loopbackBuilder.setDeviceEsn(deviceEntity.getEsn());

        LoopbackCfgBuilder loopbackCfgBuilder = loopbackConfig.convertToLoopbackCfgBuilder();
        LoopbackCfg oldLoopbackCfg = null;

        // Removal-marked entries are stripped before the comparison, so a name held only by an
        // entry that is being removed does not count as an existing entry.
        DataObject afterCfg = filterOldConfig(oldConfig);
        LoopbackBusiness oldConfigqq = (LoopbackBusiness) afterCfg;
        // A null old config passes through filterOldConfig as null, giving a null list here.
        List<LoopbackCfg> deployLoopbackCfgs = (null == oldConfigqq) ? null : oldConfigqq.getLoopbackCfg();

        // A non-null result is the already deployed entry that this input matches; null means the
        // input is treated as a new entry.
        oldLoopbackCfg = LoopbackMgrUtil.validateLoopbackCfgNameModify(loopbackCfgBuilder, deployLoopbackCfgs);

        // An existing entry is sent as Replace and updated from the old values; a new one is sent
        // as Merge and gets fresh resources in createLoopbackBuilder.
        if (oldLoopbackCfg != null) {
            loopbackCfgBuilder.setOperation(OperationBase.Replace);
            LoopbackMgrUtil.updateLoopbackBuilder(loopbackConfig, loopbackCfgBuilder, oldLoopbackCfg, getConfigObject());
        } else {
            createLoopbackBuilder(loopbackConfig, loopbackCfgBuilder);
        }

        // Stores the UI config, which createLoopbackBuilder may have filled with an allocated
        // name, IP address and mask, for convertToLogForUI on this thread; it stays there until
        // clean() removes it.
        loopBackConfig.set(loopbackConfig);

        // The change config always carries exactly one entry, the one built from this request.
        List<LoopbackCfg> deployLoopbackCfgList = new ArrayList<>();
        deployLoopbackCfgList.add(loopbackCfgBuilder.build());
        loopbackBuilder.setLoopbackCfg(deployLoopbackCfgList);

        LOGGER.info("convertToChangeConfig end loopbackConfig");

        return loopbackBuilder.build();
    }

    private void createLoopbackBuilder(final LoopbackConfig loopbackConfig, final LoopbackCfgBuilder loopbackCfgBuilder) throws BaseException {
        LOGGER.info("start to createLoopbackBuilder");

        // New entries get Merge and a freshly generated UUID as their id, and that id later keys
        // the merge in convertToSaveDbConfig and the id lookups in the delete methods.
        loopbackCfgBuilder.setOperation(OperationBase.Merge);
        loopbackCfgBuilder.setId(UUIDUtil.generateUuid());

        // In auto mode the first allocated pool value for this device becomes the name suffix
        // (value 3 gives "LoopBack3"), and the name is written back for logging. Otherwise the
        // number after the 8-character prefix of the given name is occupied in the same pool.
        if ("auto".equals(loopbackConfig.getNameAllocMode())) {
            loopbackCfgBuilder.setName("LoopBack" + LoopbackMgrUtil.allocateResource("netresource/common/Loopback", loopbackConfig.getDeviceId(), loopbackConfig.getDeviceId()).get(0)
                    .getValue());
            loopbackConfig.setLoopBackName(loopbackCfgBuilder.getName());
        } else {
            // Occupy the loopback pool
            LoopbackMgrUtil.occupyResource("netresource/common/Loopback", loopbackConfig.getDeviceId(), loopbackConfig.getDeviceId(), loopbackConfig.getLoopBackName().substring(EIGHT));
        }
        if ("auto".equals(loopbackConfig.getIpAllocMode())) {
            // Checked first, so a pool that is refused allocates nothing.
            Ipv4poolInfoEntity ipv4poolInfo = LoopbackMgrUtil.queryIpv4poolInfo(loopbackConfig.getIpArea(), getConfigObject().getTenantId());
            // Exactly one address is requested from the chosen pool for this device, and only the
            // first value returned is used.
            List<String> ipPoolValuesList = LoopbackMgrUtil.allocateIpResource(loopbackConfig.getIpArea(), loopbackConfig.getDeviceId(), 1L);
            loopbackCfgBuilder.setIpAddress(ConvertIpAddress.ipAddressToUnicast(ipPoolValuesList.get(0)));
            // The mask always comes from the pool's definition, not from the UI input, when the
            // address is auto-allocated.
            loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(ipv4poolInfo.getMask()));
            // Occupy the IP pool
            LoopbackMgrUtil.saveIpv4Pool(getConfigObject(), loopbackCfgBuilder.build(), ipv4poolInfo);
            // Writes the allocated address and the pool mask back into the UI config so the
            // thread-local copy used for logging shows them.
            loopbackConfig.setIpAddress(loopbackCfgBuilder.getIpAddress());
            loopbackConfig.setMask(ipv4poolInfo.getMask());
        } else {
            // In manual mode only the integer mask from the UI is converted here; the address is
            // left as convertToLoopbackCfgBuilder set it.
            loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(loopbackConfig.getMask()));
        }
    }

    private DeviceStackBean getDeviceStackInfoById(final String deviceId) {
        LOGGER.info("start to getDeviceStackInfoById");
        try {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackBean> stackList = DeviceStackApiImpl.getInstance().getDeviceStackByDevIds(deviceIds, getConfigObject().getTenantId());
            // Only the first stack entry is used when the lookup returns several.
            if (CollectionUtil.isCollectionEmpty(stackList)) {
                return null;
            }
            return stackList.get(0);
        } catch (BaseException e) {
            LOGGER.error("getDeviceEntity No deviceEntities will be configed, caught exception, ", e);
            return null;
        }
    }

    /**
     * from PBI to UI assemble
     *
     * @param config     PBI config
     * @param queryParam query parameter
     * @return the UI config
     * @throws BaseException exception
     */
    @Override
    public Object convertToView(final DataObject config, final MultivaluedMap<String, String> queryParam) throws BaseException {
        // Non-loopback or null content gives an empty LoopbackConfigs with no paging fields set.
        if (!(config instanceof LoopbackBusiness)) {
            return new LoopbackConfigs();
        }
        LoopbackBusiness loopbackBusiness = (LoopbackBusiness) config;
        // get deviceinfo from yaml and do not query all device info
        LoopbackConfigs pageNetConfig = new LoopbackConfigs();
        String pageIndexStr = null;
        String pageSizeStr = null;
        String keyWordStr = null;
        if (null != queryParam && !queryParam.isEmpty()) {
            pageIndexStr = queryParam.getFirst("pageIndex");
            pageSizeStr = queryParam.getFirst("pageSize");
            keyWordStr = queryParam.getFirst("keyWord");
        }
        // A config with no entries needs both paging values: with them an empty page is returned,
        // and without them a validation error is thrown. This is stricter than the empty-device
        // case below, which accepts either value being absent.
        if (CollectionUtil.isCollectionEmpty(loopbackBusiness.getLoopbackCfg())) {
            if (null != pageIndexStr && null != pageSizeStr) {
                pageNetConfig.setPageIndex(Integer.parseInt(pageIndexStr));
                pageNetConfig.setPageSize(Integer.parseInt(pageSizeStr));
                pageNetConfig.setTotalRecords(0);
                pageNetConfig.setLoopbackConfigList(new ArrayList<>());
                return pageNetConfig;
            }
            LOGGER.error("pageIndexStr or pageSizeStr is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"pageIndexStr or pageSizeStr"});
        }
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(getConfigObject().getObjectId());
        // Device details come from a local device-info service for this one device id, not from a
        // site-wide stack query.
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> curDevices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIds);

        // Device details that cannot be found give an empty page even though the config itself has
        // entries.
        if (CollectionUtil.isCollectionEmpty(curDevices)) {
            LOGGER.info("[getDeviceGrpLswLoopback device is null.");
            if (null != pageIndexStr) {
                pageNetConfig.setPageIndex(Integer.parseInt(pageIndexStr));
            }
            if (null != pageSizeStr) {
                pageNetConfig.setPageSize(Integer.parseInt(pageSizeStr));
            }
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setLoopbackConfigList(new ArrayList<>());
            return pageNetConfig;
        }
        // Wrapping the single config in a template lets it reuse the same paging path as the
        // device-group listing.
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setConfigContent(loopbackBusiness);
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        configTemplates.add(configTemplate);
        LoopbackQuery queryParamNew = new LoopbackQuery();
        queryParamNew.setPageIndex(pageIndexStr);
        queryParamNew.setPageSize(pageSizeStr);
        queryParamNew.setKeyWord(keyWordStr);
        convertPageInfo(queryParamNew, configTemplates, curDevices, pageNetConfig);
        return pageNetConfig;
    }

    private void convertPageInfo(final LoopbackQuery queryParam, final List<ConfigTemplate> configTemplateList, final List<DeviceEntity> devicesInSite,
        final LoopbackConfigs pageNetConfig) throws BaseException {
        LOGGER.info("convertPageInfo start : configTemplateList size is {}", CommonEncodeForLog.commonEncodeForLog(Integer.valueOf(configTemplateList.size())));
        // Defaults give page 1 of size 5. A value that fails to parse is logged and keeps its
        // default; if pageIndex parses and pageSize does not, the parsed pageIndex is kept.
        int pageSize = DEFULT_PAGESIZE;
        int pageIndex = 1;
        String pageIndexStr = queryParam.getPageIndex();
        String pageSizeStr = queryParam.getPageSize();
        try {
            if (LoopbackMgrUtil.validatePage(pageIndexStr)) {
                pageIndex = Integer.parseInt(pageIndexStr.trim());
            }
            if (LoopbackMgrUtil.validatePage(pageSizeStr)) {
                pageSize = Integer.parseInt(pageSizeStr.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
        }
        // With no templates at all, an empty page is returned without the total page count being
        // set.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("convertPageInfo LoopbackConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setLoopbackConfigList(new ArrayList<>());
            return;
        }

        List<LoopbackConfig> loopbackConfigs = new ArrayList<>();
        Map<String, String> ipAreaMap = new HashMap<>();
        // 填充设备信息
        updateLoopbackDeviceInfo(queryParam, configTemplateList, devicesInSite, loopbackConfigs, ipAreaMap);

        // 排序
        Collections.sort(loopbackConfigs, new SortByyDeviceName());

        // Keyword filtering can leave nothing even when templates exist; the total page count is
        // then set to 0.
        if (CollectionUtil.isCollectionEmpty(loopbackConfigs)) {
            LOGGER.info("convertPageInfo loopbackConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setTootalPage(0);
            pageNetConfig.setLoopbackConfigList(new ArrayList<>());
            return;
        }
        // Pool display names gathered while filtering are passed along so only entries on the
        // returned page get them attached.
        updateLoopBackSubList(pageNetConfig, pageSize, pageIndex, loopbackConfigs, ipAreaMap);
    }

    private void updateLoopbackDeviceInfo(final LoopbackQuery queryParam, final List<ConfigTemplate> configTemplateList, final List<DeviceEntity> devicesInSite,
        final List<LoopbackConfig> loopbackConfigs, final Map<String, String> ipAreaMap) throws BaseException {
        LOGGER.info("start to updateLoopbackDeviceInfo");
        LoopbackConfig loopbackConfig = null;
        LoopbackBusiness loopbackBusiness = null;
        boolean flag = false;
        DeviceEntity curDevice =null;
        for (ConfigTemplate configTemp : configTemplateList) {
            // Entries marked Remove are dropped by filterOldConfig, and the check below also skips
            // entries marked Delete.
            loopbackBusiness = (LoopbackBusiness) filterOldConfig(configTemp.getConfigContent());
            flag = null != loopbackBusiness && !CollectionUtil.isCollectionEmpty(loopbackBusiness.getLoopbackCfg());
            if (!flag) {
                continue;
            }
            for (LoopbackCfg loopbackCfg : loopbackBusiness.getLoopbackCfg()) {
                // Every entry that passes both checks becomes a separate row; rows from all
                // devices' templates are collected into one list before sorting.
                if (!OperationBase.Delete.equals(loopbackCfg.getOperation())) {
                    // isFilter also caches the pool name of this entry's IP area, which
                    // updateLoopBackSubList later reads back by IP area.
                    if (isFilter(queryParam.getKeyWord(), loopbackCfg, ipAreaMap)) {
                        loopbackConfig = new LoopbackConfig(loopbackCfg);
                        // Device name and ESN are filled only when the business's device id
                        // matches one of the given devices; the device id is set either way.
                        curDevice = getCurDevice(devicesInSite, loopbackBusiness.getDeviceId());
                        loopbackConfig.setDeviceId(loopbackBusiness.getDeviceId());
                        if (null != curDevice) {
                            loopbackConfig.setDeviceName(curDevice.getName());
                            loopbackConfig.setEsn(curDevice.getEsn());
                        }
                        loopbackConfigs.add(loopbackConfig);
                    }
                }
            }
        }
    }

    private void updateLoopBackSubList(final LoopbackConfigs pageNetConfig, final int pageSize, final int pageIndex, final List<LoopbackConfig> loopbackConfigs, final Map<String, String> ipAreaMap) {
        LOGGER.info("start to updateLoopBackSubList");
        int totalRecords = loopbackConfigs.size();
        // Ceiling division: 12 records with page size 5 give 12 / 5 + 1 = 3 pages, while 10
        // records give exactly 2.
        int totalPage = (totalRecords % pageSize == 0) ? (totalRecords / pageSize) : (totalRecords / pageSize + 1);
        int firstIndex = 0;
        int lastIndex = 0;
        // Page 3 of 12 records with size 5 covers indexes 10 to 12, since the upper bound is
        // capped at totalRecords.
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        } else if (pageIndex > totalPage) {
            LOGGER.info("convertPageInfo loopbackConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(totalRecords);
            pageNetConfig.setTootalPage(totalPage);
            pageNetConfig.setLoopbackConfigList(new ArrayList<>());
            return;
        } else {
            // A page index below 1, such as 0 or a negative number, falls back to the first page
            // while the requested index is still reported back.
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        }

        // subList is a view of the sorted list, so setting the pool name below changes the same
        // LoopbackConfig objects that are returned.
        List<LoopbackConfig> curPageConfigs = loopbackConfigs.subList(firstIndex, lastIndex);
        for (LoopbackConfig loopbackCfg : curPageConfigs) {
            // Entries with no IP area, or whose area was never cached, get a null pool name.
            loopbackCfg.setIpAreaName(ipAreaMap.get(loopbackCfg.getIpArea()));
        }

        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTootalPage(totalPage);
        pageNetConfig.setLoopbackConfigList(curPageConfigs);
        LOGGER.info("convertPageInfo end : pageNetConfig is {}", pageNetConfig);
    }

    private boolean isFilter(final String keyWord, final LoopbackCfg loopbackCfg, final Map<String, String> ipAreaMap) throws BaseException {
        LOGGER.info("start to isFilter");
        // Each distinct non-empty IP area triggers one pool-name query per listing; later entries
        // in the same area reuse the cached name.
        if (!StringUtil.isStringEmpty(loopbackCfg.getIpArea()) && !ipAreaMap.containsKey(loopbackCfg.getIpArea())) {
            ipAreaMap.put(loopbackCfg.getIpArea(), LoopbackMgrUtil.queryPool(loopbackCfg.getIpArea()));
        }

        // An empty or null keyword keeps every entry; otherwise the entry must match in
        // isKeyWordFilter.
        return StringUtil.isStringEmpty(keyWord) || isKeyWordFilter(keyWord, loopbackCfg, ipAreaMap);
    }

    private boolean isKeyWordFilter(final String keyWord, final LoopbackCfg loopbackCfg, final Map<String, String> ipAreaMap) {
        return loopbackCfg.getIpAddress().contains(keyWord) || loopbackCfg.getName().contains(keyWord)
                || !StringUtil.isStringEmpty(loopbackCfg.getIpArea()) && ipAreaMap.get(loopbackCfg.getIpArea()).contains(keyWord);
    }

    private static final class SortByyDeviceName implements Comparator<LoopbackConfig>, Serializable {
        /**
         * Serial Version UUID
         */
        private static final long serialVersionUID = -8276408535419625459L;

        @Override
        public int compare(final LoopbackConfig o1, final LoopbackConfig o2) {
            // Despite the class name, rows are ordered by loopback name using plain String
            // comparison, so "LoopBack10" sorts before "LoopBack2".
            return o1.getLoopBackName().compareTo(o2.getLoopBackName());
        }
    }

    private DeviceEntity getCurDevice(final List<DeviceEntity> devicesInSite, final String deviceId) {
        LOGGER.info("start to getCurDevice");
        // Linear scan returning the first device with the same id; an empty or null id never
        // matches and yields null.
        for (DeviceEntity device : devicesInSite) {
            if (!StringUtil.isStringEmpty(deviceId) && deviceId.equals(device.getId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * convert task tree
     *
     * @param changeConfig DataObject
     * @return list
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(final DataObject changeConfig) throws BaseException {
        LOGGER.info("start to getConfigItemList");
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        LoopbackBusiness loopbackCfg = null;
        if (changeConfig instanceof LoopbackBusiness) {
            loopbackCfg = (LoopbackBusiness) changeConfig;
        }
        // A non-loopback, null or entry-less change gives an empty list, not null.
        if (null == loopbackCfg || CollectionUtil.isCollectionEmpty(loopbackCfg.getLoopbackCfg())) {
            return result;
        }
        List<LoopbackCfg> loopbackCfgs = loopbackCfg.getLoopbackCfg();
        ConfigFeatureItemStateModel loopbackCfgItem = null;
        for (LoopbackCfg cfg : loopbackCfgs) {
            loopbackCfgItem = new ConfigFeatureItemStateModel();
            loopbackCfgItem.setId(cfg.getId());
            loopbackCfgItem.setName(cfg.getName());
            // Each entry becomes one state item carrying its id and name; mapping its operation
            // onto the item is left to the utility.
            LoopbackMgrUtil.setLoopbackOperation(loopbackCfgItem, cfg.getOperation());
            result.add(loopbackCfgItem);
        }

        return result;
    }

    /**
     * delete config
     *
     * @param template template
     * @param ids      deleting ids
     * @param oldConfig DataObject
     * @return DataObject
     * @throws BaseException exception
     */
    @Override
    public DataObject deleteToChangeConfig(final ConfigTemplate template, final List<String> ids, final DataObject oldConfig) throws BaseException {
        // An empty or null id list is rejected before the old config is examined.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"DeleteIds"});
        }
        // No stored entries means nothing to delete, signalled by returning null rather than an
        // empty config.
        if (null == oldConfig || !(oldConfig instanceof LoopbackBusiness)
            || CollectionUtil.isCollectionEmpty(((LoopbackBusiness) oldConfig).getLoopbackCfg())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        LOGGER.info("start to process");
        LoopbackBusinessBuilder loopbackBusinessBuilder = new LoopbackBusinessBuilder();
        loopbackBusinessBuilder.setDeviceId(getConfigObject().getObjectId());
        //get device info
        DeviceStackBean device = getDeviceStackInfoById(getConfigObject().getObjectId());
        // The device must still resolve so its name and ESN can be copied; otherwise deletion
        // fails with a validation error.
        if (null == device) {
            LOGGER.error("device is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"deviceEntity"});
        }
        loopbackBusinessBuilder.setDeviceName(device.getName());
        loopbackBusinessBuilder.setDeviceEsn(device.getEsn());
        List<LoopbackCfg> deleteLoopbacks = new ArrayList<>();
        for (LoopbackCfg loopbackCfg : ((LoopbackBusiness) oldConfig).getLoopbackCfg()) {
            // Only matching entries are copied and marked Remove; ids with no stored entry are
            // silently ignored here.
            if (ids.contains(loopbackCfg.getId())) {
                LoopbackCfgBuilder loopbackCfgBuilder = new LoopbackCfgBuilder(loopbackCfg);
                loopbackCfgBuilder.setOperation(OperationBase.Remove);
                deleteLoopbacks.add(loopbackCfgBuilder.build());
            }
        }
        // If no requested id matched, null is returned just as for an empty old config.
        if (CollectionUtil.isCollectionEmpty(deleteLoopbacks)) {
            LOGGER.info("delete loopback is null");
            return null;
        }
        loopbackBusinessBuilder.setLoopbackCfg(deleteLoopbacks);
        LoopbackBusiness buildLoopbackBusiness = loopbackBusinessBuilder.build();
        LOGGER.info("deleteToChangeConfig end delete loopbackcfg is {}", CommonEncodeForLog.commonEncodeForLog(buildLoopbackBusiness));
        return buildLoopbackBusiness;
    }

    /**
     * delete config for start
     *
     * @param template template
     * @param ids deleting ids
     * @param oldConfig DataObject
     * @param changeConfig DataObject
     * @param configData ConfigData
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToTotalConfig(final ConfigTemplate template, final List<String> ids, final DataObject oldConfig, final DataObject changeConfig, final ConfigData configData)
            throws BaseException {
        LOGGER.info("start to deleteToTotalConfig");
        // The total config keeps every old entry: matching ones are re-marked Remove and the rest
        // are copied unchanged.
        if (null == oldConfig || !(oldConfig instanceof LoopbackBusiness)
            || CollectionUtil.isCollectionEmpty(((LoopbackBusiness) oldConfig).getLoopbackCfg())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        LoopbackBusinessBuilder loopbackBusinessBuilder = new LoopbackBusinessBuilder((LoopbackBusiness) oldConfig);
        List<LoopbackCfg> loopbackCfgList = loopbackBusinessBuilder.getLoopbackCfg();
        List<LoopbackCfg> loopbackCfgs = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // Working copy of the requested ids; ids still in it after the loop are reported as not
        // found.
        List<String> allIds = new ArrayList<>(ids);

        for (LoopbackCfg loopbackCfg : loopbackCfgList) {
            // Entries already marked Remove are not released twice and count as not found. With
            // ids [a, x] and old [a, b], a becomes Remove, b stays, a is listed with its name and
            // x with the not-exist description.
            if (ids.contains(loopbackCfg.getId()) && !OperationBase.Remove.equals(loopbackCfg.getOperation())) {
                LoopbackCfgBuilder loopbackCfgBuilder = new LoopbackCfgBuilder(loopbackCfg);
                loopbackCfgBuilder.setOperation(OperationBase.Remove);
                loopbackCfgs.add(loopbackCfgBuilder.build());
                // List.remove drops one occurrence only, so an id requested twice also shows up
                // once more as not found.
                allIds.remove(loopbackCfg.getId());
                // Resources are released as soon as the entry is marked, before the new total
                // config is built or saved.
                releaseLoopbackResource(loopbackBusinessBuilder, loopbackCfg);

                tempResult = new ConfigCommonResult();
                tempResult.setId(loopbackCfg.getId());
                tempResult.setName(loopbackCfg.getName());
                successList.add(tempResult);
            } else {
                loopbackCfgs.add(loopbackCfg);
            }
        }
        // Ids that match nothing still go into the success list, distinguished only by their
        // not-exist description.
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("publicinfocode.data.not.exist.0x00c80014");
            successList.add(tempResult);
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // The delete result is handed to the caller through configData, while the return value is
        // the new total config.
        configData.setDeleteResult(deleteResult);
        loopbackBusinessBuilder.setLoopbackCfg(loopbackCfgs);
        LoopbackBusiness buildLoopbackBusiness = loopbackBusinessBuilder.build();
        LOGGER.info("deleteToTotalConfig loopbackBusiness is {}", CommonEncodeForLog.commonEncodeForLog(buildLoopbackBusiness));
        return buildLoopbackBusiness;
    }

    private void releaseLoopbackResource(final LoopbackBusinessBuilder loopbackBusinessBuilder, final LoopbackCfg loopbackCfg) {
        LOGGER.info("start to releaseLoopbackResource");
        try {
            // The name suffix after the 8-character prefix is released back to the loopback pool
            // for this device; a failure is only logged so the IP release below still runs.
            LoopbackMgrUtil.releaseResource("netresource/common/Loopback", loopbackBusinessBuilder.getDeviceId(), loopbackBusinessBuilder.getDeviceId(),
                loopbackCfg.getName().substring(EIGHT));
        } catch (BusinessException e) {
            LOGGER.error("release resource fail.", e);
        }

        // The entry's single address is released from its IP area, keyed by entry id and device
        // id; failures are logged and not rethrown.
        try {
            List<String> values = new ArrayList<>();
            values.add(loopbackCfg.getIpAddress());
            LoopbackMgrUtil.releaseIpResource(loopbackCfg.getIpArea(), loopbackCfg.getId(), values, loopbackBusinessBuilder.getDeviceId());
        } catch (BaseException e) {
            LOGGER.error("release resource fail.", e);
        }
    }

    /**
     * get failed config
     *
     * @param oldConfig            old config
     * @param failedConfigStates   FeatureItemStateContent
     * @param operation            deploy config or delete config
     * @return DataObject
     * @throws BaseException exception
     */
    @Override
    public DataObject convertToFailedConfig(final DataObject oldConfig, final List<FeatureItemStateContent> failedConfigStates, final String operation) throws BaseException {
        LOGGER.info("start to convertToFailedConfig");
        // No failed states means there is nothing to roll back, signalled by null.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig loopback failedConfigStates is null");
            return null;
        }
        // The current stored template for the object, read as a device, is the source of the
        // entries to return.
        LoopbackBusiness loopbackBusiness = (LoopbackBusiness) super
            .getConfigTemplate(getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness",
                getConfigObject().getTenantId()).getConfigContent();
        if (null == loopbackBusiness || CollectionUtil.isCollectionEmpty(loopbackBusiness.getLoopbackCfg())) {
            LOGGER.info("old loopback config is null!!");
            return null;
        }

        List<String> failedIds = new ArrayList<>();
        for (FeatureItemStateContent featureItliem : failedConfigStates) {
            // Null ids are skipped and duplicates collapsed, so each failed id is looked up once.
            if (null != featureItliem.getId() && !failedIds.contains(featureItliem.getId())) {
                failedIds.add(featureItliem.getId());
            }
        }
        List<LoopbackCfg> loopbackCfgs = new ArrayList<>();
        for (LoopbackCfg loopbackCfg : loopbackBusiness.getLoopbackCfg()) {
            // Keeps stored entries whose id is among the failed ones, in stored order, with their
            // stored operations.
            if (failedIds.contains(loopbackCfg.getId())) {
                loopbackCfgs.add(loopbackCfg);
            }
        }
        // Device fields come from the stored business and only the entry list is narrowed.
        LoopbackBusinessBuilder loopbackBusinessBuilder = new LoopbackBusinessBuilder(loopbackBusiness);
        loopbackBusinessBuilder.setLoopbackCfg(loopbackCfgs);
        LoopbackBusiness buildLoopbackBusiness = loopbackBusinessBuilder.build();
        LOGGER.info("convertToFailedConfig end failed loopbackBusiness config is {}", CommonEncodeForLog.commonEncodeForLog(buildLoopbackBusiness));

        return buildLoopbackBusiness;
    }

    /**
     * add log info to ui
     *
     * @param request          HttpServletRequest
     * @param objId            object id
     * @param objName          object name
     * @param northboundObject northbound object
     * @param exception        exception
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(final HttpServletRequest request, final String objId, final String objName, final Object northboundObject, final BaseException exception) {
        LOGGER.debug("Loopback convertToLogForUI start.");
        // The base log object is always built; loopback details are added only when the northbound
        // object is a LoopbackConfig.
        ConfigFrameworkLogObject configFrameworkLogObject = super.convertToLogForUI(request, objId, objName, northboundObject, exception);
        if (!(northboundObject instanceof LoopbackConfig)) {
            return configFrameworkLogObject;
        }
        LoopbackConfig loopbackConfig = (LoopbackConfig) northboundObject;
        // The thread-local holds the config that createLoopbackBuilder filled with allocated
        // values; it is null unless convertToChangeConfig already ran on this thread since the
        // last clean().
        if (loopBackConfig.get() != null ) {
            // An auto-allocated name is copied only for POST requests, while auto-allocated
            // address and mask are copied for any method.
            if ("POST".equals(request.getMethod())) {
                if ("auto".equals(loopbackConfig.getNameAllocMode())) {
                    loopbackConfig.setLoopBackName(loopBackConfig.get().getLoopBackName());
                }
            }
            if ("auto".equals(loopbackConfig.getIpAllocMode())) {
                loopbackConfig.setIpAddress(loopBackConfig.get().getIpAddress());
                loopbackConfig.setMask(loopBackConfig.get().getMask());
            }
        }
        // The log entry is built from the northbound object after the allocated values have been
        // copied in.
        LoopbackLogUtil.convertToLoopbackLog(request, configFrameworkLogObject, loopbackConfig, objId, exception);
        return configFrameworkLogObject;
    }
    /**
     * add log info to delete
     *
     * @param request HttpServletRequest
     * @param ids ids
     * @param ex base exception
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(final HttpServletRequest request, final List<String> ids, final BaseException ex) {
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        // Adds loopback details for the deleted ids, scoped to the current object id, to the base
        // delete log object.
        LoopbackLogUtil.setDeleteConfigLogObject(ids, logObject, getConfigObject().getObjectId(), ex);
        return logObject;
    }

    /**
     * delete config validate
     *
     * @param ids ids
     * @return List<String>
     * @throws ValidatorException ValidatorException
     */
    @Override
    public List<String> deleteConfigIdsValidate(final List<String> ids) throws ValidatorException {
        // Loopback-specific id checks run first, then the inherited checks decide the returned id
        // list.
        LoopbackHandlerHelper.deleteConfigIdsValidate(ids, getConfigObject());
        return super.deleteConfigIdsValidate(ids);
    }
    /**
     * release config's resources when deleting
     *
     * @param configTempalte ConfigTemplate
     * @throws BaseException BaseException
     */
    protected void releaseConfigResources(final ConfigTemplate configTempalte) throws BaseException {
        DataObject oldCfg = configTempalte.getConfigContent();
        // Content that is not a loopback business has no resources to release.
        if (!(oldCfg instanceof LoopbackBusiness)) {
            return;
        }
        LoopbackBusinessBuilder loopbackBusinessBuilder = new LoopbackBusinessBuilder((LoopbackBusiness) oldCfg);
        List<LoopbackCfg> loopbackCfgList = loopbackBusinessBuilder.getLoopbackCfg();
        for (LoopbackCfg loopbackCfg : loopbackCfgList) {
            // Entries already marked Remove are skipped. Every other entry has its name number and
            // IP address released through the same helper used by deleteToTotalConfig.
            if (!OperationBase.Remove.equals(loopbackCfg.getOperation())) {
                LoopbackCfgBuilder loopbackCfgBuilder = new LoopbackCfgBuilder(loopbackCfg);
                loopbackCfgBuilder.setOperation(OperationBase.Remove);
                releaseLoopbackResource(loopbackBusinessBuilder, loopbackCfg);
            }
        }
    }

    @Override
    public void clean() {
        // Base cleanup runs first; then the per-thread UI config is removed so a pooled thread
        // does not carry one request's allocated values into a later request's log conversion.
        super.clean();
        loopBackConfig.remove();
    }
}
