/*
 * Holds process-wide state in static fields: the current entry and a back stack of earlier ones,
 * shared lists created fresh in onCreate, and lists loaded once from DbProvider and then cached.
 * Setting strings for theme, text size and spacing are parsed as integers and mapped to drawables,
 * colors or numbers. Each mapping falls back to a default for any code it does not list.
 * appContext and previousEntries are only set in onCreate, so the cached getters, isFullVersion
 * and setCurrentEntry depend on it having run.
 */
package info.thana.thaidict2;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import info.thana.thaidict2.data.DbProvider;
import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Random;

public class App extends Application {

    private static Word currentEntry;
    public static ArrayList previousEntries = null;
    public static ArrayList words = null;
    public static Point screenSize;
    private static Context appContext;
    public static ArrayList senses;
    public static ArrayList relatedSenses;
    public static ArrayList morphs;
    public static ArrayList lexitronDefinitions;
    public static ArrayList favorites;

    /**
     * Each cache stays null until its getter first loads it. onCreate resets categories,
     * partsOfSpeech and tones to null, but not sounds.
     */
    private static ArrayList categories = null;
    private static ArrayList partsOfSpeech = null;
    private static ArrayList tones = null;
    private static ArrayList sounds = null;
    /**
     * Null means not yet worked out. The first call to isFullVersion fills it, and later calls
     * reuse that answer.
     */
    private static Boolean isFullVersion = null;
    public static int searchWordId = 0;
    public static int selectedIndex = 0;
    public static String storageDir = null;
    public static Boolean storageMounted = null;
    private static char[] alphabet = null;

    public static Boolean networkConnected = false;

    public static TextToSpeech tts = null;

    /**
     * All three are set to true together by enableReload. Nothing in this class sets them back to
     * false.
     */
    public static Boolean reloadWords = false;
    public static Boolean reloadTranslations = false;
    public static Boolean reloadFlashcards = false;

    /**
     * nextInt's bound is exclusive, so the result runs from min up to max - 1. For example,
     * randomInt(3, 7) gives 3 to 6. max must be greater than min, or nextInt throws for a bound of
     * zero or less.
     */
    public static int randomInt(int min, int max)
    {
        Random r = new Random();
        int i = r.nextInt(max - min) + min;

        return i;
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Only ASCII A to Z and a to z count as letters. An empty string makes charAt(0) throw.
     */
    public static Boolean startsWithLetter(String input)
    {
        char first = input.charAt(0);
        return (first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z');
    }

    /**
     * Entries are compared by their serialized text, so setting an entry equal to the current one
     * neither grows previousEntries nor records history. With no current entry, history is
     * recorded but nothing is pushed.
     */
    public static void setCurrentEntry(Word e) {
        String current = Word.serialize(e);

        if (currentEntry != null) {
            String previous = Word.serialize(currentEntry);
            if (previous.compareTo(current) != 0) {
                previousEntries.add(currentEntry);
                LinkLookup.recordHistory(appContext, current);
            }
        } else LinkLookup.recordHistory(appContext, current);
        currentEntry = e;
    }

    /**
     * A string that is not a number throws NumberFormatException. 1, 2 and 3 give white, gray and
     * blue; any other number, including 0, gives black.
     */
    public static int getBackgroundRes(String theme) { //样式 white, gray, black, blue...
        int t = Integer.parseInt(theme);

        switch (t) {
            case 1:
                return R.drawable.background_white;
            case 2:
                return R.drawable.background_gray;
            case 3:
                return R.drawable.background_blue;
        }

        return R.drawable.background_black;
    }

    public static void enableReload()
    {
        reloadWords = true;
        reloadTranslations = true;
        reloadFlashcards = true;
    }

    /**
     * Only theme 0 gets the blue drawable; any other number gets black.
     */
    public static int getPartRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 0:
                return R.drawable.part_blue;
        }

        return R.drawable.part_black;
    }

