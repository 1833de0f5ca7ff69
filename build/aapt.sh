#!/bin/sh
# Unpacks the AAR dependencies, puts their classes on the class paths and makes R and the resources apk with aapt.
# Arguments: main AARs and test AARs (each ';'-separated), framework-res.apk.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$3" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res="" pkgs=""
unpack() { # $1 aar list, $2 class folder
    echo "$1" | tr ';' '\n' | while read -r aar; do
        [ -n "$aar" ] || continue
        d=$T/aar/$(basename "$aar" .aar)
        [ -d "$d" ] || unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
            echo "$d"
        fi
    done
}
for d in $(unpack "$1" $T/classes); do
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
done
# test AARs that the app does not already have (androidx.test's monitor from Robolectric)
unpack "$(echo "$2" | tr ';' '\n' | grep -vxF "$(echo "$1" | tr ';' '\n')")" $T/test-classes >/dev/null
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
    -I "$3" --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.lantalio.aduz.ayo
PROPS
