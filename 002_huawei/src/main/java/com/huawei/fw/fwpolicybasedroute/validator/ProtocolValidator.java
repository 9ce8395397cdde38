/*
 * Validates the protocol entries of a policy-based route config and rewrites their port lists into
 * a normalised form in place. checkProtocol walks each entry, rejects a protocol number seen
 * earlier, and hands the entry to validatorProtocol, which accepts only ICMP, TCP or UDP and
 * allows ports only for TCP and UDP. Each port string is split on commas into single ports and
 * ranges, and each is parsed into a PortSegment. checkRepeatPort then sorts and merges them,
 * checkLimitPortNum caps the merged group count at 64, and the merged string is written back to
 * the config. Each failure is raised as a ValidatorException carrying a message code and its
 * arguments.
 */
package com.huawei.fw.fwpolicybasedroute.validator;

import com.google.common.collect.Sets;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfig;
import com.huawei.fw.fwpolicybasedroute.model.ProtocolConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProtocolValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProtocolValidator.class);

    private static final int PBR_PROTOCOL_ICMP_NUM = 1;
    private static final int PBR_PROTOCOL_TCP_NUM = 6;
    private static final int PBR_PROTOCOL_UDP_NUM = 17;

    /**
     * Only these protocol numbers pass validatorProtocol; any other number is rejected as invalid.
     */
    private static final Set<Integer> PROTOCAL_NUMS = Sets.newHashSet(
            PBR_PROTOCOL_ICMP_NUM,
            PBR_PROTOCOL_TCP_NUM,
            PBR_PROTOCOL_UDP_NUM);

    private static final String PBR_PORT_WHOLE_SPLIT = ",";
    private static final String PBR_PORT_SEGMENT_SPLIT = "-";
    private static final int PBR_PORT_MIN = 0;
    private static final int PBR_PORT_MAX = 65535;
    private static final int PBR_NUMBER_TWO = 2;
    /**
     * Upper bound on comma-separated groups counted after merging, enforced by checkLimitPortNum.
     */
    private static final int PBR_PORT_GROUP_LIMIT = 64;

    private ProtocolValidator() {
    }

    /**
     * Orders segments by ascending start port so checkRepeatPort can merge them in a single pass;
     * Collections.sort is stable, so segments with equal starts keep their input order.
     */
    private static void sortPortByTopName(List<PortSegment> portList) {
        Collections.sort(portList, new Comparator<PortSegment>() {
            @Override
            public int compare(PortSegment o1, PortSegment o2) {
                return Integer.compare(o1.getHead(), o2.getHead());
            }
        });
    }

    /**
     * When the protocol list is empty the method returns without error and nothing is changed.
     */
    public static void checkProtocol(FwpolicybasedrouteConfig pbrConfig) throws ValidatorException {
        LOGGER.debug("checkProtocol start.");
        List<ProtocolConfig> protocols = pbrConfig.getProtocols();
        if (CollectionUtil.isCollectionEmpty(protocols)) {
            return;
        }
        Set<Integer> protocolIds = new HashSet<Integer>();
        for (ProtocolConfig proCfg : protocols) {
            // The duplicate check runs before the entry is validated, so a repeated protocol
            // number is reported first; the error names it through convetProtocolName.
            if (protocolIds.contains(proCfg.getProtocol())) {
                throw new ValidatorException(
                        "publicinfocode.specified.instance.exist.0x00c80041",
                        new String[] {convetProtocolName(proCfg)});
            }
            protocolIds.add(proCfg.getProtocol());
            // Validation can replace this entry's source and destination port strings with their
            // merged form.
            validatorProtocol(proCfg);
        }
    }

    private static String convetProtocolName(ProtocolConfig proCfg) {
        LOGGER.debug("convetProtocolName start.");
        if (proCfg.getProtocol().intValue() == PBR_PROTOCOL_TCP_NUM) {
            return "TCP(6)";
        } else if (proCfg.getProtocol().intValue() == PBR_PROTOCOL_UDP_NUM) {
            return "UDP(17)";
        } else if (proCfg.getProtocol().intValue() == PBR_PROTOCOL_ICMP_NUM) {
            return "ICMP(1)";
        } else {
            // Numbers other than the three known ones get a generic label in the error message.
            return "Protocol";
        }
    }

    private static void validatorProtocol(ProtocolConfig proCfg) throws ValidatorException {
        // 空值校验
        if (proCfg.getProtocol() == null) {
            throw new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // 协议号类型校验
        int protocolNum = proCfg.getProtocol();
        if (!PROTOCAL_NUMS.contains(protocolNum)) {
            LOGGER.info("The value can be only icmp(1), tcp(6), udp(17)");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"protocol"});
        }

        // 协议号为TCP、UDP时，对目的端口组、源端口组校验
        if (protocolNum == PBR_PROTOCOL_TCP_NUM || protocolNum == PBR_PROTOCOL_UDP_NUM) {
            // Both port lists are optional for TCP and UDP; when present each is checked, merged
            // and stored back.
            validatorSourcePort(proCfg);
            validatorDestinationPort(proCfg);
        } else {
            // For ICMP any port value is rejected, even an empty string, because only null passes.
            if (proCfg.getDestinationPort() != null) {
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"destinationPort"});
            }
            if (proCfg.getSourcePort() != null) {
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"sourcePort"});
            }
        }
    }

    private static void validatorDestinationPort(ProtocolConfig proCfg) throws ValidatorException {
        LOGGER.debug("validatorDestinationPort start.");
        if (null == proCfg.getDestinationPort()) {
            return;
        }
        // Tokens that are empty after trimming are skipped, so "80,,90" is accepted; a value with
        // no real entry, such as "," or spaces, leaves the list empty and is rejected below.
        String destPorts = StringUtil.trimString(proCfg.getDestinationPort());
        String[] destPortArray = destPorts.split(PBR_PORT_WHOLE_SPLIT);
        List<PortSegment> portList = new ArrayList<PortSegment>();
        for (String destPortIndex : destPortArray) {
          destPortIndex = StringUtil.trimString(destPortIndex);
          if (!"".equals(destPortIndex)) {
            if (destPortIndex.indexOf(PBR_PORT_SEGMENT_SPLIT) != -1) {
                portList.add(validatorPortSegment(destPortIndex));
            } else {
                portList.add(validatorPortSingle(destPortIndex));
            }
          }
        }
        if (CollectionUtil.isCollectionEmpty(portList)) {
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"destinationPort"});
        }
        // The merged string replaces the input, so "90, 80" is stored as "80,90" and "1-5,6" as
        // "1-6".
        String newDestPorts = checkRepeatPort(portList);
        checkLimitPortNum(newDestPorts);
        proCfg.setDestinationPort(newDestPorts);
    }

    /**
     * Applies the same parse, merge, limit and write-back steps as validatorDestinationPort, to
     * the source port list.
     */
    private static void validatorSourcePort(ProtocolConfig proCfg) throws ValidatorException {
        LOGGER.debug("validatorSourcePort start.");
        if (null == proCfg.getSourcePort()) {
            return;
        }
        String sourcePorts = StringUtil.trimString(proCfg.getSourcePort());
        String[] sourcePortArray = sourcePorts.split(PBR_PORT_WHOLE_SPLIT);
        List<PortSegment> portList = new ArrayList<PortSegment>();
        for (String sourcePortIndex : sourcePortArray) {
          sourcePortIndex = StringUtil.trimString(sourcePortIndex);
          if (!"".equals(sourcePortIndex)) {
            if (sourcePortIndex.indexOf(PBR_PORT_SEGMENT_SPLIT) != -1) {
                portList.add(validatorPortSegment(sourcePortIndex));
            } else {
                portList.add(validatorPortSingle(sourcePortIndex));
            }
          }
        }

        if (CollectionUtil.isCollectionEmpty(portList)) {
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"sourcePort"});
        }

        String newSourcePorts = checkRepeatPort(portList);
        checkLimitPortNum(newSourcePorts);
        proCfg.setSourcePort(newSourcePorts);
    }

    private static void checkLimitPortNum(String ports) throws ValidatorException {
        LOGGER.info("ports is {}", ports);
        // Counts groups in the merged string, so the limit applies after overlapping and adjacent
        // ports have been combined.
        String[] destPortArray = ports.split(PBR_PORT_WHOLE_SPLIT);
        if (destPortArray.length > PBR_PORT_GROUP_LIMIT) {
            final String[] parm = {"Destination Port Group", Integer.toString(PBR_PORT_GROUP_LIMIT)};
            throw new ValidatorException(
                    "publicinfocode.object.exceed.max.limit.0x00c80024", parm);
        }
    }

    // Sorts the segments and merges overlapping or adjacent ones into a comma-separated string
    private static String checkRepeatPort(List<PortSegment> portList) {
        LOGGER.debug("checkRepeatPort start.");
        sortPortByTopName(portList);
        int size = portList.size();
        // Requires a non-empty list; both callers throw before reaching here when no entry was
        // parsed.
        int head = portList.get(0).getHead();
        int tail = portList.get(0).getTail();
        StringBuilder newDestPorts = new StringBuilder();
        // Example: "80,10-20,15-30,31" sorts to 10-20, 15-30, 31, 80; 15-30 extends the group to
        // 10-30, 31 extends it to 10-31, and 80 starts past 32, so "10-31," is written and 80
        // opens a new group, giving "10-31,80".
        for (int i = 1; i < size; i++) {
            // A segment whose end does not pass the current end lies inside the current group and
            // is dropped; otherwise it joins the group when it starts no later than one past the
            // current end, else the current group is closed.
            if (portList.get(i).getTail() > tail) {
                if (portList.get(i).getHead() <= tail + 1) {
                    tail = portList.get(i).getTail();
                } else {
                    newDestPorts.append(transferPortToString(head, tail) + PBR_PORT_WHOLE_SPLIT);
                    head = portList.get(i).getHead();
                    tail = portList.get(i).getTail();
                }
            }
        }
        // The last open group is never written inside the loop, so it is appended here without a
        // trailing comma.
        newDestPorts.append(transferPortToString(head, tail));
        return newDestPorts.toString();
    }

    private static String transferPortToString(int head, int tail) {
        LOGGER.debug("transferPortToString start.");
        // A one-port group is written as a bare number and any wider group as "head-tail".
        if (head == tail) {
            return Integer.toString(head);
        } else {
            return Integer.toString(head) + PBR_PORT_SEGMENT_SPLIT + Integer.toString(tail);
        }
    }

    private static PortSegment validatorPortSegment(String destPort) throws ValidatorException {
        if (!CfgPatternConstants.SEGMENT_PORT_PATTERN.matcher(destPort).matches()) {
            LOGGER.info(" Incorrect value!");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"port segment"});
        }
        String[] portArray = destPort.split(PBR_PORT_SEGMENT_SPLIT);
        int portMin = Integer.parseInt(portArray[0]);
        int portMax = Integer.parseInt(portArray[1]);
        // The start must be strictly below the end, so "80-80" is rejected and a single port has
        // to be written alone; both ends must also lie in 0 to 65535.
        if (!(portArray.length == PBR_NUMBER_TWO
              && validatorPortRange(portMin)
              && validatorPortRange(portMax)
              && portMin < portMax)) {
            LOGGER.info(" Incorrect port number!");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"port segment"});
        }
        return new PortSegment(portMin, portMax);
    }

    private static PortSegment validatorPortSingle(String destPort) throws ValidatorException {
        // After the pattern match, the parsed number is still checked against 0 to 65535 below.
        if (!CfgPatternConstants.PORT_PATTERN.matcher(destPort).matches()) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"single port"});
        }
        int port = Integer.parseInt(destPort);
        if (!validatorPortRange(port)) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"single port"});
        }
        // A single port becomes a segment whose start and end are equal, so it sorts and merges
        // the same way ranges do.
        return new PortSegment(port, port);
    }

    private static boolean validatorPortRange(int port) {
        // Both bounds are inclusive, so 0 and 65535 are accepted.
        return port >= PBR_PORT_MIN && port <= PBR_PORT_MAX;
    }
}
