#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/{main,test}, puts their classes
# on the class paths and runs aapt over the app's and the AARs' resources,
# which writes R.java for the app and each library package, and the resource
# APK that Robolectric loads.
set -euo pipefail
target=$1
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$aar/unpacked"

unpack() { # $1: aar file, $2: class output folder
  local name dir
  name=$(basename "$1" .aar)
  dir=$aar/unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
  fi
  if [ ! -f "$2/.aar-$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
    touch "$2/.aar-$name"
  fi
}

main_aars=()
for f in "$aar"/main/*.aar; do
  main_aars+=("$f")
  unpack "$f" "$target/classes"
done
for f in "$aar"/test/*.aar; do
  [ -f "$aar/main/$(basename "$f")" ] || unpack "$f" "$target/test-classes"
done

# aapt: the app's res first (leftmost -S wins), then every AAR's res.
apk=$target/resources.ap_
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$aar/main" -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
res_args=(-S src/main/res)
packages=()
for f in "${main_aars[@]}"; do
  dir=$aar/unpacked/$(basename "$f" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --custom-package com.tormelio.roastperfect \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$apk"
