#!/bin/bash
# app: aapt (v1) over the app's res and every exploded AAR's res: R.java for the app and every
# library package (same ids), the binary resource APK, and the Robolectric test config that points at it.
# Usage: aapt-res.sh <app build dir> <app src/main dir> <exploded AAR dir of android-deps>
set -euo pipefail
B=$(realpath -m "$1"); APP=$(realpath "$2"); AAR=$(realpath "$3"); T=$(dirname "$(realpath "$0")")
GEN=$B/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o 'package="[^"]*"' "$APP/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
rm -rf "$GEN"; mkdir -p "$GEN" "$B/classes/com/android/tools"
S_ARGS=(-S "$APP/res")
PKGS=()
for d in "$AAR"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$APP/AndroidManifest.xml" "${S_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$B/resources.ap_" -A "$APP/assets"
python3 "$T/patch-r.py" "$GEN" "$AAR/removed-styleable-attrs.txt"
cat > "$B/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$APP/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
P
