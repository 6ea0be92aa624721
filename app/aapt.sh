#!/usr/bin/env bash
# Links the app's resources with the unzipped AARs' (Debian's aapt against framework-res.apk): one R per
# package with the same ids, target/resources.ap_ for Robolectric, and the test_config.properties that
# tells Robolectric where the resources, manifest and assets are.
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
libs="$root/android-libs/target"
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(-S "$root/src/main/res")
while read -r res; do args+=(-S "$res"); done < "$libs/aar-res.txt"
packages="com.belsaren.android.baselibrary:com.king.slidebar:$(paste -sd: "$libs/aar-packages.txt")"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
    --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
PROPS
