#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars (the app's)
# and target/aars-test (the tests' own) onto the class paths, links res/ with the AARs' resources through
# aapt v1 into target/resources.ap_ and the R classes, and tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=${FRAMEWORK:-$T/android-all-14.jar}
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
unpack() { # aar, class folder
  local d=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars-test/*.aar; do [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
res=() pkgs=()
for d in $T/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 reads neither <id name=".."/> nor a format on an android: attr, both written by aapt2.
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr [^>]*?)\s*format="[^"]*"([^>]*name="android:)#$1$2#g; s#(<attr [^>]*name="android:[^"]*")\s*format="[^"]*"#$1#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app ships these two R classes itself, with ids that res/values/public.xml pins.
rm -f $T/generated-sources/r/com/elrolix/app/R.java $T/generated-sources/r/androidx/recyclerview/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elrolix.app
P
