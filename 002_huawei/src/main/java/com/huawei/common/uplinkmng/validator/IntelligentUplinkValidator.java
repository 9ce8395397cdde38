/*
 * Validates an intelligent uplink selection request, where the device picks among up to eight WAN
 * members by SLA, priority, bandwidth and health checks. checkUplinkList clears any client-sent
 * uplink list and rejects AR devices. It then checks the SLA, the member count, each member's
 * name, priority, bandwidth and health check, and the detect domain, whose rules depend on whether
 * any member uses DNS probing. checkUplinkListPort rebuilds the body's uplink list from the
 * members, filling each entry from the matching WAN port. It then requires that every interface
 * bound to policy-based routing is one of the members.
 */
package com.huawei.common.uplinkmng.validator;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.campus.common.util.validator.DomainValidate;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.NumConvertorUtil;
import com.huawei.common.uplinkmng.model.BandwidthConfig;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.HealthCheckConfig;
import com.huawei.common.uplinkmng.model.IntelligentUplinkSelection;
import com.huawei.common.uplinkmng.model.LinkInterfaceMember;
import com.huawei.common.uplinkmng.model.Sla;
import com.huawei.common.uplinkmng.model.UplinkInfo;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.DeviceVersionCheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 智能上行相应的检验类
 **/
