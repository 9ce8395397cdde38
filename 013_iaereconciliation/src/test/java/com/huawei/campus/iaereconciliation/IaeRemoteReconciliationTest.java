/*
 * Checks the path where the auth engine's data is written into local tables. The startup matches
 * the master test. A role serialized with Gson is recorded through ScLogService, and three
 * messages are published on the business full-sync topic: an opening "*" message listing
 * FULL_SYNC_TYPES, the role's JSON as a create, and a closing message with the flag true. The test
 * then polls the role DAO by id and expects the stored name to be "guests".
 */
package com.huawei.campus.iaereconciliation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.accesscommon.activator.AccessCommonActivator;
import com.huawei.campus.acm.userrole.dao.api.IUserRoleDao;
import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.campus.iae.model.ScLogModel;
import com.huawei.campus.iae.sc.ScLogService;
import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.provider.IaeRconciliationProvider;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import net.campusctl.platform.MessageBroker;
import net.campusctl.platform.PlatformConfig;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Data of the remote auth engine written into the local tables (IAE_MODE 2: the auth engine is the master)
 */
class IaeRemoteReconciliationTest {
    @Test
    void remoteDataIsWrittenLocally() throws Exception {
        AccessCommonActivator.getInstance().start();
        HibernateDaoImpl.addAnnotatedClass(IaeReconciliationEntity.class, IaeRecInfoByObjectIdsEntity.class);
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.refresh();
        new IaeRconciliationProvider().start();
        Thread.sleep(2000);

        // The role gets random id and tenant values, so the lookup below can only match the row
        // this run produces.
        UserRoleEntity role = new UserRoleEntity();
        role.setId(UUID.randomUUID().toString());
        role.setTenantId(UUID.randomUUID().toString());
        role.setName("guests");
        String json = new Gson().toJson(role);
        // The type is given as a literal string and must match the type of the recorded log entry
        // and of both typed messages.
        String type = "IAE_TYPE_ACCOUNT_ROLE";
        // The role's id, type, tenant and JSON are recorded through ScLogService before any sync
        // message is published.
        context.getBean(ScLogService.class).record(new ScLogModel(role.getId(), type, role.getTenantId(), json));

        String topic = "topic_campus_iae_synchronize_full_business";
        // Unlike the master test, these messages are published with a null key.
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage("*", role.getTenantId(), false,
            Collections.emptyList(), IaeSyncConstants.FULL_SYNC_TYPES));
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage(type, role.getTenantId(),
            false, Collections.singletonList(new ScSyncProto.Contents(role.getId(), json,
                ScSyncProto.Contents.ACTION.create)), Collections.emptyList()));
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage(type, role.getTenantId(),
            true, Collections.emptyList(), Collections.emptyList()));

        IUserRoleDao roles = context.getBean(IUserRoleDao.class);
        UserRoleEntity stored = null;
        // Polls at most 100 times 100 ms, about ten seconds, and stops as soon as findById returns
        // a row.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(100);
            stored = roles.findById(role.getId());
        }
        // If nothing was stored, the comparison is against null, so the assertion fails instead of
        // throwing a NullPointerException.
        assertEquals("guests", stored == null ? null : stored.getName());
        context.close();
    }
}
