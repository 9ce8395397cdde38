// Stand-in for the device-admin policy service's client model: a tenant's authentication rules.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthenRuleQryResultDto {
    private List<AuthenRuleDto> data;
}
