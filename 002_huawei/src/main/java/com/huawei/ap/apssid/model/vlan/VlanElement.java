package com.huawei.ap.apssid.model.vlan;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry;

/**
 * One VLAN of an SSID: its priority, VLAN id and the AP tags it applies to.
 */
@Data
@NoArgsConstructor
public class VlanElement {
    private String id;

    private Integer vlanId;

    private int priority;

    private List<TagElement> tags;

    /**
     * Reads a stored VLAN entry back.
     *
     * @param entry the stored entry
     */
    public VlanElement(VlanEntry entry) {
        this.id = entry.getId();
        this.vlanId = entry.getVlanId();
        this.priority = entry.getPriority() == null ? 0 : entry.getPriority();
        if (entry.getTagEntry() != null) {
            this.tags = new ArrayList<>();
            for (TagEntry tag : entry.getTagEntry()) {
                tags.add(new TagElement(tag.getTagId(), tag.getTagName()));
            }
        }
    }
}