    /**
     * The result is stored in networkConnected as well as returned. When there is no active
     * network, this counts as disconnected.
     */
    public static boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        networkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return networkConnected;
    }

    /**
     * Themes 1 to 3 all give black, and any other number, including 0, gives white.
     */
    public static int getColorRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 1:
                return R.color.black;
            case 2:
                return R.color.black;
            case 3:
                return R.color.black;
        }

        return R.color.white;
    }

    public static String getStorageDir() {
        // Built once from the external storage root plus a fixed subfolder, then reused for the
        // rest of the process.
        if (storageDir == null) storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/y/";
        return storageDir;
    }

    /**
     * Themes 1 to 3 share brown2; every other number gets grey2.
     */
    public static int getSecondaryColorRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 1:
                return R.color.brown2;
            case 2:
                return R.color.brown2;
            case 3:
                return R.color.brown2;
        }

        return R.color.grey2;
    }

    //判断外部存储是否已挂载
    public static Boolean isStorageMounted() {
        // Checked only on the first call, so later mount or unmount events do not change the
        // answer.
        if (storageMounted == null) storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return storageMounted;
    }

    /**
     * Theme 0 gives orange2 and 1 to 3 give blue; white is only for unlisted numbers.
     */
    public static int getAccentColorRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 0:
                return R.color.orange2;
            case 1:
                return R.color.blue;
            case 2:
                return R.color.blue;
            case 3:
                return R.color.blue;
        }

        return R.color.white;
    }

    public static Boolean isFullVersion() {
        // Decided once from the package name: more than 23 characters marks the full version, and
        // a shorter or null name does not.
        if (isFullVersion == null) {
            isFullVersion = false;

            String packageName = appContext.getPackageName();
            if (packageName != null && packageName.length() > 23) isFullVersion = true;
        }
        return isFullVersion;
    }

    /**
     * The reverse of getAccentColorRes: 0 gives blue, 1 to 3 give orange2.
     */
    public static int getHighlightColorRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 0:
                return R.color.blue;
            case 1:
                return R.color.orange2;
            case 2:
                return R.color.orange2;
            case 3:
                return R.color.orange2;
        }

        return R.color.white;
    }

    public static Word getCurrentEntry()
    {
        return currentEntry;
    }

    /**
     * Only theme 0 gets black text; every other number gets white.
     */
    public static int getTextColorRes(String theme) {
        int t = Integer.parseInt(theme);

        switch (t) {
            case 0:
                return R.color.black;
        }

        return R.color.white;
    }

    public static void clearCurrentEntry() {
        currentEntry = null;
    }

    /**
     * Settings 1, 3 and 4 give 18, 26 and 30. Setting 2, or any unlisted number, gives 22.
     */
    public static int getTextSizeSmall(String size) {
        int s = Integer.parseInt(size);

        switch (s) {
            case 1:
                return 18;
            case 3:
                return 26;
            case 4:
                return 30;
        }

        return 22;
    }

    /**
     * Loaded from DbProvider.getVerbs on the first call and cached after that.
     */
    public static ArrayList getCategories() {
        if (categories == null) categories = DbProvider.getVerbs(appContext);
        return categories;
    }

    /**
     * Each size is 4 more than getTextSizeSmall for the same setting. For example, setting 3 gives
     * 30 here and 26 there, and the default is 26.
     */
    public static int getTextSizeLarge(String size) {
        int s = Integer.parseInt(size);

        switch (s) {
            case 1:
                return 22;
            case 3:
                return 30;
            case 4:
                return 34;
        }

        return 26;
    }

    /**
     * Loaded from DbProvider.getQuestions once, then served from the cache.
     */
    public static ArrayList getTones() {
        if (tones == null) tones = DbProvider.getQuestions(appContext);
        return tones;
    }

    /**
     * Settings 1, 3 and 4 give 14, 18 and 20; the default is 16.
     */
    public static int getTextSizeMedium(String size) {
        int s = Integer.parseInt(size);

        switch (s) {
            case 1:
                return 14;
            case 3:
                return 18;
            case 4:
                return 20;
        }

        return 16;
    }

    /**
     * Filled from DbProvider.getQuotes on the first call; onCreate does not clear it.
     */
    public static ArrayList getSounds() {
        if (sounds == null) sounds = DbProvider.getQuotes(appContext);
        return sounds;
    }

    /**
     * Setting 1 gives 4, settings 3 and 4 both give 6, and anything else gives 5.
     */
    public static int getLineSpacing(String spacing) {
        int s = Integer.parseInt(spacing);

        switch (s) {
            case 1:
                return 4;
            case 3:
                return 6;
            case 4:
                return 6;
        }

        return 5;
    }

    public static ArrayList getPartsOfSpeech() {
        if (partsOfSpeech == null) partsOfSpeech = DbProvider.getToeflWords(appContext);
        return partsOfSpeech;
    }

    /**
     * Both null and "" return false.
     */
    public static Boolean isNonEmpty(String str)
    {
        if (str == null) return false;
        if (str.length() < 1) return false;
        return true;
    }

    /**
     * A, R and S expand to ADJ, ADV and ADJ S. Any other code comes back unchanged, and a null pos
     * throws.
     */
    public static String expandPartOfSpeech(String pos) {
        if (pos.compareTo("A") == 0) return "ADJ";
        else if (pos.compareTo("R") == 0) return "ADV";
        else if (pos.compareTo("S") == 0) return "ADJ S";
        return pos;
    }

    @Override
    public void onCreate()
    {
        // Runs before any activity starts, so this is where appContext and the shared lists are
        // first set.
        super.onCreate();
        currentEntry = null;

        appContext = getApplicationContext();
        words = new ArrayList();
        previousEntries = new ArrayList(); //回退
        screenSize = new Point();
        lexitronDefinitions = new ArrayList();
        senses = new ArrayList();
        relatedSenses = new ArrayList();
        morphs = new ArrayList();
        // Clearing these makes the next getter call reload them from DbProvider.
        categories = null;
        partsOfSpeech = null;
        tones = null;
    }
}
