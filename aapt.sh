#!/usr/bin/env bash
# Runs before javac (Maven's generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path, and compiles the app's and the AARs' resources with aapt
# into R classes and the .ap_ that Robolectric reads.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() packages=com.tencent.bugly.crashreport
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar) dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$t/aar/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
    [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "$OLDPWD/$dir/classes.jar")
    [ -f "$t/aar/main/$name.aar" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J $t/generated-sources/r -F $t/app.ap_
