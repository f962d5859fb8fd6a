#!/usr/bin/env bash
# Android resource step, run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied every .aar dependency (all scopes) into target/aars/.
#  1. unzip each AAR; merge its classes.jar (+ libs/*.jar) into target/classes so that
#     kotlinc, javac and surefire see the AndroidX classes (an .aar on a classpath is useless);
#  2. compile app res + every AAR's res (as overlays) with Debian's aapt2 (default) or aapt (v1),
#     generating R.java for the app package and every library package (--extra-packages) into
#     target/generated-sources/r, and the binary resources apk Robolectric loads;
#  3. write com/android/tools/test_config.properties into target/test-classes.
#  0. copy src/main/java into target/included-src, less the paths that stay out of the build (arguments 3..).
# usage: android-res.sh <project.basedir> <project.build.directory> [excluded path ...]    env: AAPT=aapt2|aapt
set -euo pipefail
BASE=$1; T=$2; shift 2
rm -rf "$T/included-src"; mkdir -p "$T"; cp -r "$BASE/src/main/java" "$T/included-src"
for p in "$@"; do rm -rf "$T/included-src/$p"; done
AAPT=${AAPT:-aapt2}
FW=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

X=$T/aars-unpacked; GEN=$T/generated-sources/r; APK=$T/resources.ap_
rm -rf "$X" "$GEN" "$T/aapt2-flat"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
libres=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res.apk is API 29: drop library resource dirs for API 30+ (e.g. core-splashscreen's values-v31
    # uses android:windowSplashScreen* -> "style attribute 'android:attr/windowSplashScreenAnimatedIcon' not found")
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    # androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31) -> "resource android:attr/lStar not found"
    if [ "${STRIP_LSTAR:-1}" = 1 ]; then
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's#<attr name="android:lStar"\s*/>##g' {} +
    fi
    libres+=("$d/res"); pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

if [ "$(basename "$AAPT")" = aapt2 ]; then
  mkdir -p "$T/aapt2-flat"; rargs=()
  for r in "${libres[@]}"; do
    z=$T/aapt2-flat/$(basename "$(dirname "$r")").zip
    "$AAPT" compile --dir "$r" -o "$z"; rargs+=(-R "$z")
  done
  "$AAPT" compile --dir "$BASE/src/main/res" -o "$T/aapt2-flat/app.zip"
  "$AAPT" link -o "$APK" -I "$FW" --manifest "$MANIFEST" --java "$GEN" \
    --extra-packages "$extra" --auto-add-overlay "${rargs[@]}" "$T/aapt2-flat/app.zip"
else
  # aapt v1 can't read three aapt2-isms found in AndroidX AARs; rewrite them in the unpacked copy:
  #  <id name="x"/>  ->  <item type="id" name="x"/>        (savedstate, lifecycle 2.5)
  #  <attr format=".." name="android:x"/> -> no format     (constraintlayout 2.0.x: "Attribute android:alpha has already been defined")
  #  "@id/x" forward refs in layouts -> "@+id/x"           (material 1.4.0 timepicker layouts)
  for r in "${libres[@]}"; do
    find "$r" -path '*/values*/*.xml' -exec perl -0pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g' {} +
    find "$r" -path '*/layout*/*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
  done
  sargs=(); for r in "${libres[@]}"; do sargs+=(-S "$r"); done
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" \
    -S "$BASE/src/main/res" "${sargs[@]}" -I "$FW" -J "$GEN" --extra-packages "$extra" -F "$APK"
fi

if [ "${STRIP_LSTAR:-1}" = 1 ]; then
  # core >= 1.7 code reads R.styleable.ColorStateListItem_android_lStar (NoSuchFieldError without it):
  # alias it to the library's own app:lStar index
  find "$GEN" -name R.java -exec perl -pi -e 's#^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);#$&\n$1public static $2int ColorStateListItem_android_lStar=$3;#' {} +
fi

# Robolectric 4.18.1 (org.robolectric.internal.DefaultManifestFactory) reads exactly these keys
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
echo "android-res.sh: $AAPT: R.java for app + ${#pkgs[@]} library packages; $APK"
