/*
 * Validates the intelligent uplink selection of a policy-based route, skipping everything when no
 * selection is configured. The steps run in a fixed order: the device version must be supported,
 * the device's uplink management template must exist and be in intelligent-selection mode, the
 * member interfaces must be manually created uplink ports of that template, and the SLA thresholds
 * must be in range. The port names collected from the template are what checkMembers matches
 * against, so the template step must run first. Each step throws ValidatorException at the first
 * failure, so later checks never see invalid earlier input.
 */
package com.huawei.fw.fwpolicybasedroute.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.uplinkmng.validator.UplinkValidatorConstants;
import com.huawei.common.util.CommonUtil;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfig;
import com.huawei.fw.fwpolicybasedroute.model.IntelligentUplinkSelectionConfig;
import com.huawei.fw.fwpolicybasedroute.model.LinkInterfaceMemberConfig;
import com.huawei.fw.fwpolicybasedroute.model.SlaConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates the intelligent uplink selection of a policy-based route.
 */
public final class FwpolicybasedrouteSelectionValidator implements UplinkValidatorConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwpolicybasedrouteSelectionValidator.class);

    private FwpolicybasedrouteSelectionValidator() {
    }

    static void validateUplinkSelection(FwpolicybasedrouteConfig pbrConfig, ConfigObject configObject)
        throws BaseException {
        IntelligentUplinkSelectionConfig uplinkSelection = pbrConfig.getUplinkSelection();
        if (uplinkSelection == null) {
            return;
        }
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(configObject.getObjectId());
        // devices without a version, or with version V6 or later, are supported
        boolean deviceSupport = deviceEntity.getVersion() == null
                || "V6".compareTo(deviceEntity.getVersion()) <= 0;
        if (!deviceSupport) {
            throw new ValidatorException("fw.policybasedroute.intelligent.version.unsupport.0x01150400");
        }
        // Fetches the uplink management templates bound to this device for the tenant; an empty
        // list means uplink management was never configured.
        List<ConfigTemplate> templates = CommonUtil.getTemplate(configObject.getObjectId(),
            EConfigObjectType.DEVICE.getValue(),
            EPolicyIdentify.UPLINK_MNG.getValue(),
            configObject.getTenantId());
        Set<String> intelligentPorts = checkUpLinkModeAndGetPorts(templates);
        checkMembers(uplinkSelection, intelligentPorts);
        checkSla(uplinkSelection.getSlaConfig());
    }

    private static Set<String> checkUpLinkModeAndGetPorts(List<ConfigTemplate> templates) throws ValidatorException {
        if (templates.isEmpty()) {
            throw new ValidatorException("fw.policybasedroute.intelligent.uplinkconfig.notexist.0x01150401");
        }
        // Only the first template is examined, and its content is cast to the uplink business
        // type, so the template is expected to hold that type.
        MngUplinkBusiness mngUplinkBusiness = (MngUplinkBusiness) templates.get(0).getConfigContent();
        if (!MngUplinkBusiness.MngUplinkMode.IntelligentSelection.equals(mngUplinkBusiness.getMngUplinkMode())) {
            throw new ValidatorException("fw.policybasedroute.intelligent.uplinkconfig.mode.notintelligence"
                    + ".0x01150402");
        }
        // Auto-created uplinks are filtered out, so a member may only name a manually configured
        // uplink port; duplicate port names collapse in the set.
        return mngUplinkBusiness.getMngUplinkList().stream().
                filter(mng -> !MngUplinkList.CreateType.AUTOCREATE.equals(mng.getCreateType())).
                map(MngUplinkList::getMngUplinkPortName).collect(Collectors.toSet());
    }

    private static void checkMembers(IntelligentUplinkSelectionConfig uplinkSelection, Set<String> intelligentPorts)
        throws ValidatorException {
        List<LinkInterfaceMemberConfig> memberConfigs = uplinkSelection.getLinkInterfaceMemberConfigs();
        if (CollectionUtils.isEmpty(memberConfigs)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"linkInterfaceMemberConfigs"});
        }
        // Up to 8 members are allowed, so a list of 9 is rejected before any member is inspected.
        if (memberConfigs.size() > 8) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{"linkInterfaceMemberConfigs", String.valueOf(8)});
        }
        Set<String> memberConfigPortNames = new HashSet<>();
        for (LinkInterfaceMemberConfig memberConfig : memberConfigs) {
            if (!intelligentPorts.contains(memberConfig.getName())) {
                throw new ValidatorException("fw.policybasedroute.intelligent.interface.notin.uplink.0x01150403",
                    new String[]{memberConfig.getName()});
            }
            // Priority must lie in 1 to 8 inclusive; 0 or 9 is rejected for that member.
            if (memberConfig.getPriority() < 1 || memberConfig.getPriority() > 8) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"priority"});
            }
            // Names seen so far are tracked, so the second occurrence of a port name is reported
            // as a repeat even though it passed the membership check.
            if (memberConfigPortNames.contains(memberConfig.getName())) {
                throw new ValidatorException("fw.policybasedroute.intelligent.interface.repeat.0x01150404",
                    new String[]{memberConfig.getName()});
            }
            memberConfigPortNames.add(memberConfig.getName());
        }
    }

    /**
     * The SLA object is mandatory and must set at least one of delay, jitter or loss; the metrics
     * that are set are then range-checked individually.
     */
    private static void checkSla(SlaConfig sla) throws ValidatorException {
        if (sla == null) {
            LOGGER.error("sla is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"sla"});
        }
        if (sla.getDelay() == null && sla.getJitter() == null && sla.getLoss() == null) {
            LOGGER.error("all props in sla is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"sla"});
        }
        // Delay and jitter accept 1 to 60000 and loss accepts 1 to 100; a null metric is skipped
        // by checkRange.
        checkRange(sla.getDelay(), 60000L, "delay");
        checkRange(sla.getJitter(), 60000L, "jitter");
        checkRange(sla.getLoss(), 100L, "loss");
    }

    private static void checkRange(Number param, long threshold, String name) throws ValidatorException {
        // A null value passes, and the bounds are inclusive on longValue, so a fractional value
        // such as 0.5 truncates to 0 and is rejected, while 60000 for delay passes and 60001
        // fails.
        if (param != null && (param.longValue() < 1L || param.longValue() > threshold)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{name});
        }
    }
}
