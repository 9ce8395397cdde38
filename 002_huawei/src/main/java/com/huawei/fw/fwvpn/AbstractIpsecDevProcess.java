/*
 * Builds the IPsec VPN configuration one firewall device receives for one VPN, taking values from
 * the business-level Fwvpn model and its security template. generateIpsecVpn assembles the result
 * from access lists, an IKE proposal, an IPsec proposal, connections, a NAT policy and a smart
 * link. Subclasses supply four of these parts through abstract getters, plus the FQDN identity
 * settings. The two proposals are built on first request and cached in fields.
 * parseIpsecConnection and setIke read those cached fields directly, so both proposal getters must
 * run before a connection is parsed. generateIpsecVpn calls them in that order.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParamBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.DpdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.LocalIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.PeerIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the device-specific parts. The shared state is the device id, the VPN model
 * and the cached values this class builds once and reuses.
 */
public abstract class AbstractIpsecDevProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractIpsecDevProcess.class);

    /**
     * Device whose configuration is built. It is used for proposal id allocation, the
     * stored-template lookup and matching hub and device nodes.
     */
    private String devId;

    /**
     * Every proposal, connection and DPD method dereferences getSecurityTemplate() on this model
     * without a null check, so the template must be present.
     */
    private Fwvpn ipsecVpn;

    /**
     * Only stored and returned in this class.
     */
    private String tenantId;

    /**
     * Null until getIkeproposal builds it. setIkeproposal can preset it or reset it to null to
     * force a rebuild.
     */
    private IkeProposal ikeproposal;

    /**
     * Null until getIpsecProposal builds it. parseIpsecConnection reads its name directly.
     */
    private IpsecProposal ipsecProposal;

    /**
     * This field and the next three are only set and returned through the inner getters and
     * setters here. The abstract getters do not touch them in this class.
     */
    private AccessLists accessLists;

    private List<IpsecConnection> ipsecConnections;

    private NatPolicy natpolicy;

    private SmartLink smartLink;

    /**
     * A null or empty list counts as unresolved, so getUpIfs recomputes it on every call until it
     * holds at least one interface.
     */
    private List<String> upIfs;

    /**
     * Performs no checks. A null VPN model fails only when a builder method first dereferences it.
     */
    public AbstractIpsecDevProcess(String devId, Fwvpn ipsecVpn, String tenantId) {
        this.devId = devId;
        this.ipsecVpn = ipsecVpn;
        this.tenantId = tenantId;
    }

    /**
     * Called once per generateIpsecVpn run, like the other three abstract getters, and never
     * cached by this class.
     */
    public abstract AccessLists getAccessLists() throws BaseException;

    public abstract List<IpsecConnection> getIpsecConnections() throws BaseException;

    public abstract NatPolicy getNatPolicy() throws BaseException;

    public abstract SmartLink getSmartLink() throws BaseException;

    /**
     * The first call builds and caches the proposal. Later calls return the same object even after
     * setIpsecVpn, unless setIkeproposal(null) clears it. The proposal is logged through the log
     * encoder on every call.
     */
    public IkeProposal getIkeproposal() throws BaseException {
        if (null == ikeproposal) {
            IkeProposalBuilder ikeProposalBuilder = new IkeProposalBuilder();
            // The id is obtained from FwVpnUtil for this device and VPN id, and only when the
            // cache is empty. setIke later references the proposal by this id.
            Integer ikeProposalId = FwVpnUtil.applayIkeProposalId(devId, ipsecVpn.getId());
            LOGGER.info("applayIkeProposalId ikeProposalId = {}.", ikeProposalId);
            ikeProposalBuilder.setId(ikeProposalId);
            // Authentication is always pre-shared key, which matches the key setIke copies from
            // the VPN model.
            ikeProposalBuilder.setAuthMode("pre-share");

            // Only "v1", in any case, takes the auth-algorithm branch. Every other value,
            // including null, sets integrity algorithm and PRF unchanged, whereas setIke sends
            // such unknown versions as "all".
            if ("v1".equalsIgnoreCase(ipsecVpn.getSecurityTemplate().getIkeVersion())) {
                ikeProposalBuilder.setAuthAlgorithm(StringUtil.toLowerCase(ipsecVpn.getSecurityTemplate().getIkeAuthType()));
            } else {
                ikeProposalBuilder.setIntegrityAlgorithm(ipsecVpn.getSecurityTemplate().getIkeIntegrityAlgorithm());
                ikeProposalBuilder.setPrf(ipsecVpn.getSecurityTemplate().getIkePrf());
            }
            // Each of the three optional fields is set only when non-empty. Otherwise the builder
            // leaves it unset.
            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIkeEncryptType())) {
                ikeProposalBuilder.setEncryptionAlgorithm(
                    StringUtil.toLowerCase(ipsecVpn.getSecurityTemplate().getIkeEncryptType()));
            }
            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIkeDh())) {
                ikeProposalBuilder.setDh(ipsecVpn.getSecurityTemplate().getIkeDh());
            }
            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIkeLifeTime())) {
                // A value such as "86400" becomes 86400L. A non-numeric string throws
                // NumberFormatException, which is unchecked and not a BaseException.
                ikeProposalBuilder.setLifetime(Long.valueOf(ipsecVpn.getSecurityTemplate().getIkeLifeTime()));
            }
            ikeproposal = ikeProposalBuilder.build();
        }
        LOGGER.info("deviceId:{}, ikeproposal:{}", devId, CommonEncodeForLog.commonEncodeForLog(ikeproposal));
        return ikeproposal;
    }

    /**
     * Built once and cached like the IKE proposal. Building it may query stored device templates,
     * so the first call can throw ValidatorException.
     */
    public IpsecProposal getIpsecProposal() throws BaseException {
        if (null == ipsecProposal) {
            IpsecProposalBuilder ipsecProposalBuilder = new IpsecProposalBuilder();
            String ipsecProposalName = getIpsecProposalName(ipsecVpn.getId());
            // Keep at most 15 characters of the proposal name.
            if (ipsecProposalName.length() > 15) {
                // The 15-character limit also applies to a reused old name. For example, a
                // 20-character id "abcdefghij0123456789" becomes "abcdefghij01234".
                ipsecProposalName = ipsecProposalName.substring(0, 15);
            }

            ipsecProposalBuilder.setName(ipsecProposalName);
            // Transform protocol and encapsulation mode are copied unconditionally, even when
            // null. The algorithm fields below are copied only when non-empty, and in lower case.
            ipsecProposalBuilder.setTransformProtocol(ipsecVpn.getSecurityTemplate().getIpsecTransformProtocol());
            ipsecProposalBuilder.setEncapsulationMode(ipsecVpn.getSecurityTemplate().getIpsecEncapsulationMode());

            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIpsecAuthType())) {
                ipsecProposalBuilder.setEspAuthAlgorithm(
                    StringUtil.toLowerCase(ipsecVpn.getSecurityTemplate().getIpsecAuthType()));
            }
            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIpsecEncryptType())) {
                ipsecProposalBuilder.setEspEncryptionAlgorithm(
                    StringUtil.toLowerCase(ipsecVpn.getSecurityTemplate().getIpsecEncryptType()));
            }
            if (StringUtil.isNotEmpty(ipsecVpn.getSecurityTemplate().getIpsecAhAuthAlgorithm())) {
                ipsecProposalBuilder.setAhAuthAlgorithm(
                    StringUtil.toLowerCase(ipsecVpn.getSecurityTemplate().getIpsecAhAuthAlgorithm()));
            }
            ipsecProposal = ipsecProposalBuilder.build();
        }
        LOGGER.info("deviceId:{}, ipsecProposal:{}", devId, CommonEncodeForLog.commonEncodeForLog(ipsecProposal));
        return ipsecProposal;
    }

    // Reuse the proposal name already configured on the device for this VPN, else the VPN id.
    private String getIpsecProposalName(String vpnId) throws ValidatorException {
        // May throw ValidatorException when the template service bean is unavailable.
        FwipsecVpn oldFwipsecVpn = getOldFwipsecVpn();
        // Falls back to the VPN id when there is no stored config, no IPsec section or no
        // connections.
        if ((oldFwipsecVpn == null) || (null == oldFwipsecVpn.getIpsecVpn())
            || CollectionUtil.isCollectionEmpty(oldFwipsecVpn.getIpsecVpn().getIpsecConnection())) {
            return vpnId;
        }
        for (IpsecConnection ipsecConnection : oldFwipsecVpn.getIpsecVpn().getIpsecConnection()) {
            if (ipsecConnection.getVpnId().equals(vpnId)) {
                // Takes the first proposal name of the first connection whose VPN id matches. A
                // regenerated proposal therefore carries the name the device's stored connection
                // already references.
                String oldName = ipsecConnection.getIpsecProposal().get(0);
                LOGGER.info("use old ipsecProposalName:{}", oldName);
                return oldName;
            }
        }
        return vpnId;
    }

    /**
     * Reads the configuration stored for this device under the FW_IPSECVPN policy identifier. It
     * returns null when none exists.
     */
    private FwipsecVpn getOldFwipsecVpn() throws ValidatorException {
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("mergeDeviceIpsecVPN get BusinessConfigTemplateService error.");
            // A missing service bean is reported as a validator error with this message code
            // instead of returning null.
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        List<ConfigTemplate> tempLst =
            service.getTemplates(Collections.singletonList(devId), EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(tempLst)) {
            return null;
        }
        // Only the first returned template is considered, and its content is cast to the device
        // IPsec model.
        return (FwipsecVpn) tempLst.get(0).getConfigContent();
    }

    /**
     * Resolves the device's uplink interfaces in this order: the ports of a matching hub node,
     * then those of a matching device node, then IpsecVpnDevUtil as the last resort.
     */
    public List<String> getUpIfs() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(upIfs)) {
            boolean isFindNode = false;

            if ((null != ipsecVpn.getHubNodes()) && !CollectionUtil.isCollectionEmpty(ipsecVpn.getHubNodes()
                .getHubNode())) {
                // Once the device is found among the hubs, device nodes are skipped, even if that
                // hub listed no ports.
                isFindNode = convertHubNode();
            }

            if (!isFindNode && (null != ipsecVpn.getDeviceNodes()) && !CollectionUtil.isCollectionEmpty(
                ipsecVpn.getDeviceNodes().getDeviceNode())) {
                convertDeviceNode();
            }

            if (CollectionUtil.isCollectionEmpty(upIfs)) {
                // Reached when neither node list produced an interface. This covers a matched hub
                // without ports.
                upIfs = IpsecVpnDevUtil.INSTANCE.getUpIf(devId, false);
            }
        }
        LOGGER.info("deviceId:{}, upIfs:{}", devId, upIfs);
        return upIfs;
    }

    /**
     * Returns true as soon as a hub with this device id exists, whether or not it has ports. For
     * example, a matching hub with no ports returns true and leaves upIfs unchanged.
     */
    private boolean convertHubNode() {
        boolean isFindNode = false;

        for (HubNode hub : ipsecVpn.getHubNodes().getHubNode()) {
            if (!devId.equals(hub.getDeviceId())) {
                continue;
            }
            isFindNode = true;
            if (!CollectionUtil.isCollectionEmpty(hub.getDevicePorts())) {
                // Each device port is mapped to an interface name through IpsecVpnDevUtil, which
                // replaces any earlier upIfs list.
                upIfs = hub.getDevicePorts().stream().map(pro -> IpsecVpnDevUtil.INSTANCE.getIfName(pro))
                    .collect(Collectors.toList());
            }
            // Only the first hub with a matching device id is used.
            break;
        }
        return isFindNode;
    }

    /**
     * Same matching as convertHubNode, but returns nothing. getUpIfs checks upIfs afterwards
     * instead.
     */
    private void convertDeviceNode() {
        for (DeviceNode node : ipsecVpn.getDeviceNodes().getDeviceNode()) {
            if (!devId.equals(node.getDeviceId())) {
                continue;
            }

            if (!CollectionUtil.isCollectionEmpty(node.getDevicePorts())) {
                upIfs = node.getDevicePorts().stream().map(pro -> IpsecVpnDevUtil.INSTANCE.getIfName(pro))
                    .collect(Collectors.toList());
            }
            break;
        }
    }

    /**
     * Builds one connection for this VPN from the security template and the cached proposals.
     * getIkeproposal and getIpsecProposal must have been called first, or the field reads in
     * setIke and at the proposal-name step throw NullPointerException.
     */
    public IpsecConnection parseIpsecConnection() {
        IpsecConnectionBuilder ipsecConnectionBuilder = new IpsecConnectionBuilder();
        LocalInformationBuilder localInformationBuilder = new LocalInformationBuilder();

        // An empty local-information container is always attached.
        ipsecConnectionBuilder.setLocalInformation(localInformationBuilder.build());

        setIke(ipsecConnectionBuilder);

        // PFS and both lifetimes are skipped when blank or whitespace. Lifetimes are parsed with
        // Long.parseLong, so "3600" gives 3600L and non-numeric text throws NumberFormatException.
        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecPfs())) {
            ipsecConnectionBuilder.setPfs(ipsecVpn.getSecurityTemplate().getIpsecPfs());
        }

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecLifetimeKilobytes())) {
            ipsecConnectionBuilder.setLifetimeKilobytes(Long
                .parseLong(ipsecVpn.getSecurityTemplate().getIpsecLifetimeKilobytes()));
        }

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecLifetimeSeconds())) {
            ipsecConnectionBuilder.setLifetimeSeconds(Long
                .parseLong(ipsecVpn.getSecurityTemplate().getIpsecLifetimeSeconds()));
        }

        List<String> ipsecProposalList = new ArrayList<>();
        // The connection references the IPsec proposal by its possibly truncated or reused name.
        ipsecProposalList.add(ipsecProposal.getName());
        ipsecConnectionBuilder.setIpsecProposal(ipsecProposalList);
        String triggerMode;
        // Only null or empty selects the "traffic-based" default. This check is not trimmed,
        // unlike the template checks above.
        if (StringUtil.isStringEmpty(ipsecVpn.getTriggerMode())) {
            triggerMode = "traffic-based";
        } else {
            triggerMode = ipsecVpn.getTriggerMode();
        }
        ipsecConnectionBuilder.setTriggerMode(triggerMode);

        ipsecConnectionBuilder.setQosPreClassify(true);
        // The VPN id stored here is what getIpsecProposalName matches against on a later
        // regeneration.
        ipsecConnectionBuilder.setVpnId(ipsecVpn.getId());

        return ipsecConnectionBuilder.build();
    }

    /**
     * Fills the IKE parameters from the cached IKE proposal, the version mapping, the identity
     * types, the VPN's pre-shared key and the DPD settings.
     */
    private void setIke(IpsecConnectionBuilder ipsecConnectionBuilder) {

        IkeParamBuilder ikeParamBuilder = new IkeParamBuilder();

        // Links the connection to the IKE proposal by the id allocated in getIkeproposal.
        ikeParamBuilder.setIkeProposal(ikeproposal.getId());

        // "v1" is matched ignoring case, as in the IKE proposal. Any version other than "v1" or
        // "v2", including null, is sent as "all". The phase-1 negotiation mode is set only for v1.
        if ("v1".equalsIgnoreCase(ipsecVpn.getSecurityTemplate().getIkeVersion())) {
            ikeParamBuilder.setIkeVersion("v1");
            ikeParamBuilder.setPhase1Mode(ipsecVpn.getSecurityTemplate().getIkeNegotiationMode());
        } else if (StringUtil.equal(ipsecVpn.getSecurityTemplate().getIkeVersion(), "v2")) {
            ikeParamBuilder.setIkeVersion("v2");
        } else {
            ikeParamBuilder.setIkeVersion("all");
        }

        setIdType(ikeParamBuilder);

        // Taken from the VPN model itself, not from the security template. It is paired with the
        // fixed "pre-share" auth mode.
        ikeParamBuilder.setPreSharedKey(ipsecVpn.getIkePreSharedKey());

        setDpd(ikeParamBuilder);
        ipsecConnectionBuilder.setIkeParam(ikeParamBuilder.build());
    }

    /**
     * A DPD container is always attached, even when every field below is blank.
     */
    private void setDpd(IkeParamBuilder ikeParamBuilder) {
        DpdBuilder dpd = new DpdBuilder();

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecDpdInterval())) {
            // Interval parses as int and timeout as short. A timeout such as "40000" exceeds the
            // short range and throws NumberFormatException.
            dpd.setInterval(Integer.parseInt(ipsecVpn.getSecurityTemplate().getIpsecDpdInterval()));
        }

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecDpdType())) {
            dpd.setType(ipsecVpn.getSecurityTemplate().getIpsecDpdType());
        }

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecDpdTimeout())) {
            dpd.setTimeout(Short.parseShort(ipsecVpn.getSecurityTemplate().getIpsecDpdTimeout()));
        }

        if (!StringUtil.isTrimStrEmpty(ipsecVpn.getSecurityTemplate().getIpsecDpdMsg())) {
            dpd.setMsg(ipsecVpn.getSecurityTemplate().getIpsecDpdMsg());
        }
        ikeParamBuilder.setDpd(dpd.build());
    }

    /**
     * Matching is case-sensitive, unlike the IKE version check. Any other value, including null,
     * sets "ip" on both sides.
     */
    private void setIdType(IkeParamBuilder ikeParamBuilder) {
        LocalIdBuilder localIdBuilder = new LocalIdBuilder();
        PeerIdBuilder peerIdBuilder = new PeerIdBuilder();

        if ("esn".equals(ipsecVpn.getIdType())) {
            localIdBuilder.setType(ipsecVpn.getIdType());
            // For "esn", the local type is "esn" and the peer type is explicitly left null.
            peerIdBuilder.setType(null);
        } else if ("fqdn".equals(ipsecVpn.getIdType())) {
            setFqdnConfig(localIdBuilder, peerIdBuilder);
        } else {
            localIdBuilder.setType("ip");
            peerIdBuilder.setType("ip");
        }
        ikeParamBuilder.setLocalId(localIdBuilder.build());
        ikeParamBuilder.setPeerId(peerIdBuilder.build());
    }

    /**
     * Receives both unbuilt builders and must set values on them directly. setIdType builds them
     * right after this call returns.
     */
    protected abstract void setFqdnConfig(LocalIdBuilder localIdBuilder, PeerIdBuilder peerIdBuilder);

    /**
     * Each run calls the four abstract getters again, while the proposals come from the cache. The
     * IKE and IPsec proposals are requested before getIpsecConnections, so a connection parsed
     * there finds both built.
     */
    public FwipsecVpn generateIpsecVpn() throws BaseException {
        LOGGER.info("generateIpsecVpn start.");

        FwipsecVpnBuilder fwIpsecVpnBuilder = new FwipsecVpnBuilder();
        IpsecVpnBuilder ipsecVpnBuilder = new IpsecVpnBuilder();
        fwIpsecVpnBuilder.setVpnId(ipsecVpn.getId());
        // Any BaseException from a part getter aborts the run with nothing returned.
        fwIpsecVpnBuilder.setAccessLists(getAccessLists());
        ipsecVpnBuilder.setIkeProposal(Arrays.asList(getIkeproposal()));
        ipsecVpnBuilder.setIpsecProposal(Arrays.asList(getIpsecProposal()));
        ipsecVpnBuilder.setIpsecConnection(getIpsecConnections());
        fwIpsecVpnBuilder.setIpsecVpn(ipsecVpnBuilder.build());
        fwIpsecVpnBuilder.setNatPolicy(getNatPolicy());
        fwIpsecVpnBuilder.setSmartLink(getSmartLink());

        FwipsecVpn tempVPN = fwIpsecVpnBuilder.build();
        LOGGER.info("generateIpsecVpn end, deviceId:{}, device ipsecVPN:{}", devId,
            CommonEncodeForLog.commonEncodeForLog(tempVPN));
        return tempVPN;
    }


    /**
     * Returns the stored field without computing anything. It stays null until the matching setter
     * is called.
     */
    public AccessLists getInnerAccessLists() {
        return accessLists;
    }

    public List<IpsecConnection> getInnerIpsecConnections() {
        return ipsecConnections;
    }

    public NatPolicy getInnerNatpolicy() {
        return natpolicy;
    }

    public SmartLink getInnerSmartLink() {
        return smartLink;
    }

    /**
     * Does not clear cached proposals or uplink interfaces. Values built for the previous device
     * stay in use until reset through their setters.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Same as setDevId: cached values built from the previous model are kept.
     */
    public void setIpsecVpn(Fwvpn ipsecVpn) {
        this.ipsecVpn = ipsecVpn;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setIkeproposal(IkeProposal ikeproposal) {
        this.ikeproposal = ikeproposal;
    }

    public void setIpsecProposal(IpsecProposal ipsecProposal) {
        this.ipsecProposal = ipsecProposal;
    }

    public void setAccessLists(AccessLists accessLists) {
        this.accessLists = accessLists;
    }

    public void setIpsecConnections(List<IpsecConnection> ipsecConnections) {
        this.ipsecConnections = ipsecConnections;
    }

    public void setNatpolicy(NatPolicy natpolicy) {
        this.natpolicy = natpolicy;
    }

    public void setSmartLink(SmartLink smartLink) {
        this.smartLink = smartLink;
    }

    public void setUpIfs(List<String> upIfs) {
        this.upIfs = upIfs;
    }

    public String getDevId() {
        return devId;
    }

    public Fwvpn getIpsecVpn() {
        return ipsecVpn;
    }

    public String getTenantId() {
        return tenantId;
    }

}
