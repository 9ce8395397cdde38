/*
 * Lombok data holder wrapping an ActiveCodeInfoBody with an untyped message.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActiveCodeInfoResponse implements Serializable {
    private ActiveCodeInfoBody body;
    private Object msg;
}
