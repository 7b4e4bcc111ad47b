#!/usr/bin/env bash
# Stand-in for the content server's data: writes the sample feeds that stubs/firebase-settings.json
# points at (http://127.0.0.1:8765/...), in the app's own formats, with their protected values
# encrypted the way the app decrypts them: Base64 of AES/ECB/PKCS5Padding under the claveapp key,
# two layers for channel values, one for movie and series URLs.
# Usage: bash make-feeds.sh [KEY] [BASE]; serve this folder with: python3 -m http.server 8765 -d stubs/content
set -euo pipefail
cd "$(dirname "$0")"
KEY=${1:-0123456789abcdef}
BASE=${2:-http://127.0.0.1:8765}
HEX=$(printf %s "$KEY" | od -An -tx1 | tr -d ' \n')
enc() { printf %s "$1" | openssl enc -aes-128-ecb -K "$HEX" -nosalt | base64 -w0; }
enc2() { enc "$(enc "$1")"; }

cat > canales.json <<JSON
[
  {"name": "Noticias", "samples": [
    {"name": "Canal Uno", "icono": "$BASE/img/uno.png", "type": "",
     "url": "$(enc2 "$BASE/live/uno.m3u8")",
     "headers": {"User-Agent": "$(enc2 "SamplePlayer/1.0")", "Referer": "$(enc2 "$BASE/")"},
     "headersM3u8": {"User-Agent": "$(enc2 "SamplePlayer/1.0")", "Referer": "$(enc2 "$BASE/")"}},
    {"name": "Canal Web", "icono": "$BASE/img/web.png", "type": "WEBVIEW",
     "url": "$(enc2 "$BASE/web/page.html")"},
    {"name": "Canal Web2", "icono": "$BASE/img/web2.png", "type": "WEBVIEW2",
     "url": "$(enc2 "$BASE/web/page.html")",
     "headers2": {"Referer": "$(enc2 "$BASE/web/")", "Origin": "$(enc2 "$BASE")"}}
  ]},
  {"name": "Deportes", "samples": [
    {"name": "Canal ClearKey", "icono": "$BASE/img/ck.png", "type": "CLEARKEY",
     "url": "$(enc2 "$BASE/live/dos.m3u8")", "drm_license_uri": "$(enc2 "$BASE/drm/clearkey")"},
    {"name": "Canal Widevine", "icono": "$BASE/img/wv.png", "type": "WIDEVINE",
     "url": "$(enc2 "$BASE/live/tres.m3u8")", "drm_license_uri": "$(enc2 "$BASE/drm/widevine")"}
  ]}
]
JSON

cat > adultos.json <<JSON
[{"name": "Adultos", "samples": [
  {"name": "Adulto Uno", "icono": "$BASE/img/a1.png", "url": "$(enc2 "$BASE/live/a1.m3u8")"},
  {"name": "Adulto Dos", "icono": "$BASE/img/a2.png", "url": "$(enc2 "$BASE/live/a2.m3u8")"}
]}]
JSON

cat > update.json <<JSON
{"versionName": "1.0", "apkUrl": "$BASE/app.apk"}
JSON

movie() { # name category-index year
  printf '{"name": "%s", "url": "%s", "icono": "%s", "iconoHorizontal": "%s", "iconpng": "%s", "type": "PELICULA", "descripcion": "Sinopsis de %s.", "anio": "%s", "genero": "%s", "duracion": "1h 30m", "edad": "13"}' \
    "$1" "$(enc "$BASE/vod/$2.m3u8")" "$BASE/img/$2.png" "$BASE/img/$2-h.png" "$BASE/img/$2-logo.png" "$1" "$3" "$4"
}
cat > pelis.json <<JSON
[
  {"name": "⚡Recomendados⚡", "icono": "", "samples": [
    $(movie "El Faro" faro 2021 Drama),
    $(movie "La Carrera" carrera 2019 Accion)
  ]},
  {"name": "Accion", "icono": "", "samples": [
    $(movie "La Carrera" carrera 2019 Accion),
    $(movie "Fuego Cruzado" fuego 2020 Accion),
    $(movie "Puerto Norte" puerto 2018 Accion)
  ]},
  {"name": "Drama", "icono": "", "samples": [
    $(movie "El Faro" faro 2021 Drama),
    $(movie "Invierno" invierno 2017 Drama)
  ]}
]
JSON

episode() { printf '{"nombre": "Capitulo %s", "url": "%s"}' "$2" "$(enc "$BASE/vod/$1-e$2.m3u8")"; }
serie() { # name slug genre
  printf '{"nombre": "%s", "icono": "%s", "iconPng": "%s", "logoHorizontal": "%s", "descripcion": "Sinopsis de %s.", "anio": "2022", "genero": "%s", "temporadas": [{"nombre": "Temporada 1", "capitulos": [%s, %s, %s]}, {"nombre": "Temporada 2", "capitulos": [%s, %s]}]}' \
    "$1" "$BASE/img/$2.png" "$BASE/img/$2-logo.png" "$BASE/img/$2-h.png" "$1" "$3" \
    "$(episode "$2-t1" 1)" "$(episode "$2-t1" 2)" "$(episode "$2-t1" 3)" "$(episode "$2-t2" 1)" "$(episode "$2-t2" 2)"
}
cat > series.json <<JSON
{"categorias": [
  {"nombre": "⚡Recomendados⚡", "series": [$(serie "Los Vecinos" vecinos Comedia), $(serie "Frontera" frontera Drama)]},
  {"nombre": "Drama", "series": [$(serie "Frontera" frontera Drama), $(serie "La Casa Azul" casa Drama)]},
  {"nombre": "Comedia", "series": [$(serie "Los Vecinos" vecinos Comedia)]}
]}
JSON
