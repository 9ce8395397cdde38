/*
 * Mutable holder for one ACL template: identifiers, an operation, tenant, ACL number, name, IP
 * type, description and a list of rules. Each field is read through a Lombok getter and written
 * through a plain setter. Lombok also builds equals and hashCode from every field, so changing any
 * field after storing a profile in a hash-based collection changes its hash.
 */
package com.huawei.common.aclprofile.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Equality covers all nine fields; ruleList is compared with List.equals, element by element in
 * order, so Rule's own equals decides whether two rule lists match.
 */
@EqualsAndHashCode
public class AclProfile {
    @Getter
    private String id;
    @Getter
    private OperationBase operation;
    @Getter
    private String origTemplateId;

    @Getter
    private String tenantId;
    @Getter
    private String aclNumber;
    @Getter
    private String templateName;
    @Getter
    private String ipType;
    @Getter
    private String aclDescription;
    @Getter
    private List<Rule> ruleList;

    /**
     * Lists the rules through the list's own toString; ipType is not part of this string.
     */
    @Override
    public String toString() {
        return "AclProfile [id=" + id + ", origTemplateId=" + origTemplateId + ", operation=" + operation
                + ", tenantId=" + tenantId + ", templateName=" + templateName + ", aclNumber=" + aclNumber
                + ", aclDescription=" + aclDescription + ", ruleList=" + ruleList + "]";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperation(OperationBase operation) {
        this.operation = operation;
    }

    public void setOrigTemplateId(String origTemplateId) {
        this.origTemplateId = origTemplateId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAclNumber(String aclNumber) {
        this.aclNumber = aclNumber;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public void setAclDescription(String aclDescription) {
        this.aclDescription = aclDescription;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through this
     * profile and its hash code.
     */
    public void setRuleList(List<Rule> ruleList) {
        this.ruleList = ruleList;
    }
}
