package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.radius.authentication.schedule.CountOnlineUserSchedule;
import com.huawei.campus.radius.authentication.schedule.EndpointLicenseSchedule;
import com.huawei.campus.radius.authentication.task.CheckLicenseTask;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusHandlerFactory;
import com.huawei.secospace.radius.server.RadiusServer;

import java.lang.reflect.Constructor;
import java.util.Collections;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scheduled tasks, each run once as its schedule runs it, and the licence rules applied to an
 * accepted request: above the online-user cap (155) or without an endpoint licence (198) it is
 * rejected.
 */
class AcceptBecomesRejectTest extends RadiusJobSupport {
    @BeforeAll
    static void setUp() throws Exception {
        openIntake();
    }

    /** Runs a task of the schedules once; the owner is handed to a task that is an inner class. */
    private static void runTask(String name, Object owner) throws Exception {
        Constructor<?> task = Class.forName(name).getDeclaredConstructors()[0];
        task.setAccessible(true);
        ((Runnable) (owner == null ? task.newInstance() : task.newInstance(owner))).run();
    }

    /**
     * An accepted PAP request as its handler leaves it, then what the handler does after it: the
     * licence rules and the reply, read by the NAS.
     */
    private static RadiusClient.Reply afterAccept(RadiusRequest[] out, AuthorizationRuleEntity authorRule)
        throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            nas.send(nas.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 1}));
            RadiusRequest request = takeBehindChecks();
            FilterRuleEntity filter = new FilterRuleEntity();
            filter.setTenant(TENANT);
            request.setFilter(filter);
            request.setAuthorRule(authorRule);
            request.setResponseCode((byte) 2);
            request.setRadiusAuthErrorCode(0);
            RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.PAP).afterAuthProcess(request);
            out[0] = request;
            return nas.receive();
        }
    }

    @Test
    void aboveTheOnlineUserCapCountedByTheTask() throws Exception {
        String count = ServiceData.key("onlineuser.count", "127.0.0.1");
        ServiceData.put(count, 100001);
        try {
            runTask(CountOnlineUserSchedule.class.getName() + "$CountRunnable", null);
            assertEquals(100001, CountOnlineUserSchedule.getCurrentNodeOnlineUserNum());
            RadiusRequest[] request = new RadiusRequest[1];
            assertEquals(RadiusClient.REJECT, afterAccept(request, null).code);
            assertEquals(155, request[0].getRadiusAuthErrorCode());
        } finally {
            ServiceData.put(count, 0);
            runTask(CountOnlineUserSchedule.class.getName() + "$CountRunnable", null);
        }
        assertEquals(RadiusClient.ACCEPT, afterAccept(new RadiusRequest[1], null).code);
    }

    /** The licence tasks pass on what the licence service's stand-in says, a refusal, so an endpoint-profiled authorization is rejected. */
    @Test
    void endpointLicenceRefused() throws Exception {
        runTask(EndpointLicenseSchedule.class.getName() + "$LicenseSchedule", null);
        new CheckLicenseTask().run();
        AuthorizationRuleEntity rule = new AuthorizationRuleEntity();
        rule.setDeviceEndpointGroupIds(Collections.singletonList("group-1"));
        RadiusRequest[] request = new RadiusRequest[1];
        assertEquals(RadiusClient.REJECT, afterAccept(request, rule).code);
        assertEquals(198, request[0].getRadiusAuthErrorCode());
    }

    /** The status sweep drops a user status older than 120 s and keeps a fresh one. */
    @Test
    void statusSweepDropsStaleStatus() throws Exception {
        RadiusAttribute stale = new RadiusAttribute((byte) 24, (byte) 3);
        RadiusAttribute fresh = new RadiusAttribute((byte) 24, (byte) 4);
        RadiusUserStatus old = new RadiusUserStatus();
        old.setTimeStamp(System.nanoTime() - 121_000_000_000L);
        RadiusServer.setRadiusUserStatus(stale, old);
        RadiusUserStatus recent = new RadiusUserStatus();
        recent.setTimeStamp(System.nanoTime());
        RadiusServer.setRadiusUserStatus(fresh, recent);
        runTask(RadiusServer.class.getName() + "$CleanRadiusStatus", RadiusServer.getInstance());
        assertNull(RadiusServer.getRadiusUserStatus(stale));
        assertNotNull(RadiusServer.getRadiusUserStatus(fresh));
    }
}
