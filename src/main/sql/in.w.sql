-- Irregular nouns, grouped by the form of their plural.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Noun (form TEXT, singular TEXT, plural TEXT, meaning TEXT);
INSERT INTO Noun VALUES ('-f / -fe to -ves', 'knife', 'knives', 'มีด');
INSERT INTO Noun VALUES ('-f / -fe to -ves', 'leaf', 'leaves', 'ใบไม้');
INSERT INTO Noun VALUES ('vowel change', 'foot', 'feet', 'เท้า');
INSERT INTO Noun VALUES ('vowel change', 'man', 'men', 'ผู้ชาย');
INSERT INTO Noun VALUES ('vowel change', 'tooth', 'teeth', 'ฟัน');
