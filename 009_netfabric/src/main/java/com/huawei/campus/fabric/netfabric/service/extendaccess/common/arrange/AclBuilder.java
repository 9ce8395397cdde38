/*
 * Holds an IPv4 ACL builder, an IPv6 ACL builder and a UCL group builder together so they can be
 * passed around as one value. Each field is final and set once in the constructor. The getters
 * hand back those same builder instances, so anything set through a getter changes the shared
 * builder.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;

/**
 * 描述: 用于表征AclV4,AclV6,UclGroupBuilder
 *
 */
public class AclBuilder {
    private final AclV4Builder aclV4Builder;
    private final AclV6Builder aclV6Builder;
    private final UclGroupBuilder uclGroupBuilder;

    /**
     * Arguments are stored as given, with no null checks, so a getter returns null when null was
     * passed.
     */
    public AclBuilder(final AclV4Builder aclV4BuilderParam, final AclV6Builder aclV6BuilderParam, final UclGroupBuilder
        uclGroupBuilderParam) {
        aclV4Builder = aclV4BuilderParam;
        aclV6Builder = aclV6BuilderParam;
        uclGroupBuilder = uclGroupBuilderParam;
    }

    /**
     * 获取ipv4 Acl，类型为AclV4Builder
     *
     * @return AclV4Builder
     */
    public AclV4Builder getAclV4Builder() {
        return aclV4Builder;
    }

    /**
     * 获取ipv6 Acl，类型为AclV6Builder
     *
     * @return AclV6Builder
     */
    public AclV6Builder getAclV6Builder() {
        return aclV6Builder;
    }

    /**
     * 获取UclGroupBuilder
     *
     * @return UclGroupBuilder
     */
    public UclGroupBuilder getUclGroupBuilder() {
        return uclGroupBuilder;
    }
}
