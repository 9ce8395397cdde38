// The database settings of the platform stand-ins: env PGHOST/PGPORT/PGDATABASE/PGUSER/PGPASSWORD, loopback defaults.
package net.campusctl.platform;

import org.hibernate.resource.jdbc.spi.StatementInspector;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DbSettings {
    private static final Pattern ALIASED_UPDATE = Pattern.compile("(?is)(\\s*update\\s+\\w+\\s+(\\w+)\\s+set\\s)(.*?)(\\swhere\\s.*)?");
    private DbSettings() {
    }

    /**
     * Reads a JVM system property of the same name ahead of the environment variable, and an empty
     * value counts as unset; libpq, which defines these PG variables, reads only the environment.
     */
    private static String env(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static String url() {
        return "jdbc:postgresql://" + env("PGHOST", "127.0.0.1") + ":" + env("PGPORT", "5432") + "/"
            + env("PGDATABASE", "campus");
    }

    public static String user() {
        return env("PGUSER", "postgres");
    }

    public static String password() {
        return env("PGPASSWORD", "postgres");
    }

    public static Map<String, Object> hibernateSettings() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("hibernate.connection.driver_class", "org.postgresql.Driver");
        settings.put("hibernate.connection.url", url());
        settings.put("hibernate.connection.username", user());
        settings.put("hibernate.connection.password", password());
        settings.put("hibernate.connection.pool_size", env("DB_POOL_SIZE", "20"));
        settings.put("hibernate.dialect", CampusPostgreSQLDialect.class.getName());
        settings.put("hibernate.hbm2ddl.auto", "update");
        settings.put("hibernate.jdbc.lob.non_contextual_creation", "true");
        settings.put("hibernate.temp.use_jdbc_metadata_defaults", "false");
        // a named query is checked when it is used, so one part's query can't stop every part's database
        settings.put("hibernate.query.startup_check", "false");
        settings.put("hibernate.session_factory.statement_inspector", (StatementInspector) DbSettings::unqualifySet);
        return settings;
    }

    /** The platform's database takes "update table t set t.col = ..."; PostgreSQL wants the SET columns unqualified. */
    static String unqualifySet(String sql) {
        Matcher update = ALIASED_UPDATE.matcher(sql);
        if (!update.matches()) {
            return sql;
        }
        String set = update.group(3).replaceAll("\\b" + Pattern.quote(update.group(2)) + "\\.(\\w+\\s*=)", "$1");
        return update.group(1) + set + (update.group(4) == null ? "" : update.group(4));
    }
}
