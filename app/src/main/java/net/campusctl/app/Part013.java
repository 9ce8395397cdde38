// Joins part 013 (access-data reconciliation with the auth engine) to the start.
package net.campusctl.app;

import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.provider.IaeRconciliationProvider;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * Starts the reconciliation provider (its queue consumers), as the lost Spring XML did; its entities are mapped
 * here already, before the database opens, as their named queries need each other. The direction comes from
 * the environment value IAE_MODE ("2": the auth engine is the master), which scripts/start.sh exports from
 * configuration/iae.properties.
 */
@Configuration
public class Part013 {
    private static final Logger LOG = LoggerFactory.getLogger(Part013.class);

    @PostConstruct
    public void start() {
        if (System.getenv("IAE_MODE") == null) {
            LOG.warn("IAE_MODE is not set: this controller is taken as the master of the access data");
        }
        HibernateDaoImpl.addAnnotatedClass(IaeReconciliationEntity.class, IaeRecInfoByObjectIdsEntity.class);
        new IaeRconciliationProvider().start();
        LOG.info("part 013 (access-data reconciliation) joined");
    }
}
