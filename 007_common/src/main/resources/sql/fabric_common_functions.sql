-- Server-side functions that the fabric parts' native SQL calls (advisory transaction locks).
-- The lock key is the number the DAOs pack from their two keys; it is hashed into the advisory lock's key.
CREATE OR REPLACE FUNCTION get_xact_lock(lock_key numeric) RETURNS boolean AS $$
BEGIN
    PERFORM pg_advisory_xact_lock(hashtextextended(lock_key::text, 0));
    RETURN true;
END
$$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION try_get_xact_lock(lock_key numeric) RETURNS boolean AS $$
    SELECT pg_try_advisory_xact_lock(hashtextextended(lock_key::text, 0));
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION exec_sql(stmt text) RETURNS text AS $$
DECLARE
    result text;
BEGIN
    EXECUTE stmt INTO result;
    RETURN result;
END
$$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION get_advisory_lock_sql(stmt text) RETURNS boolean AS $$
DECLARE
    result boolean;
BEGIN
    EXECUTE stmt INTO result;
    RETURN result;
END
$$ LANGUAGE plpgsql;

-- 008's upgrade task calls this once it has synced the tenants' sites and devices into the fabric's tables; it filled
-- the device names of the DCN controller's NE groups, whose tables are not in this program: nothing is left to fill.
CREATE OR REPLACE FUNCTION upgrade_negroup() RETURNS boolean AS $$
    SELECT true;
$$ LANGUAGE sql;
