// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.rel;

import java.util.Collection;
import java.util.Set;

import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import java.util.List;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;

public class IProfileRelApi {
    private static final IProfileRelApi INSTANCE = new IProfileRelApi();



    public static IProfileRelApi getInstance() {
        return INSTANCE;
    }

    public <R> R getProfileRelBypolicyId(String arg0) {
        return null;
    }

    public List<ProfileRelEntity> queryForProfileRefEntity(List<Filter> arg0) {
        return null;
    }

    public void deleteProfileRelByObjectID(List<String> arg0) {
    }

    public <R> R saveProfileRel(ProfileRelEntity arg0) {
        return null;
    }

    public <R> R saveProfileRelEntitys(List<ProfileRelEntity> arg0) {
        return null;
    }

    public void getProfileRelByObject(String arg0, String arg1, String arg2) {
    }

    public <R> R deleteProfileRelByID(List<String> arg0) {
        return null;
    }

    public <R> R deleteProfileRelByID(Set<String> arg0) {
        return null;
    }

    public <R> R deleteProfileRelEntityByFilter(List<Filter> arg0) {
        return null;
    }

    public List<ProfileRelEntity> getProfileRelByTemplateId(String arg0) {
        return null;
    }

    public <R> R updateProfileRel(ProfileRelEntity arg0) {
        return null;
    }

    public <R> R getProfileRelByProfileId(String arg0) {
        return null;
    }

    public <R> R getProfileRelByProfileId(boolean arg0) {
        return null;
    }

    public <R> R deleteProfileRelByID(Collection<String> arg0) {
        return null;
    }
}
