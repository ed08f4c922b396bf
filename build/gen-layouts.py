#!/usr/bin/env python3
"""Writes the plainest working layouts for the R.layout names the Java code uses and ids.xml for the other
R.id names: each layout holds, in a vertical LinearLayout, the views that the code looks up in it
(findViewById casts, ButterKnife *_ViewBinding classes, BaseViewHolder setters), of the types it casts to.
Existing layout files are left as they are.   build/gen-layouts.py [--dry]"""
import os, re, sys
from collections import defaultdict, OrderedDict

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
SRC = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")

ANDROID_SHORT = {  # tags the inflater finds without a package
    "View", "ViewStub", "SurfaceView", "TextureView", "WebView",
}
ABSTRACT = {"View": "View", "ViewGroup": "FrameLayout", "AbsListView": "ListView", "AdapterView": "ListView",
            "CompoundButton": "CheckBox", "Checkable": "CheckBox", "AbsSeekBar": "SeekBar", "ViewStub": "FrameLayout"}
CONTAINERS = ("RecyclerView", "ListView", "GridView", "ViewPager", "WebView", "ScrollView", "FrameLayout",
              "ExpandableListView", "SwipeRefreshLayout", "BGARefreshLayout", "PDFView", "SurfaceView",
              "TextureView", "NestedScrollView", "RelativeLayout")


def java_files():
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(".java") and not re.search(r"\.\d+\.java$", f):
                yield os.path.join(d, f)


classes = {}  # simple name -> set of fqn
texts = {}
for path in java_files():
    rel = os.path.relpath(path, SRC)
    fqn = rel[:-5].replace("/", ".")
    classes.setdefault(fqn.rsplit(".", 1)[-1], set()).add(fqn)
    texts[path] = open(path, encoding="utf-8", errors="replace").read()
for stub_root in [os.path.join(ROOT, "stubs")]:
    for d, _, fs in os.walk(stub_root):
        for f in fs:
            if f.endswith(".java"):
                fqn = os.path.relpath(os.path.join(d, f), stub_root)[:-5].replace("/", ".")
                classes.setdefault(fqn.rsplit(".", 1)[-1], set()).add(fqn)


def resolve(name, text, package):
    name = name.split("<")[0]
    if "." in name and name[0].islower():
        return name
    outer = name.split(".")[0]
    m = re.search(r"^import\s+([\w.]+\." + re.escape(outer) + r")\s*;", text, re.M)
    if m:
        base = m.group(1)
        fq = base + name[len(outer):]
    elif package + "." + outer in {c for s in classes.values() for c in s}:
        fq = package + "." + name
    else:
        fq = name
    short = fq.rsplit(".", 1)[-1]
    if fq.startswith(("android.widget.", "android.view.", "android.webkit.")) or fq == short:
        short = ABSTRACT.get(short, short)
        return short
    return fq


def better(old, new):
    if old is None or old in ("View",):
        return new
    return old


