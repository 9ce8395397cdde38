// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Getter
public class UpdateExceptionReasonDto {
    private Integer exceptionReason;
    private Object fitApId;
    private Object fitApName;
    private String fitapEsn;
    private Object model;


    public void setFitapEsn(String arg0) {
        this.fitapEsn = arg0;
    }

    public void setExceptionReason(Integer arg0) {
        this.exceptionReason = arg0;
    }

    public void setExceptionReason(int arg0) {
        this.exceptionReason = arg0;
    }

    public void setFitApName(Object arg0) {
        this.fitApName = arg0;
    }

    public void setModel(Object arg0) {
        this.model = arg0;
    }

    public void setFitApId(Object arg0) {
        this.fitApId = arg0;
    }
}
