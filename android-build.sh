#!/bin/bash
# Runs in target/ with the project folder as $1: unpacks the AARs that Maven copied to aar/, puts
# their classes on the class path, then Debian's aapt makes R and the resources apk, and
# test_config.properties tells Robolectric where manifest, apk and assets are.
set -e
base=$1
unpack() {
    for a in aar/$1/*.aar; do
        d=${a%.aar}
        mkdir -p $d $2
        unzip -qo $a -d $d
        # exit 11: the jar holds nothing but META-INF
        for j in $d/classes.jar $d/libs/*.jar; do
            if [ -f $j ]; then unzip -qo $j -d $2 -x 'META-INF/*' || [ $? = 11 ]; fi
        done
    done
}
unpack main classes
unpack test test-classes
res=
packages=
for d in aar/main/*/; do
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m -J generated-sources/r -M $base/src/main/AndroidManifest.xml -S $base/src/main/res $res \
    --auto-add-overlay --extra-packages ${packages#:} -A $base/src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.norvefen.bit.auto.call.recorder
END
