// Stand-in for the device-admin policy service's client model: a tenant's authorization rules.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthorRuleQryResultDto {
    private List<AuthorRuleDto> data;
}
