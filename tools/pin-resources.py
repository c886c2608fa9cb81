#!/usr/bin/env python3
"""Writes res/values/public.xml and ids.xml: every resource that res/ holds and the committed R.java names
is pinned to R.java's id, so that aapt's R agrees with R.java. Run after adding resources."""
import os, re, sys
root = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..')
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/dravino/findbus/R.java'), encoding='utf-8').read()
R, cls = {}, None
for line in rjava.splitlines():
    m = re.search(r'static final class (\w+)', line)
    if m: cls = m.group(1); continue
    m = re.search(r'int (\w+)=(0x[0-9a-f]+);', line)
    if m and cls != 'styleable': R[(cls, m.group(1))] = m.group(2)
have, ids = set(), set()
values_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'string-array': 'array',
               'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer'}
for d in sorted(os.listdir(res)):
    typ = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        text = open(path, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if typ != 'values':
            have.add((typ, f.split('.')[0]))
            continue
        if f in ('public.xml', 'ids.xml'): continue
        for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
            if tag == 'item':
                m = re.search(r'<item\s[^>]*type="(\w+)"[^>]*name="%s"' % re.escape(name), text)
                if m: have.add((m.group(1), name))
            elif tag in values_tags:
                have.add((values_tags[tag], name.replace('.', '_')))
ids = sorted(i for i in ids if ('id', i) in R)
with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in ids: out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
# style names keep their dots in public.xml
styles = {}
for d in os.listdir(res):
    if not d.startswith('values'): continue
    for f in os.listdir(os.path.join(res, d)):
        for n in re.findall(r'<style\s[^>]*?name="([\w.]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()):
            styles[n.replace('.', '_')] = n
pins = sorted((t, n) for (t, n) in have | {('id', i) for i in ids} if (t, n) in R)
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in pins:
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, styles.get(n, n) if t == 'style' else n, R[(t, n)]))
    out.write('</resources>\n')
print('pinned %d resources, %d ids' % (len(pins), len(ids)))
