// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.rel;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collection;
import java.util.Set;

import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import java.util.List;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;

/**
 * The profile-relation service: which object (site, device) uses which profile for which business. The relations
 * are kept here.
 */
public class IProfileRelApi {
    private static final IProfileRelApi INSTANCE = new IProfileRelApi();

    private final java.util.Map<String, ProfileRelEntity> rels = new java.util.concurrent.ConcurrentHashMap<>();

    private List<ProfileRelEntity> select(java.util.function.Predicate<ProfileRelEntity> test) {
        List<ProfileRelEntity> found = new java.util.ArrayList<>();
        for (ProfileRelEntity rel : rels.values()) {
            if (test.test(rel)) {
                found.add(copy(rel));
            }
        }
        return found;
    }

    /** A kept relation as the service answers it, a row of its own: a caller that changes it changes nothing kept. */
    private static ProfileRelEntity copy(ProfileRelEntity rel) {
        ProfileRelEntity copy = new ProfileRelEntity();
        copy.setId(rel.getId());
        copy.setTenantId(rel.getTenantId());
        copy.setObjectId(rel.getObjectId());
        copy.setObjectType(rel.getObjectType());
        copy.setPolicyId(rel.getPolicyId());
        copy.setPolicyIdentify(rel.getPolicyIdentify());
        copy.setProfileId(rel.getProfileId());
        copy.setProfileType(rel.getProfileType());
        copy.setDeviceType(rel.getDeviceType());
        return copy;
    }



    public static IProfileRelApi getInstance() {
        return INSTANCE;
    }

    public List<ProfileRelEntity> getProfileRelBypolicyId(String policyId) throws BusinessException {
        return select(rel -> java.util.Objects.equals(policyId, rel.<String>getPolicyId()));
    }

    public List<ProfileRelEntity> queryForProfileRefEntity(List<Filter> filters) throws BusinessException {
        return select(rel -> FilterUtil.matches(rel, filters));
    }

    public void deleteProfileRelByObjectID(List<String> objectIds) throws BusinessException {
        rels.values().removeIf(rel -> objectIds.contains(rel.<String>getObjectId()));
    }

    public <R> R saveProfileRel(ProfileRelEntity profileRel) {
        if (profileRel.getId() == null) {
            profileRel.setId(java.util.UUID.randomUUID().toString());
        }
        rels.put(profileRel.getId(), profileRel);
        return null;
    }

    public <R> R saveProfileRelEntitys(List<ProfileRelEntity> profileRels)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        profileRels.forEach(this::saveProfileRel);
        return null;
    }

    public List<ProfileRelEntity> getProfileRelByObject(String objectId, String objectType, String tenantId) {
        return select(rel -> java.util.Objects.equals(objectId, rel.getObjectId())
            && (objectType == null || objectType.equals(rel.getObjectType()))
            && (tenantId == null || tenantId.equals(rel.getTenantId())));
    }

    public <R> R deleteProfileRelByID(List<String> ids) throws BusinessException {
        return removeRels(ids);
    }

    public <R> R deleteProfileRelByID(Set<String> ids) {
        return removeRels(ids);
    }

    public <R> R deleteProfileRelEntityByFilter(List<Filter> filters)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        rels.values().removeIf(rel -> FilterUtil.matches(rel, filters));
        return null;
    }

    public List<ProfileRelEntity> getProfileRelByTemplateId(String templateId) {
        return select(rel -> java.util.Objects.equals(templateId, rel.getProfileId()));
    }

    public <R> R updateProfileRel(ProfileRelEntity profileRel) {
        return saveProfileRel(profileRel);
    }

    public List<ProfileRelEntity> getProfileRelByProfileId(String profileId) throws BusinessException {
        return select(rel -> java.util.Objects.equals(profileId, rel.getProfileId()));
    }

    public <R> R getProfileRelByProfileId(boolean flag) {
        return null;
    }

    public <R> R deleteProfileRelByID(Collection<String> ids) throws BusinessException {
        return removeRels(ids);
    }

    private <R> R removeRels(Collection<String> ids) {
        rels.keySet().removeAll(ids);
        return null;
    }

    /** Removes the relations of the profile (template) and the object under the policy. */
    public void deleteProfileRelByIds(String profileId, String objectId, String policyId) throws BusinessException {
        rels.values().removeIf(rel -> java.util.Objects.equals(profileId, rel.getProfileId())
            && java.util.Objects.equals(objectId, rel.getObjectId())
            && java.util.Objects.equals(policyId, rel.getPolicyId()));
    }

    public List<ProfileRelEntity> getProfileRelByTemplateId(String profileId, String profileType) {
        return select(rel -> java.util.Objects.equals(profileId, rel.getProfileId())
            && (profileType == null || profileType.equals(rel.getProfileType())));
    }

    /** The relations of the object for the business (policy) id. */
    public List<ProfileRelEntity> getProfileRelByobjectIdAndpolicyId(String objectId, String policyId) {
        return select(rel -> java.util.Objects.equals(objectId, rel.getObjectId())
            && java.util.Objects.equals(policyId, rel.<String>getPolicyId()));
    }
}
