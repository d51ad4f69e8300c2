#!/bin/bash
# Compiles every class of src/main/java and stubs/ at once (not only the default build) and lists
# what still fails, file by file. The whole javac output goes to "$t/compile-all.log".
# Usage: bash build/compile-all.sh [PATH-FILTER]   e.g. com/taltarex/mobile/login
# BUILD_DIR=target-NAME keeps builds that run side by side apart.
set -e
cd "$(dirname "$0")/.."
t=${BUILD_DIR:-target}
mvn -q -DbuildDir="$t" generate-sources dependency:build-classpath -Dmdep.outputFile="$PWD/$t/classpath.txt" >/dev/null
out=$t/compile-all
rm -rf "$out" && mkdir -p "$out"
find src/main/java stubs "$t/generated-sources/r" -name '*.java' > "$t/compile-all.files"
set +e
javac -nowarn -encoding UTF-8 --release 17 -proc:none -Xmaxerrs 100000 -d "$out" \
  -cp "$t/classes:$(cat "$t/classpath.txt")" @"$t/compile-all.files" > "$t/compile-all.log" 2>&1
rc=$?
set -e
grep -E '^[^ ]+\.java:[0-9]+: error:' "$t/compile-all.log" | cut -d: -f1 | grep -- "${1:-.}" \
  | sort | uniq -c | sort -k2 | awk '{print $2": "$1" errors"}' || true
echo "files with errors: $(grep -E '^[^ ]+\.java:[0-9]+: error:' "$t/compile-all.log" | cut -d: -f1 | sort -u | wc -l); $(grep -cE '\.java:[0-9]+: error:' "$t/compile-all.log") errors in all (javac exit $rc)"
