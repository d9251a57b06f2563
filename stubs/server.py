#!/usr/bin/env python3
"""Stand-in server for the remote services the app calls (none of them can be had here).

It stands in for:
  * the Ketnet content API           (v1/...; Retrofit + Gson client, header `apikey` required)
  * the CRM opt-in service           (v2/public/optins)
  * the media-lib media services     (media/tokens, media/videos/{ref}, plus a tiny HLS stream)
  * the EBA analytics collector      (collector/...; Snowplow-style, events kept in memory)
  * the player SDK licence server    (licence/...; always refuses)
  * static pages the content links to (img/<name>.png, games/<id>.html, faq.html)

All answers are computed from the JSON files in stubs/data/ and from the request.
Python 3, standard library only.

    python3 stubs/server.py [--port 8765] [--host 127.0.0.1] [--data DIR] [--events-file FILE] [--base-url URL]

URLs in answers (images, games, streams) point back at this server: --base-url if given,
else http://<Host header of the request>/.
"""

import argparse
import base64
import datetime
import hashlib
import json
import os
import re
import secrets
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")

# Sizes of the four renditions of a picture.
RENDITIONS = {"small": (160, 90), "medium": (320, 180), "large": (640, 360), "xlarge": (1280, 720)}
EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[A-Za-z]{2,}$")
TOKEN_LIFETIME_S = 3600


class Store:
    """Data files plus everything the server has received."""

    def __init__(self, data_dir, events_file):
        with open(os.path.join(data_dir, "content.json"), encoding="utf-8") as f:
            content = json.load(f)
        with open(os.path.join(data_dir, "drawings.json"), encoding="utf-8") as f:
            self.drawings = json.load(f)["activities"]
        with open(os.path.join(data_dir, "faq.json"), encoding="utf-8") as f:
            self.faq = json.load(f)
        self.theme = content.get("theme")
        self.items = content["items"]
        self.by_id = {it["id"]: it for it in self.items}
        self.collections = content.get("collections", {})
        self.search_ids = content.get("search", [])
        self.drawings_by_id = {d["id"]: d for d in self.drawings}
        # media references: mediazone asset ids and livestream aliases
        self.media = {}
        for it in self.items:
            c = it["content"]
            if c["type"] == "mediazone_video":
                self.media[c["mediazone_asset_id"]] = it
            elif c["type"] == "livestream":
                self.media[c["alias"]] = it
        self.lock = threading.Lock()
        self.tokens = {}        # token -> expiry epoch seconds
        self.optins = []
        self.events = []
        self.licence_requests = []
        self.events_file = events_file

    def add_events(self, events):
        with self.lock:
            self.events.extend(events)
            if self.events_file:
                with open(self.events_file, "a", encoding="utf-8") as f:
                    for e in events:
                        f.write(json.dumps(e, ensure_ascii=False) + "\n")


STORE = None
BASE_URL = None


# ---------------------------------------------------------------- JSON shapes

def renditions(base, name):
    if not name:
        return None
    return {k: {"url": "%simg/%s.png?w=%d&h=%d" % (base, name, w, h), "width": w, "height": h}
            for k, (w, h) in RENDITIONS.items()}


def rendition_urls(base, name):
    if not name:
        return None
    return {k: "%simg/%s.png?w=%d&h=%d" % (base, name, w, h) for k, (w, h) in RENDITIONS.items()}


def drawing_json(base, d):
    return {"id": d["id"], "title": d["title"], "backgroundcolor": d["backgroundcolor"],
            "background": rendition_urls(base, d["background"]),
            "colors": list(d["colors"]),
            "stamps": [rendition_urls(base, s) for s in d["stamps"]],
            "drawingData": None}


def content_data_json(base, c):
    t = c["type"]
    if t == "mediazone_video":
        return {"type": t, "duration": c.get("duration"), "mediazone_asset_id": c["mediazone_asset_id"]}
    if t == "livestream":
        return {"type": t, "alias": c["alias"]}
    if t == "game":
        return {"type": t, "url": base + c["url"]}
    if t in ("video_collection", "game_collection"):
        return {"type": t, "header": renditions(base, c.get("header")),
                "background": renditions(base, c.get("background"))}
    if t == "drawing_game":
        return {"type": t, "drawing": drawing_json(base, STORE.drawings_by_id[c["drawing"]])}
    return dict(c)


def content_json(base, it):
    return {"id": it["id"], "datetime": it["datetime"], "title": it.get("title"), "category": it.get("category"),
            "poster_url": renditions(base, it.get("image")),
            "content": content_data_json(base, it["content"]),
            "content_category": it.get("content_category"),
            "sticker": renditions(base, it.get("sticker")),
            "searchSticker": renditions(base, it.get("searchSticker") or it.get("image")),
            "contentCategoryTag": "category"}


