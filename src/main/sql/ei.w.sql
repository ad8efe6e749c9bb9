-- English word index: which dictionaries hold each word.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE I (I TEXT PRIMARY KEY, inLexitron INTEGER, inVolubilis INTEGER, inWordnet INTEGER);
INSERT INTO I VALUES ('book', 1, 1, 1);
INSERT INTO I VALUES ('cat', 1, 1, 1);
INSERT INTO I VALUES ('dog', 1, 1, 1);
INSERT INTO I VALUES ('kitten', 1, 0, 1);
INSERT INTO I VALUES ('run', 1, 1, 1);
