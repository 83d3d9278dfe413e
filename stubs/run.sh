#!/bin/bash
# Starts the stand-in for the back-end servers (stubs/README.md) until Ctrl-C. Ports 443 and 80
# need root (or CAP_NET_BIND_SERVICE); -Dstandin.https.port=8443 etc. move them.
set -euo pipefail
cd "$(dirname "$0")/.."
GSON=$(find ~/.m2/repository/com/google/code/gson/gson -name 'gson-*.jar' ! -name '*sources*' | sort | tail -1)
OUT=target/standin
mkdir -p "$OUT"
javac -nowarn -d "$OUT" -cp "$GSON" $(find stubs/server/src -name '*.java')
exec java -cp "$OUT:$GSON" -Djdk.net.hosts.file=stubs/hosts -Dstandin.keystore=stubs/tls/standin.p12 "$@" standin.StandIn
