#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher activity, with the API hub stand-in (stubs/server) as its server.
# Usage: ./start.sh [deep-link URL] [-a intent action] [-e key=value]... [-m meetingId[,meetingId]] [-s screenshot.png]
# Prints what the first screen shows and writes a screenshot (default target/screenshots/start.png).
set -euo pipefail
cd "$(dirname "$0")"
url="" action="" extras="" meetings="" shot="target/screenshots/start.png"
while [ $# -gt 0 ]; do
  case "$1" in
    -a) action="$2"; shift 2 ;;
    -e) extras="${extras:+$extras,}$2"; shift 2 ;;
    -m) meetings="$2"; shift 2 ;;
    -s) shot="$2"; shift 2 ;;
    *) url="$1"; shift ;;
  esac
done
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.url="$url" -Dstart.action="$action" -Dstart.extras="$extras" -Dstart.meetings="$meetings" -Dstart.screenshot="$shot" -Dstart.log="${START_LOG:-false}"
