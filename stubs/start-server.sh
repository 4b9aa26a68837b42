#!/usr/bin/env bash
# Starts the stand-ins of the API server and the EVO gateway on port 7293 (see README).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
bash "$root/stubs/setup.sh" "$root/target"
javac -d "$root/target/stub-server" "$root"/stubs/server/stubserver/*.java
exec java -cp "$root/target/stub-server" stubserver.ApiServer "$root/stubs/server/seed.json" "$root/target/stub-server.p12"
