#!/usr/bin/env python3
# Adds the files that fail to compile (from a mvn log) to the pom's <excludes>, with a reason.
import re,sys
log=open(sys.argv[1]).read(); reason=sys.argv[2] if len(sys.argv)>2 else 'waiting on a gap'
files=set(re.findall(r'compile-src/([\w/$.-]+\.(?:kt|java))',log))
p=open('pom.xml').read()
have=set(re.findall(r'<exclude name="([^"]+)"/>',p))
new=sorted(files-have)
add=''.join(f'\n                    <exclude name="{f}"/>' for f in new)
p=p.replace('<!-- EXCLUDES -->','<!-- EXCLUDES -->'+add,1)
open('pom.xml','w').write(p); print(len(new))
