// Stand-in for the device manager's answer on one fit AP (its ESN and whether it may join).
package com.huawei.campus.networkresource.client.model;

@lombok.Data
public class ValidateFitApResult {
    private String fitApEsn;

    private Integer illegalStatus;
}
