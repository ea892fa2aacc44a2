#!/usr/bin/env bash
# Build step run by the pom: unpacks the AARs onto the classpath, makes R with aapt, builds
# libnative-lib.so and writes Robolectric's test_config.properties.
# Arguments: target folder, backend address, JDK home, framework-res.apk, Drive address.
set -eu
target=$1 backend=$2 jdk=$3 framework=$4 drive=$5
base=$(cd "$(dirname "$0")/../.." && pwd)
cd "$target"
mkdir -p classes assets generated-sources/r generated-res/values native test-classes/com/android/tools
# MainActivity's more-apps address, from the same backend setting as the native addresses, and
# VideoViewActivity's Drive address.
cat > generated-res/values/backend.xml <<RES
<resources><string name="more_apps_url">$backend/static_store/service/more_app_by_id</string>
<string name="drive_url">$drive</string></resources>
RES

res_args=() packages=com.giraffe.player.core
for dir in aar/*/; do
    (cd "$dir" && jar xf ./*.aar)
    for j in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$j" ] && (cd classes && jar xf "../$j")
    done
    [ -d "${dir}assets" ] && cp -r "${dir}assets/." assets/
    [ -d "${dir}res" ] && res_args+=(-S "${dir}res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf classes/META-INF

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" -S generated-res "${res_args[@]}" -A assets --extra-packages "$packages" \
    -J generated-sources/r -F resources.ap_

gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -DSERVER_URL="\"$backend\"" \
    -o native/libnative-lib.so "$base/src/main/cpp/native-lib.c"

cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.videoplayer.xhdvideoplayer
PROPS
