// Stand-in for the NE service's client model: a list of reference queries or answers.
package com.huawei.campus.cfgservice.ne.serviceapi.client.model;

import java.util.ArrayList;
import java.util.List;

public class NeReferenceParams {
    private List<NeReferenceParam> params = new ArrayList<>();

    public NeReferenceParams addParamsItem(NeReferenceParam item) {
        params.add(item);
        return this;
    }

    public List<NeReferenceParam> getParams() {
        return params;
    }

    public void setParams(List<NeReferenceParam> params) {
        this.params = params;
    }
}
