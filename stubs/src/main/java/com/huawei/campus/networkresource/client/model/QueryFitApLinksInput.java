// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.ArrayList;
import java.util.List;

@lombok.Getter
public class QueryFitApLinksInput {
    private List<String> acIds;
    private String fitApEsn;
    private java.util.List<String> fitApIds;
    private int pageIndex;
    private int pageSize;
    private String tenantId;


    public void setFitApIds(java.util.List<String> fitApIds) {
        this.fitApIds = fitApIds;
    }

    public void setFitApEsn(String fitApEsn) {
        this.fitApEsn = fitApEsn;
    }

    public void setAcIds(List<String> acIds) {
        this.acIds = acIds;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
