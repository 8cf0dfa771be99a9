#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt2 (run by Maven in generate-sources):
# unpacks the AARs (classes into target/classes, test-only AARs into target/test-aar-classes),
# links the app's and the libraries' resources into target/resources.ap_ with the ids that
# the hand-written R classes fix, writes the libraries' R classes, and points Robolectric at it all.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_R="src/main/java/com/evnotor/R.java src/main/java/com/example/adscontrol/R.java src/main/java/androidx/recyclerview/R.java"
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar file, where its classes go
    local n; n=$(basename "$1" .aar)
    [ -d "$T/aar/$n" ] || unzip -qo "$1" -d "$T/aar/$n"
    for j in "$T/aar/$n/classes.jar" "$T/aar/$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    return 0
}

libs=(); packages=()
for f in "$T"/aars/main/*.aar; do
    n=$(basename "$f" .aar)
    unpack "$f" "$T/classes"
    if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
        [ -f "$T/flat/$n.zip" ] || aapt2 compile --dir "$T/aar/$n/res" -o "$T/flat/$n.zip"
        libs+=(-R "$T/flat/$n.zip")
    fi
    if [ -s "$T/aar/$n/R.txt" ]; then
        p=$(grep -o 'package="[^"]*"' "$T/aar/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        case "$p" in com.evnotor|com.example.adscontrol|androidx.recyclerview) ;; *) packages+=("$p") ;; esac
    fi
done
for f in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$f")" ] || unpack "$f" "$T/test-aar-classes"
done

# Stable ids: every "type/name = value" of the hand-written R classes, in the app package.
awk '/class [a-z]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
     /static int [A-Za-z_0-9]+ *=/ && type != "styleable" {
         line = $0; sub(/.*static int /, "", line); sub(/;.*/, "", line); split(line, kv, / *= */)
         v = kv[2]; if (v !~ /^0x/) v = sprintf("0x%08x", v)
         print "com.evnotor:" type "/" kv[1] " = " v }' $OWN_R | sort -u > "$T/stable-ids.txt"

rm -rf "$T/app-res.zip" "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 compile --dir src/main/res -o "$T/app-res.zip"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${libs[@]}" -R "$T/app-res.zip" -A src/main/assets \
    --stable-ids "$T/stable-ids.txt" --java "$T/generated-sources/r" --non-final-ids \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --output-text-symbols "$T/R.txt"
# The app's own R classes come from src as they are.
rm -f "$T/generated-sources/r/com/evnotor/R.java" "$T/generated-sources/r/com/example/adscontrol/R.java" \
      "$T/generated-sources/r/androidx/recyclerview/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.evnotor
EOF