public final class IntelligentUplinkValidator extends UplinkValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(IntelligentUplinkValidator.class);

    /**
     * Eager shared singleton; the class declares no instance fields, so validation state lives
     * only in the request body and local variables.
     */
    private static IntelligentUplinkValidator validatorInstance = new IntelligentUplinkValidator();

    private IntelligentUplinkValidator() {
    }

    public static IntelligentUplinkValidator getValidatorInstance() {
        return validatorInstance;
    }

    /**
     * The uplink list is dropped because in this mode checkUplinkListPort derives it from
     * linkInterfaceMembers; values sent by the client there are ignored.
     */
    @Override
    protected void checkUplinkList(UplinkManageConfig body) throws ValidatorException {
        // 初始化上行链路为空
        body.setUplinkList(null);
        // AR设备不支持智能上行选路
        if ("AR".equalsIgnoreCase(body.getDeviceType())) {
            // Device type is compared case-insensitively, so any casing of "AR" is rejected for
            // this mode.
            LOGGER.error("uplinkMode is error");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"uplinkMode"});
        }
        IntelligentUplinkSelection uplinkSelection = body.getIntelligentUplinkSelection();
        if (uplinkSelection == null) {
            LOGGER.error("intelligent uplink selection is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"intelligentUplinkSelection"});
        }
        // sla检验
        checkSla(uplinkSelection.getSla());
        // 检验linkInterfaceMembers列表不能为空，且最多有8个
        if (CollectionUtil.isCollectionEmpty(uplinkSelection.getLinkInterfaceMembers())) {
            // Between one and eight members are allowed; nine members fail with arguments
            // "linkInterfaceMembers" and "8".
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"linkInterfaceMembers"});
        } else if (uplinkSelection.getLinkInterfaceMembers().size() > 8) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{"linkInterfaceMembers", String.valueOf(8)});
        }
        // uplinkNames gathers names across the loop for duplicate detection, and isExistsDns
        // records whether any member probes with DNS.
        Set<String> uplinkNames = Sets.newHashSet();
        boolean isExistsDns = false;
        for (LinkInterfaceMember linkInterfaceMember : uplinkSelection.getLinkInterfaceMembers()) {
            // uplinkNames不能重复
            checkName(uplinkNames, linkInterfaceMember);
            // 上行链路优先级范围1~8
            checkPriority(linkInterfaceMember);
            // 带宽核对
            checkBandwidthConfig(linkInterfaceMember.getBandwidthConfig());
            // checkHealthCheckConfig throws on a null config, so the dereference on the next line
            // cannot reach a null health check.
            checkHealthCheckConfig(linkInterfaceMember.getHealthCheckConfig());
            if (HealthCheckConfig.ProtocolType.DNS.equals(linkInterfaceMember.getHealthCheckConfig().getProtocol())) {
                isExistsDns = true;
            }
        }
        // The domain rule needs the DNS flag from all members, so it can only run after the loop
        // finishes.
        checkHealthCheckDetectDomain(uplinkSelection, isExistsDns);
    }

    @Override
    protected void checkDeviceVersion(UplinkManageConfig body, ConfigObject configObject)
        throws BusinessException, ValidatorException {
        // 版本检测
        DeviceVersionCheckUtil.checkDeviceVersionForUplink(configObject.getObjectId(), "V6");
    }

    /**
     * This reads the selection and its member list without null checks; checkUplinkList is where
     * those are rejected when null.
     */
    @Override
    protected void checkUplinkListPort(UplinkManageConfig body,
        ConfigObject configObject, Map<String, UplinkPortInfo> uplistPortMap) throws BaseException, ValidatorException {
        // A fresh list replaces whatever was there, so the uplink list ends up with exactly one
        // entry per member, in member order.
        body.setUplinkList(new ArrayList<>());
        // 当配置了策略路由绑定时，策略路由绑定wan口必须属于智能上行选路
        List<String> linkInterfaceMembers = Lists.newArrayList();
        for (LinkInterfaceMember linkInterfaceMember : body.getIntelligentUplinkSelection().getLinkInterfaceMembers()) {
            // 是否是wan口
            String uplinkPortName = linkInterfaceMember.getName();
            linkInterfaceMembers.add(uplinkPortName);
            // Each member name must be a key of uplistPortMap, otherwise it is reported as not
            // being a WAN port.
            if (!uplistPortMap.containsKey(uplinkPortName)) {
                LOGGER.error("The intelligent uplink port:{} is not wan", linkInterfaceMember.getName());
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30106",
                    new String[]{linkInterfaceMember.getName()});
            }

            // The uplink entry is built from the member name plus the port's next hop, access type
            // and logical name.
            UplinkInfo uplinkInfo = new UplinkInfo();
            uplinkInfo.setUplinkPortName(uplinkPortName);
            uplinkInfo.setNextHop(uplistPortMap.get(uplinkPortName).getNextHop());
            uplinkInfo.setUplinkType(uplistPortMap.get(uplinkPortName).getAccessType());
            uplinkInfo.setUplinkLogicPortName(uplistPortMap.get(uplinkPortName).getLogicIfname());

            // 当为PPPOE和VDSL，需组装逻辑端口名称
            if (EnumUplinkAccessType.PPPOE.equals(uplinkInfo.getUplinkType())
                || EnumUplinkAccessType.VDSL.equals(uplinkInfo.getUplinkType())) {
                // For PPPOE or VDSL access the member itself is updated with the port's logical
                // name, so the change reaches the selection config as well as the derived list.
                linkInterfaceMember.setLogicName(uplinkInfo.getUplinkLogicPortName());
            }
            // 校验接入方式是否可用
            checkUplink(uplinkInfo);
            // Entries are added only after checkUplink passes, so a failing member stops the
            // rebuild partway through.
            body.getUplinkList().add(uplinkInfo);
        }
        // 检验智能上行选路与策略路由绑定接口是否可以兼容
        List<String> policybasedrouteItfNames =
            GetUpLinkUtil.getPolicybasedrouteItfNames(configObject.getObjectId(), configObject.getTenantId());
        // Each interface bound to policy-based routing must be one of the members. For example, a
        // route bound to a port outside the selection fails with that port's name as the argument.
        for (String itf : policybasedrouteItfNames) {
            if (!linkInterfaceMembers.contains(itf)) {
                LOGGER.error("port:{} is bind policybasedroute", itf);
                throw new ValidatorException("core.validator.uplink.body.port.inuse.error.0x00f30113",
                    new String[]{itf});
            }
        }
    }

    /**
     * 校验healthCheckDetectDomain字段
     *
     * @param uplinkSelection 智能上行选路配置对象
     * @param isExistsDns 是否存在DNS类型的健康检查
     * @throws ValidatorException 校验异常
     */
    private void checkHealthCheckDetectDomain(IntelligentUplinkSelection uplinkSelection, boolean isExistsDns)
        throws ValidatorException {
        // 当healthCheck中存在DNS类型时，探测域名必填，且域名必须合法
        if (isExistsDns) {
            // When any member probes with DNS, the domain must pass checkNameLen with bounds 5 and
            // 127 and then DomainValidate.
            checkNameLen(uplinkSelection.getHealthCheckDetectDomain(), 5, 127);
            // The length check runs before the format check, so a domain that is both too short
            // and malformed is rejected by the length rule.
            if (!DomainValidate.validateDomainName(uplinkSelection.getHealthCheckDetectDomain())) {
                throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"healthCheckDetectDomain"});
            }
        } else if (StringUtil.isNotEmpty(uplinkSelection.getHealthCheckDetectDomain())) {
            // 当不存在时，禁止传入域名
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"healthCheckDetectDomain"});
        }
    }

    /**
     * 校验healthCheckConfig字段
     *
     * @param healthCheck 对象
     * @throws ValidatorException 校验异常
     */
    private void checkHealthCheckConfig(HealthCheckConfig healthCheck) throws ValidatorException {
        // A null health-check config is rejected before any of its fields are read.
        if (healthCheck == null) {
            LOGGER.error("healthCheckConfig is error");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"healthCheckConfig"});
        }
        // The destination must be an IPv4 unicast address as judged by Ipv4AddressUtil.isUnicast.
        if (!Ipv4AddressUtil.isUnicast(healthCheck.getDestinationIp())) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"destinationIp"});
        }
        if (healthCheck.getProtocol() == null) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"protocol"});
        }
        // Only TCP probes use a port, checked against a maximum of 65535. Any other protocol must
        // leave the port at 0, so a non-TCP probe with port 80 fails on "destinationPort".
        if (HealthCheckConfig.ProtocolType.TCP.equals(healthCheck.getProtocol())) {
            checkRange(healthCheck.getDestinationPort(), 65535L, "destinationPort");
        } else if (healthCheck.getDestinationPort() != 0) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"destinationPort"});
        }
    }

    /**
     * 校验智能选路中的上行线路优先级
     *
     * @param linkInterfaceMember 上行线路
     * @throws ValidatorException 优先级异常
     */
    private void checkPriority(LinkInterfaceMember linkInterfaceMember) throws ValidatorException {
        // Priority must lie in 1 to 8 inclusive; 0 and 9 both fail with argument "priority".
        if (!(1L <= linkInterfaceMember.getPriority() && linkInterfaceMember.getPriority() <= 8L)) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"priority"});
        }
    }

    /**
     * 校验智能选路的链路名称
     *
     * @param uplinkNames 链路名称集合
     * @param linkInterfaceMember 链路对象
     * @throws ValidatorException 校验异常
     */
    private void checkName(Set<String> uplinkNames,
        LinkInterfaceMember linkInterfaceMember) throws ValidatorException {
        // The name length is checked (bounds 1 and 128) before the duplicate test, so an invalid
        // name is never added to the set.
        checkNameLen(linkInterfaceMember.getName(), 1, 128);
        // Set.add returns false when the name is already present, so the second member with the
        // same name triggers the repeat error.
        if (!uplinkNames.add(linkInterfaceMember.getName())) {
            throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                new String[]{"name"});
        }
    }

    /**
     * 校验智能选路的sla属性
     *
     * @param sla sla对象
     * @throws ValidatorException sla异常
     */
    private void checkSla(Sla sla)
        throws ValidatorException {
        // A null SLA is rejected, and so is an SLA with delay, jitter and loss all null; at least
        // one of the three must be given.
        if (sla == null) {
            LOGGER.error("sla is error");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"sla"});
        }

        // sla需要存在3个属性中的某一个
        if (sla.getDelay() == null && sla.getJitter() == null && sla.getLoss() == null) {
            // Each field is then passed to checkRange with its own maximum: 60000 for delay and
            // jitter, 100 for loss.
            LOGGER.error("sla is error");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"sla"});
        }

        // 校验delay ：0~60000
        checkRange(sla.getDelay(), 60000L, "delay");

        // 校验jitter ：0~60000
        checkRange(sla.getJitter(), 60000L, "jitter");

        // 校验loss ：0~100
        checkRange(sla.getLoss(), 100L, "loss");
    }

    /**
     * 校验智能选路带宽配置
     *
     * @param bandwidth bandwidth对象
     * @throws ValidatorException 带宽异常
     */
    private void checkBandwidthConfig(BandwidthConfig bandwidth)
        throws ValidatorException {
        // A null bandwidth config is rejected; inside it, egress is fully checked before ingress,
        // so the first failing egress field is the one reported.
        if (bandwidth == null) {
            LOGGER.error("bandwidth is error");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"bandwidth"});
        }
        // 校验egressBandwidth：60~200000000
        checkDependence(bandwidth.getEgressBandwidth(), bandwidth.getEgressThreshold(), "egressBandwidth");
        // checkDependence runs before the value check, so the pairing of a bandwidth with its
        // threshold is judged before the bandwidth format.
        checkBandwidth(bandwidth.getEgressBandwidth(), "egressBandwidth");

        //  校验egressThreshold ：最大100
        checkRange(bandwidth.getEgressThreshold(), 100L, "egressThreshold");

        // 校验ingressBandwidth：60~200000000
        checkDependence(bandwidth.getIngressBandwidth(), bandwidth.getIngressThreshold(), "ingressBandwidth");
        // Ingress repeats the egress sequence: dependence, then value, then a threshold maximum of
        // 100.
        checkBandwidth(bandwidth.getIngressBandwidth(), "ingressBandwidth");

        //  校验ingressThreshold ：最大100
        checkRange(bandwidth.getIngressThreshold(), 100L, "ingressThreshold");
    }

    /**
     * Bandwidth is optional here: null returns at once and passes, while any other value must
     * convert to a number and match the decimal pattern.
     */
    private void checkBandwidth(String bandwidth, String name) throws ValidatorException {
        // 如果为null跳出
        if (bandwidth == null) {
            return;
        }
        // A string that NumConvertorUtil cannot convert yields null and is rejected. The value
        // must lie in 60 to 200000000, so "59" fails and "60" passes this step.
        Long bandwidthDigit = NumConvertorUtil.convertStringToLong(bandwidth);
        if (bandwidthDigit == null || bandwidthDigit < 60L || bandwidthDigit > 200000000L) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{name});
        }
        // The numeric range is checked first; the raw string must then also match
        // CfgPatternConstants.DECIMAL3_PATTERN in full.
        if (!CfgPatternConstants.DECIMAL3_PATTERN.matcher(bandwidth).matches()) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{name});
        }
    }

}
