#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts every AAR's classes into target/classes (jetifying the
# ones still built on android.support), then links the app's and the AARs' resources with Debian's aapt
# into target/resources.ap_ and the R classes in target/generated-sources/r. Skips all when nothing changed.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
JETIFY="refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint"
# JVM hosts file of the tests and the start command: the app's host names -> the stand-in server on a loopback
# address of this checkout's own, so that several checkouts can run their tests at once.
mkdir -p $T
ip=127.0.0.$(( $(pwd | cksum | cut -d' ' -f1) % 250 + 2 ))
echo "$ip doctor-api.example app.example pay.example doctor-app.example" > $T/hosts
stamp=$( (ls $T/aar; (find src/main/res src/main/AndroidManifest.xml src/main/assets buildtools -type f 2>/dev/null || true) | sort | xargs md5sum) | md5sum | cut -d' ' -f1)
if [ -f $T/resources.ap_ ] && [ -f $T/res.stamp ] && [ "$(cat $T/res.stamp)" = "$stamp" ] && [ -d $T/generated-sources/r ]; then
  exit 0
fi
rm -rf $T/aar-x $T/generated-sources/r $T/res-ids
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/res-ids/values
extra=com.ralvovo.ileyunlibrary
res=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    for j in $JETIFY; do
      if [[ $n == $j-* ]]; then
        java -cp "$(echo $T/jetifier/*.jar | tr ' ' :)" buildtools/Jetify.java "$d/classes.jar" "$d/classes-x.jar"
        mv "$d/classes-x.jar" "$d/classes.jar"
      fi
    done
    unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v[4-9][0-9]*
    # aapt1 rewrites: <id name=".."/> in values, format on android: attrs inside declare-styleable
    find "$d/res" -path '*values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    extra="$extra:$pkg"
    res+=(-S "$d/res")
  fi
done
# every @+id/x declared once, so that an @id used before its @+id links
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $T/aar-x/*/res 2>/dev/null | sed 's/@+id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > $T/res-ids/values/ids.xml
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $T/res-ids \
  "${assets[@]}" -I "$FW" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
echo "$stamp" > $T/res.stamp
