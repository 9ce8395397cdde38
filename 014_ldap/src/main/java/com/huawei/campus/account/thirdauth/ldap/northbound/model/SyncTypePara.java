/*
 * Bundles an EscapePara, a SynSchedulerPara and a SynSettingsPara. ThirdAuthObject and the sync
 * type modify DTOs embed it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * SyncTypePara
 */
@Data
public class SyncTypePara {
    private EscapePara escapePara;
    private SynSchedulerPara synSchedulerPara;
    private SynSettingsPara synSettingsPara;
}
