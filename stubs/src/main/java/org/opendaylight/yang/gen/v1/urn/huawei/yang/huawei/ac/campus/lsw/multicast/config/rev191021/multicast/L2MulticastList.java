// Stand-in for a generated YANG binding class of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This declares no QNAME constant, which generated binding interfaces carry.
 */
public interface L2MulticastList extends DataObject {
    Long getBdid();

    Boolean isDropUnknown();

    Boolean isIsDelete();

    Integer getMaxResponseTime();

    Boolean isPromptLeave();

    Boolean isQuerierEnable();

    Integer getQueryInterval();

    Boolean isReportSuppress();

    Integer getReportSuppressTime();

    Integer getRobustCount();

    Integer getRouteAgingTime();

    Boolean isRouterAlter();

    Boolean isSendQuery();

    Boolean isSuppressDynamicJoin();

    Integer getVersion();

    Integer getVlanId();
}
