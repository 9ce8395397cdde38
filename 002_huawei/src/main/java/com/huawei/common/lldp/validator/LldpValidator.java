/*
 * Checks whether an LLDP configuration change is allowed for one object id. A null config or a
 * null flag is rejected first. Enabling LLDP only hands the VLAN ids to VlanValidator. Disabling
 * runs three dependency checks in order: the plug-and-play VLAN template, voice VLAN relations and
 * interface relations. The first check that finds a dependency throws a ValidatorException, so the
 * later checks are not queried.
 */
package com.huawei.common.lldp.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.lldp.constants.LldpConstants;
import com.huawei.common.lldp.model.LldpConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LldpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LldpValidator.class);

    /**
     * The instance is created eagerly and holds no fields, so one object serves every caller.
     */
    private static final LldpValidator LLDPVALIDATORINSTANCE = new LldpValidator();

    private LldpValidator() {
    }

    public static LldpValidator getInstance() {
        return LLDPVALIDATORINSTANCE;
    }

    /**
     * Validates the lldp config.
     *
     * @param body body lldp config
     * @param objectId object id
     * @throws BaseException BusinessException
     */
    public void validator(LldpConfig body, String objectId) throws BaseException {
        if (null == body) {
            LOGGER.error("Input device lldp config is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"lldp input"});
        }

        final Boolean lldpEnable = body.getLldpEnable();
        if (null == lldpEnable) {
            LOGGER.error("LldpConfig.getLldpEnable is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"LldpEnable"});
        }

        // if lldpEnable is true, only the vlan ids are checked; otherwise check mgrvlan, voice vlan and interfaces
        // relying on lldp
        if (lldpEnable) {
            // VlanValidator may replace the tagged id on body with a normalized string, so the
            // caller sees the rewritten value after this returns.
            VlanValidator.validateVlanId(body);
            return;
        }

        isMgrSwitchDisable(objectId);
        voiceVlanAllClose(objectId);
        interfaceLldpAllOpen(objectId);
    }

    /**
     * Filters relation rows where profileId equals objectId and profileType is the interface-LLDP
     * type, joined with " and ". A single matching row is enough to refuse turning LLDP off.
     */
    private void interfaceLldpAllOpen(String objectId) throws ValidatorException, DataAccessException,
            BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("profileId", objectId, " and ", filters);
        FilterUtil.setEqFilter("profileType", LldpConstants.COMMON_LLDP_RELY_INTERFACE_LLDP, " and ", filters);
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        if (!CollectionUtil.isCollectionEmpty(tempCount)) {
            throw new ValidatorException(LldpConstants.LLDP_CLOSE_RELY_INTERFACE);
        }
    }

    /**
     * Turning LLDP off is refused only when the object's PnpvlanEnableBusiness template has
     * isPnpStartEnable TRUE. A missing service, no template, null content, content of another
     * type, or a null or false flag all let the check pass.
     */
    private void isMgrSwitchDisable(String objectId) throws ValidatorException, BusinessException {
        List<String> objectIdList = new ArrayList<>();
        objectIdList.add(objectId);
        // The policy string is the fully qualified name of the imported PnpvlanEnableBusiness
        // class.
        List<ConfigTemplate> mgrvlanTemplateList = getTemplateWithGroupAndPolicy(objectIdList,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness");
        // The helper returns null for both a missing service and an empty result, so this null
        // check also covers "no templates". Only the first template in the list is inspected.
        if (mgrvlanTemplateList == null || mgrvlanTemplateList.get(0) == null) {
            LOGGER.info("mgrvlan template is null");
            return;
        }
        ConfigTemplate configTemplate = mgrvlanTemplateList.get(0);
        DataObject dataObject = configTemplate.getConfigContent();
        if (null == dataObject) {
            LOGGER.warn("mgrvlan template is null");
            return;
        }
        // The instanceof test guards the cast, and content of any other type passes without error.
        if (dataObject instanceof PnpvlanEnableBusiness) {
            PnpvlanEnableBusiness pnpvlanEnableBusiness = (PnpvlanEnableBusiness) dataObject;
            Boolean isConfig = pnpvlanEnableBusiness.isPnpStartEnable();
            if (isConfig != null && isConfig) {
                throw new ValidatorException(LldpConstants.LLDP_MGRVLAN);
            }
        }
    }

    /**
     * This works like the interface check, but it matches the voice_vlan_relate_lldp profile type
     * and only relations whose policyIdentify is the LSW_INTERFACE name.
     */
    private void voiceVlanAllClose(String objectId) throws ValidatorException, DataAccessException, BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("profileId", objectId, " and ", filters);
        FilterUtil.setEqFilter("profileType", "voice_vlan_relate_lldp", " and ", filters);
        FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.LSW_INTERFACE.getName(), " and ", filters);
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        if (!CollectionUtil.isCollectionEmpty(tempCount)) {
            throw new ValidatorException(LldpConstants.LLDP_CLOSE_RELY_VOICEVLAN);
        }
    }

    /**
     * The template service is looked up from Spring on each call. The result is null when the bean
     * is missing or no templates match, and never an empty list.
     */
    private List<ConfigTemplate> getTemplateWithGroupAndPolicy(List<String> objectList, String policy) {
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return null;
        }

        List<ConfigTemplate> templateList = templateService.getTemplates(objectList, policy);
        if (CollectionUtil.isCollectionEmpty(templateList)) {
            // The policy is passed through the log encoder before it is written.
            LOGGER.info("policy {} template not found.", CommonEncodeForLog.commonEncodeForLog(policy));
            return null;
        }
        return templateList;
    }
}