layout_views = defaultdict(OrderedDict)  # layout -> id -> type
all_ids, all_layouts = set(), set()
file_views = {}
file_layouts = {}
bindings = {}
for path, text in texts.items():
    pkg = re.search(r"^package\s+([\w.]+);", text, re.M)
    pkg = pkg.group(1) if pkg else ""
    all_ids.update(re.findall(r"\bR\.id\.(\w+)", text))
    layouts = list(OrderedDict.fromkeys(re.findall(r"(?<![\w.])R\.layout\.(\w+)", text)))
    all_layouts.update(layouts)
    primary = [l for l in layouts if re.search(r"(setContentView\(\s*|return\s+)R\.layout\." + l + r"\b", text)]
    var_layout = dict(re.findall(r"(\w+)\s*=\s*[\w.()\s]*?inflate\(\s*R\.layout\.(\w+)", text))
    views = OrderedDict()   # id -> (type, target layouts or None)

    def add(i, t, where=None):
        t = resolve(t, text, pkg)
        old = views.get(i)
        views[i] = (better(old[0] if old else None, t), where if where else (old[1] if old else None))

    for t, var, i in re.findall(r"\(\s*([A-Z][\w.]*(?:<[^>()]*>)?)\s*\)\s*(?:(\w+)\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)", text):
        add(i, t, [var_layout[var]] if var in var_layout else None)
    for var, i in re.findall(r"(?:(\w+)\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)", text):
        if i not in views:
            add(i, "View", [var_layout[var]] if var in var_layout else None)
    for name, var, i in re.findall(r"(\w+)\s*=\s*(?:(\w+)\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)", text):
        m = re.search(r"\b([A-Z][\w.]*)\s+" + re.escape(name) + r"\s*[;=,)]", text)
        if m and m.group(1) not in ("View", "R", "String"):
            add(i, m.group(1))
    for i, t in re.findall(r"findRequiredViewAsType\([^,]+,\s*R\.id\.(\w+),\s*\"[^\"]*\",\s*([\w.]+)\.class", text):
        add(i, t)
    for i, t in re.findall(r"castView\([^,]+,\s*R\.id\.(\w+),\s*\"[^\"]*\",\s*([\w.]+)\.class", text):
        add(i, t)
    for i in re.findall(r"findRequiredView\([^,]+,\s*R\.id\.(\w+)", text):
        if i not in views:
            add(i, "View")
    for i in re.findall(r"\.(?:replace|add)\(\s*R\.id\.(\w+)", text):
        add(i, "FrameLayout", primary or None)  # a fragment container
    helper = {"setText": "TextView", "setTextColor": "TextView", "setImageResource": "ImageView",
              "setImageBitmap": "ImageView", "setImageDrawable": "ImageView", "setChecked": "CheckBox",
              "setProgress": "ProgressBar", "setRating": "RatingBar", "linkify": "TextView",
              "setTypeface": "TextView", "setMax": "ProgressBar"}
    others = [l for l in layouts if l not in primary] or layouts
    for m, i in re.findall(r"\.\s*(setText|setTextColor|setImageResource|setImageBitmap|setImageDrawable|setChecked|setProgress|setRating|linkify|setTypeface|setMax)\(\s*R\.id\.(\w+)", text):
        add(i, helper[m], others)
    for t, i in re.findall(r"\(\s*([A-Z][\w.]*)\s*\)\s*\w+\s*\.\s*getView\(\s*R\.id\.(\w+)", text):
        add(i, t, others)
    for m, i in re.findall(r"\.\s*(getView|setVisible|setGone|addOnClickListener|setBackgroundRes|setBackgroundColor|setTag|setOnClickListener|setAlpha|setEnabled)\(\s*R\.id\.(\w+)", text):
        if i not in views:
            add(i, "View", others)
    file_views[path] = views
    file_layouts[path] = (layouts, primary)
    b = re.search(r"class\s+(\w+)_ViewBinding", text)
    if b:
        bindings[path] = (pkg, b.group(1))

# bindings belong to their target's file
by_fqn = {os.path.relpath(p, SRC)[:-5].replace("/", "."): p for p in texts}
for path, (pkg, target) in bindings.items():
    tp = by_fqn.get(pkg + "." + target)
    if tp is None:
        outer = re.search(r"_ViewBinding<T extends ([\w.]+)>", texts[path]) or re.search(r"public \w+_ViewBinding\((?:final )?([\w.]+) target", texts[path])
        if outer:
            tp = by_fqn.get(pkg + "." + outer.group(1).split(".")[0])
    if tp:
        for i, (t, _) in file_views[path].items():
            old = file_views[tp].get(i)
            file_views[tp][i] = (t if old is None or old[0] == "View" else old[0], old[1] if old else None)

for path, views in file_views.items():
    layouts, primary = file_layouts[path]
    if not layouts:
        continue
    for i, (t, where) in views.items():
        for l in (where or primary or layouts):
            old = layout_views[l].get(i)
            layout_views[l][i] = t if old is None or old == "View" else old


