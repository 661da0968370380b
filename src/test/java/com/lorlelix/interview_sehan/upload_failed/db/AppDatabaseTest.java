/*
 * Exercises the two DAOs of the AppDatabase singleton on the Robolectric application.
 * UploadInfoDao is checked for insert-or-replace, the failed-upload query by answerset, lookup by
 * number and answerset, update and clear. UserInfoDao is checked for the sign-in row, lookup by ID
 * and code, an update that stores the answerset, and lookup by that answerset. Each test clears
 * its table before inserting, so rows left by earlier tests are not counted.
 */
package com.lorlelix.interview_sehan.upload_failed.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// The strings stand for the AES256Cipher.AES_Encode2 values the screens store and look up.
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Derives the other fields from number, e.g. 4 gives quseq "encQuseq4", filePath "encPath4"
     * and datetime "1004".
     */
    private static UploadInfo queued(int number, String answersetSeq, int isPreUploadSuccess, int isUploadSuccess) {
        UploadInfo info = new UploadInfo();
        info.number = number;
        info.answersetSeq = answersetSeq;
        info.quseq = "encQuseq" + number;
        info.filePath = "encPath" + number;
        info.datetime = String.valueOf(1000 + number);
        info.isPreUploadSuccess = isPreUploadSuccess;
        info.isUploadSuccess = isUploadSuccess;
        return info;
    }

    @Test
    public void failedUploadsAreFoundByAnswersetUpdatedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        assertSame(appDatabase, AppDatabase.getInstance(context));
        UploadInfoDao dao = appDatabase.uploadInfoDao();
        dao.clearUploadInfoData();

        dao.insertUploadInfo(queued(1, "encSet", 1, 0));
        dao.insertUploadInfo(queued(2, "encSet", 1, 1));
        dao.insertUploadInfo(queued(3, "encSet", 0, 0));
        dao.insertUploadInfo(queued(4, "encSet", 1, -1));
        dao.insertUploadInfo(queued(5, "encOther", 1, 0));
        // a question recorded again replaces its row
        dao.insertUploadInfo(queued(2, "encSet", 1, 0));

        // Pairs are (isPreUploadSuccess, isUploadSuccess): the failed list for "encSet" holds 1
        // (1,0), 2 after its replacement (1,0) and 4 (1,-1), in that order; 3 (0,0) is left out,
        // and so is 5, which is under another answerset.
        List<UploadInfo> failed = dao.getUploadFailedListByAnswersetseq("encSet");
        assertEquals(3, failed.size());
        assertEquals(1, failed.get(0).number);
        assertEquals(2, failed.get(1).number);
        assertEquals(4, failed.get(2).number);
        assertEquals("encQuseq4", failed.get(2).quseq);

        UploadInfo row = dao.loadUploadInfoByNumberAndAnswersetseq(1, "encSet");
        assertEquals("encPath1", row.filePath);
        // Number 5 exists only under "encOther", so this lookup needs both keys to match.
        assertNull(dao.loadUploadInfoByNumberAndAnswersetseq(5, "encSet"));

        // as the failed-upload list marks a retried upload
        row.isUploadSuccess = 2;
        // Update returns the count of changed rows; with isUploadSuccess 2, row 1 drops out of the
        // failed list, so 3 rows become 2.
        assertEquals(1, dao.updateUploadInfo(row));
        assertEquals(2, dao.loadUploadInfoByNumberAndAnswersetseq(1, "encSet").isUploadSuccess);
        assertEquals(2, dao.getUploadFailedListByAnswersetseq("encSet").size());

        dao.clearUploadInfoData();
        // Clearing removes the rows of every answerset, and updating a row that is gone changes 0
        // rows.
        assertEquals(0, dao.getUploadFailedListByAnswersetseq("encOther").size());
        assertEquals(0, dao.updateUploadInfo(row));
    }

    @Test
    public void userRowIsKeptAndFoundByItsAnswerset() {
        UserInfoDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userInfoDao();

        // sign-in
        UserInfo signedIn = new UserInfo();
        signedIn.userID = "encEmail";
        signedIn.userCode = "encCode";
        signedIn.userName = "encName";
        signedIn.userSeq = "encUserSeq";
        // Cleared first so exactly this one user row exists.
        dao.clearUserInfoData();
        dao.insertUserInfo(signedIn);

        // consent: the answerset is stored on the user row
        UserInfo userInfo = dao.getUserInfobyIDAndCode("encEmail", "encCode");
        // uid was never set on signedIn, so a nonzero uid was assigned on insert.
        assertNotEquals(0, userInfo.uid);
        userInfo.answersetSeq = "encSet";
        // One row changed: the stored row now carries the answerset.
        assertEquals(1, dao.updateUserInfo(userInfo));

        // failed-upload list
        UserInfo found = dao.getUserInfobyAnswersetseq("encSet");
        assertEquals(userInfo.uid, found.uid);
        assertEquals("encName", found.userName);
        assertEquals("encCode", found.userCode);
        assertEquals("encUserSeq", found.userSeq);
        // Both ID and code must match; a wrong code gives null.
        assertNull(dao.getUserInfobyIDAndCode("encEmail", "otherCode"));
    }
}
