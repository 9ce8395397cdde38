// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2Multicast;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated binding interface, this stub has no QNAME constant identifying the schema
 * node.
 */
public interface L2MulticastItem extends L2Multicast, DataObject {
    Integer getBdId();

    String getDeviceId();

    Boolean isDropUnknown();

    Boolean isEnable();

    Integer getMaxResponseTime();

    Boolean isPromptLeave();

    Integer getQueryInterval();

    Boolean isReportSuppress();

    Integer getReportSuppressTime();

    Integer getRobustCount();

    Integer getRouteAgingTime();

    Boolean isRouterAlter();

    Boolean isSendQuery();

    Boolean isSuppressDynamicJoin();

    String getVersion();

    Integer getVlanId();
}
