/*
 * Holds a VPN definition and maps it in both directions to and from the generated Fwvpn YANG
 * model. convertFromFwvpn fills the fields from a Fwvpn, hands hub, spoke and third-party nodes to
 * DTO constructors, and returns the device IDs it meets. convertToFwvpnBuilder goes the other way:
 * it builds the nodes from the DTOs and fetches the IPsec security template through
 * IProfileProposalApi by ipsecSecurityTemplateId. Both directions share the instance fields, so
 * any field a conversion does not touch keeps its earlier value.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplateBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.ThirdDeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.ThirdDeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公共VPN配置对象
 */
@lombok.Getter
@lombok.Setter
@lombok.ToString(exclude = "shareKey")
public class VPNConfig {

    /**
     * Conversion steps and the security-template lookup log through this logger; the lookup logs
     * its error message when it fails or returns no template.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(VPNConfig.class);

    private String id;

    private String name;

    private String tenantId;

    private int topoType;

    private boolean enableIntellRouting;

    private IntelligentRoutingDto intellRoutingParams;

    private HubVpnConfigDto hubVpnConfig;

    /**
     * Only this ID is read when the security template is built; the ipsecSecurityTemplate field is
     * not used by either conversion.
     */
    private String ipsecSecurityTemplateId;

    private IpsecSecurityTemplateDto ipsecSecurityTemplate;

    /**
     * Compared with "fqdn" in both directions; only in that case do validateMode and idValue take
     * part in a conversion.
     */
    private String idType;

    private String validateMode;

    private String idValue;

    /**
     * Excluded from the generated toString. On the way out it is wrapped in a Password as the IKE
     * pre-shared key, and convertFromFwvpn never sets it.
     */
    private String shareKey;

    /**
     * Replaced only when the source Fwvpn has at least one device node; an empty or absent list
     * leaves the previous value in place.
     */
    private List<VpnDeviceNodeDto> deviceNodeList;

    private List<ThirdVpnDeviceNodeDto> thirdDeviceNodeList;

    private boolean enableRouteInject;

    private int vpnState;

    private long opTime;

    private int deviceNodeListSize;

    private String operation;

    /**
     * 将底层fwvpn配置数据转换为通用VPN配置
     *
     * @param fwvpn 底层VPN配置数据
     * @return VPN设备ID列表
     */
    public List<String> convertFromFwvpn(Fwvpn fwvpn) {
        LOGGER.info("convert from fwvpn.");

        // A null source returns null rather than an empty list and leaves every field unchanged.
        if (null == fwvpn) {
            return null;
        }

        this.id = fwvpn.getId();
        this.name = fwvpn.getName();
        this.tenantId = fwvpn.getTenantId();
        this.topoType = fwvpn.getTopoType();
        this.enableIntellRouting = fwvpn.isEnableIntelligentRouting();
        // A missing VPN state is stored as 0.
        this.vpnState = null == fwvpn.getVpnState() ? 0 : fwvpn.getVpnState().getIntValue();

        if (null != fwvpn.getOperation()) {
            this.operation = fwvpn.getOperation().getName();
        }

        convertIdType2Config(fwvpn);

        setEnableRouteInject(fwvpn.isEnableRouteInject());

        // Collects master hub device IDs first (topoType 1 only), then each spoke device ID in
        // source order; third-party devices are converted but never added.
        List<String> deviceIdList = new ArrayList<>();

        // Hub nodes and intelligent-routing parameters are read only when topoType is 1; for other
        // types hubVpnConfig and intellRoutingParams keep whatever they held.
        if (1 == topoType) {
            convertHubDevice(fwvpn, deviceIdList);
        }

        // Only the template ID is kept here; the full template is fetched again from the proposal
        // API when the builder is made.
        this.ipsecSecurityTemplateId = fwvpn.getSecurityTemplate().getId();

        convertCloudDevce(deviceIdList, fwvpn.getDeviceNodes());

        convertThirdDevice(fwvpn.getThirdDeviceNodes());

        return deviceIdList;
    }

