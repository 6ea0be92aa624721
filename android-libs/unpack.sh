#!/usr/bin/env bash
# Unzips each AAR copied to $1/aars into $1/aar/<name>, makes its values readable for Debian's aapt,
# merges every classes.jar into $1/android-libs.jar and lists the res folders and packages for aapt.
set -euo pipefail
target=$1
rm -rf "$target/aar" "$target/classes-merged"
mkdir -p "$target/aar" "$target/classes-merged"
: > "$target/aar-res.txt"
: > "$target/aar-packages.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes-merged"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        echo "$dir/res" >> "$target/aar-res.txt"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
    fi
done
rm -rf "$target/classes-merged/META-INF" "$target/android-libs.jar"
(cd "$target/classes-merged" && jar cf "$target/android-libs.jar" .)
