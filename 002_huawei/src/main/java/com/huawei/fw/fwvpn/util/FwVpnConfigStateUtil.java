/*
 * Deploys firewall IPsec VPN configuration to devices, records a per-device deploy state for it,
 * and serves paged config-state views of those states. deployConfig and syncDeployConfig first add
 * HRP mirror-group peers to the targets. Every deploy path then generates one message id per
 * device, writes one state batch through NetConfigStateService, and sends each device's converted
 * config through ConfigDeployUtil, so a device's state record and its request carry the same id.
 * Query paths read service and device states back, then filter, sort by site, device name or ESN,
 * and page them, adding group name and online status to each row. Redeploy picks the failed
 * devices when none are given and reuses the synchronous deploy path.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateDeviceFeatureEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateFeatureItemEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateServiceEntity;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.campus.acm.net.configstate.model.BatchDevicesFeatures;
import com.huawei.campus.acm.net.configstate.model.BatchNetConfigState;
import com.huawei.campus.acm.net.configstate.model.NetConfigStateQueryResult;
import com.huawei.campus.acm.net.configstate.model.NetConfigStateResultType;
import com.huawei.campus.acm.net.configstate.model.NetOperationType;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.VpnConfigStateDto;
import com.huawei.common.commonvpn.model.VpnConfigStateResultDto;
import com.huawei.common.commonvpn.model.VpnQueryParamEntity;
import com.huawei.common.commonvpn.model.VpnReconfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwVPN页面显示配置状态服务
 *
 */
public enum FwVpnConfigStateUtil {
    /**
     * instance
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnConfigStateUtil.class);

    /**
     * Policy identifier used both for the template lookup in reDeployConfig and for every
     * ConfigInput built in batchDeployConfig, so redeployed and freshly deployed configs target
     * the same feature.
     */
    private static final String FEATURE_IDENTITY = EPolicyIdentify.FW_IPSECVPN.getValue();

    /**
     * 请求和响应之间的messageId关联关系
     */
    private static final String MESSAGE_ID_PREFIX_FOR_NET = "NETCONFIG_SUBREPLY_";

    /**
     * Written as the service type of every state batch, and reused as the error argument when
     * reDeployConfig finds no VPN for the tenant.
     */
    private static final String SERVICE_TYPE = "IPSec VPN";

    /**
     * Matched as a substring of the order value, so both "site" and "-site" route to the
     * device-group-name sort.
     */
    private static final String SITE = "site";

    /**
     * Substring key for device-name sorting, and the sort used when the caller gives no order
     * value.
     */
    private static final String DEVICE_NAME = "deviceName";

    /**
     * Substring key for ESN sorting; it is checked only when the order value does not contain the
     * device-name key.
     */
    private static final String ESN = "esn";

    /**
     * Error text recorded for a device whose config entry is null; it appears only in the deploy
     * summary log.
     */
    private static final String ERR_NO_CONFIG_OBJECT = "No config object.";

