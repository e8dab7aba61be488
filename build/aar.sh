#!/bin/sh
# Puts the classes of the AAR libraries on the class paths and makes R and the resource table with aapt.
set -e
# unzip exits 11 when a jar has no META-INF to leave out
unjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/main/*.aar; do
  n=$(basename "$aar" .aar)
  rm -rf $T/aar-res/$n && mkdir -p $T/aar-res/$n
  unzip -q -o "$aar" -d $T/aar-res/$n
  [ -f $T/aar-res/$n/classes.jar ] && unjar $T/aar-res/$n/classes.jar $T/classes
  if [ -d $T/aar-res/$n/res ] && [ -n "$(ls -A $T/aar-res/$n/res)" ]; then
    RES="$RES -S $T/aar-res/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$n/AndroidManifest.xml | head -1)
    PKGS="$PKGS:$p"
  fi
done
for aar in $T/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -q -o -j "$aar" classes.jar -d $T/aar-res/test-tmp && unjar $T/aar-res/test-tmp/classes.jar $T/test-classes
done
[ -d src/main/assets ] && RES="$RES -A src/main/assets"
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages ${PKGS#:}} -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
