#!/usr/bin/env bash
# Starts the app under Robolectric at its launcher activity, with the API stand-in of stubs/api
# running; commands (tap ID [N], type ID TEXT, wait SECONDS, back, network off|on) are read from
# standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt < /dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.melvanix.koodakeshegeftangiz.tel.StartApp
