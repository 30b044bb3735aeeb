#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see ../shared/BUILD.md).

1. unpacks each AAR of target/aars and puts its classes.jar (and libs/*.jar) into target/classes;
2. makes sanitized copies of the AARs' res (the eight rules of BUILD.md), runs Debian's aapt once over src/main/res and
   them, and compiles the R classes it writes into target/classes (only when the resources changed);
3. links the build set (build/build-set.txt) into target/build-src, the source root of kotlinc and javac;
4. writes com/android/tools/test_config.properties for Robolectric;
5. makes target/apihub.jks, the self-signed certificate of the replacement server for every name of stubs/server/hosts.
Usage: prepare.py <path of android-all.jar>
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
CLASSES = os.path.join(T, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")


def unpack_aars():
    aars = sorted(f for f in os.listdir(os.path.join(T, "aars")) if f.endswith(".aar"))
    out = []
    for f in aars:
        d = os.path.join(T, "aar", f[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(T, "aars", f)) as z:
                z.extractall(d + ".tmp")
            os.rename(d + ".tmp", d)
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        mark = os.path.join(CLASSES, ".aar-" + f)
        if not os.path.exists(mark):
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for n in z.namelist():
                            if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                                z.extract(n, CLASSES)
            os.makedirs(CLASSES, exist_ok=True)
            open(mark, "w").close()
        out.append(d)
    return out


def framework_attrs():
    cache = os.path.join(T, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    return set(open(cache).read().split())


def sanitize(src, dst, fw_attrs):
    """A copy of an AAR's res folder that Debian's aapt (v1, API 29) accepts."""
    shutil.copytree(src, dst)
    for d in list(os.listdir(dst)):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(dst, d))
    files = []
    for base, _, names in os.walk(dst):
        files += [os.path.join(base, n) for n in names if n.endswith(".xml")]
    texts = {p: open(p, encoding="utf-8").read() for p in files}
    macros, fractions = {}, set()
    for t in texts.values():
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = value
        fractions.update(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', t))
    for p, t in texts.items():
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        if os.sep + "layout" in p:
            t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), t)
        for n in fractions:
            t = re.sub(r'<dimen name="%s">([^<]*%%)</dimen>' % re.escape(n), r'<fraction name="%s">\1</fraction>' % n, t)
            t = t.replace("@dimen/%s\"" % n, "@fraction/%s\"" % n).replace("@dimen/%s<" % n, "@fraction/%s<" % n)

        def styleable(m):
            seen, out = set(), []
            for line in re.split(r"(?=<attr )", m.group(0)):
                a = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', line)
                if a:
                    if a.group(1) in seen:
                        # drop this attr declaration (self-closing, or up to its </attr>)
                        line = re.sub(r"^<attr [^>]*/>|^<attr [^>]*>.*?</attr>", "", line, flags=re.S)
                    seen.add(a.group(1))
                out.append(line)
            return "".join(out)

        t = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, t, flags=re.S)
        t = re.sub(r'<attr name="android:(\w+)"\s*/>',
                   lambda m: m.group(0) if m.group(1) in fw_attrs else '<attr name="android_%s" format="float"/>' % m.group(1), t)
        if t != texts[p]:
            with open(p, "w", encoding="utf-8") as f:
                f.write(t)


def tree_hash(paths):
    h = hashlib.sha1()
    for top in paths:
        for base, dirs, names in os.walk(top):
            dirs.sort()
            for n in sorted(names):
                p = os.path.join(base, n)
                h.update(p.encode())
                with open(p, "rb") as f:
                    h.update(f.read())
    return h.hexdigest()


