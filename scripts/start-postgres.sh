#!/usr/bin/env bash
# Makes PostgreSQL run on this machine with the role and database eco25 (password eco25).
# Installs Debian's postgresql when it is absent; safe to run again. Runs as root.
set -euo pipefail

if ! dpkg -s postgresql >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi

if [ -z "$(pg_lsclusters --no-header)" ]; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -n 1)" main
fi
read -r version cluster port status < <(pg_lsclusters --no-header | awk 'NR==1 {print $1, $2, $3, $4}')
if [[ "$status" != online* ]]; then
    # A server stopped without a shutdown leaves its socket lock behind; its pid may now be another process's.
    rm -f "/var/run/postgresql/.s.PGSQL.$port" "/var/run/postgresql/.s.PGSQL.$port.lock"
    pg_ctlcluster "$version" "$cluster" start
fi

psql_admin() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -tAc "$1"; }
for _ in $(seq 1 30); do psql_admin "SELECT 1" >/dev/null 2>&1 && break; sleep 1; done

if [ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = 'eco25'")" != "1" ]; then
    psql_admin "CREATE ROLE eco25 LOGIN PASSWORD 'eco25'"
fi
if [ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = 'eco25'")" != "1" ]; then
    psql_admin "CREATE DATABASE eco25 OWNER eco25"
fi
