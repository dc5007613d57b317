#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the compile path and
# makes R with aapt from the app's resources and theirs (the app's first, so they win).
set -euo pipefail
aar=target/aar
mkdir -p target/classes target/generated-sources/r
res=() packages=()
for f in "$aar"/*.aar; do
    d="${f%.aar}"
    rm -rf "$d" && unzip -q -o "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d target/classes
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/app.ap_ --extra-packages "$extra"
