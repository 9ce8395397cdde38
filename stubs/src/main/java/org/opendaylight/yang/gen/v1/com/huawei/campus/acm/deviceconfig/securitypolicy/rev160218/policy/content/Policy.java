// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.UrlFilter;

public interface Policy extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Acl> getAcl();
    String getAclId();
    String getAclIdIpv6();
    /**
     * Unlike generated bindings, which type a YANG list getter as java.util.List of its entry
     * interface, this stub returns a raw ArrayList.
     */
    ArrayList getAclIpv6();
    String getAclName();
    String getAclNameIpv6();
    Integer getAclNumber();
    Integer getAclNumberIpv6();
    List<AppPolicy> getAppPolicy();
    String getDelAclId();
    String getDelAclIdIpv6();
    String getDelAclName();
    String getDelAclNameIpv6();
    Integer getDelAclNumber();
    Integer getDelAclNumberIpv6();
    String getDelIpsecAclId();
    String getDelIpsecAclName();
    Integer getDelIpsecAclNumber();
    String getIpsecAclId();
    String getIpsecAclName();
    Integer getIpsecAclNumber();
    List<IpsecAcls> getIpsecAcls();
    Integer getTcpAdjustMss();
    UrlFilter getUrlFilter();
}
