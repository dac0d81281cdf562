#!/bin/sh
# Unpacks the support library AARs onto the class path and links all resources with Debian's aapt,
# writing R.java for the app and each library, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/test-classes $out/generated-sources/r
res=""
pkgs=""
for aar in $out/aar/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$(basename "$aar")" in
        androidx.test*) classes=$out/test-classes ;;
        *) classes=$out/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs${pkgs:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$pkgs"
