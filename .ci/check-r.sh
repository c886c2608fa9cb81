#!/usr/bin/env bash
# Fails when the R that aapt wrote ($2) gives any name that the committed R.java ($1) also holds another value.
set -euo pipefail
export LC_ALL=C
[ -f "$2" ] || { echo "no R from aapt: $2"; exit 1; }
ids() { awk '/static final class/ {c=$5} match($0, /int [A-Za-z0-9_]+ *= *[0-9a-fx]+;/) {s=substr($0, RSTART+4, RLENGTH-5); gsub(/ /, "", s); print c "." s}' "$1" | sort -t= -k1,1; }
diff=$(join -t= <(ids "$1") <(ids "$2") | awk -F= '$2 != $3')
if [ -n "$diff" ]; then echo "R.java and aapt's R disagree (name=R.java=aapt):"; echo "$diff"; exit 1; fi
