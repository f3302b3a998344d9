package com.evdanix.qbankbase.ui.qbanklist;

import android.app.Activity;

/**
 * Temporary stand-in for the question bank's chapter-practice screen (the /qbankchaptertestlev2
 * link), which the question bank's part 2 writes on another branch: delete this file when that
 * branch is merged. Only the keys of its intent extras are here.
 */
public class QbankSpecialPracticeLiv2Activity extends Activity {

    public static String paperNumberKey() {
        return "QBANK_PAPER_NUMBER";
    }

    public static String paperNameKey() {
        return "QBANK_PAPER_NAME";
    }
}
