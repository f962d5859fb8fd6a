#!/usr/bin/env python3
"""Stand-in for the account server behind OneLoginApi and BackupService, which cannot be had here:
a small HTTP server on localhost (Python 3 standard library only) that answers every endpoint from
the request, the way the app's DTOs expect, and keeps its state in a JSON file.

    python3 stubs/account_server.py PORT STATE_FILE [CODE[=USERNAME@SUBDOMAIN] ...]
        Serve on 127.0.0.1:PORT (0 picks a free port); prints "listening on http://127.0.0.1:PORT".
        Each CODE is a registration code the server has issued; it registers one device, once.
    python3 stubs/account_server.py push STATE_FILE CREDENTIAL_ID [NUMBER]
        Records a sign-in for that device (with a number to match, if given) and prints the push
        message data (JSON) that the app receives for it.

The app reaches it through its hostOverride setting (e.g. "http://127.0.0.1:PORT"). Rules:
- registration: a code is accepted if it was issued and not used yet (dashes and case ignored);
  the device gets a credential id, a random Base32 seed, the code's username and subdomain
  (default "user" / "example") and the settings below, overridden by a "settings" object that the
  code's entry under "codes" in the state file may carry. Any other code: 404 {"success": false}.
- settings / push subscription (records push_id per credential): 404 for an unknown credential.
  A device's "settings" in the state file can be edited while the server runs (read per request).
- discovery: {"success": true, "zone": shard} when the otp is the device's current TOTP code.
- accept (receive_token): the sign-in (track_id) must exist and be pending, the code must be the
  TOTP of the seed at otp_time (30 s, 6 digits, HMAC-SHA1, one step either side), otp_hash must be
  the upper-case hex SHA-256 of seed + credential id + otp_time, and number must match when the
  sign-in has one. Reject: the sign-in must exist and be pending and the code be its reject code.
- backup service (under /protect-backup-service/, JSON bodies): user/create (409 for a known
  email) prints the user's verification code on stderr, as does user/new-otp; user/verify checks it.
  user/authenticate takes Basic email:password (401 wrong, 403 not verified) and issues a token
  pair (token/refresh renews it, token/revoke drops it); backup POST/GET/DELETE keep one blob per
  user and need "Bearer <access token>" (GET: 404 without a backup).
"""
import base64, hashlib, hmac, json, os, secrets, struct, sys, time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

DEFAULT_SETTINGS = {"disallowJailbrokenOrRooted": False, "forceLockProtection": False,
                    "pushEnabled": True, "biometricVerification": False}


def load(path):
    if not os.path.exists(path):
        return {"codes": {}, "devices": {}, "sign_ins": {}}
    with open(path) as f:
        return json.load(f)


def save(path, state):
    with open(path + ".tmp", "w") as f:
        json.dump(state, f, indent=1)
    os.replace(path + ".tmp", path)


def normalize(code):
    return code.replace("-", "").replace(" ", "").upper()


def totp(seed, step):
    key = base64.b32decode(seed + "=" * (-len(seed) % 8), casefold=True)
    digest = hmac.new(key, struct.pack(">Q", step), hashlib.sha1).digest()
    offset = digest[-1] & 0xF
    return "%06d" % ((struct.unpack(">I", digest[offset:offset + 4])[0] & 0x7FFFFFFF) % 1000000)


