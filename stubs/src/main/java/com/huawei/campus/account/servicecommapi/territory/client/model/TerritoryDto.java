// Stand-in for the account service's model: a territory (roaming area).
package com.huawei.campus.account.servicecommapi.territory.client.model;

import lombok.Data;

@Data
public class TerritoryDto {
    private String id;

    private String tenantId;

    private String name;

    private String bsid;
}
