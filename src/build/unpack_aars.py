"""Puts each AAR's classes and an R class made from its R.txt into target/classes."""
import glob, io, os, re, subprocess, zipfile

ids, sources = {}, []
for aar in sorted(glob.glob("target/aars/*.aar")):
    z = zipfile.ZipFile(aar)
    names = z.namelist()
    if "classes.jar" in names:
        zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))).extractall("target/classes")
    if "R.txt" not in names:
        continue
    package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
    types = {}
    for line in z.read("R.txt").decode().splitlines():
        kind, type_, name, value = line.split(" ", 3)
        # Newer AARs list every id as 0x0, and View.setTag needs real ids: one id per type and name.
        if kind == "int" and type_ != "styleable":
            value = hex(ids.setdefault((type_, name), 0x7F000001 + len(ids)))
        types.setdefault(type_, []).append(f"    public static {kind} {name} = {value};")
    path = f"target/r/{package.replace('.', '/')}/R.java"
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write(f"package {package};\npublic final class R {{\n")
        for type_, fields in types.items():
            out.write(f"  public static final class {type_} {{\n" + "\n".join(fields) + "\n  }\n")
        out.write("}\n")
    sources.append(path)
subprocess.run(["javac", "-nowarn", "-d", "target/classes", *sources], check=True)
