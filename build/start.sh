#!/usr/bin/env bash
# Start command: serves stubs/content on 127.0.0.1:8765 (python3 -m http.server), launches the
# launcher activity (LoginActivity) under Robolectric with a temporary copy of the stub settings
# (so that the tracked file gets no device registrations), prints the visible views and saves
# target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."

settings=$(mktemp --suffix=.json)
cp stubs/firebase-settings.json "$settings"
server=
cleanup() {
  if [ -n "$server" ]; then kill "$server" 2>/dev/null || true; fi
  rm -f "$settings"
}
trap cleanup EXIT

# port 8765 must be free; wait for it a while if it is taken
for try in $(seq 1 30); do
  python3 -m http.server 8765 --bind 127.0.0.1 -d stubs/content >/dev/null 2>&1 &
  server=$!
  sleep 1
  if kill -0 "$server" 2>/dev/null; then break; fi
  server=
  echo "port 8765 is taken, waiting ($try/30)" >&2
  sleep 4
done
if [ -z "$server" ]; then echo "port 8765 stayed taken" >&2; exit 1; fi

mvn -B -q clean test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dfirebase.stubs.settings="$settings"
