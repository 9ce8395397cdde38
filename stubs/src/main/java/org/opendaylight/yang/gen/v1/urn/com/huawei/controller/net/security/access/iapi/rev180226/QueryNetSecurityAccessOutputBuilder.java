// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

public class QueryNetSecurityAccessOutputBuilder {
    public QueryNetSecurityAccessOutputBuilder() {
    }

    public QueryNetSecurityAccessOutput build() {
        return null;
    }
}
