#!/bin/bash
# android-deps: explode every AAR copied by maven-dependency-plugin into <build>/aar/<name>/,
# unzip each classes.jar and libs/*.jar into <build>/classes (the module's jar), and rewrite the
# AAR resources into what aapt v1 reads (sanitize-res.py). The app module runs aapt over them.
# Usage: explode-aars.sh <build dir of android-deps>
set -euo pipefail
B=$(realpath "$1"); T=$(dirname "$(realpath "$0")")
AAR=$B/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$AAR" "$B/classes"
for f in "$B"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' -d "$d" 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$B/classes" || rc=$?
      [ $rc -le 1 ] || { echo "unzip $j failed ($rc)"; exit 1; }   # 1 = warning, e.g. empty classes.jar
    done
  fi
done
[ -s "$B/fw-attrs.txt" ] || aapt dump resources "$FRAMEWORK" 2>/dev/null | grep -oE "android:attr/[A-Za-z0-9_]+" | sed 's#android:attr/##' | sort -u > "$B/fw-attrs.txt"
python3 "$T/sanitize-res.py" "$AAR" "$B/fw-attrs.txt"
