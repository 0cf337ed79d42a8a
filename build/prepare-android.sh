#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# Maven puts no AAR on a class path, so each AAR's classes.jar and libs/*.jar are unzipped into
# target/classes (test AARs into target/test-classes), and Debian's aapt links src/main/res with
# the AARs' res into target/resources.ap_ and generates R for the app and each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"

unpack() { # unpack <aar> <classes dir>: the AAR into target/aar/<name>, its jars' classes into the dir
  d="$T/aar/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
}

res=(); pkgs=()
for a in "$T"/aars/*.aar; do
  unpack "$a" "$T/classes"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/test-aars/*.aar; do
  if [ -f "$a" ]; then unpack "$a" "$T/test-classes"; fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric finds the linked resources through this file on the test class path.
echo "android_resource_apk=$PWD/$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
