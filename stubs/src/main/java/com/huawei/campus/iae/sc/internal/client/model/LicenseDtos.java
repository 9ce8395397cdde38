// Stand-in for the service-control client model: a list of licence resource counts.
package com.huawei.campus.iae.sc.internal.client.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class LicenseDtos {
    private List<LicenseDto> data = new ArrayList<>();

    public LicenseDtos addDataItem(LicenseDto item) {
        data.add(item);
        return this;
    }
}
