#!/usr/bin/env python3
"""Stand-in for the IP location service (GET /json): answers for the address that asks, from
locations.csv beside it (an address, or a prefix ending in '.'), with status "fail" when it is not
there. It also answers requests sent to it as an HTTP proxy. Usage: location_server.py [port];
it prints the port it listens on."""
import csv, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "locations.csv")) as f:
    TABLE = list(csv.DictReader(f))


def locate(ip):
    rows = [r for r in TABLE if ip == r["address"] or (r["address"].endswith(".") and ip.startswith(r["address"]))]
    if not rows:
        return {"status": "fail", "message": "not found", "query": ip}
    row = dict(max(rows, key=lambda r: len(r["address"])), status="success", query=ip)
    del row["address"]
    row["lat"], row["lon"] = float(row["lat"]), float(row["lon"])
    return row


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if urlsplit(self.path).path != "/json":
            self.send_error(404)
            return
        body = json.dumps(locate(self.client_address[0])).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
