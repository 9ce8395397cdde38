// Stand-in for the account service's client model: the answer to an MDM server query.
package com.huawei.campus.account.serviceCommApi.mdmserver.client.model;

import lombok.Data;

@Data
public class QueryMDMServerOutDto {
    private MDMServerDto data;
}
