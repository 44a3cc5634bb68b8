#!/bin/sh
# Copies src/main/java into target/src, less the first-commit files named in excluded-sources.txt
# (one path a line, relative to src/main/java; '#' starts a comment). Those files do not compile yet
# or are left out for the reason the README gives.
set -eu
cd "$(dirname "$0")"
rm -rf target/src
mkdir -p target
cp -r src/main/java target/src
sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | while read -r f; do
  [ -n "$f" ] && rm -f "target/src/$f"
done
exit 0
