#!/usr/bin/env python3
"""(attr is left out: Debian aapt wants attr as type 1.) Writes src/main/res/values/public.xml: pins each resource that a file of the first commit
reads by number (unnamed/*Ids*, *Resources*, ...) to that number, where the resource exists in
the merged table (target/r-text/R.txt). Prints the numbers whose resource is missing."""
import re, os, sys, glob
root = sys.argv[1] if len(sys.argv) > 1 else "."
types = {0x03: "array", 0x05: "bool", 0x06: "color", 0x07: "dimen", 0x08: "drawable",
         0x0a: "id", 0x0d: "layout", 0x13: "string", 0x14: "style"}
have = set()
for line in open(os.path.join(root, "target/r-text/R.txt")):
    p = line.split()
    if len(p) >= 4 and p[0] == "int":
        have.add((p[1], p[2]))
pins, missing = {}, []
for f in sorted(glob.glob(os.path.join(root, "src/main/java/unnamed/*.java"))):
    text = open(f).read()
    for name, value in re.findall(r"static\s+final\s+int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\s*;", text) + \
                       re.findall(r"final\s+static\s+int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\s*;", text):
        v = int(value, 0)
        t = types.get((v >> 16) & 0xff)
        if not t:
            continue
        key = (t, name)
        if key in pins and pins[key] != v:
            print("conflict", key, hex(pins[key]), hex(v), f)
            continue
        if key in have:
            pins[key] = v
        else:
            missing.append((t, name, hex(v), os.path.basename(f)))
used = {}
for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
    if v in used:
        print("same number", hex(v), used[v], (t, n)); continue
    used[v] = (t, n)
out = os.path.join(root, "src/main/res/values/public.xml")
with open(out, "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Numbers the code writes for resources, pinned to the resources of those names. -->\n<resources>\n')
    for v, (t, n) in sorted(used.items()):
        if t == "id":
            f.write(f'    <item type="id" name="{n}" />\n')
    for v, (t, n) in sorted(used.items()):
        name = n.replace("_", ".") if t == "style" else n
        f.write(f'    <public type="{t}" name="{name}" id="0x{v:08x}" />\n')
    f.write("</resources>\n")
print(len(used), "pinned;", len(missing), "missing")
for m in missing[:400]:
    print("missing", *m)
