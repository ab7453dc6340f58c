#!/bin/bash
# Called by exec-maven-plugin in generate-sources:  android-res.sh <basedir> <build dir> <app package>
# 1. unpacks the AARs that maven-dependency-plugin copied to <build>/aar/{main,test};
#    their classes.jar (+ libs/*.jar) go into <build>/classes (main) or <build>/test-classes (test)
# 2. runs aapt over the app's res/, stubs/res and every library res/ -> R.java (app + library
#    packages) in <build>/generated-sources/r and the resources apk <build>/resources.ap_
set -euo pipefail
base=$1 out=$2 pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "android-res.sh: needs Debian packages aapt and android-framework-res" >&2; exit 1
fi
res=() pkgs=()
for scope in main test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  mkdir -p "$dest"
  for aar in "$out/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$out/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest" || [ $? -le 1 ]; fi  # 1 = warning, e.g. empty jar
    done
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
    fi
  done
done
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
# stubs/res is the commons library's: its views read com.nd.hy.android.commons.R
pkgs+=(com.nd.hy.android.commons)
extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vx "$pkg" || true; } | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" "${res[@]}" "${assets[@]}" \
  -I "$fw" --custom-package "$pkg" ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$out/resources.ap_"
