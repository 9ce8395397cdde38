/*
 * Orders OutPort entries by ascending priority by comparing their getPriority values with
 * compareTo. It is Serializable with a fixed serialVersionUID.
 */
package com.huawei.fw.fwvpn;

import java.io.Serializable;
import java.util.Comparator;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;

/**
 * out port priority comparator
 */
public class OutPortComparator implements Comparator<OutPort>, Serializable {
    private static final long serialVersionUID = 8656925097911271144L;

    @Override
    public int compare(OutPort o1, OutPort o2) {
        // A null priority on o1 makes this throw a NullPointerException.
        return o1.getPriority().compareTo(o2.getPriority());
    }
}
