#!/usr/bin/env python3
"""Android steps of the Maven build (called by maven-antrun-plugin at generate-sources).

1. Builds the re-packaged Kotlin Android Extensions plugin (tools/kae) once.
2. Unzips each resolved AAR: classes.jar and libs/*.jar into the class output (test-only AARs into the
   test class output), res/ kept for aapt.
3. Runs Debian's aapt once: R.java for the app's packages and for each AAR's package, and the binary
   resources (.ap_) that Robolectric loads.

usage: build.py <basedir> <build dir> <aar properties file>
"""
import os
import re
import subprocess
import sys
import zipfile

APP_PACKAGES = ["com.renbera.sz"] + ["com.renbera.sz." + p for p in (
    "baselibs", "pickupcar_tablet", "module_car", "module_construction", "module_login", "module_ocr",
    "module_order", "module_push", "module_qrcode", "module_query", "module_repository", "module_todo",
    "module_vip")]
TEST_GROUPS = ("androidx.test",)
# AARs whose resources the app doesn't use and that clash with androidx's (the old support library).
NO_RES_GROUPS = ("com.android.support",)
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def kae(base):
    jar = os.path.join(base, "tools/kae/target/kae-unshaded.jar")
    if not os.path.exists(jar):
        subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(base, "tools/kae/pom.xml"), "package"], check=True)


def aars(props):
    out = {}
    for line in open(props, encoding="utf-8"):
        m = re.match(r"^([^#=]+?)\\?:([^=]+?)\\?:aar=(.*)$", line.strip())
        if m:
            out[(m.group(1).replace("\\", ""), m.group(2).replace("\\", ""))] = m.group(3).replace("\\:", ":").replace("\\\\", "\\")
    return out


def fix_values(path):
    """aapt (unlike the aapt2 the AARs were built with) refuses a format on a framework attr in a styleable."""
    text = open(path, encoding="utf-8").read()
    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)


def unpack(build, key, path):
    group, artifact = key
    dest = os.path.join(build, "test-classes" if group.startswith(TEST_GROUPS) else "classes")
    work = os.path.join(build, "aar", group + "." + artifact)
    stamp = os.path.join(work, ".stamp")
    res, package = os.path.join(work, "res"), None
    if not (os.path.exists(stamp) and open(stamp).read() == path):
        os.makedirs(work, exist_ok=True)
        with zipfile.ZipFile(path) as z:
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    with zipfile.ZipFile(z.open(name)) as inner:
                        for entry in inner.namelist():
                            if (entry.endswith(".class") and not entry.startswith("META-INF/")) or (
                                    entry.endswith(".kotlin_module") and not group.startswith(TEST_GROUPS)):
                                inner.extract(entry, dest)
                elif name.startswith("res/") or name == "AndroidManifest.xml":
                    z.extract(name, work)
                    if name.startswith("res/values") and name.endswith(".xml"):
                        fix_values(os.path.join(work, name))
        open(stamp, "w").write(path)
    manifest = os.path.join(work, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        package = m and m.group(1)
    has_res = os.path.isdir(res) and any(os.scandir(res)) and not group.startswith(NO_RES_GROUPS + TEST_GROUPS)
    return (res if has_res else None), package


def aapt(base, build, res_dirs, packages):
    gen = os.path.join(build, "generated-sources/r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(os.path.join(base, "src/main/assets")):
        cmd += ["-A", os.path.join(base, "src/main/assets")]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages),
            "-F", os.path.join(build, "app-resources.ap_")]
    subprocess.run(cmd, check=True)


def main():
    base, build, props = sys.argv[1:4]
    kae(base)
    res_dirs, packages = [], list(APP_PACKAGES)
    for key, path in sorted(aars(props).items()):
        res, package = unpack(build, key, path)
        if res:
            res_dirs.append(res)
            if package and package not in packages:
                packages.append(package)
    aapt(base, build, res_dirs, packages)


if __name__ == "__main__":
    main()
