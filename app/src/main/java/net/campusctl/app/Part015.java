// Joins part 015 (PON device reconciliation) to the start.
package net.campusctl.app;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Turns on the scheduler that runs ReconciliationNeService.doReconciliation, with its period
 * (pon.reconciliation.period, an ISO-8601 duration) from configuration/pon-reconciliation.properties.
 */
@Configuration
@EnableScheduling
@PropertySource(value = "file:${user.dir}/configuration/pon-reconciliation.properties", ignoreResourceNotFound = true)
public class Part015 {
    private static final Logger LOG = LoggerFactory.getLogger(Part015.class);

    @PostConstruct
    public void start() {
        LOG.info("part 015 (PON device reconciliation) joined");
    }
}
