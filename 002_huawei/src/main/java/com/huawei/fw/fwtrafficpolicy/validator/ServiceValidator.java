/*
 * Validates the service entries of a firewall traffic policy and then puts them in order.
 * validateService walks the list once and keeps a map from protocol number to the entries already
 * accepted. Each entry is first compared with earlier entries of the same protocol through
 * FwTrafficPolicyCommonValidator, then range-checked and added to the map. Ports are allowed only
 * for TCP, UDP and SCTP; they are parsed as comma-separated single ports or ascending ranges, and
 * a null from the merge step marks a malformed value. After every entry passes, the caller's list
 * is sorted in place by protocol.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.fw.fwtrafficpolicy.mode.ServiceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ServiceValidator {

    /**
     * 常量TWO
     */
    private static final int TWO = 2;

    /**
     * 常量SERVICE_MAX
     */
    private static final int SERVICE_MAX = 256;

    /**
     * 常量PROTOCOL_MAX
     */
    private static final int PROTOCOL_MAX = 255;

    /**
     * 常量TCP
     */
    private static final int TCP = 6;

    /**
     * 常量UDP
     */
    private static final int UDP = 17;

    /**
     * 常量SCTP
     */
    private static final int SCTP = 132;

    /**
     * 常量HYPHEN
     */
    private static final String HYPHEN = "-";

    /**
     * 常量COMMA
     */
    private static final String COMMA = ",";

    private ServiceValidator() {
    }
    /**
     * Sorts the list in place by ascending protocol. The subtraction cannot overflow and never
     * sees null, because validateService calls this only after every protocol has been checked to
     * lie from 0 to 255.
     */
    private static void sortServiceConfigList(List<ServiceConfig> serviceConfigs) {
        Collections.sort(serviceConfigs, new Comparator<ServiceConfig>() {
            public int compare(ServiceConfig serviceConfig1, ServiceConfig serviceConfig2) {
                return serviceConfig1.getProtocol() - serviceConfig2.getProtocol();
            }
        });
    }

    public static void validateService(FwTrafficPolicyConfig body) throws ValidatorException {

        List<ServiceConfig> serviceConfigs = body.getServices();
        // A null or empty list passes untouched and is not sorted.
        if (!CollectionUtil.isCollectionEmpty(serviceConfigs)) {
            // Up to 256 entries are allowed; 257 entries throw before any entry is examined.
            if (serviceConfigs.size() > SERVICE_MAX) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", new String[] {
                        "service", String.valueOf(SERVICE_MAX)});
            }
            // 源端口+目标端口+协议重复
            Map<Integer, List<ServiceConfig>> protocolMap = new HashMap<>();
            for (ServiceConfig serviceConfig : serviceConfigs) {
                // Only earlier entries with the same protocol are compared, so the first entry for
                // each protocol skips the duplicate check.
                if (!CollectionUtil.isCollectionEmpty(protocolMap.get(serviceConfig.getProtocol()))) {
                    FwTrafficPolicyCommonValidator.validateServiceDuplicate(serviceConfig.getProtocol(),
                            serviceConfig.getSourcePort(), serviceConfig.getTargetPort(),
                            protocolMap.get(serviceConfig.getProtocol()));
                }
                validateProtocol(serviceConfig.getProtocol(), serviceConfig.getSourcePort(),
                        serviceConfig.getTargetPort(), serviceConfig, protocolMap);
            }
            // Sorting runs last, so a list that is rejected keeps its original order.
            sortServiceConfigList(serviceConfigs);
        }
    }

    private static void validateProtocol(Integer protocol, String sourcePort, String targetPort,
                                         ServiceConfig serviceConfig, Map<Integer, List<ServiceConfig>> protocolMap)
            throws ValidatorException {
        // A null or out-of-range protocol throws here, before the comparisons with the TCP, UDP
        // and SCTP numbers unbox it.
        validateProtocolScope(protocol);
        // Protocols other than 6, 17 and 132 must leave both port fields blank.
        if (protocol != TCP && protocol != UDP && protocol != SCTP) {
            if (!StringUtil.isTrimStrEmpty(sourcePort) || !StringUtil.isTrimStrEmpty(targetPort)) {
                throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                        new String[] {"port"});
            }
        } else {
            // Each port field is optional; a non-blank value that validatePort cannot parse throws
            // with that field's name.
            if (!StringUtil.isTrimStrEmpty(sourcePort)) {
                String sourcePortTmp = validatePort(sourcePort);
                if (null == sourcePortTmp) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[] {"sourcePort"});
                }
                serviceConfig.setSourcePort(sourcePort);
            }
            if (!StringUtil.isTrimStrEmpty(targetPort)) {
                String targetPortTmp = validatePort(targetPort);
                if (null == targetPortTmp) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[] {"targetPort"});
                }
                serviceConfig.setTargetPort(targetPort);
            }
        }
        // Records the entry under its protocol so that later entries with the same protocol are
        // checked against it; a new list is created the first time a protocol is seen.
        List<ServiceConfig> serviceConfigs = protocolMap.get(protocol);
        if (CollectionUtil.isCollectionEmpty(serviceConfigs)) {
            serviceConfigs = new ArrayList<>();
        }
        serviceConfigs.add(serviceConfig);
        protocolMap.put(protocol, serviceConfigs);
    }

    private static void validateProtocolScope(Integer protocol) throws ValidatorException {
        if (null == protocol || protocol < 0 || protocol > PROTOCOL_MAX) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"protocol"});
        }
    }

    /**
     * Returns null for any malformed piece, and otherwise returns the merged text from getPort.
     * For example, " 20-22 ,80 " is trimmed and split into "20-22 " and "80", which become the
     * ranges [20,22] and [80,80].
     */
    private static String validatePort(String sourcePort) throws ValidatorException {
        String[] sourcePortArr = sourcePort.trim().split(COMMA);
        String[] sourcePorts = null;
        List<int[]> intList = new ArrayList<>();
        int[] portArr = null;
        String startPort = null;
        String endPort = null;
        for (String str : sourcePortArr) {
            // The limit of -1 keeps trailing empty parts, so "80-" yields two parts and is handled
            // as a range rather than as the single port 80.
            sourcePorts = str.trim().split(HYPHEN, -1);
            if (1 == sourcePorts.length) {
                startPort = sourcePorts[0];
                endPort = sourcePorts[0];
                if (portInvalid(startPort)) {
                    return null;
                }
                portArr = new int[2];
                portArr[0] = Integer.parseInt(startPort);
                portArr[1] = Integer.parseInt(endPort);
                intList.add(portArr);
            } else if (TWO == sourcePorts.length) {
                startPort = sourcePorts[0];
                endPort = sourcePorts[1];
                // A range must be strictly ascending: 10-20 passes, while 20-20 and 20-10 return
                // null.
                if (portInvalid(startPort) || portInvalid(endPort) || Integer.parseInt(endPort) <= Integer
                        .parseInt(startPort)) {
                    return null;
                }
                portArr = new int[2];
                portArr[0] = Integer.parseInt(startPort);
                portArr[1] = Integer.parseInt(endPort);
                intList.add(portArr);
            } else {
                // Three or more parts, as in 1-2-3, make the whole value invalid.
                return null;
            }
        }
        StringBuilder portSb = getPort(intList);
        return portSb.toString();
    }

    private static boolean portInvalid(String port) {
        // The pattern check comes first, and the || stops on a mismatch, so parseInt only receives
        // strings that the pattern accepted.
        return !CfgPatternConstants.PORT_PATTERN.matcher(port).matches()
                || Integer.parseInt(port) < 0 || Integer.parseInt(port) > 65535;
    }

    /**
     * Needs a non-empty list, because it reads the first port unconditionally. Every port of every
     * range goes into a TreeSet, which sorts the ports and drops overlaps; consecutive runs are
     * then written as start-end, lone ports on their own, with commas between them.
     */
    private static StringBuilder getPort(List<int[]> intList) throws ValidatorException {
        Set<Integer> portSet = new TreeSet<>();
        int listSize = intList.size();
        int port[] = null;
        for (int i = 0; i < listSize; i++) {
            port = intList.get(i);
            for (int j = port[0]; j <= port[1]; j++) {
                portSet.add(j);
            }
        }

        List<Integer> portList = new ArrayList<>();
        portList.addAll(portSet);
        StringBuilder portSb = new StringBuilder();
        int begin = portList.get(0);
        int temp = begin;
        portSb.append(begin);
        int num = -1;
        int j = 1;
        int size = portList.size();
        for (; j < size; j++) {
            num = portList.get(j);
            // begin tracks the end of the current run and temp its start. For the ports 80, 81,
            // 82, 90, the values 81 and 82 extend the run, 90 breaks it, so "-82," is appended
            // after 80 and a new run starts at 90.
            if (num == begin + 1) {
                begin = num;
            } else {
                if (temp == begin) {
                    portSb.append(COMMA);
                } else {
                    portSb.append(HYPHEN).append(begin).append(COMMA);
                }
                begin = num;
                portSb.append(begin);
                temp = begin;
            }
        }
        // Closes the last run. For 80, 81, 82, 90, temp and num are both 90, so nothing is added
        // and the result is 80-82,90. For 1, 2, 3 it appends -3. With a single port, num stays -1,
        // and the size check skips this step.
        if (size > 1 && temp != num) {
            portSb.append(HYPHEN).append(num);
        }
        return portSb;
    }
}
