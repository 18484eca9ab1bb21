#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (on both
# class paths), their res/ to aapt, which writes R for the app and for each library's package and
# the resources apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
top=$PWD
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res="" pkgs=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "$top/$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then
        # This aapt rejects <id name=.../>: write it as <item type="id" .../>.
        grep -rl '<id ' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res="$res -S $dir/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package io.github.melmerex.quicklaunch --extra-packages "${pkgs#:}" \
    -J target/generated-sources/r -F target/resources.ap_
