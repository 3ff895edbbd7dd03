-- Role usermanagement and database :db of the user-management service; run by the PostgreSQL
-- superuser (psql -v db=usermanagement), again without harm.
DO $$BEGIN
  IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'usermanagement') THEN
    CREATE ROLE usermanagement LOGIN PASSWORD 'usermanagement';
  END IF;
END$$;
SELECT format('CREATE DATABASE %I OWNER usermanagement', :'db')
  WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = :'db')\gexec
