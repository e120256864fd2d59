#!/usr/bin/env bash
# native-build.sh SRC_DIR OUT_DIR JDK_HOME OPENCV_JAR
# The native stand-ins (SRC_DIR/*.c, each one library lib<name>.so) built with this machine's gcc
# against the running JDK's headers, and OpenCV's host library for this machine taken from the
# openpnp jar under the name the SDK loads (libopencv_java4.so). OUT_DIR goes on java.library.path.
set -euo pipefail
src=$1 out=$2 jdk=$3 jar=$4
mkdir -p "$out"
for c in "$src"/*.c; do
  lib="$out/lib$(basename "$c" .c).so"
  if [ ! "$lib" -nt "$c" ]; then
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$lib" "$c" -lm -lpthread
  fi
done
case "$(uname -m)" in
  x86_64) arch=x86_64 ;;
  aarch64|arm64) arch=ARMv8 ;;
  *) echo "native-build.sh: no OpenCV library for $(uname -m)" >&2; exit 1 ;;
esac
if [ ! -f "$out/libopencv_java4.so" ]; then
  unzip -p "$jar" "nu/pattern/opencv/linux/$arch/libopencv_java490.so" > "$out/libopencv_java4.so"
fi
