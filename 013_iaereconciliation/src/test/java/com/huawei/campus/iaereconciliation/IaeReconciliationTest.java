/*
 * Checks the master-side reconciliation of external groups. The test brings up the access-common
 * activator, registers both reconciliation entities with Hibernate, and builds a Spring context
 * from PlatformConfig plus a scan of com.huawei before starting IaeRconciliationProvider. It then
 * saves two groups for a fresh tenant and publishes three full-sync messages. A callback on the
 * IAEDmqProducer topic collects outgoing payloads that name this tenant. The test checks that the
 * group missing remotely is sent as a create, the one with different remote content as an update,
 * and the remote-only id as a delete.
 */
package com.huawei.campus.iaereconciliation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.activator.AccessCommonActivator;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;
import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.provider.IaeRconciliationProvider;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import net.campusctl.platform.MessageBroker;
import net.campusctl.platform.PlatformConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Local tables compared with the auth engine's (id, hash) list give add, update and delete messages
 * (IAE_MODE 1: this controller is the master)
 */
class IaeReconciliationTest {
    @Test
    void differencesGoOutAsAddUpdateAndDelete() throws Exception {
        // as the start joins 004 and 013: their entities mapped before the database opens
        AccessCommonActivator.getInstance().start();
        HibernateDaoImpl.addAnnotatedClass(IaeReconciliationEntity.class, IaeRecInfoByObjectIdsEntity.class);
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.refresh();
        new IaeRconciliationProvider().start();
        // The fixed two-second pause is the only gap between provider start and the first publish.
        Thread.sleep(2000);

        // A random tenant id keeps this run's rows and messages apart from any other data; the
        // callback filters on it.
        String tenant = UUID.randomUUID().toString();
        ExternalGroupEntity kept = group(tenant, "kept");
        ExternalGroupEntity changed = group(tenant, "changed");
        context.getBean(IExternalGroupDao.class).saveOrUpdate(Arrays.asList(kept, changed));
        // A copy-on-write list is used because the callback can append while the test thread reads
        // its size in the polling loop.
        List<String> sent = new CopyOnWriteArrayList<>();
        // The payload is decoded as UTF-8 bytes, and only text containing the tenant id is kept;
        // the callback returns true only for those.
        CallBackRegisterImpl.getInstance().registCallBack(IAEDmqProducer.TOPIC, msg -> {
            String text = new String((byte[]) msg, StandardCharsets.UTF_8);
            return text.contains(tenant) && sent.add(text);
        });

        String type = IaeSyncConstants.IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP;
        String topic = "topic_campus_iae_synchronize_full";
        // The opening message uses the type "*" with no contents and lists FULL_SYNC_TYPES.
        MessageBroker.getInstance().publish(topic, tenant, new ScSyncProto.ScSendFullMessage("*", tenant, false,
            Collections.emptyList(), IaeSyncConstants.FULL_SYNC_TYPES));
        // This id exists only on the remote side, so reconciliation has to turn it into a delete.
        String gone = UUID.randomUUID().toString();
        // The remote list carries changed's id with content "{"old":true}", which differs from the
        // local row. It also carries the remote-only id. The id kept is left out, so kept must
        // come back as a create.
        MessageBroker.getInstance().publish(topic, tenant, new ScSyncProto.ScSendFullMessage(type, tenant, false,
            Arrays.asList(new ScSyncProto.Contents(changed.getId(), "{\"old\":true}", ScSyncProto.Contents.ACTION.update),
                new ScSyncProto.Contents(gone, "{}", ScSyncProto.Contents.ACTION.create)), Collections.emptyList()));
        // The third message repeats the type with the flag set to true and empty lists; results
        // are awaited only after it.
        MessageBroker.getInstance().publish(topic, tenant, new ScSyncProto.ScSendFullMessage(type, tenant, true,
            Collections.emptyList(), Collections.emptyList()));

        // Polls at most 100 times 100 ms, about ten seconds, and stops early once three messages
        // are collected.
        for (int i = 0; i < 100 && sent.size() < 3; i++) {
            Thread.sleep(100);
        }
        // The collected messages are joined so each assertion matches whichever message holds the
        // list. The joined text also serves as the failure message.
        String all = String.join("\n", sent);
        assertTrue(all.contains("\"data2Create\":[{\"id\":\"" + kept.getId()), all);
        assertTrue(all.contains("\"data2Update\":[{\"id\":\"" + changed.getId()), all);
        assertTrue(all.contains("\"data2Delete\":[{\"id\":\"" + gone), all);
        context.close();
    }

    /**
     * Builds a group with a random id under the given tenant, LDAP server "ldap-1", path
     * "example.com/" plus the name, and type "Global".
     */
    private static ExternalGroupEntity group(String tenant, String name) {
        ExternalGroupEntity group = new ExternalGroupEntity();
        group.setId(UUID.randomUUID().toString());
        group.setTenantId(tenant);
        group.setLdapServerId("ldap-1");
        group.setPathName("example.com/" + name);
        group.setGroupType("Global");
        return group;
    }
}
