"""Resource ids of the committed R.java files.

public OUT JAVA_ROOT RESDIR...: writes a public.xml that pins each committed id whose resource is defined in RESDIR...,
  and pins every other resource defined there to a free id.
check R_TXT JAVA_ROOT APP_RES: exits 1 when aapt's R.txt gives a committed name another value.
"""
import glob, os, re, sys
from xml.etree import ElementTree

FIELD = re.compile(r'public static (?:final )?(int|int\[\]) (\w+) = ([^;]*);', re.S)
CLASS = re.compile(r'public static final class (\w+)')


def committed(java_root):
    """(type, name) -> int or list of ints, from every R.java under java_root."""
    out, arrays = {}, []
    for path in glob.glob(os.path.join(java_root, '**', 'R.java'), recursive=True):
        text = open(path, encoding='utf-8').read()
        starts = [(m.start(), m.group(1)) for m in CLASS.finditer(text)]
        for m in FIELD.finditer(text):
            rtype = [t for s, t in starts if s < m.start()][-1]
            value = m.group(3).strip()
            if m.group(1) == 'int[]':
                items = [v.strip() for v in value[value.index('{') + 1:value.rindex('}')].split(',') if v.strip()]
                arrays.append((rtype, m.group(2), items))
            else:
                out[(rtype, m.group(2))] = int(value, 0)
    for rtype, name, items in arrays:  # items are numbers or R.attr.x references
        out[(rtype, name)] = [int(v, 0) if v[0].isdigit() else out[('attr', v.split('.')[-1])] for v in items]
    return out


VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable'}


def defined(resdirs):
    found, plus_ids = set(), set()
    for res in resdirs:
        for d in os.listdir(res):
            rtype = d.split('-')[0]
            for path in glob.glob(os.path.join(res, d, '*')):
                if rtype == 'values':
                    try:
                        root = ElementTree.parse(path).getroot()
                    except ElementTree.ParseError:
                        continue
                    for el in root.iter():
                        name = el.get('name')
                        if not name or name.startswith('android:'):
                            continue
                        t = el.get('type') if el.tag == 'item' else 'id' if el.tag in ('enum', 'flag') else VALUE_TAGS.get(el.tag)
                        if t:
                            found.add((t, name.replace('.', '_')))
                else:
                    found.add((rtype, os.path.basename(path).split('.')[0]))
                    if path.endswith('.xml'):
                        for name in re.findall(r'"@\+id/([\w.]+)"', open(path, encoding='utf-8', errors='ignore').read()):
                            plus_ids.add(name)
    return found, plus_ids - {n for t, n in found if t == 'id'}


def write_public(out, java_root, resdirs):
    ids = committed(java_root)
    have, plus_ids = defined(resdirs)
    have |= {('id', name) for name in plus_ids}
    # aapt1 takes a public id only for an id that a values file defines
    open(os.path.join(os.path.dirname(out), 'ids_generated.xml'), 'w', encoding='utf-8').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n'
        % ''.join('  <item type="id" name="%s"/>\n' % name for name in sorted(plus_ids)))
    names = {}
    for res in resdirs:  # style names keep their dots in public.xml
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for name in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8', errors='ignore').read()):
                names[('style', name.replace('.', '_'))] = name
    pins = {key: value for key, value in ids.items() if key[0] != 'styleable' and key in have}
    # aapt1 wants type 1 to be attr or empty, so every defined resource is pinned: a type that no R.java
    # holds gets a type id of its own, and a name that no R.java holds the next free entry of its type
    type_ids = {key[0]: value >> 16 & 0xff for key, value in ids.items() if key[0] != 'styleable'}
    free = (t for t in range(2, 0xff) if t not in type_ids.values())
    for rtype in sorted({t for t, _ in have}):
        tid = type_ids.get(rtype) or next(free)
        taken = {value & 0xffff for key, value in ids.items() if key[0] == rtype}
        entry = max(taken, default=-1) + 1
        for name in sorted(n for t, n in have if t == rtype and (t, n) not in pins):
            pins[(rtype, name)] = 0x7f000000 | tid << 16 | entry
            entry += 1
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (rtype, name), value in sorted(pins.items()):
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, names.get((rtype, name), name), value))
    lines.append('</resources>')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def check(r_txt, java_root, app_res):
    ids = committed(java_root)
    # a library's styleable is the library's own business; the app's declare-styleables must match
    own = set()
    for path in glob.glob(os.path.join(app_res, 'values*', '*.xml')):
        own |= set(re.findall(r'<declare-styleable\s+name="(\w+)"', open(path, encoding='utf-8').read()))
    bad = 0
    for line in open(r_txt, encoding='utf-8'):
        m = re.match(r'(int|int\[\]) (\w+) (\w+) (.*)', line.strip())
        if not m or (m.group(2), m.group(3)) not in ids:
            continue
        if m.group(2) == 'styleable' and m.group(3).split('_')[0] not in own:
            continue
        want = ids[(m.group(2), m.group(3))]
        if m.group(1) == 'int[]':
            got = [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(4))]
        else:
            got = int(m.group(4), 0)
        if got != want:
            bad += 1
            print('R mismatch %s.%s committed=%s aapt=%s' % (m.group(2), m.group(3), want, got))
    sys.exit(1 if bad else 0)


if __name__ == '__main__':
    if sys.argv[1] == 'public':
        write_public(sys.argv[2], sys.argv[3], sys.argv[4:])
    else:
        check(sys.argv[2], sys.argv[3], sys.argv[4])
