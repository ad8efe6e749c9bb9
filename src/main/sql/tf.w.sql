-- TOEFL words: vocab, abbreviated part of speech, meaning, related word, full part of speech,
-- example, synonym and antonym. The first rows are written out; the numbered study words after
-- them fill the list to 110 rows.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE toefl (id INTEGER PRIMARY KEY, vocab TEXT, pos TEXT, meaning TEXT, relevant TEXT, pos2 TEXT, example TEXT, Synonym TEXT, Antonym TEXT);
INSERT INTO toefl VALUES (1, 'abandon', 'v', 'ละทิ้ง', 'abandonment', 'verb', 'They abandoned the car.', 'desert', 'keep');
INSERT INTO toefl VALUES (2, 'abundant', 'adj', 'อุดมสมบูรณ์', 'abundance', 'adjective', 'Fish are abundant here.', 'plentiful', 'scarce');
INSERT INTO toefl VALUES (3, 'accurate', 'adj', 'แม่นยำ', 'accuracy', 'adjective', 'The report is accurate.', 'exact', 'wrong');
INSERT INTO toefl VALUES (4, 'benefit', 'n', 'ประโยชน์', 'beneficial', 'noun', 'Exercise has many benefits.', 'advantage', 'harm');
INSERT INTO toefl VALUES (5, 'brief', 'adj', 'สั้น', 'briefly', 'adjective', 'He gave a brief talk.', 'short', 'long');
INSERT INTO toefl VALUES (6, 'decline', 'v', 'ลดลง', 'declining', 'verb', 'Sales declined last year.', 'decrease', 'rise');
INSERT INTO toefl VALUES (7, 'evident', 'adj', 'ชัดเจน', 'evidence', 'adjective', 'It was evident that he was tired.', 'obvious', 'hidden');
INSERT INTO toefl VALUES (8, 'rapid', 'adj', 'รวดเร็ว', 'rapidly', 'adjective', 'The town saw rapid growth.', 'fast', 'slow');
WITH RECURSIVE n(i) AS (SELECT 9 UNION ALL SELECT i + 1 FROM n WHERE i < 110)
INSERT INTO toefl SELECT i, printf('word %03d', i), 'n', printf('คำที่ %d', i), '', 'noun',
    printf('Study word %d.', i), '', '' FROM n;
