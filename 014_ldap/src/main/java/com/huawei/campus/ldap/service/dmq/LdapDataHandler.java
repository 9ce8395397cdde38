/*
 * Forwards local LDAP server changes to IAE as "IAE_TYPE_ACCOUNT_LDAP" messages. For a create or
 * modify, notify reloads the server's full config through LdapServiceApi and sends it as JSON. For
 * a delete, it sends one id-only model per deleted id. Nothing is sent in remote IAE mode or for a
 * null message, and every path returns 0.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.handler.ILdapHandler;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.model.LdapDmqMsg;
import com.huawei.campus.accountservice.common.dmq.model.LdapDmqType;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ldap Data Handler
 */
public class LdapDataHandler implements ILdapHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapDataHandler.class);

    @Override
    public int notify(LdapDmqMsg ldapDmqMsg) {
        // The mode is checked first, so in remote IAE mode even a null message returns 0 before
        // being looked at.
        if (IAEDmqProducer.isRemoteIAEMode()) {
            return 0;
        }
        if (null == ldapDmqMsg) {
            return 0;
        }
        LOGGER.info("Sync data to IAE.");
        if (ldapDmqMsg.getSendType().equals(LdapDmqType.CREATE)
            || ldapDmqMsg.getSendType().equals(LdapDmqType.MODIFY)) {
            QueryConfigInput queryConfigInput = new QueryConfigInput();
            String ldapServerId = ldapDmqMsg.getCreateOrUpdateDataResourceId();
            queryConfigInput.setTenantId(ldapDmqMsg.getTenantId());
            queryConfigInput.setLdapServerId(ldapServerId);
            LdapServiceApi service = BeanFactory.getBean(LdapServiceApi.class);
            // The config is read fresh for the changed server and tenant; when the query returns
            // null, no message is sent.
            SyncIaeConfigOutput syncIaeConfigOutput = service.queryAdOrLdapConfig4Iae(queryConfigInput);
            if (null != syncIaeConfigOutput) {
                // The full config goes in as a single model in the third argument, while the
                // delete branch below passes its list in the last argument instead.
                IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP",
                    ldapDmqMsg.getTenantId(), new IAECommonModel(ldapServerId,
                        syncIaeConfigOutput.convertToJson()), null, null);
            }
        } else if (ldapDmqMsg.getSendType().equals(LdapDmqType.DELETE)) {
            List<String> deleteList = ldapDmqMsg.getBatchDelDataResourceIds();
            List<IAECommonModel> data = new ArrayList<>();
            // For example, deleted ids [a, b] become two models that carry only an id and no data.
            deleteList.forEach(id -> data.add(new IAECommonModel(id)));
            IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP", ldapDmqMsg.getTenantId(),
                null, null, data);
        } else {
            // Any other send type is only logged.
            LOGGER.info("Op type: {}.", ldapDmqMsg.getSendType());
        }
        return 0;
    }
}
