// Stand-in for the account service's MAC accounts: a tenant's accounts are those put into ServiceData
// ("macaccount#<tenantId>", a list of MacEntityList); a tenant given none has none.
package com.huawei.campus.account.serviceCommApi.macAccount.client.api;

import com.huawei.campus.account.serviceCommApi.macAccount.client.model.DataTable;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.MacEntityList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class MacServerClientStandIn implements MacServerClient {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", MacServerClient.class.getName()), this);
    }

    @Override
    public DataTable getByTenantId(String tenantId) {
        List<MacEntityList> accounts = ServiceData.answer(ServiceData.key("macaccount", tenantId));
        DataTable table = new DataTable();
        table.setData(accounts == null ? new ArrayList<>() : accounts);
        return table;
    }
}
