#!/bin/bash
# Android build steps Maven has no plugin for here: unpacks the AARs that maven-dependency-plugin
# copied (their classes onto the class path, their resources to aapt), compiles the manifest and
# resources with Debian's aapt into target/app.apk with the libraries' R classes, takes cordova.js
# from the npm package cordova-android, merges the assets and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar/x" "$t/generated-sources/r" "$t/assets" "$t/test-apk"
mkdir -p "$t/aar/x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res=() packages=()
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar) x="$t/aar/x/$name"
  unzip -qo "$aar" -d "$x"
  # runtime AARs go on the compile class path, test-only ones (androidx.test) on the test one
  main=false out="$t/test-classes"
  [ -f "$t/aar/main/$name.aar" ] && main=true out="$t/classes"
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -x 'META-INF/*' -d "$out"
  if $main && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    res+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

# cordova.js is taken from the npm package at build time, not committed
js="$t/npm/package/templates/project/assets/www/cordova.js"
if [ ! -f "$js" ]; then
  mkdir -p "$t/npm"
  (cd "$t/npm" && npm pack --silent cordova-android@10.1.1 >/dev/null && tar xzf cordova-android-10.1.1.tgz)
fi
cp -r src/main/assets "$t/assets"
cp "$js" "$t/assets/www/cordova.js"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/app.apk"
# the app's own R.java is committed in src/main/java and keeps its ids through res/values/public.xml
rm "$t/generated-sources/r/com/example/mideaclubandroid/R.java"

# the tests run on the app's apk with the test assets added
mkdir -p "$t/test-apk/assets"
cp "$t/app.apk" "$t/test-apk/test.apk"
cp -r src/test/assets/. "$t/test-apk/assets/"
(cd "$t/test-apk" && find assets -type f -print0 | xargs -0 aapt add test.apk >/dev/null)

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/test-apk/test.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.example.mideaclubandroid
PROPS
