#!/usr/bin/env bash
# Installs (when missing) and starts PostgreSQL 15 and redis-server on loopback, and creates the database.
set -euo pipefail
if ! command -v pg_ctlcluster >/dev/null || [ ! -d /usr/lib/postgresql/15 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
if ! command -v redis-server >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq redis-server >/dev/null
fi
pg_lsclusters -h | grep -q '^15 main' || pg_createcluster 15 main >/dev/null
pg_ctlcluster 15 main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -h 127.0.0.1 -p 5432 -q && break; sleep 1; done
su postgres -c "psql -q -c \"ALTER USER postgres PASSWORD 'postgres'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='campus'\"" | grep -q 1 \
  || su postgres -c "createdb campus"
redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --bind 127.0.0.1 --port 6379 --dir /tmp --save "" --daemonize yes >/dev/null
