/*
 * Checks an incoming VPN configuration before it is applied, throwing a ValidatorException with a
 * message key at the first broken rule. The public entry point lowercases device ids, checks the
 * topology type against any stored VPN, checks id and device types, and then branches: topology 1
 * takes the hub-spoke checks and topology 2 the mesh checks. Both branches pass one shared set,
 * networkList, to the node validators; afterwards its "ip/mask" entries are checked for repeated
 * IPs and handed to the overlay network validator. The pre-shared key check also rewrites the
 * config's share key, so it changes its input as well as checking it.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.ThirdVpnDeviceNodeDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator of vpn config
 */
public final class FwVpnConfigValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnConfigValidator.class);

    /**
     * The private constructor leaves the holder's INSTANCE as the only object of this class.
     */
    private FwVpnConfigValidator() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE once, on the
     * first call to getInstance, with no explicit locking.
     */
    private static class FwVpnConfigValidatorHolder {
        private static final FwVpnConfigValidator INSTANCE = new FwVpnConfigValidator();
    }

    /**
     * Get FwVpnConfigValidator instance
     *
     * @return FwVpnConfigValidator instance
     */
    public static FwVpnConfigValidator getInstance() {
        return FwVpnConfigValidatorHolder.INSTANCE;
    }

    /**
     * Validate the vpn config
     *
     * @param vpnConfig vpn confing
     * @param existFwVpn existing vpn
     * @param fwVpnHandler fw vpn handler
     * @param configObject common model element
     * @throws BaseException exception
     */
    public void validateFwVpnConfig(VPNConfig vpnConfig, Fwvpn existFwVpn, FwVpnHandler fwVpnHandler,
                                    ConfigObject configObject) throws BaseException {
        LOGGER.info("validateFwVpnConfig start.");
        // Runs before every other step, so all later checks see the lowercased device ids.
        ValidateCommonUtil.deviceIdToLowerCase(vpnConfig);
        Integer topoType = vpnConfig.getTopoType();
        // After this returns, topoType is non-null and is 1 or 2, so unboxing it in the comparison
        // below cannot throw.
        validateTopoType(topoType, existFwVpn);
        ValidateIdTypeUtil.validateIdType(vpnConfig);
        ValidateDeviceARTypeUtil.validateDeviceARType(vpnConfig, configObject);
        // Shared accumulator that the branch validators receive; it is read only after the branch
        // finishes.
        Set<String> networkList = new HashSet<>();
        if (topoType == 1) {
            validateHubSpokeModeConfig(vpnConfig, existFwVpn, fwVpnHandler, configObject, networkList);
        } else {
            validateMeshModeConfig(vpnConfig, existFwVpn, fwVpnHandler, configObject, networkList);
        }

        // Runs after whichever branch ran, so the networks of device and third-party nodes are
        // checked together.
        validateOverlapNetwork(networkList);
    }

    /**
     * Validate the Overlay network of cloud manage
     *
     * @param networkList network list
     * @throws ValidatorException exception
     */
    private void validateOverlapNetwork(Set<String> networkList) throws ValidatorException {
        LOGGER.info("validateOverlapNetwork start.");
        LOGGER.info("validateOverlapNetwork networkList: {}", networkList.toString());

        // Each entry must contain "/" followed by an integer mask, or the indexing or
        // Integer.parseInt below throws.
        String[] ipMaskArray = null;
        Map<String, Integer> ipMaskMap = new HashMap<>();
        for (String network : networkList) {
            // format: ip/mask
            ipMaskArray = network.split("/");
            // check node network
            if (ipMaskMap.containsKey(ipMaskArray[0])) {
                LOGGER.error("The network {} of nodes is duplicate.", network);
                throw new ValidatorException("core.validator.vpn.device.subnet.same.0304210021");
            }
            ipMaskMap.put(ipMaskArray[0], Integer.parseInt(ipMaskArray[1]));
        }
        // The map of IP to prefix length goes to the overlay validator for its own network checks.
        OverlayNetworkValidator.getInstance().validateOverlayNetwork(ipMaskMap);
    }

    /**
     * Validate mesh mode vpn config
     *
     * @param vpnConfig vpn config
     * @param existFwVpn old fw vpn
     * @param fwVpnHandler fw vpn handler
     * @param configObject common model element
     * @param networkList network list
     * @throws BaseException exception
     */
    private void validateMeshModeConfig(VPNConfig vpnConfig, Fwvpn existFwVpn, FwVpnHandler fwVpnHandler,
                                        ConfigObject configObject, Set<String> networkList) throws BaseException {
        // The node count is checked first. The key check comes before node validation and rewrites
        // shareKey in vpnConfig. Device and third-party node checks both add to networkList.
        validateMeshNodeNum(vpnConfig);
        validateSecurityTemplate(vpnConfig, fwVpnHandler);
        validateIkePreSharedKey(vpnConfig, existFwVpn);
        validateMeshModeVpnNodeConfig(vpnConfig, configObject, fwVpnHandler, networkList, existFwVpn);
        ValidateThirdDeviceUtil.validateThirdVpnNodeConfig(vpnConfig.getThirdDeviceNodeList(), networkList);
    }

    /**
     * An empty map is passed to the existence check and then read by the list validation, so the
     * nodes the existence check places in it are the ones validated against the handler and
     * existing VPN.
     */
    private void validateMeshModeVpnNodeConfig(VPNConfig vpnConfig, ConfigObject configObject,
                                               FwVpnHandler fwVpnHandler, Set<String> networkList, Fwvpn existFwVpn)
        throws BaseException {
        // validate device node list as spokes
        Map<String, VpnDeviceNodeDto> deviceSpokeNodeListMap = new HashMap<>();
        ValidateVpnDeviceExistUtil.validateVpnDeviceNodeExist(vpnConfig.getDeviceNodeList(),
            deviceSpokeNodeListMap, configObject, vpnConfig.getId(), false);
        ValidateCommonUtil.validateVpnDeviceNodeList(deviceSpokeNodeListMap, fwVpnHandler, networkList, existFwVpn);
    }

    /**
     * Validate the mesh node and third party device
     *
     * @param vpnConfig vpn config
     * @throws BaseException exception
     */
    private void validateMeshNodeNum(VPNConfig vpnConfig) throws BaseException {
        // A mesh needs at least one device node; a null or empty list is rejected here.
        if (CollectionUtil.isCollectionEmpty(vpnConfig.getDeviceNodeList())) {
            LOGGER.error("DeviceNodeList is empty.");
            throw new ValidatorException("core.validator.vpn.spoke.node.devicelist.not.exist.0304210008");
        }
        // A lone device node is accepted only together with third-party devices: 1 device and 0
        // third-party fails, while 1 device and 2 third-party passes.
        if (1 == vpnConfig.getDeviceNodeList().size() && CollectionUtil.isCollectionEmpty(
            vpnConfig.getThirdDeviceNodeList())) {
            LOGGER.error("Num of device node of mesh is invalid.");
            throw new ValidatorException("core.validator.vpn.cloud.device.node.number.error.0304210029");
        }
        // Devices are counted after removeOneMirrDev drops one device per mirror group. For
        // example, 33 nodes that include one mirror pair count as 32 and pass.
        int deviceNodeNum = FwVpnValidateUtil.INSTANCE
            .removeOneMirrDev(vpnConfig.getDeviceNodeList()).size();
        int thirdDevNodeNum = 0;
        if (!CollectionUtil.isCollectionEmpty(vpnConfig.getThirdDeviceNodeList())) {
            thirdDevNodeNum = vpnConfig.getThirdDeviceNodeList().size();
        }
        // Either limit alone rejects the config: more than 32 device nodes, or more than 128
        // third-party nodes.
        if (32 < deviceNodeNum
            || 128 < thirdDevNodeNum) {
            LOGGER.error("Mesh node size max than limit.");
            throw new ValidatorException("core.validator.vpn.cloud.mesh.oversize.0304210059");
        }
    }

    /**
     * Validate the type of vpn topo
     *
     * @param topoType topo type
     * @param existFwVpn old fw vpn
     * @throws ValidatorException exception
     */
    private void validateTopoType(Integer topoType, Fwvpn existFwVpn) throws ValidatorException {
        // Null, and every value other than 1 (hub-spoke) and 2 (mesh), are rejected.
        if (null == topoType || (topoType != 1
            && topoType != 2)) {
            LOGGER.error("The topoType value {} is invalid.", CommonEncodeForLog.commonEncodeForLog(topoType));
            throw new ValidatorException("core.validator.vpn.topotype.config.invalid.0304210001");
        }
        // On an update, the requested topology must equal the stored one; compareTo returns 0 only
        // when they match.
        if (null != existFwVpn) {
            if (0 != topoType.compareTo(existFwVpn.getTopoType())) {
                LOGGER.error("The type of vpn topo cannot be changed.");
                throw new ValidatorException("core.validator.vpn.topotype.cannot.changed.0304210046");
            }
        }
    }

    /**
     * Validate the Hub-Spoke mode vpn config
     *
     * @param vpnConfig vpn config
     * @param existFwVpn old fw vpn
     * @param fwVpnHandler fw vpn handler
     * @param configObject common model element
     * @param networkList network list
     * @throws BaseException exception
     */
    private void validateHubSpokeModeConfig(VPNConfig vpnConfig, Fwvpn existFwVpn, FwVpnHandler fwVpnHandler,
                                            ConfigObject configObject, Set<String> networkList) throws BaseException {
        // The hub config is checked first and also receives networkList. The mirror-group check
        // runs last, after all spoke and third-party nodes have been validated.
        ValidateHubConfigUtil.validateHubConfig(vpnConfig, fwVpnHandler, networkList);
        validateSecurityTemplate(vpnConfig, fwVpnHandler);
        validateIkePreSharedKey(vpnConfig, existFwVpn);
        validateSpokeSizeLimit(vpnConfig);
        ValidateHubSpokeModeUtil.validateHubSpokeModeVpnNodeConfig(vpnConfig, configObject,
                fwVpnHandler, networkList, existFwVpn);
        ValidateThirdDeviceUtil.validateThirdVpnNodeConfig(vpnConfig.getThirdDeviceNodeList(), networkList);
        validateHubSpokeInMirrorGroup(vpnConfig);
    }

    /**
     * Validate that spokes and third-party devices do not exceed 5000
     *
     * @param vpnConfig vpn config
     * @throws BaseException exception
     */
    private void validateSpokeSizeLimit(VPNConfig vpnConfig) throws BaseException {
        // The spoke total counts device nodes after mirror deduplication plus every third-party
        // node. For example, 4990 + 11 = 5001 is rejected.
        List<VpnDeviceNodeDto> nodeList = FwVpnValidateUtil.INSTANCE
            .removeOneMirrDev(vpnConfig.getDeviceNodeList());
        List<ThirdVpnDeviceNodeDto> thirdNodeList = vpnConfig.getThirdDeviceNodeList();
        // A null or empty list counts as zero.
        int totalSpoke = (CollectionUtil.isCollectionEmpty(nodeList) ? 0 : nodeList.size())
                + (CollectionUtil.isCollectionEmpty(thirdNodeList) ? 0 : thirdNodeList.size());
        if (totalSpoke > 5000) {
            LOGGER.error("Spoke size max than limit.");
            throw new ValidatorException("core.validator.vpn.cloud.spoke.oversize.0304210058");
        }
        List<VpnDeviceNodeDto> interconnectNodeList = null;
        if (!CollectionUtil.isCollectionEmpty(nodeList)) {
            // Interconnect nodes are taken from the deduplicated list, so a mirror pair counts
            // once here too.
            interconnectNodeList = nodeList.stream().filter(dto -> dto.isInterconnect()).collect(Collectors.toList());
        }
        // interconnectNodeList stays null when there are no device nodes; the limit check treats
        // null as zero.
        validateInnerConLimit(interconnectNodeList,  thirdNodeList);
    }

    /**
     * Validate that nodes for inner-connection do not exceed 32
     *
     * @param interconnectNodeList interconnect node list
     * @param thirdNodeList third-party device list
     * @throws ValidatorException exception
     */
    private void validateInnerConLimit(List<VpnDeviceNodeDto> interconnectNodeList,
                                       List<ThirdVpnDeviceNodeDto> thirdNodeList) throws ValidatorException {
        // Interconnect device and third-party nodes together may not exceed 32. For example, 20 +
        // 13 = 33 fails with the same message key as the 5000 spoke limit.
        List<ThirdVpnDeviceNodeDto> thirdInterconnectNodeList = null;
        if (!CollectionUtil.isCollectionEmpty(thirdNodeList)) {
            thirdInterconnectNodeList = thirdNodeList.stream()
                .filter(dto -> dto.isInterconnect()).collect(Collectors.toList());
        }
        int interconnectSpoke = (CollectionUtils.isEmpty(interconnectNodeList) ? 0 : interconnectNodeList.size())
            + (CollectionUtils.isEmpty(thirdInterconnectNodeList) ? 0 : thirdInterconnectNodeList.size());
        if (interconnectSpoke > 32) {
            LOGGER.error("Spoke size max than limit.");
            throw new ValidatorException("core.validator.vpn.cloud.spoke.oversize.0304210058");
        }
    }

    /**
     * Validate the IPSec security template
     *
     * @param vpnConfig vpn config
     * @param fwVpnHandler fw vpn handler
     * @throws ValidatorException exception
     */
    private void validateSecurityTemplate(VPNConfig vpnConfig, FwVpnHandler fwVpnHandler) throws ValidatorException {
        // The template id is lowercased before the emptiness check and the lookup.
        String templateId = StringUtil.toLowerCase(vpnConfig.getIpsecSecurityTemplateId());
        if (StringUtil.isTrimStrEmpty(templateId)) {
            LOGGER.error("IPSec security template id can not be empty.");
            throw new ValidatorException("core.validator.vpn.ipsec.security.template.id.empty.0304210035");
        }
        VpnProposalSpiEntity template = null;
        try {
            // A lookup failure is rethrown as a ValidatorException that keeps the original error
            // code.
            template = IProfileProposalApi.getInstance().getVpnProposalById(templateId);
        } catch (BusinessException e) {
            throw new ValidatorException(e.getErrorCode());
        }
        // The template must exist and belong to the same tenant as the handler's config object; a
        // template from another tenant is treated as not found.
        if (null == template || !template.getTenantId().equals(fwVpnHandler.getConfigObject().getTenantId())) {
            LOGGER.info("VpnProposalNorthbound getVpnProposalTemplateById end.");
            throw new ValidatorException("core.validator.vpn.get.ipsec.security.template.error.0304210034");
        }
        return;
    }

    /**
     * Validate the IKE pre shared key
     * @param vpnConfig vpn config
     * @param existFwVpn old fw vpn
     * @throws ValidatorException exception
     * @throws BusinessException exception
     */
    private void validateIkePreSharedKey(VPNConfig vpnConfig, Fwvpn existFwVpn)
            throws ValidatorException, BusinessException {
        // Null is rejected outright, while an empty string means "keep the stored key" and is
        // handled below.
        if (null == vpnConfig.getShareKey()) {
            LOGGER.error("The share key for vpn can not be empty.");
            throw new ValidatorException("core.validator.vpn.ike.shared.key.empty.0304210025");
        }

        char[] ikePreSharedKey = vpnConfig.getShareKey().toCharArray();
        if (ikePreSharedKey.length == 0) {
            // An empty key is accepted only on an update whose stored key is not blank; that
            // stored value is then copied into vpnConfig.
            if (null == existFwVpn || StringUtil.isTrimStrEmpty(existFwVpn.getIkePreSharedKey().getValue())) {
                LOGGER.error("The share key for vpn can not be empty.");
                throw new ValidatorException("core.validator.vpn.ike.shared.key.empty.0304210025");
            }
            vpnConfig.setShareKey(existFwVpn.getIkePreSharedKey().getValue());
        } else {
            // A new key is format-checked, encrypted, and stored in vpnConfig as the ciphertext.
            // The finally block clears the plaintext array even when the format check throws.
            try {
                validateIkePreSharedKeyFormat(ikePreSharedKey);
                char[] encryptPass = CipherUtil.encrypt(ikePreSharedKey);
                vpnConfig.setShareKey(String.valueOf(encryptPass));
                CipherUtil.clearArray(encryptPass);
            } finally {
                CipherUtil.clearArray(ikePreSharedKey);
            }
        }
    }

    /**
     * Validate if the hub device and spoke device are in the same mirror group
     *
     * @param vpnConfig vpn config
     * @throws ValidatorException exception
     */
    private void validateHubSpokeInMirrorGroup(VPNConfig vpnConfig)
        throws ValidatorException {
        // only the cloud management hub type is checked
        if (1 != vpnConfig.getHubVpnConfig().getHubType().intValue()) {
            LOGGER.info("Hub type is not cloud management.");
            return;
        }
        // Only master hub nodes are compared against the spokes.
        List<HubVpnNodeDto> hubVpnNodeDtos = vpnConfig.getHubVpnConfig().getMasterHubVpnNodes();
        List<VpnDeviceNodeDto> spokeNodeDtos = vpnConfig.getDeviceNodeList();
        if (CollectionUtil.isCollectionEmpty(hubVpnNodeDtos) || CollectionUtil.isCollectionEmpty(spokeNodeDtos)) {
            return;
        }

        // Spokes are indexed by device id; if two spokes share an id, the later one wins.
        Map<String, VpnDeviceNodeDto> spokeDeviceIdMap = new HashMap<>();
        for (VpnDeviceNodeDto spoke : spokeNodeDtos) {
            spokeDeviceIdMap.put(spoke.getDeviceId(), spoke);
        }

        for (HubVpnNodeDto hub : hubVpnNodeDtos) {
            // Hubs outside a mirror group cannot conflict and are skipped.
            if (!FwHrpUtils.isFwInMirrorGroup(hub.getDeviceId())) {
                continue;
            }

            LOGGER.info("{} is in mirror group.", hub.getDeviceName());
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(hub.getDeviceId());
            LOGGER.info("peerDeviceId = {}", peerDeviceId);
            // Rejects the config when a hub's mirror-group peer is also configured as a spoke,
            // naming both devices in the message.
            if (!StringUtil.isTrimStrEmpty(peerDeviceId) && null != spokeDeviceIdMap.get(peerDeviceId)) {
                throw new ValidatorException("core.validator.vpn.hud.spoke.in.same.mirror.group.0x00f3012b",
                    new String[]{hub.getDeviceName(), spokeDeviceIdMap.get(peerDeviceId).getDeviceName()});
            }
        }
    }

    /**
     * Validate the format of IKE pre shared key
     *
     * @param ikePreSharedKey pre shared key of vpn
     * @throws ValidatorException exception
     */
    private void validateIkePreSharedKeyFormat(char[] ikePreSharedKey) throws ValidatorException {
        // Length must be 1 to 128; the caller only passes non-empty arrays, so in practice only
        // the upper bound can fail.
        if (1 > ikePreSharedKey.length
                || 128 < ikePreSharedKey.length) {
            LOGGER.error("The IKE pre shared key is invalid.");
            throw new ValidatorException("core.validator.vpn.ike.shared.key.empty.0304210026");
        }

        // Rejected when PwdValidatorUtil.checkAllSpecialChar reports true for this key and '*'.
        if (PwdValidatorUtil.checkAllSpecialChar(ikePreSharedKey, '*')) {
            LOGGER.error("Invalid pre share key.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"Pre-Share-Key"});
        }

        // Each character is checked by PwdValidatorUtil.checkInRange with bounds 33 and 126 and
        // the extra character list {'?'}; a false result rejects the key.
        if (!PwdValidatorUtil.checkInRange(ikePreSharedKey, 33,
                            126, new char[]{'?'})) {
            LOGGER.error("checkInRange: the IKE pre shared key is invalid.");
            throw new ValidatorException("core.validator.vpn.ike.shared.key.empty.0304210026");
        }
    }
}
