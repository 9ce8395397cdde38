/*
 * Static helpers that tie switch defend policies to ACL profiles through the profile service. One
 * resolves a profile's display name, one builds a relation record scoped to a device, and two
 * remove and store those relations. processProfileRel always runs the delete by policy ID before
 * the save. A caller can therefore replace a policy's relations in one pass by listing its ID for
 * deletion and supplying the new records.
 */
package com.huawei.lsw.lswdefend.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.lsw.lswdefend.model.ParamObj;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acl profile 工具类
 *
 */
public final class AclProfileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclProfileUtil.class);

    private AclProfileUtil() {
    }

    /**
     * 根据模板id查询模板名字
     *
     * @param aclProfileId 模板id
     * @return 模板名字
     */
    public static String getAclProfileName(String aclProfileId) {
        // An ID that StringUtil reports as empty returns "" without calling the profile service.
        if (StringUtil.isStringEmpty(aclProfileId)) {
            return "";
        }
        try {
            AclTemplateSpiEntity aclTpEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(aclProfileId);
            // A missing template or a null name both map to "", so every path through this method
            // returns a non-null string.
            return Optional.ofNullable(aclTpEntity).map(AclTemplateSpiEntity::getName).orElse("");
        } catch (BusinessException e) {
            // A service failure is logged and swallowed. The caller then gets the same "" as for
            // an unknown profile and cannot tell the two cases apart.
            LOGGER.error("get Acl profile by profileId is error", e);
        }
        return "";
    }

    /**
     * 组装profilerel
     *
     * @param deviceId 设备id
     * @param policyId 防护策略id
     * @param aclProfileId 关联模板id
     * @param tenantId 租户id
     * @return 组装好的ProfileRelEntity
     */
    public static ProfileRelEntity assemblPorfileRel(String deviceId, String policyId, String aclProfileId,
        String tenantId) {
        // Each call makes a fresh record with a random UUID as its ID. Two calls for the same
        // device and policy therefore give two distinct records. Profile type, object type and
        // policy identify are fixed values.
        ProfileRelEntity rel = new ProfileRelEntity();
        rel.setId(UUID.randomUUID().toString());
        rel.setProfileId(aclProfileId);
        rel.setTenantId(tenantId);
        rel.setProfileType("acl_advance");
        rel.setObjectId(deviceId);
        rel.setObjectType(EConfigObjectType.DEVICE.getValue());
        rel.setPolicyId(policyId);
        rel.setPolicyIdentify("lswdefend");
        LOGGER.info("assemblPorfileRel is {} ", rel);
        return rel;
    }

    /**
     * delete profile
     *
     * @param policyIds 删除的policyId List
     * @throws BusinessException 删除关联关系失败
     */
    public static void deleteProfileRel(List<String> policyIds) throws BusinessException {
        // An empty list returns early, so no IN filter with an empty value list reaches the delete
        // call.
        if (CollectionUtil.isCollectionEmpty(policyIds)) {
            return;
        }
        LOGGER.info("deleteProfileRel policyId:{}", policyIds);
        List<Filter> filters = new ArrayList<>();
        // A single IN filter on policyId only: every relation whose policy ID is in the list is
        // removed, whatever its device or profile type.
        FilterUtil.setInFilter("policyId", policyIds, filters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }

    /**
     * 根据方案给出需要删减的记录和增加的记录来进行删除和新增
     *
     * @param paramObj 要进行关联关系更新的数据对象
     * @throws BusinessException 更新关联关系失败
     */
    public static void processProfileRel(ParamObj paramObj) throws BusinessException {
        // Deleting first means a BusinessException from the delete propagates and the save below
        // never runs.
        deleteProfileRel(paramObj.getDelProfileRelPolicyIdList());
        // With nothing to save, the call ends as a pure delete.
        if (CollectionUtil.isCollectionEmpty(paramObj.getSaveProfileRelList())) {
            return;
        }
        IProfileRelApi.getInstance().saveProfileRelEntitys(paramObj.getSaveProfileRelList());
    }
}
