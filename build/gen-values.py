#!/usr/bin/env python3
"""Writes plain forms of the colours, drawables, mipmaps and animations the Java code names (R.color.x,
R.drawable.x, R.mipmap.x, R.anim.x) and no resource file defines yet: colours into values/colors.xml
(col_RRGGBB is that colour), each drawable or mipmap a small solid placeholder PNG (build/png.py) whose
colour comes from its name, so that a control's states differ.   build/gen-values.py"""
import hashlib, os, re, subprocess, sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
SRC = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")

used = {t: set() for t in ("color", "drawable", "mipmap", "anim")}
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith(".java"):
            text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            for t in used:
                used[t].update(re.findall(r"(?<![\w.])R\." + t + r"\.(\w+)", text))
for d, _, fs in os.walk(RES):
    for f in fs:
        if f.endswith(".xml"):
            text = open(os.path.join(d, f), encoding="utf-8").read()
            for t in used:
                used[t].update(re.findall(r"@" + t + r"/(\w+)", text))

defined = {t: set() for t in used}
# the app's own resources and, after a build, the libraries' (target/aars): a name they define stays theirs
for d, _, fs in [w for root in (RES, os.path.join(ROOT, "target/aars")) for w in os.walk(root)]:
    kind = os.path.basename(d).split("-")[0]
    if kind not in defined and kind != "values":
        continue
    for f in fs:
        if kind in defined:
            defined[kind].add(f.split(".")[0])
        if f.endswith(".xml") and kind == "values":
            text = open(os.path.join(d, f), encoding="utf-8").read()
            for t, n in re.findall(r"<(color|drawable)\s+name=\"(\w+)\"", text):
                defined[t].add(n)

NAMED = {"black": "#000000", "white": "#FFFFFF", "transparent": "#00000000", "colorPrimary": "#3E83E5",
         "main_color": "#3E83E5", "main_red": "#F94536", "popup_bg": "#80000000", "cc_saas_main_color": "#3E83E5",
         "cc_tool_vote_pro_background": "#E5E5E5", "cc_tool_vote_pro_r_background": "#3EC89F"}


def colour(name):
    m = re.fullmatch(r"col_([0-9A-Fa-f]{6})", name)
    if m:
        return "#" + m.group(1).upper()
    if name in NAMED:
        return NAMED[name]
    h = hashlib.md5(name.encode()).hexdigest()
    # state pairs (..._select / ..._normal, ..._press, ..._check) get light and dark forms
    if re.search(r"(select|press|check|_on|focus|active|_sel|_h)$", name):
        return "#2F80ED"  # the chosen state of a control: blue
    if re.search(r"(normal|unselect|_un|_n|_off|default|_nor)$", name):
        return "#9E9E9E"  # its plain state: grey
    return "#" + "".join("%02X" % (0x60 + int(h[i:i + 2], 16) % 0x80) for i in (0, 2, 4))


def main():
    colours = sorted(used["color"] - defined["color"])
    if colours:
        out = os.path.join(RES, "values", "colors.xml")
        old = open(out).read().split("</resources>")[0] if os.path.exists(out) else \
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
        open(out, "w").write(old + "".join(f'    <color name="{c}">{colour(c)}</color>\n' for c in colours)
                             + "</resources>\n")
    png = os.path.join(os.path.dirname(os.path.abspath(__file__)), "png.py")
    for kind in ("drawable", "mipmap"):
        folder = os.path.join(RES, kind + "-xhdpi")
        os.makedirs(folder, exist_ok=True)
        for n in sorted(used[kind] - defined[kind]):
            rgb = colour(n)[1:7]
            subprocess.run([sys.executable, png, os.path.join(folder, n + ".png"), rgb, "48",
                            "circle" if re.search(r"icon|head|avatar|logo|dot|point", n) else ""], check=True)
    os.makedirs(os.path.join(RES, "anim"), exist_ok=True)
    for n in sorted(used["anim"] - defined["anim"]):
        leaving = re.search(r"out|exit|hide", n)
        open(os.path.join(RES, "anim", n + ".xml"), "w").write(
            '<?xml version="1.0" encoding="utf-8"?>\n'
            '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200"\n'
            f'    android:fromAlpha="{0 if not leaving else 1}" android:toAlpha="{1 if not leaving else 0}" />\n')
    print({t: len(used[t] - defined[t]) for t in used}, file=sys.stderr)


if __name__ == "__main__":
    main()
