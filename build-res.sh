#!/usr/bin/env bash
# Builds the resources (Maven generate-sources phase, exec-maven-plugin).
#  - unpacks every AAR that maven-dependency-plugin listed (target/aars*.txt)
#  - compiles app + library resources with Debian's aapt 10 into one resource apk
#    and R.java for the app package and for every library package
#  - puts the AARs' classes.jar contents on the classpaths
#    (compile-scope AARs -> target/classes, test-only AARs -> target/test-classes)
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build dir}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
AARS="$TARGET/aars"
GEN="$TARGET/generated-sources/r"
RES_APK="$TARGET/resources.ap_"
CFG_DIR="$TARGET/generated-test-resources/robolectric/com/android/tools"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes" "$CFG_DIR"

# aar package name from its (plain text) AndroidManifest.xml
aar_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

unpack() { # $1 = aar file -> prints unpack dir
  local name dir
  name=$(basename "$1" .aar)
  dir="$AARS/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  echo "$dir"
}

read_list() { # dependency:build-classpath output (':'-separated) -> one path per line
  [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true
}

RES_ARGS=(-S "$APP_RES")
EXTRA_PKGS=()
declare -A MAIN_AAR=()

# compile-scope AARs, in Maven classpath order (dependents before dependencies) = overlay priority
while IFS= read -r aar; do
  MAIN_AAR["$aar"]=1
  dir=$(unpack "$aar")
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then EXTRA_PKGS+=("$(aar_package "$dir")"); fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$TARGET/classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$TARGET/classes"; done
done < <(read_list "$TARGET/aars.txt")

# test-only AARs (e.g. androidx.test:monitor pulled in by Robolectric): classes only
while IFS= read -r aar; do
  [ -n "${MAIN_AAR[$aar]:-}" ] && continue
  dir=$(unpack "$aar")
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$TARGET/test-classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$TARGET/test-classes"; done
done < <(read_list "$TARGET/aars-test.txt")

# Make newer AAR res acceptable to aapt 1 (no-ops for appcompat 1.2.0 / core 1.3.0 / material 1.2.1):
#  - <id name="x"/> (lifecycle >= 2.3, savedstate >= 1.1)          -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> in a styleable (constraintlayout 2.x) -> drop the format
#  - forward "@id/x" references in layouts (material >= 1.3)          -> "@+id/x"
if [ -d "$AARS" ] && ls -d "$AARS"/*/res >/dev/null 2>&1; then
  grep -rlE '<id name=|<attr [^>]*name="android:' "$AARS"/*/res/values* 2>/dev/null | xargs -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' || true
  find "$AARS"/*/res -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
fi

# the replacements in stubs/ read R from their library's own package
EXTRA_PKGS+=(com.xuexiang.xui com.xuexiang.xupdate)
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$RES_APK" \
  ${EXTRA:+--extra-packages "$EXTRA"}
set +x
# assets: added with jar, which marks names as UTF-8 (aapt package -A refuses names that are not ASCII,
# such as assets/config/默认.config, and `aapt add` leaves them unmarked for Robolectric)
if [ -d "$APP_ASSETS" ]; then
  (cd "$APP_ASSETS/.." && jar --update --no-manifest --file "$RES_APK" assets)
fi

# Robolectric "build system API" config. Robolectric 4.18.1's DefaultManifestFactory reads only
# android_merged_manifest, android_resource_apk and android_custom_package
# (android_merged_resources / android_merged_assets are ignored; assets must be inside the apk).
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$RES_APK"
} > "$CFG_DIR/test_config.properties"

echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, resource apk $(stat -c %s "$RES_APK") bytes"
