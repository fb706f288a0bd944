#!/usr/bin/env python3
"""Build step run by Maven before compiling: unpacks the AAR libraries that maven-dependency-plugin
copied, puts their classes on the class path (target/classes, test AARs in target/test-classes),
fixes their resources for Debian's old aapt, packs app and library resources with aapt into
target/app.ap_ and R.java, and writes an R class for each library holding that library's symbols
with the app's final ids.

Usage: android_res.py <project dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

BASE, FRAMEWORK = sys.argv[1], sys.argv[2]
TARGET = os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
SYMBOLS = os.path.join(TARGET, "r-symbols")


def unpack(kind, classes_dir):
    """Unzips each AAR of one scope into its own folder and its jars into classes_dir."""
    libs = []
    src = os.path.join(AAR_DIR, kind)
    if not os.path.isdir(src):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for root, dirs, files in os.walk(src):
        dirs.sort()
        for f in sorted(files):
            if not f.endswith(".aar"):
                continue
            out = os.path.join(AAR_DIR, "x", f[:-4])
            if not os.path.isdir(out):
                with zipfile.ZipFile(os.path.join(root, f)) as z:
                    z.extractall(out)
                fix_resources(os.path.join(out, "res"))
            jars = [os.path.join(out, "classes.jar")]
            libdir = os.path.join(out, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith("/") or n == "META-INF/MANIFEST.MF":
                                continue
                            z.extract(n, classes_dir)
            libs.append(out)
    return libs


def fix_resources(res):
    """Rewrites what Debian's aapt refuses in library resources."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if os.path.basename(root).startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
                new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            elif os.path.basename(root).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def package_of(lib):
    manifest = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.isfile(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines keyed by (type, name)."""
    table = {}
    if os.path.isfile(path):
        for line in open(path, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(lib, app):
    pkg = package_of(lib)
    own = read_symbols(os.path.join(lib, "R.txt"))
    if not pkg or not own or pkg == "com.galvobex.app":
        return
    types = {}
    for (rtype, name), (jtype, _) in own.items():
        kind, value = app.get((rtype, name), (jtype, None))
        if value is None:
            value = "{ }" if jtype == "int[]" else "0"
        types.setdefault(rtype, []).append((jtype, name, value))
    out = os.path.join(R_DIR, *pkg.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as fh:
        fh.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype in sorted(types):
            fh.write("  public static final class %s {\n" % rtype)
            for jtype, name, value in sorted(types[rtype], key=lambda t: t[1]):
                if jtype == "int[]":
                    value = "{ " + value.strip("{} ") + " }"
                fh.write("    public static final %s %s = %s;\n" % (jtype, name, value))
            fh.write("  }\n")
        fh.write("}\n")


def main():
    libs = unpack("main", os.path.join(TARGET, "classes"))
    unpack("test", os.path.join(TARGET, "test-classes"))
    if os.path.isdir(R_DIR):
        shutil.rmtree(R_DIR)
    os.makedirs(R_DIR)
    os.makedirs(SYMBOLS, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(BASE, "src", "main", "res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["--output-text-symbols", SYMBOLS, "-J", R_DIR, "-F", os.path.join(TARGET, "app.ap_")]
    subprocess.run(cmd, check=True)
    app = read_symbols(os.path.join(SYMBOLS, "R.txt"))
    for lib in libs:
        write_library_r(lib, app)


if __name__ == "__main__":
    main()
