#!/usr/bin/env bash
# The start: the game-server stand-in with a reply script, then the app in Robolectric from its
# launcher, driven by commands on standard input (see src/test/java/start/Play.java).
# Usage: ./play.sh [REPLY_SCRIPT]   (default stubs/login.reply); GAME_PORT=N picks another port
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
CP="target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/cp.txt)"
SCRIPT="${1:-stubs/login.reply}"
if [ "${GAME_PORT:-8038}" != 8038 ]; then  # the script's server addresses follow the port
  sed "s/127.0.0.1:8038/127.0.0.1:$GAME_PORT/g" "$SCRIPT" > target/play.reply && SCRIPT=target/play.reply
fi
java -cp target/classes server.GameServerStub "$SCRIPT" "${GAME_PORT:-8038}" </dev/null > >(sed -u 's/^/server /') &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
sleep 1
java -Dgame.port="${GAME_PORT:-8038}" -Drobolectric.usePreinstrumentedJars=false -cp "$CP" org.junit.runner.JUnitCore start.Play
