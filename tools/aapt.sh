#!/usr/bin/env bash
# Makes R for the app and every AAR package, and the resources .ap_ that Robolectric loads.
# Arguments: the build directory and Debian's framework-res.apk. Run by Maven in generate-sources.
set -euo pipefail
target=$1
framework=$2
res_args=()
packages=()
for file in "$target"/aars/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)"
  rm -rf "$aar"
  mkdir -p "$aar"
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    mkdir -p "$target/classes"
    unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$aar/res" ]; then
    # Debian's aapt refuses <id name="x"/> in values files
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
