#!/bin/bash
# Makes the stand-in's self-signed certificate for the names in stubs/hosts:
#   standin.p12    key and certificate the stand-in serves https with
#   truststore.p12 the certificate alone, trusted by tests and runs (-Djavax.net.ssl.trustStore)
# Both stores use the password "changeit". Run again after adding a name to stubs/hosts.
set -euo pipefail
cd "$(dirname "$0")"
names=$(grep -v '^#' ../hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
rm -f standin.p12 truststore.p12 standin.crt
keytool -genkeypair -keystore standin.p12 -storetype PKCS12 -storepass changeit -alias standin \
  -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=stand-in" -ext "SAN=${names}ip:127.0.0.1"
keytool -exportcert -keystore standin.p12 -storepass changeit -alias standin -file standin.crt
keytool -importcert -noprompt -keystore truststore.p12 -storetype PKCS12 -storepass changeit \
  -alias standin -file standin.crt
rm -f standin.crt
