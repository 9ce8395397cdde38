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


    public void setFitApIds(java.util.List<String> arg0) {
        this.fitApIds = arg0;
    }

    public void setFitApEsn(String arg0) {
        this.fitApEsn = arg0;
    }

    public void setAcIds(List<String> arg0) {
        this.acIds = arg0;
    }

    public void setPageIndex(int arg0) {
        this.pageIndex = arg0;
    }

    public void setPageSize(int arg0) {
        this.pageSize = arg0;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }
}
