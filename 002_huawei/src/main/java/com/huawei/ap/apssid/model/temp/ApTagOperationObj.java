/*
 * Holds a tag id, an OperationBase value and a list of old SSID tags, with Lombok getters, setters
 * and toString and no validation.
 */
package com.huawei.ap.apssid.model.temp;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

@Getter
@Setter
@ToString
public class ApTagOperationObj {
    /** 标签ID **/
    private String tagId;

    /** 操作 **/
    private OperationBase operation;

    private List<String> oldSsidTags;
}
