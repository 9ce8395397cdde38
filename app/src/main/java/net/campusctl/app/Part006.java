// Joins part 006 (branch licence manager) to the start.
package net.campusctl.app;

import com.huawei.campus.acm.branchlicensemgr.dao.impl.LsnDb;
import com.huawei.campus.security.api.authservice.api.PrivilegeService;
import com.huawei.campus.security.api.authservice.api.PrivilegeServiceStandIn;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.api.DomainServiceStandIn;

import net.campusctl.stubs.ServiceData;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

/**
 * 006's services, DAOs and its provider are Spring beans; the provider starts the caches, the ESN task, the mail
 * queue, the cluster timer, the key listener and the queue consumers when the context is refreshed. Its tables are
 * mapped here, before the database opens, and the security service's privilege and domain clients it creates are
 * handed to the inner-service factory.
 */
@Configuration
public class Part006 {
    private static final Logger LOG = LoggerFactory.getLogger(Part006.class);

    @PostConstruct
    public void start() {
        LsnDb.register();
        ServiceData.put(ServiceData.key("innerservice", PrivilegeService.class.getName()),
            new PrivilegeServiceStandIn());
        ServiceData.put(ServiceData.key("innerservice", DomainService.class.getName()), new DomainServiceStandIn());
    }

    @EventListener(ContextRefreshedEvent.class)
    public void joined(ContextRefreshedEvent event) {
        LOG.info("part 006 (branch licence manager) joined");
    }
}
