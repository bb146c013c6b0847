#!/usr/bin/env python3
"""Recomputes the pom's exclude list: starts from the present list (--keep) or from scratch,
compiles, excludes every file with an error, repeats until the build compiles."""
import re, subprocess, sys, os, shutil
root = sys.argv[1] if len(sys.argv) > 1 else "."
os.chdir(root)
pom = open("pom.xml").read()
indent = "            "
def write(ex):
    body = "".join(f"\n{indent}<exclude>{e}</exclude>" for e in sorted(ex))
    s = open("pom.xml").read()
    # The compiler plugin's list is the pom's first <excludes>; surefire's comes later.
    s = re.sub(r"<excludes>.*?</excludes>", lambda m: "<excludes>" + body + "\n          </excludes>", s, count=1, flags=re.S)
    open("pom.xml", "w").write(s)
ex = set()
if "--keep" in sys.argv:
    ex = set(re.findall(r"<exclude>([^<]+)</exclude>", re.search(r"<excludes>.*?</excludes>", pom, re.S).group(0)))
write(ex)
for i in range(40):
    # A file excluded after an earlier round can leave its classes behind (kotlinc writes them even
    # when javac fails); the app's own packages are cleared so each round compiles from its sources.
    for own in ("unnamed", "com/veldavex", "com/talrono"):
        shutil.rmtree(os.path.join("target/classes", own), ignore_errors=True)
    r = subprocess.run(["mvn", "-B", "-o", "compile", "-Dmaven.compiler.showWarnings=false"], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if "BUILD SUCCESS" in out:
        print("clean after", i, "rounds;", len(ex), "excluded"); break
    bad = set()
    for m in re.finditer(r"\[ERROR\] (?:e: )?(?:file://)?/[^ ]*?/generated-sources/main/([^\s:\[]+\.(?:java|kt))", out):
        bad.add(m.group(1))
    new = bad - ex
    print("round", i, "errors in", len(bad), "files; new", len(new), flush=True)
    if not new:
        print(out[-4000:]); sys.exit(1)
    ex |= new
    write(ex)
