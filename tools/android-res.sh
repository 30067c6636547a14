#!/bin/bash
# Build step (generate-sources): unpacks the AAR dependencies, puts their classes on the class path,
# and compiles the app's resources with Debian's aapt against framework-res.apk.
# The committed R.java files are the source of the ids: tools/rids.py pins them in a generated public.xml
# and checks aapt's R.txt against them afterwards.
# Usage: android-res.sh <basedir> <target>
set -euo pipefail
base=$1; target=$2
FW=/usr/share/android-framework-res/framework-res.apk
cd "$base"
rm -rf "$target/aar" "$target/aapt-r" "$target/res-main"
mkdir -p "$target/aar" "$target/classes" "$target/aapt-r" "$target/generated-sources/aapt" "$target/res-main"
pkgs=()
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$target/aar/$n"
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 cannot read a few newer resource forms: rewrite them in the unpacked copy
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
cp -r src/main/res/. "$target/res-main/"
resdirs=("$target/res-main")
for r in "$target"/aar/*/res; do [ -n "$(ls -A "$r")" ] && resdirs+=("$r"); done
python3 tools/rids.py public "$target/res-main/values/public.xml" src/main/java "${resdirs[@]}"
sargs=(); for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
aargs=(); [ -d src/main/assets ] && aargs=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${sargs[@]}" "${aargs[@]}" \
  -I "$FW" -J "$target/aapt-r" --extra-packages "$extra" --output-text-symbols "$target" -F "$target/resources.ap_"
# generated R classes, unless the project commits its own
(cd "$target/aapt-r" && find . -name R.java) | while read -r r; do
  if [ ! -f "src/main/java/$r" ]; then mkdir -p "$target/generated-sources/aapt/$(dirname "$r")"; cp "$target/aapt-r/$r" "$target/generated-sources/aapt/$r"; fi
done
python3 tools/rids.py check "$target/R.txt" src/main/java src/main/res
# the stand-in for the native player library, for System.loadLibrary off a device (see stubs/native)
mkdir -p "$target/native" && gcc -shared -fPIC -o "$target/native/libSmartPlayer.so" stubs/native/SmartPlayer.c
