/*
 * Builds the permitted-subnet list for each changed AR device of the current device group and
 * writes it into a caller-supplied map from device ID to subnets. generateDeviceIdToSubnetMap
 * locks the tenant/group resource, reads the group's network template and branches on its mode. In
 * mode 1 every changed device gets the group's own subnets. In mode 2 each group subnet ID is
 * looked up in every changed device's own network template through queryNetworkById. Both modes
 * drop entries whose operation is Delete or Remove, and convert2Network turns each kept entry into
 * a PermitNetworkDto.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR子网变化任务
 *
 */
public class ArNetworkConfigChangeTask extends AbstractNetworkConfigChangeTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNetworkConfigChangeTask.class);

    public ArNetworkConfigChangeTask(List<String> objectIdList, String objectType, String newConfigJson,
            String oldConfigJson,
            String policyIdentify) {
        super(objectIdList, objectType, newConfigJson, oldConfigJson, policyIdentify);

    }

    /**
     * Queries devices for the single group in currentDeviceGroupId, restricted to category "AR";
     * the ID is encoded before it is logged.
     */
    @Override
    public List<DeviceEntity> getDeviceListByGroupIdListAndCategory() throws BaseException {
        LOGGER.info("Begin to query devices by group for AR. groupId:{}",
                CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
        return CommonUtil.getDevicesByGroupIdListAndCategory(Arrays.asList(currentDeviceGroupId), "AR");
    }



    @Override
    public void generateDeviceIdToSubnetMap(Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
            String tenantId) throws BaseException {
        // The lock is taken before any check, so it is acquired even when one of the early returns
        // below ends the method.
        CommonUtil.lockResource(tenantId, currentDeviceGroupId);
        if (CollectionUtil.isCollectionEmpty(changeDeviceIdList)) {
            LOGGER.warn("Changed device is empty. objectId:{}",
                    CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
            return;
        }

        List<ConfigTemplate> configTemplates = CommonUtil.getTemplate(currentDeviceGroupId,
                EConfigObjectType.DEVICE_GROUP.getValue(), EPolicyIdentify.NETWORK.getValue(), tenantId);
        // Only the first template is read; an empty template list, or a first template without
        // content, ends the method and leaves the map unchanged.
        if (CollectionUtil.isCollectionEmpty(configTemplates) || null == configTemplates.get(0).getConfigContent()) {
            LOGGER.warn("Get new network info failed. objectId:{}",
                    CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
            return;
        }

        NetworkBusiness networkBusiness = (NetworkBusiness) configTemplates.get(0).getConfigContent();
        List<Network> networkList = networkBusiness.getNetwork();
        if (CollectionUtil.isCollectionEmpty(networkList)) {
            LOGGER.warn("Get new network info failed. objectId:{}",
                    CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
            return;
        }

        // 模式1：所有设备共用设备组子网；模式2：按各设备模板中的子网
        if (1 == networkBusiness.getMode().intValue()) {
            List<PermitNetworkDto> subnets = networkList.stream()
                    .filter(ni -> OperationBase.Delete != ni.getOperation()
                            && OperationBase.Remove != ni.getOperation())
                    .map(ni -> convert2Network(ni)).collect(Collectors.toList());

            for (String deviceId : changeDeviceIdList) {
                // Every changed device is mapped to the same list instance, replacing any earlier
                // entry for that device.
                deviceIdToSubnetMap.put(deviceId, subnets);
            }

        } else if (2 == networkBusiness.getMode().intValue()) {
            // Device templates are fetched once here for all changed devices and reused for every
            // group subnet ID; they are keyed by device ID.
            Map<String, DataObject> networkBusinessMap = CommonUtil.getTemplateContents(changeDeviceIdList, tenantId,
                    EPolicyIdentify.NETWORK.getValue());
            for (Network network : networkList) {
                queryNetworkById(network.getId(), deviceIdToSubnetMap, networkBusinessMap);
            }
        }
    }

    /**
     * Copies the ID and name, and stores the address that getIpByIpAndMask derives from the
     * entry's IP and mask as the IPv4 network.
     */
    private PermitNetworkDto convert2Network(Network network) {
        String ipV4Address = this.getIpByIpAndMask(network.getIpAddress(), network.getMaskAddress());
        PermitNetworkDto permitNetworkDto = new PermitNetworkDto();
        permitNetworkDto.setId(network.getId());
        permitNetworkDto.setIpv4Network(ipV4Address);
        permitNetworkDto.setNetworkName(network.getName());
        return permitNetworkDto;
    }

    /**
     * For one group subnet ID, scans each device's network template and adds that device's live
     * entries with a matching ID (compared case-insensitively) to the map. Devices with a null
     * template, no networks or no match are skipped. A device already in the map has the matches
     * appended to its list, so calls for successive IDs accumulate: IDs A then B give that device
     * [A, B].
     */
    private void queryNetworkById(String networkId, Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
            Map<String, DataObject> networkBusinessMap) throws ValidatorException {
        List<Network> networkList = null;
        NetworkBusiness networkBusiness = null;
        DataObject dataObject = null;
        for (Map.Entry<String, DataObject> entry : networkBusinessMap.entrySet()) {
            dataObject = entry.getValue();
            if (null == dataObject) {
                continue;
            }
            networkBusiness = (NetworkBusiness) dataObject;
            networkList = networkBusiness.getNetwork();
            if (CollectionUtil.isCollectionEmpty(networkList)) {
                continue;
            }

            List<PermitNetworkDto> subnets = networkList.stream()
                    .filter(ni -> networkId.equalsIgnoreCase(ni.getId())
                            && OperationBase.Delete != ni.getOperation()
                            && OperationBase.Remove != ni.getOperation())
                    .map(ni -> convert2Network(ni)).collect(Collectors.toList());

            if (CollectionUtil.isCollectionEmpty(subnets)) {
                continue;
            }
            String deviceId = entry.getKey();

            if (null == deviceIdToSubnetMap.get(deviceId)) {
                deviceIdToSubnetMap.put(deviceId, subnets);
            } else {
                deviceIdToSubnetMap.get(deviceId).addAll(subnets);
            }
        }
    }

    /**
     * Left empty: no follow-up task runs after this one.
     */
    @Override
    public void runNextTask() {

    }

}