    private void convertHubDevice(Fwvpn fwvpn, List<String> deviceIdList) {
        LOGGER.info("conver Hub Device.");

        this.hubVpnConfig = new HubVpnConfigDto(fwvpn.getHubNodes());

        // Master hub device IDs go into the returned list only when the hub type is 1 and master
        // nodes exist; in every other case the hub nodes are stored in hubVpnConfig but not
        // listed.
        if (1 == hubVpnConfig.getHubType()
                && !CollectionUtil.isCollectionEmpty(hubVpnConfig.getMasterHubVpnNodes())) {
            for (HubVpnNodeDto dto : hubVpnConfig.getMasterHubVpnNodes()) {
                deviceIdList.add(dto.getDeviceId());
            }
        }

        // Reads the flag that convertFromFwvpn copied earlier, so that assignment must run before
        // this method.
        if (enableIntellRouting) {
            this.intellRoutingParams = new IntelligentRoutingDto(fwvpn.getIntelligentRoutingParams());
        }
    }

    private void convertCloudDevce(List<String> deviceIdList, DeviceNodes cloudDeviceNodes) {
        if (null != cloudDeviceNodes) {
            List<DeviceNode> cloudDeviceNodeList = cloudDeviceNodes.getDeviceNode();

            if (!CollectionUtil.isCollectionEmpty(cloudDeviceNodeList)) {
                List<VpnDeviceNodeDto> vpnDeviceNodeList = new ArrayList<>();

                for (DeviceNode spokeDeviceNode : cloudDeviceNodeList) {
                    // Each spoke is both converted and listed, so the returned IDs follow the
                    // deviceNodeList order after any hub IDs.
                    vpnDeviceNodeList.add(new VpnDeviceNodeDto(spokeDeviceNode, enableIntellRouting));

                    deviceIdList.add(spokeDeviceNode.getDeviceId());
                }

                this.deviceNodeList = vpnDeviceNodeList;
            }
        }
    }

    /**
     * Third-party nodes are converted one to one and, like spokes, replace thirdDeviceNodeList
     * only when the source list is non-empty.
     */
    private void convertThirdDevice(ThirdDeviceNodes thirdDeviceNodes) {
        if (null != thirdDeviceNodes) {
            List<ThirdDeviceNode> thirdVpnDeviceNodeList = thirdDeviceNodes.getThirdDeviceNode();

            if (!CollectionUtil.isCollectionEmpty(thirdVpnDeviceNodeList)) {
                List<ThirdVpnDeviceNodeDto> tempList = new ArrayList<>();

                for (ThirdDeviceNode thirdDeviceNode : thirdVpnDeviceNodeList) {
                    tempList.add(new ThirdVpnDeviceNodeDto(thirdDeviceNode));
                }

                this.thirdDeviceNodeList = tempList;
            }
        }
    }

    private void convertIdType2Config(Fwvpn fwvpn) {
        idType = fwvpn.getIdType();
        // For any other ID type, validateMode and idValue are left untouched and keep their
        // earlier values.
        if ("fqdn".equals(idType)) {
            validateMode = fwvpn.getValidateMode();
            idValue = fwvpn.getValue();
        }
    }

