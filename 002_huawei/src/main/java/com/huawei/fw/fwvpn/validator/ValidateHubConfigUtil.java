/*
 * Checks the hub part of a hub-and-spoke VPN request before it is applied and stops at the first
 * broken rule with a ValidatorException carrying a message key. validateHubConfig drives the flow
 * in this order: it checks that hubs are present, that the intelligent-routing flag matches the
 * stored VPN, and the hub count and hub type. It then runs either the IP-address hub checks or the
 * device hub checks with an uplink address lookup. Next it adds the first hub's networks to the
 * caller's set, and finally checks other VPNs that reference the same hub devices, and the roles.
 * The tenant's stored Fwvpn map is loaded once and shared by the switch, constraint and role
 * checks. Several steps write back into the request DTOs (normalised IPs, device names, networks),
 * so the caller sees the modified objects.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValidateHubConfigUtil {
    /**
     * Upper bound on permit networks per hub, enforced both in the IP-type hub loop and in
     * checkNetworkNumber; exactly 16 passes and 17 fails.
     */
    public static final int MAX_NETWORK_NUMBER = 16;

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateHubConfigUtil.class);

    private static final String IP_SPRIT = "/";

    /**
     * Lower and upper prefix lengths accepted by checkIpValid, both inclusive: /8 and /32 pass, /7
     * and /33 fail.
     */
    private static final int MIN_MASK = 8;

    private static final int MAX_MASK = 32;

    private static final String HUB = "Hub";

    private ValidateHubConfigUtil() {

    }

    /**
     * 校验hub节点配置内容
     *
     * @param vpnConfig 业务数据
     * @param handler handler
     * @param networkList 网段列表
     * @throws BaseException e 入参不合法
     */
    public static void validateHubConfig(VPNConfig vpnConfig, FwVpnHandler handler, Set<String> networkList)
            throws BaseException {
        // A missing hub config and an empty master hub list are reported with the same message
        // key.
        if (null == vpnConfig.getHubVpnConfig()) {
            LOGGER.error("The hub node config is empty.");
            throw new ValidatorException("core.validator.vpn.hubspoke.config.not.exist.0304210002");
        }
        List<HubVpnNodeDto> hubNodes = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes();
        if (CollectionUtil.isCollectionEmpty(hubNodes)) {
            LOGGER.error("The hub node config is empty.");
            throw new ValidatorException("core.validator.vpn.hubspoke.config.not.exist.0304210002");
        }
        // Every existing VPN of the tenant, keyed by VPN id; later checks look up the current and
        // other VPNs here.
        Map<String, Fwvpn> fwVpnMap = FwVpnUtil.getAllExistFwvpnByTenantId(vpnConfig.getTenantId());
        checkIfIntellRoutingSwitched(vpnConfig, fwVpnMap);
        if (vpnConfig.isEnableIntellRouting()) {
            // With intelligent routing up to 10 hubs are allowed; 11 hubs fail with "Hub" and "10"
            // as message arguments.
            if (10 < hubNodes.size()) {
                LOGGER.error("The hub node is oversize.");
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[] {HUB, String.valueOf(10)});
            }
            ValidateIntellRoutingParamUtil.validateIntellRoutingParams(vpnConfig);
        } else {
            // without intelligent routing exactly one hub is allowed
            if (1 != hubNodes.size()) {
                LOGGER.error("The hub node is oversize.");
                throw new ValidatorException("core.validator.vpn.hub.num.error.0x00f30051");
            }
        }
        // validateHubType throws on null before the comparison below, so the unboxing in hubType
        // == 2 never meets a null.
        Integer hubType = vpnConfig.getHubVpnConfig().getHubType();
        validateHubType(hubType, vpnConfig.isEnableIntellRouting());
        // 校验当前输入的hub设备是否合法
        if (hubType == 2) {
            // IP方式的hub配置校验
            validateIpTypeHub(hubNodes);
        } else {
            validateDeviceTypeHub(hubNodes, handler, vpnConfig.getTenantId(), vpnConfig.getId());
            // Keyed by device id, so two hub nodes with the same device id collapse into one
            // entry, and the later node wins.
            Map<String, HubVpnNodeDto> hubNodesMap = new HashMap<>();
            for (HubVpnNodeDto hubVpnNodeDto : hubNodes) {
                hubNodesMap.put(hubVpnNodeDto.getDeviceId(), hubVpnNodeDto);
            }
            validateHubAddress(hubNodesMap);
        }

        // Only the first hub's networks are gathered; the caller's set accumulates them and
        // rejects duplicates.
        collectNetwork(hubNodes, networkList);

        // validate other hs vpn if use the same hub.
        validateHubNodeConstraint(vpnConfig, fwVpnMap);
        ValidateRoleUtil.validateRole(vpnConfig, fwVpnMap);
    }

    /**
     * Runs only for an existing VPN, meaning a non-blank id that is present in the stored map. For
     * example, a VPN stored with routing on and now submitted with routing off is rejected, while
     * a new VPN skips this check.
     */
    private static void checkIfIntellRoutingSwitched(VPNConfig vpnConfig, Map<String, Fwvpn> fwVpnMap)
            throws BaseException {
        if (!StringUtil.isTrimStrEmpty(vpnConfig.getId()) && fwVpnMap.containsKey(vpnConfig.getId())
                && vpnConfig.isEnableIntellRouting() != fwVpnMap.get(vpnConfig.getId()).isEnableIntelligentRouting()) {
            throw new ValidatorException("core.validator.vpn.intell.routing.switched.0x00f30057");
        }
    }

    /**
     * With intelligent routing only type 2 is valid; without it, type 1 or 2 is valid. The two
     * cases report different message keys.
     */
    private static void validateHubType(Integer hubType, boolean enableIntellRouting) throws ValidatorException {
        if (enableIntellRouting) {
            // Intelligent routing function must use IP Address Type
            if (null == hubType || hubType != 2) {
                LOGGER.error("The hub node type {} is invalid.", CommonEncodeForLog.commonEncodeForLog(hubType));
                throw new ValidatorException("core.validator.vpn.hubtype.config.invalid.0x00f30065");
            }
        } else {
            if (null == hubType || (hubType != 2 && hubType != 1)) {
                LOGGER.error("The hub node type {} is invalid.", CommonEncodeForLog.commonEncodeForLog(hubType));
                throw new ValidatorException("core.validator.vpn.hubtype.config.invalid.0304210003");
            }
        }
    }

    /*
     * 校验IP方式的hub节点配置
     */
    private static void validateIpTypeHub(List<HubVpnNodeDto> hubNodes) throws ValidatorException {
        // Duplicates are detected on the IP string as entered, before it is replaced by the value
        // returned from validateAddressFormate.
        Set<String> ipSet = new HashSet<>();
        for (HubVpnNodeDto hubDto : hubNodes) {
            String ip = hubDto.getIp();
            if (!ConfigPackgeUtil.accurateValidateUnicastIp(ip)) {
                LOGGER.error("The hub node ip {} is invalid.", CommonEncodeForLog.commonEncodeForLog(ip));
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"masterHubVpnNodes.ip"});
            }
            if (ipSet.contains(ip)) {
                LOGGER.error("The hub node ip {} is invalid.", CommonEncodeForLog.commonEncodeForLog(ip));
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"masterHubVpnNodes.ip"});
            }
            ipSet.add(ip);
            String ipValue = IpV4Validate.validateAddressFormate(ip);
            hubDto.setIp(ipValue);
            List<PermitNetworkDto> permitNetworkList = hubDto.getPermitNetworkList();
            // the third config max is 16.
            if (null != permitNetworkList && permitNetworkList.size() > MAX_NETWORK_NUMBER) {
                LOGGER.error("The permit network number for the third hub node can not be larger than {}.",
                        CommonEncodeForLog.commonEncodeForLog(MAX_NETWORK_NUMBER));
                throw new ValidatorException("core.validator.vpn.hub.subnet.size.invalid.0304210005");
            }
            if (null != permitNetworkList) {
                // Each network string is replaced in place by the value validateThirdNetwork
                // returns, so the overlap check below works on those returned values.
                for (PermitNetworkDto thirdNetwork : permitNetworkList) {
                    thirdNetwork
                            .setIpv4Network(ValidateThirdDeviceUtil.validateThirdNetwork(thirdNetwork.getIpv4Network(),
                                    true));
                }
                validateUniqueIp(permitNetworkList, "core.validator.vpn.hub.subnet.overlap.0x00f300e6");
            }
        }
    }

    private static void validateUniqueIp(List<PermitNetworkDto> permitNetworkList, String errorInfo)
            throws ValidatorException {
        if (permitNetworkList.size() <= 1) {
            return;
        }
        // 两两比较，判断IP段是否有交集
        for (int i = 0; i < permitNetworkList.size(); i++) {
            for (int j = (i + 1); j < permitNetworkList.size(); j++) {
                // 第一个网段地址
                String ip1 = permitNetworkList.get(i).getIpv4Network().trim().split(IP_SPRIT)[0];
                String mask1 = ConfigPackgeUtil.integerToMaskAddress(
                        Integer.parseInt(permitNetworkList.get(i).getIpv4Network().trim().split(IP_SPRIT)[1]));
                // 第二个网段地址
                String ip2 = permitNetworkList.get(j).getIpv4Network().trim().split(IP_SPRIT)[0];
                String mask2 = ConfigPackgeUtil.integerToMaskAddress(
                        Integer.parseInt(permitNetworkList.get(j).getIpv4Network().trim().split(IP_SPRIT)[1]));
                if (IpV4Validate.overlapIp(ip1, mask1, ip2, mask2)) {
                    throw new ValidatorException(errorInfo);
                }
            }
        }
    }

    /**
     * Device details are loaded in one batch for all hubs. Each hub must then name a non-blank
     * device id that exists and belongs to the same tenant, compared ignoring case, and the hub's
     * device name is filled from that record.
     */
    private static void validateDeviceTypeHub(List<HubVpnNodeDto> hubNodes, FwVpnHandler handler, String tenantId,
            String vpnId)
            throws BaseException {
        List<String> deviceIds = ValidateCommonUtil.generateHubNodes(hubNodes);
        Map<String, DeviceEntity> devMap = ValidateCommonUtil.collectDeviceMap(deviceIds);
        for (HubVpnNodeDto hubDto : hubNodes) {
            if (StringUtil.isTrimStrEmpty(hubDto.getDeviceId())
                    || null == devMap.get(hubDto.getDeviceId())
                    || !tenantId.equalsIgnoreCase(devMap.get(hubDto.getDeviceId()).getTenantId())) {
                LOGGER.error("Hub config did not choose any device.");
                throw new ValidatorException("core.validator.vpn.hub.cloud.device.not.exist.0304210041");
            }
            hubDto.setDeviceName(devMap.get((hubDto.getDeviceId())).getName());
            // The template lookup uses the tenant of the handler's config object, not the tenantId
            // parameter.
            List<ConfigTemplate> tem = CommonUtil.getTemplate(hubDto.getDeviceId(),
                    EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.FW_IPSECVPN.getValue(),
                    handler.getConfigObject().getTenantId());
            if (!CollectionUtil.isCollectionEmpty(tem) && null != tem.get(0).getConfigContent()) {
                if (!(tem.get(0).getConfigContent() instanceof FwipsecVpn)) {
                    return;
                }
                FwipsecVpn vpn = (FwipsecVpn) tem.get(0).getConfigContent();
                // The device counts as already serving as a hub when its template is an IPsec
                // config that is not being removed, whose first connection scenario is
                // "p2p-protection", and that belongs to a VPN id other than this one.
                if (!OperationBase.Remove.equals(vpn.getOperation()) && "p2p-protection"
                        .equals(vpn.getIpsecVpn().getIpsecConnection().get(0).getSecnario())
                        && !vpn.getVpnId().equals(vpnId)) {
                    throw new ValidatorException("core.validator.vpn.cloud.device.has.been.hub.0304210037",
                            new String[] {hubDto.getDeviceName()});
                }
            }
            List<PermitNetworkDto> permitNetworkList = hubDto.getPermitNetworkList();
            if (CollectionUtil.isCollectionEmpty(permitNetworkList)) {
                return;
            }
            // Device hub networks are not normalised as IP-type hub networks are, but they must
            // still not overlap one another.
            validateUniqueIp(permitNetworkList, "core.validator.vpn.hub.subnet.overlap.0x00f300e6");
            hubDto.setPermitNetworkList(permitNetworkList);
        }
    }

    /**
     * Looks up the hub devices by the map's keys; if the map is empty or no device is found,
     * nothing is checked.
     */
    private static void validateHubAddress(Map<String, HubVpnNodeDto> hubNodesMap) throws BaseException {
        if (CollectionUtil.isMapEmpty(hubNodesMap)) {
            return;
        }
        List<String> hubDeviceIdList = new ArrayList<>();
        for (Map.Entry<String, HubVpnNodeDto> entry : hubNodesMap.entrySet()) {
            hubDeviceIdList.add(entry.getKey());
        }
        List<DeviceEntity> hubDeviceList = CommonUtil.getDevicesByDeviceIdList(hubDeviceIdList);
        List<DevicePortEntity> upLinkIpList = null;
        if (CollectionUtil.isCollectionEmpty(hubDeviceList)) {
            return;
        }

        for (DeviceEntity device : hubDeviceList) {
            // A device whose status value is above 2 and whose hub node has no IP is only logged
            // and skipped, so no uplink lookup or exception happens for it.
            if (device.getStatus() != null && device.getStatus() > 2
                    && StringUtil.isStringEmpty(hubNodesMap.get(device.getId()).getIp())) {
                // 设备未注册的时候取不到OM的地址，但是设备未纳管的时候不用取 validateDeviceIpByDevcieId
                LOGGER.error("Failed to get the hub address, please confirm whether the hub device is online.");
                continue;
            }
            // The port list is passed as null, so the lookup is not limited to chosen ports.
            upLinkIpList = validateDeviceIpByDevcieId(device, null);
            validateHubAddressUtil(upLinkIpList, device);
        }
    }

    /**
     * Passes when the first uplink entry has a non-empty IP. Otherwise the error depends on the
     * device: one connected to an AC HRP heart interface gets the mirror-group message naming the
     * device, and any other device gets the missing remote address message.
     */
    private static void validateHubAddressUtil(List<DevicePortEntity> upLinkIpList, DeviceEntity device)
            throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(upLinkIpList)
                && !StringUtil.isStringEmpty(upLinkIpList.get(0).getIp())) {
            return;
        }
        if (IpsecVpnDevUtil.INSTANCE.isConnectToAcHrpHeartIf(device.getId())) {
            LOGGER.error("device has hrp heart interface, config mirror group first");
            throw new ValidatorException("core.validator.vpn.finish.mirror.group.config.first.0x00f30129",
                    new String[] {device.getName()});
        } else {
            LOGGER.error("Failed to get the hub address.");
            throw new ValidatorException("core.validator.vpn.remote.address.null.0x00f30066");
        }
    }

    private static List<DevicePortEntity> validateDeviceIpByDevcieId(DeviceEntity device, List<String> ports)
            throws BaseException {
        LOGGER.info("validateDeviceIpByDevcieId deviceId:{}, ports:{}.",
                null == device ? null : device.getId(), ports);
        // The mirror state check runs first and can throw before any address is fetched.
        ValidateCommonUtil.validateFwMirroState(device);
        return IpsecVpnDevUtil.INSTANCE.getDeviceIpByDevcie(device, ports);
    }

    private static void collectNetwork(List<HubVpnNodeDto> hubNodes, Set<String> networkList)
            throws ValidatorException {
        // Reads only the first hub; with several hubs and no other VPN involved,
        // checkIfInnerVpnHubNetowrkConsistent later requires every hub to carry an equal list.
        List<PermitNetworkDto> permitNetworkList = hubNodes.get(0).getPermitNetworkList();
        if (null == permitNetworkList) {
            return;
        }
        // 检查多个hub是否同一网段
        for (PermitNetworkDto thirdNetwork : permitNetworkList) {
            String network = thirdNetwork.getIpv4Network();
            // 检验输入的网段格式是否正确
            if (!StringUtil.equal("0.0.0.0/0", network)) {
                checkIpValid(network);
            }
            if (networkList.contains(network)) {
                LOGGER.error("The network of hub nodes {} is duplicate.", network);
                throw new ValidatorException("core.validator.vpn.device.subnet.same.0304210021");
            }
            networkList.add(network);
        }
        // The count is checked after the loop, so with more than 16 networks all of them are
        // already added to the caller's set when the exception is thrown.
        checkNetworkNumber(permitNetworkList.size(), HUB);
    }

    /**
     * Check network number.
     *
     * @param networkNum network number
     * @param mode hub or spoke
     * @throws ValidatorException e
     */
    public static void checkNetworkNumber(int networkNum, String mode) throws ValidatorException {
        // The test is strict: 16 networks pass. At 17 the message arguments become mode + "
        // network" and "16", for example "Hub network".
        if (networkNum > ValidateHubConfigUtil.MAX_NETWORK_NUMBER) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {mode + " network", String.valueOf(ValidateHubConfigUtil.MAX_NETWORK_NUMBER)});
        }
    }

    /**
     * Check Ip Valid.
     *
     * @param network network
     * @throws ValidatorException e.
     */
    public static void checkIpValid(String network) throws ValidatorException {
        String[] networkSpit = network.split(IP_SPRIT);
        if (networkSpit.length <= 1 || !IpUtil.validIp(networkSpit[0])) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"network"});
        }
        Integer mask = Integer.valueOf(networkSpit[1]);
        if (ValidateHubConfigUtil.MIN_MASK > mask || mask > ValidateHubConfigUtil.MAX_MASK) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"mask"});
        }
    }

    private static void validateHubNodeConstraint(VPNConfig vpnConfig, Map<String, Fwvpn> fwVpnMap)
            throws BaseException {
        // If no other stored VPN references these hub devices, the only remaining rule is that all
        // hubs in this request carry the same permit networks.
        List<String> allHubIdLst = ValidateCommonUtil.getHubDeviceId(vpnConfig);
        String otherVpnId = getOtherRelatedVpn(vpnConfig, allHubIdLst, fwVpnMap);
        if (StringUtil.isTrimStrEmpty(otherVpnId)) {
            checkIfInnerVpnHubNetowrkConsistent(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes());
            return;
        }
        validateHubQuote(vpnConfig, allHubIdLst);
        List<HubVpnNodeDto> hubNodes = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes();
        // For device hubs, each hub may list no device ports or exactly one; two or more ports
        // throw.
        if (1 == vpnConfig.getHubVpnConfig().getHubType()) {
            // traditional VPN check
            // 手入不做校验，点表格非标准配置数组大小不能为0 有限制1个上联
            for (HubVpnNodeDto hubDto : hubNodes) {
                if (CollectionUtil.isCollectionEmpty(hubDto.getDevicePorts())
                        || 1 == hubDto.getDevicePorts().size()) {
                    continue;
                }
                throw new ValidatorException("core.validator.vpn.invalid.hub.upport.0x00f30069");
            }
        }
    }

    /**
     * Returns the first referencing object id that is not this VPN's id and that is one of the
     * tenant's stored VPNs. References to ids missing from the map are ignored, and an empty or
     * missing result map gives null.
     */
    private static String getOtherRelatedVpn(VPNConfig vpnConfig, List<String> allHubIdLst,
            Map<String, Fwvpn> fwVpnMap) throws BaseException {
        DeviceHubInfoService hubService = SpringBeanFactory.getBean(DeviceHubInfoService.class);
        Map<String, List<HubDeviceInfo>> hub2RelMap = hubService
                .batchQueryHubQuote(vpnConfig.getTenantId(), allHubIdLst);
        if (CollectionUtil.isMapEmpty(hub2RelMap)) {
            return null;
        }
        String vpnId = null;
        for (Map.Entry<String, List<HubDeviceInfo>> entry : hub2RelMap.entrySet()) {
            for (HubDeviceInfo hub : entry.getValue()) {
                // obejectId=vpnID
                vpnId = hub.getObjectId();
                if (!vpnId.equals(vpnConfig.getId()) && fwVpnMap.containsKey(vpnId)) {
                    return vpnId;
                }
            }
        }
        return null;
    }

    /**
     * A single hub is consistent by definition. Otherwise every hub, the first included, is
     * compared with the first hub's list through ifPermitNetworkEqual, and any difference throws.
     */
    private static void checkIfInnerVpnHubNetowrkConsistent(List<HubVpnNodeDto> hubDtoLst) throws BaseException {
        LOGGER.info("Continue 2 checkIfInnerVpnHubNetowrkConsistent");
        if (1 == hubDtoLst.size()) {
            return;
        }
        List<PermitNetworkDto> compare2NetowrkLst = hubDtoLst.get(0).getPermitNetworkList();
        for (HubVpnNodeDto hubDto : hubDtoLst) {
            if (!hubDto.ifPermitNetworkEqual(compare2NetowrkLst)) {
                throw new ValidatorException("core.validator.vpn.hub.intell.routing.network.inconsistent.0x00f30056");
            }
        }
    }

    /**
     * Queries the hub references again and rejects any reference whose object id differs from this
     * VPN's id, ignoring case; entries with empty reference lists are skipped.
     */
    private static void validateHubQuote(VPNConfig vpnConfig, List<String> hubList) throws BaseException {
        DeviceHubInfoService service = null;
        Map<String, List<HubDeviceInfo>> hubQuoteMap = null;
        service = SpringBeanFactory.getBean(DeviceHubInfoService.class);
        hubQuoteMap = service.batchQueryHubQuote(vpnConfig.getTenantId(), hubList);
        if (null == hubQuoteMap || hubQuoteMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, List<HubDeviceInfo>> entry : hubQuoteMap.entrySet()) {
            List<HubDeviceInfo> hubDeviceInfos = entry.getValue();
            if (CollectionUtil.isCollectionEmpty(hubDeviceInfos)) {
                continue;
            }
            for (HubDeviceInfo info : hubDeviceInfos) {
                // Called on vpnConfig.getId(), so this path needs a non-null VPN id.
                if (!vpnConfig.getId().equalsIgnoreCase(info.getObjectId())) {
                    // hub node is quoted by other vpn.
                    LOGGER.error("The hub node is quote by other vpn.");
                    throw new ValidatorException("core.validator.vpn.hub.conflict.0x00f30067");
                }
            }
        }
    }
}
