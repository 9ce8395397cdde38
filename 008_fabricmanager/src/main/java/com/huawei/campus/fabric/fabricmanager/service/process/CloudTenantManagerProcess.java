/*
 * Builds the input for creating a local tenant. The tenant's id is converted from the given tenant
 * id, and its name is that id unchanged. Fixed quotas and storm-suppression defaults are applied,
 * with suppression for every traffic type turned off.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.Quota;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.QuotaBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppressBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

public enum CloudTenantManagerProcess {
    INSTANCE;

    /**
     * These quota values apply to every created tenant: 6000 each for Router and Switch, and 2000
     * for Vas.
     */
    private static final int MAX_QUOTA_ROUTE = 6000;
    private static final int MAX_QUOTA_SWITCH = 6000;
    private static final int MAX_QUOTA_VAS = 2000;

    public CreateTenantInput buildTenantParam4Create(String tenantId) {
        CreateTenantInputBuilder createBd = new CreateTenantInputBuilder();
        // Only the id goes through CommonUuidUtil; the name keeps the raw tenantId, and sync with
        // the platform tenant is disabled.
        createBd.setId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(tenantId)));
        createBd.setName(tenantId);
        createBd.setType("local");
        createBd.setSyncPlatformTenant(false);
        setDefaultValueForTenantCreate(createBd);
        return createBd.build();
    }

    private void setDefaultValueForTenantCreate(CreateTenantInputBuilder createBd) {
        List<Quota> quotaLst = new ArrayList<>();
        // One builder is reused for all three quotas; each build() is taken right after its type
        // and value are set, giving one Quota per type in the order Router, Switch, Vas.
        QuotaBuilder quotaBd = new QuotaBuilder();
        quotaBd.setQuotaType("Router");
        quotaBd.setQuotaValue(MAX_QUOTA_ROUTE);
        quotaLst.add(quotaBd.build());
        quotaBd.setQuotaType("Switch");
        quotaBd.setQuotaValue(MAX_QUOTA_SWITCH);
        quotaLst.add(quotaBd.build());
        quotaBd.setQuotaType("Vas");
        quotaBd.setQuotaValue(MAX_QUOTA_VAS);
        quotaLst.add(quotaBd.build());
        createBd.setQuota(quotaLst);

        // Broadcast, multicast and unknown-unicast each get a 10000-byte burst size and a 0 Kbps
        // rate, and each enable flag is false, so none of these limits is switched on.
        StSuppressBuilder stSuppressBd = new StSuppressBuilder();
        stSuppressBd.setBrodcastCbs("10000");
        stSuppressBd.setBrodcastCbsUnit("byte");
        stSuppressBd.setBrodcastCir(0L);
        stSuppressBd.setBrodcastCirUnit("Kbps");
        stSuppressBd.setMulticastCbs("10000");
        stSuppressBd.setMulticastCbsUnit("byte");
        stSuppressBd.setMulticastCir(0L);
        stSuppressBd.setMulticastCirUnit("Kbps");
        stSuppressBd.setUunicastCbs("10000");
        stSuppressBd.setUunicastCbsUnit("byte");
        stSuppressBd.setUunicastCir(0L);
        stSuppressBd.setUunicastCirUnit("Kbps");
        stSuppressBd.setBrodcastEnable(false);
        stSuppressBd.setMulticastEnable(false);
        stSuppressBd.setUunicastEnable(false);
        createBd.setStSuppress(stSuppressBd.build());

        createBd.setIpv6Enable(false);
    }
}
