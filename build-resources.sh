#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips the AARs that it copied to target/aars (their classes
# onto the class path, their res/ to aapt), makes R and the resource package with Debian's aapt,
# and writes the test_config.properties that Robolectric's binary resource mode reads.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
libraryRes=()
unpack() { # an AAR, the folder its classes go to
    local d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    unzip -qo "$d/classes.jar" -d "$2"
    if [ -d "$d/res" ]; then libraryRes+=(-S "$d/res"); fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do unpack "$aar" "$t/test-classes"; done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -S src/main/res "${libraryRes[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.transition:de.hdodenhof.circleimageview \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.talretix.bellyfatlosingtips
PROPERTIES