    /**
     * 生成设备网络配置状态的MessageId
     *
     * @param deviceIdList 设备ID列表
     * @return mapList 设备网络配置状态的MessageId
     */
    public Map<String, String> generateMassageIdForNetConfig(List<String> deviceIdList) {
        // The list is logged before the empty check, so callers must pass a non-null list; an
        // empty list yields an empty map.
        LOGGER.info("deviceIdList is {}", CommonEncodeForLog.commonEncodeForLog(deviceIdList.toString()));
        Map<String, String> massageIdMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(deviceIdList)) {
            for (String deviceId : deviceIdList) {
                // 请求和响应之间的messageId关联关系
                String massageId = MESSAGE_ID_PREFIX_FOR_NET + UUIDUtil.generateUuid();
                // A repeated device id overwrites its earlier entry, so each distinct device ends
                // with one id. The deploy paths pass this same map to both the state update and
                // the deploy, which keeps the two paired.
                massageIdMap.put(deviceId, massageId);
            }
        }
        return massageIdMap;
    }

    /**
     * 批量更新配置状态
     *
     * @param vpn vpn
     * @param deviceIdIpsecVpnMap deviceIdIpsecVpnMap
     * @param messageIds messageIds
     * @throws BaseException serviceException
     */
    public void batchUpdateDeployState(Fwvpn vpn, Map<String, DataObject> deviceIdIpsecVpnMap,
            Map<String, String> messageIds) throws BaseException {

        // 设备列表状态更新服务
        NetConfigStateService netConfigStateService = SpringBeanFactory.getBean(NetConfigStateService.class);
        // Throwing here also stops the deploy paths, which send configs only after this state
        // update returns.
        if (null == netConfigStateService) {
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        // An empty map skips the update without error; otherwise all devices go out as one batch
        // that wraps a single service entry.
        if (!CollectionUtil.isMapEmpty(deviceIdIpsecVpnMap)) {
            BatchNetConfigState state = buildBatchNetConfigState(vpn, messageIds, deviceIdIpsecVpnMap);
            List<BatchNetConfigState> batchNetConfigStates = new ArrayList<>();
            batchNetConfigStates.add(state);
            LOGGER.info("Batch update Ipsec VPN config state. input:{}", state);
            netConfigStateService.batchUpdateDeploy(batchNetConfigStates);
        }
    }

    /**
     * 构建批量更新配置状态信息
     *
     * @param vpn 服务实例
     * @param messageIds messageIds
     * @param deviceIdIpsecVpnMap deviceIdIpsecVpnMap
     * @return BatchNetConfigState
     * @throws BaseException baseException
     */
    public BatchNetConfigState buildBatchNetConfigState(Fwvpn vpn, Map<String, String> messageIds,
            Map<String, DataObject> deviceIdIpsecVpnMap) throws BaseException {

        BatchNetConfigState builder = new BatchNetConfigState();
        // The VPN id, name and tenant label the service entry; each device then gets its own
        // features entry.
        builder.setServiceId(vpn.getId());
        builder.setServiceName(vpn.getName());
        builder.setServiceType(SERVICE_TYPE);
        builder.setTenantId(vpn.getTenantId());
        // batchDevicesFeatures
        List<BatchDevicesFeatures> batchDeviceFeatures = new ArrayList<>();
        builder.setBatchDevicesFeatures(batchDeviceFeatures);

        // 每台设备上的配置
        for (Map.Entry<String, DataObject> entry : deviceIdIpsecVpnMap.entrySet()) {
            String deviceId = entry.getKey();
            // A device missing from messageIds gets a null message id here; the deploy paths build
            // messageIds from the same key set as this map.
            String messageId = messageIds.get(deviceId);
            // Every map value must be an FwipsecVpn; any other DataObject type throws
            // ClassCastException at this cast.
            FwipsecVpn deviceVpn = (FwipsecVpn) deviceIdIpsecVpnMap.get(deviceId);

            batchDeviceFeatures.add(BuildDeviceFeaturesUtil.buildBatchDevicesFeatures(deviceId, messageId, deviceVpn));
        }
        return builder;
    }

    /**
     * 获取vpn配置状态
     *
     * @param queryParam queryParam
     * @param tenantId tenantId
     * @return configStateDtos
     * @throws BaseException baseException
     */
    public VpnConfigStateResultDto getConfigState(VpnQueryParamEntity queryParam, String tenantId)
            throws BaseException {
        LOGGER.info("Begin to query Ipsec VPN config state. queryParam:{}", EncodeForLog.encodeForLog(queryParam));

        //vpn的配置信息
        VpnConfigStateResultDto result = new VpnConfigStateResultDto();

        // This returns null, leaving result with only defaults, when no service state exists or
        // the stored tenant differs from tenantId. The VPN header fields of result are filled only
        // on a tenant match.
        List<NetConfigStateDeviceFeatureEntity> deviceFeatures =
                queryConfigStateBySeviceId(queryParam.getVpnId(), tenantId, result);
        LOGGER.debug("End query Ipsec VPN config state. deviceFeatures:{}", EncodeForLog.encodeForLog(deviceFeatures));
        if (CollectionUtil.isCollectionEmpty(deviceFeatures)) {
            return result;
        }

        //过滤
        String deviceType = queryParam.getDeviceType();
        // The caller's config state is converted to the net-config encoding so that it can be
        // compared directly with the stored device states.
        String configState = FwVpnConfigCommonUtil.convert2NetCfgState(queryParam.getConfigState());
        String queryValue = queryParam.getQueryValue();
        List<NetConfigStateDeviceFeatureEntity> filterDeviceFeatures = null;
        // With no criterion set, the service's own list is used as is; the non-site sort later
        // reorders this same list in place.
        if (StringUtils.isEmpty(deviceType) && StringUtils.isEmpty(configState) && StringUtils.isEmpty(queryValue)) {
            filterDeviceFeatures = deviceFeatures;
        } else {
            // A row must pass all three tests: device type and config state go through exactQurey,
            // and the free text is tried against both device name and ESN through fuzzyQuery.
            filterDeviceFeatures = deviceFeatures.stream()
                    .filter(temp -> FwVpnConfigCommonUtil.exactQurey(deviceType, temp.getDeviceType())
                            && FwVpnConfigCommonUtil.exactQurey(configState, temp.getConfigState())
                            && FwVpnConfigCommonUtil.fuzzyQuery(queryValue,
                                    new String[] {temp.getDeviceName(), temp.getEsn()}))
                    .collect(Collectors.toList());
        }

        LOGGER.debug("Collect vpn config state. filterFeatures:{}", EncodeForLog.encodeForLog(filterDeviceFeatures));
        if (!CollectionUtil.isCollectionEmpty(filterDeviceFeatures)) {
            // set totalRecords
            result.setTotalRecords(filterDeviceFeatures.size());
            result.setDeviceConfigStates(sortAndPageAfterFilter(filterDeviceFeatures, queryParam));
        }

        return result;
    }

    /**
     * 根据服务id查询服务配置状态
     *
     * @param vpnId vpnId
     * @param tenantId tenantId
     * @param configResult configResult
     * @return deviceFeatures
     * @throws BaseException baseException
     */
    private List<NetConfigStateDeviceFeatureEntity> queryConfigStateBySeviceId(String vpnId, String tenantId,
            VpnConfigStateResultDto configResult) throws BaseException {
        // 查询服务接口
        NetConfigStateService netConfigStateService = SpringBeanFactory.getBean(NetConfigStateService.class);
        NetConfigStateQueryResult result = netConfigStateService.getNetConfigStateByService(vpnId);
        if (null != result && !CollectionUtil.isCollectionEmpty(result.getServiceStateList())) {
            //服务实例的配置状态
            NetConfigStateServiceEntity service = result.getServiceStateList().get(0);
            //服务实例租户信息和输入一致
            if (!tenantId.equalsIgnoreCase(service.getTenantId())) {
                return null;
            }

            configResult.setVpnId(service.getServiceId());
            configResult.setVpnName(service.getServiceName());
            configResult.setTenantId(service.getTenantId());
            configResult.setConfigState(FwVpnConfigCommonUtil.convertFromNetCfgState(service.getState()));

            // These are the device rows that the filter, sort and paging steps in getConfigState
            // work on.
            return result.getDeviceStateList();
        }

        return null;
    }

    /**
     * 根据服务id查询服务配置状态
     *
     * @param vpnId vpnId
     * @return deviceFeatures
     * @throws BaseException baseException
     */
    private List<NetConfigStateDeviceFeatureEntity> queryConfigStateBySeviceId(String vpnId) throws BaseException {
        // 查询服务接口
        NetConfigStateService netConfigStateService = SpringBeanFactory.getBean(NetConfigStateService.class);
        // Used by reDeployConfig after its tenant-scoped VPN lookup has passed, so no tenant check
        // is repeated here.
        if (null == netConfigStateService) {
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        NetConfigStateQueryResult result = netConfigStateService.getNetConfigStateByService(vpnId);
        return result.getDeviceStateList();
    }

    private List<VpnConfigStateDto> sortAndPageAfterFilter(List<NetConfigStateDeviceFeatureEntity> filterFeatures,
            VpnQueryParamEntity queryParam) throws BaseException {
        String orderValue = queryParam.getOrderValue();
        int pageNum = queryParam.getPageNum();
        int limit = queryParam.getLimit();

        // Any order value containing "site" sorts by device group. Everything else, including null
        // or empty, goes to the device-name or ESN sort.
        if (!StringUtils.isEmpty(orderValue) && orderValue.contains(SITE)) {
            return collectConfigState4SiteSort(filterFeatures, orderValue, pageNum, limit);
        }

        return collectConfigState4OtherSort(filterFeatures, orderValue, pageNum, limit);
    }

    /**
     * Sorts by device group name, then pages over group-and-device rows. Example: groups B{d1} and
     * A{d2,d3}, ascending, limit 2: page 1 gives d2 and d3 under A, and page 2 gives d1 under B.
     * Device ids are map keys here, so a repeated device id in the features makes Collectors.toMap
     * throw IllegalStateException.
     */
    private List<VpnConfigStateDto> collectConfigState4SiteSort(List<NetConfigStateDeviceFeatureEntity> filterFeatures,
            String orderValue, int pageNum, int limit) throws BaseException {
        // 配置状态
        Map<String, VpnConfigStateDto> configStateMap = filterFeatures.stream().collect(Collectors
                .toMap(NetConfigStateDeviceFeatureEntity::getDeviceId, temp -> FwVpnConfigCommonUtil
                        .convert2ConfigState(temp)));

        // deviceId列表
        List<String> deviceIdList = new ArrayList<>(configStateMap.keySet());

        // 设备列表
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIdList);

        // deviceId-device
        Map<String, DeviceEntity> deviceMap = deviceList.stream()
                .collect(Collectors.toMap(DeviceEntity::getId, di -> di));

        // 设备组Id-设备id
        Map<String, List<String>> groupDeviceMap = deviceList.stream()
                .collect(Collectors.toMap(DeviceEntity::getDeviceGroupId,
                        di -> new ArrayList<>(Collections.singletonList(di.getId())), (l1, l2) -> {
                            // Devices that share a group id are merged into one list, in the order
                            // the device lookup returned them.
                            l1.addAll(l2);
                            return l1;
                        }));

        // 设备组id列表
        List<String> groupIdList = new ArrayList<>(groupDeviceMap.keySet());

        // 设备组列表
        List<SiteDto> groupList = CommonUtil.getDeviceGroupsByIdList(groupIdList);

        // 按照设备组名排序，"-"前缀表示降序
        if (orderValue.startsWith("-")) {
            // A leading "-" reverses the name order. Names are compared with String.compareTo, so
            // ordering is by character code and is case-sensitive.
            groupList.sort(Comparator.comparing(SiteDto::getName, (n1, n2) -> n2.compareTo(n1)));
        } else {
            groupList.sort(Comparator.comparing(SiteDto::getName, (n1, n2) -> n1.compareTo(n2)));
        }

        // 按设备组顺序展开为设备组-设备行
        List<SiteDto> rowGroups = new ArrayList<>();
        List<String> rowDeviceIds = new ArrayList<>();
        for (SiteDto group : groupList) {
            // Each sorted group expands into one row per device. Rows are added to the two lists
            // in step, so index i gives a row's group and device id. Groups the lookup did not
            // return add no rows, so their devices drop out of the view.
            for (String rowDeviceId : groupDeviceMap.get(group.getId())) {
                rowGroups.add(group);
                rowDeviceIds.add(rowDeviceId);
            }
        }

        //分页
        int startIndex = (pageNum - 1) * limit;
        // The page covers rows from (pageNum - 1) * limit for limit entries. For example, pageNum
        // 3 and limit 10 cover rows 20 to 29, stopping early at the row count.
        List<VpnConfigStateDto> configStateList = new ArrayList<>(limit);
        // Here the page walks the rows ordered by sorted group, not the feature list. Each group
        // contributes the states of all devices mapped to it.
        for (int i = startIndex; i < startIndex + limit && i < rowGroups.size(); i++) {
            SiteDto deviceGroup = rowGroups.get(i);

            // 配置状态
            // configStateMap:deviceId->configState
            // groupDeviceMap:groupId->deviceIds
            VpnConfigStateDto configState = configStateMap.get(rowDeviceIds.get(i));

            // 用于获取device_online_status
            DeviceEntity device = deviceMap.get(rowDeviceIds.get(i));

            // The converted state object receives its group id, name and online status before it
            // joins the page.
            configStateList.add(fillSiteInfo(configState, deviceGroup, device));
        }
        LOGGER.info("Collect vpn config state success. configStateList:{}",
                EncodeForLog.encodeForLog(configStateList));
        return configStateList;
    }

    /**
     * Sorts the feature list in place, pages it, then looks up devices and groups only for the
     * rows on the page, which keeps the lookups to at most limit devices.
     */
    private List<VpnConfigStateDto> collectConfigState4OtherSort(List<NetConfigStateDeviceFeatureEntity> filterFeatures,
            String orderValue, int pageNum, int limit) throws BaseException {
        // 排序
        String newOrderValue = orderValue;
        // With no order value given, rows sort ascending by device name.
        if (StringUtils.isEmpty(newOrderValue)) {
            newOrderValue = DEVICE_NAME;
        }
        // Sorting changes the caller's list. An order value that names neither device name nor ESN
        // leaves the list in service order.
        collectConfigStateSortUtil(filterFeatures, newOrderValue);

        LOGGER.debug("Collect vpn config state. filterFeatures:{}", EncodeForLog.encodeForLog(filterFeatures));
        // 分页
        List<String> deviceIdList = new ArrayList<>(limit);
        List<VpnConfigStateDto> configStateList = new ArrayList<>(limit);
        // Same paging rule as the site sort: pageNum 2 with limit 5 takes indices 5 to 9, bounded
        // by the list size.
        int startIndex = (pageNum - 1) * limit;
        for (int i = startIndex; i < startIndex + limit && i < filterFeatures.size(); i++) {
            NetConfigStateDeviceFeatureEntity feature = filterFeatures.get(i);
            deviceIdList.add(feature.getDeviceId());
            VpnConfigStateDto configState = FwVpnConfigCommonUtil.convert2ConfigState(feature);
            configStateList.add(configState);
        }

        LOGGER.debug("Collect vpn config state. configStateList:{}", EncodeForLog.encodeForLog(configStateList));
        // A page that starts past the end returns null, not an empty list.
        if (CollectionUtil.isCollectionEmpty(configStateList)) {
            return null;
        }

        // 设备列表
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIdList);

        // deviceId-deviceGroupId
        Map<String, String> deviceGroupMap = deviceList.stream().filter(di -> null != di.getDeviceGroupId())
                .collect(Collectors.toMap(DeviceEntity::getId, DeviceEntity::getDeviceGroupId));

        // 设备组id列表
        List<String> groupIdList = new ArrayList<>(deviceGroupMap.values());

        // If no device on the page belongs to a group, the whole page is reported as null.
        if (CollectionUtil.isCollectionEmpty(groupIdList)) {
            LOGGER.warn("No need to collect vpn config state for no device group.");
            return null;
        }

        // 设备组列表
        List<SiteDto> groupList = CommonUtil.getDeviceGroupsByIdList(groupIdList);

        //deviceGroup
        Map<String, SiteDto> deviceGroupIdMap = groupList.stream()
                .collect(Collectors.toMap(SiteDto::getId, di -> di, (oldvalue, newvalue) -> oldvalue));

        LOGGER.info("Collect vpn config state success. configStateList:{}",
                EncodeForLog.encodeForLog(configStateList));
        // When device ids repeat, the merge keeps the first device.
        Map<String, DeviceEntity> deviceMap = deviceList.stream()
                .collect(Collectors.toMap(DeviceEntity::getId, di -> di, (oldvalue, newvalue) -> oldvalue));
        // Rows whose device has no group are dropped after paging, so a page can hold fewer than
        // limit entries.
        return configStateList.stream().filter(sl -> deviceGroupMap.containsKey(sl.getDeviceId()))
                .map(sl -> fillSiteInfo(sl, deviceGroupIdMap.get(deviceGroupMap.get(sl.getDeviceId())),
                        deviceMap.get(sl.getDeviceId())))
                .collect(Collectors.toList());
    }

    /**
     * Sorts in place with String.compareTo, reversed when the order value starts with "-". For
     * example, "-esn" sorts ESNs in descending character order.
     */
    private void collectConfigStateSortUtil(List<NetConfigStateDeviceFeatureEntity> filterFeatures,
            String newOrderValue) {
        // Device name is tested first, so a value containing both keys sorts by name.
        if (newOrderValue.contains(DEVICE_NAME)) {
            if (newOrderValue.startsWith("-")) {
                filterFeatures.sort(Comparator.comparing(NetConfigStateDeviceFeatureEntity::getDeviceName,
                        (n1, n2) -> n2.compareTo(n1)));
            } else {
                filterFeatures.sort(Comparator.comparing(NetConfigStateDeviceFeatureEntity::getDeviceName,
                        (n1, n2) -> n1.compareTo(n2)));
            }
        } else if (newOrderValue.contains(ESN)) {
            if (newOrderValue.startsWith("-")) {
                filterFeatures.sort(Comparator.comparing(NetConfigStateDeviceFeatureEntity::getEsn,
                        (n1, n2) -> n2.compareTo(n1)));
            } else {
                filterFeatures.sort(
                        Comparator.comparing(NetConfigStateDeviceFeatureEntity::getEsn, (n1, n2) -> n1.compareTo(n2)));
            }
        }
    }

    /**
     * Changes and returns the same state object it is given.
     */
    private VpnConfigStateDto fillSiteInfo(VpnConfigStateDto configState, SiteDto deviceGroup, DeviceEntity device) {
        // 填充设备组信息
        configState.setDeviceGroupId(deviceGroup.getId());
        configState.setDeviceGroupName(deviceGroup.getName());

        // 填充设备在线状态
        int deviceState = null != device.getStatus() ? device.getStatus() : 0;
        // A null device status is reported as 0.
        configState.setDeviceState(deviceState);

        return configState;
    }

    /**
     * 接收修复重下参数
     *
     * @param vpnReconfig vpnReconfig
     * @param tenantId tenantId
     * @throws BaseException baseException
     */
    public void reDeployConfig(VpnReconfig vpnReconfig, String tenantId) throws BaseException {
        LOGGER.info("Begin to reDeploy config state. vpnReconfig:{}, tenantId:{}", vpnReconfig, tenantId);
        // 校验参数
        if (StringUtils.isEmpty(vpnReconfig.getVpnId())) {
            // Checked before any lookup; the error names the vpnId field.
            throw new ValidatorException("INPUT_PARA_INVALID", new String[] {"vpnId"});
        }

        //vpn
        String vpnId = vpnReconfig.getVpnId();
        // The lookup is scoped to the tenant, so another tenant's VPN id is rejected as not
        // existing.
        Fwvpn vpn = FwVpnConfigCommonUtil.getVpnByIdAndTenantId(vpnId, tenantId);
        if (null == vpn) {
            LOGGER.error("Get vpn fail for tenant. vpnId:{}, tenantId:{}", vpnId, tenantId);
            throw new ValidatorException("DATA_NOT_EXIST", new String[] {SERVICE_TYPE});
        }

        // The stored VPN name is written back onto the caller's request object.
        vpnReconfig.setVpnName(vpn.getName());

        //查询设备状态
        List<String> deviceList = vpnReconfig.getDeviceIds();

        // An empty device list means redeploying every device of the VPN whose stored state equals
        // FAIL. Each stored config state must be numeric text for Integer.parseInt. An empty state
        // list ends the call without deploying anything.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            List<NetConfigStateDeviceFeatureEntity> features = queryConfigStateBySeviceId(vpnId);
            if (CollectionUtil.isCollectionEmpty(features)) {
                return;
            }

            //筛选出状态为失败的设备列表
            deviceList = features.stream()
                    .filter(fl -> NetConfigStateResultType.FAIL.getIntValue() == Integer.parseInt(fl.getConfigState()))
                    .map(fl -> fl.getDeviceId()).collect(Collectors.toList());
        }

        // 设备上的配置
        Map<String, DataObject> configObjectMap = CommonUtil.getTemplateContents(deviceList, null, FEATURE_IDENTITY);
        // Devices without stored template content are absent from this map. If none remain,
        // nothing is deployed and no state is written; otherwise the synchronous path deploys them
        // along with their mirror peers.
        if (CollectionUtil.isMapEmpty(configObjectMap)) {
            return;
        }

        // 批量下发配置
        syncDeployConfig(vpn, configObjectMap);
    }

    /**
     * 批量下发配置
     *
     * @param vpn vpn
     * @param deviceIdIpsecVpnMap deviceIdIpsecVpnMap
     * @throws BaseException baseException
     */
    public void deployConfig(Fwvpn vpn, Map<String, DataObject> deviceIdIpsecVpnMap) throws BaseException {
        // Asynchronous deploy that also covers HRP mirror-group peers.
        deployConfigExtract(vpn, deviceIdIpsecVpnMap, true);
    }

    /**
     * 同步下发配置
     *
     * @param vpn vpn
     * @param deviceIdIpsecVpnMap ipsecvpn
     * @throws BaseException baseException
     */
    public void syncDeployConfig(Fwvpn vpn, Map<String, DataObject> deviceIdIpsecVpnMap) throws BaseException {
        // Same as deployConfig, but each device edit is sent through the synchronous
        // ConfigDeployUtil call. reDeployConfig uses this path.
        deployConfigExtract(vpn, deviceIdIpsecVpnMap, false);
    }

    /**
     * Widens the target set with mirror peers, then records states and sends configs for the
     * widened set, in that order. Both steps use the same message ids, so each deploy request
     * carries the id its state record was created with.
     */
    private void deployConfigExtract(Fwvpn vpn, Map<String, DataObject> deviceIdIpsecVpnMap, boolean async)
            throws BaseException {
        if (CollectionUtil.isMapEmpty(deviceIdIpsecVpnMap)) {
            LOGGER.warn("There is no device to deploy. No need to configurate.");
            return;
        }

        // Targets are built from the map keys, so only devices present in the input seed the peer
        // search.
        List<String> deviceIds = new ArrayList<>(deviceIdIpsecVpnMap.keySet());
        // A copy, so that adding peers leaves the caller's map unchanged.
        Map<String, DataObject> deviceIdIpsecVpnMapPeers = new HashMap<>(deviceIdIpsecVpnMap);

        List<String> deviceIdsPeers = new ArrayList<>();
        for (String deviceId : deviceIds) {
            deviceIdsPeers.add(deviceId);
            // A device in a mirror group pulls in its peer with the same config object. For
            // example, input {d1: cfg} with peer d2 becomes {d1: cfg, d2: cfg}, and both devices
            // get message ids.
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                // An empty peer id leaves the device to be deployed alone.
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    deviceIdsPeers.add(deviceIdPeer);
                    deviceIdIpsecVpnMapPeers.put(deviceIdPeer, deviceIdIpsecVpnMap.get(deviceId));
                }
            }
        }

        // 生成messageid
        Map<String, String> messageIdsPeers = generateMassageIdForNetConfig(deviceIdsPeers);
        // 更新配置状态
        batchUpdateDeployState(vpn, deviceIdIpsecVpnMapPeers, messageIdsPeers);

        // 下发配置
        batchDeployConfig(deviceIdIpsecVpnMapPeers, FEATURE_IDENTITY, messageIdsPeers, vpn.getTenantId(), async);
    }

    /**
     * 下发配置，不填充镜像组对端设备的配置
     *
     * @param vpn vpn
     * @param deviceIdIpsecVpnMap ipsecvpn
     * @throws BaseException baseException
     */
    public void deployConfigWithoutFillMirrDev(Fwvpn vpn, Map<String, DataObject> deviceIdIpsecVpnMap)
            throws BaseException {
        // Mirror peers are not added here, and the deploy is always asynchronous.
        if (CollectionUtil.isMapEmpty(deviceIdIpsecVpnMap)) {
            LOGGER.warn("There is no device to deploy. No need to configurate.");
            return;
        }

        // Message ids are generated for exactly the map's keys, so every device in the state batch
        // has an id.
        List<String> deviceIds = new ArrayList<>(deviceIdIpsecVpnMap.keySet());

        // 生成messageid
        Map<String, String> messageIdsPeers = generateMassageIdForNetConfig(deviceIds);
        // 更新配置状态
        batchUpdateDeployState(vpn, deviceIdIpsecVpnMap, messageIdsPeers);

        // 下发配置
        batchDeployConfig(deviceIdIpsecVpnMap, FEATURE_IDENTITY, messageIdsPeers, vpn.getTenantId(), true);
    }

    /**
     * 批量下发配置
     *
     * @param configMap 配置
     * @param policyIdentify policyIdentify
     * @param messageIds messageIds
     * @param tenantId tenantId
     * @param async 是否异步下发
     * @throws BaseException baseException
     */
    private void batchDeployConfig(Map<String, DataObject> configMap, String policyIdentify,
            Map<String, String> messageIds, String tenantId, boolean async) throws BaseException {
        // A missing bean throws before any device is processed.
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
            throw new DeviceConfigException("core.validator.network.system.inside.error.0304010045");
        }

        ConfigInput input = null;
        DataObject config = null;
        ResultDto rpcRes = null;
        String deviceId = null;
        Map<String, String> errMessageMap = new HashMap<>();
        // Devices are handled one at a time. A null config or a failed edit is recorded in
        // errMessageMap, and the loop moves on to the next device without throwing.
        for (Map.Entry<String, DataObject> entry : configMap.entrySet()) {
            config = entry.getValue();
            deviceId = entry.getKey();

            // A null config gets the fixed error text and no request is sent for that device.
            if (null == config) {
                errMessageMap.put(deviceId, ERR_NO_CONFIG_OBJECT);
                continue;
            }

            input = new ConfigInput();
            input.setDeviceId(deviceId);
            // Adapter parameters are built per device and tenant through getFWNatPolicy.
            input.setAdapterParams(FwVpnConfigCommonUtil.getFWNatPolicy(normalizedNodeJsonService, deviceId, tenantId));
            input.setMessageId(messageIds.get(deviceId));
            input.setPolicyIdentifier(policyIdentify);
            // The DataObject is converted to the normalized form for the policy identifier before
            // it is sent.
            input.setConfig(normalizedNodeJsonService.convertTo(policyIdentify, config));
            // The async flag chooses between the asynchronous and synchronous ConfigDeployUtil
            // calls; both return a ResultDto that is checked the same way.
            rpcRes = async ? ConfigDeployUtil.asynEditConfig(input) : ConfigDeployUtil.syncEditConfig(input);
            // Only the first error's tag is kept for each device. A failure with an empty error
            // list leaves no entry.
            if (!rpcRes.isSuccessful()) {
                Collection<ErrorDto> rpcErrors = rpcRes.getErrorList();
                if (!CollectionUtil.isCollectionEmpty(rpcErrors)) {
                    ErrorDto rpcError = rpcErrors.iterator().next();

                    errMessageMap.put(deviceId, rpcError.getTag());
                }
            }
        }

        // The collected errors are only logged here, at warn level, even when the map is empty.
        LOGGER.warn("Deploy detail for policy: {}, {}.", policyIdentify, CommonEncodeForLog.commonEncodeForLog(
                errMessageMap));
    }

    /**
     * 获取服务的所有设备的配置状态
     *
     * @param vpnIds vpnIds
     * @param tenantId tenantId
     * @param operation operation
     * @return 服务状态列表
     * @throws BaseException baseException
     */
    public Map<String, VpnConfigStateResultDto> collectVpnConfigStates(List<String> vpnIds, String tenantId,
            boolean operation) throws BaseException {
        // Null or empty input returns null rather than an empty map.
        if (CollectionUtil.isCollectionEmpty(vpnIds)) {
            LOGGER.warn("No vpn need to collect vpn config state.");
            return null;
        }

        // 查询服务接口
        NetConfigStateService netConfigStateService = SpringBeanFactory.getBean(NetConfigStateService.class);
        if (null == netConfigStateService) {
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        // One query fetches the service and device states for all requested VPNs within the
        // tenant.
        NetConfigStateQueryResult result = netConfigStateService.getNetConfigStateByServiceIds(tenantId, vpnIds);
        if (null != result && !CollectionUtil.isCollectionEmpty(result.getServiceStateList())) {
            //设备配置状态
            List<NetConfigStateDeviceFeatureEntity> deviceFeatures = result.getDeviceStateList();
            // If services exist but no device states do, the result is null.
            if (CollectionUtil.isCollectionEmpty(deviceFeatures)) {
                return null;
            }
            // 设备列表
            List<String> deviceIdList = deviceFeatures.stream().map(temp -> temp.getDeviceId()).distinct()
                    .collect(Collectors.toList());

            // Distinct ids keep the device lookup to one entry per device, even when a device
            // serves several VPNs.
            List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(deviceIdList);

            // deviceId-deviceGroupId
            Map<String, String> device2GroupMap = deviceList.stream()
                    .filter(temp -> null != temp.getDeviceGroupId() && null != temp.getId())
                    .collect(Collectors.toMap(DeviceEntity::getId, DeviceEntity::getDeviceGroupId));
            // When no device has a group, every requested VPN id gets a state built with null
            // state and null features, including ids the query did not return.
            if (CollectionUtil.isMapEmpty(device2GroupMap)) {
                LOGGER.warn("Collect vpn config states for no device group.");
                return vpnIds.stream()
                        .collect(Collectors
                                .toMap(temp -> temp, temp -> FwVpnConfigCommonUtil
                                        .convert2SrvConfigState(temp, null, null)));

            }

            // Device states of devices with no group are left out of the per-service aggregation.
            List<NetConfigStateDeviceFeatureEntity> filterDeviceFeatures = deviceFeatures.stream()
                    .filter(tf -> device2GroupMap.containsKey(tf.getDeviceId())).collect(Collectors.toList());
            //解析原始数据获取业务关联的设备配置状态
            Map<String, List<NetConfigStateDeviceFeatureEntity>> deviceFeatureMap = filterDeviceFeatures.stream()
                    .collect(Collectors.groupingBy(NetConfigStateDeviceFeatureEntity::getServiceIdList));

            List<NetConfigStateServiceEntity> serviceStates = result.getServiceStateList();
            // Keyed by service id. A service with no grouped device features gets null features
            // passed to convert2SrvConfigState. A service id repeated in the state list makes
            // toMap throw IllegalStateException.
            Map<String, VpnConfigStateResultDto> serviceStateMap = serviceStates.stream()
                    .collect(Collectors.toMap(NetConfigStateServiceEntity::getServiceId, state -> FwVpnConfigCommonUtil
                            .convert2SrvConfigState(state.getServiceId(), state.getState(),
                                    deviceFeatureMap.get(state.getServiceId()))));
            //是否需要添加当前操作
            if (operation) {
                // Operation is computed only on request and written onto the state objects already
                // in the map.
                calcServiceOperation(serviceStateMap, deviceFeatureMap);
            }
            LOGGER.info("Collect vpn config states success. serviceStateMap:{}",
                    EncodeForLog.encodeForLog(serviceStateMap));
            return serviceStateMap;
        }
        return null;

    }

    /**
     * Sets each service's operation to DELETE unless some device's first feature item carries
     * another value, which makes it UPDATE. Example: first items DELETE and DELETE give DELETE;
     * DELETE followed by any other value gives UPDATE and stops the scan. Services without
     * features keep their state unchanged.
     */
    private void calcServiceOperation(Map<String, VpnConfigStateResultDto> serviceStateMap,
            Map<String, List<NetConfigStateDeviceFeatureEntity>> deviceFeatureMap) {
        List<NetConfigStateDeviceFeatureEntity> features = null;
        List<NetConfigStateFeatureItemEntity> featureItems = null;
        NetConfigStateFeatureItemEntity item = null;
        NetOperationType operation = NetOperationType.DELETE;
        for (Map.Entry<String, VpnConfigStateResultDto> entry : serviceStateMap.entrySet()) {
            features = deviceFeatureMap.get(entry.getKey());
            if (CollectionUtil.isCollectionEmpty(features)) {
                continue;
            }

            // Reset for each service so an UPDATE found for one service does not carry over to the
            // next.
            operation = NetOperationType.DELETE;
            for (NetConfigStateDeviceFeatureEntity feature : features) {
                featureItems = feature.getFeatureItems();
                if (CollectionUtil.isCollectionEmpty(featureItems)) {
                    continue;
                }

                // Only the first item of each device is consulted, and its operation must be
                // numeric text for Integer.parseInt.
                item = featureItems.get(0);
                //存在非删除操作时视为更新
                if (NetOperationType.DELETE.getIntValue() != Integer.parseInt(item.getOperation())) {
                    operation = NetOperationType.UPDATE;
                    break;
                }
            }

            entry.getValue().setOperation(operation.getIntValue());
        }
    }
}
