#!/usr/bin/env bash
# The tests from a clean checkout: apt tools for resources, then `mvn test` on Temurin 25.
set -euo pipefail
cd "$(dirname "$0")"
scripts/apt-tools.sh
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)
export JAVA_HOME
exec mvn -B test "$@"
