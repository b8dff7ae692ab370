#!/bin/bash
# Run by Maven at generate-sources: puts the AARs' classes (copied by maven-dependency-plugin into
# target/aar) on the class path, and links the app's resources with those of the AARs using Debian's
# aapt against framework-res.apk. The app's R.java is committed; the libraries' R classes are generated.
set -e
cd "$(dirname "$0")/target"
rm -rf res gen && mkdir -p res gen classes test-classes/com/android/tools
dirs= pkgs=
for f in aar/*.aar; do
  n=$(basename "$f" .aar) a=aar/$n/
  rm -rf "$a" && unzip -qo "$f" -d "$a"
  for j in "$a"classes.jar "$a"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$a"res ] || continue
  cp -r "$a"res "res/$n"
  # aapt v1 knows no resources of API 30 and later, and reads the older forms of these lines only
  find "res/$n" -maxdepth 1 -name '*-v[3-9][0-9]' -exec rm -r {} +
  find "res/$n" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/"@id\//"@+id\//g;
    s/(<attr) format="[^"]*"( name="android:)/\1\2/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g;
    s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
  dirs="$dirs -S res/$n"
  pkgs="$pkgs:$(grep -om1 'package="[^"]*' "$a"AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J gen -S ../src/main/res $dirs \
  --extra-packages "${pkgs#:}"
rm gen/furniture/narolska/mods/R.java
javac -nowarn -d classes $(find gen -name R.java)
echo "android_resource_apk=$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
