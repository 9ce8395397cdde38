// Stand-in for the account service's client model: a page of MAC accounts.
package com.huawei.campus.account.serviceCommApi.macAccount.client.model;

import java.util.List;

import lombok.Data;

@Data
public class DataTable {
    private List<MacEntityList> data;
}