def tag(t):
    return t


def view_xml(i, t):
    short = t.rsplit(".", 1)[-1]
    container = short in CONTAINERS or short.endswith(("Layout", "Pager", "RecyclerView", "ListView", "WebView", "ScrollView"))
    height = 'android:layout_height="0dp" android:layout_weight="1"' if container else 'android:layout_height="wrap_content"'
    extra = ""
    if short in ("Button", "AppCompatButton"):
        extra = ' android:text="' + i.replace("_", " ") + '"'
    if short == "ImageView":
        extra = ' android:minWidth="24dp" android:minHeight="24dp"'
    return f'    <{tag(t)} android:id="@+id/{i}" android:layout_width="match_parent" {height}{extra} />'


GROUPS = ("LinearLayout", "RelativeLayout", "FrameLayout", "ConstraintLayout", "CardView")


def group_xml(views):
    """Views whose id starts with the id of a group view (main_one_lin holds main_one_img, main_one_tv)
    go inside that group."""
    inside = {}
    for g, t in views.items():
        if t.rsplit(".", 1)[-1] in GROUPS and re.search(r"_(lin|ll|layout|lay|rl|rel|ln|container|box|group|item)$", g):
            prefix = g.rsplit("_", 1)[0] + "_"
            for i, u in views.items():
                if i != g and i.startswith(prefix) and i not in inside and u.rsplit(".", 1)[-1] not in GROUPS:
                    inside[i] = g
    lines = []
    for i, t in views.items():
        if i in inside:
            continue
        kids = [(k, views[k]) for k, g in inside.items() if g == i]
        if not kids:
            lines.append(view_xml(i, t))
            continue
        lines.append(f'    <{t} android:id="@+id/{i}" android:layout_width="match_parent" '
                     f'android:layout_height="wrap_content" android:orientation="vertical">')
        lines.extend("    " + view_xml(k, u) for k, u in kids)
        lines.append(f'    </{t}>')
    return lines


if __name__ == "__main__":
    dry = "--dry" in sys.argv
    os.makedirs(os.path.join(RES, "layout"), exist_ok=True)
    written = 0
    for l in sorted(all_layouts):
        out = os.path.join(RES, "layout", l + ".xml")
        if os.path.exists(out):
            continue
        body = "\n".join(group_xml(layout_views.get(l, {})))
        xml = ('<?xml version="1.0" encoding="utf-8"?>\n'
               '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
               '    android:layout_width="match_parent" android:layout_height="match_parent"\n'
               '    android:orientation="vertical">\n' + (body + "\n" if body else "") + '</LinearLayout>\n')
        written += 1
        if not dry:
            open(out, "w").write(xml)
    defined = set()
    ids_file = os.path.join(RES, "values", "ids.xml")
    for d, _, fs in os.walk(RES):
        for f in fs:
            path = os.path.join(d, f)
            if f.endswith(".xml") and path != ids_file:
                xml = open(path, encoding="utf-8").read()
                defined.update(re.findall(r'@\+id/(\w+)', xml))
                for item in re.findall(r'<item[^>]*type="id"[^>]*>|<enum[^>]*>', xml):
                    defined.update(re.findall(r'name="(\w+)"', item))
    if not dry:
        for l in sorted(all_layouts):
            defined.update(re.findall(r'@\+id/(\w+)', open(os.path.join(RES, "layout", l + ".xml"), encoding="utf-8").read()))
    rest = sorted(all_ids - defined)
    if not dry:
        open(ids_file, "w").write('<?xml version="1.0" encoding="utf-8"?>\n<!-- ids the code names that no layout holds -->\n<resources>\n'
                                  + "".join(f'    <item name="{i}" type="id" />\n' for i in rest) + '</resources>\n')
    print(f"layouts written: {written} of {len(all_layouts)}; ids used: {len(all_ids)}, in ids.xml: {len(rest)}", file=sys.stderr)
