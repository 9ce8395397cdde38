#!/usr/bin/env bash
# Starts the program: PostgreSQL and redis on loopback (scripts/servers.sh), then builds the modules and runs
# net.campusctl.app.Main from app/, whose settings are under app/configuration/. Stop with Ctrl-C (or SIGTERM).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/servers.sh
mvn -q -B -Dmaven.test.skip=true package dependency:build-classpath -DincludeScope=runtime \
  -Dmdep.outputFile=target/classpath.txt -pl app -am
cd app
export IAE_MODE="${IAE_MODE:-$(sed -n 's/^IAE_MODE=//p' configuration/iae.properties)}"
exec java --add-opens java.base/sun.security.ssl=ALL-UNNAMED -cp "target/classes:$(cat target/classpath.txt)" \
  net.campusctl.app.Main "$@"