    /**
     * 将通用VPN配置数据转换为底层fwvpn构造器
     *
     * @param cfgObject 配置对象
     * @return fwvpn构造器
     */
    public FwvpnBuilder convertToFwvpnBuilder(ConfigObject cfgObject) throws ValidatorException {
        LOGGER.info("convert to fw vpn builder.");

        FwvpnBuilder builder = new FwvpnBuilder();
        // A blank id gets a fresh UUID with its hyphens removed, so the 36-character UUID text
        // becomes 32 hex characters. It is written back to the field, so later calls on the same
        // object reuse it.
        if (StringUtil.isTrimStrEmpty(id)) {
            this.id = UUID.randomUUID().toString();
            this.id = id.replaceAll("-", "");
        }

        builder.setId(id);
        builder.setName(name);
        // The tenant comes from cfgObject, not from the tenantId field that convertFromFwvpn sets.
        builder.setTenantId(cfgObject.getTenantId());
        builder.setTopoType(topoType);
        builder.setEnableIntelligentRouting(enableIntellRouting);

        convertIdType2Builder(builder);

        builder.setEnableRouteInject(enableRouteInject);

        if (1 == topoType) {
            if (null != hubVpnConfig) {
                builder.setHubNodes(hubVpnConfig.covertToHubNodesBuilder().build());
            }
            // When routing is enabled for topoType 1, intellRoutingParams must already be set,
            // because it is used without a null check.
            if (enableIntellRouting) {
                builder.setIntelligentRoutingParams(intellRoutingParams.converteDto2YangModel());
            }
        }

        // This is null when the template is not found; a failed lookup fails the conversion.
        builder.setSecurityTemplate(setSecurityProposal(cfgObject));
        builder.setIkePreSharedKey(Password.getDefaultInstance(shareKey));

        // The device-node container is always set, holding an empty list when there are no spokes;
        // third-party nodes below are left out entirely when their list is empty.
        if (!CollectionUtil.isCollectionEmpty(deviceNodeList)) {
            List<DeviceNode> spokeDeviceNodeList = new ArrayList<>();
            // Each DTO builds its node with the VPN-level intelligent-routing flag, the same flag
            // that was passed when convertCloudDevce read it.
            for (VpnDeviceNodeDto deviceNode : deviceNodeList) {
                spokeDeviceNodeList.add(deviceNode.covertToSpokeDeviceNodeBuilder(enableIntellRouting).build());
            }

            DeviceNodesBuilder spokeDeviceNodesBuilder = new DeviceNodesBuilder();
            spokeDeviceNodesBuilder.setDeviceNode(spokeDeviceNodeList);

            builder.setDeviceNodes(spokeDeviceNodesBuilder.build());
        } else {
            List<DeviceNode> spokeDeviceNodeList = new ArrayList<>();
            DeviceNodesBuilder spokeDeviceNodesBuilder = new DeviceNodesBuilder();
            spokeDeviceNodesBuilder.setDeviceNode(spokeDeviceNodeList);
            builder.setDeviceNodes(spokeDeviceNodesBuilder.build());
        }

        if (!CollectionUtil.isCollectionEmpty(thirdDeviceNodeList)) {
            List<ThirdDeviceNode> thirdVpnDeviceNodeList = new ArrayList<>();
            for (ThirdVpnDeviceNodeDto deviceNode : thirdDeviceNodeList) {
                thirdVpnDeviceNodeList.add(deviceNode.covertToBuilder().build());
            }
            ThirdDeviceNodesBuilder thirdDeviceNodesBuilder = new ThirdDeviceNodesBuilder();
            thirdDeviceNodesBuilder.setThirdDeviceNode(thirdVpnDeviceNodeList);
            builder.setThirdDeviceNodes(thirdDeviceNodesBuilder.build());
        }

        return builder;
    }

    private void convertIdType2Builder(FwvpnBuilder builder) {
        // idType must be non-null. It is lowercased before the check, so "FQDN" also selects the
        // fqdn branch, which then needs a non-null validateMode.
        builder.setIdType(getIdType().toLowerCase(Locale.ENGLISH));

        if ("fqdn".equals(builder.getIdType())) {
            builder.setValidateMode(validateMode.toLowerCase(Locale.ENGLISH));
            builder.setValue(idValue);
        }
    }

