/*
 * Refreshes the permitted subnets stored in a tenant's firewall VPN configuration after devices or
 * device groups change, then saves the configuration and pushes the affected tunnels. runTask
 * resolves the tenant and the changed device ids, locks and loads the tenant's FW_VPN template,
 * and asks the subclass for each device's current subnets. It collects the VPN ids that the
 * changed devices reference through IPsec templates or hub quotes, and rebuilds each such VPN's
 * hub and device nodes against the current subnets. The isVpnNetWorkChanged field is reset before
 * each VPN and only ever set to true by the node helpers; only VPNs left flagged are written back
 * and sent to IpsecVpnService.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.HubVpnConfigDto;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.common.task.configchange.AbstractConfigChangeTask;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class:AbstractNetworkConfigChangeTask
 *
 */
public abstract class AbstractNetworkConfigChangeTask extends AbstractConfigChangeTask {


    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractNetworkConfigChangeTask.class);

    /**
     * Starts as the first object id and is replaced by the first changed device's group when the
     * object type is DEVICE; subclasses can read it.
     */
    protected String currentDeviceGroupId;

    /**
     * For DEVICE object types this must be set before runTask runs, because generateTenantId reads
     * it; otherwise it is rebuilt from the group's devices. It selects the related VPNs and
     * decides which hub nodes are refreshed.
     */
    protected List<String> changeDeviceIdList;

    /**
     * Per-VPN change flag shared by refreshVpn and its helpers; it is only meaningful between the
     * reset in runTask and the check right after refreshVpn returns.
     */
    private boolean isVpnNetWorkChanged;

    /**
     * 函数名称：AbstractNetworkConfigChangeTask
     * 功能描述：构造函数
     *
     */
    public AbstractNetworkConfigChangeTask(List<String> objectIdList, String objectType, String newConfigJson,
        String oldConfigJson, String policyIdentify) {
        super(objectIdList, objectType, newConfigJson, oldConfigJson, policyIdentify);
    }

    /**
     * 函数名称：runTask
     * 功能描述：running task
     *
     * @throws BaseException
     */
    @HWTransactional
    @Override
    public void runTask()
        throws BaseException {

        // Null means no devices were found for the change, so there is nothing to refresh and
        // nothing is locked or saved.
        String tenantId = generateTenantId();

        if (null == tenantId) {
            LOGGER.error("tennatId is empty. just return");
            return;
        }

        // A lock failure is only logged; the task goes on to read and update the template anyway.
        try {
            //锁模板
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(tenantId, EPolicyIdentify.FW_VPN.getValue());
        } catch (BaseException e) {
            LOGGER.error("FwVpnDevicesRemoveTask lockTemplate Exception : ", e);
        }

        // Only the first template of this tenant-level list is read and later overwritten.
        List<ConfigTemplate> tem =
            CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(),
                tenantId);
        FwvpnBusiness allVpnBusiness = generateFwvpnBusiness(tem);
        Map<String, Fwvpn> allExistVpnMap = generateAllExistVpnMap(allVpnBusiness);

        // An empty map also covers a missing template, empty content or content of the wrong type.
        // Returning here is what makes the later tem.get(0) calls reachable only when a template
        // exists.
        if (CollectionUtil.isMapEmpty(allExistVpnMap)) {
            LOGGER.error("allExistVpnMap is empty. just return");
            return;
        }

        // Filled by the subclass with device id to its current permitted networks; devices absent
        // from the map keep their VPN networks untouched.
        Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap = new HashMap<>();
        generateDeviceIdToSubnetMap(deviceIdToSubnetMap, tenantId);
        // Only its tenant id is used later, when pushing tunnels.
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(tenantId);
        configObject.setObjectType(EConfigObjectType.TENANT);
        configObject.setTenantId(tenantId);

        Map<String, Fwvpn> newFwvpnMap = new HashMap<>();
        // Ids can repeat, for example when a VPN is found both through an IPsec template and a hub
        // quote; a repeat is rebuilt again and overwrites the same key. Ids of removed or unknown
        // VPNs are skipped below.
        List<String> vpnList = getRelatedVpnLst(tenantId);
        for (String vpnId : vpnList) {
            if (!allExistVpnMap.containsKey(vpnId)) {
                continue;
            }
            Fwvpn vpn = allExistVpnMap.get(vpnId);
            LOGGER.info("Orig Fwvpn is: {}.", CommonEncodeForLog.commonEncodeForLog(vpn));

            // Must be reset for every VPN because the helpers only set it to true; without the
            // reset one changed VPN would mark every later VPN as changed.
            isVpnNetWorkChanged = false;
            FwvpnBuilder vpnBuilder = refreshVpn(deviceIdToSubnetMap, vpn);
            if (isVpnNetWorkChanged) {
                // The builder was copied from the original VPN, so its id matches the key later
                // looked up in refreshDBConfig.
                newFwvpnMap.put(vpnBuilder.getId(), vpnBuilder.build());
            }
        }
        FwvpnBusiness newConfig = refreshDBConfig(newFwvpnMap, allVpnBusiness);
        // The template is saved even when no VPN changed; in that case the content is rebuilt with
        // the same VPNs in the same order.
        tem.get(0).setConfigContent(newConfig);
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.updateTemplateConfig(tem.get(0));

        // 下发隧道
        for (Map.Entry<String, Fwvpn> entry : newFwvpnMap.entrySet()) {
            // Each changed VPN is pushed together with the whole rebuilt configuration and the
            // tenant id.
            IpsecVpnService.INSTANCE.updateIpsecVpn(entry.getValue(), newConfig, entry.getValue(),
                configObject.getTenantId());
        }

    }

    /**
     * Maps VPN id to VPN for all entries not marked Remove; if two entries share an id, the later
     * one wins. Null or empty input gives an empty map.
     */
    private Map<String, Fwvpn> generateAllExistVpnMap(FwvpnBusiness allVpnBusiness) {
        //判断allVpnBusiness是否为空
        if (null == allVpnBusiness || CollectionUtil.isCollectionEmpty(allVpnBusiness.getFwvpn())) {
            LOGGER.debug("allVpnBusiness is empty");
            return new HashMap<>(0);
        }

        // 将现存的Vpn都放到一个map中，已标记删除的除外
        Map<String, Fwvpn> allExistVpnMap = new HashMap<>();
        List<Fwvpn> allVpnLst = allVpnBusiness.getFwvpn();
        for (Fwvpn vpn : allVpnLst) {

            if (OperationBase.Remove.equals(vpn.getOperation())) {
                continue;
            }
            allExistVpnMap.put(vpn.getId(), vpn);
        }
        return allExistVpnMap;
    }

    /**
     * Returns null when there is no template, its content is null, or the content is not an
     * FwvpnBusiness.
     */
    private FwvpnBusiness generateFwvpnBusiness(List<ConfigTemplate> tem) {
        if (CollectionUtil.isCollectionEmpty(tem) || null == tem.get(0).getConfigContent()) {
            LOGGER.debug("tem is null");
            return null;
        }
        DataObject dataObject = tem.get(0).getConfigContent();
        if (!(dataObject instanceof FwvpnBusiness)) {
            LOGGER.error("dataObject type invalid");
            return null;
        }

        FwvpnBusiness allVpnBusiness = (FwvpnBusiness) dataObject;
        return allVpnBusiness;
    }

    /**
     * For the DEVICE object type, devices are looked up from changeDeviceIdList and the first one
     * supplies the group and tenant; for any other type the subclass list supplies the tenant and
     * becomes changeDeviceIdList. Either branch returns null on an empty device list.
     */
    private String generateTenantId()
        throws BaseException {
        LOGGER.error("start refresh vpn network");

        // Requires a non-empty object id list, since get(0) is called unconditionally.
        currentDeviceGroupId = getObjectIdList().get(0);
        String tenantId;

        List<DeviceEntity> devs = getDeviceListByGroupIdListAndCategory();
        if (EConfigObjectType.DEVICE.getValue().equals(getObjectType())) {
            devs = CommonDeviceUtil.getDevicesByDeviceIdList(changeDeviceIdList);
            if (CollectionUtil.isCollectionEmpty(devs)) {
                LOGGER.error("device is empty .just return");
                return null;
            }
            currentDeviceGroupId = devs.get(0).getDeviceGroupId();
            tenantId = devs.get(0).getTenantId();
        } else {
            // 如果devs 为空 则代表该device group内没有device
            if (CollectionUtil.isCollectionEmpty(devs)) {
                LOGGER.error("device is empty .just return");
                return null;
            }
            // A new list replaces any earlier value, so ids from a previous run are not carried
            // over.
            changeDeviceIdList = new ArrayList<>();
            for (DeviceEntity dev : devs) {
                changeDeviceIdList.add(dev.getId());
            }
            tenantId = devs.get(0).getTenantId();
        }
        return tenantId;
    }

    /**
     * 获取子类相关的设备列表
     *
     * @return 设备列表
     * @throws BaseException
     */
    public abstract List<DeviceEntity> getDeviceListByGroupIdListAndCategory()
        throws BaseException;

    /**
     * 用更新后的VPN替换旧配置中同ID的VPN，生成新的配置
     *
     * @param newFwvpnMap 更新后的VPN
     * @param oldConfig 旧配置
     * @return 新配置
     */
    private FwvpnBusiness refreshDBConfig(Map<String, Fwvpn> newFwvpnMap, FwvpnBusiness oldConfig) {
        // Keeps the old order and keeps entries marked Remove, swapping in only updated VPNs with
        // a matching id. A null oldConfig yields a configuration with an empty VPN list.
        FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder();
        List<Fwvpn> fwVpnLst = new ArrayList<>();
        if (null != oldConfig) {
            for (Fwvpn vpn : oldConfig.getFwvpn()) {
                if (newFwvpnMap.containsKey(vpn.getId())) {
                    fwVpnLst.add(newFwvpnMap.get(vpn.getId()));
                } else {
                    fwVpnLst.add(vpn);
                }
            }
        }
        fwvpnBusinessBuilder.setFwvpn(fwVpnLst);
        return fwvpnBusinessBuilder.build();
    }


    /**
     * 获取与变更设备相关的VPN ID列表
     *
     * @param tenantId 租户ID
     * @return VPN ID列表
     * @throws BaseException
     */
    private List<String> getRelatedVpnLst(String tenantId)
        throws BaseException {

        List<String> vpnList = new ArrayList<>();
        // 查出变更设备上未删除的IPSec VPN模板所引用的VPN
        Map<String, ConfigTemplate> tem =
            CommonUtil.getTemplates(changeDeviceIdList, tenantId, EPolicyIdentify.FW_IPSECVPN.getValue());
        if (!tem.isEmpty()) {
            for (Map.Entry<String, ConfigTemplate> entry : tem.entrySet()) {
                // Assumes every IPsec template content is an FwipsecVpn; any other type fails with
                // a ClassCastException.
                FwipsecVpn vpn = (FwipsecVpn) entry.getValue().getConfigContent();
                // Removed IPsec configurations and blank VPN ids are not related.
                if (!OperationBase.Remove.equals(vpn.getOperation()) && !StringUtil.isTrimStrEmpty(vpn.getVpnId())) {
                    vpnList.add(vpn.getVpnId());
                }
            }
        }

        DeviceHubInfoService hubService = SpringBeanFactory.getBean(DeviceHubInfoService.class);

        // 以deviceId为单位，查出hub引用关系
        Map<String, List<HubDeviceInfo>> hub2RelMap = hubService.batchQueryHubQuote(tenantId, changeDeviceIdList);

        // 收集hub引用的VPN
        if (!CollectionUtil.isMapEmpty(hub2RelMap)) {
            for (Map.Entry<String, List<HubDeviceInfo>> entry : hub2RelMap.entrySet()) {
                if (!CollectionUtil.isCollectionEmpty(entry.getValue())) {
                    for (HubDeviceInfo hubInfo : entry.getValue()) {
                        // The object id of each hub quote is treated as a VPN id; nothing here
                        // removes duplicates.
                        vpnList.add(hubInfo.getObjectId());
                    }
                }
            }
        }
        return vpnList;
    }

    private void refVpnDeviceNode(VpnDeviceNodeDto deviceNode, Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
        List<DeviceNode> newDeviceNodeList, boolean isIntelligentRouting) {
        LOGGER.info("VpnDeviceNodeDto is {}.", CommonEncodeForLog.commonEncodeForLog(deviceNode));
        // Unlike hub nodes, device nodes are refreshed whether or not their device is in
        // changeDeviceIdList.
        List<PermitNetworkDto> totalSubnetList = deviceIdToSubnetMap.get(deviceNode.getDeviceId());
        if (!CollectionUtil.isCollectionEmpty(totalSubnetList)) {
            List<PermitNetworkDto> newSubnetList = new ArrayList<>();
            Map<String, PermitNetworkDto> spokeSubnetMap = new HashMap<>();
            // 将该设备的所有子网都放到map 中
            for (PermitNetworkDto dto : totalSubnetList) {
                spokeSubnetMap.put(dto.getId(), dto);
            }

            LOGGER.info("spokeSubnetMap is {}.", CommonEncodeForLog.commonEncodeForLog(spokeSubnetMap));
            // 当前VPN 里的子网都要做校验是否已删除，
            for (PermitNetworkDto net : deviceNode.getPermitNetworkList()) {
                if (null == spokeSubnetMap.get(net.getId())) {
                    continue;
                }
                if (!StringUtil.equal(spokeSubnetMap.get(net.getId()).getIpv4Network(), net.getIpv4Network())) {
                    isVpnNetWorkChanged = true;
                }
                newSubnetList.add(spokeSubnetMap.get(net.getId()));
            }

            // If no network survives, the node keeps its old list instead of becoming empty, and
            // the flag is not raised for the removals.
            if (!CollectionUtil.isCollectionEmpty(newSubnetList)) {
                // 如果newSubnetList 的长度小于deviceNode.getPermitNetworkList() 说明有删除的
                if (newSubnetList.size() < deviceNode.getPermitNetworkList().size()) {
                    isVpnNetWorkChanged = true;
                }
                deviceNode.setPermitNetworkList(newSubnetList);
            }
        }
        newDeviceNodeList.add(deviceNode.covertToSpokeDeviceNodeBuilder(isIntelligentRouting).build());

    }

    private FwvpnBuilder refreshVpn(Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap, Fwvpn vpn)
        throws DataAccessException, ValidatorException {
        // The builder starts as a copy of the VPN, so fields not rebuilt below are kept.
        FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(vpn);

        // Hub nodes are only rebuilt when topology type and hub type both equal 1; otherwise the
        // copied hub nodes stay as they were.
        if (isHubNodeCloudDevice(vpn)) {
            List<HubNode> hubNodeList = vpn.getHubNodes().getHubNode();
            List<HubVpnNodeDto> masterHubVpnNodes = new ArrayList<>();
            updateMasterHubVpnNodes(hubNodeList, masterHubVpnNodes, deviceIdToSubnetMap);
            HubVpnConfigDto hubVpnConfigDto = new HubVpnConfigDto();
            hubVpnConfigDto.setHubType(1);
            hubVpnConfigDto.setMasterHubVpnNodes(masterHubVpnNodes);
            HubNodesBuilder hubNodesBuilder = hubVpnConfigDto.covertToHubNodesBuilder();
            fwvpnBuilder.setHubNodes(hubNodesBuilder.build());
        }

        List<DeviceNode> deviceNodeList = vpn.getDeviceNodes().getDeviceNode();
        List<DeviceNode> newDeviceNodeList = new ArrayList<>();
        // A null intelligent-routing value is treated as false.
        boolean isIntelligentRouting = Boolean.TRUE.equals(fwvpnBuilder.isEnableIntelligentRouting());
        for (DeviceNode deviceNode : deviceNodeList) {
            VpnDeviceNodeDto vpnDeviceNodeDto = new VpnDeviceNodeDto(deviceNode, isIntelligentRouting);
            refVpnDeviceNode(vpnDeviceNodeDto, deviceIdToSubnetMap, newDeviceNodeList, isIntelligentRouting);
        }
        DeviceNodesBuilder deviceNodesBuilder = new DeviceNodesBuilder();
        fwvpnBuilder.setDeviceNodes(deviceNodesBuilder.setDeviceNode(newDeviceNodeList).build());
        return fwvpnBuilder;

    }

    /**
     * Hub nodes of devices that did not change, or that have no current subnets, are passed
     * through unchanged with type 1. The others are filtered like device nodes, and if nothing
     * survives the original node is kept.
     */
    private void updateMasterHubVpnNodes(List<HubNode> hubNodeList, List<HubVpnNodeDto> masterHubVpnNodes,
        Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap) {
        for (HubNode hubNode : hubNodeList) {
            String deviceId = hubNode.getDeviceId();

            if (!changeDeviceIdList.contains(deviceId)
                || CollectionUtil.isCollectionEmpty(deviceIdToSubnetMap.get(deviceId))) {
                masterHubVpnNodes.add(new HubVpnNodeDto(hubNode, 1));
                continue;
            }
            LOGGER.info("hubNode is {}.", CommonEncodeForLog.commonEncodeForLog(hubNode.getPermitNetworks()));
            List<PermitNetworkDto> totalSubnetList = deviceIdToSubnetMap.get(deviceId);
            List<PermitNetworkDto> newSubnetList = new ArrayList<>();
            Map<String, PermitNetworkDto> hubSubnetMap = new HashMap<>();
            // 将该设备的所有子网都放到map 中
            for (PermitNetworkDto dto : totalSubnetList) {
                hubSubnetMap.put(dto.getId(), dto);
            }
            LOGGER.info("hubSubnetMap is {}.", CommonEncodeForLog.commonEncodeForLog(hubSubnetMap));
            // 当前VPN 里的子网都要做校验是否已删除，
            updateNewSubnetList(hubNode, hubSubnetMap, newSubnetList);

            if (!CollectionUtil.isCollectionEmpty(newSubnetList)) {
                deleteNetWork(newSubnetList, hubNode, deviceId, masterHubVpnNodes);
            } else {
                masterHubVpnNodes.add(new HubVpnNodeDto(hubNode, 1));
            }
        }
    }

    /**
     * Appends, in the hub node's own order, the current DTO of each network whose id still exists,
     * and flags address changes along the way.
     */
    private void updateNewSubnetList(HubNode hubNode, Map<String, PermitNetworkDto> hubSubnetMap,
        List<PermitNetworkDto> newSubnetList) {
        LOGGER.debug("updateNewSubnetList start");
        for (Network net : hubNode.getPermitNetworks().getNetwork()) {
            if (null == hubSubnetMap.get(net.getId())) {
                continue;
            }
            // 当前VPN 里的子网都要做校验是否已删除，
            isChanged(hubSubnetMap, net);
            newSubnetList.add(hubSubnetMap.get(net.getId()));
        }
    }

    /**
     * Sets the shared flag when the stored IPv4 network differs from the device's current one for
     * the same id.
     */
    private void isChanged(Map<String, PermitNetworkDto> hubSubnetMap, Network net) {
        if (!StringUtil.equal(hubSubnetMap.get(net.getId()).getIpv4Network(), net.getIpv4Network())) {
            isVpnNetWorkChanged = true;
        }
    }

    /**
     * Flags removals when fewer networks survive than the hub node held. Only device id, index and
     * the new network list are set on the replacement node.
     */
    private void deleteNetWork(List<PermitNetworkDto> newSubnetList, HubNode hubNode, String deviceId,
        List<HubVpnNodeDto> masterHubVpnNodes) {
        if (newSubnetList.size() < hubNode.getPermitNetworks().getNetwork().size()) {
            isVpnNetWorkChanged = true;
        }
        HubVpnNodeDto hubVpnNode = new HubVpnNodeDto();
        hubVpnNode.setDeviceId(deviceId);
        hubVpnNode.setIndex(hubNode.getIndex());
        hubVpnNode.setPermitNetworkList(newSubnetList);
        masterHubVpnNodes.add(hubVpnNode);
    }

    /**
     * Both values are read with intValue, so the VPN must carry a topology type and hub nodes with
     * a hub type.
     */
    private boolean isHubNodeCloudDevice(Fwvpn vpn) {
        return 1 == vpn.getTopoType().intValue() && 1 == vpn
            .getHubNodes().getHubType().intValue();
    }

    /**
     * 获取设备和网段map
     *
     * @param deviceIdToSubnetMap 待填充的设备ID到网段列表的map
     * @param tenantId 租户ID
     * @throws BaseException
     */
    public abstract void generateDeviceIdToSubnetMap(Map<String, List<PermitNetworkDto>> deviceIdToSubnetMap,
        String tenantId)
        throws BaseException;

    /**
     * Description
     * Get the special VPN network prefix based on IP and mask
     *
     * @param ipAddress   IP address
     * @param maskAddress mask address
     * @return vpn network
     */
    protected String getIpByIpAndMask(String ipAddress, String maskAddress) {
        LOGGER.debug("ipAddress = {}, maskAddress = {}", ipAddress, maskAddress);
        int inetmask = 0;
        int count = 0;
        String[] ipSegment = maskAddress.split("\\.");
        for (String segment : ipSegment) {
            // A non-numeric octet throws NumberFormatException.
            int segmentValue = Integer.parseInt(segment);
            String binary = Integer.toBinaryString(segmentValue);
            count = 0;
            for (int i = 0; i < binary.length(); i++) {
                i = binary.indexOf('1', i);
                if (i == -1) {
                    break;
                }
                count++;
            }
            inetmask += count;
        }
        return ipAddress + "/" + inetmask;
    }

}
