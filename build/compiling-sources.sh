#!/bin/bash
# Finds which sources of src/main/java compile: javac over all of them (with stubs/ and the generated R),
# dropping the files with errors until the rest compiles.
#   build/compiling-sources.sh [BUILD_DIR] [--write]
# BUILD_DIR (default target) must have been through `mvn generate-sources -Dbuild.dir=BUILD_DIR`.
# Prints the first-commit files that do not compile and the new files that do not compile;
# --write puts the first list into build/excluded-sources.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
BUILD=$(realpath "${1:-target}")
[ -f "$BUILD/cp.txt" ] || mvn -q -B dependency:build-classpath -Dbuild.dir="$BUILD" -Dmdep.outputFile="$BUILD/cp.txt" >/dev/null
CP="$BUILD/classes:$(cat "$BUILD/cp.txt")"
WORK=$BUILD/compiling
rm -rf "$WORK"; mkdir -p "$WORK"
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -v 'CCAtlasClient\.[0-9]*\.java$' | sort) > "$WORK/cand"
cp "$WORK/cand" "$WORK/all"
for i in $(seq 1 40); do
    rm -rf "$WORK/out"; mkdir -p "$WORK/out"
    { sed 's|^|src/main/java/|' "$WORK/cand"; find "$BUILD/generated-sources/r" stubs -name '*.java' 2>/dev/null; } > "$WORK/args"
    if javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d "$WORK/out" -cp "$CP" @"$WORK/args" > "$WORK/errors" 2>&1; then
        break
    fi
    grep -oE '^src/main/java/[^:]+\.java' "$WORK/errors" | sed 's|^src/main/java/||' | sort -u > "$WORK/bad" || true
    if [ ! -s "$WORK/bad" ]; then
        echo "errors outside src/main/java (stubs or generated R):" >&2
        head -40 "$WORK/errors" >&2
        exit 1
    fi
    echo "pass $i: $(wc -l < "$WORK/cand") files, $(wc -l < "$WORK/bad") with errors" >&2
    cp "$WORK/errors" "$WORK/errors.$i"
    comm -23 "$WORK/cand" "$WORK/bad" > "$WORK/cand.new"; mv "$WORK/cand.new" "$WORK/cand"
done
git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD)" src/main/java | sed 's|^src/main/java/||' | sort > "$WORK/first"
comm -23 "$WORK/all" "$WORK/cand" > "$WORK/failing"
comm -12 "$WORK/failing" "$WORK/first" > "$WORK/excluded"
comm -23 "$WORK/failing" "$WORK/first" > "$WORK/new-failing"
echo "compiling: $(wc -l < "$WORK/cand") of $(wc -l < "$WORK/all"); first-commit files left out: $(wc -l < "$WORK/excluded")" >&2
if [ -s "$WORK/new-failing" ]; then
    echo "NEW FILES THAT DO NOT COMPILE (errors in $WORK/errors.1):" >&2
    cat "$WORK/new-failing" >&2
fi
if [ "${2:-}" = "--write" ]; then
    { comm -23 "$WORK/first" "$WORK/all" | while read -r f; do [ -f "src/main/java/$f" ] && echo "$f"; done
      cat "$WORK/excluded"; } | sort > build/excluded-sources.txt
fi
