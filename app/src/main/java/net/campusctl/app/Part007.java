// Joins part 007 (fabric common) to the start: installs the SQL functions its advisory locks call.
package net.campusctl.app;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * The log service, its strategies and its 1 s task start with 007's own Provider bean; the exception mappers are
 * served by the start as @Provider classes. This adds the server-side lock functions, as the platform's database had.
 */
@Configuration
public class Part007 {
    private static final Logger LOG = LoggerFactory.getLogger(Part007.class);

    static final String FUNCTIONS = "sql/fabric_common_functions.sql";

    @PostConstruct
    public void start() {
        installSql(FUNCTIONS);
        LOG.info("part 007 (fabric common) joined");
    }

    /** Runs a SQL script shipped with a part. */
    static void installSql(String resource) {
        String sql;
        try (InputStream in = Part007.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing " + resource);
            }
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HWHibernateUtil.execute(session -> {
            session.doWork(connection -> {
                try (Statement statement = connection.createStatement()) {
                    statement.execute(sql);
                }
            });
            return null;
        });
    }
}
