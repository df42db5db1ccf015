#!/usr/bin/env python3
"""The app's resource step for Debian's aapt (v1), run by Maven in generate-sources.

Stages each AAR's res/ with the aapt2-only syntax rewritten, stages the app's res/ (navigation
graphs as res/xml), links them with aapt against Debian's framework-res.apk, and writes
com.miravo.R (with R.navigation), each AAR package's R, com.miravo.BuildConfig and Robolectric's
com/android/tools/test_config.properties.
Usage: res.py <app module dir> <android-libs aars/list.txt> <flavor>
"""
import os, re, shutil, subprocess, sys

app, aar_list, flavor = sys.argv[1:4]
app = os.path.abspath(app)
root = os.path.dirname(os.path.abspath(app))
main = os.path.join(root, "src", "main")
target = os.path.join(app, "target")
gen = os.path.join(target, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

def rewrite(text, values):
    if values:
        text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'<dimen\s+name="([^"]+)">([-0-9.]+%p?)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    else:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text.replace("@navigation/", "@xml/")

def stage(src, dst):
    for folder in sorted(os.listdir(src)):
        kind = "xml" if folder == "navigation" else folder
        os.makedirs(os.path.join(dst, kind), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, kind, name)
            if name.endswith(".xml"):
                with open(s, encoding="utf-8") as f:
                    text = f.read()
                with open(d, "w", encoding="utf-8") as f:
                    f.write(rewrite(text, folder.startswith("values")))
            else:
                shutil.copyfile(s, d)

# AARs: staged once per android-libs unpack
aars = [l.strip() for l in open(aar_list) if l.strip()]
aar_res, packages = [], {}
for aar in aars:
    name = os.path.basename(aar)
    res = os.path.join(aar, "res")
    manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    rtxt = os.path.join(aar, "R.txt")
    if os.path.isfile(rtxt):
        packages.setdefault(package, set()).update(
            tuple(l.split()[1:3]) for l in open(rtxt) if l.strip())
    if os.path.isdir(res) and os.listdir(res):
        dst = os.path.join(target, "aar-res", name)
        stamp = dst + ".stamp"
        if not (os.path.isfile(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar_list)):
            shutil.rmtree(dst, ignore_errors=True)
            stage(res, dst)
            open(stamp, "w").close()
        aar_res.append(dst)

app_res = os.path.join(target, "app-res")
shutil.rmtree(app_res, ignore_errors=True)
os.makedirs(app_res)
if os.path.isdir(os.path.join(main, "res")):
    stage(os.path.join(main, "res"), app_res)
navigation = sorted(os.path.splitext(n)[0] for n in os.listdir(os.path.join(main, "res", "navigation"))) \
    if os.path.isdir(os.path.join(main, "res", "navigation")) else []

out = os.path.join(target, "aapt")
os.makedirs(out, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(main, "AndroidManifest.xml"), "-I", FRAMEWORK, "-S", app_res]
for d in aar_res:
    cmd += ["-S", d]
assets = os.path.join(main, "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-J", out, "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
subprocess.run(cmd, check=True)

# R.txt: "int type name value" and "int[] styleable name { a, b }"
symbols = {}
for line in open(os.path.join(out, "R.txt"), encoding="utf-8"):
    parts = line.split(None, 3)
    if len(parts) == 4:
        symbols.setdefault(parts[1], {})[parts[2]] = (parts[0], parts[3].strip())
symbols["navigation"] = {n: symbols["xml"][n] for n in navigation}

def write_r(package, wanted):
    lines = ["/* Written by app/res.py from aapt's R.txt. */", f"package {package};", "",
             "public final class R {"]
    for kind in sorted(symbols):
        names = sorted(n for n in symbols[kind] if wanted is None or (kind, n) in wanted)
        if not names:
            continue
        lines.append(f"  public static final class {kind} {{")
        for n in names:
            jtype, value = symbols[kind][n]
            if jtype == "int[]":
                value = value.strip("{} ")
                lines.append(f"    public static final int[] {n} = {{ {value} }};")
            else:
                lines.append(f"    public static final int {n} = {value};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")

shutil.rmtree(gen, ignore_errors=True)
write_r("com.miravo", None)
write_r("com.miravo.china", None)  # ids that some bindings read through the China flavour's package
for package, wanted in packages.items():
    if package != "com.miravo" and wanted:
        write_r(package, wanted)

version = re.search(r'android:versionName="([^"]+)"', open(os.path.join(main, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
with open(os.path.join(gen, "com", "miravo", "BuildConfig.java"), "w") as f:
    f.write("/* Written by app/res.py from the Maven property flavor and the manifest's versionName. */\n"
            "package com.miravo;\n\npublic final class BuildConfig {\n"
            f"  public static final String FLAVOR = \"{flavor}\";\n"
            f"  public static final String VERSION_NAME = \"{version}\";\n}}\n")

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={os.path.join(main, 'AndroidManifest.xml')}\n"
            f"android_merged_resources={app_res}\n"
            f"android_merged_assets={assets}\n"
            f"android_resource_apk={os.path.join(out, 'resources.ap_')}\n"
            "android_custom_package=com.miravo\n")
