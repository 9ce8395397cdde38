// Stand-in for the account service's client model: the token service's answer.
package com.huawei.campus.account.serviceCommApi.radiustoken.client.model;

import lombok.Data;

@Data
public class RestResponse {
    private QueryRadiusTokenServerDto data;
}
