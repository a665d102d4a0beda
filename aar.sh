#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project's base directory,
# after maven-dependency-plugin copied the AARs to target/aar/<scope>/.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/aar/x $T/generated-sources/r
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=() assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for f in $T/aar/*/*.aar; do
  scope=$(basename "$(dirname "$f")")
  d=$T/aar/x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  # test-scoped AARs (androidx.test:monitor, ...) only feed the test class path
  if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")
  # an R class for every library package, except where the AAR's R.txt says it has no resources to refer to
  [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 can't read two things aapt2-era AARs write: <id name=".."/> (lifecycle, savedstate), and a format
# on an android: attribute inside declare-styleable (constraintlayout 2.1: "has already been defined")
sed -i -e 's|<id name=|<item type="id" name=|g' \
       -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' $T/aar/x/*/res/values*/*.xml
# and aapt v1 wants @+id/ where a layout names an id before defining it (material 1.4 layouts)
sed -i 's|"@id/|"@+id/|g' $T/aar/x/*/res/layout*/*.xml
# R.java for the app and, with the same ids, for every library package and the picker stand-in; resources apk with the binary manifest
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/pickerview/res "${res[@]}" \
  "${assets[@]}" -I $FRAMEWORK \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.bigkoo.pickerview" \
  -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric (binary resources mode) reads this from the test class path
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
