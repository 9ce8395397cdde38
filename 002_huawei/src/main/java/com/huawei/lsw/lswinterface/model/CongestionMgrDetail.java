/*
 * Mutable holder for one congestion-management entry (id, schedule mode, weight) that copies its
 * values out of a generated CongestionMgrItem and builds a fresh CongestionMgrItem back from them,
 * so callers can edit the entry between the two conversions.
 */
package com.huawei.lsw.lswinterface.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItemBuilder;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class CongestionMgrDetail {
    private Integer id;
    private String scheduleMode;
    private Integer weight;

    /**
     * A null item leaves every field null instead of failing; the Lombok no-argument constructor
     * gives the same empty state.
     */
    public CongestionMgrDetail(CongestionMgrItem item) {
        if (item != null) {
            this.id = item.getId();
            this.scheduleMode = item.getScheduleMode();
            this.weight = item.getWeight();
        }
    }

    /**
     * Each field, null or not, is handed to the builder unchanged, so an entry read from an item
     * rebuilds with the same three values.
     */
    public CongestionMgrItem convertToCongestionMgrItem() {
        CongestionMgrItemBuilder item = new CongestionMgrItemBuilder();
        item.setId(this.id)
            .setScheduleMode(this.scheduleMode)
            .setWeight(this.weight);
        return item.build();
    }

}
