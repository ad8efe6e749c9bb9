-- Volubilis: Thai words with English and French glosses, in Thai order.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Word (romanize TEXT, english TEXT, thai TEXT, french TEXT, phonetic TEXT, etymology TEXT, pos TEXT, domain TEXT, science TEXT, level TEXT, thaiReading TEXT);
INSERT INTO Word VALUES ('maeo', 'cat', 'แมว', 'chat', 'mɛːw', 'Thai', 'n.', 'animal', 'zoology', '1', 'แมว');
INSERT INTO Word VALUES ('wing', 'run', 'วิ่ง', 'courir', 'wîŋ', 'Thai', 'v.', 'motion', 'sport', '1', 'วิ่ง');
INSERT INTO Word VALUES ('sunak', 'dog', 'สุนัข', 'chien', 'sù nák', 'Pali', 'n.', 'animal', 'zoology', '2', 'สุ-นัก');
INSERT INTO Word VALUES ('nangsue', 'book', 'หนังสือ', 'livre', 'nǎŋ sɯ̌ː', 'Thai', 'n.', 'reading', 'literature', '1', 'หนัง-สือ');
