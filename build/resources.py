#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), on a clean machine as on a used one.

Maven puts no AAR on a class path, so this unpacks each AAR that the pom copied to
target/aar: its classes (and libs/*.jar) go into target/classes, where javac, kotlinc and
surefire all find them; its res/ goes to aapt. Debian's aapt then makes R for the app and
for each library package (from the library's R.txt, with the app's numbers), and the
resource package that Robolectric loads (target/test-config). Last, it links the source
files that the pom's exclude list does not name to where javac and kotlinc read them.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

root, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.veldavex.generator"
# Packages of the app's own modules that read the app's R under their own name.
OWN_PACKAGES = ["unnamed", "com.talrono.obbackgroundremover"]
# The old support library (uCrop 2.2.0 brings it) clashes with AndroidX: its classes only.
SKIP_RES = ("com.android.support.",)
aar_dir = os.path.join(target, "aar")
libs_dir = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
gen_r = os.path.join(target, "generated-sources", "r")
gen_src = os.path.join(target, "generated-sources", "main")
src = os.path.join(root, "src", "main")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def unpack():
    """Unpacks every AAR once; classes into target/classes, the rest beside."""
    os.makedirs(classes, exist_ok=True)
    libs = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aar_dir, name)
        out = os.path.join(libs_dir, name[:-4])
        stamp = os.path.join(out, ".stamp")
        libs.append(out)
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) \
                and os.path.exists(os.path.join(classes, ".aar-" + name)):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.endswith(".jar"):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        for c in inner.namelist():
                            if c.endswith(".class") and not c.startswith("META-INF"):
                                inner.extract(c, classes)
                elif entry.startswith(("res/", "assets/")) or entry in ("AndroidManifest.xml", "R.txt"):
                    z.extract(entry, out)
        open(stamp, "w").close()
        open(os.path.join(classes, ".aar-" + name), "w").close()
    return libs


ANDROID_ATTR = re.compile(r"android:([A-Za-z0-9_]+)")


def clean_res(lib, known):
    """Makes a library's res/ readable by Debian's old aapt: its framework is API 29, so what
    names a newer android attribute, and folders for API 30 and up, go; <macro> goes; <id> becomes <item type="id">, and an
    attribute a styleable names twice is named once."""
    res = os.path.join(lib, "res")
    if not os.path.isdir(res) or os.path.basename(lib).startswith(SKIP_RES):
        return None
    done = os.path.join(lib, ".cleaned")
    if os.path.exists(done):
        return res
    for d in os.listdir(res):
        level = re.search(r"-v(\d+)", d)
        if level and int(level.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', text))
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            before = text
            text = re.sub(r'\s*<(item|attr)\s+(?:format="[^"]*"\s+)?name="android:([A-Za-z0-9_]+)"[^>]*?(/>|>.*?</\1>)',
                          lambda m: m.group(0) if m.group(2) in known else "", text, flags=re.S)
            text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                          lambda m: m.group(0) if m.group(1) in known else "", text)
            text = re.sub(r'<item\s+name="[^"]*"[^>]*>\?android:attr/([A-Za-z0-9_]+)</item>',
                          lambda m: m.group(0) if m.group(1) in known else "", text)
            text = re.sub(r'\s*<macro\b.*?(/>|</macro>)', "", text, flags=re.S)
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)).strip(), text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', text)
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

            def dedupe(m):
                seen = set()

                def one(a):
                    if a.group(1) in seen:
                        return ""
                    seen.add(a.group(1))
                    return a.group(0)
                return re.sub(r'\s*<attr\s+(?:format="[^"]*"\s+)?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', one, m.group(0), flags=re.S)
            text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)
            if text != before:
                open(path, "w", encoding="utf-8").write(text)
    open(done, "w").close()
    return res


def lib_package(lib):
    manifest = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    return ET.parse(manifest).getroot().get("package")


def symbols(path):
    """R.txt rows: (type, class, name, value)."""
    rows = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows.append(tuple(p.strip() for p in parts))
    return rows


def write_r(package, rows, values):
    """A library's R: its R.txt names, with the app's numbers. Styleables are rebuilt from the
    library's own list of attributes (android ones keep their fixed framework ids, which Robolectric's
    newer framework knows even where aapt's API 29 one does not), sorted, with their indexes."""
    body = {}
    arrays = {name: value for typ, cls, name, value in rows if typ == "int[]"}
    for typ, cls, name, value in rows:
        if cls == "styleable":
            continue
        found = values.get((cls, name))
        body.setdefault(cls, {})[name] = ("int", found[1] if found else "0")
    owner = {}
    for typ, cls, name, value in rows:
        if cls == "styleable" and typ == "int":
            # An index belongs to the longest styleable its name starts with (A_b_c is
            # styleable A_b's attribute c, not A's attribute b_c, when A_b exists).
            prefixes = [a for a in arrays if name.startswith(a + "_")]
            if prefixes:
                owner.setdefault(max(prefixes, key=len), []).append((name, value))
    for styleable, listed in arrays.items():
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", listed)]
        entries = []
        for name, value in owner.get(styleable, []):
            index = int(value)
            if index >= len(ids):
                continue
            attr = name[len(styleable) + 1:]
            if attr.startswith("android_") and ids[index] >> 24 == 0x01:
                entries.append((ids[index], name))
            elif ("attr", attr) in values:
                entries.append((int(values[("attr", attr)][1], 16), name))
        entries.sort()
        styleables = body.setdefault("styleable", {})
        styleables[styleable] = ("int[]", "{ " + ", ".join("0x%08x" % i for i, _ in entries) + " }")
        for position, (_, name) in enumerate(entries):
            styleables[name] = ("int", str(position))
    out = os.path.join(gen_r, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write("/* Made by build/resources.py from the library's R.txt. */\npackage %s;\n\npublic final class R {\n" % package)
        for cls in sorted(body):
            f.write("    public static final class %s {\n" % cls)
            for name, (typ, value) in sorted(body[cls].items()):
                f.write("        public static final %s %s = %s;\n" % (typ, name, value))
            f.write("    }\n")
        f.write("}\n")


def aapt(libs, known):
    res_dirs = [os.path.join(src, "res")]
    packages = []
    for lib in libs:
        res = clean_res(lib, known)
        package = lib_package(lib)
        if res:
            res_dirs.append(res)
        if package and package != APP_PACKAGE and os.path.exists(os.path.join(lib, "R.txt")):
            packages.append((package, os.path.join(lib, "R.txt")))
    shutil.rmtree(gen_r, ignore_errors=True)
    os.makedirs(gen_r)
    text_dir = os.path.join(target, "r-text")
    os.makedirs(text_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(src, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen_r, "--output-text-symbols", text_dir, "-F", apk,
           "--extra-packages", ":".join(OWN_PACKAGES)]
    if os.path.isdir(os.path.join(src, "assets")):
        cmd += ["-A", os.path.join(src, "assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stderr)
        sys.exit("aapt failed")
    values = {(cls, name): (typ, value) for typ, cls, name, value in symbols(os.path.join(text_dir, "R.txt"))}
    seen = set(OWN_PACKAGES) | {APP_PACKAGE}
    for package, rtxt in packages:
        if package in seen:
            continue
        seen.add(package)
        write_r(package, symbols(rtxt), values)
    return apk


def sources():
    """Links each source file that the pom's exclude list does not name into the folder that
    javac and kotlinc read, so that both see the same files."""
    pom = open(os.path.join(root, "pom.xml")).read()
    excluded = set(re.findall(r"<exclude>([^<]+)</exclude>", pom))
    shutil.rmtree(gen_src, ignore_errors=True)
    java = os.path.join(src, "java")
    for folder, _, files in os.walk(java):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), java)
            if f.endswith((".java", ".kt")) and rel not in excluded:
                os.makedirs(os.path.join(gen_src, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(java, rel), os.path.join(gen_src, rel))
    os.makedirs(gen_src, exist_ok=True)


def test_config(apk):
    out = os.path.join(target, "test-config", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(src, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_assets=%s\n" % os.path.join(src, "assets"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


libs = unpack()
test_config(aapt(libs, framework_attrs()))
sources()
