-- The user's review list and history; empty when the app is installed.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Review (arg TEXT, desc TEXT, level INTEGER, lang INTEGER);
CREATE TABLE History (arg TEXT, [create] TEXT);
