// Stand-in for the secure-authentication service's client model: a data object as its callers use it.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;
import java.util.List;

@Data
public class DeleteSecureauthDto {
    private List<DeleteSecureauthParam> secureauths;
}
