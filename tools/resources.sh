#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their classes
# on the class path (target/classes), and has Debian's aapt make R.java for the app and each AAR
# package plus the resource package that Robolectric loads (test_config.properties points at it).
# Usage: tools/resources.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aar; classes=$target/classes; rdir=$target/generated-sources/r
mkdir -p "$classes" "$rdir"
res_args=(); packages=()
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    # aapt (v1) knows <item type="id"/>, not the <id/> tag of newer AARs.
    find "$d" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$classes"
    done
  fi
  # The old support library is there for its classes (Glide 3 names them); androidx holds the same res.
  case $(basename "$d") in com.android.support.*|android.arch.*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$rdir" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.altaZo.mall
PROPS
