# Checks that every resource the hand-kept R.java names, and aapt wrote, has R.java's number.
import re, sys
def parse(path):
    found, kind = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)', line)
        if m: kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m: found[(kind, m.group(1))] = int(m.group(2), 0)
    return found
kept = parse('src/main/java/com/zalbevex/vpn/server/tool/R.java')
made = parse('target/r-gen/com/zalbevex/vpn/server/tool/R.java')
bad = [f'{k}.{n}' for (k, n), v in kept.items() if (k, n) in made and made[(k, n)] != v]
unwritten = [f'{k}.{n}' for (k, n) in kept if (k, n) not in made]
print(f'R.java: {len(kept) - len(unwritten)} written resources keep their numbers; not written: {len(unwritten)}')
sys.exit(f'numbers differ from R.java: {bad}' if bad else 0)
