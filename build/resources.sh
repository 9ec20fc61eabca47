#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the classpath and
# makes R (final ids) and the resources apk with Debian's aapt. Run by exec-maven-plugin.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res_dirs=()
packages=()
unpack() { # $1 the AAR, $2 where its classes go
    local d=$t/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        # aapt rejects the <id name="x"/> shorthand and knows no android:lStar (API 31).
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
        res_dirs+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for aar in $t/aars/main/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework" -S src/main/res "${res_dirs[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.apk
