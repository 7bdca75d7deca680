#!/usr/bin/env bash
# Android's part of the Maven build (run by maven-antrun-plugin in generate-sources):
# puts each AAR's classes on the class path, makes R and the resource apk with Debian's aapt,
# and makes the stand-ins' self-signed certificate (stubs/README.md).
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar
res="" pkgs=""
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
  done
  [ -d "$d/res" ] && res="$res -S $d/res"
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "${pkgs#:}" -F $t/resources.ap_

s=$t/standins
if [ ! $s/trust.p12 -nt stubs/hosts ]; then
  rm -rf $s && mkdir -p $s
  names=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
  keytool -genkeypair -keystore $s/server.p12 -storepass standins -alias standins -keyalg RSA \
    -dname CN=standins -validity 3650 -ext "SAN=${names%,}" >/dev/null
  keytool -exportcert -keystore $s/server.p12 -storepass standins -alias standins -file $s/standins.cer
  keytool -importcert -noprompt -keystore $s/trust.p12 -storepass standins -alias standins -file $s/standins.cer
fi
