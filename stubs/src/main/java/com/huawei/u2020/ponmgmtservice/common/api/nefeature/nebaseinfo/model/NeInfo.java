// Stand-in for the PON service's network element, as its NE store answers it.
package com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model;

import com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.info.model.NeInfoTable;

/**
 * A local PON network element (OLT) as the NE services hand it out.
 */
public class NeInfo extends NeInfoTable {
    /**
     * A copy, so a caller's changes stay out of the store until it updates.
     *
     * @return copy
     */
    public NeInfo copy() {
        NeInfo copy = new NeInfo();
        copy.setNedn(getNedn());
        copy.setName(getName());
        copy.setDescription(getDescription());
        copy.setTenantId(getTenantId());
        copy.setSiteId(getSiteId());
        copy.setOnline(isOnline());
        return copy;
    }
}
