#!/usr/bin/env bash
# Makes R.java and the resource APK that Robolectric reads, with Debian's aapt; run by Maven in generate-sources.
# Usage: bash build/aapt.sh TARGET_DIR FRAMEWORK_RES_APK (from the project root, after the dependency plugin
# wrote TARGET_DIR/aars.txt and TARGET_DIR/test-aars.txt)
set -euo pipefail
target=$1 framework=$2
rm -rf "$target/aars" "$target/test-aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/test-aars" "$target/generated-sources/r"
IFS=: read -r -a aars < "$target/aars.txt" || true
IFS=: read -r -a test_aars < "$target/test-aars.txt" || true

res=() packages=()
for aar in "${aars[@]}"; do
  dir=$target/aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
for aar in "${test_aars[@]}"; do
  case " ${aars[*]} " in *" $aar "*) continue ;; esac
  unzip -q -o "$aar" -d "$target/test-aars/$(basename "$aar" .aar)"
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

config=$target/generated-test-resources/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.evrovik.pspgamesdownload
PROPS
