#!/usr/bin/env bash
# Starts the app under Robolectric and takes the steps of FILE (or of standard input).
# Usage: ./start.sh [FILE] [-Dpref.NAME=VALUE ...]
set -euo pipefail
cd "$(dirname "$0")"
steps=${1:-}
if [ -z "$steps" ] || [[ "$steps" == -* ]]; then
  steps=$(mktemp); trap 'rm -f "$steps"' EXIT; cat > "$steps"
else
  shift
fi
scripts/apt-tools.sh
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)
export JAVA_HOME
mvn -B -q test -Dtest=AppDriver -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false -Dsteps="$(realpath "$steps")" "$@"
