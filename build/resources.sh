#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (their classes onto the class paths), then has
# Debian's aapt build R for the app and every library, and the resource apk Robolectric reads.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() packages=()
for scope in main test; do
  classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d $classes
    done
    [ $scope = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt v1 does not know aapt2's <id name="x"/>
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# The key of the image web service stand-in (stubs/server), which the test JVM trusts (surefire argLine)
[ -e $t/imageservice.p12 ] || keytool -genkeypair -keystore $t/imageservice.p12 -storetype PKCS12 -storepass imageservice \
  -alias imageservice -keyalg RSA -dname CN=imageservice -validity 3650 \
  -ext SAN=dns:photo-studio.example,dns:photo-service.example,dns:stickers.example,dns:sticker-service.example 2>/dev/null
