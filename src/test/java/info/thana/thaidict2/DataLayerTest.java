/*
 * Robolectric tests that call the lookup classes directly against the sample databases and check
 * the values each one returns, so a changed query or column mapping shows up here. setUp marks
 * external storage as mounted before each test, so code that asks Environment for the storage
 * state sees it as mounted. The expected strings are the contents of fixed sample rows.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import info.thana.thaidict2.data.DbProvider;
import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.data.ThaiDictRepo;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.database.RecordDatabase;
import info.thana.thaidict2.model.DictEntry;
import info.thana.thaidict2.model.Example;
import info.thana.thaidict2.model.Note;
import info.thana.thaidict2.model.Record;
import info.thana.thaidict2.model.Summary;
import info.thana.thaidict2.model.ToeflWord;
import info.thana.thaidict2.model.Translation;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordDetail;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.model.WordItem;
import info.thana.thaidict2.model.WordRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The data layer as the screens call it, on the sample databases. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void indexLookupsFindEnglishAndThaiWordsWithTheirFlags() {
        // The padded query still finds cat, and the three flags say which sources hold the word.
        WordFlags cat = WordLookup.lookupEnglishWord(context, " cat ");
        assertEquals("cat", cat.value);
        assertTrue(cat.inLexitron && cat.inVolubilis && cat.inWordnet);
        // kitten is in the index but not in Volubilis, while zebra and the empty string give null
        // rather than a record.
        assertFalse(WordLookup.lookupEnglishWord(context, "kitten").inVolubilis);
        assertNull(WordLookup.lookupEnglishWord(context, "zebra"));
        assertNull(WordLookup.lookupEnglishWord(context, ""));

        // A prefix lookup with a limit of 2 returns exactly two words, with dog first.
        ArrayList english = WordLookup.lookupEnglishWordsFrom(context, "d", 2);
        assertEquals(2, english.size());
        assertEquals("dog", ((WordFlags) english.get(0)).value);

        WordFlags thai = WordLookup.lookupThaiWord(context, "แมว");
        assertTrue(thai.inLexitron && thai.inVolubilis);
        // Four sample Thai words start with ก, fewer than the limit of 10, so all four come back.
        assertEquals(4, WordLookup.lookupThaiWordsFrom(context, "ก", 10).size());
    }

    @Test
    public void lexitronGivesGlossesAndEntries() {
        assertEquals("แมว", EntryLookup.joinEnglishMeanings(context, "cat"));
        assertEquals("cat", EntryLookup.joinThaiMeanings(context, "แมว"));
        // A word with no Lexitron entry joins to an empty string, not to null.
        assertEquals("", EntryLookup.joinEnglishMeanings(context, "zebra"));

        WordDetail meaning = (WordDetail) EntryLookup.searchMeanings(context, "แมว", 15).get(0);
        assertEquals("แมว", meaning.meaning);
        assertEquals("cat", meaning.word);

        WordDetail run = (WordDetail) EntryLookup.getEnglishEntries(context, "run").get(0);
        assertEquals("วิ่ง", run.meaning);
        // splitBySemicolon fills synonymList from the entry; sprint is the first synonym of run.
        run.splitBySemicolon();
        assertEquals("sprint", run.synonymList.get(0));
        assertEquals(2, EntryLookup.getPrefixes(context).size());
        assertEquals(2, EntryLookup.getSuffixes(context).size());
    }

    @Test
    public void volubilisAndWordNetGiveTheirEntries() {
        ArrayList entries = ThaiDictRepo.findRomanizeFrom(context, "s", 10);
        DictEntry sunak = (DictEntry) entries.get(0);
        assertEquals("sunak", sunak.romanize);
        assertEquals("สุนัข", sunak.thai);
        // With a limit of 1 only the first romanization starting with n comes back.
        assertEquals("nangsue", ((DictEntry) ThaiDictRepo.findRomanizeFrom(context, "n", 1).get(0)).romanize);
        // searchWords is called with null for two of its text arguments and still finds one entry
        // for cat.
        assertEquals(1, ThaiDictRepo.searchWords(context, null, "cat", null).size());

        ArrayList senses = WordnetRepo.findSynsetsByLemma(context, "cat");
        assertEquals(2, senses.size());
        assertEquals("feline mammal usually having thick soft fur", ((Summary) senses.get(0)).definition);
        assertEquals(3, WordnetRepo.findWordId(context, "run"));
        assertEquals(2, WordnetRepo.findVerbFrames(context, 105, 3).size());
    }

    @Test
    public void reviewsAndHistoryAreKept() throws Exception {
        // Both stores are emptied first, so the counts below do not depend on what earlier tests
        // stored.
        LinkLookup.clearReviews(context);
        LinkLookup.clearHistory(context);
        Word word = Word.parse("cat|111#e#-#-#-");
        WordItem item = new WordItem(word, 0);
        LinkLookup.addReview(context, item);
        // Adding the same item twice leaves a single review, as the size check below shows.
        LinkLookup.addReview(context, item);
        // The serialized Word is the key that hasReview and deleteReview take.
        String key = Word.serialize(word);
        assertTrue(LinkLookup.hasReview(context, key));
        ArrayList reviews = LinkLookup.getReviews(context, 0, 0);
        assertEquals(1, reviews.size());
        assertEquals("cat", ((WordItem) reviews.get(0)).label);
        LinkLookup.deleteReview(context, key);
        assertFalse(LinkLookup.hasReview(context, key));

        // Setting the current entry is enough to put it in the history; no separate add call is
        // made.
        App.setCurrentEntry(word);
        WordRecord seen = (WordRecord) LinkLookup.getHistory(context).get(0);
        assertEquals("cat", seen.display);
        LinkLookup.clearHistory(context);
        assertEquals(0, LinkLookup.getHistory(context).size());

        // The remaining steps point App.storageDir at an old subdirectory and create a record
        // database and an l.w file there. They then build a RecordDatabase with storage reported
        // unmounted, put both App fields back, and build one more. The asserts expect r.w still in
        // the old directory and l.w removed from it.
        String storage = App.getStorageDir();
        App.storageDir = storage + "old/";
        new RecordDatabase(context).createDatabase();
        assertTrue(new File(App.storageDir + "l.w").createNewFile());
        App.storageMounted = false;
        new RecordDatabase(context);
        App.storageMounted = null;
        App.storageDir = storage;
        new RecordDatabase(context);
        assertTrue(new File(storage + "old/r.w").exists());
        assertFalse(new File(storage + "old/l.w").exists());
    }

    @Test
    public void studyListsComeFromTheirDatabases() {
        // Each study list is read through DbProvider, and each check pins one known sample row of
        // its list.
        Translation noun = (Translation) DbProvider.getNounsByForm(context, "vowel change").get(0);
        assertEquals("foot", noun.singular);
        assertEquals("feet", noun.plural);
        assertEquals("เท้า", noun.meaning);

        // The third verb in the sample list is go, with all three forms and its meaning.
        Example verb = (Example) DbProvider.getVerbs(context).get(2);
        assertEquals("go", verb.base);
        assertEquals("went", verb.past);
        assertEquals("gone", verb.pastParticiple);
        assertEquals("ไป", verb.meaning);

        Note question = (Note) DbProvider.getQuestions(context).get(0);
        assertEquals("Could you do me a favour?", question.title);
        assertEquals("Sure, what is it?", question.body);
        // A quote's author comes back in body, the same Note field that holds a question's answer.
        assertEquals("Francis Bacon", ((Note) DbProvider.getQuotes(context).get(0)).body);

        // For quantifiers, Record carries the pair in partOfSpeech and headword.
        Record quantifier = (Record) DbProvider.getQuantifiers(context).get(0);
        assertEquals("both", quantifier.partOfSpeech);
        assertEquals("some", quantifier.headword);

        ArrayList toefl = DbProvider.getToeflWords(context);
        // Only a lower bound is checked, so adding words to the sample keeps this passing.
        assertTrue(toefl.size() > 100);
        ToeflWord first = (ToeflWord) toefl.get(0);
        assertEquals("abandon", first.term);
        assertEquals("v", first.abbreviation);
        assertEquals("verb", first.partOfSpeech);
        assertEquals("They abandoned the car.", first.sample);
    }
}
