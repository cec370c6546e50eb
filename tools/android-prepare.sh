#!/usr/bin/env bash
# Turns the AAR dependencies into what javac, aapt and Robolectric can use.
# Run by Maven (exec-maven-plugin, phase generate-sources) as:
#   tools/android-prepare.sh <project basedir> <project build directory>
# Input : <build>/aar-files/*.aar   copied there by maven-dependency-plugin:copy-dependencies (phase initialize)
#         <build>/webjars/          jQuery's webjar, unpacked by maven-dependency-plugin:unpack (phase initialize)
# Output: <build>/aar/<group.artifact-version>/     each AAR unpacked (classes.jar, res/, R.txt, AndroidManifest.xml, libs/)
#         <build>/classes/                          classes.jar + libs/*.jar of every AAR, unpacked: javac and surefire
#                                                   both have the output directory on their class path, and a
#                                                   system-scoped jar cannot be used (Maven resolves its path before
#                                                   any plugin runs)
#         <build>/generated-sources/r/              R.java for the app and for every AAR package (--extra-packages)
#         <build>/assets/                           src/main/assets with jquery-3.2.1.js
#         <build>/resources.ap_                     compiled resources + binary manifest (Robolectric BINARY mode)
#         <build>/test-classes/com/android/tools/test_config.properties   read by Robolectric's DefaultManifestFactory
# Needs Debian's aapt and framework-res.apk:  apt-get install -y aapt android-framework-res
set -euo pipefail
base=$1
out=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is faster; the JDK's jar tool is the fallback
extract() { # extract ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

manifest=$base/src/main/AndroidManifest.xml
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")   # first -S wins on conflicts: the app's own resources
# the app's own code reads its resources through R in three packages: the app's, the foundation's and the call kit's
pkgs=(com.huawei.cloudtwopizza.storm.foundation com.netease.nim.avchatkit)
shopt -s nullglob
for aar in "$out"/aar-files/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  extract "$aar" "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$out/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # an AAR with a non-empty R.txt expects an R class in its own package (AAR classes.jar ships none)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF"

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | sort -u)   # two vector-drawable AARs share a package
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
# the app's assets, and jQuery 3.2.1 (org.webjars:jquery, unpacked by Maven) under the name WebviewManager asks for
rm -rf "$out/assets"
mkdir -p "$out/assets"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; fi
cp "$out/webjars/META-INF/resources/webjars/jquery/3.2.1/jquery.js" "$out/assets/jquery-3.2.1.js"
assets=(-A "$out/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$out/generated-sources/r" "${extra[@]}" \
  -F "$out/resources.ap_"

# aapt also writes a Manifest class of permission names per package; the app keeps its own
# Manifest.java in its sources, and nothing reads the others
find "$out/generated-sources/r" -name Manifest.java -delete

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prepare: ${#pkgs[@]} AAR R packages, $(( ${#res_args[@]} / 2 - 1 )) AAR res dirs, R for $app_pkg"
