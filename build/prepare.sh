#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, makes R and the resource APK with aapt,
# and makes the https certificate of the replacement server.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
# unzip a jar's classes; exit code 11 only says that nothing but META-INF was in it
jar_into() { [ -f "$1" ] || return 0; unzip -qqo "$1" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }
extra=com.unicom.cleverparty:com.selmenix.ucpmeeting:com.selmenix.longshinelib
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    jar_into "$dir/classes.jar" $T/classes
    for jar in "$dir"/libs/*.jar; do jar_into "$jar" $T/classes; done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
for aar in $T/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aars/$name.aar" ] && continue
  dir=$T/aar-test/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    jar_into "$dir/classes.jar" $T/test-classes
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" -F $T/resources.ap_
# The https certificate of the replacement server (stubs/server), for every host of its hosts file,
# and the trust store that the test JVM uses.
if [ ! -f $T/server.jks ]; then
  san=$(awk '$1=="127.0.0.1"{printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/server/hosts)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san,ip:127.0.0.1" -keystore $T/server.jks -storepass changeit -keypass changeit -storetype JKS 2>/dev/null
  keytool -exportcert -alias server -keystore $T/server.jks -storepass changeit -file $T/server.cer 2>/dev/null
  keytool -importcert -noprompt -alias server -file $T/server.cer -keystore $T/truststore.jks -storepass changeit -storetype JKS 2>/dev/null
fi
