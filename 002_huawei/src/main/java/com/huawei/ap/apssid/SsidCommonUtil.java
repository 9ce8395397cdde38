/*
 * Static helpers for AP SSID handling: a pre-delete check against profile relations, thin
 * delegations for validation, device-removal messages and message ids, device lookups, JSON
 * conversion of SSID config, and a per-device SSID query. getSsidOfDevice reads the group's SSID
 * template through the AP SSID config handler and filters it. It then uses buildInnerSsid to keep
 * only the SSIDs that the device's config state lists with state 0. getDevicesNeedConfig loads the
 * devices named by a message-id map, drops distributed APs from both the result and that map, and
 * returns the rest.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.submodule.esight.VapListenerUtil;
import com.huawei.ap.apssid.validator.ApSsidValidator;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ssid公共工具
 */
public final class SsidCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidCommonUtil.class);

    /**
     * Key passed to EPolicyIdentify to resolve the AP SSID policy identify value for the handler
     * lookup and the JSON conversion.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    /**
     * Private constructor; all members are static.
     */
    private SsidCommonUtil() {
    }

    /**
     * check whether any of the ssids is used by a ppsk
     *
     * @param ids list of ssid id
     * @return list of ssid id
     * @throws ValidatorException ValidatorException
     */
    public static List<String> checkSsidDelete(List<String> ids) throws ValidatorException {
        // Checks ids in order and stops at the first one with any profile relation, logging the
        // related policy ids. Any match makes the whole call throw; otherwise the same list is
        // returned, and an empty list passes.
        boolean existRel = false;
        try {
            for (String id : ids) {
                List<ProfileRelEntity> relEntityList =
                    IProfileRelApi.getInstance().getProfileRelByProfileId(id);
                if (!CollectionUtil.isCollectionEmpty(relEntityList)) {
                    LOGGER.error("ssid {} is used by ppsk {}", id,
                        relEntityList.stream().map(ProfileRelEntity::getPolicyId).collect(Collectors.toList()));
                    existRel = true;
                    break;
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("query profileRel by profileId has exception.");
            // A lookup failure on any id aborts the check with an error code that differs from the
            // one for a found relation.
            throw new ValidatorException(
                "publicinfocode.internal.err.0x00c80018");
        }

        if (existRel) {
            throw new ValidatorException("publicinfocode.res.can.not.delete.0x00c8000a");
        }
        return ids;
    }

    /**
     * 参数校验
     *
     * @param body body
     * @param apSsidList apSsidList
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void validateSsid(ApSsidConfig body, List<Ssid> apSsidList, ConfigObject configObject)
        throws BaseException {
        // Pure delegation; every check lives in ApSsidValidator.
        ApSsidValidator.getInstance().validateApSsid(body, apSsidList, configObject);
    }

    /**
     * 发送设备删除dmq
     *
     * @param deviceDeleteModel deviceDeleteModel
     * @throws BaseException BaseException
     */
    public static void sendDeviceDeleteDmq(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        // Delegates the device-removal message to VapListenerUtil.
        VapListenerUtil.sendDeviceRemove(deviceDeleteModel);
    }

    /**
     * 为设备生成消息id
     *
     * @param deviceList deviceList
     * @return Map<String, String>
     */
    public static Map<String, String> getMessageIdMap(List<String> deviceList) {
        // Delegates to the framework's generateMassageId, whose map is returned as is.
        return ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
    }

    /**
     * 是否为分布式AP
     *
     * @param device device
     * @return boolean
     */
    public static boolean isDistriAp(DeviceEntity device) {
        // Delegates to DistriCenterApUtil.
        return DistriCenterApUtil.isDistriAp(device);
    }

    /**
     * 从yaml文件获取分布式AP与汇聚交换机的关系
     *
     * @param entry entry
     * @return key:AP value:汇聚交换机
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static Map<DeviceEntity,DeviceEntity> getDistriToCenterFromDeployDevicesFromYaml(
        Map.Entry<String, List<DeviceEntity>> entry) throws ValidatorException, DataAccessException{
        // Only the entry's device list is used; its key is ignored.
        return DistriCenterApUtil.getDistriToCenterFromDeployDevicesFromYaml(entry.getValue());
    }

    /**
     * 获取设备清单
     *
     * @param deviceIdList deviceIdList
     * @throws BusinessException BusinessException
     * @return 设备清单
     */
    public static List<DeviceEntity> getDeviceEntityList(List<String> deviceIdList) throws  BusinessException {
        // On success with data, returns the fetched list itself. A null result, a failed result or
        // empty data all give a new empty list, never null. A BusinessException from the device
        // API propagates.
        List<DeviceEntity> list = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance()
            .getDeviceByIds(deviceIdList);
        if (null != result && result.isSuccessful()
            && !CollectionUtil.isCollectionEmpty(result.getData())) {
            return result.getData();
        } else {
            LOGGER.error("No devices will be configed.");
            return list;
        }
    }

    /**
     * 下发ap-ssid配置时使用
     *
     * @param totalConfig totalConfig
     * @return adapterParams
     */
    public static String getAdapterParams(DataObject totalConfig) {
        // The bean lookup runs even when totalConfig is null; in that case the result is null and
        // no conversion runs.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory
                .getBean(NormalizedNodeJsonService.class);
        // Converts the config to a JSON string under the AP SSID policy identify value.
        String jsonStr = Optional.ofNullable(totalConfig)
                .map(json -> normalizedNodeJsonService
                        .convertTo(EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID), json))
                .orElse(null);
        return jsonStr;
    }

    /**
     * 获取设备下的ssids
     *
     * @param groupId groupId
     * @param type type
     * @param queryMap queryMap
     * @param tenantId tenantId
     * @return Object
     * @throws BaseException BaseException-异常
     */
    public static Object getSsidOfDevice(String groupId, EConfigObjectType type,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // The deviceId query parameter must be present, and only its first value is used.
        if (null == queryMap || !queryMap.containsKey("deviceId")) {
            throw new ValidatorException(
                "core.validator.network.ssid.config.device.id.format.error.0304010043");
        }
        String deviceId = queryMap.getFirst("deviceId");
        // The format check returns null for a value that is not a valid UUID, which leads to the
        // same error as a missing parameter.
        deviceId = ConfigPackgeUtil.validateUUIDFormate(deviceId);
        if (null == deviceId) {
            throw new ValidatorException(
                "core.validator.network.ssid.config.device.id.format.error.0304010043");
        }

        // The handler is resolved by the AP SSID policy identify value, and its template query is
        // keyed by the ApSsids class name.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
            EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID));

        // 查询配置模板
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(groupId,
            type, ApSsids.class.getName(), tenantId);

        // 过滤配置
        LOGGER.info("[ApSsidHandler]get old config item");
        // Filtering of the raw content is left to the handler; a null result gives an empty SSID
        // set.
        DataObject allApSsids = configHandler.filterOldConfig(configTemplate.getConfigContent());

        ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder();
        if (null == allApSsids) {
            return apSsidsBuilder.build();
        }

        List<Ssid> oldSsidList = ((ApSsids) allApSsids).getSsid();
        if (null == oldSsidList || oldSsidList.isEmpty()) {
            return apSsidsBuilder.build();
        }

        // 获取设备配置状态
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        // The device's config states are keyed by feature identify, and the SSID entry sits under
        // the ApSsids class name.
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(deviceId);
        Map<String, FeatureStateContent> ssidCfgStateSet = configStateType.getConfigStates();
        LOGGER.info("[ApSsidHandler]get config state result, configstate: {}", configStateType);
        String ssidFeatureIdentify = ApSsids.class.getName();
        // A missing state map or missing SSID entry gives an empty set, even if the template holds
        // SSIDs.
        if (null == ssidCfgStateSet || ssidCfgStateSet.isEmpty() || null == ssidCfgStateSet.get(ssidFeatureIdentify)) {
            LOGGER.info("[ApSsidHandler]get ssid config result is empty.");
            return apSsidsBuilder.build();
        }

        buildInnerSsid(apSsidsBuilder, oldSsidList, ssidCfgStateSet, ssidFeatureIdentify);
        return apSsidsBuilder.build();
    }

    /**
     * Keeps the template SSIDs whose id appears among the SSID feature items with state 0, in the
     * order of those items. Example: items (s2,0), (s1,1), (s9,0) over template SSIDs s1 and s2
     * give [s2]. An id listed twice with state 0 is added twice.
     */
    private static void buildInnerSsid(ApSsidsBuilder apSsidsBuilder, List<Ssid> oldSsidList,
        Map<String, FeatureStateContent> ssidCfgStateSet, String ssidFeatureIdentify) {
        List<FeatureItemStateContent> contents = ssidCfgStateSet.get(ssidFeatureIdentify).getFeatureItems();

        // 将ssid列表转换成map
        Map<String, Ssid> oldSsidMap = SsidQueryUtil.convert2SsidMap(oldSsidList);

        List<Ssid> newSsidList = new ArrayList<>();
        for (FeatureItemStateContent content : contents) {
            if (0 == content.getState() && oldSsidMap.containsKey(content.getId())) {
                newSsidList.add(oldSsidMap.get(content.getId()));
            }
        }
        apSsidsBuilder.setSsid(newSsidList);
    }

    /**
     * 获取需要配置的设备，分布式AP会被剔除
     *
     * @param deviceIdToMessageId deviceIdToMessageId
     * @return List<DeviceEntity>
     * @throws BusinessException BusinessException
     */
    public static List<DeviceEntity> getDevicesNeedConfig(Map<String, String> deviceIdToMessageId)
        throws BusinessException {
        // Returns null, not an empty list, for an empty map or when no devices are found.
        LOGGER.info("updateConfigState deviceIdToMessageId size {}.", deviceIdToMessageId.size());
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            return null;
        }

        List<String> deviceIdList =
            new ArrayList<>(deviceIdToMessageId.keySet());
        List<DeviceEntity> allDevices = getDeviceEntityList(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.info("No devices will be configed");
            return null;
        }

        List<DeviceEntity> devices = new ArrayList<>();
        for (DeviceEntity device : allDevices) {
            if (isDistriAp(device)) {
                // Also removes distributed APs from the caller's map. Afterwards the map holds
                // message ids only for configured devices, plus any ids the device lookup did not
                // return.
                deviceIdToMessageId.remove(device.getId());
                continue;
            }
            devices.add(device);
        }
        LOGGER.info("updateConfigState deviceIdToMessageId is {}.", deviceIdToMessageId);
        return devices;
    }

}
