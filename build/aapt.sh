#!/bin/bash
# Runs aapt over the app's resources and each unpacked AAR's res/, writing R for the app, for
# com.taltarex.arenasdk and for every AAR package, and the resource table Robolectric reads (with
# src/main/assets packed in: Robolectric reads the app's assets from that file).
set -e
target=${1:-target}
args=()
pkgs=com.taltarex.arenasdk
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done
mkdir -p "$target/generated-sources/r" "$target/r-new"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/r-new" \
  -F "$target/resources.ap_" --extra-packages "$pkgs"
# Classes compiled against other resource ids are stale (javac inlines them): start those over.
if ! diff -rq "$target/r-new" "$target/generated-sources/r" >/dev/null 2>&1; then
  rm -rf "$target/classes" "$target/test-classes" "$target/maven-status" "$target/generated-sources/r"
  mv "$target/r-new" "$target/generated-sources/r"
else
  rm -rf "$target/r-new"
fi
