/*
 * Manages NAT policy configuration for firewall devices and device groups inside the configuration
 * framework. It validates request bodies, builds a FwnatBusiness change model, merges that change
 * with the stored model for saving, builds delete and rollback models, and turns stored models
 * into paged views. On device objects each DeviceNat entry has a priority. Create, update and
 * delete renumber the stored entries to keep that order, and entries marked Remove stay in the
 * stored list until filterOldConfig drops them. convertToChangeConfig keeps per-request values in
 * two ThreadLocal fields that convertToView reads and clean clears, so those calls must run on one
 * thread in that order.
 */
package com.huawei.fw.fwnat;

import static org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase.Merge;
import static org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase.Remove;
import static org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase.Replace;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.ConfigType;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnat.model.DeviceNatConfig;
import com.huawei.fw.fwnat.model.FwDeviceNatsConfig;
import com.huawei.fw.fwnat.model.FwNatConfig;
import com.huawei.fw.fwnat.validator.FwNatValidator;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNatBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler for FW network elements on both device and device-group objects. The
 * business identify string is the same class name held in BUSINESSCLS_NAME. Most methods branch on
 * whether the current config object is a device or a group.
 */
@BusinessConfig(name = "fwnat", // mo关联的业务名称(根据具体业务定义)
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness", // 业务配置标识类的全限定名，用于取值配置模板的全限定名
        neTypes = BusinessConfig.NeTypeEnum.FW,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class FwNatHandler extends AbstractConfigHandler<FwNatConfig> implements ISiteCreateHandler {

    public static final String POST = "POST";

    public static final String PUT = "PUT";

    // Compared with the request's HTTP method in convertToLogForUI, so the detailed NAT log fields
    // are filled in for every method except DELETE.
    public static final String DELETE = "DELETE";

    // updateConfigState splits a device software version on this marker and looks up the part
    // before the first occurrence in oldFwVersionList. A version string without the marker is
    // looked up whole.
    public static final String SPLIT_SPC = "SPC";

    // NAT mode written by the create and update paths. isNeedAlarm and refreshChangeConfig test
    // for it, so every change model built by those paths takes the priority-mode branches later
    // on.
    public static final String NAT_PRIORITY = "natPriority";

    // Software version prefixes gathered into oldFwVersionList in the static block. A device whose
    // version matches one of them gets alarm state instead of normal state whenever isNeedAlarm
    // holds.
    public static final String V500R001C30_FW_VERSION = "V500R001C30";

    public static final String V500R001C60_FW_VERSION = "V500R001C60";

    public static final String V500R001C80_FW_VERSION = "V500R001C80";

    public static final String V500R002C20_FW_VERSION = "V500R002C20";

    public static final String V500R002C30_FW_VERSION = "V500R002C30";

    public static final String V500R005C00_FW_VERSION = "V500R005C00";

    public static final String V500R005C10_FW_VERSION = "V500R005C10";

    public static final String V600R006C00_FW_VERSION = "V600R006C00";

    // Policy identify used when convertToFailedConfig loads the device's stored template.
    private static final String BUSINESSCLS_NAME = FwnatBusiness.class.getName();

    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatHandler.class);

    // Id of the feature item that stands for the NAT enable switch rather than for one DeviceNat
    // entry. getConfigItemList emits it, and the failed-config logic treats a failed item with
    // this id as the switch part of the model.
    private static final String ITEM_REPLACE_ALL = "00000000-0000-0000-0000-000000000000";

    // First priority given to a new entry when the device has no stored entries.
    private static final int PRIORITY = 1;

    // Page defaults are kept as strings because they go through the same isCanParseInt and
    // Integer.parseInt path as query values.
    private static final String DEFAULT_PAGE_SIZE = "10";

    private static final String DEFAULT_PAGE_INDEX = "1";

    // Compared case-insensitively with the config object's type to choose between the device and
    // group branches.
    private static final String OBJECT_TYPE_DEVICE = "device";

    // Prefix for the new message id given to a device that receives alarm state instead of a real
    // delivery.
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    // Error message key attached to each item reported for devices on an old software version.
    private static final String ALARM_INFO =
            "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009";

    // Key of the ValidatorException that deleteToChangeConfig throws when no ids are given.
    private static final String NCV_SSID_DELETE_ID_EMPTY =
            "core.validator.network.ssid.config.ssid.delet.id.empty.0304010042";

    // Query parameter read by sortTotalDeviceNat. Only the exact value "desc" reverses the order.
    private static final String QUERY_PARAM_KEY_ORDER_TYPE = "orderType";

    // Static and shared by all instances. It is filled once in the static block and only read
    // afterwards.
    private static List<String> oldFwVersionList = new ArrayList<>();

    static {
        oldFwVersionList.add(V500R001C30_FW_VERSION);
        oldFwVersionList.add(V500R001C60_FW_VERSION);
        oldFwVersionList.add(V500R001C80_FW_VERSION);
        oldFwVersionList.add(V500R002C20_FW_VERSION);
        oldFwVersionList.add(V500R002C30_FW_VERSION);
        oldFwVersionList.add(V500R005C00_FW_VERSION);
        oldFwVersionList.add(V500R005C10_FW_VERSION);
        oldFwVersionList.add(V600R006C00_FW_VERSION);

    }

    // Sorts the given list in place, ascending by priority, using the difference of the two int
    // values. Callers pass the stored list itself, so their list is reordered too. Every element
    // needs a non-null priority, because intValue is called on it.
    private static void sortFwDeviceNatConfigList(List<DeviceNat> list) {
        Collections.sort(list, new Comparator<DeviceNat>() {
            @Override
            public int compare(DeviceNat deviceNat, DeviceNat deviceNat2) {
                int result =
                        deviceNat.getPriority().intValue() - deviceNat2.getPriority().intValue();
                return result;
            }
        });
    }

    // Filtered old model from the last convertToChangeConfig on this thread. clean removes it.
    private final ThreadLocal<FwnatBusiness> tOldConfig = new ThreadLocal<>();

    // DeviceNat last handled by convertToChangeConfig on this thread. convertToView(Object)
    // returns that entry instead of the first entry of the body. It is reset to null at the start
    // of each device change and removed in clean.
    private final ThreadLocal<DeviceNat> tDeviceNat = new ThreadLocal<>();

    /**
     * 日志统一显示，由具体业务实现自行查看日志信息，需要通过e获取错误信息，然后生成相应的日志对象返回。
     *
     * @param httpServletRequest httpServletRequest
     * @param taskId             taskId
     * @param taskName           taskName
     * @param recource           recource
     * @param e                  BaseException
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest httpServletRequest,
                                                      String taskId, String taskName, Object recource, BaseException e) {
        // The base class builds the general log object. NAT-specific details are added only to
        // FwNatConfig bodies on non-DELETE requests for device objects, and group requests get the
        // base log unchanged.
        ConfigFrameworkLogObject logObject =
                super.convertToLogForUI(httpServletRequest, taskId, taskName, recource, e);

        if (recource instanceof FwNatConfig
                && !DELETE.equals(httpServletRequest.getMethod())
                && OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            // 下面业务填充详细日志逻辑
            FwNatUtil.setLogInfo(logObject, taskId, (FwNatConfig) recource, e);

            LOGGER.info("convert to log  end,logObject = {}", logObject);

            return logObject;
        }
        return logObject;
    }

    /**
     * 处理批量配置
     *
     * @param id            id
     * @param list          list
     * @param objectVersion objectVersion
     * @return Map<String, DataObject>
     */
    @Override
    public Map<String, DataObject> batchReconfig(String id, List<ConfigTemplate> list,
                                                 String objectVersion) {
        return null;
    }

    /**
     * 删除时对model操作，以及返回最后请求结果。 return null不下发
     *
     * @param template     template
     * @param id           id
     * @param oldConfig    oldConfig
     * @param changeConfig changeConfig
     * @param result       ConfigData
     * @return Object 返回下发配置模型
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> id,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData result) throws BaseException {
        // Builds the model to save after a delete. Group objects get null here.
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {

            // Without stored entries there is nothing to mark, so the method returns null before
            // any result is recorded.
            if (null == oldConfig || !(oldConfig instanceof FwnatBusiness)
                    || CollectionUtil
                    .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
                LOGGER.info("old config is null, return null!");
                return null;
            }

            // The builder starts from the stored model, so natEnable, natMode and other top-level
            // fields carry over into the returned model.
            FwnatBusinessBuilder networks =
                    new FwnatBusinessBuilder((FwnatBusiness) oldConfig);
            List<DeviceNat> networkList = networks.getDeviceNat();
            List<DeviceNat> tempNetworkList = new ArrayList<>();
            List<ConfigCommonResult> successList = new ArrayList<>();
            ConfigCommonResult tempResult = null;
            // Working copy of the requested ids. Each matched id is removed, and whatever remains
            // is reported as not existing. For example, ids [a, b, x] against stored a and b leave
            // [x].
            List<String> allIds = new ArrayList<>(id);
            for (DeviceNat network : networkList) {
                // An entry that is already marked Remove goes through unchanged and is not counted
                // as a success. Its id stays in allIds, so it is reported as not existing.
                if (id.contains(network.getId()) && !Remove.equals(network.getOperation())) {
                    tempNetworkList
                            .add(markDeviceNatOperation(network, Remove).build());

                    allIds.remove(network.getId());

                    tempResult = new ConfigCommonResult();
                    tempResult.setId(network.getId());
                    tempResult.setName(network.getName());
                    successList.add(tempResult);
                } else {
                    tempNetworkList.add(network);
                }
            }

            // Includes both the entries marked just now and those marked by earlier deletes.
            List<DeviceNat> removedPolicyList =
                    getHasRemoveDeviceNatList(tempNetworkList);
            LOGGER.info("deleteToTotalConfig hasRemovePolicy{}", removedPolicyList);
            // Holds the entries whose operation is not Remove, in stored order.
            List<DeviceNat> oldTrafficpolicyMap = convertToDeviceNatMap(tempNetworkList);
            LOGGER.info("deleteToTotalConfig oldTrafficpolicyMap:{}", oldTrafficpolicyMap);
            List<DeviceNat> savePolicyList = new ArrayList<>();
            // The live entries are sorted and renumbered from 1. For example, live priorities 1,
            // 3, 5 become 1, 2, 3. Removed entries keep their old priorities and are appended
            // after the live ones.
            savePolicyList.addAll(afterDeleteModifyDeviceNat(oldTrafficpolicyMap));
            LOGGER.info("deleteToTotalConfig hasRemovePolicy:{}", removedPolicyList);
            savePolicyList.addAll(removedPolicyList);
            LOGGER.info("deleteToTotalConfig savePolicyList:{}", savePolicyList);

            // 不存在的id记录为数据不存在
            for (String idTemp : allIds) {
                tempResult = new ConfigCommonResult();
                tempResult.setId(idTemp);
                tempResult.setDescription("publicinfocode.data.not.exist.0x00c80014");
                successList.add(tempResult);
            }
            FwNatHandlerUtil.setDeleteResult(successList, result);
            // The saved list holds the renumbered live entries followed by every Remove-marked
            // entry.
            networks.setDeviceNat(savePolicyList);
            return networks.build();
        }

        return null;
    }

    // Returns a new list of the entries whose operation is Remove. An empty or null input gives an
    // empty list.
    private List<DeviceNat> getHasRemoveDeviceNatList(List<DeviceNat> tempNetworkList) {
        LOGGER.debug("getHasRemoveDeviceNatList start!");
        List<DeviceNat> removedList = new ArrayList<DeviceNat>();
        if (CollectionUtil.isCollectionEmpty(tempNetworkList)) {
            return removedList;
        }
        for (DeviceNat deviceNat : tempNetworkList) {
            if (Remove.equals(deviceNat.getOperation())) {
                removedList.add(deviceNat);
            }
        }
        return removedList;
    }

    // Returns a new list that leaves out the Remove-marked entries. filterOldNatConfig does the
    // filtering.
    private List<DeviceNat> convertToDeviceNatMap(List<DeviceNat> tempNetworkList) {
        LOGGER.debug("convertToDeviceNatMap start!");
        List<DeviceNat> fwtrafficpolicys = new ArrayList<DeviceNat>();
        filterOldNatConfig(fwtrafficpolicys, tempNetworkList);

        return fwtrafficpolicys;
    }

    /**
     * 删除时对model操作，返回需要下发删除的配置模型。 id为空时不允许删除全部。
     *
     * @param template  template
     * @param id        id
     * @param oldConfig oldConfig
     * @return Object 返回下发配置模型
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> id,
                                           DataObject oldConfig) throws BaseException {
        // Builds the model to deliver for a delete, holding only the entries being removed. Group
        // objects get null.
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {

            // delete all not use batch delete
            if (CollectionUtil.isCollectionEmpty(id)) {
                LOGGER.info("Delete id is null, remove all deviceNat on this object!");
                throw new ValidatorException(NCV_SSID_DELETE_ID_EMPTY);
            }

            // No stored entries means none of the ids can exist, so the same not-exist error as
            // the unmatched case is raised.
            if (null == oldConfig || !(oldConfig instanceof FwnatBusiness)
                    || CollectionUtil
                    .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
                LOGGER.info("old config is null, return null!");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {"ids"});
            }

            FwnatBusinessBuilder deviceNats =
                    new FwnatBusinessBuilder((FwnatBusiness) oldConfig);
            List<DeviceNat> deleteDeviceNatList = new ArrayList<DeviceNat>();
            List<DeviceNat> deviceNatList = deviceNats.getDeviceNat();
            // Only live entries whose id is requested are copied and marked Remove. Ids that are
            // unknown or already removed add nothing.
            for (DeviceNat deviceNat : deviceNatList) {
                if (id.contains(deviceNat.getId())
                        && !Remove.equals(deviceNat.getOperation())) {
                    deleteDeviceNatList
                            .add(markDeviceNatOperation(deviceNat, Remove).build());
                }
            }
            // The error is raised only when none of the ids matched. Partly matching requests go
            // through with the matched entries.
            if (CollectionUtil.isCollectionEmpty(deleteDeviceNatList)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {"ids"});
            }
            // The delivered model keeps the stored top-level fields, but its entry list is only
            // the entries marked for removal.
            deviceNats.setDeviceNat(deleteDeviceNatList);

            // Receives the full stored entry list read before the replacement, not just the
            // deleted subset.
            FwNatRelZoneUtil.removeRelZoneProfile(getConfigObject(), deviceNatList);

            return deviceNats.build();
        }
        return null;
    }

    // Sorts the list in place by priority, then rebuilds each entry with priorities 1 to n in that
    // order. An empty or null list is returned as it was.
    private List<DeviceNat> afterDeleteModifyDeviceNat(List<DeviceNat> deleteDeviceNats) {
        LOGGER.debug("afterDeleteModifyDeviceNat start!");
        if (CollectionUtil.isCollectionEmpty(deleteDeviceNats)) {
            return deleteDeviceNats;
        }
        sortFwDeviceNatConfigList(deleteDeviceNats);
        List<DeviceNat> newDeviceNatList = new ArrayList<DeviceNat>();
        DeviceNatBuilder deviceNatBuilder = null;
        int size = deleteDeviceNats.size();
        for (int i = 0; i < size; i++) {
            deviceNatBuilder = new DeviceNatBuilder(deleteDeviceNats.get(i));
            deviceNatBuilder.setPriority(i + 1);
            newDeviceNatList.add(deviceNatBuilder.build());
        }
        return newDeviceNatList;
    }

    // Copies the entry and sets the given operation. For Remove it also moves the entry's zones,
    // as returned by FwNatRelZoneUtil.getZones, into oldZoneProfileId as a new list.
    private DeviceNatBuilder markDeviceNatOperation(DeviceNat deviceNat,
                                                    OperationBase operation) throws BaseException {
        LOGGER.info("release resource network  {}", deviceNat);

        DeviceNatBuilder builder = new DeviceNatBuilder(deviceNat);
        builder.setOperation(operation);
        if (Remove.equals(operation)) {
            builder.setOldZoneProfileId(Lists.newArrayList(FwNatRelZoneUtil.getZones(deviceNat)));
            // 为了防止删除配置未下发前，config又使用zone的引用
            builder.setSourceZoneProfileId(null);
            builder.setDestinationZoneProfileId(null);
        }

        return builder;
    }

    /**
     * 获取接口配置类class
     *
     * @return Class<?>
     */
    public Class<?> getUiConfigClass() {
        return FwNatConfig.class;
    }

    /**
     * 校验接口请求body
     *
     * @param body      FwNatConfig
     * @param oldConfig oldConfig
     */
    @Override
    public void validator(FwNatConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("validator start!");
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            // Device bodies are checked against the old model with Remove-marked entries filtered
            // out, so removed entries do not count, for example in name or priority checks done by
            // the validator. Group bodies are checked on their own.
            DataObject newOldConfig = filterOldConfig(oldConfig);
            FwNatValidator.getInstanse().validatorDeviceNatConfig(body, newOldConfig,
                    super.getConfigObject());
        } else {
            FwNatValidator.getInstanse().validatorFwNatConfig(body);
        }
    }

    // Overwrites natConfig's enable flag, mode and policy list with the body's values, including
    // nulls. Other fields keep their old values.
    private void mergeNatConfig(FwNatConfig body, FwNatConfig natConfig) {
        LOGGER.debug("mergeNatConfig start!");
        natConfig.setNatEnable(body.getNatEnable());
        natConfig.setNatMode(body.getNatMode());
        natConfig.setDeviceNatPolicys(body.getDeviceNatPolicys());
    }

    /**
     * 合并修改对象至最终模型,无其他模型变更为不做合并，直接返回配置model即可。
     *
     * @param body      FwNatConfig
     * @param oldConfig oldConfig
     * @return Object
     */
    @Override
    public Object mergeConfig(FwNatConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("mergeConfig start!");
        // When there is a stored model and a body, the view built from the stored model takes the
        // body's three fields. Otherwise the body is returned unchanged, which may be null.
        if (oldConfig instanceof FwnatBusiness && null != body) {
            FwNatConfig natConfig = new FwNatConfig((FwnatBusiness) oldConfig);
            mergeNatConfig(body, natConfig);

            return natConfig;
        }

        return body;
    }

    /**
     * 合并变更配置与旧配置，生成保存到数据库的模型。
     * 
     * @param changeConfig  changeConfig
     * @param oldConfig     oldConfig
     * @return Object 返回保存的配置模型
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
            throws BaseException {

        LOGGER.info("convertToSaveDbConfig changeConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(changeConfig));
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {

            // Both maps are keyed by entry id. A duplicate id within one list keeps its last
            // entry.
            Map<String, DeviceNat> changeMap = getDeviceNatMap(
                    changeConfig instanceof FwnatBusiness ? (FwnatBusiness) changeConfig
                            : null);

            Map<String, DeviceNat> oldMap = getDeviceNatMap(
                    oldConfig instanceof FwnatBusiness ? (FwnatBusiness) oldConfig : null);

            List<DeviceNat> deviceNatList = new ArrayList<DeviceNat>();
            // 把没有下发的放在list中
            for (Map.Entry<String, DeviceNat> entry : oldMap.entrySet()) {
                if (!changeMap.containsKey(entry.getKey())) {
                    deviceNatList.add(entry.getValue());
                }
            }
            // 把下发的放在list中
            for (Map.Entry<String, DeviceNat> entry : changeMap.entrySet()) {
                deviceNatList.add(entry.getValue());
            }

            // Every entry needs a non-null priority here, because the comparator dereferences it.
            sortChangeDeviceNat(deviceNatList);
            // A fresh builder is used, so the saved device model holds only the merged entry list.
            FwnatBusinessBuilder builder = new FwnatBusinessBuilder();
            builder.setDeviceNat(deviceNatList);
            return builder.build();
        }

        // Group objects save the change model as it is.
        return changeConfig;
    }

    /**
     * 配置下发失败时的回退逻辑
     *
     * @param oldConfig           oldConfig
     * @param failedConfigStates  失败项回退
     * @param ext                 ext
     * @return Object
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates, String ext) throws BaseException {
        LOGGER.info("old:{},failed:{}", oldConfig, failedConfigStates);
        // With no failed items there is nothing to roll back, and null is returned.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }

        Boolean groupFlag = isOnlyGroupFailedConfig(failedConfigStates);

        // If every failed item is the switch item, the whole old model is returned.
        if (groupFlag) {
            return oldConfig;
        }

        // Used by handleGroup on every early return below. It decides between returning the old
        // model and returning null.
        Boolean haveGroupFlag = isContainGroupFailedConfig(failedConfigStates);

        // Loads the stored device template for this business. A missing template or content falls
        // back to handleGroup.
        ConfigTemplate configTemplate = getConfig(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE, BUSINESSCLS_NAME, getConfigObject().getTenantId());
        if (null == configTemplate || null == configTemplate.getConfigContent()) {
            return handleGroup(haveGroupFlag, oldConfig);
        }

        DataObject deviceConfig = configTemplate.getConfigContent();
        // The template content is cast without a type check, so content of another type fails with
        // ClassCastException.
        FwnatBusiness oldDeviceNatBusiness = (FwnatBusiness) deviceConfig;
        if (null == oldDeviceNatBusiness
                || CollectionUtil.isCollectionEmpty(oldDeviceNatBusiness.getDeviceNat())) {
            LOGGER.warn("oldDeviceNatConfig is empty");
            return handleGroup(haveGroupFlag, oldConfig);
        }
        FwnatBusinessBuilder fwnatBusinessBuilder = new FwnatBusinessBuilder();
        Set<String> deviceNatIds = new HashSet<String>();
        // Splits the failed items. Entry ids go into deviceNatIds, and a failed switch item copies
        // natEnable and operation from oldConfig into the builder. That copy casts oldConfig to
        // FwnatBusiness unchecked.
        convertDeviceNatIds(failedConfigStates, deviceNatIds, oldConfig,
                fwnatBusinessBuilder);

        List<DeviceNat> failedPbrs = new ArrayList<DeviceNat>();
        // Failed ids are looked up in the stored template, not in oldConfig. Ids not found there
        // are dropped.
        convertFailedPbrs(oldDeviceNatBusiness, deviceNatIds, failedPbrs);
        if (CollectionUtil.isCollectionEmpty(failedPbrs)) {
            LOGGER.warn("failedNats is empty");
            return handleGroup(haveGroupFlag, oldConfig);
        }

        // For example, failed items [switch item, n1, n9] with stored entries n1 and n2 give a
        // model with oldConfig's natEnable and operation and the entry list [n1].
        fwnatBusinessBuilder.setDeviceNat(failedPbrs);
        LOGGER.info("to faild :{}", failedPbrs);
        return fwnatBusinessBuilder.build();
    }

    // Returns true if any failed item is the switch item. The loop does not stop early, and the
    // result is the same either way.
    private Boolean isContainGroupFailedConfig(
            List<FeatureItemStateContent> failedConfigStates) {
        LOGGER.debug("isContainGroupFailedConfig start!");
        Boolean haveGroupFlag = false;
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (ITEM_REPLACE_ALL.equals(featureItem.getId())) {
                haveGroupFlag = true;
            }
        }
        return haveGroupFlag;
    }

    // Returns true only when every failed item is the switch item. It would also return true for
    // an empty list, but convertToFailedConfig returns before calling it in that case.
    private Boolean isOnlyGroupFailedConfig(
            List<FeatureItemStateContent> failedConfigStates) {
        LOGGER.debug("isOnlyGroupFailedConfig start!");
        Boolean groupFlag = true;
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (!ITEM_REPLACE_ALL.equals(featureItem.getId())) {
                groupFlag = false;
                break;
            }
        }
        return groupFlag;
    }

    // Fills deviceNatIds and may set fields on fwnatBusinessBuilder. Both are outputs, and nothing
    // is returned.
    private void convertDeviceNatIds(List<FeatureItemStateContent> failedConfigStates,
                                     Set<String> deviceNatIds, DataObject oldConfig, FwnatBusinessBuilder fwnatBusinessBuilder) {
        LOGGER.debug("convertDeviceNatIds start!");
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (!ITEM_REPLACE_ALL.equals(featureItem.getId())) {
                deviceNatIds.add(featureItem.getId());
            } else {
                FwnatBusiness groupFwnat = (FwnatBusiness) oldConfig;
                fwnatBusinessBuilder.setNatEnable(groupFwnat.isNatEnable());
                fwnatBusinessBuilder.setOperation(groupFwnat.getOperation());
            }
        }
    }

    // Appends to failedPbrs the stored entries whose id appears in deviceNatIds, in the set's
    // iteration order.
    private void convertFailedPbrs(FwnatBusiness oldDeviceNatBusiness,
                                   Set<String> deviceNatIds, List<DeviceNat> failedPbrs) {
        LOGGER.debug("convertFailedPbrs start!");
        Map<String, DeviceNat> id2Config = getId2ConfigFromOldConfig(oldDeviceNatBusiness);
        for (String deviceNatId : deviceNatIds) {
            if (id2Config.containsKey(deviceNatId)) {
                failedPbrs.add(id2Config.get(deviceNatId));
            }
        }
    }

    // Returns the old model if a switch item failed, and null otherwise.
    private DataObject handleGroup(Boolean haveGroupFlag, DataObject oldConfig) {
        LOGGER.debug("handleGroup start!");
        if (haveGroupFlag) {
            return oldConfig;
        }

        return null;
    }

    // Maps entry id to entry for the given model. A duplicate id keeps the last entry, and an
    // empty entry list gives an empty map.
    private Map<String, DeviceNat> getId2ConfigFromOldConfig(FwnatBusiness oldNatBusiness) {
        LOGGER.debug("getId2ConfigFromOldConfig start!");
        Map<String, DeviceNat> result = new HashMap<>();

        List<DeviceNat> oldNats = oldNatBusiness.getDeviceNat();
        if (!CollectionUtil.isCollectionEmpty(oldNats)) {
            for (DeviceNat nat : oldNats) {
                result.put(nat.getId(), nat);
            }
        }

        return result;
    }

    /**
     * 设备场景处理新增和修改，设备组场景处理组配置
     */
    @Override
    public DataObject convertToChangeConfig(FwNatConfig body, DataObject oldConfig)
            throws BaseException {

        FwnatBusinessBuilder natBusinessBuilder = null;
        // The request body is turned into the new model, and its builder is the base of the
        // returned change model. On the device path its entry list is replaced below.
        FwnatBusiness newNat = body.covertToFwnatBusinessBuilder().build();

        // Remove-marked entries are filtered from the old model first, so the priority counts and
        // id lookups below see only live entries.
        DataObject newOldConfig = filterOldConfig(oldConfig);
        FwnatBusiness oldNat = (FwnatBusiness) newOldConfig;
        LOGGER.info("convertToChangeConfig body is {}",
                CommonEncodeForLog.commonEncodeForLog(body));

        natBusinessBuilder = new FwnatBusinessBuilder(newNat);

        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            List<DeviceNat> oldNatList = null;
            if (null != oldNat) {
                oldNatList = oldNat.getDeviceNat();
            }

            List<DeviceNat> deviceNatList = newNat.getDeviceNat();
            LOGGER.info("convertToChangeConfig deviceNatList is {}", deviceNatList);
            List<DeviceNat> newDeviceNatList = new ArrayList<>();

            // 每次填充新增前，清理线程变量
            tDeviceNat.set(null);
            List<DeviceNat> changeList = new ArrayList<>();

            // Only the "create" and "update" operations fill the list. Any other operation leaves
            // the change model with an empty entry list.
            if ("create".equals(getConfigObject().getOperation())) {
                newDeviceNatList =
                        convertCreateConfig(oldNatList, deviceNatList, natBusinessBuilder);
                // 处理zone变更引用
                changeList.addAll(deviceNatList);
            } else if ("update".equals(getConfigObject().getOperation())) {
                // 暂时存在一条
                for (DeviceNat deviceNat : deviceNatList) {
                    newDeviceNatList =
                            handleUpdateNat(deviceNat, oldNatList, natBusinessBuilder,
                                    changeList);
                }

            }

            natBusinessBuilder.setDeviceNat(newDeviceNatList);

            // 为变更的nat增加zone关联对象
            FwNatRelZoneUtil.relZoneProfile(changeList, getConfigObject());
        } else {
            // FwNatHandlerUtil.handleGroupNat fills the builder from the group models, and no
            // priorities are touched.
            FwNatHandlerUtil.handleGroupNat(newNat, oldNat, natBusinessBuilder);
        }
        tOldConfig.set(oldNat);
        return natBusinessBuilder.build();
    }

    // Handles one updated entry in one of two ways. Without a priority it is an attribute change
    // with Replace that keeps the stored priority. With a priority it is a reorder that rewrites
    // every stored entry.
    private List<DeviceNat> handleUpdateNat(DeviceNat deviceNat,
                                            List<DeviceNat> oldNatList, FwnatBusinessBuilder natBusinessBuilder, List<DeviceNat> changeList)
            throws BaseException {

        LOGGER.debug("handleUpdateNat start!");
        List<DeviceNat> newDeviceNatList = new ArrayList<DeviceNat>();
        // For an attribute-only update, the returned list holds just this entry.
        if (null == deviceNat.getPriority()) {
            DeviceNatBuilder builder = new DeviceNatBuilder(deviceNat);
            builder.setOperation(Replace);

            // A null stored list is rejected here. If the list exists but holds no matching id,
            // the entry goes out with a null priority and nothing is added to changeList.
            if (null == oldNatList) {
                // 老配置中不存在
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {"id"});
            }

            for (DeviceNat oldDeviceNat : oldNatList) {
                // The id is matched against the stored entry, and a different name is rejected, so
                // names cannot be changed through update.
                if (deviceNat.getId().equals(oldDeviceNat.getId())
                        && !deviceNat.getName().equals(oldDeviceNat.getName())) {
                    throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                            new String[] {"name"});
                }

                if (deviceNat.getId().equals(oldDeviceNat.getId())) {
                    builder.setPriority(oldDeviceNat.getPriority());
                    // FwNatRelZoneUtil.filterOldZones works on the builder that already has the
                    // stored priority, and its result is what relZoneProfile later receives.
                    changeList.add(FwNatRelZoneUtil.filterOldZones(builder, deviceNat, oldDeviceNat));
                    break;
                }
            }

            newDeviceNatList.add(builder.build());
            return newDeviceNatList;
        }

        // Set before the empty-list check, so convertToView sees the request entry even if this
        // path fails afterwards.
        tDeviceNat.set(deviceNat);

        if (CollectionUtil.isCollectionEmpty(oldNatList)) {
            // 老配置中不存在
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"id"});
        }

        // Returns every stored entry marked Replace, with priorities shifted around the moved
        // entry. See modifyPriority.
        newDeviceNatList = modifyPriority(deviceNat, oldNatList);

        sortChangeDeviceNat(newDeviceNatList);

        String tenantId = getConfigObject().getTenantId();
        // A reorder switches the model to priority mode. setGroupConfig may then also turn
        // natEnable on.
        natBusinessBuilder.setNatMode(NAT_PRIORITY);

        String groupId = getConfigObject().getCurrentSiteId();
        setGroupConfig(groupId, tenantId, natBusinessBuilder);

        return newDeviceNatList;
    }

    // Assigns priorities to new entries. An entry with conversion mode 1, or any entry when
    // nothing is stored, goes to the end. Any other entry goes right after the stored entries that
    // are live and not in mode 1, and the later ones move down. Conversion modes must be non-null.
    private List<DeviceNat> convertCreateConfig(List<DeviceNat> oldNatList,
                                                List<DeviceNat> deviceNatList, FwnatBusinessBuilder natBusinessBuilder)
            throws BaseException {
        LOGGER.debug("convertCreateConfig start!");

        int priority = PRIORITY;
        int destinationNatSize = 0;

        if (null != oldNatList) {
            // Counts every stored entry, including Remove-marked ones, so an end position can be
            // higher than the number of live entries.
            priority = oldNatList.size() + 1;
            for (DeviceNat deviceNat : oldNatList) {
                if (Remove.equals(deviceNat.getOperation())) {
                    continue;
                } else if (1 == deviceNat.getConversionMode().intValue()) {
                    continue;
                } else {
                    destinationNatSize++;
                }
            }
        }

        // For example, stored A (mode 1, p1), B (mode 2, p2) and C (mode 2, p3) give priority 4
        // and destinationNatSize 2. A new mode-1 entry gets 4. A new mode-2 entry gets 3, C moves
        // to 4, and the sorted result is A1, B2, new 3, C4.
        List<DeviceNat> newDeviceNatList = new ArrayList<DeviceNat>();

        for (DeviceNat deviceNat : deviceNatList) {
            DeviceNatBuilder builder = new DeviceNatBuilder(deviceNat);
            builder.setOperation(Merge);

            if ((1 == deviceNat.getConversionMode().intValue())
                    || (CollectionUtil.isCollectionEmpty(oldNatList))) {
                builder.setPriority(priority);
                if (!CollectionUtil.isCollectionEmpty(oldNatList)) {
                    // On this branch the stored entries are added as they are, with their
                    // operations unchanged. On the other branch modifyNewPriority marks them
                    // Replace.
                    newDeviceNatList.addAll(oldNatList);
                }
            } else {
                builder.setPriority(destinationNatSize + 1);
                newDeviceNatList = modifyNewPriority(builder.build(), oldNatList);
            }

            newDeviceNatList.add(builder.build());

            sortChangeDeviceNat(newDeviceNatList);

            natBusinessBuilder.setNatMode(NAT_PRIORITY);

            String groupId = getConfigObject().getCurrentSiteId();
            String tenantId = getConfigObject().getTenantId();
            setGroupConfig(groupId, tenantId, natBusinessBuilder);

            // Holds the request entry, not the built one with its assigned priority and Merge
            // operation, so convertToView shows the entry as it was requested.
            tDeviceNat.set(deviceNat);
        }

        return newDeviceNatList;
    }

    // Looks up the group template of the current site. If that template has natEnable true,
    // natEnable is set to true on the builder. It never sets false, and a null site id or missing
    // template leaves the builder unchanged.
    private void setGroupConfig(String groupId, String tenantId,
                                FwnatBusinessBuilder natBusinessBuilder) throws BaseException {
        LOGGER.debug("setGroupConfig start!");
        if (null != groupId) {
            ConfigTemplate configTemplate =

                    super.getConfigTemplate(groupId, EConfigObjectType.DEVICE_GROUP,
                            FwnatBusiness.class.getName(), tenantId);
            if (null != configTemplate && null != configTemplate.getConfigContent()) {
                DataObject groupDataObject = configTemplate.getConfigContent();
                FwnatBusiness groupFwNat = (FwnatBusiness) groupDataObject;

                if (null != groupFwNat.isNatEnable() && groupFwNat.isNatEnable()) {
                    natBusinessBuilder.setNatEnable(true);
                }
            }
        }
    }

    // Maps entry id to entry. A null model or an empty list gives an empty map, so callers can
    // merge without null checks.
    private Map<String, DeviceNat> getDeviceNatMap(FwnatBusiness networks) {

        LOGGER.debug("getDeviceNatMap start!");
        Map<String, DeviceNat> networkMap = new HashMap<String, DeviceNat>();
        if (null == networks
                || CollectionUtil.isCollectionEmpty(networks.getDeviceNat())) {
            return networkMap;
        }

        List<DeviceNat> networkList = networks.getDeviceNat();

        for (DeviceNat network : networkList) {
            networkMap.put(network.getId(), network);
        }

        return networkMap;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {

        // The config is cast to FwNatConfig without a check, and converted to the business model
        // for both branches.
        if (null == config) {

            return null;
        }

        FwNatConfig natConfig = (FwNatConfig) config;
        FwnatBusiness nat = natConfig.covertToFwnatBusinessBuilder().build();

        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            DeviceNatConfig deviceNatConfig = null;
            // On devices, the entry recorded by convertToChangeConfig on this thread is preferred.
            // Without one, the first entry of the body is shown, and with no entries the result is
            // null.
            if (null != tDeviceNat.get()) {
                deviceNatConfig = new DeviceNatConfig(tDeviceNat.get());
            } else {
                if (CollectionUtil.isCollectionEmpty(nat.getDeviceNat())) {
                    // 返回null,返回给前台都是null。
                    return null;
                } else {
                    deviceNatConfig = new DeviceNatConfig(nat.getDeviceNat().get(0));
                }
            }

            return deviceNatConfig;
        }

        // Group objects get a view rebuilt from the converted business model.
        return new FwNatConfig(nat);
    }

    /**
     * 页面查询时需要根据config转换成界面需要展示的对象
     *
     * @param config   config
     * @param queryMap queryMap
     * @return Object
     * @throws BaseException baseException
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {

        // Device queries return one page of entries sorted by priority. Group queries return the
        // whole stored model as FwNatConfig, or null for another type.
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            // The NumberFormatException handlers below do not parse anything. Numeric checks
            // happen later, where the values are used.
            String strPageSize = queryMap.getFirst("pageSize");
            String strPageIndex = queryMap.getFirst("pageIndex");
            String pageSize = DEFAULT_PAGE_SIZE;
            try {
                if (FwNatUtil.isNotEmptyStr(strPageSize)) {
                    pageSize = StringUtil.trimString(strPageSize);
                }
            } catch (NumberFormatException e) {
                LOGGER.warn("page size illegeal use defualt...");
            }

            String pageIndex = DEFAULT_PAGE_INDEX;
            try {
                if (FwNatUtil.isNotEmptyStr(strPageIndex)) {
                    pageIndex = StringUtil.trimString(strPageIndex);
                }
            } catch (NumberFormatException e) {
                LOGGER.warn("page index illegeal use defualt...");
            }

            FwDeviceNatsConfig fwDeviceNatsConfig = new FwDeviceNatsConfig();
            // With no stored entries, an empty page is returned. Page values that isCanParseInt
            // rejects, such as "0" or "abc", are replaced with 1 and 10.
            if (!(config instanceof FwnatBusiness)
                    || CollectionUtil.isCollectionEmpty(((FwnatBusiness) config).getDeviceNat())) {
                // Values that isCanParseInt rejects fall back to the defaults.
                fwDeviceNatsConfig.setPageIndex(Integer.parseInt(
                        isCanParseInt(pageIndex) ? pageIndex : DEFAULT_PAGE_INDEX));
                fwDeviceNatsConfig.setPageSize(Integer.parseInt(
                        isCanParseInt(pageSize) ? pageSize : DEFAULT_PAGE_SIZE));
                fwDeviceNatsConfig.setTotalRecords(0);
                fwDeviceNatsConfig.setDeviceNatPolicys(null);
                return fwDeviceNatsConfig;
            }

            FwnatBusiness fwnatBusiness = (FwnatBusiness) config;
            List<DeviceNat> deviceNats = fwnatBusiness.getDeviceNat();
            List<DeviceNatConfig> uiList = new ArrayList<DeviceNatConfig>();

            // Conversion, sorting and paging run on one list. The page set on the view is a
            // subList view of that list.
            convertNatListToNatConfigList(deviceNats, uiList);
            sortTotalDeviceNat(uiList, queryMap);
            returnPageDeviceNat(pageIndex, pageSize, fwDeviceNatsConfig, uiList);

            return fwDeviceNatsConfig;
        }

        if (!(config instanceof FwnatBusiness)) {
            return null;
        }

        return new FwNatConfig((FwnatBusiness) config);
    }

    @Override
    public void updateConfigState(String policyIdentifyStr, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        // With no target devices, no state is recorded.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentifyStr);
            return;
        }

        // One item set is built from the change model and shared in the same state map by every
        // device. Only alarmed devices get their own map.
        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(changeConfig);

        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put(policyIdentifyStr, ImmutableSet.copyOf(configItems));
        List<DeviceEntity> deviceList =
                getDevicesInConfigObject(deviceIdToMessageId.keySet());

        if (deviceList != null && changeConfig instanceof FwnatBusiness) {
            FwnatBusiness fwNat = (FwnatBusiness) changeConfig;
            ConfigStateModel configState = null;
            List<ConfigStateModel> configStateList = new ArrayList<>();
            List<ConfigStateModel> configAlarmStateList = new ArrayList<>();
            for (DeviceEntity device : deviceList) {
                configState = new ConfigStateModel();

                configState.setDeviceId(UUIDUtil.fromString(device.getId()));
                configState.setTenantId(device.getTenantId());
                // The device group id is converted with string2UUID, while the device id uses
                // fromString. These are two different UUIDUtil conversions.
                configState.setDeviceGroupId(UUIDUtil.string2UUID(device.getDeviceGroupId()));
                configState.setDeviceType(device.getType());
                configState.setEsn(device.getEsn());
                configState.setDeviceName(device.getName());
                configState.setMessageId(deviceIdToMessageId.get(device.getId()));
                configState.setConfigState(configStateMap);

                LOGGER.info("devices getSoftwareVersion1 is {}", device.getSoftwareVersion());

                LOGGER.info("devices getObjectType is {}",
                        getConfigObject().getObjectType().toString());

                // Alarm state applies only to device objects whose software version, up to the
                // first SPC marker, is in oldFwVersionList and whose change model passes
                // isNeedAlarm.
                if (OBJECT_TYPE_DEVICE
                        .equalsIgnoreCase(getConfigObject().getObjectType().toString())
                        && null != device.getSoftwareVersion() && oldFwVersionList
                        .contains(device.getSoftwareVersion().split(SPLIT_SPC)[0])) {

                    LOGGER.info("devices getSoftwareVersion is {}",
                            device.getSoftwareVersion());
                    // 老版本防火墙需要告警
                    if (isNeedAlarm(fwNat)) {
                        // 生成新的messageId
                        configState.setMessageId(MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
                        List<ConfigFeatureItemStateModel> oldConfigItems =
                                getOldVersionConfigItemList(changeConfig);

                        Map<String, Set<ConfigFeatureItemStateModel>> oldConfigStateMap =
                                new HashMap<>();
                        oldConfigStateMap.put(policyIdentifyStr,
                                ImmutableSet.copyOf(oldConfigItems));
                        configState.setConfigState(oldConfigStateMap);

                        configState.setStatus(1);
                        configAlarmStateList.add(configState);
                        continue;
                    }
                }
                configStateList.add(configState);
            }
            // Both lists go to FwNatHandlerUtil.commitConfigState together, and either list may be
            // empty.
            FwNatHandlerUtil.commitConfigState(configAlarmStateList, configStateList);
        } else {
            LOGGER.error("devices is empty, policyIdentifyStr: {} or changeConfig is not FwnatBusiness.",
                    CommonEncodeForLog.commonEncodeForLog(policyIdentifyStr));
        }
    }

    // True when natEnable is unset or the mode is priority mode. The create and update paths set
    // priority mode, so their change models always give true here.
    private boolean isNeedAlarm(FwnatBusiness fwNat) {
        return (null == fwNat.isNatEnable() || NAT_PRIORITY.equals(fwNat.getNatMode()));
    }

    // Appends a DeviceNatConfig view of each entry to uiList in the same order. The input list
    // must not be null.
    private void convertNatListToNatConfigList(List<DeviceNat> networkList,
                                               List<DeviceNatConfig> uiList) {
        LOGGER.debug("convertNatListToNatConfigList start!");
        DeviceNatConfig networkConfig = null;
        for (DeviceNat network : networkList) {
            networkConfig = new DeviceNatConfig(network);

            uiList.add(networkConfig);
        }
    }

    // Sorts the stored list in place, finds the moved entry by id and shifts the entries between
    // its old and new priority. For example, with p1 to p5, moving p4 to 2 turns p2 and p3 into 3
    // and 4. Moving p2 to 4 turns p3 and p4 into 2 and 3. An id that is not found returns an empty
    // list.
    private List<DeviceNat> modifyPriority(DeviceNat body, List<DeviceNat> deployDeviceNat) {
        LOGGER.debug("modifyPriority start!");
        if (!CollectionUtil.isCollectionEmpty(deployDeviceNat)) {
            sortFwDeviceNatConfigList(deployDeviceNat);
        }
        List<DeviceNat> changeList = new ArrayList<DeviceNat>();

        String id = body.getId();
        // Unboxed here, which is safe because handleUpdateNat takes this path only when the
        // priority is non-null.
        int priority = body.getPriority();
        int orderPriority = 0;
        for (DeviceNat fwtrafficpolicy : deployDeviceNat) {
            if (!StringUtil.equal(id, fwtrafficpolicy.getId())) {
                continue;
            }

            int oldPriority = fwtrafficpolicy.getPriority();
            if (priority < oldPriority) {
                modifyPriority(body, orderPriority, oldPriority, deployDeviceNat, changeList);
            } else if (priority > oldPriority) {
                // orderPriority selects the shift direction in the helper. 0 means moving toward
                // smaller numbers and 1 means moving toward larger ones.
                orderPriority = 1;
                modifyPriority(body, orderPriority, oldPriority, deployDeviceNat, changeList);
            } else {
                // The priority did not change, so every stored entry is still returned marked
                // Replace.
                updateChangeList(deployDeviceNat, changeList);
            }

            break;
        }
        return changeList;
    }

    // Rebuilds every stored entry with Replace, in the sorted order. The moved entry gets its new
    // priority, entries in the affected range shift by one, and all others keep their values.
    private void modifyPriority(DeviceNat body, int orderPriority, int oldPriority,
                                List<DeviceNat> deployDeviceNat, List<DeviceNat> changeList) {
        LOGGER.debug("modifyPriority start!");
        String id = body.getId();
        int priority = body.getPriority();
        DeviceNatBuilder deviceNatBuilder = null;
        for (DeviceNat deviceNat : deployDeviceNat) {
            deviceNatBuilder = new DeviceNatBuilder(deviceNat);
            if (StringUtil.equal(id, deviceNat.getId())) {
                deviceNatBuilder.setPriority(priority);
            } else {
                int currPriority = deviceNatBuilder.getPriority();
                // 优先级调高：介于新旧优先级之间的条目优先值+1
                if ((orderPriority == 0) && (priority <= currPriority)
                        && (currPriority < oldPriority)) {
                    deviceNatBuilder.setPriority(currPriority + 1);
                }

                // 优先级调低：介于旧新优先级之间的条目优先值-1
                if ((orderPriority == 1) && (oldPriority < currPriority)
                        && (currPriority <= priority)) {

                    deviceNatBuilder.setPriority(currPriority - 1);
                }
            }

            changeList.add(deviceNatBuilder.setOperation(Replace).build());
        }
    }

    // Copies every stored entry with the Replace operation and its priority unchanged.
    private void updateChangeList(List<DeviceNat> deployDeviceNat,
                                  List<DeviceNat> changeList) {
        for (DeviceNat policy : deployDeviceNat) {
            changeList.add(new DeviceNatBuilder(policy)
                    .setOperation(Replace).build());
        }
    }

    // Sorts the stored list in place and returns every entry marked Replace. Any entry at or after
    // the new priority moves down by one. For example, a new priority 2 over stored 1, 2, 3 gives
    // 1, 3, 4.
    private List<DeviceNat> modifyNewPriority(DeviceNat body,
                                              List<DeviceNat> deployDeviceNat) {
        LOGGER.debug("modifyNewPriority start!");
        if (!CollectionUtil.isCollectionEmpty(deployDeviceNat)) {
            sortFwDeviceNatConfigList(deployDeviceNat);
        }

        List<DeviceNat> changeList = new ArrayList<DeviceNat>();
        // 新建的优先价值
        int priority = body.getPriority();
        DeviceNatBuilder deviceNatBuilder = null;
        for (DeviceNat deviceNat : deployDeviceNat) {
            deviceNatBuilder = new DeviceNatBuilder(deviceNat);
            // 原优先价值大于等于新建的优先价值，则原优先价值值++
            if (priority <= deviceNat.getPriority().intValue()) {
                deviceNatBuilder.setPriority(deviceNat.getPriority().intValue() + 1);
            }
            changeList.add(deviceNatBuilder.setOperation(Replace).build());
        }
        return changeList;
    }

    // Sorts the view list in place by priority. "desc" reverses the comparator, and any other
    // value, including a missing one, gives ascending order.
    private void sortTotalDeviceNat(List<DeviceNatConfig> uiList,
                                    MultivaluedMap<String, String> queryMap) {
        LOGGER.debug("sortTotalDeviceNat start!");
        // 判断是否是 orderType
        String orderType = queryMap.getFirst(QUERY_PARAM_KEY_ORDER_TYPE);

        if ("desc".equals(orderType)) {
            Collections.sort(uiList, Collections.reverseOrder(new PriorityComparator()));
        } else {
            Collections.sort(uiList, new PriorityComparator());
        }
    }

    private void sortChangeDeviceNat(List<DeviceNat> uiList) {
        LOGGER.debug("sortChangeDeviceNat start!");
        // Change lists are always sorted ascending.
        Collections.sort(uiList, new DeviceNatPriorityComparator());

    }

    // 按页码截取界面展示的数据
    private void returnPageDeviceNat(String pageIndex, String pageSize,
                                     FwDeviceNatsConfig networksConfigView, List<DeviceNatConfig> uiList) {
        LOGGER.debug("returnPageDeviceNat start!");
        if (isCanParseInt(pageIndex) && isCanParseInt(pageSize)) {
            int index = Integer.parseInt(pageIndex);
            int size = Integer.parseInt(pageSize);
            int totalSize = index * size;
            int fromItem = totalSize - size;
            networksConfigView.setPageIndex(index);
            networksConfigView.setPageSize(size);

            // 如果起始行比总数据行大
            if (fromItem >= uiList.size()) {
                networksConfigView.setTotalRecords(0);
                networksConfigView.setDeviceNatPolicys(new ArrayList<DeviceNatConfig>());
                return;
            }

            totalSize = Math.min(totalSize, uiList.size());
            networksConfigView.setTotalRecords(uiList.size());

            networksConfigView.setDeviceNatPolicys(uiList.subList(fromItem, totalSize));
        } else {
            networksConfigView.setPageIndex(1);
            networksConfigView.setPageSize(Integer.parseInt(DEFAULT_PAGE_SIZE));
            networksConfigView.setTotalRecords(uiList.size());
            int totalSize = Math.min(Integer.parseInt(DEFAULT_PAGE_SIZE), uiList.size());
            networksConfigView.setDeviceNatPolicys(uiList.subList(0, totalSize));
        }
    }

    // Accepts only strings that parse as a positive int. Null, "0", "-5", " 7" and "abc" all give
    // false.
    private boolean isCanParseInt(String str) {
        LOGGER.debug("isCanParseInt start!");
        if (null == str) {
            return false;
        }
        try {
            int number = Integer.parseInt(str);

            if (number > 0) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }

    }

    // Turns a change model into state items. A set natEnable adds the switch item, with operation
    // 1 when false and 2 when true. Each entry then maps a null or Merge operation to 0, Replace
    // to 2 and anything else to 1.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        LOGGER.debug("getConfigItemList start!");
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof FwnatBusiness)) {
            return result;
        }

        FwnatBusiness nat = (FwnatBusiness) changeConfig;
        if (null != nat.isNatEnable()) {
            // NAT enable item
            ConfigFeatureItemStateModel natItem = new ConfigFeatureItemStateModel();
            natItem.setId(ITEM_REPLACE_ALL);
            natItem.setName("NAT");
            if (!nat.isNatEnable()) {
                natItem.setOperation(1);
            } else {
                natItem.setOperation(2);
            }

            result.add(natItem);
        }

        if (CollectionUtil.isCollectionEmpty(nat.getDeviceNat())) {
            return result;
        }
        List<DeviceNat> networkList = nat.getDeviceNat();
        ConfigFeatureItemStateModel networkItem = null;
        for (DeviceNat networkConfig : networkList) {
            networkItem = new ConfigFeatureItemStateModel();
            networkItem.setId(networkConfig.getId());
            networkItem.setName(networkConfig.getName());
            if (null == networkConfig.getOperation()
                    || Merge.equals(networkConfig.getOperation())) {
                networkItem.setOperation(0);
            } else if (Replace.equals(networkConfig.getOperation())) {
                networkItem.setOperation(2);
            } else {
                networkItem.setOperation(1);
            }
            result.add(networkItem);
        }
        return result;
    }

    // Uses the same entry mapping as getConfigItemList, but adds no switch item and attaches
    // ALARM_INFO to every entry. A model without entries gives an empty list.
    public List<ConfigFeatureItemStateModel> getOldVersionConfigItemList(
            DataObject changeConfig) throws BaseException {
        LOGGER.debug("getOldVersionConfigItemList start!");
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof FwnatBusiness)) {
            return result;
        }

        FwnatBusiness nat = (FwnatBusiness) changeConfig;

        if (CollectionUtil.isCollectionEmpty(nat.getDeviceNat())) {
            return result;
        }
        List<DeviceNat> networkList = nat.getDeviceNat();
        ConfigFeatureItemStateModel networkItem = null;
        for (DeviceNat networkConfig : networkList) {
            networkItem = new ConfigFeatureItemStateModel();
            networkItem.setId(networkConfig.getId());
            networkItem.setName(networkConfig.getName());
            networkItem.setErrorMessage(ALARM_INFO);
            if (null == networkConfig.getOperation()
                    || Merge.equals(networkConfig.getOperation())) {
                networkItem.setOperation(0);
            } else if (Replace.equals(networkConfig.getOperation())) {
                networkItem.setOperation(2);
            } else {
                networkItem.setOperation(1);
            }
            result.add(networkItem);
        }
        return result;
    }

    /**
     * 过滤掉已标记删除的nat配置.
     *
     * @param oldConfig oldConfig
     * @return oldConfig
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Rebuilds the model without Remove-marked entries and keeps its other fields. A model of
        // another type, or one without entries, is returned unchanged with a warning.
        if (oldConfig instanceof FwnatBusiness) {
            FwnatBusiness oldFwnatBusiness = (FwnatBusiness) oldConfig;
            List<DeviceNat> oldNatConfigList = oldFwnatBusiness.getDeviceNat();
            if (!CollectionUtil.isCollectionEmpty(oldNatConfigList)) {
                List<DeviceNat> natBusinessAfterFilter = new ArrayList<>();

                filterOldNatConfig(natBusinessAfterFilter, oldNatConfigList);

                FwnatBusinessBuilder fwnatBusinessBuilder =
                        new FwnatBusinessBuilder(oldFwnatBusiness);
                fwnatBusinessBuilder.setDeviceNat(natBusinessAfterFilter);
                return fwnatBusinessBuilder.build();
            }
        }
        LOGGER.warn("filterOldConfig return old FwNatBusiness");
        return oldConfig;
    }

    // Appends the entries that are not marked Remove to the first list, keeping their order. An
    // empty or null source adds nothing.
    private void filterOldNatConfig(List<DeviceNat> networkBusinessAfterFilter,
                                    List<DeviceNat> oldDeviceNat) {
        if (!CollectionUtil.isCollectionEmpty(oldDeviceNat)) {
            for (DeviceNat netWork : oldDeviceNat) {
                if (!Remove.equals(netWork.getOperation())) {
                    networkBusinessAfterFilter.add(netWork);
                }
            }
        }
    }

    /**
     * 防火墙镜像组场景下，同时返回对端设备的id
     *
     * @param objectId   objectId
     * @param objectType objectType
     * @param tenantId   tenantId
     * @return 双机组成员的设备id
     * @throws BaseException baseException
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
                                        String tenantId) throws BaseException {
        List<String> result = new ArrayList<String>();
        // On device objects, each device id is followed by its mirror group peer, when
        // FwNatHandlerUtil reports one. Group objects get the base list unchanged.
        List<String> deviceList = super.getDeviceIdList(objectId, objectType, tenantId);
        if (OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {

            addDeviceIdPeer(result, deviceList);
            return result;
        }
        return deviceList;
    }

    // Keeps the original order. An empty peer id is skipped, and ids are not de-duplicated.
    private void addDeviceIdPeer(List<String> result, List<String> deviceList) {
        for (String deviceId : deviceList) {
            result.add(deviceId);
            if (FwNatHandlerUtil.isFwInMirrorGroup(deviceId)) {
                String deviceIdPeer =
                        FwNatHandlerUtil.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    result.add(deviceIdPeer);
                }
            }
        }
    }

    /**
     * 保存配置，防火墙镜像组场景下同时保存对端设备的配置
     * @param configTemplate configTemplate
     * @param config         config
     * @param tenantId       tenantId
     * @throws BaseException baseException
     */
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId)
            throws BaseException {
        // The own template is saved first, for every object type.
        configTemplate.setConfigContent(config);
        getConfigTemplateService().saveConfigTemplate(configTemplate);

        // The mirror check runs before the object type check. For a device in a mirror group, the
        // same config is also stored in the peer's template with the same policy identify.
        if (FwNatHandlerUtil.isFwInMirrorGroup(configTemplate.getObjectId()) && OBJECT_TYPE_DEVICE
                .equalsIgnoreCase(getConfigObject().getObjectType().toString())) {
            String peerDeviceId =
                    FwNatHandlerUtil.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());

            if (StringUtil.isNotEmpty(peerDeviceId)) {
                ConfigTemplate peerConfigTemplate = getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                        configTemplate.getPolicyIdentify(), configTemplate.getTenantId());

                // If the peer has no template, no template is created for it. Only the own
                // template stays saved.
                if (null == peerConfigTemplate) {
                    LOGGER.warn("fw mirror peer configTemplate not found");
                    return;
                }

                peerConfigTemplate.setConfigContent(config);

                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);

                LOGGER.info("save fw mirror peer configTemplate");
            }

        }
    }

    /**
     * 创建Site的后置处理
     * @param siteCreateEntity siteCreateEntity
     * @return configTemplate
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info(
                "FwNatHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(),
                siteCreateEntity.getTypeList());

        // The handler adds nothing of its own. FwNatHandlerUtil builds the template for the new
        // site.
        return FwNatHandlerUtil.getNatConfigTemplate(siteCreateEntity);
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentifyStr,
                       DataObject changeConfig, String adapterParams) throws BaseException {
        // An empty device map means nothing is delivered and the service is not looked up.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }

        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        if (businessConfigService == null) {
            LOGGER.error("Failed to get service BusinessConfigService");
            throw new BusinessException("Service abnormal");
        }

        // 设置configType
        ConfigType configType =
                getMessageType(messageIdMap, policyIdentifyStr, changeConfig, adapterParams);
        FwnatBusiness changeFwnat = null;
        if (changeConfig instanceof FwnatBusiness) {
            changeFwnat = (FwnatBusiness) changeConfig;
        }

        // A change model of another type becomes null here and is passed on as null.
        DataObject newChangeConfig = changeFwnat;
        if (null != changeFwnat) {
            newChangeConfig =
                    refreshChangeConfig(changeFwnat, messageIdMap, getConfigObject());
        }

        if (ConfigType.COMMON.equals(configType)) {
            businessConfigService.config(messageIdMap, policyIdentifyStr, newChangeConfig,
                    adapterParams);
        } else if (ConfigType.RPC.equals(configType)) {
            businessConfigService.rpc(messageIdMap, policyIdentifyStr, newChangeConfig,
                    adapterParams);
        } else {
            LOGGER.error("The config message type {} does not supported", configType);
            throw new BusinessException("Internal error");
        }
    }

    // Prepares the model for delivery. Zone references for the object's device are added, the zone
    // config state is updated per target device, and in priority mode the VPN NAT policies from
    // FwNatHandlerUtil are placed before the model's own entries.
    private DataObject refreshChangeConfig(FwnatBusiness changeFwnat,
                                           Map<String, String> messageIdMap, ConfigObject configObject) throws BaseException {
        LOGGER.debug("refreshChangeConfig start!");
        if (null == changeFwnat) {
            return null;
        }

        FwnatBusinessBuilder natBusinessBuilder = new FwnatBusinessBuilder(changeFwnat);
        String deviceId = configObject.getObjectId();
        FwNatRelZoneUtil.neReferenceZone(natBusinessBuilder, deviceId);

        // getDeviceEntityList must not be null, because it is iterated directly.
        for (DeviceEntity deviceEntity : configObject.getDeviceEntityList()) {
            FwNatRelZoneUtil.updateZoneConfigState(natBusinessBuilder,
                    messageIdMap, deviceEntity);
        }

        if (NAT_PRIORITY.equals(changeFwnat.getNatMode())) {
            List<DeviceNat> newDeviceNatList = new ArrayList<DeviceNat>();
            FwNatHandlerUtil.addFwVpnNatPolicy(newDeviceNatList, deviceId, configObject.getTenantId());
            List<DeviceNat> deviceNats = natBusinessBuilder.getDeviceNat();
            if (!CollectionUtil.isCollectionEmpty(deviceNats)) {
                newDeviceNatList.addAll(deviceNats);
            }

            natBusinessBuilder.setDeviceNat(newDeviceNatList);
        }
        return natBusinessBuilder.build();
    }

    @Override
    public void clean() {
        // The ThreadLocal values are removed after the base cleanup, so a reused thread does not
        // carry this request's old model or entry into the next request.
        super.clean();
        tOldConfig.remove();
        tDeviceNat.remove();
    }

    /**
     * devicenat列表排序
     *
     */
    static class PriorityComparator implements Comparator<Object>, Serializable {

        private static final long serialVersionUID = 385466630117655684L;

        /**
         * Elements must be DeviceNatConfig, and others fail with ClassCastException. The Object
         * signature lets Collections.reverseOrder wrap it for descending pages.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            // Priorities must be non-null. The result is ascending; callers reverse it for
            // descending.
            DeviceNatConfig o1 = (DeviceNatConfig) arg0;
            DeviceNatConfig o2 = (DeviceNatConfig) arg1;
            // 升序
            return o1.getPriority().compareTo(o2.getPriority());
        }
    }

    /**
     * devicenat列表排序
     *
     */
    static class DeviceNatPriorityComparator implements Comparator<Object>, Serializable {

        private static final long serialVersionUID = 385466630117655684L;

        /**
         * Used only on DeviceNat lists before saving or delivery. A null priority on either
         * element throws NullPointerException.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            DeviceNat o1 = (DeviceNat) arg0;
            DeviceNat o2 = (DeviceNat) arg1;
            // 升序
            return o1.getPriority().compareTo(o2.getPriority());
        }
    }

}
