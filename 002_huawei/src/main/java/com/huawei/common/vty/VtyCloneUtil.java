/*
 * Clones a VTY business configuration template from one site to another and rewires the profile
 * references that point at it. cloneConfigTemplate first looks up an existing VTY template on the
 * target site so it can reuse that template's id and business id, and it generates new UUIDs
 * otherwise. It then deletes the profile relations already bound to those target ids and copies
 * the source's relations under the target site and business id. Finally it builds the target
 * ConfigTemplate it returns. Both the relation work and the template building use the same
 * resolved target ids.
 */
package com.huawei.common.vty;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vty Clone util
 */
public final class VtyCloneUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyCloneUtil.class);

    /**
     * This value is stored in a relation's policyIdentify field for VTY policies, and every
     * relation query here filters on it.
     */
    private static final String POLICYIDENTIFIER_VTY = "vty";

    /**
     * This is the filter field name that holds the id of the policy a profile relation belongs to,
     * either a business id or a template id.
     */
    private static final String PROFILE_POLICY_ID = "POLICYID";

    private static final String PROFILE_POLICY_IDENTIFY = "policyIdentify";

    private VtyCloneUtil() {
    }

    /**
     * 克隆的vty相关profile挂到表中
     *
     * @param sourceTemplate sourceTemplate
     * @param targetSiteId 目标站点id
     * @param tenantId 租户id
     * @return ConfigTemplate
     */
    public static ConfigTemplate cloneConfigTemplate(ConfigTemplate sourceTemplate, String targetSiteId,
        String tenantId) {
        // Only templates whose policy identifier is the fully qualified VtyBusiness class name are
        // handled; any other template yields null, which callers must check.
        if (!"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness"
            .equals(sourceTemplate.getPolicyIdentify())) {
            LOGGER.warn("[VtyCloneUtil]onSiteTemplateCloned is null");
            return null;
        }

        // 查询目标站点模板/配置是否存在，若存在则沿用其id；否则生成新id
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(
            BusinessConfigTemplateService.class);
        // The target-site lookup uses the source's object type and the same VTY identifier, so a
        // target template is found only when its object type matches the source's.
        CommonResult<ConfigTemplate> targetConfigTemplate = templateService.getConfigTemplate(targetSiteId,
            sourceTemplate.getObjectType(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness", tenantId);
        // Fresh ids are generated up front and kept unless the target already has a template with
        // non-empty ids, so repeated clones to the same site reuse the same target ids.
        String targetConfigTemplateId = UUIDUtil.generateUuid();
        String targetBusinessId = UUIDUtil.generateUuid();
        if (targetConfigTemplate != null && targetConfigTemplate.getPostCall() != null && !CollectionUtil
            .isCollectionEmpty(targetConfigTemplate.getPostCall())) {
            // Only the first result is considered, and the two ids are reused independently: a
            // target template whose content has an empty id still gets a new business id.
            if (StringUtil.isNotEmpty(targetConfigTemplate.getPostCall().get(0).getId())) {
                targetConfigTemplateId = targetConfigTemplate.getPostCall().get(0).getId();
            }
            LOGGER.info("targetConfigTemplateId is {}", targetConfigTemplateId);
            // The content is cast to VtyBusiness, relying on the identifier passed to the query to
            // return only VTY content.
            if (targetConfigTemplate.getPostCall().get(0).getConfigContent() != null && StringUtil.isNotEmpty(
                ((VtyBusiness) targetConfigTemplate.getPostCall().get(0).getConfigContent()).getId())) {
                targetBusinessId = ((VtyBusiness) targetConfigTemplate.getPostCall().get(0).getConfigContent()).getId();
                LOGGER.info("targetBusinessId is {}", targetBusinessId);
            }
        }

        // Relation errors do not stop the clone, because doProfileRel logs them and the template
        // is still built and returned.
        doProfileRel(targetBusinessId, targetConfigTemplateId, targetSiteId, sourceTemplate);

        return generateTargetConfigTemplate(sourceTemplate, targetSiteId, targetConfigTemplateId, targetBusinessId);
    }

    private static ConfigTemplate generateTargetConfigTemplate(ConfigTemplate sourceTemplate, String targetSiteId,
        String targetConfigTemplateId, String targetBusinessId) {
        // The clone is always set up as a device-group object on the target site, whatever the
        // source's object type.
        String objectType = EConfigObjectType.DEVICE_GROUP.getValue();
        ConfigTemplate newTemplate = new ConfigTemplate();
        newTemplate.setId(targetConfigTemplateId);
        newTemplate.setName(sourceTemplate.getName());
        newTemplate.setDescription(sourceTemplate.getDescription());
        newTemplate.setObjectId(targetSiteId);
        newTemplate.setObjectType(objectType);
        newTemplate.setPolicyIdentify(sourceTemplate.getPolicyIdentify());
        newTemplate.setTenantId(sourceTemplate.getTenantId());
        newTemplate.setCreateType(sourceTemplate.getCreateType());

        if (null != sourceTemplate.getConfigContent()) {
            // The generated builder copies all fields of the source content, and only the id is
            // replaced with the target business id so that the copy does not carry the source's
            // id.
            VtyBusinessBuilder targetBuilder = new VtyBusinessBuilder((VtyBusiness) sourceTemplate.getConfigContent());
            targetBuilder.setId(targetBusinessId);
            newTemplate.setConfigContent(targetBuilder.build());
        }
        if (null != sourceTemplate.getConfigContentStr()) {
            newTemplate.setConfigContentStr(sourceTemplate.getConfigContentStr());
        }
        return newTemplate;
    }

    private static void doProfileRel(String targetBusinessId, String targetConfigTemplateId, String targetSiteId,
        ConfigTemplate sourceTemplate) {
        // Deletion runs before addition so that the target's existing references are removed
        // first; if deletion throws, addition is skipped and only an info log remains.
        try {
            doProfileDeleteRel(targetBusinessId, targetConfigTemplateId);
            doProfileAddRel(targetBusinessId, targetSiteId, sourceTemplate);
        } catch (BusinessException e) {
            LOGGER.info("query profile failed, BusinessException.", e);
        }
    }

    private static void doProfileAddRel(String targetBusinessId, String targetSiteId, ConfigTemplate sourceTemplate)
        throws BusinessException {
        VtyBusiness sourceVtyBusiness = (VtyBusiness) sourceTemplate.getConfigContent();
        List<Filter> sourceFilters = new ArrayList<>();
        FilterUtil.setEqFilter(PROFILE_POLICY_IDENTIFY, POLICYIDENTIFIER_VTY, sourceFilters);
        List<ProfileRelEntity> needAdd = new ArrayList<>();
        // Source relations are keyed by the content's business id when one exists, otherwise by
        // the template id itself; for example, a template without config content is matched on
        // sourceTemplate.getId().
        if (sourceVtyBusiness == null || sourceVtyBusiness.getId() == null) {
            FilterUtil.setEqFilter(PROFILE_POLICY_ID, sourceTemplate.getId(), sourceFilters);
            List<ProfileRelEntity> sourceProfileRels4TempId = IProfileRelApi.getInstance()
                .queryForProfileRefEntity(sourceFilters);
            convertSourceProfileRels(targetBusinessId, targetSiteId, sourceProfileRels4TempId, needAdd);
        } else {
            FilterUtil.setEqFilter(PROFILE_POLICY_ID, sourceVtyBusiness.getId(), sourceFilters);
            List<ProfileRelEntity> sourceProfileRels4BusId = IProfileRelApi.getInstance()
                .queryForProfileRefEntity(sourceFilters);
            convertSourceProfileRels(targetBusinessId, targetSiteId, sourceProfileRels4BusId, needAdd);
        }
        LOGGER.info("profileRel addProfileRel:needAdd = {}", needAdd);
        if (!CollectionUtil.isCollectionEmpty(needAdd)) {
            // The save is made only when something was found, which avoids an empty batch call.
            IProfileRelApi.getInstance().saveProfileRelEntitys(needAdd);
        }
    }

    private static void convertSourceProfileRels(String targetBusinessId, String targetSiteId,
        List<ProfileRelEntity> sourceProfileRels, List<ProfileRelEntity> needAdd) {
        if (!CollectionUtil.isCollectionEmpty(sourceProfileRels)) {
            for (ProfileRelEntity entity : sourceProfileRels) {
                // The queried source entities are changed in place: each gets a new random id so
                // that saving it does not reuse the source relation's id, and its site and policy
                // id are pointed at the target, while its other fields stay as in the source.
                entity.setId(UUID.randomUUID().toString());
                entity.setObjectId(targetSiteId);
                entity.setPolicyId(targetBusinessId);
                needAdd.add(entity);
            }
        }
    }

    private static void doProfileDeleteRel(String targetBusinessId, String targetConfigTemplateId)
        throws BusinessException {
        // 查询已有 profile 引用关系
        List<Filter> targetFilters = new ArrayList<>();
        // Relations are gathered under both target ids because doProfileAddRel may bind a relation
        // to either a business id or a template id.
        FilterUtil.setEqFilter(PROFILE_POLICY_IDENTIFY, POLICYIDENTIFIER_VTY, targetFilters);
        FilterUtil.setEqFilter(PROFILE_POLICY_ID, targetBusinessId, targetFilters);
        List<ProfileRelEntity> targetProfileRels4BusId = IProfileRelApi.getInstance()
            .queryForProfileRefEntity(targetFilters);
        FilterUtil.setEqFilter(PROFILE_POLICY_ID, targetConfigTemplateId, targetFilters);
        List<ProfileRelEntity> targetProfileRels4TempId = IProfileRelApi.getInstance()
            .queryForProfileRefEntity(targetFilters);
        // 删除已有的 profile 引用关系
        List<String> needDelete = new ArrayList<>();
        // Ids from both queries are merged into one list and removed in a single delete call,
        // which is skipped when nothing matched.
        convertTargetProfileRels(targetProfileRels4BusId, needDelete);
        convertTargetProfileRels(targetProfileRels4TempId, needDelete);
        LOGGER.info("profileRel addProfileRel:needDelete={}", needDelete);
        if (!CollectionUtil.isCollectionEmpty(needDelete)) {
            IProfileRelApi.getInstance().deleteProfileRelByID(needDelete);
        }
    }

    private static void convertTargetProfileRels(List<ProfileRelEntity> targetProfileRels, List<String> needDelete) {
        if (!CollectionUtil.isCollectionEmpty(targetProfileRels)) {
            for (ProfileRelEntity entity : targetProfileRels) {
                // Only the relation ids are kept, since deletion works by id.
                needDelete.add(entity.getId());
            }
        }
    }
}
