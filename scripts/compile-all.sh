#!/bin/bash
# Compiles every source file (src/main/java and stubs/), with no left-out list, and prints the
# number of errors per file, then the left-out files that show none. Log: target/compile-all.log
T=target
mkdir -p $T/all-classes
find src/main/java stubs $T/generated-sources/r -name '*.java' 2>/dev/null > $T/all-sources.txt
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d $T/all-classes \
  -cp "$T/classes:$(cat $T/classpath.txt)" @$T/all-sources.txt > $T/compile-all.log 2>&1
echo "== errors per file (target/compile-all.log)"
grep -oE '^[^ ]+\.java:[0-9]+: error' $T/compile-all.log | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn \
  | tee $T/errors-per-file.txt
echo "== $(wc -l < $T/errors-per-file.txt) files with errors, $(grep -c ': error' $T/compile-all.log) errors"
echo "== left out, with no error of their own (they wait for a file they use, or leave the list: python3 scripts/leftout.py):"
for f in $(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml); do
  grep -q "/$f\$" $T/errors-per-file.txt || echo "  $f"
done
exit 0
