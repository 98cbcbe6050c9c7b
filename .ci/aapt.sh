#!/usr/bin/env bash
# Unpacks each AAR, puts its classes.jar into target/classes and makes R and target/resources.ap_ with one aapt run.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for f in target/aars/*.aar; do
  aar=${f%.aar}
  [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d target/classes
  # support-compat lends only its classes (GraphView's EdgeEffectCompat), not its res/
  case "$aar" in *support-compat*) continue ;; esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$extra"