def home_json(base):
    def section(name):
        return [content_json(base, it) for it in STORE.items if name in it.get("sections", [])]
    return {"theme": STORE.theme,
            "hub": section("hub"), "watch": section("watch"), "games": section("games"),
            "activities": [drawing_json(base, d) for d in STORE.drawings],
            "search": [content_json(base, STORE.by_id[i]) for i in STORE.search_ids if i in STORE.by_id]}


def iso(ts):
    return datetime.datetime.fromtimestamp(ts, datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def media_info(base, ref, it):
    live = it["content"]["type"] == "livestream"
    duration = None if live else int(it.get("seconds", 120)) * 1000
    return {"channelId": ref if live else None,
            "title": it.get("title"),
            "shortDescription": "%s (%s)" % (it.get("title"), it.get("category")),
            "posterImageUrl": "%simg/%s.png?w=1280&h=720" % (base, it.get("image")),
            "duration": duration,
            "aspectRatio": "16:9",
            "skinType": "live" if live else "vod",
            "drm": None,
            "drmExpired": None,
            "targetUrls": [{"type": "hls", "url": "%smedia/stream/%s.m3u8" % (base, ref)}],
            "playlist": None if live else {"content": [{"duration": duration, "eventType": "standard",
                                                        "skippable": False}]}}


# ---------------------------------------------------------------- generated files

def png_bytes(name, w, h):
    digest = hashlib.md5(name.encode("utf-8")).digest()
    rgb = bytes((64 + digest[0] % 192, 64 + digest[1] % 192, 64 + digest[2] % 192))
    row = b"\x00" + rgb * w
    raw = row * h

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def game_html(it):
    title = it.get("title") or it["id"]
    return """<!DOCTYPE html>
<html lang="nl"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>%s</title>
<style>body{font-family:sans-serif;text-align:center;background:#fff7d6}button{font-size:2em;padding:.5em 1em;border-radius:1em}</style>
</head><body>
<h1 id="title">%s</h1>
<p id="score">Punten: 0</p>
<button id="tik" onclick="tik()">Tik!</button>
<script>var punten=0;function tik(){punten++;document.getElementById('score').textContent='Punten: '+punten;
if(punten>=10){document.getElementById('score').textContent='Goed gedaan! 10 punten!';}}</script>
</body></html>
""" % (title, title)


def faq_html():
    parts = ["<!DOCTYPE html>", '<html lang="nl"><head><meta charset="utf-8">',
             '<meta name="viewport" content="width=device-width, initial-scale=1">',
             "<title>%s</title></head><body>" % STORE.faq["title"], "<h1>%s</h1>" % STORE.faq["title"]]
    for qa in STORE.faq["questions"]:
        parts.append("<h2>%s</h2><p>%s</p>" % (qa["q"], qa["a"]))
    parts.append("</body></html>")
    return "\n".join(parts) + "\n"


def hls_playlist(ref):
    return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "".join("#EXTINF:4.0,\n%s/seg%d.ts\n" % (ref, i) for i in range(3))
            + "#EXT-X-ENDLIST\n")


def ts_segment():
    # MPEG-TS null packets (PID 0x1FFF): a well-formed but empty segment
    pkt = b"\x47\x1f\xff\x10" + b"\xff" * 184
    return pkt * 16


# ---------------------------------------------------------------- collector helpers

def decode_b64(s):
    try:
        s = s + "=" * (-len(s) % 4)
        return json.loads(base64.urlsafe_b64decode(s.encode("ascii")).decode("utf-8"))
    except Exception:
        return None


def with_decoded(ev):
    """Adds `_decoded` {event, contexts} to a Snowplow event (ue_pr/ue_px, co/cx), for readers of collector/events."""
    if not isinstance(ev, dict):
        return {"_raw": ev}
    dec = {}
    if "ue_pr" in ev:
        try:
            dec["event"] = json.loads(ev["ue_pr"])
        except Exception:
            pass
    elif "ue_px" in ev:
        dec["event"] = decode_b64(ev["ue_px"])
    if "co" in ev:
        try:
            dec["contexts"] = json.loads(ev["co"])
        except Exception:
            pass
    elif "cx" in ev:
        dec["contexts"] = decode_b64(ev["cx"])
    if dec:
        ev = dict(ev)
        ev["_decoded"] = dec
    return ev


# ---------------------------------------------------------------- handler

