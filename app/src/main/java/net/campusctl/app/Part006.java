// Joins part 006 (branch licence manager) to the start.
package net.campusctl.app;

import com.huawei.campus.acm.branchlicensemgr.api.BranchDevInfoInterApi;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.LsnDb;
import com.huawei.campus.security.api.authservice.api.PrivilegeService;
import com.huawei.campus.security.api.authservice.api.PrivilegeServiceStandIn;

import net.campusctl.stubs.ServiceData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

/**
 * 006's services, DAOs and its provider are Spring beans; the provider starts the caches, the ESN task, the mail
 * queue, the cluster timer, the key listener and the queue consumers when the context is refreshed. Its tables are
 * mapped here, before the database opens, and the security service's privilege client it creates is handed to the
 * inner-service factory (the domain and user clients' stand-ins hand themselves over). The device manager's
 * device-count callback is a stand-in.
 */
@Configuration
public class Part006 {
    private static final Logger LOG = LoggerFactory.getLogger(Part006.class);

    @PostConstruct
    public void start() {
        LsnDb.register();
        ServiceData.put(ServiceData.key("innerservice", PrivilegeService.class.getName()),
            new PrivilegeServiceStandIn());
    }

    @EventListener(ContextRefreshedEvent.class)
    public void joined(ContextRefreshedEvent event) {
        // stand-in for the device manager's device-count callback: what the start's data gives
        // (ServiceData "devicemgr#<method>"), no devices otherwise
        event.getApplicationContext().getBean(BranchDevInfoInterApi.class).addListener((IBranchDevInfoInterCallback)
            Proxy.newProxyInstance(Part006.class.getClassLoader(), new Class<?>[] {IBranchDevInfoInterCallback.class},
                (proxy, method, args) -> {
                    Object given = ServiceData.answer(ServiceData.key("devicemgr", method.getName()));
                    return given != null ? given : method.getReturnType() == Map.class ? new HashMap<>()
                        : method.getReturnType() == Object.class ? null : new ArrayList<>();
                }));
        LOG.info("part 006 (branch licence manager) joined");
    }
}
