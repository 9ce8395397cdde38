/*
 * Carries the ACL settings of a NAT configuration: id, previous id, name and number. The
 * constructor copies them out of a generated NatCfg, and toNat copies them back into a new NatCfg.
 * Lombok supplies accessors, and equals and hashCode over all four fields.
 */
package com.huawei.ap.apsubnet.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

@Data
@EqualsAndHashCode
public class NatConfig {
    private String aclId;

    private String oldAclId;

    private String aclName;

    private Long aclNumber;

    public NatConfig() {
    }

    /**
     * A null argument leaves every field null, the same as the no-argument constructor.
     */
    public NatConfig(NatCfg nat) {
        if (null != nat) {
            this.aclId = nat.getAclId();
            this.aclName = nat.getAclName();
            this.aclNumber = nat.getAclNumber();
            this.oldAclId = nat.getOldAclId();
        }
    }

    @Override
    public String toString() {
        // Shows only aclId and aclName, so oldAclId and aclNumber never appear in logs.
        return "ApNatConfig [aclId=" + aclId + ", aclName=" + aclName + "]";
    }

    public NatCfg toNat() {
        NatCfgBuilder nat = new NatCfgBuilder();
        // Every result is marked Merge whatever the field values are. The constructor never reads
        // the operation back, so it is lost on a round trip.
        nat.setOperation(OperationBase.Merge);
        nat.setAclId(aclId);
        nat.setAclName(aclName);
        nat.setAclNumber(aclNumber);
        nat.setOldAclId(oldAclId);
        return nat.build();
    }
}