    private SecurityTemplate setSecurityProposal(ConfigObject cfgObject) throws ValidatorException {
        String templateId = StringUtil.toLowerCase(ipsecSecurityTemplateId);

        String errorMesssage = null;
        VpnProposalSpiEntity template =  null;

        try {
            // The API returns the template, or returns null, in which case control falls through
            // to the log and the null return below. It can also throw BusinessException, which is
            // logged and rethrown as a ValidatorException carrying the same error code.
            template = IProfileProposalApi.getInstance().getVpnProposalById(templateId);
            if (null != template) {
                SecurityTemplateBuilder stBuilder = new SecurityTemplateBuilder();
                stBuilder.setId(template.getId());
                // The name is "ac" plus the first ten characters of the config object ID, so that
                // ID must be at least ten characters long; for example "0123456789abcdef" gives
                // "ac0123456789".
                stBuilder.setName("ac" + cfgObject.getObjectId().substring(0, 10));

                setIpsecIke(stBuilder, template);
                setIpsecProposal(stBuilder, template);

                // Optional values are copied only when they contain non-whitespace text, so blank
                // strings in the template leave those builder fields unset.
                if (!StringUtil.isTrimStrEmpty(template.getIpsecPfs())) {
                    stBuilder.setIpsecPfs(template.getIpsecPfs());
                }

                if (!StringUtil.isTrimStrEmpty(template.getIpsecLifetimeKilobytes())) {
                    stBuilder.setIpsecLifetimeKilobytes(template.getIpsecLifetimeKilobytes());
                }

                if (!StringUtil.isTrimStrEmpty(template.getIpsecLifetimeSeconds())) {
                    stBuilder.setIpsecLifetimeSeconds(template.getIpsecLifetimeSeconds());
                }

                if (!StringUtil.isTrimStrEmpty(template.getIkeDh())) {
                    stBuilder.setIkeDh(template.getIkeDh());
                }

                if (!StringUtil.isTrimStrEmpty(template.getIkeLifeTime())) {
                    stBuilder.setIkeLifeTime(template.getIkeLifeTime());
                }

                setIpsecDpd(stBuilder, template);

                return stBuilder.build();
            }
        } catch (BusinessException e) {
            errorMesssage = e.getMessage();
            LOGGER.error(errorMesssage);
            throw new ValidatorException(e.getErrorCode());
        }

        // Reached only when the lookup returned no template, so the caller receives a null
        // security template.
        LOGGER.error(errorMesssage);
        return null;
    }

    /**
     * Copies the proposal fields as they are, null or blank included, unlike the optional fields
     * that setSecurityProposal filters.
     */
    private void setIpsecProposal(SecurityTemplateBuilder stBuilder, VpnProposalSpiEntity output) {
        LOGGER.info("set ipsec proposal.");

        stBuilder.setIpsecEncapsulationMode(output.getIpsecEncapsulationMode());
        stBuilder.setIpsecTransformProtocol(output.getIpsecTransformProtocol());
        stBuilder.setIpsecAhAuthAlgorithm(output.getIpsecAhAuthAlgorithm());
        stBuilder.setIpsecAuthType(output.getIpsecAuthType());
        stBuilder.setIpsecEncryptType(output.getIpsecEncryptType());
    }

    private void setIpsecIke(SecurityTemplateBuilder stBuilder, VpnProposalSpiEntity output) {
        LOGGER.info("set ip sec ike.");

        stBuilder.setIkeVersion(output.getIkeVersion());

        // The match ignores case. Version "v1" supplies auth type and negotiation mode; any other
        // value, null included, supplies PRF and integrity algorithm. The encryption type is set
        // in both cases.
        if ("v1".equalsIgnoreCase(output.getIkeVersion())) {
            stBuilder.setIkeAuthType(output.getIkeAuthType());
            stBuilder.setIkeNegotiationMode(output.getIkeNegotiationMode());
        } else {
            stBuilder.setIkePrf(output.getIkePrf());
            stBuilder.setIkeIntegrityAlgorithm(output.getIkeIntegrityAlgorithm());
        }

        stBuilder.setIkeEncryptType(output.getIkeEncryptType());
    }

    private void setIpsecDpd(SecurityTemplateBuilder stBuilder, VpnProposalSpiEntity output) {
        LOGGER.info("set Ipsec Dpd.");
        // Every DPD value follows the same rule and is set only when it is non-blank.
        if (!StringUtil.isTrimStrEmpty(output.getIpsecDpdType())) {
            stBuilder.setIpsecDpdType(output.getIpsecDpdType());
        }

        if (!StringUtil.isTrimStrEmpty(output.getIpsecDpdMsg())) {
            stBuilder.setIpsecDpdMsg(output.getIpsecDpdMsg());
        }

        if (!StringUtil.isTrimStrEmpty(output.getIpsecDpdInterval())) {
            stBuilder.setIpsecDpdInterval(output.getIpsecDpdInterval());
        }

        if (!StringUtil.isTrimStrEmpty(output.getIpsecDpdTimeout())) {
            stBuilder.setIpsecDpdTimeout(output.getIpsecDpdTimeout());
        }
    }

    /**
     * Written by hand to accept a Boolean; null is stored as false.
     */
    public void setEnableRouteInject(Boolean enableRouteInject) {
        this.enableRouteInject = null != enableRouteInject && enableRouteInject;
    }
}
