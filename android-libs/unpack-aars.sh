#!/usr/bin/env bash
# Unpacks every AAR listed in aars.txt: classes.jar and libs/*.jar into classes/, the whole AAR
# (res/, R.txt, AndroidManifest.xml) into aars/<name>/ for the app's aapt step.
set -euo pipefail
target=$1
stamp=$target/aars/.stamp
[ -f "$stamp" ] && [ "$stamp" -nt "$target/aars.txt" ] && exit 0
rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
{ tr ":" "\n" < "$target/aars.txt"; echo; } | while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes"
  done
  rm -f "$target"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA}
  echo "$dir" >> "$target/aars/list.txt"
done
touch "$stamp"
