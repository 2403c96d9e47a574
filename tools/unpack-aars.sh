#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes on the class path (target/classes) and makes the R classes with aapt from src/main/res
# and the AARs' res.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res_args=()
pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")")
  fi
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar")
  for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && (cd $T/classes && jar xf "../../$lib"); done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA
# Packages whose R the app's code imports (the four R classes held as source are not generated)
pkgs+=(com.baijiayun.basic www.baijiayun.module_common org.garrotra.framework.updatepluginlib
  com.baijiayun.sikaole.module_main com.baijiayun.sikaole.module_course com.baijiayun.sikaole.module_public
  com.baijiayun.sikaole.module_user com.baijiayun.sikaole.module_order com.baijiayun.sikaole.module_books
  com.baijiayun.sikaole.module_library com.baijiayun.sikaole.module_teacher
  com.baijiayun.sikaole.module_favorites com.baijiayun.sikaole.module_community)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
