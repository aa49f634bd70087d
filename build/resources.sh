#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the classpath), compiles the app's resources
# with the AARs' res through Debian's aapt, writes the libraries' R classes and Robolectric's
# test_config.properties. Run by Maven (exec-maven-plugin, generate-sources) from the project root.
set -euo pipefail
T=target
rm -rf $T/aar $T/r-gen $T/generated-sources/r
mkdir -p $T/aar $T/r-gen $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/tmp
: > $T/aar-res.txt; : > $T/aar-packages.txt
unpack() { # $1 aar file, $2 where its classes go
  local d=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 takes neither <id name=".."/> nor a format on an android: attr in a declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    echo "$d/res" >> $T/aar-res.txt
  fi
  local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # only packages whose R the library code reads get an R class; androidx.cardview's is kept by hand
  if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ -f "$d/classes.jar" ] \
     && { unzip -p "$d/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then echo "$pkg" >> $T/aar-packages.txt; fi
}
for a in $T/aar-files/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test-files/*.aar; do [ -f "$T/aar-files/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $(sed 's/^/-S /' $T/aar-res.txt) -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -m -J $T/r-gen --extra-packages "$(paste -sd: $T/aar-packages.txt)"
while read -r pkg; do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  cp "$T/r-gen/${pkg//.//}/R.java" "$T/generated-sources/r/${pkg//.//}/"
done < $T/aar-packages.txt
python3 build/check_r.py
P=$PWD
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_resource_apk=$P/$T/resources.ap_
android_custom_package=com.zalbevex.vpn.server.tool
PROPS
