#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had: a small HTTP server on this machine.

It keeps the users in memory and reads the inbox, the months and the videos from api_data.json
beside it. Activation codes are "sent" by printing them to its log (the SMS stand-in). Started as
`python3 api_server.py [--port N]`; it prints `listening on PORT` once it is ready (port 0 picks a
free one). The app's reachability check of http://www.google.com reaches it as an HTTP proxy
(the JVM's http.proxyHost / http.proxyPort) and gets a 200.
"""
import argparse
import json
import os
import secrets
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

MONTHS = ["مهر", "آبان", "آذر", "دی", "بهمن", "اسفند", "فروردین", "اردیبهشت", "خرداد"]
HAS_VIDEOS_COLOUR = (67, 160, 71)
COMING_SOON_COLOUR = (158, 158, 158)


def solid_png(rgb, size=64):
    """A PNG of one colour, for the month covers."""
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw))
            + chunk(b"IEND", b""))


class Store:
    def __init__(self, data):
        self.lock = threading.Lock()
        self.users = data.get("users", {})
        self.messages = data["messages"]
        self.videos = data["videos"]

    def new_code(self, phone):
        code = "%04d" % secrets.randbelow(10000)
        self.users[phone]["code"] = code
        print("SMS to %s: activation code %s" % (phone, code), flush=True)

    def user_by_token(self, token):
        for user in self.users.values():
            if user.get("token") and user.get("token") == token:
                return user
        return None

    def files(self, grade, month, lesson):
        for entry in self.videos:
            if (entry["grade"], entry["month"], entry["lesson"]) == (grade, month, lesson):
                return entry["files"]
        return []

    def has_videos(self, grade, month):
        return any(e["grade"] == grade and e["month"] == month and e["files"] for e in self.videos)


class Handler(BaseHTTPRequestHandler):
    store = None

    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def base(self):
        return "http://localhost:%d/" % self.server.server_address[1]

    def do_GET(self):
        url = urlsplit(self.path)
        if url.scheme:
            # a proxied request: only the app's reachability check is answered
            if url.hostname == "www.google.com":
                return self.answer(200, b"ok", "text/plain")
            return self.answer(403, b"not a proxy", "text/plain")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = unquote(url.path)
        store = self.store
        with store.lock:
            if path == "/users/subscribe-status":
                token = self.headers.get("Authorization", "").replace("bearer ", "", 1)
                user = store.user_by_token(token)
                if user is None:
                    return self.answer(200, {"success": "false", "message": "invalid token",
                                             "data": {"status": "0"}})
                return self.answer(200, {"success": "true", "message": "subscribe status",
                                         "data": {"status": "1" if user.get("subscribed") else "0"}})
            if path == "/get-inbox":
                after = int(query.get("message_id", "0"))
                return self.answer(200, {"success": "true",
                                         "data": [m for m in store.messages if m["id"] > after]})
            if path == "/get-lessons":
                grade = query.get("grade", "")
                return self.answer(200, [{"id": month,
                                          "name": "true" if store.has_videos(grade, month) else "false",
                                          "coverImageUrl": "%scovers/%s/%d.png" % (self.base(), quote(grade), MONTHS.index(month))}
                                         for month in MONTHS])
            if path == "/get-video-url":
                files = store.files(query.get("grade"), query.get("month"), query.get("lesson"))
                return self.answer(200, {"video_urls": [{"url": self.base() + "files/" + f["name"],
                                                         "number": str(n + 1)}
                                                        for n, f in enumerate(files)]})
            if path.startswith("/covers/"):
                grade, month = path[len("/covers/"):-len(".png")].split("/")
                has = store.has_videos(grade, MONTHS[int(month)])
                return self.answer(200, solid_png(HAS_VIDEOS_COLOUR if has else COMING_SOON_COLOUR), "image/png")
            if path.startswith("/files/"):
                name = path[len("/files/"):]
                for entry in store.videos:
                    for f in entry["files"]:
                        if f["name"] == name:
                            return self.answer(200, bytes(f["size"]), "video/mp4")
        self.answer(404, {"success": "false", "message": "not found"})

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length", "0"))
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.answer(400, {"success": "false", "message": "invalid body"})
        phone = body.get("phoneNumber", "")
        store = self.store
        with store.lock:
            user = store.users.get(phone)
            if path == "/users/create":
                if not phone:
                    return self.answer(400, {"success": "false", "message": "phone number required"})
                if user is not None:
                    return self.answer(200, {"success": "false", "message": "phone number exists"})
                store.users[phone] = {"activated": False, "subscribed": False}
                store.new_code(phone)
                return self.answer(200, {"success": "true", "message": "user created"})
            if user is None:
                return self.answer(404, {"success": "false", "message": "user not found"})
            if path == "/users/send-activation-code":
                store.new_code(phone)
                return self.answer(200, {"success": "true", "message": "activation code sent"})
            if path == "/users/activate":
                if user["activated"]:
                    return self.answer(200, {"success": "true", "message": "already activated"})
                if body.get("activationCode") != user.get("code"):
                    return self.answer(400, {"success": "false", "message": "invalied activation code"})
                user.update(activated=True, subscribed=True, token=secrets.token_hex(16))
                return self.answer(200, {"success": "true", "message": "user activated",
                                         "token": user["token"]})
            if path == "/users/unsubscribe":
                # the stand-in's own call: the number's service is turned off
                user["subscribed"] = False
                return self.answer(200, {"success": "true", "message": "service turned off"})
        self.answer(404, {"success": "false", "message": "not found"})

    def log_message(self, fmt, *args):
        sys.stderr.write("api: " + fmt % args + "\n")


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=3100)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
