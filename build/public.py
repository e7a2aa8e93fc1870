#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ or an unpacked AAR defines and one of the
three given R classes names keeps the number given there. Usage: public.py RES_DIR [AAR_RES_DIR ...]"""
import glob, os, re, sys

GIVEN = ['src/main/java/com/lanlevio/common/R.java', 'src/main/java/com/qualerix/dynamicgallerylib/R.java',
         'src/main/java/com/video/youtuberecyclerview/R.java']
OUT = 'src/main/res/values/public.xml'
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
               'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'plurals': 'plurals', 'drawable': 'drawable'}

given = {}
for path in GIVEN:
    rtype = None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static (?:final )?class (\w+)', line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if m and rtype != 'styleable':
            given[(rtype, m.group(1))] = int(m.group(2))

defined = set()
for res in sys.argv[1:]:
    for d in glob.glob(os.path.join(res, '*')):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            if os.path.abspath(f) == os.path.abspath(OUT):
                continue
            name = os.path.basename(f).split('.')[0]
            text = open(f, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
            if kind == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                    n = re.search(r'\bname="([^"]+)"', attrs)
                    if not n or n.group(1).startswith('android:'):
                        continue
                    if tag == 'item':
                        t = re.search(r'\btype="(\w+)"', attrs)
                        tag = t.group(1) if t else None
                    rtype = 'attr' if tag == 'attr' else VALUE_TYPES.get(tag, tag if tag == 'id' else None)
                    if rtype:
                        defined.add((rtype, n.group(1).replace('.', '_')))
            else:
                defined.add((kind, name))
            defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by build/public.py: the numbers of the given R classes -->',
         '<resources>']
for rtype, name in sorted(defined & set(given), key=lambda k: given[k]):
    if rtype == 'id':  # an id that only a layout's @+id names counts as defined for aapt once declared here
        lines.append('    <item type="id" name="%s"/>' % name)
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, given[(rtype, name)]))
lines.append('</resources>')
text = '\n'.join(lines) + '\n'
if not os.path.exists(OUT) or open(OUT, encoding='utf-8').read() != text:
    open(OUT, 'w', encoding='utf-8').write(text)
