/*
 * Static helpers for firewall hot-standby (HRP) work. They send a NETCONF query to a device with
 * retries, read stored configuration templates through getConfigTemplate, and wrap calls to the
 * firewall mirror-group services. The templates yield heartbeat interface names, the PnP VLAN and
 * the VLANs used by firewall interfaces. Each method looks up its service on every call through
 * SpringBeanFactory or a factory, and the class keeps no mutable state. Most methods catch service
 * exceptions, log them and return a fallback: null, false, an empty list or the given device id.
 * getConfigTemplate instead throws its failures to the caller.
 */
package com.huawei.fw.fwhrp.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.northbound.api.FirewallMirrorMemberService;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberDto;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;
import com.huawei.campus.firewall.mirror.service.api.IFirewallMirrorService;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIf;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * HRP utils
 */
public final class FwHrpUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpUtils.class);

    /**
     * Passed as the policy identifier in getPnpVlanId when reading the device's management VLAN
     * template. The string equals the fully qualified name of the imported MgrvlanBusiness class.
     */
    private static final String MGRVLAN_FEATURE_PACKAGE_NAME
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    private static final String SEPARATOR_COMMA = ",";

    private static final String SEPARATOR_HYPHEN = "-";

    /**
     * Maximum number of attempts in queryHrpInFw. Each failed attempt is followed by a sleep,
     * including the last one.
     */
    private static final int RETRY_TIMES = 3;

    /**
     * Base back-off in seconds. Attempt i sleeps RETRY_INTERVAL * i seconds, so three failures
     * wait 10 + 20 + 30 = 60 seconds before queryHrpInFw returns null.
     */
    private static final long RETRY_INTERVAL = 10;

    private FwHrpUtils() {
    }

    /**
     * 查询出设备上的信息
     *
     * @param deviceId 设备ID，即逻辑设备ID
     * @param msg 报文信息
     * @return 返回信息
     */
    public static Document queryHrpInFw(String deviceId, String msg) {
        LOGGER.info("[FwHrpUtils]queryHrpInFw start");
        NetconfAdapterMgr netConfAdapterService;

        // 获取NetConf服务
        try {
            // The NETCONF adapter is created on every call. If creation fails or gives null, the
            // method returns null without sending any RPC.
            netConfAdapterService = InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
        } catch (FrameworkException e) {
            LOGGER.error("queryHrpInFw create NetconfAdapterMgr has Exception", e);
            return null;
        }
        if (null == netConfAdapterService) {
            LOGGER.error("queryHrpInFw has Exception, get netConfAdapterService failed");
            return null;
        }
        Rpc rpcRequest;

        // One id is generated per call and reused by every retry. msg is used as a String.format
        // pattern, and this id is its first argument.
        String messageId = generateMessageId();
        LOGGER.info("[FwHrpUtils]queryHrpInFw messageId={}", messageId);
        int i = 1;
        while (i <= RETRY_TIMES) {
            try {
                // The request is parsed inside the loop. A msg that yields malformed XML raises
                // SAXException and is retried like a transport failure.
                Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH, msg, messageId));
                rpcRequest = new Rpc();
                // The session id is resolved again on each attempt. getDeviceLogicSessionId
                // returns null when the device lookup fails, and that null is still placed in the
                // request.
                rpcRequest.setLogicSessionId(getDeviceLogicSessionId(deviceId));
                rpcRequest.setMessage(XmlUtil.toString(config));
                rpcRequest.setTimeout(30000);
                String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
                // The reply string is parsed into a DOM. A parse failure here also counts as a
                // failed attempt and triggers a retry.
                return XmlUtil.readXmlToDocument(resultDocStr);
            } catch (IOException | SAXException | ServiceException e) {
                LOGGER.error("queryHrpInFw netconfRpc get exception.");
                try {
                    // The back-off grows linearly with the attempt number.
                    TimeUnit.SECONDS.sleep(RETRY_INTERVAL * i);
                } catch (InterruptedException ex) {
                    LOGGER.error("sleep error.");
                    // The interrupt flag is restored so callers can still see the interruption.
                    // The method then gives up at once instead of continuing the retries.
                    Thread.currentThread().interrupt();
                    return null;
                }

                i++;
            }
        }

        // Reached only after all RETRY_TIMES attempts have thrown.
        LOGGER.error("queryHrpInFw failed after retry 3 times.");
        return null;
    }

    private static String generateMessageId() {
        // Removing the hyphens leaves the 32 hexadecimal characters of a random UUID.
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    private static String getDeviceLogicSessionId(String deviceId) {
        try {
            ServiceCommResult<DeviceEntity> result
                    = IDeviceApi.getInstance().getDeviceById(deviceId);
            // A missing result or missing entity yields null rather than an exception. The caller
            // then sends the RPC with a null session id.
            if (result == null || result.getData() == null) {
                LOGGER.error("Failed to get link id from device-service by device id {}", deviceId);
                return null;
            }

            return result.getData().getLogicLinkId();
        } catch (BusinessException e) {
            LOGGER.error("Failed to get link id from device-service.", e);
            return null;
        }
    }

    /**
     * getConfigTemplate
     *
     * @param objectId service ID
     * @param objectType value EConfigObjectType
     * @param policyIdentify policy
     * @param tenantId tenant Id
     * @return ConfigTemplate
     * @throws BaseException base exception
     */
    public static ConfigTemplate getConfigTemplate(String objectId, String objectType, String policyIdentify,
            String tenantId) throws BaseException {
        // Three failures throw BusinessException with the same code: no bean, a null result and an
        // unsuccessful result. An empty template list is not treated as an error and returns null.
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        CommonResult<ConfigTemplate> result = bussinessConfigTemplateService.getConfigTemplate(objectId, objectType,
                policyIdentify, tenantId);
        if (null == result) {
            LOGGER.error("Fail to get ConfigTemplate By ConfigTemplate Id");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (!result.isSuccess()) {
            LOGGER.error("Fail to get ConfigTemplate By ConfigTemplate Id, something wrong!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.error("get ConfigTemplate By Id: config is empty.");
            return null;
        }
        // Only the first template in the post-call list is used. Any others are ignored.
        return result.getPostCall().get(0);
    }

    /**
     * get Trunk Vlan Str
     *
     * @param trunkVlan Trunk Vlan
     * @return Trunk Vlan Str
     */
    public static List<Integer> getTrunkVlanStrList(String trunkVlan) {
        // Parses a comma-separated list of single ids and inclusive ranges. For example,
        // "10,20-22" becomes [10, 20, 21, 22]. Duplicates are kept and order follows the input. A
        // null or empty input returns an empty list.
        List<Integer> vlanIdList = new ArrayList<Integer>();
        if (StringUtil.isStringEmpty(trunkVlan)) {
            return vlanIdList;
        }
        String[] trunkVlanArr = trunkVlan.split(SEPARATOR_COMMA);
        String[] trunkVlans = null;
        for (String trunkVlanPart : trunkVlanArr) {
            // A part with more than one hyphen splits into three or more pieces and is silently
            // skipped. An empty part, as in "10,,20", or a non-numeric part throws an uncaught
            // NumberFormatException.
            trunkVlans = trunkVlanPart.split(SEPARATOR_HYPHEN);
            if (1 == trunkVlans.length) {
                vlanIdList.add(Integer.valueOf(trunkVlans[0]));
            } else if (2 == trunkVlans.length) {
                int start = Integer.parseInt(trunkVlans[0]);
                int end = Integer.parseInt(trunkVlans[1]);
                // If start is greater than end, as in "30-20", the loop adds nothing for that
                // part.
                for (int i = start; i <= end; i++) {
                    vlanIdList.add(i);
                }
            }
        }
        return vlanIdList;
    }

    /**
     * 查看设备是否在镜像组
     *
     * @param deviceId 设备Id
     * @return true or false
     */
    public static boolean isFwInMirrorGroup(String deviceId) {
        // A false result can mean the device is not in a group, the service bean is missing, or
        // the query failed. Callers cannot tell these cases apart.
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                return firewallMirrorService.isInMirrorGroup(deviceId);
            }

            LOGGER.error("isFwInMirrorGroup get firewallMirrorService failed.");
        } catch (DataAccessException e) {
            LOGGER.error("query MirrorGroup failed. e = ", e);
        }

        return false;
    }

    /**
     * getFwInMirrorGroup
     *
     * @param deviceIds device List
     * @return device List
     */
    public static List<String> getFwInMirrorGroup(List<String> deviceIds) {
        // Asks the mirror service which of the given device ids belong to a mirror group. A
        // missing bean or a data-access failure yields an empty list instead of an exception.
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                return firewallMirrorService.getDevIdsInMirrorGroup(deviceIds);
            }

            LOGGER.error("isFwInMirrorGroup get firewallMirrorService failed.");
        } catch (DataAccessException e) {
            LOGGER.error("query MirrorGroup failed. e = ", e);
        }

        return new ArrayList<>();
    }

    /**
     * 查询是否是双机全量下发
     *
     * @param deviceId 设备Id
     * @return true or false
     */
    public static boolean isSendAll(String deviceId) {
        // Returns false when the bean is missing or the query throws, so a failure looks the same
        // as "no full send needed".
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                return firewallMirrorService.isNeedSendAll(deviceId);
            }

            LOGGER.error("isSendAll get firewallMirrorService failed.");
        } catch (DataAccessException e) {
            LOGGER.error("judge SendAll failed.", e);
        }

        return false;
    }

    /**
     * 查询对端防火墙的deviceId
     *
     * @param deviceId 设备Id
     * @return 对端防火墙的Id
     */
    public static String getFwMirrorGroupPeerDeviceId(String deviceId) {
        // Returns the peer id from the mirror service, which may itself be null. A missing bean or
        // a DataAccessException falls through to the null below.
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                return firewallMirrorService.getPeerFwDevice(deviceId);
            }
        } catch (DataAccessException e) {
            LOGGER.error("query MirrorGroup peer device failed.", e);
        }

        // Logged for both a missing bean and a caught DataAccessException, so this message alone
        // does not say which one happened.
        LOGGER.error("getFwMirrorGroupPeerDeviceId get firewallMirrorService failed.");
        return null;
    }

    /**
     * 获取双机状态
     *
     * @param deviceId 设备Id
     * @return 双机状态
     */
    public static String getFwMirrorGroupDeviceState(String deviceId) {
        try {
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null != firewallMirrorService) {
                // The returned state string is passed through unchanged. getFwMirrorGroupMaster
                // compares it with "active".
                return firewallMirrorService.getMemberState(deviceId);
            }
        } catch (DataAccessException e) {
            LOGGER.error("query MirrorGroup device state failed.", e);
        }

        LOGGER.error("getFwMirrorGroupDeviceState get firewallMirrorService failed.");
        return null;
    }

    /**
     * 获取设备的DeviceEntity
     *
     * @param deviceId 设备Id
     * @return 设备DeviceEntity
     */
    public static DeviceEntity getDeviceInfoByDeviceId(String deviceId) {
        // Stays null when the device is not found or the lookup throws BaseException.
        DeviceEntity deviceInfo = null;
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            if (result != null && result.getData() != null) {
                deviceInfo = result.getData();
            }
        } catch (BaseException e) {
            LOGGER.error("[ConfigStateUtil] getDeviceStatus has a exception : ", e);
        }

        return deviceInfo;
    }

    /**
     * 获取防火墙的heartIfName名列表
     *
     * @param deviceId 设备Id
     * @param tenantId tenantId
     * @return heartIfName列表
     */
    public static List<String> getHeartIfByDeviceId(String deviceId, String tenantId) {
        List<String> heartIfNames = new ArrayList<>();
        try {
            // The template is looked up with the FwhrpBussiness class name as the policy
            // identifier. That is why its content is cast to that type below.
            ConfigTemplate configTemplate = getConfigTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    FwhrpBussiness.class.getName(), tenantId);

            if (null == configTemplate) {
                return heartIfNames;
            }
            DataObject dataObject = configTemplate.getConfigContent();
            FwhrpBussiness fwhrp = (FwhrpBussiness) dataObject;

            // Names are collected in list order. A null content or an empty heartbeat list leaves
            // the result empty, and a BaseException from the template lookup is logged and also
            // gives an empty list.
            if (null != fwhrp && !CollectionUtil.isCollectionEmpty(fwhrp.getHeartIf())) {
                for (HeartIf heartIf : fwhrp.getHeartIf()) {
                    heartIfNames.add(heartIf.getHeartIfName());
                }
            }
        } catch (BaseException e) {
            LOGGER.error("getHeartIfByDeviceId fialed. ", e);
        }
        LOGGER.info("heartIfNames = {}, deviceId = {}", heartIfNames, deviceId);
        return heartIfNames;
    }

    /**
     * 获取pnpVlan
     *
     * @param deviceId 设备Id
     * @param deviceGroupId 设备组Id
     * @param tenantId tenantId
     * @return pnpVlan
     */
    public static Integer getPnpVlanId(String deviceId, String deviceGroupId, String tenantId) {
        // A blank group id returns null at once, without reading either template.
        if (StringUtil.isTrimStrEmpty(deviceGroupId)) {
            LOGGER.info("getPnpVlanId fw is not in device group.");
            return null;
        }

        try {
            // 获取mgrvlan配置
            ConfigTemplate cfgTmpt = getConfigTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    MGRVLAN_FEATURE_PACKAGE_NAME, tenantId);
            // The device's management VLAN template is required. Without it or its content there
            // is no VLAN to return.
            if (null == cfgTmpt || null == cfgTmpt.getConfigContent()) {
                LOGGER.info("getPnpVlanId getConfigTemplate failed.");
                return null;
            }

            // 获取设备组的pnpvlan使能配置
            ConfigTemplate pnpTmp = getConfigTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(),
                    PnpvlanEnableBusiness.class.getName(), tenantId);
            // The enable switch is read from the device group, not the device. Both templates must
            // exist before the switch is checked.
            if (null == pnpTmp || null == pnpTmp.getConfigContent()) {
                LOGGER.info("getPnpVlanId getConfigTemplate failed.");
                return null;
            }
            DataObject obj = cfgTmpt.getConfigContent();
            DataObject pnpObj = pnpTmp.getConfigContent();

            MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) obj;
            PnpvlanEnableBusiness pnpvlanEnableBusiness = (PnpvlanEnableBusiness) pnpObj;

            // Only an explicit TRUE returns the VLAN. A null or false switch falls through to the
            // null at the end of the method.
            if (Boolean.TRUE.equals(pnpvlanEnableBusiness.isPnpStartEnable())) {
                return mgrvlanBusiness.getPnpVlanId();
            }
        } catch (BaseException e) {
            LOGGER.error("getPnpVlanId fialed. e = ", e);
        }

        LOGGER.info("pnp Vlan Config is null");
        return null;
    }

    /**
     * 获取防火墙上必须建的vlan
     *
     * @param deviceId 设备Id
     * @param tenantId tenantId
     * @return vlan列表
     */
    public static List<Integer> getFwItfVlans(String deviceId, String tenantId) {
        // A set is used because the same VLAN can appear on several interfaces. The returned list
        // therefore has no duplicates, and its order follows HashSet iteration, not configuration
        // order.
        Set<Integer> vlans = new HashSet<>();
        try {
            // 获取防火墙接口配置
            ConfigTemplate configTemplate = getConfigTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    EPolicyIdentify.FW_INTERFACE.getValue(), tenantId);
            if (null == configTemplate) {
                LOGGER.error("getFwItfVlans get configTemplate failed.");
                return new ArrayList<>(0);
            }
            DataObject dataObject = configTemplate.getConfigContent();
            // The template is fetched by the firewall-interface policy identifier, so its content
            // is cast to FwInterfacesBusiness. A null content returns an empty list.
            FwInterfacesBusiness fwInterfacesBusiness = (FwInterfacesBusiness) dataObject;
            if (null == fwInterfacesBusiness) {
                LOGGER.error("getFwItfVlans get fwInterfacesBusiness failed.");
                return new ArrayList<>(0);
            }

            addVlans(vlans, fwInterfacesBusiness);

            LOGGER.info("vlans = {}", vlans);

            return new ArrayList<>(vlans);
        } catch (BaseException e) {
            LOGGER.info("getFwItfVlans failed.", e);
            // Only getConfigTemplate throws BaseException, and it runs before addVlans. So the set
            // is still empty here and an empty list is returned.
            return new ArrayList<>(vlans);
        }
    }

    /**
     * For each interface, adds the expanded trunk VLAN ranges and the default VLAN when one is
     * set. A malformed trunk string throws NumberFormatException from getTrunkVlanStrList, and it
     * passes uncaught out of getFwItfVlans.
     */
    private static void addVlans(Set<Integer> vlans, FwInterfacesBusiness fwInterfacesBusiness) {
        List<FwInterface> fwInterfaceList = fwInterfacesBusiness.getFwInterface();
        if (!CollectionUtil.isCollectionEmpty(fwInterfaceList)) {
            for (FwInterface fwInterface : fwInterfaceList) {
                vlans.addAll(getTrunkVlanStrList(fwInterface.getTrunkVlan()));

                if (null != fwInterface.getDefalutVlan()) {
                    vlans.add(fwInterface.getDefalutVlan());
                }
            }
        }
    }

    /**
     * 从防火墙双机中找出活的那台设备
     *
     * @param deviceId 设备Id
     * @return master的设备
     */
    public static String getFwMirrorGroupMaster(String deviceId) {
        // Returns the device id reported as "active", checking the given device first and then its
        // peer. Every failure falls back to the given id. For example, if A is standby and its
        // peer B is active, it returns B. If neither is active, it returns A.
        try {
            LOGGER.info("enter getFwMirrorGroupMaster, deviceId = {}", deviceId);
            IFirewallMirrorService firewallMirrorService = SpringBeanFactory.getBean(IFirewallMirrorService.class);
            if (null == firewallMirrorService) {
                LOGGER.error("getFwMirrorGroupMaster get firewallMirrorService failed.");
                return deviceId;
            }

            // 本设备是master
            if (StringUtil.equal("active", firewallMirrorService.getMemberState(deviceId))) {
                LOGGER.info("{} is master.", deviceId);
                return deviceId;
            }
            // 本设备是slave
            String peerDeviceId = firewallMirrorService.getPeerFwDevice(deviceId);
            // Without a peer there is nothing else to try, so the given device is returned even
            // though it is not active.
            if (StringUtil.isTrimStrEmpty(peerDeviceId)) {
                LOGGER.error("get peerDeviceId failed.");
                return deviceId;
            }

            if (StringUtil.equal("active", firewallMirrorService.getMemberState(peerDeviceId))) {
                LOGGER.info("peer device {} is master.", peerDeviceId);
                return peerDeviceId;
            }

            LOGGER.error("getFwMirrorGroupMaster failed.");
            return deviceId;
        } catch (DataAccessException e) {
            LOGGER.error("getFwMirrorGroupMaster failed.");
        }

        return deviceId;
    }

    /**
     * getMirrorGroupIdByMemberId
     *
     * @param memberId 成员id
     * @return 组id
     */
    public static String getMirrorGroupIdByMemberId(String memberId) {
        try {
            FirewallMirrorMemberService firewallMirrorServiceImpl = SpringBeanFactory
                    .getBean(FirewallMirrorMemberService.class);
            FirewallMemberInfo firewallMemberInfo = firewallMirrorServiceImpl
                    .getFirewallMemberInfoByDeviceId(UUID.fromString(memberId));
            // Returns null if the member info, its data or its group id is null. Otherwise it
            // returns the group UUID as a string.
            return Optional.ofNullable(firewallMemberInfo).map(FirewallMemberInfo::getData)
                    .map(FirewallMemberDto::getMirrorGroupId).map(UUID::toString).orElse(null);
        } catch (ServiceException e) {
            LOGGER.error("[ConfigStateUtil]getMirrorGroupIdByMemberId has a exception : ", e);
        }
        // Reached only after a ServiceException, because the try block always returns otherwise.
        LOGGER.error("getMirrorGroupIdByMemberId failed.");
        return null;
    }
}
