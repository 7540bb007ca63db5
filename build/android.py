#!/usr/bin/env python3
"""The Android part of the Maven build, run by maven-antrun-plugin before compiling.

For every dependency of type aar in pom.xml: its classes.jar (and libs/*.jar) go into
target/classes, so that they are on the compile and test class path, and its res/ folder is
linked with the app's resources. Debian's aapt then makes R for com.zhedor.keyboard and the
R classes of the libraries (--extra-packages) into target/src, and the resource apk that
Robolectric loads, named in com/android/tools/test_config.properties on the test class path.

Usage: android.py LOCAL_REPOSITORY TARGET_DIR FRAMEWORK_RES_APK
"""
import io, os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

repo, target, framework = sys.argv[1:4]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
NS = "{http://maven.apache.org/POM/4.0.0}"


def aars():
    pom = ET.parse(os.path.join(base, "pom.xml")).getroot()
    for dep in pom.iter(NS + "dependency"):
        if dep.findtext(NS + "type") == "aar":
            g, a, v = (dep.findtext(NS + t) for t in ("groupId", "artifactId", "version"))
            yield a, os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.aar")


def unpack_jar(data, classes):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith("META-INF/") and not entry.filename.endswith(
                    (".kotlin_module", ".version")):
                continue
            jar.extract(entry, classes)


# Attributes of newer Android versions than Debian's framework-res.apk are left out of the
# libraries' styleables, since aapt can't link them.
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r"android:attr/(\w+)", dump))


def known_attr(match):
    return match.group(0) if match.group(1).decode() in framework_attrs else b""


classes = os.path.join(target, "classes")
res_root = os.path.join(target, "android", "res")
packages, res_dirs = [], []
for name, path in aars():
    with zipfile.ZipFile(path) as aar:
        names = aar.namelist()
        for inner in names:
            if inner == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", inner):
                unpack_jar(aar.read(inner), classes)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            out = os.path.join(res_root, name)
            for n in res:
                data = aar.read(n)
                if n.endswith(".xml"):
                    # Debian's aapt reads the <item type="id"> form, not aapt2's <id> shorthand.
                    data = re.sub(rb'<attr name="android:(\w+)"\s*/>', known_attr, data)
                    data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                os.makedirs(os.path.dirname(os.path.join(out, n)), exist_ok=True)
                with open(os.path.join(out, n), "wb") as f:
                    f.write(data)
            res_dirs.append(os.path.join(out, "res"))
            manifest = aar.read("AndroidManifest.xml").decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "android", "resources.ap_")
src = os.path.join(target, "src")
os.makedirs(src, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", src, "-F", apk,
           "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    command += ["-S", d]
command += ["--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
            f"android_custom_package=com.zhedor.keyboard\n")
