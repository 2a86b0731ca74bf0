#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (classes.jar into target/classes, res/ into
# target/aar/<name>/res), then runs aapt over the app's and the AARs' resources: R for every package the code imports
# R from, into target/gen, and target/resources.ap_ for Robolectric. R2 is a copy of R for the packages that use it.
set -e
T=target
mkdir -p $T/classes $T/gen $T/aar
RES_ARGS=(-S src/main/res)
PKGS=(com.brinevik.android.widget.keyboard com.brinevik.mbank.app com.brinevik.mobile.biz.h5
  com.fenmevik.component.commonpage com.fenmevik.component.commonres com.fenmevik.component.mine
  com.fenmevik.component.moduleactivity com.fenmevik.component.newstwo com.pribevan.xsb_news_common)
R2_PKGS=(com.fenmevik.component.commonpage com.fenmevik.component.mine com.fenmevik.component.moduleactivity
  com.fenmevik.component.newstwo)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    # aapt 1 does not know <id name=.../> in values files
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  # androidx resources clash with the support library's: their R names are the same
  case "$pkg" in androidx.*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages "$EXTRA"
for p in "${R2_PKGS[@]}"; do
  d=$T/gen/${p//.//}
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done
# the liveness SDK stand-in's native library, loaded by name by InteractiveActivity (tests: java.library.path)
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/libllvminteractive.so stubs/native/llvminteractive.c
