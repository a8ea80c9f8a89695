#!/usr/bin/env python3
"""Rewrites the left-out list in pom.xml: every source file that does not compile, alone or
because it needs a file that does not. Run `mvn -Pall compile` first (it writes the per-file
errors), then `python3 scripts/leftout.py`."""
import os, re, subprocess

ROOTS = ["src/main/java", "stubs"]
# Files that compile but stay out for good (README says why).
FOR_GOOD = {"src/main/java/articulate/mitra/message/helper/ApiMarker.java"}
T = "target"
files = sorted(os.path.join(d, f) for r in ROOTS if os.path.isdir(r)
               for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
bad = {l.split()[1] for l in open(f"{T}/errors-per-file.txt") if l.strip()}
keep = [f for f in files if f not in bad and f not in FOR_GOOD]
r_sources = [os.path.join(d, f) for d, _, fs in os.walk(f"{T}/generated-sources/r") for f in fs]
cp = f"{T}/classes:" + open(f"{T}/classpath.txt").read().strip()
os.makedirs(f"{T}/leftout-classes", exist_ok=True)
while True:
    with open(f"{T}/leftout-sources.txt", "w") as fh:
        fh.write("\n".join(keep + r_sources))
    out = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                          "-implicit:none", "-sourcepath", f"{T}/no-sourcepath", "-d", f"{T}/leftout-classes",
                          "-cp", cp, f"@{T}/leftout-sources.txt"], capture_output=True, text=True).stderr
    failing = set(re.findall(r"^(\S+\.java):\d+: error", out, re.M))
    if not failing:
        break
    keep = [f for f in keep if f not in failing]
left = [f for f in files if f not in keep]
pom = open("pom.xml").read()
start = pom.index("<!-- LEFT-OUT")
start = pom.index("\n", start) + 1
end = pom.index("          </excludes>")
lines = "".join(f"            <exclude>{re.sub(r'^(src/main/java|stubs)/', '', f)}</exclude>\n" for f in left)
open("pom.xml", "w").write(pom[:start] + lines + pom[end:])
print(f"{len(files) - len(left)} files in the build, {len(left)} left out")
