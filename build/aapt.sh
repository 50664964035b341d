#!/bin/bash
# Unpacks the AAR libraries (classes onto the class path, res/ into the resource merge) and runs aapt.
set -e
shopt -s nullglob
cd "${1:-target}"
src=$OLDPWD/src/main
mkdir -p classes generated-sources/r
S=() P=()
for f in aar/*.aar; do
  d=${f%.aar}; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  P+=("$(grep -ao 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] && S+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M $src/AndroidManifest.xml -S $src/res "${S[@]}" \
  -A $src/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
