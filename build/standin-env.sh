#!/usr/bin/env bash
# Points a JVM that runs the app at the stand-in servers (stubs/servers) on this machine:
# a hosts file naming the app's servers as 127.0.0.1 and a self-signed certificate for them,
# in a keystore the stand-in HTTPS server uses and the app's JVM trusts.
set -euo pipefail
target=$(cd "$(dirname "$0")/.." && pwd)/target
hosts="lobby.example www.appserver.example diary-server.example studio.example avatars.example server1.chat-host.example backup-server.example"
mkdir -p "$target"
echo "127.0.0.1 localhost $hosts" > "$target/standin-hosts"
if [ ! -f "$target/standin.jks" ]; then
  san=$(printf 'dns:%s,' $hosts)
  keytool -genkeypair -keystore "$target/standin.jks" -storepass changeit -keypass changeit -alias standin \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "san=${san%,}" >/dev/null 2>&1
fi
