package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;
import com.huawei.campus.acm.timeflowpolicy.dao.TimeFlowDaoApiImpl;
import com.huawei.campus.acm.timeflowpolicy.dao.entity.TimeFlowEntity;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.campus.radius.accounting.SaveTimeFlowStSchedule;

import net.campusctl.platform.MessageBroker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/**
 * The program with the auth engine as the master of the access data (IAE_MODE 2, a Surefire run of its own): a full
 * sync that deletes a time/flow policy deletes the use records counted under it, a user's and a terminal's, and no
 * others, so that 004's helpers no longer read them.
 */
@Tag("remote-iae")
class RemoteIaeJobsTest {
    @Test
    void aFullSyncThatDeletesATimeFlowPolicyDeletesItsUseRecordsOnly() throws Exception {
        Started.context();
        String tenant = UUID.randomUUID().toString();
        String station = UUID.randomUUID().toString();
        List<TimeFlowEntity> policies = new ArrayList<>();
        // alice counts under one policy, bob under the other, each as a user and by a terminal
        for (String user : List.of("alice", "bob")) {
            TimeFlowEntity policy = new TimeFlowEntity();
            policy.setId(UUID.randomUUID().toString());
            policy.setPolicyId(UUID.randomUUID().toString());
            policy.setTenantId(tenant);
            policies.add(policy);
            TimeFlowStCacheEntity used = new TimeFlowStCacheEntity();
            used.setId(UUID.randomUUID().toString());
            used.setDeviceGroupId(station);
            used.setCacheKeyPart(user);
            used.setTimeFlowPolicyId(policy.getPolicyId());
            used.setTimeCount(100);
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStToQueue(used);
            TimeFlowStTerminalCacheEntity terminal = new TimeFlowStTerminalCacheEntity();
            terminal.setId(UUID.randomUUID().toString());
            terminal.setDeviceGroupId(station);
            terminal.setCacheKeyPart(user + "-mac");
            terminal.setTimeFlowPolicyId(policy.getPolicyId());
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStTerminalToQueue(terminal);
        }
        Started.context().getBean(TimeFlowDaoApiImpl.class).saveOrUpdate(policies);
        // the schedule hands what is queued to the access-config service 90 seconds after the start, then every 10
        String terminals = "select count(*) from t_campus_portalauth_timeflowst_terminal where devicegroupid = ?";
        for (int i = 0; i < 1200 && Started.sql(terminals, station).equals(0L); i++) {
            Thread.sleep(100);
        }
        // read by 004's helpers, which keep them in their caches
        TimeFlowMgrResServiceImpl store = TimeFlowMgrResServiceImpl.getInstance();
        assertEquals(100, store.getTimeFlowStByCache(station, "alice").getTimeCount());
        assertNotNull(store.getTimeFlowStByTerminalCache(station, "alice-mac"));

        // the auth engine's full sync, whose time/flow policies are bob's only
        String topic = "topic_campus_iae_synchronize_full_business";
        String type = IaeSyncConstants.IAE_TYPE_TIME_FLOW_POLICY;
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage("*", tenant, false,
            Collections.emptyList(), IaeSyncConstants.FULL_SYNC_TYPES));
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage(type, tenant, false,
            List.of(new ScSyncProto.Contents(policies.get(1).getId(), "{}", ScSyncProto.Contents.ACTION.create)),
            Collections.emptyList()));
        MessageBroker.getInstance().publish(topic, null, new ScSyncProto.ScSendFullMessage(type, tenant, true,
            Collections.emptyList(), Collections.emptyList()));
        Started.await(() -> store.getTimeFlowStByCache(station, "alice") == null
            && store.getTimeFlowStByTerminalCache(station, "alice-mac") == null);

        assertNull(store.getTimeFlowStByCache(station, "alice"));
        assertNull(store.getTimeFlowStByTerminalCache(station, "alice-mac"));
        assertEquals(100, store.getTimeFlowStByCache(station, "bob").getTimeCount());
        assertNotNull(store.getTimeFlowStByTerminalCache(station, "bob-mac"));
        assertEquals(1L, Started.sql(terminals.replace("_terminal", ""), station));
        assertEquals(1L, Started.sql(terminals, station));
    }
}
