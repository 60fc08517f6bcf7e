#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes onto the class path and makes R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" && mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for scope in compile test; do
  dest="$T/classes"
  if [ "$scope" = test ]; then dest="$T/test-classes"; fi
  for aar in "$T"/aars/"$scope"/*.aar; do
    if [ ! -f "$aar" ]; then continue; fi
    x="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$dest"; fi
    for jar in "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ "$scope" = compile ]; then
      if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$extra"
