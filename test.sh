#!/usr/bin/env bash
# The tests from a clean checkout: apt tools for resources, then `mvn test` on Temurin 25.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)
export JAVA_HOME
exec mvn -B test "$@"
