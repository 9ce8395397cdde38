/*
 * Checks an IoT card configuration for an AP before it is applied, and normalises some of its
 * fields in place. validatorIot is the single entry point: it rejects missing input and card
 * names, hands card and port checks to ApIotPortValidator, then, for an "Update" operation with a
 * port type, branches on serial versus ethernet. Serial cards get port, trusted-host, protocol,
 * IoT server and share-key checks, while ethernet cards get description and default-VLAN checks.
 * Each failure surfaces as a ValidatorException carrying a message key and the offending field
 * name, and a passing config may leave with ExtCommunicationPort cleared, ShareKey encrypted and
 * DefaultVlan rewritten.
 */
package com.huawei.ap.apiotconfig.validator;

import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
import com.huawei.ap.apiotconfig.model.ApIotConfig;
import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.ap.apiotconfig.model.IotServer1Config;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton with no instance fields: it holds only static constants, so the shared INSTANCE
 * carries no state from one validation to the next.
 */
public final class ApIotValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApIotValidator.class);

    /**
     * Upper bound on the trimmed length of an IoT server given as a domain name; the regex below
     * enforces the same 63-character cap through its lookahead.
     */
    private static final Integer IOT_DOMAIN_LENGTH = 63;

    /**
     * Inclusive range for both CommunicationPort and ExtCommunicationPort: 1025 and 55535 pass,
     * while 1024 and 55536 are rejected.
     */
    private static final Integer PORT_MIN = 1025;

    private static final Integer PORT_MAX = 55535;

    /**
     * Inclusive range for IoT server ports, the full 1 to 65535 span, wider than the card's own
     * communication port range.
     */
    private static final Integer SERVER_PORT_MIN = 1;

    private static final Integer SERVER_PORT_MAX = 65535;

    private static final String IOT_PORT_TYPE_SERIAL_PORT = "serial";

    private static final String IOT_PORT_TYPE_ETHERNET_PORT = "ethernet";

    private static final String IOT_COMMUNICATIONPROTOCOL_TCP = "tcp";

    private static final String IOT_COMMUNICATIONPROTOCOL_UDP = "udp";

    private static final String OPERATION_UPDATE = "Update";

    private static final String COMMUNICATIONPORT = "CommunicationPort";

    private static final String EXTCOMMUNICATIONPORT = "ExtCommunicationPort";

    /**
     * Inclusive bounds applied to DefaultVlan once it has parsed as an integer.
     */
    private static final Integer VLAN_MIN_ID = 1;

    private static final Integer VLAN_MAX_ID = 4094;

    /**
     * Maximum ethernet description length, compared against String.length, so it counts UTF-16
     * code units.
     */
    private static final Integer DESCRIPTION_MAX = 242;

    /**
     * validatorUdpIotServer requires the first UDP server entry to carry this ServerNum.
     */
    private static final Integer SERVERNUM_ONE = 1;

    /**
     * Descriptions containing either this ASCII question mark or the full-width one below are
     * rejected.
     */
    private static final String CHAR_QUESTION_MARK_US = "?";

    private static final String CHAR_QUESTION_MARK_CN = "？";

    /**
     * The lookahead limits the whole name to 3..63 characters; each label starts with a letter or
     * digit followed by up to 62 letters, digits or hyphens, and at least one dot-separated label
     * must follow the first. Example: "a.b" matches, "ab" fails for lack of a dot, "-a.com" fails
     * on the leading hyphen.
     */
    private static final String IOT_DOMAIN_REGEX =
        "" + "^(?=^.{3,63}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";

    /**
     * Compiled once so validatorIotServer does not recompile the regex on every call.
     */
    private static final Pattern IOT_DOMAIN_PATTERN = Pattern.compile(IOT_DOMAIN_REGEX);

    /**
     * The 30 symbols passed to the share-key check that counts special characters; '?' and space
     * are not among them.
     */
    private static final char[] SPECIAL_CHARS =
        {'~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '{', '}', '|', ':', '"', '<', '>', '`', '-',
            '=', '[', ']', '\\', ';', ',', '.', '/'};

    /**
     * Created when the class loads; the private constructor below keeps it the only instance.
     */
    private static final ApIotValidator INSTANCE = new ApIotValidator();

    private ApIotValidator() {
    }

    /**
     * Returns the shared instance; nothing is reset between calls.
     */
    public static ApIotValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validator Iot Config
     *
     * @param iotConfig iotConfig
     * @param iotGloableConfig iotGloableConfig
     * @throws ValidatorException ValidatorException
     */
    public void validatorIot(ApIotConfig iotConfig, GApIotConfigBusiness iotGloableConfig, DataObject oldConfig,
            String objectType) throws ValidatorException, BusinessException {

        // validate base info
        if (null == iotConfig) {
            LOGGER.error("iotConfig is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"Input"});
        }

        // port info is null
        if (CollectionUtil.isCollectionEmpty(iotConfig.getCardNames())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"CardNames"});
        }

        // Card names and ports are checked by ApIotPortValidator before any card-level field is
        // read, so a bad card list fails first.
        ApIotPortValidator.checkPortAndCardNames(iotConfig);

        // This check must stay ahead of validatorPortType, which dereferences getIotCardConfig
        // only for "Update" and relies on this guard to find it non-null; the operation name is
        // matched ignoring case.
        if (OPERATION_UPDATE.equalsIgnoreCase(iotConfig.getOperation()) && null == iotConfig.getIotCardConfig()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"IotCardConfig"});
        }

        // Port-type checks run for both object types, before the branch that chooses which
        // communication-port validation applies.
        validatorPortType(iotConfig);

        // A "deviceGroup" target is checked against the global configuration alone and returns
        // without the per-object check that uses oldConfig.
        if ("deviceGroup".equals(objectType)) {
            ApIotPortValidator.getInstance().validatorGlobalCommunicationPort(iotConfig, iotGloableConfig);
            return;
        }
        // Any other object type, including null, reaches this check, which also receives the
        // previous configuration.
        ApIotPortValidator.getInstance().validatecCommunicationPort(iotConfig, iotGloableConfig, oldConfig);
    }

    /**
     * validator PortType
     *
     * @param iotConfig iotConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorPortType(ApIotConfig iotConfig) throws ValidatorException, BusinessException {
        // when operation is update and PortType is not empty
        if (OPERATION_UPDATE.equalsIgnoreCase(iotConfig.getOperation()) && !StringUtil
            .isStringEmpty(iotConfig.getIotCardConfig().getPortType())) {
            // validate PortType
            if (!IOT_PORT_TYPE_SERIAL_PORT.equals(iotConfig.getIotCardConfig().getPortType()) && !IOT_PORT_TYPE_ETHERNET_PORT
                .equals(iotConfig.getIotCardConfig().getPortType())) {
                // Reached only for "Update" with a non-empty PortType; unlike the operation name,
                // the type is matched case-sensitively, so "Serial" is rejected.
                LOGGER.error("PortType input invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"PortType"});
            }

            // At this point PortType is exactly "serial" or "ethernet", so the helper's else
            // branch handles ethernet only.
            validatorSerialOrEthernet(iotConfig);
        }
    }

    /**
     * validator serialPort And EthernetPort
     *
     * @param iotConfig iotConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorSerialOrEthernet(ApIotConfig iotConfig) throws ValidatorException, BusinessException {
        // Serial path order: communication port, trusted host, then protocol-specific server
        // checks, and the extended port last, since the UDP branch may clear it first.
        if (IOT_PORT_TYPE_SERIAL_PORT.equals(iotConfig.getIotCardConfig().getPortType())) {

            // A serial card must have a CommunicationPort in 1025..55535; null is rejected here,
            // not skipped.
            validatorCommunicationPort(iotConfig.getIotCardConfig().getCommunicationPort());

            validatorTrustedHostAddress(iotConfig.getIotCardConfig());

            // With no protocol given, none of the server or share-key checks run, yet the extended
            // port below is still validated.
            if (!StringUtil.isStringEmpty(iotConfig.getIotCardConfig().getCommunicationProtocol())) {
                // validatorCommunicationProtocol
                if (!IOT_COMMUNICATIONPROTOCOL_TCP.equals(iotConfig.getIotCardConfig().getCommunicationProtocol())
                    && !IOT_COMMUNICATIONPROTOCOL_UDP.equals(iotConfig.getIotCardConfig().getCommunicationProtocol())) {
                    LOGGER.error("CommunicationProtocol input invalid.");
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"CommunicationProtocol"});
                }

                // TCP keeps ExtCommunicationPort and checks its servers plus an optional share
                // key, which is encrypted in place when valid.
                if (IOT_COMMUNICATIONPROTOCOL_TCP.equals(iotConfig.getIotCardConfig().getCommunicationProtocol())) {
                    validatorTcpIotServer(iotConfig.getIotCardConfig());
                    validatorTcpShareKey(iotConfig.getIotCardConfig());
                } else {
                    // udp protocol does not use the extended communication port
                    iotConfig.getIotCardConfig().setExtCommunicationPort(null);
                    // Because the extended port was just set to null, the call at the end of the
                    // serial branch returns at once for UDP.
                    validatorUdpIotServer(iotConfig.getIotCardConfig());
                }
            }
            // For TCP or no protocol, the extended port is optional, but when given it must be in
            // range and differ from CommunicationPort.
            validatorExtCommunicationPort(iotConfig.getIotCardConfig().getCommunicationPort(),
                iotConfig.getIotCardConfig().getExtCommunicationPort());
        } else {
            // Ethernet cards skip all port and server checks; only the description and default
            // VLAN are examined.
            validatorEthernetDescription(iotConfig.getIotCardConfig());
            validatorDefaultVlan(iotConfig.getIotCardConfig());
        }
    }

    /**
     * validate udp iot server and udp server port
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorUdpIotServer(IotCardConfig iotCardConfig) throws ValidatorException {
        // UDP, unlike TCP, requires at least one server entry.
        if (CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {
            LOGGER.error("IotServer is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"IotServer"});
        }

        List<IotServer1Config> udpIotServer = iotCardConfig.getIotServer1Config();
        // Only the first entry's ServerNum is compared with 1 through comparedInteger; the error
        // reuses the "is null" key for IotServer.
        if (!ConfigPackgeUtil.comparedInteger(udpIotServer.get(0).getServerNum(), SERVERNUM_ONE)) {
            LOGGER.error("IotServer is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"IotServer"});
        }

        // Collects one key per server entry so repeated server/port pairs, and later server 2, can
        // be detected.
        List<String> iotServerList = new ArrayList<>();
        for (IotServer1Config iotServer : udpIotServer) {
            // must config both IotServer and Port on each entry
            if (StringUtil.isStringEmpty(iotServer.getIotServer()) || null == iotServer.getPort()) {
                // Checked before validatorIotServer, which trims the server string and unboxes the
                // port, so neither may be missing there.
                throw new ValidatorException("publicinfocode.must.config.both.validator.0x00c8003a",
                    new String[]{"IotSever", "ServerPort"});
            }
            // check the format of ip ,port and server
            validatorIotServer(iotServer.getIotServer(), iotServer.getPort());

            // check ip-server and port
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(iotServer.getIotServer());
            strBuilder.append(iotServer.getPort().toString());
            // Linear search over earlier keys; an entry fails when its key was already added by an
            // earlier entry.
            if (iotServerList.contains(strBuilder.toString())) {
                LOGGER.error("IotServer:{} and Port:{} are already exists.", iotServer.getIotServer(),
                    iotServer.getPort());
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[]{"IotServerAndPort"});
            }
            iotServerList.add(strBuilder.toString());
        }
        // if iot server 2 exists
        boolean iotServer2Exist = isIotServer2Exist(iotCardConfig);

        // valid iot server 2
        validUdpIotServer2(iotCardConfig, iotServerList, iotServer2Exist);
    }

    /**
     * Rejects server 2 when it repeats any UDP server-1 key; returns at once when server 2 is
     * absent.
     */
    private void validUdpIotServer2(IotCardConfig iotCardConfig, List<String> iotServerList, boolean iotServer2Exist)
        throws ValidatorException {
        if (!iotServer2Exist) {
            return;
        }

        if (CollectionUtil.isCollectionEmpty(iotServerList)) {
            LOGGER.error("IotServer1 is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"IotServer1"});
        }

        StringBuilder str2Builder = new StringBuilder();
        // Builds the same server-plus-port key as the UDP loop; getPort2 is non-null here because
        // isIotServer2Exist already required server and port together.
        str2Builder.append(iotCardConfig.getIotServer2()).append(iotCardConfig.getPort2().toString());
        String iotServer2 = str2Builder.toString();
        if (iotServerList.contains(iotServer2)) {
            LOGGER.error("IotServer2:{} and ServerPort2:{} are already exists.", iotCardConfig.getIotServer2(),
                iotCardConfig.getPort2());
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"IotServerAndPort"});
        }
    }

    /**
     * validator CommunicationPort
     *
     * @param port communicationPort
     * @throws ValidatorException ValidatorException
     */
    private void validatorCommunicationPort(Integer port) throws ValidatorException {
        // Null is an error for the main communication port, unlike the extended port, which may be
        // absent.
        if (null == port) {
            LOGGER.error("CommunicationPort is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{COMMUNICATIONPORT});
        }

        if (port > PORT_MAX || port < PORT_MIN) {
            LOGGER.error("CommunicationPort:{} is not within the valid range.", port);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{COMMUNICATIONPORT});
        }
    }

    /**
     * validator extport
     *
     * @param communicationPort communicationPort
     * @param port port
     * @throws ValidatorException ValidatorException
     */
    private void validatorExtCommunicationPort(Integer communicationPort, Integer port) throws ValidatorException {
        // An absent extended port is accepted without further checks.
        if (port == null) {
            return;
        }
        if (port > PORT_MAX || port < PORT_MIN) {
            LOGGER.error("ExtCommunicationPort:{} is not within the valid range.", port);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{EXTCOMMUNICATIONPORT});
        }
        // Integer.equals compares values, so an extended port of 5000 against a communication port
        // of 5000 fails even when the boxed objects differ.
        if (port.equals(communicationPort)) {
            throw new ValidatorException("core.validator.ap.iot.port.extport.can.not.repeat.error.0304302021");
        }
    }

    /**
     * validate TrustedHost Address
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorTrustedHostAddress(IotCardConfig iotCardConfig) throws ValidatorException {
        // an empty address needs no validation
        if (StringUtil.isStringEmpty(iotCardConfig.getTrustedHostAddress())) {
            return;
        }
        // validate is mutlicast or  private ip  or special ip
        if (!IpAddrUtil.isIotLegalIp(iotCardConfig.getTrustedHostAddress())) {
            // not legal
            LOGGER.error("TrustedHostAddress：{} is invalid.", iotCardConfig.getTrustedHostAddress());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"TrustedHostAddress"});
        }
    }

    /**
     * validator DefaultVlan
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorDefaultVlan(IotCardConfig iotCardConfig) throws ValidatorException {
        // Null is rejected; the value is held as a String, so it must also parse as an integer
        // below.
        if (null == iotCardConfig.getDefaultVlan()) {
            LOGGER.error("VLANID:{} is null.", iotCardConfig.getDefaultVlan());
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"VLANID"});
        }

        try {
            // Parsed here only to detect a non-numeric value; the result is discarded and the text
            // is parsed again for the range check, so "10a" or " 10" fail here.
            Integer.parseInt(iotCardConfig.getDefaultVlan());
        } catch (NumberFormatException exception) {
            LOGGER.error("VLANID:{} is invalid.", iotCardConfig.getDefaultVlan());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"VLANID"});
        }

        // Inclusive 1..4094: "0" and "4095" fail, and "-1" parses but is rejected by the lower
        // bound.
        if (Integer.parseInt(iotCardConfig.getDefaultVlan()) > VLAN_MAX_ID || Integer
            .parseInt(iotCardConfig.getDefaultVlan()) < VLAN_MIN_ID) {
            LOGGER.error("VLANID:{} is not within the valid range.", iotCardConfig.getDefaultVlan());
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"VLANID"});
        }

        // Parsing and re-formatting canonicalises the text, for example "0100" becomes "100" and
        // "+5" becomes "5". A non-numeric value has already been rejected with a ValidatorException.
        iotCardConfig.setDefaultVlan(String.valueOf(Integer.parseInt(iotCardConfig.getDefaultVlan())));
    }

    /**
     * 验证IotServer 接口下发
     *
     * @param iotServerDomainOrIp iotServerDomainOrip
     * @param iotServerPort iotServerPort
     * @throws ValidatorException ValidatorException
     */
    private void validatorIotServer(String iotServerDomainOrIp, Integer iotServerPort)
        throws ValidatorException {
        // The trimmed copy is validated but the caller's value is not changed, so stored values
        // and duplicate keys keep any surrounding spaces.
        String iotServer = iotServerDomainOrIp.trim();
        // Text that ConfigPackgeUtil treats as an IP is checked as a unicast address; anything
        // else is treated as a domain name.
        if (ConfigPackgeUtil.isIpPattern(iotServer)) {
            if (!IpAddrUtil.validateUnicastIpNew(iotServer)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"IotServerIP"});
            }
        } else {
            // Length is checked before the regex so an over-long name gets the range error rather
            // than the generic invalid-input error.
            if (iotServer.length() > IOT_DOMAIN_LENGTH) {
                LOGGER.error("IotServerDomainLength:{} is not within the valid range.", iotServer.length());
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"IotServerDomainLength"});
            }
            Matcher matcher = IOT_DOMAIN_PATTERN.matcher(iotServer);
            if (!matcher.matches()) {
                LOGGER.error("IotServerDomain{} is invalid.", iotServer);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"IotServerDomain"});
            }
        }

        // Server port bounds are inclusive: 1 and 65535 pass, 0 fails; the port is unboxed, so
        // callers must supply a non-null value.
        if (iotServerPort > SERVER_PORT_MAX || iotServerPort < SERVER_PORT_MIN) {
            LOGGER.error("IotServerPort:{} is not within the valid range.", iotServerPort);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"IotServerPort"});
        }
    }

    /**
     * judgeIotServerPort, true when only one of server and port is configured
     *
     * @param iotCardConfig iotCardConfig
     * @return boolean
     */
    private boolean judgeIotServerPort(IotCardConfig iotCardConfig) {
        // Exclusive or on two booleans: true when the server is empty but the port is set, or the
        // reverse; both present or both absent gives false. Only the first list entry is
        // inspected.
        return StringUtil.isStringEmpty(iotCardConfig.getIotServer1Config().get(0).getIotServer())
            != (null == iotCardConfig.getIotServer1Config().get(0).getPort());
    }

    /**
     * 验证IotServer 接口下发
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorTcpIotServer(IotCardConfig iotCardConfig)
        throws ValidatorException {
        // return if no iot server is configured
        if (CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config()) && StringUtil
            .isStringEmpty(iotCardConfig.getIotServer2()) && null == iotCardConfig.getPort2()) {
            return;
        }
        // These stay null and false when the server-1 list is empty, which lets validIotServer
        // detect a server 2 configured without a server 1.
        String iotServer1Config = null;
        Integer iotServer1Port = null;
        boolean iotServer1Exist = false;
        if (!CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {

            // Only the first entry of the server-1 list is used for TCP; further entries are not
            // checked.
            if (judgeIotServerPort(iotCardConfig)) {
                throw new ValidatorException("publicinfocode.must.config.both.validator.0x00c8003a",
                    new String[]{"IotSever", "ServerPort"});
            }

            iotServer1Config = iotCardConfig.getIotServer1Config().get(0).getIotServer();
            iotServer1Port = iotCardConfig.getIotServer1Config().get(0).getPort();
            validatorIotServer(iotServer1Config, iotServer1Port);
            iotServer1Exist = true;
        }
        // if iot server 2 exists
        boolean iotServer2Exist = isIotServer2Exist(iotCardConfig);
        // valid iot sever
        validIotServer(iotCardConfig, iotServer1Config, iotServer1Port, iotServer1Exist, iotServer2Exist);
    }

    /**
     * Applies two cross rules after each server has been checked on its own: server 2 needs server
     * 1, and the two may not share the same server and port.
     */
    private void validIotServer(IotCardConfig iotCardConfig, String iotServer1Config, Integer iotServer1Port,
        boolean iotServer1Exist, boolean iotServer2Exist) throws ValidatorException {
        if (iotServer2Exist && !iotServer1Exist) {
            LOGGER.error("IotServer1 is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"IotServer1"});
        }

        // check ip-server and port
        if (iotServer2Exist && ConfigPackgeUtil.comparedStr(iotServer1Config, iotCardConfig.getIotServer2())
            && ConfigPackgeUtil.comparedInteger(iotServer1Port, iotCardConfig.getPort2())) {
            // Both the server text and the port must compare equal through ConfigPackgeUtil for
            // this duplicate error to fire.
            LOGGER.error("IotServer2:{} and ServerPort2:{} are already exists.", iotCardConfig.getIotServer2(),
                iotCardConfig.getPort2());
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"IotServerAndPort"});

        }
    }

    /**
     * Returns whether server 2 is configured, throwing when only one of its server and port is set
     * and validating the format when both are; callers rely on it having run before they read
     * getPort2.
     */
    private boolean isIotServer2Exist(IotCardConfig iotCardConfig) throws ValidatorException {

        // must config both IotServerDomain and IotServerPort  :one is empty and one is not empty
        if ((StringUtil.isStringEmpty(iotCardConfig.getIotServer2()) && (null != iotCardConfig.getPort2())) || (
            !StringUtil.isStringEmpty(iotCardConfig.getIotServer2()) && (null == iotCardConfig.getPort2()))) {
            LOGGER.error("IotServer2:{} and ServerPort2:{} must be configured at the same time.",
                iotCardConfig.getIotServer2(), iotCardConfig.getPort2());
            throw new ValidatorException("publicinfocode.must.config.both.validator.0x00c8003a",
                new String[]{"IotSever", "ServerPort"});
        }

        // iot server 2 is not configured
        boolean iotServer2Exist;
        // Both empty means absent; the mixed cases were already rejected above, so the else branch
        // sees both present.
        if (StringUtil.isStringEmpty(iotCardConfig.getIotServer2()) && (null == iotCardConfig.getPort2())) {
            iotServer2Exist = false;
        } else {
            // check the format of ip ,port and server
            validatorIotServer(iotCardConfig.getIotServer2(), iotCardConfig.getPort2());
            iotServer2Exist = true;
        }
        return iotServer2Exist;
    }

    /**
     * validatorEthernetDescription
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorEthernetDescription(IotCardConfig iotCardConfig) throws ValidatorException {
        // an empty description needs no validation
        if (StringUtil.isStringEmpty(iotCardConfig.getDescription())) {
            return;
        }

        // Checked before character content, so a 243-character description fails here even if its
        // characters are allowed.
        if (iotCardConfig.getDescription().length() > DESCRIPTION_MAX) {
            LOGGER.error("DescriptionLength:{} is not within the valid range.", iotCardConfig.getDescription().length());
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"DescriptionLength"});
        }

        // isLegalString returns true when the text contains a question mark or a CJK character,
        // and true leads to rejection.
        if (isLegalString(iotCardConfig.getDescription())) {
            LOGGER.error("EthernetDescription:{} is invalid.", iotCardConfig.getDescription());
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"EthernetDescription"});
        }
    }

    /**
     * validate tcp share key
     *
     * @param iotCardConfig iotCardConfig
     * @throws ValidatorException ValidatorException
     */
    private void validatorTcpShareKey(IotCardConfig iotCardConfig)
        throws ValidatorException, BusinessException {
        // share key is null
        if (StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
            return;
        }
        // share key has value ,validate share key length
        char[] shareKey = StringUtil.trimString(String.valueOf(iotCardConfig.getShareKey())).toCharArray();
        try {
            // validate length, special characters and printable range ('?' and space excluded)
            char[] specialChar = {'?', 32};
            // Length bounds come from ApIotConfigConstants; checkAtLeastChar is given 2 and
            // SPECIAL_CHARS, and checkInRange the printable ASCII range 32..126 with '?' and space
            // passed in specialChar.
            if (!PwdValidatorUtil.checkLength(shareKey, ApIotConfigConstants.SHARE_KEY_LENGTH_MIN,
                ApIotConfigConstants.SHARE_KEY_LENGTH_MAX) || !PwdValidatorUtil
                .checkAtLeastChar(shareKey, 2, SPECIAL_CHARS) || !PwdValidatorUtil
                .checkInRange(shareKey, 32, 126, specialChar)) {
                LOGGER.error("ShareKey input invalid.");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"ShareKey"});
            }
            // On success the plaintext key is replaced by its encrypted form, so this method must
            // run at most once per config object, since a second call would validate the
            // ciphertext.
            iotCardConfig.setShareKey(String.valueOf(CipherUtil.encrypt(shareKey)));
        } catch (ValidatorException exception) {
            LOGGER.error("validate share key error.");
            // Rethrown unchanged after logging; other exceptions are not caught here and propagate
            // after the finally block.
            throw exception;
        } finally {
            // Runs on success and failure alike, wiping the trimmed plaintext characters held in
            // the local array.
            CipherUtil.clearArray(shareKey);
        }
    }

    /**
     * True means the description is rejected: it holds either question-mark form, or any character
     * in the CJK blocks checked below.
     */
    private static boolean isLegalString(String ethernetDescription) {
        boolean isIncludeSpecialChar =
            ethernetDescription.contains(CHAR_QUESTION_MARK_US) || ethernetDescription.contains(CHAR_QUESTION_MARK_CN);
        return isIncludeSpecialChar || isIncludeChineseChar(ethernetDescription);
    }

    private static boolean isIncludeChineseChar(String ethernetDescription) {
        LOGGER.trace("isIncludeChineseChar start");
        // Scans char by char and stops at the first match.
        char[] nameChars = ethernetDescription.toCharArray();
        for (char ch : nameChars) {
            if (checkCharContainChinese(ch)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkCharContainChinese(char checkChar) {
        LOGGER.trace("checkCharContainChinese start");
        // Looks up the block of a single UTF-16 unit; the six block comparisons below decide the
        // result.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(checkChar);
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub) {
            return true;
        }
        if (Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub) {
            return true;
        }
        if (Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub) {
            return true;
        }
        if (Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub) {
            return true;
        }
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub) {
            return true;
        }
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub;
    }
}
