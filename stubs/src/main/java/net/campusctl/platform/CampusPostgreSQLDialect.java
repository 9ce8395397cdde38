// PostgreSQL dialect with the column types of the platform's jsonb and text[] user types.
package net.campusctl.platform;

import org.hibernate.dialect.PostgreSQL95Dialect;

import java.sql.Types;

public class CampusPostgreSQLDialect extends PostgreSQL95Dialect {
    public CampusPostgreSQLDialect() {
        registerColumnType(Types.OTHER, "jsonb");
        registerColumnType(Types.ARRAY, "text[]");
    }
}
