#!/usr/bin/env bash
# Unpacks the support library AARs copied by Maven, puts their classes on the class paths, makes R
# with aapt for the app and every AAR package, and tells Robolectric where the resources are.
set -eu
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/classes $t/test-classes $t/generated-sources/r
res="" packages=""
unpack() { # aar, folder for its classes
    local d=$t/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
    done
    return 0
}
for a in $t/aars/*.aar; do
    unpack "$a" $t/classes
    d=$t/aar/$(basename "$a" .aar)
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for a in $t/test-aars/*.aar; do
    [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A $t/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --custom-package com.app.prettymerch \
    --extra-packages "${packages#:}" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.app.prettymerch
EOF
