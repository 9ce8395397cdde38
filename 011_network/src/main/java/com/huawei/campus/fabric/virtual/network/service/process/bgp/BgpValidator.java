/*
 * Validates and normalizes the BGP settings of an external gateway before they are stored, and
 * checks BGP totals across the exclusive gateways tied to one VN. validate works in a fixed order.
 * It rejects static deployment combined with neighbors on an exclusive VRF, assigns ids and
 * delegates the aggregate and network checks. It then builds "deviceId address vlan" keys from the
 * fabric connections, and for each neighbor it normalizes the addresses, checks them against those
 * keys and against earlier neighbors, and replaces the password with ciphertext.
 * validateExclusiveBgpOfVN gathers networks, aggregates and neighbors from exclusive gateways and
 * applies the count caps to IPv4 and IPv6 separately. The enum singleton holds only constants;
 * every working collection is local to one call.
 */
package com.huawei.campus.fabric.virtual.network.service.process.bgp;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.common.util.validator.PassValidator;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bgp数据校验类
 *
 */
public enum BgpValidator {
    /**
     * BgpValidator
     *
     */
    INSTANCE;
    /**
     * Cap of 64 applied separately to the distinct import networks and to the distinct aggregate
     * routes gathered in the VN-wide checks.
     */
    private static final int NETWORK_MAX_NUM = 64;
    /**
     * Cap of 16 neighbors, used both per gateway in checkConnPeers and summed across exclusive
     * gateways in the VN-wide checks.
     */
    private static final int PEER_MAX_NUM = 16;
    /**
     * 4294967295 is 2^32 - 1, the largest 4-byte AS number; it is held in a long because it
     * exceeds the int range.
     */
    private static final long PEER_AS_MAX_NUM = 4294967295L;
    /**
     * Upper bound for the keepalive value; 21845 * 3 = 65535, so a keepalive at this bound can
     * still meet the three-times rule against the hold bound.
     */
    private static final int KEEP_ALIVE_INTERVAL = 21845;
    private static final int HOLE_INTERVAL = 65535;
    /**
     * Multiplier in the rule hold >= keepalive * 3 enforced in checkBGPNeighbor2.
     */
    private static final int HOLE_KEEP_TIME = 3;
    /**
     * Key domain name passed with the local key type when neighbor passwords are encrypted.
     */
    private static final String COMMON_LOCAL = "common_local";
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpValidator.class);

    /**
     * 校验ExternalGatewayDto数据
     *
     * @param input ExternalGatewayDto
     * @throws ValidatorException 参数异常
     */
    public void validate(ExternalGatewayDto input) throws ValidatorException {
        // With no BGP section there is nothing to check, and the input is returned unchanged.
        if (input.getBgpDto() == null) {
            return;
        }
        // Runs before any id is assigned, so an input rejected here has not been modified.
        checkExclusiveStatic(input);
        // An existing id is kept so an update keeps its identity; only a missing or empty id gets
        // a fresh random UUID.
        if (StringUtil.isStringEmpty(input.getBgpDto().getId())) {
            input.getBgpDto().setId(UUID.randomUUID().toString());
        }
        input.getBgpDto().setExtId(input.getId());
        // The aggregate and network checks run even when no neighbors are configured.
        BgpValidatorUtil.checkAgggateAndNetwork(input);
        // Without neighbors, checkConnPeers is also skipped, so its rule that networks need a
        // connection address is enforced only when neighbors exist.
        if (CollectionUtil.isCollectionEmpty(input.getBgpDto().getBgpNeighbors())) {
            return;
        }
        // Both key lists are built once and shared by every neighbor in the loop below.
        List<String> ipVlans = new ArrayList<>();
        updateIpvlans(input, ipVlans);
        List<String> ipv6Vlans = new ArrayList<>();
        updateIpv6vlans(input, ipv6Vlans);
        checkConnPeers(input, ipVlans, ipv6Vlans);
        // These sets persist across loop iterations, so a second neighbor with the same device and
        // address is reported as a repeat.
        Set<String> peerIps = new HashSet<>();
        Set<String> peerIpv6s = new HashSet<>();
        for (BgpNeighborDto bgpNeighborDto : input.getBgpDto().getBgpNeighbors()) {
            // Addresses are rewritten to their formatted form before the checks, so the keys
            // compared and stored below use that form.
            if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIp())) {
                bgpNeighborDto.setPeerIp(CommonIpUtil.formatIp(bgpNeighborDto.getPeerIp()));
            }
            if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIpv6Address())) {
                bgpNeighborDto.setPeerIpv6Address(CommonIpv6Util.formatIpV6(bgpNeighborDto.getPeerIpv6Address()));
            }
            // Validation must precede encryption, because passCheck reads the plaintext password
            // and key chain name.
            checkBgpNeighborDto(ipVlans, peerIps, bgpNeighborDto, ipv6Vlans, peerIpv6s);
            if (StringUtil.isStringEmpty(bgpNeighborDto.getId())) {
                bgpNeighborDto.setId(UUID.randomUUID().toString());
            }
            // The stored password becomes the encrypted array; convertToEncryptPwd clears the
            // plaintext array it was given.
            bgpNeighborDto.setPwd(convertToEncryptPwd(bgpNeighborDto.getPwdType(), bgpNeighborDto.getPwd()));
            bgpNeighborDto.setExtId(input.getId());
        }
    }

    private static void checkConnPeers(ExternalGatewayDto input, List<String> ipVlans, List<String> ipv6Vlans)
            throws ValidatorException {
        // Per-gateway neighbor limit, e.g. 17 neighbors fail while 16 pass.
        if (input.getBgpDto().getBgpNeighbors().size() > PEER_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"peer num"});
        }
        // IPv4 aggregates or networks are allowed only if at least one IPv4 connection key was
        // built from the fabric.
        if (CollectionUtil.isCollectionEmpty(ipVlans) && ((!CollectionUtil.isCollectionEmpty(
                input.getBgpDto().getAggregateRoutes()) || !CollectionUtil.isCollectionEmpty(
                input.getBgpDto().getImportNetworks())))) {
            throw new ValidatorException("virtualnetwork.validator.ext.gateway.conn.ip.not.null.0x014d0231");
        }
        // Same rule for IPv6: IPv6 networks or aggregate routes require at least one IPv6
        // connection key.
        if (CollectionUtil.isCollectionEmpty(ipv6Vlans) && ((!CollectionUtil.isCollectionEmpty(
                input.getBgpDto().getNetWorksIpv6()) || !CollectionUtil.isCollectionEmpty(
                input.getBgpDto().getAggRoutesIpv6())))) {
            throw new ValidatorException("virtualnetwork.validator.ext.gateway.conn.ipv6.not.null.0x014d0232");
        }
    }

    private void checkExclusiveStatic(ExternalGatewayDto input) throws ValidatorException {
        // A null deploy-static flag counts as false, because Boolean.TRUE.equals is used instead
        // of unboxing.
        if (Boolean.TRUE.equals(input.getDeployStatic()) && VrfType.EXCLUSIVE.equals(input.getVrfType())
                && !CollectionUtil.isCollectionEmpty(input.getBgpDto().getBgpNeighbors())) {
            throw new ValidatorException("virtualnetwork.validator.exclusive.gateway.static.bgp.not.cnfig.0x014d0233");
        }
    }

    /**
     * Returns an empty password as given; otherwise returns a new encrypted array. Encryption
     * failure is reported as an invalid "pwd" parameter, and the finally block clears the caller's
     * plaintext array on both the success and the failure path.
     */
    private char[] convertToEncryptPwd(PwdType pwdType, char[] pwd) throws ValidatorException {
        if (VNCommonUtil.arrayEmpty(pwd)) {
            return pwd;
        }
        try {
            return CipherManager.getInstance().encryptV2(pwd, KeyType.LOCAL, COMMON_LOCAL);
        } catch (CipherException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"pwd"});
        } finally {
            CipherUtil.clearArray(pwd);
        }
    }

    private void updateIpvlans(ExternalGatewayDto input, List<String> ipVlans) {
        if (input.getFabric() == null) {
            return;
        }
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())) {
            if (input.getFabric().getBdifConnectList() != null) {
                for (BdifConnectDto bdifDto : input.getFabric().getBdifConnectList()) {
                    bdifDto.getDevicePorts().forEach(dp -> ipVlans.add(
                            dp.getDeviceId() + " " + bdifDto.getPeerIp() + " " + bdifDto.getVlan()));
                }
            }
        } else {
            if (input.getFabric().getDeviceList() != null) {
                for (DeviceDto deviceDto : input.getFabric().getDeviceList()) {
                    if (StringUtil.isNotEmpty(deviceDto.getPeerIp())) {
                        ipVlans.add(deviceDto.getDeviceId() + " " + deviceDto.getPeerIp() + " " + deviceDto.getVlan());
                    }
                }
            }
        }
    }

    /**
     * IPv6 variant of updateIpvlans; addresses go through formatIpV6 so the keys match neighbor
     * addresses formatted the same way in validate.
     */
    private void updateIpv6vlans(ExternalGatewayDto input, List<String> ipv6Vlans) {
        if (input.getFabric() == null) {
            return;
        }
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())) {
            if (input.getFabric().getBdifConnectList() != null) {
                for (BdifConnectDto bdifDto : input.getFabric().getBdifConnectList()) {
                    bdifDto.getDevicePorts().forEach(dp -> ipv6Vlans.add(
                            dp.getDeviceId() + " " + CommonIpv6Util.formatIpV6(bdifDto.getPeerIpV6()) + " " + bdifDto
                                    .getVlan()));
                }
            }
        } else {
            if (input.getFabric().getDeviceList() != null) {
                for (DeviceDto deviceDto : input.getFabric().getDeviceList()) {
                    if (StringUtil.isNotEmpty(deviceDto.getPeerIpV6())) {
                        ipv6Vlans.add(deviceDto.getDeviceId() + " " + CommonIpv6Util.formatIpV6(deviceDto.getPeerIpV6())
                                + " " + deviceDto.getVlan());
                    }
                }
            }
        }
    }

    /**
     * Order of checks: addresses first, then timers, then AS number and authentication; the first
     * failure stops the neighbor.
     */
    private void checkBgpNeighborDto(List<String> ipVlans, Set<String> peerIps, BgpNeighborDto bgpNeighborDto,
                                     List<String> ipv6Vlans, Set<String> peerIpv6s)
            throws ValidatorException {
        checkBGPNeiborPeerIps(ipVlans, peerIps, bgpNeighborDto, ipv6Vlans, peerIpv6s);
        checkBGPNeighbor2(bgpNeighborDto);
        checkBGPNeighbor3(bgpNeighborDto);
    }

    private void checkBGPNeighbor3(BgpNeighborDto bgpNeighborDto) throws ValidatorException {
        // The AS number is parsed as a decimal long, and a non-numeric value fails the parse
        // instead of reaching the range check.
        long peerAsNum = Long.parseLong(bgpNeighborDto.getPeerAsNum());
        if (peerAsNum < 1 || peerAsNum > PEER_AS_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"peer-as-num"});
        }
        if (!passCheck(bgpNeighborDto)) {
            throw new ValidatorException("virtualnetwork.validator.password.complexity.format.0x015d3a35");
        }
    }

    /**
     * Each timer must lie within its range. Both timers must be zero or both nonzero, and the hold
     * value must be at least three times keepalive. Examples: 60/180 passes, 60/179 fails the
     * ratio check, 0/90 fails the both-or-neither check, and 0/0 passes.
     */
    private void checkBGPNeighbor2(BgpNeighborDto bgpNeighborDto) throws ValidatorException {
        if (!(bgpNeighborDto.getKeepaliveInterval() >= 0 && bgpNeighborDto.getKeepaliveInterval()
                <= KEEP_ALIVE_INTERVAL)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"keep-alive-time"});
        }
        if (!(bgpNeighborDto.getHoldInterval() >= 0 && bgpNeighborDto.getHoldInterval() <= HOLE_INTERVAL)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"hold-time"});
        }
        // XOR is true when exactly one of the two values is zero.
        if (((bgpNeighborDto.getKeepaliveInterval() == 0) ^ (bgpNeighborDto.getHoldInterval() == 0))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"keep-alive-time"});
        }
        if (bgpNeighborDto.getKeepaliveInterval() * HOLE_KEEP_TIME > bgpNeighborDto.getHoldInterval()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"hold-time&keep-alive-time"});
        }
    }

    /**
     * Requires at least one of the two addresses. A given IPv4 address must match a fabric
     * connection key built from the neighbor's device id, address and connect VLAN, and the
     * device-plus-address pair must not repeat among earlier neighbors.
     */
    private void checkBGPNeiborPeerIps(List<String> ipVlans, Set<String> peerIps, BgpNeighborDto bgpNeighborDto,
                                       List<String> ipv6Vlans, Set<String> peerIpv6s) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(bgpNeighborDto.getPeerIp()) && StringUtil.isTrimStrEmpty(
                bgpNeighborDto.getPeerIpv6Address())) {
            throw new ValidatorException("virtualnetwork.validator.ext.gateway.bgp.neighbor.peerip.not.null.0x014d0235");
        }
        if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIp()) && !ipVlans.contains(
                bgpNeighborDto.getDevId() + " " + bgpNeighborDto.getPeerIp() + " " + bgpNeighborDto.getConnectVlan())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"bgp peer"});
        }
        // Set.add returns false for a pair seen before; the duplicate key leaves out the VLAN, so
        // the same address on one device repeats even across VLANs.
        if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIp()) && !peerIps.add(
                bgpNeighborDto.getDevId() + " " + bgpNeighborDto.getPeerIp())) {
            throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                    new String[]{"bgp peer repeat"});
        }
        checkBgpNeiborPeerIpv6(bgpNeighborDto, ipv6Vlans, peerIpv6s);
    }

    /**
     * IPv6 counterpart of the IPv4 checks: the address must match an IPv6 connection key, and
     * device plus address must not repeat.
     */
    private void checkBgpNeiborPeerIpv6(BgpNeighborDto bgpNeighborDto, List<String> ipv6Vlans, Set<String> peerIpv6s)
            throws ValidatorException {
        if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIpv6Address()) && !ipv6Vlans.contains(
                bgpNeighborDto.getDevId() + " " + bgpNeighborDto.getPeerIpv6Address() + " " + bgpNeighborDto
                        .getConnectVlan())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"peeripv6"});
        }
        if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIpv6Address()) && !peerIpv6s.add(
                bgpNeighborDto.getDevId() + " " + bgpNeighborDto.getPeerIpv6Address())) {
            throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                    new String[]{"peeripv6"});
        }
    }

    /**
     * 校验VN关联的独占出口bgp的network、聚合路由和邻居数量
     *
     * @param gateways 出口
     * @throws ValidatorException 参数异常
     */
    public void validateExclusiveBgpOfVN(List<ExternalGatewayDto> gateways) throws ValidatorException {
        // Sets remove networks and aggregates repeated across gateways, while neighbors go into a
        // list, so every neighbor counts toward the cap.
        Set<String> networks = new HashSet<>();
        Set<String> aggregates = new HashSet<>();
        List<BgpNeighborDto> peers = new ArrayList<>();
        validateExclusiveBgp(networks, aggregates, peers, gateways);
        validateExclusiveBgpSize(networks, aggregates, peers);
        Set<String> networksv6 = new HashSet<>();
        Set<String> aggregatesv6 = new HashSet<>();
        List<BgpNeighborDto> peersv6 = new ArrayList<>();
        validateExclusiveBgpIpv6(networksv6, aggregatesv6, peersv6, gateways);
        validateExclusiveBgpV6Size(networksv6, aggregatesv6, peersv6);
    }

    /**
     * Only gateways with an exclusive VRF and a BGP section contribute; the others are skipped.
     */
    private void validateExclusiveBgp(Set<String> networks, Set<String> aggregates, List<BgpNeighborDto> peers,
                                      List<ExternalGatewayDto> gateways) {
        for (ExternalGatewayDto gateway : gateways) {
            if (!VrfType.EXCLUSIVE.equals(gateway.getVrfType()) || null == gateway.getBgpDto()) {
                continue;
            }
            if (gateway.getBgpDto().getImportNetworks() != null) {
                networks.addAll(gateway.getBgpDto().getImportNetworks());
            }
            if (gateway.getBgpDto().getAggregateRoutes() != null) {
                aggregates.addAll(gateway.getBgpDto().getAggregateRoutes());
            }
            if (gateway.getBgpDto().getBgpNeighbors() != null) {
                peers.addAll(gateway.getBgpDto().getBgpNeighbors());
            }
        }
    }

    private void validateExclusiveBgpSize(Set<String> networks, Set<String> aggregates, List<BgpNeighborDto> peers)
            throws ValidatorException {
        // For example, 65 distinct networks fail, while 64 pass even if several gateways share
        // some of them.
        if (networks.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0118");
        }
        if (aggregates.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0119");
        }
        if (peers.size() > PEER_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0120");
        }
    }

    /**
     * Gathers the IPv6 networks and aggregate routes of exclusive gateways; the neighbor list is
     * filled from the same neighbor collections as in the IPv4 pass.
     */
    private void validateExclusiveBgpIpv6(Set<String> networksV6, Set<String> aggregatesV6,
                                          List<BgpNeighborDto> peersV6, List<ExternalGatewayDto> gateways) {
        for (ExternalGatewayDto gateway : gateways) {
            if (!VrfType.EXCLUSIVE.equals(gateway.getVrfType()) || null == gateway.getBgpDto()) {
                continue;
            }
            if (gateway.getBgpDto().getNetWorksIpv6() != null) {
                networksV6.addAll(gateway.getBgpDto().getNetWorksIpv6());
            }
            if (gateway.getBgpDto().getAggRoutesIpv6() != null) {
                aggregatesV6.addAll(gateway.getBgpDto().getAggRoutesIpv6());
            }
            if (gateway.getBgpDto().getBgpNeighbors() != null) {
                peersV6.addAll(gateway.getBgpDto().getBgpNeighbors());
            }
        }
    }

    private void validateExclusiveBgpV6Size(Set<String> networksv6, Set<String> aggregatesv6,
                                            List<BgpNeighborDto> peersv6)
            throws ValidatorException {
        // Uses the same caps and error codes as the IPv4 size check.
        if (networksv6.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0118");
        }
        if (aggregatesv6.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0119");
        }
        if (peersv6.size() > PEER_MAX_NUM) {
            throw new ValidatorException("virtualnetwork.validator.vn.related.to.external.gateway.bgp.0x014d0120");
        }
    }

    private boolean passCheck(BgpNeighborDto bgpNeighbor) throws ValidatorException {
        // The password field is read according to the authentication type: a password for
        // PASSWORD, a key chain name for KEYCHAIN, and nothing for NONE. Any other type is
        // rejected as an invalid authenticationType.
        switch (bgpNeighbor.getAuthenticationType()) {
            case PASSWORD:
                // An empty password is accepted without a complexity check.
                if (VNCommonUtil.arrayEmpty(bgpNeighbor.getPwd())) {
                    return true;
                }
                // The check runs on a copy that is then cleared, so the neighbor still holds the
                // plaintext that validate encrypts afterwards.
                char[] pass = bgpNeighbor.getPwd().clone();
                // The complexity check is called with bounds of 8 and 255.
                boolean passCheck = PassValidator.checkPassWord(pass, 8, 255);
                CipherUtil.clearArray(pass);
                return passCheck;
            case KEYCHAIN:
                if (VNCommonUtil.arrayEmpty(bgpNeighbor.getPwd())) {
                    return true;
                }
                // The key chain name is turned into a String because the pattern matcher needs a
                // CharSequence.
                String keyChainName = String.valueOf(bgpNeighbor.getPwd());
                return validateKeyChainName(keyChainName);
            case NONE:
                return true;
            default:
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"authenticationType"});
        }
    }

    private boolean validateKeyChainName(String name) {
        // matches() succeeds only when the whole name fits the pattern, not just part of it.
        final Matcher matcher = PatternConstants.KEYCHAIN.matcher(name);
        return matcher.matches();
    }
}
