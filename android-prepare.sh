#!/usr/bin/env bash
# Puts every AAR's classes on the class path (unzipped into target/classes) and makes R and the
# resources file Robolectric loads with Debian's aapt. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt
# Remove what the last run extracted, so a dropped dependency leaves nothing behind.
if [ -f $T/aar-extracted.txt ]; then
    (cd $T/classes && xargs -d '\n' rm -f < ../aar-extracted.txt)
fi
rm -rf $T/aar && mkdir -p $T/aar
: > $T/aar-extracted.txt
res_args=() packages=()
IFS=: read -ra aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -Z1 "$jar" | grep -v '/$' >> $T/aar-extracted.txt || true
        unzip -qo "$jar" -d $T/classes
    done
    # The old support libraries are there for Glide's classes only.
    case "$aar" in */com/android/support/*|*/android/arch/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 reads no aapt2 <id name=".."/> tags inside values files.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valdebex.weiwei
EOF
