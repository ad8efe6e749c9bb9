-- Irregular verbs: v0 is the sort key, v1 to v3 the three forms.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Verb (v0 TEXT, v1 TEXT, v2 TEXT, v3 TEXT, translation TEXT);
INSERT INTO Verb VALUES ('be', 'be', 'was / were', 'been', 'เป็น อยู่ คือ');
INSERT INTO Verb VALUES ('begin', 'begin', 'began', 'begun', 'เริ่ม');
INSERT INTO Verb VALUES ('go', 'go', 'went', 'gone', 'ไป');
INSERT INTO Verb VALUES ('run', 'run', 'ran', 'run', 'วิ่ง');
INSERT INTO Verb VALUES ('write', 'write', 'wrote', 'written', 'เขียน');
