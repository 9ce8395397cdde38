/*
 * Builds the permitted-subnet list for each changed FW device of the current device group and
 * writes it into a caller-supplied map from device ID to subnets. generateDeviceIdToSubnetMap
 * locks the tenant/group resource, reads the group's FW network template through DeviceSubnetUtil
 * and branches on its mode. Mode 1 gives every changed device the group's non-deleted subnets.
 * Mode 2 resolves each group subnet ID against every changed device's own FW network template.
 * queryNetworkById loads those device templates and passes each device's network list to
 * queryNetworkByIdUtil, which adds at most one matching entry per call.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.DeviceSubnetUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FW子网变化任务
 *
 */
public class FwNetworkConfigChangeTask extends AbstractNetworkConfigChangeTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetworkConfigChangeTask.class);

    public FwNetworkConfigChangeTask(List<String> objectIdList, String objectType, String newConfigJson,
            String oldConfigJson,
            String policyIdentify) {
        super(objectIdList, objectType, newConfigJson, oldConfigJson, policyIdentify);

    }

    /**
     * Same device query as the AR task, but restricted to category "FW" for the single group in
     * currentDeviceGroupId.
     */
    @Override
    public List<DeviceEntity> getDeviceListByGroupIdListAndCategory() throws BaseException {
        LOGGER.info("Begin to query devices by group for FW. groupId:{}",
                CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
        return CommonUtil.getDevicesByGroupIdListAndCategory(Arrays.asList(currentDeviceGroupId), "FW");
    }

    @Override
    public void generateDeviceIdToSubnetMap(Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
            String tenantId) throws BaseException {
        // The lock is taken before any check, so it is acquired even on the early-return paths
        // below.
        CommonUtil.lockResource(tenantId, currentDeviceGroupId);
        List<ConfigTemplate> tem = DeviceSubnetUtil.querySubnetTemplate(currentDeviceGroupId, tenantId);
        // Only the first template is used; a null or empty list, or a first template without
        // content, logs an error and leaves the map unchanged.
        if (null == tem || tem.isEmpty() || null == tem.get(0).getConfigContent()) {
            LOGGER.error("can'tf get new network info，id:{}", CommonEncodeForLog.commonEncodeForLog(currentDeviceGroupId));
            return;

        }
        DataObject dataObject = tem.get(0).getConfigContent();

        FwnetworkBusiness networkBusiness = (FwnetworkBusiness) dataObject;
        List<Fwnetwork> fwnetworkList = networkBusiness.getFwnetwork();

        if (CollectionUtil.isCollectionEmpty(fwnetworkList)) {
            return;
        }

        List<PermitNetworkDto> subnetList = new ArrayList<>();
        // Modes 1 and 2 are the only values handled; any other mode returns with the map
        // unchanged.
        Integer mode = networkBusiness.getMode();
        // 模式1：所有设备共用设备组子网；模式2：按各设备模板中的子网
        if (1 == mode.intValue()) {
            for (Fwnetwork fwnetwork : fwnetworkList) {
                if (OperationBase.Delete == fwnetwork.getOperation()
                        || OperationBase.Remove == fwnetwork.getOperation()) {
                    continue;
                }

                //子网转换
                String ipV4Address = this.getIpByIpAndMask(fwnetwork.getIpAddress(), fwnetwork.getMaskAddress());
                PermitNetworkDto permitNetworkDto = new PermitNetworkDto();
                permitNetworkDto.setId(fwnetwork.getId());
                permitNetworkDto.setIpv4Network(ipV4Address);
                permitNetworkDto.setNetworkName(fwnetwork.getName());

                subnetList.add(permitNetworkDto);
            }

            for (String deviceId : changeDeviceIdList) {
                // All changed devices share the one subnetList instance, overwriting any earlier
                // entry for that device.
                deviceIdToSubnetMap.put(deviceId, subnetList);
            }
        } else if (2 == mode.intValue()) {
            for (Fwnetwork fwnetwork : fwnetworkList) {
                // Each group subnet ID triggers its own template fetch inside queryNetworkById.
                queryNetworkById(fwnetwork.getId(), deviceIdToSubnetMap, tenantId);
            }
        }
    }

    /**
     * Fetches the FW network templates of all changed devices and turns them into data objects
     * keyed by device ID. Each device with a non-null object and a non-empty network list is
     * passed to queryNetworkByIdUtil for the ID match. With no changed devices it returns before
     * any fetch.
     */
    private void queryNetworkById(String networkId, Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
            String tenantId)
            throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(changeDeviceIdList)) {
            return;
        }
        Map<String, ConfigTemplate> templateMap = CommonUtil.getTemplates(changeDeviceIdList, tenantId,
                EPolicyIdentify.FW_NETWORK.getValue());
        Map<String, DataObject> networkBusinessMap = CommonUtil.getFeatureDataObjectMap(templateMap,
                EPolicyIdentify.FW_NETWORK.getValue());

        List<Fwnetwork> networkList = null;
        FwnetworkBusiness networkBusiness = null;
        DataObject dataObject = null;
        for (Map.Entry<String, DataObject> entry : networkBusinessMap.entrySet()) {
            dataObject = entry.getValue();
            if (null == dataObject) {
                continue;
            }

            networkBusiness = (FwnetworkBusiness) dataObject;
            networkList = networkBusiness.getFwnetwork();
            if (CollectionUtil.isCollectionEmpty(networkList)) {
                continue;
            }
            queryNetworkByIdUtil(networkId, deviceIdToSubnetMap, networkList, entry);
        }
    }

    /**
     * Looks for the first entry whose ID equals networkId; unlike the AR task, the comparison is
     * case-sensitive. The loop stops at that first match. A Delete or Remove entry adds nothing.
     * Otherwise the converted subnet is stored under the entry's device ID, starting a new list or
     * appending to an existing one. Example: a device holding A (live) and B (Remove) gets A for
     * ID A and nothing for ID B.
     */
    private void queryNetworkByIdUtil(String networkId, Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
            List<Fwnetwork> networkList, Map.Entry<String, DataObject> entry) {
        List<PermitNetworkDto> subnetList = new ArrayList<>();
        for (Fwnetwork network : networkList) {
            PermitNetworkDto permitNetworkDto = new PermitNetworkDto();
            if (!networkId.equals(network.getId())) {
                continue;
            }
            if (OperationBase.Delete == network.getOperation() || OperationBase.Remove == network.getOperation()) {
                break;
            }
            String ipV4Address = this.getIpByIpAndMask(network.getIpAddress(), network.getMaskAddress());
            permitNetworkDto.setId(network.getId());
            permitNetworkDto.setIpv4Network(ipV4Address);
            permitNetworkDto.setNetworkName(network.getName());
            String deviceId = entry.getKey();

            if (null == deviceIdToSubnetMap.get(deviceId)) {
                subnetList.add(permitNetworkDto);
                deviceIdToSubnetMap.put(deviceId, subnetList);
            } else {
                deviceIdToSubnetMap.get(deviceId).add(permitNetworkDto);
            }
            break;
        }
    }

    /**
     * Left empty: no follow-up task runs after this one.
     */
    @Override
    public void runNextTask() {

    }

}
