#!/usr/bin/env python3
"""Stand-in for the app's fortune server, the app's own backend, which can't be had here.
It analyses nothing: it answers the three requests that cs.YearDataLoader builds with the
entries of fortune_data.json beside it, keyed by the record id, by "gm data|gm param", or by
the sample index. An entry it lacks gets r_code 2; a body it can't read gets HTTP 400.
Run: python3 stubs/fortune_server.py [port]   (port 8099 by default, the app's default address)
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "fortune_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
TEXTS = ("summary", "xi", "xiong", "health", "liuqin", "marriage", "action")


def year(entry):
    """The layout the app parses; rows the data file leaves out are empty."""
    out = {"liuyear_name_info": entry.get("name", ""), "liuyear_count": entry.get("count", 1),
           "liuyear_switch": entry.get("switch", 0)}
    for seg in ("ly1", "ly2"):
        part = entry.get(seg, {})
        out[seg + "_xj"] = part.get("xj", 0)
        for text in TEXTS:
            out[f"{seg}_{text}"] = part.get(text, "")
    return out


def answer(kind, key):
    entry = DATA[kind].get(key)
    if entry is None:
        return {"r_code": 2}
    return {"r_code": 0, "bz_info": entry["bz_info"],
            "first_ly": year(entry["first"]), "second_ly": year(entry["second"])}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, obj=None):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8") if obj is not None else b""
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        m = re.fullmatch(r"/liuyear/sample/(\d+)", self.path)
        if m:
            self.send(200, answer("sample", m.group(1)))
        else:
            self.send(404)

    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            if self.path == "/liuyear/old":
                key = str(int(req["record_id"]))
                kind = "old"
            elif self.path == "/liuyear/gm":
                key = f'{req["gm_data"]}|{req["gm_param"]}'
                kind = "gm"
            else:
                return self.send(404)
        except (ValueError, KeyError, TypeError):
            return self.send(400)
        self.send(200, answer(kind, key))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    print(f"fortune stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("", port), Handler).serve_forever()
