#!/usr/bin/env bash
# Makes what reaching the stand-in server needs, in the given folder (target/ by default):
#   stub-server.p12  its self-signed certificate, for the server and as the app's trust store
#   stub-hosts       a hosts file (-Djdk.net.hosts.file) that points the API and gateway host
#                    names at this machine
set -euo pipefail
dir=${1:-$(cd "$(dirname "$0")/.." && pwd)/target}
mkdir -p "$dir"
names="api.rewards.example api.loyalty.example api.ordering.example gateway.evo.example"
if [ ! -f "$dir/stub-server.p12" ]; then
    san=$(printf 'dns:%s,' $names)
    keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=api.rewards.example" -ext "SAN=${san%,}" \
        -keystore "$dir/stub-server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
fi
printf '127.0.0.1 localhost %s\n' "$names" > "$dir/stub-hosts"
