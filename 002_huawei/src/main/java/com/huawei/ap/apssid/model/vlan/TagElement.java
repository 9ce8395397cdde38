package com.huawei.ap.apssid.model.vlan;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An AP tag a VLAN applies to, by id or by name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TagElement {
    private String tagId;

    private String tagName;
}
