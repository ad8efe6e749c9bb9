-- Lexitron: English-Thai and Thai-English entries. English lists: rel split on ',', syn and ant
-- on ';'. Thai lists: rel split on ';', syn and ant on ','.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE English (word TEXT, pos TEXT, mean TEXT, rel TEXT, syn TEXT, ant TEXT, romanize TEXT, example TEXT);
INSERT INTO English VALUES ('book', 'N', 'หนังสือ', 'สมุด, ตำรา', 'volume; publication', '', 'nang-sue', 'I read a book.');
INSERT INTO English VALUES ('cat', 'N', 'แมว', 'ลูกแมว', 'kitten; feline', '', 'maeo', 'The cat sleeps.');
INSERT INTO English VALUES ('dog', 'N', 'สุนัข', 'หมา', 'hound; canine', '', 'su-nak', 'The dog barks.');
INSERT INTO English VALUES ('kitten', 'N', 'ลูกแมว', 'แมว', 'kitty', '', 'luk-maeo', 'A kitten plays.');
INSERT INTO English VALUES ('run', 'VI', 'วิ่ง', 'วิ่งเร็ว', 'sprint; race', 'walk', 'wing', 'They run home.');
INSERT INTO English VALUES ('re-', 'PRF', 'อีกครั้ง', '', '', '', 're', 'rewrite');
INSERT INTO English VALUES ('un-', 'PRF', 'ไม่', '', '', '', 'un', 'unhappy');
INSERT INTO English VALUES ('-ful', 'SUF', 'เต็มไปด้วย', '', '', '', 'ful', 'careful');
INSERT INTO English VALUES ('-ness', 'SUF', 'ความ', '', '', '', 'ness', 'kindness');
CREATE TABLE Thai (word TEXT, pos TEXT, mean TEXT, rel TEXT, syn TEXT, ant TEXT, romanize TEXT, sample TEXT);
INSERT INTO Thai VALUES ('แมว', 'N', 'cat', 'kitten; pet', 'วิฬาร์', '', 'maeo', 'แมวนอนหลับ');
INSERT INTO Thai VALUES ('วิ่ง', 'V', 'run', 'sprint', 'ควบ', 'เดิน', 'wing', 'เด็กวิ่งเล่น');
INSERT INTO Thai VALUES ('สุนัข', 'N', 'dog', 'hound', 'หมา', '', 'su-nak', 'สุนัขเห่า');
INSERT INTO Thai VALUES ('หนังสือ', 'N', 'book', 'volume', 'ตำรา', '', 'nang-sue', 'อ่านหนังสือ');
