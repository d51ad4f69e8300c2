#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines under a name that
src/main/java/com/brinozo/android/R.java holds gets that file's id, so the code in com.brinozo.android
reads the app's resources through its fixed ids. aapt pins an id only where a values file defines it
(<item type="id" name="..."/>), not where a layout's @+id alone does. Run it after adding resources."""
import glob, os, re
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
OUT = os.path.join(RES, "values/public.xml")

fixed = {}
kind = None
for line in open(os.path.join(ROOT, "src/main/java/com/brinozo/android/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        fixed[(kind, m.group(1))] = int(m.group(2))

defined = {}
for path in glob.glob(os.path.join(RES, "*/*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    name = os.path.basename(path).split(".")[0]
    if folder == "values":
        if path == OUT:
            continue
        for el in ET.parse(path).getroot():
            tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
                   "item": el.get("type")}.get(el.tag, el.tag)
            if el.tag == "declare-styleable":
                for attr in el.iter("attr"):
                    defined[("attr", attr.get("name"))] = attr.get("name")
            elif tag:
                defined[(tag, el.get("name").replace(".", "_"))] = el.get("name")
    else:
        defined[(folder, name)] = name

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- Written by build/public.py: the ids that com.brinozo.android.R fixes. -->", "<resources>"]
for (kind, name), value in sorted(fixed.items(), key=lambda item: item[1]):
    if (kind, name) in defined:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined[(kind, name)], value))
lines.append("</resources>")
open(OUT, "w", encoding="utf-8").write("\n".join(lines) + "\n")
