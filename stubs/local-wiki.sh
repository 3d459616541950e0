#!/usr/bin/env bash
# Stand-in for the public wiki: starts a fresh local MediaWiki (Debian's package) on 127.0.0.1,
# so that TELVALIA_WikiInput can be tried without network.
# Usage: bash stubs/local-wiki.sh [PAGE.txt ...]   (each file becomes a page titled by its name
# without extension). Environment: WIKI_PORT (8080), WIKI_DIR (a new temporary folder).
# Needs root for the install and for /etc/mediawiki/LocalSettings.php, which the package reads.
set -euo pipefail
port=${WIKI_PORT:-8080}
dir=${WIKI_DIR:-$(mktemp -d)}
mw=/usr/share/mediawiki
if ! dpkg -s mediawiki php-cli php-sqlite3 >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends mediawiki php-cli php-sqlite3
fi
mkdir -p "$dir"
rm -f /etc/mediawiki/LocalSettings.php "$dir"/*.sqlite "$dir/LocalSettings.php"
php "$mw/maintenance/install.php" --dbtype sqlite --dbpath "$dir" --dbname wiki \
  --server "http://127.0.0.1:$port" --scriptpath "" --confpath "$dir" \
  --pass "$(head -c 18 /dev/urandom | base64)" "TELVALIA" Admin
cp "$dir/LocalSettings.php" /etc/mediawiki/LocalSettings.php
for page in "$@"; do
  name=$(basename "$page")
  php "$mw/maintenance/edit.php" --quiet --user Admin --summary import "${name%.*}" < "$page"
done
echo "wikiAddress: http://127.0.0.1:$port/index.php"
exec php -S "127.0.0.1:$port" -t "$mw"
