package com.huawei.campus.accountservice.common.dmq.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the account service's IAE message entry: an object id and its JSON
 */
@Data
@NoArgsConstructor
public class IAECommonModel {
    private String id;

    private String data;

    public IAECommonModel(String id) {
        this.id = id;
    }

    public IAECommonModel(String id, String data) {
        this.id = id;
        this.data = data;
    }
}
