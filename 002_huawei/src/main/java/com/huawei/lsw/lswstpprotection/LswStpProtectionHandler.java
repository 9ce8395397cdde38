/*
 * Handles per-device STP root-protection and edge-port protection settings for LSW switches in a
 * device group, held as one LswStpProtection YANG object whose list has one StpProtectionConfig
 * entry per device id. The framework calls it to validate a UI DTO, turn it into a change config,
 * merge that change into the stored total config, mark entries Remove on delete, and turn stored
 * config back into a paged view. Two ThreadLocals carry state between those calls on one thread:
 * the change-config builders store their result, and getDeviceIdList later reads it to narrow the
 * device list. clean clears both; without it, the values stay on a reused thread. The handler also
 * pages a site's LSW devices for device selection and decides whether a device reconfiguration
 * goes ahead.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstpprotection.model.DeviceInfo;
import com.huawei.lsw.lswstpprotection.model.DeviceListDto;
import com.huawei.lsw.lswstpprotection.model.StpProtectionDto;
import com.huawei.lsw.lswstpprotection.model.StpProtectionViewDto;
import com.huawei.lsw.lswstpprotection.validator.LswStpProtetionValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfigBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>LSW的stp根保护和边缘端口保护业务配置处理器</p>
 */
@BusinessConfig(name = "lswstpprotection",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection",
        neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class LswStpProtectionHandler extends AbstractConfigHandler<StpProtectionDto> implements ISiteCreateHandler,
        ISiteCloneHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtectionHandler.class);

    /**
     * Ids given to the latest deleteToChangeConfig call on the current thread, removed again in
     * clean.
     */
    private final ThreadLocal<List<String>> deleteIds = new ThreadLocal<>();
    /**
     * Change config from convertToChangeConfig or deleteToChangeConfig on this thread. It is set
     * only when those methods build a new object, and getDeviceIdList reads it, so it has to be
     * set before that call to return any device.
     */
    private final ThreadLocal<LswStpProtection> changeConfigLocal = new ThreadLocal<>();

    @Override
    public Class<?> getUiConfigClass() {
        return StpProtectionDto.class;
    }

    @Override
    public void validator(StpProtectionDto stpProtectionDto, DataObject dataObject) throws BaseException {
        LOGGER.info("[LswStpProtectionHandler]validator start!");
        // Calls the base-class lookup directly, not this class's override, so the validator gets
        // the base device list rather than one narrowed to the thread's change config.
        List<String> deviceIdsInGroup = super.getDeviceIdList(getConfigObject().getObjectId(),
                getConfigObject().getObjectType(), getConfigObject().getTenantId());
        //validate static data
        LswStpProtetionValidator.getInstance().validateStpProtection(stpProtectionDto, deviceIdsInGroup,
                getConfigObject());
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // Every requested id is accepted unchanged; no delete is refused at this stage.
        return ids;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate configTemplate, List<String> ids, DataObject dataObject)
            throws BaseException {
        LOGGER.info("start to delete change config!");
        // cache the ids being deleted
        deleteIds.set(ids);
        LswStpProtection remainConfig;
        // Anything that is not an LswStpProtection, null included, is returned as is.
        if (!(dataObject instanceof LswStpProtection)) {
            return dataObject;
        }
        LswStpProtection oldStpConfig = (LswStpProtection) dataObject;
        // With no stored entries there is nothing to remove, so the input goes back untouched.
        if (CollectionUtil.isCollectionEmpty(oldStpConfig.getStpProtectionConfig())) {
            return dataObject;
        }
        LswStpProtectionBuilder builder = new LswStpProtectionBuilder();
        List<StpProtectionConfig> stpProtectionConfigList = new ArrayList<>();
        builder.setStpProtectionConfig(stpProtectionConfigList);
        Set<String> idSet = new HashSet<>(ids);
        // Only entries whose device id is in the delete set are copied, each with its operation
        // set to Remove, so the result describes just the removals. Example: stored devices A, B
        // and C with ids [B] give a one-entry list holding B marked Remove.
        for (StpProtectionConfig config : oldStpConfig.getStpProtectionConfig()) {
            StpProtectionConfigBuilder configBuilder = new StpProtectionConfigBuilder(config);
            if (idSet.contains(config.getDeviceId())) {
                configBuilder.setOperation(OperationBase.Remove);
                stpProtectionConfigList.add(configBuilder.build());
            }
        }
        // If no id matches a stored device, null is returned and the thread's change config keeps
        // whatever it held before.
        if (stpProtectionConfigList.isEmpty()) {
            return null;
        }
        remainConfig = builder.build();
        // Recorded so a later getDeviceIdList on this thread narrows the devices to the ones being
        // removed.
        changeConfigLocal.set(remainConfig);
        LOGGER.info("delete change config!{}", remainConfig);
        return remainConfig;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate configTemplate, List<String> ids, DataObject dataObject,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        // A DeleteResult has to exist before the success list is written into it below.
        if (null == configData.getDeleteResult()) {
            configData.setDeleteResult(new DeleteResult());
        }
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult result;
        // Every requested id is reported as a success, whether or not a stored entry matches it.
        for (String id : ids) {
            result = new ConfigCommonResult();
            result.setId(id);
            successList.add(result);
        }
        configData.getDeleteResult().setSuccessList(successList);
        LswStpProtection remainConfig;
        LswStpProtection oldStpConfig = null;
        if (dataObject instanceof LswStpProtection) {
            oldStpConfig = (LswStpProtection) dataObject;
        }
        // A missing or empty stored config is returned unchanged, but only after the success list
        // has been filled.
        if (null == oldStpConfig || CollectionUtil.isCollectionEmpty(oldStpConfig.getStpProtectionConfig())) {
            return dataObject;
        }
        LswStpProtectionBuilder builder = new LswStpProtectionBuilder();
        List<StpProtectionConfig> stpProtectionConfigList = new ArrayList<>();
        builder.setStpProtectionConfig(stpProtectionConfigList);
        Set<String> idSet = new HashSet<>(ids);
        StpProtectionConfigBuilder configBuilder;
        boolean exists = false;
        // Unlike deleteToChangeConfig, every stored entry is kept and only matching ones are
        // marked Remove, so the total config still lists all devices. Example: A, B and C with ids
        // [B] give A, B marked Remove, and C.
        for (StpProtectionConfig config : oldStpConfig.getStpProtectionConfig()) {
            configBuilder = new StpProtectionConfigBuilder(config);
            if (idSet.contains(config.getDeviceId())) {
                configBuilder.setOperation(OperationBase.Remove);
                exists = true;
            }
            stpProtectionConfigList.add(configBuilder.build());
        }
        // When no id matched, the original object is returned instead of the rebuilt copy.
        if (!exists) {
            return dataObject;
        }
        remainConfig = builder.build();
        LOGGER.error("test delete change config!{}", CommonEncodeForLog.commonEncodeForLog(remainConfig));
        return remainConfig;
    }

    @Override
    public DataObject convertToChangeConfig(StpProtectionDto stpProtectionDto, DataObject dataObject)
            throws BaseException {
        LOGGER.info("[LswStpProtectionHandler]convertToChangeConfig start!");
        LswStpProtectionBuilder builder = new LswStpProtectionBuilder();
        List<StpProtectionConfig> stpProtectionConfigList = new ArrayList<>();
        builder.setStpProtectionConfig(stpProtectionConfigList);
        LswStpProtection remainConfig;
        //dto 转换为 yang modle，用于下发以及刷新界面
        LswStpProtectionHandlerHelper.getInstance().changeConfigToNorthObject(stpProtectionConfigList,
                stpProtectionDto.getStpProtectionConfigs());
        remainConfig = builder.build();
        // Kept for getDeviceIdList on this thread, which then limits the devices to those named in
        // this change.
        changeConfigLocal.set(remainConfig);
        LOGGER.info("test delete change config!{}", remainConfig);
        return remainConfig;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject totalConfig) throws BaseException {
        LswStpProtection lswstpprotection =
                totalConfig instanceof LswStpProtection ? (LswStpProtection) totalConfig : null;
        // With no stored total config, the change config alone is what gets saved.
        if (null == lswstpprotection || CollectionUtil.isCollectionEmpty(lswstpprotection.getStpProtectionConfig())) {
            return changeConfig;
        }
        LswStpProtection newStpProtection =
                changeConfig instanceof LswStpProtection ? (LswStpProtection) changeConfig : null;
        // With no change entries, the stored total config is saved as it is.
        if (null == newStpProtection || CollectionUtil.isCollectionEmpty(newStpProtection.getStpProtectionConfig())) {
            return totalConfig;
        }
        LswStpProtectionBuilder builder = new LswStpProtectionBuilder();
        List<StpProtectionConfig> stpProtectionConfigList = new ArrayList<>();
        builder.setStpProtectionConfig(stpProtectionConfigList);
        //构建老的map集合
        Map<String, Integer> oldConfigMap = new HashMap<>();
        // Maps each stored device id to its position so a changed entry can overwrite that slot.
        // If a device id appears twice, the later index wins.
        int size = lswstpprotection.getStpProtectionConfig().size();
        StpProtectionConfig old;
        for (int i = 0; i < size; i++) {
            old = lswstpprotection.getStpProtectionConfig().get(i);
            oldConfigMap.put(old.getDeviceId(), i);
        }
        // The stored entries are copied first so their order is kept. The indexes in oldConfigMap
        // stay valid because the merge only overwrites existing slots or appends.
        stpProtectionConfigList.addAll(lswstpprotection.getStpProtectionConfig());
        // Example: stored [A, B] merged with change [B', C] gives [A, B', C].
        buildStpProtectionConfigList(newStpProtection, stpProtectionConfigList, oldConfigMap);
        LOGGER.info("[LswStpProtectionHandler]convertToChangeConfig end!");
        return builder.build();
    }

    /**
     * Rebuilds each change entry from five copied fields, bpdu protection, device id, edged port,
     * upstream and interval. The operation field is not copied, so a merged entry carries no
     * operation value. Entries for known devices replace their stored slot, and new devices are
     * appended at the end.
     */
    private void buildStpProtectionConfigList(LswStpProtection newStpProtection,
                                              List<StpProtectionConfig> stpProtectionConfigList,
                                              Map<String, Integer> oldConfigMap) {
        StpProtectionConfigBuilder configBuilder;
        for (StpProtectionConfig stpProtection : newStpProtection.getStpProtectionConfig()) {
            configBuilder = new StpProtectionConfigBuilder();
            configBuilder.setBpduProtection(stpProtection.isBpduProtection());
            configBuilder.setDeviceId(stpProtection.getDeviceId());
            configBuilder.setEdgedPortEnable(stpProtection.isEdgedPortEnable());
            configBuilder.setUpstreamEnable(stpProtection.isUpstreamEnable());
            configBuilder.setInterval(stpProtection.getInterval());
            if (oldConfigMap.containsKey(stpProtection.getDeviceId())) {
                stpProtectionConfigList.set(oldConfigMap.get(stpProtection.getDeviceId()), configBuilder.build());
            } else {
                stpProtectionConfigList.add(configBuilder.build());
            }
        }
    }

    @Override
    public Object convertToView(DataObject changeConfig, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        //参数校验
        validateQueryParameters(queryMap);

        // A null or non-LswStpProtection object yields a null view, as does an empty entry list
        // below.
        if (!(changeConfig instanceof LswStpProtection)) {
            LOGGER.info("convertToView dataObject is null or dataObject is not LswStpProtection.");
            return null;
        }
        LswStpProtection lswstpprotection = (LswStpProtection) changeConfig;
        LOGGER.info("[LswStpProtectionHandler]begin convertToView");

        if (CollectionUtil.isCollectionEmpty(lswstpprotection.getStpProtectionConfig())) {
            return null;
        }

        // Device ids are gathered in config order so all device details come back from one lookup.
        List<String> deviceIdList = new ArrayList<>();
        for (StpProtectionConfig config : lswstpprotection.getStpProtectionConfig()) {
            deviceIdList.add(config.getDeviceId());
        }

        // Fetched from the Spring context on each call instead of being held in a field.
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> devices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIdList);
        // Keyed by device id so each config entry can be matched to its device. A device the
        // lookup did not return simply has no entry in the map.
        Map<String, DeviceEntity> devicesMap = new HashMap<>();
        for (DeviceEntity device : devices) {
            devicesMap.put(device.getId(), device);
        }
        StpProtectionViewDto viewDto = new StpProtectionViewDto();
        // The already checked queryMap is passed on, so paging of the view is done by the view
        // util.
        LswStpProtectionHandlerViewUtil.getInstance().convertToViewDto(viewDto, queryMap, devicesMap, lswstpprotection);
        LOGGER.info("[LswStpProtectionHandler]end convertToView");
        return viewDto;
    }

    /**
     * Checks that pageIndex is present, and that pageSize is present and in range. pageIndex is
     * not checked for being numeric here, so a later parseInt on it can still throw
     * NumberFormatException.
     */
    private void validateQueryParameters(MultivaluedMap<String, String> queryMap)
            throws ValidatorException, NumberFormatException {
        String pageIndex = queryMap.getFirst("pageIndex");
        if (StringUtil.isTrimStrEmpty(pageIndex)) {
            LOGGER.error("pageIndex id is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"pageIndex"});
        }

        // pageSize must be numeric. A non-numeric value is rejected below as an invalid parameter.
        String pageSize = queryMap.getFirst("pageSize");
        if (StringUtil.isTrimStrEmpty(pageSize)) {
            LOGGER.error("pageSize id is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"pageSize"});
        }

        // page sizes above 50 are rejected, except 128000 which requests everything
        if (!ConfigPackgeUtil.isCanParseInt(pageSize) || (Integer.parseInt(pageSize) > 50
                && Integer.parseInt(pageSize) != 128000)) {
            // The parse check runs first and short-circuits, so parseInt only ever sees parseable
            // text. Example: 50 passes and 51 throws here.
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"pageSize"});
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel lswstpItem = new ConfigFeatureItemStateModel();
        // One item with operation code 2 is returned no matter what dataObject holds.
        lswstpItem.setOperation(2);
        result.add(lswstpItem);
        return result;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        //获取站点下所有的LSW设备
        List<String> deviceIdList = this.getDeviceIdList(objectId, objectType, tenantId, "LSW");
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return new ArrayList<>();
        }
        LswStpProtection changeConfig = changeConfigLocal.get();
        // With no change config on this thread, no device is returned even when the group has LSW
        // devices.
        if (null == changeConfig || CollectionUtil.isCollectionEmpty(changeConfig.getStpProtectionConfig())) {
            return new ArrayList<>();
        }
        // keep only the devices touched by the current change config
        HashSet<String> idSet = new HashSet<>();
        for (StpProtectionConfig config : changeConfig.getStpProtectionConfig()) {
            idSet.add(config.getDeviceId());
        }
        // Removing by index from the end keeps the indexes still to be visited valid. Example: [A,
        // B, C] with change devices {B} leaves [B], in its original order.
        for (int i = deviceIdList.size() - 1; i >= 0; i--) {
            if (!idSet.contains(deviceIdList.get(i))) {
                deviceIdList.remove(i);
            }
        }
        return deviceIdList;
    }

    /**
     * 查询站点下可以配置stp根保护或者边缘端口的设备列表
     *
     * @param objectId    站点id
     * @param objectType  类型
     * @param queryMap    分页查询条件
     * @param tenantId tenant id
     * @return 可配置的设备集合
     */
    public DeviceListDto getDeviceListByDeviceGroupId(String objectId, EConfigObjectType objectType,
                                                      MultivaluedMap<String, String> queryMap, String tenantId) {
        //返回集合
        DeviceListDto dto = new DeviceListDto();
        // Early returns and caught BaseExceptions leave totalRecords at 0 and no device list. A
        // non-numeric page index leaves totalRecords filled and no device list.
        dto.setTotalRecords(0);
        try {
            //分页查询条件校验
            validateQueryParameters(queryMap);

            //根据站点Id查询设备
            List<DeviceStackBean> devicesInSite = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
            // A site with no devices returns the dto with zero records.
            if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
                LOGGER.error("failed to get devices from site,site id is :{}", objectId);
                return dto;
            }

            //获取设备组下的配置
            ConfigTemplate template = getConfig(objectId, objectType,getBusinessClassName(), tenantId);
            // The cast expects LswStpProtection content. Null content is allowed and simply leaves
            // the configured-id set empty.
            LswStpProtection lswstpprotection = (LswStpProtection) template.getConfigContent();

            // Holds the ids of group entries not marked Remove, which the view util gets together
            // with the keyword.
            Set<String> configDeviceIdSet = new HashSet<>();
            //构建已经添加到设备组下的设备集合
            buildConfigDeviceIdSet(lswstpprotection, configDeviceIdSet);

            List<DeviceInfo> deviceInfos = new ArrayList<>();

            //查询设备名称
            String keyword = StringUtil.trim(queryMap.getFirst("keyword"));

            //更新设备列表信息
            updateDeviceList(devicesInSite);
            // Runs after updateDeviceList, which filtered devicesInSite in place to LSW devices.
            // deviceInfos is handed in empty and is paged below using the returned count.
            int totalRecords = LswStpProtectionHandlerViewUtil.getInstance()
                    .getTotalRecords(devicesInSite, configDeviceIdSet, deviceInfos, keyword);
            dto.setTotalRecords(totalRecords);

            // 分页查询的开始index
            int pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
            // 分页查询的条数
            int pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));

            try {
                // Pages are 1-based. Example: pageIndex 2, pageSize 10 and totalRecords 15 give
                // subList(10, 15). A pageIndex below 1 or past the last page makes subList throw,
                // which is logged while totalRecords stays set.
                dto.setDeviceInfos(deviceInfos.subList((pageIndex - 1) * pageSize,
                        (pageIndex * pageSize) > totalRecords ? totalRecords : (pageIndex * pageSize)));
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                LOGGER.error("query parameter is valid!", e);
            }
        } catch (BaseException | NumberFormatException e) {
            LOGGER.error("getDeviceListByDeviceGroupId error!", e);
        }
        return dto;
    }

    /**
     * 移除站点中不是LSW的设备
     *
     * @param devicesInSite 站点下的所有设备
     * @return 返回移除非LSW设备后剩下的设备
     */
    private List<DeviceStackBean> updateDeviceList(List<DeviceStackBean> devicesInSite) {
        // Iterator.remove filters the caller's own list in place, so devicesInSite itself loses
        // its non-LSW entries.
        Iterator<DeviceStackBean> deviceIter = devicesInSite.iterator();
        DeviceStackBean deviceStack;
        while (deviceIter.hasNext()) {
            deviceStack = deviceIter.next();
            LOGGER.info("device type is :{},name is :{}", deviceStack.getType(), deviceStack.getName());

            // Comparing from the constant keeps a null type from throwing, and such devices are
            // dropped.
            if (!"LSW".equals(deviceStack.getType())) {
                deviceIter.remove();
            }
        }
        return devicesInSite;
    }

    private void buildConfigDeviceIdSet(LswStpProtection lswstpprotection, Set<String> configDeviceIdSet) {
        if (null == lswstpprotection || CollectionUtil.isCollectionEmpty(lswstpprotection.getStpProtectionConfig())) {
            return;
        }

        //获取所有已添加到设备组下的设备
        for (StpProtectionConfig config : lswstpprotection.getStpProtectionConfig()) {
            // Entries marked Remove count as no longer in the group.
            if (config.getOperation() != OperationBase.Remove) {
                configDeviceIdSet.add(config.getDeviceId());
            }
        }
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.debug("[reconfig] do.");
        // The cast expects LswStpProtection content; null content or a null list skips
        // reconfiguration entirely.
        LswStpProtection oldConfig = (LswStpProtection) grpConfig.getConfigContent();
        if (null != oldConfig && oldConfig.getStpProtectionConfig() != null) {
            for (StpProtectionConfig config : oldConfig.getStpProtectionConfig()) {
                // The base reconfig runs only for a device with an entry in the group config,
                // whatever that entry's operation is. Any other device is left alone.
                if (config.getDeviceId().equals(deviceId)) {
                    super.reconfig(deviceId, grpConfig, devConfig);
                    return;
                }
            }
        }
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.debug("[onSiteCreated] do.");
        // Site creation produces no STP protection template from this handler.
        return null;
    }

    @Override
    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate configTemplate, String siteId, String tenantId) {
        // Cloned site templates receive no STP protection content from this handler.
        return null;
    }

    @Override
    public boolean disableProfileRelClone(String policyIdentify) {
        // The same answer, true, is given for every policyIdentify.
        return true;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // No per-device batch result is produced here.
        return null;
    }

    @Override
    public void clean() {
        // Base cleanup runs first. Then both ThreadLocals are removed so a pooled thread does not
        // carry this request's change config or delete ids into the next one.
        super.clean();
        changeConfigLocal.remove();
        deleteIds.remove();
    }
}
