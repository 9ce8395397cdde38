// The database settings of the platform stand-ins: env PGHOST/PGPORT/PGDATABASE/PGUSER/PGPASSWORD, loopback defaults.
package net.campusctl.platform;

import java.util.HashMap;
import java.util.Map;

public final class DbSettings {
    private DbSettings() {
    }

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
        return settings;
    }
}
