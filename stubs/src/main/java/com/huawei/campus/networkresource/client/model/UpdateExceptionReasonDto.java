// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Getter
public class UpdateExceptionReasonDto {
    private Integer exceptionReason;
    private Object fitApId;
    private Object fitApName;
    private String fitapEsn;
    private Object model;


    public void setFitapEsn(String fitapEsn) {
        this.fitapEsn = fitapEsn;
    }

    public void setExceptionReason(Integer exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setExceptionReason(int exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setFitApName(Object fitApName) {
        this.fitApName = fitApName;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void setFitApId(Object fitApId) {
        this.fitApId = fitApId;
    }
}
