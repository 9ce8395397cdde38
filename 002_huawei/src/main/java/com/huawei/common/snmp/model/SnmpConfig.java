/*
 * Converts an SNMP device configuration model into a flat view object and back again. The
 * constructor reads a SnmpBusiness and copies its flags, ACL addresses, trap hosts, users and
 * protocol version into plain fields. It replaces the community and the user secrets with an
 * eight-asterisk mask. convertToSnmpBusiness rebuilds a SnmpBusinessBuilder from those fields and
 * hands the flags, community, version and users to SnmpConfigUtil, which swaps masked secrets back
 * for the values in the old configuration it is given. Setters may change fields between the two
 * steps; a field that is null or an empty list is not written to the builder.
 */
package com.huawei.common.snmp.model;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAclIp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAclIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpTargetHost;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpTargetHostBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpVersion;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnmpConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpConfig.class);

    /**
     * Fixed ACL number, written into the SnmpAcl only when at least one ACL address is present
     * (see convertSnmpAclIpNum).
     */
    private static final Integer ACL_NUM_2021 = 2021;

    /**
     * Null when the source model or its enable flag was null. When it is false, every other field
     * stays null, so converting back writes only the enable flag and a Remove operation.
     */
    private Boolean snmpEnable;

    /**
     * Holds "v1", "v2c" or "v3" when read from a model; SnmpConfigUtil.convertSnmpVersion turns
     * any other non-null value into v3.
     */
    private String protocolVersion;

    /**
     * Never holds the real community after construction: only the mask is stored, and
     * convert2RealCommunity resolves it against the old configuration.
     */
    private String groupName;

    /**
     * Null, not empty, when the source had no users; the same holds for targetHosts and aclIps.
     */
    private List<UserInfo> userInfos;

    private Boolean trapEnable;

    private Boolean updownTrapEnable;

    private List<TrapHostInfo> targetHosts;

    private List<String> aclIps;

    /**
     * Leaves every field null for a null model or a null enable flag, and sets only snmpEnable
     * when SNMP is disabled. Each helper below writes only its own field and reads only the model,
     * so the order of the calls does not change the result.
     */
    public SnmpConfig(SnmpBusiness snmpBusiness) {

        LOGGER.info("[SnmpConfig], SnmpConfig init do.");
        if (null == snmpBusiness || null == snmpBusiness.isSnmpEnable()) {
            return;
        }
        this.snmpEnable = snmpBusiness.isSnmpEnable();
        if (this.snmpEnable == false) {
            return;
        }
        snmpUpdownTrapEnable(snmpBusiness);
        snmpGroupName(snmpBusiness);
        snmpTrapEnable(snmpBusiness);
        snmpAclIps(snmpBusiness);
        snmpTargetHosts(snmpBusiness);
        snmpUserInfos(snmpBusiness);
        snmpProtocolVersion(snmpBusiness);


    }

    /**
     * Falls back to the SNMP enable flag when the up/down trap flag is absent. This only runs when
     * SNMP is enabled, so an absent flag becomes true.
     */
    private void snmpUpdownTrapEnable(SnmpBusiness snmpBusiness) {
        if (null != snmpBusiness.isUpdownTrapEnable()) {
            this.updownTrapEnable = snmpBusiness.isUpdownTrapEnable();
        } else {
            this.updownTrapEnable = snmpBusiness.isSnmpEnable();
        }
    }

    /**
     * Any community, whatever its text, is exposed only as the mask.
     */
    private void snmpGroupName(SnmpBusiness snmpBusiness) {
        if (null != snmpBusiness.getSnmpCommunity()) {
            this.groupName = "********";
        }
    }

    private void snmpTrapEnable(SnmpBusiness snmpBusiness) {
        if (null != snmpBusiness.isSnmpTrapEnable()) {
            this.trapEnable = snmpBusiness.isSnmpTrapEnable();
        }
    }

    /**
     * Copies the addresses as strings unchanged; they are normalised only on the way back, in
     * convertInetAddressIp.
     */
    private void snmpAclIps(SnmpBusiness snmpBusiness) {
        if (null == snmpBusiness.getSnmpAclIp() || snmpBusiness.getSnmpAclIp().isEmpty()) {
            return;
        }
        this.aclIps = new ArrayList<>();
        for (SnmpAclIp snmpAclIp : snmpBusiness.getSnmpAclIp()) {
            this.aclIps.add(snmpAclIp.getIp());
        }
    }

    /**
     * Copies only the address and the host name of each target host, keeping the source order.
     */
    private void snmpTargetHosts(SnmpBusiness snmpBusiness) {
        if (null == snmpBusiness.getSnmpTargetHost() || snmpBusiness.getSnmpTargetHost().isEmpty()) {
            return;
        }
        this.targetHosts = new ArrayList<TrapHostInfo>();
        for (SnmpTargetHost snmpTargetHost : snmpBusiness.getSnmpTargetHost()) {
            TrapHostInfo trapHostInfo = new TrapHostInfo();
            trapHostInfo.setHostIp(snmpTargetHost.getIp());
            trapHostInfo.setHostName(snmpTargetHost.getHostName());
            this.targetHosts.add(trapHostInfo);
        }
    }

    /**
     * Replaces each password and authentication key with the mask. A null or empty protocol
     * defaults to AES128 or SHA, and every protocol is then trimmed and upper-cased, so " aes256 "
     * becomes "AES256". The empty check runs before trim, so a whitespace-only value becomes ""
     * rather than the default.
     */
    private void snmpUserInfos(SnmpBusiness snmpBusiness) {
        LOGGER.debug("snmpUserInfos");
        if (null == snmpBusiness.getAccessUsers() || snmpBusiness.getAccessUsers().isEmpty()) {
            return;
        }
        this.userInfos = new ArrayList<>();
        for (AccessUsers accessUser : snmpBusiness.getAccessUsers()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setSnmpUserName(accessUser.getUsername());
            userInfo.setSnmpPasswd("********");
            String snmpPrivateProtocolStr = accessUser.getPrivateProtocol();
            if (snmpPrivateProtocolStr == null || snmpPrivateProtocolStr.isEmpty()) {
                snmpPrivateProtocolStr = "AES128";
            }
            userInfo.setSnmpPrivateProtocol(snmpPrivateProtocolStr.trim().toUpperCase(Locale.ENGLISH));
            String snmpAutoProtocolStr = accessUser.getAuthProtocol();
            if (snmpAutoProtocolStr == null || snmpAutoProtocolStr.isEmpty()) {
                snmpAutoProtocolStr = "SHA";
            }
            userInfo.setSnmpAuthProtocol(snmpAutoProtocolStr.trim().toUpperCase(Locale.ENGLISH));
            userInfo.setSnmpAuth("********");
            this.userInfos.add(userInfo);
        }
    }

    /**
     * Checks v1, then v2c, then v3, and keeps the first flag that is true. If none is true, the
     * version stays null and no version is written back.
     */
    private void snmpProtocolVersion(SnmpBusiness snmpBusiness) {
        LOGGER.debug("snmpProtocolVersion");
        SnmpVersion snmpVersion = snmpBusiness.getSnmpVersion();
        if (null == snmpVersion) {
            return;
        }
        if (null != snmpVersion.isV1() && snmpVersion.isV1() == true) {
            this.protocolVersion = "v1";
        } else if (null != snmpVersion.isV2c() && snmpVersion.isV2c() == true) {
            this.protocolVersion = "v2c";
        } else if (null != snmpVersion.isV3() && snmpVersion.isV3() == true) {
            this.protocolVersion = "v3";
        }

    }

    /**
     * oldConfig supplies the real community and user secrets for any field that still holds the
     * mask; if it is not a SnmpBusiness, the mask itself is written. The ACL number is set last,
     * and only when aclIps is non-empty, so it always pairs with the address list written by
     * convertSnmpAclIp.
     */
    public SnmpBusinessBuilder convertToSnmpBusiness(DataObject oldConfig) throws BusinessException {
        LOGGER.info("[SnmpConfig], convertToSnmpBusiness do.");
        SnmpBusinessBuilder snmpBusinessBuilder = new SnmpBusinessBuilder();
        SnmpConfigUtil.convertSnmpEnableOperation(snmpBusinessBuilder, this.snmpEnable);
        SnmpConfigUtil.convertUpdownTrapEnable(snmpBusinessBuilder, this.updownTrapEnable);
        SnmpConfigUtil.convertSnmpTrapEnable(snmpBusinessBuilder, this.trapEnable);
        SnmpConfigUtil.convertSnmpCommunity(snmpBusinessBuilder, oldConfig, this.groupName);
        SnmpConfigUtil.convertSnmpVersion(snmpBusinessBuilder, this.protocolVersion);
        convertSnmpAclIp(snmpBusinessBuilder);
        convertSnmpTargetHost(snmpBusinessBuilder);
        SnmpConfigUtil.convertAccessUsers(snmpBusinessBuilder, oldConfig, this.userInfos);
        convertSnmpAclIpNum(snmpBusinessBuilder);
        return snmpBusinessBuilder;
    }

    /**
     * Each address passes through convertInetAddressIp, so the written list keeps the size and
     * order of aclIps.
     */
    private void convertSnmpAclIp(SnmpBusinessBuilder snmpBusinessBuilder)  {
        if (null == this.aclIps || this.aclIps.isEmpty()) {
            return;
        }
        List<SnmpAclIp> snmpAclIp = new ArrayList<>();
        for (String aclIp : this.aclIps) {
            SnmpAclIpBuilder snmpAclIpBuilder = new SnmpAclIpBuilder();
            snmpAclIpBuilder.setIp(convertInetAddressIp(aclIp));
            snmpAclIp.add(snmpAclIpBuilder.build());
        }
        snmpBusinessBuilder.setSnmpAclIp(snmpAclIp);
    }

    /**
     * Uses the same null/empty check as convertSnmpAclIp, so the ACL number appears exactly when
     * addresses are written.
     */
    private void convertSnmpAclIpNum(SnmpBusinessBuilder snmpBusinessBuilder) {
        LOGGER.debug("convertSnmpAclIpNum");
        if (null == this.aclIps || this.aclIps.isEmpty()) {
            return;
        }
        SnmpAclBuilder snmpAclBuilder = new SnmpAclBuilder();
        snmpAclBuilder.setAcl(ACL_NUM_2021);
        snmpBusinessBuilder.setSnmpAcl(snmpAclBuilder.build());
    }

    /**
     * Hosts keep their order, and each address is normalised in the same way as the ACL addresses.
     */
    private void convertSnmpTargetHost(SnmpBusinessBuilder snmpBusinessBuilder) {
        LOGGER.debug("convertSnmpTargetHost");
        if (null == this.targetHosts || this.targetHosts.isEmpty()) {
            return;
        }
        List<SnmpTargetHost> snmpTargetHost = new ArrayList<>();
        for (TrapHostInfo hostInfo : this.targetHosts) {
            SnmpTargetHostBuilder snmpTargetHostBuilder = new SnmpTargetHostBuilder();
            snmpTargetHostBuilder.setIp(convertInetAddressIp(hostInfo.getHostIp()));
            snmpTargetHostBuilder.setHostName(hostInfo.getHostName());
            snmpTargetHost.add(snmpTargetHostBuilder.build());
        }
        snmpBusinessBuilder.setSnmpTargetHost(snmpTargetHost);
    }

    /**
     * Returns the literal text form of the resolved address, so "::1" becomes "0:0:0:0:0:0:0:1". A
     * host name triggers a name lookup, and null or "" resolves to the loopback address. On
     * UnknownHostException the error is logged and the input is returned unchanged.
     */
    private String convertInetAddressIp(String inputIp)  {
        LOGGER.debug("convertInetAddressIp");
        try {
            InetAddress addr = InetAddress.getByName(inputIp);
            return addr.getHostAddress();
        } catch (UnknownHostException e) {
            LOGGER.error("convertInetAddressIp, ip={}, error.", inputIp);
            return inputIp;
        }
    }

    /**
     * Setters let a caller fill or override fields before convertToSnmpBusiness. Values are stored
     * as given, so the lists are shared with the caller, and the getters below return those same
     * lists.
     */
    public void setSnmpEnable(Boolean snmpEnable) {
        this.snmpEnable = snmpEnable;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public void setTrapEnable(Boolean trapEnable) {
        this.trapEnable = trapEnable;
    }

    public void setUpdownTrapEnable(Boolean updownTrapEnable) {
        this.updownTrapEnable = updownTrapEnable;
    }

    public void setTargetHosts(List<TrapHostInfo> targetHosts) {
        this.targetHosts = targetHosts;
    }

    public void setAclIps(List<String> aclIps) {
        this.aclIps = aclIps;
    }

    public Boolean getSnmpEnable() {
        return snmpEnable;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public Boolean getTrapEnable() {
        return trapEnable;
    }

    public Boolean getUpdownTrapEnable() {
        return updownTrapEnable;
    }

    public List<TrapHostInfo> getTargetHosts() {
        return targetHosts;
    }

    public List<String> getAclIps() {
        return aclIps;
    }
}
