-- Questions, quotes and quantifiers.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Questions (_id INTEGER PRIMARY KEY, Q TEXT, A TEXT, D TEXT);
INSERT INTO Questions VALUES (1, 'How do you do?', 'How do you do?', 'A polite greeting when you meet someone for the first time; answer it with the same words.');
INSERT INTO Questions VALUES (2, 'What''s up?', 'Not much.', 'An informal way to ask how someone is or what is happening.');
INSERT INTO Questions VALUES (3, 'Could you do me a favour?', 'Sure, what is it?', 'A polite way to ask someone for help.');
CREATE TABLE Quotes (_id INTEGER PRIMARY KEY, Q TEXT, A TEXT, D TEXT);
INSERT INTO Quotes VALUES (1, 'Knowledge is power', 'Francis Bacon', 'ความรู้คือพลัง');
INSERT INTO Quotes VALUES (2, 'Time is money', 'Benjamin Franklin', 'เวลาเป็นเงินเป็นทอง');
CREATE TABLE Quantifiers (_id INTEGER PRIMARY KEY, term TEXT NOT NULL, type TEXT NOT NULL, usage TEXT NOT NULL, description TEXT NOT NULL, example TEXT NOT NULL, youtube TEXT NOT NULL);
INSERT INTO Quantifiers VALUES (1, 'many', 'countable noun', 'มาก', 'used in questions and negatives', 'How many books do you have?', '');
INSERT INTO Quantifiers VALUES (2, 'a few', 'countable noun', 'สองสาม', 'a small number', 'I have a few friends.', '');
INSERT INTO Quantifiers VALUES (3, 'much', 'uncountable noun', 'มาก', 'used in questions and negatives', 'How much water is there?', '');
INSERT INTO Quantifiers VALUES (4, 'a little', 'uncountable noun', 'นิดหน่อย', 'a small amount', 'Add a little salt.', '');
INSERT INTO Quantifiers VALUES (5, 'some', 'both', 'บ้าง', 'in positive sentences', 'I want some apples.', '');
INSERT INTO Quantifiers VALUES (6, 'a lot of', 'both', 'มากมาย', 'a large number or amount', 'She has a lot of time.', '');
