#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to BUILD/aar-files, puts their classes in BUILD/aar-classes,
# and runs Debian's aapt over the app's and the libraries' res/ to make R.java for every package and
# the resources.ap_ that Robolectric reads (named in BUILD/test-config).
set -euo pipefail
build=$1
framework=$2
rm -rf "$build/aars" "$build/aar-classes" "$build/generated-sources/r"
mkdir -p "$build/aars" "$build/aar-classes" "$build/generated-sources/r" "$build/test-config/com/android/tools"
res=()
packages=()
for aar in "$build"/aar-files/*.aar; do
    dir="$build/aars/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$build/aar-classes" && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$build/aar-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"
cat > "$build/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.nordetor.www.nordetor
PROPS
