#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, makes their resources readable by Debian's aapt (v1),
# runs aapt for R.java (the app's and every library's) and resources.ap_, and merges the AARs' classes.
# Arguments: the module's target directory, the app's src/main directory.
set -e
T=$1
MAIN=$2
mkdir -p "$T/aar" "$T/classes" "$T/ids/values"
RES=()
PKGS=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]* name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*) format="[^"]*"([^>]* name="android:[^"]*")#\1\2#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
{
  echo '<resources>'
  cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'
} > "$T/ids/values/ids.xml"
rm -rf "$T/gen" "$T/classes/META-INF"
mkdir -p "$T/gen"
aapt package -f -m --auto-add-overlay -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${RES[@]}" -S "$T/ids" \
  -A "$MAIN/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
