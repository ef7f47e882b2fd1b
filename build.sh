#!/bin/sh
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar
mkdir -p target/classes target/r
res= pkgs=
for a in target/dependency/*.aar; do
	d=${a%.aar}
	unzip -qo "$a" -d "$d"
	unzip -qo "$d/classes.jar" -d target/classes
	[ -d "$d/res" ] && res="$res -S $d/res"
	pkgs="$pkgs:$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
	-S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
mvn -q test
