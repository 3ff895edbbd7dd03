-- Schema of the user-management service (PostgreSQL), run by the service at start when um_user is absent.
-- um_relation holds child -> parent; the kind of each side is the first letter of its id (U, G, O).
CREATE TABLE um_user (
  access_id VARCHAR(64) PRIMARY KEY,
  user_name VARCHAR(256) NOT NULL,
  password VARCHAR(64) NOT NULL,
  full_name VARCHAR(256) NOT NULL,
  comment VARCHAR(1024) NOT NULL,
  mail_address VARCHAR(256) NOT NULL,
  admin_flag BOOLEAN NOT NULL,
  delete_flag BOOLEAN NOT NULL,
  os_info VARCHAR(256) NOT NULL,
  fee_code VARCHAR(64) NOT NULL
);
CREATE TABLE um_group (
  access_id VARCHAR(64) PRIMARY KEY,
  group_name VARCHAR(256) NOT NULL,
  comment VARCHAR(1024) NOT NULL,
  delete_flag BOOLEAN NOT NULL,
  os_info VARCHAR(256) NOT NULL
);
CREATE TABLE um_organization (
  access_id VARCHAR(64) PRIMARY KEY,
  name VARCHAR(256) NOT NULL,
  comment VARCHAR(1024) NOT NULL,
  fee_code VARCHAR(64) NOT NULL,
  delete_flag BOOLEAN NOT NULL
);
CREATE TABLE um_relation (
  child_id VARCHAR(64) NOT NULL,
  parent_id VARCHAR(64) NOT NULL,
  PRIMARY KEY (child_id, parent_id)
);
CREATE INDEX um_relation_parent ON um_relation (parent_id);
