/*
 * Finds which device is at the far end of a firewall IPsec VPN, given a tenant, the local device
 * and a peer IP. getPeerDeviceId loads the local device's FW_IPSECVPN config template. If the
 * template has smart-link profiles, it matches the peer IP against the links of the first profile.
 * If there is no smart-link container, it matches the peer addresses of the IPsec connections
 * instead. If that finds nothing, it scans the templates of the listed local device ids and
 * matches the peer IP against their interface IPs. A result that belongs to a firewall mirror
 * group is replaced by that group's master.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.Link;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The type Fw vpn peer device service.
 *
 */
@Component
public class FwVpnPeerDeviceServiceImpl implements IFwVpnPeerDeviceApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnPeerDeviceServiceImpl.class);

    /**
     * get peer device id
     * @param tenantId tenant Id
     * @param deviceId device Id
     * @param peerIp peer ip
     * @return peer device id
     */
    @Override
    public String getPeerDeviceId(String tenantId, String deviceId, String peerIp) {
        LOGGER.info("Step into getPeerDeviceId, tenantId :{}, deviceId:{}, peerIp:{}"
                , tenantId, deviceId, peerIp);

        // The method returns null for null input, a missing template or a caught exception. The
        // helpers return an empty string when nothing matches, so callers may receive either
        // value.
        String peerDeviceId = null;
        if (null == tenantId || null == deviceId || null == peerIp) {
            LOGGER.info("Step out getPeerDeviceId because input is null");
            return peerDeviceId;
        }

        try {
            // The template is looked up by device id, DEVICE object type, the FW_IPSECVPN policy
            // value and tenant.
            ConfigTemplate tem = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE,
                    EPolicyIdentify.FW_IPSECVPN.getValue(), tenantId);

            if (null == tem || null == tem.getConfigContent()) {
                LOGGER.error("Step out getPeerDeviceId because template is null");
                return peerDeviceId;
            }

            // The content is cast without an instanceof check, so the template for this policy is
            // expected to hold an FwipsecVpn.
            FwipsecVpn ipsec = (FwipsecVpn) tem.getConfigContent();
            // The list stays null when the IpsecVpn container is absent; the else branch then
            // skips it through the emptiness check.
            List<IpsecConnection> ipsecConnections = null == ipsec.getIpsecVpn()
                    ? null : ipsec.getIpsecVpn().getIpsecConnection();
            // Smart-link data takes priority and only the first profile is consulted. If a
            // smart-link container exists but has no profiles, neither branch runs and
            // peerDeviceId stays null.
            if (null != ipsec.getSmartLink()
                    && !CollectionUtil.isCollectionEmpty(ipsec.getSmartLink().getSmartLinkProfile())) {
                SmartLinkProfile smartLinkProfile = ipsec.getSmartLink().getSmartLinkProfile().get(0);
                peerDeviceId = getSmartLinkDeviceId(smartLinkProfile, peerIp);
            } else if (null == ipsec.getSmartLink()
                    && !CollectionUtil.isCollectionEmpty(ipsecConnections)) {
                peerDeviceId = getLocalDeviceId(ipsecConnections, ipsec.getLocalDeviceId(),
                        peerIp, tenantId);
            }

            // Mirror-group members are normalised to the group master, so every member of a group
            // resolves to the same id.
            if (!StringUtil.isTrimStrEmpty(peerDeviceId) && FwHrpUtils.isFwInMirrorGroup(peerDeviceId)) {
                peerDeviceId = FwHrpUtils.getFwMirrorGroupMaster(peerDeviceId);
            }
            LOGGER.info("Step out getPeerDeviceId successfully {}", peerDeviceId);
            return peerDeviceId;
        } catch (BaseException e) {
            LOGGER.error("getPeerDeviceId failed because catch exception");
            return null;
        }
    }

    /**
     * Tries direct peer-address matching first and falls back to matching the peer IP against the
     * interface IPs of the devices listed in localDeviceId. It returns "" when both steps fail.
     */
    private String getLocalDeviceId(List<IpsecConnection> ipsecConnections,
            List<String> localDeviceId, String peerIp, String tenantId) throws BusinessException {
        String peerDeviceId = getIpsecDeviceId(ipsecConnections, peerIp);
        if (!StringUtil.isStringEmpty(peerDeviceId)) {
            return peerDeviceId;
        }

        LOGGER.info("start get ipsec device id with LocalDeviceId");
        if (CollectionUtil.isCollectionEmpty(localDeviceId)) {
            LOGGER.error("localDeviceId empty");
            return "";
        }
        // Each device whose template has IPsec connections maps to the set of local interface
        // names used by those connections.
        Map<String, Set<String>> devToPorts = collectDevToPorts(localDeviceId, tenantId);
        if (CollectionUtil.isMapEmpty(devToPorts)) {
            LOGGER.error("Get devToPorts map empty {}", localDeviceId);
            return "";
        }

        // The first device whose matching interface IPs contain peerIp wins. HashMap order is
        // unspecified, so if several devices hold that IP, which one is returned is not fixed.
        for (Map.Entry<String, Set<String>> entry : devToPorts.entrySet()) {
            Set<String> portIps = collectPortIps(entry.getKey(), entry.getValue());
            if (!CollectionUtil.isCollectionEmpty(portIps) && portIps.contains(peerIp)) {
                LOGGER.info("peerIp {} peerDeviceId {}", peerIp, entry.getKey());
                return entry.getKey();
            }
        }

        LOGGER.warn("Get peerDeviceId empty {}", localDeviceId);
        return "";
    }

    private Set<String> collectPortIps(String deviceId, Set<String> ports) throws BusinessException {
        Map<String, String> allPortsToIp = IpsecVpnDevUtil.INSTANCE.collectUpIfToIp(deviceId);
        if (CollectionUtil.isMapEmpty(allPortsToIp)) {
            return null;
        }
        LOGGER.info("collectPortIps deviceId:{}, ports:{}", deviceId, ports);
        Set<String> portIps = new HashSet<>(allPortsToIp.size());
        for (Map.Entry<String, String> entry : allPortsToIp.entrySet()) {
            if (ports.contains(entry.getKey())) {
                portIps.add(entry.getValue());
            }
        }
        return portIps;
    }

    /**
     * The template service is fetched from Spring on each call. The method returns null if the
     * service or the templates are missing. Each map key is the template's object id, and
     * templates that yield no ports are left out.
     */
    private Map<String, Set<String>> collectDevToPorts(List<String> deviceIds, String tenantId) {
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("templateService is null.");
            return null;
        }
        List<ConfigTemplate> templates = templateService.getTemplates(deviceIds, tenantId,
                EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.error("templates for ids {} are empty.", deviceIds);
            return null;
        }

        Map<String, Set<String>> devToPorts = new HashMap<>(templates.size());
        for (ConfigTemplate temp : templates) {
            Set<String> ports = collectPorts(temp);
            if (!CollectionUtil.isCollectionEmpty(ports)) {
                devToPorts.put(temp.getObjectId(), ports);
            }
        }

        return devToPorts;
    }

    /**
     * Unlike getPeerDeviceId, this checks the content type, because templates fetched in bulk may
     * hold other content. Any missing level gives null.
     */
    private Set<String> collectPorts(ConfigTemplate template) {
        DataObject data = template.getConfigContent();

        if (!(data instanceof FwipsecVpn)) {
            LOGGER.error("template ConfigContent is not FwipsecVpn");
            return null;
        }
        FwipsecVpn ipsec = (FwipsecVpn) data;

        IpsecVpn ipsecVpn = ipsec.getIpsecVpn();
        if (null == ipsecVpn) {
            LOGGER.error("template ipsecVpn is null");
            return null;
        }

        List<IpsecConnection> ipsecConnections = ipsecVpn.getIpsecConnection();

        if (CollectionUtil.isCollectionEmpty(ipsecConnections)) {
            LOGGER.error("template ipsecConnections is empty");
            return null;
        }

        // Connections without local information are skipped, and repeated interface names collapse
        // into one entry of the set.
        Set<String> ports = new HashSet<>(ipsecConnections.size());
        for (IpsecConnection con : ipsecConnections) {
            if (null != con.getLocalInformation()) {
                ports.add(con.getLocalInformation().getInterfaceName());
            }
        }

        return ports;
    }

    /**
     * Returns the device id of the first link whose remote address equals peerIp exactly, or "" if
     * no link matches or the input is null.
     */
    private String getSmartLinkDeviceId(SmartLinkProfile smartLinkProfile, String peerIp)
            throws DataAccessException, ValidatorException {
        String peerDeviceId = "";
        if (null == smartLinkProfile || null == peerIp) {
            return peerDeviceId;
        }
        for (Link link : smartLinkProfile.getLink()) {
            // Links with an empty remote address are skipped, so they can never match.
            if (!StringUtil.isNotEmpty(link.getRemoteAddress())) {
                continue;
            }
            if (peerIp.equals(link.getRemoteAddress())) {
                return link.getDeviceId();
            }
        }
        return peerDeviceId;
    }

    /**
     * Returns the peer device id of the first connection whose peer-address list contains peerIp.
     * An empty result makes getLocalDeviceId fall back to its interface scan.
     */
    private String getIpsecDeviceId(List<IpsecConnection> ipsecConnections, String peerIp) {
        String peerDeviceId = "";
        if (CollectionUtil.isCollectionEmpty(ipsecConnections) || null == peerIp) {
            return peerDeviceId;
        }
        for (IpsecConnection ipsecConnection : ipsecConnections) {
            // Connections with no peer addresses are skipped rather than ending the search.
            if (CollectionUtil.isCollectionEmpty(ipsecConnection.getPeerAddress())) {
                continue;
            }
            if (ipsecConnection.getPeerAddress().contains(peerIp)) {
                return ipsecConnection.getPeerDeviceId();
            }
        }
        return peerDeviceId;
    }
}
