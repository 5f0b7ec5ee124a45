#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (test AARs apart, so that surefire does not scan them) and has aapt make R for the app
# and each library package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/../target"
mkdir -p classes test-aar-classes assets generated-sources/r
res=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $aar in
        aar/androidx.test.*) unzip -qo "$dir/classes.jar" -d test-aar-classes ;;
        *) unzip -qo "$dir/classes.jar" -d classes ;;
    esac
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
packages=android.support.v7.appcompat:android.support.compat:android.support.mediacompat:android.support.v4
packages+=:android.support.fragment:android.support.graphics.drawable:android.support.coreui:android.support.coreutils
packages+=:android.support.slidingpanelayout:android.support.swiperefreshlayout:android.support.asynclayoutinflater
packages+=:android.support.v7.viewpager:android.support.customview:android.support.coordinatorlayout
packages+=:android.support.drawerlayout:android.support.loader
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$packages" -F resources.ap_
# The app commits its own Manifest.java; aapt writes one for every package because of <permission>.
find generated-sources/r -name Manifest.java -delete
