"""Build step: unpacks the AARs that Maven copied to target/aar, puts their classes into
target/classes, and has aapt make R for the app and for each library that has resources."""
import glob, os, re, subprocess, sys, zipfile

target, gen = sys.argv[1:3]
res, packages = ["-S", "src/main/res"], []
for aar in sorted(glob.glob(target + "/aar/*.aar")):
    folder = aar[:-4]
    zipfile.ZipFile(aar).extractall(folder)
    if os.path.exists(folder + "/classes.jar"):
        zipfile.ZipFile(folder + "/classes.jar").extractall(target + "/classes")
    if os.path.isdir(folder + "/res"):
        res += ["-S", folder + "/res"]
        for values in glob.glob(folder + "/res/values*/*.xml"):  # this aapt knows no <id> tag
            text = open(values).read()
            open(values, "w").write(re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text))
        manifest = open(folder + "/AndroidManifest.xml").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--extra-packages", ":".join(packages),
                "-J", gen, "-M", "src/main/AndroidManifest.xml", *res,
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--custom-package", "app", "-F", target + "/resources.ap_"], check=True)