def code_valid(seed, code, seconds):
    return any(totp(seed, seconds // 30 + d) == code for d in (-1, 0, 1))


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode()
        form = json.loads(raw) if "json" in (self.headers.get("Content-Type") or "") else \
            {k: v[0] for k, v in parse_qs(raw).items()}
        parts = [p for p in url.path.split("/") if p]
        state = load(self.server.state_file)
        if parts[:1] == ["protect-backup-service"]:
            status, body = backup_route(self.command, parts[1:], form, self.headers.get("Authorization") or "", state)
        else:
            status, body = route(self.command, parts, query, form, state)
        save(self.server.state_file, state)
        self.reply(status, body)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("account_server: " + fmt % args + "\n")


def refused(status, message):
    return status, {"success": False, "message": message}


def route(method, parts, query, form, state):
    devices, sign_ins = state["devices"], state["sign_ins"]
    if method == "POST" and parts == ["api", "internal", "v2", "otp", "devices"]:
        issued = state["codes"].pop(normalize(form.get("registration_id", "")), None)
        if issued is None:
            return refused(404, "Registration code not recognised")
        credential_id = str(secrets.randbelow(9 * 10 ** 8) + 10 ** 8)
        seed = base64.b32encode(secrets.token_bytes(20)).decode()
        devices[credential_id] = dict(issued, seed=seed, shard=query.get("shard"), platform=form.get("platform"),
                                      push_id=None, settings=dict(DEFAULT_SETTINGS, **issued.get("settings", {})))
        return 200, {"success": True, "credential_id": credential_id, "message": "Device registered",
                     "seed": seed, "username": issued["username"], "subdomain": issued["subdomain"]}
    if method == "POST" and parts == ["api", "internal", "v1", "otp", "devices", "discover"]:
        device = devices.get(form.get("credential_id"))
        if device is None or not code_valid(device["seed"], form.get("otp", ""), int(time.time())):
            return 200, {"success": False, "message": "Device not found", "zone": ""}
        return 200, {"success": True, "message": "", "zone": device["shard"]}
    if method == "GET" and parts[:-1] == ["api", "internal", "v2", "otp", "settings"]:
        device = devices.get(parts[-1])
        if device is None:
            return refused(404, "Device not found")
        return 200, {"success": True, "unpaired": False, "settings": device["settings"]}
    if method == "PUT" and parts[:-1] == ["api", "internal", "v2", "otp", "devices"]:
        device = devices.get(parts[-1])
        if device is None:
            return refused(404, "Device not found")
        device.update(push_id=form.get("push_id"), platform=form.get("platform"))
        return 200, {"success": True, "message": "Subscribed"}
    if method == "POST" and parts == ["api", "internal", "v2", "otp", "devices", "reject"]:
        sign_in = sign_ins.get(query.get("track_id"))
        if sign_in is None or sign_in["status"] != "pending" or sign_in["reject_code"] != form.get("code"):
            return refused(404, "Sign-in not found")
        sign_in["status"] = "rejected"
        return 200, {"success": True}
    if method == "GET" and parts[:2] == ["otp_auto_token", "receive_token"] and len(parts) == 4:
        credential_id, code = parts[2], parts[3]
        device, sign_in = devices.get(credential_id), sign_ins.get(query.get("track_id"))
        if device is None or sign_in is None or sign_in["status"] != "pending" \
                or sign_in["credential_id"] != credential_id:
            return refused(404, "Sign-in not found")
        otp_time = query.get("otp_time", "")
        expected_hash = hashlib.sha256((device["seed"] + credential_id + otp_time).encode()).hexdigest().upper()
        if not otp_time.isdigit() or not code_valid(device["seed"], code, int(otp_time)) \
                or query.get("otp_hash") != expected_hash:
            return refused(401, "Code not accepted")
        if sign_in.get("number") and query.get("number") != sign_in["number"]:
            return refused(401, "Number does not match")
        sign_in["status"] = "accepted"
        return 200, {"success": True}
    return refused(404, "No such endpoint")


def backup_route(method, parts, body, auth, state):
    users, tokens = state.setdefault("backup_users", {}), state.setdefault("backup_tokens", {})
    by_id = {str(u["id"]): u for u in users.values()}
    user = users.get(tokens.get(auth[len("Bearer "):]) or "")
    if parts == ["user", "create"]:
        if body["email"] in users:
            return refused(409, "User already exists")
        if body["password"] != body["password_confirmation"]:
            return refused(400, "Passwords do not match")
        users[body["email"]] = new = dict(id=len(users) + 1, email=body["email"], password=body["password"],
                                          phone=body["phone"], verified=False, otp=new_otp(body["email"]), backup=None)
        return 200, {"success": True, "user": {"id": new["id"], "email": new["email"], "deviceId": str(new["id"])}}
    if parts == ["user", "verify"]:
        found = by_id.get(str(body["user_id"]))
        if found is not None and found["otp"] == body["otp_token"]:
            found["verified"] = True
        return 200, {"success": found is not None and found["verified"]}
    if parts == ["user", "is-verified"]:
        found = users.get(body["email"])
        return (200, {"is_verified": found["verified"], "user_id": found["id"]}) if found else refused(404, "No such user")
    if parts == ["user", "new-otp"] and str(body["user_id"]) in by_id:
        by_id[str(body["user_id"])]["otp"] = new_otp(by_id[str(body["user_id"])]["email"])
        return 200, {"success": True}
    if parts == ["user", "authenticate"]:
        email, _, password = base64.b64decode(auth[len("Basic "):] or b"").decode().partition(":")
        found = users.get(email)
        if found is None or found["password"] != password:
            return refused(401, "Invalid user credentials")
        if not found["verified"]:
            return refused(403, "User is not verified")
        return 200, new_tokens(tokens, found)
    if parts == ["token", "refresh"] and "refresh:" + body["refresh_token"] in tokens:
        return 200, new_tokens(tokens, users[tokens.pop("refresh:" + body["refresh_token"])])
    if parts == ["token", "revoke"]:
        tokens.pop(body["access_token"], None)
        tokens.pop("refresh:" + body["refresh_token"], None)
        return 200, {"success": True}
    if parts == ["backup"] and user is None:
        return refused(401, "Not signed in")
    if parts == ["backup"] and method == "POST":
        user["backup"] = body["blob"]
        return 200, {"success": True}
    if parts == ["backup"] and method == "GET":
        return (200, {"blob": user["backup"]}) if user["backup"] else refused(404, "No backup found")
    if parts == ["backup"] and method == "DELETE":
        user["backup"] = None
        return 200, {"success": True}
    return refused(404, "No such endpoint")


def new_otp(email):
    otp = "%06d" % secrets.randbelow(10 ** 6)
    sys.stderr.write("account_server: verification code for %s: %s\n" % (email, otp))
    return otp


def new_tokens(tokens, user):
    access, refresh = secrets.token_hex(16), secrets.token_hex(16)
    tokens[access], tokens["refresh:" + refresh] = user["email"], user["email"]
    return {"user_id": user["id"], "access_token": access, "refresh_token": refresh}


def push(state_file, credential_id, number=None):
    state = load(state_file)
    device = state["devices"][credential_id]
    track_id, reject_code = secrets.token_hex(8), secrets.token_hex(8)
    state["sign_ins"][track_id] = {"credential_id": credential_id, "reject_code": reject_code,
                                   "number": number, "status": "pending"}
    save(state_file, state)
    print(json.dumps({"host": device["subdomain"], "track_id": track_id, "reject_code": reject_code,
                      "credential_id": credential_id, "user_name": device["username"],
                      "subdomain": device["subdomain"], "alert": "Sign-in request from %s" % device["subdomain"],
                      "category": "OTP_PUSH_NUMBERMATCH" if number else "OTP_PUSH"}))


def serve(port, state_file, codes):
    state = load(state_file)
    for arg in codes:
        code, _, who = arg.partition("=")
        username, _, subdomain = who.partition("@")
        state["codes"][normalize(code)] = {"username": username or "user", "subdomain": subdomain or "example"}
    save(state_file, state)
    server = HTTPServer(("127.0.0.1", port), Handler)
    server.state_file = state_file
    print("listening on http://127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    if len(sys.argv) >= 4 and sys.argv[1] == "push":
        push(*sys.argv[2:5])
    elif len(sys.argv) >= 3 and sys.argv[1].isdigit():
        serve(int(sys.argv[1]), sys.argv[2], sys.argv[3:])
    else:
        sys.exit(__doc__)