def resources(aar_dirs, android_all):
    res_dirs, packages = [], []
    for d in aar_dirs:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            res_dirs.append(d)
    stamp = os.path.join(T, "resources.sha1")
    h = tree_hash([APP_RES]) + hashlib.sha1(open(MANIFEST, "rb").read()).hexdigest() + ",".join(res_dirs)
    if os.path.exists(stamp) and open(stamp).read() == h and os.path.exists(os.path.join(T, "resources.ap_")):
        return
    fw = framework_attrs()
    clean = os.path.join(T, "aar-res")
    shutil.rmtree(clean, ignore_errors=True)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", APP_RES]
    for d in res_dirs:
        dst = os.path.join(clean, os.path.basename(d))
        sanitize(os.path.join(d, "res"), dst, fw)
        args += ["-S", dst]
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"),
             "--extra-packages", ":".join(p for p in packages if p != "de.cyverix.app")]
    subprocess.run(args, check=True)
    sources = []
    for base, _, names in os.walk(gen):
        sources += [os.path.join(base, n) for n in names if n.endswith(".java")]
    with open(os.path.join(T, "r-sources.txt"), "w") as f:
        f.write("\n".join(sources))
    os.makedirs(CLASSES, exist_ok=True)
    subprocess.run(["javac", "-J-Xmx4g", "-nowarn", "-encoding", "UTF-8", "-source", "17", "-target", "17", "-cp", android_all,
                    "-d", CLASSES, "@" + os.path.join(T, "r-sources.txt")], check=True)
    with open(stamp, "w") as f:
        f.write(h)


def link_build_set():
    """Each line of build/build-set.txt names a folder or file below a source root (src/main/java or stubs/android);
    a line starting with '!' leaves that path out again."""
    out = os.path.join(T, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    roots = ["src/main/java", "stubs/android"]
    take, leave = [], []
    for line in open(os.path.join(ROOT, "build", "build-set.txt"), encoding="utf-8"):
        line = line.split("#")[0].strip()
        if line:
            (leave if line.startswith("!") else take).append(line.lstrip("!").strip().rstrip("/"))
    # compiled app classes of an earlier build set must not hide a missing class (R stays: it is made with the resources)
    for base, _, names in os.walk(os.path.join(CLASSES, "de", "cyverix")):
        for n in names:
            if n.endswith(".class") and not (base.endswith(os.path.join("de", "cyverix", "app")) and re.match(r"R(\$\w+)?\.class$", n)):
                os.remove(os.path.join(base, n))
    for entry in take:
        root = next((r for r in roots if entry == r or entry.startswith(r + "/")), None)
        if root is None:
            sys.exit("build-set.txt: %s is not below %s" % (entry, " or ".join(roots)))
        path = os.path.join(ROOT, entry)
        if not os.path.exists(path):
            sys.exit("build-set.txt: %s does not exist" % entry)
        files = [path] if os.path.isfile(path) else [os.path.join(b, n) for b, _, ns in os.walk(path) for n in ns]
        for f in files:
            rel = os.path.relpath(f, ROOT)
            if any(rel == l or rel.startswith(l + "/") for l in leave) or not f.endswith((".kt", ".java")):
                continue
            dst = os.path.join(out, os.path.relpath(f, os.path.join(ROOT, root)))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not os.path.lexists(dst):
                os.symlink(f, dst)


def robolectric_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=de.cyverix.app\n"
                % (os.path.join(T, "resources.ap_"), MANIFEST))


def certificate():
    jks = os.path.join(T, "apihub.jks")
    names = open(os.path.join(ROOT, "stubs", "server", "hosts")).read().split()[1:]
    san = "SAN=" + ",".join("dns:" + n for n in names) + ",ip:127.0.0.1"
    stamp = jks + ".san"
    if os.path.exists(jks) and os.path.exists(stamp) and open(stamp).read() == san:
        return
    if os.path.exists(jks):
        os.remove(jks)
    subprocess.run(["keytool", "-genkeypair", "-alias", "apihub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + names[0], "-ext", san, "-keystore", jks, "-storetype", "JKS",
                    "-storepass", "apihub-stub", "-keypass", "apihub-stub"], check=True, capture_output=True)
    with open(stamp, "w") as f:
        f.write(san)


if __name__ == "__main__":
    aar_dirs = unpack_aars()
    resources(aar_dirs, sys.argv[1])
    link_build_set()
    robolectric_config()
    certificate()
