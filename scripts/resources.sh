#!/bin/bash
# Unpacks the AARs Maven resolved (target/aars.txt), puts their classes into target/classes and
# runs Debian's aapt over the app's and the libraries' resources, which makes R for the app and
# for each library package, and target/aapt/resources.ap_ for Robolectric.
set -e
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar $T/classes $T/aapt $T/generated-sources/r
RES_ARGS=(-S src/main/res)
ASSET_ARGS=(-A src/main/assets)
PACKAGES=()
IFS=":" read -ra AARS < $T/aars.txt || true
for aar in "${AARS[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      # aapt (API 29) does not know these newer forms: rewrite them in the unpacked copy.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#android:lStar#android_lStar#g' \
        -e 's#@android:color/system_[a-z0-9_]+#@android:color/black#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
      # <macro> values are written where they are used, then dropped.
      [ -f "$dir/res/values/values.xml" ] && sed -n -E 's#^\s*<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([^a-zA-Z0-9_])|\2\\1|g#p' "$dir"/res/values/values.xml > "$dir/macros.sed" || true
      if [ -s "$dir/macros.sed" ]; then
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$dir/macros.sed"
        sed -i -E '/^\s*<macro name=/d' "$dir/res/values/values.xml"
      fi
      find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      if grep -rqs 'android_lStar' "$dir/res"; then
        mkdir -p "$dir/res/values"
        printf '<resources><attr name="android_lStar" format="float"/></resources>\n' > "$dir/res/values/lstar-attr.xml"
      fi
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
done
mkdir -p src/main/assets
EXTRA=$(IFS=':'; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/aapt/resources.ap_
# Robolectric's native graphics finds its system fonts as the class path resource "fonts/"; the app's
# own package `fonts` makes target/classes/fonts/ come first, so the fonts go to test-classes too.
DIST=$(tr ':' '\n' < $T/classpath.txt | grep nativeruntime-dist-compat | head -1)
[ -n "$DIST" ] && mkdir -p $T/test-classes && unzip -qo "$DIST" 'fonts/*' -d $T/test-classes
