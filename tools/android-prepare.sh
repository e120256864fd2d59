#!/usr/bin/env bash
# android-prepare.sh AAR_FILES_DIR AAR_DIR CLASSES_DIR MANIFEST APP_RES GEN_DIR OUT_AP_ TEST_CLASSES_DIR APP_PACKAGE
# 1) unpack each AAR (copied by maven-dependency-plugin) into AAR_DIR/<name>/
# 2) extract every AAR's classes.jar and libs/*.jar into CLASSES_DIR (= target/classes, so javac, kotlinc and surefire see them)
# 3) aapt: app res + every AAR's res -> resources.ap_ and R.java for the app and each AAR package
# 4) write com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
aarfiles=$1 aardir=$2 classes=$3 manifest=$4 appres=$5 gen=$6 out=$7 testclasses=$8 apppkg=$9
# aapt -I: ANDROID_FRAMEWORK_RES (an .apk, e.g. Debian's API-29 framework-res.apk) or, by default,
# the resources.arsc of org.robolectric:android-all 14 (API 34, copied to target/ by Maven) zipped as an .apk:
# Debian's aapt reads API 34's table, not API 35's.
mkdir -p "$aardir" "$classes" "$gen" "$testclasses/com/android/tools"
fwjar=${FRAMEWORK_JAR:-}
if [ -z "${ANDROID_FRAMEWORK_RES:-}" ] && [ -n "$fwjar" ]; then
  fw="$(cd "$aardir/.." && pwd)/framework-res-from-android-all.apk"
  if [ ! -f "$fw" ] || [ "$fwjar" -nt "$fw" ]; then
    t=$(mktemp -d); unzip -qq -o "$fwjar" resources.arsc AndroidManifest.xml -d "$t"
    (cd "$t" && jar cf0M "$fw.tmp" resources.arsc AndroidManifest.xml) && mv "$fw.tmp" "$fw"; rm -rf "$t"
  fi
else
  fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
fi
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install aapt (and android-framework-res)" >&2; exit 1; }
mkdir -p "$aardir" "$classes" "$gen" "$testclasses/com/android/tools"
stamp="$aardir/.done"
if [ ! -f "$stamp" ] || [ -n "$(find "$aarfiles" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  for f in "$aarfiles"/*.aar; do
    d="$aardir/$(basename "$f" .aar)"; rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
  done
  # aapt2-only syntax -> aapt1 (macros are expanded across all AARs at once)
  python3 "$(dirname "$0")/aar-res-fix.py" "$aardir"/*/res
  touch "$stamp"
fi
# the first commit's resource ids (its R classes, kept out of the build) for the resources that exist
pub="$(dirname "$out")/res-public"; rm -rf "$pub"
python3 "$(dirname "$0")/gen-public.py" "$pub" "$appres" "$aardir"/*/res -- \
  $(find "$(dirname "$manifest")/java" -name 'R$*.java' -o -path '*/ai/dordevik/anurasdk/R.java')
args=(-S "$appres" -S "$pub")
pkgs=()
for d in "$aardir"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    [ -n "$p" ] && [ "$p" != "$apppkg" ] && pkgs+=("$p")
  fi
done
# EXCLUDE_R_PACKAGES: space-separated packages whose R classes the sources already contain
extra=$(printf '%s\n' "${pkgs[@]}" ${OWN_R_PACKAGES:-} | sort -u | grep -vxF -f <(printf '%s\n' ${EXCLUDE_R_PACKAGES:-} __none__) | paste -sd: - || true)
assets="$(dirname "$appres")/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${args[@]}" ${extra:+--extra-packages "$extra"} $([ -d "$assets" ] && echo -A "$assets") \
  -J "$gen" -F "$out"
cat > "$testclasses/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$out
android_custom_package=$apppkg
P
echo "android-prepare: $(ls "$aarfiles"/*.aar | wc -l) AARs, $(( ${#args[@]} / 2 )) res dirs, R for $apppkg + $(echo "$extra" | tr ':' '\n' | grep -c . || true) packages"