class Handler(BaseHTTPRequestHandler):
    server_version = "StandIn/1.0"
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def log_request(self, code="-", size="-"):
        sys.stderr.write("%s %s %s %s\n" % (time.strftime("%H:%M:%S"), self.command, self.path, code))
        sys.stderr.flush()

    # -- plumbing
    def base(self):
        if BASE_URL:
            return BASE_URL
        return "http://%s/" % (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])

    def body_bytes(self):
        if self._body is None:
            try:
                n = int(self.headers.get("Content-Length") or 0)
            except ValueError:
                n = 0
            self._body = self.rfile.read(n) if n > 0 else b""
        return self._body

    def body_json(self):
        raw = self.body_bytes()
        if not raw:
            return None
        try:
            return json.loads(raw.decode("utf-8"))
        except Exception:
            return None

    def send(self, code, body, ctype):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Access-Control-Allow-Origin", "*")
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj, ensure_ascii=False), "application/json; charset=utf-8")

    def not_found(self, what=None):
        self.send_json(404, {"error": "not_found", "path": what or self.path})

    def do_GET(self):
        self.dispatch("GET")

    def do_HEAD(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def do_OPTIONS(self):
        self.dispatch("OPTIONS")

    def dispatch(self, method):
        parts = urlsplit(self.path)
        path = unquote(parts.path).lstrip("/")
        query = parse_qs(parts.query, keep_blank_values=True)
        self._body = None
        self.body_bytes()  # always consume the body, so keep-alive connections stay in step
        try:
            if path.startswith("licence/") or path == "licence":
                return self.licence(method, path, parts.query)
            if path.startswith("collector/") or path == "collector":
                return self.collector(method, path, query)
            if path.startswith("v1/"):
                return self.content_api(method, path[3:], query)
            if path == "v2/public/optins":
                return self.optins(method)
            if path.startswith("media/"):
                return self.media(method, path[6:], query)
            if method == "GET":
                return self.static(path, query)
            self.not_found()
        except Exception as e:  # never let a bad request kill the server
            sys.stderr.write("error on %s %s: %r\n" % (method, self.path, e))
            try:
                self.send_json(500, {"error": "internal", "message": str(e)})
            except Exception:
                pass

    # -- static and generated files
    def static(self, path, query):
        if path == "health":
            return self.send(200, "ok", "text/plain; charset=utf-8")
        if path == "faq.html":
            return self.send(200, faq_html(), "text/html; charset=utf-8")
        m = re.fullmatch(r"img/([A-Za-z0-9_.-]+)\.png", path)
        if m:
            def dim(k, d):
                try:
                    return max(1, min(2048, int(query.get(k, [d])[0])))
                except ValueError:
                    return d
            return self.send(200, png_bytes(m.group(1), dim("w", 64), dim("h", 64)), "image/png")
        m = re.fullmatch(r"games/([A-Za-z0-9_.-]+)\.html", path)
        if m and m.group(1) in STORE.by_id and STORE.by_id[m.group(1)]["content"]["type"] == "game":
            return self.send(200, game_html(STORE.by_id[m.group(1)]), "text/html; charset=utf-8")
        self.not_found()

    # -- content API
    def content_api(self, method, path, query):
        if not self.headers.get("apikey"):
            return self.send_json(401, {"error": "unauthorized", "message": "missing apikey header"})
        base = self.base()
        if method == "GET":
            if path == "app_content":
                return self.send_json(200, home_json(base))
            m = re.fullmatch(r"item/([^/]+)", path)
            if m:
                it = STORE.by_id.get(m.group(1))
                return self.send_json(200, content_json(base, it)) if it else self.not_found(m.group(1))
            if path == "items":
                ids = [i for v in query.get("ids", []) for i in v.split(",") if i]
                return self.send_json(200, [content_json(base, STORE.by_id[i]) for i in ids if i in STORE.by_id])
            m = re.fullmatch(r"collection_items/([^/]+)", path)
            if m:
                ids = STORE.collections.get(m.group(1))
                if ids is None:
                    return self.not_found(m.group(1))
                return self.send_json(200, [content_json(base, STORE.by_id[i]) for i in ids if i in STORE.by_id])
        elif method == "POST":
            body = self.body_json() or {}
            if path == "content/search":
                q = str(body.get("query") or "").strip().lower()
                found = [it for it in STORE.items if q and (q in (it.get("title") or "").lower()
                                                            or q in (it.get("category") or "").lower())]
                return self.send_json(200, [content_json(base, it) for it in found])
            if path == "content/autocomplete":
                q = str(body.get("query") or "").strip().lower()
                titles = []
                if q:
                    all_titles = [it.get("title") for it in STORE.items if it.get("title")]
                    starts = [t for t in all_titles if t.lower().startswith(q)]
                    contains = [t for t in all_titles if q in t.lower() and t not in starts]
                    for t in starts + contains:
                        if t not in titles:
                            titles.append(t)
                return self.send_json(200, titles[:10])
            if path == "get_suggestions":
                current = body.get("current")
                seen = set(body.get("seen") or [])
                cur = STORE.by_id.get(current)
                videos = [it for it in STORE.items
                          if it["content"]["type"] == "mediazone_video" and it["id"] != current and it["id"] not in seen]
                # same category first, then the rest, in data order
                if cur:
                    videos.sort(key=lambda it: 0 if it.get("category") == cur.get("category") else 1)
                return self.send_json(200, [content_json(base, it) for it in videos[:10]])
        self.not_found()

    # -- CRM
    def optins(self, method):
        if method == "GET":
            with STORE.lock:
                return self.send_json(200, list(STORE.optins))
        if method != "POST":
            return self.not_found()
        body = self.body_json()
        ok = isinstance(body, dict) and isinstance(body.get("email"), str) and EMAIL_RE.match(body["email"].strip())
        with STORE.lock:
            STORE.optins.append({"received": iso(time.time()), "body": body, "accepted": bool(ok)})
        if ok:
            return self.send_json(200, {"result": "ok"})
        return self.send_json(400, {"result": "error"})

    # -- media services
    def media(self, method, path, query):
        base = self.base()
        if method == "POST" and path == "tokens":
            self.body_json()  # identityToken / playerInfo are accepted as they come
            tok = secrets.token_urlsafe(24)
            exp = time.time() + TOKEN_LIFETIME_S
            with STORE.lock:
                STORE.tokens[tok] = exp
            return self.send_json(200, {"vrtPlayerToken": tok, "expirationDate": iso(exp)})
        if method == "GET":
            m = re.fullmatch(r"videos/([^/]+)", path)
            if m:
                tok = (query.get("vrtPlayerToken") or [""])[0]
                with STORE.lock:
                    exp = STORE.tokens.get(tok)
                if not tok or exp is None or exp < time.time():
                    return self.send_json(401, {"code": "CONTENT_REQUIRES_AUTHENTICATION",
                                                "message": "missing or unknown vrtPlayerToken"})
                ref = m.group(1)
                it = STORE.media.get(ref)
                if it is None:
                    return self.send_json(404, {"code": "VIDEO_NOT_FOUND", "message": "no video %s" % ref})
                return self.send_json(200, media_info(base, ref, it))
            m = re.fullmatch(r"stream/([^/]+)\.m3u8", path)
            if m and m.group(1) in STORE.media:
                return self.send(200, hls_playlist(m.group(1)), "application/vnd.apple.mpegurl")
            m = re.fullmatch(r"stream/([^/]+)/seg\d+\.ts", path)
            if m and m.group(1) in STORE.media:
                return self.send(200, ts_segment(), "video/mp2t")
        self.not_found()

    # -- analytics collector
    def collector(self, method, path, query):
        now = iso(time.time())
        if method == "GET" and path == "collector/events":
            with STORE.lock:
                events = list(STORE.events)
            return self.send_json(200, {"count": len(events), "events": events})
        if method == "GET" and path == "collector/i":
            ev = {k: v[-1] for k, v in query.items()}
            STORE.add_events([dict(with_decoded(ev), _received=now, _path=path)])
            # a 1x1 pixel, as a collector answers GETs
            return self.send(200, png_bytes("pixel", 1, 1), "image/png")
        if method == "POST":
            body = self.body_json()
            if body is None:
                return self.send_json(400, {"error": "bad_request", "message": "body is not JSON"})
            events = body.get("data") if isinstance(body, dict) and isinstance(body.get("data"), list) else [body]
            STORE.add_events([dict(with_decoded(e), _received=now, _path=path) for e in events])
            return self.send_json(200, {"received": len(events)})
        if method == "OPTIONS":
            return self.send(204, b"", "text/plain")
        self.not_found()

    # -- player licence server: always refuses
    def licence(self, method, path, raw_query):
        if method == "GET" and path == "licence/requests":
            with STORE.lock:
                return self.send_json(200, list(STORE.licence_requests))
        body = self.body_bytes()
        rec = {"received": iso(time.time()), "method": method, "path": path, "query": raw_query,
               "contentType": self.headers.get("Content-Type"), "body": body.decode("utf-8", "replace")}
        with STORE.lock:
            STORE.licence_requests.append(rec)
        self.send_json(403, {"status": "refused"})


def main():
    global STORE, BASE_URL
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--data", default=DATA_DIR)
    ap.add_argument("--events-file", default=None, help="append each collector event to this file (JSON lines)")
    ap.add_argument("--base-url", default=None, help="base of URLs in answers (default: from the Host header)")
    args = ap.parse_args()
    STORE = Store(args.data, args.events_file)
    if args.base_url:
        BASE_URL = args.base_url if args.base_url.endswith("/") else args.base_url + "/"
    srv = ThreadingHTTPServer((args.host, args.port), Handler)
    srv.daemon_threads = True
    sys.stderr.write("stand-in server on http://%s:%d/ (data %s)\n" % (args.host, args.port, args.data))
    sys.stderr.flush()
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == "__main__":
    main()
