// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FreeRuleBuilder {
    private ArrayList<String> createAuthenProfiles;
    private List<CreateFreeRule> createFreeRule;
    private Integer deleteAcl;
    private ArrayList<String> deleteAuthenProfiles;
    private List<DeleteFreeRule> deleteFreeRule;
    private Boolean freeRuleFlag;
    private Object freeRuleProfile;

    public FreeRuleBuilder() {
    }

    public FreeRuleBuilder(FreeRule base) {
        this.createAuthenProfiles = base.getCreateAuthenProfiles();
        this.createFreeRule = base.getCreateFreeRule();
        this.deleteAcl = base.getDeleteAcl();
        this.deleteAuthenProfiles = base.getDeleteAuthenProfiles();
        this.deleteFreeRule = base.getDeleteFreeRule();
        this.freeRuleFlag = base.isFreeRuleFlag();
        this.freeRuleProfile = base.getFreeRuleProfile();
    }

    public ArrayList<String> getCreateAuthenProfiles() {
        return createAuthenProfiles;
    }

    public FreeRuleBuilder setCreateAuthenProfiles(ArrayList<String> value) {
        this.createAuthenProfiles = value;
        return this;
    }

    public List<CreateFreeRule> getCreateFreeRule() {
        return createFreeRule;
    }

    public FreeRuleBuilder setCreateFreeRule(List<CreateFreeRule> value) {
        this.createFreeRule = value;
        return this;
    }

    public Integer getDeleteAcl() {
        return deleteAcl;
    }

    public FreeRuleBuilder setDeleteAcl(Integer value) {
        this.deleteAcl = value;
        return this;
    }

    public ArrayList<String> getDeleteAuthenProfiles() {
        return deleteAuthenProfiles;
    }

    public FreeRuleBuilder setDeleteAuthenProfiles(ArrayList<String> value) {
        this.deleteAuthenProfiles = value;
        return this;
    }

    public List<DeleteFreeRule> getDeleteFreeRule() {
        return deleteFreeRule;
    }

    public FreeRuleBuilder setDeleteFreeRule(List<DeleteFreeRule> value) {
        this.deleteFreeRule = value;
        return this;
    }

    public Boolean isFreeRuleFlag() {
        return freeRuleFlag;
    }

    public FreeRuleBuilder setFreeRuleFlag(Boolean value) {
        this.freeRuleFlag = value;
        return this;
    }

    public Object getFreeRuleProfile() {
        return freeRuleProfile;
    }

    public FreeRuleBuilder setFreeRuleProfile(Object value) {
        this.freeRuleProfile = value;
        return this;
    }

    public FreeRule build() {
        return new FreeRuleImpl(this);
    }

    /**
     * The built object gets equals and hashCode from Object in this stub, so two FreeRule values
     * with the same lists, ACL number, flag and profile compare unequal and hash differently. The
     * generated binding implementation instead compares and hashes by field values.
     */
    private static final class FreeRuleImpl implements FreeRule {
        private final ArrayList<String> createAuthenProfiles;
        private final List<CreateFreeRule> createFreeRule;
        private final Integer deleteAcl;
        private final ArrayList<String> deleteAuthenProfiles;
        private final List<DeleteFreeRule> deleteFreeRule;
        private final Boolean freeRuleFlag;
        private final Object freeRuleProfile;

        FreeRuleImpl(FreeRuleBuilder builder) {
            this.createAuthenProfiles = builder.getCreateAuthenProfiles();
            this.createFreeRule = builder.getCreateFreeRule();
            this.deleteAcl = builder.getDeleteAcl();
            this.deleteAuthenProfiles = builder.getDeleteAuthenProfiles();
            this.deleteFreeRule = builder.getDeleteFreeRule();
            this.freeRuleFlag = builder.isFreeRuleFlag();
            this.freeRuleProfile = builder.getFreeRuleProfile();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return FreeRule.class;
        }

        @Override
        public ArrayList<String> getCreateAuthenProfiles() {
            return createAuthenProfiles;
        }

        @Override
        public List<CreateFreeRule> getCreateFreeRule() {
            return createFreeRule;
        }

        @Override
        public Integer getDeleteAcl() {
            return deleteAcl;
        }

        @Override
        public ArrayList<String> getDeleteAuthenProfiles() {
            return deleteAuthenProfiles;
        }

        @Override
        public List<DeleteFreeRule> getDeleteFreeRule() {
            return deleteFreeRule;
        }

        @Override
        public Boolean isFreeRuleFlag() {
            return freeRuleFlag;
        }

        @Override
        public Object getFreeRuleProfile() {
            return freeRuleProfile;
        }

        @Override
        public String toString() {
            return "FreeRule{" + "createAuthenProfiles=" + createAuthenProfiles + ", " + "createFreeRule=" + createFreeRule + ", " + "deleteAcl=" + deleteAcl + ", " + "deleteAuthenProfiles=" + deleteAuthenProfiles + ", " + "deleteFreeRule=" + deleteFreeRule + ", " + "freeRuleFlag=" + freeRuleFlag + ", " + "freeRuleProfile=" + freeRuleProfile + "}";
        }
    }
}
