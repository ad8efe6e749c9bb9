-- Thai word index: which dictionaries hold each word.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE I (I TEXT PRIMARY KEY, inLexitron INTEGER, inVolubilis INTEGER);
INSERT INTO I VALUES ('แมว', 1, 1);
INSERT INTO I VALUES ('วิ่ง', 1, 1);
INSERT INTO I VALUES ('สุนัข', 1, 1);
INSERT INTO I VALUES ('หนังสือ', 1, 1);
