// Joins part 014 (LDAP/AD servers and their account sync) to the start.
package net.campusctl.app;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.ldap.cache.entity.LdapServerCacheEntity;
import com.huawei.campus.ldap.cache.helper.LdapServerCacheHelper;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import javax.ws.rs.Path;

import net.campusctl.stubs.CertificateQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

/**
 * 014's activator, services, queue handlers and REST handlers are Spring beans and start with the context; once
 * its tables exist this adds the default attribute mappings of new LDAP and AD servers and makes the columns that
 * hold certificates and encrypted passwords text, as the platform's database had, and attaches the LDAP-server cache's
 * helper.
 */
@Configuration
public class Part014 {
    private static final Logger LOG = LoggerFactory.getLogger(Part014.class);

    @EventListener(ContextRefreshedEvent.class)
    public void start() {
        // 014's activator registers its entities on another thread; these tables must exist before the SQL
        HWHibernateUtil.addAnnotatedClass(LdapSchemaMappingTempleEntity.class, LdapServerEntity.class,
            LdapCertificateEntity.class);
        Part007.installSql("sql/ldap_schema_mapping_templates.sql");
        Part007.installSql("sql/ldap_text_columns.sql");
        // the LDAP-server cache reads a missing server from its row through 014's helper, as the platform's cache did
        new LdapServerCacheHelper(new CacheConfig(LdapServerCacheEntity.CACHE_NAME, LdapServerCacheEntity.class,
            LdapServerEntity.class));
        LOG.info("part 014 (ldap) joined");
    }

    /** The certificate manager's query, which the AD/LDAP certificate sync calls at the REST address. */
    @Path("/rest/snbcertmgmt/v2")
    public static class CertificateQueryPaths extends CertificateQuery {
    }
}
