#!/usr/bin/env bash
# Android build step that Maven can't do by itself (run by maven-antrun-plugin in generate-sources):
#  1. unzip every AAR (list made by dependency:build-classpath, Maven's dependency order) into target/aar/<name>/
#  2. merge each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs into target/test-classes)
#  3. ONE aapt (v1, Debian, Android 10) call: app res + every AAR res -> resource apk + R.java for the app
#     package, the app's extra packages and every AAR package that has resources (non-empty R.txt).
#
# usage: aapt-package.sh <build-dir> <manifest> <app-res-dir> <apk-out> <extra-app-packages a:b:c> [<assets-dir>]
set -euo pipefail
build=$1; manifest=$2; app_res=$3; apk_out=$4; extra_app=${5:-}; assets=${6:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
here=$(cd "$(dirname "$0")" && pwd)
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  # first build on a new machine: install the Debian packages (root only; opt out with ANDROID_AUTO_SETUP=0)
  if [ "$(id -u)" = 0 ] && [ "${ANDROID_AUTO_SETUP:-1}" != 0 ]; then
    bash "$here/setup.sh" >&2
  else
    echo "aapt, unzip or $framework missing: run tools/setup.sh as root" >&2; exit 1
  fi
fi

aar_root=$build/aar
r_out=$build/generated-sources/r
# AAR classes are merged into target/classes: when the set of AARs changes, start those folders afresh
lists=$(cat "$build/aars-main.txt" "$build/aars-test.txt" 2>/dev/null | md5sum | cut -d' ' -f1)
if [ -f "$aar_root/.lists" ] && [ "$(cat "$aar_root/.lists")" != "$lists" ]; then
  echo "AAR set changed: clearing target/aar, target/classes, target/test-classes" >&2
  rm -rf "$aar_root" "$build/classes" "$build/test-classes"
fi
mkdir -p "$aar_root" "$build/classes" "$build/test-classes"
echo "$lists" > "$aar_root/.lists"

# AAR res/ is written for aapt2; aapt (v1) rejects two of its forms, rewritten here:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="float" name="android:y"/> -> <attr name="android:y"/>   (a format on an android: attr in a styleable)
#  "@id/z" in layouts, before the "@+id/z" that makes it -> "@+id/z"     (aapt1 has no forward id references)
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

# $1 = file with ':'-separated AAR paths, $2 = where their classes go; prints the unpacked dirs
unpack() {
  local list=$1 classes=$2 aar name dir
  [ -s "$list" ] || return 0
  { tr ":" "\n" < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$aar_root/$name
    if [ ! -f "$dir/.unpacked" ] || [ ! -f "$classes/.aar-$name" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      fix_res_for_aapt1 "$dir/res"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
      touch "$dir/.unpacked" "$classes/.aar-$name"
    fi
    echo "$dir"
  done
}
mapfile -t main_dirs < <(unpack "$build/aars-main.txt" "$build/classes")
unpack "$build/aars-test.txt" "$build/test-classes" > /dev/null

res_args=(-S "$app_res")
[ -n "$assets" ] && [ -d "$assets" ] && res_args+=(-A "$assets")
pkgs=()
[ -n "$extra_app" ] && IFS=: read -r -a pkgs <<< "$extra_app"
for d in "${main_dirs[@]}"; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$r_out"; mkdir -p "$r_out" "$(dirname "$apk_out")"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$r_out" \
  -F "$apk_out" \
  --extra-packages "$extra"
